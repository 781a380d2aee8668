/*
 * Settings screen for the shake inbound/outbound feature, with no presenter and no network access.
 * It keeps two stored SpConfig values: an on/off switch and a type string picked from
 * StatusMapper.inOutTypes. Both are read once in initView and held in fields, and each change is
 * written straight back to SpConfig. refreshView keeps the switch image, the type row's
 * visibility, the type label and the picker's preselected index in step with those fields.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.binding.ShakeTypeBaseBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

public class ShakeControlActivity extends AppCompatActivity implements BaseView<ShakeTypeBaseBinding> {
    ShakeTypeBaseBinding binding;
    private String type;
    /**
     * This is the preselection handed to the type picker. refreshView sets it from the stored
     * type, and onTypeSelected sets it from a new pick. A stored type matching neither known value
     * leaves it at 0 or at its last value.
     */
    private int selectedIndex = 0;//选择的下标
    private boolean enabled;

    @Override
    public void setBinding(ShakeTypeBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        return;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // These fields become the screen's working copy. Later taps update the fields and SpConfig
        // together.
        enabled = SpConfig.getInstance().isShakeInboundSwitch();
        type = SpConfig.getInstance().getShakeType();
        // The list is built once and captured by the click lambda, so every dialog shows the same
        // entries.
        List<String> types = Arrays.asList(StatusMapper.inOutTypes);
        refreshView();

        binding.ivShakeSwitch.setOnClickListener(v -> toggleSwitch(v));
        binding.llType.setOnClickListener(v -> showTypePicker(types, v));
    }

    /**
     * Inverts the stored switch and persists it. refreshView then shows or hides the type row to
     * match.
     */
    private void toggleSwitch(View v) {
        enabled = !enabled;
        SpConfig.getInstance().setShakeInboundSwitch(enabled);
        refreshView();
    }

    private void showTypePicker(List<String> types, View v) {
        new SingleChoiceDialog(this)
                .setTitle("请选择出库/入库功能")
                .setSelectedIndex(selectedIndex)
                .setItems(types, (i, o) -> onTypeSelected(i, o))
                .setExpressMode(false)
                .setSelectMode(0)
                .show();
    }

    private void onTypeSelected(int index, Object item) {
        type = String.valueOf(item);
        // Picking the entry already on the label is ignored, so nothing is saved and selectedIndex
        // keeps its value.
        if (type.equals(binding.tvType.getText().toString().trim())) {
            return;
        }
        selectedIndex = index;
        binding.tvType.setText(type);
        SpConfig.getInstance().setShakeType(type);
    }

    private void refreshView() {
        binding.ivShakeSwitch.setImageResource(enabled ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        // When the switch is off, the row is hidden but the label and selectedIndex keep their
        // last values. Turning it back on resets them from the type field.
        if (enabled) {
            binding.llType.setVisibility(View.VISIBLE);
            binding.tvType.setText(type);
            // Maps the stored type string to a picker index: one value gives 0 and the other gives
            // 1. The dialog therefore preselects the stored type only if inOutTypes lists those
            // two values in that order.
            if ("入库".equals(type)) {
                selectedIndex = 0;
            } else if ("出库".equals(type)) {
                selectedIndex = 1;
            }
        } else {
            binding.llType.setVisibility(View.GONE);
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "摇一摇出入库功能";
    }

    @Override
    public int getLayoutId() {
        return R.layout.shake_control;
    }
}
