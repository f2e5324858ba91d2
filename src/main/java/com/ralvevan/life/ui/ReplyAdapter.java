/*
 * Supplies the rows of the feedback conversation list. Each row is a reply showing its time and
 * text. Rows are inflated once and then reused through a ReplyViewHolder kept in the view's tag.
 * User replies sit on the right with one bubble background, and developer replies on the left with
 * another. FeedbackSyncListener replaces or appends to the list and then calls
 * notifyDataSetChanged.
 */
package com.ralvevan.life.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.utils.DateUtils;
import com.ralvevan.life.utils.DeviceInfo;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation adapter
 */
class ReplyAdapter extends BaseAdapter {

    final FeedBackActivity activity;
    /**
     * The list may be null; getCount then returns 0 and getReply returns null.
     */
    private List<Reply> replies;
    private LayoutInflater inflater;

    /**
     * The list passed in is kept as it is, not copied, so later changes to it show up in the
     * adapter.
     */
    public ReplyAdapter(FeedBackActivity activity, Context context, List ret) {
        this.activity = activity;
        this.replies = ret;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 绑定
     * 
     * @param holder
     * @param item 
     */
    private void bindItem(ReplyViewHolder holder, Reply item) {

        // The user-reply background and placement are set on every bind because rows are recycled,
        // so a row last used for a developer reply has to be reset.
        holder.contentView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.feed_back_reply));

        // Width and height are copied from the row's current layout params, and the placement
        // rules are then set on the new object.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.contentView.getLayoutParams());

        params.addRule(RelativeLayout.BELOW, holder.timeView.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // dpToPx(50) leaves a 50dp gap on the side away from the bubble: the left side for user
        // replies, the right side for developer replies.
        params.leftMargin = DeviceInfo.dpToPx(50);
        params.rightMargin = 0;

        if (item instanceof DevReply) {
            holder.contentView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.feed_back_reply2));
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.rightMargin = DeviceInfo.dpToPx(50);
            params.leftMargin = 0;
        }

        holder.contentView.setLayoutParams(params);
        // The time is formatted as year-month-day with 24-hour hours and minutes.
        holder.timeView.setText(DateUtils.formatDate(item.getDatetime(), "yyyy-MM-dd HH:mm"));
        holder.contentView.setText(item.getContent());

    }

    public Reply getReply(int index) {
        // A position past the end returns null, and getView then leaves the row unbound.
        if (replies != null && replies.size() > index) {
            return replies.get(index);
        }
        return null;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public void addReplies(List<Reply> replies) {

        // The list is created on the first append, so appending works even when the adapter began
        // with a null list.
        if (this.replies == null) {
            this.replies = new ArrayList<Reply>();
        }
        this.replies.addAll(replies);

    }

    @Override
    public int getCount() {
        return replies != null ? replies.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getReply(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's position is used as its id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ReplyViewHolder holder = null;
        if (view == null) {

            // The row is inflated with no parent, so the root layout params from the XML are not
            // applied.
            view = inflater.inflate(R.layout.reply_list_item, null);
            holder = new ReplyViewHolder(activity);
            holder.timeView = (TextView) view.findViewById(R.id.new_info);
            holder.contentView = (TextView) view.findViewById(R.id.reply_list_item_desc);
            // The holder is stored in the tag so a reused view can get its TextViews back without
            // calling findViewById again.
            view.setTag(holder);
        } else {
            holder = (ReplyViewHolder) view.getTag();
        }
        Reply item = getReply(position);

        // If there is no reply at this position, the row keeps whatever it showed before.
        if (item != null) {
            bindItem(holder, item);
        }

        return view;
    }
}
