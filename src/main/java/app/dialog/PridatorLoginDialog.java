/*
 * Collects a VSP ID, passcode and transaction type, then either verifies them online or lets the
 * user in offline under stored limits. Online, onClick fills verifyRequest and issues request
 * 1001; doInBackground serializes and posts it and parses the reply, and onSuccess or onFailure
 * hand the result to the BindCallback. Offline, onClick checks the stored expiration date for the
 * VSP ID and a 24-hour window from the first offline attempt, then skips verification. Preferences
 * link the two paths: onSuccess stores the VSP ID per user and its expiration date per VSP ID, and
 * clears the offline start time that the offline path sets.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.can.listener.SwitchClickListener;
import app.pridator.PridatorResult;
import app.pridator.PridatorVerifyRequestData;
import app.pridator.PridatorVerifyResponse;
import app.util2.CoreUtils;
import callback.BindCallback;
import config.ConfigStore;
import app.http.RequestException;
import executor.BackgroundTaskRunner;
import pridator.PridatorHelper;
import pridator.VspTransactionTask;
import prefs.PreferenceStore;
import request.AsyncCallback;
import request.RequestManager;
import service.BindService;
import datetime.DateFormatter;
import toast.ToastUtils;

public final class PridatorLoginDialog extends BaseDialog implements AsyncCallback {

	public View rootView;
	public EditText vspIdInput, transactionInput;
	public EditText passCodeInput;
	public Context context;
	public RequestManager requestManager;
	public PridatorVerifyRequestData verifyRequest;
	/**
	 * Set from the trimmed input on each submit, and reused by onSuccess as both a preference
	 * value and part of a preference key.
	 */
	public String vspId;
	public String username;
	public PreferenceStore preferences;
	public BindCallback resultListener;
	public static final String TAG = PridatorLoginDialog.class.getSimpleName();
	/**
	 * Passed unchanged to the offline transaction record and, after an online success, to
	 * VspTransactionTask.
	 */
	public int actionType;
	public TextView joinButton;
	public String serialNo;
	/**
	 * The choices offered by the spinner popup that opens when the transaction field is tapped.
	 */
	public String[] transactionTypes = new String[] { "Add a Key", "All Keys Lost",
			"Immobilizer Reset", "Other" };
	public InputMethodManager inputMethodManager;

	public PridatorLoginDialog(Context context, BindCallback listener,
			String vin) {
		super(context);
		this.context = context;
		this.resultListener = listener;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_input_pridator_vsp_info, null);
		
		// Created once and reused, so each submit overwrites its VSP ID, passcode, serial number
		// and IP before it is sent.
		verifyRequest = new PridatorVerifyRequestData();
		verifyRequest.setToolModel("ACMETOOL");
		verifyRequest.setVIN(vin);
		
		this.requestManager = RequestManager.getInstance(this.context);
		preferences = PreferenceStore.getInstance(this.context);
		
		initTitle(false);
		
		vspIdInput = (EditText) rootView.findViewById(R.id.pridator_login_vsp_id);
		serialNo = preferences.getValue("serialNo");
		username = preferences.getString("login_username", "");
		// Pre-fills the VSP ID last verified for this user, read from the same per-user key that
		// onSuccess writes. The empty default leaves the field blank for a user with no stored ID.
		String vspId = preferences.getString(android.os.StringBuilderHelper.newBuilder("pridator_vsp_id_").append(username).toString(), "");
		vspIdInput.setText(vspId);
		passCodeInput = (EditText) rootView.findViewById(R.id.pridator_login_pass_code);
		// Limits the passcode field to at most 7 characters.
		passCodeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(7)});
		joinButton = (TextView) rootView.findViewById(R.id.pridator_join_btn);
		joinButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		joinButton.getPaint().setAntiAlias(true);//抗锯齿
		joinButton.setOnClickListener(new SwitchClickListener(this, 6));
		
		Button loginButton = (Button) rootView
				.findViewById(R.id.pridator_login_submit_btn);
		loginButton.setOnClickListener(new app.download2.ClickHandler(this, 3));
		
		transactionInput = (EditText) rootView
				.findViewById(R.id.et_transaction_type);
		// With the field not focusable, a tap opens no keyboard and reaches only the click
		// handler, where the branch for this id shows the choice popup.
		transactionInput.setFocusable(false);
		transactionInput.setFocusableInTouchMode(false);
		transactionInput.setOnClickListener(new app.download2.ClickHandler(this, 3));
	}

	@Override
	public final View getCustomView() {
		return rootView;
	}

	@Override
	public final Object doInBackground(int requestCode) throws RequestException {
		// Only request code 1001 is handled here; any other code returns null.
		switch (requestCode) {
		case 1001:
			PridatorVerifyResponse pridatorVerifyResponse = null;
			BindService bindService = new BindService(context);
			PridatorVerifyRequestData requestData = this.verifyRequest;
			if (requestData == null) {
				// A missing request object becomes a failure response with code -1 instead of an
				// exception.
				pridatorVerifyResponse = new PridatorVerifyResponse(new PridatorResult("-1", "Request data is null!"));
			} else {
				try {
					Gson gson = new GsonBuilder().create();
					String jsonStr = gson.toJson(requestData);
					JSONObject jsonObject = new JSONObject(jsonStr);
					// The Gson output is parsed again into a JSONObject so that an empty
					// AdditionalData array can be added before the body is sent.
					JSONArray jsonArray = new JSONArray();
					jsonObject.put("AdditionalData", jsonArray);
					String requestParams = jsonObject.toString();
					// The request carries the passcode, so its content is not logged.
					CoreUtils.logDebug("PridatorAction", "verifyVspId request prepared");
					// The reply text from post replaces requestParams, so from this point the
					// variable holds the response body, not the request.
					requestParams = bindService.post(requestParams, bindService.buildUrl("/verify-vspid"));
					// The raw response carries the auth token, so its content is not logged.
					CoreUtils.logDebug("PridatorAction", "verifyVspId server response received");
					pridatorVerifyResponse = bindService.parseVerifyResponse(requestParams);
				} catch (Exception e) {
					CoreUtils.logErrorTag("PridatorAction", "verifyVspid exception:", e.getMessage());
					// Any failure while serializing, posting or parsing becomes a response with
					// code -5, and its message ends with the exception's message.
					pridatorVerifyResponse = new PridatorVerifyResponse(new PridatorResult("-5", android.os.InstallerSourceResolver.appendExceptionMessage(e,
							android.os.StringBuilderHelper.newBuilder("Client data processing exception:"))));
					e.printStackTrace();
				}
				CoreUtils.logDebug("PridatorAction", "verifyVspid pridatorVerifyResponse:", pridatorVerifyResponse.toString());
			}
			return pridatorVerifyResponse;
		}
		return null;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// super.onClick runs first for every id, before this dialog's own handling.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pridator_join_btn:
			String url = "";
			try {
				// A config lookup failure only prints the stack trace; the URL then stays empty
				// and the built-in page below is used.
				url = ConfigStore.getInstance(context).getValue("join_pridator_url");
			} catch (RequestException e) {
				e.printStackTrace();
			}
			if (StringUtils.isEmpty(url)) {
				url = "https://wp.pridator.org/?page_id=3969";
			}
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
			break;
		case R.id.pridator_login_submit_btn:
			// Each early return records the click itself, because returning skips the tracking
			// call at the end of the method.
			if (AppUtils.isFastClick()) {
				 SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			vspId = android.os.ViewHelper.getTrimmedText(vspIdInput);
			String passCode = android.os.ViewHelper.getTrimmedText(passCodeInput);
			// Both fields are trimmed first, so input made only of whitespace counts as empty and
			// no request is sent.
			if (TextUtils.isEmpty(vspId) || TextUtils.isEmpty(passCode)) {
				ToastUtils.showMessageAt(context,
						R.string.pridator_vspid_or_passcode_empty_tips,
						Gravity.BOTTOM);
				 SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			String transaction = transactionInput.getText().toString().trim();
			if (TextUtils.isEmpty(transaction)) {
				ToastUtils.showMessageAt(context, R.string.pridator_vsp_transaction_type_hint,
						Gravity.BOTTOM);
				 SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			verifyRequest.setVSPID(vspId);
			verifyRequest.setPasscode(passCode);
			verifyRequest.setToolSerialNumber(serialNo);
			verifyRequest.setIPAddress(NetworkUtils.getIpAddress());
			
			// Without a network connection, the stored expiration date for this VSP ID is checked
			// first and the offline window second; verification is skipped only if both pass.
			if (!NetworkUtils.isNetworkConnected(context)) {
				String vspIdV = this.vspId;
				Context context = this.context;
				boolean expired = PridatorHelper
						.isVspIdExpired(PreferenceStore.getInstance(context).getString("vsp_id_expirationDate_" + vspIdV, ""));
				if (expired) {
					ToastUtils.showNoticeAt(context, R.string.pridator_vsp_expired, Gravity.BOTTOM);
					 SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Offline login is only allowed within 24 hours of the first offline attempt
				boolean withinLimit;
				String offlineStartTime = PreferenceStore.getInstance(context).getString("pridator_offline_start_time", "");
				// The first offline attempt stores the current time and is allowed at once.
				if (TextUtils.isEmpty(offlineStartTime)) {
					String now = DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss");
					PreferenceStore.getInstance(context).putString("pridator_offline_start_time", now);
					CoreUtils.logDebug("e", "isOfflineWithin24Hours offline start time: ", now);
					withinLimit = true;
				} else {
					Date startDate = null;
					DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						startDate = format.parse(offlineStartTime);
					} catch (ParseException e) {
						CoreUtils.logErrorTag("e", "isOfflineWithin24Hours ParseException: ", e.getMessage());
						e.printStackTrace();
					}
					Date currentDate = new Date();
					CoreUtils.logDebug("e", "isOfflineWithin24Hours: ", startDate != null ? startDate : "null",
							" currentDate:", currentDate);
					if (startDate != null) {
						long startTime = startDate.getTime();
						// Integer division truncates to whole hours. Example: a start of 10:00 and
						// a current time of 10:50 the next day gives 24, which is allowed, while
						// 11:00 the next day gives 25, which is refused.
						long hours = (currentDate.getTime() - startTime) / 3600000L;
						CoreUtils.logDebug("e", "isOfflineWithin24Hours offline hours: ", hours);
						withinLimit = hours <= 24L;
					} else {
						// If the stored time cannot be parsed, startDate stays null and the login
						// is allowed.
						withinLimit = true;
					}
				}
				if (!withinLimit) {
					ToastUtils.showNoticeAt(context, R.string.pridator_offline_more_than_24_hours, Gravity.BOTTOM);
					 SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				CoreUtils.logDebug(TAG, "Pridator login offline enter");
				// The callback is told that verification was skipped, the transaction is recorded
				// locally and the dialog closes. The break then reaches the tracking call at the
				// end.
				resultListener.onSkipVerify();
				PridatorHelper.saveTransactionRecord(verifyRequest, actionType);
				dismiss();
				break;
			}
			// The loading indicator shown here is dismissed in onSuccess or onFailure for request
			// 1001.
			LoadingDialog.showLoading(context);
			requestManager.request(
					1001, true, this);
			break;
		case R.id.et_transaction_type:
			// The input manager is looked up on the first tap and cached in the field for later
			// taps.
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) getOwnerActivity()
						.getSystemService(
								Context.INPUT_METHOD_SERVICE);
			}
			inputMethodManager.hideSoftInputFromWindow(
					transactionInput.getWindowToken(), 0);
			SpinnerPopup spinnerPopup = new SpinnerPopup(context);
			List<String> itemList = Arrays.asList(transactionTypes);
			// The popup is given the same width as the transaction field.
			spinnerPopup.width = transactionInput.getWidth();
			spinnerPopup.itemClickListener = new ItemSelectListener(this);
			spinnerPopup.showAtPosition(transactionInput, itemList, 3, 2);
			break;
		}
		 SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case 1001:
			LoadingDialog.dismissLoading(context);
			// If the result or the listener is null, only the loader is dismissed. Otherwise the
			// listener receives every result, whether verification passed or failed.
			if (result != null && resultListener != null) {
				PridatorVerifyResponse pridatorVerifyResponse = (PridatorVerifyResponse) result;
				resultListener.onVerifyResult(pridatorVerifyResponse);
				boolean verifySuccess = pridatorVerifyResponse.isVerifySuccess();
				// When verification fails, the dialog stays open so the user can correct the
				// input.
				if (verifySuccess) {
					// Stores the VSP ID under the per-user key that the constructor reads to
					// pre-fill the field.
					preferences.putString(android.os.StringBuilderHelper.newBuilder("pridator_vsp_id_").append(username).toString(), vspId);
					String expirationDate = pridatorVerifyResponse.getData().getExpirationDate();
					if (!StringUtils.isEmpty(expirationDate)) {
						// Saved per VSP ID for the offline expiry check. An empty date leaves any
						// value stored earlier in place.
						preferences.putString(android.os.StringBuilderHelper.newBuilder("vsp_id_expirationDate_").append(vspId).toString(), expirationDate);
					}
					// Clearing the start time makes the next offline login begin a fresh 24-hour
					// window.
					PreferenceStore.getInstance(context).putString("pridator_offline_start_time", "");
					Context context = this.context;
					PridatorVerifyRequestData data = verifyRequest;
					int actionType = this.actionType;
					String authToken = pridatorVerifyResponse.getData().getAuthToken();
					BindService bindService = new BindService(context);
					VspTransactionTask vspTransactionTask = new VspTransactionTask(bindService, data, actionType, authToken);
					// The transaction task runs on a background runner with the returned auth
					// token, so the dialog can close without waiting for it.
					BackgroundTaskRunner.getInstance().execute(vspTransactionTask);
					ToastUtils.showMessage(context,
							R.string.login_succeed);
					dismiss();
				}
			}
			break;
		}
	}

	@Override
	public final void onFailure(int requestCode, final int errorCode, Object result) {
		switch (requestCode) {
		case 1001:
			// On failure the dialog stays open, and the listener receives the response object when
			// the request layer supplies one.
			LoadingDialog.dismissLoading(context);
			if (result != null && resultListener != null) {
				resultListener.onVerifyResult((PridatorVerifyResponse) result);
			}
			break;
		}
	}
}
