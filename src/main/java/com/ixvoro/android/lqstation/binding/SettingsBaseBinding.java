/*
 * Holds typed references to a settings screen's views: two section containers with their headers,
 * and text items for the light, vibration, EOF and reset options. The fields are public and final,
 * set once by a subclass that passes resolved views in the alphabetical order of the parameters.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SettingsBaseBinding extends ViewDataBinding {

    public final LinearLayout llOtherSetting;
    public final LinearLayout llScanSetting;
    public final TextView tvLightAlways;
    public final TextView tvLightPress;
    public final TextView tvOtherSettingHead;
    public final TextView tvReset;
    public final TextView tvScanSettingHead;
    public final TextView tvSetEOF;
    public final TextView tvVibrateOff;
    public final TextView tvVibrateOn;

    /**
     * A subclass's slot numbers need not follow this order; for example, llOtherSetting comes
     * first here but is read from slot 6 in SettingsBinding.
     */
    protected SettingsBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llOtherSetting
            , LinearLayout llScanSetting
            , TextView tvLightAlways
            , TextView tvLightPress
            , TextView tvOtherSettingHead
            , TextView tvReset
            , TextView tvScanSettingHead
            , TextView tvSetEOF
            , TextView tvVibrateOff
            , TextView tvVibrateOn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llOtherSetting = llOtherSetting;
        this.llScanSetting = llScanSetting;
        this.tvLightAlways = tvLightAlways;
        this.tvLightPress = tvLightPress;
        this.tvOtherSettingHead = tvOtherSettingHead;
        this.tvReset = tvReset;
        this.tvScanSettingHead = tvScanSettingHead;
        this.tvSetEOF = tvSetEOF;
        this.tvVibrateOff = tvVibrateOff;
        this.tvVibrateOn = tvVibrateOn;
    }
}
