/*
 * Screen that collects a diagnostic feedback report, checks whether the vehicle software is
 * current, and uploads compressed logs one at a time. onCreate reads the selected log records and
 * ids from the intent and binds the views. It then either asks the server for the latest version
 * or checks offline, and checkSoftwareVersion shows either the upgrade panel or the feedback form.
 * Submitting builds feedbackText and an upload type, then chains requests through doInBackground
 * and onSuccess: first compress photos, reports and logs into zips, then upload the head of
 * fileList until the list is empty. downloadListener mirrors the upgrade's download and install
 * progress in downloadDialog.
 */
package com.renvenix.x431pro.activity.setting;

import app.softupdate.BinDownloader;
import app.softupdate.SoftwareListManager;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.velrevo.SoftwareManager;

import ui.transition.ObserverBase;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.DeviceUtils;

import app.model.software.SoftInfoResult;
import app.model.software.SoftItem;

import app.dialog.LoadingDialog;
import app.dialog.SimpleLoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.BaseDialog;

import softsource.VelreVoSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model2.PhotoInfo;
import feedbackmodel.UploadResult;

import app.orderpay.Analytics;
import app.orderpay.IndexedViewActionListener;

import app.ui2.SelectLogFileFragment;
import app.ui2.SelectLogFileFragment2;
import app.ui2.PhotoGridItemClickListener;
import app.ui2.SendLogCallback;
import app.ui2.SendLogItemClickListener;
import app.ui2.LogSaveTask;
import app.ui2.LogItemLongClickListener;

import chery.report.Logger2;

import adapter.SystemErrorAdapter;
import adapter.PhotoGridAdapter;
import adapter.LogFileAdapter;
import rk.ReportFileAdapter;

import app.util2.CoreUtils;

import app.diag.DiagnosticLogs.DataLogRecord;
import app.menu.FeedbackManager;
import app.menu.PhotoSelectHelper;
import app.locale.LocaleUtils;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.rentebex.SoftDatabase;
import app.bean.CarIcon;
import prefs.PreferenceStore;
import files.FileUtils2;
import app.files.ZipUtils;
import toast.ToastUtils;
import config.ConfigStore;
import app.speech.AiuiUtil;
import app.device.message.MessageUtils;
import diag.menu.DiagSpeechCmdResult;
import app.net.BaseResponse;
import request.FeedbackRequest;
import upload.DiagFileUploadRequest;
import caseupload.CaseUploader;
import app.http.RequestException;

/**
 * Listens to the four question-type checkboxes and to login events, so a login that finishes after
 * the screen opens can still start the version request.
 */
public class SendDiagnosticLogActivity1 extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, LoginDialog.LoginListener {
	/**
	 * Number of log records when a batch starts. It is the denominator of the progress text and
	 * the maximum of the progress bar.
	 */
	public int fileCount;
	/**
	 * Uploads accepted in the current batch (codes 0 or 657). It is reset to zero when compression
	 * finishes and used by the summary dialog and the failure toast.
	 */
	public int successCount;
	/**
	 * Uploads counted as failed (code 656 or -1). onKeyDown reads it and shows a warning toast
	 * before closing when it is positive; the summary dialog also reports it.
	 */
	public int failCount;
	public MessageDialog tipDialog;
	public ListView systemErrorList;
	/**
	 * Filled from the syste_error_choose string array in onCreate and handed to the system error
	 * list's adapter.
	 */
	public ArrayList systemErrors;
	public EditText systemDescriptionEdit;
	public EditText systemContactEdit;

	public LinearLayout confirmCheckLayout;
	public TextView confirmCheckTip;
	public LinearLayout consultErrorLayout;
	public LinearLayout othersLayout;
	public EditText othersDescriptionEdit;
	public EditText othersContactEdit;
	public ProgressBar progressBar;
	public TextView uploadProportion;
	public LinearLayout carInfoLayout;
	public LinearLayout feedbackBottomLayout;

	public Button submitButton;
	public View addDataStreamButton;
	public ListView dataStreamList;
	public ListView filesListView;

    public EditText modelEdit;
    public EditText yearEdit;
    public EditText systemEdit;
    public EditText functionEdit;
    /**
     * True when the intent's isDiagnosing extra is set. It hides file choosing, selects the 11 to
     * 14 upload codes instead of 21 to 24, and after a successful install offers to leave the
     * diagnosis.
     */
    public boolean diagnosing;

    public TextView makeText;
    public TextView modelText;
    public TextView yearText;
    public TextView vinText;
    public LinearLayout landCarLayout;

	public LogFileAdapter fileAdapter;
	public ReportFileAdapter dataStreamAdapter;

	/** 选择文件的dialog */
	public SelectLogFileFragment2 fileChooserFragment;
	/**
	 * Device serial number from the intent. It keys the software database lookups, the log file
	 * chooser and the downloader's one-serial-at-a-time check.
	 */
	public String serialNo;
	/**
	 * Extra report files offered to the data stream chooser and added to the first zip. The
	 * compression step skips them when the list is null or empty.
	 */
	public ArrayList<ReportFileInfo> reportFiles;
	public SelectLogFileFragment reportFileFragment;

	/**
	 * Form text built as label:value lines, each ending in CR LF. The same text is sent with every
	 * upload of the batch; after a tbox folder upload it is empty.
	 */
	public String feedbackText;
	/**
	 * Two-digit code written by setUploadType, for example "13", and sent with each upload.
	 */
	public String uploadType;
	/**
	 * 选择文件
	 */
	public TextView chooseFileText;
	/**
	 * 问题类型选择checkBox
	 */
	public CheckBox consultErrorCheck;
	public CheckBox specialFunctionCheck;
	public CheckBox systemFunctionCheck;
	public CheckBox otherCheck;
	/**
	 * 步骤一确定按钮
	 */
	public TextView confirmText;
	/**
	 * 步骤一全选按钮
	 */
	public TextView selectAllText;
	/**
	 * 上传数据流的文件列表
	 */
	public ArrayList<DataLogRecord> fileList;
	/**
	 * 拍照添加的图片
	 */
	public ArrayList<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
	public PhotoGridAdapter imageAdapter;
	public GridView imagesGrid;
	/**
	 * 横竖屏都兼容车型、车款布局
	 */
	public LinearLayout portCarLayout;
	public TextView makePortText;
	public TextView modelPortText;
	public TextView yearPortText;
	public TextView vinPortText;
	/**
	 * 车型图标显示和车型图标grid
	 */
	public GridView carIconGrid;
	public GridView carIconPortGrid;
	public TextView currentVersionText;
	public TextView latestVersionText;
	public TextView currentVersionPortText;
	public TextView latestVersionPortText;
	public LinearLayout upgradeLayout;
	public LinearLayout feedbackLayout;
	/**
	 * Installed version read from the software database by loadSoftwareInfo. It stays empty until
	 * that method runs, and checkSoftwareVersion treats empty as not installed.
	 */
	public String currentVersion = "";
	/**
	 * Latest server version, stored with a leading V by both result branches of onSuccess. It
	 * stays empty when the request fails or no entry matches.
	 */
	public String latestVersion = "";
	/**
	 * Package id that the download and most listener callbacks match against. It comes from the
	 * intent, or is resolved during the version request when empty.
	 */
	public String parentRenteBexId = "";
	/**
	 * Package id from the intent. It names the placeholder icon, the installed-version lookup, the
	 * download start callback and the failure toasts.
	 */
	public String renteBexId;
	/**
	 * Chosen in onCreate and passed to the open-diag list fetch. freeDownloadUrl is only assigned
	 * in the open-diag edition, so it stays null in the others.
	 */
	public String downloadUrl;
	public String freeDownloadUrl;
	/**
	 * Created on the first open-diag version request and reused by later ones.
	 */
	public SoftwareListManager velreVoHelper;

	/**
	 * Request ids that pass through sendRequest to doInBackground and then onSuccess or onFailure.
	 * REQUEST_UPLOAD_SUCCESS uploads one zip, REQUEST_COMPRESS_DATA_STREAM_AND_IMAGE builds the
	 * zips, REQUEST_GET_DIAG_SOFT asks for the latest version and REQUEST_UPLOAD_LOG_FOLDER sends
	 * the log folders.
	 */
	private static final int REQUEST_UPLOAD_SUCCESS = 1211;
	private static final int REQUEST_COMPRESS_DATA_STREAM_AND_IMAGE = 1212;
	private static final int REQUEST_GET_DIAG_SOFT = 1213;
	private static final int REQUEST_UPLOAD_LOG_FOLDER = 1214;

	/**
	 * Progress dialog for the upgrade download. downloadListener updates it; it is shown from the
	 * upgrade button, or from checkSoftwareVersion when a download for parentRenteBexId is already
	 * running.
	 */
	public SendLogCallback downloadDialog;

	/**
	 * Builds the screen in a set order. Intent data comes first, because fileList, diagnosing and
	 * the ids feed the adapters and car info. The download URLs follow, then the views, and last
	 * the version check that picks the upgrade panel or the feedback form.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (AppUtils.useAlternateLayout(activity)) {
			setContentView(R.layout.send_diagnostic_log_audatexnew);
		} else {
			setContentView(R.layout.send_diagnostic_log);
		}
		setTitle(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
		// The action bar's indexed action goes to onBackClick whatever index it carries.
		IndexedViewActionListener handleAction = new IndexedViewActionListener() {

			@Override
			public void onIndexedAction(int param, View v) {
				onBackClick(v);
			}
		};
		setActionListener(handleAction);

		if (GDApplication.isBrandEdition) {
			startBrandFeatures();
			MainActivity.isHomeVisible = false;
		}
		Intent intent = getIntent();
		// fileList is created before the intent is read, so it is non-null even without a ListFile
		// extra. The file adapter, updateCarInfo and the submit checks rely on that.
		fileList = new ArrayList<DataLogRecord>();
		diagnosing = false;
		if (null != intent) {
			if (intent.getSerializableExtra("ListFile") != null) {
				fileList.addAll((ArrayList<DataLogRecord>) intent
						.getSerializableExtra("ListFile"));
			}
            diagnosing = intent.getBooleanExtra("isDiagnosing", false);
			serialNo = intent.getStringExtra("serialNo");
			renteBexId = intent
					.getStringExtra("renteBexId");
			parentRenteBexId = intent
					.getStringExtra("parentRenteBexId");
		}
		LoginDialog.addLoginListener(this);
		ConfigStore preferences = ConfigStore.getInstance(activity);
		// The breakpoint-resume preference only changes which action key is read in non-open-diag
		// editions. Open-diag editions get the same constant endpoints either way, picked by test
		// or production server, and also a free download endpoint.
		boolean breakpointEnabled = PreferenceStore
				.getInstance(activity)
				.getBoolean("enable_breakpointresume", false);
		try {
			if (breakpointEnabled) {// 打开了断点续传
				if (!GDApplication.isOpenDiagEdition) {
					downloadUrl = preferences
							.getActionUrl("velrevo_breakpoint_action");
				} else if (!GDApplication.isTestServer) {
					downloadUrl = "https://downloads.example/opendiag/downloadVelreVoForDiag.action?";
					freeDownloadUrl = "https://downloads.example/opendiag/downloadFreeVelreVoForDiag.action?";
				} else {
					downloadUrl = "http://downloads-test.example:8000/opendiag/downloadVelreVoForDiag.action?";
					freeDownloadUrl = "http://downloads-test.example:8000/opendiag/downloadFreeVelreVoForDiag.action?";
				}
			} else if (!GDApplication.isOpenDiagEdition) {
				downloadUrl = preferences
						.getActionUrl("downloaddiagsoftws.action");
			} else if (!GDApplication.isTestServer) {
				downloadUrl = "https://downloads.example/opendiag/downloadVelreVoForDiag.action?";
				freeDownloadUrl = "https://downloads.example/opendiag/downloadFreeVelreVoForDiag.action?";
			} else {
				downloadUrl = "http://downloads-test.example:8000/opendiag/downloadVelreVoForDiag.action?";
				freeDownloadUrl = "http://downloads-test.example:8000/opendiag/downloadFreeVelreVoForDiag.action?";
			}
		} catch (RequestException e) {
			// If reading an action URL throws, downloadUrl stays null and the error is only
			// printed.
			e.printStackTrace();
		}

		// Both car layouts must be found before updateCarLayout runs, because it sets the
		// visibility of each one.
		landCarLayout = (LinearLayout) findViewById(R.id.layout_car_land);
		portCarLayout = (LinearLayout) findViewById(R.id.layout_car_port);
		/** 设置横、竖屏布局中内容  */
		updateCarLayout();
		carIconGrid = (GridView) findViewById(R.id.gd_caricon);
		currentVersionText = (TextView) findViewById(R.id.tv_current_version);
		latestVersionText = (TextView) findViewById(R.id.tv_lastest_version);
		carIconPortGrid = (GridView) findViewById(R.id.gd_caricon_port);
		currentVersionPortText = (TextView) findViewById(R.id.tv_current_version_port);
		latestVersionPortText = (TextView) findViewById(R.id.tv_lastest_version_port);
        // Started after the icon grids and version labels are found. loadSoftwareInfo, which it
        // reaches through onSerialChecked, writes into them.
        new LogSaveTask(this).start();
		upgradeLayout = (LinearLayout) findViewById(R.id.layout_upgrade);
		feedbackLayout = (LinearLayout) findViewById(R.id.layout_feedback);
		TextView upgradeText = (TextView) findViewById(R.id.tv_upgrade);
		upgradeText.setOnClickListener(this);

		systemErrorList = (ListView) findViewById(R.id.lv_system_error);
		String[] systemErrorStrings = getResources().getStringArray(R.array.syste_error_choose);
		systemErrors = new ArrayList<String>();
		for (String errorString : systemErrorStrings) {
			systemErrors.add(errorString);
		}
		// Empty second list for the system error adapter; the adapter itself is not kept in a
		// field.
		ArrayList<String> lst = new ArrayList<String>();
		SystemErrorAdapter systemErrorAdapter = new SystemErrorAdapter(activity, systemErrors, lst);
		systemErrorList.setAdapter(systemErrorAdapter);

		submitButton = (Button) findViewById(R.id.btn_submit_log);
		submitButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.pb_feed_back_progressBar);
		uploadProportion = (TextView) findViewById(R.id.upload_proportion);
		progressBar.setVisibility(View.GONE);
		uploadProportion.setVisibility(View.GONE);
		filesListView = (ListView) findViewById(R.id.list_files);
		// The adapter shares fileList, so records removed during the upload loop disappear from
		// the list after notifyDataSetChanged.
		fileAdapter = new LogFileAdapter(activity, fileList, diagnosing);
		filesListView.setAdapter(fileAdapter);
		chooseFileText = (TextView) findViewById(R.id.tv_choose_file);
		chooseFileText.setOnClickListener(this);
		// While diagnosing, the log selection is locked: the chooser link is hidden and the list
		// disabled.
		if (diagnosing) {
			chooseFileText.setVisibility(View.GONE);
			filesListView.setEnabled(false);
		}
		consultErrorCheck = (CheckBox) findViewById(R.id.cb_consult_error);
		consultErrorCheck.setOnCheckedChangeListener(this);
		specialFunctionCheck = (CheckBox) findViewById(R.id.cb_special_function);
		specialFunctionCheck.setOnCheckedChangeListener(this);
		systemFunctionCheck = (CheckBox) findViewById(R.id.cb_system_function);
		systemFunctionCheck.setOnCheckedChangeListener(this);
		otherCheck = (CheckBox) findViewById(R.id.cb_other);
		otherCheck.setOnCheckedChangeListener(this);
		confirmCheckLayout = (LinearLayout) findViewById(R.id.layout_confim_check);
		carInfoLayout = (LinearLayout) findViewById(R.id.layout_car_info);
		consultErrorLayout = (LinearLayout) findViewById(R.id.layout_consult_error);
		othersLayout = (LinearLayout) findViewById(R.id.layout_others);
		feedbackBottomLayout = (LinearLayout) findViewById(R.id.layout_feedback_bottom);
		othersContactEdit = (EditText) findViewById(R.id.edit_contact_consult_error);
		othersContactEdit = (EditText) findViewById(R.id.edit_contact_others);
		othersDescriptionEdit = (EditText) findViewById(R.id.edit_question_description_others);
		systemContactEdit = (EditText) findViewById(R.id.edit_contact_system_function);
		systemDescriptionEdit = (EditText) findViewById(R.id.edit_question_description_system_function);
		modelEdit = (EditText) findViewById(R.id.edit_model);
		yearEdit = (EditText) findViewById(R.id.edit_year);
		systemEdit = (EditText) findViewById(R.id.edit_system);
		functionEdit = (EditText) findViewById(R.id.edit_function);
		confirmText = (TextView) findViewById(R.id.tv_confirm);
		confirmText.setOnClickListener(this);
		selectAllText = (TextView) findViewById(R.id.tv_select_all);
		selectAllText.setOnClickListener(this);
		// On large displays both buttons get weight 1, so they split the row equally.
		if (GDApplication.isLargeDisplay) {
			confirmText.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			selectAllText.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}

		imagesGrid = (GridView) findViewById(R.id.gd_images);
		imageAdapter = new PhotoGridAdapter(this, photoList);
		imagesGrid.setAdapter(imageAdapter);
		imagesGrid.setOnItemLongClickListener(new LogItemLongClickListener(this));
		imagesGrid.setOnItemClickListener(new PhotoGridItemClickListener(this));
		makeText = (TextView) findViewById(R.id.tv_make);
        modelText = (TextView) findViewById(R.id.tv_model);
        yearText = (TextView) findViewById(R.id.tv_year);
        vinText = (TextView)findViewById(R.id.tv_vin);
        makePortText = (TextView) findViewById(R.id.tv_make_port);
        modelPortText = (TextView) findViewById(R.id.tv_model_port);
        yearPortText = (TextView) findViewById(R.id.tv_year_port);
        vinPortText = (TextView)findViewById(R.id.tv_vin_port);
		confirmCheckTip = (TextView) findViewById(R.id.tv_confirm_check_tip);
		// Needs fileList from the intent and every car text view found above.
		updateCarInfo();
		// Offline, the check runs at once with an empty latestVersion, so the feedback form shows.
		// Online, dealer editions or logged-in users fetch the version now; everyone else sees the
		// login dialog, and onLoginSuccess fetches it afterwards.
		if (!DeviceModelUtils.isNetworkAvailable(activity)) {
			checkSoftwareVersion();
		} else if (AppUtils.isDealerEdition() || LoginHelper.isLoggedIn(activity)) {
			requestSoftwareVersion();
		} else {
			new LoginDialog(activity).show();
		}
		TextView carinfoTitleView = (TextView) findViewById(R.id.tv_carinfo_title);
		// The title is HTML so that the required-field star between the two string parts can be
		// drawn larger and in red.
		carinfoTitleView.setText(Html.fromHtml(getString(R.string.feedback_carinfo_title_first_part)
				+ "<font color='#da251d'><big> * </big></font>"
				+ getString(R.string.feedback_carinfo_title_second_part)));
		// The dialog can't be closed by touching outside it; the listener calls enableDismiss once
		// a download or install ends.
		downloadDialog = new SendLogCallback(this, activity);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setDialogTitle(getString(R.string.soft_download));

		if (AppUtils.isModelYearHidden(activity)) {
			modelText.setVisibility(View.GONE);
			modelPortText.setVisibility(View.GONE);
			yearText.setVisibility(View.GONE);
			yearPortText.setVisibility(View.GONE);
		}
		dataStreamList = (ListView) findViewById(R.id.lv_add_data_stream);
		dataStreamAdapter = new ReportFileAdapter(activity, reportFiles);
		dataStreamList.setAdapter(dataStreamAdapter);
		dataStreamList.setOnItemClickListener(new SendLogItemClickListener(
				this));
		addDataStreamButton = findViewById(R.id.btn_add_data_stream);
		addDataStreamButton.setOnClickListener(this);
		if (GDApplication.isLargeDisplay) {
			rootView.findViewById(R.id.tv_choose_file_title).setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
			rootView.findViewById(R.id.tv_add_data_stream_title).setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}

		if (AppUtils.isDataStreamHidden(activity)) {
			findViewById(R.id.ll_add_data_stream).setVisibility(View.GONE);
		}
		// Tbox mode hides the extra sections and shows the submit bar at once, because submitting
		// in that mode uploads the log folders without a question type.
		if (AppUtils.isTboxMode(activity)) {
			findViewById(R.id.ll_no_more).setVisibility(View.GONE);
			findViewById(R.id.ll_add_img).setVisibility(View.GONE);
			feedbackBottomLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Registers this screen in a static slot of the photo helper. onDestroy clears the slot only
	 * if it still points at this instance, so a newer instance stays registered.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		PhotoSelectHelper.logActivity = this;
	}

	/** Hides the upload progress bar and count. */
	public final void hideProgress() {
		progressBar.setVisibility(View.GONE);
		uploadProportion.setVisibility(View.GONE);
	}

	/** Called by LogSaveTask once the serial number is stored. */
	public final void onSerialChecked() {
		loadSoftwareInfo();
	}

	/**
	 * 加载当前软件的车型图标和版本号
	 */
	public final void loadSoftwareInfo() {
		// Looks up the installed software. When it is missing, a placeholder CarIcon uses
		// renteBexId for every name field, so the grid still shows one item.
		CarIcon softInfo = SoftDatabase.getInstance(activity).findSoft(serialNo, renteBexId);
		if (softInfo == null) {
			softInfo = new CarIcon();
			softInfo.serialNo = serialNo;
			String packageId = renteBexId;
			softInfo.softName = packageId;
			softInfo.displayName = packageId;
			softInfo.title = packageId;
			softInfo.subTitle = packageId;
			softInfo.searchKey = packageId;
			softInfo.renteBexId = packageId;
			softInfo.isNew = Boolean.FALSE;
		} else {
			softInfo.loadLocalName(activity);
			// Software in the icon group shows the shared group icon name instead of its own.
			if (AppUtils.isGroupIconSoft(activity, softInfo.renteBexId)) {
				softInfo.iconName = "icon_jacgroup";
			}
		}
		ArrayList<CarIcon> softList = new ArrayList<CarIcon>();
		softList.add(softInfo);
		// One read-only adapter serves both grids, so the landscape and portrait layouts show the
		// same item.
		DisabledGridAdapter iconAdapter = new DisabledGridAdapter(activity);
		iconAdapter.readOnly = true;
		int columns = 3;
		// Dealer edition columns: a wide layout sets the car layout's weight to 3 and uses 3 or 5
		// columns by screen width. Multi-window keeps 3 at one third, uses 4 at half and otherwise
		// the matco_icon_size preference (default 6). Full screen uses the preference.
		if (AppUtils.isDealerEdition()) {
			int iconSize = PreferenceStore.getInstance(activity).getInt("matco_icon_size", 6);
			if (GDApplication.isWideLayout) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) landCarLayout.getLayoutParams();
				layoutParams.weight = 3.0F;
				landCarLayout.setLayoutParams(layoutParams);
				columns = !NetworkUtils.isWideScreen() ? 3 : 5;
			} else if (AppUtils.isInMultiWindow(activity)) {
				int windowPercent = getWindowPercent();
				// 分屏占 1/3 时保持 3 列
				if (windowPercent != 33) {
					columns = windowPercent == 50 ? 4 : iconSize;
				}
			} else {
				columns = iconSize;
			}
			iconAdapter.computeItemLayout(columns, null);
			// Grid width is one column's share minus 10 px. For example, a 1280 px screen with 6
			// columns gives 1280 / 6 - 10 = 203.
			int itemWidth = NetworkUtils.getScreenWidth(activity) / columns - 10;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.topMargin = 10;
			carIconGrid.setLayoutParams(params);
		} else if (AppUtils.isLargeScreen()) {
			// Other editions only set columns for large (5) or small (3) screens; otherwise the
			// adapter keeps its default layout.
			iconAdapter.computeItemLayout(5, null);
		} else if (AppUtils.isSmallScreen(activity)) {
			iconAdapter.computeItemLayout(3, null);
		}
		carIconGrid.setAdapter(iconAdapter);
		carIconPortGrid.setAdapter(iconAdapter);
		iconAdapter.setData(softList);
		iconAdapter.notifyDataSetChanged();
		// checkSoftwareVersion compares this value with latestVersion; both version labels show it
		// after the common prefix.
		currentVersion = SoftDatabase.getInstance(activity).getSoftVersion(serialNo, renteBexId);
		currentVersionText.setText(getString(R.string.current_software_version) + currentVersion);
		currentVersionPortText.setText(getString(R.string.current_software_version) + currentVersion);
	}

	@Override
	public final void onUpdateFinished(int type, int status) {
		// After an update ends, the upload progress is hidden and the icon and version are
		// reloaded.
		hideProgress();
		loadSoftwareInfo();
	}

	/**
	 * 设置上传类型
	 *
	 * @param diagnose
	 *            是否处于诊断界面
	 * @param questionType
	 *            问答类型
	 */
	public final void setUploadType(boolean diagnose, int questionType) {
		// Maps the question type and context to a code: diagnosing gives 11 to 14, otherwise 21 to
		// 24. For example, diagnose true with type 2 gives 13. Any other type returns early and
		// leaves uploadType as it was.
		int temp = 0;
		switch (questionType) {
		case 0:
			temp = diagnose ? 11 : 21;
			break;
		case 1:
			temp = diagnose ? 12 : 22;
			break;
		case 2:
			temp = diagnose ? 13 : 23;
			break;
		case 3:
			temp = diagnose ? 14 : 24;
			break;
		default:
			return;
		}
		uploadType = String.valueOf(temp);
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every box is cleared and every panel hidden first, so only the box just checked ends up
		// checked with its panel visible, which makes the four boxes act as a single choice.
		consultErrorCheck.setChecked(false);
		systemFunctionCheck.setChecked(false);
		specialFunctionCheck.setChecked(false);
		otherCheck.setChecked(false);
		consultErrorLayout.setVisibility(View.GONE);
		othersLayout.setVisibility(View.GONE);
		carInfoLayout.setVisibility(View.GONE);

		confirmCheckLayout.setVisibility(View.GONE);

		if (isChecked) {
			buttonView.setChecked(true);
			switch (buttonView.getId()) {
			// Consult, special-function and other share the free-text panel and can be submitted
			// at once.
			case R.id.cb_consult_error:
			case R.id.cb_special_function:
			case R.id.cb_other:
				othersLayout.setVisibility(View.VISIBLE);
				feedbackBottomLayout.setVisibility(View.VISIBLE);
				break;
			// System function shows the confirm step first. The submit bar stays hidden until
			// tv_confirm finds at least one log file.
			case R.id.cb_system_function:
				confirmCheckLayout.setVisibility(View.VISIBLE);
				feedbackBottomLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else {
			// Unchecking leaves no type selected, so the submit bar is hidden.
			feedbackBottomLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		LoginDialog.removeLoginListener(this);
		// The listener is swapped only if it is still this screen's, so a listener installed by a
		// newer screen is left in place.
		if (BinDownloader.getInstance(activity).listener == downloadListener) {
			BinDownloader.getInstance(activity).listener = DETACHED_LISTENER;
		}
		if (this == PhotoSelectHelper.logActivity) {
			PhotoSelectHelper.logActivity = null;
		}
		// Any exception from dismissing is printed and ignored, so it doesn't propagate out of
		// onDestroy.
		try {
			if (null != downloadDialog && downloadDialog.isShowing()) {
				downloadDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Switches between the landscape and portrait car layouts after a rotation.
		updateCarLayout();
	}

	public final void updateCarLayout() {
		// Exactly one of the two car layouts is visible, chosen by the current orientation.
		if (DeviceUtils.isLandscape(activity)) {
			landCarLayout.setVisibility(View.VISIBLE);
			portCarLayout.setVisibility(View.GONE);
		} else {
			landCarLayout.setVisibility(View.GONE);
			portCarLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final DiagSpeechCmdResult onSpeechCommand(String result) {
		// While either file chooser dialog is showing, voice commands return an empty result and
		// press nothing on this screen.
		if (fileChooserFragment != null && fileChooserFragment.isAdded()) {
			return new DiagSpeechCmdResult();
		}
		if (reportFileFragment != null && reportFileFragment.isAdded()) {
			return new DiagSpeechCmdResult();
		}
		View view = null;
		// Matching runs in order and stops at the first visible control whose label is similar to
		// the spoken text. The first three compare against constant strings; the rest compare
		// against the control's current text.
		if (AiuiUtil.isSimilar(getString(R.string.choose_file), result)
				&& chooseFileText.getVisibility() == View.VISIBLE) {
			view = chooseFileText;
		} else if (AiuiUtil.isSimilar(getString(R.string.btn_add_data_stream), result)
				&& addDataStreamButton.getVisibility() == View.VISIBLE) {
			view = addDataStreamButton;
		} else if (AiuiUtil.isSimilar(getString(R.string.upload_log), result)
				&& submitButton.getVisibility() == View.VISIBLE) {
			view = submitButton;
		} else if (AiuiUtil.isVisible(consultErrorCheck)
				&& AiuiUtil.isSimilar(result, consultErrorCheck.getText().toString())) {
			view = consultErrorCheck;
		} else if (AiuiUtil.isVisible(specialFunctionCheck)
				&& AiuiUtil.isSimilar(result, specialFunctionCheck.getText().toString())) {
			view = specialFunctionCheck;
		} else if (AiuiUtil.isVisible(systemFunctionCheck)
				&& AiuiUtil.isSimilar(result, systemFunctionCheck.getText().toString())) {
			view = systemFunctionCheck;
		} else if (AiuiUtil.isVisible(otherCheck)
				&& AiuiUtil.isSimilar(result, otherCheck.getText().toString())) {
			view = otherCheck;
		} else if (AiuiUtil.isVisible(confirmText)
				&& AiuiUtil.isSimilar(result, confirmText.getText().toString())) {
			view = confirmText;
		} else if (AiuiUtil.isVisible(selectAllText)
				&& AiuiUtil.isSimilar(result, selectAllText.getText().toString())) {
			view = selectAllText;
		} else {
			// With no match, the base class handles the command.
			return super.onSpeechCommand(result);
		}
		view.performClick();
		DiagSpeechCmdResult sampleResult = new DiagSpeechCmdResult();
		// Result 0 is returned only after a control was clicked.
		sampleResult.setResult(0);
		return sampleResult;
	}

	@Override
	public final void onLoginSuccess() {
		// rootView is checked so that a login finishing after the screen is gone starts no
		// request.
		if (rootView != null) {
			requestSoftwareVersion();
		}
	}

	@Override
	public final void logout() {
	}

	@Override
	public final void onLoginCancel() {
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before any branch runs.
		if (NetworkUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_add_data_stream:
			showFileChooser();
			break;
		case R.id.tv_choose_file:
            // The arguments are attached only when the fragment is first created; later taps show
            // that same instance again.
            Bundle bundle = new Bundle();
            bundle.putString("RenteBexId", renteBexId);
            bundle.putSerializable("SelectedFiles", fileList);
            bundle.putString("serialNo", serialNo);
			if (fileChooserFragment == null) {
				fileChooserFragment = new SelectLogFileFragment2();
				fileChooserFragment.setArguments(bundle);
            }
			if (fileChooserFragment != null
					&& !fileChooserFragment.isAdded()) {
				fileChooserFragment.show(getSupportFragmentManager(), SelectLogFileFragment2.class.getName());
			}
			break;
        case R.id.tv_confirm:
            // The confirm step needs at least one selected log file before the car info and submit
            // bar appear.
            if (fileList == null || fileList.isEmpty()) {
                ToastUtils.showToastRes(activity, R.string.empty_diaglog_flle);
                break;
            }
            confirmCheckLayout.setVisibility(View.GONE);
            carInfoLayout.setVisibility(View.VISIBLE);
            feedbackBottomLayout.setVisibility(View.VISIBLE);
            break;
		case R.id.tv_select_all:
			confirmText.setVisibility(View.GONE);
			selectAllText.setVisibility(View.GONE);
			confirmCheckTip.setVisibility(View.VISIBLE);
			break;
        case R.id.tv_upgrade:
            // Upgrading needs more than 200 MB free. When wifi-only upgrade is set, it also needs
            // network type 1; otherwise a tip dialog appears instead of a download.
            if (FileUtils2.getAvailableSizeMb() > 200L) {
                if (!AppUtils.isWifiOnlyUpgrade(activity) || NetworkUtils.getNetworkType(activity) == 1) {
                    // One download at a time: it starts only if nothing is downloading or the
                    // running download belongs to this serial number. The listener then tracks
                    // parentRenteBexId.
                    if (StringUtils.isEmpty(BinDownloader.getInstance(activity).downloadingSerialNo)
                            || serialNo.equals(BinDownloader.getInstance(activity).downloadingSerialNo)) {
                        BinDownloader.getInstance(activity)
                                .download(serialNo, parentRenteBexId, downloadListener);
                        downloadDialog.show();
                    } else {
                        showOtherSerialTip();
                    }
                } else {
                    MessageDialog dialog = new MessageDialog(activity, R.string.common_title_tips, R.string.upgrade_software_need_wifi_tips, false, false);
                    dialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, new UpgradeConfirmClickListener());
                    dialog.show();
                }
            } else {
				ToastUtils.showToastRes(activity, R.string.txt_less_storage_space);
            }
            break;
        case R.id.btn_submit_log:
            // Tbox mode skips the form. With a network it uploads the log folders and returns, and
            // onSuccess may then continue into compression and upload.
            if (AppUtils.isTboxMode(activity)) {
                if (DeviceModelUtils.isNetworkAvailable(activity)) {
                    LoadingDialog.showLoadingRes(activity, R.string.tbox_uploading);
                    sendRequest(REQUEST_UPLOAD_LOG_FOLDER, true);
                } else {
                    ToastUtils.showToastRes(activity, R.string.abnormal_neterror);
                }
                return;
            }

		// Outside tbox mode, at least one log file is required before the form is checked.
		if (fileList == null || fileList.isEmpty()) {
			ToastUtils.showToastRes(activity, R.string.empty_diaglog_flle);
			break;
		}

		StringBuilder sb = new StringBuilder();
        // For the free-text types, a true isTextValid result on the description and then on the
        // contact stops with a toast. Values that pass are then appended as label:value lines.
        if (consultErrorCheck.isChecked() || specialFunctionCheck.isChecked() || otherCheck.isChecked()) {
            if (MessageUtils.isTextValid(othersDescriptionEdit)) {
                ToastUtils.showToastRes(activity, R.string.feedback_question_empty);
                return;
            }
            if (MessageUtils.isTextValid(othersContactEdit)) {
                ToastUtils.showToastRes(activity, R.string.empty_contact);
                return;
            }

            //咨询故障
            if (consultErrorCheck.isChecked()) {
                setUploadType(diagnosing, 0);
            //特殊功能
            } else if (specialFunctionCheck.isChecked()) {
                setUploadType(diagnosing, 1);
            } else if (otherCheck.isChecked()) {
                setUploadType(diagnosing, 3);
            }
            if (!MessageUtils.isTextValid(othersDescriptionEdit)) {
                sb.append(getString(R.string.problem_description))
                        .append(":").append(othersDescriptionEdit.getText().toString())
                        .append("\r\n");
            }
            if (!MessageUtils.isTextValid(othersContactEdit)) {
                sb.append(getString(R.string.contact)).append(":")
                        .append(othersContactEdit.getText().toString())
                        .append("\r\n");
            }
        } else if (systemFunctionCheck.isChecked()) {
            // System function checks model, year, system and function first, then description,
            // then contact. It stops with a toast at the first check that fails.
            if (MessageUtils.isTextValid(modelEdit) || MessageUtils.isTextValid(yearEdit) || MessageUtils.isTextValid(systemEdit)
                    || MessageUtils.isTextValid(functionEdit)) {
                ToastUtils.showToastRes(activity, R.string.empty_car_question);
                return;
            }
            if (MessageUtils.isTextValid(systemDescriptionEdit)) {
                ToastUtils.showToastRes(activity, R.string.feedback_question_empty);
                return;
            }
            if (MessageUtils.isTextValid(systemContactEdit)) {
                ToastUtils.showToastRes(activity, R.string.empty_contact);
                return;
            }
            //系统功能建议
            if (!MessageUtils.isTextValid(modelEdit)) {
                sb.append(getString(R.string.feed_car_model)).append(":").append(modelEdit.getText().toString())
                        .append("\r\n");
            }
            if (!MessageUtils.isTextValid(yearEdit)) {
                sb.append(getString(R.string.model_year)).append(":").append(yearEdit.getText().toString())
                        .append("\r\n");
            }
            if (!MessageUtils.isTextValid(systemEdit)) {
                sb.append(getString(R.string.car_system)).append(":").append(systemEdit.getText().toString())
                        .append("\r\n");
            }
            if (!MessageUtils.isTextValid(functionEdit)) {
                sb.append(getString(R.string.car_function)).append(":").append(functionEdit.getText().toString())
                        .append("\r\n");
            }
            if (!MessageUtils.isTextValid(systemDescriptionEdit)) {
                sb.append(getString(R.string.problem_description)).append(":")
                        .append(systemDescriptionEdit.getText().toString())
                        .append("\r\n");
            }
            if (!MessageUtils.isTextValid(systemContactEdit)) {
                sb.append(getString(R.string.contact)).append(":")
                        .append(systemContactEdit.getText().toString())
                        .append("\r\n");
            }
            // Type 2 is set only after every field has passed.
            setUploadType(diagnosing, 2);
        } else {
            // No question type is checked, so nothing is sent.
            ToastUtils.showToastRes(activity, R.string.problem_type_error_tips);
            return;
        }
        feedbackText = sb.toString();
        // Starts the chain: compression here, then in onSuccess the upload of each zip in turn.
        sendRequest(REQUEST_COMPRESS_DATA_STREAM_AND_IMAGE, false);
        SimpleLoadingDialog.showLoadingDialog(activity,
                getString(com.renvenix.location.R.string.string_loading), true);
        break;
        default:
            break;
		}
	}

	public final void showOtherSerialTip() {
		BaseDialog otherSerialAlert = new MessageDialog(this, R.string.common_title_tips,
				R.string.onkey_download_tip_other_serial, false);
		otherSerialAlert.setPositiveButton(R.string.btn_confirm, true, new OtherSerialConfirmListener());
		otherSerialAlert.setNegativeButton(R.string.btn_canlce, true, new OtherSerialCancelListener());
		// The dialog is built first but shown only if the activity isn't finishing, so no dialog
		// is attached to a closing window.
		if (isFinishing()) {
			return;
		}
		otherSerialAlert.show();
	}

	public final void updateCarInfo() {
        // Only the first log record supplies car data. Model and year also prefill the
        // system-function form.
        if (fileList != null && !fileList.isEmpty()) {
            CoreUtils.logInfo("FeedbackLog", "mlogFile: " + fileList.get(0).getDeviceSN());
			String model = fileList.get(0).getModel();
			String year = fileList.get(0).getYear();
            String make = fileList.get(0).getVehicleSoftname();
            String vinString = fileList.get(0).getVIN();

			if (!StringUtils.isEmpty(model)) {
				modelEdit.setText(model);
			}
			if (!StringUtils.isEmpty(year)) {
				yearEdit.setText(year);
			}

            // Empty values show as --; for example, a record without a VIN shows the VIN label
            // followed by --.
            makeText.setText(getString(R.string.my_customer_car_brand) + (StringUtils.isEmpty(make) ? "--" : make));
            modelText.setText(getString(R.string.my_customer_car_model) + (StringUtils.isEmpty(model) ? "--" : model));
            yearText.setText(getString(R.string.my_customer_car_year) + (StringUtils.isEmpty(year) ? "--" : year));
            vinText.setText(getString(R.string.my_customer_car_vin) + (StringUtils.isEmpty(vinString) ? "--" : vinString));

			makePortText.setText(getString(R.string.my_customer_car_brand) + (StringUtils.isEmpty(make) ? "--" : make));
			modelPortText.setText(getString(R.string.my_customer_car_model) + (StringUtils.isEmpty(model) ? "--" : model));
			yearPortText.setText(getString(R.string.my_customer_car_year) + (StringUtils.isEmpty(year) ? "--" : year));
			vinPortText.setText(getString(R.string.my_customer_car_vin) + (StringUtils.isEmpty(vinString) ? "--" : vinString));

        } else {
			// Without records, the form fields are cleared and every label shows --.
			modelEdit.setText("");
			yearEdit.setText("");
            makeText.setText(getString(R.string.my_customer_car_brand) + "--");
            modelText.setText(getString(R.string.my_customer_car_model) + "--");
            yearText.setText(getString(R.string.my_customer_car_year) + "--");
            vinText.setText(getString(R.string.my_customer_car_vin) + "--");

			makePortText.setText(getString(R.string.my_customer_car_brand) + "--");
			modelPortText.setText(getString(R.string.my_customer_car_model) + "--");
			yearPortText.setText(getString(R.string.my_customer_car_year) + "--");
			vinPortText.setText(getString(R.string.my_customer_car_vin) + "--");
        }
	}

    public final void showFileChooser() {
        Bundle bundle = new Bundle();
        // Same lazy pattern as the log chooser: the arguments from the first call stay with the
        // fragment.
        bundle.putSerializable("SelectedFiles", reportFiles);
        if (reportFileFragment == null) {
            reportFileFragment = new SelectLogFileFragment();
            reportFileFragment.setArguments(bundle);
        }
        if (!reportFileFragment.isAdded() && (getFragmentManager().findFragmentByTag(SelectLogFileFragment.class.getName()) == null)) {
            reportFileFragment.show(getSupportFragmentManager(), SelectLogFileFragment.class.getName());
        }
    }

	/* Takes the downloader's events once this screen is gone, so it no longer holds the activity. */
	private static final ObserverBase DETACHED_LISTENER = new ObserverBase() {
	};

	/**
	 * Every callback is ignored once the activity is finishing. Each reacts only to
	 * parentRenteBexId, except onDownloadStart, which matches renteBexId.
	 */
	public ObserverBase downloadListener = new ObserverBase() {

		@Override
		public void onDownloadProgress(String packageId, int percent) {
			if (isFinishing()) {
				return;
			}

			// Each progress update for the tracked package sets the downloading text, drawable and
			// color, then the percent.
			if (packageId.equals(parentRenteBexId)) {
				downloadDialog.setStatusText(R.string.down_state_1);
				downloadDialog
						.setProgressDrawable(R.drawable.progressbar_mini_downloading);
				downloadDialog
						.setStatusColor(R.color.downloading);
				downloadDialog
						.setProgressValue(percent);
			}
		}

		@Override
		public void onDownloadComplete(String packageId, int errorCode) {
			if (isFinishing()) {
				return;
			}
			if (packageId.equals(parentRenteBexId)) {
				// A zero code only sets the status text; finishProgress and enableDismiss run here
				// only on failure, or later in onInstallComplete.
				if (errorCode == 0) {
					downloadDialog
							.setStatusText(R.string.down_state_2);
				} else {
					downloadDialog
							.setStatusText(R.string.down_state_3);
					downloadDialog
							.setStatusColor(R.color.download_fail);
					downloadDialog
							.setProgressDrawable(R.drawable.progressbar_mini_fail);
					downloadDialog.finishProgress();
                    downloadDialog.enableDismiss();
					// After the failure styling, code -10 shows the other-serial tip and 645 shows
					// the dealer-area message while the activity is alive. Any other code shows a
					// toast naming renteBexId on the UI thread.
					if(errorCode==-10){
						showOtherSerialTip();
					} else if (errorCode == 645 && !isFinishing()) {
                        MessageDialog messageDialog = new MessageDialog(activity);
                        messageDialog.showTipById(R.string.tab_menu_upgrade, R
                                .string.out_dealer_area);
                    } else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								ToastUtils.showToast(activity,
										getString(
												R.string.soft_download_tip,
												renteBexId));
							}
						});
					}

				}
			}
		}

		@Override
		public void onInstallComplete(String packageId, int errorCode) {
			if (isFinishing()) {
				return;
			}
			// finishProgress runs for both outcomes and enableDismiss after them, so the dialog
			// can be closed once the install ends.
			if (packageId.equals(parentRenteBexId)) {
                downloadDialog.finishProgress();
				if (0 == errorCode) {
					if (activity != null) {
						// On success, a softs_added broadcast is sent before the dialog shows the
						// installed state.
						Intent intent = new Intent(
								"softs_added");
						activity.sendBroadcast(intent);
					}
					downloadDialog
							.setStatusText(R.string.down_state_4);
					downloadDialog
							.setStatusColor(R.color.install_success);
					if(GDApplication.isBrandEdition){
						downloadDialog
						.setProgressDrawable(R.drawable.progressbar_mini_matco);
					}else{
						downloadDialog
						.setProgressDrawable(R.drawable.progressbar_mini);
					}
					// The UI work runs on the UI thread: reload the icon and version, swap in the
					// feedback form, then show a dialog.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							loadSoftwareInfo();

							feedbackLayout.setVisibility(View.VISIBLE);
							upgradeLayout.setVisibility(View.GONE);
                            // When the screen was opened from a diagnosis, confirming sends the
                            // diagnose exit broadcast and closes the screen; otherwise a plain
                            // update-ok tip appears.
                            if(diagnosing){
                                BaseDialog mDialog = new MessageDialog(SendDiagnosticLogActivity1.this, R.string.common_title_tips,
                                        R.string.feedback_update_success_tip, false);
                                mDialog.setPositiveButton(R.string.btn_confirm, true,new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent2 = new Intent("com.renvenix.diagnose.exit");
                                        activity.sendBroadcast(intent2);
                                        finish();
                                    }
                                });
                                mDialog.setNegativeButton(R.string.btn_canlce, true,new CancelClickListener());
                                if (isFinishing()) {
                                    return;
                                }
                                mDialog.show();
                            }else{
                                BaseDialog mDialog = new MessageDialog(SendDiagnosticLogActivity1.this, R.string.common_title_tips,
                                        R.string.txt_update_ok, true);
                                mDialog.setPositiveButton(R.string.btn_confirm, true,new ConfirmClickListener());
                                if (isFinishing()) {
                                    return;
                                }
                                mDialog.show();
                            }
						}
					});
				} else {
                    downloadDialog
                            .setStatusText(R.string.down_state_5);
					downloadDialog
							.setStatusColor(R.color.download_fail);
					downloadDialog
							.setProgressDrawable(R.drawable.progressbar_mini_fail);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtils.showToast(activity, getString(
									R.string.soft_download_tip,
									renteBexId));
						}
					});

				}
                downloadDialog.enableDismiss();
			}
		}

		@Override
		public void onInstalling(String packageId) {
			if (isFinishing()) {
				return;
			}
			if (packageId.equals(parentRenteBexId)) {
                downloadDialog
                        .setStatusText(R.string.down_state_7);
				downloadDialog
						.setStatusColor(R.color.installing);
				downloadDialog
						.setProgressDrawable(R.drawable.progressbar_mini_installing);
			}
		}

		@Override
		public void onDownloadStart(String packageId) {
			if (isFinishing()) {
				return;
			}
			if (packageId.equals(renteBexId)) {
				downloadDialog
						.setStatusText(R.string.down_state_1);
				downloadDialog
						.setProgressDrawable(R.drawable.progressbar_mini_downloading);
				downloadDialog
						.setStatusColor(R.color.downloading);
			}
		}

		@Override
		public void onInstallProgress(String packageId, int percent) {
			if (isFinishing()) {
				return;
			}
			if (packageId.equals(parentRenteBexId)) {
				downloadDialog
						.setStatusText(R.string.down_state_7);
				downloadDialog
						.setStatusColor(R.color.installing);
				downloadDialog
						.setProgressDrawable(R.drawable.progressbar_mini_installing);
				downloadDialog
						.setProgressValue(percent);
			}
		}

		@Override
		public void reset() {
			if (isFinishing()) {
				return;
			}
			// Switches back to the feedback form on the UI thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					feedbackLayout.setVisibility(View.VISIBLE);
					upgradeLayout.setVisibility(View.GONE);
				}
			});
		}

	};

	/**
	 * 从网络获取当前软件的版本号
	 */
	public final void requestSoftwareVersion() {
		// Shows a loading dialog that can't be cancelled. The result reaches checkSoftwareVersion
		// through onSuccess or onFailure, except when the server code is -1.
		SimpleLoadingDialog.showLoadingDialog(activity,
				getString(R.string.check_soft_version), false);
		sendRequest(REQUEST_GET_DIAG_SOFT, true);
	}

	/**
	 * 检查软件版本号，进行软件升级提示
	 */
	public final void checkSoftwareVersion() {
		CoreUtils.logErrorTag("FeedbackLog", "currentVersion: " + currentVersion + "  lastestVersion: " + latestVersion);
		// Not installed, but a latest version is known and the network is up: offer the upgrade.
		if (StringUtils.isEmpty(currentVersion) && !StringUtils.isEmpty(latestVersion)
				&& DeviceModelUtils.isNetworkAvailable(activity)) {
			feedbackLayout.setVisibility(View.GONE);
			upgradeLayout.setVisibility(View.VISIBLE);
		} else if (!StringUtils.isEmpty(currentVersion) && !StringUtils.isEmpty(latestVersion)) {
			// 主版本号位数较少的视为旧版本，位数相同则按字符串比较
			int compareResult = 1;
			// Trace: V9.12 against V10.01 gives major parts V9 and V10, with lengths 2 and 3, so
			// the result is -1 and the upgrade panel shows. V9.12 against V9.20 has equal lengths,
			// so compareTo is negative. A longer current major part keeps 1 and shows the form.
			if (currentVersion.equals(latestVersion)) {
				compareResult = 0;
			} else {
				String[] currentParts = currentVersion.split("\\.");
				String[] latestParts = latestVersion.split("\\.");
				if (currentParts[0].length() <= latestParts[0].length()) {
					compareResult = currentParts[0].length() < latestParts[0].length()
							? -1 : currentVersion.compareTo(latestVersion);
				}
			}
			if (compareResult < 0) {
				feedbackLayout.setVisibility(View.GONE);
				upgradeLayout.setVisibility(View.VISIBLE);
			} else {
				feedbackLayout.setVisibility(View.VISIBLE);
				upgradeLayout.setVisibility(View.GONE);
			}
		} else {
			// With either version missing (and not the case above), the form shows.
			feedbackLayout.setVisibility(View.VISIBLE);
			upgradeLayout.setVisibility(View.GONE);
		}
		// Without a known latest version, both latest labels are hidden rather than cleared.
		if (!StringUtils.isEmpty(latestVersion)) {
			latestVersionText.setText(getString(R.string.latest_software_version)
					+ latestVersion);
			latestVersionPortText.setText(getString(R.string.latest_software_version)
					+ latestVersion);
		} else {
			latestVersionText.setVisibility(View.GONE);
			latestVersionPortText.setVisibility(View.GONE);
		}
		// If a download for parentRenteBexId is still running, this screen's listener is attached
		// again and the dialog is shown.
		if (BinDownloader.getInstance(activity).isDownloading(parentRenteBexId)
				&& DeviceModelUtils.isNetworkAvailable(activity)) {
			BinDownloader.getInstance(activity).listener = downloadListener;
			downloadDialog.show();
		}
	}

	/**
	 * Runs the work for each request id and returns the object that onSuccess receives for the
	 * same id; unknown ids return null.
	 */
	@Override
	public Object doInBackground(int requestId) throws RequestException {
		switch (requestId) {
		case REQUEST_UPLOAD_SUCCESS:
			// Uploads only the head of fileList; onSuccess removes it and sends this request again
			// until the list is empty.
			FeedbackRequest request = new FeedbackRequest(activity);
			String lang = LocaleUtils.getLanguage2().toUpperCase();
			// Only Chinese is sent as ZH; every other language is sent as EN, so de becomes EN.
			String requestLang = !lang.equalsIgnoreCase("zh") ? "EN" : lang;
			return request.uploadFeedback(
					fileList.get(0),
					feedbackText,
					String.valueOf(0),
					requestLang,
					uploadType);
		case REQUEST_COMPRESS_DATA_STREAM_AND_IMAGE:
			ArrayList<File> compressDataStreamAndImage = new ArrayList<File>();
			ArrayList<File> compressImageFileList = new ArrayList<File>();

			// 拍照图片
			if (photoList != null && !photoList.isEmpty()) {
				String imagePathString;
				for (int i = 0; i < photoList.size(); i++) {
					// The temp path is imagecompress/temp plus the index plus the original name,
					// so two photos with the same name don't overwrite each other.
					imagePathString = StorageUtils.getSubDir(StorageUtils.getRootDir(),
							"imagecompress")
							+ File.separator
							+ "temp"
							+ i
							+ new File(photoList.get(i).getPhotoPath()).getName();
					String photoPath = photoList.get(i).getPhotoPath();
					// 按 960x600 计算采样率
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A bounds-only decode reads the size first. For example, 4000x3000 gives 4000
					// / 960 = 4 and a 1000x750 decode; 1200x1600 gives 1600 / 600 = 2; a square
					// image takes neither branch and decodes at full size.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(photoPath, options);
					int outHeight = options.outHeight;
					int outWidth = options.outWidth;
					int sampleSize;
					if (outWidth > outHeight && outWidth > 960) {
						sampleSize = outWidth / 960;
					} else if (outWidth < outHeight && outHeight > 600) {
						sampleSize = outHeight / 600;
					} else {
						sampleSize = 1;
					}
					if (sampleSize <= 0) {
						sampleSize = 1;
					}
					options.inSampleSize = sampleSize;
					options.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
					ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
					if (bitmap != null) {
						// 逐步降低质量，直到不超过 200KB 或质量降到 10
						int quality = 100;
						// Tries quality 100, then 90, down to 10. Integer KB division stops below
						// 201 KB (205824 bytes), or at quality 10 whatever the size, so there are
						// at most ten attempts.
						while (true) {
							bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteStream);
							if (byteStream.toByteArray().length / 1024 <= 200 || quality <= 10) {
								break;
							}
							// Clearing the stream makes each attempt measure only its own output.
							byteStream.reset();
							quality -= 10;
						}
						File imageFile = new File(imagePathString);
						try {
							FileOutputStream outputStream = new FileOutputStream(imageFile);
							try {
								outputStream.write(byteStream.toByteArray());
								outputStream.flush();
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								try {
									outputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						// The bitmap is recycled before the next photo is decoded.
						bitmap.recycle();
					}
					// Only files that were written join the list, so a photo that fails to decode
					// or write is left out.
					if (new File(imagePathString).exists()) {
						compressImageFileList.add(new File(
								imagePathString));
					}
				}
			}

			// Images come first, then the report files; the first log file is appended inside the
			// loop below.
			compressDataStreamAndImage.addAll(compressImageFileList);
			if (reportFiles != null && !reportFiles.isEmpty()) {
				for (int i = 0; i < reportFiles.size(); i++) {
					compressDataStreamAndImage.add(new File(reportFiles.get(i)
							.getPath()));
				}
			}

			try {
				for (int i = 0; i < fileList.size(); i++) {
					String dateString = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
							.format(new Date(fileList.get(i).getCreateDate() + 2000L));
					String parentPrefix = "";
					if (!TextUtils.isEmpty(fileList.get(i).getParentRenteBexId())
							&& !fileList.get(i).getVehicleSoftname().equals(fileList.get(i).getParentRenteBexId())) {
						parentPrefix = fileList.get(i).getParentRenteBexId() + "_";
					}
					String toCompressFile = StorageUtils.getFeedbackZipDir() + "/" + fileList.get(i).getDeviceSN()
							+ parentPrefix + fileList.get(i).getVehicleSoftname() + dateString + ".zip";
					// Only the first zip carries the photos and report files along with its log;
					// the others zip just their own log.
					if (i == 0) {
						compressDataStreamAndImage.add(new File(fileList.get(i)
								.getFullFilePath()));
						ZipUtils.zip(compressDataStreamAndImage, new File(
								toCompressFile));// 压缩文件
					} else {
						ZipUtils.zip(fileList.get(i).getFullFilePath(), toCompressFile);
					}
					// 赋值压缩文件路径
					fileList.get(i).setZipFilePath(toCompressFile);
				}
			} catch (Exception e) {
				// Any exception stops the loop: later records get no zip path, but the temp images
				// below are still removed.
				e.printStackTrace();
			}

			for (int i = 0; i < compressImageFileList.size(); i++) {
				compressImageFileList.get(i).delete();
			}

			FileUtils2.deleteDir(StorageUtils.getSubDir(
					StorageUtils.getRootDir(), "imagecompress"));
			// The returned string is not read by onSuccess for this request.
			return " ";

		case REQUEST_GET_DIAG_SOFT:
			// Language ids: zh with TW or HK uses that region's id with EN as the second code;
			// other zh uses CN for both; any other language uses its own id with EN.
			String language = LocaleUtils.getLangId(LocaleUtils.getCustomLanguage(activity));
			String englishLanguageCode = LocaleUtils
					.getLangId("EN");
			if (LocaleUtils.getCustomLanguage(activity)
					.equalsIgnoreCase("zh")) {
				if (LocaleUtils.getCustomCountry(activity)
						.equalsIgnoreCase("TW")) {
					language = LocaleUtils
							.getLangId("TW");
					englishLanguageCode = LocaleUtils
							.getLangId("EN");
				} else if (LocaleUtils.getCustomCountry(activity)
						.equalsIgnoreCase("HK")) {
					language = LocaleUtils.getLangId("HK");
					englishLanguageCode = LocaleUtils
							.getLangId("EN");
				} else {
					englishLanguageCode = LocaleUtils.getLangId("CN");
					language = englishLanguageCode;
				}
			}
			SoftwareManager softwareManager = new SoftwareManager(activity);
			if (null != renteBexId) {
				// Resolved once, from AppUtils or else derived from renteBexId. The download
				// listener and the version lookup both reuse it.
				if (TextUtils.isEmpty(parentRenteBexId)) {
					parentRenteBexId = AppUtils.getParentRenteBexId(
									activity, serialNo,
									renteBexId);
					if (TextUtils.isEmpty(parentRenteBexId)) {
						parentRenteBexId = StringUtils
								.getParentSoftId(renteBexId);
					}
				}
				CoreUtils.logDebug("RenteBex", "mRenteBexId="
                        + renteBexId + "parent=" + parentRenteBexId);
			}
			// Open-diag editions fetch the whole list, and onSuccess picks the parentRenteBexId
			// entry; other editions ask for that one package's latest info.
			if (GDApplication.isOpenDiagEdition) {
				if (velreVoHelper == null) {
					velreVoHelper = new SoftwareListManager(activity, SoftDatabase
							.getInstance(activity));
				}
				return velreVoHelper.fetchSoftList(language, serialNo,
						PreferenceStore.getInstance(activity).getString("pdtTypeId" + serialNo),
						downloadUrl, freeDownloadUrl, null);
			} else {
				return softwareManager.getLatestSoftInfoBySoftName(serialNo,
						parentRenteBexId, language,
						englishLanguageCode);
			}

		case REQUEST_UPLOAD_LOG_FOLDER://上传诊断日志文件夹
			Logger2.getInstance(activity);
			// Both folders are located by the serialNo stored in preferences, not by the serial
			// from the intent.
			File diagnosticFolder = Logger2.getDiagnosticFolder(activity, PreferenceStore.getInstance(activity).getString("serialNo"));
			File debugFolder = Logger2.getDebugFolder(activity, PreferenceStore.getInstance(activity).getString("serialNo"));
			// 出现异常时返回已完成部分的上传结果
			boolean partialResult = false;
			try {
				boolean isUploadCaseTotalSuccess = false;
				// With neither folder present, the folder part counts as failed, so the request
				// returns false even when the case upload succeeds.
				if (diagnosticFolder.exists() || debugFolder.exists()) {
					DiagFileUploadRequest upgradeDiagFileRequest = new DiagFileUploadRequest(activity);
					boolean isUploadCaseSuccess = false;
					if (diagnosticFolder.exists()) {
						isUploadCaseSuccess = upgradeDiagFileRequest.uploadFolder(diagnosticFolder);
					}
					partialResult = isUploadCaseSuccess;
					boolean isUploadDebugPacketSuccess = false;
					if (debugFolder.exists()) {
						isUploadDebugPacketSuccess = upgradeDiagFileRequest.uploadFolder(debugFolder);
					}
					isUploadCaseTotalSuccess = isUploadCaseSuccess && isUploadDebugPacketSuccess;
				}
				// From here partialResult equals the folder total. An exception during the debug
				// folder upload returns the diagnostic folder's result alone; one during the
				// diagnostic upload returns false.
				partialResult = isUploadCaseTotalSuccess;
				boolean isUploadBluetoothCaseSuccess = CaseUploader.Holder.getInstance()
						.uploadCases(PreferenceStore.getInstance(activity).getString("serialNo"), activity, false, null);
				// True only when both folders and the case upload all succeed.
				return isUploadBluetoothCaseSuccess && isUploadCaseTotalSuccess;
			} catch (RequestException | FileNotFoundException e) {
				e.printStackTrace();
				return partialResult;
			}
		default:
			break;
		}
		return null;
	}

	@Override
	public final void onSuccess(final int requestId, final Object result) {
		// A null rootView means the screen is gone, so results are dropped.
		if (null == rootView) {
			return;
		}
		switch (requestId) {
		case REQUEST_UPLOAD_LOG_FOLDER://上传诊断日志文件夹
			LoadingDialog.dismissLoading(activity);
			boolean isExeSuccess = (boolean) result;
			if (isExeSuccess) {
				// Success with no log records only reports success. With records, it continues
				// into the normal upload with type 0 and empty text.
				if (fileList == null || fileList.isEmpty()) {
					new MessageDialog(activity,
							getString(R.string.common_title_tips),
							getString(R.string.record_upload_ok), true)
							.showTip(getString(R.string.common_title_tips),
									getString(R.string.record_upload_ok));
					return;
				}
				setUploadType(diagnosing, 0);
				feedbackText = "";
				sendRequest(REQUEST_COMPRESS_DATA_STREAM_AND_IMAGE, false);
				SimpleLoadingDialog.showLoadingDialog(activity,
						getString(com.renvenix.location.R.string.string_loading), true);
				break;
			}
			new MessageDialog(activity,
					getString(R.string.common_title_tips),
					getString(R.string.record_upload_failed), true)
					.showTip(getString(R.string.common_title_tips),
							getString(R.string.record_upload_failed));
			break;
		// 压缩数据流和截图
		case REQUEST_COMPRESS_DATA_STREAM_AND_IMAGE:
			SimpleLoadingDialog.dismissLoadingDialog(activity);
			// Without the feedback zip folder there is nothing to upload, so the screen closes
			// after a toast.
			if (!new File(StorageUtils.getFeedbackZipDir()).exists()) {
				ToastUtils.showToastGravity(SendDiagnosticLogActivity1.this, R.string.diagnosticLog_create_file_err,
						Gravity.CENTER);
				finish();
				break;
			}
			// Sets up a batch: the counts, progress 0/n, and a submit button disabled until the
			// batch stops or fails.
			if (!fileList.isEmpty()) {
				fileCount = fileList.size();
			} else {
				fileCount = 0;
			}
			successCount = 0;
			progressBar.setVisibility(View.VISIBLE);
			uploadProportion.setVisibility(View.VISIBLE);
			progressBar.setMax(fileCount);
			uploadProportion.setText("0/" + fileCount);
			submitButton.setEnabled(false);
			sendRequest(REQUEST_UPLOAD_SUCCESS, false);
			SimpleLoadingDialog.showLoadingDialog(activity,
					getString(com.renvenix.location.R.string.string_loading), false);
			break;

		case REQUEST_GET_DIAG_SOFT:
			if (null != result) {
				if (GDApplication.isOpenDiagEdition) {
					VelreVoSource velrevoSource = (VelreVoSource) result;
					// Takes the version of the entry whose id matches parentRenteBexId, adding
					// a leading "V" when missing, e.g. 9.12 becomes V9.12.
					if (velrevoSource.getStatus() == 0) {
						List<SoftItem> itemList = velrevoSource
								.getX431PadSoftList();
						if (itemList != null) {
							for (SoftItem item : itemList) {
								if (parentRenteBexId
										.equals(item.getRenteBexID())) {
									latestVersion = item.getVersionNo();
									if (!latestVersion
											.startsWith("V")) {
										latestVersion = "V"
												+ latestVersion;
									}
									break;
								}
							}
						}
					}
				} else {
					SoftInfoResult softInfoResult = (SoftInfoResult) result;
					// Code -1 shows the login dialog and returns before the version check. Code 0
					// takes the maximum version and adds a leading V when missing.
					if (-1 == softInfoResult.getCode()) {
                        new LoginDialog(activity).show();
                        return;
                    }
                    if (softInfoResult.getCode() == 0) {
                        if (softInfoResult.getSoftMaxVersionByName() != null) {
                            latestVersion = softInfoResult.getSoftMaxVersionByName().getVersionNo();
                            if (!latestVersion.startsWith("V")) {
                                latestVersion = "V" + latestVersion;
                            }
                        }
                    }
                }
            }
            checkSoftwareVersion();
            // A 405 response code shows the division mismatch toast; otherwise an empty latest
            // version shows the check failure toast.
            if (result != null && result instanceof BaseResponse
                    && ((BaseResponse) result).getCode() == 405) {
                ToastUtils.showToastRes(activity, R.string.get_division_info_not_matched);
            } else if (StringUtils.isEmpty(latestVersion)) {
                ToastUtils.showToastRes(activity, R.string.check_soft_version_failure);
            }
            SimpleLoadingDialog.dismissLoadingDialog(activity);
            break;
        case REQUEST_UPLOAD_SUCCESS:
            if (result != null) {
                UploadResult data = (UploadResult) result;
                // Codes 0 and 657 count as success and mark feedback as uploaded. 656 counts a
                // failure, shows a toast and moves on. 658, 645, 1001 and any other code except -1
                // stop the batch with a dialog and delete the zip folder. -1 counts a failure and
                // moves on.
                if (data.getCode() == 0 || data.getCode() == 657) {
                    fileList.get(0);
                    FeedbackManager.getInstance(activity).hasUploaded = true;
                    successCount++;
                    DataLogRecord dataLogRecord = fileList
                            .get(0);
                    if (null != dataLogRecord)
                        Analytics.AnalyticsHolder.INSTANCE.trackFeedback(dataLogRecord.getDeviceSN(),
                                dataLogRecord.getVehicleSoftname(),
                                2);
                } else if (data.getCode() == 656) {
                    failCount++;
                    ToastUtils.showToastRes(activity, R.string.feedback_error_tips_offline_656);
                } else if (data.getCode() == 658) {
                    SimpleLoadingDialog.dismissLoadingDialog(activity);
                    FileUtils2.deleteDir(StorageUtils.getFeedbackZipDir());
                    BaseDialog mDialog = new MessageDialog(SendDiagnosticLogActivity1.this, R.string.common_title_tips,
                            R.string.feedback_error_tips_658, false);
                    mDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    if (isFinishing()) {
                        return;
                    }
                    mDialog.show();
                    return;
                } else if (data.getCode() == 645) {
                    SimpleLoadingDialog.dismissLoadingDialog(activity);
                    FileUtils2.deleteDir(StorageUtils.getFeedbackZipDir());
                    BaseDialog mDialog = new MessageDialog(SendDiagnosticLogActivity1.this, R.string.common_title_tips,
                            R.string.feedback_error_tips_645_vehicleType_error, false);
                    mDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    if (isFinishing()) {
                        return;
                    }
                    mDialog.show();
                    return;
                } else if (data.getCode() == 1001) {
                    SimpleLoadingDialog.dismissLoadingDialog(activity);
                    FileUtils2.deleteDir(StorageUtils.getFeedbackZipDir());
                    BaseDialog mDialog = new MessageDialog(SendDiagnosticLogActivity1.this, R.string.common_title_tips,
                            R.string.feedback_error_tips_1001_sensitive_words, false);
                    // After code 1001, confirming re-enables submit so the text can be edited and
                    // sent again; the 658 and 645 dialogs close the screen instead.
                    mDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitButton.setEnabled(true);
                        }
                    });
                    if (isFinishing()) {
                        return;
                    }
                    mDialog.show();
                    return;
                } else if (data.getCode() != -1) {
                    SimpleLoadingDialog.dismissLoadingDialog(activity);
                    FileUtils2.deleteDir(StorageUtils.getFeedbackZipDir());
                    BaseDialog mDialog = new MessageDialog(SendDiagnosticLogActivity1.this, R.string.common_title_tips,
                            R.string.feedback_error_tips_645, false);
                    mDialog.setPositiveButton(R.string.btn_confirm, true, new FeedbackErrorConfirmListener());
                    if (isFinishing()) {
                        return;
                    }
                    mDialog.show();
                    return;
                } else {
                    failCount++;
                }

                // Progress counts the record just handled: with 3 files and 3 still listed it
                // shows 1/3, then 2/3 and 3/3.
                uploadProportion.setText(fileCount - fileList.size()
                        + 1 + "/" + fileCount);
                progressBar
                        .setProgress(fileCount - fileList.size() + 1);
                // The uploaded record's log file is deleted before the record leaves the list.
                FileUtils2.deleteFile(fileList.get(0).getFullFilePath());
                if (!fileList.isEmpty()) {
                    fileList.remove(0);
                }
                fileAdapter.notifyDataSetChanged();
                // The next head is sent. When none are left, the zip folder is deleted and a
                // summary shows, with the plural text when more than one upload succeeded.
                if (!fileList.isEmpty()) {
                    sendRequest(REQUEST_UPLOAD_SUCCESS, false);
                } else {
                    // 总文件上传结束
                    SimpleLoadingDialog.dismissLoadingDialog(activity);
                    FileUtils2.deleteDir(StorageUtils.getFeedbackZipDir());
                    showTipDialog((successCount > 1 ? getString(
                            R.string.setting_upload_log_offline_tips,
                            successCount, failCount) : getString(
                            R.string.setting_upload_log_offline_tips2,
                            successCount, failCount))
                            + "\n\n"
                            + getString(R.string.setting_upload_log_tips1));
                }
            }
            break;
        default:
            break;
        }
	}

	@Override
	public final void onFailure(final int requestId, int errorCode,
			final Object result) {
		if (null == rootView) {
			return;
		}
		// Every failure dismisses the loading dialog, hides the progress bar and deletes the zip
		// folder, whatever the request.
		SimpleLoadingDialog.dismissLoadingDialog(activity);
		progressBar.setVisibility(View.GONE);
		FileUtils2.deleteDir(StorageUtils.getFeedbackZipDir());
		switch (requestId) {
		case REQUEST_UPLOAD_LOG_FOLDER:
			LoadingDialog.dismissLoading(activity);
			if (null == activity) {
				return;
			}
			ToastUtils.showToastRes(activity,
					R.string.record_upload_failed);
			break;
		case REQUEST_GET_DIAG_SOFT:
			// A failed version request still runs the check with whatever versions are already
			// known.
			checkSoftwareVersion();
			break;
		case REQUEST_UPLOAD_SUCCESS:
			if (null == activity) {
				return;
			}
			// Reports the successes and the rest of the batch as not sent (for example 1 of 3
			// gives 1 and 2), then re-enables submit.
			ToastUtils.showToast(
					activity,
					getString(R.string.setting_upload_log_tips,
							successCount, fileCount - successCount));
			submitButton.setEnabled(true);
			break;
		default:
			if (null == activity) {
				return;
			}
			ToastUtils
					.showToastRes(activity,
							R.string.setting_upload_log_failure);
			break;
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once, after a warning toast when any upload failed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (failCount > 0) {
				ToastUtils.showToastRes(activity, R.string.send_diagnosticlog_back);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The dialog is kept in tipDialog, and confirming closes the screen. Nothing is shown if the
	 * activity is already finishing.
	 */
	public final void showTipDialog(String result) {
		tipDialog = new MessageDialog(this,
				getString(R.string.common_title_tips), result, false);
		tipDialog.setPositiveButton(R.string.btn_confirm, true,new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (isFinishing()) {
			return;
		}
		tipDialog.show();
	}
}
