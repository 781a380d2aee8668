/*
 * Holds the template screen's LiveData and hands loading, pruning, editing and default setting to
 * a TemplateRepository, which writes its results back here. initialize must run first because it
 * creates that repository, and every delegating method dereferences it. Default setting reads the
 * stored templateId and sortType, so setTemplateId and setSortType come beforehand.
 * showListenDialog resolves a phone number and sends the listen request once the user confirms it
 * in a dialog.
 */
package com.ixvoro.android.lqstation.ui.communication.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.androidlibs.common.phone.PhoneUtil;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.model.request.template.ListenYunhuReqModel;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.widget.EditPhoneNumDialog;

import java.util.List;

public class TemplateViewModel extends ViewModel {

    private TemplateRepository repository;
    private MutableLiveData<List<MessageTemplate>> allTemplates = new MutableLiveData<>();
    private MutableLiveData<List<MessageTemplate>> enabledTemplates = new MutableLiveData<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Public and also returned by getSelectedTemplate; nothing in this class writes it.
     */
    public MutableLiveData<MessageTemplate> selectedTemplate = new MutableLiveData<>();

    private boolean editMode = false;

    private MutableLiveData<Integer> sortType = new MutableLiveData<>();
    private long templateId;
    /**
     * Holds the LiveData from the last setDefaultTemplate call; each call replaces it.
     */
    private MutableLiveData<Boolean> defaultResult;


    public void initialize(boolean editMode) {
        this.editMode = editMode;
        this.repository = new TemplateRepository(this);
    }

    public void loadTemplates() {
        repository.loadTemplates();
    }

    public void removeTemplatesOfType(int type) {
        repository.removeTemplatesOfType(type);
    }

    public MutableLiveData<List<MessageTemplate>> getAllTemplates() {
        return allTemplates;
    }

    public MutableLiveData<List<MessageTemplate>> getEnabledTemplates() {
        return enabledTemplates;
    }

    public void setEnabledTemplates(List<MessageTemplate> templates) {
        enabledTemplates.setValue(templates);
    }

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    public void modifyTemplate(String operation, MessageTemplate template) {
        repository.modifyTemplate(operation, template);
    }

    public MutableLiveData<MessageTemplate> getSelectedTemplate() {
        return selectedTemplate;
    }

    public boolean isEditMode() {
        return editMode;
    }


    public MutableLiveData<Integer> getSortType() {
        return sortType;
    }

    public void setSortType(int templateType) {
        sortType.setValue(templateType);
    }

    public MutableLiveData<Boolean> setDefaultTemplate() {
        // sortType.getValue() is unboxed to int, so sortType must already hold a value.
        defaultResult = repository.setDefaultTemplate(templateId, sortType.getValue());
        return defaultResult;
    }

    public void setTemplateId(long id) {
        this.templateId = id;
    }

    public long getTemplateId() {
        return templateId;
    }

    /**
     * Picks the number to prefill. When READ_PHONE_STATE is granted it uses the device number with
     * a leading +86 stripped, so "+86" plus eleven digits leaves the eleven digits. If permission
     * is missing, the lookup throws or the result is empty, it falls back to the service site's
     * phone from SpConfig.
     */
    public void showListenDialog(Context context, String message) {
        String phoneNumber = null;
        try {
            if (PermissionHelper.hasPermissions(context, new String[]{"android.permission.READ_PHONE_STATE"})) {
                phoneNumber = PhoneUtil.getInstance(context).getPhoneNumber();
                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.startsWith("+86")) {
                    phoneNumber = phoneNumber.substring(3);
                }
            }
        } catch (Exception e) {
            // An exception from the permission check or the lookup is only logged, and the
            // fallback number is used.
            Log.e("tag", e.toString());
        }

        if (phoneNumber == null || phoneNumber.isEmpty()) {
            phoneNumber = SpConfig.getInstance().getServiceSite().serviceSitePhone;
        }

        EditPhoneNumDialog dialog = new EditPhoneNumDialog(context, new EditPhoneNumDialog.PhoneNumListener() {
            @Override
            public void onPhoneNumConfirmed(String input) {
                // The confirmed input, not the prefilled number, is sent together with the message
                // and the string flag "false".
                repository.sendListenRequest(new ListenYunhuReqModel(input, message, "false"));
            }

            @Override
            public void onCancel() {
            }
        });

        dialog.setPhoneNum(phoneNumber).show();
    }
}
