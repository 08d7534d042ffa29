/*
 * Decodes the reply whose function code matches NetworkTrafficReq's code into a state byte, a
 * state code byte and six counters read as longs. Any other function code raises a ParseException
 * before ByteReader touches the payload.
 */
package app.protocol.response;

import device.protocol2.NetworkTrafficReq;
import java.text.ParseException;
import java.util.Arrays;
import codec.ByteReader;
import packet.Packet;

public final class NetworkTrafficResp extends Packet {
    public static final byte[] header = Packet.codeBytes(NetworkTrafficReq.code);
    public final byte state;
    public final byte stateCode;
    public final long wlan0Tx;
    public final long wlan0Rx;
    public final long wlan1Tx;
    public final long wlan1Rx;
    public final long btTx;
    public final long btRx;


    public NetworkTrafficResp(byte[] payload) throws ParseException {
        super(payload);
        if (!Arrays.equals(getFunctionCode(), header)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        // Fields are read strictly in wire order: state, stateCode, then transmit before receive
        // for wlan0, wlan1 and bt. Swapping two reads would silently swap the counters with no
        // error.
        final ByteReader byteReader = new ByteReader(getPayload());
        state = byteReader.readByte();
        stateCode = byteReader.readByte();
        wlan0Tx = byteReader.readLong();
        wlan0Rx = byteReader.readLong();
        wlan1Tx = byteReader.readLong();
        wlan1Rx = byteReader.readLong();
        btTx = byteReader.readLong();
        btRx = byteReader.readLong();
    }

    @Override
    public String toString() {
        return "NetworkTrafficResp{" +
                "state=" + state +
                ", stateCode=" + stateCode +
                ", wlan0_TX=" + wlan0Tx +
                ", wlan0_RX=" + wlan0Rx +
                ", wlan1_TX=" + wlan1Tx +
                ", wlan1_RX=" + wlan1Rx +
                ", BT_TX=" + btTx +
                ", BT_RX=" + btRx +
                '}';
    }
}
