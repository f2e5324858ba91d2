/*
 * Renders forum threads as rows with a rounded avatar, a subject coloured by read state, an
 * author-and-date line, a views-and-replies line and an attachment icon. Binding resets the avatar
 * to a default cover with a null tag before requesting the author's avatar from ImageLoader. A
 * reused row therefore starts from the cover instead of another thread's picture. onImageBitmap
 * paints a delivered avatar only while the row's avatar tag still equals the url the callback
 * receives.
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
import com.ralvevan.life.preference.ReadNewsPrefs;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.ThreadItem;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.utils.BitmapUtils;
import com.ralvevan.life.utils.ResourceBitmapCache;
import com.ralvevan.life.utils.StringUtils;

public class ThreadListAdapter extends ListDataAdapter<ThreadItem> implements ImageLoadListener {

    public ThreadListAdapter(Context context) {
        super();
        this.context = context;
    }

    private void bindItem(ThreadItem item, ThreadListViewHolder holder) {
        holder.avatar.setImageBitmap(BitmapUtils.roundCorners(ResourceBitmapCache.getCoverBitmap(), 2f));
        holder.avatar.setTag(null);
        holder.attachmentIcon.setVisibility(View.GONE);
        loadAvatar(item, holder);
        int c = context.getResources().getColor(R.color.default_title_color);
        // Read state is looked up by thread id in the same ReadNewsPrefs store that the article
        // list uses for item ids.
        boolean isRead = ReadNewsPrefs.isNewsRead(item.getTid()); 
        if(isRead) {
            c = context.getResources().getColor(R.color.default_title_color_more_browsed);
        }
        holder.subject.setTextColor(c);
        holder.subject.setText(item.getSubject());
        // The dateline is stripped of HTML before it is placed after the author name.
        holder.authorLine.setText(String.format("%1$s发表于%2$s", item.getAuthor(), StringUtils.stripHtml(item.getDateline())));
        // Views and replies are inserted with %s, so each prints as its value's string form.
        holder.statsLine.setText(String.format("%1$s查看    %2$s回复", item.getViews(), item.getReplies()));
        // Any positive attachment count shows the icon; zero or a negative count keeps it hidden
        // after the reset above.
        if(item.getAttachment() > 0) {
            holder.attachmentIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The holder is the request tag and the avatar view remembers the cache path the loader gave
     * for the requested url, so the callback only paints a row that still shows that item.
     */
    private void loadAvatar(ThreadItem item, ThreadListViewHolder holder) {
        if (!TextUtils.isEmpty(item.getAuthorid())) {
            TaggedHttpRequest request = new TaggedHttpRequest();
            request.setGzip(false);
            request.setTag(holder);
            String url = String.format("http://forum.example/uc_server/avatar.php?uid=%1$s&size=middle",
                    item.getAuthorid());
            request.setUrl(url);
            BitmapHolder bitmapHolder = ImageLoader.getSmallImage(request, this);
            holder.avatar.setTag(request.getCookie());
            // A bitmap that is already loaded is rounded with the same 2f radius as the cover and
            // the callback results.
            if (bitmapHolder.isLoaded() && bitmapHolder.getBitmap() != null) {
                holder.avatar.setImageBitmap(BitmapUtils.roundCorners(bitmapHolder.getBitmap(), 2f));
            }
        }
    }

    @Override
    public void onImageLoaded(ImageType type, Object tag, int status) {
    }

    /**
     * A null bitmap, a null holder or a url that differs from the avatar tag leaves the row
     * unchanged; other image types are ignored.
     */
    @Override
    public void onImageBitmap(ImageType type, Object tag, Bitmap bitmap, String url) {
        switch (type) {
        case SMALL_IMAGE:
            ThreadListViewHolder holder = (ThreadListViewHolder) tag;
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
        ThreadListViewHolder holder = null;
        // New rows inflate the layout without a parent and store their holder in the view tag;
        // recycled rows take the holder back from that tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.activity_thread_item_view, null);
            holder = new ThreadListViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.author_avatar);
            holder.subject = (TextView) convertView.findViewById(R.id.subject);
            holder.authorLine = (TextView) convertView.findViewById(R.id.threadauthor_line);
            holder.attachmentIcon = (ImageView) convertView.findViewById(R.id.attachment);
            holder.statsLine = (TextView) convertView.findViewById(R.id.stats_line);
            convertView.setTag(holder);
        } else {
            holder = (ThreadListViewHolder) convertView.getTag();
        }
        // A null item skips binding, leaving a recycled row with its earlier thread.
        ThreadItem item = getItemAt(position);
        if (item != null) {
            bindItem(item, holder);
        }
        return convertView;
    }

}
