/*
 * Bean grouping three selection maps, each stored by reference through its setter and null until
 * set. The order-source and printer-state maps hold String values.
 */
package com.sydelix.mobile.module.fliter;

import java.util.Map;

public class FliterMap {
	private Map<String,String> selectOrderSourceMap;//选中的订单来源
	private Map<String,String> selectPrinterStateMap;//选中的打印状态
	/**
	 * Values here are Long, unlike the Integer values in FliterAccountMap.
	 */
	private Map<String,Long> selectAccountMap;//选中的帐户
	
	public Map<String, String> getSelectOrderSourceMap() {
		return selectOrderSourceMap;
	}
	public void setSelectOrderSourceMap(Map<String, String> selectOrderSourceMap) {
		this.selectOrderSourceMap = selectOrderSourceMap;
	}
	public Map<String, String> getSelectPrinterStateMap() {
		return selectPrinterStateMap;
	}
	public void setSelectPrinterStateMap(Map<String, String> selectPrinterStateMap) {
		this.selectPrinterStateMap = selectPrinterStateMap;
	}
	public Map<String, Long> getSelectAccountMap() {
		return selectAccountMap;
	}
	public void setSelectAccountMap(Map<String, Long> selectAccountMap) {
		this.selectAccountMap = selectAccountMap;
	}
	
}
