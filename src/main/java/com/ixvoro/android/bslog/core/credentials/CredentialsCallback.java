/*
 * Receives the outcome of a credentials request: parsed STS credentials on success, or a failure
 * reason text.
 */
package com.ixvoro.android.bslog.core.credentials;

import com.ixvoro.android.bslog.core.model.StsCredentials;

public interface CredentialsCallback {
    void onSuccess(StsCredentials result);

    void onFailure(String errorReason);
}
