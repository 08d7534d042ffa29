/*
 * Presents a touch-calibration screen for a WA939Device. Listener status events call refreshState,
 * which pushes the device, its parameter map and the left/right feedback bytes to the view, while
 * motor-range previews decide whether touch commands may run. The ready flag decides which events
 * reach the view: sensor messages before it is set, alerts after. Each touch command passes
 * tryHandleBusy first, so a running upgrade or an inactive touch sensor is reported to the view
 * instead of reaching the device.
 */
package app.feedback;

import action.DeviceAction;

import device.DeviceItem;
import device.WA939Device;
import device.WaDevice;

import app.device.event.AlertEvent;
import data.SensorMessage;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import app.protocol.response.MotorRangeResp;

public final class TouchPresenter<T extends DeviceItem> extends BaseTask<app.device.callback.CalibrationListener, WaDevice<T>> implements DeviceAction{

    public final WA939Device device;

    public final byte deviceType;

    /**
     * 初始化数据完成，否则更新状态信息
     */
    public boolean ready = false;

    /**
     * 传感器初始化
     */
    public boolean touchActive;

    /**
     * Each step has its own try, so a failed parameter fetch does not stop the feedback refresh.
     * ready is set here only when deviceType and the device's mode both equal 7.
     */
    public void refreshState() {

        //WA939 and ready
        if(this.deviceType == 7 && this.model instanceof WA939Device
                && ((WA939Device)this.model).getMode() == 7)
            this.ready = true;

        //ready
        this.view.onDevice(this, this.model);

        try {
            Map<Byte, Object> map = this.device.fetchStateMap();
            // For any other device type, the values under keys 5 and 7 are replaced by 0.0F before
            // the view sees them. The cast needs fetchStateMap to return a HashMap; otherwise the
            // exception skips onParams.
            if (this.deviceType != 7) {
                ((HashMap<Byte, Object>) map).put((byte) 5, 0.0F);
                ((HashMap<Byte, Object>) map).put((byte) 7, 0.0F);
            }
            view.onParams(map);
        } catch (Exception e) {
            //ignore
        }

        try{
            //显示反馈值
            byte lFeedback = this.device.lmUnit.cache.lTargetHolderState;
            // Clearing the cached state before refreshInfo means the value read back comes from
            // this refresh, not an earlier one.
            this.device.lmUnit.cache.lTargetHolderState = 0;
            this.device.lmUnit.refreshInfo();
            lFeedback = this.device.lmUnit.cache.lTargetHolderState;
            byte rFeedback = this.device.lmUnit.cache.rTargetHolderState;
            // The right value is refreshed only when its cached value is 0; a nonzero cached value
            // is reported as it stands.
            if(rFeedback == 0){
                this.device.lmUnit.cache.rTargetHolderState = 0;
                this.device.lmUnit.refreshInfo();
                rFeedback = this.device.lmUnit.cache.rTargetHolderState;
            }
            view.onByteValues(lFeedback, rFeedback);
        } catch (Exception e) {
            //ignore
        }
    }

    public final WaDevice.Listener<T> listener = new WaDevice.Listener<T>() {

        @Override
        public void onStatus(T unit) {
            refreshState();
        }

        @Override
        public void onAlert(AlertEvent evt) {
            //ready
            if(ready)
                view.onAlert(evt);
        }

        @Override
        public void onStatus(SensorMessage msg) {
            //initializing
            if(!ready)
                view.onSensorMessage(msg);
        }

        @Override
        public void onPreview(MotorRangeResp resp) {
            view.onMotorRange(resp);
            // Any nonzero range among the eight marks the touch sensor active. A preview with all
            // ranges 0 sets it false, after which tryHandleBusy refuses touch commands.
            touchActive = resp.heightUpRange != 0 || resp.heightDownRange != 0
                    || resp.moveRangeL != 0 || resp.moveRangeR != 0
                    || resp.moveRangeF != 0 || resp.moveRangeB != 0
                    || resp.angleAddRange != 0 || resp.angleDeleteRange != 0;
        }
    };

    public TouchPresenter(WaDevice<T> device, app.device.callback.CalibrationListener view, byte deviceType) {
        super(device, view);
        // The cast limits this presenter to WA939Device models; any other WaDevice throws
        // ClassCastException here.
        this.device = (WA939Device) device;
        this.deviceType = deviceType;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.model.addListener(this.listener);
        this.refreshState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.model.removeListener(this.listener);
    }

    @Override
    public void reset() {

        try{
        //unit busy
        if(this.device.getUpgradeState(false) == 1){
            this.view.onCalibrationStart();
            return;
        }

        this.device.checkStatus();

        } catch (Exception ignored) {}
    }

    @Override
    public void startTouch(byte motor) {
        this.logger.debug("startTouch "+motor);
        try {
            // Exceptions from the busy check or the device call are swallowed, so a failed command
            // leaves the view unchanged.
            if(this.tryHandleBusy())
                return;
            this.device.setEnabled2(motor, -3276.7f);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void keepTouch(byte motor) {
        this.logger.debug("keepTouch "+motor);
        try {
            if(this.tryHandleBusy())
                return;
            this.device.verifyFunction(motor);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void stopTouch(byte motor) {
        this.logger.debug("stopTouch "+motor);
        try {
            if(this.tryHandleBusy())
                return;
            this.device.checkFunction(motor);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true when the command must be skipped. The upgrade check runs first, then
     * touchActive, which starts false and is set by onPreview.
     */
    public boolean tryHandleBusy() throws IOException, ParseException, InterruptedException, TimeoutException {
        //固件升级
        if(this.device.getUpgradeState(false) == 1) {
            this.view.onCalibrationStart();
            return true;
        //触摸传感器断开
        }else if(!this.touchActive){
            this.view.onCalibrationEnd();
            return true;
        }else{
            return false;
        }
    }
}
