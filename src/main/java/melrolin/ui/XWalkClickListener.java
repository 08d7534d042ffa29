package melrolin.ui;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;

import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The health page's print button: prints the web page through the system print service.
 */
public final class XWalkClickListener implements View.OnClickListener {
    public final HealthXWalkActivity activity;

    public XWalkClickListener(HealthXWalkActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        String jobName = activity.getString(activity.titleRes);
        Object adapter = activity.webView.createPrintDocumentAdapter(jobName);
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        if (adapter instanceof PrintDocumentAdapter && printManager != null) {
            printManager.print(jobName, (PrintDocumentAdapter) adapter, new PrintAttributes.Builder().build());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
