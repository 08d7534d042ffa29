/*
 * Carries a device's name, MAC address and serial number between components as a Parcelable, with
 * CREATOR rebuilding an instance from the three strings writeToParcel writes.
 */
package com.elrara.usbwifi;

import android.os.Parcel;
import android.os.Parcelable;

public class BskWifiInfoDevice implements Parcelable {
    public static final Parcelable.Creator<BskWifiInfoDevice> CREATOR = new Parcelable.Creator<BskWifiInfoDevice>() {
        @Override
        public final BskWifiInfoDevice createFromParcel(Parcel in) {
            return new BskWifiInfoDevice(in);
        }

        @Override
        public final BskWifiInfoDevice[] newArray(int i) {
            return new BskWifiInfoDevice[i];
        }
    };
    public String deviceName;
    public String macAddress;
    public String serialNumber;

    public BskWifiInfoDevice() {}

    public final int describeContents() {
        return 0;
    }

    /**
     * Reads deviceName, macAddress and serialNumber in that order; changing the order here or in
     * writeToParcel alone swaps the values between fields.
     */
    public BskWifiInfoDevice(Parcel in) {
        this.deviceName = in.readString();
        this.macAddress = in.readString();
        this.serialNumber = in.readString();
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceName);
        dest.writeString(this.macAddress);
        dest.writeString(this.serialNumber);
    }
}
