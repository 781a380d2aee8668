/*
 * Keeps the shortcut settings in SpConfig and mirrors them into the view. The constructor reads
 * the quick-entry service flag, the shake flag and type, and the sliding flag and type, and pushes
 * each one to the view at once, so the view must be able to render before construction. Toggle
 * methods invert the stored flag, save it and refresh the view. The mode setters only save.
 * createShortcut maps a mode string to a target screen and an icon.
 */
package com.ixvoro.android.lqstation.ui.my.setting.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.model.view.InboundDefaultModel;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.outbound.OutBoundNewActivity;
import com.ixvoro.android.lqstation.ui.scan.inbound.InBoundScanNewActivity;
import com.ixvoro.android.lqstation.ui.scan.reject.RejectScanActivity;
import com.ixvoro.android.lqstation.util.ActivityNavigator;
import com.ixvoro.android.lqstation.util.ImageUtils;

public class ShortcutPresenterImpl extends BasePresenter<ShortcutContract.ShortcutView> implements ShortcutContract.ShortcutPresenter {
    public ShortcutPresenterImpl(ShortcutContract.ShortcutView view) {
        super(view);
        // Runs after super(view), so getView() already returns the view; anything the view needs
        // in order to render, such as its binding, must exist before this presenter is built.
        loadState();
    }

    private void loadState() {
        // 常驻服务
        boolean serviceIsOn = SpConfig.getInstance().isNotificationQuickEntrySwitch();
        getView().setServiceState(serviceIsOn);
        // 摇一摇
        boolean isInboundOn = SpConfig.getInstance().isShakeInboundSwitch();
        String inboundType = SpConfig.getInstance().getShakeType();
        // An empty or missing stored type falls back to "入库" for display only; the default is not
        // written back to SpConfig.
        if (TextUtils.isEmpty(inboundType)) {
            inboundType = "入库";
        }
        getView().setInboundState(isInboundOn, inboundType);
        // 滑动
        boolean isOutboundOn = SpConfig.getInstance().isSlidingInboundSwitch();
        String outboundType = SpConfig.getInstance().getSlidingType();
        if (TextUtils.isEmpty(outboundType)) {
            outboundType = "入库";
        }
        getView().setOutboundState(isOutboundOn, outboundType);
    }

    @Override
    public void toggleService() {
        // The new state is the stored flag inverted: stored false gives true, which updates the
        // icon, is saved, and then starts QuickEntryService; stored true stops it.
        boolean isOn = !SpConfig.getInstance().isNotificationQuickEntrySwitch();
        getView().setServiceState(isOn);

        SpConfig.getInstance().setNotificationQuickEntrySwitch(isOn);
        Intent intent = new Intent(getView().getViewContext(), QuickEntryService.class);
        if (isOn) {
            getView().getViewContext().startService(intent);
        } else {
            getView().getViewContext().stopService(intent);
        }
    }

    @Override
    public void toggleInbound() {
        boolean isOn = SpConfig.getInstance().isShakeInboundSwitch();
        String type = SpConfig.getInstance().getShakeType();
        boolean toggled = !isOn;
        // Same fallback as loadState, so a type that was never stored still shows as "入库" when the
        // switch turns on.
        String finalType = TextUtils.isEmpty(type) ? "入库" : type;

        SpConfig.getInstance().setShakeInboundSwitch(toggled);
        getView().setInboundState(toggled, finalType);
    }

    @Override
    public void setInboundMode(String mode) {
        // Only saves the mode; the activity updates its own label before calling this, so the view
        // is not refreshed here.
        SpConfig.getInstance().setShakeType(mode);
    }

    @Override
    public void toggleOutbound() {
        boolean isOn = SpConfig.getInstance().isSlidingInboundSwitch();
        String type = SpConfig.getInstance().getSlidingType();
        boolean toggled = !isOn;
        String finalType = TextUtils.isEmpty(type) ? "入库" : type;

        SpConfig.getInstance().setSlidingInboundSwitch(toggled);
        getView().setOutboundState(toggled, finalType);
    }

    @Override
    public void setOutboundMode(String mode) {
        SpConfig.getInstance().setSlidingType(mode);
    }

    @Override
    public void createShortcut(String mode) {
        // A switch on a String throws NullPointerException for a null mode; an unrecognised mode
        // falls through to default and creates nothing.
        switch (mode) {
            case "入库":
                // The inbound shortcut carries default settings as extras: ImageUtils fills the
                // model, the express field is serialised to JSON, and the rest go in as plain
                // strings and an int.
                InboundDefaultModel model = new InboundDefaultModel();
                ImageUtils.fillInboundDefaults(model);
                Bundle bundle = new Bundle();
                bundle.putString("express", JsonUtils.toJson(model.express));
                bundle.putString("shelf", model.shelfName);
                bundle.putString("rule", model.codeRule);
                bundle.putInt("code", model.shelfNum);
                bundle.putString("key_notify_type", model.messageTypeValue);
                ActivityNavigator.openWithExtras(getView().getViewContext(), mode, InBoundScanNewActivity.class, R.drawable.icon_shortcut_in_bound, bundle);
                break;
            case "出库":
                // Outbound and reject shortcuts open their screens with no extras.
                ActivityNavigator.open(getView().getViewContext(), mode, OutBoundNewActivity.class, R.drawable.icon_shortcut_out_bound);
                break;
            case "异常退回":
                ActivityNavigator.open(getView().getViewContext(), mode, RejectScanActivity.class, R.drawable.icon_shortcut_reject);
                break;
            default:
                break;
        }
    }

}
