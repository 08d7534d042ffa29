/*
 * Message head used by the outgoing and incoming beans: command and serialNo are strings, and
 * sendCount is a short. parseHead reads a received head given as hex text: characters 0 to 3 are
 * the command, 8 to 19 the serial, and 20 onward the send count. Characters 4 to 7 are skipped.
 */
package iot.protocol;

import app.util2.CoreUtils;

public final class IotHead {
    public short sendCount;
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("");
        builder.append(this.command).append('\'').append(", serialNo='");
        builder.append(this.serialNo).append('\'').append(", sendCount=");
        builder.append(this.sendCount).append('}');
        return builder.toString();
    }
    public String command;
    public String serialNo;

    /**
     * The default command is 0001. DiagnoseRecordBean and LocationBean overwrite it after
     * construction.
     */
    public IotHead() {
        this.command = "0001";
    }

    public IotHead(String cmd, String serialNo) {
        this.command = cmd;
        this.serialNo = serialNo;
    }

    public final void parseHead(String hexIotHead) {
        // Input shorter than 24 hex characters (12 bytes) returns early and leaves every field as
        // it was.
        if (hexIotHead == null
                || hexIotHead.length() < 24) {
            return;
        }
        this.command =hexIotHead.substring(0, 4);
        this.serialNo = hexIotHead.substring(8,20);
        // The rest of the string is parsed in base 16 and cast to short, so "0005" gives 5 and
        // "FFFF" gives -1. Any characters past position 24 become part of this number.
        this.sendCount = (short) (Integer.parseInt(hexIotHead.substring(20), 16));
        CoreUtils.logErrorTag("",command + "  " + serialNo + "   " + sendCount);
    }
}
