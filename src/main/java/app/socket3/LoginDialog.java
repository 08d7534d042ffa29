package app.socket3;

/** The report session's retry: three seconds on, it asks the session's handler to connect again. */
public final class LoginDialog extends Thread {
    public final ReportSocketController controller;

    public LoginDialog(ReportSocketController controller) {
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
