/*
 * Lets the user manage cooperating express companies, shown as a draggable vertical list, and
 * non-cooperating ones, shown as a grid, with both lists read from the local database through the
 * presenter. setBinding and createPresenter must run before initView, which wires both lists,
 * calls refreshUi and subscribes the add and sort buttons. A removal goes from a confirm dialog to
 * a presenter request, and then onRemoveSuccess moves the row between adapters; sorting toggles
 * editMode, and saving numbers the rows in display order before the presenter uploads them. A
 * successful change sets dataChanged, so leaving the page posts an ExpressListChangedEvent on
 * RxBus.
 */
package com.ixvoro.android.lqstation.ui.my.setting.expmanage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.BaseStatusIconBinding;
import com.ixvoro.android.lqstation.binding.EmptyViewBinding;
import com.ixvoro.android.lqstation.binding.ExpressItemBindingBase;
import com.ixvoro.android.lqstation.binding.SwipeRecyclerBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.lqstation.widget.recycler.SpacingItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 快递公司管理页面
 */
public class ExpressManageActivity extends AppCompatActivity implements BaseView<SwipeRecyclerBinding>, ExpressManageContract.View2 {
    /**
     * When true the page is in sort mode: rows show a drag handle instead of the remove icon,
     * long-press drag is on, and the sort button becomes save.
     */
    private boolean editMode = false;
    /**
     * Set by every drag swap and cleared after a successful save; in sort mode, back asks for
     * confirmation only while this is true.
     */
    private boolean orderChanged = false;
    /**
     * Adapter position of the row whose remove icon was tapped, written before the confirm dialog
     * and read by onRemoveSuccess; it is reset to -1 on cancel.
     */
    private int pendingRemovePosition = -1;
    /**
     * Becomes true after a successful remove, sort or add, and makes onBackPressed post the
     * list-changed event.
     */
    private boolean dataChanged = false;

    private SwipeRecyclerBinding binding;
    private ExpressManageContract.Presenter presenter;
    private CompositeDisposable disposables;

    /**
     * Swaps the two rows in the adapter's backing list as well as on screen, so the order read in
     * onSortClick matches what the user sees; returning true accepts the move.
     */
    OnItemMoveListener itemMoveListener = new OnItemMoveListener() {

        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();

            //交换列表中项目位置，对应界面中变更位置
            Collections.swap(cooperateAdapter.items, fromPosition, toPosition);
            cooperateAdapter.notifyItemMoved(fromPosition, toPosition);
            orderChanged = true;
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        }
    };

    /**
     * 适配器：合作中快递公司
     */
    private BindingAdapter<BaseStatusIconBinding> cooperateAdapter = new BindingAdapter<BaseStatusIconBinding>(R.layout.cooperate_express_list_item) {
        @Override
        public void bindItem(BaseStatusIconBinding holder, int position) {
            bindCooperateItem(holder, position);
        }

        public void bindCooperateItem(final BaseStatusIconBinding b, final int position) {
            final Express express = (Express) getItem(position);

            b.firstIcon.setImageResource(StatusMapper.expressCompanyIcon(express.expressCode));
            b.statusText.setText(express.expressName);
            b.statusText.setTag(express.expressCode);

            // In sort mode the drag handle replaces the remove icon; outside sort mode the touch
            // listener is cleared, so the hidden handle cannot start a drag.
            if (editMode) {
                b.thirdIcon.setVisibility(View.VISIBLE);
                b.secondIcon.setVisibility(View.GONE);
                b.thirdIcon.setOnTouchListener((view, event) -> onTouchDrag(b, view, event));
            } else {
                b.thirdIcon.setVisibility(View.GONE);
                b.secondIcon.setVisibility(View.VISIBLE);
                b.thirdIcon.setOnTouchListener(null);
            }

            // The position is captured when the row is bound, which is why onRemoveSuccess rebinds
            // every remaining row after a removal.
            b.secondIcon.setOnClickListener(v -> onRemoveClick(position, express, v));
        }

        private boolean onTouchDrag(BaseStatusIconBinding b, View view, MotionEvent event) {
            // Touching the handle starts a drag at once, without the long press the list otherwise
            // needs.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.swipeRecyclerView.startDrag(binding.swipeRecyclerView.getChildViewHolder(b.getRoot()));
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Calling performClick on release keeps the touch listener consistent with click
                // handling, and returning false leaves the event unconsumed.
                view.performClick();
            }
            return false;
        }

        private void onRemoveClick(int position, Express express, View v) {
            // Stored before the dialog so that onRemoveSuccess knows which row to move once the
            // server confirms.
            pendingRemovePosition = position;
            new AlertDialog.Builder(getViewContext())
                    .setMessage("确定移除该合作快递公司？")
                    .setPositiveButton("确定", (dialog, which) -> onRemoveConfirm(express, dialog, which))
                    .setNegativeButton("取消", (dialog, which) -> onRemoveCancel(dialog, which))
                    .show();
        }

        private void onRemoveConfirm(Express express, DialogInterface dialog, int which) {
            // Only the request is sent here; the lists change in onRemoveSuccess, and on failure
            // the row stays where it is.
            presenter.removeCooperateExpress(express.expressCode);
        }

        private void onRemoveCancel(DialogInterface dialog, int which) {
            pendingRemovePosition = -1;
        }
    };

    /**
     * 适配器：非合作快递公司
     */
    private BindingAdapter<ExpressItemBindingBase> nonCooperateAdapter = new BindingAdapter<ExpressItemBindingBase>(R.layout.no_cooperate_express_list_item) {
        @Override
        public void bindItem(ExpressItemBindingBase holder, int position) {
            bindNonCooperateItem(holder, position);
        }

        public void bindNonCooperateItem(ExpressItemBindingBase b, int position) {
            Express express = (Express) getItem(position);

            b.logoImage.setImageResource(StatusMapper.expressCompanyIcon(express.expressCode));
            b.expressNameText.setText(express.expressName);
            b.expressNameText.setTag(express.expressCode);
        }

        @Override
        public void onBindEmpty(EmptyViewBinding binding) {
            binding.emptyView.setText("");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(SwipeRecyclerBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new ExpressManagePresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));//RecyclerView列表框
        binding.swipeRecyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 1.0F)));

        // Half of 4dp is used as the gap between grid cells.
        int columnSpacing = DensityUtils.dpToPx(this, 4.0F) / 2;
        // Integer division gives whole columns: at 2 px per dp on a 1080 px screen, the spacing is
        // 8 / 2 = 4 and each cell is 128 + 4, so (1080 - 4) / 132 = 8 columns.
        int spanCount = (CollectionUtils.getScreenWidth(this) - columnSpacing) / (DensityUtils.dpToPx(this, 64.0F) + columnSpacing);//按屏幕宽度计算列数
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));//GridRecyclerView
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(spanCount, columnSpacing, true));
        binding.recyclerView.setAdapter(nonCooperateAdapter);//非合作快递公司
        // The cooperating list is filled by refreshUi below, which also attaches its adapter on
        // the first call.
        nonCooperateAdapter.setItems(presenter.getNonCooperateExpresses());//添加列表内容

        refreshUi();

        // 点击事件
        Disposable disposable = RxView.clicks(binding.headerLayout).subscribe(this::onAddClick);
        disposables.add(disposable);

        disposable = RxView.clicks(binding.firstText).subscribe(this::onSortClick);
        disposables.add(disposable);
    }

    /**
     * 添加合作快递公司，点击事件
     */
    private void onAddClick(Object o) throws Exception {
        // When every company already cooperates there is nothing to add, so the add page is not
        // opened.
        if (CollectionUtils.isEmpty(nonCooperateAdapter.items)) {
            ToastUtil.showShortToast("没有可以添加的快递公司");
            return;
        }
        // Opened with request code 1; the result comes back through onActivityResult, which checks
        // only the result code.
        BestRoute.build("/my/setting/expmanage/AddCooperateExpressActivity").navigate(this, 1);
    }

    /**
     * 排序点击事件，但编辑模式时变为：保存排序
     */
    private void onSortClick(Object o) throws Exception {
        if (editMode) {// 点击变为：保存排序
            int index = 0;
            List<Express> exps = new ArrayList<>();
            // Sort numbers follow the on-screen order after dragging, so rows A, B, C become 0, 1,
            // 2, each stamped with the current time. The double cast reads the adapter's item list
            // as a list of Express.
            for (Express express : (List<Express>) (List) cooperateAdapter.items) {
                express.sortingNum = index;
                express.updateTime = DateTime.now().getMillis();
                exps.add(express);
                index++;
            }
            //上传接口
            presenter.sortCooperateExpress(exps);
        } else {
            // Sorting an empty list is refused with a toast instead of entering sort mode.
            if (cooperateAdapter.items.isEmpty()) {
                ToastUtil.showShortToast("没有合作的快递公司，无法排序");
                return;
            }
            editMode = true;
            refreshUi();
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    //移除快递公司后
    @Override
    public void onRemoveSuccess() {
        // 适配器变化：从合作快递公司删除，添加到非合作快递公司
        Express express = (Express) cooperateAdapter.items.get(pendingRemovePosition);
        // The row at pendingRemovePosition leaves the cooperating list and is appended to the end
        // of the grid; the presenter has already marked it non-cooperating in the database.
        cooperateAdapter.items.remove(pendingRemovePosition);
        nonCooperateAdapter.items.add(express);

        // 动画-从合作快递公司中删除
        cooperateAdapter.notifyItemRemoved(pendingRemovePosition);
        // Rebinding every remaining row refreshes the positions captured by their remove
        // listeners: after row 1 of 4 is removed, the old row 2 now binds as position 1.
        cooperateAdapter.notifyItemRangeChanged(0, cooperateAdapter.items.size());

        //动画-添加到非合作快递公司
        if (nonCooperateAdapter.items.size() == 1)
            nonCooperateAdapter.notifyDataSetChanged();//需用刷新布局
        else
            nonCooperateAdapter.notifyItemInserted(nonCooperateAdapter.items.size() - 1);

        // Scrolls the grid to the company that was just appended.
        binding.recyclerView.scrollToPosition(nonCooperateAdapter.items.size() - 1);//列表滚动到某个位置
        dataChanged = true;// 为返回页面时，进行刷新数据
    }

    //保存排序
    @Override
    public void onSortSuccess() {
        // Sort mode ends here, and refreshUi reloads the list from the database, which the
        // presenter has just updated with the new order.
        editMode = false;
        orderChanged = false;
        refreshUi();
        dataChanged = true;
    }

    //添加快递公司后的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both lists are reloaded from the database after a company was added.
        if (resultCode == RESULT_OK) {
            cooperateAdapter.setItems(presenter.getCooperateExpresses());
            nonCooperateAdapter.setItems(presenter.getNonCooperateExpresses());

            // 为返回页面时，进行刷新数据
            dataChanged = true;
        }
    }

    /**
     * 返回按钮的判断做特殊处理：编辑模式下先退出编辑，排序未保存时需要确认
     */
    @Override
    public void onBackPressed() {
        // In sort mode, back never leaves the page: with unsaved swaps it asks first, and
        // otherwise it only ends sort mode.
        if (editMode) {
            if (orderChanged) {
                // The positive button only closes the dialog and stays in sort mode; the negative
                // button calls onBackConfirm.
                new AlertDialog.Builder(this)
                        .setMessage("标签排序未保存，是否返回？")
                        .setPositiveButton("不返回", null)
                        .setNegativeButton("返回", (dialog, which) -> onBackConfirm(dialog, which))
                        .show();
            } else {
                editMode = false;
                refreshUi();
            }
            return;
        }
        // The event is posted once, on the way out, however many changes were made.
        if (dataChanged) {
            RxBus.getInstance().post(new ModelHolders.ExpressListChangedEvent());
        }
        super.onBackPressed();
    }

    /**
     * Leaves sort mode, and because refreshUi reloads the stored order, the unsaved swaps are
     * discarded.
     */
    private void onBackConfirm(DialogInterface dialog, int which) {
        //退出编辑模式
        editMode = false;
        refreshUi();
    }

    /**
     * 更新界面
     */
    private void refreshUi() {
        if (editMode) {// 显示保存排序
            binding.headerLayout.setVisibility(View.GONE);//隐藏添加
            binding.secondText.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.GONE);
            binding.firstText.setText("保存排序");
            binding.swipeRecyclerView.setLongPressDragEnabled(true);
            binding.swipeRecyclerView.setOnItemMoveListener(itemMoveListener);
        } else {// 显示添加和排序
            binding.headerLayout.setVisibility(View.VISIBLE);//添加
            binding.secondText.setVisibility(View.INVISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.firstText.setText("排序");
            binding.swipeRecyclerView.setLongPressDragEnabled(false);
            binding.swipeRecyclerView.setOnItemMoveListener(null);
        }

        // The cooperating adapter is attached only on the first call; every call reloads its items
        // from the database, so an unsaved drag order is replaced.
        if (binding.swipeRecyclerView.getAdapter() == null) {
            binding.swipeRecyclerView.setAdapter(cooperateAdapter);
        }
        cooperateAdapter.setItems(presenter.getCooperateExpresses());
    }

    @Override
    public String getPageTitle() {
        return "快递公司管理";
    }

    @Override
    public int getLayoutId() {
        return R.layout.express_manage;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
