/*
 * Shows diagnostic software as icon tiles on ViewPager pages: pageViews maps each page key to its
 * view, and tabAdapters maps the same keys to the adapter that fills that page.
 * getCategorizedSofts loads the BMS packages once into the static carListCache under keys 2, 33,
 * 34 and 35. onResume starts a load whose callback clears that cache and calls refreshLayout,
 * which rebuilds the pages through createCarIconViews. Search text waits one second, then
 * filterCarsByKey narrows the current page's adapter. Tile taps reach onCarItemClickHandler, which
 * returns the choice to a remote caller, starts a remote diagnosis or opens the diagnose screen.
 */
package app.diagnose.ui2;
import caricon.CarIconGroupAdapter;
import panel.AdasController;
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
import diagserver.LocalDiagServer;
import diagserver.RemoteDiagServer;
import dialog.CommonDialog;
import app.dialog.MessageDialog;
import common.EventListener;
import com.renvenix.x431pro.utils.StringUtils;
import callback.CarIconListener;
import app.device2.StateNotifier;
import app.bean.CarIcon;
import prefs.PreferenceStore;
import result.ActivityResultHandler;
import callback.ResultCallback;
import session.SessionManager;
import manager.CarIconDataLoader;
import com.renvenix.x431pro.activity.diagnose.PageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.StorageUtils;
import java.util.HashMap;
import java.util.Locale;
import app.util2.CoreUtils;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog2;
import remote.AppSession;
import iconadapter.CarIconAdapterBase;
import app.device2.LoginHelper;
import app.socket3.CommandSender;
import toast.ToastUtils;
import app.meltetia.SoftIdFilter;
import app.locale.LocaleUtils;
import app.connect.RemoteSession;
import app.diag.DiagnoseFlowManager;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.scanner.JPCertificateDataShowActivity;
import com.renvenix.x431pro.utils.ChainSerialStore;
import com.huawei.hms.ml.scan.HmsScan;
import java.util.Set;
import caricon.CarIconFilterAdapter;
import app.carprice.CarPriceManager;
import app.download.CarDownloadListener;
import app.dialog.BaseDialog;
import app.dialog.CarSoftwareDialog;
import app.dialog.CarTipDialog;
import app.dialog.InputDialog;
import scanner.VehicleCertData;
import app.meltetia.DialogShower;
import report.upload.PlatePictureUploadTask;
import loader.CarIconLoader;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import app.velrevo.ApiClient;
import app.cert.AreaRecord;
import common.EventBus;
import caricon.CarIconManager;
import config.ConfigurationManager;
import app.dialog.LoadingDialog;
import net.renvotor.ApiResponse;
import result.FragmentHost;
import chery.report.ConnectivityUtils;
import chery.report.ErpRegisterTask;
import app.net.ProgressHelper;
import android.app.Dialog;
import android.view.KeyEvent;
import app.device.message.MessageUtils;
import app.request.FeatureFlags;
import app.obvevia.AppRouter;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.activity.diagnose.MStationSoftwareDescriptionActivity;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import remote.RemoteDiagView;
import remote.RemoteDiagViewV2;
import locationdialog.GpsDialog;
import location.LocationManager;
import tracking.PageTracker;
import velrevo.CarVelreVoFragment;
import app.keyboard.DeviceInfoFragment;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import java.util.HashSet;
import app.device2.AreaUpdater;
import app.diagnose.report.CarIconAdapter2;
import caricon.CarIconHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.diagnose.EuObfcmSoftwareDescriptionActivity;
import com.renvenix.x431pro.utils.BrandUtils;
import app.cert.CarIconSection;
import app.cert.CommonDiagnoseController;
import app.dialog.ItemPickerDialog;
import app.diagnose.ui.OrderListFragment;
import app.diagnose.ui.PayFragment;
import layout.ListLayoutConfig;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.FragmentManager;
import app.device2.AppConfig;
import app.socket.DiagnoseUploader;
import app.task.BackgroundTaskRunner;
import app.text.SimpleTextWatcher;
import app.speech.SpeechManager;
import caricon.SoftSelectEvent;
import fragment.DiagnoseCarFragment;
import fragment.DiagnoseCarGridFragment;
import com.renvenix.x431pro.utils.RenteBexInfo;
import diag.menu.DiagSpeechCmdResult;
import android.content.BroadcastReceiver;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import common.DensityUtils;
import tabhelper.CarTabHelper;
import tabhelper.HeavyDutyTabHelper;

// Car icon fragment: holds the car and category pages, their click and page-change handlers,
// and the delayed search runnable.
public class CarIconFragment2 extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    /**
     * Shared by every instance because it is static. getCategorizedSofts fills it only while it is
     * null or empty, so clearing it is what makes the next read query SoftDatabase again.
     * onDestroy, onDestroyView and softsLoadCallback all clear it.
     */
    public static SparseArray<List<CarIcon>> carListCache;
    public IconButton mechanicsButton;
    public View categoryPage14;
    public CarIconAdapter2 adapter24;
    public View categoryPage15;
    public CarIconAdapter2 carAdapter2;
    public View categoryPage16;
    public CarIconAdapter2 carAdapter3;
    public View categoryPage17;
    public CarIconAdapter2 carAdapter4;
    public CarIconDataLoader iconPageLoader;
    public View categoryPage18;
    public CarIconAdapter2 carAdapter5;
    public boolean isDefaultTab;
    public View categoryPage19;
    public GridView carGrid1;
    public View categoryPage20;
    public GridView carGrid2;
    public HomePagePresenter activityHelper;
    public View categoryPage21;
    public GridView carGrid3;
    public PageListener pageCallback;
    public View categoryPage22;
    public GridView carGrid4;
    public View categoryPage23;
    public GridView carGrid5;
    public boolean isPageLoaded;
    public CarIconAdapter2 categoryAdapter1;
    public View carPage1;
    public boolean hasPendingLoad;
    public CarIconAdapter2 categoryAdapter4;
    public View carPage2;
    public app.dialog.LoginDialog loginRequest;
    public CarIconAdapter2 categoryAdapter2;
    public View carPage3;
    public CarIconAdapter2 categoryAdapter3;
    public View carPage4;
    public CarIconAdapter2 categoryAdapter5;
    public View carPage5;
    public CarIconAdapter2 categoryAdapter6;
    public CommonDialog firstDialog;
    public CarIconAdapter2 categoryAdapter7;
    public CommonDialog secondDialog;
    public CarIconAdapter2 categoryAdapter8;
    /**
     * Set when the arguments carry learn, which puts the fragment in simulation mode. getSearchKey
     * and getDiagnoseType then return their simulation values, and onResume connects the simulate
     * service instead of reloading icons.
     */
    public boolean hasCarIcon;
    public SparseArray<CarIconSection> iconPages;
    public CarIconAdapter2 categoryAdapter9;
    /**
     * Set when the arguments carry playback. openDiagnoseItem then opens a replay fragment instead
     * of diagnosing, and onResume loads the list for currentPage from the service.
     */
    public boolean playbackMode;
    public AdasController adasHelper;
    public CarIconAdapter2 categoryAdapter10;
    public GridView categoryGrid1;
    public CarIconAdapter2 categoryAdapter11;
    public GridView categoryGrid2;
    public CarIconAdapter2 categoryAdapter12;
    public GridView categoryGrid3;
    public CarIconAdapter2 categoryAdapter13;
    public LinearLayout bottomBarLayout;
    public GridView categoryGrid4;
    public CarIconAdapter2 categoryAdapter14;
    public boolean isRefreshing;
    public GridView categoryGrid5;
    public CarIconAdapter2 categoryAdapter15;
    public GridView categoryGrid6;
    public CarIconAdapter2 categoryAdapter16;
    public MyViewPager viewPager;
    public GridView categoryGrid7;
    public CarIconAdapter2 categoryAdapter17;
    public MyViewPager heavydutyViewPager;
    public GridView categoryGrid8;
    public CarIconAdapter2 categoryAdapter18;
    /**
     * Area serial last read from the serialNo preference. onResume reads it again, and the key-38
     * category request, the key-17 and key-18 controllers and the OBD event codes all use it.
     */
    public String serialNo;
    public GridView categoryGrid9;
    public CarIconAdapter2 categoryAdapter19;
    public GridView categoryGrid10;
    public CarIconGroupAdapter groupAdapter1;
    /**
     * Heavy-duty serial, copied from heavydutySerialNo when a heavy-duty page or item is chosen.
     * The filter button queries of the key-24 page run against it.
     */
    public String heavyDutySerial;
    public GridView categoryGrid11;
    public CarIconGroupAdapter groupAdapter2;
    /**
     * Car serial, copied from carSerialNo when a car page or item is chosen. The simulated and
     * playback icon loads use it, and onResume compares it with the preference to detect a serial
     * change.
     */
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
    public View categoryPage6;
    public RelativeLayout contentLayout;
    public boolean hasResumed;
    public View categoryPage7;
    public boolean isReceiverRegistered;
    public View categoryPage8;
    public MessageDialog confirmDialog;
    public View categoryPage9;
    public boolean isCreated;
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
    public OnlineUpdater carIconController = null;
    /**
     * Read by the QR-code tile in clickListener: 1 opens the scanner with request code 17, 2 shows
     * the car type dialog, and any other value only writes a debug log.
     */
    public int selectedPosition = -1;
    public Handler handler = new Handler();
    public String searchText = "";
    /**
     * Wait flag for search typing. The text watcher posts searchRunnable only while this is false
     * and then sets it, and searchRunnable clears it after filtering, so a burst of keystrokes
     * gives one filter pass per second.
     */
    public boolean isSearchScheduled = false;
    /**
     * Set when the bundle carries CommonlyUsed. The page is then used to add packages to the
     * commonly used list: the bottom menu starts visible, and button 2 sets the common flag of the
     * checked items.
     */
    public boolean addMode = false;
    /**
     * Remove mode for the key-4 list. While it is set, the bottom menu shows on that page,
     * protected packages cannot be checked, and button 2 clears the common flag of the checked
     * items instead of setting it.
     */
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
     * Pages currently in the main pager, keyed by page id. SparseArray keeps keys sorted, so
     * keyAt(position) turns a pager position into the page id that the listeners and filters
     * switch on.
     */
    public SparseArray<View> pageViews = null;
    /**
     * Heavy-duty sub-pages keyed by page id. heavyDutyPageListener and getCurrentHeavydutyPosition
     * translate between their positions and keys.
     */
    public SparseArray<View> cachedCategoryViews = null;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip = null;
    /**
     * Hides the main tab strip when the state goes to 0 and shows it again for 1. This happens
     * only in the throttle edition and once tabStrip exists; any other state, or a missing strip,
     * changes nothing.
     */
    public StateNotifier.StateListener heavyDutyTouchListener = new StateNotifier.StateListener() {
        @Override
        public final void onStateChanged(int state) {
            View target;
            int visibility;
            if (state != 0) {
                if (state != 1 || !GDApplication.isThrottle) {
                    return;
                }
                target = CarIconFragment2.this.tabStrip;
                if (target == null) {
                    return;
                }
                // 0 is View.VISIBLE, and the 8 in the other branch is View.GONE.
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
    /**
     * Handles taps on the scan page tiles and on the four filter buttons of the key-24 all-cars
     * page. Every path that does not return early reports the click to the analytics tracker at
     * the end, and the early returns report it before leaving.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            int id = view.getId();
            if (id != com.renvenix.x431.diag.R.id.scan_qrcodes) {
                List list;
                CarIconFragment2 host;
                switch (id) {
                    // Each filter button clears the other three, activates itself, and queries
                    // SoftDatabase again for its class on the heavy-duty serial. The last argument
                    // is true unless the show-all setting is on.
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
                            // A non-empty search box narrows the new list by its text. An empty
                            // box shows the whole list in the global icon sort order. Either way,
                            // adapter24 drops what it showed before.
                            if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
                                host = CarIconFragment2.this;
                                host.adapter24.filter(list, host.searchEdit.getText().toString());
                                break;
                            }
                            CarIconFragment2.this.adapter24.refreshItems(list, GDApplication.iconSortType);
                            break;
                        }
                    // Same flow as the all button, limited to the CLA_MECHANICS class.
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
                            if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
                                host = CarIconFragment2.this;
                                host.adapter24.filter(list, host.searchEdit.getText().toString());
                                break;
                            }
                            CarIconFragment2.this.adapter24.refreshItems(list, GDApplication.iconSortType);
                            break;
                        }
                    // Same flow, limited to the CLA_PASSENGERCAR class.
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
                            if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
                                host = CarIconFragment2.this;
                                host.adapter24.filter(list, host.searchEdit.getText().toString());
                                break;
                            }
                            CarIconFragment2.this.adapter24.refreshItems(list, GDApplication.iconSortType);
                            break;
                        }
                    // Same flow, limited to the CLA_TRUCK class.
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
                            if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
                                host = CarIconFragment2.this;
                                host.adapter24.filter(list, host.searchEdit.getText().toString());
                                break;
                            }
                            CarIconFragment2.this.adapter24.refreshItems(list, GDApplication.iconSortType);
                            break;
                        }
                    default:
                        switch (id) {
                            // Opens the typed-VIN page. openDeviceInfoFragment does nothing unless
                            // the device is outside offline mode, signed in and registered.
                            case com.renvenix.x431.diag.R.id.img_vinscan_input:
                                CarIconFragment2.openDeviceInfoFragment(CarIconFragment2.this);
                                break;
                            case com.renvenix.x431.diag.R.id.img_vinscan_obd:
                                {
                                    // A click that shouldIgnoreClick rejects is still reported to
                                    // the tracker and then dropped. Clicks in the demo version
                                    // below are handled the same way.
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
                                    // The camera path needs both a camera and a passing permission
                                    // check. If the launcher call reports failure, the user gets a
                                    // tip dialog with the vin_scanapk text. Without a camera or
                                    // the permission, the click is only tracked.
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
                // QR-code tile: selectedPosition decides between the scanner and the car type
                // dialog.
                CarIconFragment2 host = CarIconFragment2.this;
                int mode = host.selectedPosition;
                if (mode == 1) {
                    Intent intent = new Intent(CarIconFragment2.this.getActivity(), CustomScanCodeActivity.class);
                    // The result comes back to handleActivityResult under request code 17, which
                    // reads the scanned values from the scanResult extra.
                    intent.putExtra("decode_mode", 333);
                    CarIconFragment2.this.getActivity().startActivityForResult(intent, 17);
                } else if (mode == 2) {
                    CarIconFragment2.showCarTypeDialog(host);
                } else {
                    CoreUtils.logDebug("cy", "\u4e8c\u7ef4\u7801\uff0c\u7cfb\u7edf\u53c2\u6570\u5f02\u5e38");
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    /**
     * Keeps the screen in step with the page id at the newly selected pager position. It updates
     * the search box, the active serial preference, the bottom bar and menu, the remote page and
     * the ADAS panels.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            // Position 0 with key 0 is the blank placeholder that createCarIconViews adds when the
            // index set has no key 1, QR scanning is supported, and neither guard theft nor add
            // mode is on. Selecting it opens the car type dialog and skips every step below.
            if (position == 0 && CarIconFragment2.this.pageViews.keyAt(0) == 0) {
                CarIconFragment2.showCarTypeDialog(CarIconFragment2.this);
                return;
            }
            CarIconFragment2 host = CarIconFragment2.this;
            // getCategorizedSofts builds carListCache on demand, so this check also reloads the
            // lists if they were cleared.
            if (host.isPageLoaded || host.getCategorizedSofts() != null) {
                // Dropping focus and focusability keeps the soft keyboard from coming back on the
                // new page. The box's click listener makes it focusable again.
                View edit = CarIconFragment2.this.searchEdit;
                if (edit != null) {
                    edit.clearFocus();
                    CarIconFragment2.this.searchEdit.setFocusable(false);
                }
                CarIconFragment2 current = CarIconFragment2.this;
                CarIconFragment2 target;
                // The first visit to the key-4 page fills categoryAdapter4 directly, filtered when
                // a search is active, and then sets hasPendingLoad. Later visits go through
                // refreshFilter like any other page.
                if (!current.hasPendingLoad && current.pageViews.keyAt(position) == 4
                        && CarIconFragment2.this.getCategorizedSofts() != null && (target = CarIconFragment2.this).categoryAdapter4 != null) {
                    ClearEditText edit2 = target.searchEdit;
                    if (edit2 != null && !android.os.TextHelper.isTextEmpty(edit2)) {
                        CarIconFragment2 target2 = CarIconFragment2.this;
                        // Clearing searchText defeats the same-key shortcut in filterCarsByKey, so
                        // the next search run goes ahead even if the text has not changed.
                        target2.searchText = "";
                        target2.categoryAdapter4.filter(target2.getCategorizedSofts().get(4), CarIconFragment2.this.searchEdit.getText().toString());
                    } else {
                        CarIconFragment2 target2 = CarIconFragment2.this;
                        target2.categoryAdapter4.refreshItems(target2.getCategorizedSofts().get(4), GDApplication.iconSortType);
                    }
                    CarIconFragment2.this.hasPendingLoad = true;
                } else {
                    CarIconFragment2.this.refreshFilter(position, false);
                }
                if (CarIconFragment2.this.carIconsLoaded) {
                    Objects.requireNonNull(!GDApplication.isThrottle && !AppUtils.isHeavydutyDevice()
                            ? LocalDiagServer.getInstance(CarIconFragment2.this.mContext) : RemoteDiagServer.getInstance(CarIconFragment2.this.mContext));
                }
                // The search box is hidden on page ids 1, 44, 38, 17, 32, 18 and 31, and on 13
                // when isTab13SearchHidden says so. It is shown on all other pages.
                if (AppUtils.isSearchBarEnabled(CarIconFragment2.this.mContext)) {
                    CarIconFragment2 target3 = CarIconFragment2.this;
                    if (target3.searchEdit != null) {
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
                // Entering the heavy-duty page switches the active serial: heavydutySerialNo is
                // copied into serialNo and is_select_heavyduty_area is set to true, both in
                // PreferenceStore.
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
                    // Pages outside this list switch back to the car serial and clear the
                    // heavy-duty area flag. Key 2 does so only in the truck or throttle versions.
                    // The listed special pages leave the stored serial as it is.
                    Context ctx;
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
                // The key-44 page clears the current car on the diag server used by this device:
                // the local one, unless it is a throttle or heavy-duty device. The local server
                // also resets its diagnosis.
                if (pageViews.keyAt(position) == 44) {
                    if (!GDApplication.isThrottle && !AppUtils.isHeavydutyDevice()) {
                        Objects.requireNonNull(LocalDiagServer.getInstance(CarIconFragment2.this.mContext));
                        LocalDiagServer.getInstance(CarIconFragment2.this.mContext).clearCurrentCar();
                        LocalDiagServer.getInstance(CarIconFragment2.this.mContext).resetDiagnose();
                    } else {
                        Objects.requireNonNull(RemoteDiagServer.getInstance(CarIconFragment2.this.mContext));
                        RemoteDiagServer.getInstance(CarIconFragment2.this.mContext).clearCurrentCar();
                    }
                }
                // The page id is stored as the limit for this diagnose type. getCarPosition reads
                // it back with getLimit, which is how the same tab reopens later.
                CarIconManager.getInstance(CarIconFragment2.this.getActivity()).setLimit(pageViews.keyAt(position), CarIconFragment2.this.getDiagnoseType());
                // The key-38 page needs a login. Online, loadRemoteSoftList runs at most once per
                // three seconds. Offline, the empty layout shows unless the cached pdt_category
                // for this serial is 1 or 2, and a network error toast appears either way.
                if (pageViews.keyAt(position) == 38) {
                    if (!NetworkUtils.isLoggedIn(CarIconFragment2.this.mContext)) {
                        CarIconFragment2.this.loginRequest = new LoginDialog(CarIconFragment2.this.mContext).show();
                    } else if (NetworkUtils.isNetworkConnected(CarIconFragment2.this.mContext)) {
                        CarIconFragment2 target5 = CarIconFragment2.this;
                        int flag;
                        // Ignore repeated selections within three seconds.
                        synchronized (target5) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // lastClickTime is shared with isDoubleClick. Example: a selection
                            // 1,200 ms after the last stored time gives flag 1, and the method
                            // returns, skipping the ADAS, bottom bar and bottom menu steps below.
                            // After 3,500 ms the new time is stored and the list loads. A zero or
                            // negative gap is treated as a new click.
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
                                .get(android.os.StringBuilderHelper.newBuilder("pdt_category").append(CarIconFragment2.this.serialNo).toString());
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
                // In the ADAS build, the first selection after onResume only clears isDefaultTab,
                // so the tab set automatically there opens no panel. Later selections of keys 6,
                // 5, 7 and 8 open the body, chassis, electrical and other panels. Learn and
                // playback modes skip this.
                if (GDApplication.isAdas1) {
                    CarIconFragment2 target6 = CarIconFragment2.this;
                    if (!target6.hasCarIcon && !target6.playbackMode && target6.adasHelper != null) {
                        if (!target6.isDefaultTab) {
                            if (target6.pageViews.keyAt(position) == 6) {
                                CarIconFragment2.this.adasHelper.showBody();
                            } else if (pageViews.keyAt(position) == 5) {
                                CarIconFragment2.this.adasHelper.showChassis();
                            } else if (pageViews.keyAt(position) == 7) {
                                CarIconFragment2.this.adasHelper.showElectrical();
                            } else if (pageViews.keyAt(position) == 8) {
                                CarIconFragment2.this.adasHelper.showOther();
                            }
                        } else {
                            target6.isDefaultTab = false;
                        }
                    }
                }
            }
            // In isMStationChinese builds, the bottom bar that opens the software description
            // shows only on the key-17 page.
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
            // In add mode the select and apply buttons are checked again against the new page.
            // Otherwise the bottom menu shows only while remove mode is active on the key-4 page.
            CarIconFragment2 current = CarIconFragment2.this;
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
     * Time of the last accepted click, shared by the key-38 three-second check in
     * pageChangeListener and the 300 ms check in isDoubleClick.
     */
    public long lastClickTime = 0L;
    /**
     * Listener for the heavy-duty sub-pager. It stores the selected sub-page key in
     * CarIconManager.selectedSerialKey, where getCurrentHeavydutyPosition reads it back, and
     * filters again when the search box has text.
     */
    public ViewPager.OnPageChangeListener heavyDutyPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            View edit = CarIconFragment2.this.searchEdit;
            if (edit != null) {
                edit.clearFocus();
                CarIconFragment2.this.searchEdit.setFocusable(false);
            }
            CarIconManager.getInstance(CarIconFragment2.this.getActivity()).selectedSerialKey = CarIconFragment2.this.cachedCategoryViews.keyAt(position);
            CoreUtils.logDebug("yhx", android.os.LogTextHelper.concatInt("heavydutyViewPagerListener.onPageSelected enter.position=", position));
            ClearEditText edit2 = CarIconFragment2.this.searchEdit;
            if (edit2 != null && !android.os.TextHelper.isTextEmpty(edit2)) {
                SparseArray<View> views = CarIconFragment2.this.pageViews;
                if (views != null && views.size() != 0) {
                    // Offset of the heavy-duty page inside the full page list.
                    int index = (pageViews.keyAt(0) != 1 ? pageViews.size() - 1
                            : pageViews.size() - 2 - (pageViews.size() - (pageViews.indexOfKey(14) + 1))) + position;
                    // index adds the sub-page position to that offset. Example: keys {1, 2, 14,
                    // 33} give size 4 and indexOfKey(14) = 2, so the base is 4 - 2 - (4 - 3) = 1
                    // and sub-page 2 maps to 3. Without a leading key 1 the base is size - 1. A
                    // failure while filtering is logged and swallowed, and the page switch still
                    // completes.
                    try {
                        CarIconFragment2.this.filterCurrentList(index);
                    } catch (Exception ex) {
                        CoreUtils.logErrorTag("yhx", ex);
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
     * Posted by the search text watcher one second after the first keystroke. It filters with the
     * text the box holds at that moment, passing true as changedByLanguage, then clears
     * isSearchScheduled so the next keystroke can schedule another run.
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public final void run() {
            CarIconFragment2 host = CarIconFragment2.this;
            host.filterCarsByKey(host.searchEdit.getText().toString(), true);
            CarIconFragment2.this.isSearchScheduled = false;
        }
    };

    public boolean hasLoaded;
    public PageGridView categoryAdapter23;
    public View allCarsPanel;
    public PageGridView allSoftsAdapter;
    public LinearLayout batteryCodingLayout;
    public TextView batteryCodingText;
    public View bottomLayout;
    public View carLayout;
    public PageGridView categoryAdapter22;
    public IconButton allButton;
    public CarIconAdapter3 carListAdapter;
    public PageGridView resetFunctionAdapter;
    public PageGridView dataStreamDataAdapter;
    public GridView carGridView;
    public GridView heavyDutyGridView;
    public GridView categoryGridView;
    public GridView dataStreamGridView;
    public View dataStreamPageView;
    public View heavyDutyPageView;
    public View extraPageView;
    public MyViewPager heavyDutyPager;
    public LinearLayout brakeLayout;
    public TextView brakeTextView;
    public LinearLayout oilLayout;
    public TextView oilTextView;
    public LoadingDialog2 loadingDialog;
    public boolean isDataLoaded = false;
    public View resetPanel;
    public ArrayList pendingItems;
    /**
     * Checked packages keyed by renteBexId. A package goes in when checked and comes out when
     * unchecked. Button 2 is enabled only while this map is not empty, and apply or cancel clears
     * it.
     */
    public HashMap<String, CarIcon> cacheMap = new HashMap<>();
    /**
     * Adapter of each package page keyed by page id; createCarIconViews replaces this map, and
     * createTabViews adds to it. filterCarsByKey and refreshFilter reach the adapters through it.
     * Scan, OBD check, Austria, window, remote and renewal pages have no entry.
     */
    public SparseArray<CarIconAdapterBase> tabAdapters;

    /**
     * Syncs the bottom buttons with the current page. Button 2 (apply) is enabled only while
     * cacheMap holds checked items. Button 0 is labelled Unselect when the first item is selected
     * and Select otherwise. Example: an empty list disables button 0 and labels it Select; a list
     * whose first item is selected enables it with Unselect and a ticked check.
     */
    public static void updateBottomButtons(CarIconFragment2 carIconFragment) {
        List list;
        // The cached list for the current page key, used when the switch below has no dedicated
        // adapter for that key.
        List list2 = (List) carIconFragment.getCategorizedSofts().get(carIconFragment.pageViews.keyAt(carIconFragment.getCarPosition()));
        // Categories with their own adapter use the adapter's current items
        switch (carIconFragment.pageViews.keyAt(carIconFragment.getCarPosition())) {
            case 4:
                list = carIconFragment.categoryAdapter4.items;
                break;
            case 5:
                list = carIconFragment.categoryAdapter5.items;
                break;
            case 6:
                list = carIconFragment.categoryAdapter6.items;
                break;
            case 7:
                list = carIconFragment.categoryAdapter7.items;
                break;
            case 8:
                list = carIconFragment.categoryAdapter8.items;
                break;
            case 14:
                list = carIconFragment.categoryAdapter14.items;
                break;
            case 19:
                list = carIconFragment.categoryAdapter19.items;
                break;
            case 22:
                list = carIconFragment.categoryAdapter22.items;
                break;
            case 23:
                list = carIconFragment.categoryAdapter23.items;
                break;
            default:
                list = list2;
                break;
        }
        if (carIconFragment.cacheMap.size() == 0) {
            carIconFragment.resetBottomRightEnable(2, false);
        } else {
            carIconFragment.resetBottomRightEnable(2, true);
        }
        if (list == null || list.size() == 0) {
            carIconFragment.resetBottomRightViewText(0, carIconFragment.getString(R.string.common_select));
            carIconFragment.resetBottomRightEnable(0, false);
            carIconFragment.setBottomRightCheck(0, false);
        } else if (((CarIcon) list.get(0)).selected) {
            carIconFragment.resetBottomRightViewText(0, carIconFragment.getString(R.string.common_unselect));
            carIconFragment.resetBottomRightEnable(0, true);
            carIconFragment.setBottomRightCheck(0, true);
        } else {
            carIconFragment.resetBottomRightViewText(0, carIconFragment.getString(R.string.common_select));
            carIconFragment.resetBottomRightEnable(0, true);
            carIconFragment.setBottomRightCheck(0, false);
        }
    }

    /**
     * Brake, oil and BMS reset items get dedicated rows. All other items go to
     * resetFunctionAdapter. renteBexId must be non-null.
     */
    public final void showSpecialItems(List<CarIcon> list) {
        // A null or empty list hides the whole reset panel and leaves the item adapter as it was.
        if (list == null || list.size() == 0) {
            this.resetPanel.setVisibility(8);
            return;
        }
        this.resetPanel.setVisibility(0);
        // pendingItems is reused between calls and cleared first, so the adapter does not keep
        // items from the previous list.
        if (this.pendingItems == null) {
            this.pendingItems = new ArrayList();
        } else {
            this.pendingItems.clear();
        }
        for (CarIcon carIcon : list) {
            String renteBexId = carIcon.renteBexId;
            // Matching ignores case. The brake and battery coding rows show the item's name in
            // upper case for the default locale.
            if (renteBexId.equalsIgnoreCase("RESETBRAKE")) {
                this.brakeLayout.setVisibility(0);
                this.brakeTextView.setText(carIcon.getName().toUpperCase(Locale.getDefault()));
            } else if (renteBexId.equalsIgnoreCase("RESETOIL")) {
                this.oilLayout.setVisibility(0);
                // The oil row shows the fixed text SERVICE RESET, not the item's name.
                this.oilTextView.setText("SERVICE RESET");
            } else if (renteBexId.equalsIgnoreCase("RESETBMS")) {
                this.batteryCodingLayout.setVisibility(0);
                this.batteryCodingText.setText(carIcon.getName().toUpperCase(Locale.getDefault()));
            } else {
                this.pendingItems.add(carIcon);
            }
        }
        // Only the items that matched none of the three special ids reach the grid adapter.
        this.resetFunctionAdapter.refreshItems(this.pendingItems, GDApplication.iconStyle);
    }

    /**
     * Applies the search text again to the page at pager position i. With z set and an empty box,
     * it puts the page's full list back instead.
     */
    public final void refreshFilter(int i, boolean z) {
        // These categories are not filtered by the search text
        if (this.searchEdit != null && getCategorizedSofts() != null && this.pageViews.keyAt(i) != 44 && this.pageViews.keyAt(i) != 1 && this.pageViews.keyAt(i) != 38 && this.pageViews.keyAt(i) != 17 && this.pageViews.keyAt(i) != 32 && this.pageViews.keyAt(i) != 18) {
            // tabAdapters has no entry for a leading scan page (key 1 or 0), so the adapter index
            // is one less than the pager position. Example: pages {1, 2, 33} and i = 2 give i2 =
            // 1, which is the key-33 adapter in tabAdapters {2, 33}.
            int i2 = i - 1;
            if (this.pageViews.keyAt(0) != 1 && this.pageViews.keyAt(0) != 0) {
                i2 = i;
            }
            if (i2 >= 0) {
                if (!android.os.TextHelper.isTextEmpty(this.searchEdit)) {
                    // The heavy-duty page that has its own sub-pager goes through
                    // filterCurrentList. That needs classification on, a valid heavy serial and a
                    // built sub-pager. Every other page filters the adapter registered for its key
                    // against the cached list.
                    if (this.heavyDutyPager == null || !this.hasLoaded || this.pageViews.keyAt(i) != 14 || AppUtils.isInvalidSerialNo(this.heavyDutySerial)) {
                        this.tabAdapters.get(this.pageViews.keyAt(i)).filter((List) getCategorizedSofts().get(this.pageViews.keyAt(i)), this.searchEdit.getText().toString());
                        return;
                    }
                    filterCurrentList((this.heavyDutyPager.getCurrentItem() + (this.pageViews.keyAt(0) != 1 ? this.pageViews.size() - 1 : (this.pageViews.size() - 2) - (this.pageViews.size() - (this.pageViews.indexOfKey(14) + 1)))));
                } else if (z) {
                    // Reached only with an empty search box and z set; setData puts the unfiltered
                    // cached list back.
                    this.tabAdapters.valueAt(i2).setData((List) getCategorizedSofts().get(this.tabAdapters.keyAt(i2)));
                }
            }
        }
    }

    /**
     * Stores the selection bundle in AppSession, commits it and closes the activity.
     * onCarItemClickHandler and its price dialog call this when hidePages is set.
     */
    public final void saveAndFinish(Bundle bundle) {
        AppSession.getInstance().bundle = bundle;
        AppSession.getInstance().commit();
        getActivity().finish();
    }

    /**
     * Filters the heavy-duty sub-page that is currently selected. Sub-page position 0 is the
     * all-cars page: its list is queried again for the active filter button and filtered by the
     * search text, and with an empty box nothing changes. Other sub-pages filter their own adapter
     * by key.
     */
    public final void filterCurrentList(int i) {
        List list;
        if (getCurrentHeavydutyPosition() == 0) {
            if (this.allButton.isActivated()) {
                ReentrantLock lock = SoftDatabase.lock;
                list = this.carDataHelper.queryByCarType("CARS", this.heavyDutySerial, !AppUtils.isFilterMode(getActivity()));
                if (this.searchEdit == null || android.os.TextHelper.isTextEmpty(this.searchEdit)) {
                    return;
                }
            } else if (this.truckButton.isActivated()) {
                ReentrantLock lock = SoftDatabase.lock;
                list = this.carDataHelper.queryByCategory("CLA_TRUCK", this.heavyDutySerial, !AppUtils.isFilterMode(getActivity()));
                if (this.searchEdit == null || android.os.TextHelper.isTextEmpty(this.searchEdit)) {
                    return;
                }
            } else if (this.passengerCarButton.isActivated()) {
                ReentrantLock lock = SoftDatabase.lock;
                list = this.carDataHelper.queryByCategory("CLA_PASSENGERCAR", this.heavyDutySerial, !AppUtils.isFilterMode(getActivity()));
                if (this.searchEdit == null || android.os.TextHelper.isTextEmpty(this.searchEdit)) {
                    return;
                }
            } else if (this.mechanicsButton.isActivated()) {
                ReentrantLock lock = SoftDatabase.lock;
                list = this.carDataHelper.queryByCategory("CLA_MECHANICS", this.heavyDutySerial, !AppUtils.isFilterMode(getActivity()));
                if (this.searchEdit == null || android.os.TextHelper.isTextEmpty(this.searchEdit)) {
                    return;
                }
            } else {
                // No filter button is active, so nothing is filtered.
                return;
            }
            this.adapter24.filter(list, this.searchEdit.getText().toString());
            return;
        }
        this.tabAdapters.get(this.cachedCategoryViews.keyAt(getCurrentHeavydutyPosition())).filter((List) getCategorizedSofts().get(this.cachedCategoryViews.keyAt(getCurrentHeavydutyPosition())), this.searchEdit.getText().toString());
    }

    /**
     * Click handler of the recycler pages. Position 0 is the header tile, so item positions are
     * shifted by one. i2 comes from the page that registered the listener (40 for the heavy-duty
     * recycler, 0 elsewhere) and is passed on to checkAiDiag.
     */
    public final void onItemClick3(CarIconAdapter3 carIconAdapter3, int i, int i2) {
        int i3 = i - 1;
        if (i == 0) {
            // The header tile uses the car serial on the car tab and the heavy serial on the
            // others, falling back to carAndHeavydutySerialNo when the preferred one is empty.
            String allSerialNo = PreferenceStore.getInstance(this.mContext).getString("carAndHeavydutySerialNo");
            String carSerial = PreferenceStore.getInstance(this.mContext).getString("carSerialNo");
            String heavySerial = PreferenceStore.getInstance(this.mContext).getString("heavydutySerialNo");
            if (getCarPosition() == 0) {
                PreferenceStore.getInstance(this.mContext).putString("serialNo", !TextUtils.isEmpty(carSerial) ? carSerial : allSerialNo);
            } else {
                PreferenceStore.getInstance(this.mContext).putString("serialNo", !TextUtils.isEmpty(heavySerial) ? heavySerial : allSerialNo);
            }
            // A blocked launch, a missing login where the network is required, a device that is
            // not ready or a failed connection check ends the header click here.
            if (AppUtils.isLaunchBlocked(this.mContext) || ((NetworkUtils.isNetworkRequired(this.mContext) && !LoginHelper.requireLogin(this.mContext, 1)) || !AppUtils.checkDeviceReady(getActivity()) || !AppUtils.checkConnection(getActivity(), 0))) {
                return;
            }
            SoftIdFilter.checkAiDiag(this.mContext, i2, new CarIconClickListener(this, i2));
            return;
        }
        // In the throttle edition, an item with an empty renteBexId shows a tips dialog instead
        // of opening diagnostics. Nothing happens without a car serial.
        if (GDApplication.isThrottleEdition && "".equals(((CarIcon) carIconAdapter3.getItem(i3)).renteBexId)) {
            if (StringUtils.isEmpty(this.carSerialNo)) {
                return;
            }
            if (!"X431_PADVII_Throttle3_APP".equals(PreferenceStore.getInstance(this.mContext).getString("apk_soft_name"))) {
                int tipsId;
                // The second tips text is used when a heavy serial is present, the first when it
                // is not.
                if (!StringUtils.isEmpty(this.heavyDutySerial)) {
                    tipsId = R.string.throttle_heavy_tips2;
                } else {
                    tipsId = R.string.throttle_heavy_tips;
                }
                MessageDialog messageDialog = new MessageDialog(getActivity(), R.string.common_title_tips, tipsId, true, true);
                String tips = getString(tipsId);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tips);
                // Only the first tips text gets its distributor and product-info phrases turned
                // into TipLinkSpan spans. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the
                // LinkMovementMethod set below makes the spans respond to taps.
                if (tipsId == R.string.throttle_heavy_tips) {
                    int indexOf = tips.indexOf(getString(R.string.throttle_heavy_tips_distributors));
                    int indexOf2 = tips.indexOf(getString(R.string.throttle_heavy_tips_product_info));
                    spannableStringBuilder.setSpan(new TipLinkSpan(this), indexOf, indexOf + getString(R.string.throttle_heavy_tips_distributors).length(), 33);
                    spannableStringBuilder.setSpan(new TipLinkSpan(this), indexOf2, indexOf2 + getString(R.string.throttle_heavy_tips_product_info).length(), 33);
                }
                messageDialog.messageView.setText(spannableStringBuilder);
                messageDialog.messageView.setMovementMethod(LinkMovementMethod.getInstance());
                messageDialog.setMessageGravity(2);
                messageDialog.setPositiveButton(R.string.btn_confirm, true, null);
                messageDialog.show();
                return;
            }
            // For the apk_soft_name value checked above, a third tip offers a store button that
            // opens StoreClickListener.
            MessageDialog messageDialog2 = new MessageDialog(getActivity(), R.string.common_title_tips, R.string.throttle_heavy_tips3, true, true);
            messageDialog2.setPositiveButton(R.string.btn_confirm, true, null);
            messageDialog2.setNegativeButton(getString(R.string.store), true, new StoreClickListener(this));
            messageDialog2.show();
            return;
        }
        // No new diagnosis starts while a remote diagnosis is running; a wait toast is shown
        // instead.
        if (MainActivity.isRemoteDiagnosing) {
            ToastUtils.show(getActivity(), R.string.remotediag_wait_for_other);
            return;
        }
        CarIcon carIcon2 = (CarIcon) carIconAdapter3.getItem(i3);
        // The tapped package is marked as used before its serial is chosen.
        this.carDataHelper.markUsed(carIcon2, carIcon2.serialNo, true);
        String areaId = carIcon2.areaId;
        ReentrantLock lock = SoftDatabase.lock;
        String str;
        // The package's area decides which serial becomes serialNo, the same switch
        // pageChangeListener makes for the heavy-duty page.
        if (areaId.equalsIgnoreCase("HEAVYDUTY")) {
            this.heavyDutySerial = PreferenceStore.getInstance(getActivity()).getString("heavydutySerialNo", "");
            PreferenceStore.getInstance(this.mContext).putBoolean("is_select_heavyduty_area", true);
            str = this.heavyDutySerial;
        } else {
            this.carSerialNo = PreferenceStore.getInstance(getActivity()).getString("carSerialNo", "");
            PreferenceStore.getInstance(this.mContext).putBoolean("is_select_heavyduty_area", false);
            str = this.carSerialNo;
        }
        PreferenceStore.getInstance(getActivity()).putString("serialNo", str);
        // onCarItemClick gets the shifted index i3, which matches the adapter's own item list.
        onCarItemClick(carIconAdapter3, i3);
    }

    /**
     * Asks before deleting the software behind item i. Position 0 is never deletable. Nothing
     * happens while a key-29 page exists, when the item has an empty renteBexId, or when
     * deletion is forbidden.
     */
    public final void confirmDelete(CarIconAdapter3 carIconAdapter3, int i) {
        if (!AppUtils.isDeleteForbidden(this.mContext) && i != 0) {
            CarIcon carIcon = (CarIcon) carIconAdapter3.getItem(i - 1);
            if (this.pageViews.get(29, null) == null && !"".equals(carIcon.renteBexId)) {
                // A merged child cannot be deleted on its own. The dialog names its parent, using
                // the show name when the language is Chinese and the plain name otherwise.
                if (AppUtils.isMergedChild(carIcon.renteBexId, carIcon.mergeInfo)) {
                    String parentId = AppUtils.getMergedParentId(carIcon.serialNo, carIcon.mergeInfo, carIcon.areaId);
                    CarIcon parent = this.carDataHelper.findSoft(carIcon.serialNo, parentId);
                    String str = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? parent.getShowName(this.mContext) : parent.getName();
                    String message = String.format(getString(R.string.delete_merge_child_tip), str);
                    new MessageDialog(this.mContext).showMessage(this.mContext.getResources().getString(R.string.dialog_title_default), message);
                    return;
                }
                // A merged parent lists every child found in the database before asking.
                List<String> childIds = AppUtils.getMergedChildIds(carIcon.mergeInfo, carIcon.renteBexId);
                ArrayList<String> childList = (ArrayList) childIds;
                if (!childList.isEmpty()) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i2 = 0; i2 < childList.size(); i2++) {
                        CarIcon child = this.carDataHelper.findSoft(carIcon.serialNo, childList.get(i2));
                        if (child != null) {
                            String str;
                            if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                                str = child.getShowName(this.mContext);
                            } else {
                                str = child.getName();
                            }
                            // Children that have a typeMap entry, or EV_ children whose name lacks
                            // the new-energy text, get that text appended to their name.
                            if (CarTypeChecker.typeMap.get(childList.get(i2)) != null || (childList.get(i2).startsWith("EV_") && !str.contains(this.mContext.getString(R.string.diagnose_new_energy_text)))) {
                                str = com.baidu.location.b.OutlinedHelpers.appendString(this.mContext, R.string.diagnose_new_energy_text, android.os.StringBuilderHelper.newBuilder(str));
                            }
                            stringBuffer.append(str);
                            // Names are separated by 、 and the last one is closed by 。. A child
                            // missing from the database is skipped without a separator.
                            stringBuffer.append(i2 != childList.size() - 1 ? "、" : "。");
                        }
                    }
                    String str;
                    if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                        str = carIcon.getShowName(this.mContext);
                    } else {
                        str = carIcon.getName();
                    }
                    // The message is the first parent tip with the parent's name, then the child
                    // list, then the second tip naming the parent twice.
                    String message = android.os.StringConcatHelper.concat(androidx.appcompat.widget.WidgetTextHelper.appendBuffer(stringBuffer, android.os.StringBuilderHelper.newBuilder(String.format(getString(R.string.delete_merge_parent_tip1), str))), String.format(getString(R.string.delete_merge_parent_tip2), str, str));
                    // SaveAndNavigateTask receives the child ids and the parent and shows the
                    // confirmation with the built message.
                    ConfirmDialog confirmDialog = new SaveAndNavigateTask(this, childIds, carIcon);
                    Context context = this.mContext;
                    confirmDialog.showDialog(context, context.getResources().getString(R.string.dialog_title_default), message);
                    // In learn mode on the LEARN_DIAG flow the dialog is confirmed straight away.
                    if (GDApplication.isLearnMode && DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
                        confirmDialog.confirm();
                    }
                } else {
                    String str = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? carIcon.getShowName(this.mContext) : carIcon.getName();
                    String format = String.format(getString(R.string.dialog_content_delthissoftfile), str);
                    // A package without merged children gets the plain delete question through
                    // SaveTask.
                    ConfirmDialog confirmDialog = new SaveTask(this, carIcon);
                    Context context = this.mContext;
                    confirmDialog.showDialog(context, context.getResources().getString(R.string.dialog_title_default), format);
                    if (GDApplication.isLearnMode && DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
                        confirmDialog.confirm();
                    }
                }
            }
        }
    }

    /**
     * Finishes a selection made in embedded mode. With isDataLoaded the bundle just goes back as
     * the activity result. Otherwise the package's library path is looked up, under the car serial
     * first and then the heavy serial for HEAVYDUTY packages, and a remote diagnosis starts with
     * the bundle.
     */
    public final void onSelectResult(CarIcon carIcon, Bundle bundle) {
        if (this.isDataLoaded) {
            CoreUtils.logInfo("mingyu", "---选择车型后返回----");
            getActivity().setResult(-1, new Intent().putExtras(bundle));
            getActivity().finish();
            return;
        }
        RenteBexInfo libInfo = SoftDatabase.getInstance(this.mContext).queryRenteBex(this.carSerialNo, carIcon.renteBexId);
        if (libInfo == null) {
            String areaId = carIcon.areaId;
            ReentrantLock lock = SoftDatabase.lock;
            if (areaId.equalsIgnoreCase("HEAVYDUTY")) {
                libInfo = SoftDatabase.getInstance(this.mContext).queryRenteBex(this.heavyDutySerial, carIcon.renteBexId);
            }
        }
        if (libInfo != null) {
            // The library path is stored on CommandSender only when a record was found; otherwise
            // the earlier value stays.
            CommandSender.libPath = StorageUtils.normalizePath(libInfo.getLib_path());
        }
        RemoteSession.getInstance().startDiagnose(bundle);
        // The embedded session keeps the activity open; otherwise it is closed.
        if (!AppSession.isEmbedded) {
            getActivity().finish();
        }
    }
	public View austriaPageView;
	public CarIconLoader primaryLoader;
	public View gridPanel;
	public app.dialog.MessageDialog configStore;
	/**
	 * True when hidePages or embeddedMode is set. While it holds, pages 17, 18 and 38 are left
	 * out, column counts change in split screen, and the search layout goes to the title's left.
	 */
	public boolean isDialogShown;
	public CarIconLoader secondaryLoader;
	public GridView firstCategoryGrid;
	public CarIconLoader tertiaryLoader;
	public GridView secondCategoryGrid;
	public GridView thirdCategoryGrid;
	public GridView fourthCategoryGrid;
	public app.dialog.LoadingDialog2 loadingDialog2;
	public AdapterView<?> currentAdapterView;
	public RelativeLayout headerLayout;
	public GridView fifthCategoryGrid;
	public GridView sixthCategoryGrid;
	public TextView subtitleText;
	public View bottomView;
	/**
	 * Position of the tile waiting for a plate scan. handleActivityResult opens it again with
	 * currentAdapterView when request 19 returns.
	 */
	public int selectedPosition2;
	public View engineOilPageView;
	public boolean pendingRefresh;
	public View chassisPageView;
	/**
	 * Created on first use by the VIN paths in handleActivityResult and by the VIN dialog's
	 * submit.
	 */
	public DialogShower carSelectionPresenter;
	public CarIconFilterAdapter carConfigManager;
	public TextView titleText2;
	public int selectedIndex = -1;
	public String currentText = "";
	public boolean customizedLayout = false;
	public boolean isLoaded = false;
	public boolean hidePages = false;
	/**
	 * Set for isObveViaSelectVehicles. A selection then starts a remote diagnosis through
	 * onSelectResult instead of a local one.
	 */
	public boolean embeddedMode = false;
	public int dataType = 0;
	/**
	 * Set when the arguments carry guard_theft. getIndexSet then asks the icon manager for the
	 * page ids, and onCarItemClickHandler records GUARD_THEFT as the diag type.
	 */
	public boolean guardTheftActive = false;
	public SparseArray<View> extraPageViews = null;

	/**
	 * Handles the results of the scanner and input screens: 16 certificate QR codes, 17 camera VIN
	 * scans, 18 typed VINs and 19 license plates. Any other request code is ignored.
	 */
	@Override
	public final void handleActivityResult(int reqCode, int resultCode, Intent data) {
		Bundle result = null;
		switch (reqCode) {
				// Certificate codes: the scanned strings fill a VehicleCertData. Only a successful
				// fill opens JPCertificateDataShowActivity with it; a failed result or a failed
				// fill does nothing.
				case 16: {
					// 二维码扫描证书数据
					if (resultCode != Activity.RESULT_OK) {
						return;
					}
					result = data.getExtras();
					if (result != null) {
						ArrayList<String> scanStrings = result.getStringArrayList("strRet");
						CoreUtils.debug("qrscan",
								"\u4e8c\u7ef4\u7801\u626b\u63cf\u7ed3\u679c\u662f\uff1a\n" + scanStrings);
						VehicleCertData certificateData = new VehicleCertData();
						boolean filled = certificateData.fillData(scanStrings);
						CoreUtils.debug("qrscan",
								android.os.StringBuilderHelper.newBuilder("\u5ba2\u6237\u5b8c\u6574\u4fe1\u606f\u4e3a\uff1a")
								.append(certificateData.toString(mContext)).toString());
						if (!filled) {
							return;
						}
						Intent showIntent = new Intent(getActivity(), JPCertificateDataShowActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", certificateData);
						showIntent.putExtras(bundle);
						getActivity().startActivity(showIntent);
					}
					break;
				}
				// Camera VIN scan: only a single result is handled, and several results are only
				// logged.
				case 17:
					// 扫描VIN码
					if (resultCode == Activity.RESULT_OK) {
						Parcelable[] scanResults = data.getParcelableArrayExtra("scanResult");
						CoreUtils.debug("vinscan",
								android.os.StringBuilderHelper.newBuilder("obj.length:").append(scanResults.length).toString());
						if (scanResults.length > 0) {
							if (scanResults.length == 1) {
								// The raw value of the first HmsScan is trimmed before it is
								// checked.
								String vin = ((HmsScan) scanResults[0]).getOriginalValue().trim();
								CoreUtils.debug("vinscan", android.os.StringConcatHelper.concat("vin:", vin));
								if (scanResults[0] != null && !TextUtils.isEmpty(vin)) {
									FragmentActivity activity;
									String message;
									if (!TextUtils.isEmpty(vin)) {
										// A valid VIN opens an editable confirm dialog. Its submit
										// stores the edited value in VIN_CODE and hands it to the
										// selection presenter. An invalid one shows a long toast
										// with the wrong-VIN text and the value.
										if (StringUtils.isValidVin(vin)) {
											new InputDialog(mContext,
													mContext.getString(R.string.title_recognize_vin),
													vin, R.layout.layout_dialog_inputvin) {
												@Override
												public final void onSubmit(String inputVin) {
													DiagnoseConstants.VIN_CODE = inputVin;
													CarIconFragment2 fragment = CarIconFragment2.this;
													if (fragment.carSelectionPresenter == null) {
														fragment.carSelectionPresenter = new DialogShower();
													}
													fragment.carSelectionPresenter.handleVin(fragment.getActivity(),
															DiagnoseConstants.VIN_CODE);
												}

												@Override
												public final void onConfirm(String inputVin) {}
											}.showDefault();
											break;
										}
										activity = getActivity();
										message = getString(R.string.vin_wrong_result) + "\n" + vin;
									} else {
										activity = getActivity();
										message = "\u626b\u63cf\u7ed3\u679c\u662f\u7a7a\uff0c\u65e0\u6570\u636e\uff01";
									}
									ToastUtils.showLongToast(activity, message);
								}
								break;
							}
							CoreUtils.debug("vinscan", "\u591a\u4e8c\u7ef4\u7801");
						}
					}
					break;
				// Typed VIN: the diagnosis state is cleared first. The VIN is then stored, added
				// to the vin_list history and handed to the presenter.
				case 18:
					/*
					 * 输入VIN码后，保存记录并根据VIN码进行诊断
					 */
					if (resultCode == Activity.RESULT_OK) {
						result = data.getExtras();
						DiagnoseFlowManager.getInstance().clearDiagInfo();
						if (result != null) {
							String vin = DiagnoseConstants.VIN_CODE = result.getString("result");
							AppUtils.saveInputHistory(mContext, vin, "vin_list");
							if (carSelectionPresenter == null) {
								carSelectionPresenter = new DialogShower();
							}
							carSelectionPresenter.handleVin(getActivity(),
									DiagnoseConstants.VIN_CODE);
						}
					}
					break;
				// License plate, only while plate scanning is enabled. An empty result resets the
				// plate, and an invalid one shows a tip and resets it. A valid one has its picture
				// uploaded if there is one, is saved to the plate_list history and opens the tile
				// that was waiting.
				case 19:
					if (!GDApplication.isPlateScanEnabled) {
						break;
					}
					if (resultCode == Activity.RESULT_OK) {
						result = data.getExtras();
						if (result != null) {
							DiagnoseConstants.LICENSEPLATE = result.getString("result");
							if (StringUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
								DiagnoseConstants.LICENSEPLATE = "";
								// 重置车牌号--车牌号输入要周期内有效
								DiagnoseFlowManager.getInstance().licensePlate = DiagnoseConstants.LICENSEPLATE;
								break;
							}
							String licensePlate = DiagnoseConstants.LICENSEPLATE;
							if (!StringUtils.isValidPlate(licensePlate)) {
								ToastUtils.showToast(mContext,
										mContext.getString(R.string.input_plate_number_tip));
								DiagnoseConstants.LICENSEPLATE = "";
								break;
							}
							DiagnoseConstants.LICENSEPLATE_PIC_PATH = result.getString("resultPath");
							CoreUtils.logError("XEE",
									android.os.StringBuilderHelper.newBuilder("\u62cd\u8f66\u724c:").append(DiagnoseConstants.LICENSEPLATE)
									.append(" \u8f66\u724c\u8def\u5f84:")
									.append(DiagnoseConstants.LICENSEPLATE_PIC_PATH).toString());
							if (!TextUtils.isEmpty(
									DiagnoseConstants.LICENSEPLATE_PIC_PATH)) {
								// The upload starts only when the scanner returned a picture path.
								new PlatePictureUploadTask(
										mContext).startUpload(DiagnoseConstants.LICENSEPLATE_PIC_PATH, licensePlate);
							}

							AppUtils.saveInputHistory(mContext, licensePlate,
									"plate_list");
							DiagnoseConstants.LICENSEPLATE =
									licensePlate;

							DiagnoseFlowManager.getInstance().licensePlate =
									DiagnoseConstants.LICENSEPLATE;
							// The tile is read back from currentAdapterView at selectedPosition2,
							// so both must point at the tapped tile when the plate request starts.
							AdapterView<?> adapterView = currentAdapterView;
							int selectedPosition = selectedPosition2;
							CarIcon carIcon = (CarIcon)
									adapterView.getItemAtPosition(selectedPosition);
							openDiagnoseItem(adapterView, selectedPosition, carIcon);
						}
					} else if (resultCode == Activity.RESULT_CANCELED) {
						DiagnoseConstants.LICENSEPLATE = "";
						// 重置车牌号--车牌号输入要周期内有效
						DiagnoseFlowManager.getInstance().licensePlate = "";
					}
					break;
				default:
					break;
		}
	}

	/**
	 * Opens a tapped tile. In playback mode it builds the replay arguments and opens the replay
	 * fragment, showing a tip with a not-show-again box first unless that box was ticked before.
	 * Otherwise it runs the normal click path.
	 */
	public final void openDiagnoseItem(AdapterView<?> parent, int position, final CarIcon message) {
		if (playbackMode) {
			final Bundle arguments = new Bundle();
			// 再跳转到诊断过程界面
			arguments.putString("serialNum", message.serialNo);
			arguments.putString("renteBexId", message.renteBexId);
			arguments.putString("software_language", message.softwareLanguage);
			arguments.putInt("dataType", dataType);
			boolean showDiagReplayDialog = PreferenceStore
					.getInstance(getActivity()).getBoolean("is_show_tip_study_diag_replay",
							true);
			if (showDiagReplayDialog) {
				BaseDialog baseDialog = new CarTipDialog(getActivity(),R.string.common_title_tips, R.string.stduy_diag_replay_tip, false,
						false, R.string.not_show_again) {
						@Override
						public final void onButtonChecked(int which, boolean isChecked) {
							// Only checkbox 1 counts. Ticking it stores false, so the tip is
							// skipped next time.
							if (which == 1) {
								PreferenceStore.getInstance(CarIconFragment2.this.getActivity())
										.putBoolean("is_show_tip_study_diag_replay",
												!isChecked);
							}
						}
					};
				baseDialog.setContentMode(0);
				baseDialog.setPositiveButton(R.string.btn_confirm, true,
						new View.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(View v) {
								replaceDiagnoseFragment(arguments);
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
				baseDialog.show();
			} else {
				replaceDiagnoseFragment(arguments);
			}
		} else {
			onCarItemClick(parent, position);
		}
    }

	/**
	 * Builds the diagnosis bundle for a selectable package and routes it by mode. Remote selection
	 * returns it through saveAndFinish, embedded mode starts a remote diagnosis through
	 * onSelectResult, and otherwise the diagnose screen or fragment opens. A package that is not
	 * selectable only shows its tip.
	 */
	public final void onCarItemClickHandler(final CarIcon carIcon) {
		if (carIcon.selectable) {
			final Bundle bundle = new Bundle();
			android.os.TokenNameMapper.putStringPair(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
			// In short-name mode the two named packages keep their raw name; every other package
			// uses its display name.
			bundle.putString("carname_zh", AppUtils.isShortCarNameMode(mContext)
				&& ("CHANGCHENGZY".equals(carIcon.renteBexId)
				         || "CHANGCHENGNRJZY".equals(carIcon.renteBexId))
				? carIcon.name : carIcon.getDisplayName(mContext));
			bundle.putString("softpackageid", carIcon.renteBexId);
			bundle.putString("serialNum", carIcon.serialNo);
			bundle.putString("areaId", carIcon.areaId);
			String carPackageId = carIcon.renteBexId;
			// EOBDEVI with the Austrian EOBD option switches the diagnosis input type to 4 and
			// sets the bundle's model to 4.
			if ("EOBDEVI".equalsIgnoreCase(carPackageId)) {
				boolean isAustria = GDApplication.isAustriaEobdAvailable();
				if (isAustria) {
					DiagnoseConstants.DIAG_INPUT_TYPE = "4";
					bundle.putString("model", "4");
				}
			}
			// 是算付费车系，则下载
			if (AppUtils.isPaidSoftwareMode(mContext)
				&& !"AUTOSEARCH".equalsIgnoreCase(carPackageId)
				&& !"DEMO".equalsIgnoreCase(carPackageId)
				&& !"EOBD".equalsIgnoreCase(carPackageId)
				&& !"EOBD2".equalsIgnoreCase(carPackageId)
				&& (hidePages || embeddedMode)) {
				// In remote or embedded selection, paid packages go through the price dialog
				// first. Only a result of 0 goes on, with the same routing as the free path.
				// AUTOSEARCH, DEMO, EOBD and EOBD2 skip the dialog.
				CarSoftwareDialog carSoftwareDialog =
						new CarSoftwareDialog(
								mContext);
				carSoftwareDialog.listener =
						new CarDownloadListener() {
							@Override
							public final void onResult(int status, String url) {
								if (status == 0) {
									// 如果是车型信息选择，则返回信息
									if (hidePages) {
										saveAndFinish(bundle);
									} else {
										onSelectResult(carIcon,
											bundle);
									}
								}
							}
						};

				String serialNo = carIcon.serialNo;
				carSoftwareDialog.show(
						CarPriceManager.getInstance()
						.getCarPrice(serialNo, carPackageId), carIcon.serialNo, carPackageId);
          		// The serial, package id and a formatted start time are recorded as soon as the
          		// price dialog opens, before its result arrives.
          		ChainSerialStore.instance.put("chain_serial_no", serialNo);
				CarPriceManager.getInstance().softName =
						carPackageId;
				CarPriceManager.getInstance().diagStartTime =
						AppUtils.formatTime(System.currentTimeMillis(),
							"yyyy-MM-dd HH:mm:ss");
			} else {
				if (hidePages) {
					saveAndFinish(bundle);
				} else if (embeddedMode) {
					onSelectResult(carIcon, bundle);
				} else {
					ArgumentFragment newInstance;

					FragmentActivity activity = getActivity();
					// Inside CarIconActivity the diagnosis opens DiagnoseActivity. Elsewhere a
					// fragment replaces the container.
					if (activity instanceof CarIconActivity) {
						// This package goes to DiagnoseActivity under write_vin instead of
						// select_version, and no diag type is recorded.
						if ("HD_DFLZSYOLZY".equalsIgnoreCase(carPackageId)) {
							android.os.ViewHelper.startActivityWithExtra("write_vin",
									bundle, getActivity(),
									DiagnoseActivity.class);
						} else {
							DiagnoseFlowManager.getInstance().setSelectVersion(bundle);
							
							// The learn flow needs the login check and may show a one-time tip. It
							// returns early, so the diag type lines below and the menu and search
							// updates at the end do not run for it.
							if (DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
								if (!LoginHelper.requireLogin(mContext, 4)) {
									return;
								}
								boolean showDialog = PreferenceStore.getInstance(
										getActivity()).getBoolean("is_show_tip_study_diag", true);
								if (showDialog) {
									BaseDialog baseDialog = new CarTipDialog(getActivity(), R.string.common_title_tips, R.string.stduy_diag_tip,
											false, false, R.string.not_show_again) {
										@Override
										public final void onButtonChecked(int which,boolean isChecked) {
											if (which == 1) {
												PreferenceStore.getInstance(CarIconFragment2.this.getActivity()).putBoolean("is_show_tip_study_diag",!isChecked);
											}
										}
										
									};
									baseDialog.setContentMode(0);
									baseDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                        	setLetfMenuVisibility(View.VISIBLE);
											searchEdit.setVisibility(View.GONE);
                                        	AppUtils.startActivity(
													getActivity(),
													DiagnoseActivity.class,
													new Intent()
															.putExtra(
																	"select_version",
																	bundle));
                                        	SensorsDataAutoTrackHelper
											.trackViewOnClick(v);
                                        }
                                    });
									baseDialog.show();
								} else {
									setLetfMenuVisibility(View.VISIBLE);
									searchEdit.setVisibility(View.GONE);
									android.os.ViewHelper.startActivityWithExtra(
											"select_version", bundle,
											getActivity(),
											DiagnoseActivity.class);
								}
								return;
							} else if (guardTheftActive) {
								DiagnoseFlowManager
								.getInstance()
								.currentDiagType = "GUARD_THEFT";
							} else {
								DiagnoseFlowManager
								.getInstance()
								.currentDiagType = DiagnoseFlowManager.bmsFragmentName;
							}
							android.os.ViewHelper.startActivityWithExtra(
									"select_version", bundle, getActivity(),
									DiagnoseActivity.class);
						}
					} else {
						// Outside CarIconActivity the fragment replaces the container only while a
						// fragment manager is attached.
						newInstance = android.os.ResourceHelper.createFragment(bundle);
						if (getFragmentManager() != null) {
							android.os.StringBuilderHelper.replaceFragment(getFragmentManager(),
									R.id.layout_fragment_contanier,
									newInstance, null);
						}
					}
					// After a local start the left menu is shown and the search box hidden, so the
					// next screen does not inherit them.
					setLetfMenuVisibility(View.VISIBLE);
					searchEdit.setVisibility(View.GONE);
				}

			}
		} else {
			AppUtils.showTipDialog(getActivity(),
					carIcon.getTip(), null);
		}
	}

	/**
	 * Restyles the tab strip for the current orientation and window size. When rebuildPages is set
	 * and pages already exist, it also rebuilds all pages and the pager adapter and selects the
	 * saved tab again.
	 */
	public final void refreshTabLayout(boolean rebuildPages, boolean refreshData) {
		Configuration config = getResources().getConfiguration();
		int orientation = config.orientation;
		ViewGroup layout = tabStrip.getTabsContainer();
		View view2 = null;
		View view3 = null;
		TextView tv = null;
		int loop = 0;
		switch (orientation) {
			// Portrait: custom tab styling picks the pager background and text size by edition.
			// The throttle edition uses sp_14, theme editions 22, and the rest the portrait
			// dimension.
			case Configuration.ORIENTATION_PORTRAIT:
					// 处理竖屏tab头的间距和字体大小
					if (AppUtils.isCustomTabStyle(mContext)) {
						if (GDApplication.isThrottle) {
							viewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.backgroud)));
							// 竖屏
							tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
						} else {
							if (AppUtils.isThemeEdition(getActivity())
								|| GDApplication.isWhiteThemeEdition) {
								viewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.backgroud)));
								// 竖屏
								tabStrip.setTextSize(22);
							} else {
								viewPager.setBackground(getResources().getDrawable(R.drawable.home_page_main_bg_port));
								tabStrip.setTextSize(NetworkUtils.getDimenValue(mContext, R.dimen.pager_sliding_tab_textsize_port));
							}
						}
					}
					// Portrait tabs get padding 12, and each label gets the portrait size;
					// throttle labels also get equal widths.
					tabStrip.setTabPaddingLeftRight(12);
					for (loop = 0; loop < layout.getChildCount(); loop++) {
						tv = (TextView) layout.getChildAt(loop).findViewById(R.id.tab_textview);
						if (GDApplication.isThrottle) {
							tv.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
							tv.setPadding(12, 10, 12, 10);
							tabStrip.setSameWidth(true);
						} else {
							tv.setTextSize(NetworkUtils.getDimenValue(mContext, R.dimen.pager_sliding_tab_textsize_port));
							tv.setPadding(12, 5, 12, 5);
						}
					}
					// Large-title mode hides two dividers of allCarsPanel in portrait; the
					// landscape branch shows them again.
					if (AppUtils.isLargeTitleMode(mContext)) {
						titleText2.setTextSize(22);
						if (allCarsPanel != null) {
							view2 = (RelativeLayout) allCarsPanel.findViewById(R.id.divide2);
							view3 = (RelativeLayout) allCarsPanel.findViewById(R.id.divide3);
							view2.setVisibility(View.GONE);
							view3.setVisibility(View.GONE);
						}
					}
					break;
				// 处理横屏tab头的间距和字体大小
				case Configuration.ORIENTATION_LANDSCAPE:
					// Landscape: theme and white editions use text size 26, the throttle edition
					// sp_14, and others the landscape dimension, each with its own background.
					if (AppUtils.isCustomTabStyle(mContext)) {
						if (!GDApplication.isThrottle) {
							if (AppUtils.isThemeEdition(getActivity())) {
								viewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.backgroud)));
								tabStrip.setTextSize(26);
							} else {
								if (GDApplication.isWhiteThemeEdition) {
									viewPager.setBackgroundColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
									tabStrip.setTextSize(26);
								} else {
									viewPager.setBackground(getResources().getDrawable(R.drawable.home_page_main_bg_land));
									tabStrip.setTextSize(NetworkUtils.getDimenValue(mContext, R.dimen.pager_sliding_tab_textsize_land));
								}
							}
						} else {
							viewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.backgroud)));
							// 横屏
							tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
						}
					}

					// Landscape padding is 25, or 5 in the throttle edition when the strip has
					// exactly six children.
					tabStrip.setTabPaddingLeftRight(
							(!GDApplication.isThrottle || tabStrip.getChildCount() != 6) ?
											25 :
											5);

					for (loop = 0; loop < layout.getChildCount(); loop++) {
						tv = (TextView) layout.getChildAt(loop).findViewById(R.id.tab_textview);
						if (GDApplication.isThrottle) {
							tv.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
							// Throttle tab widths depend on the window share and the tab count.
							// Example: at 33 % each tab is 125 wide with five tabs, 105 with six
							// and 159 otherwise. At 100 % the tabs get equal widths and side
							// padding 25.
							switch (windowPercent) {
								case 33:
									if (tabStrip.getTabsContainer().getChildCount() == 5) {
										tabStrip.setTabWidth(125);
									} else if (tabStrip.getTabsContainer().getChildCount() == 6) {
										tabStrip.setTabWidth(105);
									} else {
										tabStrip.setTabWidth(159);
									}
									break;
								case 50:
									if (tabStrip.getTabsContainer().getChildCount() == 5) {
										tabStrip.setTabWidth(185);
									} else if (tabStrip.getTabsContainer().getChildCount() == 6) {
										tabStrip.setTabWidth(155);
									} else {
										tv.setPadding(25, 10, 25, 10);
										tabStrip.setSameWidth(true);
									}
									break;
								case 67:
									if (tabStrip.getTabsContainer().getChildCount() == 6) {
										tabStrip.setTabWidth(205);
									} else {
										tv.setPadding(25, 10, 25, 10);
										tabStrip.setSameWidth(true);
									}
									break;
								case 100:
									tv.setPadding(25, 10, 25, 10);
									tabStrip.setSameWidth(true);
									break;
							}
						} else {
							// Fixed tab style keeps the labels as they are.
							if (!GDApplication.isFixedTabStyle) {
								tv.setTextSize(NetworkUtils.getDimenValue(mContext, R.dimen.pager_sliding_tab_textsize_land));
								tv.setPadding(25, 5, 25, 5);
							}
						}
					}
					if (AppUtils.isLargeTitleMode(mContext)) {
						titleText2.setTextSize(26);
						if (allCarsPanel != null) {
							view2 = (RelativeLayout) allCarsPanel.findViewById(R.id.divide2);
							view3 = (RelativeLayout) allCarsPanel.findViewById(R.id.divide3);
							view2.setVisibility(View.VISIBLE);
							view3.setVisibility(View.VISIBLE);
						}
					}
					break;
		}
		
		// Nothing is rebuilt before the first page build, because pageViews is still null then.
		if (rebuildPages) {
				Set<Integer> indexSet = getIndexSet();
				if (pageViews != null) {
					pageViews.clear();
					pageViews = null;
					boolean compactGrid = AppUtils.isCompactGridMode(mContext);
					// compactGrid goes into createCarIconViews' isRefresh slot and refreshData
					// into needCreate. pageViews is null during the call, so the key-4 grid, which
					// reads the current page through pageViews, does not reload here.
					SparseArray<View> newPageViews = pageViews = createCarIconViews(indexSet,
							getCategorizedSofts(), compactGrid, refreshData);
					carConfigManager = new CarIconFilterAdapter(
							newPageViews, getActivity());
					viewPager.setAdapter(carConfigManager);
					// The strip is bound to the pager again only at full window width; the page
					// listener is set in every case.
					if (getWindowPercent() == 100) {
						tabStrip.setViewPager(viewPager);
					}
					tabStrip.setOnPageChangeListener(pageChangeListener);
					int pagePosi = getCarPosition();
					viewPager.setCurrentItem(pagePosi);
					carConfigManager.notifyDataSetChanged();
				}
		}
	}
    public static SparseArray<List<CarIcon>> areaCars;
    public View carIconPageView;
    public PageGridView firstPageGrid;
    public PageGridView secondPageGrid;
    public PageGridView thirdPageGrid;
    public GridView carGrid;
    public GridView heavydutyGrid;
    public boolean forTabLayout;
    public LoadingDialog2 progressDialog;
    public boolean playMode;
    public AreaRecord packageCallback;
    public GridView diagnosticGridView;
    public ApiClient carAdapter;
    public GridView airbagGridView;
    public GridView engineGrid;
    public ErpRegisterTask accountUtil;
    public MyViewPager heavyDutyViewPager;
    public GridView brandGrid;
    public String heavydutySerialNo;
    public CarIconAdapter3 iconAdapter;
    public GridView dataGridView;
    public GridView airbagDataGridView;
    public GridView batteryCodingGridView;
    public GridView areaGridView;
    public RelativeLayout centerPanel;
    public GridView guardGridView;
    public GridView motorcycleGridView;
    public GridView newEnergyGridView;
    public GridView favoriteGridView;
    public View guardTheftView;
    public View brakePageView;
    public TextView titleText;
    /**
     * Created in onActivityCreated. Message 1 lays the screen out again after a multi-window
     * change and is sent with a 500 ms delay.
     */
    public Handler messageHandler;
    public RelativeLayout pageLayout;
    public boolean customeView;
    public View emptyView;
    /**
     * Listens for system dialog closes; registered in onActivityCreated and unregistered in
     * onDestroy.
     */
    public SystemDialogReceiver closeDialogReceiver;
    public View diagnosticPageView2;
    public View dividerView;
    public OnlineUpdater carIconCallback = null;
    /**
     * Handler for the search runnable; the V2 remote diagnosis view also gets it.
     */
    public Handler uiHandler = new Handler();
    public boolean hasFilter = false;
    public boolean hidePageView = false;
    public boolean embedded = false;
    /**
     * The host activity, cast in onActivityCreated. It routes activity results here until
     * onDestroyView detaches it.
     */
    public FragmentHost activityListener = null;
    public boolean loadedCarIcon = false;
    public boolean isContainGuard = false;

    /**
     * Applies a search key to the package pages. A non-empty key equal to the last one is skipped,
     * so repeat runs with unchanged text do nothing. An empty key restores every page's full list,
     * and any other key filters the current page through refreshFilter.
     */
    public final void filterCarsByKey(String key, final boolean changedByLanguage) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(searchText) && key.equals(searchText)) {
            return;
        }
        searchText = key;
        CoreUtils.logDebug("yhx", "filterCurrentAreaCars enter." + "searchKey=" + key);
        if (getCategorizedSofts() == null) {
            searchEdit.setText("");
            return;
        }
        if (tabAdapters == null) {
            return;
        }
        // An empty key is passed to every adapter, which brings back the full lists. The key-24
        // page then queries again through its active filter button.
        if (TextUtils.isEmpty(key)) {
            for (int x = 0; x < tabAdapters.size(); x++) {
                int type = tabAdapters.keyAt(x);
                CarIconAdapterBase adapter = tabAdapters.valueAt(x);
                adapter.filter(getCategorizedSofts().get(type), key);
                if (type == 24) {
                    refreshCarList();
                }
            }
            // In filter or add mode the select button is enabled only when the current page's
            // cached list has items; the update is posted to the UI thread.
            if (hasFilter || addMode) {
                final List<CarIcon> mList = getCategorizedSofts().get(pageViews.keyAt(getCarPosition()));
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mList != null && mList.size() > 0) {
                            resetBottomRightEnable(0, true);
                        } else {
                            resetBottomRightEnable(0, false);
                        }
                    }
                });
            }
        } else {
            // changedByLanguage becomes refreshFilter's z flag.
            refreshFilter(viewPager.getCurrentItem(), changedByLanguage);
        }
    }

    /**
     * Asks the icon manager for a new load, whose listener onResume set to softsLoadCallback. ADAS
     * builds request the hidden icons, add mode the energy icons, and all others an icon check.
     */
    public final void reloadCarIcons() {
        if (GDApplication.isAdas1) {
            CarIconManager.getInstance(getActivity()).requestHiddenIcons();
        } else if (addMode) {
            CarIconManager.getInstance(getActivity()).requestEnergyIcons();
        } else {
            CarIconManager.getInstance(getActivity()).requestIconCheck();
        }
    }

    /**
     * Position of the selected heavy-duty key among the sub-pages. It is -1 when the key is
     * absent, and 0 while no sub-pages exist.
     */
    public final int getCurrentHeavydutyPosition() {
        int heavydutyType = CarIconManager.getInstance(getActivity()).selectedSerialKey;
        SparseArray<View> views = cachedCategoryViews;
        int position;
        if (views != null) {
            position = views.indexOfKey(heavydutyType);
        } else {
            position = 0;
        }
        CoreUtils.logDebug("yhx", "getCurrentHeavydutyPosition.position=" + position);
        return position;
    }

    /**
     * Tab position for the default category. The lookup tries the default type, then key 2, then
     * position 0. For example, with keys {2, 5, 14}: default 5 gives 1, and default 7 gives 0 (the
     * position of key 2). When isHeavydutyFirst is set, the result is indexOfKey(14), or the
     * position above if that tab is absent.
     */
    public final int getCarPosition() {
        int defaultType = CarIconManager.getInstance(getActivity()).getLimit(getDiagnoseType());
        // Builds the pages once if none exist yet, without refreshing or recreating adapters, so
        // the lookup below has keys to search.
        if (pageViews == null) {
            pageViews = createCarIconViews(getIndexSet(),
                    CarIconManager.getInstance(getActivity())
                            .getIconDataLists(!AppUtils.isHeavydutyMode(getActivity())),
                    false, false);
        }
        int position = pageViews.indexOfKey(defaultType);
        // fall back to the tab with key 2 when the default one is missing
        if (position < 0) {
            position = pageViews.indexOfKey(2);
        }
        int result = position >= 0 ? position : 0;
        return GDApplication.isHeavydutyFirst && pageViews.indexOfKey(14) >= 0 ? pageViews.indexOfKey(14) : result;
    }

    /**
     * Connects the simulation service for learn mode. Dismissing before showing keeps a single
     * loading dialog. A reply stores its ProgressHelper flagged as simulation and loads the icons
     * with it, an empty reply only toasts, and an error toasts and still loads with the previous
     * helper.
     */
    public final void connectSimulateService() {
        loadingDialog2.dismiss();
        loadingDialog2.show();
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // dialog and toast calls in them are on the UI thread.
        carAdapter.getSimulateService().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object result) {
                        ProgressHelper res1 = (ProgressHelper) result;
                        loadingDialog2.dismiss();
                        LoadingDialog.dismissLoading(mContext);
                        if (res1 != null) {
                            progressHelper = res1;
                            progressHelper.setSimulate(true);
                            // The icons load for the car serial; their result reaches
                            // softsLoadCallback.
                            CarIconManager.getInstance(getActivity()).loadSimulateIcons(carSerialNo, softsLoadCallback, progressHelper);
                        } else {
                            Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            CarIconManager.getInstance(getActivity()).loadSimulateIcons(carSerialNo, softsLoadCallback, progressHelper);
                            Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                            loadingDialog2.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as connectSimulateService for playback page 1, with the helper flagged as real. An
     * error here only toasts and loads nothing.
     */
    public final void connectRealService() {
        loadingDialog2.dismiss();
        loadingDialog2.show();
        carAdapter.getRealService().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object result) {
                        ProgressHelper res1 = (ProgressHelper) result;
                        LoadingDialog.dismissLoading(mContext);
                        if (res1 != null) {
                            progressHelper = res1;
                            progressHelper.setSimulate(false);
                            CarIconManager.getInstance(getActivity()).loadSimulateIcons(carSerialNo, softsLoadCallback, progressHelper);
                        } else {
                            Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog2.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                            loadingDialog2.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Second stage of set-up, once the activity exists. It creates the relayout handler and
     * loading dialogs and registers for events, broadcasts and activity results. It also resets
     * update data after a language change, reads the three serials, builds the search box and
     * records whether guard theft mode is on.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        messageHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        refreshLayout();
                        if (searchEdit != null && !android.os.TextHelper.isTextEmpty(searchEdit)) {
                            filterCarsByKey(searchEdit.getText().toString(), false);
                        }
                        refreshTabLayout(true, true);
                        if (searchEdit != null) {
                            searchEdit.clearFocus();
                        }
                        break;
                    default:
                        break;
                }

            }
        };
        Bundle args = getBundle();
        try {
            // A host that is not a FragmentHost makes the cast throw. The exception is printed,
            // and results are then not routed here.
            activityListener = (FragmentHost) getActivity();
            if (activityListener != null) {
                activityListener.setActivityResultHandler(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingDialog2 = new LoadingDialog2(getActivity(), false,
                getResources().getString(R.string.caricon_loading), hasCarIcon || playMode);
        progressDialog = new LoadingDialog2(getActivity(), false,
                getResources().getString(com.renvenix.location.R.string.string_loading), hasCarIcon || playMode);
        // ADAS builds outside learn, playback and remote selection create an AreaRecord, which
        // onResume later asks to reload. A package_area_id argument is handed to it.
        if (GDApplication.isAdas1 && !hasCarIcon && !playMode && !isDialogShown) {
            packageCallback = new AreaRecord(getActivity(), this, loadingDialog2);
            if (null != args && null != args.getString("package_area_id")) {
                packageCallback.packageAreaId = args
                        .getString("package_area_id");
            }
        }
        // Event codes handled in onEventReceived: 146 refreshes the icons, and the other four
        // request or cancel EOBDEVI and OBFCM data. onDestroy unregisters them.
        EventBus.get(ApiResponse.class)
                .register(this, new int[]{146, 629142, 629143, 10066323, 10066324});

        if (!customeView) {
            addRightTopButtonHome();
        }
        // Bottom menu with Select, Cancel and OK. It is hidden at first and shown from the start
        // in add mode, with OK disabled until something is checked.
        initBottomView(new String[0],
                R.string.common_select,
                R.string.common_cancel, R.string.button_ok);
        setBottomMenuVisibility(false);
        if (addMode) {
            setBottomMenuVisibility(true);
            resetBottomRightEnable(2, false);
        }
        String currentLanguage = PreferenceStore.getInstance(mContext).getString("currentLanguage");
        final String systemLanguage = AppUtils.getCurrentLanguage();
        // A language change since the last run resets the update counters. Example: stored en and
        // system de reset them and store de. On the first run the language is only stored.
        if (!TextUtils.isEmpty(currentLanguage)) {
            if (!currentLanguage.equals(systemLanguage)) {
                resetUpdateData();
                PreferenceStore.getInstance(mContext).putString("currentLanguage", systemLanguage);
            }
        } else {
            PreferenceStore.getInstance(mContext).putString("currentLanguage", systemLanguage);
        }
        // The online updater checks and starts only when the network check is on and the device
        // and edition are neither offline nor throttle.
        if (AppUtils.isNetCheckEnabled(mContext) && !AppUtils.isOfflineDevice(mContext) &&
                !GDApplication.isThrottle && !GDApplication.isOfflineEdition) {
            carIconCallback = new OnlineUpdater(this, mContext);
            carIconCallback.checkUpdate();
            carIconCallback.startUpdate();
        }

        // The three serials are read once here; onResume refreshes serialNo and compares the
        // others.
        serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
        carSerialNo = PreferenceStore.getInstance(mContext).getString("carSerialNo");
        heavydutySerialNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
        CoreUtils.logDebug("yhx", "carSerialNo=" + carSerialNo
                + ",heavydutySerialNo=" + heavydutySerialNo
                + ",currentSerial=" + serialNo);
        carDataHelper = SoftDatabase.getInstance(mContext);
        // Whether heavy-duty pages get their own sub-pager; refreshFilter reads it.
        hasLoaded = PreferenceStore.getInstance(mContext)
                .getBoolean("is_show_heavyduty_classification", false);
        pageLayout = (RelativeLayout) ((LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.search_view, null);
        // The search box lives in the inflated title layout and is built only when no setting
        // hides it. Its text comes back from the preference chosen by getSearchKey.
        if (!AppUtils.isSearchHidden(mContext) && !GDApplication.hideSearchBar && !GDApplication.hideSearchInput) {
            searchEdit = (ClearEditText) pageLayout.findViewById(R.id.edit_search);
            searchText = PreferenceStore.getInstance(mContext).getString(getSearchKey());
            searchEdit.setHint(R.string.please_input_key_main);
            pageLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
            Drawable d = mContext.getResources().getDrawable(R.drawable.diagnose_search);
            if (AppUtils.isArtiMiniStyle(mContext)
                    || AppUtils.isArtiMiniLayout(mContext)) {
                d = mContext.getResources().getDrawable(R.drawable.diagnose_search_artimini);
                searchEdit.setBackground(
                        mContext.getResources().getDrawable(R.drawable.bottom_button_pressed_bg_artimini));
            }
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            searchEdit.setCompoundDrawables(d, null, null, null);
            if (searchText != null) {
                searchEdit.setText(searchText);
            }
            // Clearing the box also clears the saved text and drops focus.
            searchEdit.setOnClearLister(new ClearEditText.OnClearListener() {
                @Override
                public void onClear() {
                    searchText = "";
                    PreferenceStore.getInstance(mContext).putString(getSearchKey(), "");
                    searchEdit.clearFocus();
                    searchEdit.setFocusable(false);
                }
            });
        }
        if (GDApplication.isPadxStyle) {
            setBGNoTransparent(false);
            searchEdit.setTextSize(NetworkUtils.getTextSize(getActivity(),
                    R.dimen.common_text_size));
            searchEdit.setBackgroundResource(
                    R.drawable.padx_upgrade_search_bg);
            ((ImageView) pageLayout.findViewById(R.id.search_image))
                    .setBackgroundResource(R.drawable.padx_upgrade_car_search);
            tabStrip.setTextSize(NetworkUtils.getTextSize(getActivity(),
                    R.dimen.common_text_size));
        }
        try {
            registerSoftsReceiver();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (GDApplication.isThrottle) {
            setTopRightMenuVisibility(false);
        }
        closeDialogReceiver = new SystemDialogReceiver();
        IntentFilter systemDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.registerReceiver(closeDialogReceiver, systemDialogFilter);
        // The ERP registration helper is created only while connected.
        if (ConnectivityUtils.isConnected(mContext)) {
            accountUtil = new ErpRegisterTask(mContext);
            accountUtil.callback = new VdsAuthCallback(this);
        }
        // The guard_theft argument turns on the shared guard theft mode. When the mode flips,
        // MainActivity.guardCache is dropped so lists from the other mode are not reused. Embedded
        // and remote-selection entries without the argument leave the mode as it is.
        if (null != args && args.getString("guard_theft") != null) {
            CoreUtils.logDebug("yhx", "isContainGuard="
                    + args.containsKey("guard_theft"));
            isContainGuard = true;
            if (!SoftDatabase.guardTheftMode) {
                MainActivity.guardCache = null;
            }
            SoftDatabase.guardTheftMode = true;
        } else if (!embedded && !hidePageView) {
            isContainGuard = false;
            if (SoftDatabase.guardTheftMode) {
                MainActivity.guardCache = null;
            }
            SoftDatabase.guardTheftMode = false;
        }
    }

    /**
     * Lays the screen out again after a rotation or resize, but only while the fragment is
     * visible. In multi-window or floating mode the relayout waits 500 ms in messageHandler, and a
     * second change within 300 ms sends nothing more. Otherwise it runs at once and applies the
     * search filter again before rebuilding the tabs.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isVisible()) {
            if ((Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.N
                    && ((getActivity().getParent() != null
                    && getActivity().getParent().isInMultiWindowMode())
                    || (!(getActivity() instanceof CarIconActivity)
                    && MainActivity.isFloatWindowMode)) && AppUtils.isMultiWindowSupported())) {
                if (!isDoubleClick()) {
                    messageHandler.sendEmptyMessageDelayed(1, 500);
                }
            } else {
                refreshLayout();
                if (loadedCarIcon && (!GDApplication.isThrottle && !AppUtils.isNonTouchScreen())) {
                    ConfigurationManager.getInstance(mContext).onConfigurationChanged(newConfig);
                }
                if (!isMultiWindow) {
                    ScreenConfigManager.getInstance().onConfigurationChanged(mContext, newConfig);
                }
                if (searchEdit != null && !android.os.TextHelper.isTextEmpty(searchEdit)) {
                    filterCarsByKey(searchEdit.getText().toString(), false);

                }
                refreshTabLayout(true, true);
                if (searchEdit != null) {
                    searchEdit.clearFocus();
                }

            }
        }
    }
    public PageGridView primaryPageGrid;
    public PageGridView secondaryPageGrid;
    public TabPageChangeListener bottomMenuHolder;
    /**
     * The search TextWatcher last attached by refreshLayout; onDestroyView removes it.
     */
    public android.text.TextWatcher pageListener;
    public GridView categoryGrid;
    public View bottomBar;
    public GridView subcategoryGrid;
    /**
     * Set by the home key or the description page. The next onResume skips the reload and clears
     * it.
     */
    public boolean isHomeKeyPressed;
    public MyViewPager secondaryViewPager;
    public GridView chassisGridView;
    public CarIconAdapter3 carIconRecyclerAdapter;
    public CarIconAdapter3 secondaryCarIconAdapter;
    public GridView areaGrid;
    public GridView typeGrid;
    public MessageDialog pageStore;
    public View carTabView;
    public boolean loadRequested = false;
    /**
     * Playback type from the type argument. 1 loads through the real service, while 0 and 3 choose
     * the replay fragment and the title.
     */
    public int currentPage = 0;
    /**
     * Set once the recent-apps key has cancelled pageStore, so the cancel happens only once.
     */
    public boolean isDialogClosed = false;

    /**
     * Creates the view and reads the entry mode from the arguments: add, remote selection,
     * embedded, learn, playback and guard theft. It then sets up the tab strip and title for the
     * edition, asks for location, and lets a MainActivity parent pass configuration changes here.
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        String serialNo = PreferenceStore.getInstance(mContext)
                .getString("serialNo");
        // Customized layout: without a saved serial it follows the dedicated-device check. With
        // one, it holds for a dedicated device that is not serial-checked, or for a serial-checked
        // one whose serial does not start with 98519.
        this.customizedLayout = serialNo == null ? AppUtils.isDedicatedDevice(
                mContext)
                : ((AppUtils.isDedicatedDevice(mContext) && !AppUtils.isSerialCheckedDevice(mContext)) || (
                AppUtils.isSerialCheckedDevice(mContext) && !PreferenceStore.getInstance(mContext).getString("serialNo").startsWith("98519")));

        // The CommonlyUsed extra turns on add mode.
        if (this.bundle != null && this.bundle.getString("CommonlyUsed") != null) {
            this.addMode = true;
        }
        // isRemoteSelectVehicles turns on remote selection, which returns the chosen package
        // through saveAndFinish.
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("isRemoteSelectVehicles"))) {
            this.hidePages = true;
        }
        if (getArguments() != null && getArguments().getString("learn") != null) {
            this.hasCarIcon = true;
            this.carAdapter = new ApiClient(getActivity());
        }
        if (getArguments() != null && getArguments().getString("playback") != null) {
            this.playbackMode = true;
            this.currentPage = getArguments().getInt("type");
            this.carAdapter = new ApiClient(getActivity());
        }
        // Learn, playback and the API-client setting each create the ApiClient used by the service
        // calls.
        if (Boolean.parseBoolean(GDApplication.apiClientEnabled)) {
            this.carAdapter = new ApiClient(getActivity());
        }
        // isObveViaSelectVehicles turns on embedded mode. With isNormalSelectVehicles as well,
        // onSelectResult only returns the bundle as the result.
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("isObveViaSelectVehicles"))) {
            this.embeddedMode = true;
            if (AppSession.remoteActive) {
                AppRouter.getInstance(
                        getActivity()).attach(getActivity());
            }
            if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("isNormalSelectVehicles"))) {
                this.isDataLoaded = true;
            }
        }
        // Guard theft mode follows the argument. When the shared mode flips,
        // MainActivity.cachedData is dropped so stale lists are not shown.
        if (getArguments() == null || StringUtils.isEmpty(getArguments().getString("guard_theft"))) {
            this.guardTheftActive = false;
            if (SoftDatabase.guardTheftMode) {
                MainActivity.cachedData = null;
            }
            SoftDatabase.guardTheftMode = false;
        } else {
            CoreUtils.logDebug("cardiag", "web enter immo.");
            this.guardTheftActive = true;
            if (!SoftDatabase.guardTheftMode) {
                MainActivity.cachedData = null;
            }
            SoftDatabase.guardTheftMode = true;
        }
        // The remote-selection flag is saved for other screens and set back to false in onDestroy.
        this.isDialogShown = this.hidePages || this.embeddedMode;
        PreferenceStore.getInstance(mContext)
                .putBoolean("isRemoteSelectModel", this.isDialogShown);
        // The prompt dialog is only set up here. Normal selection uses the tips title and brand
        // message, remote selection the remote handler texts.
        if (this.isDialogShown && this.pageStore == null) {
            this.pageStore = new MessageDialog(getActivity());
            if (this.isDialogClosed) {
                this.isDialogClosed = false;
            }
            MessageDialog messageDialog = this.pageStore;
            boolean normalSelect = this.isDataLoaded;
            int titleRes = com.zenmeno.core.R.string.dialog_remotediag_handler_title;
            if (normalSelect) {
                titleRes = com.renvenix.x431.diag.R.string.common_title_tips;
            }
            int messageRes = com.renvenix.x431.diag.R.string.please_select_remotediag_soft;
            if (normalSelect) {
                messageRes = com.renvenix.x431.diag.R.string.select_car_brand;
            }
            messageDialog.setTitleAndMessage(titleRes, messageRes);
        }
        // The layout file depends only on the isPadxLayout flag.
        View view = layoutInflater.inflate(GDApplication.isPadxLayout ? com.renvenix.x431.diag.R.layout.diag_caricon_fragment_padx
                : com.renvenix.x431.diag.R.layout.diag_caricon_fragment, viewGroup, false);
        if (GDApplication.isMStationChinese()) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(com.renvenix.x431.diag.R.id.soft_info_mstation);
            this.bottomBarLayout = linearLayout;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    CarIconFragment2.this.isHomeKeyPressed = true;
                    CarIconFragment2.this.getActivity().startActivity(new Intent(
                            CarIconFragment2.this.getActivity(), MStationSoftwareDescriptionActivity.class));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        this.viewPager = (MyViewPager) view.findViewById(com.renvenix.x431.diag.R.id.viewPager);
        PagerSlidingTabStrip pagerSlidingTabStrip;
        // Tabs in the title bar replace the tab area of the layout, except in remote selection,
        // where the layout's own strip is used.
        if (GDApplication.showTabsInTitle) {
            View tabView;
            if (!this.isDialogShown) {
                ((RelativeLayout) view.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon_area)).setVisibility(View.GONE);
                LinearLayout titleTabLayout = (LinearLayout) layoutInflater.inflate(com.renvenix.x431.diag.R.layout.diag_car_icon_title_tab, null);
                resetTitleMiddleMenu(titleTabLayout);
                tabView = titleTabLayout.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon_title);
            } else {
                tabView = view.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon);
            }
            pagerSlidingTabStrip = (PagerSlidingTabStrip) tabView;
            tabStrip = pagerSlidingTabStrip;
            pagerSlidingTabStrip.setCarIconTitleTheme(true);
            tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            tabStrip.setShouldExpand(false);
        } else {
            tabStrip = (PagerSlidingTabStrip) view.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon_area);
            // The hideTabArea branch hides the tab area and stops swiping between pages.
            if (AppUtils.isGrayTabTheme(getActivity())) {
                relativeLayout.setBackgroundResource(com.renvenix.x431.diag.R.color.gray_backgroud);
            } else if (GDApplication.hideTabArea) {
                relativeLayout.setVisibility(View.GONE);
                this.viewPager.setScrollable(false);
            } else {
                int backgroundRes = com.renvenix.x431.diag.R.color.car_icon_top_layout_bg;
                if (GDApplication.useTabTitleBackground) {
                    backgroundRes = com.renvenix.x431.diag.R.drawable.tab_title_background;
                }
                if (!GDApplication.isPadxLayout) {
                    relativeLayout.setBackgroundResource(backgroundRes);
                }
                this.tabStrip.setBackgroundResource(0);
            }
            TextView textView = (TextView) view.findViewById(com.renvenix.x431.diag.R.id.tabs_title);
            if (AppUtils.isOemTitleDevice(this.mContext)) {
                textView.setText(com.renvenix.x431.diag.R.string.diagnose_hanteng_title);
            }
            if (GDApplication.showAppNameTitle || AppUtils.isBrandedEdition(this.mContext) || AppUtils.isPartnerEdition(this.mContext) || AppUtils.isPrivateLabelEdition(this.mContext) || AppUtils.isRebrandedEdition(this.mContext) || AppUtils.isWhiteLabelEdition(this.mContext) || GDApplication.isAppNameEdition) {
                textView.setText(com.example.tpns.R.string.app_name);
            }
            if (AppUtils.isHoldingGroupEdition(this.mContext)) {
                textView.setText(getActivity().getResources().getString(com.renvenix.x431.diag.R.string.diag_caricon_tabs_title_cheryholding));
            }
            // Single-title devices show a text title instead of the strip, unless forceTabStrip
            // overrides it.
            if (AppUtils.isSingleTitleDevice(this.mContext) || AppUtils.isOemTitleDevice(this.mContext) || this.customizedLayout || GDApplication.isAppNameEdition) {
                this.tabStrip.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            } else {
                this.tabStrip.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            }
            if (AppUtils.forceTabStrip(this.mContext)) {
                this.tabStrip.setVisibility(View.VISIBLE);
            }
            if (AppUtils.useCarIconTabsTitle(this.mContext)) {
                textView.setText(com.renvenix.x431.diag.R.string.diag_caricon_tabs_title);
            }
            // The red edition uses the layout's search box and a reports link, hidden in remote
            // selection. Its text comes back from the saved search.
            if (AppUtils.isRedEdition(this.mContext)) {
                ClearEditText clearEditText = (ClearEditText) view.findViewById(com.renvenix.x431.diag.R.id.edit_search_cars);
                this.searchEdit = clearEditText;
                clearEditText.setVisibility(View.VISIBLE);
                TextView textView2 = (TextView) view.findViewById(com.renvenix.x431.diag.R.id.reports);
                this.titleText2 = textView2;
                if (this.hidePages || this.embeddedMode) {
                    textView2.setVisibility(View.GONE);
                } else {
                    textView2.setVisibility(View.VISIBLE);
                }
                this.titleText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        AppUtils.launchActivity(CarIconFragment2.this.getActivity(), ReportsActivityForRed.class, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                String savedSearchText = PreferenceStore.getInstance(this.mContext).getString(getSearchKey());
                this.searchText = savedSearchText;
                if (savedSearchText != null) {
                    this.searchEdit.setText(savedSearchText);
                }
                this.searchEdit.setOnClearLister(new ClearEditText.OnClearListener() {
                    @Override
                    public final void onClear() {
                        CarIconFragment2 carIconFragment2 = CarIconFragment2.this;
                        carIconFragment2.searchText = "";
                        PreferenceStore.getInstance(carIconFragment2.mContext).putString(carIconFragment2.getSearchKey(), "");
                    }
                });
            }
            // The htt search box is assigned last, so it wins when both editions apply.
            if (GDApplication.showHttSearch || GDApplication.enableHttSearch) {
                ClearEditText clearEditText2 = (ClearEditText) view.findViewById(com.renvenix.x431.diag.R.id.edit_search_cars_htt);
                this.searchEdit = clearEditText2;
                clearEditText2.setVisibility(View.VISIBLE);
                String savedHttSearchText = PreferenceStore.getInstance(this.mContext).getString(getSearchKey());
                this.searchText = savedHttSearchText;
                if (savedHttSearchText != null) {
                    this.searchEdit.setText(savedHttSearchText);
                }
                this.searchEdit.setOnClearLister(new ClearEditText.OnClearListener() {
                    @Override
                    public final void onClear() {
                        CarIconFragment2 carIconFragment2 = CarIconFragment2.this;
                        carIconFragment2.searchText = "";
                        PreferenceStore.getInstance(carIconFragment2.mContext).putString(carIconFragment2.getSearchKey(), "");
                    }
                });
            }
        }
        this.tabStrip.setIsdividerPaddingShow(false);
        // The red edition gets an 8-high classic blue indicator; others get none.
        if (AppUtils.isRedEdition(this.mContext)) {
            this.tabStrip.setIndicatorHeight(8);
            this.tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
        } else {
            this.tabStrip.setIndicatorHeight(0);
        }
        if (!GDApplication.isPadxLayout && !app.util.AppUtils.hasCamera()) {
            if (this.bottomMenuHolder == null) {
                this.bottomMenuHolder = new TabPageChangeListener(this);
            }
            // Removing before adding keeps the listener from being registered twice when the view
            // is created again.
            this.viewPager.removeOnPageChangeListener(this.bottomMenuHolder);
            this.viewPager.addOnPageChangeListener(this.bottomMenuHolder);
        }
        LocationManager locationManager = LocationManager.getInstance();
        FragmentActivity activity = getActivity();
        // From Android P on, ask the user to turn on location when it is off
        boolean showGpsDialog = Build.VERSION.SDK_INT >= 28 && !FeatureFlags.isLocationEnabled(getActivity());
        String gpsTitle = getString(com.renvenix.location.R.string.gps_title);
        String gpsMessage = getString(com.renvenix.x431.diag.R.string.turn_on_gps);
        PickerCallback subscribeHelper = new PickerCallback(this);
        // The GPS prompt shows before location is requested. The request runs either way and
        // reports to PickerCallback.
        if (showGpsDialog) {
            Bundle gpsArgs = MessageUtils.newBundle("title", gpsTitle, "message", gpsMessage);
            gpsArgs.putBoolean("cancleOnBcak", false);
            GpsDialog gpsDialog = new GpsDialog(activity);
            gpsDialog.arguments = gpsArgs;
            gpsDialog.show();
        }
        locationManager.requestLocation(activity, subscribeHelper);
        // A MainActivity parent passes its configuration changes here. This handler acts only
        // while the fragment is not visible, the opposite of onConfigurationChanged.
        if (getActivity() != null && getActivity().getParent() != null && (getActivity().getParent() instanceof MainActivity)) {
            ((MainActivity) getActivity().getParent()).configChangeListener = new ConfigChangeLayout.OnConfigChangeListener() {
                @Override
                public final void onConfigChanged(Configuration configuration) {
                    if (CarIconFragment2.this.isVisible()) {
                        return;
                    }
                    // On devices that need a delayed relayout, multi-window changes go through
                    // messageHandler after 500 ms, at most once per 300 ms.
                    if (Build.VERSION.SDK_INT >= 24 && CarIconFragment2.this.getActivity().getParent() != null && CarIconFragment2.this.getActivity().getParent().isInMultiWindowMode() && AppUtils.needsDelayedRelayout()) {
                        if (!CarIconFragment2.this.isDoubleClick()) {
                            CarIconFragment2.this.messageHandler.sendEmptyMessageDelayed(1, 500L);
                            return;
                        }
                        return;
                    }
                    CarIconFragment2.this.refreshLayout();
                    if (CarIconFragment2.this.carIconsLoaded && !GDApplication.showTabsInTitle && !AppUtils.isOnlineMode()) {
                        ConfigurationManager.getInstance(CarIconFragment2.this.mContext).onConfigurationChanged(configuration);
                    }
                    ScreenConfigManager.getInstance().onConfigurationChanged(CarIconFragment2.this.mContext, configuration);
                    ClearEditText clearEditText3 = CarIconFragment2.this.searchEdit;
                    if (clearEditText3 != null && !android.os.TextHelper.isTextEmpty(clearEditText3)) {
                        CarIconFragment2.this.filterCarsByKey(CarIconFragment2.this.searchEdit.getText().toString(), false);
                    }
                    CarIconFragment2.this.refreshTabLayout(true, true);
                    ClearEditText clearEditText4 = CarIconFragment2.this.searchEdit;
                    if (clearEditText4 != null) {
                        clearEditText4.clearFocus();
                    }
                }
            };
        }
        return view;
    }

    /**
     * Releases what onActivityCreated and the pages registered: the event bus, both receivers, the
     * diag sessions, the price manager link and the area record. It also clears the shared
     * carListCache so the next instance reloads, and resets the remote-selection flag.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.get(ApiResponse.class).unregister(this);
        if (GDApplication.showTabsInTitle) {
            setTopMiddleMenuVisibility(false);
        }
        // Unregistering throws if the receiver is not registered; that is caught and printed.
        try {
            mContext.unregisterReceiver(this.softsReceiver);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (this.configStore != null) {
            this.configStore = null;
        }
        // carIconsLoaded is set when a key-44 page was built, so only then are the diag sessions
        // stopped.
        if (this.carIconsLoaded) {
            if (!GDApplication.showTabsInTitle && !AppUtils.isOnlineMode()) {
                ConfigurationManager.getInstance(this.mContext).stop();
            } else {
                diagsession.DiagSessionFactoryOnline.getInstance(this.mContext).stop();
            }
        }
        if (AppUtils.isCarPriceEnabled(this.mContext)) {
            CarPriceManager.getInstance().carIconFragment = null;
        }
        SystemDialogReceiver broadcastReceiver = this.closeDialogReceiver;
        if (broadcastReceiver != null) {
            this.mContext.unregisterReceiver(broadcastReceiver);
            this.closeDialogReceiver = null;
        }
        if (GDApplication.isAdas1 && !this.hasCarIcon && !this.playbackMode) {
            AreaRecord areaRecord = this.packageCallback;
            if (areaRecord != null) {
                areaRecord.stop();
            }
        }
        if (GDApplication.resetGuardTheftOnExit) {
            SoftDatabase.guardTheftMode = false;
        }
        SparseArray<List<CarIcon>> sparseArray = carListCache;
        if (sparseArray != null) {
            sparseArray.clear();
        }
        PreferenceStore.getInstance(this.mContext)
                .putBoolean("isRemoteSelectModel", false);
    }

    /**
     * Saves the search text and removes the watcher and focus listener added by refreshLayout. It
     * also hides the box, detaches from activity results and clears the shared list cache.
     */
    @Override
    public final void onDestroyView() {
        CoreUtils.logDebug("cardiag", "BMS onDestroyView enter.");
        super.onDestroyView();
        saveSearchText();
        setLetfMenuVisibility(View.VISIBLE);
        ClearEditText clearEditText = this.searchEdit;
        if (clearEditText != null) {
            clearEditText.setVisibility(View.GONE);
            android.text.TextWatcher searchTextWatcher = this.pageListener;
            if (searchTextWatcher != null) {
                this.searchEdit.removeTextChangedListener(searchTextWatcher);
                this.pageListener = null;
            }
            this.searchEdit.setOnFocusChangeListener(null);
        }
        this.loadingDialog2.dismiss();
        FragmentHost fragmentHost = this.activityListener;
        if (fragmentHost != null) {
            fragmentHost.setActivityResultHandler(null);
        }
        if (GDApplication.resetGuardTheftOnExit) {
            SoftDatabase.guardTheftMode = false;
        }
        SparseArray<List<CarIcon>> sparseArray = carListCache;
        if (sparseArray != null) {
            sparseArray.clear();
        }
    }

    /**
     * Back key (4) on press (0): the search box is cleared first. During remote diagnosis a stop
     * broadcast is sent and the key is consumed. Otherwise the remote selection or embedded
     * session is closed and the key passes on.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4 && keyEvent.getAction() == 0) {
            if (this.configStore != null) {
                this.configStore = null;
            }
            if (!android.os.TextHelper.isTextEmpty(this.searchEdit)) {
                this.searchEdit.setText("");
            }
            if (MainActivity.isRemoteDiagnosing) {
                Intent intent = new Intent();
                intent.setAction("StopRemotoDiagnose");
                this.mContext.sendBroadcast(intent);
                return true;
            }
            if (this.hidePages) {
                AppSession.getInstance().stop();
            }
            if (this.embeddedMode) {
                RemoteSession.getInstance().setListener(null);
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Pauses the area record, saves the search text and drops focus. When GDApplication.isPadvEn
     * is set, an open login dialog is dismissed.
     */
    @Override
    public final void onPause() {
        super.onPause();
        AreaRecord areaRecord = this.packageCallback;
        if (areaRecord != null) {
            areaRecord.paused = true;
        }
        saveSearchText();
        PageTracker.onPageEnd(getActivity(), "CarIconFragmentForBms");
        if (this.carIconsLoaded) {
            Objects.requireNonNull(!GDApplication.showTabsInTitle && !AppUtils.isOnlineMode() ? ConfigurationManager.getInstance(this.mContext)
                    : diagsession.DiagSessionFactoryOnline.getInstance(this.mContext));
        }
        ClearEditText clearEditText = this.searchEdit;
        if (clearEditText != null) {
            clearEditText.clearFocus();
            this.searchEdit.setFocusable(false);
        }
        if (GDApplication.isPadvEn) {
            Dialog dialog = this.loginRequest;
            if (dialog != null && dialog.isShowing()) {
                this.loginRequest.dismiss();
            }
        }
    }
    public RelativeLayout loadingLayout;
    public View headerView;
    public View diagnosticPageView;
    public View pageView;
    public View bmsView;
    public View gridPanelM;
    public View gridPanelN;
    public View brakeView2;
    public View batteryView;
    public ItemClickHandler configListener = new ItemClickHandler(this);

    // UI Components for Tabs
    public GridView allCarsGrid;
    public GridView categoryGridI;
    public GridView grid27;
    public GridView camSyncGridView;
    public GridView otherGridView;
    public GridView extraGridView;
    public PageGridView extraAdapter;
    public PageGridView adapter25;
    public PageGridView adapter26;
    public PageGridView adapter27;
    public PageGridView adapter28;

    /**
     * Starts or refreshes loading each time the page shows. The route depends on mode: ADAS areas,
     * the playback service, the learn simulation, a first full update, or a normal icon reload. It
     * then selects the right tab, places the search box, resets update data if a serial changed
     * and applies the window size.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Results of every load started below reach softsLoadCallback through this listener.
        CarIconManager.getInstance(getActivity()).iconListener = softsLoadCallback;

        // Coming back from the home key or the description page skips the reload and only
        // refreshes the key-4 adapter.
        if (!isHomeKeyPressed) {
            refreshLayout();

            if (activityHelper == null && getActivity() instanceof BaseActivity) {
                activityHelper = new HomePagePresenter((BaseActivity) getActivity());
            }

            if (activityHelper != null) {
                activityHelper.isTrialExpired();
            }

            // isPageLoaded stays false until softsLoadCallback reports a result.
            isPageLoaded = false;

            // ADAS reloads its area only while the network is connected and available; without it
            // the branches below apply.
            if (GDApplication.isAdas1 && !hasCarIcon && !playbackMode && packageCallback != null
                    && NetworkUtils.isNetworkConnected(mContext) && NetworkUtils.isNetworkAvailable(mContext)) {
                packageCallback.clearCache();
                loadingDialog2.dismiss();
                loadingDialog2.show();
                packageCallback.reloadArea();
            } else if (playbackMode) {
                if (currentPage == 1) {
                    connectRealService();
                } else {
                    loadingDialog2.dismiss();
                    loadingDialog2.show();
                    carAdapter.requestSoftList(currentPage).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<ProgressHelper>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(ProgressHelper helper) {
                            loadingDialog2.dismiss();
                            // A reply that arrives after the fragment has detached is dropped.
                            if (getActivity() == null) {
                                return;
                            }
                            progressHelper = helper;
                            CarIconManager.getInstance(getActivity()).loadSimulateIcons(carSerialNo, softsLoadCallback, helper);
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingDialog2.dismiss();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            } else if (hasCarIcon) {
                // Learn mode connects the simulation service on every resume.
                connectSimulateService();
            } else if (PreferenceStore.getInstance(mContext).getBoolean("need_refresh", true) && !GDApplication.isAdas1) {
                loadingDialog2.dismiss();
                loadingDialog2.show();
                if (AppUtils.isCarIconMode(getActivity())) {
                    CarIconManager.getInstance(mContext).updateCarIcon();
                } else {
                    CarIconManager.getInstance(mContext).updateSoft();
                }
                PreferenceStore.getInstance(mContext).putBoolean("need_refresh", false);
            } else {
                // Show the loading dialog while the soft lists are still empty
                if (!hidePages && !embeddedMode && getCategorizedSofts() != null) {
                    // The loading dialog shows only while the key-2 grid or recycler has no items
                    // yet. In remote selection, or while the lists are missing, it shows every
                    // time.
                    if (allSoftsAdapter != null && (allSoftsAdapter.items == null || allSoftsAdapter.items.size() == 0)) {
                        loadingDialog2.dismiss();
                        loadingDialog2.show();
                    } else if (AppUtils.isCarIconListMode(mContext) && carIconRecyclerAdapter != null
                            && (carIconRecyclerAdapter.items == null || carIconRecyclerAdapter.items.size() == 0)) {
                        loadingDialog2.dismiss();
                        loadingDialog2.show();
                    }
                } else {
                    loadingDialog2.dismiss();
                    loadingDialog2.show();
                }

                // Car icon mode reloads through the manager, or through startUpdateCheck in learn
                // and playback. Other modes request a refresh.
                if (AppUtils.isCarIconMode(getActivity())) {
                    if (!hasCarIcon && !playbackMode) {
                        reloadCarIcons();
                    } else {
                        startUpdateCheck();
                    }
                } else {
                    CarIconManager.getInstance(getActivity()).requestIconRefresh();
                }
            }
        } else {
            if (categoryAdapter4 != null) {
                categoryAdapter4.notifyDataSetChanged();
            }
            isPageLoaded = true;
            isHomeKeyPressed = false;
        }

        // Cleanup flow manager references
        if (carIconsLoaded && !embeddedMode && !hidePages) {
            // Once a key-44 page exists, the typed-VIN and CarVelreVo fragments are removed and
            // the local or online configuration is loaded.
            DiagnoseFlowManager flowMgr = DiagnoseFlowManager.getInstance();
            flowMgr.removeFragment(getActivity(), DeviceInfoFragment.class.getName());
            flowMgr.removeFragment(getActivity(), CarVelreVoFragment.class.getName());
            if (!GDApplication.isOnlineEdition && !AppUtils.isOnlineConfig()) {
                ConfigurationManager.getInstance(mContext).load();
            } else {
                diagsession.DiagSessionFactoryOnline.getInstance(mContext).load();
            }
        }

        if (!embeddedMode && !hidePages) {
            // Records this screen as current in the flow manager, which onCarItemClick checks.
            DiagnoseFlowManager.getInstance().currentFragment = DiagnoseFlowManager.bmsFragmentName;
        }

        // Restyles the tabs without rebuilding the pages.
        refreshTabLayout(false, false);

        if (viewPager != null) {
            // isDefaultTab marks the automatic selection below, so the ADAS page listener opens no
            // panel for it.
            if (!hasCarIcon && !playbackMode) {
                isDefaultTab = true;
            }
            if (GDApplication.isAdas1 && !hasCarIcon && !playbackMode) {
                Bundle bundle = this.bundle;
                if (bundle != null && bundle.getString("package_area_id") != null) {
                    String countryCode = this.bundle.getString("package_area_id");
                    // ADAS area arguments select a fixed page: USA 2, EUROPE 3, ASIA 4, CHINA 5.
                    // Other values leave the page unchanged.
                    if (countryCode.equals("USA")) viewPager.setCurrentItem(2);
                    else if (countryCode.equals("EUROPE")) viewPager.setCurrentItem(3);
                    else if (countryCode.equals("ASIA")) viewPager.setCurrentItem(4);
                    else if (countryCode.equals("CHINA")) viewPager.setCurrentItem(5);
                } else {
                    viewPager.setCurrentItem(getCarPosition());
                }
            } else {
                int targetIndex;
                Bundle bundle = this.bundle;
                // The open_store argument opens the last page when the app store option is on;
                // otherwise the saved tab opens.
                if (Boolean.parseBoolean(GDApplication.launchAppStore)
                        && bundle != null && bundle.getString("open_store") != null) {
                    targetIndex = viewPager.getAdapter().getCount() - 1;
                } else {
                    targetIndex = getCarPosition();
                }
                viewPager.setCurrentItem(targetIndex);
            }
        }

        // In remote selection the search layout goes to the title's left, except in lite or kiosk
        // mode or with the title menu hidden.
        if (isDialogShown && !GDApplication.isLiteMode && !AppUtils.isHideTitleMenu(mContext) && !GDApplication.isKioskMode) {
            ((GoloFunctionActivity) getActivity()).addTitleLeftView(pageLayout);
        }

        if (AppUtils.isShowSearch(mContext)) {
            if (!AppUtils.isHideTitleMenu(mContext) && !GDApplication.isLiteMode && !GDApplication.isKioskMode) {
                resetTitleRightMenu(pageLayout);
            } else {
                resetRightTitleMenuVisible(false);
            }

            if (searchEdit != null) {
                searchEdit.setVisibility(View.VISIBLE);
            }
            if (searchEdit != null) {
                if (pageViews != null) {
                    int currentIndex = getCarPosition();
                    int tabIndex = pageViews.keyAt(currentIndex);
                    // The same non-list page ids as in pageChangeListener, key 13 aside, hide the
                    // box when the starting tab is one of them.
                    if (tabIndex == 1 || tabIndex == 44 ||
                        tabIndex == 38 || tabIndex == 17 ||
                        tabIndex == 32 || tabIndex == 18 ||
                        tabIndex == 31) {
                        searchEdit.setVisibility(View.GONE);
                    }
                }
            }
        }

        // A customized layout or the hideSearch setting hides the box whatever happened above.
        if (customizedLayout || GDApplication.hideSearch) {
            if (searchEdit != null) searchEdit.setVisibility(View.GONE);
        }

        String carSerialNew = PreferenceStore.getInstance(mContext).getString("carSerialNo");
        String heavySerialNew = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");

        // A cleared or changed car or heavy serial resets update data and takes the new serials.
        // Example: a stored car serial A with preference B resets and stores B.
        if ((!TextUtils.isEmpty(this.carSerialNo) && TextUtils.isEmpty(carSerialNew))
                || !carSerialNew.equals(this.carSerialNo)
                || (!TextUtils.isEmpty(this.heavyDutySerial) && TextUtils.isEmpty(heavySerialNew))
                || !heavySerialNew.equals(this.heavyDutySerial)) {
            resetUpdateData();
            this.carSerialNo = carSerialNew;
            this.heavyDutySerial = heavySerialNew;
        }

        // serialNo is read again so the category and OBD requests use the current area.
        this.serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");

        // Auto update runs again on every resume outside online and trial editions.
        if (AppUtils.isAutoUpdate(mContext) && !AppUtils.isUpdateBlocked(mContext)
                && !GDApplication.isOnlineEdition && !GDApplication.isTrialEdition) {
            carIconCallback.checkUpdate();
            carIconCallback.startUpdate();
        }

        // The window share is passed as both arguments, which applies the tile and window sizes
        // again.
        int windowPercent = this.windowPercent;
        onMultiWindowChange(windowPercent, windowPercent);
    }

    /**
     * Builds the heavy-duty sub-pages for keys 24 to 28 present in categoryIndices. Each grid and
     * adapter is created once and reused. Every call sets the column count again, registers the
     * adapter in tabAdapters and, with shouldReload, refills it from softMap. Key 24 also gets the
     * four filter buttons.
     */
    public final SparseArray<View> createTabViews(Set<Integer> categoryIndices, SparseArray<List<CarIcon>> softMap, int columns, boolean shouldReload) {
        CoreUtils.logDebug("yhx", "getHeavydutyTabLists enter.isRefreshData=" + shouldReload);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        SparseArray<View> viewMap = new SparseArray<>();

        if (tabAdapters == null) {
            tabAdapters = new SparseArray<>();
        }
        if (softMap == null) {
            softMap = new SparseArray<>();
        }

        boolean contains24 = CarIconManager.hasIndex(categoryIndices, 24);
        boolean contains25 = CarIconManager.hasIndex(categoryIndices, 25);
        boolean contains26 = CarIconManager.hasIndex(categoryIndices, 26);
        boolean contains27 = CarIconManager.hasIndex(categoryIndices, 27);
        boolean contains28 = CarIconManager.hasIndex(categoryIndices, 28);

        int adapterLayout = AppUtils.isMatcoStyle()
                ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide;
        int gridLayout = com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage;

        // The key-24 page and its buttons are built only once, while adapter24 is null.
        if (contains24) {
            if (adapter24 == null) {
                carTabView = inflater.inflate(com.renvenix.x431.diag.R.layout.item_diagnose_car_viewpage, null);
                allCarsGrid = (GridView) carTabView.findViewById(com.renvenix.location.R.id.gridview);
                adapter24 = new PageGridView(mContext, this, adapterLayout);
                allCarsGrid.setAdapter(adapter24);
                allCarsGrid.setOnItemClickListener(configListener);
                allCarsGrid.setOnItemLongClickListener(configListener);

                allButton = (IconButton) carTabView.findViewById(com.renvenix.x431.diag.R.id.btn_diagnose_car_all);
                allButton.setOnClickListener(clickListener);
                truckButton = (IconButton) carTabView.findViewById(com.renvenix.x431.diag.R.id.btn_diagnose_car_truck);
                truckButton.setOnClickListener(clickListener);
                passengerCarButton = (IconButton) carTabView.findViewById(com.renvenix.x431.diag.R.id.btn_diagnose_car_passengercar);
                passengerCarButton.setOnClickListener(clickListener);
                mechanicsButton = (IconButton) carTabView.findViewById(com.renvenix.x431.diag.R.id.btn_diagnose_car_mechanics);
                mechanicsButton.setOnClickListener(clickListener);
                // Exactly one filter button starts active: all.
                clearFilterSelection();
                allButton.setActivated(true);
            }
            adapter24.computeItemLayout(columns, allCarsGrid);
            allCarsGrid.setNumColumns(columns);

            viewMap.put(24, carTabView);
            if (shouldReload) {
                adapter24.refreshItems(softMap.get(24), GDApplication.softDisplayMode);
            }
            // refreshCarList clicks the active button again, so the key-24 list ends up coming
            // from the database query rather than from softMap.
            refreshCarList();
            tabAdapters.put(24, adapter24);
        }

        if (contains25) {
            if (adapter25 == null) {
                gridPanelM = inflater.inflate(gridLayout, null);
                brandGrid = (GridView) gridPanelM.findViewById(com.renvenix.location.R.id.gridview);
                adapter25 = new PageGridView(mContext, this, adapterLayout);
                brandGrid.setAdapter(adapter25);
                brandGrid.setOnItemClickListener(configListener);
                brandGrid.setOnItemLongClickListener(configListener);
            }
            brandGrid.setNumColumns(columns);
            adapter25.computeItemLayout(columns, null);

            viewMap.put(25, gridPanelM);
            if (shouldReload) {
                adapter25.refreshItems(softMap.get(25), GDApplication.softDisplayMode);
            }
            tabAdapters.put(25, adapter25);
        }

        if (contains26) {
            if (adapter26 == null) {
                gridPanelN = inflater.inflate(gridLayout, null);
                categoryGridI = (GridView) gridPanelN.findViewById(com.renvenix.location.R.id.gridview);
                adapter26 = new PageGridView(mContext, this, adapterLayout);
                categoryGridI.setAdapter(adapter26);
                categoryGridI.setOnItemClickListener(configListener);
                categoryGridI.setOnItemLongClickListener(configListener);
            }
            categoryGridI.setNumColumns(columns);
            adapter26.computeItemLayout(columns, null);

            viewMap.put(26, gridPanelN);
            if (shouldReload) {
                adapter26.refreshItems(softMap.get(26), GDApplication.softDisplayMode);
            }
            tabAdapters.put(26, adapter26);
        }

        if (contains27) {
            if (adapter27 == null) {
                brakeView2 = inflater.inflate(gridLayout, null);
                grid27 = (GridView) brakeView2.findViewById(com.renvenix.location.R.id.gridview);
                adapter27 = new PageGridView(mContext, this, adapterLayout);
                grid27.setAdapter(adapter27);
                grid27.setOnItemClickListener(configListener);
                grid27.setOnItemLongClickListener(configListener);
            }
            adapter27.computeItemLayout(columns, null);
            grid27.setNumColumns(columns);

            viewMap.put(27, brakeView2);
            if (shouldReload) {
                adapter27.refreshItems(softMap.get(27), GDApplication.softDisplayMode);
            }
            tabAdapters.put(27, adapter27);
        }

        if (contains28) {
            if (adapter28 == null) {
                batteryView = inflater.inflate(gridLayout, null);
                chassisGridView = (GridView) batteryView.findViewById(com.renvenix.location.R.id.gridview);
                int originLayout = AppUtils.isMatcoStyle()
                        ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                        : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide;
                adapter28 = new PageGridView(mContext, this, originLayout);
                chassisGridView.setAdapter(adapter28);
                chassisGridView.setOnItemClickListener(configListener);
                chassisGridView.setOnItemLongClickListener(configListener);
            }
            adapter28.computeItemLayout(columns, null);
            chassisGridView.setNumColumns(columns);

            viewMap.put(28, batteryView);
            if (shouldReload) {
                adapter28.refreshItems(softMap.get(28), GDApplication.softDisplayMode);
            }
            tabAdapters.put(28, adapter28);
        }

        return viewMap;
    }

    /**
     * Page ids for this entry. Guard theft asks the icon manager, with type 4 in add mode and 0
     * otherwise. Every other entry uses the fixed set 2, 33, 34 and 35, which are the keys
     * getCategorizedSofts fills.
     */
    public final Set<Integer> getIndexSet() {
        CoreUtils.logDebug("yhx", new Object[]{"getIndexArray.isGuardTheft=" + guardTheftActive});
        Set<Integer> indices = new HashSet<>();
        if (guardTheftActive) {
            indices = CarIconManager.getInstance(getActivity()).getIndexSet(addMode ? 4 : 0);
        } else {
            CarIconManager.getInstance(getActivity());
            HashSet<Integer> bmsIndices = new HashSet<>();
            bmsIndices.add(2);
            bmsIndices.add(33);
            bmsIndices.add(34);
            bmsIndices.add(35);
            CoreUtils.logDebug("yhx", "getBmsIndexArray index=" + bmsIndices);
            indices = bmsIndices;
        }
        return indices;
    }
    public GridView pageGridView;
    public CarIconFilterAdapter heavyDutyAdapter;
    public String selectedSoft;
    public String selectedArea;
    public GridView moduleGridView;
    public GridView softGridView;

    /**
     * Bottom menu buttons. After the base handling and the diag tab helper (called only once a
     * key-44 page exists), add and remove modes use 0 to toggle select all, 1 to cancel and 2 to
     * apply.
     */
    @Override
    public final void rightBottomClickEvent(int event, View view) {
        super.rightBottomClickEvent(event, view);
        if (carIconsLoaded) {
            // Forward the click to the active diagnose handler
            if (!GDApplication.isThrottle && !AppUtils.isNewHandlerEnabled()) {
                // Throttle builds and the new handler use the heavy-duty tab helper; others use
                // the car one.
                CarTabHelper.getInstance(mContext).onRightBottomClick(event, view);
            } else {
                HeavyDutyTabHelper.getInstance(mContext).onRightBottomClick(event, view);
            }
        }
        if (addMode || hasPendingSearch) {
            switch (event) {
                case 0:// Select All
                    // list_ starts as the cached list. In add mode a known page key switches it to
                    // that adapter's shown items, and remove mode uses the key-4 adapter's items.
                    List<CarIcon> list_ = getCategorizedSofts().get(pageViews.keyAt(getCarPosition()));
                    List<CarIcon> buttonData_ = getCategorizedSofts().get(pageViews.keyAt(getCarPosition()));
                    boolean isSelect_;
                    CarIconAdapter2 carIconAdapter_;
                    if (addMode) {
                        switch (pageViews.keyAt(getCarPosition())) {
                            case 4:
                                carIconAdapter_ = categoryAdapter4;
                                list_ = carIconAdapter_.items;
                                break;
                            case 22:
                                carIconAdapter_ = categoryAdapter22;
                                list_ = carIconAdapter_.items;
                                break;
                            case 23:
                                carIconAdapter_ = categoryAdapter23;
                                list_ = carIconAdapter_.items;
                                break;
                            case 19:
                                carIconAdapter_ = categoryAdapter19;
                                list_ = carIconAdapter_.items;
                                break;
                            case 14:
                                carIconAdapter_ = categoryAdapter14;
                                list_ = carIconAdapter_.items;
                                break;
                            case 6:
                                carIconAdapter_ = categoryAdapter6;
                                list_ = carIconAdapter_.items;
                                break;
                            case 8:
                                carIconAdapter_ = categoryAdapter8;
                                list_ = carIconAdapter_.items;
                                break;
                            case 5:
                                carIconAdapter_ = categoryAdapter5;
                                list_ = carIconAdapter_.items;
                                break;
                            case 7:
                                carIconAdapter_ = categoryAdapter7;
                                list_ = carIconAdapter_.items;
                                break;
                            default:
                                break;
                        }
                    } else {
                        carIconAdapter_ = categoryAdapter4;
                        list_ = carIconAdapter_.items;
                    }

                    String text = getBottomRightViewText(0);
                    // The button label holds the state. Unselect means everything is checked, so
                    // pressing clears all checks; otherwise it checks all. The first cached item's
                    // isAllSelected follows the choice.
                    if (getString(com.renvenix.x431.diag.R.string.common_unselect).equals(text)) {
                        resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_select));
                        setBottomRightCheck(0, false);
                        isSelect_ = false;
                        if (buttonData_.size() > 0) {
                            buttonData_.get(0).isAllSelected = false;
                        }
                    } else {
                        resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_unselect));
                        setBottomRightCheck(0, true);
                        isSelect_ = true;
                        if (buttonData_.size() > 0) {
                            buttonData_.get(0).isAllSelected = true;
                        }
                    }

                    // Checking adds to cacheMap and unchecking removes, each only when the flag
                    // actually changes, so the map matches the checked items.
                    for (CarIcon carIcon : list_) {
                        // Protected car models are never checked for removal
                        if (hasPendingSearch && AreaUpdater.isProtectedSoft(carIcon.renteBexId)) {
                            continue;
                        }
                        if (isSelect_) {
                            if (!carIcon.isChecked) {
                                carIcon.isChecked = true;
                                cacheMap.put(carIcon.renteBexId, carIcon);
                            }
                        } else {
                            if (carIcon.isChecked) {
                                cacheMap.remove(carIcon.renteBexId);
                                carIcon.isChecked = false;
                            }
                        }
                    }

                    // Apply stays enabled only while at least one item is checked.
                    if (cacheMap.size() == 0) {
                        resetBottomRightEnable(2, false);
                    } else {
                        resetBottomRightEnable(2, true);
                    }

                    // The current page's adapter is told to redraw the changed checks.
                    notifyCategoryChanged();

                    break;
                case 1:// Cancel selection
                    // Cancel in remove mode unchecks the page, leaves remove mode and hides the
                    // menu. In add mode it drops the choice and closes the activity.
                    if (hasPendingSearch) {
                        cacheMap.clear();
                        List<CarIcon> list = getCategorizedSofts().get(pageViews.keyAt(getCarPosition()));
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isChecked = false;
                        }
                        categoryAdapter4.setSelectMode(false);
                        hasPendingSearch = false;
                        setBottomMenuVisibility(false);
                        resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_select));
                        setBottomRightCheck(0, false);
                    } else {
                        cacheMap.clear();
                        getActivity().finish();
                    }
                    break;
                case 2:// Apply: remove the checked car models, or add them
                    // Apply shows a loading dialog first. Remove mode works on the IO scheduler
                    // and finishes on the main thread; add mode runs on a plain thread that closes
                    // the activity at the end.
                    loadingDialog2.setMessage(getResources().getString(com.renvenix.x431.diag.R.string.custom_diaglog_message));
                    loadingDialog2.show();
                    if (hasPendingSearch) {
                        io.reactivex.ObservableOnSubscribe<String> onSubscribe = new io.reactivex.ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                                // Remove: checked items lose the common flag, and DEMO or EOBD2
                                // are switched off by id with state 2. Every entry in cacheMap
                                // then gets order 0.
                                for (String key : cacheMap.keySet()) {
                                    CarIcon carIcon = cacheMap.get(key);
                                    if (carIcon.isChecked) {
                                        carIcon.isCommon = false;
                                        carIcon.isChecked = false;

                                        // Update the local database
                                        if (!"DEMO".equals(carIcon.renteBexId.toUpperCase()) && !"EOBD2".equals(carIcon.renteBexId.toUpperCase())) {
                                            carDataHelper.updateCommonState(carIcon);
                                        } else {
                                            carDataHelper.updateCommonStateById(carIcon.renteBexId, 2, false);   //Set DEMO/EOBD2 to invalid
                                        }
                                    }
                                    carDataHelper.updateCommonOrder(carIcon, carIcon.groupId, 0);
                                    // Update the data source
                                    if (MainActivity.categorySofts != null && MainActivity.categorySofts.get(4) != null) {
                                        // Only one entry per renteBexId is removed: the first
                                        // match found scanning back from the end. Scanning
                                        // backward keeps the indexes still to be visited valid
                                        // after a remove.
                                        for (int i = MainActivity.categorySofts.get(4).size() - 1; i >= 0; i--) {
                                            if (carIcon.renteBexId.equals(MainActivity.categorySofts.get(4).get(i).renteBexId)) {
                                                MainActivity.categorySofts.get(4).remove(i);
                                                break;
                                            }
                                        }
                                    }
                                    // With an active search the shown list is separate from the
                                    // cached one, so the item is removed there too.
                                    if (!android.os.TextHelper.isTextEmpty(searchEdit)) {
                                        List<CarIcon> shownList = categoryAdapter4.items;
                                        if (shownList != null) {
                                            for (int j = shownList.size() - 1; j >= 0; j--) {
                                                CarIcon carIcon_ = categoryAdapter4.items.get(j);
                                                if (carIcon.renteBexId.equals(carIcon_.renteBexId)) {
                                                    categoryAdapter4.items.remove(j);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                emitter.onNext("");
                            }
                        };
                        io.reactivex.Observable.create(onSubscribe).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {}

                            @Override
                            public void onNext(String t) {
                                // Back on the main thread the selection is cleared, apply is
                                // disabled and remove mode ends.
                                cacheMap.clear();
                                categoryAdapter4.notifyDataSetChanged();
                                loadingDialog2.dismiss();
                                resetBottomRightEnable(2, false);
                                categoryAdapter4.setSelectMode(false);
                                hasPendingSearch = false;
                                setBottomMenuVisibility(false);
                            }


                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Add: checked items get the common flag, DEMO and EOBD2 are
                                // switched on by id, and each gets order 1.
                                for (String key : cacheMap.keySet()) {
                                    CarIcon carIcon = cacheMap.get(key);
                                    if (carIcon.isChecked) {
                                        carIcon.isCommon = true;
                                        carIcon.isChecked = false;

                                        // Update the local database
                                        if (!"DEMO".equals(carIcon.renteBexId.toUpperCase()) && !"EOBD2".equals(carIcon.renteBexId.toUpperCase())) {
                                            carDataHelper.updateCommonState(carIcon);
                                        } else {
                                            carDataHelper.updateCommonStateById(carIcon.renteBexId, 2, true);   // Set DEMO/EOBD2 to valid
                                        }
                                        carDataHelper.updateCommonOrder(carIcon, carIcon.groupId, 1);
                                        // Update the data source
                                        if (MainActivity.categorySofts != null && MainActivity.categorySofts.get(4) != null) {
                                            // DEMO goes to index 2; ECUAID goes to index 2, or right after DEMO when DEMO is there
                                            if (!"DEMO".equalsIgnoreCase(carIcon.renteBexId)) {
                                                // Example: a key-4 list of five with DEMO at index 2
                                                // takes ECUAID at index 3. A list of three with DEMO
                                                // at index 2 appends it. A list of three or more
                                                // without DEMO at index 2 puts it at index 2.
                                                if ("ECUAID".equalsIgnoreCase(carIcon.renteBexId) && MainActivity.categorySofts.get(4).size() > 2) {
                                                    if ("DEMO".equalsIgnoreCase(MainActivity.categorySofts.get(4).get(2).renteBexId)) {
                                                        if (MainActivity.categorySofts.get(4).size() > 3) {
                                                            MainActivity.categorySofts.get(4).add(3, carIcon);
                                                        } else {
                                                            MainActivity.categorySofts.get(4).add(carIcon);
                                                        }
                                                    } else {
                                                        MainActivity.categorySofts.get(4).add(2, carIcon);
                                                    }
                                                } else {
                                                    MainActivity.categorySofts.get(4).add(carIcon);
                                                }
                                            } else {
                                                MainActivity.categorySofts.get(4).add(2, carIcon);
                                            }
                                        }
                                    }
                                }
                                cacheMap.clear();
                                // cacheMap is cleared and the activity closed on this worker
                                // thread once every item is written.
                                getActivity().finish();
                            }
                        }).start();
                    }
                    break;
                default:
                    break;
            }
        }
    }
	public IconButton heavyDutyBtn;
	public View page23View;
	public PageGridView extraAdapter1;
	public View renewalPageView;
	public PageGridView extraAdapter2;
	public View obdCheckPageView;
	public PageGridView extraAdapter3;
	public PageGridView extraAdapter4;
	public PageGridView extraAdapter5;
	public View page16View;
	public View page12View;
	public View page33View;
	public GridView extraGridView1;
	public View page34View;
	public GridView extraGridView2;
	public View page35View;
	public GridView extraGridView3;
	public boolean pageLoaded;
	public View extraView1;
	public PageGridView page4Adapter;
	public app.dialog.LoginDialog loginDialog;
	public PageGridView page29Adapter;
	public View extraView2;
	public PageGridView heavyDutyGridAdapter;
	public View extraView3;
	public PageGridView page5Adapter;
	public View extraView4;
	public PageGridView page19Adapter;
	public CarTipDialog tipDialog1;
	public PageGridView page6Adapter;
	public CarTipDialog tipDialog2;
	public PageGridView page7Adapter;
	public PageGridView page8Adapter;
	public CarIconSection carIconSection;
	public PageGridView page13Adapter;
	public GridView allSoftGridView;
	public PageGridView page22Adapter;
	public GridView page4GridView;
	public PageGridView page23Adapter;
	public GridView page29GridView;
	public PageGridView obdCheckAdapter;
	public PageGridView austriaAdapter;
	public GridView page5GridView;
	public PageGridView page16Adapter;
	public GridView page19GridView;
	public PageGridView page12Adapter;
	public GridView page6GridView;
	public PageGridView page33Adapter;
	public GridView page7GridView;
	public PageGridView page34Adapter;
	public GridView page8GridView;
	public PageGridView page35Adapter;
	public GridView page13GridView;
	public String heavyDutySerialNo;
	public GridView page22GridView;
	public CarIconAdapter3 heavyDutyRecyclerAdapter;
	public String padvSerialNo;
	public GridView page23GridView;
	public RelativeLayout packagePurchaseLayout;
	public LoadingDialog loadingDialog1;
	public GridView obdCheckGridView;
	public RelativeLayout vinScanObdLayout;
	public AdapterView<?> clickedAdapterView;
	public GridView austriaGridView;
	public RelativeLayout vinInputLayout;
	public GridView page16GridView;
	public GridView page12GridView;
	public LinearLayout parkingBrakeLayout;
	public GridView page33GridView;
	public LinearLayout serviceResetLayout;
	public GridView page34GridView;
	public GridView page35GridView;
	public TextView serviceResetText;
	public View page4View;
	public TextView parkingBrakeText;
	public View vinScanPageView;
	public View topContainer;
	public View page29View;
	public RelativeLayout rootLayout;
	public View page5View;
	public View page19View;
	public View page6View;
	public boolean showHeavyDutyTabs;
	public View page7View;
	public IconButton passengerCarBtn;
	public View page8View;
	public View page13View;
	public IconButton allBtn;
	public TextView titleTv;
	public View page22View;
	public CarIconHelper carIconHelper = null;
	public int scanMode = -1;
	public boolean isEditMode = false;
	public SparseArray<View> heavyDutyViews = null;
	public HeavydutyPagerSlidingTabStrip heavyDutyTabStrip = null;
	public HashMap iconCache = new HashMap<>();

	// Builds the page views for the requested page ids; the returned array is keyed by page id.
	public final SparseArray<View> createCarIconViews(Set<Integer> indexSet, SparseArray<List<CarIcon>> allCarIconList, boolean isRefresh, boolean needCreate) {
		// Column counts: numColumns for GridView pages and spanCount for recycler pages. The base
		// is 6 columns, or 5 for Chinese-language or China-market devices without a large screen
		// or grid pages.
		boolean isLargeScreen = AppUtils.isLargeScreen(mContext);
		int spanCount = 6;
		int numColumns;
		if (!isLargeScreen && !AppUtils.useCarIconGridPage(mContext) && (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")
				|| AppUtils.isChinaRegion(mContext) || GDApplication.isChineseMarket())) {
			numColumns = 5;
		} else {
			numColumns = 6;
		}

		// Portrait takes the column count from caricon_count, then narrows it for Hong Kong and
		// Taiwan Chinese (3 or 4) and for small screens (3). Recycler spans are 4, or
		// matco_icon_size minus 2 in the throttle build.
		int configOrientation = getResources().getConfiguration().orientation;
		if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
			numColumns = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
			String country = LocaleUtils.getCustomCountry(mContext).toLowerCase();
			if (LocaleUtils.getCustomLanguage(mContext).equals("zh") && (country.equals("hk") || country.equals("tw"))) {
				if (GDApplication.isSmallDevice()) {
					numColumns = 3;
				} else {
					numColumns = 4;
				}
			}
			if (AppUtils.isSmallScreen(mContext) || GDApplication.isHttMEnabled() || GDApplication.isProsVEnabled()
					|| GDApplication.isProMiniProject()) {
				numColumns = 3;
			}

			if (GDApplication.isThrottleEnabled()) {
				spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) - 2;
			} else {
				spanCount = 4;
			}

			// In portrait split screen below full width the counts shrink. Example: at 50 %
			// spanCount becomes 3 and numColumns loses one; at 33 % spanCount becomes 2 and
			// numColumns loses two.
			if (Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
					&& getActivity().getParent().isInMultiWindowMode()
					|| !(getActivity() instanceof CarIconActivity) && MainActivity.isSplitMode) && getWindowPercent() != 100) {
				if (getWindowPercent() == 50) {
					if (GDApplication.isThrottleEnabled()) {
						spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) - 1;
					} else {
						spanCount = 3;
					}
					numColumns--;
				} else if (getWindowPercent() == 67) {
					spanCount--;
					if (isDialogShown) {
						numColumns = 4;
					}
				} else if (getWindowPercent() == 33) {
					if (GDApplication.isThrottleEnabled()) {
						spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) - 2;
					} else {
						spanCount = 2;
					}
					numColumns -= 2;
				}
			}
		} else if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape keeps spanCount 6 outside the throttle build. It uses 6 columns unless the
			// layout is customized or the Chinese-market conditions hold, and then 5.
			if (GDApplication.isThrottleEnabled()) {
				spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6);
			} else if (!customizedLayout && !GDApplication.isProsVEnabled() && (AppUtils.isRedEdition(mContext)
					|| AppUtils.isLargeScreen(mContext) || AppUtils.useCarIconGridPage(mContext)
					|| !LocaleUtils.getLanguage2().equalsIgnoreCase("zh") && !AppUtils.isChinaRegion(mContext)
					&& !GDApplication.isChineseMarket())) {
				numColumns = 6;
			} else {
				numColumns = 5;
			}
		}

		// Landscape split screen. Example with 6 columns and span 6 at 50 %: span 3 and 4 columns,
		// or 3 columns in remote selection. At 33 %: span 3 and 3 columns, or 2.
		if (AppUtils.isMultiWindowSupported() && configOrientation != Configuration.ORIENTATION_PORTRAIT && Build.VERSION.SDK_INT >= 24
				&& (getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode()
				|| !(getActivity() instanceof CarIconActivity) && MainActivity.isSplitMode) && getWindowPercent() != 100) {
			if (getWindowPercent() == 50) {
				spanCount -= 3;
				numColumns -= 2;
				if (isDialogShown) {
					numColumns = 3;
				}
			} else if (getWindowPercent() == 67) {
				spanCount--;
				numColumns--;
				if (isDialogShown) {
					numColumns = 4;
				}
			} else if (getWindowPercent() == 33) {
				spanCount -= 3;
				numColumns -= 3;
				if (isDialogShown) {
					numColumns = 2;
				}
			}
		}

		LayoutInflater inflater = getActivity().getLayoutInflater();
		SparseArray<View> carIconViews = new SparseArray<>();
		// The adapter map is replaced on every call, so pages left out of indexSet also drop out
		// of filtering.
		SparseArray<CarIconAdapterBase> oldAdapters = tabAdapters;
		if (oldAdapters != null) {
			oldAdapters.clear();
		}
		SparseArray<List<CarIcon>> carIconList;
		if (allCarIconList == null) {
			carIconList = new SparseArray<>();
		} else {
			carIconList = allCarIconList;
		}
		tabAdapters = new SparseArray<>();

		// Key-1 scan page, skipped in remote selection or while the main diagnosis is current.
		// Without a camera or PadX23 it is only a blank view.
		if (CarIconManager.hasIndex(indexSet, 1) && !hidePages && !embeddedMode
				&& !DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.mainFragmentName)) {
			if (!app.util.AppUtils.hasCamera() && !GDApplication.isPadX23()) {
				vinScanPageView = new View(getActivity());
			} else {
				vinScanPageView = inflater.inflate(GDApplication.isPadX23() ? R.layout.vinscan_viewpage_padx23 : R.layout.vinscan_viewpage, null);
				vinScanObdLayout = (RelativeLayout) vinScanPageView.findViewById(R.id.img_vinscan_obd);
				vinInputLayout = (RelativeLayout) vinScanPageView.findViewById(R.id.img_vinscan_input);
				centerPanel = (RelativeLayout) vinScanPageView.findViewById(R.id.scan_qrcodes);
				// In split screen the sizes for the current window share are applied to the scan
				// tiles.
				if (isMultiWindow) {
					int percent = windowPercent;
					onMultiWindowChange(percent, percent);
				}
				vinScanObdLayout.setOnClickListener(clickListener);
				vinInputLayout.setOnClickListener(clickListener);

				// QR support shows the center tile with scanMode 2. VIN scanning with a scan
				// module, checked second, sets 1 instead.
				if (AppUtils.supportsQrScan()) {
					scanMode = 2;
					centerPanel.setVisibility(View.VISIBLE);
					centerPanel.setOnClickListener(clickListener);
				}

				if (AppUtils.supportsVinScan(mContext) && AppUtils.hasScanModule(mContext)) {
					scanMode = 1;
					centerPanel.setVisibility(View.VISIBLE);
					centerPanel.setOnClickListener(clickListener);
				}
				if (GDApplication.isNewZeroStyle()) {
					vinScanObdLayout.setBackgroundResource(
							AppUtils.resolveAttrResource(mContext, R.attr.throttle_caricon_bg_new_zero));
					vinInputLayout.setBackgroundResource(
							AppUtils.resolveAttrResource(mContext, R.attr.throttle_caricon_bg_new_zero));
				}
				if (AppUtils.useCarIconGridPage(mContext)) {
					int backgroundRes;
					if (!AppUtils.isPhoneLayout(getActivity()) && !GDApplication.isNewZeroStyle()) {
						backgroundRes = R.drawable.home_page_main_bg_land;
					} else {
						backgroundRes = AppUtils.resolveAttrResource(mContext, R.attr.backgroud);
					}
					vinScanPageView.setBackground(getResources().getDrawable(backgroundRes));
					RelativeLayout.LayoutParams cameraTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					cameraTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					cameraTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					vinScanPageView.findViewById(R.id.tv_camera_scan).setLayoutParams(cameraTvParams);

					RelativeLayout.LayoutParams enterVinParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					enterVinParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					enterVinParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					vinScanPageView.findViewById(R.id.tv_enter_vin).setLayoutParams(enterVinParams);
				}
				if (AppUtils.isOemEdition(mContext)) {
					vinScanPageView.setBackgroundResource(AppUtils.resolveAttrValue(mContext, R.attr.mainLogosBackground));
					RelativeLayout.LayoutParams cameraTvNewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					cameraTvNewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					cameraTvNewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					vinScanPageView.findViewById(R.id.tv_camera_scan).setLayoutParams(cameraTvNewParams);

					RelativeLayout.LayoutParams enterVinNewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					enterVinNewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					enterVinNewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					vinScanPageView.findViewById(R.id.tv_enter_vin).setLayoutParams(enterVinNewParams);
				}

				// Example: a width of 1920 px with 50 dp = 100 px and three visible tiles gives
				// (1920 - 4 × 100) / 3 ≈ 506 px wide and 150 × 506.7 / 180 ≈ 422 px high. Each
				// tile gets a 100 px leading margin, and the last child a trailing one.
				if (AppUtils.supportsQrScan()) {
					// Spread the visible scan buttons evenly across the screen.
					ViewGroup buttonContainer = (LinearLayout) vinInputLayout.getParent();
					int childCount = buttonContainer.getChildCount();
					int visibleCount = 0;
					for (int i = 0; i < childCount; i++) {
						if (buttonContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
							visibleCount++;
						}
					}
					int screenSize = configOrientation == Configuration.ORIENTATION_LANDSCAPE ? NetworkUtils.getScreenWidth(mContext)
							: NetworkUtils.getScreenHeight(mContext);
					float margin = NetworkUtils.dp2px(50.0F, mContext);
					float buttonWidth = (screenSize - (visibleCount + 1) * margin) / visibleCount;
					float buttonHeight = 150.0F * buttonWidth / 180.0F;
					for (int i = 0; i < childCount; i++) {
						if (buttonContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonContainer.getChildAt(i).getLayoutParams();
							params.width = (int) buttonWidth;
							params.height = (int) buttonHeight;
							if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
								int marginPx = params.leftMargin = (int) margin;
								if (i == childCount - 1) {
									params.rightMargin = marginPx;
								}
							} else {
								int marginPx = params.topMargin = (int) margin;
								if (i == childCount - 1) {
									params.bottomMargin = marginPx;
								}
							}
							buttonContainer.getChildAt(i).setLayoutParams(params);
						}
					}
				}
			}
			carIconViews.put(1, vinScanPageView);
		} else if (!CarIconManager.hasIndex(indexSet, 1) && AppUtils.supportsQrScan() && !guardTheftActive && !addMode) {
			vinScanPageView = new View(getActivity());
			carIconViews.put(0, vinScanPageView);
		}

		// Key-17 OBD check page, outside remote selection. It holds one built-in EOBDEVI tile
		// whose taps go to SerialItemClickListener with a new CommonDiagnoseController.
		if (CarIconManager.hasIndex(indexSet, 17) && !isDialogShown) {
			CommonDiagnoseController controller = new CommonDiagnoseController(mContext, serialNo, this);
			if (obdCheckAdapter == null) {
				obdCheckPageView = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
				obdCheckGridView = (GridView) obdCheckPageView.findViewById(com.renvenix.location.R.id.gridview);
				obdCheckAdapter = new PageGridView(mContext, this, customizedLayout ? R.layout.diagnose_caricon_item_customized
						: AppUtils.isMatcoStyle() ? R.layout.diagnose_caricon_item_matco
						: R.layout.diagnose_caricon_item_glide);
				obdCheckGridView.setAdapter(obdCheckAdapter);
				obdCheckGridView.setOnItemClickListener(new SerialItemClickListener(this, controller));
			}
			obdCheckGridView.setNumColumns(numColumns);
			obdCheckAdapter.computeItemLayout(numColumns, null);
			List<CarIcon> list = new ArrayList<>();
			CarIcon carIcon = new CarIcon();
			carIcon.setRenteBexId("EOBDEVI");
			carIcon.setName(mContext.getString(R.string.obd_check));
			carIcon.setSoftName(mContext.getString(R.string.obd_check));
			carIcon.setDisplayName(mContext.getString(R.string.obd_check));
			carIcon.setTitle(mContext.getString(R.string.obd_check));
			carIcon.initIcon();
			list.add(carIcon);
			obdCheckAdapter.refreshItems(list, GDApplication.customTypeface);
			carIconViews.put(17, obdCheckPageView);
		}

		// Key-18 page with Austrian EOBD and OBFCM tiles, each present only when its option is on.
		// The list and both listeners are built once.
		if (CarIconManager.hasIndex(indexSet, 18) && !isDialogShown) {
			carIconSection = new CarIconSection(mContext, serialNo, this);
			if (austriaAdapter == null) {
				ArrayList<CarIcon> list = new ArrayList<>();
				if (GDApplication.isAustriaEobdAvailable()) {
					CarIcon carIcon = new CarIcon();
					carIcon.setRenteBexId("EOBDEVI");
					carIcon.setName(mContext.getString(R.string.austria_obd));
					carIcon.setSoftName(mContext.getString(R.string.austria_obd));
					carIcon.setDisplayName(mContext.getString(R.string.austria_obd));
					carIcon.setTitle(mContext.getString(R.string.austria_obd));
					carIcon.initIcon();
					list.add(carIcon);
				}
				if (GDApplication.isObfcmAvailable()) {
					CarIcon carIcon = new CarIcon();
					carIcon.setRenteBexId("OBFCM");
					carIcon.setName(mContext.getString(R.string.str_obfcm_diagnostic));
					carIcon.setSoftName(mContext.getString(R.string.str_obfcm_diagnostic));
					carIcon.setDisplayName(mContext.getString(R.string.str_obfcm_diagnostic));
					carIcon.setTitle(mContext.getString(R.string.str_obfcm_diagnostic));
					carIcon.initIcon();
					list.add(carIcon);
				}
				austriaPageView = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
				austriaGridView = (GridView) austriaPageView.findViewById(com.renvenix.location.R.id.gridview);

				austriaAdapter = new PageGridView(mContext, this, customizedLayout ? R.layout.diagnose_caricon_item_customized
						: AppUtils.isMatcoStyle() ? R.layout.diagnose_caricon_item_matco
						: R.layout.diagnose_caricon_item_glide);
				// Adapter-level tap: opens the description screen for the tile, and asks the user
				// to pick when both serials are set and differ. Serials starting with 98524 or
				// 98454, and heavy-duty serials not starting with 98649, get a not-supported toast
				// instead.
				austriaAdapter.setItemClickListener(new CarIconAdapter2.ItemClickListener() {
					@Override
					public final void onItemClick(int index) {
						String carSerialNo = PreferenceStore.getInstance(CarIconFragment2.this.mContext).getString("carSerialNo");
						String heavySerialNo = PreferenceStore.getInstance(CarIconFragment2.this.mContext).getString("heavydutySerialNo");
						final String softType = list.get(index).renteBexId;
						if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavySerialNo)
								&& !carSerialNo.equals(heavySerialNo)) {
							new ItemPickerDialog(CarIconFragment2.this.mContext, carSerialNo, heavySerialNo) {
								@Override
								public final void onItemSelected(String selectedSerialNo) {
									if (AppUtils.isHeavyDutySerialNo(selectedSerialNo, context) && !selectedSerialNo.startsWith("98649")
											|| selectedSerialNo.startsWith("98524") || selectedSerialNo.startsWith("98454")) {
										if ("EOBDEVI".equalsIgnoreCase(softType)) {
											Toast.makeText(context, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(context, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
										}
										return;
									}
									PreferenceStore.getInstance(CarIconFragment2.this.getActivity()).putString("serialNo", selectedSerialNo);
									CarIconFragment2.this.serialNo = selectedSerialNo;
									CarIconFragment2.this.carIconSection.serialNo = selectedSerialNo;
									// The refresh_diagnostics flag, or its add-mode variant, is
									// set before the description screen opens.
									PreferenceStore.getInstance(context).putBoolean(CarIconFragment2.this.addMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
									if ("EOBDEVI".equalsIgnoreCase(softType)) {
										context.startActivity(new Intent(context, AustriaEobdSoftwareDescriptionActivity.class));
									} else {
										context.startActivity(new Intent(context, EuObfcmSoftwareDescriptionActivity.class));
									}
								}
							}.showDialog();
						} else {
							if (CarIconFragment2.this.serialNo.startsWith("98524") || CarIconFragment2.this.serialNo.startsWith("98454")) {
								if ("EOBDEVI".equalsIgnoreCase(softType)) {
									Toast.makeText(CarIconFragment2.this.mContext, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(CarIconFragment2.this.mContext, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
								}
								return;
							}
							CarIconFragment2.this.serialNo = PreferenceStore.getInstance(CarIconFragment2.this.mContext).getString("serialNo");
							PreferenceStore.getInstance(CarIconFragment2.this.mContext)
									.putBoolean(CarIconFragment2.this.addMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
							if ("EOBDEVI".equalsIgnoreCase(softType)) {
								CarIconFragment2.this.mContext.startActivity(new Intent(CarIconFragment2.this.mContext, AustriaEobdSoftwareDescriptionActivity.class));
							} else {
								CarIconFragment2.this.mContext.startActivity(new Intent(CarIconFragment2.this.mContext, EuObfcmSoftwareDescriptionActivity.class));
							}
						}
					}
				});
				austriaGridView.setAdapter(austriaAdapter);
				// Grid-level tap: starts the diagnosis through carIconSection. With no serial at
				// all it broadcasts broadcast_no_connector, and two different serials ask first.
				// Otherwise the stored serialNo is used, after the same prefix checks as above.
				austriaGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					@SensorsDataInstrumented
					public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						String carSerialNo = PreferenceStore.getInstance(CarIconFragment2.this.mContext).getString("carSerialNo");
						String heavySerialNo = PreferenceStore.getInstance(CarIconFragment2.this.mContext).getString("heavydutySerialNo");
						final String softType = list.get(position).renteBexId;
						if (StringUtils.isEmpty(carSerialNo) && StringUtils.isEmpty(heavySerialNo)) {
							Intent intent = new Intent("broadcast_no_connector");
							CarIconFragment2.this.mContext.sendBroadcast(intent);
						} else if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavySerialNo)
								&& !carSerialNo.equals(heavySerialNo)) {
							new ItemPickerDialog(CarIconFragment2.this.mContext, carSerialNo, heavySerialNo) {
								@Override
								public final void onItemSelected(String selectedSerialNo) {
									if (AppUtils.isHeavyDutySerialNo(selectedSerialNo, context) && !selectedSerialNo.startsWith("98649")
											|| selectedSerialNo.startsWith("98524") || selectedSerialNo.startsWith("98454")) {
										if ("EOBDEVI".equalsIgnoreCase(softType)) {
											Toast.makeText(context, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(context, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
										}
										return;
									}
									PreferenceStore.getInstance(CarIconFragment2.this.getActivity()).putString("serialNo", selectedSerialNo);
									CarIconFragment2.this.serialNo = selectedSerialNo;
									CarIconSection section = CarIconFragment2.this.carIconSection;
									section.serialNo = selectedSerialNo;
									section.startDiagnose(selectedSerialNo, softType);
								}
							}.showDialog();
						} else {
							if (CarIconFragment2.this.serialNo.startsWith("98524") || CarIconFragment2.this.serialNo.startsWith("98454")) {
								if ("EOBDEVI".equalsIgnoreCase(softType)) {
									Toast.makeText(CarIconFragment2.this.mContext, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(CarIconFragment2.this.mContext, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
								}
								SensorsDataAutoTrackHelper.trackListView(parent, v, position);
								return;
							}
							CarIconFragment2.this.serialNo = PreferenceStore.getInstance(CarIconFragment2.this.mContext).getString("serialNo");
							CarIconFragment2.this.carIconSection.startDiagnose(CarIconFragment2.this.serialNo, softType);
						}
						SensorsDataAutoTrackHelper.trackListView(parent, v, position);
					}
				});
				austriaGridView.setNumColumns(numColumns);
				austriaAdapter.computeItemLayout(numColumns, null);
				austriaAdapter.refreshItems(list, GDApplication.customTypeface);
			}
			carIconViews.put(18, austriaPageView);
		}

		// Key-32 page: a window view that ScreenConfigManager creates once, outside remote
		// selection.
		if (CarIconManager.hasIndex(indexSet, 32) && !hidePages && !embeddedMode) {
			if (bottomBar == null) {
				ScreenConfigManager.getInstance().onWindowChange(mContext, isMultiWindow, this.windowPercent);
				bottomBar = ScreenConfigManager.getInstance().createWindowView(getActivity());
				if (isMultiWindow) {
					int percent = this.windowPercent;
					onMultiWindowChange(percent, percent);
				}
			}
			carIconViews.put(32, bottomBar);
		}

		// Key-44 remote diagnosis page, outside remote selection. Setting carIconsLoaded here
		// enables the diag session calls in onPause, onResume, onDestroy and the bottom menu. The
		// view is created once, and the V2 view also gets uiHandler.
		if (CarIconManager.hasIndex(indexSet, 44) && !hidePages && !embeddedMode) {
			carIconsLoaded = true;
			if (!GDApplication.isThrottleEnabled() && !AppUtils.useThrottleLayout()) {
				if (engineOilPageView == null) {
					RemoteDiagView.getInstance(mContext).setListener(this);
					RemoteDiagView.getInstance(mContext).attach(getActivity());
					engineOilPageView = RemoteDiagView.getInstance(mContext).getView();
					RemoteDiagView.getInstance(mContext).refresh();
				}
			} else {
				RemoteDiagViewV2.obtain(mContext).register(this);
				RemoteDiagViewV2.obtain(mContext).bindActivity(getActivity());
				RemoteDiagViewV2.obtain(mContext).setHandler(uiHandler);
				if (engineOilPageView == null) {
					engineOilPageView = RemoteDiagViewV2.obtain(mContext).createView();
					RemoteDiagViewV2.obtain(mContext).load();
				}
				Objects.requireNonNull(RemoteDiagViewV2.current());
			}
			carIconViews.put(44, engineOilPageView);
		}

		// A saved search text goes into an empty box before the pages fill, so the pages below
		// take their filtered branch.
		String savedSearchText = PreferenceStore.getInstance(mContext).getString(getSearchKey());
		if (!TextUtils.isEmpty(savedSearchText) && android.os.TextHelper.isTextEmpty(searchEdit)) {
			searchEdit.setText(savedSearchText);
		}

		// Key-2 page, the full list. Grid-page layouts use a recycler built once, or again with
		// needCreate. Other layouts use a GridView created once and refilled only with isRefresh.
		if (CarIconManager.hasIndex(indexSet, 2)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				if (carIconRecyclerAdapter == null || needCreate) {
					carIconPageView = inflater.inflate(R.layout.car_icon_grid_page, null);
					RecyclerView recyclerView = (RecyclerView) carIconPageView.findViewById(R.id.rcv_car_page);
					VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
					// The header tile spans two columns on tablets and one on phones. The item
					// count is the list size plus one for that header, or 1 without a list.
					ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
					layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
						@Override
						public final int getSpanSize(int position) {
							if (position == 0) {
								if (AppUtils.isPhoneLayout(mContext)) {
									return 1;
								}
								return 2;
							}
							return 1;
						}
					});
					int itemCount = carIconList.get(2) == null ? 1 : carIconList.get(2).size() + 1;
					carIconRecyclerAdapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
					carIconRecyclerAdapter.assignItems(carIconList.get(2));
					if (AppUtils.isPhoneLayout(mContext)) {
						Objects.requireNonNull(carIconRecyclerAdapter);
					}
					carIconRecyclerAdapter.setListener(new CarIconAdapter3.CarIconListener() {
						@Override
						public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
							onItemClick3(clickedAdapter, position, 0);
						}

						@Override
						public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
							confirmDelete(clickedAdapter, position);
						}
					});
					DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
					delegateAdapter.addAdapter(carIconRecyclerAdapter);
					recyclerView.setAdapter(delegateAdapter);
				}
				carIconViews.put(2, carIconPageView);
				carIconRecyclerAdapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					// searchText is cleared so the next search run is not skipped as a repeat.
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, carIconRecyclerAdapter, carIconList.get(2));
				} else {
					carIconRecyclerAdapter.updateItems(carIconList.get(2), GDApplication.customTypeface);
				}
				tabAdapters.put(2, carIconRecyclerAdapter);
			} else {
				if (allSoftsAdapter == null) {
					carIconPageView = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					allSoftGridView = (GridView) carIconPageView.findViewById(com.renvenix.location.R.id.gridview);
					allSoftsAdapter = new PageGridView(mContext, this, customizedLayout ? R.layout.diagnose_caricon_item_customized
							: AppUtils.isMatcoStyle() ? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					allSoftGridView.setAdapter(allSoftsAdapter);
					allSoftGridView.setOnItemClickListener(configListener);
					allSoftGridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(allSoftGridView);
				}
				allSoftGridView.setNumColumns(numColumns);
				allSoftsAdapter.computeItemLayout(numColumns, null);
				// With brand sorting on, brand info is added to the list before it is shown.
				if (isRefresh) {
					List<CarIcon> list = carIconList.get(2);
					if (AppUtils.isBrandSortEnabled(mContext)) {
						BrandUtils.applyBrandInfo(list, mContext);
					}
					allSoftsAdapter.refreshItems(list, GDApplication.customTypeface);
				}
				tabAdapters.put(2, allSoftsAdapter);
				carIconViews.put(2, carIconPageView);
			}
		}

		// Key-4 page: phones get a recycler rebuilt on every call, and other devices a GridView
		// created once.
		if (CarIconManager.hasIndex(indexSet, 4)) {
			if (AppUtils.isPhoneLayout(mContext) && !hidePages && !embeddedMode) {
				page4View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(4, page4View);
				RecyclerView recyclerView = (RecyclerView) page4View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(4) == null ? 1 : carIconList.get(4).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				adapter.assignItems(carIconList.get(4));
				AppUtils.isPhoneLayout(mContext);
				adapter.setListener(new CarIconAdapter3.CarIconListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onItemClick3(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						confirmDelete(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, adapter, carIconList.get(4));
				} else {
					adapter.updateItems(carIconList.get(4), GDApplication.customTypeface);
				}
				tabAdapters.put(4, adapter);
			} else {
				if (page4Adapter == null) {
					page4View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page4GridView = (GridView) page4View.findViewById(com.renvenix.location.R.id.gridview);
					page4Adapter = new PageGridView(mContext, this, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page4GridView.setAdapter(page4Adapter);
					page4GridView.setOnItemClickListener(configListener);
					page4GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page4GridView);
				}
				page4GridView.setNumColumns(numColumns);
				page4Adapter.computeItemLayout(numColumns, null);
				if (isRefresh) {
					// pageViews still holds the previous pages during this call. The grid refills
					// only if the pager shows key 4 now, and not while pageViews is null, as in
					// refreshTabLayout.
					SparseArray<View> views = pageViews;
					if (views != null && views.keyAt(this.viewPager.getCurrentItem()) == 4) {
						page4Adapter.refreshItems(carIconList.get(4), GDApplication.customTypeface);
					}
				}
				tabAdapters.put(4, page4Adapter);
				carIconViews.put(4, page4View);
			}
		}

		// The key-29 page is inflated anew on every call and filled with setData; confirmDelete
		// refuses deletions while this page exists.
		if (CarIconManager.hasIndex(indexSet, 29)) {
			page29View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
			carIconViews.put(29, page29View);
			page29GridView = (GridView) page29View.findViewById(com.renvenix.location.R.id.gridview);
			page29GridView.setNumColumns(numColumns);
			page29Adapter = new PageGridView(mContext, this, AppUtils.isMatcoStyle()
					? R.layout.diagnose_caricon_item_matco
					: R.layout.diagnose_caricon_item_glide);
			page29GridView.setAdapter(page29Adapter);
			page29GridView.setOnItemClickListener(configListener);
			page29GridView.setOnItemLongClickListener(configListener);
			page29Adapter.setData(carIconList.get(29));
			tabAdapters.put(29, page29Adapter);
		}

		// Key-14 heavy-duty page in one of three forms: a recycler on grid-page layouts; a
		// sub-pager with tabs when heavy-duty tabs are on with a heavy serial, outside add mode;
		// or a plain grid.
		if (CarIconManager.hasIndex(indexSet, 14)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				int itemCount = carIconList.get(14) == null ? 1 : carIconList.get(14).size() + 1;
				if (heavyDutyRecyclerAdapter == null || needCreate) {
					heavyDutyPageView = inflater.inflate(R.layout.car_icon_grid_page, null);
					RecyclerView recyclerView = (RecyclerView) heavyDutyPageView.findViewById(R.id.rcv_car_page);
					VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
					ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
					layoutConfig.setSpanSizeLookup(new HeaderSpanLookup());
					heavyDutyRecyclerAdapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
					heavyDutyRecyclerAdapter.assignItems(carIconList.get(14));
					heavyDutyRecyclerAdapter.setListener(new CarIconAdapter3.CarIconListener() {
						@Override
						public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
							// The heavy-duty recycler passes 40 as the second argument of
							// onItemClick3, where the other recyclers pass 0.
							onItemClick3(clickedAdapter, position, 40);
						}

						@Override
						public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
							confirmDelete(clickedAdapter, position);
						}
					});
					DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
					delegateAdapter.addAdapter(heavyDutyRecyclerAdapter);
					recyclerView.setAdapter(delegateAdapter);
				}
				carIconViews.put(14, heavyDutyPageView);
				heavyDutyRecyclerAdapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, heavyDutyRecyclerAdapter, carIconList.get(14));
				} else {
					// In the throttle build an empty heavy-duty list is replaced by placeholder
					// tiles named from throttle_hd_list, with empty ids and demo mode on;
					// onItemClick3 shows tips for them. The placeholders are written into
					// carIconList, the map the caller passed in.
					if (GDApplication.isThrottleEnabled()
							&& (carIconList.get(14) == null || carIconList.get(14) != null && carIconList.get(14).size() == 0)) {
						String[] heavy = getResources().getStringArray(R.array.throttle_hd_list);
						List<CarIcon> createData = new ArrayList<>();
						for (int i = 0; i < heavy.length; i++) {
							CarIcon carIcon = new CarIcon();
							carIcon.setRenteBexId("");
							carIcon.setName(heavy[i]);
							carIcon.setTitle(heavy[i]);
							carIcon.initIcon();
							createData.add(carIcon);
						}
						heavyDutyRecyclerAdapter.setDemoMode(true);
						carIconList.put(14, createData);
					} else {
						heavyDutyRecyclerAdapter.setDemoMode(false);
					}
					heavyDutyRecyclerAdapter.updateItems(carIconList.get(14), GDApplication.customTypeface);
				}
				tabAdapters.put(14, heavyDutyRecyclerAdapter);
			} else if (showHeavyDutyTabs && !AppUtils.isEmptyValue(heavyDutySerialNo) && !addMode) {
				heavyDutyPageView = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment, null);
				heavyDutyTabStrip = (HeavydutyPagerSlidingTabStrip) heavyDutyPageView.findViewById(R.id.heavyduty_tabs_caricon);
				heavyDutyTabStrip.setIndicatorColorResource(com.renvenix.location.R.color.red);
				heavyDutyTabStrip.setUnderlineHeight(2);
				heavyDutyTabStrip.setIndicatorHeight(3);
				heavyDutyTabStrip.setIsdividerPaddingShow(false);
				heavyDutyTabStrip.setTextSize(20);
				heavyDutyPager = (MyViewPager) heavyDutyPageView.findViewById(R.id.heavyduty_viewPager);
				// The sub-pages come from createTabViews with the cached lists, and the pager
				// starts on the sub-page stored in the icon manager.
				heavyDutyViews = createTabViews(indexSet, getCategorizedSofts(), numColumns, isRefresh);
				heavyDutyAdapter = new CarIconFilterAdapter(heavyDutyViews, getActivity());
				heavyDutyPager.setAdapter(heavyDutyAdapter);
				heavyDutyTabStrip.setViewPager(heavyDutyPager);
				heavyDutyTabStrip.setOnPageChangeListener(heavyDutyPageListener);
				heavyDutyPager.setCurrentItem(getCurrentHeavydutyPosition());
				heavyDutyTabStrip.selectTab(getCurrentHeavydutyPosition());
				heavyDutyAdapter.notifyDataSetChanged();
				carIconViews.put(14, heavyDutyPageView);
			} else {
				if (heavyDutyGridAdapter == null) {
					heavyDutyPageView = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					heavyDutyGridView = (GridView) heavyDutyPageView.findViewById(com.renvenix.location.R.id.gridview);
					heavyDutyGridAdapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					heavyDutyGridView.setAdapter(heavyDutyGridAdapter);
					heavyDutyGridView.setOnItemClickListener(configListener);
					heavyDutyGridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(heavyDutyGridView);
				}
				heavyDutyGridAdapter.computeItemLayout(numColumns, null);
				heavyDutyGridView.setNumColumns(numColumns);
				carIconViews.put(14, heavyDutyPageView);
				if (isRefresh) {
					heavyDutyGridAdapter.refreshItems(carIconList.get(14), GDApplication.customTypeface);
				}
				tabAdapters.put(14, heavyDutyGridAdapter);
			}
		}

		// Key-16 page, in the same two forms as key 2, except that the recycler is rebuilt on
		// every call.
		if (CarIconManager.hasIndex(indexSet, 16)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page16View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(16, page16View);
				RecyclerView recyclerView = (RecyclerView) page16View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(16) == null ? 1 : carIconList.get(16).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(16));
				adapter.setListener(new CarIconAdapter3.CarIconListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onItemClick3(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						confirmDelete(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, adapter, carIconList.get(16));
				} else {
					adapter.updateItems(carIconList.get(16), GDApplication.customTypeface);
				}
				tabAdapters.put(16, adapter);
			} else {
				if (page16Adapter == null) {
					page16View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page16GridView = (GridView) page16View.findViewById(com.renvenix.location.R.id.gridview);
					page16Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page16GridView.setAdapter(page16Adapter);
					page16GridView.setOnItemClickListener(configListener);
					page16GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page16GridView);
				}
				page16Adapter.computeItemLayout(numColumns, null);
				page16GridView.setNumColumns(numColumns);
				carIconViews.put(16, page16View);
				if (isRefresh) {
					page16Adapter.refreshItems(carIconList.get(16), GDApplication.customTypeface);
				}
				tabAdapters.put(16, page16Adapter);
			}
		}

		// Key-19 page, built like key 16.
		if (CarIconManager.hasIndex(indexSet, 19)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page19View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(19, page19View);
				RecyclerView recyclerView = (RecyclerView) page19View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(19) == null ? 1 : carIconList.get(19).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(19));
				adapter.setListener(new CarIconAdapter3.CarIconListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onItemClick3(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						confirmDelete(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, adapter, carIconList.get(19));
				} else {
					adapter.updateItems(carIconList.get(19), GDApplication.customTypeface);
				}
				tabAdapters.put(19, adapter);
			} else {
				if (page19Adapter == null) {
					page19View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page19GridView = (GridView) page19View.findViewById(com.renvenix.location.R.id.gridview);
					page19Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page19GridView.setAdapter(page19Adapter);
					page19GridView.setOnItemClickListener(configListener);
					page19GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page19GridView);
				}
				page19Adapter.computeItemLayout(numColumns, null);
				page19GridView.setNumColumns(numColumns);
				carIconViews.put(19, page19View);
				if (isRefresh) {
					page19Adapter.refreshItems(carIconList.get(19), GDApplication.customTypeface);
				}
				tabAdapters.put(19, page19Adapter);
			}
		}

		// Key-5 page, built like key 16; the ADAS listener opens the chassis panel for this id.
		if (CarIconManager.hasIndex(indexSet, 5)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page5View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(5, page5View);
				RecyclerView recyclerView = (RecyclerView) page5View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(5) == null ? 1 : carIconList.get(5).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(5));
				adapter.setListener(new CarIconAdapter3.CarIconListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onItemClick3(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						confirmDelete(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, adapter, carIconList.get(5));
				} else {
					adapter.updateItems(carIconList.get(5), GDApplication.customTypeface);
				}
				tabAdapters.put(5, adapter);
			} else {
				if (page5Adapter == null) {
					page5View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page5GridView = (GridView) page5View.findViewById(com.renvenix.location.R.id.gridview);
					page5Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page5GridView.setAdapter(page5Adapter);
					page5GridView.setOnItemClickListener(configListener);
					page5GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page5GridView);
				}
				page5Adapter.computeItemLayout(numColumns, null);
				page5GridView.setNumColumns(numColumns);
				carIconViews.put(5, page5View);
				if (isRefresh) {
					page5Adapter.refreshItems(carIconList.get(5), GDApplication.customTypeface);
				}
				tabAdapters.put(5, page5Adapter);
			}
		}

		// Key-6 page, built like key 16; the ADAS listener opens the body panel for this id.
		if (CarIconManager.hasIndex(indexSet, 6)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page6View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(6, page6View);
				RecyclerView recyclerView = (RecyclerView) page6View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(6) == null ? 1 : carIconList.get(6).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(6));
				adapter.setListener(new CarIconAdapter3.CarIconListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onItemClick3(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						confirmDelete(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, adapter, carIconList.get(6));
				} else {
					adapter.updateItems(carIconList.get(6), GDApplication.customTypeface);
				}
				tabAdapters.put(6, adapter);
			} else {
				if (page6Adapter == null) {
					page6View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page6GridView = (GridView) page6View.findViewById(com.renvenix.location.R.id.gridview);
					page6Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page6GridView.setAdapter(page6Adapter);
					page6GridView.setOnItemClickListener(configListener);
					page6GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page6GridView);
				}
				page6Adapter.computeItemLayout(numColumns, null);
				page6GridView.setNumColumns(numColumns);
				carIconViews.put(6, page6View);
				if (isRefresh) {
					page6Adapter.refreshItems(carIconList.get(6), GDApplication.customTypeface);
				}
				tabAdapters.put(6, page6Adapter);
			}
		}

		// Key-7 page, built like key 16; the ADAS listener opens the electrical panel for this id.
		if (CarIconManager.hasIndex(indexSet, 7)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page7View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(7, page7View);
				RecyclerView recyclerView = (RecyclerView) page7View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(7) == null ? 1 : carIconList.get(7).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(7));
				adapter.setListener(new CarIconAdapter3.CarIconListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onItemClick3(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						confirmDelete(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, adapter, carIconList.get(7));
				} else {
					adapter.updateItems(carIconList.get(7), GDApplication.customTypeface);
				}
				tabAdapters.put(7, adapter);
			} else {
				if (page7Adapter == null) {
					page7View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page7GridView = (GridView) page7View.findViewById(com.renvenix.location.R.id.gridview);
					page7Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page7GridView.setAdapter(page7Adapter);
					page7GridView.setOnItemClickListener(configListener);
					page7GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page7GridView);
				}
				page7Adapter.computeItemLayout(numColumns, null);
				page7GridView.setNumColumns(numColumns);
				carIconViews.put(7, page7View);
				if (isRefresh) {
					page7Adapter.refreshItems(carIconList.get(7), GDApplication.customTypeface);
				}
				tabAdapters.put(7, page7Adapter);
			}
		}

		// Key-8 page, built like key 16; the ADAS listener opens the other panel for this id.
		if (CarIconManager.hasIndex(indexSet, 8)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page8View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(8, page8View);
				RecyclerView recyclerView = (RecyclerView) page8View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(8) == null ? 1 : carIconList.get(8).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(8));
				adapter.setListener(new CarIconAdapter3.CarIconListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onItemClick3(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						confirmDelete(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, adapter, carIconList.get(8));
				} else {
					adapter.updateItems(carIconList.get(8), GDApplication.customTypeface);
				}
				tabAdapters.put(8, adapter);
			} else {
				if (page8Adapter == null) {
					page8View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page8GridView = (GridView) page8View.findViewById(com.renvenix.location.R.id.gridview);
					page8Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page8GridView.setAdapter(page8Adapter);
					page8GridView.setOnItemClickListener(configListener);
					page8GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page8GridView);
				}
				page8Adapter.computeItemLayout(numColumns, null);
				page8GridView.setNumColumns(numColumns);
				carIconViews.put(8, page8View);
				if (isRefresh) {
					page8Adapter.refreshItems(carIconList.get(8), GDApplication.customTypeface);
				}
				tabAdapters.put(8, page8Adapter);
			}
		}

		// Key 22 chooses the recycler by phone layout, like key 4, rather than by grid-page
		// layout.
		if (CarIconManager.hasIndex(indexSet, 22)) {
			if (AppUtils.isPhoneLayout(mContext) && !hidePages && !embeddedMode) {
				page22View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(22, page22View);
				RecyclerView recyclerView = (RecyclerView) page22View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(22) == null ? 1 : carIconList.get(22).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(22));
				adapter.setListener(new CarIconAdapter3.CarIconListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onItemClick3(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						confirmDelete(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, adapter, carIconList.get(22));
				} else {
					adapter.updateItems(carIconList.get(22), GDApplication.customTypeface);
				}
				tabAdapters.put(22, adapter);
			} else {
				if (page22Adapter == null) {
					page22View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page22GridView = (GridView) page22View.findViewById(com.renvenix.location.R.id.gridview);
					page22Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page22GridView.setAdapter(page22Adapter);
					page22GridView.setOnItemClickListener(configListener);
					page22GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page22GridView);
				}
				page22Adapter.computeItemLayout(numColumns, null);
				page22GridView.setNumColumns(numColumns);
				carIconViews.put(22, page22View);
				if (isRefresh) {
					page22Adapter.refreshItems(carIconList.get(22), GDApplication.customTypeface);
				}
				tabAdapters.put(22, page22Adapter);
			}
		}

		// Key 23 comes only in the GridView form, created once and refilled with isRefresh.
		if (CarIconManager.hasIndex(indexSet, 23)) {
			if (page23Adapter == null) {
				page23View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
				page23GridView = (GridView) page23View.findViewById(com.renvenix.location.R.id.gridview);
				page23Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
						? R.layout.diagnose_caricon_item_matco
						: R.layout.diagnose_caricon_item_glide);
				page23GridView.setAdapter(page23Adapter);
				page23GridView.setOnItemClickListener(configListener);
				page23GridView.setOnItemLongClickListener(configListener);
				setGridScrollListener(page23GridView);
			}
			page23Adapter.computeItemLayout(numColumns, null);
			page23GridView.setNumColumns(numColumns);
			carIconViews.put(23, page23View);
			if (isRefresh) {
				page23Adapter.refreshItems(carIconList.get(23), GDApplication.customTypeface);
			}
			tabAdapters.put(23, page23Adapter);
		}

		// Special page 13 appears outside add mode on devices that are not heavy-duty, or on
		// heavy-duty ones in remote selection. Its listeners and columns are set on every call.
		if (AppUtils.supportsSpecialPage(mContext) && !addMode) {
			if (!GDApplication.isHeavyDutyEdition() && !AppUtils.isHeavyDutyDevice(mContext) || GDApplication.isHeavyDutyEdition() && isDialogShown
					|| AppUtils.isHeavyDutyDevice(mContext) && isDialogShown) {
				if (page13Adapter == null) {
					page13View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page13GridView = (GridView) page13View.findViewById(com.renvenix.location.R.id.gridview);
					page13Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					// In remote selection the page-13 adapter gets its alternate layout.
					page13Adapter.setAlternateLayout(isDialogShown);
				}
				carIconViews.put(13, page13View);
				page13GridView.setAdapter(page13Adapter);
				page13GridView.setOnItemClickListener(configListener);
				page13GridView.setOnItemLongClickListener(configListener);
				page13GridView.setNumColumns(numColumns);
				setGridScrollListener(page13GridView);
				page13Adapter.computeItemLayout(numColumns, null);
				if (isRefresh) {
					List<CarIcon> list = carIconList.get(13);
					// With ODO restricted, the first MULODO entry is removed from the list itself,
					// so the cache loses it too.
					if (GDApplication.isOdoRestricted() && list != null) {
						for (int i = 0; i < list.size(); i++) {
							if ("MULODO".equalsIgnoreCase(list.get(i).getSoftId())) {
								list.remove(i);
								break;
							}
						}
					}
					page13Adapter.refreshItems(list, GDApplication.customTypeface);
				}
				tabAdapters.put(13, page13Adapter);
			}
			// The red edition replaces page 13 with the reset layout. showSpecialItems fills the
			// brake, oil and battery coding rows, and the rest go into a new grid.
			if (AppUtils.isRedEdition(mContext)) {
				page13View = inflater.inflate(R.layout.red_diagnose_fragment, null);
				carIconViews.put(13, page13View);
				parkingBrakeLayout = (LinearLayout) page13View.findViewById(R.id.layout_parking_brake);
				serviceResetLayout = (LinearLayout) page13View.findViewById(R.id.layout_service_reset);
				batteryCodingLayout = (LinearLayout) page13View.findViewById(R.id.layout_battery_coding);
				batteryCodingText = (TextView) page13View.findViewById(R.id.tv_battery_coding);
				serviceResetText = (TextView) page13View.findViewById(R.id.tv_service_reset);
				parkingBrakeText = (TextView) page13View.findViewById(R.id.tv_parking_brake);
				topContainer = page13View.findViewById(R.id.top_container);
				page13GridView = (GridView) page13View.findViewById(R.id.gridview_red);
				page13GridView.setNumColumns(numColumns);
				page13Adapter = new PageGridView(mContext, this, addMode, R.layout.diagnose_caricon_item_glide);
				page13Adapter.enableResetMode();
				page13GridView.setAdapter(page13Adapter);
				page13GridView.setOnItemClickListener(configListener);
				page13GridView.setOnItemLongClickListener(configListener);
				setGridScrollListener(page13GridView);
				page13Adapter.computeItemLayout(numColumns, null);
				showSpecialItems(carIconList.get(13));
				tabAdapters.put(13, page13Adapter);
			}
		}

		// Key-38 renewal page, outside remote selection and inflated once. In split screen its
		// three dividers show by window share: all at 100 %, two at 67 %, none at 33 or 50 %.
		if (CarIconManager.hasIndex(indexSet, 38) && !isDialogShown) {
			if (renewalPageView == null) {
				renewalPageView = inflater.inflate(GDApplication.isThrottleEnabled()
						? R.layout.caricon_renewal_layout_throttle
						: R.layout.caricon_renewal_layout, null);
			}
			if (AppUtils.isMultiWindowSupported()) {
				View divide1 = (RelativeLayout) renewalPageView.findViewById(R.id.divide1);
				View divide2 = (RelativeLayout) renewalPageView.findViewById(R.id.divide2);
				View divide3 = (RelativeLayout) renewalPageView.findViewById(R.id.divide3);
				int percent = getWindowPercent();
				if (percent != 33 && percent != 50) {
					if (percent == 67) {
						divide1.setVisibility(View.VISIBLE);
						divide2.setVisibility(View.VISIBLE);
						divide3.setVisibility(View.GONE);
					} else if (percent == 100) {
						divide1.setVisibility(View.VISIBLE);
						divide2.setVisibility(View.VISIBLE);
						divide3.setVisibility(View.VISIBLE);
					}
				} else {
					divide1.setVisibility(View.GONE);
					divide2.setVisibility(View.GONE);
					divide3.setVisibility(View.GONE);
				}
			}
			carIconViews.put(38, renewalPageView);
			packagePurchaseLayout = (RelativeLayout) renewalPageView.findViewById(R.id.heavy_card_package_purchase_renewal);
			packagePurchaseLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Purchase opens the store with the padvSerialNo serial. The renewal and order
					// tiles below use serialNo and need a login and network.
					Bundle bundle = new Bundle();
					bundle.putString("serialNo", padvSerialNo);
					bundle.putString("isPadvHeavy", "isPadvHeavy");
					bundle.putString("title", getString(R.string.store));
					addFragment(PayFragment.class.getName(), bundle);
					setTopMiddleMenuVisibility(false);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			if (GDApplication.customTypeface != null) {
				((TextView) packagePurchaseLayout.getChildAt(0)).setTypeface(GDApplication.customTypeface);
			}
			RelativeLayout configurationRenewalFee = (RelativeLayout) renewalPageView.findViewById(R.id.configuration_renewal_fee);
			if (AppUtils.isOemEdition(mContext)) {
				configurationRenewalFee.setVisibility(View.GONE);
			}
			configurationRenewalFee.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (!NetworkUtils.isLogin(mContext)) {
						loginDialog = new LoginDialog(mContext).show();
					} else if (NetworkUtils.isNetworkAvailable(mContext)) {
						Bundle bundle = new Bundle();
						bundle.putString("serialNo", serialNo);
						bundle.putString("title", getString(R.string.store));
						addFragment(PayFragment.class.getName(), bundle);
						setTopMiddleMenuVisibility(false);
					} else {
						Toast.makeText(mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			if (GDApplication.customTypeface != null) {
				((TextView) configurationRenewalFee.getChildAt(0)).setTypeface(GDApplication.customTypeface);
			}
			RelativeLayout myOrder = (RelativeLayout) renewalPageView.findViewById(R.id.my_order);
			myOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (!NetworkUtils.isLogin(mContext)) {
						loginDialog = new LoginDialog(mContext).show();
					} else if (NetworkUtils.isNetworkAvailable(mContext)) {
						Bundle bundle = new Bundle();
						bundle.putString("serialNo", serialNo);
						bundle.putBoolean("showTitle", true);
						replaceFragment(OrderListFragment.class.getName(), bundle, 1);
						setTopMiddleMenuVisibility(false);
					} else {
						Toast.makeText(mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			if (GDApplication.customTypeface != null) {
				((TextView) myOrder.getChildAt(0)).setTypeface(GDApplication.customTypeface);
			}
		}

		// Key-12 page, built like key 16.
		if (CarIconManager.hasIndex(indexSet, 12)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page12View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(12, page12View);
				RecyclerView recyclerView = (RecyclerView) page12View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(12) == null ? 1 : carIconList.get(12).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(12));
				adapter.setListener(new CarIconAdapter3.CarIconListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onItemClick3(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						confirmDelete(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, adapter, carIconList.get(12));
				} else {
					adapter.updateItems(carIconList.get(12), GDApplication.customTypeface);
				}
				tabAdapters.put(12, adapter);
			} else {
				if (page12Adapter == null) {
					page12View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page12GridView = (GridView) page12View.findViewById(com.renvenix.location.R.id.gridview);
					page12Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page12GridView.setAdapter(page12Adapter);
					page12GridView.setOnItemClickListener(configListener);
					page12GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page12GridView);
				}
				page12Adapter.computeItemLayout(numColumns, null);
				page12GridView.setNumColumns(numColumns);
				carIconViews.put(12, page12View);
				if (isRefresh) {
					page12Adapter.refreshItems(carIconList.get(12), GDApplication.customTypeface);
				}
				tabAdapters.put(12, page12Adapter);
			}
		}

		// Key-33 page, the PASSENGER_CAR subset in getCategorizedSofts, built like key 16.
		if (CarIconManager.hasIndex(indexSet, 33)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page33View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(33, page33View);
				RecyclerView recyclerView = (RecyclerView) page33View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(33) == null ? 1 : carIconList.get(33).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(33));
				adapter.setListener(new CarIconAdapter3.CarIconListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onItemClick3(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						confirmDelete(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, adapter, carIconList.get(33));
				} else {
					adapter.updateItems(carIconList.get(33), GDApplication.customTypeface);
				}
				tabAdapters.put(33, adapter);
			} else {
				if (this.page33Adapter == null) {
					page33View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page33GridView = (GridView) page33View.findViewById(com.renvenix.location.R.id.gridview);
					this.page33Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page33GridView.setAdapter(this.page33Adapter);
					page33GridView.setOnItemClickListener(configListener);
					page33GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page33GridView);
				}
				this.page33Adapter.computeItemLayout(numColumns, null);
				page33GridView.setNumColumns(numColumns);
				carIconViews.put(33, page33View);
				if (isRefresh) {
					this.page33Adapter.refreshItems(carIconList.get(33), GDApplication.customTypeface);
				}
				tabAdapters.put(33, this.page33Adapter);
			}
		}

		// Key-34 page, the COMMERCIAL_VEHICLE subset, left out completely when ODO is restricted.
		if (CarIconManager.hasIndex(indexSet, 34) && !GDApplication.isOdoRestricted()) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page34View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(34, page34View);
				RecyclerView recyclerView = (RecyclerView) page34View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(34) == null ? 1 : carIconList.get(34).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(34));
				adapter.setListener(new CarIconAdapter3.CarIconListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onItemClick3(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						confirmDelete(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, adapter, carIconList.get(34));
				} else {
					adapter.updateItems(carIconList.get(34), GDApplication.customTypeface);
				}
				tabAdapters.put(34, adapter);
			} else {
				if (page34Adapter == null) {
					page34View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page34GridView = (GridView) page34View.findViewById(com.renvenix.location.R.id.gridview);
					page34Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page34GridView.setAdapter(page34Adapter);
					page34GridView.setOnItemClickListener(configListener);
					page34GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page34GridView);
				}
				page34Adapter.computeItemLayout(numColumns, null);
				page34GridView.setNumColumns(numColumns);
				carIconViews.put(34, page34View);
				if (isRefresh) {
					page34Adapter.refreshItems(carIconList.get(34), GDApplication.customTypeface);
				}
				tabAdapters.put(34, page34Adapter);
			}
		}

		// Key-35 page, the BATTERY_BOX subset, built like key 16.
		if (CarIconManager.hasIndex(indexSet, 35)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page35View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(35, page35View);
				RecyclerView recyclerView = (RecyclerView) page35View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(35) == null ? 1 : carIconList.get(35).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(35));
				adapter.setListener(new CarIconAdapter3.CarIconListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onItemClick3(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						confirmDelete(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.TextHelper.isTextEmpty(edit)) {
					searchText = "";
					android.os.JsonHelper.submitText(searchEdit, adapter, carIconList.get(35));
				} else {
					adapter.updateItems(carIconList.get(35), GDApplication.customTypeface);
				}
				tabAdapters.put(35, adapter);
			} else {
				if (page35Adapter == null) {
					page35View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page35GridView = (GridView) page35View.findViewById(com.renvenix.location.R.id.gridview);
					page35Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page35GridView.setAdapter(page35Adapter);
					page35GridView.setOnItemClickListener(configListener);
					page35GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page35GridView);
				}
				page35Adapter.computeItemLayout(numColumns, null);
				page35GridView.setNumColumns(numColumns);
				carIconViews.put(35, page35View);
				if (isRefresh) {
					page35Adapter.refreshItems(carIconList.get(35), GDApplication.customTypeface);
				}
				tabAdapters.put(35, page35Adapter);
			}
		}
		return carIconViews;
	}
    public PageGridView categoryAdapter;
    public View eighthPage;
    public View ninthPage;
    public View tenthPage;
    public View eleventhPage;
    public GridView firstGrid;
    public View twelfthPage;
    public GridView secondGrid;
    public View thirteenthPage;
    public PageGridView category4Adapter;
    public View contentView;
    public PageGridView category14Adapter;
    public PageGridView category5Adapter;
    public PageGridView category19Adapter;
    public PageGridView category6Adapter;
    public PageGridView category7Adapter;
    public PageGridView category8Adapter;
    /**
     * Controller that the EOBDEVI and OBFCM event codes in onEventReceived act on; those events
     * are ignored while it is null.
     */
    public CarIconSection diagnoseController;
    public PageGridView category22Adapter;
    public GridView thirdGrid;
    public PageGridView category23Adapter;
    public PageGridView otherCategoryAdapter;
    public GridView fourthGrid;
    public GridView fifthGrid;
    public GridView sixthGrid;
    public GridView seventhGrid;
    public CarIconAdapter3 carIconAdapter;
    public GridView eighthGrid;
    public GridView ninthGrid;
    public GridView tenthGrid;
    public GridView eleventhGrid;
    public GridView twelfthGrid;
    public View firstPage;
    public View secondPage;
    public View thirdPage;
    public View fourthPage;
    public boolean isResumed;
    public View fifthPage;
    public View sixthPage;
    public View seventhPage;
    public boolean searchPending = false;
    /** The service data the simulated and playback lists load their icons with. */
    public ProgressHelper progressHelper;
    /** Rebuilds the pages from the database once the icon manager has loaded the packages. */
    public CarIconManager.IconListener softsLoadCallback = new CarIconManager.IconListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onResult(SparseArray<List<CarIcon>> iconLists) {
            // Dismisses the loading dialogs and marks the page loaded even if the fragment has
            // detached; the pages are rebuilt only while it is attached.
            LoadingDialog.dismissLoading(mContext);
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            isPageLoaded = true;
            if (!isAdded()) {
                return;
            }
            // Clearing the shared cache makes getCategorizedSofts query the database again during
            // refreshLayout.
            if (carListCache != null) {
                carListCache.clear();
            }
            refreshLayout();
        }
    };
    /** Reloads the packages when they change or the user signs in, and brings the sign-in back after its page was left. */
    public BroadcastReceiver softsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // A login closes the login dialog and reloads. Leaving the login screen with back
            // shows the dialog again. A serial change goes to the icon manager, and package
            // changes reload.
            if ("login".equals(action)) {
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                reloadCarIcons();
            } else if ("LoginActivityKeyBack".equals(action)) {
                if (loginDialog != null && !loginDialog.isShowing()) {
                    loginDialog.show();
                }
            } else if ("login_change_serialno".equals(action)) {
                CarIconManager.getInstance(context).changeSerial();
            } else if ("softs_updated".equals(action) || "softs_added".equals(action)) {
                reloadCarIcons();
            }
        }
    };

    /**
     * Voice command. It looks in the key-2 grid for a selectable package whose display name equals
     * the text, or whose name matches it ignoring case, sets the serial by its area and starts it.
     * Results: 1 while a diagnosis runs, 0 when found, 2 with a message when nothing matched.
     */
    @Override
    public final DiagSpeechCmdResult speechGotoTraditionDiagnose(String str) {
        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        if (MainActivity.isDiagnosing) {
            SpeechManager.getInstance().speak(getString(com.renvenix.x431.diag.R.string.exit_current_diagnose_frist));
            diagSpeechCmdResult.setResult(1);
            return diagSpeechCmdResult;
        }
        // 遍历列表，找到语音文字对应的车型软件，并根据车型软件的areaId进入对应流程
        if (allSoftsAdapter != null && allSoftsAdapter.items != null) {
            for (int i = 0; i < allSoftsAdapter.items.size(); i++) {
                CarIcon car = allSoftsAdapter.items.get(i);
                if (car != null) {
                    if (car.selectable && (car.getDisplayName(mContext).equals(str) || car.getName().equalsIgnoreCase(str))) {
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
                        // Inside CarIconActivity the package starts directly. Otherwise only
                        // remote selection and embedded mode act, and other hosts just return 0.
                        if (getActivity() instanceof CarIconActivity) {
                            AppUtils.startDiagnose(getActivity(), car.renteBexId);
                        } else {
                            Bundle bundle = new Bundle();
                            android.os.TokenNameMapper.putStringPair(bundle, "versionlist", car.versionList, car, "carname");
                            bundle.putString("carname_zh", car.getDisplayName(mContext));
                            bundle.putString("softpackageid", car.renteBexId);
                            bundle.putString("serialNum", car.serialNo);
                            bundle.putString("areaId", car.areaId); // 区域代码
                            if (hidePages) {
                                AppSession.getInstance().bundle = bundle;
                                AppSession.getInstance().launch();
                                getActivity().finish();
                            } else if (embeddedMode) {
                                // Embedded mode looks up the library under the car serial, then
                                // under the heavy serial for HEAVYDUTY packages, and stores only
                                // its file name.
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
        diagSpeechCmdResult.setContent(getString(com.renvenix.x431.diag.R.string.speech_not_find_diag_soft, str, str));
        diagSpeechCmdResult.setResult(2);
        return diagSpeechCmdResult;
    }

    /**
     * Common click path for grid and recycler tiles. It resets the diagnosis input type, records
     * the selection on devices set to China, and checks the trial period. It then allows only demo
     * packages in restricted mode, or hands the tile to onCarItemClickHandler.
     */
    public final void onCarItemClick(Object o, int position) {
        // 进入onCarItemClick方法的时候，需要判断是否进行了清除诊断缓存的相关操作
        if (getActivity() instanceof DiagnoseActivity) {
            // A click outside the main flow in DiagnoseActivity marks this screen current and
            // clears the previous diagnosis info.
            if (!DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.mainFragmentName)) {
                DiagnoseFlowManager.getInstance().currentFragment = DiagnoseFlowManager.bmsFragmentName;
                DiagnoseFlowManager.getInstance().clearDiagInfo();
            }
        }
        DiagnoseConstants.DIAG_INPUT_TYPE = "0";
        if (LocaleUtils.getCountryCode().equalsIgnoreCase("CN")) {
            if (!hasCarIcon && !playbackMode) {
                CarIcon car;
                // Recycler layouts pass the adapter and grids pass the AdapterView; the tile is
                // read from whichever arrived.
                if (AppUtils.isRecyclerLayout(mContext) && !hidePages && !embeddedMode) {
                    car = (CarIcon) ((CarIconAdapter3) o).getItem(position);
                } else {
                    car = (CarIcon) ((AdapterView<?>) o).getItemAtPosition(position);
                }
                if (car != null) {
                    // The selection event runs on the background task runner with the application
                    // context.
                    BackgroundTaskRunner.getInstance().execute(new SoftSelectEvent(getActivity().getApplicationContext(), car));
                }
            }
        }
        // 非试用或试用未超过28天时才允许进入
        if (!PreferenceStore.getInstance(mContext).getBoolean("tryFlag", false)
                || AppConfig.restricted || PreferenceStore.getInstance(mContext).getLong("tryFlagStartTime", 0L) == 0
                || PreferenceStore.getInstance(mContext).getLong("tryFlagStartTime", 0L) + 2_419_200_000L >= System.currentTimeMillis()) {
            // The gate passes with no trial, in restricted mode, without a start time, or within
            // 2,419,200,000 ms (28 days) of the start. Example: a trial started 29 days ago fails,
            // and the tap does nothing.
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
            if (AppConfig.restricted) {
                CarIcon car;
                if (AppUtils.isRecyclerLayout(mContext) && !hidePages && !embeddedMode) {
                    car = (CarIcon) ((CarIconAdapter3) o).getItem(position);
                } else {
                    car = (CarIcon) ((AdapterView<?>) o).getItemAtPosition(position);
                }
                // Restricted mode opens only demo and eobd2, in HostFragment3. Other selectable
                // packages show the factory restriction, and unselectable ones a tip with their
                // name.
                if (car.selectable) {
                    if (car.renteBexId.equalsIgnoreCase("demo") || car.renteBexId.equalsIgnoreCase("eobd2")) {
                        if (getFragmentManager() != null) {
                            Bundle bundle = new Bundle();
                            android.os.TokenNameMapper.putStringPair(bundle, "versionlist", car.versionList, car, "carname");
                            bundle.putString("carname_zh", car.getDisplayName(mContext));
                            bundle.putString("softpackageid", car.renteBexId);
                            bundle.putString("areaId", car.areaId); // 区域代码
                            Fragment fragment = new HostFragment3();
                            fragment.setArguments(bundle);
                            FragmentManager fm = getFragmentManager();
                            android.os.StringBuilderHelper.replaceFragment(fm, com.renvenix.x431.diag.R.id.layout_fragment_contanier, fragment, null);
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
                // Unrestricted taps go to onCarItemClickHandler, which handles selectability
                // itself.
                onCarItemClickHandler(car);
            }
        }
    }

    /**
     * With the login check enabled, the tile opens only after the uploader's socket reports
     * success; an error leaves the tap unanswered.
     */
    public final void selectSoftChecked(final CarIcon car) {
        if (GDApplication.loginCheckEnabled) {
            DiagnoseUploader.getInstance(mContext).connectSocketOnly(new DiagnoseUploader.ResultListener() {
                @Override
                public final void onFinished(boolean result) {
                    if (result) {
                        onCarItemClickHandler(car);
                    }
                }

                @Override
                public final void onError(int errorCode) {

                }
            });
        } else {
            onCarItemClickHandler(car);
        }
    }

    /**
     * Rebuilds pages and tab styling from the current lists. Outside add, embedded and remote
     * modes it recreates the pages, applies the search filter again and gives the pager a new
     * adapter. It then styles and binds the strip, chooses the title and attaches the search
     * listeners.
     */
    public final void refreshLayout() {
        removeHiddenSofts();

        // 如果非特殊需求模块，重新生成分组分类数据
        if (!addMode && !embeddedMode && !hidePages) {
            // Without an area serial the MainActivity icon cache is cleared before the rebuild.
            if (StringUtils.isEmpty(PreferenceStore.getInstance(mContext).getString("serialNo"))) {
                if (MainActivity.carIconCache != null) {
                    MainActivity.carIconCache.clear();
                }
            }
            pageViews = createCarIconViews(getIndexSet(), getCategorizedSofts(), true, false);

            // refreshFilter runs with the saved tab's position before the pager gets the new
            // adapter.
            if (!android.os.TextHelper.isTextEmpty(searchEdit)) {
                // 根据搜索内容过滤车型图标
                refreshFilter(getCarPosition(), false);
            }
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

        if (!addMode && !embeddedMode && !hidePages) {
            // ViewPager要在PagerSlidingTabStrip之前
            tabStrip.setViewPager(viewPager);
            // Strip binding and adapter notice are skipped in the special modes, which keep their
            // existing pages.
            carConfigManager.notifyDataSetChanged();
        }

        if (AppUtils.isClassicStyle(mContext)) {
            tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue); // 设置下划线的色号
            tabStrip.setIndicatorHeight(8);
        }

        // The page listener is set again on every call, so tab changes keep reaching
        // pageChangeListener after a rebuild.
        tabStrip.setOnPageChangeListener(pageChangeListener);
        setLetfMenuVisibility(View.VISIBLE);

        // Title by entry: remote selection, classic diagnosis (add, diagnostic or local), learn,
        // playback by page, guard theft, high-voltage battery products, and otherwise EV or plain
        // battery test. The throttle build leaves 0.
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
            searchEdit.addTextChangedListener(pageListener = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // The first keystroke schedules one run. Later keystrokes before it fires only
                    // change the text it will read.
                    if (!isSearchScheduled) {
                        isSearchScheduled = true;
                        // 延迟1秒执行一次过滤
                        uiHandler.postDelayed(searchRunnable, 1000);
                    }
                }
            });

            // Losing focus hides the keyboard. A tap makes the box focusable again, gives it focus
            // and opens the keyboard.
            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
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

    /** Opens the typed-VIN page, signed in and with a registered connector, outside offline mode. */
    public static void openDeviceInfoFragment(CarIconFragment2 fragment) {
        if (!AppUtils.isOfflineMode(fragment.mContext) && AppUtils.isLoggedIn(fragment.getActivity())
                && AppUtils.isDeviceRegistered(fragment.getActivity(), 0)) {
            DiagnoseFlowManager.getInstance().currentFragment = DeviceInfoFragment.class.getName();
            fragment.deleteAndAddFragment(DeviceInfoFragment.class.getName(), null, true);
        }
    }

    /** Asks the cloud for the serial's product category; CategoryObserver shows or hides the empty page. */
    public static void loadRemoteSoftList(CarIconFragment2 fragment) {
        // A serial and a saved user are both needed; without the user the dialog is dismissed at
        // once.
        if (StringUtils.isEmpty(fragment.serialNo)) {
            return;
        }
        fragment.loadingDialog.show();
        user.UserInfo user = PreferenceStore.getInstance(fragment.mContext).getObject(user.UserInfo.class);
        if (user == null) {
            fragment.loadingDialog.dismiss();
            return;
        }
        // The category request runs on the IO scheduler, and CategoryObserver gets the answer on
        // the main thread.
        fragment.carAdapter.getPdtCategory(fragment.serialNo, user.getUser_id())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CategoryObserver(fragment));
    }

    /** The OBD check tile: opens the station page for the chosen serial. */
    public static void checkAndOpenDevice(CarIconFragment2 fragment, CommonDiagnoseController controller, String serialNo) {
        // A detached fragment or an empty serial does nothing.
        if (fragment.getActivity() == null || StringUtils.isEmpty(serialNo)) {
            return;
        }
        controller.start();
    }

    /**
     * Car type choice after a QR tap. The normal and jumper tiles each get a listener holding the
     * dialog, and the dismiss listener is attached after showing.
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
        dialog.setOnDismissListener(new CarTypeDismissListener(fragment));
    }

    @Override
    public final long getTimeout() {
        return 0L;
    }

    /**
     * Bus events registered in onActivityCreated. 146 reloads: offline devices reload the icons,
     * or run startUpdateCheck in learn and playback, and online ones request a refresh. The other
     * codes request or cancel EOBDEVI and OBFCM data for serialNo.
     */
    @Override
    public final void onEventReceived(Object listener, int what, Object... objects) {
        switch (what) {
            case 146:
                isResumed = true;
                if (AppUtils.isOffline(getActivity())) {
                    if (!hasCarIcon && !playbackMode) {
                        reloadCarIcons();
                    } else {
                        startUpdateCheck();
                    }
                } else {
                    CarIconManager.getInstance(getActivity()).requestIconRefresh();
                }
                break;
            case 629142:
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

    /**
     * Actions that softsReceiver handles; onDestroy unregisters it.
     */
    public final void registerSoftsReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("softs_updated");
        intentFilter.addAction("login");
        intentFilter.addAction("LoginActivityKeyBack");
        intentFilter.addAction("login_change_serialno");
        intentFilter.addAction("softs_added");
        mContext.registerReceiver(softsReceiver, intentFilter);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    // 保存搜索框文本
    public final void saveSearchText() {
        // Copies the box into searchText and stores it under the mode's key; an empty box stores
        // an empty string.
        if (searchEdit != null) {
            searchText = searchEdit.getText().toString();
        }
        if (!TextUtils.isEmpty(searchText)) {
            PreferenceStore.getInstance(mContext).putString(getSearchKey(), searchText);
        } else {// 搜索为空时，清除搜索框缓存的文本
            PreferenceStore.getInstance(mContext).putString(getSearchKey(), "");
        }
    }

    // 切换界面，更换子屏幕显示
    public final void replaceDiagnoseFragment(Bundle bundle) {
        // Replay target by playback type: 0 opens DiagnoseCarFragment, 3 DiagnoseCarGridFragment,
        // and any other type DiagBaseFragment.
        String fragmentName = DiagBaseFragment.class.getName();
        if (currentPage == 0) {
            fragmentName = DiagnoseCarFragment.class.getName();
        } else if (3 == currentPage) {
            fragmentName = DiagnoseCarGridFragment.class.getName();
        }
        replaceFragment(fragmentName, bundle);
    }

    @Override
    public final void onPrintFinish() {
    }

    // 重置筛选按钮的选中状态
    public final void clearFilterSelection() {
        // Called before one button is activated, so exactly one filter stays active, which
        // refreshCarList relies on. The key-24 buttons must exist, which createTabViews ensures.
        allButton.setActivated(false);
        truckButton.setActivated(false);
        passengerCarButton.setActivated(false);
        mechanicsButton.setActivated(false);
    }

    // 刷新当前页对应分类的适配器
    public final void notifyCategoryChanged() {
        // Tells the adapter field for the current page key to redraw after select-all changed the
        // checks.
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
        // Removes hidden entries (hidden == 1) from the key-2 list in place, walking from the end
        // so earlier indexes stay valid. Example: [a, h, b, h] removes index 3 then 1, leaving [a,
        // b].
        if (getCategorizedSofts() == null) {
            return;
        }
        if (getCategorizedSofts().get(2) != null) {
            for (int i = getCategorizedSofts().get(2).size() - 1; i >= 0; i--) {
                if (getCategorizedSofts().get(2).get(i).getHidden() == 1) {
                    getCategorizedSofts().get(2).remove(i);
                }
            }
        }
    }

    // 获取搜索记录key
    public final String getSearchKey() {
        // One saved search per mode, in the same priority as getDiagnoseType: simulation,
        // playback, add, then the default key.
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

    /**
     * Diagnose type in the same order: 1 simulation, 3 playback, 4 add, 0 otherwise. It keys the
     * saved tab in CarIconManager.
     */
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

    /**
     * Loads once per empty cache: all BMS packages for serialNo under key 2, and the
     * PASSENGER_CAR, COMMERCIAL_VEHICLE and BATTERY_BOX subsets under 33, 34 and 35. The query
     * passes true unless the device is offline.
     */
    public final SparseArray<List<CarIcon>> getCategorizedSofts() {
        if (carListCache == null || carListCache.size() == 0) {
            carListCache = new SparseArray<>();
            CoreUtils.logDebug("dbg", "CarIconFragmentForBms getData enter.");
            ReentrantLock lock = SoftDatabase.lock;
            List<CarIcon> categories = carDataHelper.getCarIcons("BMS", serialNo, !AppUtils.isOffline(mContext));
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
    public View emptyView2;

    public RelativeLayout rightPanel;
    public RelativeLayout leftPanel;
    public View ecuPageView2;

    public LoadingDialog2 waitDialog;

    public boolean started = false;

    // ======================= Lifecycle / Init =======================

    /**
     * Multi-window configuration change:
     * Dynamically resize content layouts.
     */
    @Override
    public final void onMultiWindowChange(int widthRatio, int targetWidth) {
        // Resizes the three scan tiles by window share and tells ScreenConfigManager whether the
        // window is split. Example: 50 % gives 220 × 170 dp tiles and 100 % 380 × 230 dp; other
        // shares keep full width and wrap height. Margins are 20 px.
        if (!AppUtils.isMultiWindowSupported()) {
            return;
        }

        if (bottomBar != null) {
            final boolean headVertical = widthRatio < 100;
            ScreenConfigManager.getInstance().onWindowChange(mContext, headVertical, widthRatio);
        }

        if (leftPanel != null && centerPanel != null && rightPanel != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            switch (widthRatio) {
                case 33:
                    params = new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(180),
                            DensityUtils.dp2px(160));
                    break;
                case 50:
                    params = new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(220),
                            DensityUtils.dp2px(170));
                    break;
                case 67:
                    params = new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(320),
                            DensityUtils.dp2px(200));
                    break;
                case 100:
                    params = new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(380),
                            DensityUtils.dp2px(230));
                    break;
                default:
                    break;
            }
            params.setMargins(20, 20, 20, 20);

            leftPanel.setLayoutParams(params);
            centerPanel.setLayoutParams(params);
            rightPanel.setLayoutParams(params);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSearchText();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The touch listener is set before the base class handles the view.
        view.setOnTouchListener(new DiagnoseTouchListener());
        super.onViewCreated(view, savedInstanceState);
    }

    // ======================= Load / Config / Update Checks =======================

    /**
     * Loads the car icons through the manager, unless a service mode is flagged,
     * nothing is loading yet and the network check passes; then that service is connected.
     */
    public final void startUpdateCheck() {
        if ((!playbackMode && !hasCarIcon) || progressHelper != null || !NetworkUtils.isNetworkAvailable(mContext)) {
            CarIconManager.getInstance(getActivity()).loadSimulateIcons(carSerialNo, softsLoadCallback, progressHelper);
        } else {
            if (playbackMode) {
                connectRealService();
            } else if (hasCarIcon) {
                connectSimulateService();
            }
        }
    }

    @Override
    public final void rightTitleClickEventPlus(String serialNo, View rightTitleView) {
        super.rightTitleClickEventPlus(serialNo, rightTitleView);
    }

    @Override
    public final void speechPrintInfo() {
        super.speechPrintInfo();
    }

    // ======================= GridView / ScrollListener =======================

    public final void setGridScrollListener(GridView gridView) {
        // The adapter must be set first: requireNonNull throws when the grid has none.
        PageGridView adapter = (PageGridView) gridView.getAdapter();
        Objects.requireNonNull(adapter);
        gridView.setOnScrollListener(new GridScrollListener(gridView));
    }

    /**
     * Reset update-related parameters
     */
    public final void resetUpdateData() {
        // Zeroes the update counters and times, restarts the offline usage clock and broadcasts
        // unupgradeSoftNumChanged so its listeners can refresh.
        CoreUtils.logDebug("yhx", "initRequestUpdateDataParameter enter.");
        PreferenceStore.getInstance(mContext).putLong("outlineFirstUsageTime",
                System.currentTimeMillis());
        PreferenceStore.getInstance(mContext).putBoolean("isRequestUpdateDataOK", false);
        PreferenceStore.getInstance(mContext).putLong("update_time", 0L);
        PreferenceStore.getInstance(mContext).putLong("remind_update_time",
                0L);
        PreferenceStore.getInstance(mContext).putInt("unupdateSoftwareNum", 0);
        PreferenceStore.getInstance(mContext).putInt("unupdateSoftwareNumForHeavyduty", 0);
        Intent intent = new Intent("unupgradeSoftNumChanged");
        mContext.sendBroadcast(intent);
    }

    /**
     * Debounce double-click event
     */
    public final synchronized boolean isDoubleClick() {
        // True when called again within 300 ms. It shares lastClickTime with the key-38
        // three-second check, so either can block the other.
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        if (timeDiff > 0 && timeDiff < 300) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Runs the active filter button's query again through clickListener, so the key-24 list
     * matches the database and the search text.
     */
    public final void refreshCarList() {
        CoreUtils.logDebug("yhx", "refreshCarList enter.");
        if (allButton.isActivated()) {
            allButton.callOnClick();
        }

        if (truckButton.isActivated()) {
            truckButton.callOnClick();
        }

        if (passengerCarButton.isActivated()) {
            passengerCarButton.callOnClick();
        }

        if (mechanicsButton.isActivated()) {
            mechanicsButton.callOnClick();
        }
    }

    // ======================= System Dialog / Home Key Receiver =======================

    public final class SystemDialogReceiver extends BroadcastReceiver {
        /**
         * Handles the system-dialog close broadcast. Recent apps cancels the remote prompt once.
         * The home key sets isHomeKeyPressed so the next onResume skips its reload, and when
         * isGoloMode is set it closes the remote session and activity in remote selection.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) return;

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra("reason");
                if ("recentapps".equals(reason)) {
                    if (!isDialogClosed) {
                        if (pageStore != null && pageStore.isShowing()) {
                            pageStore.cancel();
                            pageStore = null;
                            isDialogClosed = true;
                        }
                    }
                } else if ("homekey".equals(reason)) {
                    isHomeKeyPressed = true;
                    if (isDialogShown) {
                        if (GDApplication.isGoloMode()) {
                            if (hidePages) {
                                SessionManager.getInstance().close();
                            }
                            if (embeddedMode) {
                                RemoteSession.getInstance().setListener(null);
                            }
                            if (getActivity() instanceof GoloFunctionActivity) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(com.renvenix.x431.diag.R.anim.activity_left_to_right_in,
                                        com.renvenix.x431.diag.R.anim.activity_left_to_right_out);
                            }
                        }
                    } else {
                        if (GDApplication.isGoloMode()) {
                            loadingDialog2.dismiss();
                        }
                    }
                }
            }
        }
    }}
