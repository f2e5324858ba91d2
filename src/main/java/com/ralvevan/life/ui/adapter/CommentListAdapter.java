/*
 * Binds comment threads to rows of a ListView, each item being a Comment array whose last element
 * is the shown comment and whose second-to-last, if any, is the comment it replies to. getView
 * reuses rows through a CommentViewHolder tag, and bindComments fills nick, location, time, agree
 * count, text, section title and the ad slot. Avatars are requested from ImageLoader tagged with
 * the reply id; the loader's onImageBitmap or onImageLoaded callbacks then find the visible row
 * whose holder carries that reply id. totalCount and hotCount persist across binds to compute the
 * latest section's count.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.Comment;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.view.CommentAdView;
import com.ralvevan.life.utils.BitmapUtils;
import com.ralvevan.life.utils.CommentFormatter;
import com.ralvevan.life.utils.ResourceBitmapCache;
import com.ralvevan.life.utils.StringUtils;

import java.util.ArrayList;

public class CommentListAdapter extends ListDataAdapter<Comment []>  implements ImageLoadListener {
	
	/**
	 * Total number of comments, set from outside; the latest-section header shows totalCount minus
	 * hotCount.
	 */
	private int totalCount;
	/**
	 * Group count of the hot section, captured only when a hot section-title row is bound, so rows
	 * bound before that see whatever value it held then.
	 */
	private int hotCount;
	/**
	 * Package-private so CommentTouchListener can read it; while null, touches on the agree view
	 * are not consumed.
	 */
	ItemLongClickCallback longClickCallback;
	public CommentListAdapter(Context context,ListView listView){
		super();
		this.context = context;
		this.listView = listView;
		items = new ArrayList<Comment []>();
	}
	/**
	 * holder.sex must be set before this is called: sex "1" picks the avatar bitmap, anything else
	 * including null picks the arrow bitmap, both passed through roundCorners with 2.0.
	 */
	private void setDefaultAvatar(CommentViewHolder holder){
		if(!TextUtils.isEmpty(holder.sex) && holder.sex.equals("1")){
			holder.avatar.setImageBitmap(BitmapUtils.roundCorners(ResourceBitmapCache.getAvatarBitmap(), 2.0F));
		}else {
			holder.avatar.setImageBitmap(BitmapUtils.roundCorners(ResourceBitmapCache.getArrowBitmap(), 2.0F));
		}	
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	/**
	 * load the avatar of the comment user
	 * @param comment
	 * @param holder
	 */
	protected void loadAvatar(Comment comment,CommentViewHolder holder){
		// When isOpenMb is true the request uses the mb head url, otherwise the head url; the tag
		// is the reply id, which the image callbacks later match against holder.replyId. An
		// already loaded bitmap is shown at once, else the default avatar stays until a callback
		// arrives. The click listener is attached only on this branch.
		if(comment.getHeadUrl() != null && comment.getHeadUrl().length() >  0){
			TaggedHttpRequest req = new TaggedHttpRequest();
			req.setGzip(false);
			req.setTag(comment.getReplyId());
			if(comment.isOpenMb())
				req.setUrl(comment.getMb_head_url());
			else
				req.setUrl(comment.getHeadUrl());
			BitmapHolder bmpHolder = ImageLoader.getSmallImage(req, this);	
			if(bmpHolder.isLoaded() && bmpHolder.getBitmap() != null){
				holder.avatar.setImageBitmap(BitmapUtils.roundCorners(bmpHolder.getBitmap(), 2.0F));
			}else {
				setDefaultAvatar(holder);
			}
			holder.avatar.setOnClickListener(new CommentWeiboClickListener(this, comment));
		}else {
			setDefaultAvatar(holder);
		}
		
	}

	/**
	 *  if none of the avatar is loaded from url and cache,use the default icon instead
	 */
	@Override
	public void onImageLoaded(ImageType type,Object key, int width) {
		// Scans only rows currently attached to listView; a key matching none of them is ignored,
		// and the first match ends the search. The key is compared as a String with
		// holder.replyId.
		switch(type){
		case SMALL_IMAGE:
			int childCount = listView.getChildCount();
			for(int i = 0;i < childCount;i++){
				View child = listView.getChildAt(i);
				CommentViewHolder holder = (CommentViewHolder)child.getTag();
				if(holder != null){
					if(((String)key).equals(holder.replyId)){
						setDefaultAvatar(holder);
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
	 *  set the comment avatar bitmap if the avatar bitmap is loaded
	 */
	@Override
	public void onImageBitmap(ImageType type, Object key, Bitmap bmp, String tag) {
		// Same row lookup as onImageLoaded, but the matched row gets the delivered bitmap, rounded
		// with 2.0.
		switch(type){
		case SMALL_IMAGE:
			int childCount = listView.getChildCount();
			for(int i = 0;i < childCount;i++){
				View child = listView.getChildAt(i);
				CommentViewHolder holder = (CommentViewHolder)child.getTag();
				if(holder != null){
					if(((String)key).equals(holder.replyId)){
						holder.avatar.setImageBitmap(BitmapUtils.roundCorners(bmp, 2.0F));
						break;
					}
				}
			}
			break;
		default:
			break;
		}
		
	}
	
	public void setItemLongClickCallback(ItemLongClickCallback longClickListener){
		longClickCallback = longClickListener;
	}
	
	protected void bindComments(Comment [] comments,CommentViewHolder holder,final View view,final int position){		
		
		// Title layout and hot icon are hidden on every bind because the row may be recycled from
		// another position.
		holder.titleLayout.setVisibility(View.GONE);
		holder.hotIcon.setVisibility(View.GONE);
		
		//reset the previous OnTouchListener
		//when the view is populated from the past
		holder.agreeView.setOnTouchListener(null);
		
		// comments must hold at least one element; with two or more, the one before the last
		// becomes referReply. Example: a length of 3 shows comments[2] with comments[1] as the
		// comment it refers to.
		int len = comments.length;
		Comment comment = comments[len - 1];
		Comment referReply = null;
		if(len >= 2)
			referReply = comments[len - 2];
		
		// replyId and sex are stored before loadAvatar because setDefaultAvatar and the image
		// callbacks read them from the holder.
		holder.replyId = comment.getReplyId();
		holder.sex = comment.getSex();		
		loadAvatar(comment,holder);
		
		if(comment.isOpenMb())
			holder.nickView.setText(comment.getMb_nick_name());
		else
			holder.nickView.setText(comment.getNick());
		
		// Example: totalCount 120 and a hot title row with group count 15 gives a hot header of
		// (15) and a later latest header of (105). A non-empty section title replaces the default
		// label but keeps the same count.
		if(comment.isShowTitle()){
			if(comment.isHot()){
				//get the hot comments count
				hotCount = comment.getGroupCount();
			}
			if(TextUtils.isEmpty(comment.getSectionTitle()))
				holder.titleView.setText(comment.isHot() ? String.format("最热评论(%1$d)", comment.getGroupCount()):String.format("最新评论(%1$d)", totalCount - hotCount)); 
			else {
				holder.titleView.setText(comment.isHot() ? String.format(comment.getSectionTitle() + "(%1$d)", comment.getGroupCount()):String.format(comment.getSectionTitle() + "(%1$d)", totalCount - hotCount));
			}
			holder.titleLayout.setVisibility(View.VISIBLE);
		}	
		holder.locationView.setText(comment.getProvinceCity());

		// A 10-character value is treated as seconds and gets three zeros appended to become
		// milliseconds; longer values are parsed as they are. A non-numeric value is swallowed and
		// the time view keeps its previous text.
		try{
			String rtime = comment.getPubTime();
			if(!TextUtils.isEmpty(rtime)){
				if(rtime.length() == 10)
					rtime += "000";
				holder.timeView.setText(StringUtils.formatRelativeTime(Long.parseLong(rtime)));
			}
		}catch(Exception e){}
		// An empty agree count is shown as 0.
		holder.agreeView.setText(String.format("%1$s",TextUtils.isEmpty(comment.getAgreeCount()) ? "0" : comment.getAgreeCount() ));
		
		CommentFormatter.setCommentText(context, holder.contentView, comment, referReply);
		
		
		// Only comments not yet agreed get a touch listener on agreeView; the reset to null above
		// keeps a recycled row from carrying another position's listener.
		if(comment.isHadUp()){
			Drawable liked = context.getResources().getDrawable(R.drawable.article_likes_icon_like);
			holder.agreeView.setCompoundDrawablesWithIntrinsicBounds(null, null, liked, null);
		}else {
			Drawable unliked = context.getResources().getDrawable(R.drawable.article_likes_icon_nolike);
			holder.agreeView.setCompoundDrawablesWithIntrinsicBounds(null, null, unliked, null);
			holder.agreeView.setOnTouchListener(new CommentTouchListener(this, view, position));
		}
		holder.weiboIcon.setVisibility(View.GONE);
		if(comment.getWbuserinfo() != null)
			holder.weiboIcon.setVisibility(View.VISIBLE);
		
		/*
		 *  show the ad item on a latest (not hot) comment:
		 *  at position 19 when there are more than 20 items,
		 *  otherwise at the last item of the list
		 */
		int showAdPosition = getCount() > 20 ? 19 : getCount() - 1;

		// Example: with 30 items the ad slot is position 19, with 8 items it is position 7. The ad
		// view is hidden first, and showAd is called only for a non-hot comment at that position.
		holder.adView.setVisibility(View.GONE);
		if(!comment.isHot() && showAdPosition == position){
			holder.adView.showAd();
		}
			
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if(convertView == null){
			holder = new CommentViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
			holder.titleLayout = (LinearLayout)convertView.findViewById(R.id.comment_title_layout);
			holder.titleView = (TextView)convertView.findViewById(R.id.comment_title);
			holder.hotIcon = (ImageView)convertView.findViewById(R.id.comment_hot_icon);
			holder.avatar = (ImageView)convertView.findViewById(R.id.comment_avatar);
			holder.nickView = (TextView)convertView.findViewById(R.id.comment_nick);
			holder.locationView = (TextView)convertView.findViewById(R.id.comment_location);
			holder.timeView = (TextView)convertView.findViewById(R.id.comment_time);
			holder.contentView = (TextView)convertView.findViewById(R.id.comment_content);
			holder.agreeView = (TextView)convertView.findViewById(R.id.comment_agree);
			holder.adView = (CommentAdView)convertView.findViewById(R.id.comment_ad_view);
			holder.weiboIcon = (ImageView)convertView.findViewById(R.id.comment_from_weibo);
			convertView.setTag(holder);
		}else {
			holder = (CommentViewHolder)convertView.getTag();
		}
		// A null array skips binding, so the recycled row keeps its previous content.
		Comment [] comments = items.get(position);
		if(comments != null){		
			bindComments(comments, holder,convertView,position);
		}
		return convertView;
	}
	
}
