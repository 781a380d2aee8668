package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * 无参数
 */
public class LogoutLaiQuResponse extends BestResponse {
}
