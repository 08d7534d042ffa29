/*
 * Starts collection in the DDIT message view when the static device-connection flag is set.
 * Otherwise it shows a "params not set" toast. The click is reported to analytics in either case.
 */
package app.can.listener;

import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerDditMessageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class StartCollectClickListener implements View.OnClickListener {
    public final CanAnalyzerDditMessageView messageView;

    public StartCollectClickListener(CanAnalyzerDditMessageView messageView) {
        this.messageView = messageView;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The static driviceConnStatus is read when the click happens. While it is false,
        // collectSelected is never reached.
        if (!DiagnoseConstants.driviceConnStatus) {
            NToast.shortToast(messageView.context, R.string.can_analyzer_params_not_set);
        } else {
            // Every click passes a new empty list and 0, so no earlier selection carries into this
            // call.
            messageView.collectSelected(new ArrayList<>(), 0);
        }

        // 自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
