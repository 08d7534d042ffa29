package report;

import app.net.BaseModel;

/**
 * One health-diagnosis report waiting in the upload queue: who and what it covers, and its upload
 * state (0 waiting, 1 uploading, 2 uploaded).
 */
public final class HealthReport extends BaseModel {
    private String type;
    private int upload_type;
    private String vin;
    private String serial_number;
    private String diag_id;
    private String token24;
    private String user_id;
    private String start_flag;
    private String usage;
    private boolean newHomePageLoginSuccessLogic;

    public String getType() {
        return type;
    }

    public int getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(int uploadType) {
        upload_type = uploadType;
    }

    public String getVin() {
        return vin;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getDiag_id() {
        return diag_id;
    }

    public String getToken24() {
        return token24;
    }

    public String getUser_id() {
        return user_id;
    }

    /** Start time of the diagnosis, in seconds, as decimal text. */
    public String getStart_flag() {
        return start_flag;
    }

    public String getUsage() {
        return usage;
    }

    public boolean isNewHomePageLoginSuccessLogic() {
        return newHomePageLoginSuccessLogic;
    }
}
