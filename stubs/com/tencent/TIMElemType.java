/* Stand-in for the messaging SDK (not served): element kinds. */
package com.tencent;

public enum TIMElemType { Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, GroupSystem, SNSTips, ProfileTips, Video }
