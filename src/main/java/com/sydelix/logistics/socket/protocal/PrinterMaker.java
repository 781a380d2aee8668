package com.sydelix.logistics.socket.protocal;

/**
 * The printer's maker, which picks the command language a template is written in: KM printers
 * take TSPL commands (KMFnthex), the others ZPL (ZFnthex).
 */
public enum PrinterMaker {
	ZEBRA, KM;

	/**
	 * A null maker counts as not KM, so it takes ZPL.
	 */
	public static boolean isKMPrinter(PrinterMaker maker) {
		return maker == KM;
	}
}
