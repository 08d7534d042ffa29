package com.renvenix.x431pro.maxflight.model;

/**
 * One data stream value of a black-box record: its tag, raw value bytes and record time (seconds).
 */
public class DsBean {
    private final int tag;
    private final byte[] value;
    private final long time;

    public DsBean(int tag, byte[] value, long time) {
        this.tag = tag;
        this.value = value;
        this.time = time;
    }

    public int getTag() {
        return tag;
    }

    public byte[] getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }
}
