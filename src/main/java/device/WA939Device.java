/*
 * Drives a WA939-ADAS rig through its single LM unit: each command builds a request from
 * device.protocol2, sends it over that unit's connection, and wraps the reply payload in a
 * response type whose status field decides the result. Wi-Fi credentials, handshake values and
 * upgrade state live in the unit's cache, which connect, setCredentials, reset, setLaneMode and
 * getUpgradeState fill and the motor methods read. The motor methods share the unit's hasConfig
 * flag: checkStatus holds it for its long request, and the others return false while it is set.
 * Most measurement commands call applyMode on the unit before sending and checkResponse on the
 * reply, while release undoes the mode and tears each unit down. Listeners registered here are
 * told when units change or are released.
 */
package device;

import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeoutException;

import app.filelog.LoggerFactory;
import device.protocol2.ConfigWifiReq;
import device.protocol2.FeedbackReq;
import device.protocol2.MeasureParamReq;
import device.protocol2.MeasureReq;
import device.protocol2.MotorReq;
import app.protocol.response.WifiConfigResp;
import app.protocol.response.FeedbackResp;
import app.protocol.response.MeasureParamResp;
import app.protocol.response.MeasureResp;
import app.protocol.response.HandshakeResp;
import app.protocol.response.MotorResp;
import transport.Connection;

public abstract class WA939Device implements WaDevice, DeviceConnectionManager {

    public static final LoggerFactory.Logger2              log       = LoggerFactory.getLogger2("WA939Device");
    /**
     * Set only through setEnabled, which also notifies every listener; none of the commands here
     * read it.
     */
    public              boolean                            enabled;
    /**
     * A copy-on-write set lets setEnabled and release iterate while other threads add or remove
     * listeners, and adding the same listener twice keeps one entry.
     */
    public final        CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<EventListener>();
    public final        String                             model;
    public final        String                             serialNumber;
    public final Wa939Unit lmUnit;
    /**
     * Holds exactly one entry, lmUnit; connect, configure, isOnline, the binding checks and
     * release loop over it, while most commands use lmUnit directly.
     */
    public final        Wa939Unit[]                        units;
    public volatile     WaDevice.UnitListener              stateListener;

    public WA939Device(Connection connection, String serialNumber) {
        log.debug(android.os.StringBuilderHelper.newBuilder("WA939Device@").append(hashCode())
                .append(" constructor(").append("WA939-ADAS").append(",").append(serialNumber).append(")").toString());
        this.model = "WA939-ADAS";
        this.serialNumber = serialNumber;
        // The array is sized for one unit and filled with the LM unit below, so units[0] and
        // lmUnit are the same object.
        units = new Wa939Unit[1];
        this.lmUnit = new Wa939Unit(connection, "WA939-ADAS-LM", serialNumber, Wa939Unit.Model.LM);
        units[0] = lmUnit;

        // Each unit gets a relay built from this device and that unit, added to the unit's own
        // listener set.
        for (int i = 0; i < units.length; i++) {
            Wa939Unit wa939Unit = units[i];
            DeviceEventRelay deviceEventRelay = new DeviceEventRelay(this, wa939Unit);
            wa939Unit.listeners.add(deviceEventRelay);
        }
    }

    public final String getUsername() {
        return lmUnit.cache.wifiSsid;
    }

    public final String getPassword() {
        return lmUnit.cache.wifiPassword;
    }

    @Override
    public final byte configure(String wd, String[] macs) throws IOException, ParseException, InterruptedException, TimeoutException {

        // Throws IOException "offline" before any MAC is sent if any unit is offline.
        this.requireOnline();
        // 1 when macs were given and none of them is empty
        boolean fail = (macs.length > 0)
                && Arrays.stream(units).anyMatch(unit -> Arrays.stream(macs).noneMatch(mac -> Objects.equals(mac, "")));

        // anyMatch runs over units, but its test ignores the unit, so with one unit and macs
        // {"a","b"} fail is true, nothing is sent and 1 is returned; with macs empty or containing
        // "" every unit gets wd.
        if (!fail) {
            for (int i = 0; i < units.length; ++i) {
                // A failed setMac is tried exactly once more before giving up.
                try {
                    units[i].setMac(wd);
                } catch (Exception e) {
                    try {
                        units[i].setMac(wd);
                    } catch (Exception retryError) {
                        // undo the units configured so far
                        for (; i >= 0; --i) {
                            try {
                                units[i].setMac("");
                            } catch (Exception ignored) {
                            }
                        }
                        // Returns 2 after the rollback, even if some of the blanking calls failed.
                        return 2;
                    }
                }
            }
        }

        // 0 means every unit took wd, 1 means the request was refused before sending.
        return (byte) (fail ? 1 : 0);
    }

    @Override
    public final boolean setCredentials(String username, String password) throws IOException, ParseException, InterruptedException, TimeoutException {

        // Throws NullPointerException if lmUnit is null.
        Wa939Unit unit = Objects.requireNonNull(lmUnit);

        // Nothing is sent unless the name is non-empty and the password has at least 8 characters;
        // "home" with "1234567" returns false at once.
        if (username != null && !username.isEmpty() && password != null && password.length() >= 8) {
            // The leading byte 1 goes out with the new name and password; a reply state of 1
            // counts as accepted.
            WifiConfigResp res = new WifiConfigResp(unit.connection.send(new ConfigWifiReq((byte) 1, username, password)).getPayload());

            if (res.state == 1) {
                // The cache takes the new credentials only after the device accepts them, so a
                // refused or failed send leaves the old values.
                unit.cache.wifiSsid = username;
                unit.cache.wifiPassword = password;
                // Address fields are blanked and signal and state set to 5 and -1, the same values
                // reset writes.
                unit.cache.wifiIp = "";
                unit.cache.wifiGateway = "";
                unit.cache.wifiMask = "";
                unit.cache.wifiSignal = 5;
                unit.cache.wifiState = -1;
                return true;
            }
        }
        return false;
    }

    /**
     * Keys 0 to 23 match the keys fetchStateMap produces, so a map read there can be edited and
     * passed back here.
     */
    public final boolean applyConfig(Map<Byte, Object> config) throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit unit = Objects.requireNonNull(lmUnit);

        // Each value is cast to the type its slot expects; a missing key passes null, and a value
        // of the wrong type throws ClassCastException before anything is sent.
        MeasureParamResp res = new MeasureParamResp(unit.connection.send(new MeasureParamReq(
                (byte) 1, // 1=做修改，0=只读
                (Float) config.get((byte) 0),
                (Float) config.get((byte) 1),
                (Float) config.get((byte) 2),
                (Float) config.get((byte) 3),
                (Float) config.get((byte) 4),
                (Float) config.get((byte) 5),
                (Float) config.get((byte) 6),
                (Float) config.get((byte) 7),
                (Boolean) config.get((byte) 8),
                (Boolean) config.get((byte) 9),
                (Float) config.get((byte) 10),
                (Float) config.get((byte) 11),
                (Float) config.get((byte) 12),
                (Float) config.get((byte) 13),
                (Float) config.get((byte) 14),
                (Float) config.get((byte) 15),
                (Float) config.get((byte) 16),
                (Float) config.get((byte) 17),
                (Float) config.get((byte) 18),
                (Boolean) config.get((byte) 19),
                (Boolean) config.get((byte) 20),
                (Integer) config.get((byte) 21),
                (Float) config.get((byte) 22),
                (Boolean) config.get((byte) 23)
        )).getPayload());

        // Success here is a stateCode of 0, unlike the Wi-Fi and feedback replies, where 1 means
        // success.
        return res.stateCode == 0;
    }

    /**
     * Reads the parameters and returns them keyed 0 to 23, the layout applyConfig takes.
     */
    public final Map<Byte, Object> fetchStateMap() throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit unit = Objects.requireNonNull(lmUnit);

        // The leading byte 0 makes this a read, so every parameter slot is sent as null.
        MeasureParamResp res = new MeasureParamResp(unit.connection.send(new MeasureParamReq(
                (byte)0, // 1=做修改，0=只读
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        )).getPayload());

        // The raw reply is kept on the unit as its config before the map is built.
        unit.config = res;

        Map<Byte, Object> map = new HashMap<>();

        // Each key carries the same field order as the arguments of applyConfig: key 8 is
        // targetTracking, a Boolean, and key 21 is cameraFrameRate, an Integer.
        map.put((byte)0,res.rollingMaxThreshold);
        map.put((byte)1,res.rollingMinThreshold);
        map.put((byte)2,res.mainPinMaxThreshold);
        map.put((byte)3,res.mainPinMinThreshold);
        map.put((byte)4,res.pitchAngle);
        map.put((byte)5,res.pitchAngleStandard);
        map.put((byte)6,res.rollAngle);
        map.put((byte)7,res.rollAngleStandard);
        map.put((byte)8,res.targetTracking);
        map.put((byte)9,res.realTimeImage);
        map.put((byte)10,res.targetPlacementHeight);
        map.put((byte)11,res.lDistance);
        map.put((byte)12,res.lDistanceStandard);
        map.put((byte)13,res.leftRightDeviation);
        map.put((byte)14,res.leftRightDeviationStandard);
        map.put((byte)15,res.angle);
        map.put((byte)16,res.angleStandard);
        map.put((byte)17,res.crossbeamHeight);
        map.put((byte)18,res.crossbeamHeightStandard);
        map.put((byte)19,res.autoSaveImage);
        map.put((byte)20,res.zipImage);
        map.put((byte)21,res.cameraFrameRate);
        map.put((byte)22,res.zeroMaxAngle);
        map.put((byte)23,res.dynamicMainPin);


        return map;
    }


    /**
     * Lanes 0 to 7 each pick a pair of bytes for MotorReq; the result is true only when the reply
     * code is 2.
     */
    public final boolean setEnabled2(byte lane, float value) throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit unit = Objects.requireNonNull(lmUnit);

        // Returns false without sending while checkStatus holds the unit's busy flag.
        if(unit.hasConfig)
            return false;

        MotorReq request = null;

        // -3276.7 stands for the default value
        if(value == -3276.7f){

            // With a cached threshold below 25 the default becomes a lane value: lane 6 or 7 gets
            // 0.1, lane 2 gets 20; with 25 or more it stays -3276.7.
            if(unit.cache.lowBatteryThreshold < 25){
                if(lane == 6 || lane == 7){
                    value = 0.1f;
                }else {
                    value = 20f;
                }
            }else{
                value = -3276.7f;
            }
        }

        byte lowBatteryThreshold = unit.cache.lowBatteryThreshold;

        // Lane to byte pair: 0 and 1 to (0,0) and (0,1), 2 and 3 to (2,0) and (2,1), 4 and 5 to
        // (1,0) and (1,1), 6 and 7 to (3,0) and (3,1).
        switch (lane) {
            case 0:
                request = new MotorReq(0,(byte) 0, (byte) 0, value, (byte) (lowBatteryThreshold < 25 ? 0 : 0));
                break;
            case 1:
                request = new MotorReq(0,(byte) 0, (byte) 1, value, (byte) (lowBatteryThreshold < 25 ? 0 : 0));
               break;
            case 2:
                request = new MotorReq(0,(byte) 2, (byte) 0, value, (byte) (lowBatteryThreshold < 25 ? 0 : 0));
                break;
            case 3:
                request = new MotorReq(0,(byte) 2, (byte) 1, value, (byte) (lowBatteryThreshold < 25 ? 0 : 0));
                break;
            case 4:
                request = new MotorReq(0,(byte) 1, (byte) 0, value, (byte) (lowBatteryThreshold < 25 ? 0 : 0));
                break;
            case 5:
                request = new MotorReq(0,(byte) 1, (byte) 1, value, (byte) (lowBatteryThreshold < 25 ? 0 : 0));
                break;
            case 6:
                request = new MotorReq(0,(byte) 3, (byte) 0, value, (byte) (lowBatteryThreshold < 25 ? 0 : 0));
                break;
            case 7:
                request = new MotorReq(0,(byte) 3, (byte) 1, value, (byte) (lowBatteryThreshold < 25 ? 0 : 0));
                break;
            // Lane 8 returns false at once; any lane outside 0 to 8 leaves request null, so
            // nothing is sent and false is returned.
            case 8:
                return false;
        }

        boolean bo = false;

        if(request != null) {
            MotorResp res = new MotorResp(unit.connection.send(request).getPayload());
            // A reply code of 2 is the only one counted as success by every motor method.
            bo = res.code == 2;
        }

        return bo;
    }

    /**
     * Sends one motor request with a long timeout and reports whether the reply code is 2.
     */
    public final boolean checkStatus() throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit unit = Objects.requireNonNull(lmUnit);

        // If the busy flag is already set, this returns false rather than sending a second
        // request.
        if(unit.hasConfig)
            return false;

        boolean bo = false;

        try{
            // Setting the flag first makes setEnabled2, checkFunction and verifyFunction return
            // false for as long as the request below is outstanding.
            unit.hasConfig = true;

            byte lowBatteryThreshold = unit.cache.lowBatteryThreshold;

            // The bytes -1 and 3 and value 0 go out with a timeout of 60000 passed to
            // sendWithTimeout.
            MotorResp res = new MotorResp(unit.connection.sendWithTimeout(new MotorReq(0,(byte)(-1), (byte) 3, 0f, (byte) 0), 60000).getPayload());
            bo = res.code == 2;

        }finally {
            // The flag is cleared in finally, so a timeout or I/O error does not leave the motor
            // methods locked out.
            unit.hasConfig = false;
        }

        return bo;
    }

    /**
     * Sends a lane's byte pair with value 0; it only runs when the cached threshold is 25 or more
     * and the unit is not busy.
     */
    public final boolean checkFunction(byte lane) throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit unit = Objects.requireNonNull(lmUnit);

        // A low cached threshold stops this method before any request is built.
        if(unit.cache.lowBatteryThreshold < 25)
            return false;
        if(unit.hasConfig)
            return false;

        MotorReq request = null;

        byte lowBatteryThreshold = unit.cache.lowBatteryThreshold;

        switch (lane) {
            case 0:
                // Because thresholds below 25 have already returned, the last argument is 2 in
                // every case that reaches the switch.
                request = new MotorReq(0,(byte) 0, (byte) 0, 0f, (byte) (lowBatteryThreshold < 25 ? 0 : 2));
                break;
            case 1:
                request = new MotorReq(0,(byte) 0, (byte) 1, 0f, (byte) (lowBatteryThreshold < 25 ? 0 : 2));
                break;
            case 2:
                request = new MotorReq(0,(byte) 2, (byte) 0, 0f, (byte) (lowBatteryThreshold < 25 ? 0 : 2));
                break;
            case 3:
                request = new MotorReq(0,(byte) 2, (byte) 1, 0f, (byte) (lowBatteryThreshold < 25 ? 0 : 2));
                break;
            case 4:
                request = new MotorReq(0,(byte) 1, (byte) 0, 0f, (byte) (lowBatteryThreshold < 25 ? 0 : 2));
                break;
            case 5:
                request = new MotorReq(0,(byte) 1, (byte) 1, 0f, (byte) (lowBatteryThreshold < 25 ? 0 : 2));
                break;
            case 6:
                request = new MotorReq(0,(byte) 3, (byte) 0, 0f, (byte) (lowBatteryThreshold < 25 ? 0 : 2));
                break;
            case 7:
                request = new MotorReq(0,(byte) 3, (byte) 1, 0f, (byte) (lowBatteryThreshold < 25 ? 0 : 2));
                break;
            case 8:
                return false;
        }

        boolean bo = false;

        if(request != null) {
            MotorResp res = new MotorResp(unit.connection.send(request).getPayload());
            bo = res.code == 2;
        }

        return bo;
    }

    /**
     * Sends a lane's byte pair with a value and last byte chosen from the cached threshold; true
     * only for reply code 2.
     */
    public final boolean verifyFunction(byte lane) throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit unit = Objects.requireNonNull(lmUnit);

        if(unit.hasConfig)
            return false;

        MotorReq request = null;

        byte lowBatteryThreshold = unit.cache.lowBatteryThreshold;

        // Threshold 30 keeps -3276.7 with last byte 1; threshold 10 on lane 7 sends 0.1 with last
        // byte 0, and on lane 0 sends 20 with last byte 0.
        float value = -3276.7f;

        if(lowBatteryThreshold < 25){

            if(lane == 6 || lane == 7){
                value = 0.1f;
            }else{
                value = 20f;
            }
        }

        // Lanes map to the same byte pairs as in setEnabled2; lane 8 and unknown lanes return
        // false without sending.
        switch (lane) {
            case 0:
                request = new MotorReq(0,(byte) 0, (byte) 0, value, (byte) (lowBatteryThreshold < 25 ? 0 : 1));
                break;
            case 1:
                request = new MotorReq(0,(byte) 0, (byte) 1, value, (byte) (lowBatteryThreshold < 25 ? 0 : 1));
                break;
            case 2:
                request = new MotorReq(0,(byte) 2, (byte) 0, value, (byte) (lowBatteryThreshold < 25 ? 0 : 1));
                break;
            case 3:
                request = new MotorReq(0,(byte) 2, (byte) 1, value, (byte) (lowBatteryThreshold < 25 ? 0 : 1));
                break;
            case 4:
                request = new MotorReq(0,(byte) 1, (byte) 0, value, (byte) (lowBatteryThreshold < 25 ? 0 : 1));
                break;
            case 5:
                request = new MotorReq(0,(byte) 1, (byte) 1, value, (byte) (lowBatteryThreshold < 25 ? 0 : 1));
                break;
            case 6:
                request = new MotorReq(0,(byte) 3, (byte) 0, value, (byte) (lowBatteryThreshold < 25 ? 0 : 1));
                break;
            case 7:
                request = new MotorReq(0,(byte) 3, (byte) 1, value, (byte) (lowBatteryThreshold < 25 ? 0 : 1));
                break;
            case 8:
                return false;
        }

        boolean bo = false;

        if(request != null) {
            MotorResp res = new MotorResp(unit.connection.send(request).getPayload());
            bo = res.code == 2;
        }

        return bo;
    }

    /**
     * Sends command 0x08 carrying mode 1, 2 or 3 as its int argument; any other mode returns false
     * without sending, though applyMode has already run.
     */
    public final boolean setDetectMode(int mode) throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit unit = Objects.requireNonNull(lmUnit);

        unit.applyMode();

        MeasureResp res = null;

        switch (mode){
            case 1:
                res = new MeasureResp(unit.connection.send(new MeasureReq((byte) 0x08, (byte) 0x00, 1)).getPayload());
                break;
            case 2:
                res = new MeasureResp(unit.connection.send(new MeasureReq((byte) 0x08, (byte) 0x00, 2)).getPayload());
                break;
            case 3:
                res = new MeasureResp(unit.connection.send(new MeasureReq((byte) 0x08, (byte) 0x00, 3)).getPayload());
                break;
            default:
                return false;
        }

        // The method returns true once checkResponse returns; a failure there surfaces as its
        // exception.
        unit.checkResponse(res);
        return true;
    }

    /**
     * Asks each unit whether it is bound to username and returns true only if every unit answers
     * true.
     */
    public final boolean isAllUnitsX(String username) throws IOException, ParseException, InterruptedException, TimeoutException {

        requireOnline();
        // Fails with IOException if the device is offline or its upgrade state is unknown or still
        // upgrading.
        checkUpgradeState();

        Map<Wa939Unit, Boolean> checkM = new HashMap<>();
        for (Wa939Unit unit : units) {
            try {

                // A false answer is asked once more; only the second answer counts.
                boolean b = unit.queryBinding(username);
                if (!b) {
                    b = unit.queryBinding(username);
                }

                checkM.put(unit, b);
            } catch (Exception e) {
                // Any exception from a unit is recorded as false for that unit instead of being
                // thrown.
                checkM.put(unit, false);
            }
        }

        for (Boolean b : checkM.values()) {
            if (!b) {
                return false;
            }
        }

        // With no units the map is empty, so the result is false rather than true.
        return !checkM.isEmpty();
    }

    /**
     * Same pattern as isAllUnitsX, but each unit is asked to bind to username, with one retry and
     * exceptions counted as false.
     */
    public final boolean isAllUnitsY(String username) throws IOException, ParseException, InterruptedException, TimeoutException {

        requireOnline();
        checkUpgradeState();

        Map<Wa939Unit, Boolean> checkM = new HashMap<>();
        for (Wa939Unit unit : units) {
            try {

                boolean b = unit.bindDevice(username);
                if (!b) {
                    b = unit.bindDevice(username);
                }

                checkM.put(unit, b);
            } catch (Exception e) {
                checkM.put(unit, false);
            }
        }

        for (Boolean b : checkM.values()) {
            if (!b) {
                return false;
            }
        }

        return !checkM.isEmpty();
    }

    @Override
    public final boolean verifyPin(String pin) throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit u = lmUnit;

        // The mode is applied before the feedback request goes out.
        u.applyMode();

        // Sends the pin with byte 0x01 and a timeout of 1800000; a reply state of 1 means the pin
        // was accepted.
        FeedbackResp res = new FeedbackResp(u.connection.sendWithTimeout(new FeedbackReq(0, (byte) 0x01, pin), 1800000).getPayload());

        return res.state == 1;
    }

    /** The one listener told about this rig's units being held by another pad; replaces the previous. */
    public final void setStateListener(WaDevice.UnitListener listener) {
        this.stateListener = listener;
    }

    /**
     * Stores the flag, then calls onUnitChanged once per listener for each unit: two listeners and
     * one unit give two calls.
     */
    public final void setEnabled(boolean enabled) {

        this.enabled = enabled;
        for (EventListener listener : listeners) {
            for (Wa939Unit unit : units) {
                listener.onUnitChanged(unit);
            }
        }
    }

    /**
     * Refreshes the unit's info, maps its state to a code, then sends command 0x09 with mode 1 or
     * 2.
     */
    public final boolean setLaneMode(int mode) throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit unit = Objects.requireNonNull(lmUnit);

        // refreshInfo runs first so the state read next reflects the device, not an older cached
        // value.
        unit.refreshInfo();

        byte state = unit.cache.state;
        int code = 0;

        // device state to mode code
        switch (state){
            case 1:
                code = 1;
                break;
            case 2:
                code = 2;
                break;
            case 3:
                code = 3;
                break;
            case 4:
                code = 4;
                break;
            case 5:
                code = 8;
                break;
            case 6:
                code = 9;
                break;
            case 7:
                code = 10;
                break;
            case 8:
                code = 11;
                break;
            case 9:
                code = 12;
                break;
        }

        MeasureResp res = null;

        // Only state 6, which maps to code 9, skips applyMode; states 1 to 5 and 7 to 9, and any
        // unlisted state with code 0, call it.
        if(code != 9)
            unit.applyMode();

        // Modes other than 1 and 2 return false without sending, after the refresh and possibly
        // applyMode have run.
        switch (mode){
            case 1:
                res = new MeasureResp(unit.connection.send(new MeasureReq((byte) 0x09, (byte) 0x00, 1)).getPayload());
                break;
            case 2:
                res = new MeasureResp(unit.connection.send(new MeasureReq((byte) 0x09, (byte) 0x00, 2)).getPayload());
                break;
            default:
                return false;
        }

        unit.checkResponse(res);
        return true;
    }

    /**
     * Returns the cached upgrade state, refreshing it when useCached is false or the cache still
     * holds -1.
     */
    public final byte getUpgradeState(boolean useCached) throws IOException, TimeoutException, ParseException, InterruptedException {

        Wa939Unit unit = Objects.requireNonNull(lmUnit);

        byte upgradeState = unit.cache.upgradeState;

        // With cached 0 and useCached true, 0 is returned without a request; with cached -1, a
        // refresh happens regardless of useCached.
        if(upgradeState == -1 || !useCached) {
            // The cache is marked -1 before refreshInfo, so the returned value is whatever the
            // refresh leaves there, still -1 if it writes nothing.
            unit.cache.upgradeState = -1;
            unit.refreshInfo();
            upgradeState = unit.cache.upgradeState;
        }

        return upgradeState;
    }

    /**
     * Passes for any state other than -1 and 1; -1 reports the state could not be read, 1 that an
     * upgrade is running.
     */
    public final void checkUpgradeState() throws IOException, ParseException, InterruptedException, TimeoutException {
        byte state = lmUnit.readAndClearCount();
        if (state == -1) {
            throw new IOException("Get upgradeState fail");
        } else if (state == 1) {
            throw new IOException("Upgrading, Please try again later");
        }
    }

    /**
     * Returns the cached state without a request; setLaneMode and refreshInfo are what update it.
     */
    public final byte getMode() {

        return lmUnit.cache.state;
    }

    /**
     * Lanes 5, 6 and 7 send commands 0x05, 0x06 and 0x07 with the given level; other lanes return
     * false after applyMode.
     */
    public final boolean setSensitivity(byte lane, byte level, float factor) throws IOException, ParseException, InterruptedException, TimeoutException {
        Wa939Unit unit = lmUnit;

        unit.applyMode();

        MeasureResp res = null;

        switch (lane){
            case 5:
                res = new MeasureResp(unit.connection.send(new MeasureReq((byte) 0x05, level, 0)).getPayload());
                break;
            case 6:
                // factor is scaled by 1000 and truncated: 0.25 sends 250, and 1.2345 sends 1234.
                res = new MeasureResp(unit.connection.send(new MeasureReq((byte) 0x06, level, (int) (factor * 1000))).getPayload());
                break;
            case 7:
                res = new MeasureResp(unit.connection.send(new MeasureReq((byte) 0x07, level, 0)).getPayload());
                break;
            default:
                return false;
        }

        unit.checkResponse(res);
        return true;
    }

    @Override
    public final void addListener(EventListener eventListener) {
        listeners.add(eventListener);
    }

    @Override
    public final void removeListener(EventListener eventListener) {
        listeners.remove(eventListener);
    }

    /**
     * Returns the array the device itself uses, not a copy.
     */
    @Override
    public final DeviceItem[] getUnits() {
        return units;
    }

    /**
     * Each unit's handshake reply state and low battery threshold are stored in its cache.
     */
    @Override
    public final void connect() throws IOException, ParseException, InterruptedException, TimeoutException {
        // The handshake over each unit's link; a unit that does not answer throws.
        for (Wa939Unit unit : units) {
            HandshakeResp response = unit.fetchCacheStatus();
            unit.cache.handshakeState = response.state;
            // The threshold stored here is what setEnabled2, checkFunction and verifyFunction
            // compare with 25.
            unit.cache.lowBatteryThreshold = response.lowBatteryThreshold;
        }
    }

    /**
     * Sends an empty feedback request with byte 0x00 and timeout 0; any exception from it is
     * discarded, so the result is true whenever lmUnit is non-null.
     */
    @Override
    public final boolean ping() throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit u = Objects.requireNonNull(lmUnit);

        try {
            u.connection.sendWithTimeout(new FeedbackReq(0, (byte) 0x00, ""), 0);
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * Sends command 0x82 without calling applyMode first, unlike execute and calibrate.
     */
    @Override
    public final boolean clearFaults() throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit u = Objects.requireNonNull(lmUnit);
        MeasureResp res = new MeasureResp(u.connection.send(new MeasureReq((byte) 0x82, (byte) 0x00, 0)).getPayload());
        u.checkResponse(res);
        return true;
    }

    /**
     * Clears the device's Wi-Fi settings and, if the device accepts, blanks the cached
     * credentials.
     */
    @Override
    public final boolean reset() throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit u = Objects.requireNonNull(lmUnit);
        // Byte 0xFF goes out with the cached SSID and an empty password; a reply state of 0x01
        // counts as accepted.
        WifiConfigResp res = new WifiConfigResp(u.connection.send(new ConfigWifiReq((byte) 0xFF, u.cache.wifiSsid, "")).getPayload());

        if (res.state == 0x01) {
            // The cached credentials are blanked only after the device accepts, mirroring what
            // setCredentials writes on success.
            u.cache.wifiSsid = "";
            u.cache.wifiPassword = "";
            u.cache.wifiIp = "";
            u.cache.wifiGateway = "";
            u.cache.wifiMask = "";
            u.cache.wifiSignal = 5;
            u.cache.wifiState = -1;
            return true;
        }
        return false;
    }

    @Override
    public final boolean ensureReady() throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit u = Objects.requireNonNull(lmUnit);

        // Always returns true; a failure in applyMode surfaces as its exception.
        u.applyMode();
        return true;
    }

    @Override
    public final boolean stop() throws IOException, ParseException, InterruptedException, TimeoutException {
        Wa939Unit u = lmUnit;
        // resetMode is the counterpart of the applyMode the commands call; release calls it on
        // every unit as well.
        u.resetMode();
        return true;
    }

    @Override
    public final String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public final boolean isOnline() {
        // Returns false as soon as any unit is offline, and false when there are no units; one
        // online unit gives true.
        boolean isOnline = false;
        for (Wa939Unit unit : units) {
            if (!unit.online) return false;
        }
        if (units.length != 0) isOnline = true;
        return isOnline;
    }

    /**
     * Runs command 0x01 after applyMode; there is no result, so failure shows only as an
     * exception.
     */
    @Override
    public final void execute() throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit u = lmUnit;
        u.applyMode();
        MeasureResp res = new MeasureResp(u.connection.send(new MeasureReq((byte) 0x01, (byte) 0x00, 0)).getPayload());
        u.checkResponse(res);
    }

    /**
     * Runs command 0x02 after applyMode and returns true once checkResponse returns.
     */
    @Override
    public final boolean calibrate() throws IOException, ParseException, InterruptedException, TimeoutException {

        Wa939Unit u = lmUnit;
        u.applyMode();
        MeasureResp res = new MeasureResp(u.connection.send(new MeasureReq((byte) 0x02, (byte) 0x00, 0)).getPayload());
        u.checkResponse(res);
        return true;
    }


    /**
     * Not final, so subclasses may extend the teardown.
     */
    @Override
    public void release() {
        for (Wa939Unit unit : units) {
            try {
                // Errors while resetting the mode are ignored so the rest of the teardown still
                // runs.
                unit.resetMode();
            } catch (Exception ignored) {
            }
            // cancel(false) lets a heartbeat already running finish rather than interrupting it.
            unit.heartbeatTask.cancel(false);
            unit.heartbeatTask = null;
            // The scheduler is shut down and the transport stopped after the heartbeat is
            // cancelled, so no new heartbeat runs on a stopped link.
            unit.scheduler.shutdown();
            unit.connection.transport.stop();
            for (EventListener listener : listeners) {
                // Each listener hears about a unit only after that unit is torn down.
                listener.onUnitRelease(unit);
            }
        }
        log.debug(android.os.StringBuilderHelper.newBuilder("WA939Device@").append(hashCode()).append(" release(")
                .append(model).append(",").append(serialNumber).append(")").toString());
    }

    @Override
    public final String toString() {
        // Calls isOnline, so the text shows the units' state at the moment of the call.
        return android.os.StringBuilderHelper.newBuilder("WA939Device@").append(hashCode())
                .append("{name='").append(model).append('\'')
                .append(", SN='").append(serialNumber).append('\'')
                .append(", isOnline='").append(isOnline()).append('\'')
                .append(", units=").append(Arrays.toString(units)).append('}')
                .toString();
    }

    /**
     * Used by configure and the binding checks to fail before any request is sent.
     */
    public final void requireOnline() throws IOException {
        if (!isOnline()) {
            throw new IOException("offline");
        }
    }

    public final boolean hasFault() {

        // Reads the cached Wi-Fi state without a request; values 6 and 7 count as a fault, and the
        // -1 written by setCredentials and reset does not.
        byte state = lmUnit.cache.wifiState;

        return state == 6 || state == 7;
    }
}
