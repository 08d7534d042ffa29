package app.auth.certificate;

/** One item of a certificate request: the key frame sent to the ECU and the ECU's answer as its value. */
public final class RequestItemPair {
    public final Object key;
    public Object value;

    public RequestItemPair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
