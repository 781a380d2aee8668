/*
 * Exposes the five views of a message-retrieval screen as public final fields, set once by a
 * concrete subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class GetMessageBindingBase extends ViewDataBinding {
    public final LinearLayout bottomView;
    public final EditText messageEditText;
    public final LinearLayout outBoundWayLayout;
    public final TextView searchButton;
    public final TextView wayToGetText;

    /**
     * Parameter order differs from field order: the search button comes second and the EditText
     * third. A subclass must pass views by position here.
     */
    protected GetMessageBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout bottomView, TextView searchButton, EditText messageEditText, LinearLayout outBoundWayLayout, TextView wayToGetText) {
        super(bindingComponent, root, localFieldCount);
        this.bottomView = bottomView;
        this.searchButton = searchButton;
        this.messageEditText = messageEditText;
        this.outBoundWayLayout = outBoundWayLayout;
        this.wayToGetText = wayToGetText;
    }
}
