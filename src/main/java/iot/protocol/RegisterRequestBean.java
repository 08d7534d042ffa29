package iot.protocol;

import android.content.Context;
import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Terminal registration (0100) in the JT/T 808 layout: province and city ids, manufacturer id
 * (5 bytes), terminal model (20 bytes), terminal id (7 bytes) and plate colour; a tablet has no plate.
 */
public final class RegisterRequestBean extends BaseIotBean {
    private String terminalId;

    public static RegisterRequestBean getRegistSendBean(Context context, String deviceId) {
        RegisterRequestBean bean = new RegisterRequestBean();
        IotHead head = new IotHead();
        head.command = "0100";
        head.serialNo = deviceId;
        bean.setIotHead(head);
        bean.terminalId = deviceId;
        return bean;
    }

    @Override
    public byte[] getBodyByteArray() {
        ByteBuffer body = ByteBuffer.allocate(2 + 2 + 5 + 20 + 7 + 1);
        body.putShort((short) 0);
        body.putShort((short) 0);
        body.put(fixed(Build.MANUFACTURER, 5));
        body.put(fixed(Build.MODEL, 20));
        body.put(fixed(terminalId, 7));
        body.put((byte) 0);
        return body.array();
    }

    /** text in ASCII, cut or zero-padded to length bytes. */
    private static byte[] fixed(String text, int length) {
        byte[] out = new byte[length];
        if (text != null) {
            byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(bytes, 0, out, 0, Math.min(length, bytes.length));
        }
        return out;
    }
}
