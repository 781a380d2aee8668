/*
 * An item decoration that reserves a gap above every row except the first. When a divider drawable
 * is present, it also paints that drawable just below each visible child. The dividerHeight
 * constructor only sets the gap, so drawing falls back to the default; the Context constructor
 * loads the theme's list divider and uses a 1 dp gap.
 */
package com.ixvoro.android.lqstation.widget.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private int dividerMargin;
    private Drawable divider;

    /**
     * divider stays null here, so onDraw falls back to the default.
     */
    public DividerItemDecoration(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public DividerItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{
                android.R.attr.listDivider
        });
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        // 1 dp converted to pixels, for example 2 px at density 2.
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider != null) {
            int left;
            int right;
            // A positive dividerMargin insets both ends by that amount; otherwise the parent's
            // horizontal padding is used.
            left = this.dividerMargin > 0 ? this.dividerMargin : parent.getPaddingLeft();
            right = this.dividerMargin > 0 ? parent.getWidth() - this.dividerMargin : parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The drawable is placed below the child's bottom margin at its own intrinsic
                // height, which can differ from the dividerHeight gap.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + this.divider.getIntrinsicHeight();

                this.divider.setBounds(left, top, right, bottom);

                this.divider.draw(c);
            }
        } else {
            super.onDraw(c, parent, state);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.dividerHeight != 0) {
            // The first adapter position gets no top offset, so gaps appear only between rows.
            if (parent.getChildPosition(view) != 0) {
                outRect.top = dividerHeight;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }


}
