/*
 * Presenter base for screens that send one or two values encrypted with a server-supplied RSA
 * public key. Each send first fetches the key through dataService; in the success callback both
 * values are encrypted and the result goes to onEncrypted or onEncryptedPair, depending on whether
 * a second value was given. Key-fetch failures and encryption failures are both reported through
 * showError, which subclasses may override.
 */
package com.ixvoro.android.lqstation.ui.base.encrypt;

import com.ixvoro.android.common.RsaEncryptor;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.response.PublickeyResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.base.BaseView;

public abstract class EncryptedPresenter<T extends BaseView> extends BasePresenter<T> implements KeyedPresenter {

    public EncryptedPresenter(T v) {
        super(v);
    }

    /**
     * A single value is sent as a pair with a null second value, which routes the result to
     * onEncrypted.
     */
    public void sendEncrypted(final String value) {
        sendEncryptedPair(value, null);
    }

    public void sendEncryptedPair(final String first, final String second) {
        // A fresh public key is requested on every send; nothing is cached between calls.
        this.dataService.getPublicKey(new StationApiClient.ResultCallback<PublickeyResModel>() {
            @Override
            public void onSuccess(PublickeyResModel result) {

                String enFirst = encryptValue(first, result);
                String enSecond = encryptValue(second, result);
                // A null second value counts as "not requested", not as a failure. For example,
                // ("a", null) skips the error and calls onEncrypted, while ("a", "b") with "b"
                // failing to encrypt shows the error.
                if (enFirst == null || (second != null && enSecond == null)) {
                    showError("加密失败");
                    return;
                }
                // Line breaks are stripped from the encrypted output
                if (enSecond == null) {
                    onEncrypted(enFirst.replace("\n", "").replace("\r", ""));
                } else {
                    onEncryptedPair(enFirst.replace("\n", "").replace("\r", ""), enSecond.replace("\n", "").replace("\r", ""));
                }
            }

            @Override
            public void onError(NetException e) {
                showError(e.toString());
            }
        });
    }

    protected abstract void onEncrypted(String value);

    protected abstract void onEncryptedPair(String first, String second);

    protected void showError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    /**
     * Returns null both for null input and for any exception from RsaEncryptor, so callers cannot
     * tell these two cases apart except by checking the input.
     */
    private String encryptValue(String value, PublickeyResModel result) {
        if (value == null) {
            return null;
        }
        try {
            return RsaEncryptor.encrypt(value, result.publicKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
