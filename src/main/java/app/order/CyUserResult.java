package app.order;

/**
 * The user behind a serial number; validSerialNo names the serial the service answers for
 * when it differs from the one asked for.
 */
public class CyUserResult extends BaseResult {
    public String validSerialNo;

    public String getValidSerialNo() {
        return validSerialNo;
    }

    @Override
    public String toString() {
        return "CyUserResult{validSerialNo=" + validSerialNo + '}';
    }
}
