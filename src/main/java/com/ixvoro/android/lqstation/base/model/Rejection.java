/*
 * Name and code pair for one rejection choice.
 */
package com.ixvoro.android.lqstation.base.model;

public class Rejection {
    public String name;
    public String code;
}
