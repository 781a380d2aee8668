/*
 * Names the kinds of operation a log entry records, each with a code string equal to its constant
 * name and a Chinese display name.
 */
package com.sydelix.logistics.socket.protocal;

public enum LogActionType {

	HEART("HEART", "心跳"),
	PRINT("PRINT", "打印"),
	CLIENT_UPDATE("CLIENT_UPDATE", "客户端更新"),

	/**
	 * PING, CONNECT, OPEN_PORT, MULTICAST and MESSAGE_QUEUE have no ActionType constant of the
	 * same name, so the two enums cannot be mapped by name.
	 */
	PING("PING", "获取server"),
	CONNECT("CONNECT", "连接server"),
	OPEN_PORT("OPEN_PORT", "创建端口连接"),
	VELOCITY_UPDATE("VELOCITY_UPDATE", "模板更新"),
	WIFI_CONFIG("WIFI_CONFIG", "设置wifi"),
	PRINTER_MAKER_CONFIG("PRINTER_MAKER_CONFIG", "设置打印机厂商"),

	MULTICAST("MULTICAST", "广播"),
	MESSAGE_QUEUE("MESSAGE_QUEUE", "消息队列"),
	;

	private String code;

	private String name;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	private LogActionType(String code, String name) {
		this.code = code;
		this.name = name;
	}

	/**
	 * Scans all constants for an exact, case-sensitive code match; it returns null when code is
	 * null or matches nothing, so callers must check.
	 */
	public static LogActionType getEnum(String code) {
		for (LogActionType ace : LogActionType.values()) {
			if (code != null && ace.getCode().equals(code))
				return ace;
		}

		return null;
	}
}
