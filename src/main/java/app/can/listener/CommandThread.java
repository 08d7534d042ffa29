package app.can.listener;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanCommandHelper;

import transport.BroadcastSender;
import diagnose.DiagnoseManager;

/**
 * Sends the set-DPU-baud-rate command (4019) with 3000000 and a wait of 2000. If that throws,
 * message 9 is posted to the sender's handler.
 */
public final class CommandThread extends Thread {
    public final FrameSender sender;
    public final int timeoutMs;

    @Override
    public final void run() {
        super.run();
        try {
            BroadcastSender.sendCommand(CanCommandHelper.buildSetDpuBaudRateCommand(this.timeoutMs), DiagnoseManager.getInstance().connector, 2000);
        } catch (Exception unused) {
            this.sender.handler.sendEmptyMessage(9);
        }
    }

    public CommandThread(FrameSender frameSender) {
        this.sender = frameSender;
        this.timeoutMs = 3000000;
    }
}
