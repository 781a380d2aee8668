/*
 * Opens a single-image Matisse picker, with camera capture, the first time the screen resumes,
 * after making sure storage read permission is granted. The first chosen path is forwarded to
 * TakePhoteActivity with "receiver" as the sender-or-receiver extra. The permission dialog and the
 * picker both cause the activity to resume again, and the albumAsked flag stops those resumes from
 * reopening the picker. The Uri helpers turn document, content and file Uris into file paths
 * through content resolver queries, reporting failure with a toast when no path is found.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.ixvoro.android.discovery.util.GlideImageEngine;

import java.util.List;

public class SelectPictureActivity extends BaseActivity {
    /**
     * Matched in onActivityResult; the permission request uses its own literal code 1.
     */
    private static int REQUEST_CODE_CHOOSE = 1;
    private ModuleApplication app;
    private boolean albumAsked;//相册只在首次显示时打开：取消或选完图片回到本页不再打开

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        app=ModuleApplication.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (albumAsked) {
            return;
        }
        // Set before asking, so the resume that follows the permission dialog does not request
        // permission again.
        albumAsked = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            openAlbum();
        }
    }

    private void openAlbum() {
        Matisse.from(this)
                .choose(MimeType.ofImage())//只选择图片
                .countable(false)
                .maxSelectable(1)//选择的个数
                .capture(true)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, getPackageName() + ".fileProvider"))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())//图片加载到页面的方法
                .forResult(REQUEST_CODE_CHOOSE);//设置跳转，告诉被跳转的页面你是通过哪个requestCode打开的，方便在页面onActivityResult区分是哪里打开的。
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the permission request made in onResume; a grant opens the picker, while a
        // denial or an empty result goes to the base class's denial handler.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            } else {
                deniedPermissionWithoutPermission("无法获取文件数据，请检查是否已经打开读写文件权限", false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker can return no data, so the method returns before reading any result.
        if(data==null){
            return;
        }
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // maxSelectable(1) means at most one path, so only the first is used.
            List<String> pathList = Matisse.obtainPathResult(data);
            if(pathList == null || pathList.size()==0){
                return;
            }
            displayImage(pathList.get(0));
        }
    }
    /**
     * Resolves a picked Uri to a path. Media documents keep the part after ':' as the numeric id,
     * e.g. "image:42" gives "42". Download documents parse the whole id as a long and append it to
     * the public downloads Uri. Plain content Uris are queried directly, and file Uris use their
     * path. Any other Uri leaves the path null.
     */
    @TargetApi(19)
    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        Log.d("TAG", "handleImageOnKitKat: uri is "+uri);
        if(DocumentsContract.isDocumentUri(this,uri)) {//如果是document类型的Uri,则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];//解析出数字格式的id
                String selection = "" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(docId));
                imagePath = getImagePath(contentUri, null);
            }
        }else if("content".equalsIgnoreCase(uri.getScheme())) {//如果是content类型的Uri
            imagePath = getImagePath(uri, null);
        }else if("file".equalsIgnoreCase(uri.getScheme())){//如果是file类型的Uri,直接获取图片对应的路径
            imagePath = uri.getPath();
        }
        displayImage(imagePath);
    }

    /**
     * A null path, from a failed lookup, shows the failure toast instead of starting the next
     * screen.
     */
    private void displayImage(String imagePath) {
        if(imagePath!= null){
            Intent i=new Intent(this,TakePhoteActivity.class);
            i.putExtra("selectImagePath",imagePath);
            i.putExtra("senderOrReceiver","receiver");
            startActivity(i);
        }else{
            Toast.makeText(this,"获得图片失败",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Reads the DATA column of the first row only; returns null when the query gives no cursor or
     * no rows, and always closes the cursor it gets.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        //通过uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if(cursor!=null) {
            if(cursor.moveToFirst()) {
                path=cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Queries the Uri directly, with no document-id handling.
     */
    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        String imagePath = getImagePath(uri,null);
        displayImage(imagePath);
    }
}
