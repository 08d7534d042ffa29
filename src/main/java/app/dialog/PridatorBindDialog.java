/*
 * Collects a VSP ID, pass code, first and last name and a fixed user name in a dialog and submits
 * them as a lookup request. The constructor inflates the layout, fills the user name from the
 * stored UserInfo and attaches listeners to the submit and join buttons, whose IDs onClick
 * branches on. A valid submit stores a VspLookUpRequest in lookUpRequest and asks the
 * RequestManager to run function 1001; doInBackground posts that request as JSON and parses the
 * reply, and onSuccess or onFailure take the outcome. A successful bind is saved in preferences
 * before any non-null response reaches the caller's BindCallback.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.google.gson.GsonBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.pridator.PridatorResult;
import app.pridator.PridatorVerifyResponse;
import app.pridator.VspLookUpRequest;
import app.ecu.update.DialogActionListener;
import app.ecu.update.MenuClickListener;
import app.util2.CoreUtils;
import app.http.RequestException;
import user.UserInfo;
import prefs.PreferenceStore;
import request.AsyncCallback;
import request.RequestManager;
import toast.ToastUtils;
import config.ConfigStore;
import service.BindService;
import callback.BindCallback;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

public final class PridatorBindDialog extends BaseDialog implements AsyncCallback {
    public Context context;
    public EditText vspIdEdit;
    public EditText passCodeEdit;
    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public View rootView;
    public TextView joinButton;
    public EditText uuidEdit;
    /**
     * Set on each valid submit and read back by both doInBackground and onSuccess, so a later
     * submit replaces the request both see; while it is still null, doInBackground answers with a
     * "-1" result instead of posting.
     */
    public VspLookUpRequest lookUpRequest;
    public BindService pridatorService;
    public BindCallback callback;
    public RequestManager requestManager;

    public  PridatorBindDialog(Context context, BindCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_pridator_bind_user_info, null);
        requestManager = RequestManager.getInstance(context);
        pridatorService = new BindService(context);
        setOutsideCancelable(false);
        vspIdEdit = rootView.findViewById(R.id.pridator_bind_info_vsp_id);
        passCodeEdit = rootView.findViewById(R.id.pridator_bind_info_pass_code);
        // The length filter cuts typed or pasted pass codes to at most 7 characters.
        passCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        uuidEdit = rootView.findViewById(R.id.pridator_bind_info_uuid);
        UserInfo userInfo = PreferenceStore.getInstance(context).getModel(UserInfo.class);
        String userName = "";
        if (userInfo != null) {
            userName = userInfo.getUser_name();
        }
        // Only with a non-empty user name are the name fields and buttons looked up and wired;
        // otherwise firstNameEdit, lastNameEdit and joinButton stay null and the dialog dismisses
        // itself after a toast.
        if (!TextUtils.isEmpty(userName)) {
            uuidEdit.setText(userName);
            // Turning off both kinds of focus makes the prefilled user name read-only.
            uuidEdit.setFocusable(false);
            uuidEdit.setFocusableInTouchMode(false);
            firstNameEdit = rootView.findViewById(R.id.pridator_bind_info_firstname);
            lastNameEdit = rootView.findViewById(R.id.pridator_bind_info_lastName);
            Button submiButton = rootView.findViewById(R.id.pridator_bind_info_submit_btn);
            submiButton.setOnClickListener(new MenuClickListener(PridatorBindDialog.this,2));
            joinButton = rootView.findViewById(R.id.pridator_bind_join_btn);
            joinButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            joinButton.getPaint().setAntiAlias(true);//抗锯齿
            joinButton.setOnClickListener(new DialogActionListener(PridatorBindDialog.this,3));
        } else {
            CoreUtils.logErrorTag("PridatorLogin", "userName is null!");
            ToastUtils.showMessage(context, R.string.failed_to_get_user_info);
            dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pridator_bind_info_submit_btn:
                String vspId = android.os.ViewHelper.getTrimmedText(vspIdEdit);
                String passCode = android.os.ViewHelper.getTrimmedText(passCodeEdit);
                String firstName = android.os.ViewHelper.getTrimmedText(firstNameEdit);
                String lastName = android.os.ViewHelper.getTrimmedText(lastNameEdit);
                String uuid = android.os.ViewHelper.getTrimmedText(uuidEdit);
                // Checks run in a fixed order: VSP ID and pass code, then the names and user name,
                // then the network; only the first failing check shows its message, and nothing is
                // sent until all pass.
                if (TextUtils.isEmpty(vspId) || TextUtils.isEmpty(passCode)) {
                    ToastUtils.showToast(context, R.string.pridator_vspid_or_passcode_empty_tips, 80);
                } else if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || TextUtils.isEmpty(uuid)) {
                    ToastUtils.showToast(context, R.string.register_input_null, 80);
                } else if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showMessage(context, R.string.common_network_unavailable);
                } else {
                    // Kept in a field because doInBackground receives only the function code and
                    // reads the request from here.
                    lookUpRequest = new VspLookUpRequest(vspId, passCode, uuid, firstName, lastName);
                    DialogHelper.showLoading(context);
                    // The code 1001 is the key that doInBackground, onSuccess and onFailure all
                    // switch on.
                    requestManager.execute(1001, true, PridatorBindDialog.this);
                }
                break;
            case R.id.pridator_bind_join_btn:
                String url ="";
                // The join link comes from the config key "join_pridator_url"; a lookup that
                // throws or yields an empty value falls back to the built-in address below.
                try {
                    url = ConfigStore.getInstance(context).getConfig("join_pridator_url");
                } catch (RequestException e) {
                    e.printStackTrace();
                    url = "";
                }
                if(StringUtils.isEmpty(url)){
                    url = "https://wp.pridator.org/?page_id=3969";
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                break;
        }
        // Tracking runs after the switch, so it records every click, including ones that fail
        // validation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final View getCustomView() {
        return rootView;
    }

    @Override
    public final Object doInBackground(int function) throws RequestException {
        switch (function) {
            case 1001: {
                BindService service = pridatorService;
                VspLookUpRequest request = lookUpRequest;
                PridatorVerifyResponse response;
                // A missing request becomes a local "-1" result and nothing is posted.
                if (request == null) {
                    response = new PridatorVerifyResponse(new PridatorResult("-1", "Request data is null!"));
                } else {
                    try {
                        // The request is serialized with a default Gson instance and posted to the
                        // URL built for the "/vsp-lookup" path, and the reply is parsed into the
                        // response.
                        response = service.parseVerifyResponse(service.postJson(new GsonBuilder().create().toJson(request),
                                service.getRequestUrl("/vsp-lookup")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        response = new PridatorVerifyResponse(new PridatorResult("-5",
                                android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("Client data processing exception:"))));
                        CoreUtils.logErrorTag("PridatorAction", "vspLoopUp exception:", e.getMessage());
                    }
                    // Logged on both the success and the exception path, since response is set on
                    // each.
                    CoreUtils.logInfoTag("PridatorAction", "vspLoopUp pridatorVerifyResponse:", response.toString());
                }
                return response;
            }
            default:
                break;
        }
        return null;
    }

    @Override
    public final void onSuccess(int function, Object result) {
        switch (function) {
            case 1001: {
                // The loading indicator is hidden before the result is inspected, so it closes
                // even for a null result, which ends without calling the callback.
                DialogHelper.dismissLoading(context);
                if (result != null) {
                    PridatorVerifyResponse response = (PridatorVerifyResponse) result;
                    // Only a successful bind saves the flag, the expiration date and the request
                    // JSON; with login name "tech01" and VSP ID "V1" the keys are
                    // "pridator_bind_info_tech01" and "vsp_id_expirationDate_V1".
                    if (response.isBindInfoSuccess()) {
                        String expirationDate = response.getData().getExpirationDate();
                        String loginName = PreferenceStore.getInstance(context).getString("login_username", "");
                        NetworkUtils.putBoolean(context, "pridator_bind_info_" + loginName, true);
                        String vspId = lookUpRequest.getVSPID();
                        PreferenceStore.getInstance(context).putString("vsp_id_expirationDate_" + vspId, expirationDate);
                        String bindInfo = new GsonBuilder().create().toJson(lookUpRequest);
                        PreferenceStore.getInstance(context).putString("pridator_bind_info_" + loginName, bindInfo);
                        // The dialog closes only on success; after a failed bind it stays open for
                        // another try.
                        this.dismiss();
                    }
                    // The callback gets the response whether or not the bind succeeded, so it must
                    // check the result itself.
                    callback.onBindResult(response);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onFailure(int function, int errorCode, Object msg) {
        switch (function) {
            case 1001: {
                DialogHelper.dismissLoading(context);
               ToastUtils.showToast(context, R.string.regist_merchant_bind_failed);
                break;
            }
            default:
                break;
        }
    }
}
