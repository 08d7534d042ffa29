package common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Stand-in for the small collection and hex helpers of the BLE tool client. */
public final class ClientLock {

    /** Upper-case hex text of bytes, "" for null, for BLE traffic logs. */
    public static final HexEncoder hex = new HexEncoder();

    private ClientLock() {
    }

    /** A modifiable list holding the given items in order. */
    @SafeVarargs
    public static <T> List<T> newList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static final class HexEncoder {
        public String encode(byte[] data) {
            if (data == null) return "";
            StringBuilder sb = new StringBuilder(data.length * 2);
            for (byte b : data) sb.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
            return sb.toString();
        }
    }
}
