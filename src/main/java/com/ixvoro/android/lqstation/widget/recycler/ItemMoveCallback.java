/*
 * ItemTouchHelper callback that chooses the allowed drag and swipe directions from the layout
 * manager and forwards moves, swipes and selection changes to an ItemTouchListener. Whether swipe
 * and long-press drag are active is asked of the same listener on each call. The start of a
 * selection arrives through onSelectedChanged and the return to idle through clearView, so the
 * listener sees each gesture begin and end.
 */
package com.ixvoro.android.lqstation.widget.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 处理recyclerview item移动的回调类
 * listener 处理的逻辑类
 * 这个类就是实现了在滑动的时候，onMove和onSwiped方法的调用显得更加容易，可以利用它来触发我们内部的方法
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    public com.ixvoro.android.lqstation.widget.recycler.ItemTouchListener listener;

    public ItemMoveCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return listener.isSwipeEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return listener.isLongPressDragEnabled();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first. Grids can be
        // dragged in all four directions and are never swiped.
        if (layoutManager instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int orientation = manager.getOrientation();
            // A vertical list drags along its axis and swipes across it; a horizontal list swaps
            // the two.
            if (orientation == LinearLayoutManager.VERTICAL) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        // Any other layout manager allows no drag and no swipe.
        return makeMovementFlags(0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (listener != null) {
            listener.onItemMove(source, target);
        }
        // Returns true even without a listener, so ItemTouchHelper treats every move as performed.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            listener.onItemSwiped(viewHolder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The idle state is filtered out here because clearView reports it once the dragged or
        // swiped view has been reset.
        if (listener != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            listener.onItemSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (listener != null) {
            listener.onItemSelectedChanged(viewHolder, ItemTouchHelper.ACTION_STATE_IDLE);
        }
    }

}
