/*
 * Builds a hex connect frame with command 4009 for one CAN channel and broadcasts it on a
 * background thread. It reads the channel, protocol, pins, maxIdHex, data baud rate and frame type
 * from the CanChannelParams and assembles the payload. ByteHexHelper then wraps it with a header,
 * length, sequence and checksum, and the bytes go to the serial number of the current diagnose
 * device. The sequence counter and the sequence, command, payload, length and verify hex strings
 * are statics on CanCommandHelper, so each run overwrites them and advances the shared sequence.
 */
package app.can.listener;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanCommandHelper;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanUtilsLookup;
import com.renvenix.x431pro.utils.LaunchLogger;

import app.util2.CoreUtils;
import config.ConfigArrays;
import diagnose.DiagnoseManager;
import transport.BroadcastSender;

import android.os.StringBuilderHelper;
import android.os.GeneralHelper;
import android.os.ResourceHelper;

public final class ConnectCommandThread extends Thread {
    public final CanChannelParams config;

    public final void run() {
        super.run();
        CanChannelParams config = this.config;
        // The sequence is converted before it is incremented below, so this frame carries the
        // current number and the next frame gets the following one.
        CanCommandHelper.sequenceHex = ByteHexHelper.intToHexBytes(String.valueOf(CanCommandHelper.sequence));
        CanCommandHelper.commandHex = "4009";
        String portId = ByteHexHelper.intToHexBytes(String.valueOf(this.config.channel));
        String pin;
        // Channel 0 uses a fixed pin pair chosen by protocol, one value for protocol 3 and another
        // for any other protocol. Other channels encode the configured CAN-H pin and then the
        // CAN-L pin, each through getDlcHexCode.
        if (config.channel == 0) {
            if (this.config.protocol == 3) {
                pin = "0101";
            } else {
                pin = "060E";
            }
        } else {
            pin = CanCommandHelper.getDlcHexCode(this.config.canHPin) + CanCommandHelper.getDlcHexCode(this.config.canLPin);
        }

        // maxIdHex fills the payload slot that the log line below labels as the baud rate.
        String br = this.config.maxIdHex;
        CoreUtils.logDebug("HZS", "getConnectCommand baudRate=" + br + "---pin=" + pin);
        String sx = "";

        // Only protocol 2 adds the data-rate field. For other protocols, or a lookup result
        // outside 1 to 14, sx stays empty and adds nothing to the payload.
        if (config.protocol == 2) {
            // The ordinal of the data baud rate indexes CanUtilsLookup.bitrateMap, and that entry
            // selects one fixed 8-hex-digit value.
            switch (CanUtilsLookup.bitrateMap[ConfigArrays.ordinal(this.config.dataBaudRate)]) {
                case 1:
                    sx = "007A1200";
                    break;
                case 2:
                    sx = "004C4B40";
                    break;
                case 3:
                    sx = "003D0900";
                    break;
                case 4:
                    sx = "001E8480";
                    break;
                case 5:
                    sx = "000F4240";
                    break;
                case 6:
                    sx = "000C3500";
                    break;
                case 7:
                    sx = "0007A120";
                    break;
                case 8:
                    sx = "0003D090";
                    break;
                case 9:
                    sx = "0001E848";
                    break;
                case 10:
                    sx = "000186A0";
                    break;
                case 11:
                    sx = "00017700";
                    break;
                case 12:
                    sx = "0000F424";
                    break;
                case 13:
                    sx = "0000C350";
                    break;
                case 14:
                    sx = "000061A8";
                    break;
            }
        }

        String append_04 = "00";
        // frameType 2 sets this flag byte to 04, and every other frame type sends 00.
        if (this.config.frameType == 2) {
            append_04 = "04";
        }

        // Payload order is 01, port, 03, pin, br, then the frame-type flag and the optional
        // data-rate field.
        CanCommandHelper.payloadHex = ResourceHelper.appendTwoAndBuild(GeneralHelper.concatFive("01", portId, "03", pin, br), append_04, sx);
        String startHex = "55AAF0F8";
        // The length is computed over sequence, command and payload and is assigned to the shared
        // lengthHex inside the argument list. That way it is set before packVerify uses it and
        // before the frame below is assembled.
        CanCommandHelper.verifyHex = ByteHexHelper.packVerify("F0", "F8", CanCommandHelper.lengthHex = ByteHexHelper.packLength(CanCommandHelper.sequenceHex + CanCommandHelper.commandHex + CanCommandHelper.payloadHex), CanCommandHelper.sequenceHex, CanCommandHelper.commandHex, CanCommandHelper.payloadHex);
        // Frame: header, length, sequence, command, payload, checksum
        String command = StringBuilderHelper.newBuilder(startHex).append(CanCommandHelper.lengthHex).append(CanCommandHelper.sequenceHex).append(CanCommandHelper.commandHex).append(CanCommandHelper.payloadHex).append(CanCommandHelper.verifyHex).toString();
        LaunchLogger.logInfo("HZS", "getConnectCommand=" + command);
        byte[] bytes = ByteHexHelper.hexStringToBytes(command);
        // Sequence number wraps around after one byte
        int current = CanCommandHelper.sequence;
        // For example, 17 advances to 18, while 255 goes to 0 instead of 256.
        if ((current + 1) > 255) {
            CanCommandHelper.sequence = 0;
        } else {
            CanCommandHelper.sequence = current + 1;
        }

        // Sends to the serial number held by the DiagnoseManager singleton, with 1000 as the last
        // argument.
        BroadcastSender.sendData(bytes, DiagnoseManager.getInstance().serialNo, 1000);
    }


    public ConnectCommandThread(CanChannelParams channelParams) {
        super();
        this.config = channelParams;
    }
}
