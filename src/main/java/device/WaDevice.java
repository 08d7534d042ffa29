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

    DeviceItem[] getUnits();

    String getSerialNumber();

    String getUsername();

    boolean isOnline();

    boolean hasFault();

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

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
    }
}
