/*
 * Serves the filter screen's data. loadDefaultTemplate requests the default template through the
 * inherited dataService and hands a non-null result to the view's showDefaultTemplate, while a
 * null result or a network error ends in a toast instead. Both Express getters read straight from
 * ExpressDb, and the cooperating list comes from findCooperatingSorted.
 */
package com.ixvoro.android.lqstation.ui.filter;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.DefaultTemplateReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

import java.util.List;

/**
 * 筛选Presenter
 */
public class FilterPresenter extends BasePresenter<FilterContract.FilterViewContract>
    implements FilterContract.FilterPresenterContract {

  public FilterPresenter(FilterContract.FilterViewContract view) {
    super(view);
  }

  /**
   * Adds nothing to BasePresenter's detach.
   */
  @Override public void detachView() {
    super.detachView();
  }

  /**
   * 加载默认短信催件模版
   */
  @Override
  public void loadDefaultTemplate() {
    DefaultTemplateReqModel reqModel = new DefaultTemplateReqModel();
    reqModel.sort = 2;
    dataService.getDefaultTemplate(reqModel, new StationApiClient.ResultCallback<MessageTemplate>() {
      @Override
      public void onSuccess(MessageTemplate response) {
        if (response == null) {
          ToastUtil.showShortToast("未获取到默认短信催件模版");
          return;
        }
        getView().showDefaultTemplate(response);
      }

      @Override
      public void onError(NetException e) {
        // The exception's toString text is shown as the toast, and the view is not updated.
        ToastUtil.showShortToast(e.toString());
      }
    });
  }

  @Override public List<Express> getCooperatingExpress() {
    return ExpressDb.findCooperatingSorted();
  }

  @Override public List<Express> getNonCooperatingExpress() {
    return ExpressDb.findNonCooperating();
  }
}
