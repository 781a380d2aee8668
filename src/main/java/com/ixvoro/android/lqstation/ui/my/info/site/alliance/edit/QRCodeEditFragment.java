/*
 * Shows the site's code and name and a wrapping list of selected express entries, and forwards
 * button taps to its presenter. initView stores the binding and creates a QRCodeEditPresenterImpl,
 * whose constructor immediately calls showSiteInfo and showExpressList on this fragment; it then
 * sets up the list and the click listeners. Later updates to the list arrive through
 * showExpressList whenever the presenter receives a new selection. onDestroyView detaches the
 * presenter so that it stops pushing updates.
 */
package com.ixvoro.android.lqstation.ui.my.info.site.alliance.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ItemTextBinding;
import com.ixvoro.android.lqstation.binding.SiteBinding;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.ui.base.fragment.BaseFragment;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class QRCodeEditFragment extends BaseFragment<SiteBinding> implements QRCodeEditContract.QRCodeEditView {

    private QRCodeEditContract.QRCodeEditPresenter presenter;
    /**
     * Adapter for the selected entries. Each row shows getExpressName of the item at its position,
     * cast from the adapter's untyped getItem.
     */
    private BindingAdapter<ItemTextBinding> expressAdapter = new BindingAdapter<ItemTextBinding>(R.layout.item_express_selected) {
        @Override
        public void bindItem(ItemTextBinding binding, int position) {
            Express express = (Express) getItem(position);
            binding.textView.setText(express.getExpressName());
        }
    };


    public static QRCodeEditFragment newInstance() {
        QRCodeEditFragment fragment = new QRCodeEditFragment();
        return fragment;
    }

    @Override
    protected void initView(SiteBinding binding, Bundle savedInstanceState) {
        this.binding = binding;
        // The binding must be assigned before this line, because the presenter's constructor calls
        // showSiteInfo and showExpressList, which read it. The adapter is a field initializer, so
        // it already exists at that point.
        presenter = new QRCodeEditPresenterImpl(this);

        // 设置FlexboxLayoutManager
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getViewContext());
        flexboxLayoutManager.d(0);
        flexboxLayoutManager.e(1);
        flexboxLayoutManager.f(4);
        binding.recyclerViewSelected.setLayoutManager(flexboxLayoutManager);
        binding.recyclerViewSelected.setAdapter(expressAdapter);

        // One shared listener, so a tap on the permission row or on the select button opens the
        // same express selection.
        View.OnClickListener expressListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSelectExpress();
            }
        };
        binding.llExpressPermission.setOnClickListener(expressListener);
        binding.btnSelect.setOnClickListener(expressListener);

        binding.btnGenerateQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onGenerateQrCode();
            }
        });
    }

    @Override
    public void showSiteInfo(SiteInfo siteInfo) {
        // A null siteInfo leaves the code and name views as they were.
        if (siteInfo != null) {
            binding.tvSiteCode.setText(siteInfo.serviceSiteCode);
            binding.tvSiteName.setText(siteInfo.serviceSiteName);
        }
    }

    @Override
    public void showExpressList(List<Express> expresses) {
        expressAdapter.setItems(expresses);
        // An empty list shows the right arrow and hides the selected section, while any entry
        // shows the expand arrow and reveals it. The list must not be null, because size() is
        // called on it.
        if (expresses.size() > 0) {
            binding.ivExpressPermission.setImageResource(R.drawable.icon_expand_arrow);
            binding.llSelected.setVisibility(View.VISIBLE);
        } else {
            binding.ivExpressPermission.setImageResource(R.drawable.icon_right_arrow);
            binding.llSelected.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here ends the presenter's event subscription once this fragment's views are
        // destroyed.
        presenter.detachView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qrcode_edit;
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }
}
