package app.cloud;

import app.socket3.BaseSocketController;

/** The remote robot's sender: one for the process, bound to the controller that made it. */
public final class RobotClient extends SessionSender {
    public static volatile RobotClient instance;

    public RobotClient(BaseSocketController controller) {
        super(controller);
    }
}
