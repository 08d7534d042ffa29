/*
 * Builds and broadcasts a set-parameter frame for one channel on a background thread, using the
 * same 4009 command, header and checksum framing as the connect frame. Only the channel and
 * paramFlag change the payload; the other fields are fixed. It shares the static sequence and hex
 * fields of CanCommandHelper, overwriting them and advancing the sequence.
 */
package app.can.listener;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanCommandHelper;
import com.renvenix.x431pro.utils.LaunchLogger;

import diagnose.DiagnoseManager;
import transport.BroadcastSender;

import android.os.StringBuilderHelper;
import android.os.JsonHelper;

public final class SetParamCommandThread extends Thread {
    public final CanChannelParams config;

    public final void run() {
        super.run();
        CanCommandHelper.sequenceHex = ByteHexHelper.intToHexBytes(String.valueOf(CanCommandHelper.sequence));
        CanCommandHelper.commandHex = "4009";
        String flagHex;
        // paramFlag 1 makes this field end in 1, and any other value, including 0, makes it end in
        // 0.
        if (1 == this.config.paramFlag) {
            flagHex = "009100000001";
        } else {
            flagHex = "009100000000";
        }
        // Payload order is 06, channel, 03, then 05 followed by the flag field and two fixed
        // fields.
        CanCommandHelper.payloadHex = JsonHelper.concatFour("06", ByteHexHelper.intToHexBytes(String.valueOf(this.config.channel)), "03", JsonHelper.concatFour("05", flagHex, "003F00000000004000000001", "012D000186A0"));
        String startHex = "55AAF0F8";
        // lengthHex is assigned inside the call, so packVerify and the frame below use the same
        // length value.
        CanCommandHelper.verifyHex = ByteHexHelper.packVerify("F0", "F8", CanCommandHelper.lengthHex = ByteHexHelper.packLength(CanCommandHelper.sequenceHex + CanCommandHelper.commandHex + CanCommandHelper.payloadHex), CanCommandHelper.sequenceHex, CanCommandHelper.commandHex, CanCommandHelper.payloadHex);
        // Frame: header, length, sequence, command, payload, checksum
        String command = StringBuilderHelper.newBuilder(startHex).append(CanCommandHelper.lengthHex).append(CanCommandHelper.sequenceHex).append(CanCommandHelper.commandHex).append(CanCommandHelper.payloadHex).append(CanCommandHelper.verifyHex).toString();
        LaunchLogger.logInfo("HZS", "getSetParamCommand=" + command);
        byte[] bytes = ByteHexHelper.hexStringToBytes(command);
        // Sequence number wraps around after one byte
        int current = CanCommandHelper.sequence;
        // For example, 255 goes back to 0, and any lower value just increments.
        if ((current + 1) > 255) {
            CanCommandHelper.sequence = 0;
        } else {
            CanCommandHelper.sequence = current + 1;
        }

        BroadcastSender.sendData(bytes, DiagnoseManager.getInstance().serialNo, 1000);
    }

    public SetParamCommandThread(CanChannelParams channelParams) {
        super();
        this.config = channelParams;
    }
}
