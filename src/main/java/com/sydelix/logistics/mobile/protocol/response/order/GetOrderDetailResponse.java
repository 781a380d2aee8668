/*
 * Response wrapping a single ShippingRequest under the name order, which is null until setOrder is
 * called.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

public class GetOrderDetailResponse extends BestResponse{

	private ShippingRequest order;

	public ShippingRequest getOrder() {
		return order;
	}

	public void setOrder(ShippingRequest order) {
		this.order = order;
	}
	
}
