package com.ixvoro.android.lqstation.ui.care.customer.detail;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomerTag;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerDb;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.TagStore;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.FlexboxButtonBinding;
import com.ixvoro.android.lqstation.event.PlaceholderAd;
import com.ixvoro.android.lqstation.model.request.customercare.DeleteCustomerReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.route.BestRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情：姓名、手机号、备注和所在关怀组；可编辑或删除客户。
 */
public class CustomerDetailActivity extends AppCompatActivity implements BaseView<FlexboxButtonBinding> {
    private final StationApiClient apiClient = new StationApiClient();
    private FlexboxButtonBinding binding;
    private Customer customer;

    /**
     * The tags a customer is in, as the local store links them.
     */
    public static List<Tag> tagsOf(String customerId) {
        List<Tag> tags = new ArrayList<>();
        List<CustomerTag> links = CustomerTagDb.findByCustomerId(customerId);
        if (links != null) {
            for (CustomerTag link : links) {
                Tag tag = TagStore.findTagByTagId(link.tagId);
                if (tag != null) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /**
     * Shows the tags as chips.
     */
    public static void showTags(FlexboxLayout flexbox, List<Tag> tags, View.OnClickListener onTagClick) {
        flexbox.removeAllViews();
        for (Tag tag : tags) {
            View chip = LayoutInflater.from(flexbox.getContext()).inflate(R.layout.view_tag_item_normal, flexbox, false);
            ImageUtils.bindTagView(chip, tag, false);
            chip.setTag(tag);
            chip.setOnClickListener(onTagClick);
            flexbox.addView(chip);
        }
    }

    @Override
    public void setBinding(FlexboxButtonBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        binding.button.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("是否确认删除该客户？")
                .setPositiveButton("删除", (dialog, which) -> delete())
                .setNegativeButton("取消", null)
                .show());
        showCustomer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding != null) {
            showCustomer();
        }
    }

    private void showCustomer() {
        customer = CustomerDb.findById(getIntent().getStringExtra("customerId"));
        if (customer == null) {
            ToastUtil.showShortToast("客户不存在");
            finish();
            return;
        }
        binding.textViewOne.setText(customer.name);
        binding.textViewTwo.setText(customer.phone);
        binding.textViewThree.setText(customer.remark);
        showTags(binding.flexbox, tagsOf(customer.customerId), null);
    }

    private void delete() {
        LoadingDialog.showLoading(this, "正在删除客户...");
        apiClient.deleteCustomer(new DeleteCustomerReqModel(customer.customerId), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                List<CustomerTag> links = CustomerTagDb.findByCustomerId(customer.customerId);
                if (links != null) {
                    CustomerTagDb.deleteAll(links);
                }
                CustomerDb.remove(customer);
                RxBus.getDefault().post(new PlaceholderAd());
                finish();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_customer_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit_customer) {
            BestRoute.build("/care/customer/edit/CustomerEditActivity").withString("customerId", customer.customerId).navigation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getPageTitle() {
        return "客户详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.customer_detail;
    }
}
