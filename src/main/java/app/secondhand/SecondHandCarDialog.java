/*
 * Dialog that asks for a VIN, a mileage and a year and month, sends them as query parameters to a
 * configured valuation URL and shows the prices that come back. onCreate fills the fields and both
 * spinners and installs SearchClickListener on the positive button. On a click the listener checks
 * the input, enqueues an OkHttp call and hands the reply to ResultRequestCallback. That callback
 * reports through QueryCallback or straight to showResult, which swaps the input area for the
 * result text if the dialog is still showing.
 */
package app.secondhand;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.dialog.BaseDialog;
import toast.ToastUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class SecondHandCarDialog extends BaseDialog {
    public static final int DEFAULT_FLAG = 0;
    public String initialVin;
    public String initialYear;
    public EditText vinEdit;
    public EditText milesEdit;
    public Spinner yearSpinner;
    public Spinner monthSpinner;
    public TextView resultText;

    public View inputLayout;
    public View resultLayout;

    /**
     * vin prefills the VIN field and year sets the lowest year offered; both are read only in
     * onCreate.
     */
    public SecondHandCarDialog(Activity activity, String vin, String year) {
        super(activity);

        this.initialVin = vin;
        this.initialYear = year;
    }

    /**
     * Unwraps a ContextWrapper context one level and casts its base context to Activity. A context
     * that is an Activity but not a ContextWrapper is returned as is, and anything else gives
     * null.
     */
    public final Activity getHostActivity() {
        return getContext() instanceof ContextWrapper ? (Activity) ((ContextWrapper) getContext()).getBaseContext()
                : getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    @Override
    public final View createContentView() {
        return View.inflate(getContext(), R.layout.second_hand_car, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.second_hand_car);

        vinEdit = (EditText) findViewById(R.id.et_vin);
        milesEdit = (EditText) findViewById(R.id.et_miles);
        yearSpinner = (Spinner) findViewById(R.id.spinner_year);
        monthSpinner = (Spinner) findViewById(R.id.spinner_month);
        resultText = (TextView) findViewById(R.id.tv_result);
        inputLayout = findViewById(R.id.ll_input);
        resultLayout = findViewById(R.id.ll_result);

        // When a VIN is already given, focus moves on to the mileage field.
        if (!TextUtils.isEmpty(initialVin)) {
            vinEdit.setText(initialVin);
            milesEdit.requestFocus();
        }

        List<String> data = new ArrayList<String>();
        Time time = new Time();
        time.setToNow();
        int nYear = time.year;
        // Defaults to twenty years back. A parsable initialYear replaces it, while null or
        // non-numeric text throws and keeps the default. Years run newest first: with current year
        // Y and initialYear Y-5 the list holds Y down to Y-5, six entries. An initialYear above Y
        // leaves the list empty.
        int nYearLow = nYear - 20;
        try {
            nYearLow = Integer.parseInt(initialYear);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int iYear = nYear; iYear >= nYearLow; iYear--) {
            data.add(String.valueOf(iYear));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getHostActivity(), R.layout.x_spinner_item, data);
        adapter.setDropDownViewResource(R.layout.x_spinner_dropdown_item);
        yearSpinner.setAdapter(adapter);

        data = new ArrayList<String>();
        Time time2 = new Time();
        time2.setToNow();
        // Months run 1 to 12 with no leading zero.
        int iMonth = 1;
        while (iMonth <= 12) {
            data.add(String.valueOf(iMonth));
            ++iMonth;
        }
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getHostActivity(), R.layout.x_spinner_item, data);
        adapter2.setDropDownViewResource(R.layout.x_spinner_dropdown_item);
        monthSpinner.setAdapter(adapter2);

        // The confirm button runs the search; the close button gets no listener of its own.
        setPositiveButton(R.string.btn_confirm, false, new SearchClickListener(this));
        setNegativeButton(R.string.message_closed, true, null);
    }

    public static void showResult(SecondHandCarDialog dialog, String text) {
        // A reply can arrive after the dialog is closed, and in that case nothing is updated.
        if (!dialog.isShowing()) {
            return;
        }
        ((InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(dialog.contentView.getWindowToken(), 0);
        dialog.resultText.setText(text);
        dialog.resultLayout.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the input area's space in the layout.
        dialog.inputLayout.setVisibility(View.INVISIBLE);
        dialog.negativeButton.setVisibility(View.GONE);
        // The positive button is set again with the close label and a null listener in place of
        // SearchClickListener.
        dialog.setPositiveButton(R.string.message_closed, true, null);
    }

    public static final class SearchClickListener implements View.OnClickListener {
        public final SecondHandCarDialog dialog;

        public SearchClickListener(SecondHandCarDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            final SecondHandCarDialog sd = dialog;
            final Activity activity = sd.getHostActivity();
            final String vin = sd.vinEdit.getText().toString();
            // An invalid VIN or an empty mileage ends the click early, and each early exit still
            // passes the click to the tracking helper.
            boolean validate = AppUtils.isVinValid(activity, vin);
            if (!validate) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            String mileage = sd.milesEdit.getText().toString();
            if (TextUtils.isEmpty(mileage)) {
                ToastUtils.show(activity, R.string.please_input_by_format);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Joins the selected year and month with a hyphen, so year Y and month 3 give Y-3.
            String time = sd.yearSpinner.getSelectedItem().toString() + "-" + sd.monthSpinner.getSelectedItem().toString();

            QueryCallback callback = new QueryCallback(this, activity);
            // The base URL comes from the secondHandCarValue config entry, with a built-in
            // default, and gets mileage, time and vin appended as parameters.
            String url = NetworkUtils.UrlBuilder.buildUrl(false, NetworkUtils.UrlBuilder.getConfigUrl("secondHandCarValue", "http://valuation.example:8082/secondhand/"),
                    "mileage", mileage,
                    "time", time,
                    "vin", vin);
            // A new client is made for each click. enqueue runs the call off the main thread and
            // reports to ResultRequestCallback.
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Call call = client.newCall(builder.build());
            ResultRequestCallback requestCallback = new ResultRequestCallback(activity, callback);
            call.enqueue(requestCallback);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public static final class QueryCallback implements SecondHandCarFeature.ResultCallback {
            public final SearchClickListener listener;
            public final Activity activity;

            public QueryCallback(SearchClickListener sl, Activity activity) {
                this.listener = sl;
                this.activity = activity;
            }

            /**
             * An empty price becomes the none text. Both prices then go into the success format,
             * origin price first and sale price second.
             */
            public final void onResult(String origin_price, String sale_price) {
                if (TextUtils.isEmpty(origin_price)) {
                    origin_price = activity.getString(R.string.personal_infomation_none);
                }
                if (TextUtils.isEmpty(sale_price)) {
                    sale_price = activity.getString(R.string.personal_infomation_none);
                }
                SecondHandCarDialog.showResult(listener.dialog, String.format(activity.getString(R.string.second_hand_car_result_success), origin_price, sale_price));
            }
        }
    }
}
