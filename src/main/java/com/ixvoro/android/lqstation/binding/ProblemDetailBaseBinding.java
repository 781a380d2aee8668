package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Views of the problem edit screen: the waybill, receiver and tags, the problem type and description, its photo and the buttons.
 */
public abstract class ProblemDetailBaseBinding extends ViewDataBinding {
    public final Button deleteButton;
    public final Button saveButton;
    public final EditText descriptionEdit;
    public final FlexboxLayout tagFlexbox;
    public final ImageView ivCustomerEdit;
    public final ImageView expressIcon;
    public final ImageView photoImage;
    public final LinearLayout tagLayout;
    public final TextView billCodeText;
    public final TextView tvBillCodeLabel;
    /**
     * deletePhotoButton and templateButton are TextViews, not Buttons. Code that treats them as
     * Button fails at the cast.
     */
    public final TextView deletePhotoButton;
    public final TextView expressNameText;
    public final TextView problemTypeLabel;
    public final TextView problemTypeText;
    public final TextView receiverNameText;
    public final TextView receiverPhoneText;
    public final TextView templateButton;

    /**
     * Seventeen views arrive by position. The eight TextViews and the three ImageViews each share
     * a type, so a reordered argument compiles and binds, for example, receiverPhoneText to the
     * name field. Keep this order in step with the caller.
     */
    protected ProblemDetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button deleteButton
            , Button saveButton
            , EditText descriptionEdit
            , FlexboxLayout tagFlexbox
            , ImageView ivCustomerEdit
            , ImageView expressIcon
            , ImageView photoImage
            , LinearLayout tagLayout
            , TextView billCodeText
            , TextView tvBillCodeLabel
            , TextView deletePhotoButton
            , TextView expressNameText
            , TextView problemTypeLabel
            , TextView problemTypeText
            , TextView receiverNameText
            , TextView receiverPhoneText
            , TextView templateButton) {
        super(bindingComponent, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
        this.descriptionEdit = descriptionEdit;
        this.tagFlexbox = tagFlexbox;
        this.ivCustomerEdit = ivCustomerEdit;
        this.expressIcon = expressIcon;
        this.photoImage = photoImage;
        this.tagLayout = tagLayout;
        this.billCodeText = billCodeText;
        this.tvBillCodeLabel = tvBillCodeLabel;
        this.deletePhotoButton = deletePhotoButton;
        this.expressNameText = expressNameText;
        this.problemTypeLabel = problemTypeLabel;
        this.problemTypeText = problemTypeText;
        this.receiverNameText = receiverNameText;
        this.receiverPhoneText = receiverPhoneText;
        this.templateButton = templateButton;
    }
}
