package core;

import command.CommandResponse;

import java.util.Arrays;

/** Matches a 55 AA reply frame from the TPMS gun to the request it answers and hands back its data. */
public final class AppState {
    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() {
        return INSTANCE;
    }

    private int sequence;

    /**
     * A request frame to the connector: 55 AA F0 F8, length (bytes 4-5, sequence to last data
     * byte), sequence, the two command bytes, data, XOR checksum over bytes 2 to n-2.
     */
    public synchronized byte[] buildCommand(byte[] command, byte[] data) {
        int length = 1 + command.length + data.length;
        byte[] frame = new byte[6 + length + 1];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) 0xF0;
        frame[3] = (byte) 0xF8;
        frame[4] = (byte) ((length >> 8) & 0xFF);
        frame[5] = (byte) (length & 0xFF);
        frame[6] = (byte) (sequence++ & 0xFF);
        System.arraycopy(command, 0, frame, 7, command.length);
        System.arraycopy(data, 0, frame, 7 + command.length, data.length);
        byte bcc = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            bcc ^= frame[i];
        }
        frame[frame.length - 1] = bcc;
        return frame;
    }

    /**
     * Valid when the reply is one whole frame (length at bytes 4-5 counts bytes 6 up to the
     * checksum), carries the request's sequence byte (6), answers its command (byte 7 plus 0x40,
     * byte 8 equal) and its XOR checksum over bytes 2 to n-2 holds. The data is what follows the
     * command, without the checksum.
     */
    public CommandResponse exchange(byte[] request, byte[] reply) {
        if (request == null || reply == null || request.length < 9 || reply.length < 10
                || reply[0] != 0x55 || reply[1] != (byte) 0xAA) {
            return new CommandResponse(false, null);
        }
        int length = ((reply[4] & 0xFF) << 8) | (reply[5] & 0xFF);
        if (length + 7 != reply.length || reply[6] != request[6]
                || reply[7] != (byte) (request[7] + 0x40) || reply[8] != request[8]) {
            return new CommandResponse(false, null);
        }
        byte bcc = 0;
        for (int i = 2; i < reply.length - 1; i++) {
            bcc ^= reply[i];
        }
        if (bcc != reply[reply.length - 1]) {
            return new CommandResponse(false, null);
        }
        return new CommandResponse(true, Arrays.copyOfRange(reply, 9, reply.length - 1));
    }
}
