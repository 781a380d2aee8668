/*
 * Carries one recognition outcome: a recognized flag, a confidence, the elapsed time,
 * per-character probabilities, the image given to the recognizer, the decoded text and a rawText
 * used for messages. The failure and of factories build instances through the setters, and
 * compareTo sorts by descending confidence.
 */
package com.ixvoro.android.telfinder.recognizer;

import org.opencv.core.Mat;

public final class RecognitionResult implements Comparable {

    public boolean recognized;

    public float confidence;
    public float elapsedTime;
    public float[] probabilities;

    public Mat image;

    public String text;

    public String rawText;

    /**
     * A failure stores the message in rawText, not text, so getText returns null unless the caller
     * sets text, as Q9Recognizer does.
     */
    public static RecognitionResult failure(String err){
        RecognitionResult result = new RecognitionResult();
        result.setRecognized(false);
        result.setRawText(err);
        return result;
    }

    public static RecognitionResult of(boolean matched, String text, float conf){
        RecognitionResult result = new RecognitionResult();
        result.setRecognized(matched);
        result.setText(text);
        result.setConfidence(conf);
        return result;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setImage(Mat img) {
        this.image = img;
    }

    public void setRecognized(boolean recognized) {
        this.recognized = recognized;
    }

    public void setProbabilities(float[] probabs) {
        this.probabilities = probabs;
    }

    public boolean isRecognized() {
        return recognized;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setElapsedTime(float elapsed) {
        this.elapsedTime = elapsed;
    }

    public void setText(String text){
        this.text = text;
    }

    public String getText(){
        return this.text;
    }

    public void setRawText(String rawText){
        this.rawText = rawText;
    }

    @Override
    public int compareTo(Object o) {
        RecognitionResult ob = (RecognitionResult) o;
        return compareConfidence(ob);
    }

    public float[] getProbabilities() {
        return probabilities;
    }

    public float getElapsedTime() {
        return elapsedTime;
    }

    /**
     * Returns -1 when this confidence is higher, so sorting puts the best first; for example, 0.97
     * against 0.5 gives -1, and equal confidences give 0.
     */
    public int compareConfidence(RecognitionResult ob){
        float delta = this.confidence - ob.confidence;
        return delta < 0 ? 1 : (delta > 0 ? -1 : 0);
    }

}
