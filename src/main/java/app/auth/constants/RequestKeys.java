package app.auth.constants;

/** Keys of the three items every authenticated diagnostic certificate request carries. */
public final class RequestKeys {
    public static final byte[] FIRST_REQUEST_KEY = {0x01};
    public static final byte[] SECOND_REQUEST_KEY = {0x02};
    public static final byte[] THIRD_REQUEST_KEY = {0x03};
}
