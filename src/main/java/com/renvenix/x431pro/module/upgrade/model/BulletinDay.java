package com.renvenix.x431pro.module.upgrade.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One day's notice of the learning area (what is new there), as the learn data service lists it (JSON bean). */
public class BulletinDay implements Parcelable, Serializable {
    private String date;
    private String title;
    private String content;

    public BulletinDay(String date, String title, String content) {
        this.date = date;
        this.title = title;
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    protected BulletinDay(Parcel in) {
        date = in.readString();
        title = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BulletinDay> CREATOR = new Creator<BulletinDay>() {
        @Override
        public BulletinDay createFromParcel(Parcel in) {
            return new BulletinDay(in);
        }

        @Override
        public BulletinDay[] newArray(int size) {
            return new BulletinDay[size];
        }
    };
}
