/*
 * Wraps a single shelf name, which is set once through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class ShelfNameReqModel {
    public String shelfName;

    public ShelfNameReqModel(String shelfName) {
        this.shelfName = shelfName;
    }
}
