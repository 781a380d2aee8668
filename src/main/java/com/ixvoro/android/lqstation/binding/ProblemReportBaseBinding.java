/*
 * Abstract binding base holding ten views: an EditText, an ImageView, two Buttons and six
 * TextViews. A concrete subclass passes them once in constructor order, and they stay as public
 * final fields.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ProblemReportBaseBinding extends ViewDataBinding {

    /**
     * The parameter order is fixed and mixes types, so a subclass must pass each mapped view in
     * exactly this position. Six parameters are TextViews, so swapping two of them still compiles
     * but fills the wrong fields.
     */
    protected ProblemReportBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText descriptionEdit
        , ImageView photoImage
        , TextView billInfoText
        , Button cancelButton
        , TextView deleteText
        , TextView expressText
        , Button okButton
        , TextView problemLabelText
        , TextView problemTypeText
        , TextView templateSelectText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionEdit = descriptionEdit;
        this.photoImage = photoImage;
        this.billInfoText = billInfoText;
        this.cancelButton = cancelButton;
        this.deleteText = deleteText;
        this.expressText = expressText;
        this.okButton = okButton;
        this.problemLabelText = problemLabelText;
        this.problemTypeText = problemTypeText;
        this.templateSelectText = templateSelectText;
    }
    public final EditText descriptionEdit;
    public final ImageView photoImage;
    public final TextView billInfoText;
    public final Button cancelButton;
    public final TextView deleteText;
    public final TextView expressText;
    public final Button okButton;
    public final TextView problemLabelText;
    public final TextView problemTypeText;
    public final TextView templateSelectText;
    
}
