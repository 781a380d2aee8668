/*
 * Holds one detection outcome: a recognized flag, a bounding Region, a score and a scale, plus a
 * text field used for failure messages. The failure and of factories fill the fields through the
 * setters, and compareTo orders results by descending score, so an ascending sort puts the best
 * result first.
 */
package com.ixvoro.android.telfinder.detector;

import com.ixvoro.android.telfinder.image.geometry.Region;

public final class DetectionResult implements Comparable {

    public boolean recognized = false;
    public Region box = null;
    public float score = 0.0f;
    public float scale = 0.0f;

    public String text;

    /**
     * A failure leaves box null and score 0, and carries only the message in text.
     */
    public static DetectionResult failure(String err){
        DetectionResult result = new DetectionResult();
        result.setRecognized(false);
        result.setText(err);
        return result;
    }

    public static DetectionResult of(boolean matched, Region box, float score){
        DetectionResult result = new DetectionResult();
        result.setRecognized(matched);
        result.setBox(box);
        result.setScore(score);
        return result;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setBox(Region box) {
        this.box = box;
    }

    public void setRecognized(boolean matched) {
        this.recognized = matched;
    }

    public boolean isRecognized() {
        return recognized;
    }

    public Region getBox() {
        return box;
    }

    public void setText(String text){
        this.text = text;
    }

    @Override
    public int compareTo(Object o) {
        DetectionResult ob = (DetectionResult) o;
        return compareScore(ob);
    }

    public int compareScore(DetectionResult ob){
        float delta = this.score - ob.score;
        // Returns 1 when this score is lower, so sorting puts higher scores first; for example,
        // 0.95 against 0.8 gives a delta of 0.15 and returns -1, and equal scores return 0.
        return delta < 0 ? 1 : (delta > 0 ? -1 : 0);
    }

}
