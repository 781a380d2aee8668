/*
 * Locates the largest patch of grid cells whose edges share one direction, then warps that patch
 * out of the original frame into an upright, landscape crop. preprocess turns the frame landscape,
 * caps its width at 800, picks the grid and replaces image with a Canny edge map. labelCells has
 * each busy cell classified on a shared thread pool and joins neighbouring valid cells of similar
 * angle into groups. findArea fits a rotated box around the largest group, warps original through
 * it and stores the crop back in image. The calls must run in that order, since each reads fields
 * the previous one filled.
 */
package com.ixvoro.android.bscan.core.cell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.ixvoro.android.bscan.core.log.AppLog;
import com.ixvoro.android.bscan.core.log.DebugLog;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Range;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * 所有解码核心内容
 * 将图像分割为小块，
 * 对每一个小块进行特征提取，
 * 因为目标条形码的密度特别高，限制了线段长度后，就会有特别多的线段，根据这些线段的主要角度，我们可以得到每一小块的角度
 * 然后根据每一小块的角度，可以对相邻相近角度的小块进行归类
 * 所有相邻的区块中，最大的区块基本上就是我们要的目标条形码的区域了
 */
public class CellDecoder {

    /**
     * Grid size in cells and cell size in pixels, all set by preprocess; pixels left over by the
     * integer divisions fall outside every cell.
     */
    private int cols;
    private int rows;
    private int cellWidth;
    private int cellHeight;

    /**
     * 所有小方块的集合
     */
    private Cell[][] cells;
    /**
     * 小方块连接组
     */
    private int[][] cellGroup;

    /**
     * 每个cellGroup 的大小
     */
    private HashMap<Integer, Integer> groupSizes;

    /**
     * Holds the blurred Canny edge map after preprocess, and the warped crop after a successful
     * findArea.
     */
    public Mat image;
    /**
     * Kept at full resolution but turned the same way as image in preprocess; findArea warps from
     * it.
     */
    private Mat original;
    public Mat debugImage;
    /**
     * When set before labelCells, a copy of the edge map gets each grouped cell's outline drawn on
     * it.
     */
    public boolean debug;

    /**
     * Shared by every instance; a cached pool creates threads as tasks arrive and reuses idle
     * ones.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    public CellDecoder(Mat grayImage, Mat original) {
        this.image = grayImage; //ref copy
        this.original = original;
    }

    public void preprocess() {
        Date start = new Date();
        // Transpose then vertical flip turns a portrait frame a quarter turn counterclockwise;
        // original is turned the same way, so box coordinates found on image still match it.
        if (image.cols() < image.rows()) {
            Core.transpose(this.image, this.image);
            Core.flip(this.image, this.image, 0);
            Core.transpose(this.original, this.original);
            Core.flip(this.original, this.original, 0);
            DebugLog.info("CellDecoder", "preDeal do flip");
        }
        // Scales to width 800 and keeps the aspect ratio: a 1920x1080 frame gives proportion 2.4
        // and an 800x450 image.
        if (image.cols() > 800) {
            double proportion = image.cols() * 1.0 / 800;
            Imgproc.resize(image, image, new Size(800, (int) (image.rows() / proportion)));
        }

        // The longer side gets 20 cells and the other side scales by integer division, so 800x450
        // gives cols 20 and rows 450*20/800 = 11. Only square images reach the else branch,
        // because portrait ones were rotated above.
        if (image.cols() > image.rows()) {
            cols = 20;
            rows = image.rows() * cols / image.cols();
        } else {
            rows = 20;
            cols = image.cols() * rows / image.rows();
        }

        // For 800x450 with a 20x11 grid, cells are 40x40 pixels and the bottom 10 pixel rows lie
        // outside the grid.
        cellWidth = image.cols() / cols;
        cellHeight = image.rows() / rows;

        DebugLog.info("CellDecoder",
                "widthboxnum:" + cols + "  heightboxnum:" + rows + "  wslice:"
                        + cellWidth + "  hslice:" + cellHeight);

        Date blurStart = new Date();

        //预处理部分
        Imgproc.GaussianBlur(image, image, new Size(3, 3), 0); //区域寻找之前
        Date cannyStart = new Date();
        DebugLog.info("CellDecoder", "GaussianBlur use:" + (cannyStart.getTime() - blurStart.getTime()));
        // Canny overwrites image with a binary edge map, so its pixel values are 0 or 255 from
        // here on.
        Imgproc.Canny(image, image, 75.0, 150.0);
        DebugLog.info("CellDecoder", "Canny use:" + ((new Date()).getTime() - cannyStart.getTime()));
        DebugLog.info("CellDecoder", "preDeal total use:" + ((new Date()).getTime() - start.getTime()));

    }

    public void labelCells() {
        if (debug) {
            this.debugImage = image.clone();
        }
        Date start = new Date();
        this.cells = new Cell[rows][cols];
        this.cellGroup = new int[rows][cols];
        ArrayList<Future> tasks = new ArrayList<>();
        // A cell is sent for classification only if over 5% of its pixels are edges, so a 40x40
        // cell needs more than 80; quieter cells get a default Cell, which is invalid.
        double cellArea = cellHeight * cellWidth;
        int minArea = (int) (cellArea * 0.05);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // roi is a view into image rather than a copy, so image must stay unchanged until
                // every task has finished.
                Mat roi = new Mat(this.image, new Range(row * cellHeight, (row + 1) * cellHeight),
                        new Range(col * cellWidth, (col + 1) * cellWidth));
                if (Core.countNonZero(roi) > minArea) {
                    CellClassifierTask cellClassifierTask = new CellClassifierTask(roi, row, col, cellWidth, cellHeight);
                    tasks.add(executor.submit(cellClassifierTask));
                } else {
                    this.cells[row][col] = new Cell(row, col);
                }
            }
        }
        int total = rows * cols;
        int taskSize = tasks.size();

        DebugLog.info("CellDecoder", "total cell:" + total + "  create CellClassifierTask count:" + taskSize + "  rate:" + tasks.size() * 1.0 / (rows * cols));
        // Results are collected in submission order; get blocks until each task completes, and a
        // task failure is only logged.
        for (Future future : tasks) {
            try {
                Cell cell = (Cell) future.get();
                this.cells[cell.row][cell.col] = cell;
                if (cell.valid) {
                    // Group id 0 means no group; the neighbour checks below rely on invalid cells
                    // keeping 0.
                    this.cellGroup[cell.row][cell.col] = 1;
                }
            } catch (Throwable e) {
                AppLog.warn("CellDecoder", "task error", e);
            }
        }
        Date groupingStart = new Date();
        DebugLog.info("CellDecoder", "CellClassifierTask total use totaltime:" + (groupingStart.getTime() - start.getTime()));

        // NULL_CELL fills neighbour slots that fall off the grid; its angle is never compared,
        // because the matching group id there is 0 and the && stops first.
        Cell NULL_CELL = new Cell();
        ArrayList<ArrayList<Integer>> groupToMerge = new ArrayList<>();//存储相邻组，需要merge
        int groupIdSeed = 0;
        //区域查找核心
        for (int row = 0; row < this.rows; row++) {
            for (int col = 0; col < this.cols; col++) {
                Cell cell = this.cells[row][col];
                if (!cell.valid) continue;
                Cell left = (col == 0) ? NULL_CELL : this.cells[row][col - 1];
                Cell upLeft = (col == 0 || row == 0) ? NULL_CELL : this.cells[row - 1][col - 1];
                Cell up = (row == 0) ? NULL_CELL : this.cells[row - 1][col];
                Cell upRight = (col == this.cols - 1 || row == 0) ? NULL_CELL : this.cells[row - 1][col + 1];
                int leftGroup = (col == 0) ? 0 : this.cellGroup[row][col - 1];
                int upLeftGroup = (col == 0 || row == 0) ? 0 : this.cellGroup[row - 1][col - 1];
                int upGroup = (row == 0) ? 0 : this.cellGroup[row - 1][col];
                int upRightGroup = (col == this.cols - 1 || row == 0) ? 0 : this.cellGroup[row - 1][col + 1];

                ArrayList<Integer> newGroup = new ArrayList<>();
                if (leftGroup > 0 && Math.abs(left.angle - cell.angle) <= 10) {
                    newGroup.add(leftGroup);
                }
                if (upLeftGroup > 0 && Math.abs(upLeft.angle - cell.angle) <= 10 && !newGroup.contains(upLeftGroup)) {
                    newGroup.add(upLeftGroup);
                }
                if (upGroup > 0 && Math.abs(up.angle - cell.angle) <= 10 && !newGroup.contains(upGroup)) {
                    newGroup.add(upGroup);
                }
                if (upRightGroup > 0 && Math.abs(upRight.angle - cell.angle) <= 10 && !newGroup.contains(upRightGroup)) {
                    newGroup.add(upRightGroup);
                }
                // With no matching neighbour, the cell starts a new id. When several distinct ids
                // match, those groups touch, so the cell takes the first id and the whole set is
                // recorded as equivalent.
                if (newGroup.size() == 0) {
                    groupIdSeed++;
                    this.cellGroup[row][col] = groupIdSeed;
                } else if (newGroup.size() == 1) {
                    this.cellGroup[row][col] = newGroup.get(0);
                } else {
                    this.cellGroup[row][col] = newGroup.get(0);
                    mergeGroup(groupToMerge, newGroup);
                }
            }
        }
        // Each id that took part in a merge maps to its equivalence list, and its cells are
        // relabelled to the smallest id in that list: with list [3, 5], cells labelled 5 become 3.
        // groupSizes then counts the cells under each final id.
        HashMap<Integer, ArrayList<Integer>> groupMap = buildGroupMap(groupToMerge);
        this.groupSizes = new HashMap<>();
        for (int row = 0; row < this.rows; row++) {
            for (int col = 0; col < this.cols; col++) {
                int group = this.cellGroup[row][col];
                if (group == 0) continue;
                if (groupMap.containsKey(group)) {
                    this.cellGroup[row][col] = Collections.min(groupMap.get(group)); // 重新定位
                    group = this.cellGroup[row][col];
                }
                if (this.groupSizes.containsKey(group)) {
                    Integer num = this.groupSizes.get(group);
                    this.groupSizes.put(group, num + 1);
                } else {
                    this.groupSizes.put(group, 1);
                }
            }
        }
        DebugLog.info("CellDecoder", "find connect group use time:" + ((new Date()).getTime() - groupingStart.getTime()));

        DebugLog.info("CellDecoder", "calcCell use totaltime:" + ((new Date()).getTime() - start.getTime()));
        if (this.debug) {
            //画调试线条
            for (int row = 0; row < this.rows; row++) {
                for (int col = 0; col < this.cols; col++) {
                    if (this.cellGroup[row][col] > 0) {
                        Point pt1 = new Point(cellWidth * col, cellHeight * row);
                        Point pt2 = new Point(cellWidth * (col + 1), cellHeight * (row + 1));
                        // Spreads group ids over gray levels: with 2 groups the step is 75, so
                        // group 1 draws at 175 and group 3 at (100 + 225) % 255 = 70.
                        int color = (100 + (150 / this.groupSizes.size()) * this.cellGroup[row][col]) % 255;
                        Imgproc.rectangle(this.debugImage, pt1, pt2, new Scalar(color), 3);
                    }
                }
            }
        }
    }


    /**
     * Needs groupSizes from labelCells. Returns false when no outline points or a flat box are
     * found, leaving image as the edge map; on true, image holds the crop.
     */
    public boolean findArea() {
        Date start = new Date();
        int maxV = 0;
        int maxIndex = 0;
        // Picks the id with the most cells; on a tie, whichever id the HashMap yields first wins.
        for (Integer i : this.groupSizes.keySet()) {
            int v = this.groupSizes.get(i);
            if (v > maxV) {
                maxV = v;
                maxIndex = i;
            }
        }

        ArrayList<Point> pointList = new ArrayList<>();
        Double regionAngle = null;
        // Collects outline points of the chosen group. For each of its cells, it adds the left or
        // right edge midpoint where that side's neighbour is outside the group, plus a corner
        // where that side and the vertical neighbour both are. A lone cell contributes its four
        // corners and two side midpoints.
        for (int row = 0; row < this.rows; row++) {
            for (int col = 0; col < this.cols; col++) {
                if (this.cellGroup[row][col] == maxIndex) {
                    if (null == regionAngle) {
                        regionAngle = this.cells[row][col].angle;
                    }
                    int left = col == 0 ? 0 : this.cellGroup[row][col - 1];
                    int right = (col == this.cols - 1 || row == 0) ? 0 : this.cellGroup[row][col + 1];
                    int up = row == 0 ? 0 : this.cellGroup[row - 1][col];
                    int down = (col == 0 || row == this.rows - 1) ? 0 : this.cellGroup[row + 1][col];

                    if (left != maxIndex && up != maxIndex) {
                        pointList.add(new Point(cellWidth * col, cellHeight * row));
                    }
                    if (left != maxIndex && down != maxIndex) {
                        pointList.add(new Point(cellWidth * col, cellHeight * (row + 1)));
                    }
                    if (left != maxIndex) {
                        pointList.add(new Point(cellWidth * col,
                                cellHeight * row + cellHeight / 2));
                    }
                    if (right != maxIndex && up != maxIndex) {
                        pointList.add(new Point(cellWidth * (col + 1), cellHeight * row));
                    }
                    if (right != maxIndex && down != maxIndex) {
                        pointList.add(new Point(cellWidth * (col + 1), cellHeight * (row + 1)));
                    }
                    if (right != maxIndex) {
                        pointList.add(new Point(cellWidth * (col + 1),
                                cellHeight * row + cellHeight / 2));
                    }
                }
            }
        }
        if (pointList.size() == 0) {
            AppLog.debug("CellDecoder", "border points size is 0");
            return false;
        }
        MatOfPoint2f pointMat = new MatOfPoint2f();
        pointMat.fromList(pointList);
        RotatedRect minRect = Imgproc.minAreaRect(pointMat);
        // A zero width or height means the points lie on one line, which leaves no area to warp.
        if (minRect.size.width == 0 || minRect.size.height == 0) {
            AppLog.warnMessage("CellDecoder", "minAreaRect size is 0");
            return false;
        }
        // Grows the box by 20% about its centre, so a 100x40 box becomes 120x48 and the crop keeps
        // a margin around the cells.
        minRect.size.width *= 1.2;
        minRect.size.height *= 1.2;
        DebugLog.info("CellDecoder", "rotate angle:" + regionAngle + "  minrectangle:" + minRect.angle);
        Date warpStart = new Date();
        Point srcPoints[] = new Point[4];
        // OpenCV lists the corners as bottom-left, top-left, top-right, bottom-right, and the
        // destination points follow the same order, mapping the box onto an upright width x height
        // image.
        minRect.points(srcPoints);
        // Box coordinates are in resized-image pixels, and scaling by the width ratio maps them
        // onto original: 1920/800 = 2.4 turns (100, 50) into (240, 120).
        if (image.cols() != this.original.cols()) { //已经调整大小，需要偏移
            double scale = 1.0 * this.original.cols() / image.cols();
            for (int i = 0; i < srcPoints.length; i++) {
                srcPoints[i].x *= scale;
                srcPoints[i].y *= scale;
            }
        }
        Mat transform = Imgproc.getPerspectiveTransform(new MatOfPoint2f(srcPoints), new MatOfPoint2f(new Point(0, minRect.size.height),
                new Point(0, 0), new Point(minRect.size.width, 0), new Point(minRect.size.width, minRect.size.height)));
        Mat rotatedMat = new Mat();
        // Samples original rather than the edge map, so the crop holds real gray levels.
        Imgproc.warpPerspective(this.original, rotatedMat, transform, minRect.size);
        image = rotatedMat;

        DebugLog.info("CellDecoder", "warpPerspective use time:" + ((new Date()).getTime() - warpStart.getTime()));

        // Makes the crop landscape by turning it a quarter turn counterclockwise, as preprocess
        // does.
        if (image.cols() < image.rows()) {
            DebugLog.info("CellDecoder", "after warpPerspective , width < height");
            Core.transpose(this.image, this.image);
            Core.flip(this.image, this.image, 0);
        }
        DebugLog.info("CellDecoder", "findArea use totaltime:" + ((new Date()).getTime() - start.getTime()));
        return true;
    }


    /**
     * Maps each id to the merge list that contains it; mergeGroup keeps the lists disjoint, so
     * each id belongs to one list only.
     */
    private static HashMap<Integer, ArrayList<Integer>> buildGroupMap(ArrayList<ArrayList<Integer>> groups) {
        HashMap<Integer, ArrayList<Integer>> map = new HashMap<>();
        for (ArrayList<Integer> group : groups) {
            for (Integer i : group) {
                if (!map.containsKey(i)) {
                    map.put(i, group);
                }
            }
        }
        return map;
    }

    /**
     * Appends the ids to the first existing list sharing any id; otherwise stores a new list.
     * Other lists sharing any id are joined into that first list and removed.
     */
    private static void mergeGroup(ArrayList<ArrayList<Integer>> groups, ArrayList<Integer> groupToMerge) {
        // Worked case: with lists [[1, 2], [4, 5]] and ids [2, 4], [1, 2] becomes the target, [4,
        // 5] is folded into it and removed, leaving [[1, 2, 4, 5]].
        ArrayList<Integer> target = null;
        for (int k = 0; k < groups.size(); k++) {
            ArrayList<Integer> group = groups.get(k);
            if (Collections.disjoint(group, groupToMerge)) continue;
            if (target == null) {
                target = group;
            } else {
                for (Integer j : group) {
                    if (!target.contains(j)) {
                        target.add(j);
                    }
                }
                // Decrementing k keeps the loop on the element that shifted into this slot after
                // the removal.
                groups.remove(k--);
            }
        }
        if (target == null) {
            groups.add(new ArrayList<>(groupToMerge));
            return;
        }
        for (Integer j : groupToMerge) {
            if (!target.contains(j)) {
                target.add(j);
            }
        }
    }
}
