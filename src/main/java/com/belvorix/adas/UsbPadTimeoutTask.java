/*
 * Unit listener that, on the first unit reported, asks the owning fragment to show a single-button
 * dialog with the OTHER_PAD_USB outcome. The hasStarted flag keeps later units from showing it
 * again for this instance.
 */
package com.belvorix.adas;

import com.renvenix.x431pro.activity.ConnectionCallbackHandler;

import device.DeviceItem;
import device.WaDevice;

import app.device.step.StepOutcome;
import app.device.step.StepResult;

import app.device.message.MessageUtils;

import app.device.callback.Dialog2;

public final class UsbPadTimeoutTask extends WaDevice.UnitListener {
    public boolean hasStarted;
    public final ADASFragment owner;

    @Override
    public final void onUnit(final DeviceItem unit) {
        // 只提示一次其它平板通过USB占用设备
        if (!hasStarted) {
            hasStarted = true;
            owner.showCodeDialog(StepResult.NONE, StepOutcome.OTHER_PAD_USB, new Dialog2.ButtonType[]{Dialog2.ButtonType.POSITIVE}, MessageUtils.INSTANCE,
                    new ConnectionCallbackHandler(this, 4)
            );
        }
    }

    public UsbPadTimeoutTask(final ADASFragment owner) {
        this.owner = owner;
    }
}
