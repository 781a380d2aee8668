/*
 * Item decoration that spreads a fixed pixel gap evenly across the columns of a grid, computing
 * each item's offsets from the column it falls in.
 */
package com.ixvoro.android.lqstation.widget.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义item间距
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 列数
     */
    private int spanCount;

    /**
     * 间隔的长度，单位是px
     */
    private int spacing;

    /**
     * 是否要计算边缘部分
     */
    private boolean includeEdge;

    public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * 根据item所在的列决定item的偏移范围
     * @param outRect      item的偏移
     * @param view         view
     * @param parent       父view
     * @param state        状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); //获取index
        // This assumes every item takes exactly one span.
        int column = position % spanCount; // 第几列
        // Example with 3 columns and spacing 30: with edges, left/right come out as 30/10, 20/20
        // and 10/30, so each inner gap sums to 30. Without edges they are 0/20, 10/10 and 20/0.
        if (includeEdge) {
            //所有子view左边的offset等于间距spacing减去该view处于第几个就乘以spacing除以总共的列数
            outRect.left = spacing - (column * spacing) / spanCount;
            //所有子view右边的offset等于它处于第几个乘以spacing除以总共的列数
            outRect.right = ((column + 1) * spacing) / spanCount;
            //第一行的子view设置上面的offset
            if (position < spanCount) {
                outRect.top = spacing;
            }
            //所有子view都设置底部的offset
            outRect.bottom = spacing;
        } else {
            outRect.left = (column * spacing) / spanCount;
            outRect.right = spacing - ((column + 1) * spacing) / spanCount;
            // Without edges, only rows after the first get a top gap, and no bottom gap is set.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
