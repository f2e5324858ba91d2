/*
 * Builds an article's HTML from a news Item and its NewsDetail and loads it into this WebView.
 * renderPhoneNews assembles the title, the source and time line, a flag icon, a separator, the
 * text, image and video blocks, an optional vote widget, a related-news list and an ad
 * placeholder. It then substitutes that body, the view size and the font index into the
 * newscont.html asset. Values put into titles and attributes go through htmlText; the finished
 * page is also returned to the caller.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.Content;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.NewsDetail;
import com.ralvevan.life.model.pojo.VideoValue;
import com.ralvevan.life.system.observable.SettingsObservable;
import com.ralvevan.life.utils.ConfigLoader;
import com.ralvevan.life.utils.DateUtils;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 新闻展示WebView
 */
public class NewsWebView extends WebView {
    //字符串常量
    private String titleTemplate = "<p class=\"title %s\" align=\"left\">%s</p>";
    /**
     * Inserted inside the div opened by sourceTemplate, before divEndTag closes it.
     */
    private String flagTemplate = "<img id=\"type_flag\" " + "src=\"%s\" />";
    private String divEndTag = "</div>";

    private String separatorHtml = "<div id=\"seperation\">"
            + "<img src=\"./images/text_seperation_line.png\"/>" + "</div>";

    private String videoTemplate = "<p class=\"video\">" + "<span id=\"%s\" "
            + "class=\"mod_player\" " + "vid=\"%s\" " + "vtype=\"%s\">"
            + "<img id=\"%s\" " + "src=\"%s\" "
            + "data-natural-width=\"%s\" " + "data-natural-height=\"%s\"/>"
            + "<span>" + "<a href=\"javascript:void(0)\"></a>" + "</span>"
            + "</span>" + "</p>";
    private String textTemplate = "<p class=\"text\">%s</p>";
    /**
     * Filled with an id, the image index, an empty src and the natural width and height.
     */
    private String imageTemplate = "<div class=\"image\" "
            + "style=\"margin-bottom:10px;\">"
            + "<img id=\"%s\" "
            + "index=\"%s\" "
            + "src=\"%s\" "
            + "data-natural-width=\"%s\" "
            + "data-natural-height=\"%s\"/>"
            + "</div>";
    /**
     * Opens a div that renderPhoneNews closes with divEndTag after the optional flag icon.
     */
    private String sourceTemplate = "<div align=\"left\">"
            + "<span class=\"src\">%s</span>"
            + "<span id=\"post_time\" class=\"src\">%s</span>";
    private String voteScriptUrl = "https://mat1.gtimg.com/www/js/newsapp/vote_android/webkitVote20130530.js";
    /**
     * Empty div with a fixed id, appended at the end of every rendered article.
     */
    private String adPlaceholder = "<div id='contentad'></div>"; // 广告占位符

    private Context context;
    /**
     * Screen width, and screen height minus two fixed dp amounts; both are substituted into the
     * HTML template.
     */
    private int viewWidth;   // view的宽度
    private int viewHeight;  // view的高度
    private boolean hasPendingLoad = false;  // 是否已经Pending
    /**
     * Cleared by destroy, so isAlive reports false once the view has been torn down.
     */
    private boolean alive = true; // 是否是激活的
    private boolean showRelatedNews = true;

    //字体号
    private int fontSizeIndex;

    public boolean isAlive() {
        return alive;
    }

    @Override
    public void destroy() {
        alive = false;
        super.destroy();
    }

    public NewsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings(context);
    }

    public NewsWebView(Context context, AttributeSet as) {
        super(context, as);
        initSettings(context);
    }

    public NewsWebView(Context context) {
        super(context);
        initSettings(context);
    }

    /**
     * 根据新闻信息返回对应的图片文件名
     * @param newsItem  item
     * @return  返回字符串
     */
    private String getFlagIcon(Item newsItem) {
        // Maps flag codes "1" to "7" to asset image paths; an empty flag or any other code gives
        // an empty string, which suppresses the icon.
        if (TextUtils.isEmpty(newsItem.getFlag())) {
            return "";
        }
        String iconName = "";
        String flag = newsItem.getFlag();
        if(flag.equals("1")) {
            iconName = "./images/flag_scoop_icon_h.png";
        } else if (flag.equals("2")) {
            iconName = "./images/flag_vote_icon.png";
        } else if (flag.equals("3")) {
            iconName = "./images/flag_video_icon_h.png";
        } else if (flag.equals("4")) {
            iconName = "./images/flag_special_icon.png";
        } else if (flag.equals("5")) {
            iconName = "./images/flag_flash_icon_h.png";
        } else if (flag.equals("6")) {
            iconName = "./images/flag_live.png";
        } else if (flag.equals("7")) {
            iconName = "./images/flag_redian_icon.png";
        } else {
            iconName = "";
        }
        return iconName;
    }

    /**
     * 生成投票内容的HTML
     * @param voteId  投票ID
     * @return response
     */
    private String buildVoteHtml(String voteId) {
        // Emits a container div and the vote script tag, then an inline script that configures the
        // widget with the URL-encoded vote id. The script replaces postData to pass the data as
        // JSON to a bridge object on window when one is defined, otherwise doing nothing, and
        // starts the widget after 500 ms.
        StringBuilder html = new StringBuilder();
        html.append("<div id=\"VoteContainer\" class=\"voteLoading\"></div>");
        html.append("<script language=\"javascript\" ");
        html.append("src=\"" + voteScriptUrl + "\" ");
        html.append("id=\"VoteJs\" charset=\"utf-8\"></script>");
        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append("var voteConfig = {");
        scriptBuilder.append("    container : 'VoteContainer',");
        scriptBuilder.append("    voteUrl   : 'http://r.inews.qq.com/getQQVoteInfo?otype=jsonpval&id=" + Uri.encode(voteId) + "',");
        scriptBuilder.append("    submitUrl : 'http://input.vote.qq.com/survey.php',");
        scriptBuilder.append("    voteJsUrl : '" + voteScriptUrl + "',");
        scriptBuilder.append("    loading   : true,");
        scriptBuilder.append("    errorTip  : true,");
        scriptBuilder.append("    subStr    : 22");
        scriptBuilder.append("};");
        scriptBuilder.append("webkitVote.postData = function(a) {");
        scriptBuilder.append("\tif (typeof window.TencentNews != 'undefined') {");
        scriptBuilder.append("\t\twindow.TencentNews.submitVoteData(JSON.stringify(a));");
        scriptBuilder.append("\t\treturn;");
        scriptBuilder.append("\t}");
        scriptBuilder.append("};");
        scriptBuilder.append("setTimeout(function(){webkitVote.init();}, 500);");
        html.append("<script type=\"text/javascript\">" + scriptBuilder.toString() + "</script>");
        return html.toString();
    }

    private String buildRelatedHtml(List<Item> relatedList) {
        final int MAX_ITEM_COUNT = 4;
        // At most four related items are rendered, whatever the list length.
        int len = Math.min(relatedList.size(), MAX_ITEM_COUNT);
        StringBuilder html = new StringBuilder();
        html.append("<div class=\"relatedNews\">");
        html.append("  <div class=\"rTitle\">相关新闻</div>");
        html.append("  <ul class=\"list\">");
        for (int i = 0; i< len; i++) {
            Item item = relatedList.get(i);
            html.append("<li class=\"clearfix\">");
            html.append("<a href=\"http://inews.qq.com/getRelateNews?id=" + htmlText(Uri.encode(item.getId())) + "\">" + htmlText(item.getTitle()));
            html.append("<br>");
            String dateStr = item.getTime();
            try {
                // Time is read as Unix seconds and formatted as a date; if parsing fails, the raw
                // string is shown instead.
                Date date = new Date(Long.valueOf(item.getTime()) * 1000L);
                dateStr = DateUtils.formatDate(date, "yyyy-MM-dd");
            } catch(Exception e) {
            }
            html.append("<span>" + htmlText(dateStr) + "</span>");
            html.append("</a>");
            html.append("</li>");
        }
        html.append("  </ul>");
        html.append("</div>");
        return html.toString();
    }

    private static String htmlText(String value) {
        // Null becomes an empty string, so a missing field is not written as "null" by
        // String.format.
        return value == null ? "" : TextUtils.htmlEncode(value);
    }

    /**
     * 设置当前webView的模式、大小
     * @param context  主Activity的context
     */
    private void initSettings(Context context) {
        // The context is kept for reading the HTML asset later in renderPhoneNews.
        this.context = context;
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setSupportZoom(true);
        getSettings().supportMultipleWindows();
        getSettings().setJavaScriptEnabled(true);
        // Every load goes to the network instead of using the WebView cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        clearFocus();
        clearView();
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // 设置宽度高度
        viewWidth = DeviceInfo.getScreenWidth();
        viewHeight = DeviceInfo.getScreenHeight()
                - DeviceInfo.dipToPx(50)
                - DeviceInfo.dipToPx(45);
        fontSizeIndex = SettingsObservable.getInstance().getSettings().getState()+1;
    }

    public void setShowRelatedNews(boolean showRelatedNews) {
        this.showRelatedNews = showRelatedNews;
    }

    /**
     * 根据新闻信息来渲染视图
     * @param newsItem    传入的newsItem实例
     * @param newsDetail  newDetail信息实例
     */
    public String renderPhoneNews(Item newsItem, NewsDetail newsDetail) {
        // With no item nothing is loaded and null is returned; a null detail still renders the
        // title, source, time and ad placeholder.
        if (newsItem == null) {
            return null;
        }

            StringBuilder content = new StringBuilder();
            // 1.加载标题
            String isTopic = "";
            // A non-empty issue value adds an extra CSS class to the title paragraph.
            if (!TextUtils.isEmpty(newsItem.getQishu())) {
                isTopic = "has_topic_issue";
            }
            content.append(String.format(titleTemplate, isTopic,
                    htmlText(newsItem.getTitle())));

            // 2.加载来源和发布时间
            String timeStr = newsItem.getTime();
            // A numeric time in seconds is formatted with date and time; anything else stays as
            // given.
            try {
                long seconds = Long.valueOf(timeStr);
                Date date = new Date(seconds * 1000L);
                timeStr = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
            } catch (Exception e) {
            }

            // Falls back to the default source string when the item has none.
            String sourceStr = TextUtils.isEmpty(newsItem.getSource()) ? getResources().getString(R.string.default_news_source) : newsItem.getSource();

            content.append(String.format(sourceTemplate, htmlText(sourceStr), htmlText(timeStr)));

            // 3.加载Flag图标
            if (!getFlagIcon(newsItem).equals("")) {
                content.append(String.format(flagTemplate, getFlagIcon(newsItem)));
            }
            // Closes the source div opened by sourceTemplate, so the flag icon sits on the same
            // line as source and time.
            content.append(divEndTag);
            content.append(separatorHtml);
            // 4.加载内容列表
            List<Content> mContents ;
            if (newsDetail != null ) {
                mContents = newsDetail.getContentList();
                if ( mContents != null ) {
                    // Counts images only, so each index is the image's position among images. For
                    // example, text, image, video, image gives indexes 0 and 1.
                    int index = 0; // 图片索引信息
                    for (int i = 0; i < mContents.size(); i++) {
                        Content mContent = mContents.get(i);
                        // 字符串
                        if (mContent.getType().equals("1")) {
                            String text = mContent.getValue();
                            if (!TextUtils.isEmpty(text)) {
                                // 替换一些特殊的\n
                                text = text.replace("　　", "");
                                // Each newline and each break tag form becomes a paragraph split;
                                // for example "a\nb" inside textTemplate yields two text
                                // paragraphs, "a" and "b".
                                text = text
                                        .replace("\n", "</br>")
                                        .replace("</br>",
                                                "</p><p class=\"text\">")
                                        .replace("<br/>",
                                                "</p><p class=\"text\">")
                                        .replace("<br />",
                                                "</p><p class=\"text\">");
                                content.append(String.format(textTemplate, text));
                            }
                        }
                        // 图片
                        else if (mContent.getType().equals("2")) {
                            // The id is the MD5 of the image value and src is left empty in the
                            // generated markup.
                            String imageid = StringUtils.md5(mContent.getValue());
                            String height = mContent.getHeight();
                            String width = mContent.getWidth();
                            content.append(String.format(imageTemplate, imageid, index, "", htmlText(width), htmlText(height)));
                            index++;
                        }
                        // 视频
                        else if (mContent.getType().equals("3")) {
                            VideoValue videoValue = mContent.getVideoValue();
                            String imageid = StringUtils.md5(videoValue.getImg());
                            String height = videoValue.getHeight();
                            String width = videoValue.getWidth();
                            // The video id fills both the span id and the vid attribute; the
                            // poster image id is the MD5 of the poster URL.
                            content.append(String.format(videoTemplate,
                                    htmlText(videoValue.getVid()), htmlText(videoValue.getVid()),
                                    htmlText(videoValue.getVideoSourceType()), imageid, "",
                                    htmlText(width), htmlText(height)));
                        }
                    }
                }

                // 投票内容
                boolean hasVote = newsItem != null
                        && newsItem.getVoteId() != null
                        && !newsItem.getVoteId().equals("");
                // Only reached when a detail is present and the item's vote id is non-empty.
                if (hasVote) {
                    content.append(buildVoteHtml(newsItem.getVoteId()));
                }

                // 相关新闻列表
                if (showRelatedNews && newsDetail.getRelate_news() != null && newsDetail.getRelate_news().size() > 0) {
                    content.append(buildRelatedHtml(newsDetail.getRelate_news()));
                }
            }
            // 添加广告
            content.append(adPlaceholder) ;


            // 渲染到WebView上
            String configHtml = ConfigLoader.getInstance().getAssetContent(context, "newscont.html");
            String realHtml = configHtml
                    .replace("{{template_content}}", content.toString())
                    .replace("{{webview_width}}", viewWidth + "")
                    .replace("{{webview_height}}", viewHeight + "")
                    .replace("{{template_font_size_index}}", fontSizeIndex +"");
            // The base URL points into assets, so relative paths such as ./images/... resolve to
            // files bundled with the app.
            this.loadDataWithBaseURL("file:///android_asset/template.html",
                    realHtml, "text/html", "UTF-8", null);
            return realHtml;
    }
}
