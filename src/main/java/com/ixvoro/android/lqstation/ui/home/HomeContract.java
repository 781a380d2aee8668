/*
 * Defines the home screen's contract. The presenter refreshes today's operation data, counts
 * waybills and problems, checks peer-business status, animates the order-management arrow,
 * supplies the home and more function lists and dispatches a function by name. The view receives
 * the operation data, the bind and peer-business statuses, an operation error and the call to hide
 * refreshing.
 */
package com.ixvoro.android.lqstation.ui.home;

import android.view.View;

import com.ixvoro.android.lqstation.base.greendao.entity.HomeFunction;
import com.ixvoro.android.lqstation.model.response.TodayOperateResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.util.List;

/**
 * 首页契约类
 */
public interface HomeContract {

  interface HomePresenterContract extends Presenter {
    void refresh();

    int getWaybillCount();

    int getProblemCount();

    void checkPeerBusiness();

    void animateArrow(boolean isExpand, View orderManageContainer, View orderManageArrow,
        int orderManageHeight, float bottomArrowRed);

    List<HomeFunction> getHomeFunctions();

    List<HomeFunction> getMoreFunctions();

    void handleFunction(String function);
  }

  interface HomeViewContract extends BaseView {
    void showTodayOperate(TodayOperateResModel operateResModel);

    void showBindStatus(int status);

    void showPeerBusinessStatus(int status);

    void showOperateError();

    void hideRefresh();
  }
}
