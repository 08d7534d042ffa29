/*
 * General response message. getBodyByteArray writes a five-byte body: the server number as a
 * big-endian short, the two-byte request id (zero when unset), then the result byte.
 * parseHexTextBody reads the same layout back from an inbound hex body. One instance can therefore
 * decode a platform response or build a reply.
 */
package iot.protocol;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IotResponseBean extends BaseIotBean {

    private byte result;

    @Override
    public byte[] getBodyByteArray() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(5);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.putShort(getServerNo());

        if (!TextUtils.isEmpty(getHexRequestId())) {
            // Only a request id that decodes to exactly two bytes keeps the result byte last. A
            // longer id throws BufferOverflowException.
            byteBuffer.put(ByteHexHelper.hexStringToBytes(getHexRequestId()));
        } else {
            byteBuffer.putShort((short) 0);
        }

        byteBuffer.put(result);
        return byteBuffer.array();
    }

    public byte getResult() {
        return result;
    }

    /**
     * 收到平台的包，第一步解析包头，第二步解析包体，这里是解析包体方法.
     * 父类中存有16进制的包体,供子类自己解析.
     */
    public void parseHexTextBody() {
        if (TextUtils.isEmpty(getHexBody())) return;
        // The body needs 10 hex characters: 4 for the server number, 4 for the request id and 2
        // for the result.
        if (getHexBody().length() <
                4 + 4 + 2)
            return;

        String hexBody = getHexBody();
        // Short.parseShort rejects values above 7FFF, so a server number of 8000 hex or more
        // throws NumberFormatException.
        setServerNo(Short.parseShort(hexBody.substring(0, 4), 16));
        setHexRequestId(hexBody.substring(4, 8));
        setResult(ByteHexHelper.hexStringToByte(hexBody.substring(8)));
    }

    public void setResult(byte result) {
        this.result = result;
    }
}
