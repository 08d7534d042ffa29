package app.socket3;

/** The robot session's retry: three seconds on, it asks the session's handler to connect again. */
public final class DualWifiController extends Thread {
    public final RobotSocketController controller;

    public DualWifiController(RobotSocketController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            return;
        }
        controller.adapter.sendEmptyMessage(8194);
    }
}
