/*
 * Maps a user's choice to a diagnose start on the shared DiagnoseFlowManager. Choice 1 starts with
 * the values captured at construction, choice 2 starts with fixed values, and any other choice
 * does nothing.
 */
package app.diag;

import android.app.Activity;

import callback.InputCallback;

public final class DelayedDiagnoseCallback implements InputCallback {
    public DelayedDiagnoseCallback(DiagnoseFlowManager diagnoseFlow, Activity activity, int enterDiagnoseType, int actionId2, int bundleId) {
        this.diagnoseFlow = diagnoseFlow;
        this.activity = activity;
        this.enterDiagnoseType = enterDiagnoseType;
        this.actionId2 = actionId2;
        this.bundleId = bundleId;
    }

    private final DiagnoseFlowManager diagnoseFlow;
    private final Activity activity;
    private final int enterDiagnoseType;
    private final int actionId2;
    private final int bundleId;
    @Override
    public void onChoice(int i) {
        switch (i) {
            case 2:
                // The stored enterDiagnoseType, actionId2 and bundleId are not read on this
                // branch.
                diagnoseFlow.startDiagnose(activity, 0, 4882, 41);
                break;
            case 1:
                diagnoseFlow.startDiagnose(activity, enterDiagnoseType, actionId2, bundleId);
                break;
            default:
                break;
        }
    }

}
