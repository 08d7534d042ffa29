/*
 * Common envelope fields shared by every SocketSend* message class: a type code, message text,
 * device serial, GPS location, send time, the VIN of the current window, plate number and further
 * vehicle info. Each subclass adds one payload, so a sender fills these shared fields and the
 * subclass data on the same object.
 */
package app.diagnose.bean;

import location.LocationInfo;
import app.net.BaseModel;
import app.socket.SocketVehicleInfo;

public class SocketBaseMessage extends BaseModel {
    /**
     * type is a bare int with no constants defined here, so its meaning rests with whoever builds
     * or reads the message.
     */
    private int type;
    private String message;
    private String serial_num;//设备序列号
    private LocationInfo location;//gps信息
    /**
     * sendTime defaults to 0 when never set.
     */
    private long sendTime;
    private String windows_vin;//当前窗口的vin码
    private String licensePlate;//车牌号
    private SocketVehicleInfo Vehicle;//其他车辆信息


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

    public SocketVehicleInfo getVehicle() {
        return Vehicle;
    }

    public String getWindows_vin() {
        return windows_vin;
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

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVehicle(SocketVehicleInfo vehicle) {
        Vehicle = vehicle;
    }

    public void setWindows_vin(String windows_vin) {
        this.windows_vin = windows_vin;
    }

    @Override
    public String toString() {
        // licensePlate and Vehicle are not printed, and subclasses print only their own fields, so
        // a logged message does not show everything it carries.
        return "SocketBaseMessage{" +
                "type=" + type +
                ", message='" + message + '\'' +
                ", serial_num='" + serial_num + '\'' +
                ", location=" + location +
                ", sendTime=" + sendTime +
                ", windows_vin='" + windows_vin + '\'' +
                '}';
    }
}
