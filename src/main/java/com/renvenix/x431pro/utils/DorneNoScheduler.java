package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.module.bigData.DorneNoWorker;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import executor.BackgroundTaskRunner;

public final class DorneNoScheduler {
    public static int lastUploadType = -1;
    public static long lastUploadTime = 0;

    /**
     * Skips only a repeat of the same type within 10000 ms of the last enqueue; any other type
     * clears the window. E.g. type 3 at 0 s runs, type 3 at 4 s is skipped, type 5 at 6 s runs,
     * and type 3 at 8 s runs again.
     */
    public static void scheduleDorneNo(final int type, final String sn) {
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (type == lastUploadType && System.currentTimeMillis() - lastUploadTime < 10000) {
                    return; // 10 seconds dedupe window
                }
                lastUploadType = type;
                lastUploadTime = System.currentTimeMillis();

                // Passes type and sn under the keys "type" and "serialNo".
                androidx.work.a_2.a_3 dataBuilder = new androidx.work.a_2.a_3();
                dataBuilder.a.put("type", type);
                dataBuilder.b("serialNo", sn);
                androidx.work.a_2 inputData = dataBuilder.a();

                i4.k_2.a_2 jobBuilder = (i4.g_2.a_2) new i4.g_2.a_2(DorneNoWorker.class)
                        .a(DorneNoWorker.class.getName());
                TimeUnit unit = TimeUnit.MINUTES;
                i4.k_2.a_2 delayedJobBuilder = (i4.g_2.a_2) jobBuilder.e(2, 5L);
                delayedJobBuilder.c.e_4 = inputData;

                i4.b_2.a_2 jobBuilder2 = new i4.b_2.a_2();
                jobBuilder2.a = i4.f_2.CONNECTED;
                i4.b_2 constraints = new i4.b_2(jobBuilder2);
                i4.g_2.a_2 jobBuilder3 = (i4.g_2.a_2) delayedJobBuilder.f(constraints);

                i4.g_2 finalWork = (i4.g_2) jobBuilder3.b();
                c4.m_2.W().P(Collections.singletonList(finalWork));

            }
        });
    }
}
