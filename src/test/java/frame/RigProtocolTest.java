package frame;

import app.device.message.FirmwareUpgradeStateMsg;
import app.device.message.SystemUpgradeState;
import app.protocol.response.StateResp;
import com.belvorix.adas.SecureFrameWriter;
import device.protocol2.MotorReq;
import packet.Packet;
import transport.Transport;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** The calibration rig's binary frames: a motor command goes out, and the stream parser finds it again. */
public class RigProtocolTest {

    private static ByteBuffer stream(byte[]... parts) {
        ByteBuffer buffer = ByteBuffer.allocate(512);
        for (byte[] part : parts) {
            buffer.put(part);
        }
        buffer.flip();
        return buffer;
    }

    @Test
    public void motorCommandSurvivesNoiseAndABadChecksumInTheStream() throws Exception {
        byte[] sent = new MotorReq(7, (byte) 1, (byte) 2, -12.5f, (byte) 0).getBytes();
        // flag, operate, then tenths with the sign in bit 15: -125 -> 0x807D
        assertArrayEquals(new byte[] {1, 2, (byte) 0x80, 0x7D}, new Frame(sent).getData());

        byte[] corrupt = sent.clone();
        corrupt[2] ^= 0x55;
        try {
            new Frame(corrupt);
            fail("a frame with a wrong checksum is refused");
        } catch (ParseException expected) {
        }

        ByteBuffer buffer = stream(new byte[] {0x00, 0x23, 0x11}, corrupt, sent);
        Frame found = new FrameParser().findFrame(buffer, true);
        assertArrayEquals(sent, found.getBytes());
        assertArrayEquals(MotorReq.code, found.getCommand());
        assertEquals(7, found.getIndex());
        assertEquals(0, buffer.remaining());
    }

    @Test
    public void partFrameWaitsForTheRestAndKeepsItsBytes() {
        byte[] sent = new MotorReq(300, (byte) 0, (byte) 1, 3.0f, (byte) 9).getBytes();
        ByteBuffer buffer = stream(Arrays.copyOf(sent, sent.length - 2));
        FrameParser parser = new FrameParser();
        assertNull(parser.findFrame(buffer, true));
        assertEquals(sent.length - 2, buffer.remaining());

        ByteBuffer whole = ByteBuffer.allocate(512);
        whole.put(buffer).put(sent, sent.length - 2, 2).flip();
        Frame found = parser.findFrame(whole, true);
        assertEquals(300, found.getIndex());
        assertEquals(9, found.getData()[4]);
    }

    @Test
    public void stateOfSixBytesReadsTheLeftTargetHolder() throws Exception {
        byte[] sent = new Packet(new byte[] {1, 2, 3, 4, 5, 6}, 0, StateResp.header).getBytes();
        StateResp state = new StateResp(sent);
        assertEquals(5, state.getEmergencyBrakeState());
        assertEquals(6, state.getLTargetHolderState());
        assertEquals(0, state.getRTargetHolderState());
    }

    @Test
    public void lineNoiseBeforeAnyFrameDoesNotFillTheLinkAndTheNextFrameIsStillReceived() {
        List<Frame> received = new ArrayList<>();
        SecureFrameWriter link = listeningLink(received);
        // More noise than the link's buffer holds arrives before the rig sends its first frame.
        byte[] noise = new byte[1024];
        Arrays.fill(noise, (byte) 0x11);
        for (int i = 0; i < 10; i++) {
            link.onRead(noise, noise.length);
        }
        byte[] sent = new MotorReq(7, (byte) 1, (byte) 2, -12.5f, (byte) 0).getBytes();
        link.onRead(sent, sent.length);
        assertEquals(1, received.size());
        assertArrayEquals(sent, received.get(0).getBytes());
    }

    @Test
    public void noiseHoldingAFrameHeadDoesNotOverflowTheLinkAndTheNextFrameIsStillReceived() {
        List<Frame> received = new ArrayList<>();
        SecureFrameWriter link = listeningLink(received);
        // The noise starts like a frame whose length runs past the link's buffer, so it is kept while more arrives.
        byte[] noise = new byte[1024];
        Arrays.fill(noise, (byte) 0x11);
        noise[0] = Frame.HEADER[0];
        noise[1] = Frame.HEADER[1];
        noise[9] = (byte) 0xFF;
        noise[10] = (byte) 0xFF;
        link.onRead(noise, noise.length);
        noise[0] = noise[1] = noise[9] = noise[10] = 0x11;
        for (int i = 0; i < 10; i++) {
            link.onRead(noise, noise.length);
        }
        byte[] sent = new MotorReq(7, (byte) 1, (byte) 2, -12.5f, (byte) 0).getBytes();
        link.onRead(sent, sent.length);
        assertEquals(1, received.size());
        assertArrayEquals(sent, received.get(0).getBytes());
    }

    @Test
    public void firmwareStateTellsTheSystemUpgradeFromTheEndOfTheMd5Check() {
        // The rig's firmware state uses the codes of its system upgrade state: 13 ends the MD5 check, 14 upgrades.
        assertEquals(SystemUpgradeState.TYPE_MD5_END, FirmwareUpgradeStateMsg.TYPE_MD5_END);
        assertEquals(SystemUpgradeState.TYPE_UPGRADE_SYSTEM, FirmwareUpgradeStateMsg.TYPE_UPGRADE_SYSTEM);
    }

    /** A rig link whose received frames go into the list. */
    private static SecureFrameWriter listeningLink(List<Frame> received) {
        SecureFrameWriter link = new SecureFrameWriter(null, "127.0.0.1", new FrameParser());
        link.setReceiver(new Transport.Receiver<Frame>() {
            @Override
            public void onReceived(Frame item) {
                received.add(item);
            }

            @Override
            public void onStateChanged(int state) {
            }
        });
        return link;
    }
}
