/*
 * Lists replies with their content, nickname and a relative posting time. The constructor builds
 * the inflater once for every row and takes the given reply list as the adapter's items.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.Reply;
import com.ralvevan.life.utils.DateUtils;
import com.ralvevan.life.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class ReplyListAdapter extends ListDataAdapter<Reply> {

    private LayoutInflater inflater;

    public ReplyListAdapter(Context context, List<Reply> replyList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = replyList;
    }

    /**
     * The creation time is parsed with the pattern "yyyy-MM-dd HH:mm". If parsing yields null, the
     * current time stands in, so the label shows the relative time of now.
     */
    private void bindReply(ReplyViewHolder holder, Reply reply) {
        holder.content.setText(reply.getContent());
        long now = new Date().getTime();
        Date date = DateUtils.parseDate(reply.getC_time(), "yyyy-MM-dd HH:mm");
        long t = now;
        if(date != null) {
            t = date.getTime();
        }
        holder.time.setText(String.format("发表于%s", StringUtils.formatRelativeTime(t)));
        holder.nick.setText(reply.getNick());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder = null;
        // New rows inflate the comment layout and store their holder in the view tag; recycled
        // rows take the holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment_item, null);
            holder = new ReplyViewHolder(this);
            holder.content = (TextView) convertView.findViewById(R.id.comment);
            holder.time= (TextView) convertView.findViewById(R.id.comment_time);
            holder.nick = (TextView) convertView.findViewById(R.id.nick);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        // A null reply skips binding, leaving a recycled row showing its previous reply.
        Reply reply = getItemAt(position);
        if (null != reply){
            bindReply(holder, reply);
        }
        return convertView;
    }
}
