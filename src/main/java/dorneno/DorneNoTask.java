/*
 * Runnable that forwards one BigDataModel record: it stops when the model is null or its location
 * is missing, otherwise uploads the record through AppMonitorUploader and then writes a test log
 * through DorneNoWorker.
 */
package dorneno;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.bigData.DorneNoWorker;

import bigdata.BigDataModel;

import location.LocationInfo;

import monitor.AppMonitorUploader;

import app.http.RequestException;

public final class DorneNoTask implements Runnable {

    public final DorneNoWorker worker;
    public final BigDataModel model;

    @Override
    public final void run() {
        if (model == null)
            return;
        LocationInfo location = model.getLocationInfo();
        // Skip records whose latitude and longitude are both zero
        if (location == null || location.getLat() == 0 && location.getLon() == 0) {
            return;
        }

        try {
            // Both calls share one try block, so a RequestException from the upload skips the log
            // write; the exception is printed and run returns normally.
            new AppMonitorUploader(GDApplication.appContext).uploadEvent(model);
            DorneNoWorker.writeTestLog(worker, model);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    public DorneNoTask(DorneNoWorker worker, BigDataModel model) {
        this.worker = worker;
        this.model = model;
    }
}
