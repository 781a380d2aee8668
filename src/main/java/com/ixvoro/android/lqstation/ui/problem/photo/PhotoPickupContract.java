/*
 * Declares the MVP contract for the photo pickup screen. PhotoPickupActions are the screen's
 * requests: read barcodes from image file paths, from captured camera bytes or from a bitmap with
 * a known bill code, save problems in bulk, look up a waybill, load problem descriptions and
 * delete a file. PhotoPickupView receives each resulting photo model alone or as a list, along
 * with save counts, waybill details, descriptions and errors.
 */
package com.ixvoro.android.lqstation.ui.problem.photo;

import android.graphics.Bitmap;

import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.view.PhotoPickupModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.util.List;

public interface PhotoPickupContract {

    interface PhotoPickupView extends BaseView {
        void showPhotos(List<PhotoPickupModel> result);

        void showPhoto(PhotoPickupModel item);

        void showError(String errorMsg);

        void showSaveResult(int newCount, int duplicateCount, int duplicateSubmittedCount);

        void showWaybillDetail(List<WaybillListItemResModel> details);

        void showWaybillError(String errorMsg);

        void showDescriptions(List<ProblemDesProblemModel> descriptions);
    }

    interface PhotoPickupActions extends Presenter {
        void recognizeBarcodes(List<String> files);

        void processCapturedBytes(byte[] bytes);

        void processPhoto(String billCode, final Bitmap bitmap);

        void saveProblems(List<BillProblem> models);

        void queryWaybillDetail(String billCode);

        void loadProblemDescriptions();

        void deleteFile(String filePath);
    }

}
