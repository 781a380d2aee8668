/*
 * Small fixed-size popup that copies a given number to the clipboard when its text is tapped. It
 * also logs the click under the host page's name, confirms with a toast and closes itself. The
 * host context must be an Activity that also implements BaseView, since both casts run unchecked.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.PopupCopyBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.jakewharton.rxbinding2.view.RxView;

public class CopyNumberPopup extends PopupWindow {

    public CopyNumberPopup(Context context, String copyMessage) {
        super(context);

        PopupCopyBinding copyBinding = DataBindingUtil.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.popup_copy, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        setContentView(copyBinding.getRoot());
        // The size is fixed at 75 by 60 dp, converted to pixels, so the popup layout has to fit
        // that box.
        setWidth(DensityUtils.dpToPx(context, 75.0F));
        setHeight(DensityUtils.dpToPx(context, 60.0F));

        //设置PopupWindow的背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //设置PopupWindow是否能响应点击事件
        setTouchable(true);
        //设置PopupWindow是否能响应外部点击事件
        setOutsideTouchable(false);

        // Each tap logs, copies, shows the toast and then dismisses, so a further copy needs the
        // caller to show the popup again.
        RxView.clicks(copyBinding.text).subscribe(o -> {
            Analytics.logButtonClick(((BaseView) context).getPageName(), "单号复制");
            StringUtil2.copyToClipboard(copyMessage);
            ToastUtil.showShortToast("单号复制成功");
            dismiss();
        });
    }

}
