/*
 * Subclasses the support-library Toolbar and passes each of its three constructors straight to the
 * matching Toolbar constructor, adding no behaviour of its own.
 */
package com.sydelix.mobile.module.Toolbars;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

public class CommonToolbar extends Toolbar {


    public CommonToolbar(Context context) {
        super(context);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




}
