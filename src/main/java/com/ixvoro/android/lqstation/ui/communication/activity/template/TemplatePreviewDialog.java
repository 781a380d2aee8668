/*
 * Previews a message template in a dialog. Placeholders in its text that have a default value are
 * replaced by that value in colour, and a label-and-value row is added for each one. Labels and
 * defaults come from two JSON maps read from SpConfig, and if either fails to parse, the dialog is
 * dismissed with no content. setTemplate puts the template in the fragment arguments, and the view
 * reads it back from there when created. show(Activity) applies the style and declines to show
 * once the host's state is saved, while onStart sizes the window.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.template;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.binding.MessageDialogBinding;
import com.ixvoro.android.lqstation.binding.TextBaseBinding2;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplatePreviewDialog extends AppCompatDialogFragment {

    private MessageDialogBinding binding;

    private MessageTemplate template;

    private Map<String, String> labels;

    private Map<String, String> defaultValues;

    public static TemplatePreviewDialog newInstance() {
        return new TemplatePreviewDialog();
    }


    /**
     * Stores the template in the arguments as well as the field, because onCreateView reads it
     * from the arguments. Returns this so the call can chain after newInstance.
     */
    public TemplatePreviewDialog setTemplate(MessageTemplate template) {
        this.template = template;
        Bundle args = new Bundle();
        args.putSerializable("template", template);
        setArguments(args);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.message_template_preview, container, false);

        labels = JsonUtils.fromJson(SpConfig.getInstance().getKeywordRelationship(), new TypeReference<Map<String, String>>() {
        });
        defaultValues = JsonUtils.fromJson(SpConfig.getInstance().getKeywordDefaultRelationship(), new TypeReference<Map<String, String>>() {
        });

        if (labels == null || defaultValues == null) {
            dismiss();
            return null;
        }

        // Read from the arguments rather than the field, since the arguments are what survive
        // recreation of the fragment.
        template = (MessageTemplate) getArguments().getSerializable("template");
        renderContent(inflater, container, template.getMessage());

        binding.btnOk.setOnClickListener(v -> onConfirmClick(v));

        return binding.getRoot();
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    /**
     * The matcher walks the original text while edits go into the builder, so each position is
     * found again with indexOf in the builder. The key is the match minus its first two characters
     * and its last one, and only keys present in defaultValues are replaced. When a placeholder
     * appears twice, the first pass replaces the first occurrence, so the second pass's indexOf
     * lands on the next one.
     */
    private void renderContent(LayoutInflater inflater, ViewGroup container, String text) {
        StringBuilder builder = new StringBuilder(text);
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String newText = matcher.group();
            String tag = newText.substring(2, newText.length() - 1);
            if (defaultValues.containsKey(tag)) {
                int start = builder.indexOf(newText);
                int end = start + newText.length();
                String label = labels.get(tag);
                String value = defaultValues.get(tag);

                // Address and phone come from the current site instead of the defaults
                if (TextUtils.equals(tag, "address")) {
                    value = SessionManager.getInstance().getSiteInfo().address;
                } else if (TextUtils.equals(tag, "phone")) {
                    value = SessionManager.getInstance().getSiteInfo().serviceSitePhone;
                }
                addPlaceholderItem(inflater, container, label, value);
                // The value is wrapped in a font tag so that Html.fromHtml below shows it in
                // colour.
                builder.replace(start, end, "<font color='#4A90E2'>" + value + "</font>");
            }
        }
        binding.tvMessage.setText(Html.fromHtml(builder.toString()));
        binding.tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The count is of the rendered text after Html.fromHtml strips the tags, so substituted
        // values are counted but markup is not.
        binding.tvCount.setText("" + binding.tvMessage.getText().length() + "");
    }

    /**
     * Each row is inserted at index 1 of rootLayout, so rows end up in reverse order of the
     * placeholders: a row A added first is pushed below a later row B.
     */
    private void addPlaceholderItem(LayoutInflater inflater, ViewGroup container, String label, String value) {
        TextBaseBinding2 item = DataBindingUtil.inflate(inflater, R.layout.template_preview_item, container, false);
        item.textView.setText(String.format(Locale.CHINA, "", label, value));
        binding.rootLayout.addView(item.getRoot(), 1);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Closing on an outside touch is set whenever a dialog exists, even when it is not shown
        // as a dialog.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }

        if (getShowsDialog()) {
            if (getDialog() != null) {
                getDialog().setCanceledOnTouchOutside(true);
                Window window = getDialog().getWindow();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;

                // Width is 85% of the screen width in pixels, so 1080 px gives 918. Height wraps
                // the content.
                double width = outMetrics.widthPixels;
                lp.width = (int) (width * 0.85);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.windowAnimations = R.style.dialog_animate;
                window.setAttributes(lp);
            }
        }
    }

    /**
     * setStyle is applied here, before show, because a style only takes effect if set before the
     * dialog is created. The activity must be a FragmentActivity for the cast to succeed.
     */
    public void show(Activity activity) {
        setStyle(STYLE_NO_TITLE, R.style.AppDialog);
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();

        // Committing a transaction after the state is saved throws IllegalStateException, so the
        // dialog is skipped with a log line instead.
        if (fm.isStateSaved()) {
            Log.i("TemplatePreviewDialog", "showAsDialog: this FragmentManager's state has already been saved by its host");
            return;
        }
        show(fm, "TemplatePreviewDialog");
    }
}
