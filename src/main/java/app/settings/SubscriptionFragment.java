/*
 * Shows subscription and renewal actions for one selected serial number, chosen from the valid
 * serials in the local database. onActivityCreated binds the rows and hides those turned off by
 * AppUtils flags. It then runs loadSerialList, refreshSerialSpinner and showAdasStatus in that
 * order, because the last two read the serialNo that the first one resolves. A click acts only
 * when the user is logged in and serialNo is not empty, and then opens a renewal, term,
 * fix-database or mall screen for that serial. SubscriptionSerialReceiver reruns the same three
 * steps when the serial changes.
 */
package app.settings;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.SpinnerPopup;
import prefs.PreferenceStore;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.ui2.SoftwareTermFragment;
import app.diagnose.ui.SoftwareRenewalPromptFragment;
import toast.ToastUtils;
import app.bean.SerialInfo;
import motor.FixDatabaseFragment;
import diag.db.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionFragment extends BaseFragment implements
		View.OnClickListener {
	public static final int DEFAULT_VALUE = 0;
	public RelativeLayout passengerRenewalLayout; // 乘用车续定
	public RelativeLayout commercialRenewalLayout; // 商用车续定
	public TextView serialSpinnerText; // 序列号下拉列表
	/**
	 * Valid serial numbers in database load order; the selector popup uses the clicked position as
	 * an index into this list.
	 */
	public ArrayList<String> serialList = new ArrayList<String>();
	public RelativeLayout evRenewalLayout; // EV续定
	public RelativeLayout fixDatabaseLayout; // Fix数据库
	public RelativeLayout hdFixDatabaseLayout; // HD FIX数据库
	/**
	 * Currently selected serial. When it is null or empty, every click action is blocked and the
	 * selector shows an invalid-serial toast.
	 */
	public String serialNo;
	public RelativeLayout subscriptionRenewalLayout; // 订阅续定
	public TextView adasSubText;
	public RelativeLayout adasLayout;

	public SubscriptionSerialReceiver serialChangeReceiver;

	/**
	 * Rebuilds serialList from the valid SerialInfo rows. It fills serialNo only when serialNo is
	 * still empty, first from the stored "serialNo" preference and then from the first valid
	 * serial. For example, with nothing stored and valid rows A and B, serialNo becomes A. A
	 * serialNo that is already set is kept even if it is not in the list.
	 */
	public final void loadSerialList() {
		if (serialList == null)
			serialList = new ArrayList<String>();
		serialList.clear();
		List<SerialInfo> serials = DatabaseManager.getInstance(mContext)
				.daoSession.serialInfoDao.loadAll();
		for (SerialInfo serial : serials) {
			boolean valid = serial.valid;
			if (valid) {
				serialList.add(serial.serialNo);
			}
		}

		if (TextUtils.isEmpty(serialNo)) {
			serialNo = PreferenceStore.getInstance(mContext).getString(
					"serialNo");
		}
		if(TextUtils.isEmpty(serialNo)&&!serialList.isEmpty()){
			serialNo = serialList.get(0);
		}
	}
	/**
	 * Builds the ADAS line from two marker files in the selected serial's folder. If "adasinfo"
	 * exists, the ADAS title is added; if "adasinfo_hd" exists, the HD label is added. Each added
	 * label is followed by appendResourceString with the already-active string and a ";  "
	 * separator. The tip text is always added last, so when neither file exists only the tip is
	 * shown.
	 */
	public final void showAdasStatus() {
		File file=null;
		// Doubled slashes produced by joining the folder path and the file name are collapsed
		// before the existence check.
		file = new File((StorageUtils.getSerialNoPath(mContext,serialNo) + "adasinfo")
				.replace("//", "/"));
		StringBuilder builder = new StringBuilder();
		if (file.exists()) {
			builder.append(mContext.getString(R.string.adas_title));
			android.os.InstallerSourceResolver.appendResourceString(mContext, R.string.adas_active_already, builder, ";  ");
		}
		file = new File((StorageUtils.getSerialNoPath(mContext,serialNo) + "adasinfo_hd").replace("//", "/"));
		if (file.exists()) {
			builder.append(mContext.getString(R.string.adas_hd));
			android.os.InstallerSourceResolver.appendResourceString(mContext, R.string.adas_active_already, builder, ";  ");
		}
		builder.append(getString(R.string.adas_tip));
		this.adasSubText.setText(builder.toString());
	}
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		serialSpinnerText = (TextView) mContentView
				.findViewById(R.id.tv_spinner_serialNo);
		serialSpinnerText.setOnClickListener(this);
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });

		passengerRenewalLayout = (RelativeLayout) mContentView
				.findViewById(R.id.ll_passenger_renewal);
		passengerRenewalLayout.setOnClickListener(this);

		TextView tv_free_data = (TextView) mContentView
				.findViewById(R.id.tv_free_data);
		tv_free_data.setOnClickListener(this);

		commercialRenewalLayout = (RelativeLayout) mContentView
				.findViewById(R.id.ll_commercial_renewal);
		commercialRenewalLayout.setOnClickListener(this);
		// The commercial and EV rows are hidden unconditionally, and nothing in this class shows
		// them again.
		commercialRenewalLayout.setVisibility(View.GONE);

		evRenewalLayout = (RelativeLayout) mContentView
				.findViewById(R.id.ll_ev_renewal);
		evRenewalLayout.setOnClickListener(this);
		evRenewalLayout.setVisibility(View.GONE);

		fixDatabaseLayout = (RelativeLayout) mContentView
				.findViewById(R.id.ll_fix_database);
		fixDatabaseLayout.setOnClickListener(this);

		hdFixDatabaseLayout = (RelativeLayout) mContentView
				.findViewById(R.id.ll_hdfix_database);
		hdFixDatabaseLayout.setOnClickListener(this);
		if (AppUtils.shouldHideHdFix()) {
			hdFixDatabaseLayout.setVisibility(View.GONE);
		}
		subscriptionRenewalLayout = (RelativeLayout) mContentView
				.findViewById(R.id.ll_subscription_renewal);
		subscriptionRenewalLayout.setOnClickListener(this);
		adasLayout= (RelativeLayout) mContentView
				.findViewById(R.id.ll_adas);

		TextView tvPasRenewal = (TextView) mContentView
				.findViewById(R.id.tv_passenger_renewal);
		tvPasRenewal.setOnClickListener(this);

		TextView tvComRenewal = (TextView) mContentView
				.findViewById(R.id.tv_commercial_renewal);
		tvComRenewal.setOnClickListener(this);

		TextView tvEvRenewal = (TextView) mContentView
				.findViewById(R.id.tv_ev_renewal);
		tvEvRenewal.setOnClickListener(this);

		TextView tvFixRenewal = (TextView) mContentView
				.findViewById(R.id.tv_fix_database_renewal);
		tvFixRenewal.setOnClickListener(this);

		TextView tvHdFixRenewal = (TextView) mContentView
				.findViewById(R.id.tv_hdfix_database_renewal);
		tvHdFixRenewal.setOnClickListener(this);

		TextView subscriptionRenewalCheck = (TextView) mContentView
				.findViewById(R.id.tv_subscription_renewal_check);
		subscriptionRenewalCheck.setOnClickListener(this);

		if (!AppUtils.isSubscriptionRenewalEnabled(getActivity())) {
			subscriptionRenewalLayout.setVisibility(View.GONE);
		}
		adasLayout= (RelativeLayout) mContentView
				.findViewById(R.id.ll_adas);
		adasSubText= (TextView) mContentView
				.findViewById(R.id.tv_adas_sub);
		// One flag hides every renewal, fix-database and ADAS row together, on top of the
		// individual hides above.
		if (AppUtils.isRenewalHidden()) {
			passengerRenewalLayout.setVisibility(View.GONE);
			commercialRenewalLayout.setVisibility(View.GONE);
			evRenewalLayout.setVisibility(View.GONE);
			fixDatabaseLayout.setVisibility(View.GONE);
			hdFixDatabaseLayout.setVisibility(View.GONE);
			adasLayout.setVisibility(View.GONE);
		}

		// serialNo must be resolved before the selector text and the ADAS file paths are built
		// from it.
		loadSerialList();
		refreshSerialSpinner();
		showAdasStatus();
		IntentFilter intentFilter = new IntentFilter("login_change_serialno");
		// An earlier receiver is unregistered before a new one is registered, so the fragment
		// never holds two registrations at once.
		if (serialChangeReceiver != null) {
			mContext.unregisterReceiver(serialChangeReceiver);
		}
		serialChangeReceiver = new SubscriptionSerialReceiver(this);
		mContext.registerReceiver(serialChangeReceiver, intentFilter);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Both guards still report the click to analytics before returning, because the return
		// skips the tracking call at the end.
		if(!LoginHelper.requireLogin(mContext, 1)){
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		if(TextUtils.isEmpty(serialNo)){
			ToastUtils.showToast(mContext,R.string.serial_invalid);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		Bundle args;
		switch (v.getId()) {
		case R.id.tv_spinner_serialNo:
			// With no serials, a click on the selector does nothing beyond tracking.
			if(serialList.size()<1){
				break;
			}
			SpinnerPopup serialPopup = new SpinnerPopup(mContext);
			serialPopup.width = serialSpinnerText.getWidth();
			serialPopup.itemClickListener = new AdapterView.OnItemClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					try {
						// Choosing the serial that is already selected changes nothing. A
						// different serial updates serialNo, then the selector text and the ADAS
						// line. An exception while reading the list is printed and the choice is
						// ignored.
						if (position >= 0) {
							String newSerialNo = serialList.get(position);

							if (!newSerialNo.equals(serialNo)) {
								serialNo = newSerialNo;

								refreshSerialSpinner();
								showAdasStatus();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			};
			serialPopup.showAtDefault(serialSpinnerText, serialList);
			break;
		case R.id.tv_passenger_renewal:
			// The ET9150 model opens renewal through HomePagePresenter; every other model uses
			// AppUtils.openPassengerRenewal.
			if (DeviceModelUtils.isEt9150())
				new HomePagePresenter((BaseActivity) getActivity()).openRenewal(serialNo);
            else
                AppUtils.openPassengerRenewal(getActivity(), serialNo);
			break;
		case R.id.tv_free_data:
		// Both ids open the software term screen with a one-element list that holds only the
		// selected serial.
		case R.id.ll_passenger_renewal:
			args = new Bundle();
			ArrayList<String> list = new ArrayList<String>();
			list.add(serialNo);
			args.putSerializable("serialList", list);
			replaceFragment(SoftwareTermFragment.class.getName(),
					args, 1);
			break;
		case R.id.tv_fix_database_renewal:
			Context context = mContext;
			// The fix-database screen opens only when AppUtils reports motor or mini support for
			// the serial; otherwise a not-supported message is shown and nothing opens.
			boolean isSupport = AppUtils.isSupportMotor(serialNo, context)
					|| AppUtils.isSupportMini(serialNo, context);
			if(!isSupport){
				ToastUtils.showMessage(context, R.string.motor_not_support);
			}
			if(isSupport){
				args = new Bundle();
				args.putString("serialNumber",
						serialNo);
				replaceFragment(FixDatabaseFragment.class.getName(),
						args, 1);
			}
			break;
		case R.id.tv_hdfix_database_renewal:
			new HomePagePresenter((BaseActivity) getActivity()).openMallProduct(serialNo);
			break;
		case R.id.tv_subscription_renewal_check:
			replaceFragment(SoftwareRenewalPromptFragment.class.getName(),1);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Shows serialNo in the selector, or shows an invalid-serial toast and leaves the text
	 * unchanged when there is no serial. The drop-down arrow and the click listener are set only
	 * when there are at least two serials. With exactly one serial, the listener set in
	 * onActivityCreated is removed, so tapping the selector does nothing.
	 */
	public final void refreshSerialSpinner() {
		if (TextUtils.isEmpty(serialNo)) {
			ToastUtils.showToast(mContext,R.string.serial_invalid);
			return;
		}
		serialSpinnerText.setText(serialNo);
		if (serialList.size() > 1) {
			serialSpinnerText.setTextAppearance(mContext, AppUtils.getAttrResId(
					mContext, R.attr.feedback_spinner));
			Drawable arrow = getResources().getDrawable(
					AppUtils.getAttrResId(
							mContext,
							R.attr.feedback_spinner_drop_down_arrow));
			arrow.setBounds(0, 0, arrow.getMinimumWidth(),
					arrow.getMinimumHeight());
			serialSpinnerText.setCompoundDrawables(null, null, arrow, null);
			serialSpinnerText.setOnClickListener(this);
		} else {
			serialSpinnerText.setCompoundDrawables(null, null, null, null);
			serialSpinnerText.setOnClickListener(null);
		}
	}

	@Override
	public final String getFragmentTitle() {
		return getString(R.string.manage_subscriptions);
	}

	@Override
	public final int getSelectItem() {
		return 79;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Unregisters the serial-change receiver so that it stops calling into a destroyed
		// fragment.
		if (serialChangeReceiver != null) {
			mContext.unregisterReceiver(serialChangeReceiver);
		}
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup parent, Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_subscription, parent,
				false);
		return view;
	}
}
