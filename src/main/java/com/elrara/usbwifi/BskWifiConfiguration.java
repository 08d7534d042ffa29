/*
 * Carries a Wi-Fi network's settings (name, keys, key management, hidden flag and optional static
 * addressing) between components as an Android Parcelable. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.elrara.usbwifi;

import android.os.Parcel;
import android.os.Parcelable;

public class BskWifiConfiguration implements Parcelable {
    public static final Parcelable.Creator<BskWifiConfiguration> CREATOR = new Parcelable.Creator<BskWifiConfiguration>() {
        @Override
        public final BskWifiConfiguration createFromParcel(Parcel in) {
            return new BskWifiConfiguration(in);
        }

        @Override
        public final BskWifiConfiguration[] newArray(int size) {
            return new BskWifiConfiguration[size];
        }
    };
    public String bssid;
    public String dnsServer;
    public String gateway;
    public boolean hiddenSsid = false;
    public String ipAddress;
    public String keyMgmt;
    /**
     * Defaults to -1 until a caller sets it; it is written as a plain int, so the value comes back
     * unchanged.
     */
    public int networkId = -1;
    public String ssid;
    public boolean staticIp;
    public String preSharedKey;
    public String wepKey;

    public BskWifiConfiguration() {}

    public final int describeContents() {
        return 0;
    }

    /**
     * Reads must mirror writeToParcel step for step: adding or reordering a field on one side only
     * shifts every later value into the wrong field.
     */
    public BskWifiConfiguration(Parcel in) {
        this.ssid = in.readString();
        this.bssid = in.readString();
        this.preSharedKey = in.readString();
        this.networkId = in.readInt();
        this.keyMgmt = in.readString();
        this.wepKey = in.readString();
        // Booleans travel as single bytes, and only a byte of exactly 1 reads back as true.
        this.hiddenSsid = in.readByte() == (byte) 1;
        this.staticIp = in.readByte() == (byte) 1;
        this.ipAddress = in.readString();
        this.gateway = in.readString();
        this.dnsServer = in.readString();
    }

    public final void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.ssid);
        dest.writeString(this.bssid);
        dest.writeString(this.preSharedKey);
        dest.writeInt(this.networkId);
        dest.writeString(this.keyMgmt);
        dest.writeString(this.wepKey);
        dest.writeByte((byte) (this.hiddenSsid ? 1 : 0));
        dest.writeByte((byte) (this.staticIp ? 1 : 0));
        dest.writeString(this.ipAddress);
        dest.writeString(this.gateway);
        dest.writeString(this.dnsServer);
    }
}
