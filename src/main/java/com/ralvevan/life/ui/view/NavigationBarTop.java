/*
 * A top tab bar whose indicator image slides under the selected tab. initView inflates the layout,
 * measures sizes, tags each child with its index, selects the first child and positions the
 * indicator at index 0. Taps and clickTab go through onClick, which moves the selection and
 * notifies the listener; selectTab moves the selection without notifying. Tab widths come from
 * dividing the screen width evenly by the number of tabs.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvevan.life.R;
import com.ralvevan.life.utils.DeviceInfo;

public class NavigationBarTop extends RelativeLayout implements View.OnClickListener {
    private ImageView indicator;
    private LinearLayout tabContainer;
    private OnIndexChangedListener l;

    private int indicatorWidth;
    private int itemWidth;
    private int tabHeight;
    private int verticalPadding;

    private View tabSelected = null;

    public NavigationBarTop(Context context) {
        super(context);
        initView(context);
    }
    public NavigationBarTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * 初始化各种尺寸大小
     */
    private void measureSizes(){
        // Must run after tabContainer is found, because it divides the screen width by the child
        // count. For example, a 1080 px screen with 4 tabs gives itemWidth 270, and at 3 px per
        // dip the indicator is 270 - 60 = 210.
        verticalPadding = 2;
        verticalPadding = DeviceInfo.dipToPx(verticalPadding);
        itemWidth = DeviceInfo.getScreenWidth() / tabContainer.getChildCount();
        tabHeight = DeviceInfo.dipToPx(32);
        indicatorWidth = itemWidth - DeviceInfo.dipToPx(10) * 2;
    }

    /**
     * 更新选中的View
     * @param v
     */
    private void updateSelection(View v) {
        // Choosing the tab that is already selected changes nothing and plays no animation.
        if(tabSelected!=v){
            tabSelected.setSelected(false);
            v.setSelected(true);
            // The index tag is set in initView, so only children configured there can be passed
            // here.
            int idx = (Integer)v.getTag();
            moveIndicator(this ,indicator, idx);
            tabSelected = v;
        }
    }

    /**
     * 移动指示器图片
     * @param parent  父控件
     * @param v       指示器控件
     * @param index   View的索引
     */
    private void moveIndicator(RelativeLayout parent , View v, int index) {
        // Starts from a copy of the current params so other layout rules are kept, and reads the
        // old margin before it is replaced.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(v.getLayoutParams());
        int preLeftMargin = ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin;
        //params.leftMagrin指正真的新位置
        params.leftMargin = itemWidth * index +DeviceInfo.dipToPx(10);

        //topMargin和width是固定值
        params.topMargin = tabHeight - verticalPadding;
        params.width = indicatorWidth;
        //从旧位置移动到新位置的动画
        TranslateAnimation animation = new TranslateAnimation(preLeftMargin-params.leftMargin,0,0,0);
        animation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));

        //清除前面的动画
        v.clearAnimation();
        v.startAnimation(animation);
        v.setLayoutParams(params);
    }

    /**
     * Goes through onClick, so unlike selectTab it also notifies the listener.
     */
    public void clickTab(int idx) {
        View v = tabContainer.getChildAt(idx);
        onClick(v);
    }

    /**
     * 初始化布局
     * @param context
     */
    public void initView(Context context) {
        // Inflated without a parent and added to this layout after the children are configured.
        View rootView = LayoutInflater.from(context).inflate(R.layout.nav_top, null);

        indicator = (ImageView) rootView.findViewById(R.id.nav_top_Iv01);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.nav_container);

        measureSizes();//测量各项尺寸
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View v = tabContainer.getChildAt(i);
            if (i == 0) {
                v.setSelected(true);
                tabSelected = v; // 默认选中第一项
            }

            v.setOnClickListener(this);
            v.setTag(i);
        }
        this.addView(rootView);
        moveIndicator(this , indicator, 0);
    }

    public void setOnTabSelectedListener(OnIndexChangedListener l) {
        this.l = l;
    }

    /**
     * Updates the selection and indicator only; the listener is not called.
     */
    public void selectTab(int index) {
        updateSelection(tabContainer.getChildAt(index));
    }

    @Override
    public void onClick(View v) {
        updateSelection(v);
        int idx = (Integer) v.getTag();
        if (this.l != null) {
            this.l.onIndexChanged(idx);
        }
    }
}
