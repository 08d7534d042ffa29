/*
 * Represents one connected measuring unit reached through a Connection. The constructor derives
 * 16-byte source and destination ids from the serial number and registers a callback that parses
 * each incoming packet into a typed object and passes it to every registered Listener. It also
 * starts a single-threaded scheduler that pings every 3000 ms to track online state and refresh a
 * shared CacheData. When the connection state changes, the cache is reset and, if the link is
 * active, the handshake is run again before listeners are notified. Request methods such as
 * readDeviceInfo, refreshInfo, applyMode and resetMode send a request, wait for the reply and
 * write the results into the cache. notifyState fires onReady only when the cache's string form
 * changes, and it keeps networkTypes in step with wifiState.
 */
package device;

import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import common.AppState;
import app.filelog.LoggerFactory;
import frame.Frame;
import link.Connection;
import app.device.message.CalibrationStateMsg;
import app.device.message.FaultEvent;
import app.device.message.FirmwareUpgradeStateMsg;
import app.device.message.MainPinMeasureStateMsg;
import app.device.message.RollingMeasureState;
import app.device.message.SystemUpgradeState;
import app.device.message.ZeroRollingMeasureState;
import packet.Packet;
import probe.FrameEncoder;
import probe.ProbeTransport;
import app.device.event.AlertEvent;
import report.AlignmentReport;
import report.CalibrationReport;
import app.device.event.ErrorEvent;
import report.MainPinReport;
import data.MeasureData;
import app.device.event.NoticeEvent;
import app.device.event.Payload;
import report.RollingReport;
import data.SensorMessage;
import device.protocol2.ConfigWifiReq;
import device.protocol2.HandshakeReq;
import device.protocol2.HandshakeReq2;
import device.protocol2.MeasureReq;
import device.protocol2.NetworkTrafficReq;
import device.protocol2.PingReq;
import device.protocol2.PingReq2;
import device.protocol2.UpgradeReq;
import device.protocol2.VersionReq;
import device.protocol2.WifiScanReq;
import app.protocol.response.FeedbackResp;
import app.protocol.response.ConfigWifiResp;
import app.protocol.response.HandshakeResp;
import app.protocol.response.MeasureParamResp;
import app.protocol.response.MeasureResp;
import app.protocol.response.MotorRangeResp;
import app.protocol.response.NetworkTrafficResp;
import app.protocol.response.StateResp;
import app.protocol.response.TestCameraResp;
import app.protocol.response.TestMotorResp;
import app.protocol.response.UpgradeResp;
import app.protocol.response.VersionResp;
import app.protocol.response.WifiConfigResp;
import app.protocol.response.WifiScanResp;
import transport.Transport;
import common.FrameUtil;

/**
 * All public fields are mutable state shared by the scheduler thread, whichever thread delivers
 * connection callbacks, and callers of the request methods.
 */
public final class Wa939Unit implements DeviceItem {
    public final String name;
    public final String sn;
    public final Model position;
    /**
     * Sixteen bytes: the first six come from the serial bytes, zero-padded, byte 6 is the first
     * byte of AppState.SRC_DEVICE_TYPE, and bytes 7 to 15 are zero; the upgrade state messages
     * built in onMessage carry it.
     */
    public final byte[] srcDeviceId;
    public final byte[] destDeviceId;

    public final Connection<? extends Transport<Frame>> connection;
    /**
     * The suffix is the identity hash, because this class does not override hashCode; toString
     * prints the same value.
     */
    public final LoggerFactory.Logger2 logger = LoggerFactory.getLogger2("WA939Unit@" + hashCode());
    /**
     * Starts with OFFLINE, added after the callback is registered. setOnline swaps OFFLINE in and
     * out and notifyState adds or removes WIFI. Listeners receive this live set itself in
     * onEndpoints.
     */
    public final HashSet<EndpointInfo> networkTypes = new HashSet<>();
    /**
     * Each notification loop iterates this set directly.
     */
    public final HashSet<Listener> listeners = new HashSet<>();
    public final CacheData cache = new CacheData();
    /**
     * The only thread that runs both the heartbeat and connection-state handling, so those two
     * never overlap each other.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> heartbeatTask;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public boolean hasConfig = false;
    /**
     * When it is non-null and has a zero max angle, that angle goes into zero-rolling messages;
     * otherwise 38 is used.
     */
    public MeasureParamResp config = null;

    /**
     * Set only from bit 0 of the connection state, on the scheduler thread.
     */
    public boolean active = false;
    /**
     * Milliseconds since the epoch when the link last became active, or -1 while inactive.
     */
    public long activeSince = -1;
    /**
     * Changed only through setOnline, which also updates networkTypes.
     */
    public boolean online = false;

    /**
     * slaveReady and masterReady latch true once set; nothing in this class clears them.
     */
    public boolean slaveReady = false;
    public boolean masterReady = false;
    /**
     * Snapshot of cache.toString() from the last notifyState that fired onReady; it starts null,
     * so the first notifyState normally fires.
     */
    public String lastState;

    public Wa939Unit(Connection<? extends Transport<Frame>> connection, String name, String sn, Model position) {
        new AtomicInteger(0);
        this.connection = connection;
        this.name = name;
        this.sn = sn;
        this.position = position;

        // the serial number is read as hex; its first six bytes start both device ids
        byte[] snBytes;
        // A null or empty serial gives a zero-length array, so both ids get zeros in their first
        // six bytes.
        if (sn != null && sn.length() != 0) {
            String hex = sn;
            int length = hex.length();
            // An odd-length string is padded with a leading '0' so the characters pair into bytes;
            // for example "ABC" becomes "0ABC" and yields 0x0A, 0xBC.
            if (length % 2 != 0) {
                hex = "0" + hex;
                length++;
            }
            char[] chars = hex.toUpperCase().toCharArray();
            snBytes = new byte[length >> 1];
            for (int i = 0; i < length; i += 2) {
                // The first character of each pair gives the high nibble and the second gives the
                // low nibble, so "A1" gives 0xA1.
                snBytes[i >> 1] = (byte) (FrameUtil.hexDigit(chars[i]) << 4 | FrameUtil.hexDigit(chars[i + 1]));
            }
        } else {
            snBytes = new byte[0];
        }
        // copyOf truncates serials longer than six bytes and zero-pads shorter ones; for example
        // bytes 01 02 become 01 02 00 00 00 00.
        byte[] shortId = Arrays.copyOf(snBytes, 6);
        // Extends the id to 16 zero bytes after the six serial bytes, then overwrites index 6 with
        // one byte of the device type.
        srcDeviceId = Arrays.copyOf(shortId, 16);
        System.arraycopy(AppState.SRC_DEVICE_TYPE, 0, srcDeviceId, 6, 1);
        destDeviceId = Arrays.copyOf(shortId, 16);
        System.arraycopy(AppState.DEST_DEVICE_TYPE, 0, destDeviceId, 6, 1);

        connection.callbacks.add(new Connection.Callback() {
            // These flags persist across main-pin reports. They record whether side A (report side
            // 1 or 3) and side B (side 2 or 3) have been seen since the step last dropped below 5.
            public boolean flagA = false;
            public boolean flagB = false;

            @Override
            public void onStateChanged(int state) {
                // The work is posted to the scheduler so it runs one at a time with the heartbeat
                // rather than on the thread that reported the change.
                scheduler.execute(() -> {
                    // Only bit 0 of the state matters; for example, a state of 3 counts as active
                    // and 2 counts as inactive.
                    active = (state & 1) == 1;
                    activeSince = active ? System.currentTimeMillis() : -1;
                    setOnline(active);

                    // Clears the versions and status so values from an earlier session are not
                    // reported. Battery and signal reset to 100 and 5 rather than to unknown.
                    // wifiIp, wifiGateway, wifiMask, the brake and target holder states and
                    // lowBatteryThreshold keep their earlier values.
                    cache.hardwareVersion = null;
                    cache.systemVersion = null;
                    cache.firmwareVersion = null;
                    cache.mcuVersion = null;
                    cache.cameraVersion = null;
                    cache.calibVersion = null;
                    cache.modelVersion = null;
                    cache.measurementVersion = null;
                    cache.kanbanVersion = null;
                    cache.adasVersion = null;
                    cache.mcuMainVersion = null;
                    cache.mcuSlaveVersion = null;
                    cache.linuxApp = null;
                    // -1 means no handshake yet; the heartbeat retries fetchCacheStatus for as
                    // long as it stays -1.
                    cache.handshakeState = -1;
                    cache.mac = null;
                    cache.state = -1;
                    cache.mode = -1;
                    cache.batteryPercent = 100;
                    cache.wifiSignal = 5;
                    cache.wifiState = -1;
                    cache.wifiSsid = "";
                    cache.wifiPassword = "";
                    cache.upgradeState = -1;
                    // A failed handshake is swallowed and handshakeState stays -1, which leaves
                    // the retry to the heartbeat.
                    if (active) {
                        try {
                            HandshakeResp response = fetchCacheStatus();
                            cache.handshakeState = response.state;
                            cache.lowBatteryThreshold = response.lowBatteryThreshold;
                        } catch (Exception ignored) {
                        }
                    }
                    // Runs whether or not the link is active, so listeners also see the cleared
                    // cache after a disconnect.
                    notifyState();
                });
            }

            @Override
            public void onMessage(Packet message) {
                // Dispatch compares the command bytes against each response type's header in turn;
                // the first match handles the packet and returns, and unmatched commands are
                // dropped.
                logger.debug(message.toString());
                byte[] command = message.getCommand();
                // Any exception from parsing or from a listener is caught at the end and only
                // logged, so it never propagates back to the connection.
                try {
                    if (Arrays.equals(command, HandshakeResp.signature)) {
                        HandshakeResp response = new HandshakeResp(message.getPayload());
                        // Only state code 3 fires onOpen; any other handshake reply is ignored
                        // here.
                        if (response.getStateCode() == 3) {
                            for (Listener listener : listeners) {
                                listener.onOpen();
                            }
                        }
                        return;
                    }
                    if (Arrays.equals(command, StateResp.header)) {
                        // Only state frames with frame type 0 update the cache; other frame types
                        // are dropped here.
                        if (message.getFrameType() != 0) {
                            return;
                        }
                        StateResp response = new StateResp(message.getPayload());
                        logger.debug("939主动发送 " + response);
                        cache.mode = response.getActivateState();
                        cache.state = response.getState();
                        cache.wifiState = response.getWifiState();
                        cache.upgradeState = response.getUpgradeState();
                        cache.emergencyBrakeState = response.getEmergencyBrakeState();
                        cache.lTargetHolderState = response.getLTargetHolderState();
                        cache.rTargetHolderState = response.getRTargetHolderState();
                        try {
                            // A blocking read of the wifi config with a 1000 ms timeout, made from
                            // inside the callback. If it fails, the error is only logged and the
                            // state just parsed is still notified.
                            WifiConfigResp wifi = new WifiConfigResp(connection.send(new ConfigWifiReq((byte) 0, "", ""), 1000).getPayload());
                            cache.wifiSsid = wifi.getSsid();
                            cache.wifiPassword = wifi.getPassword();
                            cache.wifiIp = wifi.getIp();
                            cache.wifiGateway = wifi.getGateway();
                            cache.wifiMask = wifi.getMask();
                        } catch (Exception ex) {
                            logger.debug("读取状态失败", ex);
                        }
                        notifyState();
                        return;
                    }
                    if (Arrays.equals(command, UpgradeResp.header)) {
                        UpgradeResp response = new UpgradeResp(message.getPayload());
                        // Flag 1 reports a system upgrade through onRecording and flag 2 a
                        // firmware upgrade through onUpload; any other flag is ignored.
                        switch (response.getFlag()) {
                            case 1:
                                SystemUpgradeState msg2 = null;
                                // Maps (state, stateCode) to (status, progress). State 0 with code
                                // 1 gives (1,0), with code 2 gives (9,0) and with any other code
                                // gives (6, code). State 1 gives (5,100), state 2 gives (14,0) and
                                // state 3 gives (0, code). Any other state leaves msg2 null, so
                                // nothing is sent.
                                switch (response.getState()) {
                                    case 0:
                                        switch (response.getStateCode()) {
                                            case 1:
                                                msg2 = new SystemUpgradeState(getDestDeviceId(), getSrcDeviceId(), (byte) 1, (byte) 0);
                                                break;
                                            case 2:
                                                msg2 = new SystemUpgradeState(getDestDeviceId(), getSrcDeviceId(), (byte) 9, (byte) 0);
                                                break;
                                            default:
                                                msg2 = new SystemUpgradeState(getDestDeviceId(), getSrcDeviceId(), (byte) 6, response.getStateCode());
                                                break;
                                        }
                                        break;
                                    case 1:
                                        msg2 = new SystemUpgradeState(getDestDeviceId(), getSrcDeviceId(), (byte) 5, (byte) 100);
                                        break;
                                    case 2:
                                        msg2 = new SystemUpgradeState(getDestDeviceId(), getSrcDeviceId(), (byte) 14, (byte) 0);
                                        break;
                                    case 3:
                                        msg2 = new SystemUpgradeState(getDestDeviceId(), getSrcDeviceId(), (byte) 0, response.getStateCode());
                                        break;
                                }
                                if (msg2 != null) {
                                    for (Listener listener : listeners) {
                                        listener.onRecording(msg2);
                                    }
                                }
                                return;
                            case 2:
                                FirmwareUpgradeStateMsg msg1 = null;
                                // Same mapping as the system branch, except that state 2 gives
                                // (0,100) instead of (14,0).
                                switch (response.getState()) {
                                    case 0:
                                        switch (response.getStateCode()) {
                                            case 1:
                                                msg1 = new FirmwareUpgradeStateMsg(getDestDeviceId(), getSrcDeviceId(), (byte) 1, (byte) 0);
                                                break;
                                            case 2:
                                                msg1 = new FirmwareUpgradeStateMsg(getDestDeviceId(), getSrcDeviceId(), (byte) 9, (byte) 0);
                                                break;
                                            default:
                                                msg1 = new FirmwareUpgradeStateMsg(getDestDeviceId(), getSrcDeviceId(), (byte) 6, response.getStateCode());
                                                break;
                                        }

                                        break;
                                    case 1:
                                        msg1 = new FirmwareUpgradeStateMsg(getDestDeviceId(), getSrcDeviceId(), (byte) 5, (byte) 100);
                                        break;
                                    case 2:
                                        msg1 = new FirmwareUpgradeStateMsg(getDestDeviceId(), getSrcDeviceId(), (byte) 0, (byte) 100);
                                        break;
                                    case 3:
                                        msg1 = new FirmwareUpgradeStateMsg(getDestDeviceId(), getSrcDeviceId(), (byte) 0, response.getStateCode());
                                        break;
                                }
                                if (msg1 != null) {
                                    for (Listener listener : listeners) {
                                        listener.onUpload(msg1);
                                    }
                                }
                                return;
                        }
                        return;
                    }
                    if (Arrays.equals(command, MeasureData.HEADER)) {
                        // The payload is parsed once as MeasureData only to read its type, then
                        // parsed again by the class for that type.
                        MeasureData data = new MeasureData(message.getPayload());
                        // Types 9 and 10 are alerts, 8 errors, 11 notices, 12 generic payloads, 1
                        // calibration, 2 alignment, 4 main pin and 3 rolling; other types are
                        // dropped.
                        switch (data.getType()) {
                            case 9:
                            case 10: {
                                AlertEvent event = new AlertEvent(message.getPayload());
                                logger.debug(event.describe());
                                for (Listener listener : listeners) {
                                    listener.onAlert(event);
                                }
                                return;
                            }
                            case 8: {
                                ErrorEvent event = new ErrorEvent(message.getPayload());
                                logger.debug(event.describe());
                                for (Listener listener : listeners) {
                                    listener.onEvent(event);
                                }
                                return;
                            }
                            case 11: {
                                NoticeEvent event = new NoticeEvent(message.getPayload());
                                logger.debug(event.describe());
                                for (Listener listener : listeners) {
                                    listener.onNotice(event);
                                }
                                return;
                            }
                            case 12: {
                                Payload event = new Payload(message.getPayload());
                                logger.debug(event.describe());
                                for (Listener listener : listeners) {
                                    listener.onMessage(event);
                                }
                                return;
                            }
                            case 1: {
                                CalibrationReport measure = new CalibrationReport(message.getPayload());
                                logger.debug(measure.describe());
                                // Ids are empty arrays. The side bytes come out as (2,2) for side
                                // 0, (0,0) for side 1 and (2,0) for any other side. A result of 0
                                // becomes 1 and any other value becomes 0, and the target result
                                // fills both of the last two slots.
                                CalibrationStateMsg msg = new CalibrationStateMsg(new byte[0], new byte[0],
                                        measure.getSide() == 1 ? (byte) 0 : (byte) 2,
                                        measure.getSide() == 0 ? (byte) 2 : (byte) 0,
                                        measure.getLeftFrontResult() == 0 ? (byte) 1 : (byte) 0,
                                        measure.getRightFrontResult() == 0 ? (byte) 1 : (byte) 0,
                                        measure.getLeftRearResult() == 0 ? (byte) 1 : (byte) 0,
                                        measure.getRightRearResult() == 0 ? (byte) 1 : (byte) 0,
                                        measure.getTargetResult() == 0 ? (byte) 1 : (byte) 0,
                                        measure.getTargetResult() == 0 ? (byte) 1 : (byte) 0
                                );
                                for (Listener listener : listeners) {
                                    listener.onAck(msg);
                                }
                                return;
                            }
                            case 2: {
                                AlignmentReport data2 = new AlignmentReport(message.getPayload());
                                logger.debug(data2.describe());
                                // Unlike calibration, the results pass 0 through as 0 and map
                                // anything else to 1. They are passed in the order left front,
                                // left rear, right front, right rear. Three fixed 0.0F values
                                // precede the side bytes, which are (3,3) for side 0, (0,0) for
                                // side 1 and (3,0) otherwise.
                                FaultEvent event = new FaultEvent(new byte[0], new byte[0],
                                        data2.getMode(),
                                        data2.getLeftToe(), data2.getRightToe(), data2.getTotalToe(),
                                        data2.getLeftCamber(), data2.getRightCamber(),
                                        data2.getLeftCaster(), data2.getRightCaster(),
                                        data2.getLeftKpi(), data2.getRightKpi(),
                                        data2.getLeftRearToe(), data2.getRightRearToe(),
                                        data2.getLeftRearCamber(), data2.getRightRearCamber(),
                                        data2.getLeftIncludedAngle(), data2.getRightIncludedAngle(),
                                        data2.getLeftSetback(), data2.getRightSetback(),
                                        data2.getLeftTurnAngle(), data2.getRightTurnAngle(),
                                        data2.getLeftMaxTurn(), data2.getRightMaxTurn(),
                                        data2.getLeftToeOutOnTurn(), data2.getRightToeOutOnTurn(),
                                        data2.getLeftScrubRadius(), data2.getRightScrubRadius(),
                                        data2.getLeftWheelOffset(), data2.getRightWheelOffset(),
                                        data2.getLeftRunout(), data2.getRightRunout(),
                                        data2.getLeftHeight(), data2.getRightHeight(),
                                        0.0F, 0.0F, 0.0F,
                                        data2.getSide() == 1 ? (byte) 0 : (byte) 3,
                                        data2.getSide() == 0 ? (byte) 3 : (byte) 0,
                                        data2.getLeftFrontResult() == 0 ? (byte) 0 : (byte) 1,
                                        data2.getLeftRearResult() == 0 ? (byte) 0 : (byte) 1,
                                        data2.getRightFrontResult() == 0 ? (byte) 0 : (byte) 1,
                                        data2.getRightRearResult() == 0 ? (byte) 0 : (byte) 1
                                );
                                for (Listener listener : listeners) {
                                    listener.onFault(event);
                                }
                                return;
                            }
                            case 4: {
                                MainPinReport measure = new MainPinReport(message.getPayload());
                                logger.debug(measure.describe());
                                int measureStage;
                                // Report state 0 gives stage 3 and state 1 gives stage 0. Any
                                // other state derives the stage from the persistent side flags.
                                switch (measure.getState()) {
                                    case 0:
                                        measureStage = 3;
                                        break;
                                    case 1:
                                        measureStage = 0;
                                        break;
                                    default:
                                        // A step below 5 starts a new pass by clearing both flags
                                        // before this report's side is recorded. For example, step
                                        // 5 side 1 sets A and gives stage 4; a later report with
                                        // side 2 sets B and gives stage 6; neither flag set gives
                                        // 1.
                                        if (measure.getStep() < 5) {
                                            flagA = false;
                                            flagB = false;
                                        }
                                        if (!flagA) {
                                            if (measure.getSide() == 1 || measure.getSide() == 3) {
                                                flagA = true;
                                            }
                                        }
                                        if (!flagB) {
                                            if (measure.getSide() == 2 || measure.getSide() == 3) {
                                                flagB = true;
                                            }
                                        }
                                        if (flagA && flagB) {
                                            measureStage = 6;
                                        } else if (flagA) {
                                            measureStage = 4;
                                        } else if (flagB) {
                                            measureStage = 5;
                                        } else {
                                            measureStage = 1;
                                        }
                                        break;
                                }
                                MainPinMeasureStateMsg msg = new MainPinMeasureStateMsg(new byte[0], new byte[0],
                                        measure.getLeftCaster(),
                                        measure.getRightCaster(),
                                        measure.getLeftKpi(),
                                        measure.getRightKpi(),
                                        (byte) measureStage, measure.getProgress(),
                                        measure.getLeftIncludedAngle(),
                                        measure.getRightIncludedAngle(),
                                        measure.getLeftCamber(),
                                        measure.getRightCamber(),
                                        measure.getLeftTurnAngle(),
                                        measure.getRightTurnAngle()
                                );
                                for (Listener listener : listeners) {
                                    listener.onClear(msg);
                                }
                                return;
                            }
                            case 3: {
                                RollingReport data1 = new RollingReport(message.getPayload());
                                logger.debug(data1.describe());
                                // Starts at 1, so a state other than 0, 1 or 2 reports 1. State 0
                                // gives 3 and state 1 gives 0. State 2 gives 4 for sub-state 1, 0
                                // for sub-state 3 and 1 otherwise.
                                int state = 1;
                                switch (data1.getState()) {
                                    case 0:
                                        state = 3;
                                        break;
                                    case 1:
                                        state = 0;
                                        break;
                                    case 2:
                                        if (data1.getSubState() == 1) {
                                            state = 4;
                                        } else if (data1.getSubState() == 3) {
                                            state = 0;
                                        } else {
                                            state = 1;
                                        }
                                        break;
                                }
                                // The first distance and angle values are plain means of the four
                                // wheels; for example, distances 10, 12, 14 and 16 give 13.0.
                                RollingMeasureState msg = new RollingMeasureState(new byte[0], new byte[0],
                                        (data1.getLeftFrontDistance() + data1.getLeftRearDistance() + data1.getRightFrontDistance() + data1.getRightRearDistance()) / 4.0f,
                                        data1.getLeftFrontDistance(),
                                        data1.getLeftRearDistance(),
                                        data1.getRightFrontDistance(),
                                        data1.getRightRearDistance(),
                                        (byte) state,
                                        (data1.getLeftFrontAngle() + data1.getLeftRearAngle() + data1.getRightFrontAngle() + data1.getRightRearAngle()) / 4.0f,
                                        data1.getLeftFrontAngle(),
                                        data1.getLeftRearAngle(),
                                        data1.getRightFrontAngle(),
                                        data1.getRightRearAngle()
                                );
                                for (Listener listener : listeners) {
                                    listener.onDownload(msg);
                                }
                                // The default limit is 38 unless the measurement config supplies a
                                // zero max angle.
                                float maxAngle = 38;
                                if (config != null && config.getZeroMaxAngle() != null) {
                                    maxAngle = config.getZeroMaxAngle();
                                }
                                // Uses only the right wheels when isRightSide is true and the left
                                // wheels otherwise; for example, front 2.0 and rear 3.0 give a
                                // mean of 2.5. The side byte is 2 for right and 1 for left. Status
                                // is 0 for state 1 and 3 for state 0; otherwise it is 5 when
                                // nothing was detected, 4 on a partial fault and 1 otherwise. Each
                                // rolling report fires both onDownload and onUpdate.
                                ZeroRollingMeasureState zeroMsg = new ZeroRollingMeasureState(new byte[0], new byte[0],
                                        (data1.isRightSide() ? data1.getRightFrontAngle() : data1.getLeftFrontAngle()),
                                        (data1.isRightSide() ? data1.getRightRearAngle() : data1.getLeftRearAngle()),
                                        ((data1.isRightSide() ? data1.getRightFrontAngle() : data1.getLeftFrontAngle()) + (data1.isRightSide() ? data1.getRightRearAngle() : data1.getLeftRearAngle())) / 2.0f,
                                        maxAngle,
                                        (data1.isRightSide() ? (byte) 2 : (byte) 1),
                                        (data1.getState() == 1 ? (byte) 0 : (data1.getState() == 0 ? (byte) 3 : (data1.isNoDetection() ? (byte) 5 : (data1.isPartialFault() ? (byte) 4 : (byte) 1)))),
                                        (byte) 0,
                                        (byte) 0
                                );
                                for (Listener listener : listeners) {
                                    listener.onUpdate(zeroMsg);
                                }
                                return;
                            }
                            default:
                                return;
                        }
                    } else if (Arrays.equals(command, FeedbackResp.signature)) {
                        FeedbackResp resp = new FeedbackResp(message.getPayload());
                        for (Listener listener : listeners) {
                            listener.onProgress(resp);
                        }
                        return;
                    } else if (Arrays.equals(command, TestMotorResp.header)) {
                        // Latches slaveReady on the first motor reply that arrives while mode is
                        // 1; earlier replies are still forwarded but do not latch it.
                        if (isReady() && !isSlaveReady()) {
                            markSlaveReady();
                        }
                        TestMotorResp msg = new TestMotorResp(message.getPayload());
                        for (Listener listener : listeners) {
                            listener.onSync(msg);
                        }
                        return;
                    } else if (Arrays.equals(command, TestCameraResp.header)) {
                        // Same latch for masterReady, triggered by camera replies.
                        if (isReady() && !isMasterReady()) {
                            markMasterReady();
                        }
                        TestCameraResp msg = new TestCameraResp(message.getPayload());
                        for (Listener listener : listeners) {
                            listener.onReset(msg);
                        }
                        return;
                    } else if (Arrays.equals(command, NetworkTrafficResp.header)) {
                        NetworkTrafficResp msg = new NetworkTrafficResp(message.getPayload());
                        for (Listener listener : listeners) {
                            listener.onClose(msg);
                        }
                        return;
                    } else if (Arrays.equals(command, SensorMessage.HEADER)) {
                        SensorMessage sensorMessage = new SensorMessage(message.getPayload());
                        for (Listener listener : listeners) {
                            listener.onStatus(sensorMessage);
                        }
                        return;
                    } else if (Arrays.equals(command, WifiScanResp.header)) {
                        // Scan results that arrive here are only logged, neither cached nor
                        // forwarded; readChannelList reads its own reply from send.
                        WifiScanResp scan = new WifiScanResp(message.getPayload());
                        logger.debug(scan.toString());
                        return;
                    } else if (Arrays.equals(command, WifiConfigResp.signature)) {
                        WifiConfigResp wifi = new WifiConfigResp(message.getPayload());
                        // Only frame type 0 wifi frames update the cached wifi fields and trigger
                        // notifyState.
                        if (wifi.getFrameType() == 0) {
                            logger.debug(wifi.toString());
                            cache.wifiSsid = wifi.getSsid();
                            cache.wifiPassword = wifi.getPassword();
                            cache.wifiIp = wifi.getIp();
                            cache.wifiGateway = wifi.getGateway();
                            cache.wifiMask = wifi.getMask();
                            notifyState();
                        }
                        return;
                    } else if (Arrays.equals(command, MotorRangeResp.signature)) {
                        MotorRangeResp msg = new MotorRangeResp(message.getPayload());
                        for (Listener listener : listeners) {
                            listener.onPreview(msg);
                        }
                        logger.debug(msg.toString());
                        return;
                    }
                    return;
                } catch (Exception e) {
                    logger.debug("", e);
                }
            }
        });
        // The unit starts offline; the first successful ping removes OFFLINE through setOnline.
        networkTypes.add(EndpointInfo.OFFLINE);
        // First run is immediate, then each run starts 3000 ms after the previous one ends. A ping
        // that waits up to 6000 ms therefore delays the next run instead of overlapping it.
        heartbeatTask = scheduler.scheduleWithFixedDelay(new Runnable() {
            // Counts runs; every twentieth run may query network traffic.
            public int tick = 0;

            @Override
            public void run() {
                tick++;
                // The whole body is wrapped because an exception escaping a scheduleWithFixedDelay
                // task would cancel all later runs.
                try {
                    // An inactive link is marked offline without sending a ping.
                    if (!active) {
                        setOnline(false);
                    } else {
                        boolean newOnline;
                        try {
                            // A ping that succeeds within 6000 ms means online; it also retries
                            // the handshake while none has succeeded since the last reset.
                            connection.send(new PingReq(), 6000);
                            if (cache.handshakeState == -1) {
                                try {
                                    HandshakeResp response = fetchCacheStatus();
                                    cache.handshakeState = response.state;
                                    cache.lowBatteryThreshold = response.lowBatteryThreshold;
                                } catch (Exception ignored) {
                                }
                            }
                            newOnline = true;
                        } catch (Exception e) {
                            logger.debug("心跳包异常", e);
                            newOnline = false;
                            // When the ping fails, a ProbeTransport gets a raw encoded ping as a
                            // second check, and its result alone decides whether the unit is
                            // online.
                            if (connection.transport instanceof ProbeTransport) {
                                newOnline = ((ProbeTransport) connection.transport).probe(FrameEncoder.encode(new PingReq()));
                            }
                        }
                        setOnline(newOnline);
                        if (newOnline) {
                            // The cache is refreshed only while the unit is online, after
                            // setOnline has already published the new state.
                            refreshInfo();
                        }
                    }
                    notifyState();
                } catch (Exception ignore) {
                }
                try {
                    // Requires an active, online unit in mode 1 on a tick that is a multiple of
                    // 20, roughly every minute plus ping time. The parsed reply is not kept.
                    if (active && online && cache.mode == 1 && tick % 20 == 0) {
                        new NetworkTrafficResp(connection.send(new NetworkTrafficReq()).getPayload());
                    }
                } catch (Exception ignored) {
                }
            }
        }, 0, 3000, TimeUnit.MILLISECONDS);
        // The transport starts last, so the callback and heartbeat are in place before any state
        // change or message can arrive.
        connection.transport.start();
    }

    /**
     * Stores the reported measure state in the cache even when the check then fails. It returns
     * normally only when code is 1 and the operation is allowed in that state; otherwise it throws
     * a RuntimeException carrying resp.describe().
     */
    public final void checkResponse(MeasureResp resp) {
        cache.state = resp.measureState;
        boolean pass = true;
        if (resp.code == 1) {
            // operations with the high bit set, and operate 0 (exit measurement), are accepted
            // without a state match
            if ((resp.operate & 0x80) != 0x80 && resp.operate != 0) {
                // Allowed operations per state: state 1 allows 1, 5, 6 or 7; states 2 to 4 need
                // the same number; states 5 to 9 need 8 to 12. For example, state 5 with operate 8
                // passes, and state 5 with operate 4 throws. Any other state fails.
                switch (resp.measureState) {
                    case 1: {
                        if (resp.operate != 1 &&
                                resp.operate != 5 &&
                                resp.operate != 6 &&
                                resp.operate != 7) {
                            pass = false;
                        }
                    }
                    break;
                    case 2: {
                        if (resp.operate != 2) {
                            pass = false;
                        }
                    }
                    break;
                    case 3: {
                        if (resp.operate != 3) {
                            pass = false;
                        }
                    }
                    break;
                    case 4: {
                        if (resp.operate != 4) {
                            pass = false;
                        }
                    }
                    break;
                    case 5: {
                        if (resp.operate != 8) {
                            pass = false;
                        }
                    }
                    break;
                    case 6: {
                        if (resp.operate != 9) {
                            pass = false;
                        }
                    }
                    break;
                    case 7: {
                        if (resp.operate != 10) {
                            pass = false;
                        }
                    }
                    break;
                    case 8: {
                        if (resp.operate != 11) {
                            pass = false;
                        }
                    }
                    break;
                    case 9: {
                        if (resp.operate != 12) {
                            pass = false;
                        }
                    }
                    break;
                    default:
                        pass = false;
                }
            }
        } else {
            pass = false;
        }
        if (pass) {
            return;
        }
        throw new RuntimeException(resp.describe());
    }

    public final void notifyState() {
        // Uses the same lock as setOnline, so changes to networkTypes and notifications from the
        // two methods do not interleave.
        synchronized (cache) {
            // onReady fires only when the cache's string form differs from the last one notified,
            // so repeated heartbeats with unchanged data stay silent.
            if (!Objects.equals(lastState, cache.toString())) {
                lastState = cache.toString();
                for (Listener listener : listeners) {
                    listener.onReady();
                }
            }
            // Wifi states 6 and 7 remove WIFI; any other value, including the -1 set on reset,
            // adds it. Listeners are told only when add or remove actually changed the set.
            boolean dropWifi = (cache.wifiState == 6 || cache.wifiState == 7);
            if (dropWifi) {
                if (networkTypes.remove(EndpointInfo.WIFI)) {
                    for (Listener listener : listeners) {
                        listener.onEndpoints(networkTypes);
                    }
                }
            } else {
                if (networkTypes.add(EndpointInfo.WIFI)) {
                    for (Listener listener : listeners) {
                        listener.onEndpoints(networkTypes);
                    }
                }
            }
        }
    }

    /**
     * Sends a HandshakeReq2 with arguments 1, 1 and an empty string. A reply state of 1 returns
     * the flash data as the MAC. Otherwise stateCode 1 returns an empty string, and anything else
     * throws with the reply's description.
     */
    public final String readMac() throws IOException, TimeoutException, ParseException, InterruptedException {
        ConfigWifiResp resp = new ConfigWifiResp(connection.send(new HandshakeReq2((byte) 1, (byte) 1, "")).getPayload());
        if (resp.state == 1) {
            return resp.flashData;
        }
        if (resp.stateCode == 1) {
            return "";
        } else {
            throw new RuntimeException(resp.describe());
        }
    }

    /**
     * Three independent try blocks, so a failure in one step is only logged and does not skip the
     * others. The MAC is read only while cache.mac is null.
     */
    public final void refreshInfo() throws IOException, TimeoutException, ParseException, InterruptedException {
        try {
            if (cache.mac == null) {
                cache.mac = readMac();
            }
        } catch (Exception ex) {
            logger.debug("读取mac失败", ex);
        }

        try {
            StateResp response = new StateResp(connection.send(new PingReq2()).getPayload());
            cache.mode = response.activateState;
            cache.state = response.state;
            cache.wifiState = response.wifiState;
            cache.upgradeState = response.upgradeState;
            cache.emergencyBrakeState = response.emergencyBrakeState;
            cache.lTargetHolderState = response.lTargetHolderState;
            cache.rTargetHolderState = response.rTargetHolderState;

            // Shares a try block with the state read, so the wifi config is not read when the
            // state read throws.
            WifiConfigResp wifi = new WifiConfigResp(connection.send(new ConfigWifiReq((byte) 0, "", "")).getPayload());
            cache.wifiSsid = wifi.ssid;
            cache.wifiPassword = wifi.password;
            cache.wifiIp = wifi.ip;
            cache.wifiGateway = wifi.gateway;
            cache.wifiMask = wifi.mask;
        } catch (Exception ex) {
            logger.debug("读取状态失败", ex);
        }

        try {
            // Only the first ten version fields are checked; mcuMainVersion, mcuSlaveVersion and
            // linuxApp being null alone does not trigger a re-read.
            if (cache.hardwareVersion == null || cache.systemVersion == null || cache.firmwareVersion == null || cache.mcuVersion == null || cache.cameraVersion == null || cache.calibVersion == null || cache.modelVersion == null || cache.measurementVersion == null || cache.kanbanVersion == null || cache.adasVersion == null) {
                readDeviceInfo();
            }
        } catch (Exception ex) {
            logger.debug("读取版本失败", ex);
        }
    }

    /**
     * A single VersionReq fills all thirteen version fields; exceptions propagate to the caller,
     * unlike in refreshInfo.
     */
    public final void readDeviceInfo() throws IOException, TimeoutException, ParseException, InterruptedException {
        VersionResp versionResp = new VersionResp(connection.send(new VersionReq()).getPayload());
        cache.hardwareVersion = versionResp.hardwareVersion;
        cache.systemVersion = versionResp.systemVersion;
        cache.firmwareVersion = versionResp.firmwareVersion;
        cache.mcuVersion = versionResp.mcuVersion;
        cache.cameraVersion = versionResp.cameraVersion;
        cache.calibVersion = versionResp.calibVersion;
        cache.modelVersion = versionResp.modelVersion;
        cache.measurementVersion = versionResp.measurementVersion;
        cache.kanbanVersion = versionResp.kanbanVersion;
        cache.adasVersion = versionResp.adasVersion;
        cache.mcuMainVersion = versionResp.mcuMainVersion;
        cache.mcuSlaveVersion = versionResp.mcuSlaveVersion;
        cache.linuxApp = versionResp.linuxApp;
    }

    /**
     * Always queries the unit through readDeviceInfo and returns the refreshed systemVersion.
     */
    @Override
    public final String getHardware() throws IOException, TimeoutException, ParseException, InterruptedException {
        String result = cache.systemVersion;
        readDeviceInfo();
        return cache.systemVersion;
    }

    /**
     * The parameter cache shadows the field. When it is true and a firmware version is already
     * cached, that version is returned without any traffic; otherwise the versions are re-read.
     */
    @Override
    public final String getFirmware(boolean cache) throws IOException, ParseException, InterruptedException, TimeoutException {
        String result = this.cache.firmwareVersion;
        if (result != null && cache) {
            return result;
        }
        readDeviceInfo();
        return this.cache.firmwareVersion;
    }

    /**
     * Returns the field array itself, so writing into it changes the id used in later messages.
     */
    public final byte[] getSrcDeviceId() {
        return srcDeviceId;
    }

    public final byte[] getDestDeviceId() {
        return destDeviceId;
    }

    /**
     * True only when the activate state is 1; it is -1 after any connection state change until a
     * state report arrives.
     */
    public final boolean isReady() {
        return cache.mode == 1;
    }

    /**
     * Uses a 30-second timeout. The signal level is updated from the first scanned entry whose
     * ssid equals the cached one; with no match wifiSignal keeps its value.
     */
    public final WifiScanResp.Wifi[] readChannelList() throws IOException, ParseException, InterruptedException, TimeoutException {
        WifiScanResp.Wifi[] wifiList = new WifiScanResp(connection.send(new WifiScanReq(0, (byte) 0x01), 30000).getPayload()).wifiList;
        for (WifiScanResp.Wifi wifi : wifiList) {
            if (Objects.equals(cache.wifiSsid, wifi.ssid)) {
                cache.wifiSignal = (byte) wifi.getSignalLevel();
                break;
            }
        }
        return wifiList;
    }

    /**
     * Sends a handshake carrying the serial string with a 6000 ms timeout; callers copy state and
     * lowBatteryThreshold from the reply into the cache.
     */
    public final HandshakeResp fetchCacheStatus() throws IOException, TimeoutException, ParseException, InterruptedException {
        return new HandshakeResp(connection.send(new HandshakeReq(sn), 6000).getPayload());
    }

    /**
     * Operation 2 of UpgradeReq; any nonzero result counts as bound.
     */
    public final boolean queryBinding(String androidDeviceId) throws IOException, ParseException, InterruptedException, TimeoutException {
        UpgradeResp response = new UpgradeResp(connection.send(new UpgradeReq((byte) 2, androidDeviceId)).getPayload());
        return response.result != 0;
    }

    /**
     * Operation 1 of UpgradeReq; any nonzero result counts as success.
     */
    public final boolean bindDevice(String androidDeviceId) throws IOException, ParseException, InterruptedException, TimeoutException {
        UpgradeResp response = new UpgradeResp(connection.send(new UpgradeReq((byte) 1, androidDeviceId)).getPayload());
        return response.result != 0;
    }

    /**
     * Synchronized on this unit, so concurrent calls and resetMode's embedded call do not
     * interleave. refreshInfo runs first so the state is current.
     */
    public final synchronized void applyMode() throws IOException, ParseException, InterruptedException, TimeoutException {
        refreshInfo();
        byte device_mode = cache.state;
        int action = 0;
        // Maps states 1 to 4 to the same action and 5 to 9 to actions 8 to 12, the pairs
        // checkResponse accepts. Any other state, including -1 after a failed refresh, returns
        // without sending.
        switch (device_mode) {
            case 1:
                action = 1;
                break;
            case 2:
                action = 2;
                break;
            case 3:
                action = 3;
                break;
            case 4:
                action = 4;
                break;
            case 5:
                action = 8;
                break;
            case 6:
                action = 9;
                break;
            case 7:
                action = 10;
                break;
            case 8:
                action = 11;
                break;
            case 9:
                action = 12;
                break;
            default:
                return;
        }
        // The action is sent with the high bit set; for example, state 6 sends 0x89. A 300 ms
        // pause follows a successful check.
        checkResponse(new MeasureResp(connection.send(new MeasureReq((byte) (0x80 | action), (byte) 0, 0)).getPayload()));
        Thread.sleep(300);
    }

    /**
     * Re-sends the current mode first, then operation 0, which checkResponse accepts whenever the
     * reply code is 1.
     */
    public final void resetMode() throws IOException, ParseException, InterruptedException, TimeoutException {
        applyMode();
        checkResponse(new MeasureResp(connection.send(new MeasureReq((byte) 0, (byte) 0, 0)).getPayload()));
    }

    /**
     * Listeners are notified only when the value actually changes; the assignment inside the
     * condition both stores the new value and picks which branch updates OFFLINE.
     */
    public final void setOnline(Boolean value) {
        synchronized (cache) {
            if (online != value) {
                if (online = value) {
                    networkTypes.remove(EndpointInfo.OFFLINE);
                } else {
                    networkTypes.add(EndpointInfo.OFFLINE);
                }
                for (Listener listener : listeners) {
                    listener.onEndpoints(networkTypes);
                }
            }
        }
    }

    /**
     * Fires onReady directly, without the string comparison notifyState uses.
     */
    public final void markSlaveReady() {
        slaveReady = true;
        for (Listener listener : listeners) {
            listener.onReady();
        }
    }

    public final void markMasterReady() {
        masterReady = true;
        for (Listener listener : listeners) {
            listener.onReady();
        }
    }

    public final boolean isSlaveReady() {
        return slaveReady;
    }

    public final boolean isMasterReady() {
        return masterReady;
    }

    /**
     * Sets upgradeState to -1 before refreshing, so the result is the freshly read value, or -1
     * when the state read failed.
     */
    public final byte readAndClearCount() throws IOException, TimeoutException, ParseException, InterruptedException {
        byte tempState = cache.upgradeState;
        cache.upgradeState = -1;
        refreshInfo();
        return cache.upgradeState;
    }

    @Override
    public final String toString() {
        // Ids are printed as hex, followed by the cache's own string form.
        return String.format("WA939Unit@%s[" +
                "name=%s, " +
                "SN=%s, " +
                "position=%s, " +
                "srcDeviceId=%s, " +
                "destDeviceId=%s, " +
                "online=%s, " +
                "wa939CacheData=%s]", hashCode(), name, sn, position, FrameUtil.toHex(srcDeviceId), FrameUtil.toHex(destDeviceId), online, cache.toString());
    }

    /**
     * Operation 3 is sent for an empty MAC and 2 otherwise. cache.mac is set whenever the send
     * returns and the reply parses, whatever the reply's state.
     */
    public final void setMac(String mac) throws IOException, TimeoutException, ParseException, InterruptedException {
        ConfigWifiResp resp = new ConfigWifiResp(connection.send(new HandshakeReq2((byte) 1, mac.isEmpty() ? (byte) 3 : (byte) 2, mac)).getPayload());
        cache.mac = mac;
    }

    /**
     * Callbacks run on onMessage's thread, on the scheduler thread, or on the thread of whoever
     * calls notifyState, setOnline and the other public methods.
     */
    public interface Listener {
        void onOpen();

        void onClose(NetworkTrafficResp event);

        void onAck(CalibrationStateMsg event);

        void onStatus(SensorMessage event);

        void onClear(MainPinMeasureStateMsg event);

        void onMessage(Payload event);

        void onDownload(RollingMeasureState event);

        void onEvent(ErrorEvent event);

        void onAlert(AlertEvent event);

        void onNotice(NoticeEvent event);

        void onProgress(FeedbackResp event);

        void onReset(TestCameraResp event);

        void onPreview(MotorRangeResp event);

        void onSync(TestMotorResp event);

        void onRecording(SystemUpgradeState event);

        void onFault(FaultEvent event);

        void onUpload(FirmwareUpgradeStateMsg event);

        void onUpdate(ZeroRollingMeasureState event);

        void onReady();

        /**
         * Receives the live networkTypes set, not a copy.
         */
        void onEndpoints(Set<EndpointInfo> networkTypes);
    }

    /**
     * The position stored for each unit; LM is the only value.
     */
    public enum Model {
        LM
    }
}
