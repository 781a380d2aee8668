/*
 * Lists peer-business settings per express company and lets the user open or close each one.
 * initView asks the presenter for the list and installs a lazily built BindingAdapter, and
 * showBusinessList keeps the list and adds it to the adapter. Each row shows a status label, a
 * switch button and an expandable detail block. A switch click records the row in
 * selectedPosition, asks for confirmation, then calls openBusiness or closeBusiness. A result of 1
 * in showOpenResult or showCloseResult rewrites that row's status and rebinds it.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.binding.ExpressDetailBaseBinding3;
import com.ixvoro.android.lqstation.binding.RecyclerListBindingBase;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.PeerBusinessReqModel;
import com.ixvoro.android.lqstation.model.response.PeerBusinessResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ExpDredgeSettingActivity extends AppCompatActivity implements BaseView<RecyclerListBindingBase>, PeerBusinessContract.PeerBusinessView {

    private RecyclerListBindingBase binding;
    /**
     * Created in initView; each row bind adds its two click subscriptions here.
     */
    private CompositeDisposable compositeDisposable;

    private PeerBusinessContract.PeerBusinessPresenter presenter;

    /**
     * 同行业务列表
     */
    private List<PeerBusinessResModel> peerBusinessList;

    /**
     * 被选中的位置
     */
    private int selectedPosition = -1;


    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(RecyclerListBindingBase binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new PeerBusinessPresenterImpl(this);
    }

    @Override
    public void initView() {
        compositeDisposable = new CompositeDisposable();
        // The presenter must already exist here, so createPresenter has to run before initView.
        // showBusinessList later writes into the adapter field that getAdapter creates two lines
        // below.
        presenter.loadBusinessList();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(getAdapter());
    }

    @Override
    public String getToolbarTitle() {
        return "同行业务开通设置";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exp_dredge_setting;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    protected BindingAdapter adapter;

    /**
     * Built once and cached in adapter. Each bind reads the row's item and sets the logo, name,
     * description, status and expand state.
     */
    protected BindingAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter(R.layout.item_other_exp_setting) {
                @Override
                public void bindItem(ViewDataBinding binding, int position) {
                    bindItemView((ExpressDetailBaseBinding3) binding, position);
                }

                public void bindItemView(ExpressDetailBaseBinding3 binding, int position) {
                    PeerBusinessResModel item = (PeerBusinessResModel) getItem(position);
                    // Only the last row shows the bottom title block; with 4 items, that is
                    // position 3.
                    if (position == getItemCount() - 1) {
                        binding.bottomTitleLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.bottomTitleLayout.setVisibility(View.GONE);
                    }
                    // A switch on a null String throws NullPointerException, so a null code
                    // becomes empty before the lookup and the switch. The empty code falls to the
                    // default branch.
                    if (item.expressCode == null) {
                        item.expressCode = "";
                    }
                    binding.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(item.expressCode));
                    binding.tvExpName.setText(ExpressDb.findByExpressCode(item.expressCode).expressName);
                    // Each branch sets switch visibility and a description. The first and third
                    // named codes say inbound creates a proxy-sign record and outbound a sign
                    // record. The second hides the switch and lists inbound signing, cancelling a
                    // signing for exceptional returns, and sending. The default says inbound time
                    // is the sign-rate assessment time.
                    switch (item.expressCode) {
                        case "YTO":
                            binding.tvStatusSwitch.setVisibility(View.VISIBLE);
                            binding.tvContent.setText("1.快递入库即生成代签记录。\n2.快递出库即生成签收记录。");
                            break;
                        case "BESTEXP":
                            binding.tvStatusSwitch.setVisibility(View.GONE);
                            binding.tvContent.setText("1.快递入库即生成签收记录。\n2.支持异常退回快递申请取消签收。\n3.支持寄件服务。");
                            break;
                        case "TTKDEX":
                            binding.tvStatusSwitch.setVisibility(View.VISIBLE);
                            binding.tvContent.setText("1.快递入库即生成代签记录。\n2.快递出库即生成签收记录。");
                            // Overrides the name and logo set above with a combined name and its
                            // own icon, so these lines must stay after the generic lookup.
                            binding.tvExpName.setText("天天快递" + " + " + "苏宁物流");
                            binding.ivExpLogo.setImageResource(R.drawable.ic_ttkd_sn);
                            break;
                        default:
                            binding.tvStatusSwitch.setVisibility(View.VISIBLE);
                            binding.tvContent.setText("1.快递入库时间即为签收率考核时间。\n2.快递出库即生成签收记录。");
                            break;
                    }
                    // Status -1 shows "not opened" with "apply to open". Status 0 shows "under
                    // review" with a disabled "applying" button. Status 1 shows "opened" with
                    // "close business".
                    switch (item.status) {
                        case -1: // 未开通
                            binding.tvSettingStatus.setTextColor(getResources().getColor(R.color.c_999999));
                            binding.tvSettingStatus.setText("未开通");
                            binding.tvStatusSwitch.setText("申请开通");
                            binding.tvStatusSwitch.setClickable(true);
                            binding.tvStatusSwitch.setEnabled(true);
                            break;
                        case 0:// 审核中
                            binding.tvSettingStatus.setTextColor(getResources().getColor(R.color.btn_danger));
                            binding.tvSettingStatus.setText("审核中");
                            binding.tvStatusSwitch.setText("申请中");
                            binding.tvStatusSwitch.setClickable(false);
                            binding.tvStatusSwitch.setEnabled(false);
                            break;
                        case 1://已开通
                            binding.tvSettingStatus.setTextColor(getResources().getColor(R.color.c_4a90e2));
                            binding.tvSettingStatus.setText("已开通");
                            binding.tvStatusSwitch.setText("关闭业务");
                            binding.tvStatusSwitch.setClickable(true);
                            binding.tvStatusSwitch.setEnabled(true);
                            break;

                    }
                    // Expanded rows show the detail block with a down arrow and collapsed rows
                    // hide it with a right arrow, both with 10 dp of drawable padding.
                    if (item.isExpand) {// 展开状态
                        updateExpandArrow(binding, R.drawable.icon_expand_arrow, 10, View.VISIBLE);
                    } else {
                        updateExpandArrow(binding, R.drawable.icon_right_arrow, 10, View.GONE);
                    }
                    // 展开点击事件
                    Disposable subscribe = RxView.clicks(binding.consTop).subscribe(o -> toggleExpand(item, position, o));
                    compositeDisposable.add(subscribe);
                    // 关闭/开通点击事件
                    Disposable subscribe1 = RxView.clicks(binding.tvStatusSwitch).subscribe(o -> onSwitchClick(position, item, o));
                    compositeDisposable.add(subscribe1);
                }

                // Flips isExpand on the item itself and rebinds only that row, so later binds of
                // the row read the new value.
                private void toggleExpand(PeerBusinessResModel item, int position, Object o) throws Exception {
                    item.isExpand = !item.isExpand;
                    ExpDredgeSettingActivity.this.adapter.notifyItemChanged(position);
                }

                // Remembers the row for updateStatus, then offers closing when status is 1 and
                // opening for any other value. A status-0 row does not reach here because its
                // button is disabled.
                private void onSwitchClick(int position, PeerBusinessResModel item, Object o) throws Exception {
                    selectedPosition = position;
                    if (item.status == 1) {
                        showConfirmDialog("关闭", false, item.expressCode);
                    } else {
                        showConfirmDialog("开通", true,  item.expressCode);
                    }
                }
            };
        }
        return adapter;
    }

    /**
     * 获取数据结果
     */
    @Override
    public void showBusinessList(List<PeerBusinessResModel> list) {
        // The same list is kept so updateStatus can change an entry by position.
        peerBusinessList = list;
        adapter.addItems(false, peerBusinessList);
    }

    /**
     * 开通业务结果
     */
    @Override
    public void showOpenResult(int ret) {
        // Only 1 counts as success, and the last clicked row becomes opened.
        if (ret == 1) {
            updateStatus(1);
        }
    }

    /**
     * 关闭业务结果
     */
    @Override
    public void showCloseResult(int ret) {
        // On success the row goes back to -1, which shows "not opened" and "apply to open".
        if (ret == 1) {
            updateStatus(-1);
        }
    }

    /**
     * Places the arrow drawable at the right of the status text, converts the padding from dp to
     * pixels, and shows or hides the detail block.
     */
    private void updateExpandArrow(ExpressDetailBaseBinding3 binding, int drawableRes, int dp, int visibility) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        binding.tvSettingStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        binding.tvSettingStatus.setCompoundDrawablePadding(DensityUtils.dpToPx(this, dp));
        binding.llExpDetail.setVisibility(visibility);
    }

    /**
     * word is inserted into both texts; closing gives the title 同行业务关闭 and the message
     * 是否确定关闭快递公司业务.
     */
    private void showConfirmDialog(String word, boolean isOpen, String expressCode) {
        new AlertDialog.Builder(this)
                .setTitle("同行业务" + word)
                .setMessage("是否确定" + word + "快递公司业务")
                .setPositiveButton("确定", (dialog, which) -> onConfirm(isOpen, expressCode, dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Only the express code goes into the request; the dialog arguments are ignored.
     */
    private void onConfirm(boolean isOpen, String expressCode, DialogInterface dialog, int which) {
        if (isOpen) { // 开通
            presenter.openBusiness(new PeerBusinessReqModel(expressCode));
        } else {
            presenter.closeBusiness(new PeerBusinessReqModel(expressCode));
        }
    }

    /**
     * Relies on selectedPosition from the last switch click. The item is changed in place, written
     * back to the same index, and that row is rebound.
     */
    private void updateStatus(int status) {
        // 修改选中条目的状态
        PeerBusinessResModel item = peerBusinessList.get(selectedPosition);
        item.status = status;
        peerBusinessList.set(selectedPosition, item);
        adapter.notifyItemChanged(selectedPosition);
    }
}
