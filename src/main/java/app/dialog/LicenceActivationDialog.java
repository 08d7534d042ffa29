/*
 * Prompt asking the user to activate a licence service: createContentView inflates and keeps the
 * body layout, onCreate sets the tip title and shows an activate and a cancel button in button
 * mode 2, and onClick routes taps on those buttons.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class LicenceActivationDialog extends BaseDialog {
    public View contentView;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // button1 dismisses and then opens the web page through the presenter's static instance;
        // button2 only dismisses; any other id changes nothing but is still reported to the
        // analytics helper.
        int id = view.getId();
        if (id != R.id.button1) {
            if (id == R.id.button2) {
                dismiss();
            }
        } else {
            dismiss();
            HomePagePresenter.instance.openLmpWeb();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public LicenceActivationDialog(Context context) {
        super(context);
    }

    @Override // app.dialog.BaseDialog
    public final View createContentView() {
        View inflate = LayoutInflater.from(this.dialogContext).inflate(R.layout.layout_fragment_licence_service_active, null, false);
        this.contentView = inflate;
        return inflate;
    }

    @Override // app.dialog.BaseDialog, android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.tip_txt);
        this.positiveButton.setText(this.dialogContext.getString(R.string.activate));
        // 0 is View.VISIBLE.
        this.positiveButton.setVisibility(0);
        this.negativeButton.setText(R.string.btn_canlce);
        this.negativeButton.setVisibility(0);
        setButtonMode(2);
    }
}
