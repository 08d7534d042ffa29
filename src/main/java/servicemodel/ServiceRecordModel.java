/*
 * Holds one service record's vehicle number, plate, mileage, notes, date and form id as plain
 * strings, with getters, setters and a toString that prints all six fields. The constructor stamps
 * the date with the current time, shifted by the gap between the device's zone and CET and
 * formatted as yyyy-MM-dd HH:mm:ss; setDate can overwrite it afterwards.
 */
package servicemodel;

import app.net.BaseModel;

import com.renvenix.x431pro.utils.AppUtils;

import java.util.Date;
import java.util.TimeZone;

/**
 * 进厂单
 */
public final class ServiceRecordModel extends BaseModel {
    private String vin;           //车辆vin号
    private String licencePlate;  //车辆车牌号
    private String mileage;       //里程
    private String notes;         //维修备注
    private String date;          //生成时间
    private String form;          //form id

    @Override
    public String toString() {
        return "ServiceRecordModel{" +
                "vin='" + vin + '\'' +
                ", licencePlate='" + licencePlate + '\'' +
                ", mileage='" + mileage + '\'' +
                ", notes='" + notes + '\'' +
                ", date='" + date + '\'' +
                ", form='" + form + '\'' +
                '}';
    }

    public ServiceRecordModel() {
        Date date1 = new Date();
        TimeZone localTimezone = TimeZone.getDefault();
        TimeZone serverTimezone = TimeZone.getTimeZone("CET");
        // Raw offsets leave out daylight saving, so this is the standard-time gap only; e.g. a
        // device at UTC+8 gives 8h minus 1h = 7h.
        int diff = localTimezone.getRawOffset()
                - serverTimezone.getRawOffset();
        // Subtracting the gap from the epoch time makes the clock reading in the device's zone
        // match CET standard time, so 15:00 local becomes an instant that reads 08:00 locally.
        date1 = new Date(date1.getTime() - diff);
        final long time = date1.getTime();
        date = AppUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    public String getDate() {
        return date;
    }

    public String getForm() {
        return form;
    }

    public String getLicencePlate() {
        return licencePlate;
    }

    public String getMileage() {
        return mileage;
    }

    public String getNotes() {
        return notes;
    }

    public String getVin() {
        return vin;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setLicencePlate(String licencePlate) {
        this.licencePlate = licencePlate;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
