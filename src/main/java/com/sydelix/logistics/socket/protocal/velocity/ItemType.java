/*
 * Item kinds; createItem matches the first config field exactly against these names.
 */
package com.sydelix.logistics.socket.protocal.velocity;

public enum ItemType {
    TEXT,
    LINE,
    BC,
    BQ,
    TEXT_FIXED,
    TEXT_WIDTH,
    IMAG,
    BOXIMAG,
}
