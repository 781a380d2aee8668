/*
 * Shows message templates in a RecyclerView and routes row actions to a TemplateHost. The view
 * model's sort type picks the mode: null or 0 means browsing or editing, while 1, 2 or 3 means
 * choosing the default storage, reminder or transfer template, which adds a check box to each row.
 * checkedPositions remembers, per type, which row holds the default. bindTemplate seeds that map
 * from the template flags, and onDefaultChecked moves the mark and reports the chosen template id
 * to the view model. Deleting asks for confirmation and then sends "del" to the view model.
 */
package com.ixvoro.android.lqstation.ui.communication.adapter;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.MessageTemplateBaseBinding;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.ui.communication.template.TemplateHostContract.TemplateHost;
import com.ixvoro.android.lqstation.util.ImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateAdapter extends RecyclerView.Adapter {
    private List<MessageTemplate> templates;
    private TemplateHost presenter;
    private TemplateActionListener listener;

    // 按类型记录被勾选为默认模版的位置
    private Map<Integer, Integer> checkedPositions = new HashMap<>();

    public TemplateAdapter(TemplateHost presenter, TemplateActionListener listener){
        this.presenter = presenter;
        this.listener = listener;
    }

    public void setTemplates(List<MessageTemplate> templates){
        this.templates = templates;
    }

    public TemplateViewHolder inflateViewHolder(ViewGroup viewGroup, int type) {
        MessageTemplateBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.template_item, viewGroup, false);
        return new TemplateViewHolder(binding);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindTemplate((TemplateViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return templates == null || templates.isEmpty() ? 0 : templates.size();
    }

    public void bindTemplate(TemplateViewHolder holder, int position) {
        MessageTemplate template = templates.get(position);
        if (template == null)
            return;
        // showTag is true in default-selection mode, that is, when the sort type is set and
        // non-zero.
        boolean showTag = presenter.getViewModel().getSortType().getValue() != null && presenter.getViewModel().getSortType().getValue() != 0;
        holder.binding.checkBox.setVisibility(showTag ? View.VISIBLE : View.GONE);

        // Management controls are shown only outside selection mode, when the view model's isEditMode() is
        // true and the template has a user id.
        holder.binding.templateManagerLayout.setVisibility(
                (presenter.getViewModel().isEditMode() && TextUtils.isEmpty(template.userId)) || showTag || !presenter.getViewModel().isEditMode() ? View.GONE : View.VISIBLE);
        // The listen button appears only in edit mode outside selection mode, and the card is
        // clickable only when neither mode is active.
        holder.binding.listen.setVisibility(!showTag && presenter.getViewModel().isEditMode() ? View.VISIBLE : View.GONE);
        holder.binding.defaultLabel.setVisibility(showTag ? View.GONE : View.VISIBLE);
        holder.binding.card.setClickable(presenter.getViewModel().isEditMode() || showTag ? false : true);
        holder.binding.listen.setOnClickListener((view) -> onCopyClick(template, view));
        holder.binding.card.setOnClickListener((view) -> onUseTemplate(showTag,template, view));
        holder.binding.editor.setOnClickListener((view) -> onSendClick(template, view));
        holder.binding.delete.setOnClickListener((view) -> onDeleteClick(template, view));
        // This listener is attached before the setChecked calls below, so a change to the box
        // state during binding runs onDefaultChecked for this row.
        holder.binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onDefaultChecked(holder, position, template, buttonView, isChecked));
        if (showTag){
            int type = presenter.getViewModel().getSortType().getValue();
            // 在第一次刷新此页面时，判断是否有已经设置了默认的模版，如果有，则勾选上
            if (!checkedPositions.containsKey(type)
                    && ((type == 2 && template.isDefaultReminderTemplate)
                    || (type == 1 && template.isDefaultStorageTemplate)
                    || (type == 3 && template.isDefaultTransferTemplate))){
                checkedPositions.put(type, position);
            }
            // 在拉取到的数据中，将所有的默认模版都分别设置成未勾选的，
            // 如果是之前勾选过的，那么保留勾选
            if (checkedPositions.containsKey(type)
                    && checkedPositions.get(type) == position){
                holder.binding.checkBox.setChecked(true);
                holder.binding.checkBox.setText(getDefaultTemplateLabel(type,true));
            }else{
                holder.binding.checkBox.setChecked(false);
                holder.binding.checkBox.setText(getDefaultTemplateLabel(type,false));
            }
        }
        holder.binding.setPosition(position);
        holder.binding.setCommunicationModel(presenter);
        holder.binding.setTemplate(template);
        holder.binding.executePendingBindings();

    }

    private void onCopyClick(MessageTemplate template, View view){
        // Passes empty strings for the three fill values and shows the resulting text in the
        // listen dialog.
        String text = ImageUtils.fillTemplate(template.getMessage(), "", "", "", false);
        presenter.getViewModel().showListenDialog(presenter.getContext(), text);
    }

    private void onUseTemplate(boolean showTag, MessageTemplate template,View v){
        // Tapping the card selects the template only in plain browsing mode; the choice goes out
        // through the view model's selectedTemplate value.
        if (presenter.getViewModel().isEditMode() || showTag)
            return;
        presenter.getViewModel().selectedTemplate.setValue(template);
    }

    private void onSendClick(MessageTemplate template, View view){
        presenter.onTemplateSelected(template);
    }

    private void onDeleteClick(MessageTemplate template, View view){
        // 如果是默认的模版，直接提示不能被删除
        if (template.isDefaultReminderTemplate || template.isDefaultStorageTemplate) {
            ToastUtil.showShortToast("默认模版不可删除");
            return;
        }

        new AlertDialog.Builder(presenter.getContext())
                .setMessage("确认删除【" + template.name + "】")
                .setPositiveButton("确认", (dialog, which) -> onConfirmDelete(template, dialog, which))
                .setNegativeButton("取消", null)
                .show();

    }

    private void onConfirmDelete(MessageTemplate template, DialogInterface dialog, int which) {
        // The loading dialog is shown before the request, and this method does not close it.
        LoadingDialog.showLoading(presenter.getContext(), "请求中...");
        presenter.getViewModel().modifyTemplate("del", template);
    }


    /*
       复选框点击事件，填充模版页的时候，要根据“类型”和“复选框勾选状态”判断是否为默认模版，并调用接口
       设置默认的取消类型为“0”
     */
    private void onDefaultChecked(TemplateViewHolder holder, int position,MessageTemplate template, CompoundButton buttonView, boolean isChecked){
        // Unboxes the sort type; the check box is visible only when that value is set and
        // non-zero.
        int type = presenter.getViewModel().getSortType().getValue();
        // Checking a row while another row holds this type's default moves the mark to this row
        // and rebinds the old row so it shows unchecked; a stored -1 skips the rebind. Example:
        // with type 2 recorded at row 3, checking row 5 records 5 and refreshes row 3.
        if (holder.binding.checkBox.isChecked() && checkedPositions.containsKey(type)
                && checkedPositions.get(type) != position){
            int pos = checkedPositions.get(type);
            checkedPositions.put(type, position);
            if (pos >= 0) {
                notifyItemChanged(pos);
            }
        }

        // Only the recorded row reports to the view model. Checking sends its template id;
        // unchecking sends 0 and stores -1, so no row of this type stays recorded.
        if (checkedPositions.containsKey(type) && checkedPositions.get(type) == position){
            if (holder.binding.checkBox.isChecked()){
                presenter.getViewModel().setTemplateId(template.templateId);
                holder.binding.checkBox.setText(getDefaultTemplateLabel(type, true));
            }else{
                presenter.getViewModel().setTemplateId(0L);
                holder.binding.checkBox.setText(getDefaultTemplateLabel(type, false));
                checkedPositions.put(type, -1);
            }
        }
    }

    /**
     * Checked labels name the current default, unchecked labels offer to set it, and an unknown
     * type gets an empty label.
     */
    private String getDefaultTemplateLabel(int type, boolean checked){
        switch (type){
            case 1:
                return checked ? "入库短信默认模版" : "设置为入库短信默认模版";
            case 2:
                return checked ? "催件短信默认模版" : "设置为催件短信默认模版";
            case 3:
                return checked ? "移库短信默认模版" : "设置为移库短信默认模版";
            default:
                return "";
        }
    }

    /**
     * Exposes the row binding so the adapter and its click handlers can reach the row's views.
     */
    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        public MessageTemplateBaseBinding binding;

        public TemplateViewHolder(MessageTemplateBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface TemplateActionListener{
        void onEmptyChanged(boolean isEmpty);
    }
}
