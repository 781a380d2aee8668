/*
 * Pairs each protocol error code with a Chinese description of the failure, so a reply can carry a
 * stable code and readable text together.
 */
package com.sydelix.logistics.socket.protocal;

/**
 * P-00000：未知异常
 * P-00001：打印机未连接
 * P-00002：模板缺失
 * P-00003：机器码不匹配，无法设置打印机wifi
 * P-00004：设置打印机wifi异常
 * P-00005：没有无线网卡，无法设置打印机wifi
 * P-00006：备份配置文件失败，无法设置打印机wifi
 * P-00007：复原配置文件失败，无法设置打印机wifi
 * P-00008：执行配置命令失败，无法设置打印机wifi
 */
public enum ErrorMap {
	/**
	 * Wi-Fi setup errors cover a missing wireless card, a machine code mismatch, a failed backup
	 * or restore of the config file, a failed config command, and a catch-all.
	 */
	WIFI_CONFIG_NO_DEVICE("P-00005", "没有无线网卡，无法设置打印机wifi"),
	WIFI_CONFIG_NO_PERMISSION("P-00003", "机器码不匹配，无法设置打印机wifi"),
	WIFI_CONFIG_FAIL_BACKUP_FILE("P-00006", "备份配置文件失败，无法设置打印机wifi"),
	WIFI_CONFIG_FAIL_ROLLBACK_FILE("P-00007", "复原配置文件失败，无法设置打印机wifi"),
	WIFI_CONFIG_FAIL_COMMAND("P-00008", "执行配置命令失败，无法设置打印机wifi"),
	WIFI_CONFIG_DEFAULT_ERROR("P-00004", "设置打印机wifi异常"),

	UNKNOWN_ERROR("P-00000", "未知异常"),
	PRINTER_OFFLINE("P-00001", "打印机未连接"),
	VELOCITY_NOT_EXIST("P-00002", "模板缺失"),
	;

	/**
	 * Each code is unique across the constants and has the form P- followed by five digits.
	 */
	public final String errorCode;

	public final String errorDesc;

	private ErrorMap(String errorCode, String errorDesc) {
		this.errorCode = errorCode;
		this.errorDesc = errorDesc;
	}

}
