/*
 * Shows the left-hand button column of a tool box screen and routes each button to the right tool
 * screen, manual, video, help page or device action. The tool type comes from the "toolboxtype"
 * argument: onActivityCreated sets one matching flag, chooses which buttons show and registers a
 * serial-number receiver. onClick, getFragmentTitle and speechCMD all branch on that same flag.
 * For the tire-sensor gun, a firmware check asks the presenter for the latest files, and
 * onSuccess/onFailure then call checkFirmwareUpdate again, which may open the firmware update
 * screen. savedState is set by onSaveInstanceState and cleared by onResume, and tells
 * replaceFragment whether the back stack may still be popped.
 */
package app.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.tpms.BluetoothSytevexActivity;
import com.renvenix.x431pro.activity.tpms.SytevexFirmwareUpdateActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.LocationUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.model.software.SoftItem;
import app.model.software.LatestPublicSoftsResponse;

import app.dialog.MessageDialog;
import app.dialog.BaseDialog;

import java.util.List;

import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;

import app.orderpay.Analytics;

import app.ui2.VehicleOperationInfoFragment;

import app.util2.CoreUtils;

import app.manual.ManualHelper;
import app.speech.AiuiUtil;
import app.locale.LocaleUtils;
import app.tpms.TsapConnectDialog;
import app.tpms2.TpmsUpdateFragment;
import app.tpms3.TpmsManager;
import app.sytevex.SyteVexSoftManager;
import norbevo.TrainVideoFragment;
import norbevo.TrainVideoWebFragment;
import norbevo.TestCarModelFragment;
import diag.menu.DiagSpeechCmdResult;
import app.callback.SpeechCommandListener;
import prefs.PreferenceStore;
import toast.ToastUtils;
import app.gps.GpsSettingsOpener;
import app.deviceinfo.DeviceInfoManager;

/**
 * Receives clicks from every button in the column and voice commands through speechCMD. It also
 * receives results from the presenter through onSuccess, onFailure and onComplete.
 */
public class ToolBoxLeftFragment extends BaseFragment implements View.OnClickListener,SpeechCommandListener{
	public IconButton  demoButton;
	public IconButton  vehicleCoverageButton;
	public IconButton  firmfixButton;
	public IconButton  pairButton;
	public IconButton  updateButton;
	public IconButton  renewLicenseButton;
	public IconButton detectButton;
	public IconButton manualButton;
	public IconButton videoButton;
	public IconButton helpButton;
	/**
	 * Raw "toolboxtype" string from the fragment arguments. It is passed on unchanged to the
	 * right-hand fragment when the detect button is pressed.
	 */
	public String toolboxType;// toolbox type
	/**
	 * Tool flags. onActivityCreated clears every flag and then sets at most one of them, so the
	 * if-else chains elsewhere in this class each match at most one tool.
	 */
	public boolean isO2Scope;
	public boolean isO1Scope;
	public boolean isXprog3;
	public boolean isSensorSimulator;
	public boolean isBatteryTool;
	public boolean isEndoscopeTool;
	public boolean isSyteVex;
	public boolean isScopebox2;
	public boolean isX613;
	public boolean isTreadMaster;
	public boolean isTsap6;
	public boolean isVedio828Plus;
	public boolean isVedio828;
	public boolean isMultimeterS2;
	public boolean isMultimeter2;
	public static final int DEFAULT_INDEX =0;
	/**
	 * Created in onActivityCreated with this fragment as its second argument. It reads stored
	 * download versions, queries firmware data and starts downloads.
	 */
	public SyteVexSoftManager toolPresenter;
	/**
	 * Serial of the connected gun, read from preferences. When it is empty, checkFirmwareUpdate
	 * first launches the Bluetooth screen to get it.
	 */
	public String syteVexSerialNo;
	/**
	 * Serial used to look up the locally downloaded firmware version and its path. It is read from
	 * preferences only when the firmfix button is pressed.
	 */
	public String serialNo;
	/**
	 * Holds the GPS prompt currently shown, so showGpsDialog can dismiss it before creating a new
	 * one.
	 */
	public MessageDialog progressDialog;
	/**
	 * True between onSaveInstanceState and the next onResume. While it is true, replaceFragment
	 * does not pop the back stack, because the fragment manager does not allow that after state is
	 * saved.
	 */
	public boolean savedState;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built here rather than in the view callback because it needs mContext and this fragment
		// as its callback target.
		toolPresenter = new SyteVexSoftManager(mContext, this);
		// Clears every button's activated state and then marks detect, which is the default
		// selection when the screen opens.
		resetToolButtons();
		detectButton.setActivated(true);
		// Each flag is reset before the type is matched, so a recreated fragment keeps no flag
		// from an earlier type.
		isBatteryTool = false;
		isEndoscopeTool = false;
		isO1Scope = false;
		isO2Scope = false;
		isXprog3 = false;
		isSensorSimulator = false;
		isMultimeterS2 = false;
		isSyteVex = false;
		isScopebox2 = false;
		isMultimeter2 = false;
		isX613 = false;
		isTreadMaster = false;
		isTsap6 = false;
		isVedio828Plus = false;
		isVedio828 = false;
		// Shows the common buttons first. Each branch below then hides only what its tool does not
		// use.
		detectButton.setVisibility(View.VISIBLE);
		manualButton.setVisibility(View.VISIBLE);
		if (DeviceModelUtils.isOemEdition()) {
			videoButton.setVisibility(View.GONE);
		}else {
			videoButton.setVisibility(View.VISIBLE);
		}
		helpButton.setVisibility(View.VISIBLE);
		demoButton.setVisibility(View.VISIBLE);
		vehicleCoverageButton.setVisibility(View.VISIBLE);
		firmfixButton.setVisibility(View.VISIBLE);

		Bundle mBundle = getBundle();
		toolboxType=mBundle.getString("toolboxtype");
		CoreUtils.logDebug("ToolBox","ToolBoxLeftFragment.initViews enter.");
		// Types that break out of this chain (battery, endoscope, both scope boxes, programmer,
		// sensor simulator, both multimeters, X613, tread tool) fall through to the code after the
		// chain. That code hides vehicle coverage and firmfix. Types that return early keep those
		// two buttons unless their branch hid them. For example, "tsgun" keeps both buttons, while
		// "analyzeBattery" loses them after the chain.
		if("analyzeBattery".equals(toolboxType)){
			isBatteryTool = true;
			demoButton.setVisibility(View.GONE);
			helpButton.setVisibility(View.GONE);
		}else if("vedioScope".equals(toolboxType)){
			isEndoscopeTool = true;
			helpButton.setVisibility(View.GONE);
			demoButton.setVisibility(View.GONE);
		}else if("o1-2scopebox".equals(toolboxType)){
			isO1Scope = true;
			demoButton.setVisibility(View.GONE);
		}else if("o2-2scopebox".equals(toolboxType)){
			isO2Scope = true;
		}else if("xprog3".equals(toolboxType)){
			isXprog3 = true;
			helpButton.setVisibility(View.GONE);
			demoButton.setVisibility(View.GONE);
		}else if("SensorSimulator".equals(toolboxType)){
			isSensorSimulator = true;
			helpButton.setVisibility(View.GONE);
			demoButton.setVisibility(View.GONE);
		}else if("Multimeter_S2_2".equals(toolboxType)){
			isMultimeterS2 = true;
			helpButton.setVisibility(View.GONE);
			demoButton.setVisibility(View.GONE);
		}else if("tsgun".equals(toolboxType)){
			isSyteVex = true;
			helpButton.setVisibility(View.GONE);
			demoButton.setVisibility(View.GONE);
			// Every path through this method registers the same receiver exactly once, so
			// onDestroy can unregister it without checking the type.
			IntentFilter filter = android.os.GeneralHelper.createIntentFilter("GetSytevexSerialNoToolBox", "GetTpmsTsapSerialNoToolBox");
			getActivity().registerReceiver(serialNoReceiver, filter);
			return;
		}else if("scopebox_2chanel".equals(toolboxType)){
			isScopebox2 = true;
			helpButton.setVisibility(View.GONE);
			vehicleCoverageButton.setVisibility(View.GONE);
			firmfixButton.setVisibility(View.GONE);
			demoButton.setVisibility(View.GONE);
			IntentFilter filter = android.os.GeneralHelper.createIntentFilter("GetSytevexSerialNoToolBox", "GetTpmsTsapSerialNoToolBox");
			getActivity().registerReceiver(serialNoReceiver, filter);
			return;
		}else if("multimeter_2chanel".equals(toolboxType)){
			isMultimeter2 = true;
			demoButton.setVisibility(View.GONE);
			helpButton.setVisibility(View.GONE);
		}else if("x613".equals(toolboxType)){
			isX613 = true;
			helpButton.setVisibility(View.GONE);
			demoButton.setVisibility(View.GONE);
		}else if("tread_master".equals(toolboxType)){
			isTreadMaster = true;
			helpButton.setVisibility(View.GONE);
			demoButton.setVisibility(View.GONE);
		}else if("tsap6".equals(toolboxType)){
			isTsap6 = true;
			// Only the tsap6 branch makes the pair, update and renew-license buttons visible.
			// Other types leave them as the layout defines them.
			pairButton.setVisibility(View.VISIBLE);
			updateButton.setVisibility(View.VISIBLE);
			renewLicenseButton.setVisibility(View.VISIBLE);
			helpButton.setVisibility(View.GONE);
			demoButton.setVisibility(View.GONE);
			videoButton.setVisibility(View.GONE);
			firmfixButton.setVisibility(View.GONE);
			IntentFilter filter = android.os.GeneralHelper.createIntentFilter("GetSytevexSerialNoToolBox", "GetTpmsTsapSerialNoToolBox");
			getActivity().registerReceiver(serialNoReceiver, filter);
			return;
		}else if ("vedioScope828plus".equals(toolboxType)) {
			isVedio828Plus = true;
			helpButton.setVisibility(View.GONE);
			demoButton.setVisibility(View.GONE);
			vehicleCoverageButton.setVisibility(View.GONE);
			firmfixButton.setVisibility(View.GONE);
			videoButton.setVisibility(View.GONE);
			IntentFilter filter = android.os.GeneralHelper.createIntentFilter("GetSytevexSerialNoToolBox", "GetTpmsTsapSerialNoToolBox");
			getActivity().registerReceiver(serialNoReceiver, filter);
			return;
		} else if ("vedioScope828".equals(toolboxType)) {
			isVedio828 = true;
			helpButton.setVisibility(View.GONE);
			demoButton.setVisibility(View.GONE);
			vehicleCoverageButton.setVisibility(View.GONE);
			firmfixButton.setVisibility(View.GONE);
			videoButton.setVisibility(View.GONE);
			IntentFilter filter = android.os.GeneralHelper.createIntentFilter("GetSytevexSerialNoToolBox", "GetTpmsTsapSerialNoToolBox");
			getActivity().registerReceiver(serialNoReceiver, filter);
			return;
		} else {
			IntentFilter filter = android.os.GeneralHelper.createIntentFilter("GetSytevexSerialNoToolBox", "GetTpmsTsapSerialNoToolBox");
			getActivity().registerReceiver(serialNoReceiver, filter);
			return;
		}
		// Reached only by the types whose branch breaks out of the chain. It hides the two buttons
		// that only the gun and TSAP tools act on.
		vehicleCoverageButton.setVisibility(View.GONE);
		firmfixButton.setVisibility(View.GONE);
		IntentFilter filter = android.os.GeneralHelper.createIntentFilter("GetSytevexSerialNoToolBox", "GetTpmsTsapSerialNoToolBox");
		getActivity().registerReceiver(serialNoReceiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag here lets replaceFragment pop the back stack again once the fragment
		// is active.
		savedState = false;
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onConfigurationChanged(Configuration mewConfig){
		super.onConfigurationChanged(mewConfig);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The receiver field is set when the fragment is constructed and registered on every path
		// of onActivityCreated, so this unregisters the registration made there.
		if(serialNoReceiver != null){
			getActivity().unregisterReceiver(serialNoReceiver);
		}
	}
	/**
	 * Listens for the two actions registered in onActivityCreated. The gun action leads to a
	 * firmware data query, and the TSAP action leads to a connection dialog for the reported
	 * device.
	 */
	public BroadcastReceiver serialNoReceiver = new BroadcastReceiver() {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Reports the broadcast to the analytics helper before it is handled.
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			if(intent.getAction().equals("GetSytevexSerialNoToolBox")){
				// Reads the gun serial from preferences instead of the intent, so whatever stored
				// it must do so before sending this broadcast. The query that follows reports back
				// through onSuccess or onFailure.
				syteVexSerialNo = PreferenceStore.getInstance(mContext).getString("SyteVexSerialNo");
				toolPresenter.queryTpmsData();
			} else if (intent.getAction().equals("GetTpmsTsapSerialNoToolBox")) {
				// Both extras may be absent. They are passed to the dialog exactly as received.
				String deviveBluetoothName = intent
						.getStringExtra("tsapBluetoothName");
				String deviveBluetoothAddress = intent
						.getStringExtra("tsapBluetoothAddress");
				new TsapConnectDialog(ToolBoxLeftFragment.this.getActivity(), deviveBluetoothName,deviveBluetoothAddress).show();
			}
		}
	};

	// on message 276: prompt to enable GPS if needed, otherwise check the firmware
	public Handler handler = new Handler() {

		@Override
		public final void handleMessage(Message message) {
			// When GPS still has to be turned on, the firmware check is skipped and the prompt is
			// shown instead. Otherwise the check runs with both flags true, so the update screen
			// opens as long as a gun serial is known.
			if (message.what == 276) {
				if (LocationUtils.needOpenGps(mContext)) {
					showGpsDialog();
					return;
				}
				checkFirmwareUpdate(true, true);
			}
		}
	};

	@Override
	public final String getFragmentTitle() {
		// The flags are tested in a fixed order. Since at most one is set, the order does not
		// change the result, and an empty string is returned when none is set.
		if(isBatteryTool){//battery
			return getString(R.string.title_analyze_battery);
		}else if(isEndoscopeTool){//video scope
			return DeviceUtils.isVsp600(mContext)?getString(R.string.vsp_600):getString(R.string.tool_item_name_endoscope);
		}else if(isO1Scope){//o1-2
			return getString(R.string.oscilloscope_name2);
		} else if(isO2Scope){//o2-2
			return getString(R.string.oscilloscope_name3);
		}else if(isXprog3){//xprog3
			return getString(R.string.xprog3_us);
		}else if(isSensorSimulator){//s2-2 sensorsimulator
			return getString(R.string.sensor_name2);
		}else if(isMultimeterS2){
			return getString(R.string.multimeter_name2);
		}else if(isSyteVex){//tsgun tpms tool box
			return getString(R.string.tsgun);
		}else if(isScopebox2){//Scopebox_2Channel
			return getString(R.string.oscilloscope_scopebox_2);
		}else if(isMultimeter2){//Multimeter_2Channel
			return getString(R.string.hv_multimeter);
		} else if (isX613) {
			return getString(R.string.tool_item_name_x613);
		} else if (isTreadMaster) {
			return getString(R.string.tool_item_name_tire_tread_examiner);
		} else if (isTsap6) {
				// The OEM edition takes priority over the partner edition when choosing the TSAP
				// title.
				if (DeviceModelUtils.isOemEdition()) {
					return getString(R.string.et3550);
				}
				return GDApplication.isPartnerEdition ? getString(R.string.tsap_tpms_matco) : getString(R.string.tsap6_tpms);
		} else if (isVedio828Plus) {//video828plus
			return getString(R.string.vsp_828plus);
		} else if (isVedio828) {//828 vsp
			return getString(R.string.vsp_828);
		}
		return "";
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater mLayoutInflater,
			ViewGroup mViewGroup, Bundle mBundle) {
		// Inflates without attaching the view, because the fragment framework attaches the
		// returned view itself.
		View view = mLayoutInflater.inflate(R.layout.toolbox_left_layout,mViewGroup, false);
		if(DeviceModelUtils.isOemEdition()){
			// Passing 0 removes the background of the inner left layout for the OEM edition.
			view.findViewById(R.id.layout_left).setBackgroundResource(0);
		}
		// The buttons are bound here, before onActivityCreated, which depends on them being
		// non-null when it resets and shows them.
		detectButton = (IconButton) view.findViewById(R.id.btn_detect);
		manualButton = (IconButton) view.findViewById(R.id.btn_manual);
		videoButton = (IconButton) view.findViewById(R.id.btn_vedio);
		helpButton = (IconButton) view.findViewById(R.id.btn_help);
		demoButton = (IconButton) view.findViewById(R.id.btn_demo);
		vehicleCoverageButton = (IconButton) view.findViewById(R.id.btn_vehicle_coverage);
		firmfixButton = (IconButton) view.findViewById(R.id.btn_firmfix);
		pairButton = (IconButton) view.findViewById(R.id.btn_pair);
		updateButton = (IconButton) view.findViewById(R.id.btn_update);
		renewLicenseButton = (IconButton) view.findViewById(R.id.btn_renew_license);

		detectButton.setOnClickListener(this);
		manualButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		demoButton.setOnClickListener(this);
		vehicleCoverageButton.setOnClickListener(this);
		firmfixButton.setOnClickListener(this);
		pairButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		renewLicenseButton.setOnClickListener(this);
		// The gray background is checked first, so the partner edition gets white only when gray
		// is not in use.
		if (DeviceUtils.useGrayBackground(mContext)) {
			view.setBackgroundColor(getResources().getColor(R.color.gray_backgroud_color));
	    }else if(GDApplication.isPartnerEdition){
			view.setBackgroundColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
		}
		return view;
	}

	/**
	 * Clears the highlight on all ten buttons. Each click case then activates only its own button,
	 * so at most one button appears selected.
	 */
	public final void resetToolButtons() {
		detectButton.setActivated(false);
		manualButton.setActivated(false);
		videoButton.setActivated(false);
		helpButton.setActivated(false);
		demoButton.setActivated(false);
		vehicleCoverageButton.setActivated(false);
		firmfixButton.setActivated(false);
		pairButton.setActivated(false);
		updateButton.setActivated(false);
		renewLicenseButton.setActivated(false);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Ignores a click that comes within 300 ms of the previous one. The click is still
		// reported to analytics, as on every other exit from this method.
		if (NetworkUtils.isFastClick(300L)) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		int id = v.getId();
		switch (id) {
		case R.id.btn_detect:
			resetToolButtons();
			detectButton.setActivated(true);
			// Passes the tool type on, so the right-hand fragment can decide what to detect for
			// the same tool.
			Bundle mBundle = new Bundle();
			mBundle.putString("toolboxtype",toolboxType);
			replaceFragment(ToolBoxRightFragment.class.getName(), mBundle, 1);
			break;
		case R.id.btn_manual:
			resetToolButtons();
			manualButton.setActivated(true);
			// Each tool opens its own manual by file prefix, title and mode, and logs one
			// analytics event. The programmer is the exception: it shows an operation-info screen
			// instead of a document.
			if(isBatteryTool){
				openManualDocument("bst360_user_manual_",getString(R.string.bst360_user_manual),LAUNCH_BST360);
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext),"360电瓶夹");
			}else if(isEndoscopeTool){
				openManualDocument("vedioscope_manual_",getString(R.string.tool_item_name_endoscope),LAUNCH_VIDEO_ENDOSCOPE);
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext),"vedioscope Manual");
			}else if(isO1Scope){
				openManualDocument("o2_1_user_manual_",getString(R.string.help_o2_1_user_manual),LAUNCH_VIDEO_ENDOSCOPE);
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext),"O2-1 User Manual");
			}else if(isO2Scope){
				openManualDocument("o2_2_user_manual_",getString(R.string.oscilloscope_name3),LAUNCH_VIDEO_ENDOSCOPE);
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext),"O2-2 User Manual");
			}else if(isXprog3){
				replaceFragment(VehicleOperationInfoFragment.class.getName(), 1);
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext),"X-431 PROG 3 Operation Info");
			}else if(isSensorSimulator || isMultimeterS2){
				openManualDocument("s2_2_user_manual_",getString(R.string.help_s2_2_user_manual),LAUNCH_SENSORS);
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext),"S2-2 User Manual");
			}else if(isSyteVex){
				String path="";
				// The pre-demo build opens a stored document directly. If no path is found,
				// nothing opens, but the analytics event below is still logged.
				if(GDApplication.isPreDemo){
					path = StorageUtils.getDocumentPath(mContext, "X-431_TSGUN_Operate_Guide_",true);
					if(!StringUtils.isEmpty(path)){
						DeviceUtils.openDocument(mContext,path, getString(R.string.help_user_manual));
					}
				}else{
					// Builds a language-specific key. For example, language "de" gives
					// "tsgun_operate_guide_de_", and language "zh" with country "CN" becomes
					// "tsgun_operate_guide_cn_". If no local document exists for that key, it
					// falls back to the generic prefix.
					String language = LocaleUtils.getLanguage2();
					String country = LocaleUtils.getCountryCode();
					if (language.equals("zh")&& "CN".equalsIgnoreCase(country)) {
						language = "cn";
					}
					String key = "tsgun_operate_guide_"+language+"_";
					if (TextUtils.isEmpty(ManualHelper.getLocalDocPath(getActivity(), key))) {
						key = "tsgun_operate_guide_";
					}
					openManualDocument(key,getString(R.string.help_user_manual),LAUNCH_TPMS_GUN);
				}
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext),"Tsgun Operate Guide");
			}else if(isScopebox2 || isMultimeter2){
				openManualDocument("scopebox_2_user_manual_",getString(R.string.help_scope_2_user_manual),LAUNCH_SCOPEBOX_2);
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext)," Scopebox User Manual-2 User Manual");
			} else if (isX613) {
				openManualDocument("x613_manual_",getString(R.string.tool_item_name_x613),X613);
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext),"X-613 User Manual");
			} else if (isTreadMaster) {
				openManualDocument("tread_master_manual_",getString(R.string.tool_item_name_tire_tread_examiner),TREAD_MASTER);
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext),"Tread Master User Manual");
			}else if(isTsap6){
				openManualDocument("tsap_user_manual_",getString(R.string.help_user_manual),TSAP6);
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext),"TSAP User Manual");
			} else if (isVedio828Plus) {
				// The two video-scope models open their guides directly from storage. When the
				// path is empty, no document opens, but the event is still logged.
				String path="";
				path = StorageUtils.getDocumentPath(mContext, "vsp828plus_Operate_Guide_",true);
				if(!StringUtils.isEmpty(path)){
					DeviceUtils.openDocument(mContext,path, getString(R.string.help_user_manual));
				}
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext),"vedioscope Manual");
			} else if (isVedio828) {
				String path="";
				path = StorageUtils.getDocumentPath(mContext, "vsp828_Operate_Guide_",true);
				if(!StringUtils.isEmpty(path)){
					DeviceUtils.openDocument(mContext,path, getString(R.string.help_user_manual));
				}
				Analytics.AnalyticsHolder.INSTANCE.onEvent(DeviceUtils.getDeviceId(mContext),"vedioscope Manual");
			}
			break;
		case R.id.btn_vedio:
			resetToolButtons();
			videoButton.setActivated(true);
			// Each tool sets the static URL that the web fragment reads when it is shown.
			// NetworkUtils.getUrl is given a key and a fallback address.
			if(isO1Scope){
				TrainVideoWebFragment.customUrl = NetworkUtils.getUrl(mContext,"O2_1_Videos","https://youtu.be/GGIVeoZVwTw");
			}else if(isO2Scope){
				TrainVideoWebFragment.customUrl = NetworkUtils.getUrl(mContext,"O2_2_Videos","https://www.youtube.com/user/ExampleChannel");
			}else if(isEndoscopeTool){
				TrainVideoWebFragment.customUrl = NetworkUtils.getUrl(mContext,"vedioscope_Videos","https://www.youtube.com/watch?v=OKbopsJQVKg");
			}else if(isBatteryTool){
				TrainVideoWebFragment.customUrl = NetworkUtils.getUrl(mContext,"BST360_Videos","https://www.youtube.com/watch?v=zdafQZ4yJ0w");
			}else if(isXprog3){
				TrainVideoWebFragment.customUrl = NetworkUtils.getUrl(mContext,"Xprog3_Videos","https://www.youtube.com/watch?v=BLwpUarg_2o");
			}else if(isSyteVex){
				TrainVideoWebFragment.customUrl = NetworkUtils.getUrl(mContext,"Tpms_Videos","https://www.youtube.com/watch?v=2y0jnN70Bo8");
			}else if(isSensorSimulator || isMultimeterS2){
				TrainVideoWebFragment.customUrl = NetworkUtils.getUrl(mContext,"S2_2_Videos","https://www.youtube.com/watch?v=2YCUDpIy9n4");
			} else if (isX613){
				// X613 has no video, so a message is shown and the screen is not replaced.
				ToastUtils.showText(mContext, getResources().getString(R.string.load_data_null));
				break;
			} else if (isTreadMaster){
				TrainVideoWebFragment.customUrl = NetworkUtils.getUrl(mContext,"Tread_Master_Videos","https://www.youtube.com/watch?v=F6o_xk4ykmQ");
			} else{
				// For any other tool the URL is cleared, and login is requested when required. The
				// web fragment is still shown below.
				TrainVideoWebFragment.customUrl = "";
				if(DeviceUtils.needLogin(mContext)){
					LoginHelper.requireLogin(mContext,1);
				}
			}
			replaceFragment(TrainVideoWebFragment.class.getName(), 1);
			break;
		case R.id.btn_help:
			resetToolButtons();
			helpButton.setActivated(true);
			if(isBatteryTool){
				break;
			}
			// Only the two scope boxes have help pages. Every other tool leaves the switch here
			// without changing the screen.
			String helpUrl;
			if(isO1Scope){
				TrainVideoWebFragment.customUrl = "http://help.example/static/osc/help.html?lanid=1002&size=3";
				String baseurl=NetworkUtils.getUrl(mContext, "O2_1_HELP", "http://help.example/static/osc/help.html?");
				StringBuffer url=new StringBuffer(baseurl);
				// The query is built from the language id and a fixed size. For example, a
				// language id of 1002 appends "lanid=1002&size=3" to the base address.
				url.append("lanid="+DeviceModelUtils.getLanguageId());
				url.append("&size=3");
				helpUrl = url.toString();
			}else if(isO2Scope){
				String baseurl=NetworkUtils.getUrl(mContext, "O2_2_help", "http://help.example/static/osc/help_v2.html?");
				StringBuffer url=new StringBuffer(baseurl);
				url.append("lanid="+DeviceModelUtils.getLanguageId());
				url.append("&size=3");
				CoreUtils.logDebug("ToolBox","o2-2.url="+url);
				helpUrl = url.toString();
			}else{
				break;
			}
			// The help page is shown in the video fragment, which reads this static URL.
			TrainVideoFragment.customUrl = helpUrl;
			replaceFragment(TrainVideoFragment.class.getName(), 1);
			break;
		case R.id.btn_demo:
			// The demo continues only when the O2 scope flag is set. Unlike the other cases, the
			// button highlight is left unchanged here.
			if(isBatteryTool || isO1Scope || !isO2Scope){
				break;
			}
			PackageManager pm = mContext.getPackageManager(); 
			boolean installed = false; 
			// getPackageInfo throws NameNotFoundException when the package is missing. The demo is
			// launched only when the lookup succeeds, and otherwise the click does nothing.
			try { 
			 pm.getPackageInfo("com.renvenix.scope", PackageManager.GET_ACTIVITIES); 
			 installed = true; 
			} catch (PackageManager.NameNotFoundException e) { 
			 installed = false; 
			}
			if(installed){
				Intent mIntent = new Intent(); 
				mIntent.setClassName("com.renvenix.scope", "com.owon.vds.launch.MainActivity");
				mIntent.putExtra("Mode", "Demo");
				mIntent.putExtra("isHelp", false);
				startActivity(mIntent);
			}
			break;
		case R.id.btn_vehicle_coverage:
			resetToolButtons();
			vehicleCoverageButton.setActivated(true);
			// Only the gun and TSAP tools act on this button. Without a network a toast is shown
			// and the method returns early, after reporting the click.
			if (isSyteVex || isTsap6) {
				if(!NetworkUtils.isNetworkAvailable(mContext)){
					ToastUtils.showToast(mContext, R.string.network);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				TestCarModelFragment.customUrl = DeviceUtils.getVehicleCoverageUrl(mContext);
				replaceFragment(TestCarModelFragment.class.getName(), 1);
			}
			break;
		case R.id.btn_firmfix:
			resetToolButtons();
			firmfixButton.setActivated(true);
			// Needs a device serial and GPS turned on before reading both stored serials. Both
			// values must be current before checkFirmwareUpdate uses them.
			if(isSyteVex){
				if(TextUtils.isEmpty(DeviceUtils.getSerialNo(mContext))){
					ToastUtils.showTip(mContext, R.string.sos_serial_empty);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(LocationUtils.needOpenGps(mContext)){
					showGpsDialog();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
				syteVexSerialNo = PreferenceStore.getInstance(mContext).getString("SyteVexSerialNo");
				checkFirmwareUpdate(true,true);
			}
			break;
		case R.id.btn_pair:
			resetToolButtons();
			pairButton.setActivated(true);
			if(isTsap6){
				//判断gps服务是否打开
				if(LocationUtils.needOpenGps(mContext)){
					showGpsDialog();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Opens the Bluetooth screen in TSAP mode and asks it to read the TSAP serial for
				// the tool box.
				Intent intent = new Intent();
				intent.putExtra("isDiagModel", true);
				intent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
				intent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
				intent.putExtra("isTpmsTsapConnect", true);
				intent.putExtra("isGetTpmsTsapSerialFromToolBox", true);
				intent.setClass(mContext, BluetoothSytevexActivity.class);
				mContext.startActivity(intent);
			}
			break;
		case R.id.btn_update:
			resetToolButtons();
			updateButton.setActivated(true);
			// Only TSAP shows the update screen. Any other tool just moves the highlight.
			if(isTsap6){
				replaceFragment(TpmsUpdateFragment.class.getName(), 1);
			}
			break;
		// The renew-license button and any unlisted id fall through to here and change nothing
		// apart from the analytics report.
		default:
			break;
		}
		// Every path that leaves the switch reports the click once. Early returns report it
		// themselves before returning.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * The host activity must be a MutiActivity, since it is cast directly. The opener uses the
	 * stored PDF viewer preference, and the mode picks the manual family.
	 */
	public final void openManualDocument(String prefix,String title,int mode){
		MutiActivity activity = (MutiActivity)getActivity();
        ManualHelper.createOpener(activity, ManualHelper.getPdfViewPreference(activity)).showResultDialog(activity, prefix, title, mode);
	}

	/**
	 * 重载：替换Fragment
	 * @param name
	 * @param requestCode
	 */
	@Override
	public final void replaceFragment(String name, int requestCode) {
		// Delegates with an empty bundle, so the target fragment always gets non-null arguments.
		replaceFragment(name,new Bundle(),requestCode);
	}
	@Override
	public final void replaceFragment(String name, Bundle bundle, int requestCode) {
		// Clears the whole back stack so the new right-hand screen replaces the old one rather
		// than stacking on top of it. This is skipped once state has been saved.
		if (getFragmentManager().getBackStackEntryCount()>0&&!savedState) {
			getActivity().getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		// requestCode is not passed on; the parent call always receives false.
		super.replaceFragment(name, bundle, false);
		if(DeviceModelUtils.isOemEdition()){
			((MutiActivity) getActivity()).updatePanelLayout();
		}
	}

	/**
	 * Mode values passed to openManualDocument for each tool's manual.
	 */
	private static final int LAUNCH_BST360 = 64;
	private static final int LAUNCH_VIDEO_ENDOSCOPE = 62;
	private static final int LAUNCH_SENSORS = 63;
	private static final int LAUNCH_TPMS_GUN = 84;
	private static final int LAUNCH_SCOPEBOX_2 = 85;
	private static final int X613 = 103;
	private static final int TSAP6 = 118;
	private static final int TREAD_MASTER=106;


	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Set after the parent saves its state, and cleared again in onResume.
		savedState = true;
	}

	@Override
	public final void onComplete() {

	}
	/**
	 * isHasVersion forces the update screen open even when no newer version is found. isServiceRun
	 * allows a fresh data query when nothing has been downloaded yet. Button and handler calls
	 * pass true for both. The result callbacks pass false for both, so they cannot start another
	 * query, which avoids an endless query loop.
	 */
	public final void checkFirmwareUpdate(boolean isHasVersion,boolean isServiceRun){
		if(StringUtils.isEmpty(syteVexSerialNo)){
			// no TPMS gun serial yet: connect over Bluetooth to read it
			Intent intent = new Intent();
			// Not diagnose mode. The two extras ask the Bluetooth screen to connect to the gun and
			// read its serial for the tool box.
			intent.putExtra("isDiagModel", false);
			intent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
			intent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
			intent.putExtra("isSytevexConnect", true);
			intent.putExtra("isGetSytevexSerialFromToolBox", true);
			intent.setClass(mContext, BluetoothSytevexActivity.class);
			mContext.startActivity(intent);
			return;
		}
		String localVersion;
		// Version of firmware already downloaded for the stored serial. It is empty when nothing
		// has been downloaded.
		localVersion = toolPresenter.readDownloadVersion(serialNo);
		//获取设备上的maxVersion
		String maxNewVersion = DeviceInfoManager.getInstance(
				StorageUtils.getRootPath()).getDeviceVersion(syteVexSerialNo);
		// The marker "PCATEST" is treated the same as having no device version, so the comparison
		// below is skipped and an update is assumed.
		if(maxNewVersion.equalsIgnoreCase("PCATEST")){
			maxNewVersion = "";
		}
		//获取下载URL
		String downloadPath = TpmsManager.getInstance(mContext).getDownloadBinPath(serialNo);
		// With nothing downloaded, a new query is started even when offline; the toast only warns
		// about the network. The method then stops, because the download version and path are not
		// ready.
		if(StringUtils.isEmpty(localVersion)&&isServiceRun){
			if(!NetworkUtils.isNetworkAvailable(mContext)){
				ToastUtils.showToast(mContext, R.string.network);
			}
			toolPresenter.queryTpmsData();
			return;
		}
		boolean isNeedUpdate = false;
		if(!StringUtils.isEmpty(localVersion)){
			isNeedUpdate = true;
			if(!TextUtils.isEmpty(maxNewVersion)){
				// compare versions as plain numbers without dots and "V"
				String deviceVersion = maxNewVersion.replace(".", "");
				String downloadVersion = localVersion.replace(".", "");
				deviceVersion = deviceVersion.replace("V", "");
				// Removes dots and "V", then compares the two as integers. For example, download
				// "V1.05" and device "V1.03" become 105 and 103. Since 105 is greater, the update
				// is kept as needed. Equal versions give false.
				if(Integer.parseInt(downloadVersion.replace("V", "")) <= Integer.parseInt(deviceVersion)){
					isNeedUpdate = false;
				}
			}
		}
		// Opens the update screen with the downloaded version, the device version and the file
		// path. A forced open can pass an empty device version.
		if(isNeedUpdate || isHasVersion){
			Intent intent = new Intent();
			intent.setClass(mContext, SytevexFirmwareUpdateActivity.class);
			intent.putExtra("DownloadBin_Ver", localVersion);
			intent.putExtra("DownloadBin_Dev_Ver",maxNewVersion);
			intent.putExtra("DownloadBin_Path", downloadPath);
			mContext.startActivity(intent);
		}
	}

	@Override
	public final void onSuccess(Object bean) {
		// Null results and any result type other than LatestPublicSoftsResponse are ignored.
		if(bean==null){
			return;
		}
		// 系统公共软件
		if (bean instanceof LatestPublicSoftsResponse) {
			List<SoftItem> list=((LatestPublicSoftsResponse) bean).getX431PadSoftList();
			if(list!=null&&list.size()>0){
				for (SoftItem softItem : list) {
					CoreUtils.logVerbose("TpmsFirmware", "公共软件：" + softItem.toString());
					// Only the two firmware ids are considered. Every other software entry in the
					// list is skipped.
					if(!softItem.getRenteBexID().equals("X431_GUN_FIRMWARE")&&!softItem.getRenteBexID().equals("ITPMS_FIRMWARE")){
						continue;
					}
					// The type is marked as 2 on each firmware entry before it is compared.
					softItem.setType(2);
					if(toolPresenter!=null){
						String maxOldVersion = toolPresenter.readDownloadVersion(serialNo);
						CoreUtils.logInfo("TpmsFirmware","downlaod maxOldVersion:"+maxOldVersion+",version:"+softItem.getVersionNo()+",StringUtils.compareVersion(bean.getVersionNo(), maxOldVersion):"+StringUtils.compareVersion(softItem.getVersionNo(), maxOldVersion));
						softItem.setMaxOldVersion(maxOldVersion);
						// When the server version is newer than the stored download, one download
						// is started and the method returns. The FragmentCallback wrapper reports
						// that download's progress back to this fragment.
						if (StringUtils.compareVersion(softItem.getVersionNo(), maxOldVersion)){// 需要更新
							toolPresenter.startDownload(mContext,syteVexSerialNo,softItem.getRenteBexID(), softItem.getSoftName(), softItem.getVersionNo(),new FragmentCallback(this));
							return;
						}
					}

				}
			}
			// Reached when the list is empty or no firmware entry is newer. It compares what is
			// already downloaded against the device without starting another query.
			checkFirmwareUpdate(false,false);
		}

	}

	@Override
	public final void onFailure(int requestCode, String response) {
		// Even on failure, a known gun serial lets the check fall back to whatever firmware is
		// already downloaded.
		if(!StringUtils.isEmpty(syteVexSerialNo)){
			checkFirmwareUpdate(false,false);
		}
		// For request code -1 with nothing downloaded, the user is sent to login.
		if(requestCode==-1){
			if(toolPresenter!=null){
				String localVersion = toolPresenter.readDownloadVersion(serialNo);
				if(TextUtils.isEmpty(localVersion)){
					ToastUtils.showMessage(mContext, mContext.getString(R.string.login_tip));
					LoginHelper.redirectToLogin(mContext);
				}
			}
		}
		// Responses containing "Exception" are not shown to the user. Other responses are shown
		// only when the network is up and the user is logged in.
		if(response.contains("Exception")){
			return;
		}
		if(NetworkUtils.isNetworkAvailable(mContext)){
				if(LoginHelper.isLoggedIn(mContext)){
					ToastUtils.showMessage(mContext, response);
				}
		}
	}
	public final void showGpsDialog() {
		// Dismisses any earlier prompt first, so at most one GPS dialog is kept in the field and
		// on screen.
		BaseDialog progressDialog = this.progressDialog;
		if (progressDialog != null) {
			progressDialog.dismiss();
			this.progressDialog = null;
		}
		this.progressDialog = new MessageDialog(mContext, mContext.getString(com.renvenix.location.R.string.gps_title),
				mContext.getString(com.renvenix.location.R.string.open_gps), true);
		// The confirm button opens the system GPS settings. This fragment does not re-run the
		// firmware check after that.
		this.progressDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				GpsSettingsOpener.open(mContext);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		this.progressDialog.show();
	}

	@Override
	public final DiagSpeechCmdResult speechCMD(String content) {
		// Starts from a result built with 0. That result is returned unchanged when a button
		// matches.
		DiagSpeechCmdResult result = android.os.StringBuilderHelper.createSpeechCmdResult(0);

		// Checks visible buttons in a fixed order and clicks the first whose label matches the
		// spoken text. The click goes through onClick, including its 300 ms fast-click guard. If
		// no button matches, the command is passed to the parent.
		if(AiuiUtil.isVisible(detectButton)&&AiuiUtil.isMatch(detectButton.getText().toString(), content)){
			detectButton.performClick();
		}else if(AiuiUtil.isVisible(manualButton)&&AiuiUtil.isMatch(manualButton.getText().toString(), content)){
			manualButton.performClick();
		}else if(AiuiUtil.isVisible(videoButton)&&AiuiUtil.isMatch(videoButton.getText().toString(), content)){
			videoButton.performClick();
		}else if(AiuiUtil.isVisible(helpButton)&&AiuiUtil.isMatch(helpButton.getText().toString(), content)){
			helpButton.performClick();
		}else if(AiuiUtil.isVisible(demoButton)&&AiuiUtil.isMatch(demoButton.getText().toString(), content)){
			demoButton.performClick();
		}else if (AiuiUtil.isVisible(vehicleCoverageButton)
				&& AiuiUtil.isMatch(vehicleCoverageButton.getText().toString(), content)) {
			vehicleCoverageButton.performClick();
		}else if (AiuiUtil.isVisible(firmfixButton)
				&& AiuiUtil.isMatch(firmfixButton.getText().toString(), content)) {
			firmfixButton.performClick();
		} else if (AiuiUtil.isVisible(pairButton)
				&& AiuiUtil.isMatch(pairButton.getText().toString(), content)) {
			pairButton.performClick();
		} else if (AiuiUtil.isVisible(updateButton)
				&& AiuiUtil.isMatch(updateButton.getText().toString(), content)) {
			updateButton.performClick();
		} else if (AiuiUtil.isVisible(renewLicenseButton)
				&& AiuiUtil.isMatch(renewLicenseButton.getText().toString(), content)) {
			renewLicenseButton.performClick();
		} else {
			result = super.speechCMD(content);
		}
		
		return result;
	}
}
