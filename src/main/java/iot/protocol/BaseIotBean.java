/*
 * Base of the IoT protocol messages. A subclass supplies its payload through getBodyByteArray, and
 * parse frames that payload behind a twelve-byte big-endian head. The head is built from the
 * IotHead: command, body length, six-byte serial and send count. A one-byte XOR checksum of head
 * and body follows the payload. Inbound packets keep their body as hex text in hexBody, along with
 * a server number and request id, for subclasses to decode. An IotHead must be set before parse is
 * called, or it fails with a NullPointerException.
 */
package iot.protocol;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.utils.AppUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import json.JsonUtils2;
import app.socket.OutgoingMessage;
import app.util2.CoreUtils;

public class BaseIotBean implements OutgoingMessage {
    private IotHead iotHead;
    private String hexBody;
    private String hexRequestId;
    private short serverNo;
    public String charset="";

    /**
     * Only logs a non-null array as hex. It stores nothing, so parse still takes its body from
     * getBodyByteArray.
     */
    public void setmBodyBytes(byte[] mBodyBytes){
        if (mBodyBytes!=null) {
            CoreUtils.logErrorTag("","bodyByte: "+ByteHexHelper.bytesToHexString(mBodyBytes));
        }
    }


    public void setBodyHexString(String bodystr){
        this.hexBody=bodystr;
    }

    /**
     * The default body is empty. Subclasses override this to build their payload, and parse calls
     * it once per frame.
     */
    public byte[] getBodyByteArray() {

        return new byte[0];
    }

    @Override
    public byte[] parse() {
        byte[] response;
        StringBuilder mSendTextBuilder = new StringBuilder();
        byte[] bodyBytes = getBodyByteArray();

        // Head: command, body length, serial number (6 bytes), send count
        ByteBuffer headBuffer = ByteBuffer.allocate(12);
        headBuffer.order(ByteOrder.BIG_ENDIAN);
        headBuffer.put(ByteHexHelper.hexStringToBytes(iotHead.command));
        // Only the low 16 bits of the body length are kept by the cast to short.
        headBuffer.putShort((short) bodyBytes.length);
        if (!TextUtils.isEmpty(iotHead.serialNo)) {
            headBuffer.put(AppUtils.toBytes(iotHead.serialNo));
        } else {
            // With no serial, six zero bytes keep the send count at head bytes 10 and 11.
            for (int i = 0; i < 6; i++) {
                headBuffer.put((byte) 0);
            }
        }
        headBuffer.putShort(iotHead.sendCount);
        byte[] headByte = headBuffer.array();

        // The checksum is the XOR of every head byte, then every body byte. Zero bytes leave it
        // unchanged; for example, if only bytes 0x09 and 0x03 were non-zero, it would be 0x0A.
        byte xor = 0x00;
        if (headByte != null && headByte.length > 0) {
            for (int i = 0; i < headByte.length; i++) {
                xor ^= headByte[i];
            }
        }

        if (bodyBytes.length > 0) {
            for (int i = 0; i < bodyBytes.length; i++) {
                xor ^= bodyBytes[i];
            }
        }
        // The frame is assembled as hex text in the order head, body, checksum, and converted back
        // to bytes at the end.
        mSendTextBuilder.append(ByteHexHelper.bytesToHexString(headByte));
        mSendTextBuilder.append(ByteHexHelper.bytesToHexString(bodyBytes));
        mSendTextBuilder.append(ByteHexHelper.byteToHexString(xor));

        String sendText = mSendTextBuilder.toString();

        StringBuilder xx = new StringBuilder();
        xx.append("");
        xx.append(JsonUtils2.isEmpty(sendText) ? "" : sendText.replace("", "").replace("", ""));
        xx.append("");
        response = ByteHexHelper.hexStringToBytes(xx.toString());
        return response;
    }

    public String getHexBody() {
        return hexBody;
    }

    public String getHexRequestId() {
        return hexRequestId;
    }

    public IotHead getIotHead() {
        return iotHead;
    }

    public short getServerNo() {
        return serverNo;
    }

    public void setHexBody(String hexBody) {
        this.hexBody = hexBody;
    }

    public void setHexRequestId(String hexRequestId) {
        this.hexRequestId = hexRequestId;
    }
    public void setIotHead(IotHead iotHead) {
        this.iotHead = iotHead;
    }

    public void setServerNo(short serverNo) {
        this.serverNo = serverNo;
    }

    @Override
    public String toString() {
        return "BaseIotBean{" +
                "iotHead=" + iotHead +
                ", hexBody='" + hexBody + '\'' +
                '}';
    }
}
