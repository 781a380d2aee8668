/*
 * Kinds of print order: express waybills and care labels.
 */
package com.sydelix.logistics.socket.protocal.order;

public enum PrintOrderType {

	EXPRESS, // 快递
	CARE_LABEL, // 水洗标
	;
}
