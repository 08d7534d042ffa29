/*
 * Receives the frames that a server request produced, packs them into one binary command and sends
 * it to the diagnostic channel under "82". A missing or empty result calls sendLoginCommand(2)
 * instead. Packing sizes the buffer in a first pass and fills it in a second.
 */
package fca.auth;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import app.auth.certificate.RequestItemPair;
import app.dialog.LoadingDialog;

public final class FrameSendCallback implements FcaTestLogger.TrackListener {
    public final FcaLoginLogic authLogic;

    public FrameSendCallback(FcaLoginLogic fcaLoginLogic) {
        this.authLogic = fcaLoginLogic;
    }

    @Override
    public final void onFrames(RequestItemPair[] frames) {
        LoadingDialog.dismissLoading(authLogic.context);
        // An empty array takes the same fallback as null.
        if (frames == null || frames.length <= 0) {
            authLogic.sendLoginCommand(2);
            return;
        }
        int length = 0;
        for (int i = 0; i < frames.length; i++) {
            authLogic.logDebug(android.os.TextFormatHelper.newBuilderWithInt("子模式4 请求服务器返回的 frames[", i, "]:")
                    .append(ByteHexHelper.bytesToHexString((byte[]) frames[i].key)).toString());
            // Each frame adds two bytes to its data: its index and its length.
            length += ((byte[]) frames[i].key).length + 2;
        }
        // header: 0x00, body length (2 bytes), 0x01, frame count; then per frame: index, length, data
        int writePos = 5;
        int totalLen = 5 + length;
        // The body length excludes the first three bytes. For frames of 3 and 4 bytes, length is
        // 11, totalLen is 16 and bodyLen is 13 (bytes 0x00, 0x0D).
        int bodyLen = totalLen - 3;
        byte[] requestCommand = new byte[totalLen];
        requestCommand[0] = 0;
        requestCommand[1] = (byte) ((bodyLen >> 8) & 0xFF);
        requestCommand[2] = (byte) (bodyLen & 0xFF);
        requestCommand[3] = 1;
        // Only the low 8 bits of the frame count are written here, and the same holds for each
        // frame's length in the loop below.
        requestCommand[4] = (byte) frames.length;
        for (int i2 = 0; i2 < frames.length; i2++) {
            byte[] frameData = (byte[]) frames[i2].key;
            int payloadLen = frameData.length;
            int writePos2 = writePos + 1;
            requestCommand[writePos] = (byte) i2;
            int lenIndex = writePos2 + 1;
            requestCommand[writePos2] = (byte) payloadLen;
            System.arraycopy(frameData, 0, requestCommand, lenIndex, payloadLen);
            // Continuing the example, frame 0 fills positions 5 to 9 (index, length, 3 data bytes)
            // and frame 1 fills positions 10 to 15, so writePos ends equal to totalLen.
            writePos = lenIndex + payloadLen;
        }
        authLogic.logDebug(android.os.StringBuilderHelper.newBuilder("******子模式4欧洲FCA反馈给诊断的命令数据**********:")
                .append(ByteHexHelper.bytesToHexString(requestCommand)).append(" len:").append(totalLen).toString());
        authLogic.diagChannel.sendCommand("82", requestCommand);
    }
}
