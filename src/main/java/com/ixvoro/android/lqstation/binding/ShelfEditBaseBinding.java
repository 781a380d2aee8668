/*
 * Abstract binding base for a shelf editing screen. It holds a name field, a default shelf-code
 * row with a generate action, a generated-code area with a barcode image, a shelf name text and a
 * save action, plus a print zone and a save button. A subclass finds the nine views in its
 * inflated layout and passes them to the protected constructor, which stores each one as a public
 * final field. The parameters are in alphabetical order, so the subclass must pass its array slots
 * in that same order.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ShelfEditBaseBinding extends ViewDataBinding {
  public final Button btnSave;
  public final ConstraintLayout clPrintZone;
  public final ConstraintLayout clShelfCodeGenerated;
  public final EditText etShelfName;
  public final ImageView ivBarCode;
  public final LinearLayout llShelfCodeDefault;
  public final TextView tvGenerateCode;
  public final TextView tvSaveBarCode;
  public final TextView tvShelfName;

  protected ShelfEditBaseBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, Button btnSave, ConstraintLayout clPrintZone,
      ConstraintLayout clShelfCodeGenerated, EditText etShelfName, ImageView ivBarCode,
      LinearLayout llShelfCodeDefault, TextView tvGenerateCode, TextView tvSaveBarCode,
      TextView tvShelfName) {
    super(bindingComponent, root, localFieldCount);
    this.btnSave = btnSave;
    this.clPrintZone = clPrintZone;
    this.clShelfCodeGenerated = clShelfCodeGenerated;
    this.etShelfName = etShelfName;
    this.ivBarCode = ivBarCode;
    this.llShelfCodeDefault = llShelfCodeDefault;
    this.tvGenerateCode = tvGenerateCode;
    this.tvSaveBarCode = tvSaveBarCode;
    this.tvShelfName = tvShelfName;
  }
}
