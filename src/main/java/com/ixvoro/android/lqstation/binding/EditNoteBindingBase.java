/*
 * Exposes a save button and two editable fields, content and title, of the note-editing layout as
 * public final fields. The subclass passes them in this constructor's order: button, content, then
 * title.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public abstract class EditNoteBindingBase extends ViewDataBinding {
  public final Button btnSave;

  public final EditText etContent;

  public final EditText etTitle;

  protected EditNoteBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, EditText etContent, EditText etTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etContent = etContent;
    this.etTitle = etTitle;
  }
}
