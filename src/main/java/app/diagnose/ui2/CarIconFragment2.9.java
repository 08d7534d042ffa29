package app.diagnose.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.bean.CarIcon;
import app.callback.ActivityResultHandler;
import app.cert.CarIconSection;
import app.common.EventListener;
import app.common.TextChecker;
import app.connect.RemoteSession;
import app.device2.AppConfig;
import app.diag.DiagnoseFlowManager;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import app.dialog.LoadingDialog2;
import app.dialog.MessageDialog;
import app.locale.LocaleUtils;
import app.message.MessageCallback;
import app.prefs.PreferenceStore;
import app.socket.DiagnoseUploader;
import app.socket3.CommandSender;
import app.rentebex.SoftDatabase;
import app.task.BackgroundTaskRunner;
import app.text.SimpleTextWatcher;
import app.tip.TipManager;
import app.toast.ToastUtils;
import app.util2.CoreUtils;
import caricon.CarDetailTask;
import caricon.CarIconFilterAdapter;
import caricon.CarIconManager;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.RenteBexInfo;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import diag.menu.DiagSpeechCmdResult;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import remote.AppSession;

public class CarIconFragment2 extends BaseFragment implements MessageCallback, ActivityResultHandler, EventListener {

    public IconButton mechanicsButton;
    public PageGridView categoryAdapter;
    public View eighthPage;
    public View ninthPage;
    public View tenthPage;
    public View eleventhPage;
    public GridView firstGrid;
    public HomePagePresenter activityHelper;
    public View twelfthPage;
    public GridView secondGrid;
    public SimpleTextWatcher pageListener;
    public View thirteenthPage;
    public PageGridView allSoftsAdapter;
    public PageGridView category4Adapter;
    public View contentView;
    public PageGridView category14Adapter;
    public PageGridView category5Adapter;
    public PageGridView category19Adapter;
    public PageGridView category6Adapter;
    public LoadingDialog2 loadingDialog;
    public PageGridView category7Adapter;
    public boolean hasCarIcon;
    public PageGridView category8Adapter;
    public boolean playbackMode;
    public CarIconSection diagnoseController;
    public PageGridView category22Adapter;
    public GridView thirdGrid;
    public PageGridView category23Adapter;
    public PageGridView otherCategoryAdapter;
    public GridView fourthGrid;
    public MyViewPager viewPager;
    public GridView fifthGrid;
    public MyViewPager heavyDutyPager;
    public String serialNo;
    public GridView sixthGrid;
    public String heavyDutySerial;
    public GridView seventhGrid;
    public CarIconAdapter3 carIconAdapter;
    public String carSerialNo;
    public RelativeLayout emptyLayout;
    public GridView eighthGrid;
    public RelativeLayout centerPanel;
    public GridView ninthGrid;
    public GridView tenthGrid;
    public SoftDatabase carDataHelper;
    public GridView eleventhGrid;
    public LinearLayout batteryCodingLayout;
    public GridView twelfthGrid;
    public View firstPage;
    public View secondPage;
    public View thirdPage;
    public RelativeLayout pageLayout;
    public View fourthPage;
    public boolean isResumed;
    public View fifthPage;
    public CarIconFilterAdapter carConfigManager;
    public IconButton allButton;
    public View sixthPage;
    public IconButton truckButton;
    public ClearEditText searchEdit;
    public IconButton passengerCarButton;
    public TextView titleText2;
    public View seventhPage;
    public int selectedPosition = -1;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the fragment.
     */
    public Handler uiHandler = new Handler();
    public String searchText = "";
    public boolean searchPending = false;
    public boolean addMode = false;
    public boolean hidePages = false;
    public boolean embeddedMode = false;
    public boolean isDialogShown = false;
    public int currentPage = 0;
    public PagerSlidingTabStrip tabStrip = null;
    public SparseArray<View> pageViews = null;
    public SparseArray<View> cachedCategoryViews = null;
    // 按搜索框内容过滤车型，执行后允许再次调度
    public Runnable searchRunnable = new Runnable() {
        @Override
        public final void run() {
            filterCarsByKey(searchEdit.getText().toString(), true);
            // This is cleared only after filtering, so edits made during the one-second delay do
            // not queue more runs. The run reads the box's text when it fires, so it still sees
            // those edits.
            searchPending = false;
        }
    };

    @Override
    public final DiagSpeechCmdResult speechGotoTraditionDiagnose(String str) {
        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        // Result codes used here: 1 while a diagnosis is running, 0 when a car was handled, 2 when
        // nothing matched.
        if (MainActivity.isDiagnosing) {
            TipManager.getInstance().showMessage(com.renvenix.x431.diag.R.string.exit_current_diagnose_frist);
            diagSpeechCmdResult.setResult(1);
            return diagSpeechCmdResult;
        }
        // 遍历列表，找到语音文字对应的车型软件，并根据车型软件的areaId进入对应流程
        if (allSoftsAdapter != null && allSoftsAdapter.items != null) {
            for (int i = 0; i < allSoftsAdapter.items.size(); i++) {
                CarIcon car = allSoftsAdapter.items.get(i);
                if (car != null) {
                    // Only available cars match, by exact display name or by name ignoring case.
                    // The first match in list order wins.
                    if (car.available && (car.getDisplayName(mContext).equals(str) || car.getName().equalsIgnoreCase(str))) {
                        // The area decides which stored serial becomes the active serialNo, and
                        // the heavy-duty flag is stored to match.
                        ReentrantLock lock = SoftDatabase.lock;
                        // 语音诊断根据areaId进入软件
                        if (car.areaId.equalsIgnoreCase("HEAVYDUTY")) {
                            // 重卡软件使用重卡序列号
                            heavyDutySerial = PreferenceStore.getInstance(getActivity()).getString("heavydutySerialNo", "");
                            PreferenceStore.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
                            PreferenceStore.getInstance(getActivity()).putString("serialNo", heavyDutySerial);
                        } else {
                            // 其他软件使用乘用车序列号
                            carSerialNo = PreferenceStore.getInstance(getActivity()).getString("carSerialNo", "");
                            PreferenceStore.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
                            PreferenceStore.getInstance(getActivity()).putString("serialNo", carSerialNo);
                        }
                        // Outside CarIconActivity, only hidePages and embeddedMode launch
                        // anything. In any other mode the call just updates the serial preferences
                        // and still reports result 0.
                        if (getActivity() instanceof CarIconActivity) {
                            AppUtils.openSoftVersion(getActivity(), car.renteBexId);
                        } else {
                            Bundle bundle = new Bundle();
                            android.os.l_2.p(bundle, "versionlist", car.versionList, car, "carname");
                            bundle.putString("carname_zh", car.getDisplayName(mContext));
                            bundle.putString("softpackageid", car.renteBexId);
                            bundle.putString("serialNum", car.serialNo);
                            bundle.putString("areaId", car.areaId); // 区域代码
                            if (hidePages) {
                                AppSession.getInstance().bundle = bundle;
                                AppSession.getInstance().launch();
                                getActivity().finish();
                            } else if (embeddedMode) {
                                // The lookup tries carSerialNo first, and for HEAVYDUTY software
                                // falls back to the heavy-duty serial. The library path is set
                                // only when a package is found.
                                RenteBexInfo renteBexInfo = SoftDatabase.getInstance(mContext).getRenteBex(carSerialNo, car.renteBexId);
                                if (renteBexInfo == null && car.areaId.equalsIgnoreCase("HEAVYDUTY")) {
                                    renteBexInfo = SoftDatabase.getInstance(mContext).getRenteBex(heavyDutySerial, car.renteBexId);
                                }
                                if (renteBexInfo != null) {
                                    String e = StorageUtils.getFileName(renteBexInfo.getLib_path());
                                    CommandSender.currentLibPath = e;
                                }
                                RemoteSession.getInstance().startDiagnose(bundle);
                                getActivity().finish();
                            }
                        }
                        diagSpeechCmdResult.setResult(0);
                        return diagSpeechCmdResult;
                    }
                }
            }
        }
        // The spoken text fills both format arguments.
        diagSpeechCmdResult.setContent(getString(com.renvenix.x431.diag.R.string.speech_not_find_diag_soft, str, str));
        diagSpeechCmdResult.setResult(2);
        return diagSpeechCmdResult;
    }

    public final void onCarItemClick(Object o, int position) {
        // 进入onCarItemClick方法的时候，需要判断是否进行了清除诊断缓存的相关操作
        if (getActivity() instanceof DiagnoseActivity) {
            // When the main diagnosis is not the current flow, the flow is switched to the BMS
            // fragment and the manager's diagnostic info is cleared before a car is opened.
            if (!DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.mainFragmentName)) {
                DiagnoseFlowManager.getInstance().currentFragment = DiagnoseFlowManager.bmsFragmentName;
                DiagnoseFlowManager.getInstance().clearDiagInfo();
            }
        }
        // This is reset on every click, even when entry is refused further down.
        DiagnoseConstants.DIAG_INPUT_TYPE = "0";
        if (LocaleUtils.getCountryCode().equalsIgnoreCase("CN")) {
            // The detail task runs only for the CN country code and only outside simulation and
            // playback modes.
            if (!hasCarIcon && !playbackMode) {
                CarIcon car;
                // Which object arrives depends on the layout. With the recycler layout outside
                // hidePages and embeddedMode the caller passes a CarIconAdapter3, otherwise an
                // AdapterView. The same rule is repeated in both branches below.
                if (AppUtils.isRecyclerLayout(mContext) && !hidePages && !embeddedMode) {
                    car = (CarIcon) ((CarIconAdapter3) o).getItem(position);
                } else {
                    car = (CarIcon) ((AdapterView<?>) o).getItemAtPosition(position);
                }
                if (car != null) {
                    BackgroundTaskRunner.getInstance().execute(new CarDetailTask(getActivity().getApplicationContext(), car));
                }
            }
        }
        // 非试用或试用未超过28天时才允许进入
        if (!PreferenceStore.getInstance(mContext).getBoolean("tryFlag", false)
                || AppConfig.restricted || PreferenceStore.getInstance(mContext).getLong("tryFlagStartTime", 0L) == 0
                || PreferenceStore.getInstance(mContext).getLong("tryFlagStartTime", 0L) + 2_419_200_000L >= System.currentTimeMillis()) {
            // Entry is allowed when there is no trial flag, in restricted mode, when no trial
            // start time was ever stored (0), or while start time plus 2,419,200,000 ms (28 × 24 ×
            // 3600 × 1000) has not yet passed. Otherwise the click ends here with no message.
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
            if (AppConfig.restricted) {
                CarIcon car;
                if (AppUtils.isRecyclerLayout(mContext) && !hidePages && !embeddedMode) {
                    car = (CarIcon) ((CarIconAdapter3) o).getItem(position);
                } else {
                    car = (CarIcon) ((AdapterView<?>) o).getItemAtPosition(position);
                }
                if (car.available) {
                    // In restricted mode only the demo and eobd2 packages open, in a HostFragment3
                    // placed in the fragment container. Any other available package shows the
                    // factory restriction toast, and an unavailable one shows the software tip.
                    if (car.renteBexId.equalsIgnoreCase("demo") || car.renteBexId.equalsIgnoreCase("eobd2")) {
                        if (getFragmentManager() != null) {
                            Bundle bundle = new Bundle();
                            android.os.l_2.p(bundle, "versionlist", car.versionList, car, "carname");
                            bundle.putString("carname_zh", car.getDisplayName(mContext));
                            bundle.putString("softpackageid", car.renteBexId);
                            bundle.putString("areaId", car.areaId); // 区域代码
                            Fragment fragment = new HostFragment3();
                            fragment.setArguments(bundle);
                            FragmentManager fm = getFragmentManager();
                            BackStackRecord ft = new BackStackRecord(fm);
                            ft.k(com.renvenix.x431.diag.R.id.layout_fragment_contanier, fragment, null);
                            ft.f();
                            setLetfMenuVisibility(View.VISIBLE);
                            searchEdit.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show(getActivity(), getResources().getString(com.renvenix.x431.diag.R.string.factory_restrict));
                    }
                } else {
                    AppUtils.showSoftTip(getActivity(), car.getName(), null);
                }
            } else {
                CarIcon car;
                if (AppUtils.isRecyclerLayout(mContext) && !hidePages && !embeddedMode && o instanceof CarIconAdapter3) {
                    car = (CarIcon) ((CarIconAdapter3) o).getItem(position);
                } else {
                    car = (CarIcon) ((AdapterView<?>) o).getItemAtPosition(position);
                }
                openCarSoftware(car);
            }
        }
    }

    public final void selectSoftChecked(final CarIcon car) {
        // With the login check on, the software opens only after the socket connection reports
        // success. A false result or an error leaves the screen as it is.
        if (GDApplication.loginCheckEnabled) {
            DiagnoseUploader.getInstance(mContext).connectSocketOnly(new DiagnoseUploader.ResultListener() {
                @Override
                public final void onFinished(boolean result) {
                    if (result) {
                        openCarSoftware(car);
                    }
                }

                @Override
                public final void onError(int errorCode) {

                }
            });
        } else {
            openCarSoftware(car);
        }
    }

    public final void refreshLayout() {
        // Hidden entries are removed before the pages are built below.
        removeHiddenSofts();

        // 如果非特殊需求模块，重新生成分组分类数据
        if (!addMode && !embeddedMode && !hidePages) {
            // With no stored serialNo, the shared icon cache in MainActivity is emptied.
            if (StringUtils.isEmpty(PreferenceStore.getInstance(mContext).getString("serialNo"))) {
                if (MainActivity.carIconCache != null) {
                    MainActivity.carIconCache.clear();
                }
            }
            pageViews = buildPageViews(getIndexSet(), getCategorizedSofts(), true, false);

            if (!android.os.h_2.t(searchEdit)) {
                // 根据搜索内容过滤车型图标
                refreshFilter(getCarPosition(), false);
            }
            // A new adapter is built from pageViews on every refresh and handed to the pager.
            carConfigManager = new CarIconFilterAdapter(pageViews, getActivity());
            // ViewPager同步carConfigManager信息
            viewPager.setAdapter(carConfigManager);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            tabStrip.setTabPaddingLeftRight(12);
            if (GDApplication.isThrottle) {
                tabStrip.setTabPaddingTop(10);
                tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            } else if (AppUtils.isSmallScreen(mContext)) {
                tabStrip.setTabPaddingTop(5);
                tabStrip.setTextSize(16);
            } else {
                tabStrip.setTextSize(NetworkUtils.getDimension(mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_port));
            }
            if (AppUtils.isClassicStyle(mContext)) {
                titleText2.setTextSize(22);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Six tabs under the throttle flag get a side padding of 5 instead of 25.
            if (GDApplication.isThrottle && tabStrip.getChildCount() == 6) { // 6个tab重新设置padding
                tabStrip.setTabPaddingLeftRight(5);
            } else {
                tabStrip.setTabPaddingLeftRight(25);
            }
            if (GDApplication.isThrottle) {
                tabStrip.setTabPaddingTop(10);
                tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            } else if (!GDApplication.keepTabTextSize) {
                tabStrip.setTextSize(NetworkUtils.getDimension(mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_land));
            }
            if (AppUtils.isClassicStyle(mContext)) {
                titleText2.setTextSize(26);
            }
        }

        // This uses the same condition that created carConfigManager above, so the strip is
        // attached and notified only when a new adapter was just built. Other modes keep the
        // previous pager setup.
        if (!addMode && !embeddedMode && !hidePages) {
            // ViewPager要在PagerSlidingTabStrip之前
            tabStrip.setViewPager(viewPager);
            carConfigManager.notifyDataSetChanged();
        }

        if (AppUtils.isClassicStyle(mContext)) {
            tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue); // 设置下划线的色号
            tabStrip.setIndicatorHeight(8);
        }

        tabStrip.setOnPageChangeListener(pageChangePlistener);
        setLetfMenuVisibility(View.VISIBLE);

        // This stays 0 when GDApplication.isThrottle is set, so resetTitleLeftMenu gets no title
        // string.
        int titleId = 0;
        if (!GDApplication.isThrottle) {
            if (hidePages || embeddedMode) {
                titleId = com.renvenix.x431.diag.R.string.please_select_remotediag_soft;
            } else if (getArguments() != null && getArguments().getString("TRADITION_DIAG") != null) { // 经典诊断
                titleId = addMode ? com.renvenix.x431.diag.R.string.add_status
                        : AppUtils.isDiagnosticTitle(mContext) ? com.renvenix.x431.diag.R.string.home_item_name_diagnostic
                        : com.zenmeno.core.R.string.personal_infomation_local_diagnose;
            } else if (getArguments() != null && getArguments().getString("learn") != null) {
                titleId = com.renvenix.x431.diag.R.string.real_vehicle_simulation_diagnosis_learning;
            } else if (getArguments() != null && getArguments().getString("playback") != null) {
                titleId = com.renvenix.x431.diag.R.string.diagnostic_operation_playback_learning;
                // In playback the title follows currentPage. Pages 0 and 3 have their own strings,
                // and other pages use the general playback title.
                if (currentPage == 0) {
                    titleId = com.renvenix.x431.diag.R.string.stduy_diag_emulate_tip;
                } else if (currentPage == 3) {
                    titleId = com.renvenix.x431.diag.R.string.diagnostic_operation_dowith_learning;
                }
            } else if (getArguments() != null && getArguments().getString("guard_theft") != null) { // 防盗编码入口
                CoreUtils.logDebug("dbg", "CarIconFragmentForBms here.");
                titleId = com.renvenix.x431.diag.R.string.guard_theft;
            } else if (AppUtils.isHvBatteryProduct() || AppUtils.isHvBatteryDevice(mContext)) {
                titleId = com.renvenix.x431.diag.R.string.hv_battery_diagnose;
            } else if (AppUtils.isProductAny("EU10_PRO3_APP", "EU13_PAD_APP")) {
                titleId = com.renvenix.x431.diag.R.string.hv_battery_diagnose;
            } else {
                titleId = GDApplication.evBatteryMode ? com.renvenix.x431.diag.R.string.battery_ev_title
                        : com.renvenix.x431.diag.R.string.batteryTest;
            }
        }
        resetTitleLeftMenu(titleId);
        if (searchEdit != null) {
            // A watcher is added on every call, and pageListener refers only to the latest one.
            searchEdit.addTextChangedListener(pageListener = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // At most one filter run is pending at a time. A burst of typing gives a
                    // single filter pass about one second after the first keystroke of the burst.
                    if (!searchPending) {
                        searchPending = true;
                        // 延迟1秒执行一次过滤
                        uiHandler.postDelayed(searchRunnable, 1000);
                    }
                }
            });

            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The keyboard is hidden as soon as the box loses focus.
                    if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
            searchEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The focusable flags are set first because requestFocus has no effect on a
                    // view that cannot take focus. The keyboard is then shown on every click.
                    if (!searchEdit.hasFocus()) {
                        searchEdit.setFocusable(true);
                        searchEdit.setFocusableInTouchMode(true);
                        searchEdit.requestFocus();
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEdit, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * This is static, so the listeners are built from the fragment and dialog passed in. The
     * dismiss listener is set after show.
     */
    public static void showCarTypeDialog(CarIconFragment2 fragment) {
        MessageDialog dialog = new MessageDialog(fragment.mContext);
        dialog.setTitle(com.renvenix.x431.diag.R.string.car_type);
        dialog.setContentView(com.renvenix.x431.diag.R.layout.select_car_type);
        dialog.setCanceledOnTouchOutside(true);
        TextView normalCarText = (TextView) dialog.findViewById(com.renvenix.x431.diag.R.id.normal_car); // 正车
        normalCarText.setOnClickListener(new ScanCodeFiveClickListener(fragment, dialog));
        TextView tvJumpCode = (TextView) dialog.findViewById(com.renvenix.x431.diag.R.id.lite_car); // 跳线车
        tvJumpCode.setOnClickListener(new ScanCodeThreeClickListener(fragment, dialog));
        dialog.show();
        dialog.setOnDismissListener(new AuthResponse(fragment));
    }

    @Override
    public final long getLatestTime() {
        return 0L;
    }

    @Override
    public final void onMessage(Object listener, int what, Object... objects) {
        switch (what) {
            // Offline, the normal list switches session mode, while simulation and playback run
            // the update check instead. Online, the icon manager is asked to refresh.
            case 146:
                isResumed = true;
                if (AppUtils.isOffline(getActivity())) {
                    if (!hasCarIcon && !playbackMode) {
                        switchSessionMode();
                    } else {
                        startUpdateCheck();
                    }
                } else {
                    CarIconManager.getInstance(getActivity()).requestIconRefresh();
                }
                break;
            case 629142:
                // The four codes here request or cancel the EOBDEVI and OBFCM data for the current
                // serialNo. They do nothing when diagnoseController is null.
                if (diagnoseController != null) {
                    diagnoseController.requestData(serialNo, "EOBDEVI");
                }
                break;
            case 629143:
                if (diagnoseController != null) {
                    diagnoseController.cancelRequest(serialNo, "EOBDEVI");
                }
                break;
            case 10066323:
                if (diagnoseController != null) {
                    diagnoseController.requestData(serialNo, "OBFCM");
                }
                break;
            case 10066324:
                if (diagnoseController != null) {
                    diagnoseController.cancelRequest(serialNo, "OBFCM");
                }
                break;
            default:
                break;
        }
    }

    public final void registerSoftsReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("softs_updated");
        intentFilter.addAction("login");
        intentFilter.addAction("LoginActivityKeyBack");
        intentFilter.addAction("login_change_serialno");
        intentFilter.addAction("softs_added");
        // The receiver is registered on mContext for these five actions, so it has to be
        // unregistered on that same context.
        mContext.registerReceiver(softsReceiver, intentFilter);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    // 保存搜索框文本
    public final void saveSearchText() {
        if (searchEdit != null) {
            searchText = searchEdit.getText().toString();
        }
        // The key comes from getSearchKey, so each mode keeps its own saved search.
        if (!TextChecker.isEmpty(searchText)) {
            PreferenceStore.getInstance(mContext).putString(getSearchKey(), searchText);
        } else {// 搜索为空时，清除搜索框缓存的文本
            PreferenceStore.getInstance(mContext).putString(getSearchKey(), "");
        }
    }

    // 切换界面，更换子屏幕显示
    public final void replaceDiagnoseFragment(Bundle bundle) {
        String fragmentName = DiagnoseInfoFragment.class.getName();
        // Page 0 opens ModelcarDiagnoseFragment, page 3 opens PlaybacksFragment, and any other
        // page opens DiagnoseInfoFragment.
        if (currentPage == 0) {
            fragmentName = ModelcarDiagnoseFragment.class.getName();
        } else if (3 == currentPage) {
            fragmentName = PlaybacksFragment.class.getName();
        }
        replaceFragment(fragmentName, bundle);
    }

    @Override
    public final void onPageHidden() {
    }

    // 重置筛选按钮的选中状态
    public final void clearFilterSelection() {
        allButton.setActivated(false);
        truckButton.setActivated(false);
        passengerCarButton.setActivated(false);
        mechanicsButton.setActivated(false);
    }

    // 刷新当前页对应分类的适配器
    public final void notifyCategoryChanged() {
        // The current page index is mapped to its category key. Keys without a case, such as 2 or
        // 33 to 35, refresh nothing.
        int currPage = pageViews.keyAt(getCarPosition());
        switch (currPage) {
            case 22:
                category22Adapter.notifyDataSetChanged();
                break;
            case 4:
                category4Adapter.notifyDataSetChanged();
                break;
            case 5:
                category5Adapter.notifyDataSetChanged();
                break;
            case 14:
                category14Adapter.notifyDataSetChanged();
                break;
            case 6:
                category6Adapter.notifyDataSetChanged();
                break;
            case 7:
                category7Adapter.notifyDataSetChanged();
                break;
            case 8:
                category8Adapter.notifyDataSetChanged();
                break;
            case 19:
                category19Adapter.notifyDataSetChanged();
                break;
            case 23:
                category23Adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    // 移除隐藏的车型
    public final void removeHiddenSofts() {
        if (getCategorizedSofts() == null) {
            return;
        }
        if (getCategorizedSofts().get(2) != null) {
            // The loop walks backwards so that removing an entry does not shift the indices still
            // to be visited. Only the key 2 list is pruned, and since it lives in the static
            // cache, every instance sees the removal.
            for (int i = getCategorizedSofts().get(2).size() - 1; i >= 0; i--) {
                if (getCategorizedSofts().get(2).get(i).getHidden() == 1) {
                    getCategorizedSofts().get(2).remove(i);
                }
            }
        }
    }

    // 获取搜索记录key
    public final String getSearchKey() {
        // Precedence is hasCarIcon, then playbackMode, then addMode. getDiagnoseType below follows
        // the same order, giving 1, 3, 4 and 0.
        if (hasCarIcon) {
            return "search_key_simulation";
        } else {
            if (playbackMode) {
                return "search_key_playback";
            } else {
                if (addMode) {
                    return "search_key_commonly";
                } else {
                    return "search_key_bms";
                }
            }
        }
    }

    public final int getDiagnoseType() {
        if (hasCarIcon) {
            return 1;
        } else {
            if (playbackMode) {
                return 3;
            } else {
                if (addMode) {
                    return 4;
                } else {
                    return 0;
                }
            }
        }
    }

    public static SparseArray<List<CarIcon>> carListCache;

    public final SparseArray<List<CarIcon>> getCategorizedSofts() {
        // The cache is static, so every instance shares it, and it is rebuilt only when null or
        // empty. It keeps the data built for the serialNo in use at that time until it is emptied
        // or replaced.
        if (carListCache == null || carListCache.size() == 0) {
            carListCache = new SparseArray<>();
            CoreUtils.logDebug("dbg", "CarIconFragmentForBms getData enter.");
            ReentrantLock lock = SoftDatabase.lock;
            // Online data is requested only when the device is not offline.
            List<CarIcon> categories = carDataHelper.getCarIcons("BMS", serialNo, !AppUtils.isOffline(mContext));
            // Key 2 holds the full list. Keys 33, 34 and 35 hold the passenger car, commercial
            // vehicle and battery box lists filtered from it.
            carListCache.put(2, categories);
            carListCache.put(33, carDataHelper.filterByType("PASSENGER_CAR", categories));
            carListCache.put(34, carDataHelper.filterByType("COMMERCIAL_VEHICLE", categories));
            carListCache.put(35, carDataHelper.filterByType("BATTERY_BOX", categories));
        }
        return carListCache;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
