/*
 * Shows a guide dialog whose steps text is built from three other string resources, plus a tip
 * checkbox, and reports user actions to a subclass through onGuideStepChecked. The constructor
 * inflates the layout, wires the tip label and the checkbox, fills in the steps text and sizes the
 * window to 80% of the screen width. Each report carries an action code and the current checkbox
 * state: 0 when the checkbox itself is clicked, and 1 to 3 when the base dialog's first, second or
 * third button is clicked.
 */
package app.correction;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import common.DensityUtils;

public abstract class CorrectionGuideDialog extends BaseDialog {
    public View rootView = null;
    public CheckBox tipCheckBox = null;
    public CorrectionGuideDialog(Context context) {
        super(context);
        // Inflated before any lookup below; getContentView hands this same view to the base class.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_correction_operation_guide, null);
        setTitle(R.string.home_operation_guide);
        TextView guideStepsText = rootView.findViewById(R.id.tv_correction_guide_steps);
        TextView tipText = rootView.findViewById(R.id.tv_tip);
        // The label is wired to this dialog's onClick, which toggles the checkbox, so tapping the
        // text works like tapping the box.
        tipText.setOnClickListener(this);
        tipCheckBox = rootView.findViewById(R.id.cb_tip);
        // Starts unchecked on every construction, so a new dialog never carries over an earlier
        // choice.
        tipCheckBox.setChecked(false);
        tipCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Read after the click has flipped the box, so the value passed is the new checked
                // state.
                CorrectionGuideDialog.this.onGuideStepChecked(0, tipCheckBox.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The three extra strings fill the format placeholders of the steps text, so the guide
        // names those actions with the same wording used elsewhere.
        guideStepsText.setText(context.getString(R.string.correction_guide_steps_txt, context.getString(R.string.btn_correct_translation), context.getString(R.string.modify), context.getString(R.string.common_confirm)));
        adjustWindowSize();
    }

    public abstract void onGuideStepChecked(int i, boolean z);

    @Override // app.dialog.BaseDialog
    public final View getContentView() {
        return rootView;
    }

    @Override // app.dialog.BaseDialog
    public final void onFirstButtonClick(View view) {
        super.onFirstButtonClick(view);
        // Base handling runs first, then the subclass receives code 1 and the current checkbox
        // state.
        onGuideStepChecked(1, tipCheckBox.isChecked());
    }

    @Override // app.dialog.BaseDialog
    public final void onSecondButtonClick(View view) {
        super.onSecondButtonClick(view);
        onGuideStepChecked(2, tipCheckBox.isChecked());
    }

    @Override // app.dialog.BaseDialog
    public final void onThirdButtonClick(View view) {
        super.onThirdButtonClick(view);
        onGuideStepChecked(3, tipCheckBox.isChecked());
    }

    @Override // app.dialog.BaseDialog
    public final void applyStyle() {
    }

    @Override // app.dialog.BaseDialog
    public final double getWidthRatio(int widthMode) {
        // Maps a width mode to a fraction of screen width: 33 gives 0.33, 50 gives 0.45, 67 gives
        // 0.5, 100 gives 0.8, and any other value gives 0.5.
        if (widthMode == 33) {
            return 0.33;
        }
        if (widthMode == 50) {
            return 0.45;
        }
        if (widthMode == 67) {
            return 0.5;
        }
        if (widthMode != 100) {
            return 0.5;
        }
        return 0.8;
    }

    @Override // android.view.View.OnClickListener, app.dialog.BaseDialog
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_tip) {
            // A programmatic toggle does not fire the checkbox's click listener, so no code 0
            // report is made here; the new state reaches the subclass with the next button
            // callback.
            tipCheckBox.toggle();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override // app.dialog.BaseDialog
    public final void adjustWindowSize() {
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // On a 1080 px wide display this gives 864 px; the height wraps the content.
        attributes.width = (int) (((float) widthPixels) * 0.8f);
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override // app.dialog.BaseDialog
    public final void adjustWindowWidth(int widthMode) {
        int widthPixels;
        double d = getWidthRatio(widthMode);
        int widthPixels2 = getContext().getResources().getDisplayMetrics().widthPixels;
        Context context = this.dialogContext;
        // Prefers the Activity-based screen size when the dialog context is an Activity, otherwise
        // the resource display metrics. Mode 50 on a 1000 px screen gives 450 px; the height is
        // left unchanged.
        if (context == null || !(context instanceof Activity)) {
            widthPixels = widthPixels2;
        } else {
            widthPixels = DensityUtils.getScreenSize((Activity) context)[0];
        }
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = (int) (((double) widthPixels) * d);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }
}
