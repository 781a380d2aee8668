/*
 * Holds final references to the views of one layout: buttons, text inputs, two flexbox containers,
 * image views, a scroll view and a VoiceLineView. Code can reach these views directly instead of
 * searching the view tree. It extends the data binding library's ViewDataBinding and leaves the
 * binding work abstract. BillInputBindingImpl supplies that work and fills every field, once,
 * through the protected constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.viewLine.VoiceLineView;
import com.google.android.flexbox.FlexboxLayout;

public abstract class BillInputBinding extends ViewDataBinding {
  /**
   * The seven button fields come from slots 12, 29, 30, 13, 31, 23 and 14 of the subclass's mapped
   * view array, in declaration order. Like every field here, they never change after construction.
   */
  public final Button btnCall;

  public final Button btnDelete;

  public final Button btnInbound;

  public final Button btnOCR;

  public final Button btnOK;

  public final Button btnReceiverInfo;

  public final Button btnSpeakPress;

  /**
   * The four text inputs come from slots 4, 22, 11 and 25, so etBillCode is bindings[4] and
   * etShelfNum is bindings[25].
   */
  public final EditText etBillCode;

  public final EditText etReceiver;

  public final EditText etReceiverPhone;

  public final EditText etShelfNum;

  /**
   * flexbox is slot 28 and flexboxIntercept is slot 5. Both are FlexboxLayout, so swapping them in
   * a constructor call would still compile but would wire the wrong views.
   */
  public final FlexboxLayout flexbox;

  public final FlexboxLayout flexboxIntercept;

  public final ImageView ivCustomerEdit;

  public final ImageView ivExpLogo;

  public final ImageView ivOCRResult;

  public final LinearLayout linLastDianlian;

  public final LinearLayout linSpeak;

  public final LinearLayout llCustomerTag;

  public final RelativeLayout rlExpress;

  public final ScrollView scrollView;

  public final TextView tvBillCodeLabel;

  public final TextView tvDianlianState;

  public final TextView tvExpress;

  public final TextView tvExpressLabel;

  public final TextView tvLastDianlianDate;

  public final TextView tvReceiverPhoneLabel;

  public final TextView tvShelfName;

  public final TextView tvTitle;

  /**
   * Filled from slot 16, which the subclass looks up by the view id voicLine.
   */
  public final VoiceLineView voiceLine;

  /**
   * Views arrive grouped by widget type and then by name, not in layout order. A view added here
   * must get a cast at the same argument position in BillInputBindingImpl. _localFieldCount goes
   * straight to ViewDataBinding, and the subclass passes 0.
   */
  protected BillInputBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnCall, Button btnDelete, Button btnInbound, Button btnOCR,
      Button btnOK, Button btnReceiverInfo, Button btnSpeakPress, EditText etBillCode,
      EditText etReceiver, EditText etReceiverPhone, EditText etShelfNum, FlexboxLayout flexbox,
      FlexboxLayout flexboxIntercept, ImageView ivCustomerEdit, ImageView ivExpLogo,
      ImageView ivOCRResult, LinearLayout linLastDianlian, LinearLayout linSpeak,
      LinearLayout llCustomerTag, RelativeLayout rlExpress, ScrollView scrollView,
      TextView tvBillCodeLabel, TextView tvDianlianState, TextView tvExpress,
      TextView tvExpressLabel, TextView tvLastDianlianDate, TextView tvReceiverPhoneLabel,
      TextView tvShelfName, TextView tvTitle, VoiceLineView voiceLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.btnDelete = btnDelete;
    this.btnInbound = btnInbound;
    this.btnOCR = btnOCR;
    this.btnOK = btnOK;
    this.btnReceiverInfo = btnReceiverInfo;
    this.btnSpeakPress = btnSpeakPress;
    this.etBillCode = etBillCode;
    this.etReceiver = etReceiver;
    this.etReceiverPhone = etReceiverPhone;
    this.etShelfNum = etShelfNum;
    this.flexbox = flexbox;
    this.flexboxIntercept = flexboxIntercept;
    this.ivCustomerEdit = ivCustomerEdit;
    this.ivExpLogo = ivExpLogo;
    this.ivOCRResult = ivOCRResult;
    this.linLastDianlian = linLastDianlian;
    this.linSpeak = linSpeak;
    this.llCustomerTag = llCustomerTag;
    this.rlExpress = rlExpress;
    this.scrollView = scrollView;
    this.tvBillCodeLabel = tvBillCodeLabel;
    this.tvDianlianState = tvDianlianState;
    this.tvExpress = tvExpress;
    this.tvExpressLabel = tvExpressLabel;
    this.tvLastDianlianDate = tvLastDianlianDate;
    this.tvReceiverPhoneLabel = tvReceiverPhoneLabel;
    this.tvShelfName = tvShelfName;
    this.tvTitle = tvTitle;
    this.voiceLine = voiceLine;
  }
}
