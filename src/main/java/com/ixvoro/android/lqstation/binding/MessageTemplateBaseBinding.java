/*
 * Declares the views of a message-template card and the three variables it is bound to: a host, a
 * list position and the template. The twelve view references are set once in the constructor and
 * are public. The variables are protected and change only through the abstract setters. Each
 * implementation decides whether a setter observes its value or triggers a rebind.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.ui.communication.template.TemplateHostContract.TemplateHost;

public abstract class MessageTemplateBaseBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    /**
     * Holds the variable values for subclass use. Each is null until its setter runs.
     */
    protected TemplateHost communicationModel;
    /**
     * This is a boxed Integer, so null means no position has been set.
     */
    protected Integer position;
    protected MessageTemplate template;
    public final TextView message;
    public final LinearLayout defaultLabel;
    public final TextView reminderTag;
    public final TextView storageTag;
    public final TextView transferTag;
    public final ImageView delete;
    public final ImageView editor;
    public final CardView card;
    public final LinearLayout templateManagerLayout;
    public final TextView name;
    public final TextView listen;

    protected MessageTemplateBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                         CheckBox checkBox,
                                         TextView message,
                                         LinearLayout defaultLabel,
                                         TextView reminderTag,
                                         TextView storageTag,
                                         TextView transferTag,
                                         ImageView delete,
                                         ImageView editor,
                                         CardView card,
                                         LinearLayout templateManagerLayout,
                                         TextView name,
                                         TextView listen) {
        // localFieldCount tells the base class how many observable objects the subclass may
        // register, each by an index from 0.
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.message = message;
        this.defaultLabel = defaultLabel;
        this.reminderTag = reminderTag;
        this.storageTag = storageTag;
        this.transferTag = transferTag;
        this.delete = delete;
        this.editor = editor;
        this.card = card;
        this.templateManagerLayout = templateManagerLayout;
        this.name = name;
        this.listen = listen;
    }

    /**
     * The setters are the only way these variables change. The concrete class chooses which setter
     * marks the binding dirty.
     */
    public abstract void setCommunicationModel(TemplateHost templateModel);

    public abstract void setPosition(Integer position);

    public abstract void setTemplate(MessageTemplate template);
}
