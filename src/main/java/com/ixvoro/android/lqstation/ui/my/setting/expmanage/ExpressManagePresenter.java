/*
 * Backs the express management page with the local database and the server. The two lists are read
 * straight from ExpressDb, while removal and sorting are sent to dataService first and written to
 * ExpressDb only after the server succeeds. Each local write happens before the view is called
 * back, so the view's reload from the database sees the new state. Failures show a toast and
 * change nothing locally, and this presenter shows no loading dialog.
 */
package com.ixvoro.android.lqstation.ui.my.setting.expmanage;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.RemoveCooExpReqModel;
import com.ixvoro.android.lqstation.model.request.SortCooExpReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ExpressManagePresenter extends BasePresenter<ExpressManageContract.View2> implements ExpressManageContract.Presenter {

    public ExpressManagePresenter(ExpressManageContract.View2 view) {
        super(view);
    }

    @Override
    public List<Express> getCooperateExpresses() {
        return ExpressDb.findCooperating();
    }

    @Override
    public List<Express> getNonCooperateExpresses() {
        return ExpressDb.findNonCooperating();
    }

    @Override
    public void removeCooperateExpress(final String code) {
        // One timestamp is taken before the request, so the server and the local record get the
        // same updateTime.
        final long updateTime = DateTime.now().getMillis();
        dataService.removeCooperateExpress(new RemoveCooExpReqModel(code, updateTime), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // When no record has this code, the database is left unchanged, but the view is
                // still told that the removal succeeded.
                Express express = ExpressDb.findByExpressCode(code);
                if (express != null) {
                    express.cooperate = false;
                    express.updateTime = updateTime;
                    express.sortingNum = 9999;
                    ExpressDb.update(express);
                }
                getView().onRemoveSuccess();
            }

            @Override
            public void onFail(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void sortCooperateExpress(final List<Express> expresses) {
        // Only the code, sort number and update time of each company are sent, in list order.
        List<SortCooExpReqModel.SortItem> items = new ArrayList<>();

        for (Express express : expresses) {
            SortCooExpReqModel.SortItem sortItem = new SortCooExpReqModel.SortItem();
            sortItem.expressCode = express.expressCode;
            sortItem.sortingNum = express.sortingNum;
            sortItem.updateTime = express.updateTime;
            items.add(sortItem);
        }

        dataService.sortCooperateExpress(new SortCooExpReqModel(items), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.showShortToast("排序成功");
                // The same Express objects, which already carry the new numbers from the activity,
                // are written locally before onSortSuccess, so the view's reload returns the new
                // order.
                ExpressDb.updateAll(expresses);
                getView().onSortSuccess();
            }

            @Override
            public void onFail(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
