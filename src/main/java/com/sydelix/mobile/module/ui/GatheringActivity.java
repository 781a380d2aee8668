/*
 * Keeps a payment QR image for the current company, stored as a file named by an image id that is
 * saved in the "paycode" preference. On start it shows the local file if one exists; otherwise it
 * asks the server for the id and downloads the image. A picked gallery image must pass a size
 * check, then ZXing decodes it on a worker thread before the submit view appears for upload.
 * Worker threads leave their image in the shared bitmap field and post a message; the main-thread
 * handler uses the message code (1, 2 or 3) to choose which views to show. Delete asks the server
 * to remove the code and restores the placeholder image.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.FetchPayCodeRequest;
import com.sydelix.logistics.mobile.protocol.request.account.RemovePayCodeRequest;
import com.sydelix.logistics.mobile.protocol.request.account.UploadPayImgRequest;
import com.sydelix.logistics.mobile.protocol.response.account.FetchPayCodeResponse;
import com.sydelix.logistics.mobile.protocol.response.account.RemovePayCodeResponse;
import com.sydelix.logistics.mobile.protocol.response.account.UploadPayImgResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.FileSizeUtil;
import com.sydelix.mobile.module.common.RGBLuminanceSource;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * Four views act as two pairs, submit or null-submit and delete or null-delete, and one view of
 * each pair is visible at a time.
 */
public class GatheringActivity extends BaseActivity {

	private final String TAG = GatheringActivity.class.getSimpleName();
	private ImageView gatheringimg;
	private ModuleApplication app;
	/**
	 * Last image loaded, picked or downloaded; worker threads write it, and the handler and the
	 * click listeners read it later.
	 */
	private Bitmap bitmap;
	/**
	 * Per-company directory under the app's private files dir, ending in a separator so an image
	 * id can be appended as the file name.
	 */
	private String filePath;
	private TextView mDeleteSubmit;
	private TextView mDeleteNullsubmit;
	private View tvNullSubmit;
	private View tvSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gathering);
		// initView must run first, because the visibility calls below use the views it looks up.
		initView();
		app = ModuleApplication.getInstance(this);
		init();

		// Built after init() and needs an active session, since the company id comes from the
		// client session.
		filePath = this.getApplicationContext().getFilesDir().getPath() + File.separator + app.getClient().getSession().getCompanyId() + File.separator;

		// The stored value is an image id, reused as the file name under filePath.
		String code = Util.getStringPreferences("paycode", GatheringActivity.this);
		if(!StringUtil.isEmpty(code)){

			// A stored id without a readable file falls back to a server refresh, the same path as
			// having no id at all.
			bitmap = Util.getLocalBitmap(filePath + code);
			if(bitmap != null){
				gatheringimg.setImageBitmap(bitmap);
				tvNullSubmit.setVisibility(View.VISIBLE);
				tvSubmit.setVisibility(View.GONE);
				mDeleteSubmit.setVisibility(View.VISIBLE);
				mDeleteNullsubmit.setVisibility(View.GONE);

			}else{
				tvNullSubmit.setVisibility(View.VISIBLE);
				tvSubmit.setVisibility(View.GONE);
				mDeleteSubmit.setVisibility(View.GONE);
				mDeleteNullsubmit.setVisibility(View.VISIBLE);
				refresh();
			}

		}else{
			tvNullSubmit.setVisibility(View.VISIBLE);
			tvSubmit.setVisibility(View.GONE);
			mDeleteSubmit.setVisibility(View.GONE);
			mDeleteNullsubmit.setVisibility(View.VISIBLE);
			refresh();
		}

		gatheringimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 is matched in onRequestPermissionsResult, and 20 in
				// onActivityResult.
				int permissionCheck = ContextCompat.checkSelfPermission(GatheringActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE);


				if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
					// 权限没有被授予
						ActivityCompat.requestPermissions(GatheringActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

				}else{

					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(intent, 20);
				}


			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without a returned Uri there is nothing to load.
		if (data == null) {
			return;
		}
		if (requestCode == 20) {
			try {
				Uri mImageCaptureUri = data.getData();
				ContentResolver resolver = getContentResolver();
				String[] filePathColunms = {MediaStore.Images.Media.DATA,MediaStore.Images.ImageColumns.ORIENTATION};
				Cursor c = resolver.query(mImageCaptureUri, filePathColunms, null,null,null);
				if (c != null) {
					try {
						c.moveToFirst();
						int orientationColumnIndex = c.getColumnIndex(filePathColunms[1]);
						if (orientationColumnIndex >= 0) {
							c.getString(orientationColumnIndex);
						}
					} finally {
						c.close();
					}
				}
				InputStream is= getContentResolver().openInputStream(mImageCaptureUri);
				// The size comes from available() on the fresh stream and is rounded to two
				// decimals; the toast treats the limit of 500 as kilobytes.
				double p = FileSizeUtil.FormetFileSize(is.available(),2);
				is.close();
				if(p>500.0){
					Toast.makeText(this,"图片超过了500KB，请重新选着图片",Toast.LENGTH_SHORT).show();
					return;
				}

				// The full image is decoded here, and QR detection then runs off the UI thread;
				// the layout only changes when the handler gets code 2 or 3.
				bitmap = MediaStore.Images.Media.getBitmap(resolver, mImageCaptureUri);
				if(bitmap != null){
					scanningThread(bitmap);
				}

				// The listener reads the bitmap field when clicked, not when set, so it uploads
				// whatever image the field holds at that moment.
				tvSubmit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						uploadImg(bitmap);
					}
				});

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}



	/**
	 * Sends the image with the upload request. On success the returned id becomes the stored
	 * paycode and the bitmap is written to filePath plus that id, so the next onCreate can load it
	 * locally.
	 */
	private void uploadImg(final Bitmap bitmap){
		UploadPayImgRequest request = new UploadPayImgRequest();
		final ApiCallBack callBack = new ApiCallBack<UploadPayImgResponse>() {

			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if(e==null){
					Toast.makeText(GatheringActivity.this, "操作异常为空", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(GatheringActivity.this, ""+e.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(UploadPayImgResponse t) {
				UtilProgressDialog.stopProgressDialog();
				if (t == null) {
					Toast.makeText(GatheringActivity.this,"",Toast.LENGTH_SHORT).show();
					return;
				}
				if(t.isSuccess()){
					UtilActivity.toLoginActivity(GatheringActivity.this, t);
					Toast.makeText(GatheringActivity.this, "",Toast.LENGTH_SHORT).show();
					Util.savePreferences("paycode", t.getImgId(), GatheringActivity.this);
					Util.saveBitmap(bitmap, filePath + t.getImgId());

					// Switches to the stored-code state, the same views as handler code 1.
					tvNullSubmit.setVisibility(View.VISIBLE);
					tvSubmit.setVisibility(View.GONE);
					mDeleteSubmit.setVisibility(View.VISIBLE);
					mDeleteNullsubmit.setVisibility(View.GONE);

				}else{
					// A failed result shows the server's error code and message joined by a comma.
					Toast.makeText(GatheringActivity.this,""+t.getErrorCode()+","+t.getErrorMsg(),Toast.LENGTH_SHORT).show();

				}
			}
		};

		UtilProgressDialog.startProgressDialog(this, null);
		app.getClient().execute(bitmap, request, callBack, handler);

	}

	/**
	 * Fetches the server's payment code id and downloads it only if the id is non-empty; a failed
	 * fetch just closes the progress dialog.
	 */
	private void refresh(){
		FetchPayCodeRequest request = new FetchPayCodeRequest();

		ApiCallBack callBack = new ApiCallBack<FetchPayCodeResponse>() {

			@Override
			public void success(FetchPayCodeResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if(response==null){
					Toast.makeText(GatheringActivity.this, "",Toast.LENGTH_SHORT).show();
				}else{
					if(!response.isSuccess()){
						Toast.makeText(GatheringActivity.this, ""+response.getErrorCode(),Toast.LENGTH_SHORT).show();
					}else{
						UtilActivity.toLoginActivity(GatheringActivity.this, response);
						if(!StringUtil.isEmpty(response.getPaymentCode())){
							download(response.getPaymentCode());
						}
					}
				}
			}

			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
			}
		};
		UtilProgressDialog.startProgressDialog(this, null);
		doNetwork(request, callBack, handler);
	}

	/**
	 * Runs on a worker thread: reads the image from the client's pay-code URL, decodes it into the
	 * shared field and saves it, then posts code 1. An exception skips the message, so the view
	 * stays in its empty state.
	 */
	private void download(final String sq){
		new Thread(new Runnable(){
			@Override
			public void run() {
				URL url;
				InputStream is =null;
				try {
					url = new URL(app.getClient().getPayCodeUrl(sq));
					URLConnection conn = url.openConnection();
					conn.connect();
					is = conn.getInputStream();

					bitmap = BitmapFactory.decodeStream(is);
					// The preference is written only when the file save succeeds, so the stored id
					// matches a file on disk.
					if (Util.saveBitmap(bitmap, filePath + sq)) {
						Util.savePreferences("paycode", sq, GatheringActivity.this);
					}

					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);

				}catch (Exception e) {
					e.printStackTrace();
				} finally{
					if (is!=null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread. That
	 * is why worker threads post here rather than touching views.
	 */
	private Handler handler = new Handler(){

		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Stored or downloaded code: shown with delete enabled.
				case 1:
					gatheringimg.setImageBitmap(bitmap);
					tvNullSubmit.setVisibility(View.VISIBLE);
					tvSubmit.setVisibility(View.GONE);
					mDeleteSubmit.setVisibility(View.VISIBLE);
					mDeleteNullsubmit.setVisibility(View.GONE);
					break;
				// Freshly picked image with a QR found: the submit view appears so it can be
				// uploaded.
				case 2:
					gatheringimg.setImageBitmap(bitmap);
					tvNullSubmit.setVisibility(View.GONE);
					tvSubmit.setVisibility(View.VISIBLE);
					mDeleteSubmit.setVisibility(View.GONE);
					mDeleteNullsubmit.setVisibility(View.VISIBLE);
					break;
				// No QR found: only a toast appears and the views stay as they were.
				case 3:
					Toast.makeText(GatheringActivity.this, "图片格式不是二维码，请重新选择", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		};
	};


	/**
	 * Runs the decode on a worker thread and reports through the handler: 2 when a QR result
	 * exists, 3 when none is found.
	 */
	private void scanningThread(Bitmap bitmap) {
		final Bitmap finalBitmap = bitmap;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Result result = scanningImage(finalBitmap);
				Message msg = new Message();
				if (result != null) {
					msg.what = 2;
				}else{
					msg.what = 3;
				}
				handler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Path-based decode that shrinks the image first. The first pass with inJustDecodeBounds reads
	 * only the size. The sample size is the height divided by 200, truncated. For example, a
	 * height of 1000 gives 5, and a height of 150 gives 0, which is raised to 1. BitmapFactory may
	 * round the sample size down to a power of two.
	 */
	protected Result scanningImage(String path) {
		if(TextUtils.isEmpty(path)){
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // 先获取原大小
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false; // 获取新的大小
		int sampleSize = (int) (options.outHeight / (float) 200);
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		Bitmap scanBitmap = BitmapFactory.decodeFile(path, options);
		RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			// Any of the three ZXing decode failures ends in a null return, which callers read as
			// "no QR code".
			return reader.decode(bitmap1, hints);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Decodes at the bitmap's full size with no sampling; scanningThread calls this overload.
	 */
	protected Result scanningImage(Bitmap bimap) {
		if(bimap==null){
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

		RGBLuminanceSource source = new RGBLuminanceSource(bimap);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			return reader.decode(bitmap1, hints);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 1 comes from the image click. A grant opens the same picker as an already-granted
		// click; a denial or empty result shows the permission message.
		if (requestCode == 1) {
			if (grantResults.length > 0
					&& grantResults[0]== PackageManager.PERMISSION_GRANTED){
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, 20);
			}else{
				deniedPermissionWithoutPermission("无法获取文件数据，请检查是否已经打开读写文件权限",false);
			}
		}
	}

	/**
	 * Looks up the views and wires delete; the delete listener reads the bitmap field when
	 * clicked.
	 */
	private void initView(){
		gatheringimg = (ImageView) findViewById(R.id.gatheringimg);
		tvNullSubmit = findViewById(R.id.tv_nullsubmit);
		tvSubmit = findViewById(R.id.tv_submit);
		mDeleteSubmit = (TextView) findViewById(R.id.delete_submit);
		mDeleteNullsubmit = (TextView) findViewById(R.id.delete_nullsubmit);
		mDeleteSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				deleteImageView(bitmap);
			}
		});
	}


	/**
	 * Asks the server to remove the payment code. On success the returned id is stored as paycode,
	 * the delete pair switches to its empty state, and the placeholder drawable replaces the
	 * image.
	 */
	private void deleteImageView(final Bitmap bitmap){
		RemovePayCodeRequest request = new RemovePayCodeRequest();
		final ApiCallBack callBack = new ApiCallBack<RemovePayCodeResponse>() {

			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if(e==null){
					Toast.makeText(GatheringActivity.this, "操作异常为空", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(GatheringActivity.this, ""+e.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(RemovePayCodeResponse t) {
				UtilProgressDialog.stopProgressDialog();

				if (t == null) {
					Toast.makeText(GatheringActivity.this,"",Toast.LENGTH_SHORT).show();
					return;
				}
				if(t.isSuccess()){
					UtilActivity.toLoginActivity(GatheringActivity.this, t);
					Toast.makeText(GatheringActivity.this, "",Toast.LENGTH_SHORT).show();
					Util.savePreferences("paycode", t.getImgId(), GatheringActivity.this);
					// Only the visibility changes are posted through runOnUiThread; the image is
					// set directly after it.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mDeleteSubmit.setVisibility(View.GONE);
							mDeleteNullsubmit.setVisibility(View.VISIBLE);
						}
					});
					Bitmap bmp= BitmapFactory.decodeResource(getResources(), R.drawable.tianjia);
					gatheringimg.setImageBitmap(bmp);
				}else{
					Toast.makeText(GatheringActivity.this,""+t.getErrorCode()+","+t.getErrorMsg(),Toast.LENGTH_SHORT).show();

				}
			}
		};

		UtilProgressDialog.startProgressDialog(this, null);
		app.getClient().execute(bitmap, request, callBack, handler);

	}
}
