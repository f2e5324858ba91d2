/*
 * The header of a pull-to-refresh list, with a rotating arrow, a progress bar, a status line and a
 * last-update line. The owning list switches it between states by calling showPullingState,
 * showReleaseState, showLoading and showRefreshed as the gesture progresses. saveUpdateTime writes
 * a formatted time text to SharedPreferences under updateTimeKey, and showRefreshed reads it back
 * through loadLastUpdateTime. Without a key nothing is saved and the last-update line is hidden.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新头部控件
 */
public class PullHeadView extends LinearLayout {
    // UI组件
    private Context context;
    /**
     * The up animation turns the arrow 0 to -180 degrees when release will refresh, and the down
     * animation turns it back; both keep their end angle.
     */
    private RotateAnimation rotateUpAnim, rotateDownAnim;
    private ProgressBar progressBar;
    private ImageView arrowIcon;
    private TextView statusText, lastUpdateText;
    private final String logTag = "PullHeadView";
    /**
     * Status texts are resolved once in initViews and reused by the show methods.
     */
    private String updateTimeKey, pullDownText, releaseText, loadingText;

    public PullHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PullHeadView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 读取上次更新时间的文本内容
     *
     * @return
     */
    private String loadLastUpdateTime() {
        // A null key returns null, which makes showRefreshed hide the label; a key with nothing
        // stored shows the current time in the same text format.
        if (updateTimeKey == null) {
            return null;
        }

        // One preferences file holds the times for every list, each under its own key.
        SharedPreferences sp = context.getSharedPreferences("pull_list_update_time", Context.MODE_PRIVATE);
        String update = sp.getString(this.updateTimeKey, "");
        if ((update == null) || (update.equals(""))) {
            SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            update = context.getString(R.string.refresh_tip_template, dateFmt.format(new Date()));
        }
        return update;
    }


    /**
     * 初始化控件
     *
     * @param context 传入的Context
     */
    private void initViews(Context context) {
        this.context = context;
        // 1,加载布局，初始化控件
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_head, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress_circle);
        arrowIcon = (ImageView) findViewById(R.id.arrow_view);
        statusText = (TextView) findViewById(R.id.statusText);
        lastUpdateText = (TextView) findViewById(R.id.lastUpdateDate);


        // 2,根据context,初始化文字
        pullDownText = this.context.getString(R.string.listview_header_hint_normal);
        releaseText = this.context.getString(R.string.listview_header_hint_release);
        loadingText = this.context.getString(R.string.listview_header_hint_loading);

        // 3,初始化动画
        rotateUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setInterpolator(new LinearInterpolator());
        rotateUpAnim.setDuration(200);
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setInterpolator(new LinearInterpolator());
        rotateDownAnim.setDuration(200);
        rotateDownAnim.setFillAfter(true);
    }

    /**
     * 保存更新下拉刷新栏时间
     */
    public void saveUpdateTime() {
        // A null or empty key saves nothing.
        if ((updateTimeKey == null) || (updateTimeKey.length() <= 0)) {
            return;
        }
        Logger.info(this.logTag, "更新下拉刷新时间");
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formatText = context.getString(R.string.refresh_tip_template, dateFmt.format(new Date()));
        SharedPreferences sp = context.getSharedPreferences("pull_list_update_time", Context.MODE_PRIVATE);
        // commit writes synchronously, so the next showRefreshed reads the new text.
        sp.edit().putString(updateTimeKey, formatText).commit();
    }

    /**
     * 设置更新时间的键值
     */
    public void setUpdateTimeKey(String pid) {
        this.updateTimeKey = pid;
    }

    /**
     * Passing true plays the down rotation, turning the arrow back from -180 degrees; passing
     * false only clears any animation, so the arrow shows at rest.
     */
    public void showPullingState(boolean isPullDown) {
        arrowIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusText.setText(pullDownText);
        arrowIcon.clearAnimation();
        if (isPullDown) {
            arrowIcon.startAnimation(rotateDownAnim);
            Logger.info(this.logTag, "状态切换到<下拉刷新>,显示<反转>切换动画");
        }
    }

    public void showRefreshed() {
        arrowIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusText.setText(pullDownText);
        String updateTime = loadLastUpdateTime();
        if (updateTime != null) {
            lastUpdateText.setVisibility(View.VISIBLE);
            lastUpdateText.setText(updateTime);
        } else {
            lastUpdateText.setVisibility(View.GONE);
        }

    }

    /**
     * Clears the arrow animation before hiding it so the arrow does not reappear flipped.
     */
    public void showLoading() {
        arrowIcon.clearAnimation();
        arrowIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(loadingText);
    }

    /**
     * Flips the arrow to show that releasing now starts a refresh.
     */
    public void showReleaseState() {
        arrowIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusText.setText(releaseText);
        arrowIcon.clearAnimation();
        arrowIcon.startAnimation(rotateUpAnim);
        Logger.info(this.logTag, "状态切换到<松开刷新>,显示<正转>切换动画");
    }
}
