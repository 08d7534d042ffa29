/*
 * Gives each handshake extension command its numeric code, 1 to 8 in declaration order; getValue
 * reads the code back.
 */
package srt.handshake;

/**
 * SRT handshake extension command types.
 */
public enum SrtCommand {
    SRT_CMD_HS_REQ(0x00000001),

    SRT_CMD_HS_RSP(0x00000002),

    SRT_CMD_KM_REQ(0x00000003),

    SRT_CMD_KM_RSP(0x00000004),

    SRT_CMD_SID(0x00000005),

    SRT_CMD_CONGESTION(0x00000006),

    SRT_CMD_FILTER(0x00000007),

    SRT_CMD_GROUP(0x00000008);

    private final int value;

    SrtCommand(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
