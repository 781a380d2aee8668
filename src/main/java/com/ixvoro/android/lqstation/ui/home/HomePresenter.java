/*
 * Drives the home screen. It fetches today's operation summary and the bind and peer-business
 * statuses through the inherited dataService and forwards each result to the view. It also reads
 * waybill, problem and function lists from local stores and maps function names to screens. The
 * network callbacks report failures with a toast, and loadTodayOperate also tells the view to show
 * an error. On both outcomes, loadTodayOperate goes through onRequestFinished to stop the refresh
 * indicator. animateArrow pairs an arrow rotation with a height animation of the order-management
 * container, built by expand, collapse and createHeightAnimator.
 */
package com.ixvoro.android.lqstation.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.base.greendao.entity.HomeFunction;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.BillProblemRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.HomeFunctionDb;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.OptionItem;
import com.ixvoro.android.lqstation.model.response.DispatchAndArrInfoResModel;
import com.ixvoro.android.lqstation.model.response.PeerBusinessResModel;
import com.ixvoro.android.lqstation.model.response.TodayOperateResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.util.WXMiniProgramUtil;
import com.ixvoro.android.route.BestRoute;
import com.sydelix.mobile.module.bean.LaiquUserProfile;
import com.sydelix.mobile.module.ui.BlankActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页presenter
 */
public class HomePresenter extends BasePresenter<HomeContract.HomeViewContract>
    implements HomeContract.HomePresenterContract {

  /**
   * True from the start of loadTodayOperate until onRequestFinished runs.
   */
  private boolean loading = false;
  /**
   * Counts finished requests, and onRequestFinished resets it to 0.
   */
  private AtomicInteger pendingRequests = new AtomicInteger(0);

  public HomePresenter(HomeContract.HomeViewContract view) {
    super(view);
  }

  @Override
  public void refresh() {
    loadTodayOperate();
  }

  public void loadTodayOperate() {
    loading = true;
    dataService.getTodayOperate(new StationApiClient.ResultCallback<TodayOperateResModel>() {
      @Override
      public void onSuccess(TodayOperateResModel response) {
        getView().showTodayOperate(response);
        onRequestFinished();
      }

      @Override
      public void onError(NetException e) {
        ToastUtil.showShortToast(e.toString());
        getView().showOperateError();
        onRequestFinished();
      }
    });
  }

  @Override
  public int getWaybillCount() {
    List<WayBill> list = WayBillStore.listInactiveWayBills();
    // A null list counts as 0, and getProblemCount applies the same rule.
    return (list != null) ? list.size() : 0;
  }

  @Override
  public int getProblemCount() {
    List<BillProblem> list = BillProblemRepository.listUnhandled();
    return (list != null) ? list.size() : 0;
  }

  /**
   * 检查绑定状态
   */
  public void checkBindStatus() {
    // The loading dialog is dismissed on both callback paths before the view or the toast is
    // updated.
    LoadingDialog.showLoading(getView().getViewContext(), "正在获取账号绑定状态...", false);
    dataService.getDispatchAndArrInfo(new StationApiClient.ResultCallback<DispatchAndArrInfoResModel>() {
      @Override
      public void onSuccess(DispatchAndArrInfoResModel response) {
        LoadingDialog.dismissLoading();
        // response.status is passed unchanged to the view, and handleFunction reaches this request
        // for the "问题件" entry.
        getView().showBindStatus(response.status);
      }

      @Override
      public void onError(NetException e) {
        LoadingDialog.dismissLoading();
        ToastUtil.showShortToast(e.toString());
      }
    });
  }

  @Override
  public void checkPeerBusiness() {
    dataService.getPeerBusinessList(new StationApiClient.ResultCallback<List<PeerBusinessResModel>>() {
      @Override
      public void onSuccess(List<PeerBusinessResModel> response) {
        // Any entry with status -1 reports 0 and stops, while an empty list or a list without such
        // an entry reports 1. For example, statuses [0, -1] give 0 and [0, 1] give 1.
        for (PeerBusinessResModel value : response) {
          if (value.status == -1) {
            getView().showPeerBusinessStatus(0);
            return;
          }
        }
        getView().showPeerBusinessStatus(1);
      }

      @Override
      public void onError(NetException e) {
        // A failed request reports 1, the same as finding no entry with status -1.
        getView().showPeerBusinessStatus(1);
        ToastUtil.showShortToast(e.toString());
      }
    });
  }

  @Override
  public void animateArrow(boolean isExpand, View orderManageContainer, View orderManageArrow,
      int orderManageHeight, float bottomArrowRed) {
    RotateAnimation rotate;
    // Both rotations pivot at the arrow's center and start from bottomArrowRed. Expanding ends at
    // 180° and collapsing at 360°, so from 180° a collapse turns a further 180° to a position
    // matching 0°.
    if (isExpand) {
      rotate =
          new RotateAnimation(bottomArrowRed, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
              RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      expand(orderManageContainer, orderManageHeight);
    } else {
      rotate = new RotateAnimation(bottomArrowRed, 360f,
          RotateAnimation.RELATIVE_TO_SELF, 0.5f,
          RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      collapse(orderManageContainer);
    }
    rotate.setDuration(300);
    rotate.setInterpolator(new LinearInterpolator());
    rotate.setRepeatMode(Animation.REVERSE);
    // setFillAfter keeps the arrow at its end angle after the 300 ms rotation instead of snapping
    // back.
    rotate.setFillAfter(true);

    orderManageArrow.startAnimation(rotate);
  }

  @Override public List<HomeFunction> getHomeFunctions() {
    HomeFunctionDb.clearSession();
    return HomeFunctionDb.findEnabledPositive();
  }

  @Override public List<HomeFunction> getMoreFunctions() {
    HomeFunctionDb.clearSession();
    return HomeFunctionDb.findEnabledNegative();
  }

  @Override public void handleFunction(String name) {
    // A name that matches no case falls through to default and does nothing. Each matched case
    // first logs a button click under the fixed tag "BasePresenter".
    switch (name) {
      case "催件":
        Analytics.logButtonClick("BasePresenter", "催件");
        // "催件" and "批量出库" open the same filter screen and differ only in the filter_type extra,
        // "remind" or "pick".
        BestRoute.build("/remind/WaybillFilterActivity")
            .withString("filter_type", "remind")
            .navigate();
        break;
      case "批量出库":
        Analytics.logButtonClick("BasePresenter", "批量出库");
        BestRoute.build("/remind/WaybillFilterActivity")
            .withString("filter_type", "pick")
            .navigate();
        break;
      // Both names share one branch and are logged as "异常退回".
      case "客户拒收":
      case "异常退回":
        Analytics.logButtonClick("BasePresenter", "异常退回");
        BestRoute.build("/scan/reject/RejectScanActivity").navigate();
        break;
      case "问题件":
        Analytics.logButtonClick("BasePresenter", "问题件");
        // No screen opens directly here, and the bind-status result goes to the view's
        // showBindStatus.
        checkBindStatus();
        break;
      case "邻里驿站码":
        Analytics.logButtonClick("BasePresenter", "邻里驿站码");
        OptionItem printCode = WXMiniProgramUtil.findMiniProgram("key_print_code");
        // If no mini-program entry is found for the key, nothing is launched.
        if (printCode != null) {
          WXMiniProgramUtil.launchMiniProgram(printCode);
        }
        break;
      case "客户关怀":
        Analytics.logButtonClick("BasePresenter", "客户关怀");
        BestRoute.build("/care/tag/TagListActivity").navigate();
        break;
      case "入库拦截":
        Analytics.logButtonClick("BasePresenter", "入库拦截");
        BestRoute.build("/intercept/InterceptListActivity").navigate();
        break;
      case "盘库":
        Analytics.logButtonClick("BasePresenter", "盘库");
        BestRoute.build("/inventory/scan/InventoryBoundActivity").navigate();
        break;
      case "移库":
        Analytics.logButtonClick("BasePresenter", "移库");
        BestRoute.build("/transfer/scan/TransferScanActivity").navigate();
        break;
      case "通讯":
        Analytics.logButtonClick("BasePresenter", "通讯");
        Analytics.logCustomInt("通讯主页", "首页-通讯", 1);
        BestRoute.build("/communication/activity/history/HistoryMainActivity").navigate();
        break;
      case "寄件":
        Analytics.logButtonClick("BasePresenter", "寄件");
        // Assumes the session holds user info, since userInfo.userId is read directly.
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();

        LaiquUserProfile laiquUser = new LaiquUserProfile();
        laiquUser.setLaiQuUserId(userInfo.userId);
        laiquUser.setLaiQuToken(SessionManager.getInstance().getToken());

        Bundle bundle = new Bundle();
        // The profile goes to BlankActivity as a Serializable extra under the key "laiquUser" and
        // carries the session's user id and token.
        bundle.putSerializable("laiquUser", laiquUser);

        Intent intent = new Intent(getView().getViewContext(), BlankActivity.class);
        intent.putExtras(bundle);
        getView().getViewContext().startActivity(intent);
        break;
      default:
        break;
    }
  }

  private void expand(final View v, int step) {
    // The view is made visible first so the growth from height 0 to step can be seen. No duration
    // is set here, so the ValueAnimator default applies.
    v.setVisibility(View.VISIBLE);
    ValueAnimator animator = createHeightAnimator(v, 0, step);
    animator.start();
  }

  private void collapse(final View v) {
    // The animation starts from the current measured height, so for example 240 px animates down
    // to 0. The view is set to GONE only once the animation ends.
    int finalHeight = v.getHeight();
    ValueAnimator animator = createHeightAnimator(v, finalHeight, 0);
    animator.addListener(new AnimatorListenerAdapter() {

      @Override
      public void onAnimationEnd(Animator animator) {
        v.setVisibility(View.GONE);
      }
    });
    animator.setDuration(300);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.start();
  }

  private ValueAnimator createHeightAnimator(final View v, int start, int end) {
    ValueAnimator animator = ValueAnimator.ofInt(start, end);
    // Each animation frame writes the animated value into the view's height through updateHeight.
    animator.addUpdateListener(valueAnimator -> updateHeight(v, valueAnimator));
    return animator;
  }

  private static void updateHeight(View v, ValueAnimator valueAnimator) {
    int value = (int) valueAnimator.getAnimatedValue();
    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
    layoutParams.height = value;
    // Reassigning the params requests a new layout so the height change takes effect, and this
    // needs the view to have non-null layout params.
    v.setLayoutParams(layoutParams);
  }

  /**
   * 每个请求完成时触发该方法，用于隐藏刷新动画
   */
  private synchronized void onRequestFinished() {
    // synchronized makes the increment, check and reset one step. Because the counter is reset to
    // 0 each time, every call goes from 0 to 1, so each completion hides the refresh indicator and
    // clears loading.
    if (pendingRequests.incrementAndGet() == 1) {
      getView().hideRefresh();
      loading = false;
      pendingRequests.set(0);
    }
  }
}
