/*
 * Screen for writing one comment. An intent extra chooses the mode: 0 for a news comment, 1 for a
 * baoliao reply, 2 for a forum reply. onCreate reads the item, or the SendReply, and any existing
 * comments. The send button checks login and network, then submit sends the request for the mode
 * and, if the share box is ticked, a share request as well. Replies come back through onUpdate,
 * onFinish or onCancelled, and the isSending flag blocks repeat sends until one arrives. On
 * success, broadcastResult sends a refresh broadcast with data built for the mode, closes the
 * screen and shows a toast.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.UserState;
import com.ralvevan.life.model.pojo.Comment;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.PostItem;
import com.ralvevan.life.model.pojo.Reply;
import com.ralvevan.life.model.pojo.Result;
import com.ralvevan.life.model.pojo.SendReply;
import com.ralvevan.life.model.pojo.ThreadResponse;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.request.BaoliaoApi;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.Application;
import com.ralvevan.life.system.NetStatusReceiver;
import com.ralvevan.life.system.listener.ModelListener;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.utils.DateUtils;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.ui.view.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Write comment
 */
public class WriteCommentActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener, ModelListener{

    /** Content */
    private String content;

    /** Comments passed in, the new comment is appended to them */
    private Comment[] comments;

    /** News item */
    private Item item;

    /** Reply forum item */
    private SendReply sendReply;

    /** Back button */
    private ImageButton backButton;

    /** Publish button */
    ImageButton sendButton;

    /** Share check box */
    private CheckBox shareCheckBox;
    /**
     * The text the user types; its contents are copied into content when submit runs.
     */
    private EditText commentInput;

    private String replyUser;

    private String replyTarget;

    /**
     * Sent with parentId in the share request; neither value changes anywhere in this class.
     */
    private String replyType="0";

    private String parentId = "";
    /**
     * This tip is shown only in forum mode.
     */
    private TextView tipView;

    /** Is sending */
    private boolean isSending = false;

    /**
     * 0 (default): news comment, 1: baoliao reply, 2: forum reply
     */
    private int mode;

    /**
     * Build reply
     * @return
     */
    private Reply buildReply() {
        // Builds the reply shown locally in mode 1: newlines in the content become spaces, the
        // agree count is zero, the time is now, the nickname is fixed, and a random UUID serves as
        // its id.
        Reply reply = new Reply();
        // For example, "a\nb" becomes "a b".
        String replyContent = content.replaceAll("\n", " ");
        replyContent.replaceAll("  ", "");
        reply.setContent(replyContent);

        reply.setAgree_count("0");

        reply.setC_time(DateUtils.formatNow("yyyy-MM-dd HH:mm"));

        reply.setNick("\u6211");

        reply.setReply_id(UUID.randomUUID().toString());

        return reply;

    }

    /**
     * Builds "info||title url", using an empty string for any missing part; for example, "Nice",
     * "T" and "u" give "Nice||T u". It reads item, which is only set outside mode 2; the share box
     * is hidden in mode 2.
     */
    private String buildShareContent(String info) {
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(info) ? "" : info);
        sb.append("||");
        sb.append(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        sb.append(" ");
        sb.append(TextUtils.isEmpty(item.getUrl()) ? "" : item.getUrl());
        return sb.toString();
    }

    private void shareComment(String info) {

        String shareContent = buildShareContent(info);

        // The share goes out as a separate request, in addition to the main send.
        ImageLoader.downloadData(RequestFactory.getInstance().publishQQNewsPhone(replyType, parentId, shareContent,
                replyUser, replyTarget), this);
    }

    private void bindViews(){
        backButton = (ImageButton) findViewById(R.id.back_button);
        sendButton = (ImageButton) findViewById(R.id.send_button);
        commentInput = (EditText) findViewById(R.id.comment_input);
        shareCheckBox = (CheckBox) findViewById(R.id.check_box_share);
        tipView = (TextView)findViewById(R.id.txt_at_info);
        // The tip starts hidden, and onCreate shows it only in mode 2.
        tipView.setVisibility(View.GONE);
    }

    /**
     * Send Baoliao news comment
     */
    private void sendNewsComment(String content2) {
        String id = item.getId();
        // A baoliao reply is keyed by the news item's id.
        ImageLoader.downloadData(BaoliaoApi.getInstance().addReply(id, content2), this);
    }

    /**
     * Binding listener
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
    }

    /**
     * Send forum comment
     */
    private void sendReplyMessage(String content2) {
        // If the SendReply extra was missing, no request is sent.
        if (sendReply != null) {
            sendReply.setMessage(content2);
            ImageLoader.downloadData(ForumApi.getInstance().sendReply(sendReply), this);
        }
    }

    /**
     * Jump to login page
     */
    private void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("com.tencent.news.login_from", 2);
        // Opens the login screen for a result with request code 101, passing 2 as the login
        // source.
        startActivityForResult(intent, 101);
    }

    /**
     * broadcast result
     */
    private void broadcastResult() {
        Intent intent = new Intent();
        switch (mode) {
            case 0: {
                // 评论数加1
                int count = 1;
                // The new count is the item's comment count plus one: "12" gives 13. If the count
                // is null or not a number, parsing fails and the count stays 1.
                try {
                    count = Integer.parseInt(item.getCommentNum()) + 1;
                } catch (Exception e) {
                }

                intent.setAction("refresh.comment.number.action");
                intent.putExtra("refresh_comment_number", count);
                intent.putExtra("refresh_comment_view_type", 0);
                // Mode 0 broadcasts the existing comments plus the new one added at the end.
                intent.putExtra("refresh_comment_data", appendComment(comments));
                break;
            }
            case 1: {
                // 评论数加1
                int count = 1;
                try {
                    count = Integer.parseInt(item.getCommentNum()) + 1;
                } catch (Exception e) {
                }

                intent.setAction("refresh.comment.number.action");
                intent.putExtra("refresh_comment_number", count);
                intent.putExtra("refresh_comment_view_type", 1);
                // Mode 1 broadcasts a single locally built Reply instead of an array.
                intent.putExtra("refresh_comment_data", buildReply());
                break;
            }

            case 2: {// 论坛回复
                // 构造postItem 进行广播

                PostItem post = new PostItem();
                // Forum posts get the same newline handling; the author and time are fixed
                // strings.
                String replyContent = content.replaceAll("\n", " ");
                replyContent.replaceAll("  ", "");
                post.setMessage(replyContent);
                post.setAuthor("\u6211");
                post.setDateline("\u521a\u521a");

                // The mode 2 broadcast carries no comment count.
                intent.setAction("refresh.comment.number.action");
                intent.putExtra("refresh_comment_view_type", 2);
                intent.putExtra("refresh_comment_data", post);
                break;

            }
            default:
                break;
        }

        // The broadcast is sent before the screen closes, and the success toast is shown after.
        sendBroadcast(intent);

        closeActivity();

        ToastHelper.getInstance().showInfo("\u53d1\u8868\u6210\u529f!");
    }

    /**
     * Send comment
     */
    public void submit() {

        // The text is kept in content because broadcastResult and appendComment read it later,
        // after the reply arrives.
        content = commentInput.getText().toString();
        // Empty input only shows a warning; nothing is sent and isSending stays false.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.getInstance().showWarning("\u8bf4\u4e24\u53e5\u5427\uff01");
        } else {

            // This is set before the request starts, so later taps on send are ignored until a
            // callback clears it.
            isSending = true;
            switch (mode) {
                case 1: {
                    sendNewsComment(content);
                    break;
                }
                case 2: {
                    sendReplyMessage(content);
                    break;
                }
                default: {
                    // In mode 0, if comments were passed in, the reply targets the last one's
                    // reply id; for example, a last id of "r9" sends replyComment("r9", …). With
                    // no comments, or an empty id, a new comment is published under the item's
                    // comment id.
                    String commentId = null;
                    // reply to the last comment if there is one
                    if (comments != null && comments.length > 0) {
                        commentId = comments[comments.length - 1].getReplyId();
                    }
                    ImageLoader.downloadData(
                            TextUtils.isEmpty(commentId) ? RequestFactory.getInstance().publishComment(
                                    item.getCommentid(), content) : RequestFactory.getInstance().replyComment(commentId,
                                    item.getCommentid(), content), this);
                    break;
                }
            }

            // CheckBox is checked then share
            if (shareCheckBox.isChecked()) {
                // Sharing does not depend on the result of the main send.
                shareComment(content);
            }
        }
    }

    @Override
    public void onCancelled(HttpTag tag) {
        // A cancelled request allows sending again and shows a retry error.
        isSending = false;
        ToastHelper.getInstance().showError("发送失败,请重试");
    }

    @Override
    public void onFinish(HttpTag tag, HttpCode code, String errorMsg) {
        // A finished callback also allows sending again and shows the same error.
        isSending = false;
        ToastHelper.getInstance().showError("发送失败,请重试");
    }

    @Override
    public void onUpdate(HttpTag tag, Object data) {

        // isSending is cleared for every tag, including any response that matches none of the
        // branches below.
        isSending = false;
        // News comments reply with JSON. optInt returns 0 when errCode is missing, so that counts
        // as success. An errCode of 8 means the login has expired and opens the login screen. Any
        // other code, or JSON that fails to parse, ends in the failure toast below.
        if (tag.equals(HttpTag.PUBLISH_QQNEWS_COMMENT) || tag.equals(HttpTag.REPLY_QQNEWS_COMMENTS)) {// 评论
                                                                                                      // 或者回复评论
            String json = (String) data;

            try {
                int errCode = new JSONObject(json).optInt("errCode");
                if (errCode == 0) {
                    broadcastResult();
                    return;
                } else if (errCode == 8) {
                    ToastHelper.getInstance().showError("登录过期，请重新登录");
                    // 重新登录
                    goToLogin();
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            ToastHelper.getInstance().showError("发送失败");

        } else if (tag == HttpTag.BAOLIAO_ADD_REPLY) {// 爆料新闻评论

            // Baoliao replies return a Result: ret "0" is success, "-1" means the login has
            // expired, and anything else or a null Result is a failure.
            Result result = (Result) data;

            if (result != null) {
                if ("0".equals(result.getRet())) {
                    broadcastResult();
                } else if ("-1".equals(result.getRet())) {
                    ToastHelper.getInstance().showError("登录过期，请重新登录");
                    // 重新登录
                    goToLogin();
                } else {
                    ToastHelper.getInstance().showError("发送失败");
                }
            } else {
                ToastHelper.getInstance().showError("发送失败");
            }
        } else if (tag == HttpTag.FORUM_SEND_REPLY) {// 论坛回复发送
            // Forum replies succeed only when the message value is "post_reply_succeed"; otherwise
            // the server's message string is shown in a long toast.
            ThreadResponse thread = (ThreadResponse) data;

            if (thread != null && thread.getMessage() != null) {
                if ("post_reply_succeed".equals(thread.getMessage().getMessageval())) {
                    broadcastResult();
                }else {
                    Toast.makeText(this, thread.getMessage().getMessagestr(), Toast.LENGTH_LONG).show();
                }
            } else {
                ToastHelper.getInstance().showError("发送失败");
            }
        }

    }

	@Override
	public void onModelChanged(UserState state) {
	}

    /**
     * Appends the user's own new comment to the given comments
     * @param retStr
     */
    public Comment[] appendComment(Comment[] retStr){
    	// Builds the user's new comment and returns a new array holding the given comments
    	// followed by it; for example, 3 comments in gives 4 out, with the new one at index 3. Its
    	// reply id is the last given comment's reply id, or "cantbeup" when there are none. Its
    	// pubTime is the current time in epoch milliseconds, as a string.
    	Comment comment = new Comment();
    	comment.setReplyId("cantbeup");
		if(retStr!=null && retStr.length>0){
			comment.setReplyId(retStr[retStr.length-1].getReplyId());
		}
		comment.setHadUp(false);
		comment.setSex(UserInfoDao.getInstance().getUserInfo().getSex());// boy or girl
		comment.setHeadUrl(UserInfoDao.getInstance().getUserInfo().getHeadurl());
		comment.setProvinceCity("腾讯网友");
		
		// The default nickname is used unless the user's card info has a non-empty username.
		String nickName = DeviceInfo.getDefaultName()+"用户";
		if(UserInfoDao.getInstance().getUserInfo()!=null){
		    UserInfo info = UserInfoDao.getInstance().getUserInfo();
		    if(info!=null && info.getCardInfo()!=null && !TextUtils.isEmpty(info.getCardInfo().getUsername())){
		        nickName = info.getCardInfo().getUsername();
		    }
		}
		
		comment.setNick(nickName);
		comment.setPubTime(String.valueOf(System.currentTimeMillis()));
		comment.setAgreeCount("0");
		
		String result = content.replaceAll("\n", " ");
		result.replaceAll("  ", "");
		comment.setReplyContent(result);
		
		// The comments are copied into a new list, so the array passed in is left unchanged.
		List<Comment> list = new ArrayList<Comment>(); // 已经有的评论
		if(retStr!=null){
		    for(Comment item: retStr){
	            list.add(item);
	        }
		}

		list.add(comment);
		
		Comment[] item = list.toArray(new Comment[list.size()]);
		
    	return item;
	}
    
    
	@Override
	public void closeActivity() {
        // The keyboard is hidden using the input's window token before the activity is closed.
        Application.getInstance().hideKeyboard(commentInput.getWindowToken());
		super.closeActivity();
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button: {
                closeActivity();
                break;
            }
            case R.id.send_button: {
                
                // The checks run in order: not logged in opens login, network type 0 shows a
                // no-network toast, and otherwise submit runs only if no send is in progress.
                if( UserInfoDao.getInstance().getUserInfo()==null){
                    goToLogin();
                } else if(NetStatusReceiver.networkType==0){
                    ToastHelper.getInstance().showSuccess("无网络连接\n请启用数据网络");
                } else if(!isSending){
                    submit();
                }
                break;
            }
            default:
                break;
        }

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        bindViews();
        // If the mode extra is absent, the mode is 0, a news comment.
        mode = getIntent().getIntExtra("com.ralvevan.life.write.comment.model", 0);
        switch (mode) {
            case 2: {
                // Forum mode reads its SendReply from "refresh_comment_data", shows the tip and
                // hides the share box.
                sendReply = (SendReply) getIntent().getSerializableExtra("refresh_comment_data");
                tipView.setVisibility(View.VISIBLE);
                shareCheckBox.setVisibility(View.GONE);
                break;
            }
            default: {
                // Every other mode reads the news item and casts each passed parcelable to
                // Comment. If no comments are passed, comments stays null and mode 0 publishes a
                // new comment instead of replying.
                item = (Item) getIntent().getSerializableExtra("com.tencent.news.write");
                Parcelable[] comment2 = getIntent().getParcelableArrayExtra("refresh_comment_data");
                if (comment2 != null) {
                    comments = new Comment[comment2.length];
                    for (int i = 0; i < comment2.length; i++) {
                        comments[i] = (Comment) comment2[i];
                    }
                }
                break;
            }
        }
        // Listeners are attached only after bindViews has set the view fields.
        bindListeners();
    }
}
