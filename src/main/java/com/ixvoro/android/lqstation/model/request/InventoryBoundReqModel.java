/*
 * Inventory request pairing a list of BillInventory records with a list of shelf strings.
 */
package com.ixvoro.android.lqstation.model.request;

import com.ixvoro.android.lqstation.ui.inventory.BillInventory;

import java.util.List;

public class InventoryBoundReqModel {
    public List<BillInventory> waybills;
    public List<String> shelfList;
}
