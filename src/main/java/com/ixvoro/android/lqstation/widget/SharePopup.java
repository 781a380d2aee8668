/*
 * A bottom PopupWindow with three share actions over an Activity. show dims the whole Activity
 * window to half alpha, and the PopupWindow's dismiss callback restores full alpha however the
 * popup closes. Each tap forwards to the ShareListener, if one is set, and then closes the popup.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class SharePopup implements View.OnClickListener, PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;
    private Activity activity;
    private TextView tvTimeline, tvSession, tvCopyLink;
    private ShareListener shareListener;
    private ViewGroup parentView;

    public SharePopup(Activity activity) {
        this.activity = activity;
        // The view is inflated with no parent, and the PopupWindow supplies its own size.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.popup_liqu_share, null, false);

        tvTimeline = view.findViewById(R.id.tv_dialog_shareTimeline);
        tvSession = view.findViewById(R.id.tv_dialog_shareSession);
        tvCopyLink = view.findViewById(R.id.tv_dialog_shareCopyLink);

        tvTimeline.setOnClickListener(this);
        tvSession.setOnClickListener(this);
        tvCopyLink.setOnClickListener(this);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        popupWindow = new PopupWindow(this.activity);
        popupWindow.setOnDismissListener(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background plus outside-touchable makes a tap outside the popup dismiss
        // it, and that also triggers onDismiss.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setContentView(view);
        // The decor view is only the anchor that showAtLocation needs to reach the Activity's
        // window token.
        parentView = (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Alpha applies to the Activity's whole window: 0.5f dims it while the popup shows, and 1.0f
     * restores it.
     */
    private void setWindowAlpha(float colorValue) {
        if (activity != null) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.alpha = colorValue;
            activity.getWindow().setAttributes(attributes);
        }
    }

    public void show() {
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    public void dismiss() {
        // Closing is skipped when the popup is not showing, so dismiss() is safe to call
        // repeatedly.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public SharePopup setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_shareTimeline:
                if (shareListener != null)
                    shareListener.onTimelineShare();
                break;
            case R.id.tv_dialog_shareSession:
                if (shareListener != null) {
                    shareListener.onSessionShare();
                }
                break;
            case R.id.tv_dialog_shareCopyLink:
                if (shareListener != null) {
                    shareListener.onCopyLink();
                }
                break;
            default:
                break;
        }
        // The popup closes after any tap, even when no listener is set.
        dismiss();
    }

    public interface ShareListener {
        void onTimelineShare();

        void onSessionShare();

        void onCopyLink();
    }
}
