/*
 * Orientation names that createItem parses, case-sensitive, from item config fields.
 */
package com.sydelix.logistics.socket.protocal.velocity;

public enum Direction {
    N,
    R,
    I,
    B
}
