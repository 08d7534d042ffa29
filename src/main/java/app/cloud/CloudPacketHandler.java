/*
 * Splits bytes arriving on a cloud socket session into length-prefixed frames, parses each frame
 * and acts on it by business id. receive checks the version byte and the 16-bit length, keeps an
 * incomplete buffer aside, and passes each complete frame to dispatch. dispatch validates the
 * frame, then handles login replies, heartbeat and event acknowledgements, platform commands and
 * relay requests, all through the RobotSocketController. Replies go back through the controller's
 * client, and acknowledgements reach the session listener. receive ends by releasing the shared
 * lock, so callers must acquire it before each call.
 */
package app.cloud;

import android.os.Message;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import logging.Logger2;
import session.SessionListener;
import app.common.HexUtil;
import app.common.PeriodicTask;
import app.socket3.BaseSocketController;
import app.socket3.ControllerTask;
import app.socket3.RobotSocketController;

import org.apache.mina.core.session.IoSession;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One handler serves one IoSession. It reports to a single controller and an optional session
 * listener.
 */
public final class CloudPacketHandler {
    /**
     * receive unlocks this once per top-level call on normal return, including the split path,
     * where the unlock comes from the recursive call. Calling receive without holding it makes
     * ReentrantLock throw IllegalMonitorStateException.
     */
    public final ReentrantLock lock;
    public SessionListener listener;
    public final IoSession session;

    /**
     * Set together with complete = false when a buffer is shorter than the frame its length field
     * announces, or shorter than the 4-byte header.
     */
    public byte[] pendingBytes;
    public RobotSocketController callback;
    /**
     * Starts true and becomes true again once a buffer holds exactly one whole frame.
     */
    public boolean complete;
    /**
     * baseSocketController must be a RobotSocketController at runtime, or the cast throws
     * ClassCastException.
     */
    public CloudPacketHandler(BaseSocketController baseSocketController, IoSession ioSession, SessionListener listener) {
        this.listener = null;
        this.callback = null;
        this.complete = true;
        this.lock = new ReentrantLock();
        this.callback = (RobotSocketController) baseSocketController;
        this.session = ioSession;
        this.listener = listener;
    }

    /**
     * With no listener this does nothing. A non-null listener must be a BindingFragment, or the
     * cast throws.
     */
    public final void sendResponse(IoSession ioSession) {
        SessionListener sessionListener = this.listener;
        if (sessionListener != null) {
            ((BindingFragment) sessionListener).attach(ioSession);
        }
    }

    /**
     * Expects one whole frame laid out as: version, flags, 16-bit little-endian length (frame size
     * minus 4), business id, data, 4-byte little-endian checksum, tail byte. For example, a
     * 14-byte frame has length 10, data at 5..8, checksum at 9..12 and tail at 13. The checksum is
     * stored but not compared here.
     */
    public final void dispatch(byte[] byArray) {
        int n;
        int n2;
        DataPackage dataPackage = null;
        // Ten bytes is the header, id, checksum and tail with empty data. Null or shorter input
        // leaves dataPackage null and is only logged.
        if (byArray != null && byArray.length >= 10) {
            dataPackage = new DataPackage(DataPackage.DEFAULT);
            dataPackage.version = 0xFF & byArray[0];
            dataPackage.flags = 0xFF & byArray[1];
            dataPackage.length = HexUtil.readUInt16LE(byArray, 2);
            // The length field counts every byte after itself, so a 14-byte frame must carry 10.
            if (dataPackage.length != byArray.length - 4) {
                Logger2.debug("Cloud", "Receive bad wlan Message!");
                dataPackage = null;
            } else {
                dataPackage.businessId = 0xFF & byArray[4];
                // Data length is total minus 4 header bytes, 1 id byte and 5 trailer bytes.
                dataPackage.data = new byte[byArray.length - 4 - 1 - 5];
                System.arraycopy(byArray, 4 + 1, dataPackage.data, 0, byArray.length - 4 - 1 - 5);
                dataPackage.checksum = HexUtil.readUInt32LE(byArray, 4 + 1 + (byArray.length - 4 - 1 - 5));
                dataPackage.tail = byArray[4 + 1 + (byArray.length - 4 - 1 - 5) + 4];
            }
        }
        if (dataPackage == null) {
            Logger2.debug("Cloud", "\u6536\u5230\u7684\u6570\u636e\u683c\u5f0f\u9519\u8bef");
            return;
        }
        // Each branch checks lengths with hasBytes before every read, so short data is logged and
        // dropped instead of throwing ArrayIndexOutOfBoundsException.
        switch (dataPackage.businessId) {
            case 0x85: {
                // Needs at least the event id. The result byte is optional and logs as -1 when it
                // is absent.
                if (!hasBytes(dataPackage.data, 0, 1)) {
                    break;
                }
                Logger2.debug("Cloud", android.os.LogTextHelper.concatTwoInts("~~\u4e8b\u4ef6ACK~~~\u4e8b\u4ef6ID:", dataPackage.data[0],
                        "  \u6267\u884c\u7ed3\u679c:", dataPackage.data.length > 1 ? dataPackage.data[1] : -1));
                sendResponse(this.session);
                break;
            }
            default: {
                String string = Integer.toHexString(dataPackage.businessId);
                Logger2.debug("Cloud", android.os.StringBuilderHelper.newBuilder("***\u4e0d\u652f\u6301\u7684\u8fd4\u56de\u4e1a\u52a1ID***\uff1a")
                        .append(string).toString());
                break;
            }
            case 0x03: {
                // Covers payload.length - 1 token bytes plus the message-id byte that follows
                // them.
                if (!hasBytes(dataPackage.data, 0, dataPackage.payload.length)) {
                    return;
                }
                n = 0;
                // The last payload slot is left free for the result flag set just before the
                // reply.
                for (int i = 0; i < dataPackage.payload.length - 1; ++i) {
                    dataPackage.payload[i] = dataPackage.data[n];
                    ++n;
                }
                // n2 now points one past the message-id byte, where sub-messages 7, 8 and 3 put
                // their 16-bit body length.
                n2 = n + 1;
                n = dataPackage.data[n];
                Logger2.debug("Cloud", "~~~\u4fe1\u606fID~~~:" + n);
                // An id other than 7, 8 or 3 falls through to the reply with nothing else done. A
                // length failure inside a case returns early, and then no reply is sent.
                switch (n) {
                    case 7: {
                        if (!hasBytes(dataPackage.data, n2, 2)) {
                            return;
                        }
                        // The body is UTF-8 JSON of this many bytes, starting right after the 2
                        // length bytes.
                        n = HexUtil.readUInt16LE(dataPackage.data, n2);
                        n2 = n2 + 2;
                        Logger2.debug("Cloud", android.os.TextFormatHelper.newBuilderWithInt("\u4e2d\u8f6c\u6307\u4ee4\u4e0b\u53d1: len:", n,
                                " dataPackage.data.length:").append(dataPackage.data.length).toString());
                        if (!hasBytes(dataPackage.data, n2, n)) {
                            return;
                        }
                        try {
                            String string = new String(dataPackage.data, n2, n, StandardCharsets.UTF_8);
                            Logger2.debug("Cloud", "\u900f\u4f20\u547d\u4ee4: json:" + string);
                            JSONObject object = new JSONObject(string);
                            // A missing task_id gives 0, so taskId becomes four zero bytes.
                            n2 = object.optInt("task_id", 0);
                            Logger2.debug("Cloud", "~~~task_id2::" + n2);
                            // Stored little-endian in the shared static array. For example,
                            // 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
                            DataPackage.taskId[0] = (byte) (n2 & 0xFF);
                            DataPackage.taskId[1] = (byte) (n2 >> 8 & 0xFF);
                            DataPackage.taskId[2] = (byte) (n2 >> 16 & 0xFF);
                            DataPackage.taskId[3] = (byte) (n2 >> 24 & 0xFF);
                            Logger2.debug("Cloud", "~~~task_id::" + HexUtil.toHex(object.optString("task_id", "").getBytes()));
                            // device_sn is kept as bytes in the default charset. A missing key
                            // stores an empty array.
                            DataPackage.deviceSn = object.optString("device_sn", "").getBytes();
                            Logger2.debug("Cloud", "~~~device_sn::" + HexUtil.toHex(DataPackage.deviceSn));
                            Logger2.debug("Cloud", "~~~vin::" + object.optString("vin", ""));
                            n2 = object.optInt("support_doip", 0);
                            n = object.optInt("support_multi_com", 0);
                            String string1 = object.optString("language", "");
                            String string2 = object.optString("brand", "");
                            String string3 = object.optString("soft_id", "");
                            Logger2.debug("Cloud", "~~~support_doip::" + n2);
                            Logger2.debug("Cloud", "~~~support_multi_com::" + n);
                            Logger2.debug("Cloud", "~~~language::" + string1);
                            Logger2.debug("Cloud", "~~~brand::" + string2);
                            Logger2.debug("Cloud", "~~~soft_id::" + string3);
                            Logger2.debug("Cloud", "\u6536\u5230\u5e73\u53f0\u6307\u4ee4jsonObject :" + object);
                            // Runs only once the JSON has parsed and the shared task id and serial
                            // are updated. On a JSONException the command does not run, but the
                            // reply below is still sent.
                            this.callback.commandHandler.execute();
                        } catch (JSONException jSONException) {
                            jSONException.printStackTrace();
                        }
                        break;
                    }
                    case 8: {
                        if (!hasBytes(dataPackage.data, n2, 2)) {
                            return;
                        }
                        n = HexUtil.readUInt16LE(dataPackage.data, n2);
                        n2 = n2 + 2;
                        Logger2.debug("Cloud", android.os.TextFormatHelper.newBuilderWithInt("\u900f\u4f20\u547d\u4ee4: len:", n,
                                " dataPackage.data.length:").append(dataPackage.data.length).toString());
                        if (!hasBytes(dataPackage.data, n2, n)) {
                            return;
                        }
                        try {
                            String string = new String(dataPackage.data, n2, n, StandardCharsets.UTF_8);
                            Logger2.debug("Cloud", "\u900f\u4f20\u547d\u4ee4: json:" + string);
                            JSONObject jSONObject = new JSONObject(string);
                            // Whole JSON object goes to the controller under what = 1. Task-end
                            // notices in case 3 use what = 2.
                            this.callback.sendMessage(1, jSONObject);
                        } catch (JSONException jSONException) {
                            jSONException.printStackTrace();
                            break;
                        }
                        break;
                    }
                    case 3: {
                        if (!hasBytes(dataPackage.data, n2, 2)) {
                            return;
                        }
                        n = HexUtil.readUInt16LE(dataPackage.data, n2);
                        Logger2.debug("Cloud", android.os.TextFormatHelper.newBuilderWithInt("\u4efb\u52a1\u7ed3\u675f\u901a\u77e5: len:", n,
                                " dataPackage.data.length:").append(dataPackage.data.length).toString());
                        // n2 is not advanced here, so the body offset is written as n2 + 2 in both
                        // the check and the read.
                        if (!hasBytes(dataPackage.data, n2 + 2, n)) {
                            return;
                        }
                        try {
                            String string = new String(dataPackage.data, n2 + 2, n, StandardCharsets.UTF_8);
                            Logger2.debug("Cloud", "\u4efb\u52a1\u7ed3\u675f\u901a\u77e5: json:" + string);
                            JSONObject jSONObject = new JSONObject(string);
                            this.callback.sendMessage(2, jSONObject);
                        } catch (JSONException jSONException) {
                            jSONException.printStackTrace();
                            break;
                        }
                        break;
                    }
                }
                // Writing 1 into the reserved last slot happens even when the JSON failed to
                // parse.
                byte[] payload = dataPackage.payload;
                payload[payload.length - 1] = 1;
                // The reply carries the token and the result flag, under the business id with its
                // high bit set, as the platform's own replies (0x80, 0x81, 0x85).
                this.callback.getClient().send(0x83, payload);
                break;
            }
            case 0x04: {
                Logger2.debug("haizhi", "C\u7aef\u5df2\u7ecf\u6536\u5230\u4e86\u8fde\u63a5\u8fdc\u7a0b\u4e2d\u8f6c\u7684\u8bf7\u6c42:");
                if (!hasBytes(dataPackage.data, 0, 1)) {
                    break;
                }
                // Relay request layout: a 1-byte length and own serial, a 2-byte content length, a
                // 1-byte length and peer serial, a 4-byte task id, a 2-byte length and server
                // address, a 4-byte port, then a 2-byte length and server name. The fields are
                // only logged.
                int n7 = dataPackage.data[0];
                Logger2.debug("Cloud", "C\u7aef\u7684\u900f\u4f20\uff1alen:" + n7);
                if (!hasBytes(dataPackage.data, 1, n7)) {
                    break;
                }
                byte[] byArray2 = new byte[n7];
                n2 = 1;
                for (int i = 0; i < n7; ++i) {
                    byArray2[i] = dataPackage.data[n2];
                    ++n2;
                }
                Logger2.debug("Cloud", android.os.StringBuilderHelper.newBuilder("~~\u6211~\u5e8f\u5217\u53f7~~~:").append(new String(byArray2))
                        .append(" index:").append(n2).toString());
                // Three bytes cover the 2-byte content length and the peer serial's length byte.
                if (!hasBytes(dataPackage.data, n2, 3)) {
                    break;
                }
                n = HexUtil.readUInt16LE(dataPackage.data, n2);
                n2 = n2 + 2;
                Logger2.debug("Cloud", "\u900f\u4f20\u5185\u5bb9\u957f\u5ea6 len:" + n);
                // Covers the peer serial plus the 4-byte task id and the 2-byte address length
                // that are read without further checks.
                if (!hasBytes(dataPackage.data, n2 + 1, dataPackage.data[n2] + 6)) {
                    break;
                }
                byte[] byArray3 = new byte[dataPackage.data[n2]];
                ++n2;
                for (int i = 0; i < byArray3.length; ++i) {
                    byArray3[i] = dataPackage.data[n2];
                    ++n2;
                }
                Logger2.debug("Cloud", android.os.StringBuilderHelper.newBuilder("~~C\u7aef\u5e8f\u5217\u53f7~~~:").append(new String(byArray3)).toString());
                byte[] byArray4 = new byte[4];
                for (int i = 0; i < 4; ++i) {
                    byArray4[i] = dataPackage.data[n2];
                    ++n2;
                }
                Logger2.debug("Cloud", android.os.StringBuilderHelper.newBuilder("~~\u4efb\u52a1ID~~~:").append(Arrays.toString(byArray4)).toString());
                n7 = HexUtil.readUInt16LE(dataPackage.data, n2);
                n2 += 2;
                Logger2.debug("Cloud", "~~\u4e2d\u8f6c\u670d\u52a1\u5668ip\u5b57\u7b26\u4e32\u957f\u5ea6~~~:" + n7);
                // Covers the address plus the 4-byte port and 2-byte name length, which are also
                // read unchecked.
                if (!hasBytes(dataPackage.data, n2, n7 + 6)) {
                    break;
                }
                byte[] byArray5 = new byte[n7];
                for (int i = 0; i < n7; ++i) {
                    byArray5[i] = dataPackage.data[n2];
                    ++n2;
                }
                Logger2.debug("Cloud", android.os.StringBuilderHelper.newBuilder("~~\u670d\u52a1\u5668IP~~~:").append(new String(byArray5)).toString());
                Logger2.debug("Cloud", "~~\u7aef\u53e3\u53f7~~~:" + HexUtil.readUInt32LE(dataPackage.data, n2));
                n2 += 4;
                n = HexUtil.readUInt16LE(dataPackage.data, n2);
                n2 += 2;
                if (!hasBytes(dataPackage.data, n2, n)) {
                    break;
                }
                byte[] byArray6 = new byte[n];
                for (int i = 0; i < n; ++i) {
                    byArray6[i] = dataPackage.data[n2];
                    ++n2;
                }
                Logger2.debug("Cloud", android.os.StringBuilderHelper.newBuilder("~~\u670d\u52a1\u5668\u540d\u79f0~~~:").append(new String(byArray6)).toString());
                break;
            }
            case 0x81: {
                Logger2.debug("Cloud", "~~~\u767b\u5f55\u54cd\u5e94~~~:" + dataPackage);
                // Login reply is 1 status byte, 6 token bytes, a heartbeat period and a transfer
                // period, 9 bytes in all.
                if (!hasBytes(dataPackage.data, 0, 9)) {
                    break;
                }
                dataPackage.loginStatus = dataPackage.data[0];
                n = 1;
                // The token goes into a static array shared by every DataPackage, and the log
                // masks it.
                for (int i = 0; i < 6; ++i) {
                    DataPackage.token[i] = dataPackage.data[n];
                    ++n;
                }
                dataPackage.heartbeatPeriod = dataPackage.data[n];
                dataPackage.transferPeriod = dataPackage.data[n + 1];
                Logger2.debug("Cloud", android.os.StringBuilderHelper.newBuilder("\u767b\u5f55\u72b6\u6001:").append(dataPackage.loginStatus).toString());
                // Only status 1 counts as success. Any other value reports failure to the
                // controller.
                if (dataPackage.loginStatus == 1) {
                    Logger2.info("haizhi", "\u767b\u5f55\u4e91\u670d\u52a1\u5668\u6210\u529f\uff0c\u7b49\u5f85\u6307\u4ee4\u4e0b\u53d1");
                    this.callback.uplink("\u767b\u5f55\u4e91\u670d\u52a1\u5668\u6210\u529f\uff0c\u7b49\u5f85\u6307\u4ee4\u4e0b\u53d1");
                } else {
                    this.callback.uplink("\u767b\u5f55\u4e91\u670d\u52a1\u5668\u5931\u8d25");
                }
                Logger2.debug("Cloud", android.os.StringBuilderHelper.newBuilder("\u52a8\u6001TOKEN:").append("******").toString());
                Logger2.debug("Cloud", "\u5fc3\u8df3\u5468\u671f:" + (int) dataPackage.heartbeatPeriod);
                BaseSocketController controller = this.callback;
                byte heartbeatPeriod = dataPackage.heartbeatPeriod;
                // The old task is cancelled and its executor shut down before being replaced, so
                // repeated login replies do not leave heartbeats running side by side.
                PeriodicTask heartbeatTask = controller.heartbeatTask;
                if (heartbeatTask != null) {
                    heartbeatTask.cancel();
                    heartbeatTask.executor.shutdown();
                }
                // The period is a signed byte, so values above 127 arrive negative.
                controller.heartbeatTask = new PeriodicTask(heartbeatPeriod, new ControllerTask(controller));
                Logger2.debug("Cloud", android.os.StringBuilderHelper.newBuilder("\u6570\u636e\u4f20\u8f93\u5468\u671f:").append(dataPackage.transferPeriod).toString());
                sendResponse(this.session);
                PeriodicTask scheduled = this.callback.heartbeatTask;
                // Scheduling starts with zero initial delay, so the first heartbeat is sent right
                // away and then every periodSeconds seconds.
                scheduled.cancel();
                scheduled.future = scheduled.executor.scheduleAtFixedRate(scheduled.task, 0L, scheduled.periodSeconds, TimeUnit.SECONDS);
                Message message = Message.obtain();
                message.what = 36935;
                // obj carries the login outcome as a Boolean for the receiver of this message.
                message.obj = dataPackage.loginStatus == 1;
                this.callback.sendMessage(36935, message);
                break;
            }
            // Heartbeat replies carry nothing that is parsed. They only notify the listener.
            case 0x80: {
                Logger2.debug("Cloud", "~~~\u5fc3\u8df3\u54cd\u5e94~~~:");
                sendResponse(this.session);
            }
        }
    }
    /**
     * Comparing count with data.length - offset avoids the int overflow that offset + count could
     * cause. With length 4, offset 2 and count 3, 3 > 2 fails and logs.
     */
    private static boolean hasBytes(byte[] data, int offset, int count) {
        if (offset >= 0 && count >= 0 && count <= data.length - offset) {
            return true;
        }
        Logger2.debug("Cloud", "Receive bad wlan Message!");
        return false;
    }

    /**
     * byArray must be non-empty, since byte 0 is read without a check.
     */
    public final void receive(byte[] byArray) {
        byte version = byArray[0];
        byte flags = byArray.length > 1 ? byArray[1] : 0;
        String message;
        // Version is compared as a signed byte, so 0x80 is matched through the cast to (byte)
        // 0x80. Any other version drops the whole buffer and logs it.
        if (version != (byte) 0x80 && version != 1) {
            message = android.os.LogTextHelper.concatInt("***\u4e0d\u652f\u6301\u7684\u534f\u8bae\u7248\u672c*\uff1a", version);
        } else if (byArray.length >= 4) {
            // The full frame size is the length field plus 4. For example, a field of 10 means a
            // 14-byte frame.
            int n = HexUtil.readUInt16LE(byArray, 2) + 4;
            // A short buffer is kept as is and not dispatched.
            if (n > byArray.length) {
                this.pendingBytes = byArray;
                this.complete = false;
                Logger2.debug("Cloud", android.os.StringBuilderHelper.newBuilder("\u4e0d\u662f\u4e00\u4e2a\u5b8c\u6574\u7684\u5305\uff0c\u5f00\u59cb\u7b49\u5f85\u62fc\u5305:")
                        .append(HexUtil.toHex(this.pendingBytes)).toString());
            } else if (n == byArray.length) {
                this.dispatch(byArray);
                this.complete = true;
            } else {
                // Extra bytes after one frame are split off. For example, 20 bytes with a 14-byte
                // frame dispatch bytes 0..13, then bytes 14..19 go through receive again.
                byte[] byArray22 = new byte[n];
                System.arraycopy(byArray, 0, byArray22, 0, n);
                this.dispatch(byArray22);
                byte[] byArray2 = new byte[byArray.length - n];
                System.arraycopy(byArray, n, byArray2, 0, byArray2.length);
                // The recursive call performs the single unlock, so this path returns without
                // unlocking.
                this.receive(byArray2);
                Logger2.debug("Cloud", "---1\u4e2a\u4ee5\u4e0a\u7684\u5305\u6570\u636e*");
                return;
            }
            this.lock.unlock();
            return;
        } else {
            // Fewer than 4 bytes cannot hold the length field, so the buffer is kept as pending.
            this.pendingBytes = byArray;
            this.complete = false;
            message = "\u53d1\u9001\u7684\u5b57\u8282\u957f\u5ea6\u5c0f\u4e8e4\u4e2a";
        }
        Logger2.debug("Cloud", message);
        this.lock.unlock();
    }
}
