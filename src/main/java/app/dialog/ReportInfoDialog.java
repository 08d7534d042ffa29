/*
 * Collects tester, customer and insurance details for a diagnostic report and shows the repair
 * shop's details alongside. The constructor inflates the layout, picks which insurance views to
 * show from the data-subscription and insurance settings and reportType, and sets up the skip,
 * confirm and optional add buttons. onStart, run when the dialog is shown, finds the tester,
 * customer and shop views, prefills them from stored values and starts loading shop info, so
 * saveReportInfo and submitSelection need it to have run first. Clicks on button1, button2 and
 * button3 go through those two methods, which validate and store input before dismissing and
 * handing off to diagnoseCallback or adasCallback.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo.ReportFormatListener;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ChainSerialStore;
import com.renvenix.x431pro.utils.DataSubscriptionUtil;
import com.renvenix.x431pro.utils.InsuranceSwitchListener;
import com.renvenix.x431pro.utils.StringUtils;
import util.StringUtil2;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diag.DiagnoseFlowManager;
import app.menu.RepairShopPresenter;
import app.speech.TtsManager;
import app.util2.CoreUtils;
import diag.menu.DiagSpeechCmdResult;
import imageloader.ImageLoader2;
import shop.ReportPhotoBinder;
import prefs.PreferenceStore;
import toast.ToastUtils;

import java.util.ArrayList;

public final class ReportInfoDialog extends DiagnoseDialog {
	/**
	 * Replaced in onStart by the stored tester list; a typed tester name missing from it is added
	 * as a new tester when input is saved.
	 */
	public ArrayList<String> testerNames = new ArrayList<String>();
	public TesterInfoDropdownEditText testerEdit;
	public ClearEditText customerEdit;
	public View dialogView = null;
	public RepairShopPresenter testerStore;
	public ClearEditText insuranceNumberEdit;
	public TesterInfoDropdownEditText insuranceCompanyEdit;
	/**
	 * True only when data subscription is on and reportType is 0, 1 or 2; it chooses between the
	 * web upload views and the local company field with its saved last value.
	 */
	public boolean insuranceUploadEnabled;
	/**
	 * Null until onStart runs, which is why onTitleMatched checks it before use.
	 */
	public TextView modifyText;

	public ReportInfoDialog(Context context, ReportFormatListener reportFormatListener, MergeReportInfo reportDialogManager, int reportType) {
		super(context, reportFormatListener,reportDialogManager,reportType);
		this.context = context;
		setTitle(R.string.more_information);
		preferences = PreferenceStore.getInstance(context);
        testerStore = new RepairShopPresenter(context); 
		reportCache = ChainSerialStore.instance;
		testerStore = new RepairShopPresenter(context);
		dialogView = LayoutInflater.from(context).inflate(R.layout.layout_input_more_info, null);
		insuranceCompanyEdit = ((TesterInfoDropdownEditText)dialogView.findViewById(R.id.edit_insurance_company));
		DataSubscriptionUtil dataSubscriptionUtil = new DataSubscriptionUtil(context);
		insuranceUploadEnabled = DataSubscriptionUtil.isDataSubscriptionEnabled();
		if (insuranceUploadEnabled){
			CoreUtils.logInfo("jdoe"," isDataSubscriptionX2Report:"+this.reportType);
			// For example, with subscription on and reportType 12 the flag becomes false.
			insuranceUploadEnabled = this.reportType == 0 ||
					this.reportType == 1 ||
					this.reportType == 2;
		}
		// Insurance views change only when insurance is enabled and reportType is not 12;
		// otherwise the layout's own visibility stands.
		if(AppUtils.isInsuranceEnabled(context) && this.reportType!=12) {
			if (insuranceUploadEnabled){
				dialogView.findViewById(R.id.view_insurance_web).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.view_insurance_report).setVisibility(View.GONE);
				dialogView.findViewById(R.id.view_insurance_report_expired).setVisibility(View.GONE);
				dialogView.findViewById(R.id.view_insurance_company).setVisibility(View.GONE);
				// In upload mode the company field is filled by the subscription query instead of
				// from the saved value, and the upload switch starts unchecked.
				dataSubscriptionUtil.queryInsuranceInfo(context, dialogView, insuranceCompanyEdit,new InsuranceInfoCallback(this));
				Switch reportToCompanySwitch = dialogView.findViewById(R.id.switch_upload_report_to_insurance_company);
				reportToCompanySwitch.setChecked(false);
				reportToCompanySwitch.setOnCheckedChangeListener(new InsuranceSwitchListener(dataSubscriptionUtil,context,reportToCompanySwitch,dialogView,insuranceCompanyEdit));
			}else {
				// Subscription off shows the local company field; subscription on at this point
				// means reportType was outside 0 to 2, and the saved last company is cleared.
				if (!DataSubscriptionUtil.isDataSubscriptionEnabled()){
					dialogView.findViewById(R.id.view_insurance_company).setVisibility(View.VISIBLE);
				}else {
					ChainSerialStore.instance.putString("LAST_INSURANCE_COMPANY_", "");
				}
			}
		}
		insuranceCompanyEdit.showDeleteButton = false;
		insuranceCompanyEdit.setFirstOneNull(true);
		insuranceCompanyEdit.setView(insuranceCompanyEdit);
		insuranceCompanyEdit.setFirstLetterCaps(true);
		insuranceNumberEdit = ((ClearEditText) dialogView.findViewById(R.id.edit_insurance_number));
		insuranceNumberEdit.setFirstLetterCaps(true);
		if (!insuranceUploadEnabled){
			// Saved company, with the presenter's preferences as fallback
			String lastInsuranceCompany = ChainSerialStore.instance.getString("LAST_INSURANCE_COMPANY_");
			if (TextUtils.isEmpty(lastInsuranceCompany)) {
				lastInsuranceCompany = PreferenceStore.getInstance(testerStore.context).getString("LAST_INSURANCE_COMPANY_");
			}
			// A null from both stores becomes empty, and a saved company fills the field only
			// while it is still empty.
			if (lastInsuranceCompany == null) {
				lastInsuranceCompany = "";
			}
			if (!StringUtils.isEmpty(lastInsuranceCompany)
					&& TextUtils.isEmpty(insuranceCompanyEdit.getText())) {
				insuranceCompanyEdit.setText(lastInsuranceCompany);
			}
			String[] insuranceArrays = context.getResources().getStringArray(R.array.insurance_company);
			ArrayList<String> insuranceList = new ArrayList<String>();
			for (String string : insuranceArrays) {
				insuranceList.add(string);
			}
			insuranceCompanyEdit.setList(insuranceList);
		}

		skipButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);
		skipButton.setText(R.string.skip);
		// The add button appears only when canShowAdas allows; skip and confirm are shown in every
		// case.
		if (canShowAdas())
		{
			addButton.setVisibility(View.VISIBLE);
			addButton.setText(R.string.add);
			setButtonColor(1, context.getResources().getColor(com.calleza.cybersdk.R.color.black));
		}
		confirmButton.setText(R.string.common_confirm);
		setupButton(2);
		setupButton(1);
		// A reportType of 25 makes the dialog non-cancelable, so the back key does not close it.
		if (this.reportType == 25) {
			setCancelable(false);
		}
	}

	/**
	 * Validates and stores tester and customer only when tester info is enabled; with it off the
	 * dialog closes straight away. A failed check returns with the dialog open; on success it
	 * dismisses and calls adasCallback when set. Insurance input is not saved here.
	 */
	public final void submitSelection() {
		boolean b = true;
		if (GDApplication.isTesterInfoEnabled) {
			String testerName = testerEdit.getText().toString();
			if (StringUtils.isEmpty(testerName)) {
				ToastUtils.showToast(context, R.string.tester_error);
				b = false;
			} else if (StringUtils.isEmpty(customerEdit.getText().toString())) {
				String customerInfo = context.getResources().getString(com.zenmeno.core.R.string.customer_error);
				ToastUtils.showToast(context, customerInfo);
				b = false;
			} else {
				// 当testerName不存在，并且比较长度不为空的情况下
				if (!StringUtils.isEmpty(testerName)
						&& !testerNames.contains(testerName)) {
					testerStore.addTester(testerName);

				}
				// The tester becomes the one prefilled next time, and the customer name is kept
				// under "report_customer_name", which onStart reads back.
				testerStore.setLastTester(testerName);
				preferences.putString("report_customer_name", customerEdit.getText().toString());
			}
		}
		if (!b) {
			return;
		}

		needSendAdasMessage = false;
		dismiss();
		if(adasCallback != null)
			adasCallback.onSelectReportFormatBack();

	}

	/**
	 * Returns false after a toast, plus a one-time spoken message when speakPending is set, if the
	 * tester or then the customer field is empty; otherwise it writes the input to the current
	 * report and preferences and returns true. Unlike submitSelection, these checks run whether or
	 * not tester info is enabled.
	 */
	public final boolean saveReportInfo() {
		String testerName = testerEdit.getText().toString();
		boolean b = true;
		if (StringUtils.isEmpty(testerName)) {
			if (speakPending) {
				// The prompt plays once; clearing speakPending and resetting speakId to -1 keeps
				// later errors silent until those are set again.
				TtsManager.getInstance().playReport(context.getString(R.string.tester_error));
				speakPending = false;
				speakId = -1;
			}
			ToastUtils.showToast(context, R.string.tester_error);
			b = false;
		} else {
			String customerInfo = customerEdit.getText().toString();
			if (StringUtils.isEmpty(customerInfo)) {
				String customerName = context.getResources()
						.getString(com.zenmeno.core.R.string.customer_error);
				if (AppUtils.isJobNoEnabled(context)){
					// Replaces the literal "Customer Name" in the message with "Job No"; a
					// localized message without that phrase is shown unchanged.
					customerName = customerName.replace("Customer Name","Job No");
				}
				if (speakPending) {
					TtsManager.getInstance().playReport(customerName);
					speakPending = false;
					speakId = -1;
				}
				ToastUtils.showToast(context, customerName);
				b = false;
			} else {
				// Tester and customer go into the current report only with tester info enabled,
				// while the insurance values below go in whenever a current report exists.
				if (GDApplication.isTesterInfoEnabled && DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
					DiagnoseFlowManager.getInstance().getCurrentReport().setInput_tester(testerName);
					DiagnoseFlowManager.getInstance().getCurrentReport().setReport_customer(customerInfo);
				}
				// 当testerName不存在，并且比较长度不为空的情况下
				if (!StringUtils.isEmpty(testerName)
						&& !testerNames.contains(testerName)) {
					testerStore.addTester(testerName);
				}
				testerStore.setLastTester(testerName);
				String insuranceCompanyValue = insuranceCompanyEdit.getText().toString();
				// The last company is saved only without upload, matching the constructor, which
				// prefills it only in that mode.
				if (!insuranceUploadEnabled){
					ChainSerialStore.instance.putString("LAST_INSURANCE_COMPANY_",
							insuranceCompanyValue == null ? "" : insuranceCompanyValue);
				}
				if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
					DiagnoseFlowManager.getInstance().getCurrentReport().setInsurance_company(insuranceCompanyValue);
					DiagnoseFlowManager.getInstance().getCurrentReport().setInsurance_number(insuranceNumberEdit.getText().toString());
				}
				preferences.putString("report_customer_name", customerEdit.getText().toString());
			}
		}
		return b;
	}

	@Override
	public final View getCustomView() {
		return dialogView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 语音识别
	 */
	@Override
	public final DiagSpeechCmdResult onTitleMatched(String title) {
		// A spoken title equal to the modify text, ignoring case, acts like tapping it and reports
		// result 0; any other title goes to the base dialog.
		DiagSpeechCmdResult result = new DiagSpeechCmdResult();
		if (modifyText != null) {
			if (modifyText.getText().toString().equalsIgnoreCase(title)) {
				needSendAdasMessage = false;
				dismiss();
				diagnoseCallback.showDialog(2);
				result.setResult(0);
				return result;
			}
		}
		return super.onTitleMatched(title);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		// Modify closes this dialog and asks diagnoseCallback for dialog 2 without saving input.
		case R.id.tv_modify:
			needSendAdasMessage = false;
			dismiss();
			diagnoseCallback.showDialog(2);
			break;
		case R.id.button1:
            // For reportType 1 the stored "repair_type" must be 1 or 4; an unset value reads as 0
            // and blocks saving with the merge tip.
            if (reportType == 1) {
                if (PreferenceStore.getInstance(context).getInt("repair_type",0) != 1&&
                        PreferenceStore.getInstance(context).getInt("repair_type",0) != 4) {
                    if (speakPending){
                        String content = context.getString(R.string.system_code_merger_tip);
                        TtsManager.getInstance().playReport(content);
                        speakPending = false;
                        speakId = -1;
                    }
                    ToastUtils.showToast(context, R.string.system_code_merger_tip);
                    // Each early return tracks the click itself, so every path records it exactly
                    // once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
			// On failed validation the dialog stays open; on success it closes and asks for dialog
			// 5.
			if(!saveReportInfo()){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return ;
			}
			needSendAdasMessage = false;
			dismiss();
			diagnoseCallback.showDialog(5);
			break;
		case R.id.button2:
			// Skipping clears insurance company and number on the current report before the tester
			// and customer checks run.
			if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
				DiagnoseFlowManager.getInstance().getCurrentReport().setInsurance_company("");
				DiagnoseFlowManager.getInstance().getCurrentReport().setInsurance_number("");
			}
			submitSelection();
			break;
		case R.id.button3:
			// Same save as button1 without the repair-type check, after which control passes to
			// adasCallback instead of diagnoseCallback.
			if(!saveReportInfo()){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return ;
			}
			needSendAdasMessage = false;
			dismiss();
			if(adasCallback != null)
				adasCallback.onSelectReportFormatBack();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onStart() {
		super.onStart();
		modifyText = (TextView) dialogView.findViewById(R.id.tv_modify);
		modifyText.setOnClickListener(this);
		// Hiding the view leaves its text in place, so onTitleMatched can still match it by voice.
		if (AppUtils.isModifyHidden(context)){
			modifyText.setVisibility(View.GONE);
		}
		testerEdit = (TesterInfoDropdownEditText) dialogView
				.findViewById(R.id.edit_tester);
		testerEdit.setView(testerEdit);
		testerEdit.setFirstLetterCaps(true);
		customerEdit = (ClearEditText) dialogView
				.findViewById(R.id.edit_customer);
		customerEdit.setFirstLetterCaps(true);
		if (AppUtils.isJobNoEnabled(context)){
			((TextView) dialogView.findViewById(R.id.tv_jobNo)).setText(R.string.customer_info_red);
			customerEdit.setHint(R.string.customer_info_red);

		}

		shopPicture = (ImageView) dialogView.findViewById(R.id.iv_shop_picture);
		if (AppUtils.isPicDefaultBrand(context)||AppUtils.isPicDefaultModel(context)||GDApplication.isTopdonEnabled) {
			shopPicture.setImageDrawable(context.getResources().getDrawable(R.drawable.u2_normal_topdon));
		}
		shopNameText = (TextView) dialogView.findViewById(R.id.tv_shopname);
		addressText = (TextView) dialogView.findViewById(R.id.tv_address);
		zipCodeText = (TextView) dialogView.findViewById(R.id.tv_zipcode);
		emailText = (TextView) dialogView.findViewById(R.id.tv_email);
		phoneText = (TextView) dialogView.findViewById(R.id.tv_phone);
		faxText = (TextView) dialogView.findViewById(R.id.tv_fax);
		faxLayout = dialogView.findViewById(R.id.layout_Fax);
		// The last tester fills the field only while it is empty, with the cursor placed after the
		// name.
		lastTester = testerStore.getLastTester();
		if (!StringUtils.isEmpty(lastTester)
				&& TextUtils.isEmpty(testerEdit.getText())) {
			testerEdit.setText(lastTester);
			testerEdit.setSelection(lastTester.length());
		}
		testerNames = (ArrayList<String>) testerStore.getTesters();
		testerEdit.setList(testerNames);
		lastCustomerName = preferences.getString("report_customer_name");
		// The last customer is restored only for the same vehicle, when "car_vin" equals
		// "last_car_vin"; with neither stored both read as "" and match.
		if (!StringUtils.isEmpty(lastCustomerName)
				&& TextUtils.isEmpty(customerEdit.getText())
				&& preferences.getString("car_vin", "").equals(preferences.getString("last_car_vin", ""))) {
			customerEdit.setText(lastCustomerName);
		}

		String shopPath = reportCache.getString("report_logo_path");
		if (!StringUtils.isEmpty(shopPath)) {
			if (shopPath.contains("http")){
				ImageLoader2.getInstance().display(shopPath, shopPicture);
			}else {
				ImageLoader2.getInstance().display("file://" + shopPath,
						shopPicture);
			}
		}
		serialNumber = preferences.getString("serialNo");
		// The loading indicator is shown before the shop info request, whose callback object is
		// given this dialog.
		DialogHelper.showLoading(context);
		testerStore.loadShopInfo(serialNumber,new SpecialFuncUtils(ReportInfoDialog.this));

		// The first branch requires fax hidden, so the else branch runs whenever fax is shown, and
		// it is the only place faxLayout becomes visible.
		if (AppUtils.isShopTypeLabelEnabled()&&!AppUtils.isNotMatcoShop()&&!GDApplication.isMatco&&!AppUtils.isFaxShown(context)) {
			TextView mmm1 = (TextView) dialogView.findViewById(R.id.zip_title);
			TextView mmm2 = (TextView) dialogView.findViewById(R.id.email_title);
			mmm1.setText(R.string.shop_type_2);
			mmm2.setText(R.string.shop_business_time_2);
		} else if (AppUtils.isFaxShown(context)){
			faxLayout.setVisibility(View.VISIBLE);
		}
		// If reportRequest is still null here, every shop field is set empty.
		refreshDisplay();

	}

	/** Shows the shop info held in reportRequest; the fields stay empty without one. */
	public final void refreshDisplay() {
		// Read once so all six fields come from the same object.
		ReportPhotoBinder shop = reportRequest;
		shopNameText.setText(shop == null ? "" : StringUtil2.nullToEmpty(shop.getCompany_fullname()));
		addressText.setText(shop == null ? "" : StringUtil2.nullToEmpty(shop.getCompany_address()));
		zipCodeText.setText(shop == null ? "" : StringUtil2.nullToEmpty(shop.getZipcode()));
		emailText.setText(shop == null ? "" : StringUtil2.nullToEmpty(shop.getEmail()));
		phoneText.setText(shop == null ? "" : StringUtil2.nullToEmpty(shop.getTelephone()));
		faxText.setText(shop == null ? "" : StringUtil2.nullToEmpty(shop.getFax()));
	}

	public TextView phoneText;
	public View faxLayout;
	public TextView faxText;
	public TextView shopNameText;
	public ImageView shopPicture;
	public TextView addressText;
	public TextView emailText;
	public TextView zipCodeText;

	public String serialNumber;
	public String lastTester;
	public String lastCustomerName;
	public final PreferenceStore preferences;
	public ReportPhotoBinder reportRequest;
	public final Context context;
	/**
	 * The shared ChainSerialStore, used here for the report logo path; the last insurance company
	 * is read and written on the same instance.
	 */
	public final ChainSerialStore reportCache;

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent msg) {
		return super.onKeyDown(keyCode, msg);

	}
}
