/*
 * Keeps public final references to the views of a layout listing laisao, an auto pickup device, a
 * Bluetooth printer, a printer and thermal paper. It also holds their icons and a containing
 * layout, so other code can set text and listeners directly.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class LaisaoBaseBinding extends ViewDataBinding {

    public final TextView autoPickupDevice;
    public final TextView blueToothPrinter;
    public final TextView laisao;
    public final ImageView laisaoIcon;
    public final ImageView laisaoIntroduceIcon;
    public final LinearLayout laisaoLayout;
    public final TextView printer;
    public final ImageView printerIcon;
    public final TextView thermalPaper;

    /**
     * Parameters come in type groups (five text views, three image views, then the layout) and are
     * stored under the matching field names.
     */
    protected LaisaoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView autoPickupDevice, TextView blueToothPrinter, TextView laisao, TextView printer, TextView thermalPaper, ImageView laisaoIcon, ImageView laisaoIntroduceIcon, ImageView printerIcon, LinearLayout laisaoLayout) {
        super(bindingComponent, root, localFieldCount);
        this.autoPickupDevice = autoPickupDevice;
        this.blueToothPrinter = blueToothPrinter;
        this.laisao = laisao;
        this.printer = printer;
        this.thermalPaper = thermalPaper;
        this.laisaoIcon = laisaoIcon;
        this.laisaoIntroduceIcon = laisaoIntroduceIcon;
        this.printerIcon = printerIcon;
        this.laisaoLayout = laisaoLayout;
    }

}
