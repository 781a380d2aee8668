/*
 * Drives an HPRT Bluetooth label printer for shipping waybills: print-request JSON or maps become
 * HPRTBlueTooth records, a background task opens the printer port by MAC address, and layout
 * methods draw each record as one page of SDK text, line, barcode, QR and bitmap commands. connect
 * runs ConnectAsyncTask, whose onPostExecute either prints the given records on a worker thread
 * through print or notifies the connect listeners. print needs an open port, then picks a layout
 * from the "bluetooth_template" preference and the isAttach flag. Drawing goes through static
 * HPRTPrinterHelper calls whose magnification and contrast settings persist between calls, and
 * each page ends with Form then Print. The three main layouts then pass the request to
 * onCallBackListener.btpCallback unless isNewPrint is set.
 */
package com.sydelix.mobile.module.bluetoothlibrary.service;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.socket.protocal.print.ServerPrintOrder;
import com.sydelix.logistics.socket.protocal.print.ServerPrintRequest;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil;
import com.sydelix.mobile.module.bluetoothlibrary.bean.HPRTBlueTooth;
import com.sydelix.mobile.module.common.DateUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.ui.ShowBlueToothCheckDialogActivity;
import com.sydelix.mobile.module.utils.SpUtil;
import com.sydelix.mobile.module.utils.StringUtils;
import com.sydelix.mobile.module.utils.ToastUtils;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Port state sits behind HPRTPrinterHelper's static methods rather than in any instance, so a port
 * opened through one service object reads as open through every other one, and the layouts never
 * touch the lazily built mHPRTPrinter object.
 */
public class HPRTBlueToothService {
	/**
	 * The Bluetooth adapter.
	 */
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * The application context.
	 */
	private Context mContext;

	/**
	 * HPRT SDK protocol helper.
	 */
	private HPRTPrinterHelper mHPRTPrinter;

	/**
	 * Listener for connection and print results: callback() fires from ConnectAsyncTask after a
	 * successful connect that had no records to print, right after onCallBackFListener, and
	 * btpCallback fires from print130_HY, print160_HY and print100_HY once Print has been sent.
	 */
	public interface OnCallBackListener {
		void callback();

		void callback(List<Long> orderIds);

		/**
		 * The layouts call this only when isNewPrint is false and shippingRequest is non-null, so
		 * every call made from this class passes false and a non-null request.
		 */
		void btpCallback(Object shippingRequest, Boolean isNewPrint);
	}

	/**
	 * Only one listener is held; a later setter call replaces the earlier one, and null silences
	 * it because each call site checks for null first.
	 */
	private OnCallBackListener onCallBackListener;

	public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
		this.onCallBackListener = onCallBackListener;
	}

	/**
	 * Connect-only listener: on a successful connect with no records it is called on the UI thread
	 * from onPostExecute, before onCallBackListener.callback().
	 */
	public interface onCallBackFListener {
		void callback();
	}

	/**
	 * Same replace-on-set rule as onCallBackListener; the field may share its type's name because
	 * Java keeps type names and variable names apart.
	 */
	private onCallBackFListener onCallBackFListener;

	public void setOnCallBackFListener(onCallBackFListener onCallBackFListener) {
		this.onCallBackFListener = onCallBackFListener;
	}

	/**
	 * Instantiates a new HPRT Bluetooth service.
	 * 
	 * @param context
	 *            the context
	 */
	public HPRTBlueToothService(Context context) {
		// The application context is kept, so resources, preferences and toasts here do not depend
		// on the Activity that built the service; ConnectAsyncTask reuses this same context for
		// its toasts and for starting the check dialog.
		this.mContext = context.getApplicationContext();
		// 取得蓝牙Adapter
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// Only marks that construction finished; on Android standard output ends up in logcat.
		System.out.println("finish initialize");
	}

	/**
	 * Whether Bluetooth is enabled.
	 *
	 * @return true, if Bluetooth is enabled.
	 */
	public boolean isBlueToothEnable() {
		// Reads the adapter's live radio state on every call, so the answer follows the user
		// switching Bluetooth off in system settings.
		if (this.bluetoothAdapter.isEnabled()) {
			return true;
		}
		return false;
	}

	/**
	 * Whether Bluetooth printing is switched on in the preferences.
	 *
	 * @return true, if Bluetooth printing is switched on.
	 */
	public boolean isBluetooth() {
		// Reads the int preference "bluetooth" through Util.getIntPreferences; any nonzero value
		// counts as switched on, e.g. 1 gives true and 0 gives false.
		return Util.getIntPreferences("bluetooth", mContext) != 0;
	}

	/**
	 * Whether Bluetooth is connected.
	 *
	 * @return true, if Bluetooth is connected.
	 */
	public boolean isBlueToothConnect() {
		// Both checks must pass: the radio must be on and the SDK port open; a port left open from
		// an earlier PortOpen still reads as not connected once the radio is off.
		if (!isBlueToothEnable()) {
			return false;
		}

		// IsOpened is a static SDK query, so it reflects the last PortOpen or PortClose made
		// anywhere in the process, not anything tied to this instance.
		if (!HPRTPrinterHelper.IsOpened()) {
			return false;
		}
		return true;
	}

	/**
	 * Gives the same answer as isBlueToothConnect under a second name.
	 */
	public boolean isConnected() {
		return this.isBlueToothConnect();
	}

	/**
	 * Gets the HPRT printer helper.
	 *
	 * @return the HPRT printer helper.
	 */
	public HPRTPrinterHelper getHPRTPrinterHelper() {
		// Built on the first request and handed back on later calls; the drawing code does not use
		// it because it calls the SDK statically.
		if (this.mHPRTPrinter == null) {
			this.mHPRTPrinter = new HPRTPrinterHelper();
		}
		return this.mHPRTPrinter;
	}

	/**
	 * Enable Bluethooth.
	 * 
	 * @return true, if Bluetooth is enabled successfully.
	 */
	public boolean EnableBluetooth() {
		// 取得蓝牙Adapter
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// 检查是否有蓝牙模组
		if (this.bluetoothAdapter != null) {
			// An adapter that is already on returns true at once, without calling enable() or
			// waiting.
			if (this.bluetoothAdapter.isEnabled()) // 如果已开启
			{
				return true;
			} else // 如果Bluetooth未开启
			{
				// enable() only starts switching the radio on and returns before it finishes, so
				// the method waits a fixed 500 ms and reads the state again; a radio that takes
				// longer than that is reported as false even if it comes on later.
				this.bluetoothAdapter.enable();
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Setting the interrupt flag again lets code further up this thread still see
					// the interruption; the shortened wait then falls through to the same
					// isEnabled check.
					Thread.currentThread().interrupt();
				}
				if (this.bluetoothAdapter.isEnabled()) // 如果Bluetooth开启成功
				{
					// Success is only logged here; the method reaches the final return true.
					Log.d("PRTLIB", "BTO_EnableBluetooth --> Open OK");
				} else // 如果Bluetooth开启失败
				{
					return false;
				}
			}
		} else {
			// A null adapter means the device has no Bluetooth hardware, so nothing can be enabled
			// and false is returned after logging.
			Log.d("HPRTSDKSample", new StringBuilder().append("Activity_Main --> EnableBluetooth ").append("Bluetooth Adapter is null.").toString());
			return false;
		}
		return true;
	}

	public void disableBluetooth() {
		// The radio is switched off only when it is on, so a second call in a row does nothing.
		if (this.bluetoothAdapter.isEnabled()) {
			this.bluetoothAdapter.disable();
		}
	}

	/**
	 * Check the Bluetooth connection.
	 * 
	 * @param mContext
	 *            the context.
	 */
	public void showBluetoothCheckDialog(Context mContext) {
		// The context given here, not the stored one, starts the activity; ConnectAsyncTask passes
		// the application context.
		Intent intent = new Intent(mContext, ShowBlueToothCheckDialogActivity.class);
		// Starting an activity from a non-Activity context such as the application context needs
		// FLAG_ACTIVITY_NEW_TASK or startActivity throws, so setting it lets callers pass either
		// kind of context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Connects to one printer off the UI thread: onPreExecute shows a progress dialog,
	 * doInBackground reopens the SDK port and returns "SUCCESS" or "FAIL", and onPostExecute then
	 * shows the failure dialog or a toast, prints the records, or fires the connect listeners.
	 */
	private class ConnectAsyncTask extends AsyncTask<Void, String, String> {

		/**
		 * Toasts and the check dialog use the service's application context, while the Activity
		 * passed in is used only for the progress dialog.
		 */
		private Context context = HPRTBlueToothService.this.mContext;
		private Activity activity;
		private String mac;
		private List<HPRTBlueTooth> list;
		/**
		 * When true a failed connect opens ShowBlueToothCheckDialogActivity; when false it only
		 * shows a short toast.
		 */
		private boolean failCheck;
		/**
		 * Null means the records, even when given, are not printed after connecting.
		 */
		private Object shippingRequest;
		private boolean isNewPrint;
		/**
		 * Applied as one isChange value to every record in the list; printAll instead works it out
		 * per record from udf7.
		 */
		private boolean isChange;
		/**
		 * Passed on to print, where it picks the bottom-sheet layouts of the 100 and 130
		 * templates.
		 */
		private boolean isAttach;

		ConnectAsyncTask(Activity activity, String mac, List<HPRTBlueTooth> list, boolean failCheck, Object shippingRequest, boolean isNewPrint, boolean isChange, boolean isAttach) {
			this.activity = activity;
			this.mac = mac;
			this.list = list;
			this.failCheck = failCheck;
			this.shippingRequest = shippingRequest;
			this.isNewPrint = isNewPrint;
			this.isChange = isChange;
			this.isAttach = isAttach;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread before any background work, so the dialog is up
			// before the port is touched; onPostExecute closes it whatever the result.
			UtilProgressDialog.startProgressDialog(this.activity, "正在连接蓝牙设备");
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs on a worker thread; any exception from enabling the radio or from the SDK is
			// caught and turned into "FAIL" instead of reaching onPostExecute.
			try {
				// EnableBluetooth's return value is not checked; if the radio is still off after
				// its 500 ms wait, the outcome rests on PortOpen below.
				if (!HPRTBlueToothService.this.isBlueToothEnable()) {
					HPRTBlueToothService.this.EnableBluetooth();
				}
				// 开启SDK与打印机连接
				HPRTPrinterHelper.PortClose();
				// 如果蓝牙连接成功
				if (HPRTPrinterHelper.PortOpen("Bluetooth" + "," + this.mac) == 0) {
					// The port is closed first so any earlier connection is dropped, then reopened
					// with the string "Bluetooth," followed by the MAC; only a PortOpen result of
					// 0 gives "SUCCESS".
					return "SUCCESS";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any nonzero PortOpen result or caught exception ends here.
			return "FAIL";
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread; the progress dialog is closed before any branch, so it never
			// outlives the task.
			UtilProgressDialog.stopProgressDialog();
			// Only the exact string "FAIL" counts as failure; "SUCCESS" moves on to the record
			// checks.
			if (result.equals("FAIL")) {
				if (this.failCheck) {
					HPRTBlueToothService.this.showBluetoothCheckDialog(context);
				} else {
					Toast.makeText(context, "连接蓝牙设备失败", Toast.LENGTH_SHORT).show();
				}
			} else if (this.list != null && !this.list.isEmpty()) {
				// The port is checked again because it can close between doInBackground and this
				// callback; if it has, the user is asked to connect the printer and nothing is
				// printed.
				if (HPRTBlueToothService.this.isBlueToothConnect()) {
					// With records but no shippingRequest, nothing is printed and no listener is
					// told.
					if (this.shippingRequest != null) {
						Toast.makeText(context, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
						// Printing moves to a new thread so the SDK's blocking writes do not stall
						// the UI thread; records are sent one after another in list order on that
						// single thread, so btpCallback runs off the UI thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								for (HPRTBlueTooth item : ConnectAsyncTask.this.list) {
									// The task's isChange goes to every record, whatever each
									// record's udf7 holds.
									HPRTBlueToothService.this.print(item, ConnectAsyncTask.this.shippingRequest, ConnectAsyncTask.this.isNewPrint, ConnectAsyncTask.this.isChange, ConnectAsyncTask.this.isAttach);
								}
							}
						}).start();
					}
				} else {
					Toast.makeText(context, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null or empty list means the connect was the whole job: after the toast,
				// onCallBackFListener is called and then onCallBackListener.callback().
				Toast.makeText(context, "连接蓝牙设备成功", Toast.LENGTH_SHORT).show();
				if (HPRTBlueToothService.this.onCallBackFListener != null) {
					HPRTBlueToothService.this.onCallBackFListener.callback();
				}
				if (HPRTBlueToothService.this.onCallBackListener != null) {
					HPRTBlueToothService.this.onCallBackListener.callback();
				}
			}
		}
	}

	/**
	 * Connect a Bluetooth printer.
	 * 
	 * @param context
	 *            the context
	 * @param mac
	 *            the Bluetooth Mac address of the printer
	 */
	public void connect(Activity context, String mac, boolean failCheck, List<HPRTBlueTooth> list, Object shippingRequest, boolean isNewPrint, boolean isChange, List<Long> orderIds, boolean isAttach) {

		// Returns at once and reports later through onPostExecute; as an AsyncTask it is meant to
		// be started from the UI thread, and overlapping calls each close and reopen the one
		// shared SDK port.
		new ConnectAsyncTask(context, mac, list, failCheck, shippingRequest, isNewPrint, isChange, isAttach).execute();
	}

	/**
	 * print all
	 * 
	 * @param data
	 *            the print request as JSON
	 * @param shippingRequest
	 *            the request passed back to the callback
	 * @param isNewPrint
	 *            whether the callback is skipped
	 */
	public void printAll(String data, Object shippingRequest, boolean isNewPrint, boolean isChange, boolean isAttach) {
		// getList returns null for empty text, for JSON that yields no request and for a request
		// without orders; each of these prints nothing.
		List<HPRTBlueTooth> list = this.getList(data);
		if (list != null && list.size() > 0) {
			// Records print one by one on the calling thread, each as its own page, in the order
			// getList built them.
			for (HPRTBlueTooth item : list) {
				// A udf7 equal to any of the three single-character markers sends isChange true,
				// giving that record the vip and fresh-delivery header instead of the delivery
				// code; an empty or any other udf7 sends false.
				if ("退".equals(item.getUdf7()) || "转".equals(item.getUdf7()) || "错".equals(item.getUdf7())) {
					this.print(item, shippingRequest, isNewPrint, true, isAttach);
				} else {
					this.print(item, shippingRequest, isNewPrint, false, isAttach);
				}
			}
		}
	}

	/**
	 * print one
	 * 
	 * @param btp
	 *            the order to print
	 * @param shippingRequest
	 *            the request passed back to the callback
	 * @param isNewPrint
	 *            whether the callback is skipped
	 * @param isChange
	 *            whether vip and delivery time are printed instead of the delivery code
	 */
	public void print(HPRTBlueTooth btp, Object shippingRequest, boolean isNewPrint, Boolean isChange, boolean isAttach) {
		// With the port closed a toast from the string resource is shown and the record is
		// dropped, so no page is sent and btpCallback is not called.
		if (!HPRTPrinterHelper.IsOpened()) {
			ToastUtils.showShortToast(this.mContext, R.string.activity_main_tips);
			return;
		}
		// The saved template name picks the page size; an unset preference falls back to the 160
		// template.
		String bluetooth_template = SpUtil.getString(this.mContext, "bluetooth_template", "bluetooth_template_160_76");
		// The 160 template has no bottom-sheet variant: with isAttach true none of the branches
		// below match, and neither does an unknown template name, so in both cases nothing is
		// printed.
		if (TextUtils.equals(bluetooth_template, "bluetooth_template_160_76") && !isAttach) {
			this.print160_HY(btp, shippingRequest, isNewPrint, isChange);
		} else if (TextUtils.equals(bluetooth_template, "bluetooth_template_100_76")) {
			// isAttach picks the bottom-sheet copy, which takes no shippingRequest and so never
			// calls btpCallback.
			if (isAttach) {
				printBottomSheet100_HY(btp, isChange);
			} else {
				this.print100_HY(btp, shippingRequest, isNewPrint, isChange);
			}
		} else if (TextUtils.equals(bluetooth_template, "bluetooth_template_130_76")) {
			if (isAttach) {
				printBottomSheet130_HY(btp, isChange);
			} else {
				this.print130_HY(btp, shippingRequest, isNewPrint, isChange);
			}
		}
	}

	/**
	 * Draws the 130 template's main label: header with date and codes, mail-number barcode,
	 * destination and sorting codes, package code, receiver block, a three-column
	 * sender/QR/inspection block, and wrapped batch text at the foot.
	 */
	private void print130_HY(HPRTBlueTooth btp, Object shippingRequest, boolean isNewPrint, Boolean isChange) {
		try {
			// Each row is an x,y pair in printer dots, looked up by the index in its comment; some
			// rows serve both as a line end and as a text anchor, so moving one shifts both.
			int[][] startPosition = {
					// 0.定义起始位置
					{ 0, 76 }, // 0.日期x、y起始位置
					{ 380, 10 }, // 1.代收货款/货到付款/保价x、y起始位置
					{ 600, 10 },
					{ 380, 100 },
					{ 0, 110 }, // 4.单号横线x、y起始位置
					{ 600, 110 }, // 5.单号横线x、y结束位置
					{ 0, 280 }, // 6.目的地横线x、y起始位置
					{ 600, 280 }, // 7.目的地横线x、y结束位置
					{ 350, 280 }, // 8.分拣码x、y起始位置
					{ 0, 380 }, // 9.集单号横线x、y起始位置
					{ 600, 380 }, // 10.集单号横线x、y结束位置
					{ 60, 380 }, // 11.集单号x、y起始位置
					{ 0, 460 }, // 12.收件人横线x、y起始位置
					{ 600, 460 }, // 13.收件人横线x、y结束位置
					{ 60, 460 }, // 14.收件人姓名x、y起始位置
					{ 260, 460 }, // 15.收件人电话x、y起始位置
					{ 60, 505 }, // 16.收件人地址x、y起始位置
					{ 0, 600 }, // 17.寄件人横线x、y起始位置
					{ 600, 600 }, // 18.寄件人横线x、y结束位置
					{ 190, 600 }, // 19.二维码、左竖线x、y起始位置
					{ 390, 600 }, // 20.验视安检、右竖线x、y起始位置
					{ 190, 800 }, // 21.左竖线x、y结束位置
					{ 390, 800 }, // 22.右竖线x、y结束位置
					{ 0, 660 }, // 23.寄件人姓名x、y起始位置
					{ 0, 690 }, // 24.寄件人电话x、y起始位置
					{ 0, 770 }, // 25.物品名称x、y起始位置
					{ 390, 680 }, // 26.签字栏横线x、y起始位置
					{ 600, 680 }, // 27.签字栏横线x、y结束位置
					{ 0, 800 }, // 28.批次横线x、y起始位置
					{ 600, 800 }, // 29.批次横线x、y结束位置
					{ 0, 720 }, // 30.重量x、y起始位置
					{ 0, 810 }, // 31.批次信息x、y起始位置
					{ 235, 10 }, // 32.vip x、y起始位置
					{ 235, 60 }, // 33.派件时效、派件码 x、y起始位置
					{ 325, 10 }, // 34.退/转/错(有代收等时) x、y起始位置
					{ 500, 10 }, // 35.退/转/错 x、y起始位置
			};

			// Opens the page; the fourth argument is the page length in dots, 1024 here against
			// 788 for the 100 template and 1248 for the 160 template.
			HPRTPrinterHelper.printAreaSize("0", "200", "200", "1024", "1");
			// 1.打印日期
			String printDate = DateUtil.getTime("yyyy/MM/dd HH:mm:ss");
			// The print time comes from DateUtil in year/month/day form and is skipped when empty.
			if (!TextUtils.isEmpty(printDate)) {
				// SetMag and Contrast stay in force for every later Text call until changed, which
				// is why each block below sets them again instead of relying on the previous
				// block.
				HPRTPrinterHelper.SetMag("1", "1");
				HPRTPrinterHelper.Contrast("0");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[0][0]), String.valueOf(startPosition[0][1]), printDate);
			}
			// 2.vip、派件时效
			if (isChange) {
				HPRTPrinterHelper.SetMag("2", "2");
				HPRTPrinterHelper.Contrast("2");
				// With both vip and fresh-delivery values, vip goes to row 32 at y 10 and fresh
				// delivery to row 33 at y 60 beneath it.
				if (!TextUtils.isEmpty(btp.getVip()) && !TextUtils.isEmpty(btp.getFreshDelivery())) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[32][0]), String.valueOf(startPosition[32][1]), btp.getVip());
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[33][0]), String.valueOf(startPosition[33][1]), btp.getFreshDelivery());
				} else {
					// With only one of the two, that value takes row 33, the lower slot; with
					// neither, nothing is drawn.
					if (!TextUtils.isEmpty(btp.getVip()) && TextUtils.isEmpty(btp.getFreshDelivery())) {
						HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[33][0]), String.valueOf(startPosition[33][1]), btp.getVip());
					} else if (TextUtils.isEmpty(btp.getVip()) && !TextUtils.isEmpty(btp.getFreshDelivery())) {
						HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[33][0]), String.valueOf(startPosition[33][1]), btp.getFreshDelivery());
					}
				}
			} else {
				// 3.打印派件码
				if (!TextUtils.isEmpty(btp.getDeliveryCode())) {
					// Without isChange the delivery code takes the same row-33 slot, in taller 1x2
					// characters.
					HPRTPrinterHelper.SetMag("1", "2");
					HPRTPrinterHelper.Contrast("3");
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[33][0]), String.valueOf(startPosition[33][1]), btp.getDeliveryCode());
				}
			}

			// 4.反白:代收货款/货到付款/保价
			boolean isPrint = false;
			// An empty special amount prints as the zero-amount label, so the line under the
			// express label is never blank.
			String specical =  !StringUtil.isEmpty(btp.getSpecialMoney()) ? btp.getSpecialMoney() : "0元";
			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("2");
			// Express type "1", "2" or "3" prints one of three white-on-black labels at row 1 with
			// the amount 49 dots lower; any other type prints neither and leaves isPrint false.
			if (btp.getExpressType().equals("1")) {
				// 代收货款(反白)
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[1][0]), String.valueOf(startPosition[1][1]), "代收货款");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[1][0]), String.valueOf(startPosition[1][1] + 49), specical);
				isPrint = true;
			} else if (btp.getExpressType().equals("2")) {
				// 货到付款
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[1][0]), String.valueOf(startPosition[1][1]), "货到付款");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[1][0]), String.valueOf(startPosition[1][1] + 49), specical);
				isPrint = true;
			} else if (btp.getExpressType().equals("3")) {
				// 保价
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[1][0]), String.valueOf(startPosition[1][1]), "保价");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[1][0]), String.valueOf(startPosition[1][1] + 49), specical);
				isPrint = true;
			}

			// 5.反白:退/转/错
			if (!TextUtils.isEmpty(btp.getUdf7())) {
				// When an express label fills the right of the header, the udf7 marker moves left
				// to row 34 at x 325; otherwise it sits at row 35, x 500.
				if (isPrint) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[34][0]), String.valueOf(startPosition[34][1]), btp.getUdf7());
				} else {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[35][0]), String.valueOf(startPosition[35][1]), btp.getUdf7());
				}
			}

			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			// 6.画线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[4][0]), String.valueOf(startPosition[4][1]), String.valueOf(startPosition[5][0]), String.valueOf(startPosition[5][1]), "1");
			// 7.打印条码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "3", "1", "120", String.valueOf(startPosition[4][0] + this.getBarcodeSpace(btp.getMailNo())), String.valueOf(startPosition[4][1] + 12), true, "7", "2", "5", btp.getMailNo());
			// 8.画线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[6][0]), String.valueOf(startPosition[6][1]), String.valueOf(startPosition[7][0]), String.valueOf(startPosition[7][1]), "1");
			// 目的地

			if (!TextUtils.isEmpty(btp.getMarkDestination())) {
				// Longer destinations get narrower characters: under 5 characters print at 3x3,
				// over 8 at 1x3, and 5 to 8 at 2x3; e.g. a 4-character destination prints triple
				// width and a 9-character one single width.
				if (btp.getMarkDestination().length() < 5) {
					HPRTPrinterHelper.SetMag("3", "3");
				} else if (btp.getMarkDestination().length() > 8) {
					HPRTPrinterHelper.SetMag("1", "3");
				} else {
					HPRTPrinterHelper.SetMag("2", "3");
				}
				HPRTPrinterHelper.Contrast("3");
				// 目的地编码
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[6][0]), String.valueOf(startPosition[6][1] + 15), btp.getMarkDestination());
			}
			// 分拣码
			if (!TextUtils.isEmpty(btp.getSortingCode())) {
				// The sorting code shares the destination row, starting at x 350, 15 dots below
				// the line.
				HPRTPrinterHelper.SetMag("2", "3");
				HPRTPrinterHelper.Contrast("3");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[8][0]), String.valueOf(startPosition[8][1] + 15), btp.getSortingCode());
			}
			// 9.画线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[9][0]), String.valueOf(startPosition[9][1]), String.valueOf(startPosition[10][0]), String.valueOf(startPosition[10][1]), "1");

			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("1");

			// 10.集单号
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[9][0]), String.valueOf(startPosition[9][1] + 15), "集");
			// 集单号
			if (!TextUtils.isEmpty(btp.getPkgCode())) {
				// Package codes over 10 characters drop to 1x2; 10 or fewer print at 2x2.
				if (btp.getPkgCode().length() > 10) {
					HPRTPrinterHelper.SetMag("1", "2");
				} else {
					HPRTPrinterHelper.SetMag("2", "2");
				}

				HPRTPrinterHelper.Contrast("1");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[11][0]), String.valueOf(startPosition[11][1] + 15), btp.getPkgCode());
			}

			// 11.画线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[12][0]), String.valueOf(startPosition[12][1]), String.valueOf(startPosition[13][0]), String.valueOf(startPosition[13][1]), "1");

			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("0");
			// 12.收
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[12][0]), String.valueOf(startPosition[12][1] + 10), "收");
			// 收件人姓名，电话
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[14][0]), String.valueOf(startPosition[14][1] + 10), btp.getReceiverMan());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[15][0]), String.valueOf(startPosition[15][1] + 10), btp.getReceiverManPhone());

			// 收件人地址
			List<String> listAddress = StringUtil.getListByStr(btp.getReceiverProvince() + btp.getReceiverCity() + btp.getReceiverArea() + btp.getReceiverManAddress(), 20, 3);
			// Each address line sits 26 dots below the previous one from row 16, so three lines
			// land at y 505, 531 and 557, above the sender line at y 600.
			if (listAddress != null) {
				for (int i = 0; i < listAddress.size(); i++) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[16][0]), String.valueOf(startPosition[16][1] + i * 26), listAddress.get(i));
				}
			}

			// 13.画线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[17][0]), String.valueOf(startPosition[17][1]), String.valueOf(startPosition[18][0]), String.valueOf(startPosition[18][1]), "1");
			// 画竖线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[19][0]), String.valueOf(startPosition[19][1]), String.valueOf(startPosition[21][0]), String.valueOf(startPosition[21][1]), "1");
			// The verticals at x 190 and x 390 run from y 600 to 800 and split the sender area
			// into sender details, QR code and inspection/signature columns.
			HPRTPrinterHelper.Line(String.valueOf(startPosition[20][0]), String.valueOf(startPosition[20][1]), String.valueOf(startPosition[22][0]), String.valueOf(startPosition[22][1]), "1");

			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[17][0]), String.valueOf(startPosition[17][1] + 5), "寄");

			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			// 寄件人姓名，电话
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[23][0]), String.valueOf(startPosition[23][1]), btp.getSenderMan());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[24][0]), String.valueOf(startPosition[24][1]), btp.getSenderManPhone());

			// 物品名称
			if (!TextUtils.isEmpty(btp.getItemName())) {
				// The item name is printed at (0, 770) only when non-empty.
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[25][0]), String.valueOf(startPosition[25][1]), btp.getItemName());
			}
			// 重量
			if (!TextUtils.isEmpty(btp.getUdf5())) {
				// udf5 goes to (0, 720), between the sender phone and the item name, only when
				// non-empty.
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[30][0]), String.valueOf(startPosition[30][1]), btp.getUdf5());
			}
			// 14.二维码 QRCODE
			HPRTPrinterHelper.PrintQR(HPRTPrinterHelper.BARCODE, String.valueOf(startPosition[19][0] + 5), String.valueOf(startPosition[19][1] + 5), "2", "9", btp.getMailNo());

			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[20][0] + 5), String.valueOf(startPosition[20][1] + 10), "已验视");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[20][0] + 5), String.valueOf(startPosition[20][1] + 45), "已安检");

			// 15. 画横线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[26][0]), String.valueOf(startPosition[26][1]), String.valueOf(startPosition[27][0]), String.valueOf(startPosition[27][1]), "1");

			// 16. 签字栏
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[26][0] + 5), String.valueOf(startPosition[26][1] + 5), "签字栏");

			// Anchored to row 22, the bottom of the right vertical, and lifted 30 dots, so it sits
			// inside the right column at y 770.
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[22][0]), String.valueOf(startPosition[22][1] - 30), "微信扫 领取福利");
			
			// 18.画线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[28][0]), String.valueOf(startPosition[28][1]), String.valueOf(startPosition[29][0]), String.valueOf(startPosition[29][1]), "1");
			
			// 19.打印批次信息
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			// StringUtils.getString wraps each part before joining; the batch id, item name and
			// remark run together after the bracketed batch label.
			String batch = "【批次" + StringUtils.getString(btp.getBatchId()) + "】" + StringUtils.getString(btp.getItemName()) + StringUtils.getString(btp.getRemark());
			// Lines go 26 dots apart from y 810, so six lines reach y 940, within the 1024-dot
			// page.
			List<String> batchList = StringUtil.getListByStr(batch, 26, 6);
			if (batchList != null) {
				for (int i = 0; i < batchList.size(); i++) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[31][0] + 5), String.valueOf(startPosition[31][1] + i * 26), batchList.get(i));
				}
			}

			// Form followed by Print closes the page and sends everything drawn above to the
			// printer.
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();

			// The callback follows only a sent page that has a request and isNewPrint false; it
			// runs on whatever thread called print, which after connect is the worker thread.
			if (shippingRequest != null && !isNewPrint) {
				if (this.onCallBackListener != null) {
					this.onCallBackListener.btpCallback(shippingRequest, isNewPrint);
				}
			}
		} catch (Exception e) {
			// Any exception stops the rest of the page and skips the callback, and is only logged.
			e.printStackTrace();
		}
	}

	/**
	 * Left offset in dots for the mail-number barcode, chosen by the number's length: 14
	 * characters give 60, 15 give 20, 16 give 40, and an empty value or any other length gives 0;
	 * callers add it to the row's x.
	 */
	private int getBarcodeSpace(String mailNo) {
		if (TextUtils.isEmpty(mailNo)) {
			return 0;
		}
		int length = mailNo.length();
		if (length == 14) {
			return 60;
		} else if (length == 15) {
			return 20;
		} else if (length == 16) {
			return 40;
		} else {
			return 0;
		}
	}

	/**
	 * Draws the 100 template's bottom-sheet copy on a 788-dot page: logo, date, header codes,
	 * barcode, receiver and sender blocks with two-line addresses, remark text, then package code
	 * and a large inverse marker at the foot; no listener is told afterwards.
	 */
	private void printBottomSheet100_HY(HPRTBlueTooth btp, Boolean isChange) {
		// Dot coordinates kept apart from print100_HY's table, so moving a row here does not move
		// the main label.
		int[][] startPosition = {
				// 0.定义起始位置
				{ 0, 76 }, // 0.日期x、y起始位置
				{ 235, 10 }, // 1.vip、派件码x,y起始位置
				{ 235, 60 }, // 2.派件时效
				{ 380, 10 }, // 3.代收货款/货到付款/保价
				{ 0, 110}, // 4.单号横线x、y起始位置
				{ 600, 110}, // 5.单号横线x、y结束位置
				{ 0, 280 }, // 6.收横线x、y起始位置
				{ 600, 280 }, // 7.收横线x、y结束位置
				{ 60, 280 },// 8.收件人姓名x、y起始位置
				{ 260, 280 },// 9.收件人电话x,y起始位置
				{ 60, 325 },// 10.收地址x,y起始位置
				{ 0, 400 },// 11.寄横线x,y起始位置
				{ 600, 400 },// 12.寄横线x,y结束位置
				{ 60, 400 },// 13.寄件人姓名x,y起始位置
				{ 260, 400 },// 14.寄件人电话x,y起始位置
				{ 60, 445 },// 15.寄地址x,y起始位置
				{ 0, 520 },// 16.内件横x,y起始位置
				{ 600, 520 },// 17.内件横x,y结束位置
				{ 0, 530},// 18.物品x,y起始位置
				{ 0, 680},// 19.集单号x,y起始位置
				{ 400, 680}// 20.底单x,y起始位置
		};
		try {
			// The page is 788 dots long; the logo that follows goes at the top-left corner, scaled
			// by zoomImg_1 to 200 dots wide with its height kept in proportion.
			HPRTPrinterHelper.printAreaSize("0", "200", "200", "788", "1");
			// 1.画logo
			// 图像大小
			HPRTPrinterHelper.Expanded("0", "0", zoomImg_1(R.drawable.android_best_logo_1, 200));
			// 2.打印日期
			String printDate = DateUtil.getTime("yyyy/MM/dd HH:mm:ss");
			if (!TextUtils.isEmpty(printDate)) {
				HPRTPrinterHelper.SetMag("1", "1");
				HPRTPrinterHelper.Contrast("0");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[0][0]), String.valueOf(startPosition[0][1]), printDate);
			}
			// 3.vip
			if (isChange) {
				HPRTPrinterHelper.SetMag("2", "2");
				HPRTPrinterHelper.Contrast("2");
				// With both vip and fresh delivery they fill rows 1 and 2; a single value goes to
				// row 2 at y 60.
				if (!TextUtils.isEmpty(btp.getVip()) && !TextUtils.isEmpty(btp.getFreshDelivery())) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[1][0]), String.valueOf(startPosition[1][1]), btp.getVip());
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[2][0]), String.valueOf(startPosition[2][1]), btp.getFreshDelivery());
				} else if (!TextUtils.isEmpty(btp.getVip()) && TextUtils.isEmpty(btp.getFreshDelivery())) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[2][0]), String.valueOf(startPosition[2][1]), btp.getVip());
				} else if (TextUtils.isEmpty(btp.getVip()) && !TextUtils.isEmpty(btp.getFreshDelivery())) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[2][0]), String.valueOf(startPosition[2][1]), btp.getFreshDelivery());
				}
			} else {
				// 4.打印派件码
				if (!TextUtils.isEmpty(btp.getDeliveryCode())) {
					HPRTPrinterHelper.SetMag("1", "2");
					HPRTPrinterHelper.Contrast("3");
					// The delivery code here sits in row 1 shifted 10 dots right, at y 10, not in
					// the lower row the other layouts use.
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[1][0]+10), String.valueOf(startPosition[1][1]), btp.getDeliveryCode());
				}
			}			
			String specical_1 = !StringUtil.isEmpty(btp.getSpecialMoney()) ? btp.getSpecialMoney() : "0元";
			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("2");
			if (btp.getExpressType().equals("1")) {
				// 代收货款(反白)
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[3][0]), String.valueOf(startPosition[3][1]), "代收货款");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[3][0]), String.valueOf(startPosition[3][1] + 49), specical_1);
			} else if (btp.getExpressType().equals("2")) {
				// 货到付款
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[3][0]), String.valueOf(startPosition[3][1]), "货到付款");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[3][0]), String.valueOf(startPosition[3][1] + 49), specical_1);
			} else if (btp.getExpressType().equals("3")) {
				// 保价
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[3][0]), String.valueOf(startPosition[3][1]), "保价");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[3][0]), String.valueOf(startPosition[3][1] + 49), specical_1);
			}
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			// 5.画线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[4][0]), String.valueOf(startPosition[4][1]), String.valueOf(startPosition[5][0]), String.valueOf(startPosition[5][1]), "1");

			// 6.打印条码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "3", "1", "120", String.valueOf(startPosition[4][0] + this.getBarcodeSpace(btp.getMailNo())), String.valueOf(startPosition[4][1] + 12), true, "7", "2", "5", btp.getMailNo());
			// 7.画线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[6][0]), String.valueOf(startPosition[6][1]), String.valueOf(startPosition[7][0]), String.valueOf(startPosition[7][1]), "1");

			// 8.收
			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[6][0]), String.valueOf(startPosition[6][1] + 10), "收");
			// 收件人信息：姓名，电话
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[8][0]), String.valueOf(startPosition[8][1] + 10), btp.getReceiverMan());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[9][0]), String.valueOf(startPosition[9][1] + 10), btp.getReceiverManPhone());

			// 收件人地址
			List<String> listAddress = StringUtil.getListByStr(btp.getReceiverProvince() + btp.getReceiverCity() + btp.getReceiverArea() + btp.getReceiverManAddress(), 22, 2);
			if (listAddress != null) {
				for (int i = 0; i < listAddress.size(); i++) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[10][0]), String.valueOf(startPosition[10][1] + i * 26), listAddress.get(i));
				}
			}

			// 9.画线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[11][0]), String.valueOf(startPosition[11][1]), String.valueOf(startPosition[12][0]), String.valueOf(startPosition[12][1]), "1");
			// 10.寄
			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[11][0]), String.valueOf(startPosition[11][1] + 10), "寄");
			// 寄件人信息：姓名，电话
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[13][0]), String.valueOf(startPosition[13][1] + 10), btp.getSenderMan());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[14][0]), String.valueOf(startPosition[14][1] + 10), btp.getSenderManPhone());

			// 寄件地址
			List<String> sendAddress = StringUtil.getListByStr(btp.getSenderProvince() + btp.getSenderCity() + btp.getSenderArea() + btp.getSenderManAddress(), 22, 2);
			// Sender address lines start at y 445 with the same 26-dot spacing.
			if (sendAddress != null) {
				for (int i = 0; i < sendAddress.size(); i++) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[15][0]), String.valueOf(startPosition[15][1] + i * 26), sendAddress.get(i));
				}
			}

			// 11.画线 内件
			HPRTPrinterHelper.Line(String.valueOf(startPosition[16][0]), String.valueOf(startPosition[16][1]), String.valueOf(startPosition[17][0]), String.valueOf(startPosition[17][1]), "1");

			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			// 内件
			List<String> itemList = StringUtil.getStrList(btp.getRemark(), 26);
			// Remark lines from getStrList are printed 26 dots apart from y 530 with no cap here,
			// so their number depends on what getStrList returns.
			if (itemList != null) {
				for (int i = 0; i < itemList.size(); i++) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[18][0]), String.valueOf(startPosition[18][1] + i * 26), itemList.get(i));
				}
			}
			// 12.集单号
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[19][0]), String.valueOf(startPosition[19][1]), btp.getPkgCode());
			// 13.底单标识✔
			HPRTPrinterHelper.SetMag("3", "3");
			HPRTPrinterHelper.Contrast("3");
			// The large white-on-black marker at x 400 on the package-code row marks the page as
			// the bottom copy.
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[20][0]), String.valueOf(startPosition[20][1]), "底单");
			HPRTPrinterHelper.Form();
			// Unlike the main layouts, no listener is told after this page.
			HPRTPrinterHelper.Print();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Same drawing order as printBottomSheet100_HY but on a longer 1024-dot page, without the
	 * logo, with three-line addresses and with the remark and foot rows moved down to y 570 and y
	 * 920.
	 */
	private void printBottomSheet130_HY(HPRTBlueTooth btp, Boolean isChange) {
		int[][] startPosition = {
				// 0.定义起始位置
				{ 0, 76 }, // 0.日期x、y起始位置
				{ 235, 10 }, // 1.vip x,y起始位置
				{ 235, 60 }, // 2.派件时效、派件码
				{ 380, 10 }, // 3.代收货款/货到付款/保价
				{ 0, 110}, // 4.单号横线x、y起始位置
				{ 600, 110}, // 5.单号横线x、y结束位置
				{ 0, 280 }, // 6.收横线x、y起始位置
				{ 600, 280 }, // 7.收横线x、y结束位置
				{ 60, 280 },// 8.收件人姓名x、y起始位置
				{ 260, 280 },// 9.收件人电话x,y起始位置
				{ 60, 325 },// 10.收地址x,y起始位置
				{ 0, 420 },// 11.寄横线x,y起始位置
				{ 600, 420 },// 12.寄横线x,y结束位置
				{ 60, 420 },// 13.寄件人姓名x,y起始位置
				{ 260, 420 },// 14.寄件人电话x,y起始位置
				{ 60, 465 },// 15.寄地址x,y起始位置
				{ 0, 560 },// 16.内件横x,y起始位置
				{ 600, 560 },// 17.内件横x,y结束位置
				{ 0, 570 },// 18.物品x,y起始位置
				{ 0, 920 },// 19.集单号x,y起始位置
				{ 400, 920 }// 20.底单x,y起始位置
		};
		try {
			// No logo is drawn on this page, so the header above y 76 holds only text.
			HPRTPrinterHelper.printAreaSize("0", "200", "200", "1024", "1");// 1.打印日期
			String printDate = DateUtil.getTime("yyyy/MM/dd HH:mm:ss");
			if (!TextUtils.isEmpty(printDate)) {
				HPRTPrinterHelper.SetMag("1", "1");
				HPRTPrinterHelper.Contrast("0");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[0][0]), String.valueOf(startPosition[0][1]), printDate);
			}
			// 2.vip
			if (isChange) {
				HPRTPrinterHelper.SetMag("2", "2");
				HPRTPrinterHelper.Contrast("2");
				if (!TextUtils.isEmpty(btp.getVip()) && !TextUtils.isEmpty(btp.getFreshDelivery())) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[1][0]), String.valueOf(startPosition[1][1]), btp.getVip());
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[2][0]), String.valueOf(startPosition[2][1]), btp.getFreshDelivery());
				} else if (!TextUtils.isEmpty(btp.getVip()) && TextUtils.isEmpty(btp.getFreshDelivery())) {
					// A single vip or fresh-delivery value goes to row 2 at y 60.
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[2][0]), String.valueOf(startPosition[2][1]), btp.getVip());
				} else if (TextUtils.isEmpty(btp.getVip()) && !TextUtils.isEmpty(btp.getFreshDelivery())) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[2][0]), String.valueOf(startPosition[2][1]), btp.getFreshDelivery());
				}
			} else {
				// 4.打印派件码
				if (!TextUtils.isEmpty(btp.getDeliveryCode())) {
					HPRTPrinterHelper.SetMag("1", "2");
					HPRTPrinterHelper.Contrast("3");
					// The delivery code goes to row 2 at y 60, where the 100 bottom sheet uses row
					// 1.
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[2][0]), String.valueOf(startPosition[2][1]), btp.getDeliveryCode());
				}
			}			
			String specical_1 = !StringUtil.isEmpty(btp.getSpecialMoney()) ? btp.getSpecialMoney() : "0元";
			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("2");
			if (btp.getExpressType().equals("1")) {
				// 代收货款(反白)
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[3][0]), String.valueOf(startPosition[3][1]), "代收货款");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[3][0]), String.valueOf(startPosition[3][1] + 49), specical_1);
			} else if (btp.getExpressType().equals("2")) {
				// 货到付款
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[3][0]), String.valueOf(startPosition[3][1]), "货到付款");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[3][0]), String.valueOf(startPosition[3][1] + 49), specical_1);
			} else if (btp.getExpressType().equals("3")) {
				// 保价
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[3][0]), String.valueOf(startPosition[3][1]), "保价");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[3][0]), String.valueOf(startPosition[3][1] + 49), specical_1);
			}
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			// 5.画线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[4][0]), String.valueOf(startPosition[4][1]), String.valueOf(startPosition[5][0]), String.valueOf(startPosition[5][1]), "1");

			// 6.打印条码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "3", "1", "120", String.valueOf(startPosition[4][0] + this.getBarcodeSpace(btp.getMailNo())), String.valueOf(startPosition[4][1] + 12), true, "7", "2", "5", btp.getMailNo());
			// 7.画线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[6][0]), String.valueOf(startPosition[6][1]), String.valueOf(startPosition[7][0]), String.valueOf(startPosition[7][1]), "1");
			// 8.收
			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[6][0]), String.valueOf(startPosition[6][1] + 10), "收");
			// 收件人信息：姓名，电话
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[8][0]), String.valueOf(startPosition[8][1] + 10), btp.getReceiverMan());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[9][0]), String.valueOf(startPosition[9][1] + 10), btp.getReceiverManPhone());
			// 收件人地址
			List<String> listAddress = StringUtil.getListByStr(btp.getReceiverProvince() + btp.getReceiverCity() + btp.getReceiverArea() + btp.getReceiverManAddress(), 20, 3);
			// Address lines run from y 325 in 26-dot steps; three lines end at y 377, above the
			// sender line at 420.
			if (listAddress != null) {
				for (int i = 0; i < listAddress.size(); i++) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[10][0]), String.valueOf(startPosition[10][1] + i * 26), listAddress.get(i));
				}
			}
			// 9.画线
			HPRTPrinterHelper.Line(String.valueOf(startPosition[11][0]), String.valueOf(startPosition[11][1]), String.valueOf(startPosition[12][0]), String.valueOf(startPosition[12][1]), "1");
			// 10.寄
			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[11][0]), String.valueOf(startPosition[11][1] + 10), "寄");
			// 寄件人信息：姓名，电话
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[13][0]), String.valueOf(startPosition[13][1] + 10), btp.getSenderMan());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[14][0]), String.valueOf(startPosition[14][1] + 10), btp.getSenderManPhone());

			// 寄件地址
			List<String> sendAddress = StringUtil.getListByStr(btp.getSenderProvince() + btp.getSenderCity() + btp.getSenderArea() + btp.getSenderManAddress(), 20, 3);
			// The sender address uses the same 20 and 3 arguments, starting at y 465.
			if (sendAddress != null) {
				for (int i = 0; i < sendAddress.size(); i++) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[15][0]), String.valueOf(startPosition[15][1] + i * 26), sendAddress.get(i));
				}
			}

			// 11.画线 内件
			HPRTPrinterHelper.Line(String.valueOf(startPosition[16][0]), String.valueOf(startPosition[16][1]), String.valueOf(startPosition[17][0]), String.valueOf(startPosition[17][1]), "1");
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			// 内件
			List<String> itemList = StringUtil.getStrList(btp.getRemark(), 26);

			// Remark lines start at y 570; with the foot row at y 920 there is room for more lines
			// than on the 100 sheet.
			if (itemList != null) {
				for (int i = 0; i < itemList.size(); i++) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[18][0]), String.valueOf(startPosition[18][1] + i * 26), itemList.get(i));
				}
			}
			// 12.集单号
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(startPosition[19][0]), String.valueOf(startPosition[19][1]), btp.getPkgCode());
			// 13.底单标识✔
			HPRTPrinterHelper.SetMag("3", "3");
			HPRTPrinterHelper.Contrast("3");
			// The bottom-copy marker sits at x 400 on the foot row, y 920.
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(startPosition[20][0]), String.valueOf(startPosition[20][1]), "底单");
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays out the 100-template bottom sheet by proportion instead of fixed rows: six band heights
	 * in percent become y positions on a 788-dot page, and each block is placed relative to its
	 * band's top.
	 */
	private void printAttach100_HY(HPRTBlueTooth btp, Object shippingRequest, boolean isNewPrint, Boolean isChange) {
		try {
			List<Float> startLocationX = new ArrayList<Float>();
			HPRTPrinterHelper.printAreaSize("0", "200", "200", "788", "1");
			// 各单元高度比例(百分比)
			Float[] scaleY = { 15f, 20f, 15f, 15f, 25f, 10f };
			Float[] startY = new Float[7];
			startY[0] = (float) 0;
			// Running totals fill startY with 0, 15, 35, 50, 65, 90 and 100: seven edges for six
			// bands.
			for (int stepY = 0, i = 0; i < scaleY.length; i++) {
				startY[stepY + 1] = startY[stepY] + (scaleY[i]);
				stepY++;
			}
			List<Float> startLocationY = new ArrayList<Float>();
			int coutY = 0;
			for (int i = 0; i < startY.length; i++) {
				// Each edge becomes dots as percent / 100 × 788, e.g. 35 gives 275.8 and 90 gives
				// 709.2.
				startLocationY.add(coutY, startY[i] / 100 * 788);
				coutY++;
			}
			// Anchors are truncated band edges minus a fixed lift: logo 0 − 16 = −16, barcode 118
			// − 30 = 88, receiver 275 − 24 = 251, sender 394 − 24 = 370, remark 512 − 32 = 480,
			// foot 709 − 24 = 685.
			int logoHigh = startLocationY.get(0).intValue() - 16;
			int barcodeHigh = startLocationY.get(1).intValue() - 30;
			int receiverHigh = startLocationY.get(2).intValue() - 24;
			int senderHigh = startLocationY.get(3).intValue() - 24;
			int remarkHigh = startLocationY.get(4).intValue() - 32;
			int bottomHigh = startLocationY.get(5).intValue() - 24;
			startLocationY.get(6).intValue();

			// 1.画logo
			Bitmap bmpLogo = zoomImg_1(R.drawable.android_best_logo_1, 200);
			// With logoHigh at −16 the logo starts at y −11, and the header texts below use
			// logoHigh plus small offsets.
			HPRTPrinterHelper.Expanded("0", String.valueOf(logoHigh + 5), bmpLogo);
			// 2.打印日期
			String printDate = DateUtil.getTime("yyyy/MM/dd HH:mm:ss");
			// The date sits 25 dots above the barcode anchor, at y 63; an empty date prints as
			// empty text.
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "0", String.valueOf(barcodeHigh - 25), StringUtil.isEmpty(printDate) ? "" : printDate);
			String specical = !StringUtil.isEmpty(btp.getSpecialMoney()) ? btp.getSpecialMoney() : "0元";
			if (isChange) {
				// 派件时效(反白)
				HPRTPrinterHelper.SetMag("1", "2");
				// In this branch vip and fresh delivery are both drawn even when missing, as empty
				// text, at x 200 and x 240 on one row.
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "200", String.valueOf(logoHigh + 23), StringUtil.isEmpty(btp.getVip()) ? "" : btp.getVip());
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "240", String.valueOf(logoHigh + 23), StringUtil.isEmpty(btp.getFreshDelivery()) ? "" : btp.getFreshDelivery());
				HPRTPrinterHelper.SetMag("2", "2");
				if (btp.getExpressType().equals("1")) {
					// 代收货款(反白)
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "322", String.valueOf(logoHigh + 3), "代收货款");
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "322", String.valueOf(logoHigh + 52), specical);
				} else if (btp.getExpressType().equals("2")) {
					// 货到付款(反白)
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "322", String.valueOf(logoHigh + 3), "货到付款");
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "322", String.valueOf(logoHigh + 52), specical);
				} else if (btp.getExpressType().equals("3")) {
					// 保价(反白)
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "322", String.valueOf(logoHigh + 3), "保价");
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "322", String.valueOf(logoHigh + 52), specical);
				}
				// 退/转/错(反白)
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "525", String.valueOf(logoHigh + 23), StringUtil.isEmpty(btp.getUdf7()) ? "" : btp.getUdf7());
				HPRTPrinterHelper.SetMag("1", "1");
			} else {
				// 打印派件码
				HPRTPrinterHelper.SetMag("1", "2");
				// The delivery code sits at y logoHigh, i.e. −16, at x 220.
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "5", "1", "220", String.valueOf(logoHigh), StringUtil.isEmpty(btp.getDeliveryCode()) ? "" : btp.getDeliveryCode());
				HPRTPrinterHelper.SetMag("2", "2");
				if (btp.getExpressType().equals("1")) {
					// 代收货款(反白)
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "384", String.valueOf(logoHigh + 3), "代收货款");
					// The amount is right-aligned by its length as x = 557 − 25 × length, so the
					// two-character zero label lands at x 507; the third express type uses 457 as
					// its base instead.
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(557 - specical.length() * 25), String.valueOf(logoHigh + 52), specical);
				} else if (btp.getExpressType().equals("2")) {
					// 货到付款(反白)
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "384", String.valueOf(logoHigh + 3), "货到付款");
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(557 - specical.length() * 25), String.valueOf(logoHigh + 52), specical);
				} else if (btp.getExpressType().equals("3")) {
					// 保价(反白)
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "384", String.valueOf(logoHigh + 3), "保价");
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(457 - specical.length() * 25), String.valueOf(logoHigh + 52), specical);
				}
				HPRTPrinterHelper.SetMag("1", "1");
			}
			// 3.单号条形码
			HPRTPrinterHelper.Line("0", String.valueOf(barcodeHigh), "608", String.valueOf(barcodeHigh), "2");
			// The barcode height is the gap between the barcode and receiver anchors less 50 dots,
			// 251 − 88 − 50 = 113, and its x is just the getBarcodeSpace offset.
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "3", "1", String.valueOf(receiverHigh - barcodeHigh - 50), String.valueOf(this.getBarcodeSpace(btp.getMailNo())), String.valueOf(barcodeHigh + 10), true, "7", "2", "10", btp.getMailNo());

			// 4.收件人信息
			HPRTPrinterHelper.Line("0", String.valueOf(receiverHigh), "608", String.valueOf(receiverHigh), "2");
			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "5", String.valueOf(receiverHigh + 25), "收");
			HPRTPrinterHelper.SetMag("1", "1");
			// Name and phone are joined with no separator on one line.
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(receiverHigh + 5), btp.getReceiverMan() + btp.getReceiverManPhone());
			List<String> listAddress = StringUtil.getListByStr(btp.getReceiverProvince() + btp.getReceiverCity() + btp.getReceiverArea() + btp.getReceiverManAddress(), 21, 3);
			if (listAddress != null) {
				// One or two lines print as they are, 30 dots apart from receiverHigh + 35; the
				// last branch prints only the first three lines.
				if (listAddress.size() == 1) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(receiverHigh + 35), listAddress.get(0));
				} else if (listAddress.size() == 2) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(receiverHigh + 35), listAddress.get(0));
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(receiverHigh + 65), listAddress.get(1));
				} else {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(receiverHigh + 35), listAddress.get(0));
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(receiverHigh + 65), listAddress.get(1));
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(receiverHigh + 95), listAddress.get(2));
				}
			}

			// 5.寄件人信息
			HPRTPrinterHelper.Line("0", String.valueOf(senderHigh), "608", String.valueOf(senderHigh), "2");
			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "5", String.valueOf(senderHigh + 25), "寄");
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(senderHigh + 5), btp.getSenderMan() + btp.getSenderManPhone());
			List<String> sendAddress = StringUtil.getListByStr(btp.getSenderProvince() + btp.getSenderCity() + btp.getSenderArea() + btp.getSenderManAddress(), 21, 3);
			if (sendAddress != null) {
				if (sendAddress.size() == 1) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(senderHigh + 35), sendAddress.get(0));
				} else if (sendAddress.size() == 2) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(senderHigh + 35), sendAddress.get(0));
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(senderHigh + 65), sendAddress.get(1));
				} else {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(senderHigh + 35), sendAddress.get(0));
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(senderHigh + 65), sendAddress.get(1));
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "60", String.valueOf(senderHigh + 95), sendAddress.get(2));
				}
			}

			// 6.备注
			HPRTPrinterHelper.Line("0", String.valueOf(remarkHigh), "608", String.valueOf(remarkHigh), "2");
			// The remark is split by getAttachStrList_100 at 24 and each line drops 22 dots from
			// remarkHigh + 10.
			List<String> listRemark = StringUtil.getAttachStrList_100(btp.getRemark(), 24);
			if (listRemark != null) {
				for (int i = 0; i < listRemark.size(); i++) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "0", String.valueOf(remarkHigh + 10 + i * 22), listRemark.get(i));
				}
			}

			// 7.集单号、底单标识
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "4", "0", String.valueOf(bottomHigh), StringUtil.isEmpty(btp.getPkgCode()) ? "" : btp.getPkgCode());
			// The bottom-copy marker goes at x 427 on the foot row at 3x3, then magnification
			// returns to 1x1.
			HPRTPrinterHelper.SetMag("3", "3");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "4", "427", String.valueOf(bottomHigh), "底单");
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Form();
			// Speed("0") is set after Form and before Print, and Print's return value is written
			// to the log with an empty tag.
			HPRTPrinterHelper.Speed("0");
			Log.i("", "HPRTPrinterHelper.Print result=" + HPRTPrinterHelper.Print());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the 160 template's main label as 14 stacked bands: header codes, destination, package
	 * code, barcode, a signature/QR table, the mail number, receiver and sender blocks with a
	 * second barcode, inspection and remark cells, and a stub repeating receiver, sender and mail
	 * number.
	 */
	private void print160_HY(HPRTBlueTooth btp, Object shippingRequest, boolean isNewPrint, Boolean isChange) {
		try {
			List<Float> startLocationY = new ArrayList<Float>();
			List<Float> startLocationX = new ArrayList<Float>();
			// Used both as the page length in dots for printAreaSize and as the factor that turns
			// label units into dots: 1248 / 160 = 7.8 dots per unit.
			int paperWidth = 1248; // 纸张长度对应的打印点数
			int paperHeight = 160; // 纸张长度
			// 各单元高度比例，累加后换算成打印点数
			Float[] startY = new Float[15];
			// Band heights in the same unit as paperHeight; they sum to exactly 160, so the last
			// edge meets the 1248-dot page end, and changing one band moves every band below it.
			Float[] scaleY = { 9f, 15f, 10f, 22.5f, 8.5f, 5f, 2f, 9f, 18.5f, 11.5f, 28f, 2f, 10f, 9f };
			startY[0] = (float) 0;
			// Running totals give 15 edges: 0, 9, 24, 34, 56.5, 65, 70, 72, 81, 99.5, 111, 139,
			// 141, 151 and 160.
			for (int stepY = 0, i = 0; i < scaleY.length; i++) {

				startY[stepY + 1] = startY[stepY] + (scaleY[i]);
				stepY++;
			}
			int coutY = 0;
			for (int stepX = startY.length, i = 0; i < stepX; i++) {
				// Each edge times 7.8 gives dots, and intValue later truncates them, e.g. 9 → 70.2
				// → 70, 56.5 → 440.7 → 440, 139 → 1084.2 → 1084.
				startLocationY.add(coutY, startY[i] / (paperHeight) * paperWidth);
				coutY++;
			}

			HPRTPrinterHelper.printAreaSize("0", "200", "200", String.valueOf(paperWidth), "1");

			// The logo is stretched to exactly 177 by 70 dots, the first band's height, and the
			// remark bitmap to 445 by 546 − 507 = 39 dots, neither keeping its aspect ratio.
			Bitmap bmpLogo = zoomImg(R.drawable.android_best_logo, 177, startLocationY.get(1).intValue());
			// 备注图片
			Bitmap bmp = zoomImg(R.drawable.laile_hprt_remark, 445, startLocationY.get(6).intValue() - startLocationY.get(5).intValue());

			// ///第一个单元
			int coutHigh = startLocationY.get(0).intValue();
			// coutHigh walks down the band edges; each band begins with a full-width line from x 0
			// to 608, the first at y 0.
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");

			String specical = !StringUtil.isEmpty(btp.getSpecialMoney()) ? btp.getSpecialMoney() : "0元";
			if (isChange) {
				// 派件时效(反白)
				HPRTPrinterHelper.SetMag("1", "2");
				// With isChange, vip and fresh delivery are drawn even when empty, side by side at
				// x 200 and 240, 10 dots below the top.
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "200", String.valueOf(coutHigh + 10), StringUtil.isEmpty(btp.getVip()) ? "" : btp.getVip());
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "240", String.valueOf(coutHigh + 10), StringUtil.isEmpty(btp.getFreshDelivery()) ? "" : btp.getFreshDelivery());
				HPRTPrinterHelper.SetMag("1", "2");
				// Here the express label and amount are joined into one 1x2 string starting at x
				// 317; without isChange the same string starts at x 345.
				if (btp.getExpressType().equals("1")) {
					// 代收货款(反白)
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "317", String.valueOf(coutHigh + 10), "代收货款" + specical);
				} else if (btp.getExpressType().equals("2")) {
					// 货到付款(反白)
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "317", String.valueOf(coutHigh + 10), "货到付款" + specical);
				} else if (btp.getExpressType().equals("3")) {
					// 保价(反白)
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "317", String.valueOf(coutHigh + 10), "保价" + specical);
				}

				// 退反白
				HPRTPrinterHelper.SetMag("2", "2");
				// The udf7 marker is printed at 2x2 on the right, at x 525.
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "525", String.valueOf(coutHigh + 10), StringUtil.isEmpty(btp.getUdf7()) ? "" : btp.getUdf7());
			} else {
				// 打印派件码
				HPRTPrinterHelper.SetMag("1", "2");
				// Without isChange the delivery code takes x 220, drawn as empty text when
				// missing.
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "220", String.valueOf(coutHigh + 10), StringUtil.isEmpty(btp.getDeliveryCode()) ? "" : btp.getDeliveryCode());

				// 打印特殊中转费
				HPRTPrinterHelper.SetMag("1", "2");
				if (btp.getExpressType().equals("1")) {
					// 代收货款(反白)
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "345", String.valueOf(coutHigh + 10), "代收货款" + specical);
				} else if (btp.getExpressType().equals("2")) {
					// 货到付款(反白)
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "345", String.valueOf(coutHigh + 10), "货到付款" + specical);
				} else if (btp.getExpressType().equals("3")) {
					// 保价(反白)
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "345", String.valueOf(coutHigh + 10), "保价" + specical);
				}
			}
			HPRTPrinterHelper.SetMag("1", "1");
			// ///第二个单元

			coutHigh = startLocationY.get(1).intValue();
			// Band 2 starts at y 70, under the logo's band; destination and sorting codes are
			// drawn 20 dots lower.
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");
			HPRTPrinterHelper.SetMag("2", "3");
			HPRTPrinterHelper.Contrast("3");
			// 目的地
			if (!TextUtils.isEmpty(btp.getMarkDestination())) {
				// Same length rule as the other layouts: under 5 characters 3x3, over 8 1x3,
				// otherwise 2x3.
				if (btp.getMarkDestination().length() < 5) {
					HPRTPrinterHelper.SetMag("3", "3");
				} else if (btp.getMarkDestination().length() > 8) {
					HPRTPrinterHelper.SetMag("1", "3");
				} else {
					HPRTPrinterHelper.SetMag("2", "3");
				}
				HPRTPrinterHelper.Contrast("3");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "10", String.valueOf(coutHigh + 20), btp.getMarkDestination());
				// When isChange is set and mismatch is exactly "=====", two 5-dot-thick lines are
				// drawn from x 213 to 538, 47 and 60 dots below the band top, across the
				// destination row.
				if (isChange && "=====".equals(btp.getMismatch())) {
					HPRTPrinterHelper.Line("213", String.valueOf(coutHigh + 47), "538", String.valueOf(coutHigh + 47), "5");
					HPRTPrinterHelper.Line("213", String.valueOf(coutHigh + 60), "538", String.valueOf(coutHigh + 60), "5");

				}
			}
			if (!TextUtils.isEmpty(btp.getSortingCode())) {
				HPRTPrinterHelper.SetMag("2", "3"); // 分拣码
				HPRTPrinterHelper.Contrast("3");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(350), String.valueOf(coutHigh + 20), btp.getSortingCode());
			}
			// ///第三个单元
			coutHigh = startLocationY.get(2).intValue();
			// Band 3 at y 187 holds the package code, which drops to 1x2 when over 12 characters.
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");
			HPRTPrinterHelper.SetMag("2", "3"); // 集单号
			HPRTPrinterHelper.Contrast("0");
			if (!StringUtil.isEmpty(btp.getPkgCode())) {
				if (btp.getPkgCode().length() > 12) {
					HPRTPrinterHelper.SetMag("1", "2");
				} else {
					HPRTPrinterHelper.SetMag("2", "2");
				}
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "0", String.valueOf(coutHigh + 18), btp.getPkgCode());
			}
			HPRTPrinterHelper.SetMag("1", "1");
			coutHigh = startLocationY.get(3).intValue();
			// Band 4 at y 265 holds the mail-number barcode, whose height is 80% of the band:
			// (440.7 − 265) × 0.8 = 140.56, truncated to 140.
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");
			// 条形码高度取该单元高度的80%
			int printIntegerHeight = (int) ((startLocationY.get(4) - coutHigh) * 0.8f);
			// 单号条形码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "3", "1", printIntegerHeight + "", this.getBarcodeSpace(btp.getMailNo()) + "", (coutHigh + 5) + "", true, "7", "2", "5", btp.getMailNo());

			// 表格
			coutHigh = startLocationY.get(4).intValue();
			// Band 5 at y 440 forms a table: signature label and mail number at x 50, a QR code at
			// x 450.
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 3), "收件人签字:");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 45), "单号：" + btp.getMailNo());
			HPRTPrinterHelper.PrintQR(HPRTPrinterHelper.BARCODE, "450", String.valueOf(coutHigh + 5), "2", "5", btp.getMailNo());
			// The inner line at 507 + 5 = 512 stops at x 445 so it stays out of the QR cell; the
			// remark bitmap goes just below it.
			coutHigh = startLocationY.get(5).intValue() + 5;
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "445", String.valueOf(coutHigh), "2");
			HPRTPrinterHelper.Expanded("0", String.valueOf(coutHigh + 2), bmp);

			coutHigh = startLocationY.get(6).intValue() + 9;
			// The vertical at x 445 runs from 440 down to 546 + 9 = 555, closing the QR cell, and
			// the horizontal at 555 closes the table.
			HPRTPrinterHelper.Line("445", String.valueOf(startLocationY.get(4).intValue()), "445", String.valueOf(coutHigh), "2");
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");
			// ///第四个单元
			coutHigh = startLocationY.get(7).intValue();
			// Band 8 at y 561 repeats the mail number in 2x2 text at x 190.
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");
			HPRTPrinterHelper.SetMag("2", "2"); // 单号
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "190", String.valueOf(coutHigh + 12), btp.getMailNo());
			HPRTPrinterHelper.SetMag("1", "1");
			// ///第五个单元
			coutHigh = startLocationY.get(8).intValue();
			// Band 9 at y 631 is the receiver block, drawn at contrast 3; contrast returns to 0
			// after the address.
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");
			HPRTPrinterHelper.Contrast("3");
			// 收件人信息
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 5), btp.getReceiverMan() + "    " + btp.getReceiverManPhone());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 35), btp.getReceiverProvince() + " " + btp.getReceiverCity() + " " + btp.getReceiverArea());
			List<String> listAddress = StringUtil.splitTextByLength(btp.getReceiverManAddress(), 23);
			if (listAddress != null) {
				// A one-line address prints alone; any longer list prints only its first two
				// lines, 30 dots apart.
				if (listAddress.size() == 1) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 65), listAddress.get(0));
				} else {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 65), listAddress.get(0));
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 95), listAddress.get(1));
				}
			}
			HPRTPrinterHelper.Contrast("0");
			// ///第六个单元
			coutHigh = startLocationY.get(9).intValue();
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");

			// Band 10 at y 776 holds the sender; only the first street-address line is printed.
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 5), btp.getSenderMan() + "    " + btp.getSenderManPhone());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 30), btp.getSenderProvince() + " " + btp.getSenderCity() + " " + btp.getSenderArea());
			List<String> listSend = StringUtil.splitTextByLength(btp.getSenderManAddress(), 23);
			if (listSend.size() != 0) {
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 55), listSend.get(0));
			}
			// ///第七个单元
			coutHigh = startLocationY.get(10).intValue();
			// Band 11 starts at y 865; the vertical at x 40 from 631 down to 865 makes the side
			// column for the receiver and sender labels.
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");
			// 竖方向
			HPRTPrinterHelper.Line("40", String.valueOf(startLocationY.get(8).intValue()), "40", String.valueOf(coutHigh), "2");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "5", String.valueOf(startLocationY.get(8).intValue() + 25), "收");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "5", String.valueOf(startLocationY.get(8).intValue() + 85), "件");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "5", String.valueOf(startLocationY.get(9).intValue() + 15), "寄");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "5", String.valueOf(startLocationY.get(9).intValue() + 45), "件");
			// A second, smaller mail-number barcode, 90 dots high, sits 40 dots into band 11 at x
			// 0.
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "90", "0", String.valueOf(coutHigh + 40), true, "7", "2", "5", btp.getMailNo());

			// ///第八个单元
			coutHigh = startLocationY.get(11).intValue();
			// The inspection text and the express label go 30 dots above the band-12 edge of 1084,
			// at y 1054.
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "0", String.valueOf(coutHigh - 30), "已验视");

			// ///第九个单元
			if (btp.getExpressType().equals("1")) {
				// 代收货款(反白)
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "100", String.valueOf(coutHigh - 30), "代收货款 " + specical);
			} else if (btp.getExpressType().equals("2")) {
				// 货到付款(反白)
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "100", String.valueOf(coutHigh - 30), "货到付款 " + specical);
			} else if (btp.getExpressType().equals("3")) {
				// 保价(反白)
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", "100", String.valueOf(coutHigh - 30), "保价 " + specical);
			}

			// ///第十个单元
			coutHigh = startLocationY.get(11).intValue();
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");
			// 竖方向
			HPRTPrinterHelper.Line("385", String.valueOf(startLocationY.get(10).intValue()), "385", String.valueOf(coutHigh), "2");

			List<String> listRemark = StringUtil.getStrList(btp.getRemark(), 7);
			if (listRemark != null) {
				for (int i = 0; i < listRemark.size(); i++) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "395", String.valueOf(startLocationY.get(10).intValue() + 10 + i * 22), listRemark.get(i));
				}
			}

			// ///第十一个单元
			coutHigh = startLocationY.get(12).intValue() + 2;
			// The stub starts 2 dots below band 13's edge, at 1099 + 2 = 1101, and receiverHigh
			// keeps this y for the side labels drawn later.
			int receiverHigh = coutHigh;
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");
			HPRTPrinterHelper.Contrast("3");
			// 收件人信息
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 4), btp.getReceiverMan() + "    " + btp.getReceiverManPhone());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 26), btp.getReceiverProvince() + " " + btp.getReceiverCity() + " " + btp.getReceiverArea());
			List<String> listAddressN = StringUtil.splitTextByLength(btp.getReceiverManAddress(), 23);
			if (listAddressN.size() != 0) {
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 48), listAddressN.get(0));
			}

			// ///第十二个单元
			coutHigh = startLocationY.get(13).intValue();
			// Band 14 at y 1177 holds the stub's sender name and phone; senderHigh keeps this y
			// for its labels and divider.
			int senderHigh = coutHigh;
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 5), btp.getSenderMan());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "50", String.valueOf(coutHigh + 30), btp.getSenderManPhone());

			// ///第十三个单元
			coutHigh = startLocationY.get(14).intValue() - 3;
			// The closing line sits 3 dots above the page end, at 1248 − 3 = 1245, and the stub's
			// side column runs from 1101 down to it.
			HPRTPrinterHelper.Line("0", String.valueOf(coutHigh), "608", String.valueOf(coutHigh), "2");
			HPRTPrinterHelper.Line("40", String.valueOf(receiverHigh), "40", String.valueOf(coutHigh), "2");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "5", String.valueOf(receiverHigh + 9), "收");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "5", String.valueOf(receiverHigh + 39), "件");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "5", String.valueOf(senderHigh + 5), "寄");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "5", String.valueOf(senderHigh + 35), "件");
			// The vertical at x 324 splits the sender row; the right side carries a fixed carrier
			// name and the mail number.
			HPRTPrinterHelper.Line("324", String.valueOf(senderHigh), "324", String.valueOf(coutHigh), "2");
			// 快递公司
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "334", String.valueOf(senderHigh + 5), "百世快递");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", "325", String.valueOf(senderHigh + 30), "单号:" + btp.getMailNo());

			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Speed("0");
			Log.i("", "HPRTPrinterHelper.Print result=" + HPRTPrinterHelper.Print());
			// 回调App
			if (shippingRequest != null && !isNewPrint) {
				// Same rule as the other main layouts: the request goes back only when present and
				// isNewPrint is false.
				if (this.onCallBackListener != null) {
					this.onCallBackListener.btpCallback(shippingRequest, isNewPrint);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the 100 template's main label on a 788-dot page: logo, header codes, barcode,
	 * destination and sorting codes, receiver block, then sender and item details on the left, a
	 * QR code in the middle and remark text on the right.
	 */
	private void print100_HY(HPRTBlueTooth btp, Object shippingRequest, boolean isNewPrint, Boolean isChange) {
		// Dot coordinates per index in the comments; rows 26 to 29 are the header slots for vip,
		// delivery values and the udf7 marker.
		int[][] newPosition = {
				// 0.定义起始位置
				{ 0, 76 }, // 0.日期x、y起始位置
				{ 380, 10 }, // 1.代收货款/货到付款/保价
				{ 600, 10 },
				{ 380, 100 },
				{ 0, 110 }, // 4.单号横线x、y起始位置
				{ 600, 110 }, // 5.单号横线x、y结束位置
				{ 0, 280 }, // 6.目的地横线x、y起始位置
				{ 600, 280 }, // 7.目的地横线x、y结束位置
				{ 350, 280 }, // 8.分拣码
				{ 0, 380 }, // 9.收件人横线x、y起始位置
				{ 600, 380 }, // 10.收件人横线x、y结束位置
				{ 60, 380 }, // 11.收件人姓名
				{ 260, 380 }, // 12.收件人电话
				{ 60, 425 }, // 13.收件人地址
				{ 0, 500 }, // 14.寄件人横线x,y起始位置
				{ 600, 500 }, // 15.寄件人横线x,y结束位置
				{ 190, 500 }, // 16.二维码x,y起始位置
				{ 390, 500 },
				{ 60, 510 }, // 18.寄件人姓名
				{ 0, 560 }, // 19.寄件人电话
				{ 0, 595 }, // 20.重量x、y起始位置
				{ 0, 630 }, // 21.物品名称x、y起始位置
				{ 0, 655 }, // 22.已验视x、y起始位置
				{ 0, 680 }, // 23.已安检x、y起始位置
				{ 0, 710 }, // 24.集单号x、y起始位置
				{ 395, 510 }, // 25.备注
				{ 235, 10 }, // 26.vip
				{ 235, 60 }, // 27.派件时效、派件码
				{ 325, 10 }, // 28.退/转/错(有代收等时)
				{ 500, 10 }, // 29.退/转/错
		};

		try {
			// The logo is drawn at the top-left before the header texts, which share its band.
			HPRTPrinterHelper.printAreaSize("0", "200", "200", "788", "1");
			// 1.画logo
			// 图像大小
			HPRTPrinterHelper.Expanded("0", "0", zoomImg_1(R.drawable.android_best_logo_1, 200));
			// 2.打印日期
			String printDate = DateUtil.getTime("yyyy/MM/dd HH:mm:ss");
			if (!TextUtils.isEmpty(printDate)) {
				HPRTPrinterHelper.SetMag("1", "1");
				HPRTPrinterHelper.Contrast("0");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[0][0]), String.valueOf(newPosition[0][1]), printDate);
			}
			// 3.vip
			if (isChange) {
				HPRTPrinterHelper.SetMag("2", "2");
				HPRTPrinterHelper.Contrast("2");
				if (!TextUtils.isEmpty(btp.getVip()) && !TextUtils.isEmpty(btp.getFreshDelivery())) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[26][0]), String.valueOf(newPosition[26][1]), btp.getVip());
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[27][0]), String.valueOf(newPosition[27][1]), btp.getFreshDelivery());
				} else if (!TextUtils.isEmpty(btp.getVip()) && TextUtils.isEmpty(btp.getFreshDelivery())) {
					// A single vip or fresh-delivery value goes to row 27, the lower slot at y 60.
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[27][0]), String.valueOf(newPosition[27][1]), btp.getVip());
				} else if (TextUtils.isEmpty(btp.getVip()) && !TextUtils.isEmpty(btp.getFreshDelivery())) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[27][0]), String.valueOf(newPosition[27][1]), btp.getFreshDelivery());
				}
			} else {
				// 4.打印派件码
				if (!TextUtils.isEmpty(btp.getDeliveryCode())) {
					HPRTPrinterHelper.SetMag("1", "2");
					HPRTPrinterHelper.Contrast("3");
					// Without isChange the delivery code takes row 27 at 1x2.
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[27][0]), String.valueOf(newPosition[27][1]), btp.getDeliveryCode());
				}
			}

			// 5.反白:代收货款/货到付款/保价
			boolean isPrint = false;
			String specical = !StringUtil.isEmpty(btp.getSpecialMoney()) ? btp.getSpecialMoney() : "0元";
			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("2");
			if (btp.getExpressType().equals("1")) {
				// 代收货款(反白)
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[1][0]), String.valueOf(newPosition[1][1]), "代收货款");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[1][0]), String.valueOf(newPosition[1][1] + 49), specical);
				isPrint = true;
			} else if (btp.getExpressType().equals("2")) {
				// 货到付款
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[1][0]), String.valueOf(newPosition[1][1]), "货到付款");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[1][0]), String.valueOf(newPosition[1][1] + 49), specical);
				isPrint = true;
			} else if (btp.getExpressType().equals("3")) {
				// 保价
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[1][0]), String.valueOf(newPosition[1][1]), "保价");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[1][0]), String.valueOf(newPosition[1][1] + 49), specical);
				isPrint = true;
			}

			// 6.反白:退/转/错
			if (!TextUtils.isEmpty(btp.getUdf7())) {
				// Same placement rule as the 130 label: x 325 beside an express label, otherwise x
				// 500.
				if (isPrint) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[28][0]), String.valueOf(newPosition[28][1]), btp.getUdf7());
				} else {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[29][0]), String.valueOf(newPosition[29][1]), btp.getUdf7());
				}
			}

			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");

			// 7.画线
			HPRTPrinterHelper.Line(String.valueOf(newPosition[4][0]), String.valueOf(newPosition[4][1]), String.valueOf(newPosition[5][0]), String.valueOf(newPosition[5][1]), "1");

			// 8.条形码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "3", "1", "120", String.valueOf(newPosition[4][0] + this.getBarcodeSpace(btp.getMailNo())), String.valueOf(newPosition[4][1] + 12), true, "7", "2", "5", btp.getMailNo());

			// 9.画线
			HPRTPrinterHelper.Line(String.valueOf(newPosition[6][0]), String.valueOf(newPosition[6][1]), String.valueOf(newPosition[7][0]), String.valueOf(newPosition[7][1]), "1");
			// 目的地

			if (!TextUtils.isEmpty(btp.getMarkDestination())) {
				// Same destination length rule: under 5 characters 3x3, over 8 1x3, otherwise 2x3.
				if (btp.getMarkDestination().length() < 5) {
					HPRTPrinterHelper.SetMag("3", "3");
				} else if (btp.getMarkDestination().length() > 8) {
					HPRTPrinterHelper.SetMag("1", "3");
				} else {
					HPRTPrinterHelper.SetMag("2", "3");
				}
				HPRTPrinterHelper.Contrast("3");
				// 目的地编码
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[6][0]), String.valueOf(newPosition[6][1] + 15), btp.getMarkDestination());
			}
			// 分拣码
			if (!TextUtils.isEmpty(btp.getSortingCode())) {
				HPRTPrinterHelper.SetMag("2", "3");
				HPRTPrinterHelper.Contrast("3");
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[8][0]), String.valueOf(newPosition[8][1] + 15), btp.getSortingCode());
			}

			// 10.画线
			HPRTPrinterHelper.Line(String.valueOf(newPosition[9][0]), String.valueOf(newPosition[9][1]), String.valueOf(newPosition[10][0]), String.valueOf(newPosition[10][1]), "1");

			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("0");
			// 11.收
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[9][0]), String.valueOf(newPosition[9][1] + 10), "收");
			// 收件人信息：姓名，电话
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[11][0]), String.valueOf(newPosition[11][1] + 10), btp.getReceiverMan());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[12][0]), String.valueOf(newPosition[12][1] + 10), btp.getReceiverManPhone());

			// 收件人地址
			List<String> listAddress = StringUtil.getListByStr(btp.getReceiverProvince() + btp.getReceiverCity() + btp.getReceiverArea() + btp.getReceiverManAddress(), 20, 3);
			// Address lines run from y 425 in 26-dot steps; three lines end at y 477, above the
			// sender line at 500.
			if (listAddress != null) {
				for (int i = 0; i < listAddress.size(); i++) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[13][0]), String.valueOf(newPosition[13][1] + i * 26), listAddress.get(i));
				}
			}

			// 12.画线
			HPRTPrinterHelper.Line(String.valueOf(newPosition[14][0]), String.valueOf(newPosition[14][1]), String.valueOf(newPosition[15][0]), String.valueOf(newPosition[15][1]), "1");

			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.Contrast("0");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT_Anti_White, "8", "1", String.valueOf(newPosition[14][0]), String.valueOf(newPosition[14][1] + 5), "寄");

			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Contrast("0");

			// The sender name sits at (60, 510) beside the inverse marker, and the phone drops to
			// the left margin at y 560.
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[18][0]), String.valueOf(newPosition[18][1]), btp.getSenderMan());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[19][0]), String.valueOf(newPosition[19][1]), btp.getSenderManPhone());

			// Weight, item name, both inspection labels and the package code stack at x 0, at y
			// 595, 630, 655, 680 and 710.
			if (!TextUtils.isEmpty(btp.getUdf5())) {
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[20][0]), String.valueOf(newPosition[20][1]), btp.getUdf5());
			}
			if (!TextUtils.isEmpty(btp.getItemName())) {
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[21][0]), String.valueOf(newPosition[21][1]), btp.getItemName());
			}

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[22][0]), String.valueOf(newPosition[22][1]), "已验视");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[23][0]), String.valueOf(newPosition[23][1]), "已安检");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[24][0]), String.valueOf(newPosition[24][1]), btp.getPkgCode());

			// The QR code of the mail number sits at (190, 510), in the middle column.
			HPRTPrinterHelper.PrintQR(HPRTPrinterHelper.BARCODE, String.valueOf(newPosition[16][0]), String.valueOf(newPosition[16][1] + 10), "2", "9", btp.getMailNo());

			// The remark is wrapped with arguments 7 and 6, and its lines fill the right column
			// from (395, 510), 26 dots apart, so six lines reach y 640.
			List<String> listRemark = StringUtil.getListByStr(btp.getRemark(), 7, 6);

			if (listRemark != null) {
				for (int i = 0; i < listRemark.size(); i++) {
					HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "1", String.valueOf(newPosition[25][0]), String.valueOf(newPosition[25][1] + i * 26), listRemark.get(i));
				}
			}

			HPRTPrinterHelper.Form();
			// The page is sent before the callback, so a listener only hears about pages that
			// reached Print.
			HPRTPrinterHelper.Print();

			// 回调App
			if (shippingRequest != null && !isNewPrint) {
				if (this.onCallBackListener != null) {
					this.onCallBackListener.btpCallback(shippingRequest, isNewPrint);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales a drawable resource to newWidth dots with the same factor on both axes, keeping its
	 * shape: a 400 by 120 image asked for 200 wide comes back 200 by 60.
	 */
	private Bitmap zoomImg_1(int id, int newWidth) {

		InputStream is = this.mContext.getResources().openRawResource(id);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		Bitmap bmp = bmpDraw.getBitmap();
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		float scaleWidht = ((float) newWidth) / width;
		// 取得想要缩放的matrix參數
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidht, scaleWidht);
		// 得到新的圖片
		Bitmap newbm = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
		return newbm;
	}

	/**
	 * Scales to exactly newWidth by newHeight with separate factors, so the image is stretched
	 * when the ratios differ; print160_HY asks for 177 by 70 for its logo.
	 */
	private Bitmap zoomImg(int id, int newWidth, int newHeight) {

		InputStream is = this.mContext.getResources().openRawResource(id);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		Bitmap bmp = bmpDraw.getBitmap();
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		float scaleWidht = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix參數
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidht, scaleHeight);
		// 得到新的圖片
		Bitmap newbm = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
		return newbm;
	}

	/**
	 * Formats the current moment with dashes in the device's default time zone; the layouts here
	 * print DateUtil's slash form instead.
	 */
	public String getTime() {
		Date dt = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置显示格式
		String nowTime = df.format(dt);
		return nowTime;
	}

	/**
	 * Static, so it needs no service instance; builds one record per order in the request's order.
	 */
	public static List<HPRTBlueTooth> getList(String data) {
		if (com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(data)) {
			return null;
		}
		ServerPrintRequest responseData = JsonUtil.fromJson(data, ServerPrintRequest.class);
		// Null for JSON that yields no request, a missing order list or an empty one; callers then
		// print nothing.
		if (responseData == null || responseData.getOrderList() == null || responseData.getOrderList().isEmpty()) {
			return null;
		}
		List<HPRTBlueTooth> listObj = new ArrayList<HPRTBlueTooth>();
		for (ServerPrintOrder item : responseData.getOrderList()) {
			HPRTBlueTooth printObj = new HPRTBlueTooth();
			// An order without a printOrder map is still added as a record, but none of the
			// setters below run for it.
			if (item.getPrintOrder() != null) {
				// printOrderId
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("orderId"))) {
					printObj.setOrderId(item.getPrintOrder().get("orderId"));
				} else {
					printObj.setOrderId("");
				}
				// 物流编号
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("logisticsProviderCode"))) {
					printObj.setLogisticsProviderCode(item.getPrintOrder().get("logisticsProviderCode"));
				} else {
					printObj.setLogisticsProviderCode("");
				}
				// senderMan
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("senderMan"))) {
					printObj.setSenderMan(item.getPrintOrder().get("senderMan"));
				} else {
					printObj.setSenderMan("");
				}
				// senderManPhone
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("senderManPhone"))) {
					printObj.setSenderManPhone(item.getPrintOrder().get("senderManPhone"));
				} else {
					printObj.setSenderManPhone("");
				}
				// senderManAddress
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("senderManAddress"))) {
					printObj.setSenderManAddress(item.getPrintOrder().get("senderManAddress"));
				} else {
					printObj.setSenderManAddress("");
				}
				// senderProvince
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("senderProvince"))) {
					printObj.setSenderProvince(item.getPrintOrder().get("senderProvince"));
				} else {
					printObj.setSenderProvince("");
				}
				// senderCity
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("senderCity"))) {
					printObj.setSenderCity(item.getPrintOrder().get("senderCity"));
				} else {
					printObj.setSenderCity("");
				}
				// senderArea
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("senderArea"))) {
					printObj.setSenderArea(item.getPrintOrder().get("senderArea"));
				} else {
					printObj.setSenderArea("");
				}
				// receiverMan
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("receiverMan"))) {
					printObj.setReceiverMan(item.getPrintOrder().get("receiverMan"));
				} else {
					printObj.setReceiverMan("");
				}
				// receiverManPhone
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("receiverManPhone"))) {
					printObj.setReceiverManPhone(item.getPrintOrder().get("receiverManPhone"));
				} else {
					printObj.setReceiverManPhone("");
				}
				// receiverManAddress
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("receiverManAddress"))) {
					printObj.setReceiverManAddress(item.getPrintOrder().get("receiverManAddress"));
				} else {
					printObj.setReceiverManAddress("");
				}
				// receiverProvince
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("receiverProvince"))) {
					printObj.setReceiverProvince(item.getPrintOrder().get("receiverProvince"));
				} else {
					printObj.setReceiverProvince("");
				}
				// receiverCity
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("receiverCity"))) {
					printObj.setReceiverCity(item.getPrintOrder().get("receiverCity"));
				} else {
					printObj.setReceiverCity("");
				}
				// receiverArea
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("receiverArea"))) {
					printObj.setReceiverArea(item.getPrintOrder().get("receiverArea"));
				} else {
					printObj.setReceiverArea("");
				}
				// mailNo
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("mailNo"))) {
					printObj.setMailNo(item.getPrintOrder().get("mailNo"));
				} else {
					printObj.setMailNo("");
				}
				// markDestination
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("markDestination"))) {
					printObj.setMarkDestination(item.getPrintOrder().get("markDestination"));
				} else {
					printObj.setMarkDestination("");
				}
				// packageCenterName
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("packageCenterName"))) {
					printObj.setPackageCenterName(item.getPrintOrder().get("packageCenterName"));
				} else {
					printObj.setPackageCenterName("");
				}
				// pkgCode
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("pkgCode"))) {
					printObj.setPkgCode(item.getPrintOrder().get("pkgCode"));
				} else {
					printObj.setPkgCode("");
				}

				// sortingCode
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("sortingCode"))) {
					printObj.setSortingCode(item.getPrintOrder().get("sortingCode"));
				} else {
					printObj.setSortingCode("");
				}

				// remark
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("remark"))) {
					printObj.setRemark(item.getPrintOrder().get("remark"));
				} else {
					printObj.setRemark("");
				}

				// remark1
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("remark1"))) {
					printObj.setRemark1(item.getPrintOrder().get("remark1"));
				} else {
					printObj.setRemark1("");
				}

				// deliveryCode
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("deliveryCode"))) {
					printObj.setDeliveryCode(item.getPrintOrder().get("deliveryCode"));
				} else {
					printObj.setDeliveryCode("");
				}
				// udf5
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("udf5"))) {
					printObj.setUdf5(item.getPrintOrder().get("udf5"));
				} else {
					printObj.setUdf5("");
				}
				// batchId
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("batchId"))) {
					printObj.setBatchId(item.getPrintOrder().get("batchId"));
				} else {
					printObj.setBatchId("");
				}
				// itemName
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("itemName"))) {
					printObj.setItemName(item.getPrintOrder().get("itemName"));
				} else {
					printObj.setItemName("");
				}
				// expressType
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("expressType"))) {
					// An empty expressType matches none of "1", "2" or "3", so no express label
					// prints for it.
					printObj.setExpressType(item.getPrintOrder().get("expressType"));
				} else {
					printObj.setExpressType("");
				}
				// specialMoney
				if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(item.getPrintOrder().get("specialMoney"))) {
					// An empty specialMoney later prints as the zero-amount label in every layout.
					printObj.setSpecialMoney(item.getPrintOrder().get("specialMoney"));
				} else {
					printObj.setSpecialMoney("");
				}
				// 扩展集包
				if (!StringUtil.isEmpty(item.getPrintOrder().get("pkgCode"))) {
					printObj.setPkgCode(item.getPrintOrder().get("pkgCode"));
				} else {
					printObj.setPkgCode("");
				}
				// vip
				if (!StringUtil.isEmpty(item.getPrintOrder().get("vip"))) {
					printObj.setVip(item.getPrintOrder().get("vip"));
				} else {
					printObj.setVip("");
				}

				// freshDelivery
				if (!StringUtil.isEmpty(item.getPrintOrder().get("freshDelivery"))) {
					printObj.setFreshDelivery(item.getPrintOrder().get("freshDelivery"));
				} else {
					printObj.setFreshDelivery("");
				}

				// udf7
				if (!StringUtil.isEmpty(item.getPrintOrder().get("udf7"))) {
					// udf7 decides in printAll whether a record prints with isChange, and is also
					// drawn as the header marker.
					printObj.setUdf7(item.getPrintOrder().get("udf7"));
				} else {
					printObj.setUdf7("");
				}

				// mismatch
				if (!StringUtil.isEmpty(item.getPrintOrder().get("mismatch"))) {
					// print160_HY compares mismatch with "=====" to draw its two lines over the
					// destination.
					printObj.setMismatch(item.getPrintOrder().get("mismatch"));
				} else {
					printObj.setMismatch("");
				}
			}

			// The company name comes from the provider code through ExpCompanyEnum; an unknown
			// code leaves it unset.
			ExpCompanyEnum customer = ExpCompanyEnum.getEnum(printObj.getLogisticsProviderCode());
			if (customer != null) {
				printObj.setCompanyName(customer.getName());
			}
			listObj.add(printObj);
		}
		return listObj;
	}

	/**
	 * Parses one order from a flat JSON object; null for empty text or a map that is null or
	 * empty.
	 */
	public HPRTBlueTooth getItem(String data) {
		if (com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(data)) {
			return null;
		}
		// The raw HashMap class is passed, so under Java's type erasure nothing checks at runtime
		// that keys and values are strings.
		Map<String, String> map = JsonUtil.fromJson(data, new HashMap<String, String>().getClass());
		if (map == null || map.isEmpty()) {
			return null;
		}

		return this.getItem(map);
	}

	/**
	 * Unlike getList, values are copied as they are: a missing key leaves its field null, which
	 * the layouts' string joins print as the text null.
	 */
	public HPRTBlueTooth getItem(Map<String, String> map) {
		if (map == null || map.isEmpty()) {
			return null;
		}

		HPRTBlueTooth printObj = new HPRTBlueTooth();
		printObj.setOrderId(map.get("orderId"));
		printObj.setLogisticsProviderCode(map.get("logisticsProviderCode"));
		// The company lookup runs right after the provider code is set, with the same rule as
		// getList: an unknown code leaves the name unset.
		ExpCompanyEnum customer = ExpCompanyEnum.getEnum(printObj.getLogisticsProviderCode());
		if (customer != null) {
			printObj.setCompanyName(customer.getName());
		}
		printObj.setSenderMan(map.get("senderMan"));
		printObj.setSenderManPhone(map.get("senderManPhone"));
		printObj.setSenderManAddress(map.get("senderManAddress"));
		printObj.setSenderProvince(map.get("senderProvince"));
		printObj.setSenderCity(map.get("senderCity"));
		printObj.setSenderArea(map.get("senderArea"));
		printObj.setReceiverMan(map.get("receiverMan"));
		printObj.setReceiverManPhone(map.get("receiverManPhone"));
		printObj.setReceiverManAddress(map.get("receiverManAddress"));
		printObj.setReceiverProvince(map.get("receiverProvince"));
		printObj.setReceiverCity(map.get("receiverCity"));
		printObj.setReceiverArea(map.get("receiverArea"));
		printObj.setMailNo(map.get("mailNo"));
		printObj.setMarkDestination(map.get("markDestination"));
		printObj.setPackageCenterName(map.get("packageCenterName"));
		printObj.setPkgCode(map.get("pkgCode"));
		printObj.setSortingCode(map.get("sortingCode"));
		printObj.setRemark(map.get("remark"));
		printObj.setRemark1(map.get("remark1"));
		printObj.setDeliveryCode(map.get("deliveryCode"));
		printObj.setBatchId(map.get("batchId"));
		printObj.setItemName(map.get("itemName"));
		printObj.setUdf5(map.get("udf5"));
		printObj.setExpressType(map.get("expressType"));
		printObj.setSpecialMoney(map.get("specialMoney"));
		printObj.setVip(map.get("vip"));
		printObj.setFreshDelivery(map.get("freshDelivery"));
		printObj.setUdf7(map.get("udf7"));
		printObj.setMismatch(map.get("mismatch"));

		return printObj;
	}

}
