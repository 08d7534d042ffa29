/*
 * Listens for updates on a single device unit and, while the session is connected, runs two
 * bind-status checks, each at most once every 30 seconds. The platform check sends the stored
 * serial number and the helper's MAC, then adds the serial to the config manager's activation list
 * or removes it from that list. The device check sends a handshake request, reads the serial and
 * MAC that come back, and checks those. Every failure is caught and logged, never thrown to the
 * caller. An API code of 8 resets that check's timer so it runs again on the next update.
 * Releasing the unit flushes the feedback sink.
 */
package com.belvorix.adas;

import ui.adas.ConnectHelper;
import kotlin.jvm.internal.Intrinsics;
import n10.FeedbackSink;
import app.feedback.FeedbackUploader;
import app.device.step.StepOutcome;
import device.protocol2.HandshakeReq2;
import app.protocol.response.ConfigWifiResp;
import kotlin.Unit;
import device.DeviceItem;
import device.WA939Device;
import device.WaDevice;
import device.Wa939Unit;

public final class ActivationSyncTask
extends WaDevice.UnitListener {
    /**
     * Wall-clock millis of the last device-side check. It starts at 0, so the first connected
     * update with the unit online runs the check at once. It is set back to 0 to force a retry.
     */
    public long lastDeviceSyncTime;
    /**
     * Wall-clock millis of the last platform-side check. The same 0 rule applies as for the
     * device-side timer.
     */
    public long lastPlatformSyncTime;
    public final ADASRepository manager;
    public final ADASRepository.WaDeviceSession state;
    public final String serialNo;
    public final FeedbackSink scheduler;
    public final ConnectHelper apiClient;

    public ActivationSyncTask(ADASRepository manager, ADASRepository.WaDeviceSession state, String serialNo, FeedbackSink scheduler) {
        this.manager = manager;
        this.state = state;
        this.serialNo = serialNo;
        this.scheduler = scheduler;
        // Built from the repository's context. It supplies the MAC sent with the stored serial in
        // the platform check.
        this.apiClient = new ConnectHelper(manager.getContext());
    }

    @Override
    public final void onUnitUpdate(DeviceItem deviceItem) {
        // Any item that is not a Wa939Unit throws ClassCastException here, before either check
        // runs.
        Wa939Unit unit = (Wa939Unit) deviceItem;
        Intrinsics.checkNotNullParameter(unit, "unit");
        // Throttle example: if the last run was at 100000 and now is 125000, the difference is
        // 25000, which is below 30000, so the check is skipped; at 130000 it runs.
        if (this.state.isConnected() && System.currentTimeMillis() - this.lastPlatformSyncTime >= 30000L) {
            // The stamp is taken before the call, so a slow or failing call still blocks repeats
            // for 30 s unless a catch resets it.
            this.lastPlatformSyncTime = System.currentTimeMillis();
            String serialNo = this.serialNo;
            ADASRepository repository = this.manager;
            Object result;
            try {
                try {
                    WA939Device.log.debug("\u5e73\u677f\u540c\u6b65\u6fc0\u6d3b\u72b6\u6001");
                    // If this returns normally, the serial is taken off the activation list. The
                    // contains test below keeps a delete from being issued for a serial that is
                    // absent.
                    PlatformApi.INSTANCE.checkBindStatus(serialNo, this.apiClient.getMac());
                    if (repository.getConfigManager().getSerialNoList().contains(serialNo)) {
                        repository.getConfigManager().deleteActivate(serialNo);
                    }
                } catch (FeedbackUploader.UploadException uploadException) {
                    WA939Device.log.debug("\u5e73\u677f\u540c\u6b65\u6fc0\u6d3b\u72b6\u6001 " + uploadException.getApiCode() + " "
                            + uploadException.getBizCode() + " ");
                    // Code 8 clears the stamp so the very next update retries. A BOUND or
                    // OTHERS_BOUND business code instead records the serial as activated, adding
                    // it only once.
                    if (uploadException.getApiCode().code == 8) {
                        // retry on the next update
                        this.lastPlatformSyncTime = 0L;
                    } else if ((uploadException.getBizCode() == StepOutcome.BOUND || uploadException.getBizCode() == StepOutcome.OTHERS_BOUND)
                            && !repository.getConfigManager().getSerialNoList().contains(serialNo)) {
                        repository.getConfigManager().addActivate(serialNo);
                    }
                }
                // Any other throwable, including one from the config manager, lands in result. It
                // is only logged and never escapes the listener.
                result = Unit.INSTANCE;
            } catch (Throwable throwable) {
                result = throwable;
            }
            Throwable error = result instanceof Throwable ? (Throwable) result : null;
            if (error != null) {
                WA939Device.log.debug("\u5e73\u677f\u540c\u6b65\u6fc0\u6d3b\u72b6\u6001 " + error);
            }
        }
        // Unlike the platform check, this one also needs the unit to report itself online.
        if (this.state.isConnected() && unit.online && System.currentTimeMillis() - this.lastDeviceSyncTime >= 30000L) {
            this.lastDeviceSyncTime = System.currentTimeMillis();
            Object result;
            try {
                if (unit.online) {
                    // The response payload from the unit connection is parsed into a
                    // ConfigWifiResp, and its state and flashData drive the rest of the check.
                    ConfigWifiResp response = new ConfigWifiResp(unit.connection.send(new HandshakeReq2((byte) 2, (byte) 1, "")).getPayload());
                    // Any state other than 1 becomes a RuntimeException carrying the response's
                    // error message. It is caught below and logged.
                    if (response.state != 1) {
                        throw new RuntimeException(response.getErrorMessage());
                    }
                    String sn = response.flashData;
                    String mac = unit.readMac();
                    WA939Device.log.debug("939\u540c\u6b65\u6fc0\u6d3b\u72b6\u6001 sn=" + sn + " mac=" + mac);
                    Intrinsics.checkNotNullExpressionValue(sn, "sn");
                    // Both the serial from flashData and the unit's MAC must be non-empty;
                    // otherwise no bind check is made.
                    if (sn.length() > 0) {
                        Intrinsics.checkNotNullExpressionValue(mac, "mac");
                        if (mac.length() > 0) {
                            try {
                                PlatformApi.INSTANCE.checkBindStatus(sn, mac);
                                // After a normal return, the unit's MAC is cleared to an empty
                                // string.
                                unit.setMac("");
                            } catch (FeedbackUploader.UploadException uploadException) {
                                WA939Device.log.debug("939\u540c\u6b65\u6fc0\u6d3b\u72b6\u6001 " + uploadException.getApiCode() + " "
                                        + uploadException.getBizCode() + " ");
                                // As with the platform check, code 8 resets the device timer for
                                // an immediate retry. Other codes are only logged.
                                if (uploadException.getApiCode().code == 8) {
                                    // retry on the next update
                                    this.lastDeviceSyncTime = 0L;
                                }
                            }
                        }
                    }
                }
                result = Unit.INSTANCE;
            } catch (Throwable throwable) {
                result = throwable;
            }
            Throwable error = result instanceof Throwable ? (Throwable) result : null;
            if (error != null) {
                WA939Device.log.debug("939\u540c\u6b65\u6fc0\u6d3b\u72b6\u6001 " + error);
            }
        }
    }

    @Override
    public final void onUnitRelease(DeviceItem deviceItem) {
        // The cast throws for any item that is not a Wa939Unit, in which case the flush is
        // skipped.
        Intrinsics.checkNotNullParameter((Wa939Unit) deviceItem, "unit");
        // Flushes the pending work held by the feedback sink when the unit goes away.
        this.scheduler.flush();
    }
}
