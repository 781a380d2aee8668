/*
 * Exposes the views of a message template editor together with the MessageTemplate it shows.
 * Callers change the model through setMessageTemplate, which MessageTemplateEditBindingImpl
 * implements by registering for the template's change notices and scheduling a rebind.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.widget.DynamicHorizontalView;

public abstract class MessageTemplateEditBinding extends ViewDataBinding {
  /**
   * Holds the last template passed to setMessageTemplate and is null until then. The subclass
   * treats null as a count of 0 and no name.
   */
  protected MessageTemplate messageTemplate;

  public final DynamicHorizontalView defaultTag;

  public final EditText etMsgBody;

  public final TextView tvLabel;

  public final EditText etName;

  public final TextView tvHint;

  public final TextView tvListen;

  public final TextView tvPreview;

  /**
   * The view arguments must come in this order, because the subclass casts its lookup slots to
   * match; for example, etName comes from slot 2.
   */
  protected MessageTemplateEditBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, DynamicHorizontalView defaultTag, EditText etMsgBody, TextView tvLabel,
      EditText etName, TextView tvHint, TextView tvListen, TextView tvPreview) {
    super(bindingComponent, root, localFieldCount);
    this.defaultTag = defaultTag;
    this.etMsgBody = etMsgBody;
    this.tvLabel = tvLabel;
    this.etName = etName;
    this.tvHint = tvHint;
    this.tvListen = tvListen;
    this.tvPreview = tvPreview;
  }
  public abstract void setMessageTemplate(MessageTemplate messageTemplate);
}
