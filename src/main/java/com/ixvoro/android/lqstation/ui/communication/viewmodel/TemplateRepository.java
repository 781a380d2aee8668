/*
 * Loads, filters and edits message templates over the bill API and publishes the results into the
 * owning TemplateViewModel. A load sorts the fetched list and keeps only enabled entries in the
 * shared templates list. It then either publishes them at once or, when the stored sync day is not
 * today, first syncs keyword mappings and publishes afterwards, whether the sync succeeds or
 * fails. Editing a template reloads the list on completion, and setting a default returns a
 * LiveData that becomes true on success.
 */
package com.ixvoro.android.lqstation.ui.communication.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.model.BizResponse;
import com.ixvoro.android.lqstation.base.net.NetUtil;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.template.ListenYunhuReqModel;
import com.ixvoro.android.lqstation.model.request.template.SettingDefaultTemplateRequest;
import com.ixvoro.android.lqstation.model.request.template.TemplateModifyRequest;
import com.ixvoro.android.lqstation.model.response.template.TemplateModifyResponse;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.communication.activity.model.KeyWord;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TemplateRepository {

    /**
     * Owning view model; enabled-template and loading updates reach the UI only through it.
     */
    private final TemplateViewModel viewModel;
    /**
     * Client used by loading, keyword sync and default setting; modifyTemplate and
     * sendListenRequest build their own local client instead.
     */
    private StationApiClient api = new StationApiClient();
    /**
     * Enabled templates from the latest non-empty load, in comparator order. The view model
     * receives this same list reference, and removeTemplatesOfType prunes it in place.
     */
    private List<MessageTemplate> templates = new ArrayList<>();
    private List<MessageTemplate> pendingTemplates = new ArrayList<>();
    private LinkedList<String> recentKeys = new LinkedList<>();

    public TemplateRepository(TemplateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Prunes the shared list in place by flag. Types 1 and 2 both drop default transfer templates,
     * type 3 drops default storage and default reminder templates, and any other type changes
     * nothing. The iterator's remove avoids ConcurrentModificationException during traversal.
     * Nothing is republished, so the change is visible only through the shared list reference.
     */
    public void removeTemplatesOfType(int type) {
        switch (type) {
            case 1:
                for (Iterator<MessageTemplate> iterator = templates.iterator(); iterator.hasNext(); ) {
                    MessageTemplate it = iterator.next();
                    if (it.isDefaultTransferTemplate) {
                        iterator.remove();
                    }
                }
                break;
            case 2:
                for (Iterator<MessageTemplate> iterator = templates.iterator(); iterator.hasNext(); ) {
                    MessageTemplate it = iterator.next();
                    if (it.isDefaultTransferTemplate) {
                        iterator.remove();
                    }
                }
                break;
            case 3:
                for (Iterator<MessageTemplate> iterator = templates.iterator(); iterator.hasNext(); ) {
                    MessageTemplate it = iterator.next();
                    if (it.isDefaultStorageTemplate || it.isDefaultReminderTemplate) {
                        iterator.remove();
                    }
                }
                break;
        }
    }

    public void loadTemplates() {
        // handleTemplates does the work in onNext, and the loading dialog is dismissed on error,
        // on completion and after handling a result.
        Observable<BizResponse<List<MessageTemplate>>> observable = api.billApi().getTemplateList();
        NetUtil.subscribeWithCheck(observable, new Observer<List<MessageTemplate>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<MessageTemplate> templateList) {
                handleTemplates(templateList);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading flag is set to true and the dialog closed; templates and
                // the published list stay as they were.
                viewModel.setLoading(true);
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onComplete() {
                LoadingDialog.dismissLoading();
            }

            void handleTemplates(List<MessageTemplate> templateList) {
                // A null or empty response leaves the previous templates and the published value
                // untouched.
                if (templateList != null && !templateList.isEmpty()) {
                    //设置可用模版
                    Collections.sort(templateList, new TemplateComparator());
                    // Clearing first matters because addEnabledTemplates only appends; the
                    // response was sorted just above, so kept entries stay in comparator order.
                    templates.clear();
                    addEnabledTemplates(templateList);
                    //获取当前日期
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Today's date as yyyy-MM-dd is compared with the stored sync day. A match
                    // publishes templates immediately; otherwise syncKeyWords runs and publishes
                    // them when it finishes.
                    String dateString = sdf.format(new Date());
                    //判断同步时间
                    if (!SpConfig.getInstance().getSyncTime().equals(dateString)) {
                        syncKeyWords();
                    } else {
                        viewModel.setEnabledTemplates(templates);
                    }
                }
                LoadingDialog.dismissLoading();
            }
        });

    }

    /**
     * Skips entries whose enable flag is false and keeps the input order of the rest.
     */
    private void addEnabledTemplates(List<MessageTemplate> templateList) {
        for (MessageTemplate it : templateList) {
            if (!it.enable) {
                continue;
            }
            templates.add(it);
        }
    }

    /**
     * 查询关键字
     */
    public void syncKeyWords() {
        Observable<BizResponse<List<KeyWord>>> observable = api.billApi().getTemplateKeywords();
        NetUtil.subscribeWithCheck(observable, new Observer<List<KeyWord>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<KeyWord> keyWordList) {
                handleKeyWords(keyWordList);
            }

            @Override
            public void onError(Throwable e) {
                if (viewModel != null) {
                    viewModel.setEnabledTemplates(templates);
                }
            }

            @Override
            public void onComplete() {

            }

            void handleKeyWords(List<KeyWord> keyWordList) {
                if (keyWordList != null) {
                    // Builds two maps keyed by keyword key, one to value and one to defaultValue,
                    // and stores both in SpConfig as JSON strings; a repeated key keeps the later
                    // entry's values.
                    Map map = new HashMap<>();
                    Map defaults = new HashMap<>();
                    for (KeyWord it : keyWordList) {
                        map.put(it.key, it.value);
                        defaults.put(it.key, it.defaultValue);
                    }
                    SpConfig.getInstance().setKeywordRelationship(JsonUtils.toJson(map));
                    SpConfig.getInstance().setKeywordDefaultRelationship(JsonUtils.toJson(defaults));
                    //存入最后一次查询时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String formattedDate = sdf.format(new Date());
                    // The sync day is stored only when a list arrived, so a null list or an error
                    // keeps the old day and the next load syncs again.
                    SpConfig.getInstance().setSyncTime(formattedDate);
                }
                if (viewModel != null) {
                    viewModel.setEnabledTemplates(templates);
                }
            }
        });
    }

    /**
     * Sends the template id and sort position as a JSON body and returns a fresh LiveData on each
     * call. It is set to true only on completion, after a success toast. On error it is never set;
     * the dialog is dismissed and the error message toasted. The response content is not read.
     */
    public MutableLiveData<Boolean> setDefaultTemplate(long templateId, int sort) {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        SettingDefaultTemplateRequest request = new SettingDefaultTemplateRequest();
        request.sort = sort;
        request.templateId = templateId;
        NetUtil.subscribeWithCheck(api.billApi().setDefaultTemplate(api.toJsonBody(request)), new Observer<TemplateModifyResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TemplateModifyResponse resposne) {
                handleResponse(resposne);
            }

            void handleResponse(TemplateModifyResponse resposne) {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                ToastUtil.showShortToast("设置成功");
                result.setValue(true);
            }
        });
        return result;
    }

    /**
     * Sends the operation name and template as an edit request. On completion it dismisses the
     * dialog and toasts a deletion success message. It then clears the stored in-storage template
     * from SpConfig when that template's templateId equals this one's, and reloads the list.
     */
    public void modifyTemplate(String operation, MessageTemplate template) {
        StationApiClient api = new StationApiClient();
        TemplateModifyRequest request = new TemplateModifyRequest();
        request.messageTemplate = template;
        request.operation = operation;
        NetUtil.subscribeWithCheck(api.billApi().editTemplate(api.toJsonBody(request)), new Observer<TemplateModifyResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(TemplateModifyResponse resposne) {
                handleResponse(resposne);
            }

            void handleResponse(TemplateModifyResponse resposne) {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast("删除成功");
                if (!TextUtils.isEmpty(SpConfig.getInstance().getInstorageTemplate())) {
                    MessageTemplate savedTemplate = JsonUtils.fromJson(SpConfig.getInstance().getInstorageTemplate(), MessageTemplate.class);
                    if (template.templateId == savedTemplate.templateId) {
                        SpConfig.getInstance().clearInstorageTemplate();
                    }
                }
                loadTemplates();
            }
        });
    }

    /**
     * Sends the model as a JSON body. Only completion toasts success and posts ListenSuccessEvent
     * on RxBus; errors toast the exception message.
     */
    public void sendListenRequest(ListenYunhuReqModel model) {
        StationApiClient api = new StationApiClient();
        NetUtil.subscribeWithCheck(api.billApi().yunhuTest(api.toJsonBody(model)), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showShortToast(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                ToastUtil.showShortToast("试听成功，请留意电话");
                RxBus.getInstance().post(new ModelHolders.ListenSuccessEvent());
            }
        });
    }

    /**
     * Raw Comparator that casts both arguments to MessageTemplate, so the sorted list must hold
     * only templates.
     */
    class TemplateComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareTemplates((MessageTemplate) o1, (MessageTemplate) o2);
        }

        /**
         * A template with a null userId sorts after one with a userId, since null against non-null
         * returns 1; two null userIds compare equal without looking at createTime. For the
         * ascending order, createTime 5 against 3 gives a positive difference and returns 1, so
         * the template at 3 comes first.
         */
        public int compareTemplates(MessageTemplate w1, MessageTemplate w2) {
            if (w1.userId == null && w2.userId == null) {
                return 0;
            }
            if (w1.userId == null || w2.userId == null) {
                return w1.userId == null ? 1 : -1;
            }
            // Two templates with the same createTime count as equal.
            if (w1.createTime == w2.createTime) {
                return 0;
            }
            // Otherwise orders by createTime ascending.
            return (w1.createTime - w2.createTime) > 0 ? 1 : -1;
        }
    }

}
