/*
 * Exposes a Button, a TabLayout and a NoScrollViewPager as public final fields. A subclass
 * supplies them, and any included toolbar, when it maps its layout.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;

import com.ixvoro.android.lqstation.widget.NoScrollViewPager;

public abstract class TemplateManageBaseBinding extends ViewDataBinding {
    public final Button btnAddTemplate;
    public final TabLayout tabTemplate;
    public final NoScrollViewPager vpManage;

    protected TemplateManageBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                        Button btnAddTemplate,
                                        TabLayout tabTemplate,
                                        NoScrollViewPager vpManage) {
        // localFieldCount is the number of observable objects a subclass may register.
        // TemplateManageBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.btnAddTemplate = btnAddTemplate;
        this.tabTemplate = tabTemplate;
        this.vpManage = vpManage;
    }
}
