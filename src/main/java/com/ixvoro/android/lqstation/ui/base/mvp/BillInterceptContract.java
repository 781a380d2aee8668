/*
 * Pairs a view that adds nothing to BaseView with a presenter. The presenter loads, stores and
 * reads bill intercepts, looks up customers and their tags by plain or masked phone and name,
 * trims tag lists, and derives a payment type from intercepts.
 */
package com.ixvoro.android.lqstation.ui.base.mvp;

import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.model.request.BillInterceptReqModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

/**
 * 拦截件公共业务的view与presenter
 */
public interface BillInterceptContract {
  /**
   * Empty; BillInterceptPresenter binds its view type parameter to it.
   */
  interface View2 extends BaseView {

  }

  interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
    void loadIntercepts(BillInterceptReqModel requestIntercepts, int countNumber, boolean isScan);

    void saveNonCustomIntercepts(List<BillIntercept> interceptList);

    List<Tag> getCustomerTags(String maskName, String maskPhone);

    Customer getCustomer(String maskName, String maskPhone);

    List<BillIntercept> getSavedIntercepts(String billCode, String expressCode);

    List<BillIntercept> getCustomIntercepts(String billCode, String expressCode);

    int getPaymentType(List<BillIntercept> interceptList);

    List<Tag> filterTags(List<Tag> tags, int num);
  }
}
