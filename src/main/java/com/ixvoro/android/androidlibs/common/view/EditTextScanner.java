/*
 * An EditText that receives scanned codes from the shared ScannerReceiver while it has focus. It
 * also reports IME next/done actions and Enter key releases through OnScanListener. Gaining focus
 * installs scanListener as the receiver's single listener, and losing focus or detaching clears
 * it. Broadcast data is written into the field according to echoMode, optionally followed by a
 * beep, then passed to onScan with fromBroadcast true. The editor and key paths pass the current
 * text with false. Flags come from XML attributes or from setters.
 */
package com.ixvoro.android.androidlibs.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixvoro.android.androidlibs.common.R;

public class EditTextScanner extends EditText {

	private EditTextScanner self = this;
	private Context context;
	private int echoMode = 0; // 1：append mode. 0:replace mode.
	private boolean enableScanListen = true; // 是否启用扫描广播
	private boolean enableEditionListen = true; // 是否启用EditText的Edition回调
	private boolean enableEnterListen = true; // 是否启用KeyUp回车回调
	private boolean autoshowText = true; // 扫描数据时自动显示到TextView
	private String split = null;
	private boolean enableSound = false;
	private int soundResId = 0;
	private OnScanListener onScanListener = null;
	OnEditorListener editorListener;
	
    public interface OnEditorListener {

		void onEditorKey(int keyCode, KeyEvent event);

		void onEditorAction(int actionId);
	}
	
	public interface OnScanListener {
		/**
		 * 扫描到码时的回调
		 *  EditTextScanner textViewScanner ，String data ，boolean fromBroadcast
		 */
		void onScan(EditTextScanner textViewScanner, String data,
				boolean fromBroadcast);
	}

	/**
	 * Static, so all instances share one player; playBeep releases the previous player before
	 * creating the next, so at most one is held at a time.
	 */
	private static MediaPlayer beepPlayer;

	/**
	 * Runs only while installed on ScannerReceiver, which happens when this view gains focus with
	 * enableScanListen set. The order is fixed: show the text, beep, then notify.
	 */
	ScannerReceiver.DataListener scanListener = new ScannerReceiver.DataListener() {
		@Override
		public void onDataReceived(String data) {
			setScannedText(data);
			if (enableSound) {
				playBeep();
			}
			if (onScanListener != null) {
				onScanListener.onScan(self, data, true);
			}
		}
	};

	public EditTextScanner(Context context) {
		super(context);
		this.context = context;
	}

	public EditTextScanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Defaults when an attribute is absent: all listen flags and autoshowText true, echoMode 0
		// (replace), split null, sound off, and soundResId 0, which selects the built-in beep.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.EditTextScanner,
				0, 0);
		if (typedArray != null) {
			try {
				enableScanListen = typedArray.getBoolean(
						R.styleable.EditTextScanner_EnableScanListen,
						true);
				enableEditionListen = typedArray
						.getBoolean(
								R.styleable.EditTextScanner_EnableEditionListen,
								true);
				enableEnterListen = typedArray
						.getBoolean(
								R.styleable.EditTextScanner_EnableEnterListen,
								true);
				autoshowText = typedArray.getBoolean(
						R.styleable.EditTextScanner_autoshowText,
						true);
				echoMode = typedArray.getInteger(
						R.styleable.EditTextScanner_echoMode, 0);
				split = typedArray
						.getString(R.styleable.EditTextScanner_split);
				enableSound = typedArray.getBoolean(
						R.styleable.EditTextScanner_enableSound,
						false);
				soundResId = typedArray.getInt(
						R.styleable.EditTextScanner_soundResID,
						0);
			} finally {
				// Recycling in finally releases the TypedArray even if one of the reads throws.
				typedArray.recycle();
			}

		}
	}

 

//----------------------------------------override android monitor begin
	
	@Override
	protected void onAttachedToWindow() {
		if (!isInEditMode()) {
			android.util.Log.d("EditTextScanner", "onAttachedToWindow  " + this);
		}
		super.onAttachedToWindow();
	}
	@Override
	protected void onDetachedFromWindow() {
		if (!isInEditMode()) {
			android.util.Log.d("EditTextScanner", "onDetachedFromWindow  " + this);
			// Clears the receiver only if it still holds this view's listener, so a detached field
			// does not remove the listener of another focused field.
			if (ScannerReceiver.getInstance().getListener() != null
					&& ScannerReceiver.getInstance().getListener() == scanListener) {
				ScannerReceiver.getInstance().setListener(null);
			} 
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		if (!isInEditMode()) {
			android.util.Log.d(
					"EditTextScanner",
					"onFocusChanged  " + this + "  focused:" + focused);
			if (enableScanListen && focused) {
				ScannerReceiver.getInstance().setListener(scanListener);
			}
			// Any focus loss clears whatever listener the receiver holds, not only this view's.
			if (!focused) {
				ScannerReceiver.getInstance().setListener(null);
			}
		}
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
	
    public void setOnEditorListener(OnEditorListener editorListener) {
		this.editorListener = editorListener;
	}
	
	@Override
	public void onEditorAction(int actionCode) {
		if (editorListener != null) { 
			editorListener.onEditorAction(actionCode);
		}
		if (enableEditionListen) {
			// With a scan listener set, NEXT or DONE is consumed and super is skipped, so the
			// default IME handling does not run. Without one, the action falls through to super.
			if ((actionCode == EditorInfo.IME_ACTION_NEXT)
					|| (actionCode == EditorInfo.IME_ACTION_DONE)) {
				if (onScanListener != null) {
					onScanListener.onScan(self, getText() == null ? null
							: getText().toString(), false);
					return;
				}
			}
		}
		super.onEditorAction(actionCode);
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// editorListener sees every key release, before the Enter filtering below.
		if (editorListener != null) { 
			editorListener.onEditorKey(keyCode, event);
		}
		if (enableEnterListen) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				if (onScanListener != null) {
					onScanListener.onScan(self, getText() == null ? null : getText()
							.toString(), false);
					// Returning true marks the Enter release as handled, so super.onKeyUp is not
					// called.
					return true;
				}
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	//----------------------------------------override android monitor end
	
	public void playBeep() {
		try {
			// The previous player is stopped and released first, so repeated scans do not pile up
			// players.
			if (beepPlayer != null) {
				beepPlayer.stop();
				beepPlayer.release();
				beepPlayer = null;
			}
			// A soundResId of 0 means no custom sound was set, so the library's own beep is used.
			if (soundResId == 0) {
				beepPlayer = MediaPlayer.create(context, R.raw.beep);
			} else {
				beepPlayer = MediaPlayer.create(context, soundResId);
			}
			// Any exception here, including one caused by a failed create, is printed and the beep
			// is skipped.
			beepPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void setScannedText(String data) {
		if (!autoshowText) {
			return;
		}
		// Append mode example: text "A1", split ",", data "B2" gives "A1,B2". An empty field gives
		// just "B2" with no separator. Any echoMode other than 0 or 1 leaves the text unchanged.
		if (echoMode == 1) {
			StringBuilder builder = new StringBuilder(self.getText());
			if (!TextUtils.isEmpty(builder.toString())
					&& !TextUtils.isEmpty(split)) {
				builder.append(split);
			}
			builder.append(data);
			self.setText(builder.toString());
			// Puts the cursor after the last character of the combined text.
			self.setSelection(builder.length());
		} else if (echoMode == 0) {
			self.setText(data);
			self.setSelection(self.length());
		}
	}

	public int getEchoMode() {
		return echoMode;
	}

	public void setEchoMode(int echoMode) {
		this.echoMode = echoMode;
		// The new mode only affects the next scan; existing text is not rewritten.
		invalidate();
	}

	public void setAutoshowText(boolean autoshowText) {
		this.autoshowText = autoshowText;
		invalidate();
	}

	public String getSplit() {
		return split;
	}

	public void setSplit(String split) {
		this.split = split;
	}

	public OnScanListener getOnScanListener() {
		return onScanListener;
	}

	public void setOnScanListener(OnScanListener onScanListener) {
		this.onScanListener = onScanListener;
	}

	public void setEnableEditionListen(boolean enableEditionListen) {
		this.enableEditionListen = enableEditionListen;
	}

	public void setEnableEnterListen(boolean enableEnterListen) {
		this.enableEnterListen = enableEnterListen;
	}

	public void setEnableSound(boolean enableSound) {
		this.enableSound = enableSound;
	}

	
}
