/*
 * Lets a logged-in user bind a flash device by serial number and verification code.
 * onCreateFragmentView inflates the layout, and onActivityCreated looks up the inputs and button
 * and creates the API client, so both must run before any click. A click validates the input,
 * keeps it in boundSn and boundCode, shows a loading dialog and starts the request. doInBackground
 * posts the values and parses a BindResult. onSuccess or onFailure then close the dialog and
 * report the outcome, and a successful bind sets a refresh flag and leaves the screen.
 */
package app.diagnose.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.FlashBindApi;
import app.dialog.LoadingDialog;
import app.device2.LoginHelper;
import app.meltetia.BindResult;
import com.renvenix.x431pro.utils.AppUtils;
import app.http.RequestException;
import app.http.RequestParams;
import app.util2.CoreUtils;
import prefs.PreferenceStore;
import toast.ToastUtils;

public class FlashBindFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The request id passed to request() and matched in doInBackground, onSuccess and onFailure,
     * so this bind call is told apart from requests the base class handles.
     */
    private static final int REQUEST_AIT_Flash_SN_BIND = 0x9617;

    public FlashBindApi apiClient;
    public View rootView;
    public PreferenceStore userPrefs;
    public ClearEditText snInput;
    public ClearEditText codeInput;
    /**
     * These hold the serial and code captured at click time. The background request reads them
     * instead of the inputs, and a successful bind resets both to empty strings.
     */
    public String boundSn;
    public String boundCode;
    /**
     * Starts empty and is reloaded from the "user_id" preference on creation, on each submitted
     * click and after a successful bind. It is sent as cc_user_id.
     */
    public String userId = "";

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // userPrefs is created only if nothing has set it yet. It is used later to store the
        // refresh flag after a bind.
        if (userPrefs == null) {
            userPrefs = PreferenceStore.getInstance(mContext);
        }
        this.userId = PreferenceStore.getInstance(mContext).getString("user_id");
        snInput = rootView.findViewById(R.id.edit_flash_sn);
        codeInput = rootView.findViewById(R.id.edit_verification_code);
        Button actionButton = this.rootView.findViewById(R.id.btn_binding_sn);
        actionButton.setOnClickListener(this);
        apiClient = new FlashBindApi(mContext);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_binding_sn) {
            // A click within 2000 ms of the previous one is dropped. Each early return still
            // records the click for tracking, as the end of the method does.
            if (AppUtils.isFastClick(2000L, 37250)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!LoginHelper.requireLogin(mContext, 1)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            String sn = snInput.getText().toString();
            // The serial must be exactly 12 characters. For example, "ABC123" (6 characters) shows
            // the hint and sends nothing.
            if (TextUtils.isEmpty(sn) || sn.length() != 12) {
                ToastUtils.showShort(mContext, R.string.ait_intput_sn_tip);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String verification = codeInput.getText().toString();
            if (TextUtils.isEmpty(verification)) {
                ToastUtils.showShort(mContext, R.string.ait_input_verification_code_tip);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (!LoginHelper.requireLogin(mContext, 1)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            boundSn = sn;
            boundCode = verification;
            // This loading dialog is dismissed in onSuccess or onFailure for the bind request.
            LoadingDialog.showLoadingInternal(mContext, mContext.getString(R.string.ait_binding_start_tip), true);
            userId = PreferenceStore.getInstance(mContext).getString("user_id");
            request(REQUEST_AIT_Flash_SN_BIND);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final Object doInBackground(int what) throws RequestException {
        switch (what) {
            case REQUEST_AIT_Flash_SN_BIND:
                // The bind url comes from the server configuration, with a fixed fallback
                String url = apiClient.getUrlByKey("binding_flash_device_by_sn");
                CoreUtils.logInfo("jdoe",
                        android.os.StringConcatHelper.concat("\u7ed1\u5b9a\u95ea\u6d4b\u8bbe\u5907\uff0c\u914d\u7f6e\u662f\u5426\u4e0b\u53d1 url:",
                        url));
                // A null or empty configured url falls back to the fixed bind address.
                if (TextUtils.isEmpty(url)) {
                    url = "https://service.example/Home/OverseaApi/bindingDevice/";
                }
                RequestParams params = androidx.appcompat.widget.WidgetTextHelper.createRequestParams(null, "cc_user_id", userId, "serial_number", boundSn);
                params.add("verify_code", boundCode);
                CoreUtils.logInfo("jdoe", android.os.StringConcatHelper.concat("Flash SN\u7ed1\u5b9a\u63a5\u53e3:", url));
                String json = apiClient.httpClient.post(url, params);
                CoreUtils.logInfo("jdoe", android.os.StringConcatHelper.concat("Flash \u901a\u8fc7SN\u7ed1\u5b9a\u7684\u8fd4\u56dejson:", json));
                // An empty response returns null, which onSuccess reports as a plain bind failure.
                return !TextUtils.isEmpty(json) ? apiClient.parseJson(json, BindResult.class) : null;
            default:
                break;
        }
        // Other request ids are handled by the base class.
        return super.doInBackground(what);
    }

    @Override
    public final void onSuccess(int what, Object obj) {
        // The dialog is dismissed before the isAdded check, so it closes even when the fragment is
        // detached.
        LoadingDialog.dismissLoading(mContext);
        switch (what) {
            case REQUEST_AIT_Flash_SN_BIND:
                // When the fragment is detached, this return also skips super.onSuccess at the end
                // of the method.
                if (!isAdded()) {
                    return;
                }
                BindResult model = (BindResult) obj;
                if (model != null) {
                    // Code 0 counts as success. Any other code shows the failure text followed by
                    // the server's message.
                    if ((model).getCode() == 0) {
                        boundSn = "";
                        boundCode = "";
                        ToastUtils.showShort(mContext, R.string.ait_binding_success_tip);
                        this.userId = PreferenceStore.getInstance(mContext).getString("user_id");
                        // Stores true under "is_need_refresh_ait_sn" in the user preferences.
                        userPrefs.putBoolean("is_need_refresh_ait_sn", true);

                        // Goes back to the previous back-stack entry if there is one. Otherwise it
                        // replaces this fragment with SerialDialogFragment, given an empty Bundle.
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            getFragmentManager().popBackStack();
                        } else {
                            replaceFragment(SerialDialogFragment.class.getName(), new Bundle(), false);
                        }

                    } else {
                        ToastUtils.showText(mContext,mContext.getString(R.string.ait_binding_failed_tip)+" "+model.getMsg());
                    }
                } else {
                    ToastUtils.showShort(mContext, R.string.ait_binding_failed_tip);
                }
                break;
            default:
                break;
        }
        super.onSuccess(what, obj);
    }

    @Override
    public final void onFailure(int what, int arg1, Object obj) {
        LoadingDialog.dismissLoading(mContext);
        // As in onSuccess, a detached fragment returns before the base onFailure is called.
        if (!isAdded()) {
            return;
        }

        if (what == REQUEST_AIT_Flash_SN_BIND) {
            ToastUtils.showShort(mContext, R.string.ait_binding_failed_tip);
        }

        super.onFailure(what, arg1, obj);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title is set only when the layout is not the tablet one.
        if (!AppUtils.isTabletLayout(mContext)) {
            setTitle(R.string.mine_flash_equipment);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.mine_flash_bind, container, false);
        return rootView;
    }

}
