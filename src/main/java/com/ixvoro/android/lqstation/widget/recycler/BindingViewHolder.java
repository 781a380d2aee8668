/*
 * ViewHolder that keeps the data binding it was built from and uses the binding's root as its
 * itemView. create inflates any layout through DataBindingUtil for the adapters in this package.
 */
package com.ixvoro.android.lqstation.widget.recycler;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 适配器的ViewHolder
 * @param <T> 对应的item的ViewDataBinding
 */
public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }

    /**
     * 辅助创建ViewHolder
     * @param parent 父类view
     * @param layoutId 布局id
     * @return BindingViewHolder
     */
    public static BindingViewHolder create(ViewGroup parent, int layoutId) {
        // attachToParent is false because RecyclerView adds the item view itself.
        ViewDataBinding binding = DataBindingUtil.inflate
                (LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingViewHolder(binding);
    }
}
