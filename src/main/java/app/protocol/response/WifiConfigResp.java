/*
 * Parses a Wi-Fi configuration reply. After the command check, it reads operation, state and state
 * code bytes. It then reads length-prefixed UTF-8 strings for SSID and password. IP, gateway and
 * mask are read only when bytes remain after the password; otherwise all three are empty strings.
 * The getters and toString expose the decoded values.
 */
package app.protocol.response;

import device.protocol2.ConfigWifiReq;
import codec.ByteReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;
import protocol.BaseResponse;

public final class WifiConfigResp extends BaseResponse {

    public static final byte[] signature = toBytes(ConfigWifiReq.HEADER);

    /**
     * 1字节
     */
    public final byte operate;
    /**
     * 1字节
     */
    public final byte state;

    /**
     * 1字节
     */
    public final byte stateCode;
    /**
     * SsidLen：1字节
     * Ssid：VariableLength
     */
    public final String ssid;
    /**
     * PwdLen：1字节
     * Pwd：VariableLength
     */
    public final String password;

    /**
     * 非必选
     * IpLen：1字节
     * Ip：VariableLength
     */
    public final String ip;
    /**
     * GatewayLen：1字节
     * Gateway：VariableLength
     */
    public final String gateway;
    /**
     * MaskLen：1字节
     * Mask：VariableLength
     */
    public final String mask;

    public WifiConfigResp(byte[] frame) throws ParseException {
        super(frame);

        if (!Arrays.equals(this.command(), signature)) {
            throw new ParseException(String.format("功能码错误%02x%02x",
                    this.command()[0],
                    this.command()[1]), 3);
        }


        // Each read advances the reader, so the field order below is the wire order.
        ByteReader byteReader = new ByteReader(this.payload());

        this.operate = byteReader.readByte();
        this.state = byteReader.readByte();
        this.stateCode = byteReader.readByte();

        // Masking with 0xff turns the signed length byte into 0 to 255. Example: 0x04 followed by
        // four bytes gives a four-character ASCII SSID, and a length of 0 gives an empty string.
        int ssidLen = byteReader.readByte() & 0xff;
        byte[] ssidBytes = byteReader.readBytes(ssidLen);
        this.ssid = new String(ssidBytes, StandardCharsets.UTF_8);

        int pwdLen = byteReader.readByte() & 0xff;
        byte[] pwdBytes = byteReader.readBytes(pwdLen);
        this.password = new String(pwdBytes, StandardCharsets.UTF_8);

        // Any byte left after the password means the reply carries the three network fields, which
        // are then read together as three more length-prefixed strings.
        if (byteReader.buffer.hasRemaining()) {
            int ipLen = byteReader.readByte() & 0xff;
            byte[] ipBytes = byteReader.readBytes(ipLen);
            this.ip = new String(ipBytes, StandardCharsets.UTF_8);

            int gatewayLen = byteReader.readByte() & 0xff;
            byte[] gatewayBytes = byteReader.readBytes(gatewayLen);
            this.gateway = new String(gatewayBytes, StandardCharsets.UTF_8);

            int maskLen = byteReader.readByte() & 0xff;
            byte[] maskBytes = byteReader.readBytes(maskLen);
            this.mask = new String(maskBytes, StandardCharsets.UTF_8);
        } else {

            // Without the optional fields, these become empty strings rather than null, so the
            // getters never return null here.
            this.ip = "";
            this.gateway = "";
            this.mask = "";
        }
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getIp() {
        return ip;
    }

    public String getGateway() {
        return gateway;
    }

    public String getMask() {
        return mask;
    }

    @Override
    public String toString() {
        return "ConfigWifiResp{" +
                "operate=" + operate +
                ", state=" + state +
                ", stateCode=" + stateCode +
                ", ssid='" + ssid + '\'' +
                ", password='" + password + '\'' +
                ", ip='" + ip + '\'' +
                ", gateway='" + gateway + '\'' +
                ", mask='" + mask + '\'' +
                '}';
    }
}
