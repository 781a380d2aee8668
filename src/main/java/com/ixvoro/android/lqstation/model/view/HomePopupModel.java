/*
 * App-side popup model that copies a server AppPopuphResModel and adds two pieces of local state,
 * lastShowTime and isClickLink, that the server model lacks. It implements Parcelable so it can be
 * put into a Bundle or Intent. writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order, or every later field is read from the wrong bytes.
 */
package com.ixvoro.android.lqstation.model.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvoro.android.lqstation.model.response.training.AppPopuphResModel;

public class HomePopupModel implements Parcelable {
    public static final int POPUP_TYPE_AD = 1;
    public static final int POPUP_TYPE_LINK = 2;

    public static final int FREQUENCY_ONLY_FIRST = 1;
    public static final int FREQUENCY_EVERYDAY_FIRST = 2;
    public static final int FREQUENCY_INTERVAL = 3;
    public static final int FREQUENCY_BEFORE_CLICK = 4;

    public String id;
    public String appConfigId;
    public String appId;
    public String bgImgUrl;
    public String btnImgUrl;
    public int intervalDay;
    public String linkUrl;
    public Boolean needToken;
    public int popupFrequency;
    public int popupType;
    public Boolean needUserId;

    /**
     * Local state only: the response constructor never sets these, so they start at 0 and false.
     */
    public long lastShowTime;
    public boolean isClickLink;

    public HomePopupModel() { }

    public HomePopupModel(AppPopuphResModel responseModel) {
        // A null response yields an object with every field at its default: nulls, zeros and
        // false.
        if (responseModel == null) {
            return;
        }
        this.id = responseModel.id;
        this.appConfigId = responseModel.appConfigId;
        this.appId = responseModel.appId;
        this.bgImgUrl = responseModel.bgImgUrl;
        this.btnImgUrl = responseModel.btnImgUrl;
        this.intervalDay = responseModel.intervalDay;
        this.linkUrl = responseModel.linkUrl;
        this.needToken = responseModel.needToken;
        this.needUserId = responseModel.needUserId;
        this.popupFrequency = responseModel.popupFrequency;
        this.popupType = responseModel.popupType;
    }

    protected HomePopupModel(Parcel in) {
        id = in.readString();
        appConfigId = in.readString();
        appId = in.readString();
        bgImgUrl = in.readString();
        btnImgUrl = in.readString();
        intervalDay = in.readInt();
        linkUrl = in.readString();
        // Decodes the three-state byte from writeToParcel: 0 gives null, and any other value gives
        // true only when it is 1.
        byte tmpNeedToken = in.readByte();
        needToken = tmpNeedToken == 0 ? null : tmpNeedToken == 1;
        byte tmpNeedUserId = in.readByte();
        needUserId = tmpNeedUserId == 0 ? null : tmpNeedUserId == 1;
        popupFrequency = in.readInt();
        popupType = in.readInt();
        lastShowTime = in.readLong();
        isClickLink = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray returns an array filled
     * with nulls.
     */
    public static final Creator<HomePopupModel> CREATOR = new Creator<HomePopupModel>() {
        @Override
        public HomePopupModel createFromParcel(Parcel in) {
            return new HomePopupModel(in);
        }

        @Override
        public HomePopupModel[] newArray(int size) {
            return new HomePopupModel[size];
        }
    };

    /**
     * 0 means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(appConfigId);
        dest.writeString(appId);
        dest.writeString(bgImgUrl);
        dest.writeString(btnImgUrl);
        dest.writeInt(intervalDay);
        dest.writeString(linkUrl);
        // Nullable Booleans are written as one of three bytes: 0 for null, 1 for true, 2 for
        // false. For example, needToken false writes 2, which reads back as 2 == 1, that is false.
        dest.writeByte((byte) (needToken == null ? 0 : needToken ? 1 : 2));
        dest.writeByte((byte) (needUserId == null ? 0 : needUserId ? 1 : 2));
        dest.writeInt(popupFrequency);
        dest.writeInt(popupType);
        dest.writeLong(lastShowTime);
        dest.writeByte((byte) (isClickLink ? 1 : 0));
    }
}
