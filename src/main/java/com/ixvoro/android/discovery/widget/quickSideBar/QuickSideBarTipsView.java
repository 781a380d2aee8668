/*
 * Hosts one bubble view and moves it up and down. setText changes the bubble's text and sets its
 * top margin from a y coordinate, so the bubble follows the letter the side bar reports.
 */
package com.ixvoro.android.discovery.widget.quickSideBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixvoro.android.discovery.widget.quickSideBar.tipsview.QuickSideBarTipsItemView;

/**
 * 快速导航提示
 */

public class QuickSideBarTipsView extends RelativeLayout {

    private QuickSideBarTipsItemView tipsItemView;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The attributes given to this container are passed on to the bubble, so colors and text
        // size set in its XML style the bubble.
        tipsItemView = new QuickSideBarTipsItemView(context, attrs);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(tipsItemView, params);
    }
    public void setText(String text, int position, float y) {
        tipsItemView.setText(text);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipsItemView
                .getLayoutParams();
        // Lifts the bubble by the container width divided by 2.8. For example, a width of 280 and
        // a y of 300 give a top margin of 200.
        layoutParams.topMargin = (int) (y - getWidth() / 2.8);
        tipsItemView.setLayoutParams(layoutParams);
    }

}
