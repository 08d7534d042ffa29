package util;

import java.util.HashMap;

/**
 * Small text helpers: the name of a camera's facing, and a one-entry parameter map.
 */
public final class ActivityNameFormatter {

    private ActivityNameFormatter() {
    }

    /** The name of a Camera.CameraInfo facing value: 0 is BACK, 1 is FRONT, others their number. */
    public static String facingName(int facing) {
        switch (facing) {
            case 0:
                return "BACK";
            case 1:
                return "FRONT";
            default:
                return String.valueOf(facing);
        }
    }

    /** A map holding the one pair key to value. */
    public static HashMap<String, String> createMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
