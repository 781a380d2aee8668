/*
 * Lays out an adapter's item views as direct children of a LinearLayout, with click and long-click
 * callbacks that pass the item and its position. Views are built once when setAdapter is called;
 * later adapter changes show only after setAdapter is called again. The listener fields are read
 * at click time, so listeners may be set before or after the adapter.
 */
package com.ixvoro.android.discovery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {
    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        refreshViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * With no adapter, nothing is removed or added. Otherwise every child is replaced, and getView
     * gets a null convert view, so each item view is newly created.
     */
    private void refreshViews() {
        if (adapter == null) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            // The item and position are captured when the view is built, so a click reports the
            // values from that build.
            final Object item = adapter.getItem(i);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, item, position);
                    }
                }

            });
            view.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(v, item, position);
                    }
                    // Returns true even without a listener, so a long press is consumed and no
                    // click follows it.
                    return true;
                }

            });
            addView(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, Object item, int position);
    }
}
