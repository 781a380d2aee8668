/*
 * Pickup response holding result codes and two waybill lists. The list read from the goodsList key
 * can be turned into WayBill entities by trans2WayBillList, which fills each express name by a
 * lookup in ExpressDb.
 */
package com.ixvoro.android.lqstation.model.response;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class PickupResModel {

    public int errorCode;
    public int resultCode;
    public String resultDesc;
    //新待取列表Key
    @JsonProperty("goodsList")
    public List<BillReceiverResModel> waybills;//老待取

    public List<WaybillListItemResModel> waybillsRelated;//新待取

    /**
     * Builds a new list with one WayBill per entry, in the same order; a null receiverName becomes
     * an empty string, and the other copied fields pass through unchanged.
     */
    public List<WayBill> trans2WayBillList() {
        // The local list shadows the field of the same name, so the loop reads the server list
        // through this.waybills.
        List<WayBill> waybills = new ArrayList<>();
        for (BillReceiverResModel bill : this.waybills) {
            WayBill way = new WayBill();
            way.billCode = bill.billCode;
            way.expressLogo = bill.expressLogo;
            way.expressCode = bill.expressCode;
            Express express = ExpressDb.findByExpressCode(bill.expressCode);
            way.expressName = express.expressName;
            way.receiverName = bill.receiverName == null ? "" : bill.receiverName;
            way.receiverPhone = bill.receiverPhone;
            waybills.add(way);
        }
        return waybills;
    }
}
