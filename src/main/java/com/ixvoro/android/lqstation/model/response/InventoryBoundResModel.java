/*
 * Inventory result split into two BillInventory lists: bills to remind for pickup and bills to
 * bring back.
 */
package com.ixvoro.android.lqstation.model.response;

import com.ixvoro.android.lqstation.ui.inventory.BillInventory;

import java.util.ArrayList;

public class InventoryBoundResModel {

    /**
     * 应催取件
     */

    public ArrayList<BillInventory> shouldRemind;
    /**
     * 应提回件
     */
    public ArrayList<BillInventory> shouldPickup;
}
