package app.diagnose.ui2;
import adapter.CarGroupAdapter;
import adapter.CarIconAdapter;
import adas.AdasHelper;
import adas.AdasSession;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.rentebex.SoftDatabase;
import diag.CarDiagManager;
import diag.HeavydutyDiagManager;
import dialogs.CommonDialog;
import dialogs.LoginTipDialog;
import app.dialog.MessageDialog;
import events.EventListener;
import helper.StringUtils;
import icons.CarIconListener;
import icons.IconPage;
import listeners.VisibilityListener;
import log.LogUtil;
import app.bean.CarIcon;
import popup.PopupWindowHelper;
import prefs.PreferenceStore;
import presenter.SoftPresenter;
import results.ActivityResultHandler;
import results.ResultCallback;
import service.ServiceHelper;
import session.SessionManager;
import tabs.TabConfig;
import tabs.TabHelper;
import tabs.TabRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

// Car icon fragment: holds the car and category pages, their click and page-change handlers,
// and the delayed search runnable.
public class CarIconFragment2 extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    /**
     * This field is static, so one cache is shared by every instance and outlives any single
     * fragment.
     */
    public static SparseArray<List<CarIcon>> carListCache;
    public IconButton mechanicsButton;
    public View categoryPage14;
    public CarIconAdapter adapter24;
    public View categoryPage15;
    public CarIconAdapter carAdapter2;
    public TabConfig tabConfig;
    public View categoryPage16;
    public CarIconAdapter carAdapter3;
    public View categoryPage17;
    public CarIconAdapter carAdapter4;
    public IconPageLoader iconPageLoader;
    public View categoryPage18;
    public CarIconAdapter carAdapter5;
    public boolean isDefaultTab;
    public View categoryPage19;
    public GridView carGrid1;
    public PopupWindowHelper popupHelper;
    public View categoryPage20;
    public GridView carGrid2;
    public HomePagePresenter activityHelper;
    public View categoryPage21;
    public GridView carGrid3;
    public PageCallback pageCallback;
    public View categoryPage22;
    public GridView carGrid4;
    public View categoryPage23;
    public GridView carGrid5;
    public boolean isPageLoaded;
    public CarIconAdapter categoryAdapter1;
    public View carPage1;
    public boolean hasPendingLoad;
    public CarIconAdapter categoryAdapter4;
    public View carPage2;
    public LoginTipDialog loginRequest;
    public CarIconAdapter categoryAdapter2;
    public View carPage3;
    public CarIconAdapter categoryAdapter3;
    public View carPage4;
    public CarIconAdapter categoryAdapter5;
    public View carPage5;
    public CarIconAdapter categoryAdapter6;
    public CommonDialog firstDialog;
    public CarIconAdapter categoryAdapter7;
    public CommonDialog secondDialog;
    public CarIconAdapter categoryAdapter8;
    public boolean hasCarIcon;
    public SparseArray<IconPage> iconPages;
    public CarIconAdapter categoryAdapter9;
    public boolean playbackMode;
    public AdasHelper adasHelper;
    public CarIconAdapter categoryAdapter10;
    public GridView categoryGrid1;
    public CarIconAdapter categoryAdapter11;
    public AdasSession diagSession;
    public GridView categoryGrid2;
    public CarIconAdapter categoryAdapter12;
    public SessionManager sessionManager;
    public GridView categoryGrid3;
    public CarIconAdapter categoryAdapter13;
    public LinearLayout bottomBarLayout;
    public GridView categoryGrid4;
    public CarIconAdapter categoryAdapter14;
    public boolean isRefreshing;
    public GridView categoryGrid5;
    public CarIconAdapter categoryAdapter15;
    public SoftPresenter softPresenter;
    public GridView categoryGrid6;
    public CarIconAdapter categoryAdapter16;
    public MyViewPager viewPager;
    public GridView categoryGrid7;
    public CarIconAdapter categoryAdapter17;
    public MyViewPager heavydutyViewPager;
    public GridView categoryGrid8;
    public CarIconAdapter categoryAdapter18;
    public String serialNo;
    public GridView categoryGrid9;
    public CarIconAdapter categoryAdapter19;
    public GridView categoryGrid10;
    public CarGroupAdapter groupAdapter1;
    public String heavyDutySerial;
    public GridView categoryGrid11;
    public CarGroupAdapter groupAdapter2;
    public String carSerialNo;
    public GridView categoryGrid12;
    public RelativeLayout emptyLayout;
    public MessageDialog messageDialog;
    public GridView categoryGrid13;
    public RelativeLayout tipLayout1;
    public AdapterView<?> lastAdapterView;
    public GridView categoryGrid14;
    public RelativeLayout tipLayout2;
    public GridView categoryGrid15;
    public RelativeLayout tipLayout3;
    public GridView categoryGrid16;
    public LinearLayout containerLayout1;
    public GridView categoryGrid17;
    public LinearLayout containerLayout2;
    public SoftDatabase carDataHelper;
    public GridView categoryGrid18;
    public LinearLayout containerLayout3;
    public GridView categoryGrid19;
    public TextView tipText1;
    public View categoryPage1;
    public TextView tipText2;
    public View categoryPage2;
    public TextView tipText3;
    public View categoryPage3;
    public ArrayList pageList;
    public View categoryPage4;
    public View footerView;
    public int selectedTab;
    public View categoryPage5;
    public ListCallback listCallback;
    public View categoryPage6;
    public RelativeLayout contentLayout;
    public boolean hasResumed;
    public View categoryPage7;
    public boolean isReceiverRegistered;
    public View categoryPage8;
    public MessageDialog confirmDialog;
    public View categoryPage9;
    public ServiceHelper serviceHelper;
    public boolean isCreated;
    public TabHelper tabHelper;
    public View categoryPage10;
    public SystemDialogReceiver systemDialogReceiver;
    public IconButton allCarsButton;
    public View categoryPage11;
    public IconButton truckButton;
    public ClearEditText searchEdit;
    public View categoryPage12;
    public IconButton passengerCarButton;
    public TextView headerText;
    public View categoryPage13;
    public CarIconController carIconController = null;
    /**
     * A value of -1 means no scan mode is chosen yet. The QR button then only logs.
     */
    public int selectedPosition = -1;
    /**
     * This is created with the fragment, so it is bound to the looper of the thread that creates
     * it. searchRunnable is meant to be posted here.
     */
    public Handler handler = new Handler();
    public String searchText = "";
    public boolean isSearchScheduled = false;
    public boolean addMode = false;
    public boolean hasPendingSearch = false;
    public boolean isLoading = false;
    public boolean isSearching = false;
    public boolean isPaused = false;
    public boolean isDestroyed = false;
    public ResultCallback resultCallback = null;
    public boolean carIconsLoaded = false;
    public int currentIndex = 0;
    public boolean isFirstLoad = false;
    public PagerSlidingTabStrip tabStrip = null;
    /**
     * These are keyed by tab id, and pager position maps to a key through keyAt. Every lookup
     * assumes this field is non-null and has an entry for each position.
     */
    public SparseArray<View> pageViews = null;
    public SparseArray<View> cachedCategoryViews = null;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip = null;
    public VisibilityListener heavyDutyTouchListener = new VisibilityListener() {
        @Override
        public final void onVisibilityChanged(int state) {
            View target;
            int visibility;
            // Only the throttle build reacts. State 0 hides the tab strip (8 is GONE), state 1
            // shows it (0 is VISIBLE). Any other state, or a missing strip, leaves it unchanged.
            if (state != 0) {
                if (state != 1 || !GDApplication.isThrottle) {
                    return;
                }
                target = CarIconFragment2.this.tabStrip;
                if (target == null) {
                    return;
                }
                visibility = 0;
            } else {
                if (!GDApplication.isThrottle) {
                    return;
                }
                target = CarIconFragment2.this.tabStrip;
                if (target == null) {
                    return;
                }
                visibility = 8;
            }
            target.setVisibility(visibility);
        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            int id = view.getId();
            // The QR scan button is handled in the else branch. All other ids go through the
            // switch below.
            if (id != com.renvenix.x431.diag.R.id.scan_qrcodes) {
                List list;
                CarIconFragment2 host;
                switch (id) {
                    // The four filter buttons follow one pattern. They clear the previous
                    // selection, activate this button, and query with the heavy-duty serial and
                    // the inverted show-all setting. Then they either filter by the search text or
                    // set the full list with the sort type. Only "CARS" uses querySofts. The
                    // others query by class.
                    case com.renvenix.x431.diag.R.id.btn_diagnose_car_all:
                        {
                            CarIconFragment2 page = CarIconFragment2.this;
                            SparseArray<List<CarIcon>> carGroups = CarIconFragment2.carListCache;
                            page.clearFilterSelection();
                            CarIconFragment2.this.allCarsButton.setActivated(true);
                            CarIconFragment2 pageRef = CarIconFragment2.this;
                            SoftDatabase db = pageRef.carDataHelper;
                            ReentrantLock lock = SoftDatabase.lock;
                            list = db.querySofts("CARS", pageRef.heavyDutySerial, !AppUtils.isShowAll(pageRef.getActivity()));
                            ClearEditText edit = CarIconFragment2.this.searchEdit;
                            if (edit != null && !android.os.h_2.t(edit)) {
                                host = CarIconFragment2.this;
                                host.adapter24.filter(list, host.searchEdit.getText().toString());
                                break;
                            }
                            CarIconFragment2.this.adapter24.setData(list, GDApplication.iconSortType);
                            break;
                        }
                    case com.renvenix.x431.diag.R.id.btn_diagnose_car_mechanics:
                        {
                            CarIconFragment2 page = CarIconFragment2.this;
                            SparseArray<List<CarIcon>> carGroups = CarIconFragment2.carListCache;
                            page.clearFilterSelection();
                            CarIconFragment2.this.mechanicsButton.setActivated(true);
                            CarIconFragment2 pageRef = CarIconFragment2.this;
                            SoftDatabase db = pageRef.carDataHelper;
                            ReentrantLock lock = SoftDatabase.lock;
                            list = db.querySoftsByClass("CLA_MECHANICS", pageRef.heavyDutySerial, !AppUtils.isShowAll(pageRef.getActivity()));
                            ClearEditText edit = CarIconFragment2.this.searchEdit;
                            if (edit != null && !android.os.h_2.t(edit)) {
                                host = CarIconFragment2.this;
                                host.adapter24.filter(list, host.searchEdit.getText().toString());
                                break;
                            }
                            CarIconFragment2.this.adapter24.setData(list, GDApplication.iconSortType);
                            break;
                        }
                    case com.renvenix.x431.diag.R.id.btn_diagnose_car_passengercar:
                        {
                            CarIconFragment2 page = CarIconFragment2.this;
                            SparseArray<List<CarIcon>> carGroups = CarIconFragment2.carListCache;
                            page.clearFilterSelection();
                            CarIconFragment2.this.passengerCarButton.setActivated(true);
                            CarIconFragment2 pageRef = CarIconFragment2.this;
                            SoftDatabase db = pageRef.carDataHelper;
                            ReentrantLock lock = SoftDatabase.lock;
                            list = db.querySoftsByClass("CLA_PASSENGERCAR", pageRef.heavyDutySerial,
                                    !AppUtils.isShowAll(pageRef.getActivity()));
                            ClearEditText edit = CarIconFragment2.this.searchEdit;
                            if (edit != null && !android.os.h_2.t(edit)) {
                                host = CarIconFragment2.this;
                                host.adapter24.filter(list, host.searchEdit.getText().toString());
                                break;
                            }
                            CarIconFragment2.this.adapter24.setData(list, GDApplication.iconSortType);
                            break;
                        }
                    case com.renvenix.x431.diag.R.id.btn_diagnose_car_truck:
                        {
                            CarIconFragment2 page = CarIconFragment2.this;
                            SparseArray<List<CarIcon>> carGroups = CarIconFragment2.carListCache;
                            page.clearFilterSelection();
                            CarIconFragment2.this.truckButton.setActivated(true);
                            CarIconFragment2 pageRef = CarIconFragment2.this;
                            SoftDatabase db = pageRef.carDataHelper;
                            ReentrantLock lock = SoftDatabase.lock;
                            list = db.querySoftsByClass("CLA_TRUCK", pageRef.heavyDutySerial, !AppUtils.isShowAll(pageRef.getActivity()));
                            ClearEditText edit = CarIconFragment2.this.searchEdit;
                            if (edit != null && !android.os.h_2.t(edit)) {
                                host = CarIconFragment2.this;
                                host.adapter24.filter(list, host.searchEdit.getText().toString());
                                break;
                            }
                            CarIconFragment2.this.adapter24.setData(list, GDApplication.iconSortType);
                            break;
                        }
                    default:
                        switch (id) {
                            case com.renvenix.x431.diag.R.id.img_vinscan_input:
                                CarIconFragment2.openDeviceInfoFragment(CarIconFragment2.this);
                                break;
                            case com.renvenix.x431.diag.R.id.img_vinscan_obd:
                                {
                                    // Every early return must call trackViewOnClick itself,
                                    // because the shared call at the end is skipped. Ignored
                                    // clicks and demo versions stop here.
                                    if (NetworkUtils.shouldIgnoreClick()) {
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        return;
                                    }
                                    BaseFragment baseFragment = CarIconFragment2.this;
                                    SparseArray<List<CarIcon>> carGroups = CarIconFragment2.carListCache;
                                    if (AppUtils.isDemoVersion(baseFragment.mContext)) {
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        return;
                                    }
                                    // The scan app is launched only with a camera and permission
                                    // check 0. If launchApp returns false, a tip dialog is shown
                                    // instead. Without a camera or permission, the click is only
                                    // tracked.
                                    if (AppUtils.hasCamera(CarIconFragment2.this.getActivity())
                                            && AppUtils.checkPermission(CarIconFragment2.this.getActivity(), 0)) {
                                        Fragment fragment = CarIconFragment2.this;
                                        if (!StringUtils.launchApp(fragment.getActivity(), 18, 0)) {
                                            AppUtils.showTipDialog(fragment.getActivity(),
                                                    fragment.getActivity()
                                                    .getString(com.renvenix.x431.diag.R.string.vin_scanapk), null);
                                        }
                                        break;
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    return;
                                }
                            default:
                                break;
                        }
                        break;
                }
            } else {
                CarIconFragment2 host = CarIconFragment2.this;
                int mode = host.selectedPosition;
                // selectedPosition picks the scan mode. 1 opens the scanner with decode_mode 333.
                // It is started from the activity, so request 17 returns to the activity's
                // onActivityResult, not this fragment's. 2 opens the car type dialog. Any other
                // value, including the initial -1, only logs.
                if (mode == 1) {
                    Intent intent = new Intent(CarIconFragment2.this.getActivity(), CustomScanCodeActivity.class);
                    intent.putExtra("decode_mode", 333);
                    CarIconFragment2.this.getActivity().startActivityForResult(intent, 17);
                } else if (mode == 2) {
                    CarIconFragment2.showCarTypeDialog(host);
                } else {
                    LogUtil.logDebug("cy", "\u4e8c\u7ef4\u7801\uff0c\u7cfb\u7edf\u53c2\u6570\u5f02\u5e38");
                }
            }
            // This is the single tracking call for every path that does not return early.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            // Pager positions follow pageViews.keyAt, and SparseArray keeps keys in ascending
            // order. So key 0, when present, is always page 0. Selecting it opens the car type
            // dialog and returns early. None of the search, serial, tab-record or bottom-bar
            // handling below runs for it.
            if (position == 0 && CarIconFragment2.this.pageViews.keyAt(0) == 0) {
                CarIconFragment2.showCarTypeDialog(CarIconFragment2.this);
                return;
            }
            CarIconFragment2 host = CarIconFragment2.this;
            // Most of the tab setup runs only once pages are loaded or categorized softs exist.
            // Otherwise only the M-station bottom bar and the bottom menu at the end are updated.
            if (host.isPageLoaded || host.getCategorizedSofts() != null) {
                View edit = CarIconFragment2.this.searchEdit;
                if (edit != null) {
                    edit.clearFocus();
                    CarIconFragment2.this.searchEdit.setFocusable(false);
                }
                CarIconFragment2 current = CarIconFragment2.this;
                CarIconFragment2 target;
                // Tab 4 is filled directly from getCategorizedSofts().get(4) the first time only.
                // Setting hasPendingLoad afterwards sends later selections through refreshFilter.
                // If the search field fails the h_2.t check, its text filters the list and
                // searchText is reset. Otherwise the full list is set with the current sort type.
                if (!current.hasPendingLoad && current.pageViews.keyAt(position) == 4
                        && CarIconFragment2.this.getCategorizedSofts() != null && (target = CarIconFragment2.this).categoryAdapter4 != null) {
                    ClearEditText edit2 = target.searchEdit;
                    if (edit2 != null && !android.os.h_2.t(edit2)) {
                        CarIconFragment2 target2 = CarIconFragment2.this;
                        target2.searchText = "";
                        target2.categoryAdapter4.filter(target2.getCategorizedSofts().get(4), CarIconFragment2.this.searchEdit.getText().toString());
                    } else {
                        CarIconFragment2 target2 = CarIconFragment2.this;
                        target2.categoryAdapter4.setData(target2.getCategorizedSofts().get(4), GDApplication.iconSortType);
                    }
                    CarIconFragment2.this.hasPendingLoad = true;
                } else {
                    CarIconFragment2.this.refreshFilter(position, false);
                }
                if (CarIconFragment2.this.carIconsLoaded) {
                    Objects.requireNonNull(!GDApplication.isThrottle && !AppUtils.isHeavydutyDevice()
                            ? CarDiagManager.getInstance(CarIconFragment2.this.mContext) : HeavydutyDiagManager.getInstance(CarIconFragment2.this.mContext));
                }
                if (AppUtils.isSearchBarEnabled(CarIconFragment2.this.mContext)) {
                    CarIconFragment2 target3 = CarIconFragment2.this;
                    if (target3.searchEdit != null) {
                        // The search field is hidden on tabs 1, 44, 38, 17, 32, 18 and 31. Tab 13
                        // hides it only when isTab13SearchHidden is true. Every other tab shows
                        // it.
                        if (target3.pageViews.keyAt(position) != 1 && pageViews.keyAt(position) != 44 && pageViews.keyAt(position) != 38
                                && pageViews.keyAt(position) != 17 && pageViews.keyAt(position) != 32
                                && pageViews.keyAt(position) != 18 && pageViews.keyAt(position) != 31
                                && (pageViews.keyAt(position) != 13
                                || !AppUtils.isTab13SearchHidden(CarIconFragment2.this.mContext))) {
                            CarIconFragment2.this.searchEdit.setVisibility(0);
                        } else {
                            CarIconFragment2.this.searchEdit.setVisibility(8);
                        }
                    }
                }
                // Tab 14 is the heavy-duty area. It copies heavydutySerialNo into the shared
                // "serialNo" preference and sets the area flag, so later lookups follow the
                // selected area.
                if (pageViews.keyAt(position) == 14) {
                    CarIconFragment2 target4 = CarIconFragment2.this;
                    target4.heavyDutySerial = PreferenceStore.getInstance(target4.getActivity()).getString("heavydutySerialNo", "");
                    PreferenceStore.getInstance(CarIconFragment2.this.mContext).putBoolean("is_select_heavyduty_area", true);
                    PreferenceStore.getInstance(CarIconFragment2.this.getActivity()).putString("serialNo", CarIconFragment2.this.heavyDutySerial);
                    View edit3 = CarIconFragment2.this.searchEdit;
                    if (edit3 != null) {
                        edit3.clearFocus();
                    }
                } else {
                    Context ctx;
                    // Tabs outside this list switch "serialNo" back to carSerialNo and clear the
                    // heavy-duty flag. Tab 2 does the same only in truck or throttle builds. Tabs
                    // 1, 4, 44, 17, 32, 18 and 31, and tab 2 in other builds, leave the serial and
                    // the flag untouched.
                    if (pageViews.keyAt(position) != 1 && pageViews.keyAt(position) != 4 && pageViews.keyAt(position) != 2
                            && pageViews.keyAt(position) != 44 && pageViews.keyAt(position) != 17
                            && pageViews.keyAt(position) != 32 && pageViews.keyAt(position) != 18
                            && pageViews.keyAt(position) != 31) {
                        CarIconFragment2 target4 = CarIconFragment2.this;
                        target4.carSerialNo = PreferenceStore.getInstance(target4.getActivity()).getString("carSerialNo", "");
                        ctx = CarIconFragment2.this.mContext;
                        PreferenceStore.getInstance(ctx).putBoolean("is_select_heavyduty_area", false);
                        PreferenceStore.getInstance(CarIconFragment2.this.getActivity()).putString("serialNo", CarIconFragment2.this.carSerialNo);
                    } else if (pageViews.keyAt(position) == 2 && (GDApplication.isTruckVersion || GDApplication.isThrottle)) {
                        CarIconFragment2 target4 = CarIconFragment2.this;
                        target4.carSerialNo = PreferenceStore.getInstance(target4.getActivity()).getString("carSerialNo", "");
                        ctx = CarIconFragment2.this.mContext;
                        PreferenceStore.getInstance(ctx).putBoolean("is_select_heavyduty_area", false);
                        PreferenceStore.getInstance(CarIconFragment2.this.getActivity()).putString("serialNo", CarIconFragment2.this.carSerialNo);
                    }
                }
                // Tab 44 refreshes the diagnose manager that matches the build. Only the car
                // manager also gets notifyChanged.
                if (pageViews.keyAt(position) == 44) {
                    if (!GDApplication.isThrottle && !AppUtils.isHeavydutyDevice()) {
                        Objects.requireNonNull(CarDiagManager.getInstance(CarIconFragment2.this.mContext));
                        CarDiagManager.getInstance(CarIconFragment2.this.mContext).update();
                        CarDiagManager.getInstance(CarIconFragment2.this.mContext).notifyChanged();
                    } else {
                        Objects.requireNonNull(HeavydutyDiagManager.getInstance(CarIconFragment2.this.mContext));
                        HeavydutyDiagManager.getInstance(CarIconFragment2.this.mContext).update();
                    }
                }
                // Each handled selection records its tab key with the diagnose type, including
                // tabs whose branches below return early.
                TabRecorder.getInstance(CarIconFragment2.this.getActivity()).record(pageViews.keyAt(position), CarIconFragment2.this.getDiagnoseType());
                // Tab 38 needs a login first. When online, a remote load is throttled to one per
                // three seconds. When offline, the empty layout depends on the stored category for
                // this serial, and a network error toast is always shown.
                if (pageViews.keyAt(position) == 38) {
                    if (!NetworkUtils.isLoggedIn(CarIconFragment2.this.mContext)) {
                        CarIconFragment2.this.loginRequest = new LoginDialog(CarIconFragment2.this.mContext).show();
                    } else if (NetworkUtils.isNetworkConnected(CarIconFragment2.this.mContext)) {
                        CarIconFragment2 target5 = CarIconFragment2.this;
                        int flag;
                        // Ignore repeated selections within three seconds.
                        synchronized (target5) {
                            long currentTimeMillis = System.currentTimeMillis();
                            long elapsed = currentTimeMillis - target5.lastClickTime;
                            if (elapsed > 0L && elapsed < 3000L) {
                                flag = 1;
                            } else {
                                target5.lastClickTime = currentTimeMillis;
                                flag = 0;
                            }
                        }
                        if (flag != 0) {
                            return;
                        }
                        CarIconFragment2.loadRemoteSoftList(CarIconFragment2.this);
                    } else {
                        String stored = PreferenceStore.getInstance(CarIconFragment2.this.mContext)
                                .get(android.os.a_2.d("pdt_category").append(CarIconFragment2.this.serialNo).toString());
                        // A stored value of "1" or "2" hides the empty layout. Null or any other
                        // value shows it.
                        if (!"1".equals(stored) && !"2".equals(stored)) {
                            View emptyView = CarIconFragment2.this.emptyLayout;
                            if (emptyView != null) {
                                emptyView.setVisibility(0);
                            }
                        } else {
                            View emptyView = CarIconFragment2.this.emptyLayout;
                            if (emptyView != null) {
                                emptyView.setVisibility(8);
                            }
                        }
                        Toast.makeText(CarIconFragment2.this.mContext, com.renvenix.x431.diag.R.string.common_network_error, 0)
                                .show();
                    }
                }
                // ADAS tab callbacks fire only without a car icon, outside playback, and with a
                // live session. The first selection while isDefaultTab is set only clears the
                // flag, so the initial default tab sends no callback. Only keys 5 to 8 have a
                // callback.
                if (GDApplication.isAdas1) {
                    CarIconFragment2 target6 = CarIconFragment2.this;
                    if (!target6.hasCarIcon && !target6.playbackMode && target6.diagSession != null) {
                        if (!target6.isDefaultTab) {
                            if (target6.pageViews.keyAt(position) == 6) {
                                CarIconFragment2.this.diagSession.onTab6Selected();
                            } else if (pageViews.keyAt(position) == 5) {
                                CarIconFragment2.this.diagSession.onTab5Selected();
                            } else if (pageViews.keyAt(position) == 7) {
                                CarIconFragment2.this.diagSession.onTab7Selected();
                            } else if (pageViews.keyAt(position) == 8) {
                                CarIconFragment2.this.diagSession.onTab8Selected();
                            }
                        } else {
                            target6.isDefaultTab = false;
                        }
                    }
                }
            }
            // This runs even when the load guard above failed. The bottom bar is visible only on
            // tab 17, and only in M-station Chinese builds.
            if (GDApplication.isMStationChinese()) {
                CarIconFragment2 target7 = CarIconFragment2.this;
                if (target7.bottomBarLayout != null) {
                    if (target7.pageViews.keyAt(position) == 17) {
                        CarIconFragment2.this.bottomBarLayout.setVisibility(0);
                    } else {
                        CarIconFragment2.this.bottomBarLayout.setVisibility(8);
                    }
                }
            }
            CarIconFragment2 current = CarIconFragment2.this;
            // In add mode the bottom buttons are recomputed. Otherwise the bottom menu shows only
            // on tab 4 while hasPendingSearch is set.
            if (!current.addMode) {
                if (current.hasPendingSearch && current.pageViews.keyAt(position) == 4) {
                    CarIconFragment2.this.setBottomMenuVisibility(true);
                } else {
                    CarIconFragment2.this.setBottomMenuVisibility(false);
                }
            } else {
                CarIconFragment2.updateBottomButtons(current);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int position) {}

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    };
    /**
     * This is only read and written inside the synchronized block on this fragment. It starts at
     * 0, so the first tab 38 load is never throttled.
     */
    public long lastClickTime = 0L;
    public ViewPager.OnPageChangeListener heavyDutyPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            View edit = CarIconFragment2.this.searchEdit;
            if (edit != null) {
                edit.clearFocus();
                CarIconFragment2.this.searchEdit.setFocusable(false);
            }
            // The heavy-duty pager keys its pages by cachedCategoryViews, not pageViews. The
            // recorded key therefore comes from that array.
            TabRecorder.getInstance(CarIconFragment2.this.getActivity()).heavydutyKey = CarIconFragment2.this.cachedCategoryViews.keyAt(position);
            LogUtil.logDebug("yhx", android.os.d_2.f("heavydutyViewPagerListener.onPageSelected enter.position=", position));
            ClearEditText edit2 = CarIconFragment2.this.searchEdit;
            if (edit2 != null && !android.os.h_2.t(edit2)) {
                SparseArray<View> views = CarIconFragment2.this.pageViews;
                if (views != null && views.size() != 0) {
                    // Offset of the heavy-duty page inside the full page list.
                    int index = (pageViews.keyAt(0) != 1 ? pageViews.size() - 1
                            : pageViews.size() - 2 - (pageViews.size() - (pageViews.indexOfKey(14) + 1))) + position;
                    // Any exception from filterCurrentList is only logged, so a bad offset cannot
                    // stop the page change.
                    try {
                        CarIconFragment2.this.filterCurrentList(index);
                    } catch (Exception ex) {
                        LogUtil.logErrorTag("yhx", ex);
                    }
                }
            }
        }

        @Override
        public final void onPageScrollStateChanged(int position) {}

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    };
    /**
     * After filtering with the current search text, isSearchScheduled is cleared so the next text
     * change can post this runnable again. Clearing it before filterCarsByKey would let a second
     * post overlap this run.
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public final void run() {
            CarIconFragment2 host = CarIconFragment2.this;
            host.filterCarsByKey(host.searchEdit.getText().toString(), true);
            CarIconFragment2.this.isSearchScheduled = false;
        }
    };
}
