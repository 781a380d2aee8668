package com.sydelix.logistics.mobile.protocol.response.stamp;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * No fields of its own; success and error alone report the binding.
 */
public class BindStampRangeResponse extends BestResponse {
}
