package com.sydelix.mobile.module.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.Util;

/**
 * 账号详情：当前登录账号的公司（域）和账号名。
 */
public class AccountDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        init();
        // With no logged-in user both fields keep what the layout gives them.
        User user = Util.getUser(this);
        if (user != null) {
            ((TextView) findViewById(R.id.domain_textview)).setText(user.getDomain());
            ((TextView) findViewById(R.id.account_textview)).setText(user.getAccount());
        }
    }
}
