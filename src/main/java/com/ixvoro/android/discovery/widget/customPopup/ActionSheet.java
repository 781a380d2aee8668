package com.ixvoro.android.discovery.widget.customPopup;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom sheet listing actions; a tap closes it and reports the action's position.
 */
public class ActionSheet {
    private final Activity activity;
    private final String[] items;
    private BottomSheetDialog dialog;

    public interface ItemClickListener {
        void onClick(int position);
    }

    public ActionSheet(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * This is the same as calling show with no anchor view.
     */
    public void show(ItemClickListener listener) {
        show(listener, null);
    }

    /** The anchor is the view the sheet was opened from; the sheet itself always sits at the bottom. */
    public void show(final ItemClickListener listener, View anchor) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // Each row gets 16dp of padding on every side.
        int padding = (int) ViewUtils.dpToPx(16f);
        for (int i = 0; i < items.length; i++) {
            // This copy is final so the click listener can capture it; it is the index into items.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(items[i]);
            item.setTextSize(16);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, because a listener that
                    // calls show again replaces the dialog field.
                    dialog.dismiss();
                    listener.onClick(position);
                }
            });
            list.addView(item);
        }
        dialog = new BottomSheetDialog(activity);
        dialog.setContentView(list);
        dialog.show();
    }
}
