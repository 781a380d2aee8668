package com.ixvoro.android.lqstation.ui.care.customer.edit;

import android.support.v7.app.AppCompatActivity;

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
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.EditFlexboxBaseBinding;
import com.ixvoro.android.lqstation.event.PlaceholderAd;
import com.ixvoro.android.lqstation.model.request.customercare.DeleteCustomerReqModel;
import com.ixvoro.android.lqstation.model.request.customercare.UpdateCustomerReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.care.customer.detail.CustomerDetailActivity;
import com.ixvoro.android.lqstation.widget.MultipleChoiceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑客户：姓名、备注和所在关怀组（点组名移出，点加号加入），保存后提交服务端并写入本地库。
 */
public class CustomerEditActivity extends AppCompatActivity implements BaseView<EditFlexboxBaseBinding> {
    private final StationApiClient apiClient = new StationApiClient();
    private EditFlexboxBaseBinding binding;
    private Customer customer;
    private List<Tag> originalTags;
    private final List<Tag> tags = new ArrayList<>();

    @Override
    public void setBinding(EditFlexboxBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        customer = CustomerDb.findById(getIntent().getStringExtra("customerId"));
        if (customer == null) {
            ToastUtil.showShortToast("客户不存在");
            finish();
            return;
        }
        binding.phoneText.setText(customer.phone);
        binding.nameEdit.setText(customer.name);
        binding.remarkEdit.setText(customer.remark);
        originalTags = CustomerDetailActivity.tagsOf(customer.customerId);
        tags.addAll(originalTags);
        showTags();
        binding.addTagIcon.setOnClickListener(v -> pickTags());
        binding.saveButton.setOnClickListener(v -> save());
        binding.deleteButton.setOnClickListener(v -> delete());
    }

    private void showTags() {
        CustomerDetailActivity.showTags(binding.flexbox, tags, v -> {
            tags.remove((Tag) v.getTag());
            showTags();
        });
    }

    private void pickTags() {
        List<Tag> choices = new ArrayList<>();
        List<Tag> all = TagStore.listTags();
        if (all != null) {
            for (Tag tag : all) {
                if (!contains(tags, tag.tagId)) {
                    choices.add(tag);
                }
            }
        }
        if (choices.isEmpty()) {
            ToastUtil.showShortToast("没有可加入的关怀组");
            return;
        }
        List<String> names = new ArrayList<>();
        for (Tag tag : choices) {
            names.add(tag.tagName);
        }
        new MultipleChoiceDialog(this).setTitle("加入关怀组").setItems(names, (items, positions) -> {
            for (Integer position : positions) {
                tags.add(choices.get(position));
            }
            showTags();
        }).setSelected(null).show();
    }

    private static boolean contains(List<Tag> tags, String tagId) {
        for (Tag tag : tags) {
            if (tag.tagId.equals(tagId)) {
                return true;
            }
        }
        return false;
    }

    private void save() {
        UpdateCustomerReqModel req = new UpdateCustomerReqModel();
        req.customerId = customer.customerId;
        req.name = binding.nameEdit.getText().toString().trim();
        req.remark = binding.remarkEdit.getText().toString().trim();
        req.tagIdsAdd = new ArrayList<>();
        req.tagIdsDelete = new ArrayList<>();
        for (Tag tag : tags) {
            if (!contains(originalTags, tag.tagId)) {
                req.tagIdsAdd.add(tag.tagId);
            }
        }
        for (Tag tag : originalTags) {
            if (!contains(tags, tag.tagId)) {
                req.tagIdsDelete.add(tag.tagId);
            }
        }
        LoadingDialog.showLoading(this, "正在保存客户信息...");
        apiClient.editCustomerDetail(req, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                customer.name = req.name;
                customer.remark = req.remark;
                CustomerDb.update(customer);
                for (String tagId : req.tagIdsAdd) {
                    CustomerTag link = new CustomerTag();
                    link.customerId = customer.customerId;
                    link.tagId = tagId;
                    link.status = 1;
                    CustomerTagDb.save(link);
                }
                for (String tagId : req.tagIdsDelete) {
                    CustomerTag link = CustomerTagDb.findByCustomerAndTag(customer.customerId, tagId);
                    if (link != null) {
                        CustomerTagDb.remove(link);
                    }
                }
                RxBus.getDefault().post(new PlaceholderAd());
                ToastUtil.showShortToast("保存成功");
                finish();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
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
    public String getPageTitle() {
        return "编辑客户";
    }

    @Override
    public int getLayoutId() {
        return R.layout.customer_edit;
    }
}
