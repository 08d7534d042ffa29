/*
 * Sends one command on a background thread. It prepares the diagnose manager's shared connection,
 * then sends the command after CanCommandHelper wraps it. If any exception is thrown, the stack
 * trace is printed and message 1 is posted to the owner's handler.
 */
package app.can.listener;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanCommandHelper;

import transport.BroadcastSender;
import diagnose.DiagnoseManager;

public final class SendFileThread extends Thread {
    public final FrameSender owner;
    public final String command;

    public SendFileThread(FrameSender fragment, String command) {
        this.owner = fragment;
        this.command = command;
    }

    @Override
    public final void run() {
        super.run();
        try {
            // Preparing the connection must come before the send, which uses the same connection
            // object.
            BroadcastSender.prepareConnection(DiagnoseManager.getInstance().connection);
            BroadcastSender.sendCommand(CanCommandHelper.buildJumpCommand2116(command),
                    DiagnoseManager.getInstance().connection, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failure posts message 1. A send that completes posts nothing from this
            // thread.
            owner.handler.sendEmptyMessage(1);
        }
    }
}
