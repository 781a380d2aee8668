/*
 * Bundles a FliterMap, a FliterStr and a nullable Long time into one object, each replaceable
 * through its setter.
 */
package com.sydelix.mobile.module.fliter;

public class FliterPreference {
	FliterMap mFliterMap;
	FliterStr mFliterStr;
	Long time;

	/**
	 * Starts with empty holders whose own fields are still null, and no time.
	 */
	public FliterPreference(){
		mFliterMap = new FliterMap();
		mFliterStr = new FliterStr();
		time = null;
	}

	public FliterPreference(FliterMap mFliterMap,FliterStr mFliterStr,Long time){
		this.mFliterMap = mFliterMap;
		this.mFliterStr = mFliterStr;
		this.time = time;

	}

	public FliterMap getFliterMap() {
		return mFliterMap;
	}

	public void setFliterMap(FliterMap mFliterMap) {
		this.mFliterMap = mFliterMap;
	}

	public FliterStr getFliterStr() {
		return mFliterStr;
	}

	public void setFliterStr(FliterStr mFliterStr) {
		this.mFliterStr = mFliterStr;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
