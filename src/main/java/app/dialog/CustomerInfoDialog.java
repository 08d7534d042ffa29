/*
 * Collects a customer's name, email and contact address for a diagnostic report. Values come in
 * from two sources: the JSON last saved under "report_customer_info", loaded in onStart, and the
 * current report's CarInfo, applied in show. Confirming writes the trimmed values to both the
 * preference and the report. Either button dismisses the dialog and then calls callback.show when
 * a callback is set, so the caller's next step runs after this dialog closes.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import request.AsyncCallback;
import app.diag.DiagnoseFlowManager;
import app.http.RequestException;
import prefs.PreferenceStore;
import app.common.CarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AsyncCallback methods below are empty, and this class starts no request itself.
 */
public final class CustomerInfoDialog extends DiagnoseDialog implements AsyncCallback {
    /**
     * Optional; when null, either button only dismisses.
     */
    public ActionListener callback;
    public EditText customerNameEdit;
    public EditText contactAddressEdit;
    public EditText emailEdit;
    public PreferenceStore preferences;
    public View contentView;

    public CustomerInfoDialog(Context context, MergeReportInfo.ReportFormatListener listener,
                              MergeReportInfo reportDialogManager, int val) {
        super(context, listener, reportDialogManager, val);
        setTitle(R.string.user_detail);
        preferences = PreferenceStore.getInstance(context);
        // Returned from getCustomView. If inflation yields null, the three field references stay
        // null and refreshData returns early.
        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_input_customer_info, null);
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.cancel);
        confirmButton.setText(R.string.common_confirm);
        setButtonMode(2);

        if (contentView != null) {
            customerNameEdit = (EditText) contentView.findViewById(R.id.et_customer_name);
            contactAddressEdit = (EditText) contentView.findViewById(R.id.et_contact_address);
            emailEdit = (EditText) contentView.findViewById(R.id.et_email_address);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        refreshData();
    }

    /** Fills the fields from the customer info saved by the last confirm. */
    public final void refreshData() {
        if (customerNameEdit == null) {
            return;
        }
        // When the saved text is missing or is not a JSON object, the catch clears all three
        // fields. optString returns an empty string for absent keys, so a partial object clears
        // only the missing fields.
        String saved = preferences.getString("report_customer_info", "");
        try {
            JSONObject object = new JSONObject(saved);
            customerNameEdit.setText(object.optString("customerName"));
            emailEdit.setText(object.optString("customerEmailAddress"));
            contactAddressEdit.setText(object.optString("customerContactAddress"));
        } catch (JSONException e) {
            customerNameEdit.setText("");
            emailEdit.setText("");
            contactAddressEdit.setText("");
        }
    }

    @Override
    public final View getCustomView() {
        return this.contentView;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel clears the fields but leaves both the saved preference and the report
            // untouched, so the next onStart reloads the saved values.
            case R.id.button2: {
                customerNameEdit.setText("");
                emailEdit.setText("");
                contactAddressEdit.setText("");
                dismiss();
                if (callback != null) {
                    callback.show();
                }
                break;
            }
            case R.id.button3: {
                // needSendAdasMessage is cleared only on confirm, not on cancel.
                needSendAdasMessage = false;
                String customerName = android.os.ViewHelper.getTrimmedText(customerNameEdit);
                String customerEmail = android.os.ViewHelper.getTrimmedText(emailEdit);
                String contactAddress = android.os.ViewHelper.getTrimmedText(contactAddressEdit);

                JSONObject object = new JSONObject();
                try {
                    // A null value becomes an empty string in the stored JSON. The CarInfo setters
                    // below, however, receive the raw value.
                    object.put("customerName", customerName == null ? "" : customerName);
                    object.put("customerEmailAddress", customerEmail == null ? "" : customerEmail);
                    object.put("customerContactAddress", contactAddress == null ? "" : contactAddress);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                preferences.putString("report_customer_info", object
                        .toString());

                // When no report is current, only the report update is skipped; the preference has
                // already been written.
                CarInfo carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
                if (null != carInfo) {
                    carInfo.setMatco_customer_name(customerName);
                    carInfo.setEmail(customerEmail);
                    carInfo.setMatco_customer_contact_address(contactAddress);
                }
                dismiss();
                if (callback != null) {
                    callback.show();
                }
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onSuccess(int what, Object obj) {
    }

    @Override
    public final void onFailure(int what, int statusCode, Object obj) {
    }

    @Override
    public final Object doInBackground(int what) throws RequestException {
        return null;
    }

    @Override
    public final void show() {
        // super.show runs onStart, and therefore refreshData, first. Any non-empty report value
        // set afterwards overrides the saved one. For example, saved name X and report name Y
        // shows Y, while an empty report email keeps the saved email.
        super.show();
        CarInfo carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
        if (carInfo != null) {
            String customerName = carInfo.getMatco_customer_name();
            if (!TextUtils.isEmpty(customerName)) {
                customerNameEdit.setText(customerName);
            }
            String customerEmail = carInfo.getEmail();
            if (!TextUtils.isEmpty(customerEmail)) {
                emailEdit.setText(customerEmail);
            }
            String contactAddress = carInfo.getMatco_customer_contact_address();
            if (!TextUtils.isEmpty(contactAddress)) {
                contactAddressEdit.setText(contactAddress);
            }
        }
    }
}
