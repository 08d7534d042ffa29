package app.can.listener;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerCommands;

import broadcast.BroadcastSender;
import diagnose.DiagnoseManager;

/**
 * Sends one heartbeat command with the value 3000000 and a wait of 2000. If that throws, message 9
 * is posted to the sender's handler.
 */
public final class CommandThread extends Thread {
    public final FrameSender sender;
    public final int timeoutMs;

    @Override
    public final void run() {
        super.run();
        try {
            BroadcastSender.sendCommand(CanAnalyzerCommands.buildHeartbeatCommand(this.timeoutMs), DiagnoseManager.getInstance().connector, 2000);
        } catch (Exception unused) {
            this.sender.handler.sendEmptyMessage(9);
        }
    }

    public CommandThread(FrameSender frameSender) {
        this.sender = frameSender;
        this.timeoutMs = 3000000;
    }
}
