/*
 * Serves three callback roles, each casting the shared target to the type that role needs. As a
 * lifecycle observer it reacts to connection status for an AutoConnectFragment. As a cancel
 * listener it picks a UsbPadTimeoutTask or a CalibrationStep by type code. As an input callback it
 * turns a choice into a level for a HomePagePresenter.
 */
package com.renvenix.x431pro.activity;


import androidx.lifecycle.Observer;

import autoconnect.AutoConnectManager;
import autoconnect.ConnectContext;
import autoconnect.IntervalTask;
import autoconnect.VinSearchController;
import cache.AppCacheHolder;
import app.calibration.flow.CalibrationStep;
import callback.InputCallback;
import com.belvorix.adas.UsbPadTimeoutTask;
import app.diagnose.AutoConnectFragment;
import state.CacheEntry;
import app.util2.CoreUtils;
import app.device.callback.Dialog2;

import java.util.HashMap;


public final class ConnectionCallbackHandler implements InputCallback, Observer, Dialog2.CancelListener {


    public final Object target;
    public final int type;
    public ConnectionCallbackHandler(Object object, int i) {
        type = i;
        target = object;
    }


    @Override
    public final void onChanged(Object obj) {
        AutoConnectFragment autoConnectFragment = (AutoConnectFragment) target;
        // Comparing s with 1 unboxes it, so a null status throws NullPointerException; any status
        // other than 1 takes the final else branch.
        Integer s = (Integer) obj;
        int mode = AutoConnectFragment.mode;
        CoreUtils.log("VciAutoConnectBackgroundFragment", "连接状态监听：" + s);
        if (s == 1) {
            AutoConnectManager autoConnectManager = AutoConnectManager.ManagerHolder.instance;

            // With connected set, the search context is wiped and message 1000 goes to its
            // handler; connected is then reset, so the next status-1 event takes the interval-task
            // branch instead.
            if (autoConnectManager.connected) {
                autoConnectManager.pendingSerialNo = "";
                CoreUtils.logInfo("VciAutoConnectBackgroundFragment", "连接成功");
                VinSearchController connectContext = autoConnectFragment.connectContext;
                connectContext.stopTimer();
                connectContext.plate = "";
                connectContext.vin = "";
                connectContext.carBrand = "";
                connectContext.marketModel = "";
                connectContext.year = "";
                connectContext.packageIds = "";
                connectContext.softName = "";
                connectContext.agent = "";
                connectContext.engine = "";
                connectContext.vinReading = false;
                connectContext.softTypeSelected = false;
                connectContext.handler.sendEmptyMessage(1000);
                autoConnectManager.connected = false;  // 复位标志位

            } else {
                ConnectContext timerHolder = autoConnectFragment.connectContext.timerHolder;
                if (timerHolder != null) {
                    IntervalTask intervalTask = timerHolder.intervalTask;
                    // Start the task only if it is not already running
                    if (intervalTask != null && !intervalTask.running.getAndSet(true)) {
                        intervalTask.workerHandler.post(intervalTask.runner);
                    }
                }
            }
        } else {
            // Any status other than 1 clears the pending serial number and stops the search timer.
            AutoConnectManager.ManagerHolder.instance.pendingSerialNo = "";
            autoConnectFragment.connectContext.stopTimer();
        }

    }
    @Override
    public final void onCancel() {
        // Type code 4 means the target is a UsbPadTimeoutTask; every other code treats it as a
        // CalibrationStep, and a wrong pairing throws ClassCastException.
        switch (type){
            case 4:
                UsbPadTimeoutTask timeoutTask = (UsbPadTimeoutTask) target;
                HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
                timeoutTask.hasStarted = false;
                break;
            default:
                // 取消后更新最后提示时间
                CalibrationStep calibrationStep = (CalibrationStep) target;
                calibrationStep.lastPromptTime = System.currentTimeMillis();
                calibrationStep.calibrating = false;
                calibrationStep.confirmDialog = null;
        }

    }

    @Override
    public final void onInput(int i) {
        int level;

        HomePagePresenter upgradeActions = (HomePagePresenter) target;
        // Input 1 gives level 80 and input 2 gives 90; any other value returns without calling the
        // presenter.
        if (i == 1) {
            level = 80;
        } else if (i == 2) {
            level = 90;
        } else {
            return;
        }
        upgradeActions.checkDiagnosisPrerequisites(false, level);
    }

}
