/*
 * Holds one parcel's inventory row: its waybill identity, courier, status, receiver, shelf and
 * storage timing, plus UI flags for selection and failure. Rows are filled from a
 * WaybillListItemResModel by copyFromWaybill and passed between screens as Parcelables. Two rows
 * count as the same bill when both billCode and expressCode match, whether tested by equals or by
 * isSameBill. writeToParcel and the Parcel constructor must read and write fields in exactly the
 * same order, because the parcel carries no field names.
 */
package com.ixvoro.android.lqstation.ui.inventory;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;

import java.util.List;

public class BillInventory implements Parcelable {
    public Long id;
    public String billCode;//单号
    public String expressCode;
    public String expressName;
    public String statusCode;
    public String statusName;
    public String receiverName;
    public String receiverPhone;
    public String shelfName;
    public String shelfNumber;
    public long instorageTime;
    public String goodsNumber;
    public int instorageDays;
    public List<Tag> tags;

    /**
     * A newly built row starts out selected, and the parcel round trip keeps whatever value it has
     * at that point.
     */
    public boolean isSelect = true;//是否勾选
    public boolean isFail = false;//是否失败

    public String failMsg;//失败原因

    @Override
    public boolean equals(Object o) {
        // Rows are compared by billCode and expressCode only. TextUtils.equals treats two nulls as
        // equal, so two rows that both have null codes count as equal.
        BillInventory o1 = (BillInventory) o;
        return TextUtils.equals(billCode, o1.billCode) && TextUtils.equals(expressCode, o1.expressCode);
    }

    /**
     * Runs the same test as equals but against raw codes, so a list can be searched for a scanned
     * code pair without building a BillInventory.
     */
    public boolean isSameBill(String billCode, String expressCode) {
        return TextUtils.equals(billCode, this.billCode) && TextUtils.equals(expressCode, this.expressCode);
    }

    protected BillInventory(Parcel in) {
        // A leading byte says whether the nullable id follows: 0 means null with no long after it,
        // and 1 means a long follows. This mirrors writeToParcel.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        billCode = in.readString();
        expressCode = in.readString();
        expressName = in.readString();
        statusCode = in.readString();
        statusName = in.readString();
        receiverName = in.readString();
        receiverPhone = in.readString();
        shelfName = in.readString();
        shelfNumber = in.readString();
        instorageTime = in.readLong();
        instorageDays = in.readInt();

        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        isSelect = in.readByte() != 0;
        isFail = in.readByte() != 0;
    }

    public static final Creator<BillInventory> CREATOR = new Creator<BillInventory>() {
        @Override
        public BillInventory createFromParcel(Parcel in) {
            return new BillInventory(in);
        }

        @Override
        public BillInventory[] newArray(int size) {
            return new BillInventory[size];
        }
    };

    /**
     * Overwrites the identity, courier, status code, receiver, shelf and storage-time fields from
     * a waybill list item. Other fields keep their current values.
     */
    public void copyFromWaybill(WaybillListItemResModel data) {
        billCode = data.billCode;
        expressCode = data.expressCode;
        expressName = data.expressName;
        statusCode = data.statusCode;
        receiverName = data.receiverName;
        receiverPhone = data.receiverPhone;
        shelfName = data.shelfName;
        shelfNumber = data.shelfNumber;
        instorageTime = data.instorageTime;
    }

    public BillInventory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(id);
        }
        parcel.writeString(billCode);
        parcel.writeString(expressCode);
        parcel.writeString(expressName);
        parcel.writeString(statusCode);
        parcel.writeString(statusName);
        parcel.writeString(receiverName);
        parcel.writeString(receiverPhone);
        parcel.writeString(shelfName);
        parcel.writeString(shelfNumber);
        parcel.writeLong(instorageTime);
        parcel.writeInt(instorageDays);

        parcel.writeByte((byte) (isSelect ? 1 : 0));
        parcel.writeByte((byte) (isFail ? 1 : 0));
    }
}
