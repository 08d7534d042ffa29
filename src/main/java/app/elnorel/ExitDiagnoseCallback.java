/*
 * Ends diagnosis on the activity held by the ReportClickCallback, whatever the result, by casting
 * it to DiagnoseActivity and calling exitDiagnose(0); the cast fails for any other activity type.
 */
package app.elnorel;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import callback.ResultCallback;

public final class ExitDiagnoseCallback implements ResultCallback {
    public final ReportClickCallback parent;

    @Override
    public final void onResult(int state, Object obj) {
        DiagnoseActivity activity = ((DiagnoseActivity) parent.activity);
        activity.exitDiagnose(0);
    }

    public ExitDiagnoseCallback(ReportClickCallback parent) {
        this.parent = parent;
    }
}
