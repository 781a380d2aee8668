/*
 * Single-method contract for a component able to show a dialog.
 */
package com.sydelix.mobile.module.fliter;

public interface DialogServiceInf {
	public void showDialog();
}
