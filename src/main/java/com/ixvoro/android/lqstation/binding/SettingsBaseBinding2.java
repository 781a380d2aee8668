/*
 * Abstract binding base for a settings screen made of eleven clickable rows, each a LinearLayout.
 * A subclass finds the rows in its inflated layout and passes them, in alphabetical parameter
 * order, to the protected constructor, which stores each one as a public final field. The
 * parameter order must match the argument order the subclass uses. Because every parameter has the
 * same type, a swapped argument compiles but puts a row in the wrong field.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

public abstract class SettingsBaseBinding2 extends ViewDataBinding {
  public final LinearLayout llExpressManage;
  public final LinearLayout llGetExpPhone;
  public final LinearLayout llGuoGuo;
  public final LinearLayout llInboundNumberingRule;
  public final LinearLayout llMyPhoneNumber;
  public final LinearLayout llOtherExpDredge;
  public final LinearLayout llShelfManage;
  public final LinearLayout llShortcutSetting;
  public final LinearLayout llSmsSign;
  public final LinearLayout llVoiceAnnounceManage;
  public final LinearLayout llWxNotify;

  protected SettingsBaseBinding2(DataBindingComponent bindingComponent, View root,
      int localFieldCount, LinearLayout llExpressManage, LinearLayout llGetExpPhone,
      LinearLayout llGuoGuo, LinearLayout llInboundNumberingRule, LinearLayout llMyPhoneNumber,
      LinearLayout llOtherExpDredge, LinearLayout llShelfManage, LinearLayout llShortcutSetting,
      LinearLayout llSmsSign, LinearLayout llVoiceAnnounceManage, LinearLayout llWxNotify) {
    super(bindingComponent, root, localFieldCount);
    this.llExpressManage = llExpressManage;
    this.llGetExpPhone = llGetExpPhone;
    this.llGuoGuo = llGuoGuo;
    this.llInboundNumberingRule = llInboundNumberingRule;
    this.llMyPhoneNumber = llMyPhoneNumber;
    this.llOtherExpDredge = llOtherExpDredge;
    this.llShelfManage = llShelfManage;
    this.llShortcutSetting = llShortcutSetting;
    this.llSmsSign = llSmsSign;
    this.llVoiceAnnounceManage = llVoiceAnnounceManage;
    this.llWxNotify = llWxNotify;
  }
}
