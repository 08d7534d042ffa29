/*
 * Routes handler messages to the controller's task: code 8194 calls connect, 8195 calls
 * onRetryLimit, and any other code is ignored.
 */
package app.socket3;

import android.os.Handler;
import android.os.Message;

public final class ControllerHandler extends Handler {
    public final RobotSocketController controller;

    public ControllerHandler(RobotSocketController controller) {
        // The no-argument super constructor binds this handler to the looper of the thread that
        // constructs it.
        super();
        this.controller = controller;
    }
    @Override 
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 8194: {
                this.controller.task.connect();
                break;
            }
            case 8195: {
                this.controller.task.onRetryLimit();
                break;
            }
        }
    }
}
