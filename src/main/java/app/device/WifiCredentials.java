/*
 * Mutable value object holding an SSID, a password, a checked flag, an int signal value and
 * optional IP, gateway and subnet mask strings. equals and hashCode cover every field and handle
 * the three optional strings null-safely. toString prints all fields in a Wifi(...) form. The
 * short constructor picks defaults through a bit mask and then delegates to the full constructor,
 * which rejects a null SSID or password.
 */
package app.device;

import android.os.ResourceHelper;
import android.os.TextHelper;
import android.os.InstallerSourceResolver;

import dialog.AlertDialogHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;


public final class WifiCredentials {
    public int wifiSignal;
    public String ipAddress;
    public boolean checked;
    public String password;
    public String SSID;
    public String subnetMask;
    public String gateway;
    static {
        // Reads the shared state map; the value itself is unused.
    }
    public WifiCredentials(String str, String str2, boolean z, int i, int i2) {
        // Each mask bit selects a default. Bit 1 gives an empty SSID, bit 2 an empty password, bit
        // 4 false and bit 8 a signal of 4. The three optional strings always start null. For
        // example, mask 3 keeps the given checked and signal values but blanks the SSID and
        // password.
        this((i2 & 1) != 0 ? "" : str, (i2 & 2) != 0 ? "" : str2, (i2 & 4) != 0 ? false : z, (i2 & 8) != 0 ? 4 : i, null, null, null);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WifiCredentials)) {
            return false;
        }
        WifiCredentials wifiCredentials = (WifiCredentials) obj;
        return Intrinsics.areEqual(this.SSID, wifiCredentials.SSID) && Intrinsics.areEqual(this.password, wifiCredentials.password) && this.checked == wifiCredentials.checked && this.wifiSignal == wifiCredentials.wifiSignal && Intrinsics.areEqual(this.ipAddress, wifiCredentials.ipAddress) && Intrinsics.areEqual(this.gateway, wifiCredentials.gateway) && Intrinsics.areEqual(this.subnetMask, wifiCredentials.subnetMask);
    }

    public final int hashCode() {
        // The hash starts from the SSID hash times 31, passed to hashMix together with the
        // password. Later fields continue the multiply-by-31 chain.
        int iHashMix = TextHelper.hashMix(this.password, this.SSID.hashCode() * 31, 31);
        int iHashCode = this.checked ? 1 : 0;
        if (iHashCode != 0) {
            iHashCode = 1;
        }
        int iHashCode2 = (((iHashMix + iHashCode) * 31) + this.wifiSignal) * 31;
        String str = this.ipAddress;
        // Optional strings hash as 0 when null, matching the null-tolerant equals.
        int iHashCode3 = (iHashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.gateway;
        int iHashCode4 = (iHashCode3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.subnetMask;
        return iHashCode4 + (str3 != null ? str3.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Wifi(");
        sb.append("SSID=");
        InstallerSourceResolver.appendThreeStrings(sb, this.SSID, ", ", "password=");
        InstallerSourceResolver.appendThreeStrings(sb, this.password, ", ", "checked=");
        sb.append(this.checked);
        sb.append(", ");
        sb.append("wifiSignal=");
        AlertDialogHelper.appendInt(sb, this.wifiSignal, ", ", "ip=");
        InstallerSourceResolver.appendThreeStrings(sb, this.ipAddress, ", ", "gateway=");
        InstallerSourceResolver.appendThreeStrings(sb, this.gateway, ", ", "mask=");
        return ResourceHelper.appendTwoAndBuild(sb, this.subnetMask, ")");
    }

    public WifiCredentials() {
        // Mask 127 sets every bit, so all defaults apply.
        this(null, null, false, 0, 127);
    }

    public WifiCredentials(String str, String str2, boolean z, int i, String str3, String str4, String str5) {
        Intrinsics.checkNotNullParameter(str, "SSID");
        Intrinsics.checkNotNullParameter(str2, "password");
        this.SSID = str;
        this.password = str2;
        this.checked = z;
        this.wifiSignal = i;
        this.ipAddress = str3;
        this.gateway = str4;
        this.subnetMask = str5;
    }
}
