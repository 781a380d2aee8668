/*
 * Runs one of three modes, chosen by the intent's type extra: 0 creates a tag from the typed name,
 * 1 manages a custom tag and 2 a system tag, each loaded by its id. bindTag renders a tag: it
 * fills the name box, the customer list and the reminder switch, and it wires the rename, switch
 * and add-customer clicks. In mode 0 it also adopts the tag passed to showTag and moves the page
 * into mode 1 or 2. The customer list changes in place through addCustomer and removeCustomer, or
 * is reloaded from the tag when a CheckedHolder event arrives on RxBus.
 */
package com.ixvoro.android.lqstation.ui.care.tag.manage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.CustomerInfoBaseBinding;
import com.ixvoro.android.lqstation.binding.EmptyViewBinding;
import com.ixvoro.android.lqstation.binding.ScrollFormBinding;
import com.ixvoro.android.lqstation.event.ModelHolders.CheckedHolder;
import com.ixvoro.android.lqstation.event.PlaceholderAd;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.AddCustomerDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 描述: 标签管理（新建、自定义和系统）
 */
public class TagManageActivity extends AppCompatActivity implements BaseView<ScrollFormBinding>, TagManageContract.View2 {

    private ScrollFormBinding binding;
    private TagManageContract.Presenter presenter;
    private CompositeDisposable disposables;
    /**
     * Index of the row waiting to be deleted. It is set when the delete dialog opens and read by
     * removeCustomer, and it is -1 until a row is chosen.
     */
    private int selectedPosition = -1;
    /**
     * The tag on screen; it stays null in mode 0 until bindTag adopts a tag.
     */
    private Tag currentTag;
    /**
     * getPageTitle reads this from the intent and bindTag can change it later. initView branches
     * on it, so getPageTitle must run first; otherwise the page acts as mode 0.
     */
    private int tabType;
    /**
     * Indexed by tabType, so the type extra must be 0, 1 or 2; any other value throws
     * ArrayIndexOutOfBoundsException in getPageTitle.
     */
    private static final String[] titles = new String[]{"新建客户关怀组", "自定义关怀组管理", "系统关怀组管理"};
    /**
     * Static, so every instance of this page shares it and it holds the most recently requested
     * title.
     */
    private static String currentTitle;
    /**
     * Shows the customers of currentTag. addCustomer and removeCustomer edit its items list
     * directly.
     */
    private BindingAdapter<CustomerInfoBaseBinding> customerAdapter = new BindingAdapter<CustomerInfoBaseBinding>(
            R.layout.customer_list_item) {
        @Override
        public void bindItem(CustomerInfoBaseBinding binding, int position) {

            Customer customer = (Customer) getItem(position);
            // Shows the phone, two full-width spaces, then the name; a customer with a null name
            // shows only the phone.
            binding.infoText.setText(String.format("%s　　%s", customer.phone, customer.name == null ? "" : customer.name));
            binding.infoText.setTag(customer.customerId);
        }

        @Override
        public void onItemBound(CustomerInfoBaseBinding binding, int viewType) {

            Customer customer = (Customer) getItem(viewType);

            // 跳转到 客户详情
            BestRoute.build("/care/customer/detail/CustomerDetailActivity").withString("customerId", customer.customerId).navigation();
        }

        @Override
        public void onItemRecycled(CustomerInfoBaseBinding holder, int position) {

            // 记录当前待删除元素的位置
            selectedPosition = position;
            // The dialog only calls the presenter. The row leaves the list through removeCustomer,
            // which reads the selectedPosition recorded above.
            final Customer customer = (Customer) getItem(position);

            // 弹窗确认删除
            new AlertDialog.Builder(getViewContext())
                    .setTitle("是否确认删除")
                    .setMessage(String.format("是否确认删除该客户的【%s】标签？", currentTag.tagName))
                    .setPositiveButton("删除", (dialog, which) -> deleteCustomer(customer, dialog, which))
                    .setNegativeButton("取消", null).show();
        }

        private void deleteCustomer(Customer customer, DialogInterface dialog, int which) {
            presenter.moveCustomer(customer, currentTag);
        }

        @Override
        public void onBindEmpty(EmptyViewBinding binding) {
            binding.emptyView.setText("此关怀组下暂无客户信息");
        }
    };

    /*-------------- 生命周期 ---------------*/

    /**
     * Activity创建时执行
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 返回标题栏的标题
     */
    @Override
    public String getPageTitle() {
        // A missing extra defaults to 0, the create mode.
        tabType = getIntent().getIntExtra("type", 0);
        currentTitle = titles[tabType];
        return currentTitle;
    }

    /**
     * 返回 presenter
     */
    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    /**
     * 导入的binding
     * @param binding the binding to set
     */
    @Override
    public void setBinding(ScrollFormBinding binding) {
        this.binding = binding;
    }

    /**
     * 创建 presenter
     */
    @Override
    public void createPresenter() {
        presenter = new TagManagePresenterImpl(this);
    }

    /**
     * 视图初始化
     */
    @Override
    public void initView() {
        // Mode 0 wires only the name box and the save button. Modes 1 and 2 load the tag named by
        // the tagId extra and render it. The RxBus subscription below is added in every mode.
        disposables = new CompositeDisposable();

        // 监听事件
        if (tabType == 0) {
            // 新建关怀组
            setupListeners();
        }

        // 自定义和系统标签管理
        if (tabType == 1 || tabType == 2) {
            // 通过ID，拿到标签信息
            currentTag = presenter.getTagById(getIntent().getStringExtra("tagId"));
            // Reset before binding so that the customer list is fetched again for this page.
            currentTag.resetCustomers();
            bindTag(currentTag);
        }

        // 数据变更后的操作
        disposables.add(RxBus.getDefault().toObservable(CheckedHolder.class).subscribe(holder -> onCustomerChanged(holder)));
    }

    /**
     * 刷新客户列表
     */
    private void onCustomerChanged(CheckedHolder holder) throws Exception {
        // Reloads the whole list from the tag rather than patching single rows, then recounts the
        // hint from the new list.
        currentTag.resetCustomers();
        customerAdapter.setItems(currentTag.getCustomers());

        // The count is wrapped in bold, coloured HTML; for 5 items the hint reads '共 5 条'.
        binding.tvHint.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条", customerAdapter.items.size())));
    }

    /**
     * 返回 disposables
     * @return the disposables
     */
    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * 显示标签内容
     *
     * @param tag
     */
    @Override
    public void showTag(Tag tag) {
        // In mode 0, bindTag adopts this tag as currentTag and switches the page to mode 1 or 2.
        bindTag(tag);
    }

    /**
     * 添加客户
     *
     * @param customer
     */
    @Override
    public void addCustomer(Customer customer) {

        // Appends to the adapter's own list, redraws every row, then recounts the hint from the
        // list size.
        customerAdapter.items.add(customer);
        customerAdapter.notifyDataSetChanged();
        binding.tvHint.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条", customerAdapter.items.size())));
    }

    /**
     * 移除客户
     */
    @Override
    public void removeCustomer() {
        customerAdapter.items.remove(selectedPosition);
        // After the removal, the range change rebinds every remaining row so that each row's bound
        // position matches the shorter list.
        customerAdapter.notifyItemRemoved(selectedPosition);
        customerAdapter.notifyItemRangeChanged(0, customerAdapter.items.size());
    }

    /**
     * 返回键返回
     */
    @Override
    public void onBackPressed() {
        // 输入名字，退出提示
        if (tabType == 0 && !TextUtils.isEmpty(binding.etInput.getText())) {
            // Once a tag is created, bindTag moves tabType to 1 or 2, so leaving no longer asks.
            new AlertDialog.Builder(this)
                    .setMessage("客户关怀组尚未创建，是否返回？")
                    .setPositiveButton("返回", (dialog, which) -> confirmBack(dialog, which))
                    .setNegativeButton("不返回", null)
                    .show();
        } else {
            // Of the two ways back, only this one posts PlaceholderAd; confirmBack does not.
            super.onBackPressed();
            // 通知刷新
            RxBus.getDefault().post(new PlaceholderAd());
        }
    }

    /**
     * 确定返回
     */
    private void confirmBack(DialogInterface dialog, int which) {
        // Goes straight to super so the dialog does not open again.
        super.onBackPressed();
    }

    /**
     * 监听返回结果 修改页返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches onEditTagClicked. The edit page returns the trimmed new name,
        // which replaces the box text, and any other result leaves the text as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            binding.etInput.setText(data.getStringExtra("key_tag_name"));
        }
    }

    /**
     * 设置监听模块 ，新建标签
     */
    private void setupListeners() {
        // 可以用来进行输入
        binding.etInput.setEnabled(true);
        // The box is editable only in mode 0. bindTag later makes it not focusable, so that the
        // box works as a button.
        binding.etInput.setFocusable(true);

        // 文字标签
        binding.ivRight.setImageResource(R.drawable.icon_cus_tag);
        // Hides the parts used for an existing tag and shows the creation area; bindTag reverses
        // these visibilities.
        binding.ivLeft.setVisibility(View.GONE);
        binding.rlContainer.setVisibility(View.GONE);

        binding.svRoot.setVisibility(View.VISIBLE);
        binding.llBottom.setVisibility(View.GONE);
        binding.llMiddle.setVisibility(View.VISIBLE);

        binding.llExtra.setClickable(false);

        // 添加标签监听
        disposables.add(RxView.clicks(binding.btnSave).subscribe(obj -> {
            onAddTagClicked(obj);
        }));

        // 监听文字变化
        disposables.add(RxTextView.textChanges(binding.etInput).subscribe(content -> {
            updateConfirmButton(content);
        }));

    }

    /**
     * 新建标签
     */
    private void onAddTagClicked(Object o) throws Exception {
        // updateConfirmButton checks the untrimmed text, so the button is clickable for text of
        // only spaces; this trimmed check keeps such a name from being created.
        if (TextUtils.isEmpty(binding.etInput.getText().toString().trim())) {
            return;
        }

        // 有重复的标签存在就提示
        if (presenter.findTagByName(binding.etInput.getText().toString().trim()) != null) {
            // The lookup uses the trimmed name, which is the same text createTag receives.
            ToastUtil.showShortToast("该标签已存在");
            return;
        }
        presenter.createTag(binding.etInput.getText().toString().trim());
    }

    /**
     * 监听按钮状态添加按钮的颜色
     * @param content
     * @throws Exception
     */
    private void updateConfirmButton(CharSequence content) throws Exception {
        if (TextUtils.isEmpty(content)) {
            binding.btnSave.setBackgroundResource(R.drawable.btn_default_disable);
            // Clickability is switched as well, unlike the edit page, where only the background
            // changes.
            binding.btnSave.setClickable(false);
        } else {
            binding.btnSave.setBackgroundResource(R.drawable.btn_fill_primary);
            binding.btnSave.setClickable(true);
        }
    }


    /**
     * 通过情况判断是哪一个页面
     * @param tag
     */
    private void bindTag(Tag tag) {
        // changed marks the mode 0 case, in which the toolbar title and tabType must be set to
        // match the kind of the adopted tag.
        boolean changed = false;
        if (tabType == 0) {
            // 针对新添加的页面
            currentTag = tag;
            changed = true;
        }

        // An isSysTag of 1 marks a system tag, whose name box is grey and disabled so it cannot
        // open the edit page; any other value is handled as custom.
        if (currentTag.isSysTag == 1) {
            // 系统关怀组名称
            if (changed) {
                binding.toolbar.toolbar.setTitle("系统关怀组管理");
                tabType = 2;
            }
            // 系统关怀组不可编辑
            binding.etInput.setTextColor(getResources().getColor(R.color.c_999999));

            binding.ivRight.setImageResource(R.drawable.icon_sys_tag);
            binding.ivLeft.setVisibility(View.GONE);
            binding.etInput.setClickable(false);
            binding.etInput.setEnabled(false);
        } else {
            // 自定义
            if (changed) {
                binding.toolbar.toolbar.setTitle("自定义关怀组管理");
                tabType = 1;
            }
            binding.etInput.setTextColor(getResources().getColor(R.color.c_333333));
            binding.ivRight.setImageResource(R.drawable.icon_cus_tag);

            binding.ivLeft.setVisibility(View.VISIBLE);
            // Custom tags hide the switch image ivMiddle.
            binding.ivMiddle.setVisibility(View.GONE);
            binding.etInput.setClickable(true);
            binding.tvTitle.setText("提醒");
            // 右侧展示
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvTitle.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            binding.tvTitle.setLayoutParams(layoutParams);
        }

        // Not focusable in every branch, so a tap on the box reaches the click handler instead of
        // starting text entry.
        binding.etInput.setFocusable(false);
        // 绑定一下文本框
        binding.etInput.setText(currentTag.tagName);
        // onEditTagClicked sends this id to the edit page as key_tag_id.
        binding.etInput.setTag(currentTag.tagId);

        // Reverses the mode 0 layout: the creation area is hidden and the customer list section is
        // shown.
        binding.svRoot.setVisibility(View.GONE);
        binding.llBottom.setVisibility(View.VISIBLE);
        binding.llMiddle.setVisibility(View.GONE);

        // Sets the switch image and its label from the stored preference before any click.
        refreshSwitchState();
        // 设置RecyclerView
        binding.tvHint.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条", currentTag.getCustomers().size())));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(customerAdapter);

        // The hint count above and these items both come from currentTag.getCustomers().
        customerAdapter.setItems(currentTag.getCustomers());

        // 编辑点击
        disposables.add(RxView.clicks(binding.etInput).subscribe(obj -> {
            onEditTagClicked(obj);
        }));

        // 点击开关
        disposables.add(RxView.clicks(binding.ivMiddle).subscribe(obj -> {
            onReminderToggle(obj);
        }));

        // 添加至客户关怀
        disposables.add(RxView.clicks(binding.llTop).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(obj -> {
            // The 300 ms debounce turns a quick double tap into one picker. observeOn moves the
            // result back to the main thread, because debounce emits on RxJava's computation
            // scheduler.
            showCustomerPicker(obj);
        }));
    }

    /**
     * 修改标签页面
     * @param o
     * @throws Exception
     */
    private void onEditTagClicked(Object o) throws Exception {
        // 跳转到编辑页
        BestRoute.build("/care/tag/edit/TagUpdateActivity")
                .withString("key_tag_id", binding.etInput.getTag().toString())
                .withString("key_tag_name", binding.etInput.getText().toString())
                .navigation(this, 1);
    }

    /**
     * 切换系统关怀组提醒
     * @param o
     * @throws Exception
     */
    private void onReminderToggle(Object o) throws Exception {
        // Turning the reminder off needs confirmation, while turning it on happens at once. Both
        // paths flip the stored flag, redraw the switch and post PlaceholderAd.
        if (SpConfig.getInstance().isSystemTagRemindSwitch()) {
            // 关闭提醒
            new AlertDialog.Builder(this)
                    .setMessage("是否关闭系统关怀组提醒？")
                    .setPositiveButton("关闭提醒", (dialog, which) -> confirmDisableReminder(dialog, which))
                    .setNegativeButton("不关闭提醒", null)
                    .show();
        } else {
            // 打开提醒
            SpConfig.getInstance().setSystemTagRemindSwitch(!SpConfig.getInstance().isSystemTagRemindSwitch());
            refreshSwitchState();
            RxBus.getDefault().post(new PlaceholderAd());
        }
    }

    /**
     * 确认关闭系统提醒
     * @param dialog
     * @param which
     */
    private void confirmDisableReminder(DialogInterface dialog, int which) {
        // Flips the flag rather than setting it to false; this is reached only when the flag was
        // true, so the result is off.
        SpConfig.getInstance().setSystemTagRemindSwitch(!SpConfig.getInstance().isSystemTagRemindSwitch());
        refreshSwitchState();
        RxBus.getDefault().post(new PlaceholderAd());
    }


    /**
     * 弹出添加客户对话框
     * @param o
     * @throws Exception
     */
    private void showCustomerPicker(Object o) throws Exception {
        // 弹窗出来的选择是否加入到该组
        new AddCustomerDialog(this, (customer, dialog) -> onCustomerPicked(customer, dialog)).show();
    }

    /**
     * 客户信息拾取
     * @param customer
     * @param dialog
     */
    private void onCustomerPicked(Customer customer, AddCustomerDialog dialog) {
        // Duplicates are checked by phone within this tag only. On a match the picker stays open
        // so that another customer can be chosen.
        if (presenter.hasDuplicatePhone(customer.phone, currentTag.tagId)) {
            ToastUtil.showShortToast("此标签下已存在具有相同手机号的客户");
            return;
        }
        presenter.addCustomerToTag(currentTag.tagId, customer);
        // The dialog closes right after the presenter call; this method does not touch the list.
        dialog.dismiss();
    }

    /**
     * 控制开关
     */
    private void refreshSwitchState() {
        // true shows the on image and the label '提醒'; false shows the off image and '不提醒'.
        binding.ivMiddle.setImageResource(SpConfig.getInstance().isSystemTagRemindSwitch() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        binding.tvTitle.setText(SpConfig.getInstance().isSystemTagRemindSwitch() ? "提醒" : "不提醒");
    }

    @Override
    public int getLayoutId() {
        return R.layout.tag_manage;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
