/*
 * Shows the activation record of one software renewal card for a device serial number, picking the
 * card kind from an integer package type passed in the fragment arguments. onAttach reads the
 * arguments, and onActivityCreated fills in a missing serial from preferences, sets the card
 * title, image and part-number text, and shows a placeholder row of "--" values. Each onResume
 * chooses one way to fetch the record for that type: request(10000) for the renewal record,
 * request(10001) for an open-services query, loadRecords for an Rx card-list call, or a hand-off
 * to MotorManager for type 5. Fetched data replaces the placeholder through createRecordRow, which
 * builds one three-block row from the last entry received. serialNumber, renteBexId and
 * useRenteBexId are shared between the lifecycle callbacks and the background requests, so
 * onResume must set useRenteBexId before it calls request(10000).
 */
package app.settings;

import toast.ToastUtils;

import prefs.PreferenceStore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.setting.SoftwareRenewalCardActivateActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.LoginHelper;
import app.device2.ThemeUtils;
import app.dialog.LoadingDialog;
import app.card.CardInfo;
import app.card.CardListResult;
import app.card.OpenServicesInfo;
import app.card.RenewalCardRecord;
import app.card.RenewalRecordResponse;
import json.JsonParser;
import renewal.CardListFetcher;
import renewal.RenewalRecordAction;
import app.service.ServiceInfoFetcher;
import user.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SoftwarePackageActiveRecordFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Zero is both the default package type, which onResume rejects with a tip, and the "no id"
     * value that the activate button checks renteBexId against.
     */
    public static final int NO_INDEX = 0;
    public TextView cardPartView;
	public TextView cardPartView2;
	
	public ImageView packageImage;
    public Button refreshButton;
    public Button activateButton;
    public RenewalRecordAction renewalService;
	/** Serial number */
	public String  serialNumber;
	/**
	 * Set from the "softwarePackageType" argument. A missing key reads back as 0, which equals
	 * NO_INDEX.
	 */
	public int softwarePackageType = NO_INDEX;
	public int renteBexId;
	/**
	 * Set only in onResume and read in doInBackground(10000). It chooses whether the renewal query
	 * sends renteBexId or a zero id.
	 */
	public boolean useRenteBexId; 

	public LinearLayout recordContainer;
	/**
	 * The three layout params objects are shared by every row that createRecordRow builds, and
	 * createRecordRow changes their margins on each call, so earlier rows pick up the latest
	 * margins too.
	 */
	public LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    public LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    public LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
	public int labelTextColor;
	public int valueTextColor;
	public int labelBackground;
	public int valueBackground;
	public int labelPadding;
	public int valuePadding;
	public String packageTitle = "";
	/**
	 * Holds the subscriptions from loadRecords. onDestroyView clears it so that results arriving
	 * later do not touch views that are gone.
	 */
	private final io.reactivex.disposables.CompositeDisposable cardListDisposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public String getFragmentTitle()
    {
        return getString(R.string.connector_activate);
    }

	@Override
	public int getSelectItem() {
		return 79;
	}

	@Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The fragment arguments are used first, and the BaseFragment bundle is used only when no
        // arguments were set.
        Bundle bundle = getArguments();
        if (bundle == null) {
			bundle = getBundle();
		}

        if (bundle != null) {
			serialNumber = bundle.getString("serialNumber");
            softwarePackageType = bundle.getInt("softwarePackageType");
            renteBexId = bundle.getInt("renteBexId");
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
            return inflater.inflate(R.layout.fragment_software_package_active_record, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (GDApplication.isHomeMenuEnabled(mContext, "")) {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        }
		labelTextColor = mContext.getResources().getColor(com.calleza.cybersdk.R.color.white);
		valueTextColor = mContext.getResources().getColor(com.calleza.cybersdk.R.color.black);
		labelBackground = R.drawable.textview_shape_throttle_red;
		valueBackground = getValueBackgroundRes();

		labelPadding = (int) getResources().getDimension(com.renvenix.location.R.dimen.dp_15);
		valuePadding = (int) getResources().getDimension(com.renvenix.location.R.dimen.dp_15);

		// Fallback order for the serial is the argument, then the "serialNo" preference, then
		// "carSerialNo", and last "carAndHeavydutySerialNo". The toast only warns the user;
		// onResume checks the serial again and stops if it is still empty.
		if(TextUtils.isEmpty(serialNumber)) {
			serialNumber = PreferenceStore.getInstance(mContext).get("serialNo");
			if(TextUtils.isEmpty(serialNumber)){
				String carHD = PreferenceStore.getInstance(mContext).get("carAndHeavydutySerialNo");
				String carSerialNo = PreferenceStore.getInstance(mContext).get("carSerialNo");
				if (!TextUtils.isEmpty(carSerialNo)) {
					serialNumber = carSerialNo;
				}else {
					serialNumber = carHD;
				}
			}
			if(TextUtils.isEmpty(serialNumber)){
				ToastUtils.showToast(mContext, R.string.serial_invalid);
			}
		}
		cardPartView = (TextView) mContentView.findViewById(R.id.card_part);
		cardPartView2 = (TextView) mContentView.findViewById(R.id.card_part2);
		packageImage = (ImageView) mContentView.findViewById(R.id.software_package_frame);
		recordContainer = (LinearLayout) mContentView.findViewById(R.id.view_vehicle_active_records_container);
        refreshButton = (Button)mContentView.findViewById(R.id.btn_refresh_vehicle_record);
        activateButton = (Button)mContentView.findViewById(R.id.btn_active_vehicle);
        refreshButton.setBackgroundDrawable(AppUtils.getButtonBackground(mContext));
        activateButton.setBackgroundDrawable(AppUtils.getButtonBackground(mContext));
        // Both buttons are hidden for types 1 and 7, and for type 5 only when
        // SerialUtils.isFixSerial accepts the serial.
        if (softwarePackageType == 1
				|| softwarePackageType == 7
				||(softwarePackageType == 5
				&& com.renvenix.x431pro.utils.SerialUtils.isFixSerial(serialNumber)) ) {
        	activateButton.setVisibility(View.GONE);
        	refreshButton.setVisibility(View.GONE);
		}

		TextView softwareActivateRecordTitle =mContentView.findViewById(R.id.software_activate_record_title);
		// Each known type sets the title, card image and part-number line. Type 1 sets only the
		// title. Types 0, 11 and any unlisted type leave packageTitle empty, so the screen title
		// then starts with a space.
		switch (softwarePackageType) {
			case 1:
				packageTitle = getString(R.string.software_renewal_code_assist);
				break;
			case 2:
				packageTitle = getString(R.string.software_renewal_automotive);
				packageImage.setImageResource(AppUtils.getAttrResourceId(mContext, R.attr.auto_card));
				// For type 2, the device checks run in this order and only the first match
				// applies; if none match, the part-number view keeps its layout text.
				if (app.device2.DeviceModelUtils.isMacto()){
					cardPartView.setVisibility(View.GONE);
				} else if (AppUtils.usesStandardAutoCard()) {
					android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)),
							"307010011", cardPartView);
				}else if(app.device2.DeviceModelUtils.isTorqueDevice(mContext)){
					// On this device kind, the only difference for serials that start with "98934"
					// is the wording of the second part line; the first line is the same in both
					// branches.
					if(!StringUtils.isEmpty(serialNumber) && serialNumber.startsWith("98934")) {
						cardPartView.setText(getString(R.string.card_part)+"307010011 FOR Torque Link");
						cardPartView2.setVisibility(View.VISIBLE);
						android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)), "307010014 FOR Torque Auto HD Pro", cardPartView2);
					}else {
						cardPartView.setText(getString(R.string.card_part)+"307010011 FOR Torque Link");
						cardPartView2.setVisibility(View.VISIBLE);
						android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)), "307010014 FOR Torque Auto HD", cardPartView2);
					}
				}else if (AppUtils.usesAlternateAutoCard(mContext) || AppUtils.usesAlternateAutoCardModel()) {
					android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)), "301180865", cardPartView);
				}

				break;
			case 3:
				packageTitle = getString(R.string.software_renewal_hd);
				packageImage.setImageResource(R.drawable.hd_card);
				android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)), "307010013", cardPartView);

				break;
			case 4:
				packageTitle = getString(R.string.software_renewal_ev);
				packageImage.setImageResource(R.drawable.ev_card);
				android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)), "301181127", cardPartView);

				break;
			case 5:
				packageTitle = getString(R.string.software_renewal_fix);
				packageImage.setImageResource(R.drawable.fix_auto_card);
				android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)), "108040328", cardPartView);

				break;
			case 6:
				packageTitle = getString(R.string.software_renewal_hd_fix);
				packageImage.setImageResource(R.drawable.fix_hd_card);
				android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)), "107990031", cardPartView);

				break;
			case 7:
				packageTitle = getString(R.string.software_renewal_adas);
				packageImage.setImageResource(R.drawable.adas_card_renewal);
				android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)), "301250023", cardPartView);

				break;
			case 8:
				packageTitle = getString(R.string.software_renewal_immo);
				packageImage.setImageResource(R.drawable.immo_card);
				android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)), "307110154", cardPartView);

				break;
			case 9:
				packageTitle = getString(R.string.software_renewal_motor);
				packageImage.setImageResource(R.drawable.powersports_card);
				android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)), "301181171", cardPartView);

				break;
			case 12:
				packageTitle = getString(R.string.software_renewal_x613);
				packageImage.setImageResource(R.drawable.x_613_card);
				android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)), "301181338", cardPartView);

				break;

			case 10:
				packageTitle = getString(R.string.software_renewal_vw_sgw);
				packageImage.setImageResource(R.drawable.vw_sg_card);
				android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(getString(R.string.card_part)), "301181338", cardPartView);
				break;
		}
		setTitle(packageTitle +" "+ getString(R.string.software_renewal_activation_record));

        activateButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        
        // Start with a "--" row so the screen has content before any request returns and stays
        // that way if every fetch fails.
        if (recordContainer != null) {
			recordContainer.removeAllViews();
			recordContainer.addView(createRecordRow("--", "--", "--"));
		}
        // Created here because onResume runs after onActivityCreated and uses it through
        // request(10000) and loadRecords.
        renewalService = new RenewalRecordAction(mContext);

        if (app.device2.DeviceModelUtils.isMacto()) {
            activateButton.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
            refreshButton.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
        }
    }

	@Override
	public Object doInBackground(int i) throws app.http.RequestException {
		switch (i) {
			case 10000:
				// useRenteBexId is set in onResume before request(10000), so it reflects the
				// current package type.
				if (useRenteBexId) {
					return renewalService.getLatestRenewalRecord(serialNumber, renteBexId,-1);
				} else {
					return renewalService.getLatestRenewalRecord(serialNumber, 0,0);
				}
			case 10001: {
				// Builds and sends a signed GET to the configured open-services URL. When the key
				// has no configured URL, a fixed default is used.
				ServiceInfoFetcher serviceInfoAction = new ServiceInfoFetcher(mContext);
				String serial = serialNumber;
				// An empty info object is returned whenever the serial is empty, the call fails or
				// the body is empty, so onSuccess(10001) still gets a non-null result.
				OpenServicesInfo servicesInfo = new OpenServicesInfo();
				if (!StringUtils.isEmpty(serial)) {
					try {
						String url = serviceInfoAction.getUrlByKey("getActivatedServicesInfo");
						if (TextUtils.isEmpty(url)) {
							url = "https://services.example/card/getOpenServiceBySn";
						}
						String userId = PreferenceStore.getInstance(serviceInfoAction.context).get("user_id");
						String signWord = LoginHelper.getSignWord2();
						HashMap<String, String> params = new HashMap<>();
						params.put("user_id", userId);
						String appKey = config.AppConstants.appKey;
						params.put("app_id", "YOUR_APP_ID");
						params.put("serial_number", serial);
						if (!StringUtils.isEmpty("VAG")) {
							params.put("cate_code", "VAG");
						}
						// The signature is computed over the other parameters before "sign" itself
						// is added to the map.
						params.put("sign", common.SignUtil.createSign(signWord, params));
						// Query string carries every request parameter including the signature
						okhttp3.HttpUrl.Builder urlBuilder = okhttp3.HttpUrl.get(url).newBuilder();
						for (Map.Entry<String, String> entry : params.entrySet()) {
							urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
						}
						okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
						requestBuilder.url(urlBuilder.build());
						requestBuilder.get();
						okhttp3.Request request = requestBuilder.build();
						// The call runs synchronously, which is acceptable because this code is
						// already on the background thread.
						okhttp3.Response response = ((okhttp3.internal.connection.RealCall) serviceInfoAction.httpClient.newCall(request)).execute();
						if (response.isSuccessful()) {
							String body = response.body().string();
							if (!TextUtils.isEmpty(body)) {
								// A body that does not parse goes to the catch below, and the
								// empty default object is returned.
								servicesInfo = JsonParser.getInstance().fromJson(body, OpenServicesInfo.class);
								app.util2.CoreUtils.logDebug("a", "getOpenServiceBySn code:", servicesInfo.getCode());
							}
						} else {
							app.util2.CoreUtils.logErrorTag("a", "getOpenServiceBySn request not success\uff0cresponse:", response.toString(),
									", request:", request.toString());
							response.close();
						}
					} catch (Exception e) {
						app.util2.CoreUtils.logErrorTag("a", "getOpenServiceBySn Exception:", e.getMessage());
						e.printStackTrace();
					}
				}
				return servicesInfo;
			}
		}
		return super.doInBackground(i);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(TextUtils.isEmpty(serialNumber)) {
			ToastUtils.showToast(mContext, R.string.serial_invalid);
			return;
		}
		switch (softwarePackageType) {
			case 0:
				ToastUtils.showTips(mContext, R.string.mail_soft_package_id_empty_tips);
				app.util2.CoreUtils.logErrorTag("SoftwarePackageActiveRecordFragment", "searchRecords softwarePackageType==0");
				return;
			// Type 5 hands the serial to MotorManager, with RegisterUtils wrapping this fragment,
			// and makes no record request here.
			case 5:
				motor.MotorManager.activateMotor(
						getActivity(),
						serialNumber,
						null,
						"0",
						new RegisterUtils(this));
				return;  // End here
			case 1:
			case 2:
				useRenteBexId = false;
				break;
			// Type 7 skips request(10000) and goes straight to the card-list call with card type
			// 1.
			case 7:
				loadRecords(1);
				return;
			case 9:
			case 8:
			case 4:
			case 3:
			case 6:
				// These types query by renteBexId with -1 as the third argument. An id of 0 is
				// still sent here; only the activate button rejects it.
				useRenteBexId = true;
				break;
			case 12:
				useRenteBexId = true;
				break;
			// Type 10 uses the open-services query instead of the renewal record.
			case 10:
				request(10001);
				LoadingDialog.showLoading(mContext);
				return;
			default:
				ToastUtils.showTips(mContext, R.string.mail_soft_package_id_empty_tips);
				return;
		}

		// Reached only for types 1, 2, 3, 4, 6, 8, 9 and 12. The loading dialog is dismissed again
		// in onSuccess or onFailure.
		request(10000);
		LoadingDialog.showLoading(mContext);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
		// The dialog is dismissed before the type-2 fallback because loadRecords shows its own
		// dialog.
		LoadingDialog.dismissLoading(mContext);
		switch (requestCode) {
			case 10000:
				if (result != null) {
					RenewalRecordResponse renewalRecord = (RenewalRecordResponse) result;
					// For type 2, an empty renewal record is not shown. The card-list call with
					// card type 0 is tried instead, and its result fills the row.
					if (2 == softwarePackageType
							&& (renewalRecord.getData() == null || renewalRecord.getData().size() == 0)) {
						loadRecords(0);
					} else
						refreshRecordData(renewalRecord);
				} else {
					app.util2.CoreUtils.logErrorTag("SoftwarePackageActiveRecordFragment","onSuccess result is null!");
				}
				break;
			case 10001:
				if (result != null){
					OpenServicesInfo lmpOpenServicesInfo = (OpenServicesInfo) result;
					refreshOpenServicesInfo(lmpOpenServicesInfo);
				}
				break;
		}
	}

	@Override
	public void onFailure(int requestCode, int responseCode, Object result) {
		super.onFailure(requestCode, responseCode, result);
		LoadingDialog.dismissLoading(mContext);
	}

	@Override
	public void onDestroyView() {
		// clear() disposes each held subscription and leaves the container usable, so a view
		// created again can add new ones.
		cardListDisposables.clear();
		super.onDestroyView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are offered to the activity's drawer first, and the fragment's default
		// handling runs only when the drawer does not consume them.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			BaseActivity baseActivity = (BaseActivity) requireActivity();
			if (baseActivity.handleDrawerKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		Bundle bundle;
		switch (v.getId()) {
		case R.id.btn_active_vehicle:
			// These types need a nonzero renteBexId before the activation screen can open.
			// Types 1, 2, 5, 7, 10 and 12 pass through even with id 0.
			if ((softwarePackageType == 3
					||softwarePackageType == 4
					||softwarePackageType == 8
					||softwarePackageType == 9
					||softwarePackageType == 6)
					&& renteBexId == NO_INDEX){
				ToastUtils.showTips(mContext, R.string.mail_soft_package_id_empty_tips);
				break;
			}
			 // These keys and values are what SoftwareRenewalCardActivateActivity receives in its
			 // extras. The title text goes in as "renteBexName".
			 bundle = new Bundle();
			 bundle.putInt("softwarePackageType", softwarePackageType);
			 bundle.putInt("renteBexId", renteBexId);
			bundle.putString("renteBexName", packageTitle);

			bundle.putString("serialNumber", serialNumber);
			bundle.putBoolean("onlyShowContactDealer", false);

            Intent it = new Intent(mContext, SoftwareRenewalCardActivateActivity.class);
            it.putExtras(bundle);
            mContext.startActivity(it);
			break;
		// This button opens a contact page in the activity's drawer. It does not reload records.
		// The URL comes from the "launchusa_contact_url" config, with a default when that is not
		// set.
		case R.id.btn_refresh_vehicle_record:
			String url = NetworkUtils.getConfigString(mContext, "launchusa_contact_url", "https://www.vendor.example/scan-tools-contact");
            Bundle args = new Bundle();
            args.putString("bundle_key_url",url);
            args.putString("drawer_center_title", getString(R.string.buy_now));
            BaseActivity baseActivity = (BaseActivity) mContext;
            String fragmentName = app.diagnose.web.ContactDealerFragment.class.getName();
            app.device2.DrawerPanelController navigator = baseActivity.drawerPanel;
            // When the activity has no drawer panel, the click does nothing apart from tracking.
            if (navigator != null) {
                navigator.openFragment(baseActivity, fragmentName, args, true);
            }
        default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Fetches the card list for the serial and shows the newest entry. cardType is 1 for type 7
	 * and 0 for the type-2 fallback. When no UserInfo is stored, it dismisses the dialog and
	 * returns without any request.
	 */
	public void loadRecords(int cardType) {
        LoadingDialog.showLoading(mContext);
		UserInfo userInfo = (UserInfo) PreferenceStore.getInstance(mContext).getObject(UserInfo.class);
		if (userInfo == null) {
			LoadingDialog.dismissLoading(mContext);
			return;
		}
		RenewalRecordAction action = renewalService;
		String serial = serialNumber;
		String userId = userInfo.getUser_id();
		String url;
		try {
			// Any error while looking up the URL leaves url null, and the fixed default below is
			// used.
			url = action.getUrlByKey("config_expired_time");
		} catch (app.http.RequestException e) {
			app.util2.CoreUtils.logErrorTag("SoftRenewalAction", "getPurchasableSoftwarePackages getUrl HttpException:", e.getMessage());
			e.printStackTrace();
			url = null;
		}
		String requestUrl = StringUtils.isEmpty(url) ? "http://config.example/rest/sysProduct/configExpiredTime" : url;
		// The serial goes out twice: with the user id in the query map, and alone in the body map.
		HashMap queryParams = android.os.StringConcatHelper.createMap("serialNo", serial, "cc", userId);
		String signWord = LoginHelper.getSignWord2();
		Map<String, String> bodyParams = new LinkedHashMap<>();
		bodyParams.put("serialNo", serial);
		// CardListFetcher does its work on the io scheduler, and the callbacks below run on the
		// main thread so they can change the views.
		io.reactivex.Observable.create(new CardListFetcher(action, requestUrl, signWord, queryParams, bodyParams, cardType))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
			@Override
			public void onSubscribe(io.reactivex.disposables.Disposable d) {
				cardListDisposables.add(d);

			}

			@Override
			public void onNext(Object o) {
				CardListResult result = (CardListResult) o;
				LoadingDialog.dismissLoading(mContext);
				// The row changes only for code 0 with a non-null list. Other codes, and errors,
				// leave the row that was there before.
				if (result != null && result.getCode() == 0) {
					if (result.getCardList() != null) {
						if(result.getCardList().size() == 0) {
							// A free end time of 0 is shown as "--". Otherwise it goes through
							// formatDate.
							String freeEndTime = result.getFreeEndTime() == 0 ? "--" : formatDate(result.getFreeEndTime());
							recordContainer.removeAllViews();
							recordContainer.addView(createRecordRow("--", "--", freeEndTime));
						}else{
							// Only the last card in the list is shown: the loop does work only at
							// the final index. For example, with three cards only index 2 becomes
							// the row.
							for (int i = 0; i < result.getCardList().size(); i++) {
								if (i == result.getCardList().size() -1) {
									CardInfo cardInfo = (CardInfo) result.getCardList().get(i);
									String activateTime = cardInfo.getRegTime() == 0 ? "--" : formatDate(cardInfo.getRegTime());
									String freeEndTime = result.getFreeEndTime() == 0 ? "--" : formatDate(result.getFreeEndTime());
									recordContainer.removeAllViews();
									recordContainer.addView(createRecordRow(cardInfo.getCardNo(), activateTime, freeEndTime));
								}
							}
						}
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				LoadingDialog.dismissLoading(mContext);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * The argument is taken as milliseconds since the epoch, as java.util.Date expects. The result
	 * uses the device's default time zone and locale. A new formatter is made on each call because
	 * SimpleDateFormat is not thread-safe.
	 */
	public static String formatDate(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		return sdf.format(new Date(timestamp));
	}

	private void refreshOpenServicesInfo(OpenServicesInfo lmpOpenServicesInfo) {
		// The isAdded check stops the method from using resources or views after the fragment has
		// been detached.
		if (lmpOpenServicesInfo == null || !isAdded()) {
			app.util2.CoreUtils.logErrorTag("SoftwarePackageActiveRecordFragment", "refreshOpenServicesInfo lmpOpenServicesInfo is null or fragment not added!", " sn:", serialNumber, " renteBexId:", renteBexId, " softwarePackageType:", softwarePackageType);
			return;
		}
		List<OpenServicesInfo.ServiceInfo> serviceInfos = lmpOpenServicesInfo.getData();
		if (serviceInfos ==null || serviceInfos.isEmpty()) {
			app.util2.CoreUtils.logErrorTag("SoftwarePackageActiveRecordFragment", "refreshOpenServicesInfo serviceInfos is null!", " sn:", serialNumber, " renteBexId:", renteBexId, " softwarePackageType:", softwarePackageType);
			return;
		}

		// The placeholder is removed only once there is at least one entry, so an empty result
		// leaves "--" shown.
		recordContainer.removeAllViews();
		for (int i = 0; i < serviceInfos.size(); i++) {
			String cardNo;
			String cardEndTime;
			String cardActivateTime;
			OpenServicesInfo.ServiceInfo serviceInfo = serviceInfos.get(i);
			cardActivateTime = serviceInfo.getCreate_time();
			cardEndTime = serviceInfo.getFree_end_time();
			// Only the first ten characters are kept before parsing. For example, "1700000000123"
			// becomes "1700000000". Text that is not numeric makes Long.parseLong throw.
			if (!TextUtils.isEmpty(cardActivateTime) && cardActivateTime.length() > 10) {
				cardActivateTime = cardActivateTime.substring(0, 10);
			}
			if (!TextUtils.isEmpty(cardEndTime) && cardEndTime.length() > 10) {
				cardEndTime = cardEndTime.substring(0, 10);
			}
			cardNo = serviceInfo.getCard_code();

			String cardActivateTime2 = "--";
			if (!TextUtils.isEmpty(cardActivateTime)) {
				cardActivateTime2 = AppUtils.formatTime(Long.parseLong(cardActivateTime), "MM/dd/yyyy HH:mm:ss");
			}
			String cardEndTime2 = "--";
			if (!TextUtils.isEmpty(cardEndTime)) {
				cardEndTime2 = AppUtils.formatTime(Long.parseLong(cardEndTime), "MM/dd/yyyy HH:mm:ss");
			}
			if (TextUtils.isEmpty(cardNo)) {
				cardNo = "--";
			}
			app.util2.CoreUtils.logDebug("SoftwarePackageActiveRecordFragment", "refreshOpenServicesInfo cardNo:",cardNo, " activateTime:", cardActivateTime2, " freeEndTime:", cardEndTime2,
					" softwarePackageType:", softwarePackageType, " sn:", serialNumber, " renteBexId:", renteBexId);
			// Every entry is logged, but only the last one becomes a visible row.
			if (i == serviceInfos.size()-1) {
				recordContainer.addView(createRecordRow(cardNo, cardActivateTime2, cardEndTime2));
			}

		}
	}

	private void refreshRecordData(RenewalRecordResponse renewalRecord)
	{
		// This mirrors refreshOpenServicesInfo but reads consumeDate, freeEndTime and cardNo from
		// renewal records.
		if (renewalRecord == null || !isAdded()) {
			app.util2.CoreUtils.logErrorTag("SoftwarePackageActiveRecordFragment", "refreshRecordData renewalCardRecordList is null or fragment not added!", " sn:", serialNumber, " renteBexId:", renteBexId, " softwarePackageType:", softwarePackageType);
			return;
		}
		List<RenewalCardRecord> list = renewalRecord.getData();
		if (list ==null || list.isEmpty()) {
			app.util2.CoreUtils.logErrorTag("SoftwarePackageActiveRecordFragment", "refreshRecordData list is null!", " sn:", serialNumber, " renteBexId:", renteBexId, " softwarePackageType:", softwarePackageType);
			return;
		}

		recordContainer.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			String cardNo;
			String cardEndTime;
			String cardActivateTime;
			RenewalCardRecord record = list.get(i);
			cardActivateTime = record.getConsumeDate();
			cardEndTime = record.getFreeEndTime();
			// The same ten-character cut happens before parsing here, so for example
			// "1700000000123" is parsed as 1700000000.
			if (!TextUtils.isEmpty(cardActivateTime) && cardActivateTime.length() > 10) {
				cardActivateTime = cardActivateTime.substring(0, 10);
			}
			if (!TextUtils.isEmpty(cardEndTime) && cardEndTime.length() > 10) {
				cardEndTime = cardEndTime.substring(0, 10);
			}
			cardNo = record.getCardNo();

			String cardActivateTime2 = "--";
			if (!TextUtils.isEmpty(cardActivateTime)) {
				cardActivateTime2 = AppUtils.formatTime(Long.parseLong(cardActivateTime), "MM/dd/yyyy HH:mm:ss");
			}
			String cardEndTime2 = "--";
			if (!TextUtils.isEmpty(cardEndTime)) {
				cardEndTime2 = AppUtils.formatTime(Long.parseLong(cardEndTime), "MM/dd/yyyy HH:mm:ss");
			}
			if (TextUtils.isEmpty(cardNo)) {
				cardNo = "--";
			}
			app.util2.CoreUtils.logDebug("SoftwarePackageActiveRecordFragment", "refreshRecordData cardNo:",cardNo, " activateTime:", cardActivateTime2, " freeEndTime:", cardEndTime2,
					" softwarePackageType:", softwarePackageType, " sn:", serialNumber, " renteBexId:", renteBexId);
			// As in the card-list path, only the final record in the list is drawn.
			if (i == list.size()-1) {
				recordContainer.addView(createRecordRow(cardNo, cardActivateTime2, cardEndTime2));
			}

		}
	}
	
	/**
	 * Builds a vertical block of three label/value pairs: activation number, activation date and
	 * free end time. Each pair sits on the themed value background.
	 */
	public LinearLayout createRecordRow(String cardNo, String activateTime, String freeEndTime) {
		LinearLayout layoutRecord = new LinearLayout(mContext);
		layoutRecord.setOrientation(LinearLayout.VERTICAL);
		layoutRecord.setLayoutParams(cardLayoutParams);
		layoutRecord.setGravity(Gravity.CENTER);
		// The side margin is 0 on that device when hosted by SettingActivityForMacto, and 50
		// otherwise. Narrow screens override both margins below.
		int width2 = 0;
		if (app.device2.DeviceModelUtils.isMacto()
				&& requireActivity() instanceof SettingActivityForMacto) {
			width2 = 0;
		} else {
			width2 = 50;
		}
		if (app.device2.DeviceModelUtils.isNarrowScreen()){
			// setMargins changes the shared params object that layoutRecord already holds, so the
			// new margins still apply when the row is laid out.
			cardLayoutParams.setMargins(10, 0, 10, 0);
			rowLayoutParams.setMargins(0, 10, 0, 0);
		} else {
			cardLayoutParams.setMargins(width2, 0, width2, 0);
			rowLayoutParams.setMargins(0, 50, 0, 0);
		}
		
		// The first block does not get rowLayoutParams, so only the second and third blocks get
		// the top gap of 10 or 50.
		LinearLayout layout1 = new LinearLayout(mContext);
		layout1.setOrientation(LinearLayout.VERTICAL);
		layout1.setBackgroundResource(getValueBackgroundRes());
		// Labels are given valuePadding and values labelPadding. Both are read from dp_15 in
		// onActivityCreated, so they are equal.
		layout1.addView(createRecordText(getString(R.string.activation_number), labelTextColor,labelBackground, Typeface.BOLD, valuePadding, labelLayoutParams));
		layout1.addView(createRecordText(cardNo, valueTextColor, valueBackground, Typeface.NORMAL, labelPadding, labelLayoutParams));
		layoutRecord.addView(layout1);
		
		LinearLayout layout2 = new LinearLayout(mContext);
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setLayoutParams(rowLayoutParams);
		layout2.setBackgroundResource(getValueBackgroundRes());
		layout2.addView(createRecordText(getString(R.string.mine_activate_date), labelTextColor, labelBackground, Typeface.BOLD, valuePadding, labelLayoutParams));
		layout2.addView(createRecordText(activateTime, valueTextColor, valueBackground, Typeface.NORMAL, labelPadding, labelLayoutParams));
		layoutRecord.addView(layout2);
		
		LinearLayout layout3 = new LinearLayout(mContext);
		layout3.setOrientation(LinearLayout.VERTICAL);
		layout3.setLayoutParams(rowLayoutParams);
		layout3.setBackgroundResource(getValueBackgroundRes());
		layout3.addView(createRecordText(getString(R.string.motor_vehicle_column_tab_2), labelTextColor, labelBackground, Typeface.BOLD, valuePadding, labelLayoutParams));
		layout3.addView(createRecordText(freeEndTime, valueTextColor, valueBackground, Typeface.NORMAL, labelPadding, labelLayoutParams));
		layoutRecord.addView(layout3);
		

		return layoutRecord;
	}
	/**
	 * bgColor is a drawable resource id, not a color; it is passed to setBackgroundResource.
	 */
	public TextView createRecordText(String text, int textColor, int bgColor, int textStyle, int padding, LinearLayout.LayoutParams layoutParams) {
		TextView tv = new TextView(mContext);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundResource(bgColor);
		tv.setPadding(padding, padding, padding, padding);
		// The size is read as pixels and set with COMPLEX_UNIT_PX, so the scaling already in the
		// dimension is not applied a second time.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_20));
		tv.setTypeface(Typeface.defaultFromStyle(textStyle));
		tv.setLayoutParams(layoutParams);
		tv.setTextColor(textColor);
		return tv;
	}

	public int getValueBackgroundRes() {
		// Theme type 15 gets the white shape and every other theme gets the gray one. The same
		// choice applies to value cells and block backgrounds.
		return ThemeUtils.getThemeType(mContext) == 15 ?  R.drawable.textview_shape_throttle_white : R.drawable.textview_shape_throttle_gray;
	}
}
