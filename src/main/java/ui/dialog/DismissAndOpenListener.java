/*
 * Handles a click on a message dialog by dismissing the dialog and starting a serial connection
 * through a home page presenter, and then reports the click to the analytics tracker.
 */
package ui.dialog;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

public final class DismissAndOpenListener implements View.OnClickListener {

    public final MessageDialog dialog;
    public final Activity activity;

    public DismissAndOpenListener(MessageDialog dlg, Activity activity) {
        this.dialog = dlg;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        // The activity must be a BaseActivity, or this cast throws; a new presenter is built on
        // every click.
        HomePagePresenter presenter = new HomePagePresenter((BaseActivity) activity);
        presenter.connectSerial(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
