/*
 * Defines the filter screen's contract. Its presenter loads the default message template and
 * returns cooperating and non-cooperating Express lists, and its view receives the loaded template
 * through showDefaultTemplate.
 */
package com.ixvoro.android.lqstation.ui.filter;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

import java.util.List;

/**
 * 筛选契约类
 */
public interface FilterContract {

  interface FilterPresenterContract extends Presenter {
    void loadDefaultTemplate();

    List<Express> getCooperatingExpress();

    List<Express> getNonCooperatingExpress();
  }

  interface FilterViewContract extends BaseView {
    void showDefaultTemplate(MessageTemplate template);
  }
}
