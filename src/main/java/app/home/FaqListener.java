/*
 * Click handler on OtherComprehensiveActivity that opens the FAQ document through ManualHelper,
 * passing the prefix FAQ_ and the localized question-and-answer title, then tracks the click.
 */
package app.home;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import app.manual.ManualHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FaqListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public FaqListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // ProductManualListener calls this same helper with product_manual_ in place of FAQ_, so
        // both documents go through one viewer-selection path.
        ManualHelper.openWithPreferredViewer(activity, "FAQ_", activity.getString(R.string.help_common_question_answer));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
