/*
 * Fills a grid with one cell per app, showing its icon and its text. Icons come from ImageLoader,
 * which either returns a loaded bitmap at once or calls this adapter back later. Each cell's
 * holder stores the app's text as a key, and the same text is sent as the request tag. A callback
 * therefore finds its cells by scanning the grid's visible children and comparing keys. setAppList
 * has to run before the grid asks for a count, because getCount reads appList directly.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.model.pojo.App;
import com.ralvevan.life.model.pojo.AppList;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.task.ImageLoader;

public class AppGridAdapter extends BaseAdapter implements ImageLoadListener {

    /**
     * The list behind the grid; setAppList replaces it whole, and every count, item and view
     * request reads it.
     */
    AppList          appList;
    Context          context;
    /**
     * Kept so that image callbacks can walk the child views the grid currently has.
     */
    GridView         gridView;

    public AppGridAdapter(Context context, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
    }

    /**
     * Binds one app into a new or recycled cell. The icon request is tagged with the app's text; a
     * ready bitmap is shown at once, and otherwise the placeholder stays until onImageBitmap
     * paints the result.
     */
    private void bindApp(App app, AppViewHolder holder) {
        // Set before the request so that callbacks matching on this key reach this cell, even when
        // the cell was recycled from another app.
        holder.url = app.getTxt();
        TaggedHttpRequest request = new TaggedHttpRequest();
        request.setGzip(false);
        request.setTag(holder.url);
        String url = app.getIco4();
        request.setUrl(url);
        BitmapHolder bitmapHolder = ImageLoader.getPngImage(request, this);
        // A holder that reports loaded but carries no bitmap still falls back to the placeholder.
        if (bitmapHolder.isLoaded() && bitmapHolder.getBitmap() != null) {
            holder.icon.setImageBitmap(bitmapHolder.getBitmap());
        } else {
            holder.icon.setImageResource(R.drawable.pic_placeholder);
        }
        holder.title.setText(app.getTxt());
    }

    public void setAppList(AppList appList) {
        this.appList = appList;
    }

    @Override
    public void onImageLoaded(ImageType type, Object tag, int status) {
        // Only small-image notifications are acted on: every visible cell whose key equals the tag
        // is reset to the placeholder, and other types are ignored.
        switch (type) {
        case SMALL_IMAGE:
            String url = (String) tag;
            // Only the children the grid has now are checked, so scrolled-away cells are not
            // touched; getView rebinds them when they come back.
            int count = gridView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = gridView.getChildAt(i);
                AppViewHolder holder = (AppViewHolder) view.getTag();
                if (holder != null && url.equals(holder.url)) {
                    holder.icon.setImageResource(R.drawable.pic_placeholder);
                }
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onImageBitmap(ImageType type, Object tag, Bitmap bitmap, String url) {
        // For PNG results the tag picks the cells, and the url argument is overwritten with it.
        // The loop does not stop at the first match, so several cells with the same text all get
        // the bitmap.
        switch (type) {
        case PNG_IMAGE:
            url = (String) tag;
            int count = gridView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = gridView.getChildAt(i);
                AppViewHolder holder = (AppViewHolder) view.getTag();
                if (holder != null && url.equals(holder.url)) {
                    holder.icon.setImageBitmap(bitmap);
                }
            }
            break;
        default:
            break;
        }

    }

    @Override
    public int getCount() {
        // A null inner list counts as empty, giving zero cells.
        return appList.getAppList() == null ? 0 : appList.getAppList().size();
    }

    @Override
    public Object getItem(int location) {
        return appList.getAppList() == null ? null : appList.getAppList().get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an item's id shifts when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder = null;
        // A null convertView means there is no recycled cell, so a layout is inflated and its
        // holder stored in the view's tag; otherwise the holder stored by an earlier call is
        // reused.
        if (convertView == null) {
            holder = new AppViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.app_item_view, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.title = (TextView) convertView.findViewById(R.id.app_title);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        // A null app is skipped, leaving the recycled cell with what it showed before.
        App app = (appList.getAppList() == null ? null : appList.getAppList().get(position));
        if (app != null) {
            bindApp(app, holder);
        }
        return convertView;
    }

}
