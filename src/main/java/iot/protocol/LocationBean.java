/*
 * Location report, sent with command 0200 and the device serial in its head. The body is two zero
 * ints, then latitude and longitude in degrees times 1,000,000 truncated to int. Altitude follows,
 * truncated to a short, then two zero shorts and the current time formatted by SimpleDateFormat.
 * The body is built from the fields when parse runs, so set the coordinates before it.
 */
package iot.protocol;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import app.iot.ShareDeviceManager;
import app.net.ResultCallback;
import hexutil.HexUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

public final class LocationBean extends BaseIotBean {

    private double latitude;
    private double longitude;
    private double altitude;

    public LocationBean() {
        IotHead head = new IotHead();
        head.command = "0200";
        Context context = GDApplication.appContext;
        ResultCallback<Long> callback = ShareDeviceManager.timeCallback;
        head.serialNo = AppUtils.getDeviceSerial(context);
        setIotHead(head);
    }

    public double getAltitude() {
        return altitude;
    }

    @Override
    public byte[] getBodyByteArray() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            baos.write(HexUtils.intToBytes(0));
            baos.write(HexUtils.intToBytes(0));
            // The cast truncates toward zero and keeps the sign. For example, 10.5 degrees gives
            // 10500000 and -10.5 gives -10500000.
            int lat = (int) (latitude * 1000000);
            baos.write(HexUtils.intToBytes(lat));
            int lon = (int) (longitude * 1000000);
            baos.write(HexUtils.intToBytes(lon)); //经度，以度为单位的经度值乘以10的6次方，精确到百万分之一度
            // The cast to short drops the fraction, and values outside the short range wrap.
            baos.write(HexUtils.shortToBytes((short) altitude));
            baos.write(HexUtils.shortToBytes((short) 0));
            baos.write(HexUtils.shortToBytes((short) 0));
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "");
            byte[] realDate= AppUtils.toBytes(sdf.format(System.currentTimeMillis()));
            baos.write(realDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = baos.toByteArray();

        try {
            baos.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return bytes;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
