/*
 * Sends two commands for one channel on its own thread: first a fixed command with the count 10
 * and a fixed byte list, then a filter list built from the channel's filterConfig. Each filter
 * entry is a prefix byte followed by two ids, each written as 04 plus eight hex digits. The prefix
 * depends on the item's code and on whether filterMode is 1. The shared sequence counter on
 * CanCommandHelper is used and advanced once per command, so one run uses two sequence numbers.
 */
package app.can.listener;

import android.os.StringBuilderHelper;
import android.os.ComposeModifierHelpers;
import android.os.TokenNameMapper;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanCommandHelper;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.FilterConfig;
import com.renvenix.x431pro.utils.LaunchLogger;

import transport.BroadcastSender;
import diagnose.DiagnoseManager;
import text.StringFormatter;
import app.device.message.MessageUtils;

public final class SetFilterThread extends Thread {
    public final CanChannelParams params;

    @Override
    public final void run() {
        super.run();
        CanChannelParams canChannelParams = this.params;
        CanCommandHelper.sequenceHex = ByteHexHelper.intToHexBytes(String.valueOf(CanCommandHelper.sequence));
        CanCommandHelper.commandHex = "4009";
        // First clear the filter, then send the configured one
        String payloadHex = ComposeModifierHelpers.concatFive("05", ByteHexHelper.intToHexBytes(String.valueOf(canChannelParams.channel)), "03", ByteHexHelper.intToHexBytes(String.valueOf(10)), "0102030405060708090A");
        String lengthHex = ByteHexHelper.packLength(CanCommandHelper.sequenceHex + CanCommandHelper.commandHex + payloadHex);
        String verifyHex = ByteHexHelper.packVerify("F0", "F8", lengthHex, CanCommandHelper.sequenceHex, CanCommandHelper.commandHex, payloadHex);
        String command = TokenNameMapper.appendThree(StringFormatter.builderOf("55AAF0F8", lengthHex).append(CanCommandHelper.sequenceHex), CanCommandHelper.commandHex, payloadHex, verifyHex);
        LaunchLogger.logInfo("HZS", "getSetNullFilterCommand=" + command);
        byte[] hexStringToBytes = ByteHexHelper.hexStringToBytes(command);
        // For example, starting at 254, the first command uses 254, the second uses 255, and the
        // counter then wraps to 0.
        CanCommandHelper.sequence++;
        if (CanCommandHelper.sequence > 255) {
            CanCommandHelper.sequence = 0;
        }
        BroadcastSender.sendCommand(hexStringToBytes, DiagnoseManager.getInstance().connector, 1000);
        CanChannelParams canChannelParams2 = this.params;
        CanCommandHelper.sequenceHex = ByteHexHelper.intToHexBytes(String.valueOf(CanCommandHelper.sequence));
        CanCommandHelper.commandHex = "4009";
        int filterCount = 0;
        String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(canChannelParams2.channel));
        FilterConfig filterConfig = canChannelParams2.filterConfig;
        StringBuilder stringBuilder = new StringBuilder();
        // A null config, a null item list or an empty list skips straight to the default entries.
        if (!(this.params.filterConfig == null || this.params.filterConfig.filterItems == null || this.params.filterConfig.filterItems.size() <= 0)) {
            for (int index = 0; index < filterConfig.filterItems.size(); index++) {
                // Items with an empty value or name are skipped and not counted.
                if (!(TextUtils.isEmpty(filterConfig.filterItems.get(index).value) || TextUtils.isEmpty(filterConfig.filterItems.get(index).name))) {
                    // Codes 0 and 1 get prefix 00 and any other code gets 01; filterMode 1 uses 20
                    // and 21 instead.
                    if (filterConfig.filterItems.get(index).code == 1 || filterConfig.filterItems.get(index).code == 0) {
                        if (filterConfig.filterMode != 1) {
                            stringBuilder.append("00");
                        } else {
                            stringBuilder.append("20");
                        }
                    } else if (filterConfig.filterMode != 1) {
                        stringBuilder.append("01");
                    } else {
                        stringBuilder.append("21");
                    }
                    if (filterConfig.filterMode == 1) {
                        // Range mode: the larger id goes first
                        long value = Long.parseLong(filterConfig.filterItems.get(index).value, 16);
                        long name = Long.parseLong(filterConfig.filterItems.get(index).name, 16);
                        stringBuilder.append("04");
                        // Both strings are left-padded with zeros to eight hex digits, after a
                        // fixed 04. For example, value "100" and name "7FF" give 04000007FF0400000100.
                        if (value < name) {
                            stringBuilder.append(padId(filterConfig.filterItems.get(index).name));
                            stringBuilder.append("04");
                            stringBuilder.append(padId(filterConfig.filterItems.get(index).value));
                        } else {
                            stringBuilder.append(padId(filterConfig.filterItems.get(index).value));
                            stringBuilder.append("04");
                            stringBuilder.append(padId(filterConfig.filterItems.get(index).name));
                        }
                    } else {
                        // Outside mode 1 the value is written first, whichever of the two numbers
                        // is larger.
                        stringBuilder.append("04");
                        stringBuilder.append(padId(filterConfig.filterItems.get(index).value));
                        stringBuilder.append("04");
                        stringBuilder.append(padId(filterConfig.filterItems.get(index).name));
                    }
                    // Counts only the entries actually written, so the count byte matches the
                    // entries in the payload.
                    filterCount++;
                }
            }
        }
        // Without valid filters, let all standard and extended ids pass
        if (filterCount == 0) {
            // The default adds two entries, so filterCount ends at 2. Their prefixes 00 and 01 are
            // the non-range prefixes used above.
            MessageUtils.appendFourStrings(stringBuilder, "00", "04", "00000000", "04");
            stringBuilder.append("000007FF");
            filterCount++;
            stringBuilder.append("01");
            stringBuilder.append("04");
            stringBuilder.append("00000000");
            stringBuilder.append("04");
            stringBuilder.append("3FFFFFFF");
            filterCount++;
        }
        // Second payload: 03, channel, 03, entry count, then the entries.
        CanCommandHelper.payloadHex = ComposeModifierHelpers.concatFive("03", channelHex, "03", ByteHexHelper.intToHexBytes(String.valueOf(filterCount)), stringBuilder.toString());
        CanCommandHelper.lengthHex = ByteHexHelper.packLength(CanCommandHelper.sequenceHex + CanCommandHelper.commandHex + CanCommandHelper.payloadHex);
        CanCommandHelper.verifyHex = ByteHexHelper.packVerify("F0", "F8", CanCommandHelper.lengthHex, CanCommandHelper.sequenceHex, CanCommandHelper.commandHex, CanCommandHelper.payloadHex);
        command = StringBuilderHelper.newBuilder("55AAF0F8").append(CanCommandHelper.lengthHex).append(CanCommandHelper.sequenceHex).append(CanCommandHelper.commandHex).append(CanCommandHelper.payloadHex).append(CanCommandHelper.verifyHex).toString();
        LaunchLogger.logInfo("HZS", "getSetFilterCommand=" + command);
        hexStringToBytes = ByteHexHelper.hexStringToBytes(command);
        CanCommandHelper.sequence++;
        if (CanCommandHelper.sequence > 255) {
            CanCommandHelper.sequence = 0;
        }
        // Sent with the same wait value as the first command. Nothing reports back to the caller.
        BroadcastSender.sendCommand(hexStringToBytes, DiagnoseManager.getInstance().connector, 1000);
    }

    public SetFilterThread(CanChannelParams canChannelParams) {
        this.params = canChannelParams;
    }

    /**
     * Left-pads with zeros to eight characters, so 7FF becomes 000007FF; strings of eight or more
     * characters come back unchanged. Callers pass only strings already checked to be non-empty.
     */
    private static String padId(String id) {
        StringBuilder padded = new StringBuilder();
        for (int i = id.length(); i < 8; i++) {
            padded.append('0');
        }
        return padded.append(id).toString();
    }
}
