/*
 * Builds one channel-creation command from a channel's parameters and sends it to the connector on
 * its own thread. The frame is assembled from static pieces on CanCommandHelper (sequence,
 * command, payload, length, check value), which are overwritten here. The shared sequence counter
 * is advanced after it is used.
 */
package app.can.listener;

import android.os.StringBuilderHelper;
import android.os.JsonHelper;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanCommandHelper;
import com.renvenix.x431pro.utils.LaunchLogger;

import transport.BroadcastSender;
import diagnose.DiagnoseManager;

public final class ChannelCreateThread extends Thread {
    public final CanChannelParams params;

    @Override
    public final void run() {
        super.run();
        LaunchLogger.logInfo("HZS", StringBuilderHelper.newBuilder("createChannel chSettingParams=").append(this.params.channel).toString());
        CanChannelParams canChannelParams = this.params;
        // The current sequence value is used before the counter is incremented below.
        CanCommandHelper.sequenceHex = ByteHexHelper.intToHexBytes(String.valueOf(CanCommandHelper.sequence));
        CanCommandHelper.commandHex = "4009";
        String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(canChannelParams.channel));
        String extraHex = "";
        // Only protocol 3 appends the extra 06 byte; for other protocols the extra part stays
        // empty.
        if (canChannelParams.protocol == 3) {
            extraHex = "06";
        }
        CanCommandHelper.payloadHex = JsonHelper.concatFour("09", channelHex, "03", extraHex);
        // Length is computed over sequence, command and payload. The check value then covers those
        // plus F0 and F8, so both must be recomputed whenever the payload changes.
        CanCommandHelper.lengthHex = ByteHexHelper.packLength(CanCommandHelper.sequenceHex + CanCommandHelper.commandHex + CanCommandHelper.payloadHex);
        CanCommandHelper.verifyHex = ByteHexHelper.packVerify("F0", "F8", CanCommandHelper.lengthHex, CanCommandHelper.sequenceHex, CanCommandHelper.commandHex, CanCommandHelper.payloadHex);
        String command = StringBuilderHelper.newBuilder("55AAF0F8").append(CanCommandHelper.lengthHex).append(CanCommandHelper.sequenceHex).append(CanCommandHelper.commandHex).append(CanCommandHelper.payloadHex).append(CanCommandHelper.verifyHex).toString();
        LaunchLogger.logInfo("HZS", "getGenerateSoftChannelCommand=" + command);
        byte[] hexStringToBytes = ByteHexHelper.hexStringToBytes(command);
        // The counter wraps to 0 after 255: a command sent with 255 leaves 0 for the next one.
        CanCommandHelper.sequence++;
        if (CanCommandHelper.sequence > 255) {
            CanCommandHelper.sequence = 0;
        }
        // Sent with 1000 as the wait value. No handler message is posted, whether the send
        // succeeds or fails.
        BroadcastSender.sendCommand(hexStringToBytes, DiagnoseManager.getInstance().connector, 1000);
    }

    public ChannelCreateThread(CanChannelParams canChannelParams) {
        this.params = canChannelParams;
    }
}
