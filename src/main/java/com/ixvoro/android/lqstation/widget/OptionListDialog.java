/*
 * A bottom-docked dialog listing three fixed options, given by the Chinese labels in onCreate. The
 * RecyclerView is built inside onCreate, and each bound row is routed to helper methods that set
 * its text and colour and report its position. The position is passed to OptionClickListener as
 * the option id: 0 and 1 are the two insert options and 2 is cancel. The dialog never dismisses
 * itself, so the listener has to call dismiss.
 */
package com.ixvoro.android.lqstation.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.binding.RecyclerBaseBinding;
import com.ixvoro.android.lqstation.binding.TextBaseBinding;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;

import java.util.Arrays;

public class OptionListDialog extends AlertDialog {

    private RecyclerBaseBinding binding;
    /**
     * An anonymous BindingAdapter that forwards its onItemBound hook to handleItemClick and its
     * bindItem hook to bindItemText, casting each row binding to TextBaseBinding.
     */
    private BindingAdapter adapter = new BindingAdapter(R.layout.bt_eof_dialog_item) {

        @Override
        public void onItemBound(ViewDataBinding binding, int position) {
            handleItemClick((TextBaseBinding) binding, position);
        }

        @Override
        public void bindItem(ViewDataBinding binding, int position) {
            bindItemText((TextBaseBinding) binding, position);
        }

        public void bindItemText(TextBaseBinding binding, int position) {
            binding.textView.setText(getItem(position).toString());
            // Positions 0 and 1 are coloured green and position 2 (cancel) gets colorPrimary. Any
            // other position keeps whatever colour the row already has.
            switch (position){
                case 0:
                    binding.textView.setTextColor(getContext().getResources().getColor(R.color.green));
                    break;
                case 1:
                    binding.textView.setTextColor(getContext().getResources().getColor(R.color.green));
                    break;
                case 2:
                    binding.textView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    break;
            }

        }

        public void handleItemClick(TextBaseBinding binding, int position) {
            // itemListener is read only when this runs, so it may be set before or after show. If
            // none is set, the event is dropped.
            if(itemListener!=null){
                itemListener.onClick(position);
            }
        }
    };

    /**
     * Unlike the other dialogs here, this one uses the default dialog theme rather than
     * AnimateDialog.
     */
    public OptionListDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // The content is inflated directly into the decor view with attach set to true, in place
        // of setContentView. binding is therefore null until onCreate has run.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.bt_eof_dialog, (ViewGroup) getWindow().getDecorView(), true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The 1 dp divider thickness is converted to pixels for the current screen density.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(getContext(), 1.0F)));
        binding.recyclerView.setAdapter(adapter);
        // The list order fixes the ids the listener receives: 0, 1 and 2 in the order written.
        adapter.setItems(false, Arrays.asList("添加回车", "添加回车换行", "取消"));
    }

    private OptionClickListener itemListener;

    public OptionListDialog setItemListener(OptionClickListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    public interface OptionClickListener {
        void onClick(int optionId);
    }

    /**
     * Runs before the content is inflated. It clears the decor padding and sets a transparent,
     * full-width, bottom-gravity window.
     */
    private void setupWindow() {

        Window window = getWindow();
        if (window != null) {

            View rootView = window.getDecorView();//获取最顶级的view
            rootView.setPadding(0, 0, 0, 0);//消除padding

            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_animate);//进出动画

            android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }
}
