/*
 * Draws a horizontal divider under every RecyclerView item. getItemOffsets reserves mDividerHeight
 * pixels below each child, and onDrawOver paints the divider drawable into that strip after the
 * children are drawn, spanning the parent's width inside its padding.
 */
package com.sydelix.mobile.module.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydelix.mobile.module.R;

/**
 * RecyclerView切割出分割线
 */
public class CutLineItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * Falls back to the line_divider resource whenever no drawable is supplied.
     */
    private Drawable mDivider;
    private int mDividerHeight;

    public CutLineItemDecoration(Context context) {
        this.mDivider =  ContextCompat.getDrawable(context, R.drawable.line_divider);
        // Defaults to a 1-pixel divider.
        this.mDividerHeight = 1;
    }

    public CutLineItemDecoration(Context context, int dividerHeight) {
        this.mDivider =  ContextCompat.getDrawable(context, R.drawable.line_divider);
        this.mDividerHeight = dividerHeight;
    }

    public CutLineItemDecoration(Context context, Drawable mDivider, int mDividerHeight) {
        if(mDivider == null){
            this.mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        }else {
            this.mDivider = mDivider;
        }
        this.mDividerHeight = mDividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only a bottom offset is set, so the last item also gets a divider strip.
        outRect.set(0, 0, 0, this.mDividerHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip starts below the child's bottom margin. A child bottom of 200, a margin of
            // 8 and a height of 1 draw from 208 to 209.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
