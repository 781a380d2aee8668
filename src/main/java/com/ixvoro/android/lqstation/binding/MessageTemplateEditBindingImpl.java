/*
 * Keeps a message template editor in step with a MessageTemplate. setMessageTemplate registers for
 * the template's change notices, onFieldChange turns those notices into dirty bits, and
 * executeBindings writes the name, a count label and a hint. The 10-slot lookup array holds a
 * ScrollView root, an inner LinearLayout that contains the toolbar include, the label, name and
 * hint views, and four views found by id. Each pass reads and clears the bits under the lock, then
 * also runs the toolbar binding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

public class MessageTemplateEditBindingImpl extends MessageTemplateEditBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  static {
    includedLayouts =
        new ViewDataBinding.IncludedLayouts(10);
    // The toolbar include sits inside slot 1, the inner layout rather than the root, and its
    // binding goes to slot 5.
    includedLayouts.setIncludes(
        1,
        new String[]{"toolbar"},
        new int[]{5},
        new int[]{R.layout.toolbar});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.msg_body, 6);
    viewsWithIds.put(R.id.tvListen, 7);
    viewsWithIds.put(R.id.tvPreview, 8);
    viewsWithIds.put(R.id.default_tag, 9);
  }
  private final ToolbarBinding mboundView1;
  private final ScrollView rootScroll;
  private final LinearLayout rootLayout;

  public MessageTemplateEditBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
  }
  private MessageTemplateEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves one observed slot, which updateRegistration(0, ...) uses
    // for the template.
    super(bindingComponent, root, 1
        , (com.ixvoro.android.lqstation.widget.DynamicHorizontalView) bindings[9]
        , (android.widget.EditText) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.EditText) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    this.rootScroll = (ScrollView) bindings[0];
    this.rootScroll.setTag(null);
    this.rootLayout = (LinearLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.mboundView1 = (ToolbarBinding) bindings[5];
    setContainedBinding(this.mboundView1);
    // These three are the views executeBindings writes to; their tags are cleared here after
    // lookup.
    this.tvLabel.setTag(null);
    this.etName.setTag(null);
    this.tvHint.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 alone matches every mask in executeBindings, so the next pass recomputes all three
      // texts.
      dirtyFlags = 0x4L;
    }
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setMessageTemplate(MessageTemplate messageTemplate) {
    // Swaps the observed object in slot 0, so notices from the previous template stop reaching
    // onChangeTemplate.
    updateRegistration(0, messageTemplate);
    this.messageTemplate = messageTemplate;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Raises change id 2 for observers of this binding before scheduling the rebind.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTemplate((MessageTemplate) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTemplate(MessageTemplate MessageTemplate, int fieldId) {
    // Field id 0 means the whole object changed, so it marks the same bit as replacing the
    // template and refreshes the name too. Id 3 sets only 0x2, which updates the count and hint
    // but leaves etName alone.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 3) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MessageTemplate messageTemplate = this.messageTemplate;
    int messageLen = 0;
    String messageCount = null;
    boolean templateMessageLenInt64 = false;
    String templateMessageLenInt64Tf = null;
    String templateName = null;

    if ((dirtyFlags & 0x7L) != 0) {
        // The name is read only when bit 0x1 or 0x4 is set. A count-only change leaves
        // templateName null, but etName is then not written either.
        if ((dirtyFlags & 0x5L) != 0 && messageTemplate != null) {
          templateName = messageTemplate.name;
        }
        // A null template yields a count of 0, so the label shows 0/64.
        if (messageTemplate != null) {
          messageLen = messageTemplate.getMessageCount();
        }
        messageCount = messageLen + "/64";
        // For example, a count of 70 gives the label 70/64 and the splitSms hint. Exactly 64 is
        // not greater, so it gives 64/64 and the prediction hint.
        templateMessageLenInt64 = messageLen > 64;

      if ((dirtyFlags & 0x7L) != 0) {
        if(templateMessageLenInt64) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }

        // hint text depends on whether the count exceeds 64
        if(templateMessageLenInt64) {
            templateMessageLenInt64Tf = tvHint.getResources().getString(R.string.splitSms);
        }
        else {
            templateMessageLenInt64Tf = tvHint.getResources().getString(R.string.prediction);
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // Label and hint are always written together, because both come from the same count.
        TextViewBindingAdapter.setText(tvLabel, messageCount);
        TextViewBindingAdapter.setText(tvHint, templateMessageLenInt64Tf);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(etName, templateName);
    }
    // Runs the toolbar's pending bindings as part of this pass.
    executeBindingsOn(mboundView1);
  }
  // pending rebind flags: 0x1 template, 0x2 template message count, 0x4 everything
  private  long dirtyFlags = 0xffffffffffffffffL;
}
