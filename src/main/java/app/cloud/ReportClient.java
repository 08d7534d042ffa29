package app.cloud;

import app.socket3.BaseSocketController;

/** The report session's sender: one for the process, bound to the controller that made it. */
public final class ReportClient extends SessionSender {
    public static volatile ReportClient instance;

    public ReportClient(BaseSocketController controller) {
        super(controller);
    }
}
