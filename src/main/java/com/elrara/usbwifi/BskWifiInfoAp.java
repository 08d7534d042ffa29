/*
 * Packs an access point's SSID, BSSID, password and security type into a Parcel and rebuilds it
 * through CREATOR, reading the four strings in the same order writeToParcel writes them.
 */
package com.elrara.usbwifi;

import android.os.Parcel;
import android.os.Parcelable;

public class BskWifiInfoAp implements Parcelable {
    public static final Parcelable.Creator<BskWifiInfoAp> CREATOR = new Parcelable.Creator<BskWifiInfoAp>() {
        @Override
        public final BskWifiInfoAp createFromParcel(Parcel in) {
            return new BskWifiInfoAp(in);
        }

        @Override
        public final BskWifiInfoAp[] newArray(int i) {
            return new BskWifiInfoAp[i];
        }
    };
    public String bssid;
    public String password;
    public String securityType;
    public String ssid;

    public BskWifiInfoAp() {}

    public final int describeContents() {
        return 0;
    }

    /**
     * The order must stay ssid, bssid, password, securityType to match writeToParcel; each value
     * may be null, since Parcel strings carry null through.
     */
    public BskWifiInfoAp(Parcel in) {
        this.ssid = in.readString();
        this.bssid = in.readString();
        this.password = in.readString();
        this.securityType = in.readString();
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ssid);
        dest.writeString(this.bssid);
        dest.writeString(this.password);
        dest.writeString(this.securityType);
    }
}
