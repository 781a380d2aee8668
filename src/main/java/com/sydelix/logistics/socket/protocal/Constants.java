/*
 * Shared constant values for the socket protocol: header names, redirect keys, a client archive
 * name, log status codes and default Wi-Fi settings.
 */
package com.sydelix.logistics.socket.protocal;

public class Constants {

	public static final String HEADER_MACHINE_CODE = "machineCode";

	public static final String HEADER_DISTRIBUTED = "DISTRIBUTED";

	public static final String REDIRECT_SERVER_TO = "REDIRECT_SERVER_TO";

	public static final String REDIRECT_SERVER_FROM = "REDIRECT_SERVER_FROM";

	public static final String CLIENT_JAR = "obf-printclient-1.0.0.jar";

	/**
	 * The three log status codes keep success positive, failure negative and in-progress at zero.
	 */
	public static final int LOG_SUCCESS = 1;

	public static final int LOG_FAIL = -1;

	public static final int LOG_DOING = 0;

	public static final String WIFI_DEFAULT_SSID = "printhub";

	public static final String WIFI_DEFAULT_PASSWORD = "<WIFI_DEFAULT_PASSWORD>";

}
