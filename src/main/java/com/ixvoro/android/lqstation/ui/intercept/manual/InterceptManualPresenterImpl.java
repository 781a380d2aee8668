/*
 * Presenter behind manual intercept entry. It reads tags and cooperating express companies from
 * the local greenDAO store. For a submitted batch it sorts each code into invalid, duplicate or
 * queued, uploads the queued ones, and on success records them locally in one transaction. The
 * counters and addedCodes are fields because the server callback reads them after addBills
 * returns; the counters are reset at the start of each call, and addedCodes is cleared when the
 * request succeeds or fails. The view is told the result only after both the upload and the local
 * write succeed.
 */
package com.ixvoro.android.lqstation.ui.intercept.manual;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomBillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomInterceptTag;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomBillInterceptRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomInterceptTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.greendao.repository.InterceptTagDb;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.customintercept.AddCusIntcptBillReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient.ResultCallback;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.joda.time.DateTime;

public class InterceptManualPresenterImpl extends BasePresenter<InterceptManualContract.InterceptManualView> implements InterceptManualContract.InterceptManualPresenter {
    public InterceptManualPresenterImpl(InterceptManualContract.InterceptManualView view) {
        super(view);
    }

    @Override
    public List<InterceptTag> getTags() {
        return InterceptTagDb.findAllBySite();
    }

    @Override
    public int findTagIndex(String name) {
        // Reloads the list instead of keeping one, so the index refers to the same order getTags
        // returns now; TextUtils.equals also matches when both names are null.
        List<InterceptTag> tags = InterceptTagDb.findAllBySite();

        // 简单的线性搜索
        // O(n)
        if (tags == null)
            return -1;

        int index = -1;
        for (int i = 0; i < tags.size(); i++) {
            if (TextUtils.equals(tags.get(i).interceptName, name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public List<Express> getExpresses() {
        return ExpressDb.findCooperatingSorted();
    }

    @Override
    public InterceptTag findTag(String name) {
        // 查询拦截标签
        return InterceptTagDb.findByInterceptName(name);
    }

    /**
     * Counts for the current batch; successCount is set only in onSuccess, to the number of items
     * sent.
     */
    private int successCount;
    private int duplicateCount;
    private int invalidCount;
    /**
     * Codes already queued in the current request; a code that appears again in the same input is
     * dropped without changing any counter.
     */
    private List<String> addedCodes = new ArrayList<>();

    @Override
    public void addBills(InterceptTag defaultTag, Express defaultExpress, List<String> bills) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在添加拦截单号...");

        // 因为无快递公司这个选项特殊存在，用字符串"mix"表示
        if ("mix".equals(defaultExpress.expressCode)) {
            // The express object passed in is changed in place, so the empty code is what gets
            // queried, sent and stored.
            defaultExpress.expressCode = "";
        }

        // 成功添加、重复、非法
        successCount = 0;
        duplicateCount = 0;
        invalidCount = 0;
        // 新增时间
        long createTime = DateTime.now().getMillis();

        // 准备上报数据
        AddCusIntcptBillReqModel model = new AddCusIntcptBillReqModel();
        model.data = new ArrayList<>();

        // 过滤单号
        for (String bill : bills) {
            // Empty strings come from consecutive spaces or newlines in the input and are skipped
            // without being counted.
            if (bill.isEmpty()) {
                continue;
            }
            // 长度须在 8 到 30 之间
            if (bill.length() <= 7 || bill.length() > 30) {
                // 非法
                invalidCount++;
                continue;
            }

            // A code must be 8 to 30 characters long (7 fails, 30 passes) and must also pass
            // BillCodeValidator to be queued.
            if (!BillCodeValidator.checkBillCode(bill)) {
                // 非法
                invalidCount++;
                continue;
            }

            // 查询不重复
            CustomBillIntercept intercept = CustomBillInterceptRepository.find(bill, defaultExpress.expressCode);
            // 不存在新增
            if (intercept == null) {
                // 过滤重复单号
                if (addedCodes.contains(bill)) {
                    continue;
                }

                // New code: the item carries the batch time as its creation time and a one-element
                // tag list.
                List<String> interceptCodes = new ArrayList<>();
                interceptCodes.add(defaultTag.interceptId);

                AddCusIntcptBillReqModel.ReqItem item = new AddCusIntcptBillReqModel.ReqItem();
                item.billCode = bill;
                item.expressCode = defaultExpress.expressCode;
                item.createTime = createTime;
                item.interceptList = interceptCodes;

                model.data.add(item);

                addedCodes.add(bill);
                continue;
            }

            // 查询同拦截类型是否重复
            CustomInterceptTag existingTag = CustomInterceptTagDb.findByBillAndIntercept(intercept.id, defaultTag.interceptId);
            // The code is already stored under this express code. It counts as a duplicate only if
            // it already carries the chosen tag; otherwise it is sent again with that tag added.
            if (existingTag != null) {
                duplicateCount++;
                continue;
            }

            if (addedCodes.contains(bill)) {
                continue;
            }

            List<String> interceptCodes = new ArrayList<>();
            interceptCodes.add(defaultTag.interceptId);

            AddCusIntcptBillReqModel.ReqItem item = new AddCusIntcptBillReqModel.ReqItem();
            item.billCode = bill;
            item.expressCode = defaultExpress.expressCode;
            // Keeps the stored creation time, so adding a tag to an existing code does not change
            // when the code was first recorded.
            item.createTime = intercept.createTime;
            item.interceptList = interceptCodes;

            model.data.add(item);

            addedCodes.add(bill);
        }

        // When nothing qualifies, no request is made and the view is not told, so the screen stays
        // open; the toast reports 0 added along with the duplicate and invalid counts.
        if (model.data.isEmpty()) {
            ToastUtil.showShortToast(String.format("添加成功0条，%d条重复，%d条不符合规则。", duplicateCount, invalidCount));
            LoadingDialog.dismissLoading();
            return;
        }

        // 上报服务端（去重后的单号）
        dataService.addInterceptBills(model, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Every queued item counts as added once the server accepts the request.
                successCount = model.data.size();
                Database db = DaoSessionProvider.getSession().getTagDao().getDatabase();
                // All inserts share one transaction on the DAO session's database, so a failure in
                // any item leaves none of them stored.
                db.beginTransaction();
                try {
                    // 数据库存储（需要处理同一单号多标签）
                    for (AddCusIntcptBillReqModel.ReqItem item : model.data) {
                        // Looked up again rather than reusing the earlier result. For a code first
                        // seen in this batch no row exists yet, so a bill row is inserted and its
                        // generated id links the tag; otherwise only a tag link is added to the
                        // existing row.
                        CustomBillIntercept add = CustomBillInterceptRepository.find(item.billCode, item.expressCode);
                        if (add == null) {
                            add = new CustomBillIntercept();
                            add.billCode = item.billCode;
                            add.expressCode = item.expressCode;
                            add.expressName = TextUtils.equals("无", defaultExpress.expressName) ? "" : defaultExpress.expressName;
                            add.createTime = item.createTime;
                            long billId = CustomBillInterceptRepository.insert(add);

                            CustomInterceptTag tag = new CustomInterceptTag();
                            tag.customBillId = billId;
                            // Each item carries exactly one tag id, the one chosen on the screen.
                            tag.interceptId = item.interceptList.get(0);

                            CustomInterceptTagDb.insert(tag);
                        } else {
                            CustomInterceptTag tag = new CustomInterceptTag();
                            tag.customBillId = add.id;
                            tag.interceptId = item.interceptList.get(0);
                            CustomInterceptTagDb.insert(tag);
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.error("InterceptManualAddPresenter", e.toString());
                    // On error the transaction is rolled back, the error is shown and addedCodes
                    // is cleared.
                    ToastUtil.showShortToast(e.toString());
                    addedCodes.clear();
                    LoadingDialog.dismissLoading();
                    return;
                } finally {
                    // Runs before the return in the catch block as well, so the transaction is
                    // ended on both paths.
                    db.endTransaction();
                }
                // 显示结果
                getView().onAddResult(successCount, duplicateCount, invalidCount);
                // Cleared after reporting, so the next submission starts with no queued codes.
                addedCodes.clear();
            }

            @Override
            public void onFailure(NetException exception) {
                // After a network failure nothing is written locally, and the screen stays open so
                // the user can try again.
                ToastUtil.showShortToast(exception.toString());
                addedCodes.clear();
                LoadingDialog.dismissLoading();
            }
        });
    }
}
