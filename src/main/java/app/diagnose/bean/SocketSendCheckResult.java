/*
 * Message carrying a check result code together with app and firmware version strings, on top of
 * the shared SocketBaseMessage fields.
 */
package app.diagnose.bean;

public final class SocketSendCheckResult extends SocketBaseMessage {
    /**
     * check_result is a bare int that defaults to 0 when unset; its codes are not defined in this
     * class.
     */
    private int check_result;
    private String app_version;
    private String firmware_version;

    public String getApp_version() {
        return app_version;
    }

    public int getCheck_result() {
        return check_result;
    }

    public String getFirmware_version() {
        return firmware_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setCheck_result(int check_result) {
        this.check_result = check_result;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    @Override
    public String toString() {
        // Only the three fields of this class are printed.
        return "SocketSendCheckResult_wanguo{" +
                "check_result=" + check_result +
                ", app_version='" + app_version + '\'' +
                ", firmware_version='" + firmware_version + '\'' +
                '}';
    }
}
