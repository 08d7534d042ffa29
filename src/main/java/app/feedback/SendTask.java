/*
 * Sends one measure request through the device's lmUnit as a Callable. The unit's mode is applied
 * first, then the reply payload is wrapped in a MeasureResp and checked by the unit; true is
 * returned unless a step throws.
 */
package app.feedback;

import device.WA939Device;
import device.Wa939Unit;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

import device.protocol2.MeasureReq;

import app.protocol.response.MeasureResp;

public final class SendTask implements Callable {

    public final WA939Device device;

    @Override
    public Object call() throws IOException, InterruptedException, ParseException, TimeoutException {
        Wa939Unit unit = this.device.lmUnit;
        unit.applyMode();
        unit.checkResponse(new MeasureResp(unit.connection.send(new MeasureReq((byte) 11, (byte) 0, 1000000)).getPayload()));
        return true;
    }

    public SendTask(WA939Device device) {
        this.device = device;
    }
}
