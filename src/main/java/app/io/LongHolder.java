/*
 * A mutable wrapper whose public long can be read and changed in place by anyone who holds the
 * object.
 */
package app.io;

public final class LongHolder {

    public long value;

    public LongHolder(final long value) {
        this.value = value;
    }
}
