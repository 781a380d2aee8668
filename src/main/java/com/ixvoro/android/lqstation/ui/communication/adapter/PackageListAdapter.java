/*
 * Shows purchasable message packages as cards in a RecyclerView. The list is given once, in the
 * constructor. bindPackageItem formats counts, unit price, struck-through original price, special
 * price and discount into the row. It then attaches a click listener that passes the row's binding
 * and position to onBindItemBinding, an empty hook a subclass can override.
 */
package com.ixvoro.android.lqstation.ui.communication.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.PackageItemBaseBinding;
import com.ixvoro.android.lqstation.model.response.PackageListModel;

import java.util.List;

public class PackageListAdapter extends RecyclerView.Adapter {
    private List<PackageListModel> packages;

    public PackageListAdapter(List<PackageListModel> list) {
        this.packages = list;
    }

    public PackageViewHolder inflateViewHolder(ViewGroup viewGroup, int type) {
        PackageItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.layout_package_item, viewGroup, false);
        return new PackageViewHolder(binding);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindPackageItem((PackageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.packages == null ? 0 : this.packages.size();
    }

    public void bindPackageItem(PackageViewHolder holder, int position) {
        PackageListModel model = packages.get(position);

        holder.binding.smsNum.setText("");
        // setFlags replaces all of the paint's flags with strike-through plus anti-aliasing, so
        // the original price always renders crossed out.
        holder.binding.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The tag label is hidden when the model has no tag text.
        holder.binding.tagText.setVisibility(TextUtils.isEmpty(model.tag) ? View.GONE : View.VISIBLE);
        // With no voice count, only the SMS count shows. Otherwise the voice count follows,
        // prefixed by the SMS count and "+" when the SMS count is non-zero. Example: 100 SMS and
        // 20 voice give "100条+20条"; 0 SMS and 20 voice give "20条".
        holder.binding.smsNum.setText(model.voiceCount == 0 ? (model.smsNumber + "条") : (model.smsNumber == 0 ? "" : (model.smsNumber + "条+")) + model.voiceCount + "条");
        holder.binding.smsSinglePrice.setText(model.getItemPrice() + "分/条");
        holder.binding.originalPrice.setText("原价:" + model.getOriginalPrice() + "元");
        holder.binding.price.setText("专享价:" + model.price + "元");
        holder.binding.discountLabel.setText(model.getDiscount() + "折");
        holder.binding.setPackageListModel(model);
        holder.binding.executePendingBindings();
        this.setClickListeners(holder, position);
    }

    // region Item Click Handling

    private void onItemClick(PackageViewHolder holder, int position, View view) {
        this.onBindItemBinding(holder.getBinding(), position);
    }

    /**
     * Empty here, so item clicks do nothing unless a subclass overrides this method.
     */
    public void onBindItemBinding(PackageItemBaseBinding binding, int position) {
    }

    private void setClickListeners(PackageViewHolder holder, int position) {
        // The position is captured when the row is bound, so a click reports the position from
        // that bind.
        holder.getBinding().getRoot().setOnClickListener((view) -> onItemClick(holder, position, view));
    }
    // endregion

    static class PackageViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        private PackageItemBaseBinding binding;

        public PackageViewHolder(PackageItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public PackageItemBaseBinding getBinding() {
            return this.binding;
        }
    }
}
