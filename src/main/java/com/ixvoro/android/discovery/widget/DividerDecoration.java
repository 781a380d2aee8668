/*
 * Draws a theme divider after each visible child of a RecyclerView that uses a
 * LinearLayoutManager, and reserves matching space for it. getItemOffsets adds the divider's
 * intrinsic height below each item in vertical lists, or its intrinsic width to the right in
 * horizontal ones. onDraw paints the divider into that gap, clamped to the parent's padded area.
 * Both paths read the orientation on every call, so a change of orientation is followed.
 */
package com.ixvoro.android.discovery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute resolved in the constructor; index 0 of the TypedArray is this attribute.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;

    public DividerDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray must be recycled after reading; the drawable it returned stays usable.
        styledAttributes.recycle();
    }

    //获取RecyclerView的方向
    private int getOrientation(RecyclerView parent) {
        LinearLayoutManager layoutManager;
        try {
            // A layout manager of another type makes the cast fail, which is rethrown as
            // IllegalStateException with the cast error as its cause.
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        } catch (ClassCastException e) {
            throw new IllegalStateException("DividerDecoration can only be used with a LinearLayoutManager.", e);
        }
        return layoutManager.getOrientation();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL)
            drawVertical(c, parent);
        else
            drawHorizontal(c, parent);
    }

    /**
     * 绘制垂直方向
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // Each divider spans the parent's width inside its left and right padding; top and bottom
        // keep it within the vertical padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin: a bottom of 200 and a margin of
            // 8 with a 2 px divider gives t=208 and b=210. The clamps stop it drawing into the top
            // or bottom padding.
            int t = Math.max(top, child.getBottom() + layoutParams.bottomMargin);
            int b = Math.min(bottom, t + divider.getIntrinsicHeight());
            divider.setBounds(left, t, right, b);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts to the right of the child's end margin and is clamped to the padded
            // horizontal range, as in the vertical case.
            int l = Math.max(left, child.getRight() + layoutParams.rightMargin);
            // The horizontal divider width is taken from getIntrinsicWidth, matching what
            // getItemOffsets reserves.
            int r = Math.min(right, l + divider.getIntrinsicWidth());
            divider.setBounds(l, top, r, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom or right edge gets space, so nothing is added above or to the left of
        // the first item.
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL)
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        else
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }
}
