package com.calleza.cybersdk;

/**
 * A business result of the SDK: its code ("0" is success) and the data it carries.
 */
public class CyberResult {
    private final String code;
    private final byte[] data;

    public CyberResult(String code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }
}
