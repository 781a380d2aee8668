package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * No fields of its own; only success, errorCode and errorMsg are read.
 */
public class UpdateClientPackageResponse extends BestResponse {
}
