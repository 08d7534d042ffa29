/*
 * Checks ProgressDialog2's form fields in a fixed order and, once every check passes, fills a
 * SubmitRequest and hands it to the dialog's submitCallback. Each failed check shows a toast
 * naming the missing input, tracks the click and returns without submitting. In vendorMode the
 * brand and attachment checks are skipped and a fixed brand is sent instead.
 */
package app.ecu.update;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import report.SubmitRequest;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * Validates the form and passes the filled request to the submit callback.
 */
public final class SubmitClickListener implements View.OnClickListener {

    public final ProgressDialog2 host;

    public SubmitClickListener(ProgressDialog2 host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // With no callback set, nothing is validated and the click is only tracked.
        if (host.submitCallback != null) {
            SubmitRequest request = new SubmitRequest();
            // The order is user name, phone, ERP, brand and attachments, so only the first missing
            // field is reported per click.
            if (TextUtils.isEmpty(host.usernameInput.getText())) {
                ToastUtils.show(host.activity, R.string.chery_vds_register_username_tips);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (TextUtils.isEmpty(host.phoneInput.getText())) {
                ToastUtils.show(host.activity, R.string.chery_vds_register_userphone_tips);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (TextUtils.isEmpty(host.erpInput.getText())) {
                ToastUtils.show(host.activity, R.string.login_input_erp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (TextUtils.isEmpty(host.brandInput.getText()) && !host.vendorMode) {
                ToastUtils.show(host.activity, R.string.login_select_brand);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // At least one image path is required unless vendorMode is set.
            if (host.imagePaths.size() <= 0 && !host.vendorMode) {
                ToastUtils.show(host.activity, R.string.chery_vds_register_new_addfile_tips);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // host.erp is updated only after every check has passed, so a rejected click leaves it
            // unchanged.
            host.erp = host.erpInput.getText().toString();
            // The serial number comes from the preference key "serialNo".
            request.serialNo = PreferenceStore.getInstance(host.getContext()).getString("serialNo");
            request.erp = host.erp;
            request.username = host.usernameInput.getText().toString();
            request.phone = host.phoneInput.getText().toString();
            // The request gets the host's imagePaths list itself, so later changes to that list
            // are visible through the request.
            request.files = host.imagePaths;
            // Brand is a fixed string in vendorMode and the entered brand otherwise.
            request.brand = host.vendorMode ? "Contoso" : host.brandInput.getText().toString();
            host.submitCallback.onSubmit(request);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
