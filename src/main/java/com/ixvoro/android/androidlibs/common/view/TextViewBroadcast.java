/*
 * Text view whose text is replaced by message data delivered through the TextViewBroadcastReceiver
 * instance while the view is attached. It registers its listener on attach and removes it on
 * detach. Updates are skipped while receiving is disabled or the view is hidden or disabled. They
 * can also be limited to message types listed in a semicolon-separated receive type, set from XML
 * or setReceiveType.
 */
package com.ixvoro.android.androidlibs.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvoro.android.androidlibs.common.R;

public class TextViewBroadcast extends TextView {

	private TextViewBroadcast self = this;
	private Context context;
	private boolean enableReceive = true;
	private String receiveType;
	private String[] receiveTypes;
	
	TextViewBroadcastReceiver.ReceiveListener receiver = new TextViewBroadcastReceiver.ReceiveListener() {

		@Override
		public void onMessageReceived(String data, String messageType) {
			if (!enableReceive) {
				return;
			}
			if (self == null || !self.isShown() || !self.isEnabled()) {
				return;
			}
			// With no receive type set, every message type is accepted; otherwise messageType must
			// equal an entry exactly, so "scan;nfc" accepts "nfc" but not "NFC".
			if (!TextUtils.isEmpty(receiveType)) {
				// A receive type such as ";" splits to zero entries, so no message is accepted.
				if (receiveTypes == null || receiveTypes.length == 0) {
					return;
				}
				boolean canReceive = false;
				for (String type : receiveTypes) {
					if (type.equals(messageType)) {
						canReceive = true;
						break;
					}
				}
				if (!canReceive) {
					return;
				}
			}
			self.setText(data);
		}

	};

	public TextViewBroadcast(Context context) {
		super(context);
		this.context = context;
		parseReceiveTypes();
	}

	public TextViewBroadcast(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// EnableReceive defaults to true when the attribute is absent, and recycle in finally
		// releases the array even if reading fails.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.TextViewBroadcast, 0, 0);
		if (typedArray != null) {
			try {
				this.enableReceive = typedArray
						.getBoolean(
								R.styleable.TextViewBroadcast_EnableReceive,
								true);
				receiveType = typedArray
						.getString(R.styleable.TextViewBroadcast_ReceiveType);
			} finally {
				typedArray.recycle();
			}
		}
		parseReceiveTypes();
	}

	/**
	 * Clearing receiveType leaves the old array in place, but the callback checks receiveType
	 * first and then accepts every type.
	 */
	private void parseReceiveTypes() {
		if (!TextUtils.isEmpty(receiveType)) {
			receiveTypes = receiveType.split(";");
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration errors are only logged, so the view still attaches but its text will not
		// update.
		try {
			TextViewBroadcastReceiver.getInstance()
					.addListener(context, receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			TextViewBroadcastReceiver.getInstance().removeListener(context,
					receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setEnableReceive(boolean enableReceive) {
		this.enableReceive = enableReceive;
	}

	public String getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(String receiveType) {
		this.receiveType = receiveType;
		parseReceiveTypes();
	}

}
