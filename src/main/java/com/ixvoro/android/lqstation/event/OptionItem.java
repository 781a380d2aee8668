/*
 * Stores four public strings that describe one selectable option; the constructor takes the label
 * first and the note last.
 */
package com.ixvoro.android.lqstation.event;

public class OptionItem {
    public String code;
    public String detail;
    public String label;
    public String note;

    public OptionItem(String label, String code, String detail, String note) {
        this.label = label;
        this.code = code;
        this.detail = detail;
        this.note = note;
    }
}
