/*
 * Holds a shelf's old and new name plus a type string for one shelf edit.
 */
package com.ixvoro.android.lqstation.model.request;

public class ShelfEditReqModel {
    public String shelfNameOld;
    public String shelfNameNew;
    public String type;
}
