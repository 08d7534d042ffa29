package command;

import java.util.Arrays;

/** Reply to a command frame sent to the connector: whether it parsed as a valid answer, and its data bytes. */
public class CommandResponse {
    public boolean success;
    public byte[] data;

    public CommandResponse(boolean success, byte[] data) {
        this.success = success;
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommandResponse{success=" + success + ", data=" + Arrays.toString(data) + '}';
    }
}
