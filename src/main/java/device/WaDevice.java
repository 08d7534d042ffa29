package device;

import app.device.event.AlertEvent;
import app.device.event.ErrorEvent;
import app.device.event.NoticeEvent;
import app.device.event.Payload;
import data.SensorMessage;
import app.device.message.CalibrationStateMsg;
import app.device.message.FirmwareUpgradeStateMsg;
import app.device.message.RollingMeasureState;
import app.device.message.SystemUpgradeState;
import app.protocol.response.MotorRangeResp;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * A calibration rig as the screens and jobs drive it: its units, state and commands, and the
 * listeners its units' events are fanned out to.
 */
public interface WaDevice<T extends DeviceItem> {

    /** No rig: what the device flow holds until one is connected. Answers false, 0 or null. */
    @SuppressWarnings("unchecked")
    WaDevice<DeviceItem> NONE = (WaDevice<DeviceItem>) Proxy.newProxyInstance(WaDevice.class.getClassLoader(),
            new Class<?>[]{WaDevice.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return 0;
                    case "toString":
                        return "WaDevice.NONE";
                    default:
                        if (type == boolean.class) return false;
                        if (type == byte.class) return (byte) 0;
                        if (type.isArray()) return java.lang.reflect.Array.newInstance(type.getComponentType(), 0);
                        return null;
                }
            });

    T[] getUnits();

    String getSerialNumber();

    String getUsername();

    boolean isOnline();

    boolean hasFault();

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    /** Opens the link to the rig's units. */
    void connect() throws IOException, ParseException, InterruptedException, TimeoutException;

    boolean ping() throws IOException, ParseException, InterruptedException, TimeoutException;

    boolean verifyPin(String pin) throws IOException, ParseException, InterruptedException, TimeoutException;

    boolean ensureReady() throws IOException, ParseException, InterruptedException, TimeoutException;

    boolean checkStatus() throws IOException, ParseException, InterruptedException, TimeoutException;

    boolean checkFunction(byte lane) throws IOException, ParseException, InterruptedException, TimeoutException;

    Map<Byte, Object> fetchStateMap() throws IOException, ParseException, InterruptedException, TimeoutException;

    byte getUpgradeState(boolean useCached) throws IOException, TimeoutException, ParseException, InterruptedException;

    boolean clearFaults() throws IOException, ParseException, InterruptedException, TimeoutException;

    boolean reset() throws IOException, ParseException, InterruptedException, TimeoutException;

    boolean stop() throws IOException, ParseException, InterruptedException, TimeoutException;

    void execute() throws IOException, ParseException, InterruptedException, TimeoutException;

    boolean calibrate() throws IOException, ParseException, InterruptedException, TimeoutException;

    void release();

    /** What a rig's units report, as DeviceEventRelay forwards it. */
    interface EventListener {
        void onOpen(DeviceItem unit);

        void onClose();

        void onEndpoints();

        void onReady(DeviceItem unit);

        void onAlert(AlertEvent event);

        void onNotice(NoticeEvent event);

        void onEvent(ErrorEvent event);

        void onStatus(SensorMessage data);

        void onAck(CalibrationStateMsg result);

        void onMessage(Payload message);

        void onSync();

        void onFault();

        void onProgress(DeviceItem unit, int encoded);

        void onClear();

        void onReset();

        void onUpload(FirmwareUpgradeStateMsg result);

        void onPreview(MotorRangeResp snapshot);

        void onDownload(RollingMeasureState calibration);

        void onUpdate();

        void onRecording(SystemUpgradeState update);

        /** A unit's state was refreshed or the rig was enabled or disabled. */
        default void onUnitUpdate(DeviceItem unit) {}

        default void onUnitChanged(DeviceItem unit) { onUnitUpdate(unit); }

        /** The rig is released: its units go away. */
        default void onUnitRelease(DeviceItem unit) {}
    }

    /** Rig events under the names the rig jobs use: a unit's state, the link, upgrade progress. */
    @SuppressWarnings("unchecked")
    abstract class Listener<T extends DeviceItem> implements EventListener {
        public void onStatus(T unit) {}
        public void onConnectionChanged() {}
        public void onProgress(SystemUpgradeState status) {}
        public void onFirmwareProgress(FirmwareUpgradeStateMsg status) {}

        @Override public void onOpen(DeviceItem unit) { onConnectionChanged(); }
        @Override public void onClose() { onConnectionChanged(); }
        @Override public void onReady(DeviceItem unit) { onStatus((T) unit); }
        @Override public void onRecording(SystemUpgradeState update) { onProgress(update); }
        @Override public void onUpload(FirmwareUpgradeStateMsg result) { onFirmwareProgress(result); }
        @Override public void onEndpoints() {}
        @Override public void onAlert(AlertEvent event) {}
        @Override public void onNotice(NoticeEvent event) {}
        @Override public void onEvent(ErrorEvent event) {}
        @Override public void onStatus(SensorMessage data) {}
        @Override public void onAck(CalibrationStateMsg result) {}
        @Override public void onMessage(Payload message) {}
        @Override public void onSync() {}
        @Override public void onFault() {}
        @Override public void onProgress(DeviceItem unit, int encoded) {}
        @Override public void onClear() {}
        @Override public void onReset() {}
        @Override public void onPreview(MotorRangeResp snapshot) {}
        @Override public void onDownload(RollingMeasureState calibration) {}
        @Override public void onUpdate() {}
    }

    /** Per-unit events: progress (onProgress(DeviceItem, int)) and a unit's removal. */
    abstract class ItemListener<T extends DeviceItem> extends Listener<T> {
        public void onRemoved(T unit) {}
    }

    /** Per-unit updates: each one handed to onUnit, and a unit's release. */
    abstract class UnitListener extends Listener<DeviceItem> {
        public void onUnit(DeviceItem unit) {}

        @Override public void onUnitUpdate(DeviceItem unit) { onUnit(unit); }
    }
}
