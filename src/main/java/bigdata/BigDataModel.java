/*
 * Holds one error or device event for reporting: a serial number, an integer type, a millisecond
 * timestamp and an optional location. The constructor fills the serial and the time, so a new
 * instance is ready to send at once; the location stays null until setLocationInfo is called. The
 * public int constants are the values meant for the type field.
 */
package bigdata;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.DeviceUtils;

import app.net.BaseModel;

import location.LocationInfo;

public final class BigDataModel extends BaseModel {
    /**
     * 出错
     */
    public static final int TYPE_ERROR = 4;

    public static final int TYPE_IP_RESTRICT = 3;

    /**
     * 空间不足
     */
    public static final int TYPE_STORGE_LACK = 2;

    /**
     * 升级软件中断
     */
    public static final int TYPE_UPGRADE_INTERRUPTED = 1;

    /**
     * 设备唤醒
     */
    public static final int TYPE_DEVICE_WAKE_UP = 5;

    /**
     * 序列号
     */
    private String serialNo;

    /**
     * 错误类型
     */
    private int type;

    private long currentTime;

    private LocationInfo locationInfo;

    /**
     * The error code is stored unchanged as the type, so any int is accepted, not only the
     * constants above.
     */
    public BigDataModel(int errCode, String serialNo) {
        type = errCode;
        // A null or empty serial is replaced by the device's own serial number read through the
        // application context.
        this.serialNo = TextUtils.isEmpty(serialNo) ? DeviceUtils.getSerialNumber(GDApplication.appContext) : serialNo;
        // The timestamp is the moment of construction in epoch milliseconds; setCurrentTime can
        // override it later.
        currentTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        // The location is printed through its own toString, or as "null" when none was set.
        return "BigDataModel{" +
                "serialNo='" + serialNo + '\'' +
                ", type=" + type +
                ", currentTime=" + currentTime +
                ", locationInfo=" + locationInfo +
                '}';
    }

    /**
     * @return the currentTime
     */
    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * @return the locationInfo
     */
    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    /**
     * @return the serialNo
     */
    public String getSerialNo() {
        return serialNo;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param currentTime the currentTime to set
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * @param locationInfo the locationInfo to set
     */
    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    /**
     * @param serialNo the serialNo to set
     */
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }
}
