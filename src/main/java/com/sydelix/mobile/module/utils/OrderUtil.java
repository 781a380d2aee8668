/*
 * Empty class with no fields or methods.
 */
package com.sydelix.mobile.module.utils;

public class OrderUtil {

}
