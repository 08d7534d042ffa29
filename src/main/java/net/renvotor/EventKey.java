/*
 * Builds the "tag:code" key that EventBus uses for listeners; the cast means a non-String tag
 * throws ClassCastException.
 */
package net.renvotor;

public final class EventKey {
    public int code;
    public Object tag;

    public EventKey(String tag, int code) {
        this.tag = tag;
        this.code = code;
    }

    public final String toString() {
        return ((String) this.tag) + ":" + this.code;
    }
}
