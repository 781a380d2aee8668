/*
 * Stand-in for flexbox's FlexboxLayoutManager (not served on the support library): lays a RecyclerView's
 * items out left to right in rows that wrap. The setters keep the names the caller uses (d: flex direction,
 * e: flex wrap, f: justify content); only row direction with wrapping is laid out.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection;
    private int flexWrap = 1;
    /**
     * justifyContent is stored but never read in this stub; the flexbox library spreads each row's
     * items by it.
     */
    private int justifyContent;

    public FlexboxLayoutManager(Context context) {
    }

    /** Sets the flex direction (0: row). */
    public void d(int flexDirection) {
        this.flexDirection = flexDirection;
    }

    /** Sets the flex wrap (1: wrap). */
    public void e(int flexWrap) {
        this.flexWrap = flexWrap;
    }

    /** Sets how a row's items are spread. */
    public void f(int justifyContent) {
        this.justifyContent = justifyContent;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int maxWidth = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            if (flexWrap != 0 && x > getPaddingLeft() && x + width > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
