/*
 * Holds a snapshot of the current Wi-Fi link (addresses, ciphers, key management, supplicant
 * state, mode, frequency and whether the network is static) and moves it between components as a
 * Parcelable. writeToParcel writes sixteen strings, then the network id as an int, then the static
 * flag as a trailing byte. The Parcel constructor, used by CREATOR, reads them in the same order.
 * toString renders every field as readable text.
 */
package com.elrara.usbwifi;

import android.os.Parcel;
import android.os.Parcelable;

public class BskWifiInfo implements Parcelable {
    public static final Parcelable.Creator<BskWifiInfo> CREATOR = new Parcelable.Creator<BskWifiInfo>() {
        @Override
        public final BskWifiInfo createFromParcel(Parcel in) {
            return new BskWifiInfo(in);
        }

        @Override
        public final BskWifiInfo[] newArray(int i) {
            return new BskWifiInfo[i];
        }
    };
    public String apAddress;
    public String bssid;
    public String broadcastAddress;
    public String frequency;
    public String groupCipher;
    public String ieee80211ac;
    public String ipAddress;
    public boolean isStaticNetwork;
    public String keyMgmt;
    public String macAddress;
    public String maskAddress;
    public String mode;
    public String pairwiseCipher;
    public String ssid;
    public String uuid;
    public String wifiGeneration;
    public String wpaState;
    /**
     * Defaults to -1 when no network id has been assigned.
     */
    public int networkId = -1;

    public BskWifiInfo() {}

    public final int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format and must match writeToParcel exactly; a mismatch
     * silently puts values into the wrong fields rather than failing.
     */
    public BskWifiInfo(Parcel in) {
        boolean z=false;
        this.bssid = in.readString();
        this.frequency = in.readString();
        this.ssid = in.readString();
        this.networkId = in.readInt();
        this.mode = in.readString();
        this.wifiGeneration = in.readString();
        this.pairwiseCipher = in.readString();
        this.groupCipher = in.readString();
        this.keyMgmt = in.readString();
        this.wpaState = in.readString();
        this.ipAddress = in.readString();
        this.macAddress = in.readString();
        this.maskAddress = in.readString();
        this.broadcastAddress = in.readString();
        this.uuid = in.readString();
        this.ieee80211ac = in.readString();
        this.apAddress = in.readString();
        // Any non-zero byte counts as true, so only a written 0 yields a non-static network.
        if (in.readByte() != 0) {
            z = true;
        }
        this.isStaticNetwork = z;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int i) {
        out.writeString(this.bssid);
        out.writeString(this.frequency);
        out.writeString(this.ssid);
        out.writeInt(this.networkId);
        out.writeString(this.mode);
        out.writeString(this.wifiGeneration);
        out.writeString(this.pairwiseCipher);
        out.writeString(this.groupCipher);
        out.writeString(this.keyMgmt);
        out.writeString(this.wpaState);
        out.writeString(this.ipAddress);
        out.writeString(this.macAddress);
        out.writeString(this.maskAddress);
        out.writeString(this.broadcastAddress);
        out.writeString(this.uuid);
        out.writeString(this.ieee80211ac);
        out.writeString(this.apAddress);
        // The flag is written last, so the constructor reads it after every string.
        out.writeByte((byte) (this.isStaticNetwork ? 1 : 0));
    }

    @Override
    public final String toString() {
        // Labels are snake_case and ordered differently from the parcel layout (broadcast before
        // mask). Null fields print as the text null, and the boolean is quoted like a string.
        return "BskWifiInfo{bssid='" + this.bssid + '\'' + ", freq='" + this.frequency + '\'' + ", ssid='" + this.ssid + '\'' + ", networkId=" + this.networkId + ", mode='" + this.mode + '\'' + ", wifi_generation='" + this.wifiGeneration + '\'' + ", pairwise_cipher='" + this.pairwiseCipher + '\'' + ", group_cipher='" + this.groupCipher + '\'' + ", key_mgmt='" + this.keyMgmt + '\'' + ", wpa_state='" + this.wpaState + '\'' + ", ip_address='" + this.ipAddress + '\'' + ", bcast_address='" + this.broadcastAddress + '\'' + ", mask_address='" + this.maskAddress + '\'' + ", mac_address='" + this.macAddress + '\'' + ", uuid='" + this.uuid + '\'' + ", ieee80211ac='" + this.ieee80211ac + '\'' + ", ap_address='" + this.apAddress + '\'' + ", isStaticNetwork='" + this.isStaticNetwork + '\'' + '}';
    }
}
