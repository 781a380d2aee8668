/*
 * Classifies one grid cell of an edge image by the main direction of its line segments, and runs
 * as a Callable whose result is a Cell. classify finds segments with probabilistic Hough and keeps
 * those at least half the shorter cell side long. It votes their angles into 5-degree bins and
 * takes the fullest bin as the cell's angle.
 */
package com.ixvoro.android.bscan.core.cell;

import android.util.SparseArray;

import com.ixvoro.android.bscan.core.log.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

class CellClassifierTask implements Callable {
    private final int cellHeight;
    private final int row;
    private final int cellWidth;
    private final int col;
    private Mat image;

    public CellClassifierTask(Mat image, int row, int col, int cellWidth, int cellHeight) {
        this.image = image;
        this.row = row;
        this.col = col;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    public Cell classify() {
        Date start = new Date();
        Cell resultCell = new Cell();
        resultCell.valid = false;
        resultCell.row = this.row;
        resultCell.col = this.col;
        // Half the shorter cell side, so a 40x30 cell gives 15 pixels; the same value serves as
        // the Hough minimum length and as the length filter below.
        int minLineLength = this.cellWidth < this.cellHeight ? this.cellWidth / 2 : this.cellHeight / 2;
        Mat lines = new Mat();
        // Distance step 1 pixel, angle step 2 degrees, 15 accumulator votes, and gaps up to 10
        // pixels joined into one segment.
        Imgproc.HoughLinesP(this.image, lines, 1, Math.PI / 90, 15, minLineLength, 10);
        long elapsed = (new Date()).getTime() - start.getTime();
        if (elapsed > 10) {
            DebugLog.info("CellClassifierTask", "HoughLinesP use time:" + elapsed + "  ");
        }
        List<Double> angles = new ArrayList<>();
        SparseArray<Integer> votes = new SparseArray<>();
        // At least four segments are needed before any vote; with fewer, the cell stays invalid
        // with zero votes.
        if (lines.rows() > 3 && lines.total() >= 0) {
            resultCell.lineTotal = lines.total();
            for (int i = 0; i < lines.rows(); i++) {
                double[] line = lines.get(i, 0);
                double distance = Math.sqrt(((line[2] - line[0]) * (line[2] - line[0]) + (line[3] - line[1]) * (line[3] - line[1])));
                if (distance < minLineLength) {
                    continue;
                }
                if (line.length == 4) {
                    double angle = 180 * Math.atan2(line[3] - line[1], line[2] - line[0]) / Math.PI;
                    angles.add(angle);
                    // The cast and the integer division both truncate toward zero: 37.4 gives bin
                    // 35, -37.4 gives -35, and anything strictly between -5 and 5 lands in bin 0.
                    int bin = (int) (angle) / 5 * 5;

                    Integer vote = votes.get(bin);
                    votes.put(bin, vote != null ? (vote + 1) : 1);
                }
            }
        }
        if (votes.size() > 0) {
            int max = 0;
            int angle = 0;
            for (int i = 0; i < votes.size(); i++) {
                if (votes.valueAt(i) > max) {
                    max = votes.valueAt(i);
                    angle = votes.keyAt(i);
                }
            }
            resultCell.votes = max;
            resultCell.angle = angle;
            // Valid when the top bin holds at least half of the segments that passed the length
            // filter, e.g. 3 of 6.
            resultCell.valid = ((double) max / angles.size() >= 0.5);
        }
        return resultCell;
    }

    @Override
    public Object call() {
        return classify();
    }
}
