/* Stand-in for the messaging SDK (not served): log levels. */
package com.tencent;

public enum TIMLogLevel { OFF, ERROR, WARN, INFO, DEBUG }
