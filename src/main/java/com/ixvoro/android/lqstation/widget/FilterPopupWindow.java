/*
 * Shows a list of strings in a popup one third of the screen wide and reports the tapped row's
 * position to ItemClickListener. The constructor inflates the layout, sets the window flags and
 * width, then builds the adapter over the given list. The listener is set afterwards with
 * setItemClickListener and must be in place before any row is tapped.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ItemDotLineBaseBinding;
import com.ixvoro.android.lqstation.binding.BaseRecyclerViewBinding;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;

import java.util.List;

/**
 * 筛选条件的弹框View
 */
public class FilterPopupWindow extends PopupWindow {

    BaseRecyclerViewBinding binding;
    private List<String> items;
    private ItemClickListener listener;
    private Context context;

    /**
     * The context must be an Activity, since it is cast to reach both the decor view for inflation
     * and the window manager for screen metrics.
     */
    public FilterPopupWindow(Context context, List<String> list) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.pop_comm_filter,
                (ViewGroup) ((Activity) context).getWindow().getDecorView(),
                false);
        setContentView(binding.getRoot());
        items = list;
        this.context = context;
        //设置弹出窗体可点击
        this.setTouchable(true);
        // 背景透明
        this.setBackgroundDrawable(new ColorDrawable(0));
        // true:点击弹框外面，弹框消失
        this.setOutsideTouchable(false);
        // A focusable popup takes key input, such as back, while it is open.
        this.setFocusable(true);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is a third of the display width in pixels, using integer division; for example,
        // 1080 px gives 360 px.
        this.setWidth(metrics.widthPixels / 3);
        this.update();


        setupList();
    }

    public FilterPopupWindow setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private void setupList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BindingAdapter<ItemDotLineBaseBinding> adapter = new BindingAdapter(R.layout.list_pop_item) {
            @Override
            public void onItemBound(ViewDataBinding binding, int position) {
                handleClick((ItemDotLineBaseBinding) binding, position);
            }

            @Override
            public void bindItem(ViewDataBinding binding, int position) {
                bindRow((ItemDotLineBaseBinding) binding, position);
            }

            public void bindRow(ItemDotLineBaseBinding item, int position) {
                item.itemText.setText((CharSequence) getTypedItem(position));
                // The dotted separator is hidden only on the last row, so with three items row 2
                // has none.
                if (position == items.size() - 1) {
                    item.dotLine.setVisibility(View.INVISIBLE);
                } else {
                    item.dotLine.setVisibility(View.VISIBLE);
                }
            }

            public void handleClick(ItemDotLineBaseBinding item, int position) {
                // Runs the base adapter's onItemBound first, then reports the position; listener
                // must be set by then.
                super.onItemBound(item, position);
                listener.onItemClick(position);
            }
        };
        adapter.setItems(items);
        binding.recyclerView.setAdapter(adapter);
    }
}
