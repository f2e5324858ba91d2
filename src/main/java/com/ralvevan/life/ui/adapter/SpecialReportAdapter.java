/*
 * Feeds an expandable tree view from one special report: each entry of the report's id list is a
 * group whose section text is the header and whose news list supplies the child articles. Child
 * rows bind their text first and then their thumbnail. Article type "1", copied into the holder,
 * gets a wide image in place of the avatar, author line and flag icon; any other type gets a small
 * avatar. Thumbnail requests are tagged with the article id, so onImageBitmap can find the visible
 * row whose tid matches.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.SpecialReport;
import com.ralvevan.life.preference.ReadNewsPrefs;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.view.IphoneTreeView;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.ResourceBitmapCache;
import com.ralvevan.life.utils.StringUtils;

/**
 * adapter of a special report: groups are the report's sections, children are
 * its articles. View tags are checked with "instanceof" before a view is reused,
 * because group and child views differ.
 */
public class SpecialReportAdapter extends ExpandableBaseAdapter implements ImageLoadListener {
	
	private Context context;
	private IphoneTreeView treeView;

	private SpecialReport report;
	
	public SpecialReportAdapter(Context context, IphoneTreeView treeView, SpecialReport report) {
		this.context = context;
		this.treeView = treeView;
		this.report = report;
	}

	/**
	 * resize image and set in the image view
	 */
	private void setImageSizedBitmap(ImageView foreground, Bitmap bitmap) {
		// Width is the screen width less 24 dp, and height is that width divided by 4.44. For
		// example, a 720 px screen where 24 dp is 48 px gives 672 by 151 px. The image view's
		// parent must use RelativeLayout params or the cast throws.
		int width = DeviceInfo.getScreenWidth();

		width = width - DeviceInfo.dpToPx(24);
		int height = (int) (width / 4.44);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) foreground.getLayoutParams();
		params.width = width;
		params.height = height;

		foreground.setLayoutParams(params);
		foreground.setScaleType(ImageView.ScaleType.FIT_XY);
		foreground.setImageBitmap(bitmap);
	}
	
	/**
	 * Resets every view's visibility first, because the row may be recycled from an article of the
	 * other type. The reply count is then laid out from a copy of its current params, pinned right
	 * and to the top for type "1" or to the bottom otherwise. In error mode the wide image falls
	 * back to the error bitmap and the avatar to the placeholder bitmap.
	 */
	private void bindImage(AvatarHolder holder, Bitmap bitmap, boolean error) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.replyCount.getLayoutParams());
		holder.thumbnail.setVisibility(View.GONE);
		holder.authorLine.setVisibility(View.VISIBLE);
		holder.avatar.setVisibility(View.VISIBLE);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// This runs after setFlagIcon in getChildView, so for type "1" any flag icon shown there
		// is hidden again here.
		if ("1".equals(holder.authorId)) {
			holder.attachmentIcon.setVisibility(View.GONE);
			holder.authorLine.setVisibility(View.GONE);
			holder.avatar.setVisibility(View.GONE);
			holder.thumbnail.setVisibility(View.VISIBLE);

			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			if(error) {
				setImageSizedBitmap(holder.thumbnail, ResourceBitmapCache.getErrorBitmap());
			} else {
				setImageSizedBitmap(holder.thumbnail, bitmap);
			}
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			if(error) {
				holder.avatar.setImageBitmap(ResourceBitmapCache.getPlaceholderBitmap());
			} else {
				holder.avatar.setImageBitmap(bitmap);
			}
		}
		
		holder.replyCount.setLayoutParams(params);
	}
	
	/**
	 * A null or "0" flag hides the icon; otherwise the icon is shown and the values "1" to "6"
	 * each select one drawable.
	 */
	private void setFlagIcon(AvatarHolder holder, String flag) {
		if ("0".equals(flag) || flag == null) {// no flag at all
			holder.attachmentIcon.setVisibility(View.GONE);
			
		} else {
			holder.attachmentIcon.setVisibility(View.VISIBLE);

			if ("1".equals(flag))
				holder.attachmentIcon.setImageResource(R.drawable.flag_fire);
			else if ("2".equals(flag))
				holder.attachmentIcon.setImageResource(R.drawable.flag_bolt);
			else if ("3".equals(flag))
				holder.attachmentIcon.setImageResource(R.drawable.flag_line);
			else if ("4".equals(flag))
				holder.attachmentIcon.setImageResource(R.drawable.flag_jade);
			else if ("5".equals(flag))
				holder.attachmentIcon.setImageResource(R.drawable.flag_vote);
			else if ("6".equals(flag))
				holder.attachmentIcon.setImageResource(R.drawable.flag_diamond);
		}
	}
	
	protected void findChildViews(View view, AvatarHolder holder) {
		holder.subject = (TextView) view.findViewById(R.id.text_view_comment_item_1);
		holder.authorLine = (TextView) view.findViewById(R.id.text_view_comment_item_2);
		holder.replyCount = (TextView) view.findViewById(R.id.text_view_comment_item_3);
		
		holder.avatar = (ImageView) view.findViewById(R.id.image_view_comment_avatar);
		holder.thumbnail = (ImageView) view.findViewById(R.id.image_view_comment_thumbnail);
		holder.attachmentIcon = (ImageView) view.findViewById(R.id.image_view_comment_icon);
	}
	
	@Override
	public void onImageLoaded(ImageType imageType, Object tag, int result) {
	}

	@Override
	public void onImageBitmap(ImageType imageType, Object tag, Bitmap bitmap, String url) {
		switch (imageType) {
		case SMALL_IMAGE:
			// Only visible children are searched. The instanceof check skips section headers,
			// which carry a TitleHolder, and a recycled row now showing another article fails the
			// tid match.
			int childrenCount = treeView.getChildCount();
			for (int i = 0; i < childrenCount; i++) {
				Object tagObject = treeView.getChildAt(i).getTag();
				if(tagObject instanceof AvatarHolder) {
					AvatarHolder viewHolder = (AvatarHolder) tagObject;
					if (viewHolder != null && ((String) tag).equals(viewHolder.tid)) {
						bindImage(viewHolder, bitmap, false);
						
						break;
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Type "1" articles take their url from getThumbnails and others from getThumbnails_qqnews;
	 * only the first url is requested. With no url, or when the loader has no bitmap yet,
	 * bindImage runs in error mode. The row then shows the error or placeholder bitmap until a
	 * later onImageBitmap call with this id binds the real one.
	 */
	protected void loadThumbnail(Item item, AvatarHolder viewHolder) {
		if (item != null) {
			String[] urls = item.getThumbnails_qqnews();
			if ("1".equals(viewHolder.authorId))
				urls = item.getThumbnails();

			// bind image bitmap
			if ((urls != null) && (urls.length != 0)) {
				TaggedHttpRequest request = new TaggedHttpRequest();
				
				request.setGzip(false);
				request.setTag(item.getId());
				request.setUrl(urls[0]);
				
				BitmapHolder holder = ImageLoader.getSmallImage(request, this);
				
				if(holder.isLoaded() && holder.getBitmap() != null) {
					bindImage(viewHolder, holder.getBitmap(), false);
				} else {
					bindImage(viewHolder, holder.getBitmap(), true);
				}
			} else {
				bindImage(viewHolder, null, true);
			}
		}
	}
	
	/**
	 * @param report the report to set
	 */
	public void setReport(SpecialReport report) {
		// Only swaps the reference; every count and lookup method reads the new report on its next
		// call.
		this.report = report;
	}
	
	protected void bindChildItem(Item item, AvatarHolder viewHolder) {
		// Once the article id is marked read, the subject and abstract both use the read colour.
		// When unread, the subject uses the unread colour and the abstract uses the default text
		// colour.
		int defaultColor = context.getResources().getColor(R.color.listItemUnreadTextColor);
		int subjectColor = ReadNewsPrefs.isNewsRead(item.getId()) ? context.getResources().getColor(R.color.listItemReadTextColor) : defaultColor;
		int authorColor = ReadNewsPrefs.isNewsRead(item.getId()) ? context.getResources().getColor(R.color.listItemReadTextColor) : context.getResources().getColor(R.color.defaultTextColor);
		
		viewHolder.subject.setTextColor(subjectColor);
		viewHolder.authorLine.setTextColor(authorColor);

		if (item.getTitle() != null) {
			viewHolder.subject.setText(StringUtils.removeWhitespace(item.getTitle()));
		}

		// The abstract is trimmed, stripped of whitespace and cut to its first 30 characters, so a
		// 45-character abstract shows characters 0 to 29.
		String text = StringUtils.removeWhitespace(item.getBstract() != null ? item.getBstract().trim() : null);
		if (text != null && text.length() > 30) {
			text = text.substring(0, 30);
		}
		viewHolder.authorLine.setText(text);
		
		// An empty or null comment count shows a bare "0"; otherwise the count gets a suffix, so
		// "12" becomes "12评论".
		viewHolder.replyCount.setText(TextUtils.isEmpty(item.getCommentNum())? "0" : String.format("%1$s评论", item.getCommentNum()));

		setFlagIcon(viewHolder, item.getFlag());
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the article at childPosition in group groupPosition, or null when the report,
		// its id list or that group's news list is missing or empty. An index out of range throws
		// inside the try and also yields null.
		Item result = null;
		
		try {
			if(report != null 
					&& report.getIdlist() != null && report.getIdlist().length>0 
					&& report.getIdlist()[groupPosition].getNewslist() != null && report.getIdlist()[groupPosition].getNewslist().length>0) {
				return report.getIdlist()[groupPosition].getNewslist()[childPosition];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only unique within a group, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		AvatarHolder viewHolder;

		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof AvatarHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mainuse_list_item_layout, null);
			viewHolder = new AvatarHolder(this);
			findChildViews(convertView, viewHolder);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AvatarHolder) convertView.getTag();
		}

		
		// tid and authorId must be set before binding, because bindImage branches on authorId and
		// onImageBitmap matches on tid.
		Item item = (Item) getChild(groupPosition, childPosition);
		viewHolder.tid = item.getId();
		viewHolder.authorId = item.getArticletype();
		
		bindChildItem(item, viewHolder);
		loadThumbnail(item, viewHolder);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reports the length of the group's news list, or 0 when the report, id list or news list
		// is missing or the group index is out of range.
		int result = 0;
		try {
			if(report != null 
					&& report.getIdlist() != null && report.getIdlist().length>0 
					&& report.getIdlist()[groupPosition].getNewslist() != null) {
				return report.getIdlist()[groupPosition].getNewslist().length;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		// Returns the section text, or null when it is missing, empty or out of range.
		String result = null;
		try {
			if(report != null 
					&& report.getIdlist() != null && report.getIdlist().length>0 
					&& report.getIdlist()[groupPosition].getSection() != null && report.getIdlist()[groupPosition].getSection().length()>0) {
				return report.getIdlist()[groupPosition].getSection();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public int getGroupCount() {
		// The id list length, or 0 when there is no report or id list.
		int result = 0;
		try {
			if(report != null && report.getIdlist() != null && report.getIdlist().length>0) {
				return report.getIdlist().length;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TitleHolder holder;

		// The enabled, clickable and focus settings are applied only when a header is inflated;
		// reused headers already carry them.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof TitleHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.special_news_group_layout, null);
			convertView.setEnabled(false);
			convertView.setClickable(true);
			convertView.setFocusable(false);
			convertView.setFocusableInTouchMode(false);
			holder = new TitleHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.text_view_special_news_group);
			
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}

		if (holder != null && getGroup(groupPosition) != null) {
			holder.title.setText(getGroup(groupPosition).toString());
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
