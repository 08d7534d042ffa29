/*
 * Runs a background step that adds the activity's serial number to SoftDatabase, but only when the
 * serial number table does not already contain it. After that step the task calls onSerialChecked
 * on the activity.
 */
package app.ui2;

import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;

import app.rentebex.SoftDatabase;
import diag.db.DatabaseManager;
import task.AsyncTaskBase;

public final class LogSaveTask extends AsyncTaskBase {
    public final SendDiagnosticLogActivity1 activity;

    public LogSaveTask(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        if (!DatabaseManager.getInstance(this.activity.context).session.serialNumberDao.contains(this.activity.serialNo)) {
            try {
                SoftDatabase.getInstance(this.activity.context).addSerialNo(this.activity.serialNo, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        this.activity.onSerialChecked();
    }
}
