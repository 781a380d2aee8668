package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * The import dispatch screen: the input mode, the waybills to import, the shelf, code rule and start number, and the import button.
 */
public abstract class ImportBinding extends ViewDataBinding {
    public final RadioButton rbQuickScan;
    public final RadioButton rbManualInput;
    public final TextView tvBestTip;
    public final LinearLayout defaultPhoneTip;
    public final TextView tvDefaultPhone;
    public final EditText etImportData;
    public final LinearLayout layoutShelf;
    public final TextView tvShelf;
    public final TextView tvCodeRule;
    public final ImageView ivToggle;
    public final LinearLayout layoutStartNum;
    public final TextView tvStartNumLabel;
    public final TextView tvDatePrefix;
    public final EditText etStartNum;
    /**
     * A plain View, used only as the start-number divider.
     */
    public final View startNumDivider;
    public final Button btnImport;

    /**
     * The parameters follow screen order, not names. ImportBindingImpl passes slots 2 to 17 in
     * this same order. Several are TextViews or EditTexts, so swapping two of the same type
     * compiles but binds the wrong views.
     */
    protected ImportBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RadioButton rbQuickScan
            , RadioButton rbManualInput
            , TextView tvBestTip
            , LinearLayout defaultPhoneTip
            , TextView tvDefaultPhone
            , EditText etImportData
            , LinearLayout layoutShelf
            , TextView tvShelf
            , TextView tvCodeRule
            , ImageView ivToggle
            , LinearLayout layoutStartNum
            , TextView tvStartNumLabel
            , TextView tvDatePrefix
            , EditText etStartNum
            , View startNumDivider
            , Button btnImport) {
        // The subclass supplies localFieldCount, the number of observables it tracks.
        super(bindingComponent, root, localFieldCount);
        this.rbQuickScan = rbQuickScan;
        this.rbManualInput = rbManualInput;
        this.tvBestTip = tvBestTip;
        this.defaultPhoneTip = defaultPhoneTip;
        this.tvDefaultPhone = tvDefaultPhone;
        this.etImportData = etImportData;
        this.layoutShelf = layoutShelf;
        this.tvShelf = tvShelf;
        this.tvCodeRule = tvCodeRule;
        this.ivToggle = ivToggle;
        this.layoutStartNum = layoutStartNum;
        this.tvStartNumLabel = tvStartNumLabel;
        this.tvDatePrefix = tvDatePrefix;
        this.etStartNum = etStartNum;
        this.startNumDivider = startNumDivider;
        this.btnImport = btnImport;
    }
}
