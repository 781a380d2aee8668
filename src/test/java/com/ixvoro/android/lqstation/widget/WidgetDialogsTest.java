package com.ixvoro.android.lqstation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs that a screen opens on its fragment manager: each shows its texts and hands the choice on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetDialogsTest {
    private AppCompatActivity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        BaseConfig.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(AppCompatActivity.class);
    }

    private View shown(DialogFragment dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog().getWindow().getDecorView();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmDialogsShowTheirTextsAndReportTheButton() {
        ConfirmDialog confirm = ConfirmDialog.newInstance("删除", "", "确定删除？").setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                heard.add("confirm");
            }
        });
        confirm.show(activity.getSupportFragmentManager());
        View root = shown(confirm);
        assertEquals("删除", ((TextView) root.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tvSubTitle).getVisibility());
        assertEquals("确定删除？", ((TextView) root.findViewById(R.id.tvContent)).getText().toString());
        click(root, R.id.btnConfirm);
        assertEquals(Arrays.asList("confirm"), heard);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ShortcutConfirmDialog"));

        ShortcutConfirmDialog shortcut = ShortcutConfirmDialog.newInstance("快捷方式", "入库", "添加到桌面？")
                .setCallback(new ShortcutConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        heard.add("shortcut confirm");
                    }

                    @Override
                    public void onCancel() {
                        heard.add("shortcut cancel");
                    }
                });
        shortcut.display(activity.getSupportFragmentManager());
        root = shown(shortcut);
        assertEquals("入库", ((TextView) root.findViewById(R.id.tvSubTitle)).getText().toString());
        click(root, R.id.btnCancel);
        assertEquals("shortcut cancel", heard.get(1));
        assertFalse(shortcut.isAdded());
    }

    @Test
    public void textListDialogHandsOnTheTappedRow() {
        TextListDialog dialog = TextListDialog.newInstance("选择", Arrays.asList("出库", "入库"))
                .setListener((i, text) -> heard.add(i + ":" + text));
        dialog.display(activity.getSupportFragmentManager());
        View root = shown(dialog);
        RecyclerView list = root.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1:入库"), heard);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void billCodeInputRefusesAnEmptyCodeAndHandsOnAnother() {
        InputBillCodeDialog dialog = new InputBillCodeDialog().setListener(heard::add);
        dialog.show(activity.getSupportFragmentManager());
        View root = shown(dialog);
        click(root, R.id.btnSure);
        assertEquals("请输入单号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, heard.size());
        ((EditText) root.findViewById(R.id.editCode)).setText("7312345678901");
        click(root, R.id.btnSure);
        assertEquals(Arrays.asList("7312345678901"), heard);
        assertFalse(dialog.isAdded());
    }
}
