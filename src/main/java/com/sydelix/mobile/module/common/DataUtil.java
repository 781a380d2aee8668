/*
 * Treats two doubles as equal when their difference lies strictly between -0.000001 and 0.000001.
 */
package com.sydelix.mobile.module.common;

public class DataUtil {
	public static boolean equals(double a,double b){
		double diff=a-b;
		if(diff>-0.000001&&diff<0.000001){
			return true;
		}else{
			return false;
		}
	}
}
