package com.ixvoro.android.discovery.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical list whose layout survives the adapter changing under it between a change and the
 * next layout pass (the list is refreshed from listeners on any thread's events).
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * The default orientation of LinearLayoutManager is vertical and not reversed.
     */
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is swallowed; other layout errors still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The adapter changed without notifying; the next notification lays the list out again.
        }
    }
}
