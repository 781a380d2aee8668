package com.ixvoro.android.lqstation.widget;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.binding.RecyclerDialogBinding2;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

/**
 * Lists the user's sites; a tap picks one (a second tap on it lets go), and the bottom button then
 * hands the picked site and its index to the listener. With none picked the button only closes.
 */
public class ChangeSiteDialog extends AppCompatDialogFragment {

    private RecyclerDialogBinding2 binding;
    private List<UserInfo.OpenService> sites;
    private OnSiteSelectedListener listener;
    /**
     * -1 means no site is picked.
     */
    private int selectedIndex = -1;

    private final BindingAdapter<ViewDataBinding> adapter = new BindingAdapter<ViewDataBinding>(R.layout.item_service_site_change) {
        @Override
        public void bindItem(ViewDataBinding item, int position) {
            ((TextView) item.getRoot().findViewById(R.id.tvSiteName)).setText(sites.get(position).serviceSiteName);
            // The picked row is marked through its selected state, which the item layout can
            // style.
            item.getRoot().setSelected(position == selectedIndex);
        }

        @Override
        public void onItemBound(ViewDataBinding item, int position) {
            // This toggles the pick: the same position again clears it, and another position moves
            // it. notifyDataSetChanged rebinds the rows so the old and new rows both update.
            selectedIndex = selectedIndex == position ? -1 : position;
            binding.sureButton.setText(selectedIndex == -1 ? "取消" : "确定");
            notifyDataSetChanged();
        }
    };

    public ChangeSiteDialog() {
        // The style is set in the constructor so that it applies before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.AnimateDialog);
    }

    public ChangeSiteDialog setData(List<UserInfo.OpenService> sites, OnSiteSelectedListener listener) {
        this.sites = sites;
        this.listener = listener;
        return this;
    }

    /**
     * setSites and show(FragmentManager) are aliases of setData and showDialog.
     */
    public ChangeSiteDialog setSites(List<UserInfo.OpenService> sites, OnSiteSelectedListener listener) {
        return setData(sites, listener);
    }

    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "ChangeSiteDialog");
    }

    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_change_site, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleText.setText("切换站点");
        binding.sureButton.setText("取消");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // setData must be called before the dialog is shown, because bindItem reads sites.
        adapter.setItems(sites);
        RxView.clicks(binding.sureButton).subscribe(o -> onSureClick());
    }

    private void onSureClick() {
        // With nothing picked, or with no listener, the button only closes the dialog.
        if (selectedIndex != -1 && listener != null) {
            listener.onSiteSelected(selectedIndex, sites.get(selectedIndex));
        }
        dismiss();
    }

    public interface OnSiteSelectedListener {
        void onSiteSelected(int index, UserInfo.OpenService site);
    }
}
