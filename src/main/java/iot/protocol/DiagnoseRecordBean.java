/*
 * Diagnosis record message, sent with command 0900 and the device serial from AppUtils in its
 * head. getBodyByteArray writes, in order, the happen time formatted by SimpleDateFormat, the data
 * type, the constant bytes 0x07 and 0x02, the diagnosis type and the use time as hex. When
 * dataType is non-zero, the current time is added at the end. The body is built from the fields at
 * the moment parse runs, so set them first. uploadTime and cachePath are held but not written into
 * the body.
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

public final class DiagnoseRecordBean extends BaseIotBean {

    private String hexMsgType = "";

    private int dataType;
    private int diagType;
    private int useTime;
    private long happenTime;
    private long uploadTime;
    private String cachePath;

    public DiagnoseRecordBean() {
        IotHead head = new IotHead();
        head.command = "0900";
        Context context = GDApplication.appContext;
        ResultCallback<Long> callback = ShareDeviceManager.timeCallback;
        // The application context from GDApplication is what AppUtils uses to read the serial
        // placed in the head.
        head.serialNo = AppUtils.getDeviceSerial(context);
        setIotHead(head);
    }

    @Override
    public byte[] getBodyByteArray() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {

            baos.write(HexUtils.fromHex(""));
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "");
            // SimpleDateFormat.format(Object) takes the long happenTime as epoch milliseconds.
            byte[] realDate= AppUtils.toBytes(sdf.format(getHappenTime()));
            baos.write(realDate);
            // ByteArrayOutputStream.write(int) keeps only the low eight bits, so dataType and
            // diagType above 255 wrap.
            baos.write(getDataType());
            baos.write(0x07);
            baos.write(0x02);
            baos.write(getDiagType());

            // Integer.toHexString gives unpadded lowercase hex: 300 becomes 12c. A negative value
            // gives eight characters from its two's complement form.
            String useTime = Integer.toHexString(this.useTime);
            while (useTime.length() < 8) {
                useTime = "" + useTime;
            }

            baos.write(HexUtils.fromHex(useTime));
            // A non-zero dataType appends the current time in the same format as the happen time.
            if (getDataType() != 0) {
                baos.write(AppUtils.toBytes(sdf.format(System.currentTimeMillis())));

            }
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

    public String getCachePath() {
        return cachePath;
    }

    public int getDataType() {
        return dataType;
    }

    public int getDiagType() {
        return diagType;
    }

    public long getHappenTime() {
        return happenTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDiagType(int diagType) {
        this.diagType = diagType;
    }

    public void setHappenTime(long happenTime) {
        this.happenTime = happenTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }


}
