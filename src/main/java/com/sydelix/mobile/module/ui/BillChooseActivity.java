package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;

/**
 * 选择寄件方式：智能寄件、普通寄件、拍照识别寄件。拍照识别的结果（OcrReceiver转来的filePath）直接进入拍照寄件。
 */
public class BillChooseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String filePath = getIntent().getStringExtra("filePath");
        // A photo path means the choice is already made, so the picture-billing screen opens
        // straight away. This chooser finishes first, so Back does not return to it.
        if (!StringUtil.isEmpty(filePath)) {
            Intent intent = new Intent(this, BillSimplePictureActivity.class);
            intent.putExtra("imagePath", filePath);
            intent.putExtra("senderOrReceiver", getIntent().getStringExtra("senderOrReceiver"));
            startActivity(intent);
            finish();
            // Return so that no layout or listeners are set up on an activity that is finishing.
            return;
        }
        setContentView(R.layout.activity_bill_choose);
        findViewById(R.id.bill_simple).setOnClickListener(this);
        findViewById(R.id.bill_normal).setOnClickListener(this);
        findViewById(R.id.bill_picture).setOnClickListener(this);
        init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bill_simple) {
            // BillSimpleActivity reads receiver, sender, remark and uuid from its extras; a new bill brings none
            Intent intent = new Intent(this, BillSimpleActivity.class);
            intent.putExtras(new Bundle());
            startActivity(intent);
        } else if (id == R.id.bill_normal) {
            startActivity(new Intent(this, BillNormalActivity.class));
        } else if (id == R.id.bill_picture) {
            startActivity(new Intent(this, SelectPictureActivity.class));
        }
    }
}
