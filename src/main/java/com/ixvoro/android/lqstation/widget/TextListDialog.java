/*
 * A DialogFragment that lists strings under a title. Tapping a row reports its position and text
 * to an optional ItemSelectListener and then dismisses the dialog. newInstance stores the title
 * and list in plain fields. onCreateView inflates the layout. onViewCreated sets the title and
 * attaches a vertical RecyclerView with a divider decoration and the anonymous adapter. The
 * adapter reads the same items list for the count, the row text and the click value, and it is
 * never notified of changes, so the list should stay unchanged while the dialog is showing.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.recycler.SimpleLinearItemDecoration;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

public class TextListDialog extends DialogFragment {
    private String title;
    private List<String> items;

    private ItemSelectListener listener;

    public TextListDialog() {
        // The framework recreates the fragment through this constructor, so the AnimateDialog
        // theme is set here for every instance.
        setStyle(-1, R.style.AnimateDialog);
    }

    /**
     * The adapter is created with the fragment, but its methods run only once it is attached to
     * the RecyclerView. By then, getContext() returns the host context.
     */
    private RecyclerView.Adapter<TextViewHolder> adapter = new RecyclerView.Adapter<TextViewHolder>() {

        @Override
        public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View itemView = inflater.inflate(R.layout.item_dialog_text_list, parent, false);
            return new TextViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TextViewHolder holder, final int position) {
            // The final position captured at bind time is what the click reports, together with
            // the text at that index.
            RxView.clicks(holder.itemView).subscribe(o -> onItemClicked(position, o));

            holder.textView.setText(items.get(position));
        }

        private void onItemClicked(int position, Object o) throws Exception {
            notifyItemSelected(position, items.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, so the dialog shows only its title.
            return items == null ? 0 : items.size();
        }


    };

    private static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.text);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This only delegates to the default dialog, and the content comes from onCreateView.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_text_list_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // LinearLayoutManager lays the rows out vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SimpleLinearItemDecoration(getContext(), 1));

        recyclerView.setAdapter(adapter);
    }

    /**
     * The listener is notified before dismiss() closes the dialog; with no listener the tap only closes
     * it.
     */
    private void notifyItemSelected(int position, String text) {
        if (listener != null) {
            listener.onItemSelected(position, text);
        }
        dismiss();
    }

    public TextListDialog setListener(ItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Example: with newInstance("Pick", list of "A" and "B"), tapping the second row calls
     * onItemSelected(1, "B") and then dismisses.
     */
    public static TextListDialog newInstance(String title, List<String> items) {
        TextListDialog dialog = new TextListDialog();
        dialog.title = title;
        dialog.items = items;

        return dialog;
    }

    public void display(FragmentManager fragmentManager) {
        // The fragment is added through the given FragmentManager under a fixed tag string.
        super.show(fragmentManager, "ShortcutConfirmDialog");
    }

    public interface ItemSelectListener {
        /**
         * i is the zero-based adapter position of the tapped row.
         */
        void onItemSelected(int i, String text);
    }
}
