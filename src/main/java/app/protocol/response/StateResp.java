/*
 * Decodes the status reply matched by PingReq2's code into seven byte fields. The first three
 * bytes are required. Later fields are read only when the payload is long enough, and any field
 * the payload does not reach is set to 0. The getters return the same values as the public fields.
 */
package app.protocol.response;

import device.protocol2.PingReq2;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;
import packet.Packet;

public final class StateResp extends Packet {
    public static final byte[] header = Packet.codeBytes(PingReq2.code);
    public final byte activateState;
    public final byte state;
    public final byte wifiState;
    public final byte upgradeState;
    public final byte emergencyBrakeState;
    public final byte lTargetHolderState;
    public final byte rTargetHolderState;

    public StateResp(byte[] payload) throws ParseException {
        super(payload);
        if (!Arrays.equals(getFunctionCode(), header)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        // The 2048-byte buffer caps the payloads this accepts. Fewer than three bytes makes the
        // first reads throw BufferUnderflowException.
        final ByteBuffer buffer = ByteBuffer.allocate(2048);
        buffer.clear();
        buffer.put(getPayload());
        buffer.flip();
        activateState = buffer.get();
        state = buffer.get();
        wifiState = buffer.get();
        // The checks use getPayload().length, not the buffer position, so each threshold counts
        // total bytes: a 4-byte payload yields upgradeState, and a 5-byte one adds
        // emergencyBrakeState.
        if (getPayload().length > 3) {
            upgradeState = buffer.get();
        } else {
            // A 0 here cannot be told apart from a rig that actually sent 0, so callers cannot
            // distinguish a short payload from an explicit zero.
            upgradeState = 0;
        }
        if (getPayload().length > 4) {
            emergencyBrakeState = buffer.get();
        } else {
            emergencyBrakeState = 0;
        }

        // Both holder bytes are read when at least seven bytes are present; with exactly six,
        // only the left holder is read and the right holder stays 0.
        if (getPayload().length > 6) {
            lTargetHolderState = buffer.get();
            rTargetHolderState = buffer.get();
        } else if (getPayload().length > 5) {
            lTargetHolderState = buffer.get();
            rTargetHolderState = 0;
        } else {
            lTargetHolderState = 0;
            rTargetHolderState = 0;
        }

    }

    @Override
    public String toString() {
        return "StateResp{" +
                "activateState=" + activateState +
                ", state=" + state +
                ", wifiState=" + wifiState +
                ", upgradeState=" + upgradeState +
                ", emergencyBrakeState=" + emergencyBrakeState +
                ", lTargetHolderState=" + lTargetHolderState +
                ", rTargetHolderState=" + rTargetHolderState +
                '}';
    }

    public byte getEmergencyBrakeState() {
        return emergencyBrakeState;
    }

    public byte getLTargetHolderState() {
        return lTargetHolderState;
    }

    public byte getActivateState() {
        return activateState;
    }

    public byte getRTargetHolderState() {
        return rTargetHolderState;
    }

    public byte getState() {
        return state;
    }

    public byte getUpgradeState() {
        return upgradeState;
    }

    public byte getWifiState() {
        return wifiState;
    }
}
