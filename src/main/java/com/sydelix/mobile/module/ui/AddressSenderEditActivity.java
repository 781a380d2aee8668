package com.sydelix.mobile.module.ui;

/**
 * 编辑或新增寄件人地址（extra "sender"带入已有地址），保存后返回。
 */
public class AddressSenderEditActivity extends AddressReceiverEditActivity {

    /**
     * Existing sender addresses arrive under this extra; the parent screen reads it through this
     * hook.
     */
    @Override
    protected String extraName() {
        return "sender";
    }

    @Override
    protected String addressType() {
        return "SEND";
    }
}
