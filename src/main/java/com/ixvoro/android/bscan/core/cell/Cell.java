/*
 * Holds one grid cell's position plus the angle, vote count, segment count and validity that
 * classification assigns.
 */
package com.ixvoro.android.bscan.core.cell;

/**
 * cell 中存储线段的信息
 */
public class Cell {
    public boolean valid = false;
    public int row;
    public int col;
    public double angle = 0;
    public double votes = 0;
    public double lineTotal = 0;

    public Cell(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public Cell() {
    }
}
