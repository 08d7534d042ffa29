package app.battery;

/**
 * Wraps one ReportInfo payload, and everything else is inherited from DeviceChoiceDialog.
 */
public final class ReportEnvelope extends DeviceChoiceDialog {
    private ReportInfo data;

    public ReportInfo getData() {
        return this.data;
    }

    public void setData(ReportInfo reportInfo) {
        this.data = reportInfo;
    }
}
