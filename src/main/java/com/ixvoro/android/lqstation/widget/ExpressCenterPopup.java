/*
 * Full-width sheet listing express companies that lets the user pick one or open the company
 * management screen. setItems stores the list, with null becoming an empty list, and should
 * precede the first show, since onCreate hands the field as it stands to a BindingAdapter. Rows
 * are drawn by reading this dialog's items by position. Picking a row reports the adapter's item
 * and position to the optional listener and dismisses. After creation it also listens for
 * ExpressChangedEvent on RxBus and reloads cooperating companies from ExpressDb, so edits on the
 * management screen show up in the list.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.binding.BaseNameBinding;
import com.ixvoro.android.lqstation.binding.RecyclerSheetBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ExpressCenterPopup extends AlertDialog {

    private RecyclerSheetBinding binding;
    private ExpressItemSelectListener listener;
    private BindingAdapter<BaseNameBinding> adapter;
    /**
     * Shared between the dialog and the adapter's row binding, which casts each element to
     * Express, so the list must hold Express objects.
     */
    private List<?> items;

    public ExpressCenterPopup(Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.express_center, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
    }

    public ExpressCenterPopup setItems(List<?> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = Collections.emptyList();
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(binding.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(getContext(), 1.0F)));
        // Raw-typed anonymous adapter: onItemBound is routed to selection and bindItem to drawing
        // the row, and each casts the row binding to BaseNameBinding.
        adapter = new BindingAdapter(R.layout.pop_item_child_view) {

            @Override
            public void onItemBound(ViewDataBinding item, int position) {
                selectExpress((BaseNameBinding) item, position);
            }

            @Override
            public void bindItem(ViewDataBinding item, int position) {
                bindExpress((BaseNameBinding) item, position);
            }

            public void bindExpress(BaseNameBinding binding, int position) {
                // Reads the dialog's items field by position, so it relies on that field and the
                // adapter's list having the same order and size; refreshItems replaces both
                // together.
                Express model = (Express) ExpressCenterPopup.this.items.get(position);
                binding.expLogo.setImageResource(StatusMapper.expressCompanyIcon(model.expressCode));
                binding.name.setText(model.expressName);
            }

            public void selectExpress(BaseNameBinding binding, int position) {
                if (ExpressCenterPopup.this.listener != null) {
                    // The reported item comes from the adapter's getItem, while rows are drawn
                    // from the dialog's field.
                    ExpressCenterPopup.this.listener.onItemSelected(getItem(position), position);
                }
                ExpressCenterPopup.this.dismiss();
            }
        };
        binding.recyclerView.setAdapter(adapter);
        adapter.setItems(false, items);

        // Opening the management screen uses no dialog state, hence the static handler; this
        // dialog stays open behind it.
        binding.topRightText.setOnClickListener(ExpressCenterPopup::onManageClick);

        binding.cancelButton.setOnClickListener(this::onCloseClick);

        // Each ExpressChangedEvent triggers a fresh database load; the event's own contents are
        // not read.
        RxBus.getDefault().toObservable(ModelHolders.ExpressChangedEvent.class).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                refreshItems((ModelHolders.ExpressChangedEvent) o);
            }

            public void refreshItems(ModelHolders.ExpressChangedEvent o) {
                // The field is replaced first so bindExpress reads the new list, then the same
                // list is pushed to the adapter.
                items = ExpressDb.findCooperatingSorted();
                adapter.setItems(items);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void onManageClick(View view) {
        BestRoute.build("/my/setting/expmanage/ExpressManageActivity").navigate();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Optional; without a listener a selection only dismisses the dialog.
     */
    public ExpressCenterPopup setOnItemSelectedListener(ExpressItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // MATCH_PARENT width and WRAP_CONTENT height make the sheet span the screen and grow
            // with the list.
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attrs);
        }
    }

    public interface ExpressItemSelectListener {

        void onItemSelected(Object item, int position);

    }
}
