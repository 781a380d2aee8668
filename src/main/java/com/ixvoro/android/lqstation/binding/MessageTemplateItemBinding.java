/*
 * Binds one MessageTemplate to a card: the name text, the highlighted message and the visibility
 * of three default-template tags. setTemplate registers the template as observed field 0 and sets
 * bit 0. Later notifications from the template set bit 0 or bit 3, and invalidateAll sets bit 4.
 * executeBindings takes and clears the mask, then tests two masks: 17 (bits 0 and 4) decides
 * whether the name and tags refresh, and 25 (bits 0, 3 and 4) decides whether the message
 * refreshes. The host and position setters only store their values.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.communication.PlaceholderHtmlHelper;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.ui.communication.template.TemplateHostContract.TemplateHost;

public class MessageTemplateItemBinding extends MessageTemplateBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only slots 6 to 11 are mapped by id here. Slots 0 to 5 are the views whose tags the
        // constructor clears.
        viewsWithIds.put(R.id.tvListen, 6);
        viewsWithIds.put(R.id.defalut_label, 7);
        viewsWithIds.put(R.id.template_manager_layout, 8);
        viewsWithIds.put(R.id.editor, 9);
        viewsWithIds.put(R.id.delete, 10);
        viewsWithIds.put(R.id.check_box, 11);
    }

    /**
     * Starts with every bit set, until the constructor's invalidateAll sets it to 16.
     */
    private long dirtyFlags = -1;

    public MessageTemplateItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
    }

    private MessageTemplateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves field 0 for the observed template. The casts follow the base
        // constructor's parameter order, not slot order; for example, slot 2 becomes message and
        // slot 1 becomes name.
        super(bindingComponent, root, 1, (CheckBox) bindings[11], (TextView) bindings[2],
                (LinearLayout) bindings[7],
                (TextView) bindings[4], (TextView) bindings[3],
                (TextView) bindings[5],
                (ImageView) bindings[10],
                (ImageView) bindings[9], (CardView) bindings[0],
                (LinearLayout) bindings[8],
                (TextView) bindings[1], (TextView) bindings[6]);
        // These six views carried tags used only to locate them during mapping. The tags are
        // cleared here.
        this.message.setTag(null);
        this.reminderTag.setTag(null);
        this.storageTag.setTag(null);
        this.transferTag.setTag(null);
        this.card.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is bit 4, which lies in both 17 and 25, so it refreshes the name, the tags and
            // the message.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setCommunicationModel(TemplateHost communicationModel) {
        // Only stores the value. No dirty bit is set and no rebind is requested, so nothing on
        // screen changes from this call alone.
        this.communicationModel = communicationModel;
    }

    @Override
    public void setPosition(Integer position) {
        // Like the host setter, this only stores the value and schedules no rebind.
        this.position = position;
    }

    @Override
    public void setTemplate(MessageTemplate template) {
        // Moves observed field 0 to the new template before storing it, so notifications from a
        // previous template stop reaching onFieldChange.
        updateRegistration(0, template);
        this.template = template;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies observers of this binding that property id 2 changed. The rebind that follows
        // applies bit 0.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTemplate((MessageTemplate) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTemplate(MessageTemplate Template, int fieldId) {
        // Field id 0 means all properties changed and sets bit 0, which gives a full refresh. Id
        // 11 sets bit 3, which refreshes only the message. Any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 11) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String templateName = null;
        String templateMessage = null;
        boolean templateIsDefaultTransferTemplate = false;
        int reminderTagViewVISIBLE = 0;
        boolean templateIsDefaultStorageTemplate = false;
        int transferTagViewVISIBLE = 0;
        int storageTagViewVISIBLE = 0;
        synchronized (this) {
            // Snapshot and clear happen under the lock, so notifications during the pass leave new
            // bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageTemplate template = this.template;
        boolean templateIsDefaultReminderTemplate = false;
        // Example: after only field 11 changes, the mask is 8. 25 & 8 is nonzero but 17 & 8 is
        // zero, so only getMessage is read, and the name and tags keep their current values.
        if ((25 & dirtyFlags) != 0) {
            if ((17 & dirtyFlags) != 0) {
                // With a null template, the name stays null and all three flags stay false, so
                // every tag is hidden.
                if (template != null) {
                    templateName = template.name;
                    templateIsDefaultStorageTemplate = template.isDefaultStorageTemplate;
                    templateIsDefaultReminderTemplate = template.isDefaultReminderTemplate;
                    templateIsDefaultTransferTemplate = template.isDefaultTransferTemplate;
                }
                if ((17 & dirtyFlags) != 0) {
                    // These branches record in the local mask which way each flag went: 1024 or
                    // 512 for storage, 256 or 128 for reminder, and 64 or 32 for transfer.
                    if (templateIsDefaultStorageTemplate) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                if ((17 & dirtyFlags) != 0) {
                    if (templateIsDefaultReminderTemplate) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                if ((17 & dirtyFlags) != 0) {
                    if (templateIsDefaultTransferTemplate) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so a tag is shown only when its default
                // flag is true.
                reminderTagViewVISIBLE = templateIsDefaultReminderTemplate ? 0 : 8;
                transferTagViewVISIBLE = templateIsDefaultTransferTemplate ? 0 : 8;
                storageTagViewVISIBLE = templateIsDefaultStorageTemplate ? 0 : 8;
            }
            if (template != null) {
                // This read sits outside the 17 check because a bit-3 change on its own must still
                // refresh the message.
                templateMessage = template.getMessage();
            }
        }
        if ((25 & dirtyFlags) != 0) {
            // The message view and text go to PlaceholderHtmlHelper. A null template passes null
            // text.
            PlaceholderHtmlHelper.setHighlightedText(this.message, templateMessage);
        }
        if ((17 & dirtyFlags) != 0) {
            this.reminderTag.setVisibility(reminderTagViewVISIBLE);
            this.storageTag.setVisibility(storageTagViewVISIBLE);
            this.transferTag.setVisibility(transferTagViewVISIBLE);
            // TextViewBindingAdapter.setText is used instead of calling setText directly on the
            // view.
            TextViewBindingAdapter.setText(this.name, templateName);
        }
    }
}
