/*
 * Edits one problem-parcel record that arrives as JSON in the launching intent and returns the
 * result to the caller. It fills the views from the record, tracks the edits in its own fields,
 * and writes them back on save. The first mode updates the record locally and returns it as JSON.
 * The single mode (EXTRA_MAKE_PROBLEM_SINGLE) sends it to the server through the presenter and
 * finishes only when the presenter calls onProblemSaved. The binding and the presenter must both
 * be set before initView, because initView and bindData read views and loadTags queries the
 * presenter.
 */
package com.ixvoro.android.lqstation.ui.problem.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.model.ProblemTypeModel;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ProblemDetailBaseBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.route.BestRoute;
import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

public class ProblemBillEditActivity extends AppCompatActivity implements BaseView<ProblemDetailBaseBinding>, ProblemBillEditContract.ProblemBillEditView {
    /**
     * Key for the record's JSON both ways: it is read in initView, returned holding the updated
     * record after a save, and returned as an empty string after a delete in not-save mode.
     */
    public static String EXTRA_DATA = "key_data";
    /**
     * When true, save and delete only report through the activity result and never call the
     * presenter's insertProblem or deleteProblem.
     */
    public static String EXTRA_NOT_SAVE = "key_not_save";// 不存数据库
    /**
     * Single mode hides delete, makes the problem type required and turns save into a server
     * submit.
     */
    public static String EXTRA_MAKE_PROBLEM_SINGLE = "key_make_problem_single";

    public static int REQUEST_CODE_PROBLEM_EDIT = 2001;
    public static int REQUEST_CODE_PROBLEM_EXTRA = 2002;
    /**
     * When true, bindData starts the type and description fields blank instead of using the
     * record's values.
     */
    public static String EXTRA_NEED_REQUEST_PROBLEM_DATA = "key_need_request_problem_data";

    private static String TITLE = "编辑问题件详情";
    private ProblemBillEditContract.ProblemBillEditPresenter presenter;
    private ProblemDetailBaseBinding binding;

    private CompositeDisposable disposables;
    private BillProblem billProblem;
    /**
     * Current photo path, or "" for no photo; save and back compare it with billProblem.photoPath
     * to detect a changed photo.
     */
    private String imagePath = "";
    private boolean notSave = false;
    private boolean makeProblemSingle = false;//是否为单独的编辑页面

    private List<Tag> tags;
    private Customer customer;
    /**
     * Seeded from the record in bindData, replaced by the type dialog, and copied back to the
     * record on save or submit.
     */
    private String problemTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_edit;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {
        // Must run before initView, since bindData ends in loadTags, which asks this presenter for
        // customer data.
        presenter = new ProblemBillEditPresenterImpl(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        // A missing or unparsable extra gives null here, so the activity finishes before any view
        // or click handler touches the record.
        billProblem = JsonUtils.fromJson(getIntent().getStringExtra(EXTRA_DATA), BillProblem.class);
        notSave = getIntent().getBooleanExtra(EXTRA_NOT_SAVE, false);
        makeProblemSingle = getIntent().getBooleanExtra(EXTRA_MAKE_PROBLEM_SINGLE, false);
        if (billProblem == null) {
            finish();
            return;
        }

        if (makeProblemSingle) {
            binding.deleteButton.setVisibility(View.GONE);
            binding.saveButton.setText("提交");
            StringUtil2.setSuperscriptMark(binding.problemTypeLabel, "问题件类型");
        }

        // Views are filled before the click streams subscribe, so no handler sees a half-bound
        // screen.
        bindData();
        // Every subscription goes into disposables, which getDisposables exposes so they can be
        // disposed together.
        disposables.add(RxView.clicks(binding.saveButton).subscribe(v -> onSaveClicked(v)));
        disposables.add(RxView.clicks(binding.deleteButton).subscribe(v -> onDeleteClicked(v)));
        disposables.add(RxView.clicks(binding.problemTypeText).subscribe(v -> onProblemTypeClicked(v)));
        disposables.add(RxView.clicks(binding.templateButton).subscribe(v -> onTemplateClicked(v)));
        disposables.add(RxView.clicks(binding.photoImage).subscribe(v -> onPhotoClicked(v)));
        disposables.add(RxView.clicks(binding.deletePhotoButton).subscribe(v -> onPhotoRemoved(v)));
        // Any StringHolder posted on the default RxBus replaces the description text while this
        // screen is subscribed.
        disposables.add(RxBus.getDefault().toObservable(ModelHolders.StringHolder.class)
                .subscribe(model -> onDescriptionEvent(model)));
    }

    /**
     * In single mode the fields are copied to the record and handed to presenter.submitProblem,
     * and the screen stays open until onProblemSaved. Otherwise an unchanged record closes with no
     * result set, and a changed one is written back and returned.
     */
    private void onSaveClicked(Object v) throws Exception {
        if (makeProblemSingle) {
            if (TextUtils.isEmpty(binding.problemTypeText.getText())) {
                ToastUtil.showShortToast("请选择问题件类型");
                return;
            }
            if(!imagePath.isEmpty() || FileUtils.fileExists(imagePath)) {
                billProblem.photoPath = imagePath;
            } else {
                billProblem.photoPath = "";
            }
            billProblem.problemType =  binding.problemTypeText.getText().toString();
            billProblem.problemTypeId = problemTypeId;
            billProblem.problemDescription = binding.descriptionEdit.getText().toString();

            // No setResult or finish here: the presenter ends the flow through onProblemSaved on
            // success, or shows a toast on failure.
            presenter.submitProblem(billProblem);
            return;
        }


        // All three values matching means nothing was edited. Finishing without setResult leaves
        // the caller with the default RESULT_CANCELED.
        if (imagePath.equals(billProblem.photoPath)
                && billProblem.problemType.equals(binding.problemTypeText.getText().toString())
                && billProblem.getProblemDescription().equals(binding.descriptionEdit.getText().toString())) {
            finish();
            return;
        }

        // 照片已移除时删除原照片文件
        if (imagePath.isEmpty() && !TextUtils.isEmpty(billProblem.photoPath)){
            FileUtils.deleteFile(billProblem.photoPath);
        }

        // Edits are copied into the same record object that is then stored and serialized into the
        // result.
        billProblem.photoPath = imagePath;
        billProblem.problemType =  binding.problemTypeText.getText().toString();
        billProblem.problemTypeId = problemTypeId;
        billProblem.problemDescription = binding.descriptionEdit.getText().toString();


        // The result is returned in both modes. Only its storage depends on notSave.
        if (!notSave) {
            presenter.insertProblem(billProblem);
        }
        ToastUtil.showShortToast("保存成功");
        setResult(RESULT_OK, getIntent().putExtra(EXTRA_DATA, JsonUtils.toJson(billProblem)));
        finish();
    }

    /**
     * Asks for confirmation first. In not-save mode the caller sees RESULT_OK with an empty
     * EXTRA_DATA; otherwise the record is deleted through the presenter and RESULT_OK carries no
     * data.
     */
    private void onDeleteClicked(Object v) throws Exception {
        new AlertDialog.Builder(this)
                .setTitle("是否确认删除")
                .setMessage("是否确认删除该问题件？")
                .setPositiveButton("确认", (dialog, which) -> {
                    if (notSave) {
                        setResult(RESULT_OK, getIntent().putExtra(EXTRA_DATA, ""));
                    } else {
                        presenter.deleteProblem(billProblem);
                        setResult(RESULT_OK);
                    }
                    finish();
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * The preselected index comes from finding the current type text in getRejectReasonList, while
     * the shown items come from getRejectList. Picking an item writes both its display text and
     * its problemCode, so type and id stay paired.
     */
    private void onProblemTypeClicked(Object view) throws Exception {
        new SingleChoiceDialog(this)
                .setTitle("请选择问题件类型")
                .setSelectedIndex(SpConfig.getInstance().getRejectReasonList().indexOf(binding.problemTypeText.getText().toString()))
                .setItems(SpConfig.getInstance().getRejectList(), (position, item) -> {
                    binding.problemTypeText.setText(((ProblemTypeModel)item).problem);
                    problemTypeId = ((ProblemTypeModel)item).problemCode;
                })
                .setExpressMode(false)
                .setSelectMode(0)
                .show();
    }

    private void onTemplateClicked(Object view) throws Exception {
        // Loading is asynchronous: the presenter calls showTemplates back on success.
        presenter.loadTemplates();
    }

    /**
     * An existing photo file opens the full-width viewer. With no file, the camera screen is
     * opened with request code 10001, which onActivityResult matches.
     */
    private void onPhotoClicked(Object v) throws Exception {
        if (!imagePath.isEmpty() && FileUtils.fileExists(imagePath)) {
            BestRoute.build("/photo/FullWidthPhotoActivity")
                    .withString("path", imagePath).navigation();
        } else {
            BestRoute.build("/problem/TakePhotoSingleActivity").navigation(this,10001);
        }
    }

    /**
     * Only the in-memory path and the UI are reset. The old file is deleted later, in
     * onSaveClicked, once the edit is saved.
     */
    private void onPhotoRemoved(Object v) throws Exception {
        imagePath = "";
        binding.photoImage.setImageResource(R.drawable.ic_take_photo_text);
        binding.deletePhotoButton.setVisibility(View.INVISIBLE);
    }

    private void onDescriptionEvent(ModelHolders.StringHolder model) throws Exception {
        // The field is rewritten only when the posted text differs from it.
        if (!model.getText().equals(binding.descriptionEdit.getText().toString())) {
            binding.descriptionEdit.setText(model.getText());
        }
    }

    @Override
    public void setBinding(ProblemDetailBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return TITLE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only a successful return from the camera screen (request 10001) is handled. The bitmap
        // and delete button update only when a non-empty path came back.
        if(resultCode == RESULT_OK && requestCode == 10001){
            imagePath = data.getStringExtra("image_path");
            if(data.hasExtra("image_path")&&!imagePath.isEmpty()) {
                binding.photoImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                binding.deletePhotoButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up tags by the receiver name and phone shown in the views and rebuilds the tag area.
     * Example with the system-tag switch off: [system] hides the area, while [system, custom]
     * shows it with only the custom chip.
     */
    private void loadTags() {

        customer = presenter.getCustomer(binding.receiverNameText.getText().toString(),binding.receiverPhoneText.getText().toString());
        if (customer != null) {
            tags = customer.getTags();
        }
        tags = presenter.getCustomerTags(binding.receiverNameText.getText().toString(), binding.receiverPhoneText.getText().toString());

        if(tags!=null&& !(tags.size() == 1 && tags.get(0).isSysTag == 1
                && !SpConfig.getInstance().isSystemTagRemindSwitch())) {
            binding.tagLayout.setVisibility(View.VISIBLE);
            // Clears old chips first, so calling this again does not duplicate them.
            binding.tagFlexbox.removeAllViews();
            // Sorting happens in place on the list the presenter returned, before the chips are
            // added in that order.
            Collections.sort(tags, new Tag.TagComparator());
            for (Tag tag : tags) {
                if (tag.isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch()) {
                    continue;
                }
                addTagView(tag);
            }
        } else {
            binding.tagLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Each chip's root view carries the tag id as its view tag. System and custom tags get
     * different backgrounds and text colors.
     */
    private void addTagView(Tag tag) {
        View tagLayout =  LayoutInflater.from(this).inflate(R.layout.view_tag_item_normal, null);
        TextView textView = tagLayout.findViewById(R.id.tvTag);
        textView.setText(tag.tagName);
        tagLayout.setTag(tag.tagId);
        if (tag.isSysTag == 1) {
            textView.setBackgroundResource(R.drawable.bg_sys_tag);
            textView.setTextColor(getResources().getColor(R.color.c_f98a2f));
        } else {
            textView.setBackgroundResource(R.drawable.bg_cus_tag);
            textView.setTextColor(getResources().getColor(R.color.c_4a90e2));
        }
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 14sp.
        textView.setTextSize(2, 14);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // Right margin of 19dp and bottom margin of 10dp, converted to pixels for the current
        // screen density.
        layoutParams.setMargins(0, 0, DensityUtils.dpToPx(this, 19), DensityUtils.dpToPx(this, 10));
        textView.setLayoutParams(layoutParams);
        binding.tagFlexbox.addView(tagLayout);
    }

    private void bindData() {
        // Seeding problemTypeId and imagePath from the record makes an untouched screen compare
        // equal to it on save and back.
        problemTypeId = billProblem.problemTypeId;
        binding.billCodeText.setText(billProblem.billCode);
        binding.receiverNameText.setText(billProblem.receiverName);
        binding.receiverPhoneText.setText(billProblem.receiverPhone);
        binding.expressIcon.setImageResource(StatusMapper.expressCompanyIcon(billProblem.expressCode));
        binding.expressNameText.setText(billProblem.expressName);
        binding.expressNameText.setText(billProblem.expressName);
        if(!getIntent().getBooleanExtra(EXTRA_NEED_REQUEST_PROBLEM_DATA, false)) {
            binding.problemTypeText.setText(billProblem.problemType);
            binding.descriptionEdit.setText(billProblem.problemDescription);
        } else{
            binding.problemTypeText.setText("");
            binding.descriptionEdit.setText("");
        }
        // A null photoPath becomes "", so later isEmpty and equals calls on imagePath cannot hit
        // null.
        imagePath = billProblem.photoPath == null ? "" : billProblem.photoPath;
        // A path whose file is gone is shown as the take-photo placeholder, and the delete button
        // is hidden.
        if (!imagePath.isEmpty() && FileUtils.fileExists(imagePath)) {
            binding.photoImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            binding.deletePhotoButton.setVisibility(View.VISIBLE);
        }
        else {
            binding.photoImage.setImageResource(R.drawable.ic_take_photo_text);
            binding.deletePhotoButton.setVisibility(View.INVISIBLE);
        }
        // Runs last because it reads the receiver name and phone from the views set above.
        loadTags();
    }


    @Override
    public void onBackPressed() {
        // In single mode the screen closes directly only when photo, type and description are all
        // empty; anything entered asks for confirmation first.
        if (makeProblemSingle) {
            if (imagePath.isEmpty() && TextUtils.isEmpty(binding.problemTypeText.getText())
                    && TextUtils.isEmpty(binding.descriptionEdit.getText())) {
                super.onBackPressed();
                return;
            }
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("编辑信息未保存，是否确定返回？")
                    .setPositiveButton("确定", (dialog, which) -> onExitSingleConfirmed(dialog, which))
                    .setNegativeButton("取消", null).show();
            return;
        }
        // In the normal mode confirmation is needed when any of photo, type or description differs
        // from the record, the same test save uses.
        if(!(imagePath.equals(billProblem.photoPath)
                && billProblem.problemType.equals(binding.problemTypeText.getText().toString())
                && billProblem.getProblemDescription().equals(binding.descriptionEdit.getText().toString()))) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("编辑信息未保存，是否确定返回？")
                    .setPositiveButton("确定", (dialog, which) -> onExitConfirmed(dialog, which))
                    .setNegativeButton("取消", null).show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED, so unsaved edits are dropped.
     */
    private void onExitSingleConfirmed(DialogInterface dialog, int which) {
        finish();
    }
    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showShortToast(text);
    }

    /**
     * Called by the presenter after a successful submit, with status already set. The record is
     * stored before the screen closes with RESULT_OK and no data.
     */
    @Override
    public void onProblemSaved(BillProblem problem) {
        presenter.updateProblem(problem);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showTemplates(List<ProblemDesProblemModel> templates) {
        showTemplateDialog(templates);
    }

    /**
     * With no templates, offers to open the template editor instead. Otherwise a "none" entry with
     * templateId "-2" and empty content is put first. The preselected id is that of the first
     * entry whose content equals the current description.
     */
    private void showTemplateDialog(List<ProblemDesProblemModel> templates) {
        // 无模板时提示是否去新建问题件描述模板
        if (templates.size() == 0) {
            new AlertDialog.Builder(getViewContext())
                    .setTitle("选择问题件描述")
                    .setMessage("无模板信息，是否去新建问题件描述模板？")
                    .setPositiveButton("去新建", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BestRoute.build("/problem/template/edit/ProblemTemplateEditActivity").navigation();
                        }
                    })
                    .setNegativeButton("取消", null).show();
            return;
        }

        String id = "";
        ProblemDesProblemModel problemDesProblemModel = new ProblemDesProblemModel();
        problemDesProblemModel.templateId = "-2";
        problemDesProblemModel.content = "";
        problemDesProblemModel.templateName = "无";
        // This mutates the presenter's list. Being first, the none entry wins for an empty
        // description: "" matches it, so id becomes "-2".
        templates.add(0, problemDesProblemModel);
        for (int i = 0; i < templates.size(); ++i) {
            if (templates.get(i).content.equals(binding.descriptionEdit.getText().toString())) {
                id = templates.get(i).templateId;
                break;
            }
        }

        new SingleChoiceDialog(this, false)
                .setTitle("请选择模版名称")
                .setSelectedProblemId(id)
                .setSecondButton("编辑", new SingleChoiceDialog.OnSecondButtonClickListener() {
                    @Override
                    public void onClicked() {
                        BestRoute.build("/problem/template/ProblemTemplateActivity").navigation();
                    }
                })
                .setItems(templates, new SingleChoiceDialog.OnItemClickedListener() {
                    @Override
                    public void onItemClicked(int which, Object item) {
                        ProblemDesProblemModel model = (ProblemDesProblemModel)item;
                        // Picking the none entry clears the description, since its content is "".
                        binding.descriptionEdit.setText(model.content);
                    }
                })
                .setExpressMode(false)
                .setSelectMode(0)
                .show();
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
