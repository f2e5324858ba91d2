/*
 * Builds the colored text shown for a comment: the reply itself and, when it answers another
 * comment, a separator, that comment's author name and its text, each range given its own
 * ForegroundColorSpan. One static builder is cleared and refilled on every call, so a returned
 * builder holds its text only until the next call.
 */
package com.ralvevan.life.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ralvevan.life.model.pojo.Comment;

public class CommentFormatter {
    
    private static SpannableStringBuilder spanBuffer = new SpannableStringBuilder();
    
    private static SpannableStringBuilder buildSpannedText(Context context, Comment comment, Comment original) {
        spanBuffer.clear();
        spanBuffer.clearSpans();
        
        spanBuffer.append(comment.getReplyContent());
        int end = spanBuffer.length();
        spanBuffer.setSpan(new ForegroundColorSpan(Color.parseColor("#404040")),
                0, end, 0);
        
        // Example: reply "hi" to "Ann" who wrote "ok" gives "hi || Ann : ok", with 0-2 in #404040,
        // 2-6 and 6-12 in #6E8CB2, and 12-14 in #999999.
        if (original != null) {
            spanBuffer.append(" || ");
            int start = end;
            end = spanBuffer.length();
            spanBuffer.setSpan(new ForegroundColorSpan(Color.parseColor("#6E8CB2")),
                    start, end, 0);
            
            // isOpenMb decides which name getter supplies the author shown.
            if (original.isOpenMb()) {
                spanBuffer.append(original.getMb_nick_name());
            }
            else {
                spanBuffer.append(original.getNick());
            }
            spanBuffer.append(" : ");
            
            start = end;
            end = spanBuffer.length();
            spanBuffer.setSpan(new ForegroundColorSpan(Color.parseColor("#6E8CB2")),
                    start, end, 0);
            spanBuffer.append(original.getReplyContent());

            start = end;
            end = spanBuffer.length();
            spanBuffer.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                    start, end, 0);

        }
        return spanBuffer;
    }
    
    public static void setCommentText(Context context, TextView view, Comment comment, Comment original) {
        view.setText(buildSpannedText(context, comment, original), TextView.BufferType.SPANNABLE);
        view.getPaint().setAntiAlias(true);
    }

}
