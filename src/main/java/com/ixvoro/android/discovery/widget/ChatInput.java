/*
 * Drives a chat screen's bottom bar, switching among a text box with soft keyboard, an attachment
 * panel (camera, album, location), a menu panel and a batch-delete bar. The attachment panel is
 * sized to the last measured keyboard height, stored per default input method through CommonUtil,
 * so swapping keyboard and panel keeps the layout still. The host must forward visible-frame
 * rectangles to onKeyboardVisibilityChanged: the first call sets a baseline and later ones measure
 * the keyboard. The host must also call setChatView with a listener before any button click, and
 * later with null to unregister the input-method receiver.
 */
package com.ixvoro.android.discovery.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.db.MenuModel;
import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.ui.chat.ChatListener;
import com.ixvoro.android.discovery.util.CommonUtil;
import com.ixvoro.android.discovery.util.PermissionUtil;

import java.util.List;

public class ChatInput extends RelativeLayout implements View.OnClickListener {

    private FrameLayout panelContainer;

    private LinearLayout panelInput, addOthersPanel, selectModeBottom, chatMenuPanel;

    private ImageView showMixButton;
    private EditText messageEdit;

    private Window window;
    private InputMethodManager inputMethodManager;
    private ChatListener chatView;

    Animation showAnim, hideAnim;

    private TextView deleteButton;

    public enum BottomMode {
        /**
         * 底部动作面板，用于批量删除
         */
        ACTION,
        /**
         * 正常
         */
        NORMAL,
    }

    public enum InputMode {
        /**
         * 文字输入
         */
        TEXT,
        /**
         * 附加面板（拍照，相册，位置）
         */
        MORE,
        /**
         * 输入关闭状态
         */
        NONE
    }

    /**
     * bottomMode and inputMode start as NORMAL and NONE; the setters return early when asked for
     * the current mode, so repeated calls cause no panel animation.
     */
    private BottomMode bottomMode = BottomMode.NORMAL;
    private InputMode inputMode = InputMode.NONE;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_input, this, true);
        // Must run before initViews, which reads keyboardHeight to size the attachment panel.
        initSoftInput();
        initViews();
    }

    private void initViews() {

        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.chat_album_enter);
        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.chat_album_exit);
        panelContainer = findViewById(R.id.pannel_container);
        panelInput = findViewById(R.id.pannel_inpput);
        showMixButton = (ImageView) findViewById(R.id.show_mix_btn);
        showMixButton.setOnClickListener(this);
        ImageView ivAdd = findViewById(R.id.show_add_btn);
        ivAdd.setOnClickListener(this);
        TextView tvSend = findViewById(R.id.send_message_btn);
        tvSend.setOnClickListener(this);
        messageEdit = findViewById(R.id.chat_message_text);
        messageEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus switches to TEXT; losing focus leaves the mode as it is.
                if (hasFocus) {
                    applyInputMode(InputMode.TEXT);
                }
            }
        });

        addOthersPanel = findViewById(R.id.add_others_panel);
        View takePhotoButton = findViewById(R.id.take_camera_btn);
        takePhotoButton.setOnClickListener(this);
        View takeAlbumButton = findViewById(R.id.take_photo_btn);
        takeAlbumButton.setOnClickListener(this);
        ImageButton locationButton = findViewById(R.id.location_btn);
        locationButton.setOnClickListener(this);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) addOthersPanel.getLayoutParams();
        // Zero means no height has been stored for the current input method yet, so the panel
        // keeps its layout-file height.
        if (keyboardHeight > 0) {
            lp.height = keyboardHeight;
        }

        selectModeBottom = findViewById(R.id.chat_select_mode_bottom);
        deleteButton = findViewById(R.id.chat_select_tvDelete);
        deleteButton.setOnClickListener(this);

        chatMenuPanel = findViewById(R.id.pannel_chat_menu);
        ImageView ivHide = findViewById(R.id.hide_mix_btn);
        ivHide.setOnClickListener(this);

        // The context must be an Activity; any other context fails this cast.
        window = ((Activity) getContext()).getWindow();
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    String defaultInputMethod;

    /**
     * Integer.MIN_VALUE marks that no baseline bottom edge has been recorded yet.
     */
    int initialBottom = Integer.MIN_VALUE;
    int keyboardHeight = 0;

    private void initSoftInput() {
        window = ((Activity) getContext()).getWindow();
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // ADJUST_RESIZE shrinks the window's content area while the keyboard is shown, rather than
        // panning it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        defaultInputMethod = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // Height lookups are keyed by the input method's id string, since different keyboards can
        // have different heights.
        keyboardHeight = CommonUtil.getUserInt(defaultInputMethod);
    }

    /**
     * The first call only records the baseline. On later calls, a bottom edge above the baseline
     * is taken as the keyboard height. For example, baseline 1920 and bottom 1100 give 820, which
     * is saved for this input method and applied to the attachment panel.
     */
    public void onKeyboardVisibilityChanged(Rect rect) {
        if (initialBottom == Integer.MIN_VALUE) {
            initialBottom = rect.bottom;
            return;
        }

        if (rect.bottom < initialBottom) {
            keyboardHeight = initialBottom - rect.bottom;
            CommonUtil.saveUserInt(defaultInputMethod, keyboardHeight);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) addOthersPanel.getLayoutParams();
            lp.height = keyboardHeight;
        }

        // Runs on every call after the first, whether the keyboard opened or closed.
        hideMorePanelDelayed();
    }

    InputMethodReceiver inputReceiver;

    class InputMethodReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On a keyboard switch, the new input method's stored height decides the layout. A
            // differing height hides the attachment panel, restores resizing, focuses the text box
            // so the new keyboard shows, and applies the height if one was stored. A matching
            // height keeps the panel visible with ADJUST_NOTHING so the window does not move.
            if (intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                defaultInputMethod = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                DiscoveryManager.getInstance();
                CommonUtil.saveInputMethod(defaultInputMethod);

                int value = CommonUtil.getUserInt(defaultInputMethod);
                if (keyboardHeight != value) {
                    //表现为切换输入法面板高度不一致
                    keyboardHeight = value;
                    addOthersPanel.setVisibility(GONE);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    messageEdit.requestFocus();
                    if (keyboardHeight != 0 && addOthersPanel.getLayoutParams().height != keyboardHeight) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) addOthersPanel.getLayoutParams();
                        lp.height = keyboardHeight;
                    }
                } else {
                    addOthersPanel.setVisibility(VISIBLE);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
            }
        }
    }

    void hideMorePanelDelayed() {
        // Acts only on the INVISIBLE state that leaveInputMode leaves when quitting MORE with a
        // known keyboard height; a GONE or VISIBLE panel is left alone.
        if (addOthersPanel.getVisibility() != View.INVISIBLE) {
            return;
        }
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Blocks the calling thread for 100 ms before hiding; an interrupt is logged and the
        // thread's interrupt flag is restored.
        try {
            //短暂等待后再隐藏附加面板
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        addOthersPanel.setVisibility(GONE);
    }

    public void setChatView(ChatListener view) {
        // A non-null listener registers a fresh input-method receiver, and a null one unregisters
        // the stored receiver, so the two calls are expected to come in pairs.
        if (view != null) {
            chatView = view;
            inputReceiver = new InputMethodReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
            getContext().registerReceiver(inputReceiver, intentFilter);
        } else {
            chatView = null;
            getContext().unregisterReceiver(inputReceiver);
        }
    }

    public void setMenuItems(List<MenuModel> list) {
        if (chatMenuPanel == null) {
            return;
        }
        // With no menu items, the menu toggle is hidden and the text input panel is shown instead.
        if (list == null || list.isEmpty()) {
            showMixButton.setVisibility(GONE);
            switchPanel(panelInput, chatMenuPanel);
            return;
        }

        // Keeps the first child of the menu panel and rebuilds every item after it, so repeated
        // calls do not stack old items.
        chatMenuPanel.removeViews(1, chatMenuPanel.getChildCount() - 1);
        for (int i = 0; i < list.size(); i++) {
            final MenuModel menu = list.get(i);
            // Items with sub-items use a different layout; both layouts must inflate to a TextView
            // because of the cast below.
            int layoutId = menu.menuChildModels == null || menu.menuChildModels.size() == 0
                    ? R.layout.chat_menu_without_children : R.layout.chat_menu_with_children;
            TextView menuView = (TextView) LayoutInflater.from(getContext()).inflate(layoutId, chatMenuPanel, false);
            menuView.setText(menu.name);
            menuView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatView.onMenuClick(menu, v);
                }
            });
            chatMenuPanel.addView(menuView);
        }
        switchPanel(chatMenuPanel, panelInput);
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) getContext();
        int id = v.getId();
        // The id checks are independent ifs rather than a chain; only the location branch returns
        // early.
        if (id == R.id.send_message_btn) {
            chatView.sendText();
        }
        if (id == R.id.show_add_btn) {
            applyInputMode(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
        }
        // The permission helpers treat a false result from PermissionUtil.checkPermissions as
        // granted. The camera path asks for camera plus external storage, the album for storage,
        // and the location button for coarse and fine location.
        if (id == R.id.take_camera_btn && activity != null && hasCameraPermission(activity)) {
            chatView.takePhoto();
        }
        if (id == R.id.take_photo_btn && activity != null && hasStoragePermission(activity)) {
            chatView.openAlbum();
        }
        if (id == R.id.location_btn) {
            // Without a key from getAmapApiKey, location sending is refused with a message before
            // any permission check.
            if (TextUtils.isEmpty(DiscoveryManager.getInstance().getAmapApiKey())) {
                chatView.showMessage("暂不支持发送地理位置");
                return;
            }
            if (activity != null && hasLocationPermission(activity)) {
                chatView.onShowEmojiPanel();
            }
        }
        if (id == R.id.show_mix_btn) {
            messageEdit.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
            switchPanel(chatMenuPanel, panelInput);
        }

        if (id == R.id.hide_mix_btn) {
            showMixButton.setVisibility(VISIBLE);
            switchPanel(panelInput, chatMenuPanel);
        }

        if (id == R.id.chat_select_tvDelete) {
            // Deletion runs only after the user confirms the dialog; cancelling does nothing.
            new AlertDialog.Builder(activity)
                    .setMessage("是否确定删除？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            chatView.deleteSelected();
                        }
                    }).setNegativeButton("取消", null)
                    .show();
        }
    }

    public void updateDeleteButton(int count) {
        // A count of zero disables the delete button so it ignores taps until something is
        // selected.
        if (count == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setClickable(false);
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setClickable(true);
        }

    }

    public Editable getText() {
        return messageEdit.getText();
    }

    public void setText(String text) {
        messageEdit.setText(text);
    }

    public void setInputMode(InputMode mode) {
        applyInputMode(mode);
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    public void setBottomMode(BottomMode mode) {
        if (mode == bottomMode) {
            return;
        }
        bottomMode = mode;
        // ACTION swaps the whole input container for the select-mode bar; NORMAL swaps it back.
        switch (bottomMode) {
            case ACTION:
                switchPanel(selectModeBottom, panelContainer);
                break;
            case NORMAL:
                switchPanel(panelContainer, selectModeBottom);
                break;
        }
    }

    public BottomMode getBottomMode() {
        return bottomMode;
    }

    private void applyInputMode(InputMode mode) {
        if (mode == inputMode) {
            return;
        }
        // The current mode is torn down before the field changes, since leaveInputMode switches on
        // the old value.
        leaveInputMode();

        inputMode = mode;
        switch (inputMode) {
            case TEXT:
                // Only tightens the soft input mode when the attachment panel is not holding its
                // space as INVISIBLE.
                if (addOthersPanel.getVisibility() != INVISIBLE) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                if (messageEdit.requestFocus()) {
                    inputMethodManager.showSoftInput(messageEdit, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case MORE:
                // With a known keyboard height, the keyboard is hidden and the window pans instead
                // of resizing, so the equally tall panel takes the keyboard's place.
                if (keyboardHeight != 0) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
                addOthersPanel.setVisibility(VISIBLE);
                break;
            case NONE:
                addOthersPanel.setVisibility(GONE);
                break;
        }
    }

    private void leaveInputMode() {
        switch (inputMode) {
            case TEXT:
                inputMethodManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
                messageEdit.clearFocus();
                break;
            case MORE:
                // With a known height the panel goes INVISIBLE, keeping its space while the
                // keyboard opens, and hideMorePanelDelayed later removes it. Without a height it
                // is removed at once.
                if (keyboardHeight != 0) {
                    addOthersPanel.setVisibility(INVISIBLE);
                } else {
                    addOthersPanel.setVisibility(GONE);
                }
                break;
        }
    }

    void switchPanel(View to, View from) {

        // The outgoing view is set GONE before its exit animation starts; the incoming view starts
        // its enter animation and then becomes visible.
        from.setVisibility(GONE);
        from.startAnimation(hideAnim);

        to.startAnimation(showAnim);
        to.setVisibility(VISIBLE);
    }


    private boolean hasCameraPermission(Activity activity) {
        return !PermissionUtil.checkPermissions(activity, 4, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasStoragePermission(Activity activity) {
        return !PermissionUtil.checkPermissions(activity, 3, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasLocationPermission(Activity activity) {
        return !PermissionUtil.checkPermissions(activity, 5, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
