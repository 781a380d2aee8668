/*
 * Holds shared static scanner settings. The static block fills decodeHints, the ZXing hint map, to
 * accept only QR_CODE and CODE_128 and to read text as UTF-8, before any field is used.
 */
package com.ixvoro.android.bscan.core;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;

import org.opencv.android.OpenCVLoader;

public class BarcodeScannerConfig {
	public static HashMap<DecodeHintType, Object> decodeHints = new HashMap<>();
	public static boolean qrEnabled = false;
	public static boolean code128Enabled = false;
	public static boolean openCvLoaded = false;

	static {
		Collection<BarcodeFormat> allFormats;
		allFormats = EnumSet.noneOf(BarcodeFormat.class);
		allFormats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
		allFormats.addAll(EnumSet.of(BarcodeFormat.CODE_128));
		decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
		decodeHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
	}

	/**
	 * Loads OpenCV's native libraries through OpenCVLoader.initDebug; the context goes unused and
	 * the returned success flag is discarded.
	 */
	public static void initOpenCv(Context context) {
		OpenCVLoader.initDebug();
	}

}
