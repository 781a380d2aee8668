/*
 * Abstract binding base holding the OK and reset buttons and two FlexboxLayout containers of a tag
 * filter view. A concrete subclass constructor sets them once, and they are exposed as public
 * final fields.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;

import com.google.android.flexbox.FlexboxLayout;

public abstract class FilterTagsBaseBinding extends ViewDataBinding {

    /**
     * The parameter order defines which mapped view a subclass must pass for each field.
     */
    protected FilterTagsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button okButton
        , Button resetButton
        , FlexboxLayout expressFlexbox
        , FlexboxLayout tagsFlexbox
        ) {
        super(bindingComponent, root, localFieldCount);
        this.okButton = okButton;
        this.resetButton = resetButton;
        this.expressFlexbox = expressFlexbox;
        this.tagsFlexbox = tagsFlexbox;
    }
    public final Button okButton;
    public final Button resetButton;
    public final FlexboxLayout expressFlexbox;
    public final FlexboxLayout tagsFlexbox;
    
}
