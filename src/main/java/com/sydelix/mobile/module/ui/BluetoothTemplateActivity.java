/*
 * Lets the user pick one of three Bluetooth print templates, shown as tappable check icons, and
 * stores the choice under the "bluetooth_template" preference key. initView wires the three image
 * views to onClick, reads the stored key and passes it to setTemplateType. That one method draws
 * the check marks and also writes the preference, so the saved value and the icons always change
 * together. Each click maps a view id to its template string and calls setTemplateType again.
 */
package com.sydelix.mobile.module.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.utils.SpUtil;
import com.sydelix.mobile.module.utils.Title;

/**
 * @Description:蓝牙打印模版设置页面
 */

public class BluetoothTemplateActivity extends BaseActivity implements View.OnClickListener {
    private ImageView temp160_76Iv;
    private ImageView temp130_76Iv;
    private ImageView temp100_76Iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bluetooth_templete);
        this.initView();
    }

    private void initView() {
        Title.setExitApp(this);
        Title.setTitle(this, "");
        temp160_76Iv = (ImageView) findViewById(R.id.bluetooth_template_160_76_iv);
        temp130_76Iv = (ImageView) findViewById(R.id.bluetooth_template_130_76_iv);
        temp100_76Iv = (ImageView) findViewById(R.id.bluetooth_template_100_76_iv);

        temp160_76Iv.setOnClickListener(this);
        temp130_76Iv.setOnClickListener(this);
        temp100_76Iv.setOnClickListener(this);

        // When nothing is stored, the 160_76 template is the default. A stored value that matches
        // none of the three strings leaves the icons as the layout draws them and saves nothing.
        String templateType=SpUtil.getString(this,"bluetooth_template","bluetooth_template_160_76");
        setTemplateType(templateType);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three template views fall through and change nothing.
        int id = v.getId();
        if (id == R.id.bluetooth_template_160_76_iv) {
            setTemplateType("bluetooth_template_160_76");
        } else if (id == R.id.bluetooth_template_130_76_iv) {
            setTemplateType("bluetooth_template_130_76");
        } else if (id == R.id.bluetooth_template_100_76_iv) {
            setTemplateType("bluetooth_template_100_76");
        }
    }

    /**
     * Exactly one view gets the checked icon and the other two get the unchecked icon, then the
     * same string is saved. Because initView also calls this method, the loaded or default value
     * is written back on every start.
     */
    private void setTemplateType(String templateType){
        if (TextUtils.equals(templateType,"bluetooth_template_160_76")){
            temp160_76Iv.setImageResource(R.drawable.icon_setting_checked);
            temp100_76Iv.setImageResource(R.drawable.icon_setting_uncheck);
            temp130_76Iv.setImageResource(R.drawable.icon_setting_uncheck);
            SpUtil.saveString(this,"bluetooth_template","bluetooth_template_160_76");
        }else if (TextUtils.equals(templateType,"bluetooth_template_130_76")){
            temp160_76Iv.setImageResource(R.drawable.icon_setting_uncheck);
            temp130_76Iv.setImageResource(R.drawable.icon_setting_checked);
            temp100_76Iv.setImageResource(R.drawable.icon_setting_uncheck);
            SpUtil.saveString(this,"bluetooth_template","bluetooth_template_130_76");
        }else if (TextUtils.equals(templateType,"bluetooth_template_100_76")){
            temp160_76Iv.setImageResource(R.drawable.icon_setting_uncheck);
            temp130_76Iv.setImageResource(R.drawable.icon_setting_uncheck);
            temp100_76Iv.setImageResource(R.drawable.icon_setting_checked);
            SpUtil.saveString(this,"bluetooth_template","bluetooth_template_100_76");
        }
    }
}
