/*
 * Looks up customer tags and bill intercept flags for the station UI, and keeps local copies in
 * greenDAO repositories. Customer lookups choose a query by whether the phone and name hold
 * asterisks. When no local customer matches, a system user found by the same keys is registered
 * through dataService.createCustomer, and its system tag is returned at once while the local save
 * waits for the callback. loadIntercepts fetches intercepts from the server, flattens them into
 * the shared interceptList, posts InterceptBillsHolder events on RxBus, and then rewrites stored
 * rows through saveInterceptsForBill, which reads that same field. Reads of stored intercepts pass
 * through the permission switches in SpConfig.
 */
package com.ixvoro.android.lqstation.ui.base.mvp;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomBillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomerTag;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.greendao.entity.SystemUser;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.repository.BillInterceptRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomBillInterceptRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerDb;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.SystemUserStore;
import com.ixvoro.android.lqstation.base.greendao.repository.TagStore;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.ModelHolders.InterceptBillsHolder;
import com.ixvoro.android.lqstation.model.request.BillInterceptReqModel;
import com.ixvoro.android.lqstation.model.request.customercare.CreateCustomerReqModel;
import com.ixvoro.android.lqstation.model.response.BillInterceptResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CreateCustomerResModel;
import com.ixvoro.android.lqstation.service.StationApiClient.ResultCallback;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class BillInterceptPresenter<T extends BillInterceptContract.View2> extends BasePresenter<T>
        implements BillInterceptContract.Presenter {
    /**
     * Rebuilt on every non-empty loadIntercepts response, with one row per detail entry of each
     * response model. saveInterceptsForBill writes whatever this holds when it runs, so it must
     * follow the rebuild.
     */
    protected List<BillIntercept> interceptList;
    /**
     * Lazily built by getSystemTags and kept for the presenter's lifetime; every caller receives
     * the same list object.
     */
    private List<Tag> tags;

    /**
     * The view is passed to BasePresenter, which supplies dataService.
     */
    public BillInterceptPresenter(T view) {
        super(view);
    }

    /**
     * 获取客户标签
     */
    @Override
    public List<Tag> getCustomerTags(String maskName, String maskPhone) {
        // 掩码手机号
        if (TextUtils.isEmpty(maskPhone) || maskPhone.length() != 11 || maskPhone.equals("1**********")
        ) {
            // Reached for empty input, any length other than 11, or the phone with every digit
            // after the leading 1 masked.
            return null;
        }

        // 刷新session缓存
        DaoSessionProvider.getSession().clear();

        Customer customer = null;
        // An asterisk anywhere in the phone selects the masked queries, and the name then picks
        // which one. Empty names or names starting with an asterisk match on phone alone; names
        // with an asterisk elsewhere match on both masks; plain names match by name, then fall
        // back to a customer stored without one. For example, 138****5678 with *明 uses the
        // phone-only query, and with 李* the two-mask query.
        if (maskPhone.contains("*")) { // 掩码
            if (TextUtils.isEmpty(maskName) || maskName.startsWith("*")) {
                List<Customer> customers = CustomerDb.findAllByMaskPhone(maskPhone);
                if (customers != null) {
                    // The first customer in the order CustomerDb.findAllByMaskPhone returns is
                    // used.
                    customer = customers.get(0);
                }
            } else if (maskName.contains("*")) {
                customer = CustomerDb.findByMaskPhoneAndMaskName(maskPhone, maskName);
            } else {

                customer = CustomerDb.findByMaskPhoneAndName(maskPhone, maskName);
                if (customer == null) {
                    customer = CustomerDb.findByMaskPhoneUnnamed(maskPhone);
                }

                if (customer == null) {
                    //手机号和姓名掩码查询系统用户
                    boolean isSystemTag = fillUserByPhoneAndName(maskPhone, maskName);
                    if (isSystemTag) return getSystemTags();
                }
            }

            if (customer == null) return null;
            List<Tag> tagList = customer.getTags();
            // A hidden customer, or one without tags, yields null just like a missing customer, so
            // callers cannot tell these cases apart.
            if (customer.hidden == 1 || CollectionUtils.isEmpty(tagList)) {
                return null;
            }

            return tagList;
        } else {
            if (!BillCodeValidator.isValidMobile(maskPhone)) {
                return null;
            }

            customer = CustomerDb.findByPhone(maskPhone);
            if (customer == null) {
                //手机号查询系统用户
                boolean isSystemTag = fillUserByPhone(maskPhone);
                // Same system-user fallback as the masked branch, keyed on the full phone.
                if (isSystemTag) return getSystemTags();
            }
            if (customer == null) {
                return null;
            }

            List<Tag> tagList = customer.getTags();
            if (customer.hidden == 1 || CollectionUtils.isEmpty(tagList)) {
                return null;
            }

            return tagList;
        }
    }


    /**
     * 获得客户信息，为第一次判断，不请求后台
     */
    @Override
    public Customer getCustomer(String maskName, String maskPhone) {
        // Uses the same guard and query choice as getCustomerTags, but has no system-user
        // fallback, so nothing is created remotely. It also skips the hidden and tag checks, so
        // hidden customers are still returned.
        if (TextUtils.isEmpty(maskPhone) || maskPhone.length() != 11 || maskPhone.equals("1**********")
        ) {
            return null;
        }

        // 刷新session缓存
        DaoSessionProvider.getSession().clear();

        Customer customer = null;

        if (maskPhone.contains("*")) { // 掩码
            if (TextUtils.isEmpty(maskName) || maskName.startsWith("*")) {
                List<Customer> customers = CustomerDb.findAllByMaskPhone(maskPhone);
                if (customers != null) {
                    customer = customers.get(0);
                }
            } else if (maskName.contains("*")) { // 姓名掩码
                customer = CustomerDb.findByMaskPhoneAndMaskName(maskPhone, maskName);
            } else {
                customer = CustomerDb.findByMaskPhoneAndName(maskPhone, maskName);
                if (customer == null) {
                    customer = CustomerDb.findByMaskPhoneUnnamed(maskPhone);
                }
            }
        } else {
            if (!BillCodeValidator.isValidMobile(maskPhone)) {
                return null;
            }
            customer = CustomerDb.findByPhone(maskPhone);
        }

        return customer;
    }

    /**
     * 过滤标签列表 按指定数量分离
     */
    @Override
    public List<Tag> filterTags(List<Tag> list, int n) {
        List<Tag> tagList = new ArrayList<>();
        // A null input gives an empty list, not null.
        if (list == null) return tagList;
        // Sorts the caller's list in place, so its order changes as a side effect.
        Collections.sort(list, new Tag.TagComparator());
        int count = 0;
        // System tags skipped by the switch do not count toward n. With n = 2, the switch off and
        // a sorted list [system, A, B, C], the result is [A, B]. n = 0 gives an empty list, and a
        // negative n never equals count, so every allowed tag is kept.
        for (Tag mtag : list) {
            // 只显示n个标签
            if (count == n) break;
            // 读取系统标签开关，不为on则不显示"系统标签提醒"标签
            if (mtag.isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch())
                continue;
            tagList.add(mtag);
            count++;
        }
        return tagList;
    }

    /**
     * 按手机号查找系统用户，找到则创建客户
     */
    private boolean fillUserByPhone(String maskPhone) {
        SystemUser systemUser = SystemUserStore.findSystemUserByPhone(maskPhone);

        if (systemUser == null) return false;
        createCustomer(systemUser);
        // True means a system user exists and creation has started, not that the customer has been
        // saved.
        return true;
    }

    /**
     * 按掩码手机号和姓名查找系统用户，找到则创建客户
     */
    private boolean fillUserByPhoneAndName(String maskPhoneSbustr, String maskNameSbustr) {
        SystemUser systemUser = SystemUserStore.findSystemUserByMaskPhoneAndName(maskPhoneSbustr, maskNameSbustr);
        if (systemUser == null) return false;
        createCustomer(systemUser);
        return true;
    }

    /**
     * 返回只含系统标签的列表（首次调用时创建）
     */
    private List<Tag> getSystemTags() {
        // Built once from TagStore.findSystemTag; later changes to the system tag are not picked
        // up by this presenter.
        if (tags == null) {
            tags = new ArrayList<>();
            tags.add(TagStore.findSystemTag());
        }
        return tags;
    }

    /**
     * 创建客户信息
     */
    private void createCustomer(SystemUser systemUser) {
        // Held in a local, because the callback below reads and mutates this object when
        // the response arrives.
        final Customer customer = new Customer();

        // The local Customer and the request carry the same phone, name, remark and FROM_SYS
        // source; only the request carries tag ids.
        CreateCustomerReqModel createCustomerReqModel = new CreateCustomerReqModel();
        customer.phone = systemUser.phone;
        createCustomerReqModel.phone = systemUser.phone;

        customer.name = systemUser.name;
        createCustomerReqModel.name = systemUser.name;

        customer.remark = systemUser.remark;
        createCustomerReqModel.remark = systemUser.remark;

        customer.source = "FROM_SYS";
        createCustomerReqModel.source = "FROM_SYS";

        List<String> tagIds = new ArrayList<>();
        // Links the new customer to the system tag on the server side; the matching local link is
        // written in onSuccess.
        tagIds.add(TagStore.getSystemTagId());
        createCustomerReqModel.tagIds = tagIds;

        // The masked fields let the masked-phone queries in getCustomerTags and getCustomer find
        // this customer later.
        customer.maskPhone = StringUtil2.maskPhone(systemUser.phone);
        customer.maskName = StringUtil2.maskAllButFirst(systemUser.name);

        dataService.createCustomer(createCustomerReqModel, new ResultCallback<CreateCustomerResModel>() {
            @Override
            public void onSuccess(CreateCustomerResModel response) {
                // The customer row and its tag link are written in one transaction on the shared
                // greenDAO database, so a failure in either leaves neither.
                Database db = DaoSessionProvider.getSession().getTagDao().getDatabase();
                db.beginTransaction();
                try {
                    // The server id decides between update and insert: an existing row with that
                    // id is unhidden and overwritten, otherwise a new row is saved.
                    customer.customerId = response.customerId;
                    if (CustomerDb.findById(response.customerId) != null) {
                        customer.hidden = 0;
                        CustomerDb.update(customer);
                    } else {
                        CustomerDb.save(customer);
                    }
                    CustomerTag customerTag = new CustomerTag();
                    customerTag.customerId = customer.customerId;
                    customerTag.tagId = TagStore.findSystemTag().tagId;
                    CustomerTagDb.save(customerTag);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    // Any exception skips setTransactionSuccessful, so endTransaction rolls back
                    // and the error is only shown as a toast.
                    ToastUtil.showShortToast(e.toString());
                } finally {
                    db.endTransaction();
                }
            }

            // Nothing is stored locally on failure, so the next lookup for this phone finds no
            // customer and tries the system user again.
            @Override
            public void onFail(NetException e) {
                // 创建失败时不做处理
            }
        });
    }

    @Override
    public void loadIntercepts(BillInterceptReqModel requestIntercepts, int countNumber, boolean isScan) {
        // countNumber is forwarded to the request and also sets the scan-mode event shape: 6 posts
        // a holder with a list and the true flag, and any other value uses the one-argument
        // constructor.
        dataService.billIntercepts(requestIntercepts, countNumber, new ResultCallback<List<BillInterceptResModel>>() {
            @Override
            public void onSuccess(List<BillInterceptResModel> list) {
                // An empty response is reported the same way as a failure. In scan mode that is an
                // empty list with the flag when countNumber is 6, otherwise a null list; outside
                // scan mode it is the no-argument holder.
                if (CollectionUtils.isEmpty(list)) {
                    if (isScan) {
                        RxBus.getInstance().post(countNumber == 6 ?
                                new InterceptBillsHolder(new ArrayList<>(), true) :
                                new InterceptBillsHolder(null));
                    } else {
                        RxBus.getInstance().post(new InterceptBillsHolder());
                    }
                    return;
                }

                interceptList = new ArrayList<>();
                List<BillIntercept> realInterceptList;
                try {
                    for (BillInterceptResModel model : list) {
                        // Each response model expands into one BillIntercept per detail entry, so
                        // a bill with three tags adds three rows sharing its bill and express
                        // codes.
                        for (BillInterceptResModel.DetailInfo info : model.billDetailInfo) {
                            BillIntercept intercept = new BillIntercept();
                            intercept.billCode = model.billCode;
                            intercept.expressCode = model.expressCode;
                            intercept.interceptType = info.billTag;
                            intercept.interceptName = info.billTagName;
                            intercept.description = info.description;
                            interceptList.add(intercept);
                        }

                        // In scan mode a filtered copy of everything gathered so far is posted
                        // once per response model, possibly as null. The save below runs when
                        // Observable.just evaluates its argument, inside this callback and before
                        // subscription, and the subscriber ignores the result.
                        if (isScan) {
                            realInterceptList = filterByPermission(interceptList);

                            RxBus.getInstance().post(countNumber == 6 ?
                                    new InterceptBillsHolder(realInterceptList, true) :
                                    new InterceptBillsHolder(realInterceptList));
                        }
                        // 本地保存该单号的拦截件
                        Observable.just(saveInterceptsForBill(model.billCode, model.expressCode))
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(aBoolean -> {

                                });
                    }

                    // Outside scan mode no list is posted; after the saves, a no-argument holder
                    // is posted when the request named at least one waybill.
                    if (!isScan && requestIntercepts.waybills.size() >= 1) {
                        RxBus.getInstance().post(new InterceptBillsHolder());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while building, posting or saving falls back to the same
                    // events as an empty response.
                    if (isScan) {

                        RxBus.getInstance().post(countNumber == 6 ?
                                new InterceptBillsHolder(new ArrayList<>(), true) :
                                new InterceptBillsHolder(null));
                    } else {
                        RxBus.getInstance().post(new InterceptBillsHolder());
                    }
                }
            }

            @Override
            public void onFail(NetException e) {
                // Logged under the BasePresenter tag, then reported with the same events as an
                // empty response.
                Logger.error("BasePresenter", e.toString());
                if (isScan) {
                    RxBus.getInstance().post(countNumber == 6 ?
                            new InterceptBillsHolder(new ArrayList<>(), true) :
                            new InterceptBillsHolder(null));

                } else {
                    RxBus.getInstance().post(new InterceptBillsHolder());
                }
            }
        });
    }

    @Override
    public List<BillIntercept> getSavedIntercepts(String billCode, String expressCode) {
        // An empty express code returns null without reading storage.
        if (TextUtils.isEmpty(expressCode)) return null;
        // Stored rows go through the permission filter; when all three switches are off they come
        // back unfiltered.
        List<BillIntercept> interceptList = filterByPermission(BillInterceptRepository.find(billCode, expressCode));
        if (CollectionUtils.isEmpty(interceptList)) {
            return null;
        }

        return interceptList;
    }

    @Override
    public List<BillIntercept> getCustomIntercepts(String billCode, String expressCode) {

        CustomBillIntercept customBillIntercept = null;
        // Looks up by bill and express code first, then by the bill with an empty express code, so
        // a custom intercept saved without an express code still applies.
        if (!TextUtils.isEmpty(expressCode)) {
            customBillIntercept = CustomBillInterceptRepository.find(billCode, expressCode);
        }

        if (customBillIntercept == null)
            customBillIntercept = CustomBillInterceptRepository.find(billCode, "");

        if (customBillIntercept == null || customBillIntercept.getInterceptTags() == null)
            return null;

        List<BillIntercept> list = new ArrayList<>();

        // Each InterceptTag becomes a BillIntercept of type Custom carrying the caller's bill and
        // express codes, even when the match came from the empty-express-code fallback.
        for (InterceptTag interceptTag : customBillIntercept.getInterceptTags()) {
            BillIntercept customeInterceptTag = new BillIntercept();
            customeInterceptTag.billCode = billCode;
            customeInterceptTag.expressCode = expressCode;
            customeInterceptTag.interceptType = "Custom";
            customeInterceptTag.interceptName = interceptTag.interceptName;
            customeInterceptTag.description = "自定义拦截件";
            list.add(customeInterceptTag);
        }

        return list;
    }

    @Override
    public void saveNonCustomIntercepts(List<BillIntercept> interceptList) {
        // Removes Custom entries from the caller's list in place, then passes the rest to
        // BillInterceptRepository.deleteAll; an empty remainder skips the repository call.
        Iterator<BillIntercept> iterator = interceptList.iterator();
        while (iterator.hasNext()) {
            BillIntercept intercept = iterator.next();
            if (intercept.interceptType.equals("Custom")) {
                iterator.remove();
            }
        }
        if (!interceptList.isEmpty())
            BillInterceptRepository.deleteAll(interceptList);
    }

    /**
     * 用本次查询结果替换该单号已保存的拦截件
     */
    protected boolean saveInterceptsForBill(String billCode, String expressCode) {

        try {
            // Rows already stored for this bill are removed before interceptList is written; when
            // find returns null, the list is saved without deleting. Any repository exception is
            // printed and reported as false.
            List<BillIntercept> list = BillInterceptRepository.find(billCode, expressCode);
            if (list != null) {
                BillInterceptRepository.deleteAll(list);
                BillInterceptRepository.saveAll(interceptList);
            } else {
                BillInterceptRepository.saveAll(interceptList);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 单号拦截件权限控制（专派件，问题件，拨打电话）
     */
    protected List<BillIntercept> filterByPermission(List<BillIntercept> list) {
        List<BillIntercept> filteredIntercepts = new ArrayList<>();
        boolean specialDispatchPermission = SpConfig.getInstance().isSpecialDispatchSwitch();
        boolean problemPermission = SpConfig.getInstance().isProblemSwitch();
        boolean dialPermission = SpConfig.getInstance().isDianlianSwitch();

        // With every switch off the input is returned as is, possibly null, and nothing is
        // filtered; otherwise only types whose switch is off are dropped.
        if (!specialDispatchPermission && !problemPermission && !dialPermission) {
            return list;
        }
        if (list != null) {
            // Example: special dispatch on, problem and dial off, input [SpecialDispatch,
            // IsProblem, Cod] gives [SpecialDispatch, Cod].
            for (BillIntercept intercept : list) {
                if (intercept.interceptType.equals("SpecialDispatch") && !specialDispatchPermission) {
                    continue;
                }
                if (intercept.interceptType.equals("IsProblem") && !problemPermission) {
                    continue;
                }
                if (intercept.interceptType.equals("Contact") && !dialPermission) {
                    continue;
                }
                filteredIntercepts.add(intercept);
            }
        }
        // An empty result, including a null input while some switch is on, becomes null.
        return filteredIntercepts.isEmpty() ? null : filteredIntercepts;
    }

    @Override
    public int getPaymentType(List<BillIntercept> list) {
        // -1 means no payment type: a null or empty list, or no Cod or FreightCollect entry.
        int paymentType = -1;
        if (CollectionUtils.isEmpty(list)) return paymentType;
        // The first Cod or FreightCollect entry in list order decides, so [FreightCollect, Cod]
        // gives 1.
        for (BillIntercept intercept : list) {
            if (intercept.interceptType.equals("Cod")) {
                paymentType = 0;
                break;
            } else if (intercept.interceptType.equals("FreightCollect")) {
                paymentType = 1;
                break;
            }
        }
        return paymentType;
    }
}
