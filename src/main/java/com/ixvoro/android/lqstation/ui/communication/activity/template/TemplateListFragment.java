/*
 * Shows one list of message templates from the TemplateViewModel shared with SMSTemplateActivity:
 * with a "type" argument of 2 it observes the enabled templates, otherwise all templates. Each
 * load result shows either the list or the tips view, dismisses the loading dialog and ends the
 * pull-to-refresh. Sort type changes redraw the rows and allow pull-to-refresh only at sort type
 * 0. As the TemplateHost given to TemplateAdapter, the fragment exposes the view model and context
 * and handles onTemplateSelected. Adds and edits that end with RESULT_OK trigger a reload.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.binding.ListBaseBinding;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.ui.communication.adapter.TemplateAdapter;
import com.ixvoro.android.lqstation.ui.communication.template.TemplateHostContract;
import com.ixvoro.android.lqstation.ui.communication.viewmodel.TemplateViewModel;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * <p/>
 * desc: 短信模板列表
 */
public class TemplateListFragment extends Fragment implements TemplateHostContract.TemplateHost {

    private static final String TAG = TemplateListFragment.class.getName();

    private ListBaseBinding binding;
    private TemplateAdapter adapter;
    private TemplateViewModel viewModel;
    private Context context;

    /**
     * Stays 0 unless the arguments carry "type"; only 2 changes which list is observed.
     */
    private int listType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle.containsKey("type")) {
            listType = bundle.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.template_fragment, container, false);
        // The same instance the activity uses, because the view model is scoped to the host
        // activity.
        viewModel = SMSTemplateActivity.obtainViewModel(getActivity());
        initRecyclerView();
        observeData();
        return binding.getRoot();
    }

    public void initRecyclerView() {
        // Uses the context stored in onAttach, which runs before onCreateView.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(context, 10f)));
        // A view made again for a kept fragment shows the adapter it already has.
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Called by the activity's add button. It does nothing when the fragment has no activity or is
     * not added, since starting an activity for a result needs an attached fragment. Request code
     * 3 is handled in onActivityResult.
     */
    public void openAddTemplate() {
        if (getActivity() != null && isAdded()) {
            startActivityForResult(new Intent(getActivity(), AddMessageTemplateActivity.class), 3);
        }
    }

    private void observeData() {
        binding.swipeRefresh.setOnRefreshListener((refreshLayout) -> onRefresh(refreshLayout));

        if (listType == 2) {
            viewModel.getEnabledTemplates().observe(this, items -> onManagerTemplatesLoaded(items));
        } else {
            viewModel.getAllTemplates().observe(this, items -> onTemplatesLoaded(items));
        }

        // Registered for both list types, so filter changes always reach the rows and the refresh
        // switch.
        viewModel.getSortType().observe(this, v -> onSelectionChanged(v));
    }

    /**
     * The loading dialog shown here is dismissed by the next list emission from the view model.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        LoadingDialog.showLoading(getActivity(), "", false);
        viewModel.loadTemplates();
    }

    private void onManagerTemplatesLoaded(List<MessageTemplate> templates) {
        LoadingDialog.dismissLoading();
        if (templates != null) {
            showTemplates(templates);
        }
        binding.recyclerView.setVisibility(templates == null || templates.isEmpty() ? View.GONE : View.VISIBLE);
        binding.tips.setVisibility(templates == null || templates.isEmpty() ? View.VISIBLE : View.GONE);
        binding.swipeRefresh.finishRefresh();

    }

    private void onTemplatesLoaded(List<MessageTemplate> templates) {
        LoadingDialog.dismissLoading();
        if (templates != null) {
            showTemplates(templates);
        }
        binding.swipeRefresh.finishRefresh();
        binding.recyclerView.setVisibility(templates == null || templates.isEmpty() ? View.GONE : View.VISIBLE);
        binding.tips.setVisibility(templates == null || templates.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * notifyDataSetChanged redraws the existing rows although the list itself did not change. Sort
     * type 0 enables pull-to-refresh, and any other value disables it.
     */
    private void onSelectionChanged(Integer v) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        binding.swipeRefresh.setEnabled(v == 0);
    }

    /**
     * Creates the adapter on the first non-null list and reuses it afterwards, replacing its data
     * and redrawing. The adapter outlives view recreation, which initRecyclerView depends on.
     */
    private void showTemplates(List<MessageTemplate> items) {
        Log.i(TAG, "into---[onAdapter]");
        if (adapter == null) {
            adapter = new TemplateAdapter(this, isEmpty -> setLoadMoreEnabled(isEmpty));
            adapter.setTemplates(items);
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.setTemplates(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the adapter with whether its list is empty; an empty list turns pull-to-refresh
     * off.
     */
    private void setLoadMoreEnabled(boolean isEmpty) {
        binding.swipeRefresh.setEnableRefresh(!isEmpty);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results count. Codes 3 (add) and 4 (edit, from onTemplateSelected) both
        // reload the shared list.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 3:
            case 4:
                viewModel.loadTemplates();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        Log.i(TAG, "into---[onAttach]");
        super.onAttach(context);
        // Kept for getContext, which returns it and so yields null after onDetach.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "into---[onDetach]");
        this.context = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public TemplateViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The tapped template goes to the edit screen as the "data" extra, and a successful edit
     * reloads through request code 4.
     */
    @Override
    public void onTemplateSelected(MessageTemplate template) {
        Intent intent = new Intent(getActivity(), AddMessageTemplateActivity.class);
        intent.putExtra("data", template);
        startActivityForResult(intent, 4);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
