/*
 * Mutable base model for outgoing socket messages. It holds a numeric type, a text message, the
 * device serial number, a location, a send time, windows_vin, a code and a license plate, each
 * behind a plain getter and setter. The SocketSend* subclasses each add one list payload.
 */
package app.socket;

import app.net.BaseModel;
import location.LocationInfo;

public class SocketBaseMessage extends BaseModel {

    private int type;
    private String message;
    private String serial_num;//设备序列号
    private LocationInfo location;
    private long sendTime;
    private String windows_vin;

    @Override
    public String toString() {
        // Only the first six fields are printed; code and licensePlate are left out of this text.
        return "SocketBaseMessage{" + "type=" + type + ", message='" + message + '\'' + ", serial_num='" + serial_num
                + '\'' + ", location=" + location + ", sendTime=" + sendTime + ", " + "windows_vin='" + windows_vin
                + '\'' + '}';
    }

    /**
     * Declared after toString but part of every message like the fields above; both start as null
     * until their setters run.
     */
    private String code;
    private String licensePlate;//车牌号

    /**
     * Leaves every field at its default: null for objects, 0 for type and sendTime.
     */
    public SocketBaseMessage() {
    }

    public String getCode() {
        return code;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public int getType() {
        return type;
    }

    public String getWindows_vin() {
        return windows_vin;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the value unchanged; no clock is read here, so the caller must set the time before
     * sending.
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWindows_vin(String windows_vin) {
        this.windows_vin = windows_vin;
    }
}
