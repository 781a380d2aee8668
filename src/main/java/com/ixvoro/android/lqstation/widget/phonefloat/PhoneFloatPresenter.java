/*
 * Implements the phone float presenter. Remote operations go through dataService with a
 * ResultCallback that hands success to the view and shows failures as a toast, while tag and
 * customer lookups read the local greenDAO store directly. searchTags resolves a phone number and
 * name, either possibly masked, to a local customer and falls back to system users; a system-user
 * hit starts a background createCustomer request and immediately returns a cached list holding the
 * system tag. addCustomer and createCustomerFromSysUser send the customer to the server first.
 * They write the local Customer and CustomerTag rows, in one transaction, only after the server
 * returns a customerId.
 */
package com.ixvoro.android.lqstation.widget.phonefloat;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomerTag;
import com.ixvoro.android.lqstation.base.greendao.entity.SystemUser;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerDb;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.SystemUserStore;
import com.ixvoro.android.lqstation.base.greendao.repository.TagStore;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.CancelSignReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBookReqModel;
import com.ixvoro.android.lqstation.model.request.RejectGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.RemarkAddReqModel;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.request.customercare.CreateCustomerReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.PhoneBookResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CreateCustomerResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class PhoneFloatPresenter extends BasePresenter<PhoneFloatContract.View>
        implements PhoneFloatContract.Presenter {
    /**
     * getDefaultTags fills this lazily with the single system tag and then reuses it, so every
     * caller receives the same list instance.
     */
    private List<Tag> sysTags;

    public PhoneFloatPresenter(PhoneFloatContract.View view) {
        super(view);
    }

    @Override
    public void queryPhoneStatics(PhoneBookReqModel reqModel) {
        // Success results are passed to the view as received; failures only toast the exception
        // text and leave the view untouched.
        dataService.queryPhoneStatics(reqModel, new StationApiClient.ResultCallback<PhoneBookResModel>() {
            @Override
            public void onSuccess(PhoneBookResModel response) {
                getView().setPhoneStatics(response);
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void addRemark(RemarkAddReqModel request, final String remark) {
        dataService.addRemark(request, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The success body is ignored; the view receives the remark captured from the
                // caller.
                getView().setRemarkSuccess(remark);
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void loadHistoryNames() {
        dataService.getHistoryNames(new StationApiClient.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> response) {
                getView().showHistoryNames(response);
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void loadTemplateList() {
        dataService.getRejectTemplates(new StationApiClient.ResultCallback<List<TemplateRejectResModel>>() {
            @Override
            public void onSuccess(List<TemplateRejectResModel> response) {
                getView().setTemplateList(response);
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void rejectGoods(RejectGoodsReqModel request) {
        // The operation is counted before the request is sent, whether or not it later succeeds.
        Analytics.logCustomInt("快递操作", "异常退回", 1);
        dataService.rejectGoods(request, new StationApiClient.ResultCallback<BillStatusResModel>() {
            @Override
            public void onSuccess(BillStatusResModel response) {
                // A null body is skipped silently: neither the view nor a toast reports it.
                if (response != null) {
                    getView().setRejectResult(response);
                }
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void cancelSign(CancelSignReqModel request) {
        Analytics.logCustomInt("快递操作", "取消签收", 1);
        dataService.cancelSign(request, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                getView().setCancelResult();
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public List<Tag> getSystemTags() {
        // Clearing the session's identity scope makes the next query load rows from the database
        // instead of returning cached entities.
        DaoSessionProvider.getSession().clear();

        List<Tag> tags = TagStore.listTags();
        if (tags != null) {
            // The list the store returned is sorted in place, and that same list is returned.
            Collections.sort(tags, new Tag.TagComparator());
        }
        return tags;
    }

    @Override
    public boolean hasCustomerTag(String phoneNo, String tagId) {
        DaoSessionProvider.getSession().clear();

        Customer customer = CustomerDb.findByPhone(phoneNo);
        // Any nonzero hidden value counts as no customer, so a hidden customer never reports a
        // tag.
        if (customer == null || customer.hidden != 0)
            return false;

        CustomerTag customerTag = CustomerTagDb.findByCustomerAndTag(customer.customerId, tagId);
        return customerTag != null;
    }

    @Override
    public void pickUp(ScanSelectPickupReqModel request) {
        Analytics.logCustomInt("快递操作", "出库", 1);
        dataService.selectPickup(request, new StationApiClient.ResultCallback<SelectPickupResModel>() {
            @Override
            public void onSuccess(SelectPickupResModel response) {
                getView().setPickUpResult(response);
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public List<Tag> getTopTags(List<Tag> tags, int number) {
        // A new list is always returned, empty for null input, so callers need no null check.
        List<Tag> topTags = new ArrayList<>();
        if (tags == null) {
            return topTags;
        }

        int i = 0;
        // 按照算法规则排序
        Collections.sort(tags, new Tag.TagComparator());
        for (Tag tag : tags) {
            if (i == number) {
                break;
            }
            // System tags count toward number only while the reminder switch is on. For example, a
            // sorted list [sys, A, B] with number 2 gives [A, B] when the switch is off and [sys,
            // A] when it is on; number 0 gives an empty list.
            if (tag.isSysTag == 1) {
                if (SpConfig.getInstance().isSystemTagRemindSwitch()) {
                    topTags.add(tag);
                    i++;
                }
            } else {
                topTags.add(tag);
                i++;
            }
        }
        return topTags;
    }

    @Override
    public List<Tag> searchTags(String name, String phoneNo) {
        // Only 11-character numbers are searched; anything else, masked or not, returns null.
        if (TextUtils.isEmpty(phoneNo) || phoneNo.length() != 11) {
            return null;
        }
        // This pattern keeps only the leading digit, so there is nothing to match on and the
        // search stops.
        if (phoneNo.equals("1**********")) {
            return null;
        }

        // As in getSystemTags, the cache is cleared so that the lookups below see current rows.
        DaoSessionProvider.getSession().clear();

        Customer customer;
        if (phoneNo.contains("*")) {//phone带“*”，脱敏查询
            // A name that is empty or starts with '*' is treated as unknown, and only the masked
            // phone is used.
            if (!TextUtils.isEmpty(name) && !name.startsWith("*")) {//phone带“*”，查询姓名不为空（name为非脱敏的姓名）
                if (name.contains("*")) {//name有“*”，脱敏手机号和脱敏姓名查询
                    customer = CustomerDb.findByMaskPhoneAndMaskName(phoneNo, name);
                } else {
                    customer = CustomerDb.findByMaskPhoneAndName(phoneNo, name);
                    if (customer == null) {//已命名联系人未匹配到，接着匹配未命名联系人
                        customer = CustomerDb.findByMaskPhoneUnnamed(phoneNo);
                    }
                    if (customer == null) {//未命名联系人也匹配不到，接着匹配系统面单/通知单联系人
                        //先根据 name和maskPhone从系统面单联系人里面查询
                        if (bindSysUserByPhoneAndName(phoneNo, name)) {
                            //匹配到了系统联系人，返回系统联系人的数据
                            return getDefaultTags();
                        }
                    }
                }
            } else {//phone带“*”，查询姓名为空（脱敏姓名）
                //先根据 maskPhone从本地数据库查询
                List<Customer> customers = CustomerDb.findAllByMaskPhone(phoneNo);
                // With only a masked phone to go on, the first customer returned is used; a null
                // list means no match.
                if (customers == null) {
                    customer = null;
                } else {
                    customer = customers.get(0);
                }
            }
        } else {//phone不带“*”
            // check the format is correct
            if (!BillCodeValidator.isValidMobile(phoneNo)) {
                //手机号非法，不执行查询逻辑，直接返回空
                return null;
            }

            //先根据 phone从本地数据库查询
            customer = CustomerDb.findByPhone(phoneNo);
            if (customer == null) {
                //根据 phone从系统联系人里面查询
                if (bindSysUserByPhone(phoneNo)) {
                    //匹配到了系统联系人，返回系统联系人的数据
                    return getDefaultTags();
                }
            }
        }
        // A found customer with hidden set to 1 is treated as missing. So is any branch that left
        // customer null, for example one where the system user lookup also failed.
        if (customer == null || customer.hidden == 1) {//contact为空，或者已命名联系人已隐藏
            //未获取到，返回空
            return null;
        } else {//已命名联系人
            return customer.getTags();
        }
    }

    /**
     * Returns true as soon as a system user exists for the exact phone. The customer creation it
     * starts finishes later, so no local customer exists yet when searchTags returns.
     */
    private boolean bindSysUserByPhone(String phoneNo) {
        SystemUser sysUser = SystemUserStore.findSystemUserByPhone(phoneNo);
        if (sysUser == null) {
            return false;
        }
        createCustomerFromSysUser(sysUser);
        return true;
    }

    /**
     * Works like bindSysUserByPhone, but matches the masked phone together with the plain name.
     */
    private boolean bindSysUserByPhoneAndName(String phoneNo, String name) {
        SystemUser sysUser = SystemUserStore.findSystemUserByMaskPhoneAndName(phoneNo, name);
        if (sysUser == null) {
            return false;
        }
        createCustomerFromSysUser(sysUser);
        return true;
    }

    private List<Tag> getDefaultTags() {
        // The system tag is read once and cached in sysTags for later calls.
        if (sysTags == null) {
            sysTags = new ArrayList<>();
            sysTags.add(TagStore.findSystemTag());
        }
        return sysTags;
    }

    /**
     * Builds the server request and a pending local Customer from the same system user fields,
     * marks both FROM_SYS and tags the request with the system tag id. The masked phone and masked
     * name are set only on the local record.
     */
    private void createCustomerFromSysUser(SystemUser sysUser) {
        final Customer pendingCustomer = new Customer();
        CreateCustomerReqModel request = new CreateCustomerReqModel();
        request.phone = pendingCustomer.phone = sysUser.phone;
        request.name = pendingCustomer.name = sysUser.name;
        request.remark = pendingCustomer.remark = sysUser.remark;
        pendingCustomer.source = "FROM_SYS";
        request.source = "FROM_SYS";
        request.tagIds = new ArrayList<>();
        request.tagIds.add(TagStore.getSystemTagId());

        pendingCustomer.maskPhone = StringUtil2.maskPhone(sysUser.phone);
        pendingCustomer.maskName = StringUtil2.maskAllButFirst(sysUser.name);

        // On failure nothing is saved locally and nothing is shown; searchTags has already
        // returned the default tags by then.
        dataService.createCustomer(request, new StationApiClient.ResultCallback<CreateCustomerResModel>() {
            @Override
            public void onSuccess(final CreateCustomerResModel response) {
                // The transaction is opened on the Tag DAO's database and wraps the customer and
                // customer tag writes below.
                Database db = DaoSessionProvider.getSession().getTagDao().getDatabase();
                db.beginTransaction();
                try {
                    pendingCustomer.customerId = response.customerId;
                    Customer hidden = CustomerDb.findById(response.customerId);
                    // A row already stored under the server's id is overwritten and unhidden;
                    // otherwise a new row is inserted.
                    if (hidden != null) {
                        pendingCustomer.hidden = 0;
                        CustomerDb.update(pendingCustomer);
                    } else {
                        CustomerDb.save(pendingCustomer);
                    }

                    CustomerTag customerTag = new CustomerTag();
                    customerTag.customerId = pendingCustomer.customerId;
                    customerTag.tagId = TagStore.findSystemTag().tagId;
                    CustomerTagDb.save(customerTag);
                    // This is reached only if every write succeeded. An exception skips it, so
                    // endTransaction rolls the writes back and the error is shown as a toast.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    ToastUtil.showShortToast(e.toString());
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            public void onFailure(NetException e) {

            }
        });
    }

    /**
     * Sends a create request built from the customer and the chosen tag, then saves locally on
     * success. An unknown phone that matches a system user gets FROM_SYS, the system tag and the
     * chosen tag. An unknown phone with no system user gets FROM_USER and only the chosen tag. A
     * known phone keeps its stored source, keeps its stored name unless a new one is given, and
     * gets only the chosen tag.
     */
    @Override
    public void addCustomer(String tagId, final Customer customer) {
        final CreateCustomerReqModel request = new CreateCustomerReqModel();
        request.phone = customer.phone;
        request.remark = customer.remark;
        // maskName is derived here only when a name is given; the branches below fill it in when
        // the name comes from a system user or a stored customer.
        if (!TextUtils.isEmpty(customer.name)) {
            request.name = customer.name;
            customer.maskName = StringUtil2.maskAllButFirst(customer.name);
        }
        request.tagIds = new ArrayList<>();

        final Customer existing = CustomerDb.findByPhone(customer.phone);
        if (existing == null) {
            //手机号没有存在过的情况：
            //先从系统面单/通知单查联系人，若有则保存
            SystemUser sysUser = SystemUserStore.findSystemUserByPhone(customer.phone);
            if (sysUser != null) {
                if (TextUtils.isEmpty(customer.name)) {
                    request.name = customer.name = sysUser.name;
                    customer.maskName = StringUtil2.maskAllButFirst(customer.name);
                }
                customer.source = "FROM_SYS";
                request.source = "FROM_SYS";
                //添加系统联系人： 先添加系统tag，在添加用户选择的tag
                request.tagIds.add(TagStore.getSystemTagId());
                // A tagId equal to the system tag id is skipped so that it is not listed twice.
                if (!tagId.equals(TagStore.getSystemTagId())) {
                    request.tagIds.add(tagId);
                }
            } else {
                //添加用户联系人： 只添加用户选择的tag
                customer.source = "FROM_USER";
                request.source = "FROM_USER";
                request.tagIds.add(tagId);
            }

        } else {
            //手机号存在过的情况：
            if (TextUtils.isEmpty(customer.name)) {
                //姓名为空，直接用原来的姓名
                request.name = customer.name = existing.name;
                customer.maskName = StringUtil2.maskAllButFirst(customer.name);
            } else {
                //姓名不为空，更新姓名
                existing.name = customer.name;
            }

            customer.source = existing.source;
            request.source = existing.source;
            // Only a hidden system-sourced customer is unhidden; a hidden user-sourced one keeps
            // its flag. existing.source must be non-null at this point.
            if (existing.source.equals("FROM_SYS") && existing.hidden == 1) {
                //已隐藏的系统联系人，取消隐藏
                existing.hidden = 0;
            }
            request.tagIds.add(tagId);
        }

        dataService.createCustomer(request, new StationApiClient.ResultCallback<CreateCustomerResModel>() {
            @Override
            public void onSuccess(CreateCustomerResModel response) {
                Database db = DaoSessionProvider.getSession().getCustomerDao().getDatabase();
                db.beginTransaction();
                try {
                    customer.customerId = response.customerId;
                    Customer localCustomer = CustomerDb.findById(response.customerId);
                    // When the server's id is already stored locally, the existing entity is
                    // updated, carrying any new name and unhide change. The customer object itself
                    // is inserted only when no row exists.
                    if (localCustomer != null) {
                        CustomerDb.update(existing);
                    } else {
                        CustomerDb.save(customer);
                    }

                    List<CustomerTag> customerTags = new ArrayList<>();
                    // One CustomerTag row is inserted per tag id sent in the request; for example,
                    // the system tag plus the chosen tag give two rows.
                    for (String str : request.tagIds) {
                        CustomerTag customerTag = new CustomerTag();
                        customerTag.customerId = response.customerId;
                        customerTag.tagId = str;
                        customerTags.add(customerTag);
                    }

                    CustomerTagDb.insertAll(customerTags);
                    db.setTransactionSuccessful();
                    ToastUtil.showShortToast("添加成功");
                    // The view is notified after the transaction is marked successful but before
                    // endTransaction commits it.
                    getView().onCustomerAdded(customer);
                } catch (Exception e) {
                    ToastUtil.showShortToast(e.toString());
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void sendSms(SmsSendReqModel request) {
        Analytics.logCustomInt("快递操作", "信息发送", 1);
        dataService.sendSms(request, new StationApiClient.ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> response) {
                if (response != null) {
                    // Only the first result in the response list reaches the view.
                    getView().setSMSResult(response.get(0));
                }
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
