/*
 * Shows forum posts as rows with a rounded avatar, the author, a floor label, the post date and a
 * body that ForumWebView renders. Each bind first resets the avatar to a default cover and clears
 * its tag. It then requests the author's avatar from ImageLoader, with the row's holder as the
 * request tag. A ready bitmap is painted at once; otherwise onImageBitmap paints it later, but
 * only if the url it receives equals the value stored on the avatar view from request.getCookie().
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.PostItem;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.view.ForumWebView;
import com.ralvevan.life.utils.BitmapUtils;
import com.ralvevan.life.utils.ResourceBitmapCache;
import com.ralvevan.life.utils.StringUtils;

public class PostListAdapter extends ListDataAdapter<PostItem> implements ImageLoadListener {
    
    public PostListAdapter(Context context) {
        super();
        this.context = context;
    }
    
    /**
     * Numbers 1 to 4 map to fixed labels. Any other number, including 0 or a negative one, goes
     * through the "%d" pattern, so 7 becomes "7" followed by the pattern's suffix.
     */
    private String floorName(int number) {
        String floor = null;
        switch(number) {
        case 1:
            floor = "楼主";
            break;
        case 2:
            floor = "沙发";
            break;
        case 3:
            floor = "板凳";
            break;
        case 4:
            floor = "地板";
            break;
        default:
            floor = String.format("%d楼", number);
            break;
        }
        return floor;
    }

    /**
     * The avatar image and tag are reset before loadAvatar, so a recycled row whose new post has
     * no author id neither shows nor accepts the previous author's picture.
     */
    private void bindItem(PostItem item, PostViewHolder holder) {
        holder.avatar.setImageBitmap(BitmapUtils.roundCorners(ResourceBitmapCache.getCoverBitmap(), 2f));
        holder.avatar.setTag(null);
        // Hidden by default and shown again below only for the first floor, number 1.
        holder.attachmentIcon.setVisibility(View.GONE);
        loadAvatar(item, holder);
        holder.author.setText(item.getAuthor());
        holder.floorLabel.setText(floorName(item.getNumber()));
        holder.dateLine.setText(String.format("发表于%s", StringUtils.stripHtml(item.getDateline())));
        if(item.getNumber() == 1) {
            holder.attachmentIcon.setVisibility(View.VISIBLE);
        }
        holder.content.render(item);
    }

    /**
     * Skipped when the author id is empty, which leaves the default cover and the null tag that
     * bindItem set. The 2f corner radius matches the cover and the callback results.
     */
    private void loadAvatar(PostItem item, PostViewHolder holder) {
        if (!TextUtils.isEmpty(item.getAuthorid())) {
            TaggedHttpRequest request = new TaggedHttpRequest();
            request.setGzip(false);
            // The holder is the tag; the avatar view keeps the cache path the loader gave for its last url, so a late result for another post is dropped.
            request.setTag(holder);
            String url = String.format("http://forum.example/uc_server/avatar.php?uid=%1$s&size=middle",
                    item.getAuthorid());
            request.setUrl(url);
            BitmapHolder bitmapHolder = ImageLoader.getSmallImage(request, this);
            // Read from the request after getSmallImage has been handed it, and stored on the
            // avatar view for onImageBitmap to compare.
            holder.avatar.setTag(request.getCookie());
            if (bitmapHolder.isLoaded() && bitmapHolder.getBitmap() != null) {
                holder.avatar.setImageBitmap(BitmapUtils.roundCorners(bitmapHolder.getBitmap(), 2f));
            }
        }
    }

    /**
     * Status notifications are ignored; only a delivered bitmap changes a row.
     */
    @Override
    public void onImageLoaded(ImageType type, Object tag, int status) {
    }

    @Override
    public void onImageBitmap(ImageType type, Object tag, Bitmap bitmap, String url) {
        switch (type) {
        case SMALL_IMAGE:
            PostViewHolder holder = (PostViewHolder) tag;
            // A null bitmap, a null holder or a url that differs from the avatar tag leaves the
            // row as it is.
            if (bitmap != null && holder != null && url != null && url.equals(holder.avatar.getTag())) {
                holder.avatar.setImageBitmap(BitmapUtils.roundCorners(bitmap, 2f));
            }
            break;
        default:
            break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder holder = null;
        // New rows inflate the layout without a parent and store their holder in the view tag;
        // recycled rows take the holder back from that tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.thread_details_post_view, null);
            holder = new PostViewHolder(this);
            // header
            holder.avatar = (ImageView) convertView.findViewById(R.id.post_author_avatar);
            holder.attachmentIcon = (ImageView) convertView.findViewById(R.id.post_attachment);
            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.dateLine = (TextView) convertView.findViewById(R.id.date_line);
            holder.floorLabel = (TextView) convertView.findViewById(R.id.floor_label);
            // webview
            holder.content = (ForumWebView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (PostViewHolder) convertView.getTag();
        }
        // A null item skips binding, leaving a recycled row with its earlier post.
        PostItem item = getItemAt(position);
        if (item != null) {
            bindItem(item, holder);
        }
        return convertView;
    }

}
