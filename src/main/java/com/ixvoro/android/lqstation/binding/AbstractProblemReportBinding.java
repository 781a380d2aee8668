/*
 * Typed, final handles to the eleven views of a problem-report form: two edit fields, an image
 * view, two buttons and six text views. A concrete subclass looks them up in the inflated layout
 * and hands them to the constructor, which stores each one once.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractProblemReportBinding extends ViewDataBinding {
    
    public final EditText edtProblemDescription;
    
    public final EditText etBillCode;
    
    public final ImageView ivTakePhoto;
    
    /**
     * Declared as Button despite its prefix, so whatever fills it must be a Button.
     */
    public final Button tvCancel;
    
    public final TextView tvDelete;
    
    public final TextView tvExpressCode;
    
    public final Button tvOK;
    
    public final TextView tvProblemLable;
    
    public final TextView tvProblemType;
    
    public final TextView tvTemplateSelect;
    
    public final TextView tvTitle;
    
    /**
     * Parameters run in alphabetical order of field name, not layout order; neighbours of one
     * type, such as the six TextViews, can be swapped without a compile error.
     */
    protected AbstractProblemReportBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, EditText edtProblemDescription, EditText etBillCode, ImageView ivTakePhoto, Button tvCancel, TextView tvDelete, TextView tvExpressCode, Button tvOK, TextView tvProblemLable, TextView tvProblemType, TextView tvTemplateSelect, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.edtProblemDescription = edtProblemDescription;
        this.etBillCode = etBillCode;
        this.ivTakePhoto = ivTakePhoto;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
        this.tvExpressCode = tvExpressCode;
        this.tvOK = tvOK;
        this.tvProblemLable = tvProblemLable;
        this.tvProblemType = tvProblemType;
        this.tvTemplateSelect = tvTemplateSelect;
        this.tvTitle = tvTitle;
    }
}
