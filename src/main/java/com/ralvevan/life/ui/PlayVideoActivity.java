/*
 * Plays one video full screen once the server has sent back a playable URL for it. onCreate reads
 * the video id from the intent, wires the VideoView listeners and sends the first request.
 * onUpdate then starts playback, or retries once with a different first argument. A request
 * failure, the end of playback or a second empty answer closes the screen. A loading view stays
 * visible until the player is prepared or reports an error, and onPause and onResume keep the
 * playback position across pauses.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.Video;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.view.ToastHelper;

/**
 * 全屏播放视频
 * 
 * @ClassName: PlayVideoActivity
 */
public class PlayVideoActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	private VideoView videoView = null;
	private MediaController mediaController = null;
	/**
	 * A value of -1 means no position is saved; onResume only seeks when the value is 0 or more,
	 * then resets it to -1.
	 */
	private int savedPosition = -1;
	private LinearLayout loadingView;
	private String videoId;
	/**
	 * Counts attempts to get a URL. An empty answer raises it from 1 to 2 and triggers one retry;
	 * a second empty answer raises it to 3, which is above 2, so the screen closes. Any success or
	 * request failure resets it to 1.
	 */
	private int retryCount = 1;

	private void initPlayer() {
		videoView = (VideoView) findViewById(R.id.videoView);
		loadingView = (LinearLayout) findViewById(R.id.videoLoadingView);
		mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnPreparedListener(this);
		showLoading();
	}

	private void requestVideo(String vid) {
		// Both the given argument and the video id from the intent go into the request; the answer
		// comes back to this activity through onUpdate or onFinish.
		ImageLoader.downloadData(RequestFactory.getInstance().getVideoUrl(vid, videoId), this);
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode errorCode, String error) {
		retryCount = 1;
		ToastHelper.getInstance().showError(error);
		closeActivity();
	}

	@Override
	public void onUpdate(HttpTag tag, Object target) {
		Video video = (Video) target;
		// Playback starts only when the answer carries a URL; a null video or a video without a
		// URL counts as a failed attempt.
		if (video != null && video.getUrl() != null) {
			retryCount = 1;
			videoView.setVideoPath(video.getUrl());
			videoView.requestFocus();
			videoView.start();
		} else {
			retryCount += 1;
			if (retryCount > 2) {
				if (video != null) {
					// A video object that came back without a URL may still carry a server
					// message, which is shown before closing.
					ToastHelper.getInstance().showSuccess(video.getMsg());
				}
				closeActivity();
			} else {
				requestVideo("2");
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		closeActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on for as long as this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_play_video);
		Intent intent = getIntent();
		if (intent != null) {
			videoId = intent.getStringExtra("com.tencent.news.play_video");
		}
		initPlayer();
		requestVideo("100001");

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		hideLoading();
		// Returning false leaves the VideoView to run its own default error handling after the
		// loading view is hidden.
		return false;
	}

	@Override
	protected void onPause() {
		if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
			// The position is saved only while the view is visible, and onResume seeks back to it
			// under the same visibility check.
			savedPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
		super.onPause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		hideLoading();
	}

	@Override
	protected void onResume() {
		if (videoView != null && videoView.getVisibility() == View.VISIBLE
				&& savedPosition >= 0) {
			videoView.seekTo(savedPosition);
			if (videoView.isPlaying()) {
				videoView.start();
			}
			savedPosition = -1;
		}
		super.onResume();
	}
}
