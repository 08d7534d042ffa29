/*
 * Queues a background upload job for a device serial number through WorkManager, and drops repeats
 * of the same type within ten seconds. Each call hands a task to the background runner. That task
 * checks and updates the shared static type and time pair, then builds a one-time request for
 * DorneNoWorker. The request carries the type and serial, backs off linearly in five-minute steps
 * and needs a connected network.
 */
package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.module.bigData.DorneNoWorker;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import executor.BackgroundTaskRunner;

public final class DorneNoScheduler {
    /**
     * Type and time of the last enqueued request. A dropped call leaves them unchanged, so the
     * ten-second window counts from the last enqueue.
     */
    public static int lastUploadType = -1;
    public static long lastUploadTime = 0;

    public static void scheduleDorneNo(final int type, final String sn) {
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Example: type 2 at 0 s is queued and type 2 at 4 s is dropped. Type 3 at 5 s is
                // queued and becomes the last type. Type 2 at 8 s is then queued, because only the
                // same type inside the window is dropped.
                if (type == lastUploadType && System.currentTimeMillis() - lastUploadTime < 10000) {
                    return; // 10 seconds dedupe window
                }
                lastUploadType = type;
                lastUploadTime = System.currentTimeMillis();

                androidx.work.Data.Builder dataBuilder = new androidx.work.Data.Builder();
                dataBuilder.put("type", type);
                dataBuilder.putString("serialNo", sn);
                androidx.work.Data inputData = dataBuilder.build();

                androidx.work.OneTimeWorkRequest.Builder jobBuilder = new androidx.work.OneTimeWorkRequest.Builder(DorneNoWorker.class)
                        .addTag(DorneNoWorker.class.getName());
                TimeUnit unit = TimeUnit.MINUTES;
                androidx.work.OneTimeWorkRequest.Builder delayedJobBuilder = jobBuilder.setBackoffCriteria(androidx.work.BackoffPolicy.LINEAR, 5L, unit);
                delayedJobBuilder.setInputData(inputData);

                androidx.work.Constraints.Builder jobBuilder2 = new androidx.work.Constraints.Builder();
                jobBuilder2.setRequiredNetworkType(androidx.work.NetworkType.CONNECTED);
                androidx.work.Constraints constraints = jobBuilder2.build();
                androidx.work.OneTimeWorkRequest.Builder jobBuilder3 = delayedJobBuilder.setConstraints(constraints);

                androidx.work.OneTimeWorkRequest finalWork = jobBuilder3.build();
                androidx.work.impl.WorkManagerImpl.getInstance().enqueue(Collections.singletonList(finalWork));

            }
        });
    }
}
