/*
 * Global flags; enabled gates every logging call in BitHiveUtils.
 */
package com.ixvoro.android.bithive.common;

/**
 * 日志开关
 */
public final class LogSwitch {

  /**
   * 是否开启日志
   */
  public static boolean enabled = false;

  public static boolean verbose = false;
}
