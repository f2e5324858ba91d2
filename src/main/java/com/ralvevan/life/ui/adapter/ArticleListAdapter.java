/*
 * Renders news items as list rows with a title, a shortened summary, a comment count, a flag icon
 * and one thumbnail; the title colour depends on whether ReadNewsPrefs marks the item as read.
 * getView binds the text through bindItem first and then asks ImageLoader for a thumbnail. A ready
 * bitmap is applied at once; otherwise onImageBitmap applies it later by finding the visible row
 * whose holder id equals the item id used as the request tag. The article type decides the layout:
 * type "1" shows a wide side image and hides the summary, bottom thumbnail and flag, while other
 * types use the bottom thumbnail. Items flagged "201" take a separate highlighted path that hides
 * the comment count.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.preference.ReadNewsPrefs;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.ResourceBitmapCache;
import com.ralvevan.life.utils.StringUtils;

import java.util.ArrayList;

public class ArticleListAdapter extends ListDataAdapter<Item> implements ImageLoadListener {

    /**
     * Starts with an empty list; items and listView are fields from ListDataAdapter, and the image
     * callback below walks listView.
     */
    public ArticleListAdapter(Context context, ListView listView) {
        super();
        this.context = context;
        this.listView = listView;
        items = new ArrayList<Item>();
    }

    /**
     * Stretches the image to the screen width minus 24dp and derives the height from a 4.44
     * width-to-height ratio; FIT_XY makes the bitmap fill that box. For example, on a 1080 px
     * screen where dpToPx(24) gives 72, the width is 1008 and the height is (int)(1008 / 4.44) =
     * 227.
     */
    private void resizeImage(ImageView img, Bitmap bitmap) {
        int width = DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(24);
        // The cast assumes the image sits in a RelativeLayout; any other parent type throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
        params.width = width;
        params.height = (int) (width / 4.44);
        img.setLayoutParams(params);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageBitmap(bitmap);
    }

    /**
     * Rows are recycled and the previous article type may have hidden or shown any of these views,
     * so all three start from the default state. The new params are built from the count view's
     * params typed as ViewGroup.LayoutParams, which keeps its size but none of its earlier
     * alignment rules, so each binding sets right alignment plus top or bottom afresh.
     */
    private void bindImage(ArticleViewHolder holder, Bitmap bitmap, boolean loadImageFailed) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.countView.getLayoutParams());
        holder.sideImage.setVisibility(View.GONE);
        holder.summary.setVisibility(View.VISIBLE);
        holder.thumbnailBottom.setVisibility(View.VISIBLE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if("1".equals(holder.articleType)) {
            holder.flagIcon.setVisibility(View.GONE);
            holder.summary.setVisibility(View.GONE);
            holder.thumbnailBottom.setVisibility(View.GONE);
            holder.sideImage.setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // A failed load on the side image shows the error bitmap, while the bottom thumbnail
            // falls back to the placeholder instead.
            if(loadImageFailed) {
                resizeImage(holder.sideImage, ResourceBitmapCache.getErrorBitmap());
            } else {
                resizeImage(holder.sideImage, bitmap);
            }
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if(loadImageFailed) {
                holder.thumbnailBottom.setImageBitmap(ResourceBitmapCache.getPlaceholderBitmap());
            } else {
                holder.thumbnailBottom.setImageBitmap(bitmap);
            }
        }
        // Applied last so that the alignment chosen for this article type replaces the one left by
        // the row's previous item.
        holder.countView.setLayoutParams(params);
    }

    /**
     * Null and "0" hide the flag, and "1" to "6" and "201" each pick a drawable. Any other value
     * leaves the flag visible with whatever image the recycled view already had.
     */
    private void setFlagIcon(ArticleViewHolder holder, String flag) {
        if ("0".equals(flag) || flag == null) {
            holder.flagIcon.setVisibility(View.GONE);
        } else {
            holder.flagIcon.setVisibility(View.VISIBLE);
            if ("1".equals(flag)) {
                holder.flagIcon.setImageResource(R.drawable.fire_icon);
            } else if ("2".equals(flag)) {
                holder.flagIcon.setImageResource(R.drawable.hot_icon);
            } else if ("3".equals(flag)) {
                holder.flagIcon.setImageResource(R.drawable.recommended_icon);
            } else if ("4".equals(flag)) {
                holder.flagIcon.setImageResource(R.drawable.original_icon);
            } else if ("5".equals(flag)) {
                holder.flagIcon.setImageResource(R.drawable.exclusive_icon);
            } else if ("6".equals(flag)) {
                holder.flagIcon.setImageResource(R.drawable.picture_icon);
            } else if ("201".equals(flag)) {
                holder.flagIcon.setImageResource(R.drawable.cat_recommend_icon);
            }
        }
    }

    /**
     * Path for flag "201": title and summary share the read or unread title colour, and the
     * comment count is hidden.
     */
    private void bindHighlighted(Item item, ArticleViewHolder holder) {
        int c = context.getResources().getColor(R.color.default_title_color);
        boolean isRead = ReadNewsPrefs.isNewsRead(item.getId());  
        if(isRead) {
            c = context.getResources().getColor(R.color.default_title_color_more_browsed);
        }
        holder.titleView.setTextColor(c);
        holder.summary.setTextColor(c);
        if(item.getTitle() != null) {
            holder.titleView.setText(StringUtils.removeWhitespace(item.getTitle()));
        }
        // Trimmed, stripped of whitespace by StringUtils, then cut to at most 30 characters: a
        // 45-character result keeps characters 0 to 29.
        String summary = (item.getBstract() == null ? null : item.getBstract().trim());
        summary = StringUtils.removeWhitespace(summary);
        if (summary != null && summary.length() > 30) {
            summary = summary.substring(0, 30);
        }
        holder.summary.setText(summary);
        setFlagIcon(holder, item.getFlag());
        holder.countView.setVisibility(View.GONE);
    }

    /**
     * Inflated without a parent. The method is protected, so a subclass can supply another layout,
     * but it must still contain every id that findViews looks up.
     */
    protected View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.article_view, null);
        return convertView;
    }

    protected void findViews(View convertView, ArticleViewHolder holder) {
        holder.titleView = (TextView) convertView.findViewById(R.id.title);
        holder.summary = (TextView) convertView.findViewById(R.id.summary);
        holder.countView = (TextView) convertView.findViewById(R.id.comment_count);
        holder.thumbnailBottom = (ImageView) convertView.findViewById(R.id.bottom_thumbnail);
        holder.flagIcon = (ImageView) convertView.findViewById(R.id.flag_icon);
        holder.sideImage = (ImageView) convertView.findViewById(R.id.side_image);
    }

    /**
     * Scans the visible rows for the one whose holder id equals the article id tag, rebinds its
     * image as a success and stops at the first match. Types other than SMALL_IMAGE pass through
     * the switch untouched.
     */
    @Override
    public void onImageBitmap(ImageType type, Object tag, Bitmap bitmap, String url) {
        switch(type) {
        case SMALL_IMAGE:
            String articleId = (String) tag;
            int count = listView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = listView.getChildAt(i);
                ArticleViewHolder holder = (ArticleViewHolder) view.getTag();
                // getView sets the holder id before loading, so a row recycled for another article
                // no longer matches and the late result is not shown there.
                if (holder != null && articleId.equals(holder.id)) {
                    bindImage(holder, bitmap, false);
                    break;
                }
            }
            break;
        }
    }

    @Override
    public void onImageLoaded(ImageType type, Object tag, int status) {
    }

    /**
     * Picks the url array by article type: type "1" uses getThumbnails(), and other types use the
     * other thumbnail array. Only the first url is requested, and the item id is the tag that
     * onImageBitmap matches against holder ids.
     */
    protected void loadThumbnail(Item item, ArticleViewHolder holder) {
        if(item != null) {
            String[] urlString = (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) ? item.getThumbnails_qqnews() : null;
            if("1".equals(holder.articleType)) {
                urlString = (item.getThumbnails() != null && item.getThumbnails().length > 0) ? item.getThumbnails() : null;
            }
            if(urlString != null && urlString.length != 0) {
                TaggedHttpRequest request = new TaggedHttpRequest();
                request.setGzip(false);
                request.setTag(item.getId());
                String url = urlString[0];
                request.setUrl(url);
                BitmapHolder bitmapHolder = ImageLoader.getSmallImage(request, this);
                // Without a ready bitmap the row shows the failure image for now; onImageBitmap
                // can replace it if the load finishes later.
                if (bitmapHolder.isLoaded() && bitmapHolder.getBitmap() != null) {
                    bindImage(holder, bitmapHolder.getBitmap(), false);
                } else {
                    bindImage(holder, bitmapHolder.getBitmap(), true);
                }
            } else {
                // With no thumbnail url, bindImage still runs, with a null bitmap and no failure
                // flag, so the layout switches by type while the image view is given null.
                bindImage(holder, null, false);
            }
        }
    }

    /**
     * Regular path: the title uses the read or unread title colour, and the summary keeps its own
     * default colour until ReadNewsPrefs marks the item id as read.
     */
    protected void bindItem(Item item, ArticleViewHolder holder) {
        if ("201".equals(item.getFlag())) {
            bindHighlighted(item, holder);
        } else {
            int c = context.getResources().getColor(R.color.default_title_color);
            boolean isRead = ReadNewsPrefs.isNewsRead(item.getId());  
            if(isRead) {
                c = context.getResources().getColor(R.color.default_title_color_more_browsed);
            }
            int cSum = context.getResources().getColor(R.color.default_summary_color);
            boolean isSumRead = ReadNewsPrefs.isNewsRead(item.getId());  
            if(isSumRead) {
                cSum = context.getResources().getColor(R.color.default_title_color_more_browsed);
            }
            holder.titleView.setTextColor(c);
            holder.summary.setTextColor(cSum);
            if(item.getTitle() != null) {
                holder.titleView.setText(StringUtils.removeWhitespace(item.getTitle()));
            }
            String summary = (item.getBstract() == null ? null : item.getBstract().trim());
            summary = StringUtils.removeWhitespace(summary);
            if (summary != null && summary.length() > 30) {
                summary = summary.substring(0, 30);
            }
            holder.summary.setText(summary);
            // A null or empty count shows a bare "0"; any other value goes through the format
            // string, so "12" is shown followed by the format's suffix.
            holder.countView.setText(TextUtils.isEmpty(item.getCommentNum()) ? "0" : String.format("%1$s评论", item.getCommentNum()));
            holder.countView.setVisibility(View.VISIBLE);
            setFlagIcon(holder, item.getFlag());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder = null;
        if (convertView == null) {
            holder = new ArticleViewHolder(this);
            convertView = createView();
            findViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        Item item = items.get(position);
        // Stored on the holder before binding, because bindImage, loadThumbnail and onImageBitmap
        // read the id and the type from the holder rather than from the item.
        holder.id = item.getId();
        holder.articleType = item.getArticletype();
        bindItem(item, holder);
        // thumbnail
        loadThumbnail(item, holder);
        return convertView;
    }

}
