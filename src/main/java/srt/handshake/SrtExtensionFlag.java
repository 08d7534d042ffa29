/*
 * Assigns each flag its own single bit, 0x01 up to 0x80, so flags combine with bitwise OR into one
 * int, as HandshakeExtension does for its default flags.
 */
package srt.handshake;

/**
 * SRT handshake extension flags, combined into a bitmask.
 */
public enum SrtExtensionFlag {
    TSBPDSND(0x00000001),

    TSBPDRCV(0x00000002),

    CRYPT(0x00000004),

    TLPKTDROP(0x00000008),

    PERIODICNAK(0x00000010),

    REXMITFLG(0x00000020),

    STREAM(0x00000040),

    PACKET_FILTER(0x00000080);

    private final int value;

    SrtExtensionFlag(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
