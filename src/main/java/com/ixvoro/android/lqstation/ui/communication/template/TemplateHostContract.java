/*
 * Declares what a template host supplies: a callback for the chosen template, an Android context,
 * and the shared template view model.
 */
package com.ixvoro.android.lqstation.ui.communication.template;

import android.content.Context;

import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.ui.communication.viewmodel.TemplateViewModel;

public interface TemplateHostContract {
    interface TemplateHost {
        void onTemplateSelected(MessageTemplate template);
        Context getContext();

        TemplateViewModel getViewModel();
    }

}
