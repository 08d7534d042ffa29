/*
 * Encodes a feedback request with header {0x03, 0x01}: the operate byte, then the url's UTF-8 byte
 * count as a two-byte short, then those bytes. The class is also its own response handler. It
 * parses a reply frame as FeedbackResp and keeps the frame only for states 0 or 1. withIndex
 * rebuilds the same request under a new sequence number.
 */
package device.protocol2;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;

import app.protocol.response.FeedbackResp;

import protocol.BaseReq;
import common.EncodedKey;
import common.FrameUtil;
import transport.ResponseHandler;

import frame.Frame;

public final class FeedbackReq extends BaseReq implements ResponseHandler {
    public static final byte[] HEADER = new byte[]{0x03, 0x01};
    public final byte operate;
    public final String url;
    private static byte[] encode(byte operate, String url) {
        var buffer = ByteBuffer.allocate(2 * 1024);
        String[] table = FrameUtil.STRING_TABLE;
        buffer.put(operate);
        // ByteBuffer writes the short big-endian, so a 300-byte url gives the length bytes 01 2C.
        buffer.putShort((short) url.getBytes(StandardCharsets.UTF_8).length);
        var urlBytes = url.getBytes(StandardCharsets.UTF_8);
        buffer.put(urlBytes, 0, urlBytes.length);
        buffer.flip();
        var body = new byte[buffer.limit()];
        buffer.get(body);
        buffer.clear();
        return body;
    }

    public FeedbackReq(int sequence, byte operate, String url) {
        super(encode(operate, url), sequence, HEADER);
        this.operate = operate;
        this.url = url;
    }

    @Override
    public String toString() {
        var builder = new StringBuilder();
        builder.append("FeedbackReq{");
        builder.append(", operate=");
        builder.append(operate);
        builder.append(", url=");
        builder.append(url);
        builder.append("}");
        // The hex dump of the encoded bytes is appended after the closing brace.
        builder.append(FrameUtil.toHex(getBytes()));
        return builder.toString();
    }

    @Override
    public EncodedKey handleResponse(EncodedKey resp) {
        var response = (Frame) resp;
        try {
            FeedbackResp feedbackResp = new FeedbackResp(response.getBytes());
            if (feedbackResp.state == 0 || feedbackResp.state == 1) {
                return response;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Frame withIndex(int sequence) {
        return new FeedbackReq(sequence, operate, url);
    }
}
