/*
 * Holds three strings for the order-source, printer-state and account selections. They are set
 * together through the constructor or one at a time through the setters.
 */
package com.sydelix.mobile.module.fliter;

public class FliterStr {
	private String selectOrderSourceStr;
	private String selectPrinterStateStr;
	private String selectAccountStr;

	/**
	 * Leaves all three strings null; FliterPreference's default constructor relies on this.
	 */
	public FliterStr(){}
	
	/**
	 * The parameters are positional and all Strings, so passing them out of order compiles but
	 * mislabels the fields.
	 */
	public FliterStr(String selectOrderSourceStr, String selectPrinterStateStr,
			String selectAccountStr) {
		this.selectOrderSourceStr = selectOrderSourceStr;
		this.selectPrinterStateStr = selectPrinterStateStr;
		this.selectAccountStr = selectAccountStr;
	}
	public String getSelectOrderSourceStr() {
		return selectOrderSourceStr;
	}
	public void setSelectOrderSourceStr(String selectOrderSourceStr) {
		this.selectOrderSourceStr = selectOrderSourceStr;
	}
	public String getSelectPrinterStateStr() {
		return selectPrinterStateStr;
	}
	public void setSelectPrinterStateStr(String selectPrinterStateStr) {
		this.selectPrinterStateStr = selectPrinterStateStr;
	}
	public String getSelectAccountStr() {
		return selectAccountStr;
	}
	public void setSelectAccountStr(String selectAccountStr) {
		this.selectAccountStr = selectAccountStr;
	}
	
	
}
