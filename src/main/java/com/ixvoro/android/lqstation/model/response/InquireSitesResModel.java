/*
 * Site search result that Android components can pass to each other as a Parcel. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order: seven strings, longitude,
 * latitude, then a presence byte and an optional distance. CREATOR rebuilds instances through that
 * constructor, and a public no-argument constructor is also provided.
 */
package com.ixvoro.android.lqstation.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class InquireSitesResModel implements Parcelable {
    public String siteCode, siteName, phone, principal, dispatchRange, notDispatchRange, address;
    public double longitude, latitude;

    public InquireSitesResModel() {

    }

    /**
     * A boxed Double so it can be null; the parcel code encodes that null explicitly.
     */
    public Double distance;

    protected InquireSitesResModel(Parcel in) {
        siteCode = in.readString();
        siteName = in.readString();
        phone = in.readString();
        principal = in.readString();
        dispatchRange = in.readString();
        notDispatchRange = in.readString();
        address = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        // Reads the presence byte written by writeToParcel: 0 means distance was null, and any
        // other value means a double follows.
        if (in.readByte() == 0) {
            distance = null;
        } else {
            distance = in.readDouble();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(siteCode);
        dest.writeString(siteName);
        dest.writeString(phone);
        dest.writeString(principal);
        dest.writeString(dispatchRange);
        dest.writeString(notDispatchRange);
        dest.writeString(address);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        // writeDouble cannot take null, so this writes a 0 byte for null, or a 1 byte followed by
        // the value; for example, a distance of 350.0 writes 1 and then 350.0.
        if (distance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(distance);
        }
    }

    /**
     * No file descriptors are written, so no special content flags are returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Raw Creator whose createFromParcel and newArray delegate to the typed helpers below,
     * returning the model or an array of the requested size.
     */
    public static final Creator<InquireSitesResModel> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createArray(i);
        }

        public InquireSitesResModel parseFromParcel(Parcel in) {
            return new InquireSitesResModel(in);
        }

        public InquireSitesResModel[] createArray(int size) {
            return new InquireSitesResModel[size];
        }
    };
}
