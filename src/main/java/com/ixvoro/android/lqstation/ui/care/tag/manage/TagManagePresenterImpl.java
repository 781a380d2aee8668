package com.ixvoro.android.lqstation.ui.care.tag.manage;

import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomerTag;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerDb;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.TagStore;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.customercare.CreateCustomerReqModel;
import com.ixvoro.android.lqstation.model.request.customercare.CreateTagReqModel;
import com.ixvoro.android.lqstation.model.request.customercare.UpdateCustomerReqModel;
import com.ixvoro.android.lqstation.model.response.customercare.CreateCustomerResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CreateTagResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.Collections;

/**
 * 描述: Tag 管理模块数据处理：新建关怀组，关怀组内客户的加入和移出，先经服务端再写本地库
 */
public class TagManagePresenterImpl extends BasePresenter<TagManageContract.View2> implements TagManageContract.Presenter {

    public TagManagePresenterImpl(TagManageContract.View2 view) {
        super(view);
    }

    @Override
    public void moveCustomer(Customer customer, Tag tag) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在移出客户...");
        UpdateCustomerReqModel req = new UpdateCustomerReqModel();
        req.customerId = customer.customerId;
        req.tagIdsDelete = Collections.singletonList(tag.tagId);
        dataService.editCustomerDetail(req, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                CustomerTag link = CustomerTagDb.findByCustomerAndTag(customer.customerId, tag.tagId);
                if (link != null) {
                    CustomerTagDb.remove(link);
                }
                tag.resetCustomers();
                getView().removeCustomer();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void createTag(String tagName) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在创建关怀组...");
        dataService.addServiceSiteTag(new CreateTagReqModel(tagName), new StationApiClient.ResultCallback<CreateTagResModel>() {
            @Override
            public void onSuccess(CreateTagResModel result) {
                LoadingDialog.dismissLoading();
                Tag tag = new Tag();
                tag.tagId = result.tagId;
                tag.tagName = tagName;
                TagStore.insertTag(tag);
                getView().showTag(TagStore.findTagByTagId(tag.tagId));
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    /**
     * A customer the station already keeps (same phone) gets the tag added; an unknown one is
     * created with the tag.
     */
    @Override
    public void addCustomerToTag(String tagId, Customer customer) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在添加客户...");
        Customer known = CustomerDb.findByPhone(customer.phone);
        if (known != null) {
            UpdateCustomerReqModel req = new UpdateCustomerReqModel();
            req.customerId = known.customerId;
            req.tagIdsAdd = Collections.singletonList(tagId);
            dataService.editCustomerDetail(req, new StationApiClient.ResultCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    LoadingDialog.dismissLoading();
                    linkTag(known, tagId);
                }

                @Override
                public void onFail(NetException e) {
                    LoadingDialog.dismissLoading();
                    ToastUtil.showShortToast(e.toString());
                }
            });
            return;
        }
        CreateCustomerReqModel req = new CreateCustomerReqModel();
        req.name = customer.name;
        req.phone = customer.phone;
        req.remark = customer.remark;
        req.tagIds = Collections.singletonList(tagId);
        dataService.createCustomer(req, new StationApiClient.ResultCallback<CreateCustomerResModel>() {
            @Override
            public void onSuccess(CreateCustomerResModel result) {
                LoadingDialog.dismissLoading();
                customer.customerId = result.customerId;
                CustomerDb.save(customer);
                linkTag(customer, tagId);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    private void linkTag(Customer customer, String tagId) {
        CustomerTag link = new CustomerTag();
        link.customerId = customer.customerId;
        link.tagId = tagId;
        link.status = 1;
        CustomerTagDb.save(link);
        getView().addCustomer(customer);
    }

    @Override
    public boolean hasDuplicatePhone(String phone, String tagId) {
        Tag tag = TagStore.findTagByTagId(tagId);
        if (tag == null) {
            return false;
        }
        tag.resetCustomers();
        for (Customer customer : tag.getCustomers()) {
            if (customer.phone != null && customer.phone.equals(phone)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Tag getTagById(String tagId) {
        return TagStore.findTagByTagId(tagId);
    }

    @Override
    public Tag findTagByName(String tagName) {
        return TagStore.findTagByTagName(tagName);
    }
}
