/*
 * Background WorkManager job that builds a BigDataModel from its input data and hands it to a
 * DorneNoTask on a new thread for sending. doWork checks for a serial number and a network
 * connection, then attaches a location. It reuses the last fix when that fix is recent, or asks
 * LocationManager for a new one and starts the task from the callback. The static writeTestLog
 * keeps a small, debug-only text log of models in the external cache directory.
 */
package com.renvenix.x431pro.module.bigData;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import bigdata.BigDataModel;
import dorneno.DorneNoTask;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;

import location.LocationManager;
import location.LocationInfo;

import app.util2.CoreUtils;
import files.FileUtils2;

import java.io.File;
import java.io.IOException;

/**
 * 大数据发送
 */
public class DorneNoWorker extends Worker {

    /**
     * 大数据记录
     */
    public static void writeTestLog(DorneNoWorker worker, BigDataModel bigDataModel) {
        // Logging happens only when CoreUtils.debug is true; otherwise the method returns at once.
        if (!CoreUtils.debug) {
            return;
        }

        try {
            File testFileDir = GDApplication.instance.getExternalCacheDir();
            if (!testFileDir.exists()) {
                testFileDir.mkdirs();
            }
            File testFile = new File(testFileDir, "BigDataTest.txt");
            long size = testFile.length();
            CoreUtils.logErrorTag("BigDataRunnable", "bigmodel:" + bigDataModel.toString() + " FileSize:" + size);
            // Once the log passes 10240 bytes it is deleted and started again; for example, at
            // 10300 bytes the next model begins a fresh file.
            if (size > 10240L) {
                testFile.delete();
            }
            if (!testFile.exists()) {
                testFile.createNewFile();
            }
            FileUtils2.writeToFile(bigDataModel + "\n", testFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public DorneNoWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public Result doWork() {
        Data data = getInputData();
        String serialNo = data.getString("serialNo");
        // type is read from the raw map, so a missing key or a non-Integer value falls back to 0
        // instead of failing.
        Object type = data.getKeyValueMap().get("type");
        int typeValue;
        if (type instanceof Integer) {
            typeValue = (int) type;
        } else {
            typeValue = 0;
        }

        BigDataModel model = new BigDataModel(typeValue, serialNo);


        Result resultNone = new Result.Failure();

        // A missing serial number or no network ends the job as a failure before any location work
        // is done.
        if (TextUtils.isEmpty(model.getSerialNo()) || !NetworkUtils.isNetworkConnected(GDApplication.instance)) {
            return resultNone;
        }

        LocationInfo locationInfo = LocationManager.getInstance().getLastLocation(GDApplication.instance);
        // A fix younger than 300000 ms (five minutes) is reused; an older fix triggers a fresh
        // request.
        if (System.currentTimeMillis() - locationInfo.getLocationTime() < 300000L) {
            model.setLocationInfo(locationInfo);
            new Thread(new DorneNoTask(this, model)).start();
        } else {

            // The task starts only if this callback reports a location; on failure nothing is
            // sent.
            LocationManager.getInstance().requestLocation(GDApplication.instance, new LocationManager.LocationCallback() {
                @Override
                public void onLocationReceived(LocationInfo locationInfo) {
                    model.setLocationInfo(locationInfo);
                    new Thread(new DorneNoTask(DorneNoWorker.this, model)).start();
                }

                @Override
                public void onLocationFailed() {

                }
            });
        }

        // Success is returned as soon as the task thread is started or the location request is
        // made, not when sending finishes.
        return new Result.Success();
    }
}
