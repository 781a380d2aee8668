/*
 * Mutable holder for one String-to-Integer selection map, which is stored by reference.
 */
package com.sydelix.mobile.module.fliter;

import java.util.Map;

public class FliterAccountMap {
	private Map<String,Integer> selectAccountMap;//选中的帐户

	public Map<String, Integer> getSelectAccountMap() {
		return selectAccountMap;
	}

	public void setSelectAccountMap(Map<String, Integer> selectAccountMap) {
		this.selectAccountMap = selectAccountMap;
	}
	
}
