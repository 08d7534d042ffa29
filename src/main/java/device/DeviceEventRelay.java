/*
 * Forwards callbacks from one Wa939Unit to every listener in the hub's listeners collection. Each
 * method reads hub.listeners when the event arrives, so listeners registered after construction
 * are still notified. Most callbacks pass their argument straight through. onClose, onEndpoints,
 * onSync, onFault, onClear, onReset and onUpdate drop their argument and make a no-argument call.
 * onProgress is the only method that changes its data: it packs a state and a code into one int
 * and filters out other states.
 */
package device;

import java.util.Set;

import app.device.event.AlertEvent;
import app.device.event.ErrorEvent;
import app.device.event.NoticeEvent;
import app.device.event.Payload;
import data.SensorMessage;
import app.device.message.CalibrationStateMsg;
import app.device.message.FaultEvent;
import app.device.message.FirmwareUpgradeStateMsg;
import app.device.message.MainPinMeasureStateMsg;
import app.device.message.RollingMeasureState;
import app.device.message.SystemUpgradeState;
import app.device.message.ZeroRollingMeasureState;
import app.protocol.response.FeedbackResp;
import app.protocol.response.MotorRangeResp;
import app.protocol.response.NetworkTrafficResp;
import app.protocol.response.TestCameraResp;
import app.protocol.response.TestMotorResp;

public final class DeviceEventRelay implements Wa939Unit.Listener {
    /**
     * Hub whose listeners collection is iterated on every forwarded event.
     */
    public final WA939Device hub;
    /**
     * Unit handed to listeners by onOpen, onReady and onProgress, so they can tell which unit
     * fired.
     */
    public final Wa939Unit device;

    public DeviceEventRelay(WA939Device hub, Wa939Unit device) {
        this.hub = hub;
        this.device = device;
    }

    @Override
    public void onOpen() {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onOpen(device);
        }
    }

    @Override
    public void onClose(NetworkTrafficResp traffic) {
        // The traffic argument is not forwarded; listeners get a bare onClose.
        for (WaDevice.EventListener l : hub.listeners) {
            l.onClose();
        }
    }

    @Override
    public void onEndpoints(Set<DeviceItem.EndpointInfo> endpoints) {
        // Endpoint details are discarded; listeners only learn that the endpoints changed.
        for (WaDevice.EventListener l : hub.listeners) {
            l.onEndpoints();
        }
    }

    @Override
    public void onReady() {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onReady(device);
        }
    }

    @Override
    public void onAlert(AlertEvent event) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onAlert(event);
        }
    }

    @Override
    public void onNotice(NoticeEvent event) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onNotice(event);
        }
    }

    @Override
    public void onEvent(ErrorEvent event) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onEvent(event);
        }
    }

    @Override
    public void onStatus(SensorMessage data) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onStatus(data);
        }
    }

    @Override
    public void onAck(CalibrationStateMsg result) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onAck(result);
        }
    }

    @Override
    public void onMessage(Payload message) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onMessage(message);
        }
    }

    @Override
    public void onSync(TestMotorResp period) {
        // The motor test response is not passed on; only the bare event reaches listeners.
        for (WaDevice.EventListener l : hub.listeners) {
            l.onSync();
        }
    }

    @Override
    public void onFault(FaultEvent alarm) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onFault();
        }
    }

    @Override
    public void onProgress(FeedbackResp payload) {
        // Encode state 2/3/4 into ranges 0/100/200 offset by the state code
        int encoded = -1;
        // Example: state 3 with stateCode 7 gives 107; state 4 with stateCode 15 gives 215; state
        // 2 with stateCode 7 gives 7.
        switch (payload.state) {
            case 2:
                encoded = payload.stateCode;
                break;
            case 3:
                encoded = 100 + payload.stateCode;
                break;
            case 4:
                encoded = 200 + payload.stateCode;
                break;
        }
        // Any state other than 2, 3 or 4 leaves the -1 marker, so the method returns without
        // notifying anyone.
        if (encoded == -1) {
            return;
        }
        for (WaDevice.EventListener l : hub.listeners) {
            // Listeners receive the unit together with the packed value, not the original payload.
            l.onProgress(device, encoded);
        }
    }

    @Override
    public void onClear(MainPinMeasureStateMsg page) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onClear();
        }
    }

    @Override
    public void onReset(TestCameraResp status) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onReset();
        }
    }

    @Override
    public void onUpload(FirmwareUpgradeStateMsg result) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onUpload(result);
        }
    }

    @Override
    public void onPreview(MotorRangeResp snapshot) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onPreview(snapshot);
        }
    }

    @Override
    public void onDownload(RollingMeasureState calibration) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onDownload(calibration);
        }
    }

    @Override
    public void onUpdate(ZeroRollingMeasureState calibration) {
        // The zero-rolling measurement state is discarded; listeners get a bare onUpdate.
        for (WaDevice.EventListener l : hub.listeners) {
            l.onUpdate();
        }
    }

    @Override
    public void onRecording(SystemUpgradeState update) {
        for (WaDevice.EventListener l : hub.listeners) {
            l.onRecording(update);
        }
    }
}
