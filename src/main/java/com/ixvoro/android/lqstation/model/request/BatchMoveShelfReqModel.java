/*
 * Request body for moving many waybills at once. Each entry names a bill, its express company, and
 * the new shelf name and number.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class BatchMoveShelfReqModel {
    public List<BatchMoveShelf> waybills;

    public static class BatchMoveShelf {
        public String expressCode;
        public String billCode;
        public String shelfNameNew;
        public String shelfNumNew;
    }
}
