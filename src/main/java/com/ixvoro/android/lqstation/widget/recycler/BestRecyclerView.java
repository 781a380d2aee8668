/*
 * Accepts only a BindingAdapter and asks for the next page when scrolling stops with the last row
 * visible. Every scroll listener is wrapped in LoadMoreScrollListener, and so is a delegate-free
 * one added at construction. The wrapper records the last visible position on each scroll. Once
 * scrolling is idle, it checks the adapter's canLoadMore and isLoading before calling the
 * OnLoadMoreListener. The adapter's loading flag is set here through startLoading and cleared by
 * its setItems, addItems or setError, which holds off further requests meanwhile. Drag and swipe
 * events reach the listener given to setOnItemMoveCallbackListener through ItemMoveCallback.
 */
package com.ixvoro.android.lqstation.widget.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.HashMap;
import java.util.Map;

/**
 * RecyclerView更加方便的使用
 * 自动加载更多，自动处理空页面显示，自动处理错误页面显示
 */
public class BestRecyclerView extends RecyclerView implements ItemTouchListener {

    /**
     * Keeps the unwrapped BindingAdapter even when setAdapter installs a wrapper, so the load-more
     * check can call canLoadMore, isLoading and startLoading on it.
     */
    private BindingAdapter adapter;
    private boolean animationEnabled = false;
    OnLoadMoreListener loadMoreListener = null;
    private ItemTouchListener itemTouchListener;
    /**
     * Maps each caller's listener to the wrapper that is actually registered with RecyclerView, so
     * removeOnScrollListener can unregister the right object.
     */
    private final Map<OnScrollListener, LoadMoreScrollListener> scrollListenerWrappers =
            new HashMap<OnScrollListener, LoadMoreScrollListener>();

    public BestRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registers a wrapper with no delegate so that load-more detection runs even if no caller
        // adds a scroll listener. The wrappers map already exists at this point because field
        // initializers run once super() returns.
        addOnScrollListener(null);
    }

    public BestRecyclerView(Context context) {
        this(context, null);
    }

    public BestRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 是否使用动画
     *
     * @param animationEnabled true 使用 false 不使用
     * @return this
     */
    public BestRecyclerView setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
        return this;
    }

    /**
     * 监听滚动变化
     *
     * @param listener 监听器
     */
    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        // Each registration gets its own wrapper with its own last-position tracking and idle
        // check. A null listener still gets a wrapper but is not stored in the map.
        LoadMoreScrollListener wrapper = new LoadMoreScrollListener(listener);
        if (listener != null) {
            scrollListenerWrappers.put(listener, wrapper);
        }
        super.addOnScrollListener(wrapper);
    }

    @Override
    public void removeOnScrollListener(OnScrollListener listener) {
        LoadMoreScrollListener wrapper = scrollListenerWrappers.remove(listener);
        super.removeOnScrollListener(wrapper != null ? wrapper : listener);
    }

    /**
     * 设置加载更多的监听
     *
     * @param loadMoreListener 加载更多的监听器
     */
    public void setOnLoadMoreLister(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置移动item的监听
     * @param listener 侦听器
     */
    public void setOnItemMoveCallbackListener(ItemTouchListener listener) {
        itemTouchListener = listener;
        ItemMoveCallback itemMoveCallback = new ItemMoveCallback(listener);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemMoveCallback);
        itemTouchHelper.attachToRecyclerView(this);
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        if (!(newAdapter instanceof BindingAdapter)) {
            throw new IllegalArgumentException("adapter type error, should use BindingAdapter");
        }
        this.adapter = (BindingAdapter) newAdapter;
        if (animationEnabled) {
            // The BindingAdapter is wrapped, and the wrapper, not the adapter, is handed to
            // RecyclerView. From then on getAdapter() returns the wrapper, and the load-more check
            // reads the item count from it.
            jp.wasabeef.a.a.b animationAdapter = new jp.wasabeef.a.a.b(adapter);
            animationAdapter.setDuration(300);
            animationAdapter.setInterpolator(new AccelerateDecelerateInterpolator());
            animationAdapter.setFirstOnly(false);
            super.setAdapter(animationAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void onItemMove(ViewHolder source, ViewHolder target) {
        if (itemTouchListener != null) {
            itemTouchListener.onItemMove(source, target);
        }
    }

    @Override
    public void onItemSwiped(ViewHolder source) {
        if (itemTouchListener != null) {
            itemTouchListener.onItemSwiped(source);
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return itemTouchListener != null && itemTouchListener.isSwipeEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return itemTouchListener != null && itemTouchListener.isLongPressDragEnabled();
    }

    @Override
    public void onItemSelectedChanged(ViewHolder holder, int actionState) {
        if (itemTouchListener != null) {
            itemTouchListener.onItemSelectedChanged(holder, actionState);
        }
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private OnScrollListener delegate;
        private int lastVisiblePosition;

        public LoadMoreScrollListener(OnScrollListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Passes when the last visible row is the final adapter row. For example, without
                // animation, 20 items with the footer on give getItemCount() 21, so the check
                // passes once position 20 is visible and scrolling has settled.
                if (lastVisiblePosition + 1 == getAdapter().getItemCount()
                        && loadMoreListener != null && adapter.canLoadMore()
                        && !adapter.isLoading()) {
                    // startLoading runs before the callback so that later idle events, from this
                    // or another wrapper, see isLoading() as true. They skip until the adapter's
                    // setItems, addItems or setError clears the flag.
                    adapter.startLoading();
                    loadMoreListener.onLoadMore();
                }
            }

            if (delegate != null) {
                delegate.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only the position is recorded here; the load decision waits for SCROLL_STATE_IDLE.
            // With a layout manager that is not a LinearLayoutManager, lastVisiblePosition keeps
            // its previous value.
            if (getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            } else if (getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

            if (delegate != null) {
                delegate.onScrolled(recyclerView, dx, dy);
            }
        }
    }

    /**
     * 加载更多监听器
     */
    public interface OnLoadMoreListener {

        /**
         * 加载更多回调
         */
        void onLoadMore();
    }
}
