/*
 * Shows a notice, which can't be cancelled, asking whether to exit diagnosis, and reports the
 * choice to a ResultCallback. The back button reports -1 and closes the dialog. The confirm button
 * reports 0 and closes only when NetworkUtils reports a connected network; otherwise the tap does
 * nothing. Both paths pass an empty message string.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import callback.ResultCallback;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ExitDiagnoseDialog extends BaseDialog {
    public View contentView = null;

    public TextView titleView;
    public TextView contentText;
    public Button backButton;
    public Button confirmButton;

    public ExitDiagnoseDialog(final Context context, final ResultCallback callback) {
        super(context);
        // mContext is the field from BaseDialog that the confirm listener below reads.
        mContext = context;
        initStyle();
        setTitleVisible(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_astech_exit_diag_notice, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        contentText = (TextView) contentView.findViewById(R.id.tv_content);
        backButton = (Button) contentView.findViewById(R.id.btn_back);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);

        titleView.setText(R.string.astech_exit_diagnose_title_tip);
        contentText.setText(R.string.astech_exit_diagnose_tip);

        // The back key and outside taps do nothing, so one of the two buttons must be pressed.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The result is sent before dismiss, so the callback runs while the dialog is
                // still showing.
                callback.onResult(-1, "");
                ExitDiagnoseDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no connection the tap is ignored: no callback is made and the dialog stays
                // open.
                if (NetworkUtils.isNetworkConnected(mContext)) {
                    callback.onResult(0, "");
                    ExitDiagnoseDialog.this.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public final View getView() {
        return contentView;
    }
}
