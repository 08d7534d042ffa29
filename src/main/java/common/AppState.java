// Stand-in for the rig link's app-wide constants: the device-type byte that goes into the device ids.
package common;

public final class AppState {
    /** Type byte of this app's own device id (byte 6 of the source id). */
    public static final byte[] SRC_DEVICE_TYPE = {0x01};
    /** Type byte of the rig's device id (byte 6 of the destination id). */
    public static final byte[] DEST_DEVICE_TYPE = {0x02};

    /** Whether a device id in hex (two digits a byte) carries the rig's type byte at byte 6. */
    public static boolean isDeviceType(String deviceIdHex) {
        return deviceIdHex != null && deviceIdHex.length() >= 14
                && deviceIdHex.substring(12, 14).equalsIgnoreCase(FrameUtil.toHex(DEST_DEVICE_TYPE));
    }

    private AppState() {
    }
}
