package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;

/**
 * The problem scan screen: the camera, the scan count, the problem type and description, and the card of the scanned waybill.
 */
public abstract class ScanResultBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ScanPreview scanView;
    public final View cameraPlaceholder;
    public final TextView bluetoothStatusText;
    public final TextView messageText;
    public final TextView scannedCountText;
    public final LinearLayout switchView;
    public final TextView problemTypeView;
    public final TextView descriptionView;
    public final LinearLayout waybillCard;
    public final TextView waybillTitleText;
    public final ImageView expressLogo;
    public final TextView receiverNameText;
    public final TextView receiverPhoneText;
    public final TextView problemTypeText;
    public final TextView problemDescriptionText;
    public final LinearLayout tagContainer;
    public final TextView editButton;
    public final TextView deleteButton;
    public final Button submitButton;

    protected ScanResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , ScanPreview scanView
            , View cameraPlaceholder
            , TextView bluetoothStatusText
            , TextView messageText
            , TextView scannedCountText
            , LinearLayout switchView
            , TextView problemTypeView
            , TextView descriptionView
            , LinearLayout waybillCard
            , TextView waybillTitleText
            , ImageView expressLogo
            , TextView receiverNameText
            , TextView receiverPhoneText
            , TextView problemTypeText
            , TextView problemDescriptionText
            , LinearLayout tagContainer
            , TextView editButton
            , TextView deleteButton
            , Button submitButton) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.scanView = scanView;
        this.cameraPlaceholder = cameraPlaceholder;
        this.bluetoothStatusText = bluetoothStatusText;
        this.messageText = messageText;
        this.scannedCountText = scannedCountText;
        this.switchView = switchView;
        this.problemTypeView = problemTypeView;
        this.descriptionView = descriptionView;
        this.waybillCard = waybillCard;
        this.waybillTitleText = waybillTitleText;
        this.expressLogo = expressLogo;
        this.receiverNameText = receiverNameText;
        this.receiverPhoneText = receiverPhoneText;
        this.problemTypeText = problemTypeText;
        this.problemDescriptionText = problemDescriptionText;
        this.tagContainer = tagContainer;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.submitButton = submitButton;
    }
}
