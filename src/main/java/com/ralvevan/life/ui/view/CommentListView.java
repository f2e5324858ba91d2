/*
 * Shows an article's comments in a pull-to-refresh list that can page further, and receives the
 * HTTP results for those requests itself. A reload clears the adapter, asks for hot comments at
 * once and for regular comments 200 ms later, or asks for one page of the reply list when reply
 * mode is on. Load-more pages onward from the same state. Each result is handed to uiHandler as a
 * message: 3 for hot comments, 1 for a first page and 2 for a further page. onCommentsLoaded
 * merges arriving groups into the adapter, and setArticle must run before any reload, load-more or
 * like because those read the article.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.Comment;
import com.ralvevan.life.model.pojo.CommentList;
import com.ralvevan.life.model.pojo.DataReply;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.request.BaoliaoApi;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.CommentListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CommentListView extends RelativeLayout implements HttpTaskListener {

	PullToRefreshFrameLayout refreshLayout;
	PullRefreshListView commentListView;
	CommentMenu commentMenu;
	private TextView emptyView;
	ViewGroup listContainer;

	CommentListAdapter commentAdapter;
	Context context;
	Item article;

	String articleId;
	/**
	 * Passed to the regular comment request as the paging position; reload resets it to null so
	 * the request starts from the beginning.
	 */
	String commentCursor;

	int commentPageSize;
	/**
	 * One-based page number for the reply list; loadMoreComments raises it before sending and
	 * onFinish lowers it again when a reply-list page fails.
	 */
	int pageIndex = 1;

	private boolean replyMode;

	long refreshTime;
	long loadMoreTime;

	private boolean loading;

	/**
	 * Created with the field, so the messages sent from onUpdate and the delayed request posted in
	 * reload run on the thread that built this view.
	 */
	Handler uiHandler = new CommentListHandler(this);

	long lastRefreshTime;
	long lastLoadMoreTime;
	long refreshDoneTime;
	long loadMoreDoneTime;

	public CommentListView(Context context) {
		super(context);
		this.context = context;
		// initView fills the fields that bindListeners reads, so the two calls keep this order.
		initView();
		bindListeners();
	}

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		bindListeners();
	}

	private String randomEmptyTip() {
		// nextInt(8) yields 0 to 7; 7 has no case of its own and falls to the default text.
		int sequence = new Random().nextInt(8);
		String message;
		switch (sequence) {
		case 0:
			message = "本新闻已调成静音模式";
			break;
		case 1:
			message = "囧,这事儿不让说三道四了";
			break;
		case 2:
			message = "2012,有些评论也得上船了";
			break;
		case 3:
			message = "此评论今天限号禁止出行";
			break;
		case 4:
			message = "不言不语都是好风景";
			break;
		case 5:
			message = "无声胜有声";
			break;
		case 6:
			message = "此楼遭遇拆迁";
			break;
		default:
			message = "评论已关闭";
			break;
		}
		return message;
	}

	/**
	 * 合并评论: 热门评论组保持在前, 新的评论组插入到第一个非热门评论组之前,
	 * 并在新评论组的最后一条上显示标题.
	 * 
	 * @param comments
	 * @param models
	 * @return
	 */
	private List<Comment[]> mergeComments(List<Comment[]> comments,
			Comment[] models) {
		// do nothing
		if (models == null || models.length == 0) {
			// With nothing to add, the input list comes back untouched, even when it is null.
			return comments;
		}
		if (comments == null || comments.size() == 0) {
			// The first arriving group needs no title handling, so it becomes the whole list as
			// is.
			comments = new ArrayList<Comment[]>();
			comments.add(models);
			return comments;
		}
		// Example: groups [H1, H2, N1] with hot H1 and H2 and incoming M give [H1, H2, M, N1];
		// null or empty groups are dropped from the result.
		List<Comment[]> mergedComments = new ArrayList<Comment[]>();
		// label if the models is merged or not.
		boolean merged = false;
		for (Comment[] commentsIndex : comments) {
			if (commentsIndex == null || commentsIndex.length <= 0) {
				continue;
			}
			if (commentsIndex[0].isHot()) {
				mergedComments.add(commentsIndex);
				continue;
			}
			if (merged == false) {
				// Only the last comment of the inserted group carries the title flag, and the
				// group that used to be first loses it. If every existing group is hot, the
				// incoming group is added after them.
				models[models.length - 1].setShowTitle(true);
				mergedComments.add(models);
				commentsIndex[commentsIndex.length - 1].setShowTitle(false);
				mergedComments.add(commentsIndex);
				merged = true;
			} else {
				mergedComments.add(commentsIndex);
			}
		}
		if (!merged) {
			models[models.length - 1].setShowTitle(true);
			mergedComments.add(models);
		}
		return mergedComments;
	}

	void likeComment(ViewGroup item, int position) {

		if (item == null || position <= -1) {
			return;
		}

		// Each adapter row holds a group of comments, and the like applies to the group's last
		// comment.
		Comment[] comments = commentAdapter.getItemAt(position);
		if (comments == null || comments.length == 0) {
			return;
		}

		Comment comment = comments[comments.length - 1];
		// A comment already liked is left alone, so repeated taps send no second request.
		if (comment.isHadUp()) {
			return;
		}

		ImageView upAnim = (ImageView) item
				.findViewById(R.id.iv_comment_like_animation);
		TextView upCountText = (TextView) item
				.findViewById(R.id.comment_agree);
		TextView upButtonView = (TextView) item
				.findViewById(R.id.comment_agree);
		upAnim.setVisibility(View.VISIBLE);
		Animation up_study = AnimationUtils.loadAnimation(context,
				R.anim.comment_like_animation);
		// 设置保持动画最后的状态
		up_study.setFillAfter(true);

		// 设置动画
		upAnim.startAnimation(up_study);
		// 点赞数+1
		int count = 0;
		try {
			// Example: an agree count of "12" shows 13; if the text does not parse, the label
			// stays as it was and count keeps 0, which is then stored below.
			count = Integer.parseInt(comment.getAgreeCount()) + 1;
			upCountText.setText(String.format("%1$d", count));
		} catch (Exception e) {
			e.printStackTrace();
		}
		upButtonView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.common_iccon_like_h),
				null);
		hideCommentMenu();
		// The comment is marked and counted locally before the request goes out, so the row keeps
		// the new state without waiting for the reply.
		comment.setHadUp(true);
		comment.setAgreeCount(String.valueOf(count));

		// Comments whose source is the baoliao marker are liked through the reply endpoint by
		// reply id; all others go through upComment together with the article's comment id.
		if ("comment_from_baoliao".equals(comment
				.getSource())) {
			ImageLoader.downloadData(BaoliaoApi.getInstance().agreeReply(
					comment.getReplyId()), this);
		} else {
			ImageLoader.downloadData(RequestFactory.getInstance().upComment(
					comment.getReplyId(), article.getCommentid()), this);
		}
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this view as root attaches the layout's children directly to it, so the
		// findViewById calls below find them.
		inflater.inflate(R.layout.view_article_comments, this);
		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.news_detial_listview_container);
		commentListView = refreshLayout.getListView();
		commentMenu = (CommentMenu) findViewById(R.id.comment_popup_menu);
		emptyView = (TextView) findViewById(R.id.tv_comment_empty_tip);
		commentAdapter = new CommentListAdapter(context, commentListView);
		commentListView.setSelector(android.R.color.transparent);
	}

	private void bindListeners() {
		this.commentListView
				.setRefreshListener(new CommentListRefreshListener(this));
		this.commentListView
				.setLoadMoreListener(new CommentListLoadListener(this));
		this.commentListView
				.setItemClickListener(new CommentLongPressListener(this));
		this.commentMenu
				.setReplyListener(new WriteCommentClickListener(this));
		this.commentMenu.setUpListener(new CommentMenuClickListener(this));
		this.commentAdapter
				.setItemLongClickCallback(new CommentListItemMenuListener(this));
		this.commentMenu.setReportListener(new CommentCopyClickListener(this));
		this.refreshLayout
				.setErrorClickListener(new CommentInputClickListener(this));
	}

	final void hideCommentMenu() {
		if (commentMenu.isShown()) {
			commentMenu.setVisibility(View.GONE);
		}
	}

	final void refreshComments() {
		reload();
		refreshLayout.setCurrentState(3);
	}

	final void loadMoreComments() {
		loadMoreTime = System.currentTimeMillis();
		// The page number rises before the request; for a reply-list failure onFinish brings it
		// back, so if page 2 fails the index returns to 1 and the next load-more asks for 2 again.
		pageIndex++;
		if (replyMode) {
			ImageLoader.downloadData(
					new BaoliaoApi().getReplyList(pageIndex, article.getId()),
					this);
		} else {
			ImageLoader.downloadData(RequestFactory.getInstance().getComments(
					article.getCommentid(), 20, commentCursor),
					this);
		}
	}

	final void showCommentList() {
		emptyView.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
		// The list is made visible first and is then hidden again if updateEmptyState finds
		// nothing to show.
		updateEmptyState();
	}

	/**
	 * update empty state
	 */
	final void updateEmptyState() {
		// A comment count of "0" wins over the adapter check; with any other count and an empty
		// adapter a random tip is shown, and otherwise the current visibility is kept.
		if ("0".equals(article.getCommentNum())) {
			emptyView.setText("沙发，很寂寞...");
			emptyView.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		} else if (commentAdapter.getCount() == 0) {
			emptyView.setText(randomEmptyTip());
			emptyView.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reload all comments.
	 */
	public void reload() {
		this.refreshTime = System.currentTimeMillis();
		setLoading(true);
		commentListView.setSelection(0);
		commentListView.startRefresh();
		// A reload starts again from the first page: the page index, the cursor and the shown rows.
		pageIndex = 1;
		commentCursor = null;
		commentAdapter.clear();

		if (replyMode) {
			ImageLoader.downloadData(
					new BaoliaoApi().getReplyList(pageIndex, article.getId()),
					this);
		} else {


			ImageLoader.downloadData(RequestFactory.getInstance()
					.getHotComments(article.getCommentid()), this);

			// The regular comments follow 200 ms after the hot ones; the runnable reads
			// commentCursor when it runs, not when it is posted.
			uiHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					ImageLoader.downloadData(RequestFactory.getInstance()
							.getComments(article.getCommentid(),
									20, commentCursor),
							CommentListView.this);
				}
			}, 200);
		}
	}

	@Override
	public void onCancelled(HttpTag tag) {
		// The loading flag is cleared when a request is cancelled, as when it ends.
		setLoading(false);
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode resultCode, String ex) {
		setLoading(false);
		// After a failed first load the layout state depends on whether rows are already shown: 0
		// with rows, 2 without.
		if (tag.equals(HttpTag.QQNEWS_COMMENT)) {
			commentListView.stopRefresh(true);
			if (commentAdapter.getCount() > 0) {
				refreshLayout
						.setCurrentState(0);
			} else {
				refreshLayout
						.setCurrentState(2);
			}
		} else if (tag.equals(HttpTag.QQNEWS_COMMENT_GET_MORE)) {
			commentListView.finishLoading(true, true, true);
		}
		if (tag == HttpTag.BAOLIAO_REPLY_LIST && pageIndex > 1) {
			pageIndex--;
		}
		// The error text is shown for every failing tag, not only for the comment requests.
		ToastHelper.getInstance().showError(ex);
	}

	@Override
	public void onUpdate(HttpTag tag, Object data) {
		// The flag is cleared for every tag, including ones this method does not otherwise handle.
		setLoading(false);
		if (tag.equals(HttpTag.QQNEWS_COMMENT)
				|| tag.equals(HttpTag.QQNEWS_HOT_COMMENT)) {
			Message message = new Message();
			// Hot comments are sent as 3 and a first page of regular comments as 1, so the handler
			// can tell them apart.
			message.what = tag.equals(HttpTag.QQNEWS_HOT_COMMENT) ? 3 : 1;
			message.obj = data;
			uiHandler.sendMessage(message);

		} else if (tag.equals(HttpTag.QQNEWS_COMMENT_GET_MORE)) {
			Message message = new Message();
			message.what = 2;
			message.obj = data;
			uiHandler.sendMessage(message);
		} else if (tag == HttpTag.BAOLIAO_REPLY_LIST) {
			DataReply reply = (DataReply) data;
			// A reply is used only when its ret is "0" and it converts to a list; otherwise
			// nothing reaches the handler.
			if (reply != null && "0".equals(reply.getRet())) {
				CommentList commentList = reply.changeToCommentList();
				if (commentList != null) {
					Message message = new Message();
					// The message code follows the page number: page 1 is sent as 1, later pages
					// as 2.
					message.what = pageIndex > 1 ? 2 : 1;
					message.obj = commentList;
					uiHandler.sendMessage(message);
				}
			}
		}
	}

	public void setArticle(String articleId, Item article) {
		this.articleId = articleId;
		this.article = article;
		try {
			// When the comment number is not an integer the adapter's total is left unset, and the
			// adapter is still attached below.
			commentAdapter.setTotalCount(Integer.parseInt(this.article
					.getCommentNum()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		commentListView.setAdapter(commentAdapter);
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void onCommentsLoaded(Comment[] models) {
		// Each response's group is merged into what the adapter already holds, so hot groups stay
		// at the top across calls.
		List<Comment[]> targetComments = mergeComments(
				commentAdapter.getItems(), models);
		commentAdapter.setItems(targetComments);
		commentAdapter.notifyDataSetChanged();
		refreshLayout.setCurrentState(0);
		showCommentList();
	}

}
