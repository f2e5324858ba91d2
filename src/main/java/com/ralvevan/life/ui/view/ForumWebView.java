/*
 * Renders a forum post into this WebView by turning the post's HTML message into an ordered list
 * of text and image Content pieces and filling an HTML asset template with them. render drives the
 * path: parseItem parses the message with Jsoup, and extractContents rewrites img and br tags,
 * removes scripting through stripScripts, and splits the body on attach markers. render then
 * resolves each image id through the post's attachment map into an image block. setup runs from
 * every constructor and configures the settings, registers a JavaScript bridge, and fixes the
 * sizes used as template values. attachmentUrls is refilled on each render with the emitted image
 * paths.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralvevan.life.model.pojo.Attachment;
import com.ralvevan.life.model.pojo.Content;
import com.ralvevan.life.model.pojo.PostItem;
import com.ralvevan.life.utils.ConfigLoader;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.HashUtils;
import com.ralvevan.life.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ForumWebView extends WebView {
	/**
	 * Wraps one text piece. The body HTML is inserted unescaped.
	 */
	private String textTemplate = "<p class=\"forumtext\">%s</p>";
	private String imageTemplate = "<img src=\"%s\"/>";
	/**
	 * Takes five values in order: id (MD5 of the path), index, src, natural width and natural
	 * height.
	 */
	private String imageBlockTemplate = "<div class=\"image\" style=\"margin-bottom:10px;\"><img id=\"%s\" index=\"%s\" src=\"%s\" data-natural-width=\"%s\" data-natural-height=\"%s\"/></div>";
	/**
	 * Screen width in pixels. It is used both as each image piece's width and as the webview_width
	 * template value.
	 */
	private int imageWidth;
	private int viewHeight;
	private Context context;
	private int fontSizeIndex;
	/**
	 * Full image paths emitted by the last render, in the same order as their index attributes.
	 * render clears it before building.
	 */
	ArrayList<String> attachmentUrls;
	

	
	public ForumWebView(Context context) {
		super(context);
		setup(context);
	}

	public ForumWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public ForumWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}
	
	/**
	 * Returns null when the message is empty, so render adds no content but still loads the
	 * template. Otherwise the list may be partial, because an exception inside extractContents is
	 * only printed.
	 */
	private List<Content> parseItem(PostItem item) {
		String html = item.getMessage();
		
		if (TextUtils.isEmpty(html))
			return null;
		List<Content> contentList = new ArrayList<Content>();
		Document doc = Jsoup.parse(html);
		try {
			extractContents(doc, contentList, item);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentList;
	}
	
	// 渲染前的初始化
	private void setup(Context context) {
		this.context = context;
		this.attachmentUrls = new ArrayList<String>();
		setBackgroundColor(android.graphics.Color.WHITE);
		WebSettings webSettings = getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8"); // 设置默认的文本编码名称。
		webSettings.setSupportZoom(false); // 设置对缩放的支持
		webSettings.supportMultipleWindows();
		webSettings.setJavaScriptEnabled(true); // 允许执行 JavaScript
		webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置布局方式
		// 允许js通过TencentNews调用Java
		addJavascriptInterface(new WebViewJsBridge(this, this.context), "TencentNews");
		this.clearFocus();
		clearView();
		this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		imageWidth = DeviceInfo.getScreenWidth();
		viewHeight = DeviceInfo.getScreenHeight() - DeviceInfo.dpToPx(50) - DeviceInfo.dpToPx(45);
		
		// Written into the template as template_font_size_index. No code shown here changes it
		// after setup.
		fontSizeIndex = 2;
	}
	
	/**
	 * Fills list with text and image pieces in document order, then appends any listed images that
	 * were not placed inline. Image pieces carry only a value and a width.
	 */
	private void extractContents(Document doc, List<Content> list, PostItem item) {
		// Each img with a non-empty src is replaced by a bare img carrying only that src, which
		// drops its other attributes. A src without an http or https scheme gets the fixed forum
		// host prefix.
		Elements imgs = doc.select("img[src]");
		if (imgs != null) {
			for (Element img : imgs) {				
				String src = img.attr("src");
				if (!TextUtils.isEmpty(src)) {
					if (!src.startsWith("http://") && !src.startsWith("https://")) {
						src = "http://mycq.qq.com/"+src;
					}
					img.after(String.format(this.imageTemplate, src));
					img.remove();
				}
			}
		}
		// Each br is replaced by a plain self-closing br, which drops any attributes it had.
		Elements brs = doc.select("br");
		if (brs != null) {
			for (Element br : brs) {
				br.after("<br/>");
				br.remove();
			}
		}
		// Runs after the rewrites, so the newly inserted tags are also checked.
		stripScripts(doc);
		String content = doc.body().html();
		List<String> downloadedImageList = new ArrayList<String>();
		
		Logger.log(content);
		// Matches markers such as [attach]123[/attach]. Because \d* also matches an empty id, an
		// empty image piece can result, and render skips it.
		Pattern p = Pattern.compile("\\[attach\\](\\d*)\\[/attach\\]");
		Matcher m = p.matcher(content);
		
		if (!m.find()) {
			Content item2 = new Content();
			item2.setType("text");
			item2.setValue(content);
			list.add(item2);
		} else {
			// last marks the end of the previous marker. For "ab[attach]7[/attach]" this gives a
			// text piece "ab" and then an image piece "7".
			int last = 0;
			do {
				String textPart = content.substring(last, m.start());
				last = m.end();
				if (!TextUtils.isEmpty(textPart)) {
					Content item2 = new Content();
					item2.setType("text");
					item2.setValue(textPart);
					list.add(item2);
				}				
				Content item2 = new Content();
				item2.setType("image");
				String imageUrl = m.group().replace("[attach]", "")
						.replace("[/attach]", "");
				item2.setValue(imageUrl);
				item2.setWidth(String.valueOf(imageWidth));
				// Records the ids already placed inline, so the imagelist pass below does not
				// repeat them.
				downloadedImageList.add(imageUrl);
				list.add(item2);
			} while (m.find());
		}
		
		// Runs only when the counts differ. It appends unplaced ids at the end in imagelist order.
		// For example, inline [7] with imagelist [7, 9] appends 9, and a duplicate inside
		// imagelist is added once.
		if (item != null && item.getImagelist() != null &&
				downloadedImageList.size() != item.getImagelist().length) {
			String[] array = item.getImagelist();
			for (String e : array) {
				if (!downloadedImageList.contains(e)) {
					Content item2 = new Content();
					item2.setType("image");					
					item2.setValue(e);
					item2.setWidth(String.valueOf(imageWidth));
					downloadedImageList.add(e);
					list.add(item2);
				}
			}
		}
	}
	
	/**
	 * Removes script, iframe, frame, object and embed elements. On every remaining element it
	 * drops any attribute whose name starts with "on" or whose trimmed value starts with
	 * "javascript:", comparing in lower case.
	 */
	private void stripScripts(Document doc) {
		doc.select("script, iframe, frame, object, embed").remove();
		for (Element el : doc.getAllElements()) {
			// Keys are gathered first and removed afterwards, so the attribute collection is not
			// changed while it is iterated. The original key casing is kept for removeAttr.
			List<String> keys = new ArrayList<String>();
			for (Attribute attr : el.attributes()) {
				String key = attr.getKey().toLowerCase(java.util.Locale.ENGLISH);
				String value = attr.getValue().trim().toLowerCase(java.util.Locale.ENGLISH);
				if (key.startsWith("on") || value.startsWith("javascript:")) {
					keys.add(attr.getKey());
				}
			}
			for (String key : keys) {
				el.removeAttr(key);
			}
		}
	}
	
	/**
	 * Returns the filled template and loads it into the view. When item is null it returns null
	 * and loads nothing.
	 */
	public String render(PostItem item) {
		String html = null;
		attachmentUrls.clear();//清空数据
		
		StringBuilder content = new StringBuilder();
		
		if (item != null) {	// 检查item是否为空
			List<Content> list = parseItem(item);
			if (list != null) {
				// Counts only images actually emitted, so index attributes run 0..n-1 and match
				// positions in attachmentUrls.
				int imageIndex = 0;
				for (int i = 0; i < list.size(); i++) {
					Content item2 = list.get(i);
					if ("text".equals(item2.getType())) {
						String tmpHtml = item2.getValue();
						if (!TextUtils.isEmpty(tmpHtml)) {
							content.append(String.format(this.textTemplate, tmpHtml));
						}
					} else if ("image".equals(item2.getType())) {
						if (TextUtils.isEmpty(item2.getValue()))
							continue;
						// An image id that is not a key of the attachment map, or maps to null,
						// produces no output and does not advance imageIndex.
						if (item.getAttachments() != null && item.getAttachments().containsKey(item2.getValue())) {
							Attachment image = (Attachment) item.getAttachments().get(item2.getValue());
							if (image != null) {
								// The path is the attachment's url followed by its attachment
								// value. Its MD5 becomes the img id.
								String path = String.format("%1$s%2$s", image.getUrl(),image.getAttachment());
								String url = HashUtils.md5(path);
								String height = item2.getHeight();
								String width = item2.getWidth();
								content.append(String.format(this.imageBlockTemplate, url,
										imageIndex, path, width, height));
								this.attachmentUrls.add(path);
								
								imageIndex++;
							}
						}
					}else if("icon".equals(item2.getValue())){
						content.append(String.format(this.imageTemplate, item2.getValue()));
					}
				}
			}
			html = ConfigLoader.getInstance().getAssetContent(context, "newscont.html")
					.replace("{{template_content}}", content.toString())
					.replace("{{webview_width}}", imageWidth + "")
					.replace("{{webview_height}}", viewHeight + "")
					.replace("{{template_font_size_index}}", String.valueOf(fontSizeIndex));
			
			// With a base URL under android_asset, relative references in the template resolve
			// against the app's assets.
			loadDataWithBaseURL("file:///android_asset/template.html", html,
					"text/html", "UTF-8", null);
		}
		return html;
	}
}
