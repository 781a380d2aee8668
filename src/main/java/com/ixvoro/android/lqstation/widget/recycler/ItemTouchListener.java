package com.ixvoro.android.lqstation.widget.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * item拖动和滑动的监听接口
 */
public interface ItemTouchListener {

    /**
     * 拖动
     * @param source 开始的ViewHolder
     * @param target 要结束的ViewHolder
     */
    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    /**
     * 滑动item
     * @param source Item
     */
    void onItemSwiped(RecyclerView.ViewHolder source);

    /**
     * 是否支持滑动
     * @return 是否支持滑动
     */
    boolean isSwipeEnabled();

    /**
     * 是否支持长按拖动
     * @return 是否支持长按拖动
     */
    boolean isLongPressDragEnabled();

    /**
     * 某个item在滑动或者拖动变换前后的操作
     * @param holder ViewHolder
     * @param actionState swipe或者drag事件
     */
    void onItemSelectedChanged(RecyclerView.ViewHolder holder, int actionState);
}
