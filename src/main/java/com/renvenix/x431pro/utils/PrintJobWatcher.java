/*
 * Polls the print manager on a timer and watches the job whose label equals jobLabel. While that
 * job is in the created state, polling goes on. If it fails or is cancelled, the shared
 * PrintUtils.printTimer is cancelled and cleared. Any other state stops the timer the same way and
 * posts PrintingTipRunnable to PrintUtils.uiHandler.
 */
package com.renvenix.x431pro.utils;

import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class contains a TimerTask for monitor the print job
 *
 */
public final class PrintJobWatcher extends TimerTask {
    public final PrintManager printManager;
    public final String jobLabel;

    public PrintJobWatcher(PrintManager printManager, String jobLabel) {
        this.printManager=printManager;
        this.jobLabel = jobLabel;
    }

    @Override
    public final void run() {
        List<PrintJob> printJobList = printManager.getPrintJobs();
        if (printJobList != null) {
            String events = "";
            for (PrintJob job : printJobList) {
                PrintJobInfo info = job.getInfo();
                events += "\nlabel=" + info.getLabel() + ", state=" + info.getState();
                // Jobs are matched by label alone. If several share it, each one in a tip state
                // posts its own tip, but the timer is cancelled only once because the field is
                // null afterwards.
                if (info.getLabel().equals(jobLabel)) {
                    switch (info.getState()) {
                        case PrintJobInfo.STATE_CREATED:
                            break;
                        case PrintJobInfo.STATE_FAILED:
                        case PrintJobInfo.STATE_CANCELED: {
                            // stop watching without a tip
                            Timer timer = PrintUtils.printTimer;
                            if (timer != null) {
                                timer.cancel();
                                PrintUtils.printTimer = null;
                            }
                            break;
                        }
                        default: {
                            // the job left the created state: stop watching and show the tip
                            Timer timer = PrintUtils.printTimer;
                            if (timer != null) {
                                timer.cancel();
                                PrintUtils.printTimer = null;
                            }
                            // Posting to the handler moves the toast from the timer thread to the
                            // handler's thread.
                            PrintUtils.uiHandler.post(new PrintingTipRunnable());
                            break;
                        }
                    }
                }
            }
            String tag = PrintUtils.printTag;
        }
    }



}
