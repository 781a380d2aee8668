/* Stand-in for the messaging SDK (not served): conversation kinds. */
package com.tencent;

public enum TIMConversationType { Invalid, C2C, Group, System }
