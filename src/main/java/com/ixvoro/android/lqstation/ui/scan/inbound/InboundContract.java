/*
 * Declares the view and presenter roles for entering waybills one scan at a time. InboundPresenter
 * implements the presenter side and pushes receiver details, save counts, templates, express
 * guesses and intercepts to the view.
 */
package com.ixvoro.android.lqstation.ui.scan.inbound;

import android.graphics.Bitmap;

import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.model.OCRLog;
import com.ixvoro.android.lqstation.model.request.BillReceiverReqModel;
import com.ixvoro.android.lqstation.model.request.NewCustomerReqModel;
import com.ixvoro.android.lqstation.model.response.BillReceiverResModel;
import com.ixvoro.android.lqstation.model.response.NewCustomerResModel;
import com.ixvoro.android.lqstation.ui.base.shelf.ShelfContract;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

import java.util.ArrayList;
import java.util.List;

public interface InboundContract {

    interface View extends ShelfContract.ShelfView {

        /**
         * 查询到到扫描的运单收件人信息
         */
        void showReceiverInfo(BillReceiverResModel model);

        /**
         * 保存数据成功后显示结果页
         */
        void showSaveResult(int pendingCount, int duplicateFailCount, int duplicateCount, ArrayList<String> successCodes);

        /**
         * InboundPresenter passes null when the lookup fails.
         */
        void showNewCustomer(NewCustomerResModel model);

        /**
         * Called only with a non-null template.
         */
        void showTemplate(MessageTemplate template);

        /**
         * 展示错误信息
         */
        void showError(String error);

        /**
         * 展示快递公司
         */
        void showExpressGuess(String billCode, String expressCode);

        /**
         * Fed directly from intercept events whose intercept flag is set.
         */
        void showInterceptList(List<BillIntercept> billIntercepts);
    }

    interface Presenter extends ShelfContract.ShelfPresenter {
        /**
         * An express code of "mix" leads to an express guess instead of a receiver lookup.
         */
        void handleBillScan(BillReceiverReqModel model);

        void saveWayBills(List<WayBill> wayBills);

        void saveOcrImage(Bitmap bitmap);

        void deleteOcrImage();

        Bitmap loadOcrImage();

        void saveOcrLogImages(OCRLog ocrLog);

        List<Express> loadExpressList();

        Express findExpress(String expCode);

        /**
         * Returns null when the bill's code rule is not one of the three numbering rules, or when
         * the bill is not the first of its batch.
         */
        List<WayBill> findSameBatchBills(WayBill wayBill, List<WayBill> toBeSavedWayBills);

        void requestNewCustomer(NewCustomerReqModel model);

        void loadDefaultTemplate();

    }
}
