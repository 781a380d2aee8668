/* Stand-in for the messaging SDK (not served): the base of message elements. */
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
