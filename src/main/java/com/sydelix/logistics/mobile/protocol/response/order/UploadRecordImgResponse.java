package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * No fields of its own; the outcome is success and error alone.
 */
public class UploadRecordImgResponse extends BestResponse {
}
