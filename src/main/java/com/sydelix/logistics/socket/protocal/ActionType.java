/*
 * Lists every kind of message the socket protocol carries; MessageHead stores one to say what its
 * body holds.
 */
package com.sydelix.logistics.socket.protocal;

public enum ActionType {

	HEART, REPORT, PRINT, CLIENT_UPDATE, VELOCITY_UPDATE, VELOCITY_UPDATE_ACK, HTML_UPDATE, VIDEO_UPDATE, PRINT_ACK, ACK, PORT_OPEN, PORT_OPEN_RESPONSE, SIMPLE_COMMAND_EXECUTE, SIMPLE_COMMAND_RESPONSE, REDIRECT_SERVER, WIFI_CONFIG, PRINTER_MAKER_CONFIG

}
