/*
 * Base WorkManager Worker that the report upload workers extend; its own doWork returns null, so
 * each subclass supplies the real work and result.
 */
package com.renvenix.x431pro.activity.pdf.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class BaseUploadWorker extends Worker {

    public BaseUploadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        return null;
    }
}
