package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.address.SaveAddressRequest;
import com.sydelix.logistics.mobile.protocol.response.address.SaveAddressResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

/**
 * 编辑或新增收件人地址（extra "receiver"带入已有地址），保存后返回。
 */
public class AddressReceiverEditActivity extends BaseActivity {
    private static final int REQUEST_AREA = 1;
    private Handler handler = new Handler();
    private Address address;
    private EditText nameEdit, mobileEdit, addressEdit;
    private TextView areaText;
    private CheckBox defaultCheckbox;

    /** The extra that carries the address being edited. */
    protected String extraName() {
        return "receiver";
    }

    /** The type of the addresses this screen edits. */
    protected String addressType() {
        return "RECEIVE";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        mobileEdit = (EditText) findViewById(R.id.mobile_edit);
        areaText = (TextView) findViewById(R.id.area_textview);
        addressEdit = (EditText) findViewById(R.id.address_edit);
        defaultCheckbox = (CheckBox) findViewById(R.id.default_checkbox);
        // No extra means a new address typed by addressType; an existing one keeps its own type.
        address = (Address) getIntent().getSerializableExtra(extraName());
        if (address == null) {
            address = new Address();
            address.setAddressType(addressType());
        } else {
            nameEdit.setText(address.getName());
            // Shows the mobile, or the phone when no mobile is set; save writes the field back as
            // the mobile either way.
            mobileEdit.setText(StringUtil.isEmpty(address.getMobile()) ? address.getPhone() : address.getMobile());
            // Province, city and district, separated by spaces.
            areaText.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
            addressEdit.setText(address.getAddress());
            // getIsDefault is a Boolean that may be null, read as not default.
            defaultCheckbox.setChecked(address.getIsDefault() != null && address.getIsDefault());
        }
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddressReceiverEditActivity.this, ShouDiZhiActivity.class), REQUEST_AREA);
            }
        });
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the area as it was.
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK && data != null) {
            address.setProvince(data.getStringExtra("sheng"));
            address.setCity(data.getStringExtra("shi"));
            address.setDistrict(data.getStringExtra("qu"));
            areaText.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
        }
    }

    private void save() {
        address.setName(nameEdit.getText().toString().trim());
        address.setMobile(mobileEdit.getText().toString().trim());
        address.setAddress(addressEdit.getText().toString().trim());
        address.setIsDefault(defaultCheckbox.isChecked());
        // The fields are copied into address before the check, so a rejected save still leaves the
        // edits on it.
        if (!Util.isValidAddress(address) || !Util.isPhone(address.getPhone(), address.getMobile())) {
            Toast.makeText(this, "请填写姓名、电话、地区和详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        SaveAddressRequest request = new SaveAddressRequest();
        request.setInput(address);
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, new ApiCallBack<SaveAddressResponse>() {
            @Override
            public void success(SaveAddressResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null || !response.isSuccess()) {
                    Toast.makeText(AddressReceiverEditActivity.this, "保存失败:" + (response == null ? "返回为空" : response.getErrorMsg()), Toast.LENGTH_SHORT).show();
                    return;
                }
                UtilActivity.toLoginActivity(AddressReceiverEditActivity.this, response);
                // Closes only once the server accepts; the list screen reloads on resume.
                finish();
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                Toast.makeText(AddressReceiverEditActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }, handler);
    }
}
