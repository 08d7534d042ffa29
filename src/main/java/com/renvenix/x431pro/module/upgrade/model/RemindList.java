package com.renvenix.x431pro.module.upgrade.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One newer version of an installed package, as the upgrade service lists it (JSON bean). */
public class RemindList implements Parcelable, Serializable {
    private String versionNo;
    private String outline;

    public String getVersionNo() {
        return versionNo;
    }

    public String getOutline() {
        return outline;
    }

    protected RemindList(Parcel in) {
        versionNo = in.readString();
        outline = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionNo);
        dest.writeString(outline);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemindList> CREATOR = new Creator<RemindList>() {
        @Override
        public RemindList createFromParcel(Parcel in) {
            return new RemindList(in);
        }

        @Override
        public RemindList[] newArray(int size) {
            return new RemindList[size];
        }
    };
}
