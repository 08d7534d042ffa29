/*
 * Queries the repair status of one serial through ProbableRepairQuery and saves a text report
 * through ReportShowFragment.saveTextReport unless the reply equals "201", ignoring case. A
 * RequestException or IOException is printed and also leads to saving the report. The network
 * query runs in run(), on whichever thread executes this Runnable.
 */
package app.diagnose.ui2;

import android.content.Context;

import java.io.IOException;

import app.http.RequestException;
import app.repair.ProbableRepairQuery;

public final class CheckAuthRunnable implements Runnable {
    public final ReportShowFragment owner;
    public final String serial;

    public CheckAuthRunnable(ReportShowFragment owner, String serial) {
        this.owner = owner;
        this.serial = serial;
    }

    @Override
    public final void run() {
        Context context = owner.mContext;
        ProbableRepairQuery repairQuery = new ProbableRepairQuery(context);
        try {
            String status = repairQuery.checkStatus(serial);
            if (!status.equalsIgnoreCase("201")) {
                ReportShowFragment.saveTextReport(owner, serial);
            }
        } catch (RequestException e) {
            e.printStackTrace();
            ReportShowFragment.saveTextReport(owner, serial);
        } catch (IOException e) {
            e.printStackTrace();
            ReportShowFragment.saveTextReport(owner, serial);
        }
    }
}
