/*
 * Builds a single-choice list dialog on top of BindingAlertDialog. Fluent setters store the title,
 * items, preselection, mode and button callbacks; show then inflates the layout, fills a
 * BindingAdapter and subscribes to RxBus events that replace the list while it is open. The view
 * listener set in show wires the header buttons, the RecyclerView and the bottom select button
 * when the layout is inflated. selectedIndex, selectedItem and the selected template and problem
 * ids are shared by the adapter's render and click code and by the event handlers, so a refresh
 * either keeps or clears the selection. With selectMode 1 a row click toggles the selection and
 * the bottom button confirms it; in any other mode a click reports the item and dismisses at once.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.greendao.repository.InterceptTagDb;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.binding.RadioItemBinding;
import com.ixvoro.android.lqstation.binding.SelectItemBinding;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.model.ProblemTypeModel;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.common.event.ExpressChangedEvent;
import com.ixvoro.android.lqstation.common.event.InterceptTagChangedEvent;
import com.ixvoro.android.lqstation.event.ModelHolders.ObjectListHolder;
import com.ixvoro.android.lqstation.event.ModelHolders.ObjectsHolder;
import com.ixvoro.android.lqstation.event.ModelHolders.ObjectsTextHolder;
import com.ixvoro.android.lqstation.event.ModelHolders.StringHolder;
import com.ixvoro.android.lqstation.event.ModelHolders.ValueHolder;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.bumptech.glide.Glide;

import java.util.List;

public class SingleChoiceDialog extends BindingAlertDialog {

    private String title;
    private String content;

    /**
     * -1 means nothing is selected. The adapter's render code also reads this value to highlight
     * the row at this position and record it as selectedItem.
     */
    private int selectedIndex = -1;
    private Object selectedItem;
    /**
     * Created by createAdapter during the first inflation and reused on later shows, so it is null
     * until show has run.
     */
    public BindingAdapter adapter;

    /**
     * Reject-template and problem-template selections are tracked by id rather than by position,
     * and both the render code and the refresh handlers match rows against these ids.
     */
    private String selectedTemplateId;
    private String selectedTemplateContent;
    private String selectedProblemId;
    private String selectedProblemName;
    /**
     * When true, every item is rendered as an Express with its company icon, and matched text
     * selections are not re-posted on refresh.
     */
    private boolean expressMode = false;
    private String firstButtonText;
    private String secondButtonText;

    private List<? extends Object> items;
    private OnItemClickedListener itemListener;
    private OnFirstButtonClickListener firstButtonListener;
    private OnSecondButtonClickListener secondButtonListener;
    private OnDismissListener dismissListener;

    private io.reactivex.disposables.CompositeDisposable disposables;
    private SelectItemBinding selectBinding;
    /**
     * 1 toggles a selection that the bottom button confirms, and -1 hides the bottom bar. Any
     * other value, 0 included, reports a row click immediately and dismisses.
     */
    private int selectMode = 0;

    @Override
    public BindingAlertDialog setGravity(int gravityState) {
        // Routes the base gravity setter through setLayoutRes, which calls the base setGravity and
        // returns this dialog for chaining.
        return setLayoutRes(gravityState);
    }

    public SingleChoiceDialog(Activity activity) {
        super(activity);
    }

    public SingleChoiceDialog(Activity activity, boolean eventMode) {
        super(activity, eventMode);
    }

    public boolean createDialog() {
        // Reports whether the underlying dialog is currently showing; it creates nothing.
        return dialog.isShowing();
    }

    public SingleChoiceDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SingleChoiceDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public SingleChoiceDialog setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public SingleChoiceDialog setSelectedTemplateId(String selectedTemplateId) {
        this.selectedTemplateId = selectedTemplateId;
        return this;
    }

    public SingleChoiceDialog setSelectedProblemId(String selectedProblemId) {
        this.selectedProblemId = selectedProblemId;
        return this;
    }

    public SingleChoiceDialog setSelectMode(int mode) {
        this.selectMode = mode;
        return this;
    }

    /**
     * The list reaches the adapter only in show, so it must be set before show. The listener
     * receives row clicks in immediate mode and confirmations in toggle mode.
     */
    public SingleChoiceDialog setItems(List<? extends Object> items, OnItemClickedListener listener) {
        this.items = items;
        itemListener = listener;
        return this;
    }

    public SingleChoiceDialog setExpressMode(boolean expressMode) {
        this.expressMode = expressMode;
        return this;
    }

    public SingleChoiceDialog setFirstButton(String text, OnFirstButtonClickListener listener) {
        firstButtonText = text;
        firstButtonListener = listener;
        return this;
    }

    public SingleChoiceDialog setSecondButton(String text, OnSecondButtonClickListener listener) {
        secondButtonText = text;
        secondButtonListener = listener;
        return this;
    }

    public SingleChoiceDialog setOnDismissListener2(OnDismissListener listener) {
        dismissListener = listener;
        // onDismissed calls dismissListener without a null check, so a non-null listener must be
        // passed here.
        dialog.setOnDismissListener(this::onDismissed);
        return this;
    }

    private void onDismissed(DialogInterface dialogInterface) {
        dismissListener.onDismiss();
    }

    public SingleChoiceDialog setLayoutRes(int layoutRes) {
        super.setGravity(layoutRes);
        return this;
    }

    @Override
    public void dismiss() {
        // disposables is null until the first show, which is why it is checked for null before
        // being disposed here.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // The listener has to be set before inflateView, because it populates selectBinding and the
        // adapter. Both are used right after inflation.
        setListener(viewListener);
        inflateView(R.layout.single_choice_dialog, null, 0, 0, 0, 0);
        setAnimationStyle(R.style.dialog_animate);

        adapter.setItems(false, items);

        // A preselected row is scrolled into view so it is visible when the dialog opens.
        if (selectedIndex >= 0) {
            selectBinding.recyclerView.scrollToPosition(selectedIndex);
        }

        // A fresh container is needed because dismiss leaves the previous one disposed, and a
        // disposed CompositeDisposable disposes anything added to it afterwards.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Text lists: each ObjectsTextHolder that carries objects replaces the rows, and the
        // selection is carried over by matching toString text.
        RxBus.getInstance().toObservable(ObjectsTextHolder.class).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // Collecting the subscription here lets dismiss end it together with the other
                // RxBus subscriptions.
                disposables.add(d);
            }

            @Override
            public void onNext(Object objects) {
                onItemsUpdated((ObjectsTextHolder) objects);
            }

            public void onItemsUpdated(ObjectsTextHolder holder) {
                List<Object> newObjects = holder.getObjects();
                // A holder without an object list leaves the dialog unchanged.
                if (newObjects == null) {
                    return;
                }

                // Keep the selection on the item matching the old selection.
                int newSelectIndex = -1;
                // Example: old rows [A, B, C] with index 1 and new rows [C, B] give newSelectIndex
                // 1. With no earlier selection, or with no text match, it stays -1.
                if (selectedIndex != -1) {
                    for (int i = 0; i < newObjects.size(); i++) {
                        // The old item is read from adapter.items before setItems below replaces
                        // it, so this comparison has to run first.
                        if (selectedIndex < adapter.items.size() && TextUtils.equals(newObjects.get(i).toString(), adapter.items.get(selectedIndex).toString())) {
                            newSelectIndex = i;
                            break;
                        }
                    }
                }
                adapter.setItems(false, newObjects);
                // The index now points into the new rows, so the render code highlights the
                // matched row and records it as selectedItem.
                selectedIndex = newSelectIndex;
                if (selectedIndex >= 0) {
                    selectBinding.recyclerView.scrollToPosition(selectedIndex);
                }

                // Only a match after the first row re-posts its text, and only outside express
                // mode when that text differs from selectedItem. A match at row 0, or no match at
                // all, posts empty text instead.
                if (selectedIndex > 0) {
                    // Post only when the selected text differs from the current item
                    if (!expressMode && !TextUtils.equals(newObjects.get(selectedIndex).toString(), selectedItem == null ? null : selectedItem.toString())) {
                        RxBus.getInstance().post(new ObjectsTextHolder(newObjects.get(selectedIndex).toString()));
                    }
                } else {
                    RxBus.getInstance().post(new ObjectsTextHolder(""));
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("SingleChoiceDialog", e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });


        // Reject-template lists: the selection is kept by selectedTemplateId, and its content is
        // republished as a ValueHolder.
        RxBus.getInstance().toObservable(ObjectsHolder.class).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object objects) {
                onRejectTemplateUpdated((ObjectsHolder) objects);
            }

            public void onRejectTemplateUpdated(ObjectsHolder holder) {
                List<Object> list = holder.getObjects();
                // An empty list clears the selection, resets the bottom button to its unselected
                // state, posts an empty value and clears the stored last reject reason.
                if (list.size() == 0) {
                    ((SelectItemBinding) binding).btnSelect.setText("取消");
                    ((SelectItemBinding) binding).btnSelect.setSelected(false);
                    //删除选中的reject
                    selectedTemplateContent = "";
                    selectedTemplateId = "";
                    adapter.setItems(false, list);
                    RxBus.getInstance().post(new ValueHolder(""));
                    SpConfig.getInstance().setLastRejectReason("");
                } else {
                    // Looks for a row whose templateId equals the remembered id. A null id never
                    // matches, because equals is called on the row's id. If several rows share the
                    // id, the content of the last one is kept.
                    boolean isSelected = false;
                    for (Object object : list) {
                        TemplateRejectResModel model = (TemplateRejectResModel) object;
                        if (model.templateId.equals(selectedTemplateId)) {
                            isSelected = true;
                            selectedTemplateContent = model.content;
                        }
                    }

                    // A selection whose template has disappeared is cleared together with the
                    // bottom button state; on this path the stored last reject reason is left as
                    // it is.
                    if (!isSelected) {
                        ((SelectItemBinding) binding).btnSelect.setText("取消");
                        ((SelectItemBinding) binding).btnSelect.setSelected(false);
                        //删除选中的reject
                        selectedTemplateContent = "";
                        selectedTemplateId = "";
                    }

                    adapter.setItems(false, list);
                    // Posts the kept content, or an empty string when the selection was cleared.
                    RxBus.getInstance().post(new ValueHolder(selectedTemplateContent));

                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("SingleChoiceDialog", e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

        // Problem-template lists: the selection is rematched by selectedProblemId, and the kept
        // name is posted as a StringHolder.
        RxBus.getInstance().toObservable(ObjectListHolder.class).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object objectListHolder) {
                onProblemTemplateUpdated((ObjectListHolder) objectListHolder);
            }

            public void onProblemTemplateUpdated(ObjectListHolder holder) {
                List<Object> list = holder.getItems();
                // An empty list clears the selection, resets the button, posts an empty name and
                // clears the stored last problem description.
                if (list.size() == 0) {
                    ((SelectItemBinding) binding).btnSelect.setText("取消");
                    ((SelectItemBinding) binding).btnSelect.setSelected(false);
                    //删除选中的模板
                    selectedProblemName = "";
                    selectedProblemId = "";
                    adapter.setItems(false, list);
                    RxBus.getInstance().post(new StringHolder(""));
                    SpConfig.getInstance().setLastSelectProblemDesContent("");
                } else {
                    boolean isSelected = false;
                    for (Object object : list) {
                        ProblemDesProblemModel model = (ProblemDesProblemModel) object;
                        // The rematch stores the row's content as selectedProblemName, whereas a
                        // row click stores its templateName.
                        if (model.templateId.equals(selectedProblemId)) {
                            isSelected = true;
                            selectedProblemName = model.content;
                        }
                    }

                    if (!isSelected) {
                        ((SelectItemBinding) binding).btnSelect.setText("取消");
                        ((SelectItemBinding) binding).btnSelect.setSelected(false);
                        //删除选中的模板
                        selectedProblemName = "";
                        selectedProblemId = "";
                    }

                    // A non-empty list gets a placeholder row with id "-2", empty content and name
                    // "无" at the top, unless it already starts with one. The holder's own list is
                    // modified: [X, Y] becomes [-2, X, Y], and delivering that list again leaves
                    // it unchanged.
                    if (list.size() == 0 || !"-2".equals(((ProblemDesProblemModel) list.get(0)).templateId)) {
                        ProblemDesProblemModel model = new ProblemDesProblemModel();
                        model.templateId = "-2";
                        model.content = "";
                        model.templateName = "无";
                        list.add(0, model);
                    }

                    adapter.setItems(false, list);
                    RxBus.getInstance().post(new StringHolder(selectedProblemName));
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("SingleChoiceDialog", e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

        // These two subscriptions rebuild the list from the database rather than from the event
        // payload.
        disposables.add(RxBus.getInstance().toObservable(ExpressChangedEvent.class).subscribe(this::onExpressUpdated));
        disposables.add(RxBus.getInstance().toObservable(InterceptTagChangedEvent.class).subscribe(this::onInterceptTagUpdated));
        super.show();
    }

    private void onExpressUpdated(ExpressChangedEvent event) throws Exception {
        // Reloads the cooperating companies. When the current row is an Express, its selection is
        // rematched by expressCode.
        List<Express> expresses = ExpressDb.findCooperatingSorted();
        if (selectedIndex != -1 && adapter.items.get(selectedIndex) instanceof Express) {
            Express express = ExpressDb.findByExpressCode(((Express) adapter.items.get(selectedIndex)).expressCode);
            // Example: old rows [mix, P, Q] with Q selected, and reloaded [Q, P] with Q still
            // cooperating, give [mix, Q, P] and selectedIndex 1. This works when Express equality
            // matches the reloaded object, because indexOf uses equals; a non-cooperating company
            // clears the index.
            if (express != null) {
                if (((Express) adapter.items.get(0)).expressCode.equals("mix")) {
                    expresses.add(0, (Express) adapter.items.get(0));
                }
                if (express.cooperate) {
                    selectedIndex = expresses.indexOf(express);
                } else {
                    selectedIndex = -1;
                }
            } else {
                // A company missing from the database keeps the old first row at the top and
                // leaves selectedIndex unchanged.
                expresses.add(0, (Express) adapter.items.get(0));
            }
        }
        // Without a current Express selection the list is replaced exactly as loaded, and no head
        // row is carried over.
        adapter.setItems(expresses);
    }

    private void onInterceptTagUpdated(InterceptTagChangedEvent event) throws Exception {
        // Intercept tags are rematched by interceptId. The index follows the tag's position in the
        // reloaded list, and becomes -1 when the tag is gone or not found by indexOf.
        List<InterceptTag> tags = InterceptTagDb.findAllBySite();
        if (selectedIndex != -1 && adapter.items.get(selectedIndex) instanceof InterceptTag) {
            InterceptTag tag = InterceptTagDb.findByInterceptId(((InterceptTag) adapter.items.get(selectedIndex)).interceptId);
            if (tag != null) {
                selectedIndex = tags.indexOf(tag);
            } else {
                selectedIndex = -1;
            }
        }
        adapter.setItems(tags);
    }


    /**
     * Runs while inflateView builds the layout, filling the freshly inflated SelectItemBinding
     * from the values the setters stored.
     */
    private ViewListener viewListener = new ViewListener() {
        @Override
        public void setViewListener(ViewDataBinding viewBinding, BindingAlertDialog alertDialog, Integer viewId, Object eventData) {
            // Kept in a field because show, the event handlers and onConfirmClick use it after
            // inflation.
            SingleChoiceDialog.this.selectBinding = (SelectItemBinding) viewBinding;
            SelectItemBinding binding = (SelectItemBinding) viewBinding;

            // An empty title leaves the layout's own title text in place, while an empty subtitle
            // hides its view.
            if (!TextUtils.isEmpty(title)) {
                binding.tvTitle.setText(title);
            }

            if (!TextUtils.isEmpty(content)) {
                binding.tvSubTitle.setText(content);
            } else {
                binding.tvSubTitle.setVisibility(View.GONE);
            }

            // Each header button appears only when it has text, and its clicks go to the matching
            // listener.
            if (!TextUtils.isEmpty(firstButtonText)) {
                binding.tvTopLeft.setVisibility(View.VISIBLE);
                binding.tvTopLeft.setText(firstButtonText);

                com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvTopLeft).subscribe(aVoid -> onFirstButtonClick(aVoid));
            } else {
                binding.tvTopLeft.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(secondButtonText)) {
                binding.tvTopRight.setVisibility(View.VISIBLE);
                binding.tvTopRight.setText(secondButtonText);

                com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvTopRight).subscribe(aVoid -> onSecondButtonClick(aVoid));
            } else {
                binding.tvTopRight.setVisibility(View.GONE);
            }

            RecyclerView recyclerView = binding.recyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(activity, 1.0F)));
            // createAdapter returns the existing adapter on later shows, so its overrides and
            // items persist across shows.
            recyclerView.setAdapter(createAdapter());

            // A preselected row in any mode other than 0 starts with the selected "确定" button, so
            // confirming without touching a row reports the preselection.
            if (selectedIndex != -1 && selectMode != 0) {
                binding.btnSelect.setText("确定");
                binding.btnSelect.setSelected(true);
            } else {
                binding.btnSelect.setText("取消");
                binding.btnSelect.setSelected(false);
            }

            // Mode -1 hides the bottom bar, which leaves row clicks as the only way to pick.
            if (selectMode == -1) {
                binding.llBottom.setVisibility(View.GONE);
            }

            com.jakewharton.rxbinding2.view.RxView.clicks(((SelectItemBinding) viewBinding).btnSelect).subscribe(aVoid -> onConfirmClick(aVoid));
        }

        private void onFirstButtonClick(Object aVoid) throws Exception {
            firstButtonListener.onClicked();
        }

        private void onSecondButtonClick(Object aVoid) throws Exception {
            secondButtonListener.onClicked();
        }

        private void onConfirmClick(Object aVoid) throws Exception {

            // The button's selected state serves as the has-a-selection flag. When it is selected,
            // the dialog reports selectedIndex and selectedItem before closing; when it is not,
            // the dialog just closes.
            if (selectBinding.btnSelect.isSelected()) {
                itemListener.onItemClicked(selectedIndex, selectedItem);
                dismiss();
            } else {
                dismiss();
            }
        }
    };


    private BindingAdapter createAdapter() {
        if (adapter == null) {

            adapter = new BindingAdapter(R.layout.single_choice_dialog_item) {
                @Override
                public void onItemBound(ViewDataBinding binding, int position) {
                    handleItemClick((RadioItemBinding) binding, position);
                }

                @Override
                public void bindItem(ViewDataBinding binding, int position) {
                    renderItem((RadioItemBinding) binding, position);
                }

                public void renderItem(RadioItemBinding componentBinding, int position) {
                    // Rows are rendered by type. In express mode every item is cast to Express;
                    // otherwise the text field depends on the model class, and any other item must
                    // be a String.
                    Object item = getItem(position);
                    if (expressMode) {
                        Express express = (Express) item;
                        componentBinding.tvItem.setText(express.expressName);
                        if (!TextUtils.equals("", express.expressCode)) {
                            // The icon is a resource id from StatusMapper and is loaded
                            // asynchronously. An empty code clears the drawables so that a reused
                            // row does not keep an earlier icon.
                            Glide.with(SingleChoiceDialog.this.getContext()).load(Integer.valueOf(StatusMapper.expressCompanyIcon(express.expressCode))).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
                                    // setCompoundDrawables 需要手动设置 bounds
                                    resource.setBounds(0, 0,
                                            DensityUtils.dpToPx(BaseConfig.getContext2(), 24.0F),
                                            DensityUtils.dpToPx(BaseConfig.getContext2(), 24.0F));
                                    componentBinding.tvItem.setCompoundDrawables(resource, null, null, null);
                                    componentBinding.tvItem.setCompoundDrawablePadding(DensityUtils.dpToPx(BaseConfig.getContext2(), 10.0F));
                                }
                            });
                        } else {
                            componentBinding.tvItem.setCompoundDrawables(null, null, null, null);
                        }
                    } else if (item instanceof TemplateRejectResModel) {
                        componentBinding.tvItem.setText(((TemplateRejectResModel) item).content);
                    } else if (item instanceof ProblemTypeModel) {
                        componentBinding.tvItem.setText(((ProblemTypeModel) item).problem);
                    } else if (item instanceof ProblemDesProblemModel) {
                        componentBinding.tvItem.setText(((ProblemDesProblemModel) item).templateName);
                    } else if (item instanceof InterceptTag) {
                        componentBinding.tvItem.setText(((InterceptTag) item).interceptName);
                    } else {
                        componentBinding.tvItem.setText((String) item);
                    }


                    // When their id is non-null, reject and problem rows are highlighted by
                    // comparing ids. Other rows use selectedIndex and also record the highlighted
                    // item as selectedItem.
                    if (selectedTemplateId != null && item instanceof TemplateRejectResModel) {
                        if (selectedTemplateId.equals(((TemplateRejectResModel) item).templateId)) {
                            componentBinding.rootLayout.setSelected(true);
                        } else {
                            componentBinding.rootLayout.setSelected(false);
                        }
                    } else if (selectedProblemId != null && item instanceof ProblemDesProblemModel) {
                        if (selectedProblemId.equals(((ProblemDesProblemModel) item).templateId)) {
                            componentBinding.rootLayout.setSelected(true);
                        } else {
                            componentBinding.rootLayout.setSelected(false);
                        }
                    } else {
                        if (selectedIndex != -1) {
                            if (selectedIndex == position) {
                                componentBinding.rootLayout.setSelected(true);
                                selectedItem = item;
                            } else {
                                componentBinding.rootLayout.setSelected(false);
                            }
                        } else {
                            componentBinding.rootLayout.setSelected(false);
                        }
                    }
                }

                public void handleItemClick(RadioItemBinding viewBinding, int position) {
                    Object item = getItem(position);
                    // Toggle mode: clicking the highlighted row clears the selection and its id
                    // fields, while clicking another row selects it and sets the button to "确定".
                    // notifyDataSetChanged then rebinds every row, so the earlier row loses its
                    // highlight.
                    if (selectMode == 1) {
                        if (viewBinding.rootLayout.isSelected()) {
                            selectedIndex = -1;
                            // A cleared selection leaves selectedItem as an empty string rather
                            // than null.
                            selectedItem = "";
                            viewBinding.rootLayout.setSelected(false);
                            ((SelectItemBinding) SingleChoiceDialog.this.binding).btnSelect.setText("取消");
                            ((SelectItemBinding) SingleChoiceDialog.this.binding).btnSelect.setSelected(false);
                            if (item instanceof TemplateRejectResModel) {
                                selectedTemplateId = "";
                                selectedTemplateContent = "";
                            } else if (item instanceof ProblemDesProblemModel) {
                                selectedProblemId = "";
                                selectedProblemName = "";
                            }
                        } else {
                            selectedIndex = position;
                            selectedItem = item;
                            viewBinding.rootLayout.setSelected(true);
                            ((SelectItemBinding) SingleChoiceDialog.this.binding).btnSelect.setText("确定");
                            ((SelectItemBinding) SingleChoiceDialog.this.binding).btnSelect.setSelected(true);
                            if (item instanceof TemplateRejectResModel) {
                                selectedTemplateId = ((TemplateRejectResModel) item).templateId;
                                selectedTemplateContent = ((TemplateRejectResModel) item).content;
                            } else if (item instanceof ProblemDesProblemModel) {
                                selectedProblemId = ((ProblemDesProblemModel) item).templateId;
                                selectedProblemName = ((ProblemDesProblemModel) item).templateName;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Immediate mode: outside express mode a plain "无" string is reported as
                        // an empty string, and the dialog closes after notifying the listener.
                        selectedIndex = position;
                        viewBinding.rootLayout.setSelected(true);
                        if (item instanceof String && !expressMode && TextUtils.equals("无", (String) item)) {
                            item = "";
                        }
                        selectedItem = item;
                        itemListener.onItemClicked(position, item);
                        adapter.notifyDataSetChanged();
                        dismiss();
                    }
                }
            };
        }
        return adapter;
    }

    public List<Object> getItems() {
        // Returns the adapter's own list, and adapter is null until the first show.
        return adapter.items;
    }

    public interface OnItemClickedListener {
        void onItemClicked(int index, Object item);
    }

    public interface OnFirstButtonClickListener {
        void onClicked();
    }

    public interface OnSecondButtonClickListener {
        void onClicked();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

}
