/* Stand-in for the messaging SDK (not served): image sizes kept for a sent image. */
package com.tencent;

public enum TIMImageType { Original, Thumb, Large }
