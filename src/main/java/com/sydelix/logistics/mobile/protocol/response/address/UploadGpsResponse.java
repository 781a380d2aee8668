package com.sydelix.logistics.mobile.protocol.response.address;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * 响应内容 success
 */
public class UploadGpsResponse extends BestResponse {
	//没有响应内容
}
