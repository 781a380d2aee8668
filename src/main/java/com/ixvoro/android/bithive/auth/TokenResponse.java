/*
 * Turns the token service's JSON reply into either an OSS federation token plus a storage
 * directory, or an error code and message. Any parse or other exception leaves code at -1, so
 * isSuccess is false.
 */
package com.ixvoro.android.bithive.auth;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenResponse {
  
  /**
   * Placeholder with code 0, which isSuccess treats as failure.
   */
  static final TokenResponse EMPTY = new TokenResponse();

  int code;
  String errorMessage;
  OSSFederationToken token;
  String ossBucket;
  String fileStoreDir;
  String endpoint;

  TokenResponse(String json) {
    try {
      JSONObject object = new JSONObject(json);
      parse(object);
    } catch (JSONException e) {
      // Overwrites a code of 200 already read in parse, so a reply with a missing data field is
      // never reported as success.
      code = -1;
      errorMessage = e.getMessage();
    } catch (Exception e) {
      code = -1;
      errorMessage = e.getMessage();
    }
  }

  private TokenResponse() {
  }

  private void parse(JSONObject json) throws JSONException {
    // A reply without a code field gets -1; only 200 goes on to read the credentials.
    code = json.optInt("code", -1);
    if (code == 200) {
      JSONObject dataObject = json.getJSONObject("data");
      String ak = dataObject.getString("AccessKeyId");
      String sk = dataObject.getString("AccessKeySecret");
      String token = dataObject.getString("SecurityToken");
      String expire = dataObject.getString("Expiration");
      this.token = new OSSFederationToken(ak, sk, token, expire);
      
      fileStoreDir = json.getString("fileStoreDir");
    } else {
      errorMessage = json.optString("errorMessage", "state code is " + code);
    }
  }

  boolean isSuccess() {
    return code == 200;
  }

  @Override
  public String toString() {
    if (isSuccess()) {
      return "{code=\"" + code + "\", data=\"" + token + "\", ossBucket=\"" + ossBucket + "\", fileStoreDir=\"" + fileStoreDir + "\", endpoint=\"" + endpoint + "\"}";
    }
    return "{code=\"" + code + "\", errorMessage=\"" + errorMessage + "\"}";
  }
}
