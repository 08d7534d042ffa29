/*
 * Sends a one-byte scan request and assembles paged scan replies into one result. handleResponse
 * copies each valid page into the shared results array at its offset. withIndex makes a copy with
 * a new sequence whose results start out null.
 */
package device.protocol2;

import app.protocol.response.WifiScanResp;
import frame.Frame;
import protocol.BaseReq;
import common.EncodedKey;
import transport.ResponseHandler;
import java.nio.ByteBuffer;
import java.text.ParseException;

public final class WifiScanReq extends BaseReq implements ResponseHandler
{
    public static final byte[] code = {2, 6};

    public final byte flag;

    public WifiScanResp.Wifi[] results;

    public WifiScanReq(int index, byte operate)
    {
        super(encode(operate), index, code);
        this.flag = operate;
    }

    private static byte[] encode(byte operate)
    {
        var buffer = ByteBuffer.allocate(2048);
        buffer.put(operate);
        buffer.flip();
        var bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        buffer.clear();
        return bytes;
    }

    /**
     * State 0 frames are returned as they are, and state 1 frames with state code 2 are pages.
     * Every other frame gives null.
     */
    @Override
    public EncodedKey handleResponse(EncodedKey response)
    {
        try
        {
            var wifiScanResp = new WifiScanResp(((Frame) response).getBytes());
            switch (wifiScanResp.state)
            {
                case 0:
                    return (Frame) response;
                case 1:
                    // results arrive in pages; collect them until the total count is reached
                    if (wifiScanResp.stateCode == 2)
                    {
                        // Pages with a negative count or offset, or that would run past
                        // totalCount, are dropped. Subtracting from totalCount avoids overflowing
                        // offset plus length.
                        if (wifiScanResp.totalCount < 0 || wifiScanResp.offset < 0 ||
                                wifiScanResp.offset > wifiScanResp.totalCount - wifiScanResp.wifiList.length)
                        {
                            break;
                        }
                        // A missing or too short array is replaced, which discards pages already
                        // stored.
                        if (results == null || results.length < wifiScanResp.totalCount)
                        {
                            results = new WifiScanResp.Wifi[wifiScanResp.totalCount];
                        }
                        System.arraycopy(wifiScanResp.wifiList, 0, results,
                                wifiScanResp.offset, wifiScanResp.wifiList.length);
                        // With totalCount 5, a page of 3 at offset 0 gives null, and a page of 2
                        // at offset 3 completes the result.
                        if (wifiScanResp.offset + wifiScanResp.wifiList.length ==
                                wifiScanResp.totalCount)
                        {
                            return new WifiScanResp(((Frame) response).getIndex(), results.length, results);
                        }
                    }
                    break;
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Frame withIndex(int sequence)
    {
        return new WifiScanReq(sequence, flag);
    }

    @Override
    public String toString()
    {
        return "WifiScanReq{" +
                "flag=" + flag +
                '}';
    }
}
