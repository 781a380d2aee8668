/*
 * Holds a view's id, starting x and y, width and height in a Parcelable record, so they can be
 * written into a Parcel and rebuilt from one.
 */
package com.ixvoro.android.discovery.widget;

import android.os.Parcel;
import android.os.Parcelable;

public class EasyTransitionOptions {

    /**
     * Serializable helper for store and restore view attributes.
     */
    public static class ViewAttrs implements Parcelable {
        public int id;
        public float startX;
        public float startY;
        public float width;
        public float height;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written as one int then four floats; the Parcel constructor must read
            // them in this same order or the values shift.
            dest.writeInt( this.id );
            dest.writeFloat( this.startX );
            dest.writeFloat( this.startY );
            dest.writeFloat( this.width );
            dest.writeFloat( this.height );
        }

        /**
         * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and
         * newArray returns an array of the requested length with null elements.
         */
        public static final Creator<ViewAttrs> CREATOR = new Creator<ViewAttrs>() {
            @Override
            public ViewAttrs createFromParcel(Parcel source) {
                return new ViewAttrs( source );
            }

            @Override
            public ViewAttrs[] newArray(int size) {
                return new ViewAttrs[size];
            }
        };

        /**
         * This is the only constructor, so in the code here instances come from a Parcel.
         */
        protected ViewAttrs(Parcel in) {
            this.id = in.readInt();
            this.startX = in.readFloat();
            this.startY = in.readFloat();
            this.width = in.readFloat();
            this.height = in.readFloat();
        }
    }
}
