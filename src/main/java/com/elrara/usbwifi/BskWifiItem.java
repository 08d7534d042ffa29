/*
 * Describes one Wi-Fi network entry (SSID, BSSID, signal level, capability strings, security,
 * status and network type) and parcels it. CREATOR and the Parcel constructor undo writeToParcel
 * field by field.
 */
package com.elrara.usbwifi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BskWifiItem implements Parcelable {
    public static final Parcelable.Creator<BskWifiItem> CREATOR = new Parcelable.Creator<BskWifiItem>() {
        @Override
        public final BskWifiItem createFromParcel(Parcel in) {
            return new BskWifiItem(in);
        }

        @Override
        public final BskWifiItem[] newArray(int i) {
            return new BskWifiItem[i];
        }
    };
    /**
     * This is a raw list, but it is parceled with writeStringList, so it must hold only strings.
     */
    public ArrayList capabilities;
    public String bssid;
    public int networkType = -1;
    public int signalLevel;
    public String ssid;
    public String security;
    /**
     * The status defaults to NONE and networkType to -1 for entries built with the no-argument
     * constructor; the Parcel constructor overwrites both.
     */
    public String status = "NONE";

    public BskWifiItem() {}

    public final int describeContents() {
        return 0;
    }

    public BskWifiItem(Parcel source) {
        this.ssid = source.readString();
        this.bssid = source.readString();
        this.signalLevel = source.readInt();
        // readStringList copies into an existing list, so a fresh one must be created before the
        // call.
        this.capabilities = new ArrayList();
        source.readStringList(this.capabilities);
        this.security = source.readString();
        this.status = source.readString();
        this.networkType = source.readInt();
    }

    public final void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.ssid);
        dest.writeString(this.bssid);
        dest.writeInt(this.signalLevel);
        dest.writeStringList(this.capabilities);
        dest.writeString(this.security);
        dest.writeString(this.status);
        dest.writeInt(this.networkType);
    }
}
