/*
 * Renders image-news rows: each row shows a title coloured by whether the item was already read,
 * an image count, a comment count, a time and one wide thumbnail. The base adapter's hooks are
 * overridden to inflate the image layout, look up its views, bind the text and start the thumbnail
 * load. The thumbnail request is tagged with the item id, and the error bitmap is shown while no
 * bitmap is ready. When onImageBitmap later delivers a small image, it walks the visible rows to
 * find the one whose holder id equals that tag.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.preference.ReadNewsPrefs;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.ResourceBitmapCache;

/**
 * image news adapter
 * 
 */
public class ImageNewsAdapter extends ArticleListAdapter {
	
	public ImageNewsAdapter(Context context, ListView listView) {
		super(context, listView);
	}
	
	@Override
	protected View createView() {
		return LayoutInflater.from(context).inflate(R.layout.news_list_item_image_layout, null);
	}
	
	@Override
	protected void findViews(View view, ArticleViewHolder holder) {
		holder.titleView = (TextView) view.findViewById(R.id.text_view_news_item_image_1);
		holder.countView = (TextView) view.findViewById(R.id.text_view_news_item_image_2);
		holder.imageCount = (TextView) view.findViewById(R.id.text_view_news_item_image_3);
		holder.thumbnailView = (ImageView) view.findViewById(R.id.image_view_news_item_image);
		holder.timeView = (TextView) view.findViewById(R.id.text_view_news_item_image_4);
	}
	
	/**
	 * Sizes the image to the screen width less 24 dp, with a height of that width divided by 4.44,
	 * and stretches it with FIT_XY. For example, a 1080 px screen where 24 dp is 72 px gives 1008
	 * by 227 px (1008 / 4.44 = 227.03, truncated). The view's layout params must be LinearLayout
	 * params or the cast throws.
	 */
	public void resizeImage(ImageView foreground, Bitmap bitmap) {
		int width = DeviceInfo.getScreenWidth();
		
		width = width - DeviceInfo.dpToPx(24);
		int height = (int)(width / 4.44);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) foreground.getLayoutParams();
		params.width = width;
		params.height = height;

		foreground.setLayoutParams(params);
		foreground.setScaleType(ImageView.ScaleType.FIT_XY);
		foreground.setImageBitmap(bitmap);
	}
	
	@Override
	public void onImageLoaded(ImageType imageType, Object tag, int result) {}
	
	@Override
	public void onImageBitmap(ImageType imageType, Object tag, Bitmap bitmap, String url) {
		switch (imageType) {
		case SMALL_IMAGE:
			// Only rows currently on screen are searched. A recycled row now showing another item
			// has a different id and is skipped, and the loop stops at the first match.
			int childrenCount = listView.getChildCount();
			for(int i=0; i<childrenCount; i++) {
				View listChild = listView.getChildAt(i);
				ArticleViewHolder viewHolder = (ArticleViewHolder) listChild.getTag();
				if(viewHolder != null && ((String)tag).equals(viewHolder.id)) {
					resizeImage(viewHolder.thumbnailView, bitmap);
					break;
				}
			}
			break;
			
		default:
			break;
		}
		
	}
	
	@Override
	protected void loadThumbnail(Item item, ArticleViewHolder viewHolder) {
		// With no thumbnail urls the image view is hidden. Otherwise it is made visible again,
		// because a recycled row may have been hidden for an earlier item.
		if(item.getThumbnails_qqnews().length == 0) {
			viewHolder.thumbnailView.setVisibility(View.GONE);
		} else {
			viewHolder.thumbnailView.setVisibility(View.VISIBLE);
			
			TaggedHttpRequest request = new TaggedHttpRequest();
			request.setGzip(false);
			request.setTag(item.getId());
			request.setUrl(item.getThumbnails_qqnews()[0]);
			
			BitmapHolder bh = ImageLoader.getSmallImage(request, this);
			
			if(!(bh.isLoaded() && bh.getBitmap() != null)) {
				resizeImage(viewHolder.thumbnailView, ResourceBitmapCache.getErrorBitmap());
			} else {
				resizeImage(viewHolder.thumbnailView, bh.getBitmap());
			}
		}
	}
	
	@Override
	protected void bindItem(Item item, ArticleViewHolder viewHolder) {
		int defaultColor = context.getResources().getColor(R.color.listItemUnreadTextColor);
		boolean isRead = ReadNewsPrefs.isNewsRead(item.getId());
		int textColor = isRead? context.getResources().getColor(R.color.listItemReadTextColor) : defaultColor;
		
		viewHolder.titleView.setTextColor(textColor);
		viewHolder.titleView.setText(item.getTitle());
		viewHolder.imageCount.setText(item.getImagecount());
		viewHolder.countView.setText(item.getCommentNum());
		viewHolder.timeView.setText(item.getTime());
	}

}
