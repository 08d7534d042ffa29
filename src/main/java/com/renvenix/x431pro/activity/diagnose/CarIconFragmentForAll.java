package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.bean.CarIcon;
import cache.CarCacheHelper;
import cache.CarCacheManager;
import callback.CarIconListener;
import app.cert.CarIconSection;
import app.cert.AreaRecord;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.adapter.HDResetAdapter;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import decoration.ListItemDecoration;
import app.dialog.LoadingDialog;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import common.EventListener;
import result.ActivityResultHandler;
import result.FragmentHost;
import grid.IconHeaderAdapter;
import grid.IconListAdapter;
import home.HomeItemLoader;
import iconadapter.CarIconAdapterBase;
import caricon.CarIconFilterAdapter;
import caricon.CarIconGroupAdapter;
import java.util.ArrayList;
import java.util.List;
import app.net.ProgressHelper;
import app.dialog.DialogHelper;
import app.meltetia.DialogShower;
import report.ReportHelper;
import soft.SoftFilterHelper;
import soft.SoftPackageInfo;
import app.device2.StateNotifier;
import app.diagnose.ui2.OnlineUpdater;
import android.content.Intent;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import callback.ResultCallback;
import com.renvenix.x431pro.utils.StringUtils;
import app.util2.CoreUtils;
import app.net.HomeItem;
import app.meltetia.SoftIdFilter;
import app.rentebex.SoftDatabase;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseIntArray;
import app.device2.LoginHelper;
import com.renvenix.x431pro.utils.NetworkUtils;
import diagserver.LocalDiagServer;
import diagserver.RemoteDiagServer;
import manager.CarIconDataLoader;
import caricon.CarIconManager;
import panel.AdasController;
import prefs.PreferenceStore;
import java.util.Objects;
import android.content.Context;
import android.graphics.Typeface;
import caricon.CarIconFilter;
import caricon.CarIconHelper;
import com.renvenix.x431pro.activity.MainActivity;
import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.dialog.LoadingDialog2;
import app.diag.DiagnoseFlowManager;
import app.keyboard.DeviceInfoFragment;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import app.speech.AudioVolumeHelper;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import state.AppState;
import cheryreport.BrandUtils;
import chery.report.ErpRegisterTask;
import chery.report.FlashReport;
import chery.report.ReportInfo;
import chery.report.ReportUtils;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.utils.RenteBexInfo;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import config.ConfigStore;
import app.velrevo.ApiClient;
import app.http.RequestException;
import app.locale.LocaleUtils;
import remote.AppSession;
import app.connect.RemoteSession;
import java.io.File;
import java.util.LinkedHashMap;
import android.view.LayoutInflater;
import common.ActivityUtils;
import user.UserInfo;
import caricon.CarIconSettings;

import app.model.software.PdtCategoryResult;

import java.util.HashSet;
import android.content.res.Configuration;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431pro.module.mine.model.HomeListBean;
import com.renvenix.x431pro.module.mine.model.HomeListResult;
import com.renvenix.x431pro.utils.SerialUtils;
import device.DeviceType;
import device.PrefKeys;
import diagdata.DiagSerials;
import dialog.DeviceDialog;
import dialog.HintDialog;
import app.dialog.ItemPickerDialog;
import feature.FeatureSwitch;
import homeitem.HomeItemPresenter;
import app.diagnose.report.CarIconAdapter2;
import app.obvevia.AppRouter;
import helpers.AlertDialogHelper;
import obdtask.ObdStationTask;
import popup.PopupHelper;
import remote.RemoteDiagView;
import remote.RemoteDiagViewV2;
import scan.ScanSupport;
import special.SpecialConfig;
import app.diagnose.ui2.ScreenConfigManager;
import android.app.Dialog;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import binding.BindService;
import app.diagnose.ui2.ArgumentFragment;
import app.diagnose.ui2.CarTypeChecker;
import app.diagnose.ui2.ShowHolder;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.scanner.JPCertificateDataShowActivity;
import com.huawei.hms.ml.scan.HmsScan;
import common.DensityUtils;
import diag.db.DatabaseManager;
import app.device2.AppConfig;
import device.PopMenu;
import device.PopMenuClickListener;
import app.dialog.ConfirmDialog;
import app.dialog.InputDialog;
import caricon.SoftSelectEvent;
import pridator.PridatorHelper;
import report.upload.PlatePictureUploadTask;
import chery.report.ConnectivityUtils;
import scanner.VehicleCertData;
import executor.BackgroundTaskRunner;
import toast.ToastUtils;
import app.ecu.update.ProgressDialog2;
import vininput.VinInputState;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.InputFilter;
import com.renvenix.x431pro.utils.RenteBexClassifier;
import app.diagnose2.MycarApiClient;
import diag.DiagHelper;
import dialog.CommonDialog;
import java.util.Arrays;
import java.util.Locale;
import watcher.SimpleTextWatcher;
import app.carprice.CarPriceManager;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.utils.ChainSerialStore;
import com.renvenix.x431pro.utils.ThirdPartyDataUtil;
import app.dialog.BaseDialog;
import app.dialog.CarSoftwareDialog;
import app.dialog.CarTipDialog;
import app.download.CarDownloadListener;
import loader.CarIconLoader;
import android.content.DialogInterface;
import carcategory.CarCategoryAdapter;
import app.socket3.CommandSender;
import erp.ErpLoginCallback;
import chery.report.ErpLoginDialog;
import home.HomeCategory;
import com.renvenix.x431pro.utils.RenteBexUtils;
import layout.ListLayoutConfig;
import softlist.SoftListLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.TraditionalDiagnosisHDPROAdapter;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.CommerCarSecondMenu;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;
import app.diagnose.ui2.CarIconItemClickListener;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.widget.Button;
import com.renvenix.x431pro.activity.MultiActionClickListener;
import app.diagnose.ui2.CertificateCallback;
import app.diagnose.ui2.ScreenConfigManager;
import config.ConfigurationManager;
import common.EventBus;
import net.renvotor.ApiResponse;
import text.StringFormatter;
import android.view.KeyEvent;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import app.diagnose.report.DiagWidgetAdapter;
import bundles.BundleUtils;
import app.diagnose.ui2.CarIconCallback;
import device.DeviceChecks;
import diagsession.DiagSessionFactoryOnline;
import app.request.FeatureFlags;
import location.LocationManager;
import locationdialog.GpsDialog;
import tracking.PageTracker;
import carpage.CarIconRefresher;
import carpage.CarListObserver;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.google.gson.Gson;
import constants.HomeConstants;
import diagcar.CarDiagnoseFragmentNew;
import velrevo.CarVelreVoFragment;
import remote.RemoteDiagManager;
import com.renvenix.x431pro.utils.db.CarIconDao;
import app.bean.CarLogoBean;
import carlist.CarListUtils;
import app.device2.RegionNameComparator;
import cartab.TabListAdapter;
import cartab.TabTitles;
import diag.menu.DiagSpeechCmdResult;
import model.CarModelInfo;
import app.speech.StatusListener;
import app.speech.SpeechManager;
import speech.SpeechTextUtils;
import app.speech.AiuiUtil;
import tabdata.TabPageData;
import tabhelper.CarTabHelper;
import tabhelper.HeavyDutyTabHelper;
import java.util.Collections;
import java.util.Iterator;
import org.greenrobot.greendao.query.QueryBuilder;
import android.os.Looper;
import android.widget.EditText;
import com.renvenix.x431pro.utils.ItemInfo;
import com.renvenix.x431pro.utils.ResourceUtils;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import app.dialog.ItemPickerDialog;
import app.diagnose.ui2.DiagBaseFragment;
import fragment.DiagnoseCarFragment;
import fragment.DiagnoseCarGridFragment;
import group.GroupManager;
import app.diagnose.ui2.ScreenConfigManager;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.text.Base64Utils;
import android.content.BroadcastReceiver;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import data.CarDataSource;

/**
 * Fragment that holds the car-icon screens and receives car-icon, activity-result and event
 * callbacks. Almost every field is public and mutable, so other classes may change any of them
 * without going through this class.
 */
public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    /**
     * This flag is static, so it is shared by every instance and outlives any single fragment.
     */
    public static boolean debugFlag;
    /**
     * These static lists are shared by all instances and stay alive as long as the class is
     * loaded. They survive when the fragment is recreated, so stale entries stay visible until
     * something replaces them.
     */
    public static SparseArray<List<CarIcon>> sTabItemsPrimary;
    public static SparseArray<List<CarIcon>> sTabItemsSecondary;
    public View categoryView1;
    public CarIconGroupAdapter groupAdapter;
    public View gridPageView1;
    public IconListAdapter listAdapter4;
    public CarIconAdapter2 extraGridAdapter5;
    public MessageDialog messageDialog;
    public View categoryView2;
    public CarIconFilterAdapter filterAdapter;
    public View gridPageView2;
    public RecyclerView listRecyclerView1;
    public CloseDialogsReceiver closeDialogsReceiver;
    public boolean isHeavyDutyMode;
    public View categoryView3;
    public HomePagePresenter iconAdapter;
    public View gridPageView3;
    public RecyclerView listRecyclerView2;
    public IconButton categoryButton1;
    public View categoryView4;
    public PagerSlidingTabStrip carTabStrip;
    public View gridPageView4;
    public RecyclerView listRecyclerView3;
    public IconButton categoryButton2;
    public View categoryView5;
    public PagerSlidingTabStrip heavyTabStrip;
    public View gridPageView5;
    public ListItemDecoration itemDecoration;
    public IconButton categoryButton3;
    public View categoryView6;
    public CarIconFilterAdapter carPagerAdapter;
    public View gridPageView6;
    public RelativeLayout tabLayout1;
    public IconButton categoryButton4;
    public View categoryView7;
    public CarIconFilterAdapter heavyPagerAdapter;
    public View gridPageView7;
    public RelativeLayout tabLayout2;
    public CarIconAdapter2 carGridAdapter1;
    public View categoryView8;
    public View gridPageView8;
    public RelativeLayout tabLayout3;
    public CarIconAdapter2 carGridAdapter2;
    public View categoryView9;
    public SoftFilterHelper melteTia;
    public View gridPageView9;
    public IconButton heavyCategoryButton1;
    public CarIconAdapter2 carGridAdapter3;
    public View categoryView10;
    public boolean allowExit;
    public View gridPageView10;
    public IconButton heavyCategoryButton2;
    public CarIconAdapter2 carGridAdapter4;
    public View categoryView11;
    public DialogShower dialogShower;
    public View gridPageView11;
    public IconButton heavyCategoryButton3;
    public CarIconAdapter2 carGridAdapter5;
    public View categoryView12;
    public HomePagePresenter homePagePresenter;
    public View gridPageView12;
    public IconButton heavyCategoryButton4;
    public CarIconAdapter2 carGridAdapter6;
    public View categoryView13;
    public View gridPageView13;
    public IconButton heavyCategoryButton5;
    public CarIconAdapter2 carGridAdapter7;
    public AreaRecord areaRecord;
    public PageListener pageListener;
    public View gridPageView14;
    public IconButton heavyCategoryButton6;
    public CarIconAdapter2 carGridAdapter8;
    public LoadingDialog2 loadingDialog;
    public View gridPageView15;
    public IconButton heavyCategoryButton7;
    public CarIconAdapter2 carGridAdapter9;
    public LoadingDialog2 progressDialog;
    public boolean isSearchMode;
    public View gridPageView16;
    public IconButton heavyCategoryButton8;
    public CarIconAdapter2 carGridAdapter10;
    public boolean isTabChanged;
    public boolean isOnlineMode;
    public View gridPageView17;
    public IconButton heavyCategoryButton9;
    public CarIconAdapter2 carGridAdapter11;
    public boolean isRefreshing;
    public LoginDialog loginDialog;
    public View gridPageView18;
    public IconButton heavyCategoryButton10;
    public CarIconAdapter2 carGridAdapter12;
    public View gridPageView19;
    public IconButton heavyCategoryButton11;
    public CarIconAdapter2 carGridAdapter13;
    public CarCacheManager carCacheManager;
    public View gridPageView20;
    public IconButton heavyCategoryButton12;
    public CarIconAdapter2 carGridAdapter14;
    public OnlineUpdater onlineUpdater;
    public View gridPageView21;
    public IconButton heavyCategoryButton13;
    public GridView carGrid1;
    public RelativeLayout bottomLayout;
    public View gridPageView22;
    public RecyclerView resultRecyclerView1;
    public GridView carGrid2;
    public boolean hasLocalCars;
    public View gridPageView23;
    public RecyclerView resultRecyclerView2;
    public GridView carGrid3;
    public ProgressHelper progressHelper;
    public View gridPageView24;
    public LinearLayout headerLayout1;
    public GridView carGrid4;
    public AdapterView<?> clickedAdapterView;
    public View gridPageView25;
    public LinearLayout headerLayout2;
    public GridView carGrid5;
    public LinearLayout searchLayout;
    public View gridPageView26;
    public LinearLayout headerLayout3;
    public String carId;
    public int currentPage;
    public View gridPageView27;
    public TextView titleText1;
    public LoadTask loadTask;
    public SparseArray<CarIconSection> sections;
    public View gridPageView28;
    public TextView titleText2;
    public MyViewPager viewPager1;
    public boolean showKeyboard;
    public CarIconAdapter2 heavyGridAdapter1;
    public TextView titleText3;
    public MyViewPager viewPager2;
    public CarIcon currentCar;
    public CarIconAdapter2 heavyGridAdapter2;
    public ArrayList softList;
    public MyViewPager viewPager3;
    public CarCacheHelper carCacheHelper;
    public CarIconAdapter2 heavyGridAdapter3;
    public View emptyView;
    public MyViewPager viewPager4;
    public GridView heavyGrid1;
    public CarIconAdapter2 heavyGridAdapter4;
    public MyViewPager viewPager5;
    public GridView heavyGrid2;
    public CarIconAdapter2 heavyGridAdapter5;
    public String serialNo;
    public GridView carGrid6;
    public HDResetAdapter hdResetAdapter;
    public GridView heavyGrid3;
    public CarIconAdapter2 heavyGridAdapter6;
    public GridView heavyGrid4;
    public CarIconAdapter2 heavyGridAdapter7;
    public boolean isTruckTabSelected;
    public String vehicleName;
    public GridView heavyGrid5;
    public CarIconAdapter2 heavyGridAdapter8;
    public String softVersion;
    public boolean isResetMode;
    public GridView heavyGrid6;
    public CarIconAdapter2 heavyGridAdapter9;
    public HomeItemLoader homeItemLoader;
    public MessageDialog confirmDialog;
    public SparseArray<List<CarIcon>> carListsByType;
    public GridView heavyGrid7;
    public CarIconAdapter2 heavyGridAdapter10;
    public RelativeLayout rootLayout;
    public boolean isInitialized;
    public GridView heavyGrid8;
    public CarIconAdapter2 heavyGridAdapter11;
    public GridView extraGrid1;
    public ArrayList recentCars;
    public GridView heavyGrid9;
    public CarIconAdapter2 heavyGridAdapter12;
    public GridView extraGrid2;
    public IconPagerAdapter iconPagerAdapter;
    public GridView heavyGrid10;
    public CarIconAdapter2 heavyGridAdapter13;
    public GridView extraGrid3;
    public GridView heavyGrid11;
    public CarIconAdapter2 heavyGridAdapter14;
    public GridView extraGrid4;
    public CarIconFilterAdapter tabPagerAdapter;
    public GridView heavyGrid12;
    public CarIconAdapter2 heavyGridAdapter15;
    public GridView extraGrid5;
    public ReportHelper reportHelper;
    public GridView carGrid7;
    public GridView heavyGrid13;
    public CarIconAdapter2 heavyGridAdapter16;
    public View bottomView1;
    public GridView carGrid8;
    public ClearEditText searchEditText;
    public GridView heavyGrid14;
    public CarIconAdapter2 heavyGridAdapter17;
    public View bottomView2;
    public GridView carGrid9;
    public TextView searchHintText;
    public GridView heavyGrid15;
    public CarIconAdapter2 heavyGridAdapter18;
    public View bottomView3;
    public GridView carGrid10;
    public GridView heavyGrid16;
    public CarIconAdapter2 heavyGridAdapter19;
    public View bottomView4;
    public GridView carGrid11;
    public GridView heavyGrid17;
    public CarIconAdapter2 heavyGridAdapter20;
    public View bottomView5;
    public GridView carGrid12;
    public SparseArray<View> tabViews;
    public GridView heavyGrid18;
    public IconHeaderAdapter headerAdapter;
    public CarIconAdapter2 extraGridAdapter1;
    public GridView carGrid13;
    public SparseArray<View> heavyTabViews;
    public GridView heavyGrid19;
    public IconListAdapter listAdapter1;
    public CarIconAdapter2 extraGridAdapter2;
    public GridView carGrid14;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    public GridView heavyGrid20;
    public IconListAdapter listAdapter2;
    public CarIconAdapter2 extraGridAdapter3;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public HeavydutyPagerSlidingTabStrip heavydutySubTabStrip;
    public GridView heavyGrid21;
    public IconListAdapter listAdapter3;
    public CarIconAdapter2 extraGridAdapter4;
    /**
     * Starts true so the first load can be told apart from later refreshes. Whatever performs the
     * first load has to clear it.
     */
    public boolean isFirstLoad = true;
    public SoftPackageInfo softInfo = null;
    /**
     * Starts at -1, which is never a valid list position, so code that reads it must check it
     * before indexing.
     */
    public int selectedIndex = -1;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. Building
     * it on a thread with no Looper throws, and posted work runs on that building thread.
     */
    public Handler handler = new Handler();
    public String searchKeyword = "";
    public boolean isEditMode = false;
    public boolean isLoaded = false;
    public boolean allowBackPress = false;
    public boolean isLocked = false;
    public boolean isNewEnergy = false;
    public boolean playbackMode = false;
    public boolean filterSpecialCars = false;
    /**
     * Starts null. Any call through it needs a null check until it is assigned.
     */
    public FragmentHost presenter = null;
    public boolean commonlyMode = false;
    public int columnCount = 0;
    public boolean loadDataCache = false;
    public boolean closeDialogsRegistered = false;
    public boolean isGuardTheft = false;
    public boolean permissionChecked = false;
    /**
     * Created empty rather than null, so it can be iterated before anything fills it.
     */
    public ArrayList carVersionConfig = new ArrayList<>();
    public DialogHelper dialogHelper = null;
    /**
     * Starts null. The tab listener below may fire before this is set, which is why it checks for
     * null.
     */
    public PagerSlidingTabStrip tabStrip = null;
    /**
     * These three maps start null, unlike tabViews and heavyTabViews, which get no initial value
     * at all. Readers must allow for either map being unset.
     */
    public SparseArray<View> pageViews = null;
    public SparseArray<View> heavyPageViews = null;
    public SparseArray<View> extraPageViews = null;
    // With auto-hide on, state 0 hides the tab strip and state 1 shows it again
    public StateNotifier.StateListener tabListener = new StateNotifier.StateListener() {
        @Override
        public final void onStateChanged(int i) {
            // Only states 0 and 1 are handled. Any other state is ignored and leaves the strip as
            // it is.
            switch (i) {
                case 0:
                    if (GDApplication.autoHideTabStrip && tabStrip != null) {
                        // 8 is View.GONE, so the strip gives up its layout space instead of only
                        // turning invisible.
                        tabStrip.setVisibility(8);
                        return;
                    }
                    // Reached when auto-hide is off or the strip is missing. Visibility is then
                    // left alone, so turning auto-hide off never forces the strip to show or hide.
                    break;
                case 1:
                    if (GDApplication.autoHideTabStrip && tabStrip != null) {
                        // 0 is View.VISIBLE, which undoes the GONE set for state 0.
                        tabStrip.setVisibility(0);
                        return;
                    }
                    break;
            }
        }
    };
    /**
     * Starts true, so the fragment counts as diagnosing until something clears this flag.
     */
    public boolean isDiagnosingFlag = true;


    public CarIconAdapter3 carIconAdapter;

    /**
     * Shows all items of the online car model interface.
     */
    public IconButton allButton;

    public IconButton truckButton;

    public IconButton passengerCarButton;

    /**
     * Shows all items of the mechanics car model interface.
     */
    public IconButton mechanicsButton;

    public PageGridView carAdapter;

    public IconButton allButton2;

    public IconButton rvButton;

    public IconButton truckButton2;

    public IconButton busButton;

    public PageGridView bmsAdapter;

    public IconButton constructionButton;

    public IconButton agricButton;

    public IconButton trailerButton;

    public IconButton engineButton;

    public PageGridView heavyDutyAdapter;

    public View contentView;

    public IconButton absButton;

    public PageGridView mechanicsAdapter;

    public IconButton transmissionButton;

    public IconButton vesselButton;

    /**
     * Shows all items of the EV module interface.
     */
    public IconButton evButton;

    public PageGridView recentAdapter;

    /**
     * Shows all items of the BMS module interface.
     */
    public IconButton bmsButton;

    public GridView carGridView;

    public LinearLayout bottomMenuLayout;

    public AdapterView<?> adapterView;

    public String title;

    /**
     * Keyed by int. SparseArray avoids boxing the keys.
     */
    public SparseArray<CarIconAdapterBase> adapterMap;

    public MyViewPager carViewPager;

    public boolean loadMoreEnabled;

    public MyViewPager secondPager;

    public MyViewPager thirdPager;

    public MyViewPager fourthPager;

    public MyViewPager fifthPager;

    public GridView bmsGridView;

    public PageGridView motorcycleAdapter;

    public String heavydutySerialNo;

    public String carSerialNo;

    /**
     * When set, an empty EV or BMS list is replaced by the built-in demo list.
     */
    public boolean throttleMode;

    public PageGridView marineAdapter;

    public PageGridView agricultureAdapter;

    public GridView heavyDutyGridView;

    public SoftDatabase carDataManager;

    public GridView partGridView;

    public OnlineUpdater carIconController = null;

    /**
     * A single listener handles the clicks of every button in this fragment; it dispatches on the
     * view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Every branch that returns early calls trackViewOnClick itself, because the call at
            // the end of this method is skipped on those paths.
            switch (view.getId()) {
                case R.id.btn_diagnose_car_all:
                    deactivateTopButtons();
                    allButton.setActivated(true);
                    // The third argument is true only when the account is not limited. The top car
                    // tabs look up by heavydutySerialNo, while EV and BMS below use serialNo.
                    List<CarIcon> list = carDataManager
                            .getCarList("CARS", heavydutySerialNo, !AppUtils.isAccountLimited(getActivity()));
                    // With no search field, or when the h_2.t check holds, the full list is shown.
                    // Otherwise the list is narrowed by the current search text, so switching
                    // category keeps the search.
                    if (null == searchEditText || android.os.TextHelper.isTextEmpty(searchEditText)) {
                        carAdapter.refreshItems(list, GDApplication.iconMode);
                    } else {
                        carAdapter.filter(list,
                                searchEditText.getText().toString());
                    }
                    break;
                case R.id.btn_diagnose_car_mechanics:
                    deactivateTopButtons();
                    mechanicsButton.setActivated(true);
                    list = carDataManager
                            .getCategoryCarList("CLA_MECHANICS", heavydutySerialNo, !AppUtils.isAccountLimited(getActivity()));
                    if (null == searchEditText || android.os.TextHelper.isTextEmpty(searchEditText)) {
                        carAdapter.refreshItems(list, GDApplication.iconMode);
                    } else {
                        carAdapter.filter(list,
                                searchEditText.getText().toString());
                    }
                    break;
                case R.id.btn_diagnose_car_passengercar:
                    deactivateTopButtons();
                    passengerCarButton.setActivated(true);
                    list = carDataManager
                            .getCategoryCarList("CLA_PASSENGERCAR", heavydutySerialNo, !AppUtils.isAccountLimited(getActivity()));
                    if (null == searchEditText || android.os.TextHelper.isTextEmpty(searchEditText)) {
                        carAdapter.refreshItems(list, GDApplication.iconMode);
                    } else {
                        carAdapter.filter(list,
                                searchEditText.getText().toString());
                    }
                    break;
                case R.id.btn_diagnose_car_truck:
                    deactivateTopButtons();
                    truckButton.setActivated(true);
                    list = carDataManager
                            .getCategoryCarList("CLA_TRUCK", heavydutySerialNo, !AppUtils.isAccountLimited(getActivity()));
                    if (null == searchEditText || android.os.TextHelper.isTextEmpty(searchEditText)) {
                        carAdapter.refreshItems(list, GDApplication.iconMode);
                    } else {
                        carAdapter.filter(list,
                                searchEditText.getText().toString());
                    }
                    break;
                case R.id.btn_heavyduty_all:
                    deactivateSideButtons();
                    allButton2.setActivated(true);
                    // Only "all" reloads the whole heavy-duty list. The other heavy-duty tabs just
                    // mark themselves active and rerun the search.
                    loadHeavyDutyList();
                    break;
                case R.id.btn_heavyduty_abs:
                    deactivateSideButtons();
                    absButton.setActivated(true);
                    updateSearchResults();
                    break;
                case R.id.btn_heavyduty_bus:
                    deactivateSideButtons();
                    busButton.setActivated(true);
                    updateSearchResults();
                    break;
                case R.id.btn_heavyduty_Vessel:
                    deactivateSideButtons();
                    vesselButton.setActivated(true);
                    updateSearchResults();
                    break;
                case R.id.btn_heavyduty_truck:
                    deactivateSideButtons();
                    truckButton2.setActivated(true);
                    updateSearchResults();
                    break;
                case R.id.btn_heavyduty_agric:
                    deactivateSideButtons();
                    agricButton.setActivated(true);
                    updateSearchResults();
                    break;
                case R.id.btn_heavyduty_construction:
                    deactivateSideButtons();
                    constructionButton.setActivated(true);
                    updateSearchResults();
                    break;
                case R.id.btn_heavyduty_rv:
                    deactivateSideButtons();
                    rvButton.setActivated(true);
                    updateSearchResults();
                    break;
                case R.id.btn_heavyduty_engine:
                    deactivateSideButtons();
                    engineButton.setActivated(true);
                    updateSearchResults();
                    break;
                case R.id.btn_heavyduty_trans:
                    deactivateSideButtons();
                    transmissionButton.setActivated(true);
                    updateSearchResults();
                    break;
                case R.id.btn_heavyduty_trailer:
                    deactivateSideButtons();
                    trailerButton.setActivated(true);
                    updateSearchResults();
                    break;

                case R.id.img_vinscan_input:
                    // 手动输入VIN码
                    openDeviceInfoFragment(CarIconFragmentForAll.this);
                    break;
                case R.id.img_vinscan_obd:
                    // 拍照
                    if (NetworkUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (AppUtils.isRestricted(mContext)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The scan request starts only when a camera is present and the permission
                    // check passes. Otherwise the click is tracked and the method returns.
                    if (AppUtils.isCameraAvailable(getActivity())
                            && AppUtils.checkCameraPermission(getActivity(), 0)) {
                        SoftIdFilter.request(
                                mContext, 0,
                                new ResultCallback() {
                                    @Override
                                    public void onResult(int codeId, Object data) {

                                        // The callback ignores codeId and data. It shows the
                                        // vin_scanapk message only when StringUtils.launch returns
                                        // false.
                                        if (!StringUtils.launch(
                                                getActivity(), 18, 0)) {
                                            AppUtils.showMessage(
                                                    getActivity(),
                                                    getActivity()
                                                            .getString(
                                                                    R.string.vin_scanapk),
                                                    null);
                                        }
                                    }
                                });
                        // This break falls through to the shared tracking call at the end of
                        // onClick.
                        break;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case R.id.btn_ev:
                    CoreUtils.logDebug("xq", "click btn_ev.");
                    evButton.setActivated(false);
                    bmsButton.setActivated(false);
                    evButton.setActivated(true);
                    recyclerView.setVisibility(View.VISIBLE);
                    bmsGridView.setVisibility(View.GONE);
                    // EV and BMS share one area: EV shows the RecyclerView and hides the BMS grid,
                    // and BMS does the reverse. Both buttons are cleared before one is set, so
                    // only the pressed one stays active.
                    List<CarIcon> evCars = carDataManager.getEvCarList(serialNo, !AppUtils.isAccountLimited(mContext));
                    // Only in throttle mode is an empty EV list replaced by demo items built from
                    // the throttle_ev_list resource. demoMode must also be reset to false on the
                    // other path, or the adapter keeps the previous demo state.
                    if (throttleMode && evCars.isEmpty()) {
                        String[] EvCars = getResources().getStringArray(R.array.throttle_ev_list);
                        evCars = new ArrayList<CarIcon>();
                        for (int i = 0; i < EvCars.length; i++) {
                            CarIcon item = new CarIcon();
                            item.carType = "EV";
                            item.carName = EvCars[i];
                            item.displayName = EvCars[i];
                            item.enable = Boolean.TRUE;
                            evCars.add(item);
                        }
                        carIconAdapter.demoMode = true;
                    } else {
                        carIconAdapter.demoMode = false;
                    }
                    if (null == searchEditText || android.os.TextHelper.isTextEmpty(searchEditText)) {
                        carIconAdapter.updateItems(evCars, GDApplication.iconMode);
                    } else {
                        android.os.JsonHelper.submitText(searchEditText,
                                carIconAdapter, evCars);
                    }
                    break;
                case R.id.btn_bms:
                    //选中电池标志
                    evButton.setActivated(false);
                    bmsButton.setActivated(false);
                    bmsButton.setActivated(true);
                    recyclerView.setVisibility(View.GONE);
                    bmsGridView.setVisibility(View.VISIBLE);
                    List<CarIcon> bmslist = carDataManager.getPartCarList("BMS", serialNo, !AppUtils.isAccountLimited(mContext));
                    // As with EV, an empty BMS list is replaced by demo items only in throttle
                    // mode. These demo items also get the "BMS" group.
                    if (throttleMode && bmslist.isEmpty()) {
                        String[] ArrayBMS = getResources().getStringArray(R.array.throttle_bms_list);
                        bmslist = new ArrayList<CarIcon>();
                        for (int i = 0; i < ArrayBMS.length; i++) {
                            CarIcon item = new CarIcon();
                            item.carType = "BMS";
                            item.carGroup = "BMS";
                            item.carName = ArrayBMS[i];
                            item.displayName = ArrayBMS[i];
                            item.enable = Boolean.TRUE;
                            bmslist.add(item);
                        }
                        bmsAdapter.readOnly = true;
                    } else {
                        bmsAdapter.readOnly = false;
                    }
                    if (null == searchEditText || android.os.TextHelper.isTextEmpty(searchEditText)) {
                        bmsAdapter.setData(bmslist);
                    } else {
                        bmsAdapter.filter(bmslist,
                                searchEditText.getText().toString());
                    }
                    break;
                case R.id.scan_qrcodes:
                    // Only selectedIndex values 1 and 2 start a scan. The initial value -1, and
                    // any other value, only writes a debug log.
                    if (selectedIndex == 1) {
                        Intent intent = new Intent(getActivity(), CustomScanCodeActivity.class);
                        intent.putExtra("decode_mode", 333);
                        // The scan is started from the hosting activity, so its result reaches the
                        // activity's onActivityResult, not this fragment's.
                        getActivity().startActivityForResult(intent, 17);
                    } else if (selectedIndex == 2) {
                        scanQrCode(CarIconFragmentForAll.this); // 解析二维码
                    } else {
                        CoreUtils.logDebug("lm", "\u4e8c\u7ef4\u7801\uff0c\u7cfb\u7edf\u53c2\u6570\u5f02\u5e38");
                    }
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    };

	public ProgressHelper dataHelper;
	public CarIconDataLoader dataLoader;
	public boolean skipNextAdasSwitch;
	public PageGridView busAdapter;
	public CarIconAdapter2 batteryAdapter;
	public boolean isDataReady;
	public boolean adasDisabled;
	public boolean tab4Loaded;
	public View topView;
	public CarIconAdapter2 historyAdapter;
	public AdasController adasController;
	public GridView busGridView;
	public LinearLayout indicatorLayout;
	public String selectedName;
	public TextView titleText;
	public boolean adasCalibrating;
	public CarIconAdapter2 adapterEngine;
	public CarIconAdapter2 adapterTab4;
	public CarIconSection carIconSection;
	public CarIconAdapter2 seriesAdapter;
	public CarIconAdapter2 adapterChassis;
	public CarIconAdapter2 adapterBody;
	public boolean iconsLoaded;
	public GridView batteryGridView;
	public CarIconAdapter2 adapterElectrical;
	public boolean hasSearchButton;
	public CarIconAdapter2 adapterPage9;
	public CarIconAdapter2 secondTabAdapter;
	public CarIconAdapter2 thirdTabAdapter;
	public SparseArray<View> listKeyMap;
	public GridView serialGridView;
	public boolean isFirstIn = true;
	public String searchText = "";
	public boolean isSeriesMenu = false;
	public boolean isSearchOpen = false;
	public boolean isQuickDiagnose = false;
	public SparseArray<View> cachedSectionViews = null;
	public SparseArray<View> bmsPageKeys = null;

	/**
	 * Handles selection in the main tab pager.
	 */
	public ViewPager.OnPageChangeListener mainPageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			hideKeyboard(searchEditText);

			// Position is used as an index into tabViews, so pages and tabViews entries must be in
			// the same order. Key 0 at position 0 resets the series search and returns before any
			// of the bottom menu handling below.
			if (position == 0 && tabViews.keyAt(0) == 0) {
				CarIconFragmentForAll.resetSeriesSearch(CarIconFragmentForAll.this);
				return;
			}

			if (isDataReady || getCarListsByType() != null) {
				if (searchEditText != null) {
					searchEditText.clearFocus();
					searchEditText.setFocusable(false);
				}
				// Search box visibility is only changed for these projects; elsewhere it is left
				// as it is.
				if (AppUtils.isUcdProject(mContext)) {
					// hide the search box on these tabs
					if (searchEditText != null) {
						if (tabViews.keyAt(position) == 1
								|| tabViews.keyAt(position) == 44
								|| tabViews.keyAt(position) == 38
								|| tabViews.keyAt(position) == 17
								|| tabViews.keyAt(position) == 32
								|| tabViews.keyAt(position) == 18
								|| tabViews.keyAt(position) == 15
								|| tabViews.keyAt(position) == 31) {
							searchEditText.setVisibility(View.GONE);
							// With a separate search button, leaving for one of these tabs also
							// closes the search: both buttons are hidden, the indicator is shown
							// and the text is cleared.
							if (hasSearchButton) {
								bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn)
										.setVisibility(View.GONE);
								if (indicatorLayout != null) {
									indicatorLayout.setVisibility(View.VISIBLE);
								}
								bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit_search_btn)
										.setVisibility(View.GONE);
								searchEditText.setText("");
							}
						} else if (tabViews.keyAt(position) == 13
								&& AppUtils.isSearchDisabled(mContext)) {
							searchEditText.setVisibility(View.GONE);
						} else {
							// With a separate search button, the box itself is shown only while
							// search is open; otherwise just the button is shown.
							if (hasSearchButton) {
								if (!isSearchOpen) {
									bottomLayout
											.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn)
											.setVisibility(View.VISIBLE);
								} else {
									searchEditText.setVisibility(View.VISIBLE);
								}
							} else {
								searchEditText.setVisibility(View.VISIBLE);
							}

						}
					}

				}

				// The key-4 list is loaded only once; after tab4Loaded is set, later selections of
				// that tab go through refreshSearchKey like any other tab.
				if (!tab4Loaded && tabViews.keyAt(position) == 4 && getCarListsByType() != null
						&& adapterTab4 != null) {
					if (searchEditText == null
							|| android.os.TextHelper.isTextEmpty(searchEditText)) {
						adapterTab4.refreshItems(getCarListsByType().get(4), GDApplication.displayMode);
					} else {
						searchText = "";
						adapterTab4.filter(getCarListsByType().get(4), searchEditText
								.getText().toString());
					}
					tab4Loaded = true;
				} else {
					refreshSearchKey(position, false);
				}

				if (isQuickDiagnose) {
					Objects.requireNonNull(!GDApplication.isThrottle && !AppUtils.isOnlineDiagnose()
							? LocalDiagServer.getInstance(mContext)
							: RemoteDiagServer.getInstance(mContext));
				}

				// The "serialNo" preference follows the selected tab: key 14 takes the heavy-duty
				// serial, keys not listed below take the car serial, and the listed keys leave it
				// as it is, except key 2 under the flags checked next.
				if (tabViews.keyAt(position) == 14) {
					heavydutySerialNo = PreferenceStore.getInstance(getActivity()).getString(
							"heavydutySerialNo", "");
					PreferenceStore.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
					PreferenceStore.getInstance(getActivity()).putString("serialNo",
							heavydutySerialNo);
					if (searchEditText != null) {
						searchEditText.clearFocus();
					}
				} else if (tabViews.keyAt(position) == 1
						 || tabViews.keyAt(position) == 4
						 || tabViews.keyAt(position) == 2
						 || tabViews.keyAt(position) == 44
						 || tabViews.keyAt(position) == 17
						 || tabViews.keyAt(position) == 32
						 || tabViews.keyAt(position) == 18
						 || tabViews.keyAt(position) == 31) {
					if (tabViews.keyAt(position) == 2 && (GDApplication.isPadiiiUsa|| GDApplication.isThrottle)) {
						carSerialNo = PreferenceStore.getInstance(getActivity())
								.getString("carSerialNo", "");
						PreferenceStore.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
						PreferenceStore.getInstance(getActivity()).putString("serialNo",
								carSerialNo);
					}

				} else {
					carSerialNo = PreferenceStore.getInstance(getActivity()).getString(
							"carSerialNo", "");
					PreferenceStore.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
					PreferenceStore.getInstance(getActivity()).putString("serialNo",
							carSerialNo);

				}

				// Uses the same local-or-remote choice as above to clear the current car whenever
				// key 44 is selected.
				if (tabViews.keyAt(position) == 44) {
					if (!GDApplication.isThrottle && !AppUtils.isOnlineDiagnose()) {
						Objects.requireNonNull(LocalDiagServer.getInstance(mContext));
						LocalDiagServer.getInstance(mContext).clearCurrentCar();
						LocalDiagServer.getInstance(mContext).resetDiagnose();
					} else {
						Objects.requireNonNull(RemoteDiagServer.getInstance(mContext));
						RemoteDiagServer.getInstance(mContext).clearCurrentCar();
					}

				}
				// The manager's limit is updated on every selection once data is available.
				CarIconManager.getInstance(getActivity()).setLimit(
						tabViews.keyAt(position), getCarIconMode());

				if (tabViews.keyAt(position) == 38) {
					// If not logged in, a login dialog is shown and nothing is loaded; if logged
					// in but offline, only the network error toast appears.
					if (!NetworkUtils.isLogin(mContext)) {
						loginDialog = new com.renvenix.x431pro.activity.login.LoginDialog(mContext).show();
					} else if (!NetworkUtils.isNetworkAvailable(mContext)) {

						String configValue = PreferenceStore.getInstance(mContext)
								.get(android.os.StringBuilderHelper.newBuilder("pdt_category").append(
										title).toString());
						if (!"1".equals(configValue)) {
							"2".equals(configValue);
						}
						Toast.makeText(mContext, com.renvenix.x431.diag.R.string.common_network_error, Toast.LENGTH_SHORT).show();

					} else {
						// ignore repeated selections within 3 seconds
						boolean isFastClick;
						// Only one selection of this tab per 3 seconds gets through; lastClickTime
						// moves only on an accepted selection, so the window counts from the last
						// accepted one. Example: accepted at 10000 ms, ignored at 11000 and 12500,
						// accepted at 13001. A zero or negative interval is not treated as fast.
						synchronized (CarIconFragmentForAll.this) {
							long currentTime = System.currentTimeMillis();
							long interval = currentTime - lastClickTime;
							if (interval > 0L && interval < 3000L) {
								isFastClick = true;
							} else {
								lastClickTime = currentTime;
								isFastClick = false;
							}
						}
						if (isFastClick) {
							return;
						}
						// loadingDialog must be non-null here; no new load starts while it is
						// showing.
						if (!loadingDialog.isShowing()) {
							loadCarIcons();
						}
					}
				}

				if (GDApplication.isAdas1) {

					if (!adasDisabled) {
						if (!playbackMode && adasController != null) {
							// skipNextAdasSwitch suppresses exactly one panel switch: it is
							// cleared on the first selection it blocks.
							if (!skipNextAdasSwitch) {
								if (tabViews.keyAt(position) == 6) {
									adasController.showBody();
								} else if (tabViews.keyAt(position) == 5) {
									adasController.showChassis();
								} else if (tabViews
										.keyAt(position) == 7) {
									adasController.showElectrical();
								} else if (tabViews
										.keyAt(position) == 8) {
									adasController.showOther();
								}
							} else {
								skipNextAdasSwitch = false;
							}
						}
					}

				}

			}

			// Runs even when no icon data is ready.
			if(GDApplication.isMStationChinese()){
				if(bottomMenuLayout != null){
					if (tabViews.keyAt(position) == 17) {
						bottomMenuLayout.setVisibility(View.VISIBLE);
					} else {
						bottomMenuLayout.setVisibility(View.GONE);
					}
				}
			}

			// In commonly mode the bottom-right button is refreshed instead of the bottom menu.
			if (commonlyMode) {
				refreshBottomRightButton();
			} else {

				if (filterSpecialCars
						&& tabViews.keyAt(position) == 4) {
					setBottomMenuVisibility(true);
				} else {
					setBottomMenuVisibility(false);
				}
			}

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

	};

	public long lastClickTime = 0L;

	/**
	 * Handles selection in the BMS pager and reapplies any search text to the new page.
	 */
	public ViewPager.OnPageChangeListener bmsPageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			hideKeyboard(searchEditText);
			if (searchEditText != null) {
				searchEditText.clearFocus();
				searchEditText.setFocusable(false);
			}
			// The selected BMS key is stored before filtering. Filtering then looks up the key
			// through getCurrentTabPosition(), not the selected position.
			CarIconManager.getInstance(getActivity()).selectedBmsKey = bmsPageKeys
					.keyAt(position);
			CoreUtils.debug("CarIconFragment", android.os.LogTextHelper.concatInt(
					"bmsViewPagerListener.onPageSelected enter.position=", position));
			if (searchEditText != null
					&& !android.os.TextHelper.isTextEmpty(searchEditText)) {
				if (bmsPageKeys == null || bmsPageKeys.size() == 0)
					return;
				CarIconAdapterBase adapterBase = adapterMap.get(bmsPageKeys
						.keyAt(getCurrentTabPosition()));
				List<CarIcon> filterData = getCarListsByType().get(
						bmsPageKeys.keyAt(getCurrentTabPosition()));
				adapterBase.filter(filterData, searchEditText
						.getText().toString());
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	};

	/**
	 * Handles selection in the serial pager: refreshes that page's list and reapplies any search
	 * text.
	 */
	public ViewPager.OnPageChangeListener serialPageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			hideKeyboard(searchEditText);
			if (searchEditText != null) {
				searchEditText.clearFocus();
				searchEditText.setFocusable(false);
			}
			// Serial pager positions map to data keys 0→2, 1→5, 2→6, 3→7, 4→8; other positions
			// refresh nothing. Each refresh is skipped when its adapter or list is absent.
			switch (position) {
			case 0:
				if (adapterEngine != null && getCarListsByType() != null 
						&& getCarListsByType().get(2) != null ) {
					adapterEngine.refreshItems(getCarListsByType().get(2),GDApplication.displayMode);
				}
				break;
			case 1:
				if (adapterChassis != null && getCarListsByType() != null
						&& getCarListsByType().get(5) != null) {
				
					adapterChassis.refreshItems(getCarListsByType().get(5),GDApplication.displayMode);
				}
				break;
			case 2:
				if (adapterBody != null && getCarListsByType() != null
						&& getCarListsByType().get(6) != null) {
					adapterBody.refreshItems(getCarListsByType().get(6),GDApplication.displayMode);
				}
				break;
			case 3:
				if (adapterElectrical != null
						&& getCarListsByType() != null && getCarListsByType().get(7) != null) {
					adapterElectrical.refreshItems(getCarListsByType().get(7),GDApplication.displayMode);
				}
				break;
			case 4:
				if (adapterPage9 != null && getCarListsByType() != null
						&& getCarListsByType().get(8) != null) {
					adapterPage9.refreshItems(getCarListsByType().get(8),GDApplication.displayMode);
				}
				break;
			}
			// listKeyMap entries must be in page order for the stored key to match the page.
			CarIconManager.getInstance(getActivity()).selectedSerialKey = listKeyMap.keyAt(position);
			if (searchEditText != null
					&& !android.os.TextHelper.isTextEmpty(searchEditText)) {
				if (listKeyMap == null || listKeyMap.size() == 0)
					return;
				// Errors while filtering are printed and dropped, so the page change still
				// completes.
				try {
					CarIconAdapterBase adapterBase = adapterMap.get(listKeyMap
							.keyAt(getSerialPagePosition()));
					List<CarIcon> filterData = getCarListsByType().get(
							listKeyMap.keyAt(getSerialPagePosition()));
					adapterBase.filter(filterData, searchEditText
							.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	};
    /**
     * These static holders are shared by every instance. Primary receives the results loaded in
     * commonly used mode, and secondary those loaded in collect or locked mode.
     */
    public static boolean sInitialized;
    public View carPageView;
    public CarIconHelper iconHelper;
    public CarIconFilter iconFilter;
    public View headerView;
    public PageGridView bodyAdapter;
    public View bottomBar;
    public PageGridView businessAdapter;
    public boolean packageAreaApplied;
    public View searchBoxLayout;
    public View tabLayoutView;
    public PageGridView zeroCarAdapter;
    public boolean remoteMode;
    public boolean loadingIcons;
    public View mainContentView;
    public PageGridView comfortAdapter;
    public AreaRecord diagnoseController;
    public boolean viewCreated;
    public AdapterView<?> itemAdapterView;
    public LinearLayout tabBarLayout;
    public Handler refreshHandler;
    public View footerView;
    public boolean isEditing;
    public PageGridView engineAdapter;
    public CarIcon selectedCarIcon;
    public PageGridView commonAdapter;
    public PageGridView immoAdapter;
    public boolean needRebuildTabs = true;
    public GridView engineGridView;
    public boolean keepTitleMenu;
    public MessageDialog activeDialog;
    public PageGridView energyAdapter;
    public boolean useImmoList;
    public PageGridView storeAdapter;
    public CarIconFilterAdapter pagerAdapter;
    public PageGridView specialAdapter;
    public PageGridView localAdapter;
    public GridView truckGridView;
    public CarIconAdapter3 diagnosticAdapter;
    public CarIconAdapter3 extraDiagnosticAdapter;
    public boolean editMode = false;
    public boolean collectMode = false;
    public boolean skipImmoList = false;
    public boolean searchMode = false;
    public boolean isDiagnosing = true;
    public AreaUpdater.UpdateListener areaUpdateListener = new AreaUpdater.UpdateListener() {
        @Override
        public final void onUpdate(int type) {
            // Type 0 switches the selected icon between select mode 0 and 1 and refilters for the
            // current mode. Type 1 opens the item menu. Any other type is ignored.
            if (type == 0) {
                int diagAreaSecond = PreferenceStore.getInstance(getActivity()).getMode();
                if (selectedCarIcon.getSelectMode() == 0) {
                    selectedCarIcon.selectMode = 1;
                    // In mode 0 both directions call applyMelteTia(true). Only modes 1 and 2 act
                    // differently: they refresh the tab 2 area list when switching to 1 and filter
                    // with false when switching back.
                    if (diagAreaSecond == 0) {
                        applyMelteTia(true);
                    } else if (diagAreaSecond == 1 || diagAreaSecond == 2) {
                        AreaUpdater.refreshAreaList(getCarListsByType().get(2));
                    }
                } else {
                    selectedCarIcon.selectMode = 0;
                    if (diagAreaSecond == 0) {
                        applyMelteTia(true);
                    } else if (diagAreaSecond == 1 || diagAreaSecond == 2) {
                        applyMelteTia(false);
                    }
                }
                // Leaving the toggle also leaves search: the text is cleared, the search box is
                // hidden and the tab bar is shown again.
                if (!StringUtils.isEmpty(searchEditText.getText().toString())) {
                    searchEditText.setText("");
                }
                if (bottomLayout != null && tabBarLayout != null) {
                    bottomLayout.findViewById(R.id.edit_search).setVisibility(View.GONE);
                    bottomLayout.findViewById(R.id.edit_search_btn).setVisibility(View.VISIBLE);
                    bottomLayout.findViewById(R.id.exit_search_btn).setVisibility(View.GONE);
                    tabBarLayout.setVisibility(View.VISIBLE);
                }
                // The changed select mode is written back before the grid is redrawn.
                carDataManager.refreshCarIcon(selectedCarIcon);
                if (diagnosticAdapter != null) {
                    diagnosticAdapter.notifyDataSetChanged();
                }
            } else if (type == 1) {
                showItemMenu(selectedCarIcon, 0, true);
            }
        }
    };
    /**
     * Key 2 is also the fallback tab when the current area has no page.
     */
    public int defaultTab = 2;
    public CarIconManager.IconListener iconListener = new CarIconManager.IconListener() {
        // synchronized covers only building the subscription. onNext below runs later on the main
        // thread, outside this lock.
        @Override
        public synchronized void onResult(SparseArray<List<CarIcon>> iconLists) {

            // The font is loaded on an io thread and only when the network is available. onNext
            // always fires once, so the UI work below runs with or without the font.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        GDApplication.customTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                    }
                    emitter.onNext("");
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(String o) {

                            // The loading spinner is dismissed and iconsLoaded is set before the
                            // isAdded check, so a detached fragment still clears them.
                            LoadingDialog.dismissLoading(mContext);
                            iconsLoaded = true;
                            if (!isAdded()) {
                                return;
                            }

                            if (AppUtils.isCarIconAvailable(mContext)) {
                                CarIconManager mgr = CarIconManager.getInstance(mContext);
                                // The shared list is created on first use, so carListsByType is
                                // never null after this point.
                                if (mgr.immIconLists == null) {
                                    mgr.immIconLists = new SparseArray<List<CarIcon>>();
                                }
                                carListsByType = mgr.immIconLists;
                                if (carListsByType != null && carListsByType.size() != 0) {
                                    useImmoList = false;
                                } else if (!skipImmoList && AppUtils.isImmoSupported(mContext)) {
                                    useImmoList = true;
                                    String[] display = CarIconManager.getInstance(mContext).context.getResources()
                                            .getStringArray(R.array.immo_list);
                                    SparseArray<List<CarIcon>> iconLists1 = new SparseArray<List<CarIcon>>();
                                    List<CarIcon> items = new ArrayList<CarIcon>();
                                    for (int i = 0; i < display.length; i++) {
                                        CarIcon item = new CarIcon();
                                        item.code = "";
                                        item.displayName = display[i];
                                        item.englishName = display[i];
                                        item.selected = Boolean.TRUE;
                                        items.add(item);
                                    }
                                    iconLists1.put(2, items);
                                    carListsByType = iconLists1;
                                }
                            }

                            // A null result only closes the dialog. The code still goes on to
                            // rebuild pages from the lists already held.
                            if (null == iconLists) {
                                progressDialog.dismiss();
                            } else {
                                if (AppUtils.isSpecialIconAvailable(mContext)) {
                                    Context context = mContext;
                                    List<CarIcon> carIcons = iconLists.get(2);
                                    if (carIcons != null) {
                                        boolean flag = false;
                                        CarIcon carIcon = null;
                                        // Every entry whose code matches ignoring case is taken
                                        // out of tab 2, and the last one matched is kept as the
                                        // template for the two entries added below.
                                        for (int i = 0; i < carIcons.size(); i++) {
                                            if (carIcons.get(i).code.equalsIgnoreCase("JACCARZY")) {
                                                carIcon = carIcons.get(i);
                                                carIcons.remove(carIcons.get(i));
                                                flag = true;
                                            }
                                        }
                                        // The two derived entries copy every data field of the
                                        // removed icon and differ only in icon name and display
                                        // strings. Both share its key and code, so anything keyed
                                        // on code sees them as the same software.
                                        if (flag) {
                                            if (null != carIcon) {
                                                CarIcon sihao = new CarIcon();
                                                sihao.iconName = "icon_sihao";
                                                sihao.displayName = context.getString(R.string.SIHAO);
                                                sihao.chineseName = context.getString(R.string.SIHAO_zh);
                                                sihao.englishName = context.getString(R.string.SIHAO);
                                                sihao.key = carIcon.key;
                                                sihao.code = carIcon.code;
                                                sihao.type = carIcon.type;
                                                sihao.level = carIcon.level;
                                                sihao.subType = carIcon.subType;
                                                sihao.config = carIcon.config;
                                                sihao.selected = carIcon.selected;
                                                sihao.extra = carIcon.extra;
                                                sihao.price = carIcon.price;
                                                sihao.serial = carIcon.serial;
                                                sihao.cart = carIcon.cart;
                                                sihao.vin = carIcon.vin;

                                                carIcons.add(sihao);

                                                CarIcon refine = new CarIcon();
                                                refine.iconName = "icon_refine";
                                                refine.displayName = context.getString(R.string.REFINE);
                                                refine.chineseName = context.getString(R.string.REFINE_zh);
                                                refine.englishName = context.getString(R.string.REFINE);
                                                refine.key = carIcon.key;
                                                refine.code = carIcon.code;
                                                refine.type = carIcon.type;
                                                refine.level = carIcon.level;
                                                refine.subType = carIcon.subType;
                                                refine.config = carIcon.config;
                                                refine.selected = carIcon.selected;
                                                refine.extra = carIcon.extra;
                                                refine.price = carIcon.price;
                                                refine.serial = carIcon.serial;
                                                refine.cart = carIcon.cart;
                                                refine.vin = carIcon.vin;

                                                carIcons.add(refine);
                                            }
                                        }
                                    }
                                }

                                // Only one holder receives the result. commonlyMode takes
                                // precedence over collect or locked mode, and all other cases go
                                // to MainActivity.
                                if (commonlyMode) {
                                    sTabItemsPrimary = iconLists;
                                } else if (collectMode || isLocked) {
                                    sTabItemsSecondary = iconLists;
                                } else {
                                    MainActivity.carIconLists = iconLists;
                                }
                            }

                            if (collectMode || isLocked) {
                                // The size check of at least two makes the two removals below
                                // safe. Both remove index 0, so together they drop the first two
                                // entries whenever the first one is the add placeholder.
                                if (getCarListsByType() != null && getCarListsByType().get(4) != null && getCarListsByType().get(4).size() >= 2) {
                                    if (getCarListsByType().get(4).get(0).code.equals("Commonly_used_add")) {
                                        getCarListsByType().get(4).remove(0);
                                        getCarListsByType().get(4).remove(0);
                                    }
                                }
                            }

                            removeHiddenSofts();
                            loadingIcons = false;
                            Set<Integer> visibleKeys = getIndexSet();
                            // tabViews is cleared before it is refilled below, so pages from a
                            // previous load do not survive when the set of visible keys shrinks.
                            tabViews.clear();
                            if (GDApplication.isAdas1 && getCarListsByType().get(4) != null && getCarListsByType().get(4).size() > 0) {
                                AreaRecord record = diagnoseController;
                                // With ADAS and an area record whose four codes are all zero, each
                                // icon in tab 4 has its count reset to 0 and saved before the tab
                                // is emptied. The persisted counts are cleared as well as the list
                                // in memory.
                                if (record != null && record.euro == 0 && record.america == 0 && record.asia == 0 && record.china == 0) {
                                    List<CarIcon> carIcons = getCarListsByType().get(4);
                                    for (int i = 0; i < carIcons.size(); i++) {
                                        carIcons.get(i).count = 0;
                                        carDataManager.saveCarIcon(carIcons.get(i), carIcons.get(i).serial, false);
                                    }

                                    getCarListsByType().put(4, new ArrayList<CarIcon>());
                                }
                            }
                            SparseArray<View> pageViews;
                            if (android.os.TextHelper.isTextEmpty(searchEditText)) {
                                pageViews = createTabPages(visibleKeys, getCarListsByType(), true, false);
                            } else {
                                if (AppUtils.isLargeScreen(mContext) || GDApplication.isEuroMini || GDApplication.enableCarIconWide) {
                                    if (!keepTitleMenu) {
                                        resetRightTitleMenuVisible(false);
                                    }
                                }

                                pageViews = createTabPages(visibleKeys, getCarListsByType(), false, false);
                                // indexOfKey returns a negative number when the key is absent. The
                                // fallback order is the current area's tab, then the tab with key
                                // 2, then position 0, so the result is always a valid position
                                // when pages exist.
                                int position = pageViews.indexOfKey(CarIconManager.getInstance(getActivity()).getLimit(getCarIconMode()));
                                if (position < 0) {
                                    position = pageViews.indexOfKey(2);
                                }
                                if (position < 0) {
                                    position = 0;
                                }
                                refreshSearchKey(position, false);
                            }

                            for (int i = 0; i < pageViews.size(); i++) {
                                int pageKey = pageViews.keyAt(i);
                                tabViews.put(pageKey, pageViews.valueAt(i));
                            }

                            // Tabs are rebuilt in the commonly used, collect and locked modes, on
                            // special device models, and when explicitly requested. Otherwise the
                            // existing adapter only gets notified below.
                            boolean shouldRebuildTabs = needRebuildTabs || commonlyMode || collectMode || isLocked || DeviceModelUtils.isSpecialModel();

                            if (shouldRebuildTabs) {
                                if (commonlyMode) {
                                    tabStrip.setTabPaddingLeftRight(50);
                                    tabStrip.setShouldExpand(false);
                                    refreshBottomRightButton();
                                }
                                // The flag is cleared here, so later loads reuse the existing
                                // adapter unless a mode or the device model forces another
                                // rebuild.
                                needRebuildTabs = false;
                                // The selected index is read before the new adapter is attached,
                                // so the pager returns to the same page after the rebuild.
                                int index = getCurrentTabIndex();
                                pagerAdapter = new CarIconFilterAdapter(tabViews, getActivity());
                                carViewPager.setAdapter(pagerAdapter);
                                tabStrip.setViewPager(carViewPager);
                                tabStrip.setOnPageChangeListener(mainPageListener);
                                carViewPager.setCurrentItem(index);
                                if (GDApplication.isThrottle) {
                                    tabStrip.setSameWidth(true);
                                }
                            }
                            // While nothing has been loaded yet the dialog stays up until the network is ready
                            if ((null == engineAdapter || null == engineAdapter.items)
                                    && android.os.TextHelper.isTextEmpty(searchEditText)
                                    && (!AppUtils.isCompactScreen(mContext) || (null == diagnosticAdapter || null == diagnosticAdapter.items))
                                    && !commonlyMode && !filterSpecialCars && !collectMode && !isLocked
                                    && (null == tabViews || tabViews.keyAt(getCurrentTabIndex()) != 4)
                                    && !(DeviceModelUtils.isLocalModel(mContext) && (null != localAdapter && null != localAdapter
                                    .items)) && !AppUtils.isDeviceConnected(mContext)) {
                                if (AppUtils.isNetworkReady()) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                progressDialog.dismiss();
                            }

                            if (GDApplication.isAdas1 && !remoteMode && !playbackMode) {
                                if (bundle != null && bundle.getString("package_area_id") != null) {
                                    packageAreaApplied = true;
                                    String area = bundle.getString("package_area_id");
                                    ReentrantLock lock = SoftDatabase.lock;
                                    // These values are pager positions, not tab keys. The key is
                                    // removed after use so a later reload does not jump again.
                                    if (area.equals("USA")) {
                                        carViewPager.setCurrentItem(2);
                                    } else if (area.equals("EUROPE")) {
                                        carViewPager.setCurrentItem(3);
                                    } else if (area.equals("ASIA")) {
                                        carViewPager.setCurrentItem(4);
                                    } else if (area.equals("CHINA")) {
                                        carViewPager.setCurrentItem(5);
                                    }
                                    bundle.remove("package_area_id");
                                }
                            } else if (Boolean.parseBoolean(GDApplication.showBuyRenewal)) {
                                if (bundle != null && bundle.getString("open_store") != null) {
                                    // The store page is taken to be the last page of the pager.
                                    carViewPager.setCurrentItem(carViewPager.getAdapter().getCount() - 1);
                                    bundle.remove("open_store");
                                }
                            }

                            if (bundle != null && bundle.containsKey("select_area_id")) {
                                int select_area_id = bundle.getInt("select_area_id");
                                // Here 16 is a tab key, not a position. The loop turns it into the
                                // matching position. The bundle key is removed even when it holds
                                // another value.
                                if (select_area_id == 16) {
                                    for (int i = 0; i < tabViews.size(); i++) {
                                        if (tabViews.keyAt(i) == 16) {
                                            CoreUtils.logInfo("areatab", android.os.LogTextHelper.concatInt("select_area_id TAB \u5e8f\u53f7:", i));
                                            carViewPager.setCurrentItem(i);
                                        }
                                    }
                                }
                                bundle.remove("select_area_id");
                            }

                            pagerAdapter.notifyDataSetChanged();

                            if (!android.os.TextHelper.isTextEmpty(searchEditText)) {
                                // The cursor is moved to the end of a non-empty search text after
                                // the pages are rebuilt.
                                searchEditText.setSelection(searchEditText.getText().toString().length());
                            }

                            refreshEngineGrid();

                            if (AudioVolumeHelper.isWakeupGuideEnabled(mContext)) {
                                // The wake-up guide is shown 1000 ms later, after the pages have
                                // settled.
                                refreshHandler.postDelayed(() -> SpeechManager.getInstance().showTip(mContext, R.string.speech_wakeup_guide_tip_sleep), 1000L);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        }

        @Override
        public void onStart() {

        }
    };
    public HashMap selectedCars = new HashMap<>();
    public CarIconFragmentForAll$ItemListener itemClickListener = new CarIconFragmentForAll$ItemListener(this);
    public ArrayList pendingItems = new ArrayList<>();
    public boolean pendingRefresh = false;

    /**
     * The device info page opens only when the app is online, logged in and the device is
     * registered; otherwise the call does nothing. The current fragment name is recorded before
     * the switch.
     */
    public static void openDeviceInfoFragment(CarIconFragmentForAll fragment) {
        if (!AppUtils.isOfflineMode(fragment.mContext) && AppUtils.isLoggedIn(fragment.getActivity())
                && AppUtils.isDeviceRegistered(fragment.getActivity(), 0)) {
            DiagnoseFlowManager.getInstance().currentFragment = DeviceInfoFragment.class.getName();
            fragment.deleteAndAddFragment(DeviceInfoFragment.class.getName(), null, true);
        }
    }
    public static boolean offlineMode;
    public View carGridPageView;
    public View bottomMenuView;
    public PagerSlidingTabStrip europroTabStrip;
    public IconButton iconButton;
    public PageGridView chassisAdapter;
    public ApiClient carService;
    public ErpRegisterTask erpRegisterTask;
    public View errorView;
    public MyViewPager mainPager;
    public PageGridView electricalAdapter;
    public PageGridView searchAdapter;
    public SoftDatabase softDatabase;
    public PageGridView extraAdapter;
    public int lastPosition = -1;
    public boolean isLoading = false;
    public boolean isScanMode = false;
    public boolean returnSelection = false;
    public boolean isRemote = false;
    public boolean finishOnSelect = false;
    public HomeItem homeItem = null;

    /**
     * When flag is set, the authentication state and both flash reports are reset before routing,
     * so a failed or skipped authentication still leaves fresh reports. Logged in and online goes
     * to onItemChosen; otherwise a set flag stops with an error dialog, and a clear flag goes
     * straight to handleItemClick.
     */
    public static void selectCarWithAuth(CarIconFragmentForAll fragment, AdapterView adapterView, int position, CarIcon car, boolean flag) {
        if (flag) {
            ErpRegisterTask task = fragment.erpRegisterTask;
            AppState.resetAuthentication(car.renteBexId, task.context);
            PreferenceStore.getInstance(task.context).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
            PreferenceStore.getInstance(task.context).putBoolean("CHERY_REQUEST_CERTIFICATE_RESULT", false);
            Context context = task.context;
            String renteBexId = car.renteBexId;
            // Start fresh online and offline flash reports for the selected vehicle
            ReportUtils.defaultFlashInfo = new ReportInfo();
            ReportUtils.defaultFlashInfo.setReportFlashProcess(new HashMap<>());
            ReportUtils.defaultFlashInfo.setReportDeviceSerialNo(PreferenceStore.getInstance(context).getString("serialNo"));
            ReportUtils.defaultFlashInfo.setReportTitle(context.getResources()
                    .getString(com.renvenix.x431.diag.R.string.chery_flash_report_title));
            ReportUtils.defaultFlashInfo.setReportDeviceVersion(AppUtils.getDeviceVersion(context));
            ReportUtils.defaultFlashInfo.setReportVehicleSoftVersion(AppUtils.getVehicleSoftVersion(context, renteBexId));
            ReportUtils.defaultFlashInfo.setReportTestItem(context.getResources()
                    .getString(com.renvenix.x431.diag.R.string.chery_flash_test_function));
            // This LinkedHashMap replaces the HashMap set earlier, so flash steps keep their
            // insertion order. Only the online report gets a CDMS process map.
            ReportUtils.defaultFlashInfo.setReportFlashProcess(new LinkedHashMap<>());
            ReportUtils.defaultFlashInfo.setReportCdmsProcess(new LinkedHashMap<>());
            ReportUtils.defaultFlashInfo.setBrand(BrandUtils.getBrand(renteBexId));
            ReportUtils.flashReportsInfo = new ReportInfo();
            ReportUtils.flashReportsInfo.setReportFlashProcess(new HashMap<>());
            ReportUtils.flashReportsInfo.setReportDeviceSerialNo(PreferenceStore.getInstance(context).getString("serialNo"));
            ReportUtils.flashReportsInfo.setReportTitle(context.getResources()
                    .getString(com.renvenix.x431.diag.R.string.chery_flash_offline_report_title));
            ReportUtils.flashReportsInfo.setReportDeviceVersion(AppUtils.getDeviceVersion(context));
            ReportUtils.flashReportsInfo.setReportVehicleSoftVersion(AppUtils.getVehicleSoftVersion(context, renteBexId));
            ReportUtils.flashReportsInfo.setReportTestItem(context.getResources()
                    .getString(com.renvenix.x431.diag.R.string.chery_flash_offline_test_function));
            ReportUtils.flashReportsInfo.setReportFlashProcess(new LinkedHashMap<>());
            ReportUtils.flashReportsInfo.setBrand(BrandUtils.getBrand(renteBexId));
            // Remove the details file of the previous diagnose report
            FlashReport elnoRel = ReportUtils.reportInfo;
            // With no previous report or an empty details path nothing is deleted, but the
            // reference is still cleared below.
            if (elnoRel != null && !TextUtils.isEmpty(elnoRel.getDiagDetailsPath())) {
                File file = new File(ReportUtils.reportInfo.getDiagDetailsPath());
                if (file.exists()) {
                    file.delete();
                }
            }
            ReportUtils.reportInfo = null;
        }

        if (LoginHelper.isLoggedIn(fragment.mContext) && NetworkUtils.isNetworkAvailable(fragment.mContext)) {
            fragment.onItemChosen(adapterView, position, car, flag);
        } else if (flag) {
            int i;
            String message;
            // Network is checked first, so with no network and no login the result code is 7 and
            // the network message wins over the login message.
            if (!NetworkUtils.isNetworkAvailable(fragment.mContext)) {
                i = 7;
                message = fragment.getString(com.renvenix.x431.diag.R.string.chery_vds_authenticate_net_error);
            } else {
                i = 1;
                message = fragment.getString(com.renvenix.x431.diag.R.string.chery_vds_authenticate_not_login_error);
            }
            // The failure code and a false CHERY_AUTHENTICATE_RESULT are stored before the dialog,
            // so they are already set when the dialog is shown.
            AppState.authResultCode = i;
            PreferenceStore.getInstance(fragment.mContext).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
            fragment.erpRegisterTask.showConfirmDialog(fragment.mContext, fragment.getString(com.renvenix.x431.diag.R.string.common_title_tips), message);
        } else {
            fragment.handleItemClick(adapterView, position, car);
        }
    }

    /** Tells the user the free-use period is over; the car is not opened. */
    public static void showFreeTimeExpired(CarIconFragmentForAll fragment) {
        MessageDialog dialog = new MessageDialog(fragment.mContext);
        dialog.setTitle(R.string.title_note);
        dialog.setMessageRes(R.string.pridator_buy_tip);
        dialog.setCancelable(true);
        dialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, null);
        dialog.show();
    }

    /**
     * Does nothing unless requireLogin returns true. A config read failure is rethrown unchecked
     * and is not caught here.
     */
    public static void openMall(CarIconFragmentForAll fragment) {
        if (LoginHelper.requireLogin(fragment.mContext, 1)) {
            String url = "";
            try {
                url = ConfigStore.getInstance(fragment.mContext).getValue("shop_url");
            } catch (RequestException e) {
                throw new RuntimeException(e);
            }
            // An empty shop_url from the config falls back to the fixed test shop address.
            if (TextUtils.isEmpty(url)) {
                url = "http://shop-test.example/shop/#/index";
            }
            String uid = PreferenceStore.getInstance(fragment.mContext).getString("user_id");
            String key = LoginHelper.getToken();
            String accessToken = LoginHelper.getAccessToken2();
            String sn = PreferenceStore.getInstance(fragment.mContext).getString("serialNo");
            String lang = LocaleUtils.getLangId(LocaleUtils.getLanguage2());
            // Chinese locales are mapped by country: TW keeps TW, HK and MO use HK, and any other
            // country uses CN. Other languages keep the id of the language.
            if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                if (!LocaleUtils.getCountryCode().equalsIgnoreCase("TW")) {
                    if (LocaleUtils.getCountryCode().equalsIgnoreCase("HK") || LocaleUtils.getCountryCode().equalsIgnoreCase("MO")) {
                        lang = LocaleUtils.getLangId("HK");
                    } else {
                        lang = LocaleUtils.getLangId("CN");
                    }
                } else {
                    lang = LocaleUtils.getLangId("TW");
                }
            }
            String bgColor = UrlFormatter.getColorText(fragment.mContext,
                    AppUtils.getWebThemeColor(PreferenceStore.getInstance(fragment.mContext).getInt("web_theme_color", 0)));
            // Arguments after the base url are read as key, value pairs, so keys and values must
            // stay paired in this order.
            String url2 = NetworkUtils.UrlBuilder.buildUrl(false, url, "cc", uid, "token", key, "access_token", accessToken, "sn", sn, "lan", lang, "pridator", "1", "bgColor", bgColor);
            NormalWebActivity.startWebActivity(
                    (Activity) fragment.mContext,
                    url2,
                    fragment.mContext.getString(com.renvenix.x431.diag.R.string.mall));
        }
    }

    /**
     * With returnSelection the bundle goes back to the calling activity and nothing else runs.
     * Otherwise the bundle is stored in the remote session and the lib path may be updated before
     * finishing.
     */
    public final void finishWithCar(CarIcon car, Bundle bundle) {
        if (returnSelection) {
            CoreUtils.logInfo("carselect", "---选择车型后返回----");
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
            getActivity().finish();
            return;
        }

        RenteBexInfo carInfo = SoftDatabase.getInstance(mContext).queryRenteBex(carSerialNo, car.renteBexId);
        if (carInfo == null) {
            // Heavy-duty vehicles are registered under their own serial number
            if (car.vehicleType.equalsIgnoreCase("HEAVYDUTY")) {
                carInfo = SoftDatabase.getInstance(mContext).queryRenteBex(heavydutySerialNo, car.renteBexId);
            }
        }

        // If neither serial number finds the package, libPath keeps whatever value it already had.
        if (carInfo != null) {
            CommandSender.libPath = StorageUtils.resolvePath(carInfo.getLib_path());
        }
        RemoteSession.getInstance().setBundle(bundle);
        CoreUtils.logDebug("obvevia", "isObveViaSelectVehicles setBundle(bundle) isObveVia=" + AppSession.isObveVia + ",isHW_IM_Technical=" + finishOnSelect);
        // The activity stays open in web remote mode or when finishOnSelect is set, because the
        // bundle has already been passed on through the remote session.
        if (!AppSession.isObveVia && !finishOnSelect) {
            getActivity().finish();
        }
    }

    public final void connectOnline() {
        progressDialog.dismiss();
        progressDialog.show();
        carService.fetchSimulatedData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public final void onError(Throwable throwable) {
                        // Callbacks run after the request returns, so they only touch the UI while
                        // the fragment still has an activity.
                        if (getActivity() != null) {
                            // On failure, icons are still loaded with the current dataHelper, so
                            // the grid is filled even without the service data.
                            CarIconManager.getInstance(getActivity()).loadSimulateIcons(carSerialNo, iconListener, dataHelper);
                            Toast.makeText(getActivity(), com.renvenix.x431.diag.R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public final void onNext(Object result) {
                        ProgressHelper helper = (ProgressHelper) result;
                        progressDialog.dismiss();
                        LoadingDialog.dismissLoading(mContext);
                        if (helper != null) {
                            dataHelper = helper;
                            // Data loaded here is marked simulated; connectOffline marks its data
                            // as not simulated.
                            dataHelper.setSimulate(true);
                            CarIconManager.getInstance(getActivity()).loadSimulateIcons(carSerialNo, iconListener, dataHelper);
                        } else {
                            Toast.makeText(getActivity(), com.renvenix.x431.diag.R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public final void onComplete() {
                    }

                    @Override
                    public final void onSubscribe(Disposable disposable) {
                    }
                });
    }

    public final void connectOffline() {
        progressDialog.dismiss();
        progressDialog.show();
        carService.fetchData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public final void onError(Throwable throwable) {
                        // Unlike connectOnline, a failure here loads no icons.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), com.renvenix.x431.diag.R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public final void onNext(Object result) {
                        ProgressHelper helper = (ProgressHelper) result;
                        LoadingDialog.dismissLoading(mContext);
                        if (helper != null) {
                            dataHelper = helper;
                            dataHelper.setSimulate(false);
                            CarIconManager.getInstance(getActivity()).loadSimulateIcons(carSerialNo, iconListener, dataHelper);
                        } else {
                            Toast.makeText(getActivity(), com.renvenix.x431.diag.R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is dismissed only after icon loading has started, while
                        // connectOnline dismisses it first.
                        progressDialog.dismiss();
                    }

                    @Override
                    public final void onComplete() {
                    }

                    @Override
                    public final void onSubscribe(Disposable disposable) {
                    }
                });
    }

    // hides the tabs 25, 27 and 28 of the non heavy-duty layout
    public boolean hideExtraTabs = false;
    public View carPage, machinePage, heavyDutyPage, busPage, motorbikePage;
    public View hdAllPage, hdMakerPage, hdTruckPage, hdBusPage, hdAgriculturalPage,
            hdConstructionPage, hdVesselPage, hdTrailerPage;
    public GridView machineGridView, motorbikeGridView, carListGridView, searchGridView;
    public GridView hdAllGridView, hdMakerGridView, hdTruckGridView, hdBusGridView, hdAgriculturalGridView,
            hdConstructionGridView, hdVesselGridView, hdTrailerGridView;
    public PageGridView machineAdapter, motorbikeAdapter, carListAdapter;
    public PageGridView hdAllAdapter, hdMakerAdapter, hdTruckAdapter, hdAgriculturalAdapter,
            hdConstructionAdapter, hdVesselAdapter, hdTrailerAdapter, hdBusAdapter;
    /**
     * Icon lists keyed by type. getCurrentTabList reads keys 2 and 5 to 8 from it.
     */
    public SparseArray<List<CarIcon>> modelMap;
    public PagerSlidingTabStrip carSeriesTabStrip;
    public CarIconFilterAdapter carPagerAdapterEuro;

    /**
     * @param tabSet 选中显示的Tab集合
     */
    public final SparseArray<View> createTabViews(Set<Integer> tabSet,SparseArray<List<CarIcon>> carListMap,int columnCount,boolean isRefreshData) {
        // Requires the fragment to be attached, since getActivity() supplies the inflater. Each
        // call returns a fresh map holding only the pages named in tabSet. Pages and adapters are
        // created at most once per fragment; later calls only reapply columnCount and, when
        // isRefreshData is true, the data. SparseArray keeps its keys sorted, so the returned
        // order follows the keys, not the order of the blocks below.
        CoreUtils.logDebug("mlr","getHeavydutyTabLists enter.isRefreshData="+isRefreshData);
        //拿到Activity页面加载每一个不同view视图的不同布局xml文件
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //Sparse：稀疏的，稀少的；零散的，稀疏的，分散的 针对Integer 本质是一个key-value存储，value是Object
        SparseArray<View> viewsArrays = new SparseArray<View>();
        // Created lazily so that the first call can fill it.
        if (adapterMap == null){
            adapterMap = new SparseArray<CarIconAdapterBase>();
        }
        // A null map is swapped for an empty one so the get calls below don't throw; the tabs then
        // receive null from get.
        if (carListMap == null){
            carListMap = new SparseArray<List<CarIcon>>();
        }
        // In this mode only keys 50 to 57 are used, and their data comes from filterBySearch
        // rather than carListMap. hideExtraTabs has no effect in this branch.
        if (GDApplication.isHeavyDuty) {
            // Worked out once from the hd_new_name_All result and passed to every heavy-duty page.
            // All pages therefore show or hide the active card together, whether or not key 50 is
            // in tabSet.
            boolean isNeedAutoSearch = ActivityUtils.isEmptyList(filterBySearch(getString(R.string.hd_new_name_All)));
            if (CarIconManager.hasIndex(tabSet,50)) {
                if (hdAllAdapter == null) {
                    //碎片page转UI布局，并加载xml文件转成View对象
                    hdAllPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    //通过view的findViewById在View视图中根据id找到对应的View
                    hdAllGridView = (GridView) hdAllPage.findViewById(com.renvenix.location.R.id.gridview);
                    // The item layout is chosen only when the adapter is first built. A later
                    // change in AppUtils.isMatco() does not reach an adapter that already exists.
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdAllAdapter = new PageGridView(mContext,this,itemResId);
                    hdAllGridView.setAdapter(hdAllAdapter);
                    hdAllGridView.setOnItemClickListener(itemClickListener);
                    hdAllGridView.setOnItemLongClickListener(itemClickListener);
                }
                // Columns are reapplied on every call, even for a cached page, so a new column
                // count reaches pages built earlier.
                hdAllGridView.setNumColumns(columnCount);
                hdAllAdapter.computeItemLayout(columnCount,null);
                viewsArrays.put(50, hdAllPage);
                // With isRefreshData false the adapter keeps the list it was last given, which is
                // none on a page created in this call.
                if (isRefreshData) {
                    hdAllAdapter.refreshItems(filterBySearch(getString(R.string.hd_new_name_All)), GDApplication.carIconOption);
                }
                // Runs whether or not data was refreshed, so the active card follows the current
                // search result on every call.
                showActiveCard(isNeedAutoSearch,hdAllPage);
                adapterMap.put(50,hdAllAdapter);
            }
            if (CarIconManager.hasIndex(tabSet,51)) {
                if (hdMakerAdapter == null) {
                    hdMakerPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdMakerGridView = (GridView) hdMakerPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdMakerAdapter = new PageGridView(mContext,this,itemResId);
                    hdMakerGridView.setAdapter(hdMakerAdapter);
                    hdMakerGridView.setOnItemClickListener(itemClickListener);
                    hdMakerGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdMakerGridView.setNumColumns(columnCount);
                hdMakerAdapter.computeItemLayout(columnCount,null);
                viewsArrays.put(51, hdMakerPage);
                if (isRefreshData) {
                    hdMakerAdapter.refreshItems(filterBySearch(getString(R.string.hd_new_name_manufacturer)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdMakerPage);
                adapterMap.put(51,hdMakerAdapter);
            }
            if(CarIconManager.hasIndex(tabSet,52)){
                if (hdTruckAdapter == null) {
                    hdTruckPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdTruckGridView = (GridView) hdTruckPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdTruckAdapter = new PageGridView(mContext,this,itemResId);
                    hdTruckGridView.setAdapter(hdTruckAdapter);
                    hdTruckGridView.setOnItemClickListener(itemClickListener);
                    hdTruckGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdTruckGridView.setNumColumns(columnCount);
                hdTruckAdapter.computeItemLayout(columnCount,null);
                viewsArrays.put(52, hdTruckPage);
                if (isRefreshData) {
                    hdTruckAdapter.refreshItems(filterBySearch(getString(R.string.hd_new_name_truck)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdTruckPage);
                adapterMap.put(52,hdTruckAdapter);
            }
            if (CarIconManager.hasIndex(tabSet,55)) {
                if (hdAgriculturalAdapter == null) {
                    hdAgriculturalPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdAgriculturalGridView = (GridView) hdAgriculturalPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdAgriculturalAdapter = new PageGridView(mContext, this,itemResId);
                    hdAgriculturalGridView.setAdapter(hdAgriculturalAdapter);
                    hdAgriculturalGridView.setOnItemClickListener(itemClickListener);
                    hdAgriculturalGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdAgriculturalGridView.setNumColumns(columnCount);
                hdAgriculturalAdapter.computeItemLayout(columnCount,null);
                viewsArrays.put(55, hdAgriculturalPage);
                if (isRefreshData) {
                    hdAgriculturalAdapter.refreshItems(filterBySearch(getString(R.string.hd_new_name_agricultural_vehicles)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdAgriculturalPage);
                adapterMap.put(55,hdAgriculturalAdapter);
            }
            if (CarIconManager.hasIndex(tabSet,56)) {
                if (hdConstructionAdapter == null) {
                    hdConstructionPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdConstructionGridView = (GridView) hdConstructionPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdConstructionAdapter = new PageGridView(mContext, this,itemResId);
                    hdConstructionGridView.setAdapter(hdConstructionAdapter);
                    hdConstructionGridView.setOnItemClickListener(itemClickListener);
                    hdConstructionGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdConstructionGridView.setNumColumns(columnCount);
                hdConstructionAdapter.computeItemLayout(columnCount,null);
                viewsArrays.put(56, hdConstructionPage);
                if (isRefreshData) {
                    hdConstructionAdapter.refreshItems(filterBySearch(getString(R.string.hd_new_name_construction_vehicles)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdConstructionPage);
                adapterMap.put(56, hdConstructionAdapter);
            }
            if (CarIconManager.hasIndex(tabSet,57)) {
                if (hdVesselAdapter == null) {
                    hdVesselPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdVesselGridView = (GridView) hdVesselPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdVesselAdapter = new PageGridView(mContext, this,itemResId);
                    hdVesselGridView.setAdapter(hdVesselAdapter);
                    hdVesselGridView.setOnItemClickListener(itemClickListener);
                    hdVesselGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdVesselGridView.setNumColumns(columnCount);
                hdVesselAdapter.computeItemLayout(columnCount,null);
                viewsArrays.put(57, hdVesselPage);
                if (isRefreshData) {
                    hdVesselAdapter.refreshItems(filterBySearch(getString(R.string.hd_new_name_vessels)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdVesselPage);
                adapterMap.put(57, hdVesselAdapter);
            }
            // Keys 53 and 54 are handled after 57 here. This has no effect on the result, since
            // SparseArray orders entries by key.
            if(CarIconManager.hasIndex(tabSet,53)){
                if (hdTrailerAdapter == null) {
                    hdTrailerPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdTrailerGridView = (GridView) hdTrailerPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdTrailerAdapter = new PageGridView(mContext, this,itemResId);
                    hdTrailerGridView.setAdapter(hdTrailerAdapter);
                    hdTrailerGridView.setOnItemClickListener(itemClickListener);
                    hdTrailerGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdTrailerGridView.setNumColumns(columnCount);
                hdTrailerAdapter.computeItemLayout(columnCount,null);
                viewsArrays.put(53, hdTrailerPage);
                if (isRefreshData) {
                    hdTrailerAdapter.refreshItems(filterBySearch(getString(R.string.hd_new_name_trailer)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdTrailerPage);
                adapterMap.put(53, hdTrailerAdapter);
            }
            if (CarIconManager.hasIndex(tabSet,54)) {
                if (hdBusAdapter == null) {
                    hdBusPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdBusGridView = (GridView) hdBusPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdBusAdapter = new PageGridView(mContext, this,itemResId);
                    hdBusGridView.setAdapter(hdBusAdapter);
                    hdBusGridView.setOnItemClickListener(itemClickListener);
                    hdBusGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdBusGridView.setNumColumns(columnCount);
                hdBusAdapter.computeItemLayout(columnCount,null);
                viewsArrays.put(54, hdBusPage);
                if (isRefreshData) {
                    hdBusAdapter.refreshItems(filterBySearch(getString(R.string.hd_new_name_bus)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdBusPage);
                adapterMap.put(54,hdBusAdapter);
            }
        }
        else { // 旧的车系图标集合
            if (CarIconManager.hasIndex(tabSet,24)) {
                if(carAdapter == null) {
                    // This page uses its own layout, which holds the four filter buttons found
                    // below. Those buttons exist only after this inflate.
                    carPage = inflater.inflate(R.layout.item_diagnose_car_viewpage, null);
                    carGridView = (GridView) carPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    carAdapter = new PageGridView(mContext, this,itemResId);
                    carGridView.setAdapter(carAdapter);
                    carGridView.setOnItemClickListener(itemClickListener);
                    carGridView.setOnItemLongClickListener(itemClickListener);
                    // 初始化车系图标按钮
                    allButton = (IconButton) carPage.findViewById(R.id.btn_diagnose_car_all);
                    allButton.setOnClickListener(clickListener);
                    truckButton = (IconButton) carPage.findViewById(R.id.btn_diagnose_car_truck);
                    truckButton.setOnClickListener(clickListener);
                    passengerCarButton = (IconButton) carPage.findViewById(R.id.btn_diagnose_car_passengercar);
                    passengerCarButton.setOnClickListener(clickListener);
                    mechanicsButton = (IconButton) carPage.findViewById(R.id.btn_diagnose_car_mechanics);
                    mechanicsButton.setOnClickListener(clickListener);
                    // Clearing every button first and then activating allButton leaves it as the
                    // only active one. Swapping these two lines would leave no button active.
                    deactivateTopButtons();
                    allButton.setActivated(true);
                }
                // Only this tab passes its grid to setColumns; every other tab passes null.
                carAdapter.computeItemLayout(columnCount,carGridView);
                carGridView.setNumColumns(columnCount);
                viewsArrays.put(24, carPage);
                if(isRefreshData){
                    carAdapter.refreshItems(carListMap.get(24),GDApplication.carIconOption);
                }
                // Called every time key 24 is in tabSet, not only when the page is first built.
                showAllCarTypes();
                adapterMap.put(24,carAdapter);
            }
            // Tabs 25, 27 and 28 are skipped while hideExtraTabs is set, even if tabSet names
            // them. A page built by an earlier call stays in its field and in adapterMap. It is
            // left out of the returned map and gets no new columns or data.
            if (CarIconManager.hasIndex(tabSet,25) && !hideExtraTabs) {
                if (machineAdapter == null) {
                    machinePage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    machineGridView = (GridView) machinePage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    machineAdapter = new PageGridView(mContext, this,itemResId);
                    machineGridView.setAdapter(machineAdapter);
                    machineGridView.setOnItemClickListener(itemClickListener);
                    machineGridView.setOnItemLongClickListener(itemClickListener);
                }
                machineGridView.setNumColumns(columnCount);
                machineAdapter.computeItemLayout(columnCount,null);
                viewsArrays.put(25, machinePage);
                if(isRefreshData){
                    // The older tabs read their data from carListMap under the tab's own key, for
                    // example key 25 for this page.
                    machineAdapter.refreshItems(carListMap.get(25),GDApplication.carIconOption);
                }
                adapterMap.put(25,machineAdapter);
            }

            if (CarIconManager.hasIndex(tabSet,26)) {
                if (heavyDutyAdapter == null) {
                    heavyDutyPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    heavyDutyGridView = (GridView) heavyDutyPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    heavyDutyAdapter = new PageGridView(mContext, this,itemResId);
                    heavyDutyGridView.setAdapter(heavyDutyAdapter);
                    heavyDutyGridView.setOnItemClickListener(itemClickListener);
                    heavyDutyGridView.setOnItemLongClickListener(itemClickListener);
                }
                heavyDutyGridView.setNumColumns(columnCount);
                heavyDutyAdapter.computeItemLayout(columnCount,null);
                viewsArrays.put(26, heavyDutyPage);
                if(isRefreshData){
                    heavyDutyAdapter.refreshItems(carListMap.get(26),GDApplication.carIconOption);
                }
                adapterMap.put(26,heavyDutyAdapter);
            }

            if (CarIconManager.hasIndex(tabSet,27) && !hideExtraTabs) {
                if (busAdapter == null) {
                    busPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    busGridView = (GridView) busPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    busAdapter = new PageGridView(mContext, this,itemResId);
                    busGridView.setAdapter(busAdapter);
                    busGridView.setOnItemClickListener(itemClickListener);
                    busGridView.setOnItemLongClickListener(itemClickListener);
                }
                busAdapter.computeItemLayout(columnCount,null);
                busGridView.setNumColumns(columnCount);
                viewsArrays.put(27, busPage);
                if(isRefreshData){
                    busAdapter.refreshItems(carListMap.get(27),GDApplication.carIconOption);
                }
                adapterMap.put(27,busAdapter);
            }
            if (CarIconManager.hasIndex(tabSet,28) &&!hideExtraTabs) {
                if (motorbikeAdapter == null) {
                    motorbikePage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    motorbikeGridView = (GridView) motorbikePage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    motorbikeAdapter = new PageGridView(mContext,this,
                           itemResId);
                    motorbikeGridView.setAdapter(motorbikeAdapter);
                    motorbikeGridView.setOnItemClickListener(itemClickListener);
                    motorbikeGridView.setOnItemLongClickListener(itemClickListener);
                }
                motorbikeAdapter.computeItemLayout(columnCount,null);
                motorbikeGridView.setNumColumns(columnCount);
                viewsArrays.put(28, motorbikePage);
                if(isRefreshData){
                    motorbikeAdapter.refreshItems(carListMap.get(28),GDApplication.carIconOption);
                }
                adapterMap.put(28,motorbikeAdapter);
            }
        }

        return viewsArrays;
    }

    /**
     * Maps index39 to a key in modelMap: 40 to 43 give keys 5 to 8, so 42 reads modelMap.get(7).
     * Any other value reads key 2.
     */
    public final List<CarIcon> getCurrentTabList() {
        List<CarIcon> carIconList = new ArrayList<>();
        // With no modelMap, or an empty one, the result is a new empty list. When the map lacks
        // the chosen key, SparseArray.get returns null, and so does this method.
        if (modelMap != null && modelMap.size() != 0) {
            int type = 2;
            switch (CarIconManager.getInstance(mContext).index39) {
                case 40:
                    type = 5;
                    break;
                case 41:
                    type = 6;
                    break;
                case 42:
                    type = 7;
                    break;
                case 43:
                    type = 8;
                    break;
                default:
                    break;
            }
            carIconList = modelMap.get(type);
        }
        return carIconList;
    }
    public CarIconSettings carIconSettings;
    public boolean pagesReady;
    public MyViewPager firstPager;
    public PageGridView mainAdapter;
    public PageGridView adapter39;
    public PageGridView adapter40;
    public PageGridView adapter41;
    public PageGridView adapter42;
    public PageGridView adapter43;
    public GridView gridView40;
    public GridView gridView39;
    public GridView gridView41;
    public GridView gridView42;
    public boolean showMoreIcons;
    public boolean batchUpdateMode;
    public boolean historyOnly;

    public View pageView39;
    public View pageView41;
    public View pageView42;
    public View pageView43;



    public GridView extraGridView;
    public boolean isNesEnergy = false;

    public boolean hdIndexMode = false;




    /**
     * Builds or reuses a page for each requested index: 2, 5, 6, 7 and 8 map to keys 39 to 43.
     * Only pages whose index is in indexSet appear in the returned array. Icons are loaded only
     * when notify is set and fifthPager is on that page's position, 0 to 4.
     */
    public final SparseArray<View> createGridPages(Set<Integer> indexSet, SparseArray<List<CarIcon>> carIconArray, int columnCnt, boolean notify) {
        LayoutInflater httpAPI = getActivity().getLayoutInflater();
        SparseArray<View> pageViewArray = new SparseArray<>();

        if (adapterMap == null)
            adapterMap = new SparseArray<>();

        // An empty array makes each later get return null instead of failing on a null array.
        if (carIconArray == null)
            carIconArray = new SparseArray<>();

        if (CarIconManager.hasIndex(indexSet, 2)) {
            // The item layout and commonlyMode are fixed when the adapter is created. Later
            // changes to either do not reach an existing page.
            if (adapter39 == null) {
                pageView39 = httpAPI.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                gridView39 = ((GridView) pageView39.findViewById(com.renvenix.location.R.id.gridview));
                adapter39 = new PageGridView(mContext, this,
                        commonlyMode,
                        AppUtils.isMatco()
                                ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                gridView39.setAdapter(adapter39);
                gridView39.setOnItemClickListener(itemClickListener);
                gridView39.setOnItemLongClickListener(itemClickListener);
            }
            // Columns are reapplied on every call, so a reused page picks up a new columnCnt.
            gridView39.setNumColumns(columnCnt);
            adapter39.computeItemLayout(columnCnt, null);
            // Only the page for index 2 reads batchUpdateMode here.
            if (batchUpdateMode)
                adapter39.selectMode = true;
            else
                adapter39.selectMode = false;
            pageViewArray.put(39, pageView39);
            if (notify && fifthPager.getCurrentItem() == 0)
                adapter39.refreshItems(carIconArray.get(2),
                        GDApplication.iconDisplayOption);
            adapterMap.put(39, adapter39);
        }
        if (CarIconManager.hasIndex(indexSet, 5)) {
            if (adapter40 == null) {
                errorView = httpAPI.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                gridView40 = ((GridView) errorView.findViewById(com.renvenix.location.R.id.gridview));
                adapter40 = new PageGridView(mContext, this,
                        commonlyMode,
                        AppUtils.isMatco()
                                ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                gridView40.setAdapter(adapter40);
                gridView40.setOnItemClickListener(itemClickListener);
                gridView40.setOnItemLongClickListener(itemClickListener);
            }
            gridView40.setNumColumns(columnCnt);
            adapter40.computeItemLayout(columnCnt, null);
            pageViewArray.put(40, errorView);

            // In commonlyMode this page loads whenever notify is set, whatever page is showing.
            // Without commonlyMode, fifthPager is read even when notify is false, so it must be
            // set before this page is requested.
            if ((commonlyMode || fifthPager.getCurrentItem() == 1) && notify)
                adapter40.refreshItems(carIconArray.get(5),
                        GDApplication.iconDisplayOption);
            adapterMap.put(40, adapter40);
        }
        if (CarIconManager.hasIndex(indexSet, 6)) {
            if (adapter41 == null) {
                pageView41 = httpAPI.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                gridView41 = ((GridView) pageView41.findViewById(com.renvenix.location.R.id.gridview));
                adapter41 = new PageGridView(mContext, this,
                        commonlyMode,
                        AppUtils.isMatco()
                                ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                gridView41.setAdapter(adapter41);
                gridView41.setOnItemClickListener(itemClickListener);
                gridView41.setOnItemLongClickListener(itemClickListener);
            }
            gridView41.setNumColumns(columnCnt);
            adapter41.computeItemLayout(columnCnt, null);
            pageViewArray.put(41, pageView41);

            if (notify && fifthPager.getCurrentItem() == 2)
                adapter41.refreshItems(carIconArray.get(6),
                        GDApplication.iconDisplayOption);

            adapterMap.put(41, adapter41);
        }
        if (CarIconManager.hasIndex(indexSet, 7)) {
            if (adapter42 == null) {
                pageView42 = httpAPI.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                gridView42 = ((GridView) pageView42.findViewById(com.renvenix.location.R.id.gridview));
                adapter42 = new PageGridView(mContext, this,
                        commonlyMode,
                        AppUtils.isMatco()
                                ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                gridView42.setAdapter(adapter42);
                gridView42.setOnItemClickListener(itemClickListener);
                gridView42.setOnItemLongClickListener(itemClickListener);
            }
            adapter42.computeItemLayout(columnCnt, null);
            gridView42.setNumColumns(columnCnt);
            pageViewArray.put(42, pageView42);

            if (notify && fifthPager.getCurrentItem() == 3)
                adapter42.refreshItems(carIconArray.get(7),
                        GDApplication.iconDisplayOption);

            adapterMap.put(42, adapter42);
        }
        if (CarIconManager.hasIndex(indexSet, 8)) {
            if (adapter43 == null) {
                pageView43 = httpAPI.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                extraGridView = ((GridView) pageView43.findViewById(com.renvenix.location.R.id.gridview));
                adapter43 = new PageGridView(mContext, this,
                        commonlyMode,
                        AppUtils.isMatco()
                                ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                extraGridView.setAdapter(adapter43);
                extraGridView.setOnItemClickListener(itemClickListener);
                extraGridView.setOnItemLongClickListener(itemClickListener);
            }
            adapter43.computeItemLayout(columnCnt, null);
            extraGridView.setNumColumns(columnCnt);
            pageViewArray.put(43, pageView43);

            if (notify && fifthPager.getCurrentItem() == 4)
                adapter43.refreshItems(carIconArray.get(8),
                        GDApplication.iconDisplayOption);

            adapterMap.put(43, adapter43);
        }
        return pageViewArray;
    }


    /**
     * The first flag that is set decides the result, in this order: hdIndexMode, isGuardTheft,
     * isNesEnergy, then the default set.
     */
    public final Set<Integer> getIndexSet() {
        CoreUtils.logDebug("xyz", "getIndexArray.isGuardTheft=" + isGuardTheft);
       Set<Integer> result =  new HashSet<>();
        if (hdIndexMode) {
            // Fails fast if no manager instance is available, even though the HD set does not come
            // from it.
            Objects.requireNonNull(CarIconManager.getInstance(getActivity()));
            // fixed index set used in HD mode
            HashSet<Integer> hdSet = new HashSet<>();
            // HD mode always returns this fixed set and ignores commonlyMode, history and
            // playback.
            hdSet.add(14);
            hdSet.add(24);
            hdSet.add(25);
            hdSet.add(26);
            hdSet.add(27);
            hdSet.add(28);
            result = hdSet;
            CoreUtils.logDebug("xyz", "getHDIndexArray index=" + result);
        } else if (isGuardTheft)
            result = CarIconManager.getInstance(getActivity()).getSimpleIndexSet(
                    commonlyMode ? 4 : 0);
        else if (isNesEnergy)
            result = CarIconManager.getInstance(getActivity()).getEnergyIndexSet(
                    commonlyMode ? 4 : 0);
        else {
            // The mode argument is 1 for history or playback, 4 for commonlyMode, and 0 otherwise.
            // History and playback take precedence over commonlyMode. The guard-theft and energy
            // branches never pass 1.
            result = CarIconManager.getInstance(getActivity()).getIndexSet((historyOnly || playbackMode) ? 1 : (commonlyMode ? 4 : 0));
        }
        return result;
    }

    /**
     * Asks the service for product info tied to carSerialNo. The result only closes the loading
     * dialog; nothing in the fragment changes.
     */
    public final void loadCarIcons() {
        // Returns before the dialog is shown, so an empty serial leaves no dialog open.
        if (StringUtils.isEmpty(carSerialNo))
            return;
        loadingDialog.show();

        UserInfo user = PreferenceStore.getInstance(mContext).getObject(UserInfo.class);
        // Without a stored user no request is made.
        if (user == null) {
            LoadingDialog.dismissLoading(mContext);
            return;
        }
        // The request runs on the IO scheduler, and the callbacks run on the main thread so the
        // dialog can be dismissed from them.
        carService.getPdtCategory(carSerialNo, user.getUser_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed only while the fragment still has a context.
                if (mContext != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onNext(Object o) {
                PdtCategoryResult productInfo = (PdtCategoryResult) o;
                // The dialog closes before the result is checked, so it closes for any code,
                // including a null result.
                loadingDialog.dismiss();
                if (productInfo != null && productInfo.getCode() == 0) {
                    if (productInfo.getPdt_category() != 1) {
                        productInfo.getPdt_category();
                    }
                } else if (productInfo != null)

                    productInfo.getMessage();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
    }
    public static boolean sIconPageFlag;
    public View anchorView;
    public CarIconFilterAdapter heavyDutyPagerAdapter;
    public DeviceDialog deviceDialog;
    public CarIconFilterAdapter typePagerAdapter;
    public View aftermarketPageView;
    public RecyclerView type5RecyclerView;
    public boolean hasHeavyDutyTabs;
    public IconButton firstIconButton;
    public CarIconFilterAdapter subTypePagerAdapter;
    public View vinScanView;
    public RecyclerView resetRecyclerView;
    public PagerSlidingTabStrip passengerTabStrip;
    public View remoteDiagView;
    public IconButton secondIconButton;
    public PagerSlidingTabStrip europeTabStrip;
    public View type29PageView;
    public ListLayoutConfig type5GridHelper;
    public IconButton thirdIconButton;
    public CarIconFilterAdapter passengerPagerAdapter;
    public View heavyDutyPageView;
    public RelativeLayout obdScanLayout;
    public CarIconFilterAdapter europePagerAdapter;
    public View passengerTabsView;
    public RelativeLayout inputVinLayout;
    public View type5PageView;
    public RelativeLayout qrScanLayout;
    public CarIconAdapter2 firstGridAdapter;
    public IconButton allHeavyDutyButton;
    public CarIconAdapter2 secondGridAdapter;
    public boolean isReloading;
    public View type6PageView;
    public CarIconAdapter2 thirdGridAdapter;
    public View placeholderView;
    public HomeItemPresenter homeItemPresenter;
    public View type7PageView;
    public CarIconAdapter2 fourthGridAdapter;
    public View type8PageView;
    public CarIconAdapter2 fifthGridAdapter;
    public View resetPageView;
    public CarIconAdapter2 sixthGridAdapter;
    public View type22PageView;
    public IconButton agriculturalButton;
    public CarIconAdapter2 seventhGridAdapter;
    public View type23PageView;
    public CarIconAdapter2 eighthGridAdapter;
    public boolean isPopupShown;
    public View obdCheckPageView;
    public CarIconAdapter2 ninthGridAdapter;
    public boolean isPromptShown;
    public View eobdPageView;
    public CarIconAdapter2 tenthGridAdapter;
    public boolean isRestored;
    public HintDialog hintDialog;
    public View extraView;
    public CarIconAdapter2 eleventhGridAdapter;
    public View resetView;
    public View motoPageView;
    public View type12PageView;
    public IconButton extraIconButton;
    public View subTypeTabsView;
    public RecyclerView extraRecyclerView;
    public GridView mainGridView;
    public PopupHelper popupHelper;
    public LinearLayout parkingBrakeLayout;
    public LinearLayout serviceResetLayout;
    public View toolsPageView;
    public LinearLayout batteryCodingLayout;
    public String pageTitle;
    public View passengerPageView;
    public TextView batteryCodingText;
    public View europeTabsView;
    public TextView serviceResetText;
    public MyViewPager mainViewPager;
    public boolean isCustomizedLayout;
    public CarIconAdapter2 passengerAdapter;
    public TextView parkingBrakeText;
    public MyViewPager heavyDutyViewPager;
    public CarIcon selectedIcon;
    public CarIconAdapter2 aftermarketAdapter;
    public MyViewPager subTypeViewPager;
    public CarIconSection obdSoftwareHelper;
    public CarIconAdapter2 type29Adapter;
    public View topContainer;
    public MyViewPager passengerViewPager;
    public GridView passengerGridView;
    public MyViewPager europeViewPager;
    public GridView aftermarketGridView;
    public CarIconAdapter2 type5Adapter;
    public GridView spareGridView;
    public HDResetAdapter resetAdapter;
    public GridView type29GridView;
    public CarIconAdapter2 spareAdapter;
    public CarIconAdapter2 type6Adapter;
    public String deviceSerialNo;
    public GridView type5GridView;
    public CarIconAdapter2 type7Adapter;
    public String keyword;
    public boolean isDemoMode;
    public CarIconAdapter2 type8Adapter;
    /**
     * Car lists for the Europe tab pages, read in place of the lists given to createTabPages.
     */
    public SparseArray<List<CarIcon>> addedCarLists;
    public GridView type6GridView;
    public CarIconAdapter2 resetGridAdapter;
    public boolean hasLoaded;
    public GridView type7GridView;
    public CarIconAdapter2 type22Adapter;
    public ArrayList heavyDutyButtons;
    public GridView type8GridView;
    public CarIconAdapter2 type23Adapter;
    public PageHolder pageHolder;
    public GridView resetGridView;
    public CarIconAdapter2 obdCheckAdapter;
    public GridView type22GridView;
    public CarIconAdapter2 eobdAdapter;
    public GridView backupGridView;
    public GridView type23GridView;
    public CarIconAdapter2 motoAdapter;
    public GridView obdCheckGridView;
    public CarIconAdapter2 type12Adapter;
    public GridView auxGridView;
    public GridView eobdGridView;
    public CarIconAdapter2 auxAdapter;
    public View bottomView;
    public GridView motoGridView;
    public View dividerView;
    public GridView type12GridView;
    public View shadowView;
    public CarIconAdapter2 passengerRegionAdapter;
    public View maskView;
    public GridView secondaryGridView;
    public SparseArray<View> passengerTabViews;
    public GridView otherGridView;
    public HomePagePresenter.GridAdapter toolsAdapter;
    public CarIconAdapter2 otherAdapter;
    public SparseArray<View> europeTabViews;
    public CarIconAdapter3 passengerSectionAdapter;
    public GridView tertiaryGridView;
    public HeavydutyPagerSlidingTabStrip heavyDutyTabStrip;
    public GridView toolsGridView;
    public CarIconAdapter3 heavyDutySectionAdapter;
    public RelativeLayout headerLayout;
    public RecyclerView listRecyclerView;
    public HeavydutyPagerSlidingTabStrip subTypeTabStrip;
    public GridView passengerRegionGridView;
    public CarIconAdapter3 type5SectionAdapter;
    public boolean isFirstShow = true;
    public SpecialConfig specialConfig = null;
    /**
     * -1 until a scan entry is enabled, then 2 for QR and 1 for the scan model.
     */
    public int scanMode = -1;
    public boolean isAddMode = false;
    public boolean isSubPage = false;
    public boolean isPreviewPage = false;
    public boolean isCompactMode = false;
    public ResultCallback resultCallback = null;
    public boolean remoteDiagShown = false;
    public boolean hideEmptyScanView = false;
    public boolean includeEvList = false;
    public boolean isRefreshed = false;
    public boolean needReload = false;
    /**
     * Reset page items. They are cleared and refilled on each build, and the adapter is handed
     * this same list.
     */
    public ArrayList resetItems = new ArrayList<>();
    public PagerSlidingTabStrip currentTabStrip = null;

    /**
     * Builds the page view of every car type in {@code types} and registers the icon adapters in {@link #adapterMap}.
     */
    public final SparseArray<View> createTabPages(Set<Integer> types, SparseArray<List<CarIcon>> carLists, boolean needUpdate,
            boolean forceRecreate) {
        // Column and span counts depend on language, device, orientation and split-screen size
        boolean wideLayout = AppUtils.isWideLayout(mContext);
        // spanCount drives the recycler grids and columnCount the GridView pages. They are tuned
        // separately and meet only where the icon size is configurable, where some grid pages use
        // the span count as their column count.
        int spanCount = 6;
        int columnCount;
        // Five columns are the starting point only for the narrow, non-recycler layout when the
        // system language is Chinese, the liver tab color is used or the simplified UI is on;
        // every other case starts at six. Portrait always overwrites this value. Landscape
        // overwrites it unless the icon size is configurable, in which case only spanCount changes
        // there.
        if (!wideLayout && !AppUtils.useRecyclerGrid(mContext) && (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")
                || AppUtils.useLiverTabColor(mContext) || GDApplication.isSimplifiedUi())) {
            columnCount = 5;
        } else {
            columnCount = 6;
        }
        // These gaps apply only to recycler grids built through f_2.d. The type 5 grid sets its
        // own gaps of 10.
        int vGap = DeviceModelUtils.isNewUiDevice() ? 20 : 10;
        int hGap = DeviceModelUtils.isNewUiDevice() ? 20 : 10;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The portrait start value comes from a dimension resource, so it follows the resource
            // qualifiers of the device. The cast drops any fraction.
            columnCount = (int) mContext.getResources().getDimension(com.renvenix.x431.diag.R.dimen.caricon_count);
            String country = LocaleUtils.getCustomCountry(mContext).toLowerCase();
            // An app language of zh with a country of HK or TW lowers the columns to 3 on compact
            // portrait screens and to 4 otherwise.
            if (LocaleUtils.getCustomLanguage(mContext).equals("zh") && (country.equals("hk") || country.equals("tw"))) {
                if (GDApplication.isCompactPortrait()) {
                    columnCount = 3;
                } else {
                    columnCount = 4;
                }
            }
            // This runs after the locale check, so three-column and narrow devices end at 3
            // columns whatever the locale.
            if (AppUtils.isThreeColumnDevice(mContext) || GDApplication.isNarrowScreen() || GDApplication.isNarrowPad()
                    || GDApplication.isNarrowTablet()) {
                columnCount = 3;
            }
            int baseSpan;
            if (GDApplication.isIconSizeConfigurable()) {
                // With a configurable icon size the base span is the stored size minus two. The
                // default of 6 gives 4, the same as the fixed value.
                baseSpan = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) - 2;
            } else {
                baseSpan = 4;
            }
            // A window counts as split when the parent activity reports multi-window mode, or when
            // the host is not CarIconActivity while MainActivity.inSplitScreen is set. In both
            // cases a window percentage of exactly 100 counts as not split. && binds tighter than
            // ||, so each pair is tested together, and isInMultiWindowMode needs API 24.
            if (Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
                    && getActivity().getParent().isInMultiWindowMode()
                    || !(getActivity() instanceof CarIconActivity) && MainActivity.inSplitScreen) && getWindowPercent() != 100) {
                // Worked example for a half-width window with a fixed icon size: spanCount becomes
                // 3, and a resource value of 4 columns becomes 3.
                if (getWindowPercent() == 50) {
                    if (GDApplication.isIconSizeConfigurable()) {
                        spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) - 2;
                    } else {
                        spanCount = 3;
                    }
                    columnCount--;
                } else if (getWindowPercent() == 67) {
                    // A two-thirds window uses one span less than the base, for example 4 becomes
                    // 3. The column count is kept, except in compact mode, where it is set to 4.
                    spanCount = baseSpan - 1;
                    if (isCompactMode) {
                        columnCount = 4;
                    }
                } else if (getWindowPercent() == 33) {
                    // A one-third window uses the stored size minus three (3 with the default) or
                    // 2 spans, and two columns less, so 4 columns become 2.
                    if (GDApplication.isIconSizeConfigurable()) {
                        spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) - 3;
                    } else {
                        spanCount = 2;
                    }
                    columnCount -= 2;
                } else {
                    // Any other split percentage keeps the unsplit base span.
                    spanCount = baseSpan;
                }
            } else {
                spanCount = baseSpan;
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (GDApplication.isIconSizeConfigurable()) {
                // In landscape the stored icon size is used as the span count as it is, not minus
                // two as in portrait. The column count keeps the value from the top of the method.
                spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6);
            } else if (!isCustomizedLayout && !GDApplication.isNarrowPad() && !GDApplication.isSimpleLayout()
                    && !AppUtils.isFilterEdition() && (AppUtils.isRedDiagnoseLayout(mContext)
                    || AppUtils.isWideLayout(mContext) || AppUtils.useRecyclerGrid(mContext)
                    || !LocaleUtils.getLanguage2().equalsIgnoreCase("zh") && !AppUtils.useLiverTabColor(mContext)
                    && !GDApplication.isSimplifiedUi())) {
                // Six columns need a non-customized layout and must not be on a narrow pad, the
                // simple layout or the filter edition. One of these must also hold: red layout,
                // wide layout, recycler grid, or a non-Chinese system language without the liver
                // tab color and without the simplified UI.
                columnCount = 6;
            } else {
                columnCount = 5;
            }
        }
        int spans;
        int columns;
        // This split adjustment runs only outside portrait, because the portrait branch above has
        // already reduced its counts for split screen; running both would subtract twice. It also
        // needs adjustsLandscapeSplit(); without it a landscape split window keeps its full
        // counts.
        if (AppUtils.adjustsLandscapeSplit() && orientation != Configuration.ORIENTATION_PORTRAIT
                && Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
                && getActivity().getParent().isInMultiWindowMode()
                || !(getActivity() instanceof CarIconActivity) && MainActivity.inSplitScreen) && getWindowPercent() != 100) {
            // Worked example from 6 spans and 6 columns in a half-width window: spans become 3 and
            // columns 4, or 3 in compact mode. The compact value replaces the computed column
            // count outright, while the span count is always decremented.
            if (getWindowPercent() == 50) {
                spanCount -= 3;
                columnCount -= 2;
                columns = isCompactMode ? 3 : columnCount;
            } else if (getWindowPercent() == 67) {
                // A two-thirds window takes one off each count: 6 and 6 become 5 and 5, and
                // compact mode fixes the columns at 4.
                spanCount--;
                columnCount--;
                columns = isCompactMode ? 4 : columnCount;
            } else if (getWindowPercent() == 33) {
                // A one-third window turns 6 spans and 6 columns into 3 and 3, with 2 columns in
                // compact mode.
                spanCount -= 3;
                columnCount -= 3;
                columns = isCompactMode ? 2 : columnCount;
            } else {
                columns = columnCount;
            }
        } else {
            columns = columnCount;
        }
        // From here on spans and columns are final. Every page below reads these two values, not
        // spanCount or columnCount.
        spans = spanCount;
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Pages are keyed by car type id. SparseArray keeps its keys in ascending order, so the
        // order of the returned pages follows the numeric ids, not the order of the blocks below.
        // The blank scan page at key 0 always comes first, and key 44 comes after 38.
        SparseArray<View> pages = new SparseArray<>();
        // The previous map is emptied in place before a new one is assigned. Code still holding
        // the old reference sees an empty map, not adapters from the last build.
        SparseArray<CarIconAdapterBase> oldAdapters = adapterMap;
        if (oldAdapters != null) {
            oldAdapters.clear();
        }
        SparseArray<List<CarIcon>> lists;
        // With no car lists given, a fresh empty array is created and also stored in
        // MainActivity.sCarLists. Every lists.get below then returns null, so grid pages get null
        // data and section adapters get an item count of 1, the header only.
        if (carLists == null) {
            lists = MainActivity.sCarLists = new SparseArray<>();
        } else {
            lists = carLists;
        }
        // Only types whose block reaches an adapterMap.put are registered. VIN, placeholder, tool,
        // tab-strip and remote pages appear in pages but never in adapterMap.
        adapterMap = new SparseArray<>();
        // The VIN page is built only for top-level, non-preview pages, and only while the feature
        // switch does not hide it.
        if (CarIconManager.hasIndex(types, 1) && !isSubPage && !isPreviewPage
                && !FeatureSwitch.getInstance().isOn(FeatureSwitch.VIN_SCAN_HIDDEN)) {
            // Without scan support the slot still gets a blank view, so that key 1 keeps its page.
            if (!ScanSupport.isAvailable() && !GDApplication.isPadX23()) {
                vinScanView = new View(getActivity());
            } else {
                // getIdentifier returns 0 when the package has no such drawable. The layout with
                // the scan icon is therefore used only when that icon exists.
                int scanIcon = getActivity().getResources()
                        .getIdentifier("scan_vin_padv", "drawable", getActivity().getPackageName());
                if (GDApplication.isPadX23()) {
                    // isPadX23() takes priority over the icon lookup; its layout is used even when
                    // the drawable is missing.
                    vinScanView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.vinscan_viewpage_padx23, null);
                    qrScanLayout = (RelativeLayout) vinScanView.findViewById(com.renvenix.x431.diag.R.id.img_vinscan_obd);
                } else if (GDApplication.isPadV() && scanIcon != 0) {
                    qrScanLayout = (RelativeLayout) (vinScanView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.vinscan_viewpage_padv,
                            null)).findViewById(com.renvenix.x431.diag.R.id.scan_qrcodes);
                    ((ImageView) vinScanView.findViewById(com.renvenix.x431.diag.R.id.image_scan_vin))
                            .setImageResource(scanIcon);
                    ((ImageView) vinScanView.findViewById(com.renvenix.x431.diag.R.id.image_input_vin))
                            .setImageResource(getActivity().getResources()
                            .getIdentifier("input_vin_padv", "drawable", getActivity().getPackageName()));
                } else {
                    vinScanView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.vinscan_viewpage, null);
                    qrScanLayout = (RelativeLayout) vinScanView.findViewById(com.renvenix.x431.diag.R.id.scan_qrcodes);
                }
                obdScanLayout = (RelativeLayout) vinScanView.findViewById(com.renvenix.x431.diag.R.id.img_vinscan_obd);
                inputVinLayout = (RelativeLayout) vinScanView.findViewById(com.renvenix.x431.diag.R.id.img_vinscan_input);
                // The current window percentage is passed as both old and new value, so the sizing
                // for split screen is applied to the freshly inflated views.
                if (isMultiWindow) {
                    int windowPercent = this.windowPercent;
                    onMultiWindowChange(windowPercent, windowPercent);
                }
                obdScanLayout.setOnClickListener(clickListener);
                inputVinLayout.setOnClickListener(clickListener);
                // Order matters: QR support sets scanMode to 2, and the scan-model check then
                // overwrites it with 1 when both hold. The QR entry is made visible and clickable
                // in either case. When neither holds, scanMode keeps the value from earlier calls,
                // initially -1.
                if (AppUtils.supportsQrScan()) {
                    scanMode = 2;
                    qrScanLayout.setVisibility(View.VISIBLE);
                    qrScanLayout.setOnClickListener(clickListener);
                }
                if (AppUtils.isScanModel(mContext) && AppUtils.hasScanFeature(mContext)) {
                    scanMode = 1;
                    qrScanLayout.setVisibility(View.VISIBLE);
                    qrScanLayout.setOnClickListener(clickListener);
                }
                if (GDApplication.useZeroBackground()) {
                    obdScanLayout.setBackgroundResource(AppUtils.resolveAttrResource(mContext,
                            com.renvenix.x431.diag.R.attr.throttle_caricon_bg_new_zero));
                    inputVinLayout.setBackgroundResource(AppUtils.resolveAttrResource(mContext,
                            com.renvenix.x431.diag.R.attr.throttle_caricon_bg_new_zero));
                }
                // Up to three of the following blocks can apply, and each sets a background. The
                // last one that applies wins. The first two also move both labels to the bottom
                // center.
                if (AppUtils.useRecyclerGrid(mContext)) {
                    int backgroundId;
                    if (!AppUtils.isSingleSpanHeader(getActivity()) && !GDApplication.useZeroBackground()) {
                        backgroundId = com.renvenix.x431.diag.R.drawable.home_page_main_bg_land;
                    } else {
                        backgroundId = AppUtils.resolveAttrResource(mContext, com.renvenix.x431.diag.R.attr.backgroud);
                    }
                    vinScanView.setBackground(getResources().getDrawable(backgroundId));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_camera_scan).setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_enter_vin).setLayoutParams(params1);
                }
                if (AppUtils.useLogoBackground(mContext)) {
                    vinScanView.setBackgroundResource(AppUtils.resolveAttrDrawable(mContext,
                            com.renvenix.x431.diag.R.attr.mainLogosBackground));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_camera_scan).setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_enter_vin).setLayoutParams(params1);
                }
                // This theme forces both labels to white over the logo background.
                if (GDApplication.isWhiteTextTheme()) {
                    vinScanView.setBackgroundResource(AppUtils.resolveAttrDrawable(mContext,
                            com.renvenix.x431.diag.R.attr.mainLogosBackground));
                    ((TextView) vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_enter_vin))
                            .setTextColor(ContextCompat.getColor(requireContext(), com.calleza.cybersdk.R.color.white));
                    ((TextView) vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_camera_scan))
                            .setTextColor(ContextCompat.getColor(requireContext(), com.calleza.cybersdk.R.color.white));
                }
                if (GDApplication.needsVinLabelPadding()) {
                    vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_camera_scan).setPadding(0, 0, 0, 5);
                    vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_enter_vin).setPadding(0, 0, 0, 5);
                }
                // Spread the visible scan entries evenly over the screen length
                if (!GDApplication.skipVinResize() && AppUtils.supportsQrScan()) {
                    ViewGroup parent = (LinearLayout) inputVinLayout.getParent();
                    // Visible entries are counted among all children of the input entry's parent.
                    // The QR entry only counts once one of the checks above has made it visible.
                    int childCount = parent.getChildCount();
                    int visibleCount = 0;
                    for (int index = 0; index < childCount; index++) {
                        if (parent.getChildAt(index).getVisibility() == View.VISIBLE) {
                            visibleCount++;
                        }
                    }
                    int screenLength = orientation == Configuration.ORIENTATION_LANDSCAPE ? NetworkUtils.getScreenWidth(mContext)
                            : NetworkUtils.getScreenHeight(mContext);
                    float margin = NetworkUtils.dpToPx(50.0F, mContext);
                    // Entries share the screen length with one margin before each entry and one
                    // after the last. Worked example in landscape: a width of 1920 px and 50 dp at
                    // 2x density (100 px) with three visible entries gives (1920 - 4 * 100) / 3 ≈
                    // 506.7, so each entry is 506 px wide and 150 * 506.7 / 180 ≈ 422 px high. The
                    // height always stays at 5/6 of the width.
                    float itemWidth = (screenLength - (visibleCount + 1) * margin) / visibleCount;
                    float itemHeight = 150.0F * itemWidth / 180.0F;
                    for (int index = 0; index < childCount; index++) {
                        if (parent.getChildAt(index).getVisibility() == View.VISIBLE) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getChildAt(index).getLayoutParams();
                            params.width = (int) itemWidth;
                            params.height = (int) itemHeight;
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                // Each visible entry gets a leading margin, on the left in
                                // landscape and on top otherwise, matching the screen length
                                // chosen above. The trailing margin goes only on the parent's last
                                // child, and only when that child is visible, because hidden
                                // children are skipped.
                                int marginPx = params.leftMargin = (int) margin;
                                if (index == childCount - 1) {
                                    params.rightMargin = marginPx;
                                }
                            } else {
                                int marginPx = params.topMargin = (int) margin;
                                if (index == childCount - 1) {
                                    params.bottomMargin = marginPx;
                                }
                            }
                            parent.getChildAt(index).setLayoutParams(params);
                        }
                    }
                }
            }
            pages.put(1, vinScanView);
        } else {
            // Without type 1, a blank page at key 0 keeps a first page in place when QR scanning
            // is supported. It is left out when it is hidden and in add or compact mode.
            if (!CarIconManager.hasIndex(types, 1) && AppUtils.supportsQrScan() && !hideEmptyScanView && !isAddMode
                    && !isCompactMode) {
                vinScanView = new View(getActivity());
                pages.put(0, vinScanView);
            }
        }
        if (CarIconManager.hasIndex(types, 37)) {
            // Types 37 and 38 only reserve a slot with a blank view. Their content is not built
            // here.
            pages.put(37, new View(getActivity()));
        }
        if (CarIconManager.hasIndex(types, 17) && !isCompactMode) {
            // The view and adapter are built once and reused. The column count and the single icon
            // are set again on every call.
            if (this.obdCheckAdapter == null) {
                obdCheckGridView = (GridView) (obdCheckPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(com.renvenix.location.R.id.gridview);
                this.obdCheckAdapter = new PageGridView(mContext, this,
                        isCustomizedLayout ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_customized
                        : AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                        : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                obdCheckGridView.setAdapter(this.obdCheckAdapter);
                obdCheckGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
                        // Every item in this grid starts the OBD station task; position is not
                        // used.
                        new ObdStationTask(fragment.mContext, fragment.serialNo, fragment).start();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
            obdCheckGridView.setNumColumns(columns);
            this.obdCheckAdapter.computeItemLayout(columns, null);
            // The page always holds exactly one icon with package id EOBDEVI, and all its name
            // fields use the same string.
            ArrayList<CarIcon> list = new ArrayList<>();
            CarIcon icon = new CarIcon();
            icon.setRenteBexId("EOBDEVI");
            icon.setDisplayName(mContext.getString(com.renvenix.x431.diag.R.string.obd_check));
            icon.setShortName(mContext.getString(com.renvenix.x431.diag.R.string.obd_check));
            icon.setTitle(mContext.getString(com.renvenix.x431.diag.R.string.obd_check));
            icon.setLabel(mContext.getString(com.renvenix.x431.diag.R.string.obd_check));
            icon.finishSetup();
            list.add(icon);
            this.obdCheckAdapter.refreshItems(list, GDApplication.showNewTag);
            pages.put(17, obdCheckPageView);
        }
        if (CarIconManager.hasIndex(types, 20) && !hideExtraTabs) {
            // The tab view and strip styling are created once. The pager adapter and tab pages are
            // rebuilt on every call.
            if (this.europeTabsView == null) {
                europeTabStrip = (PagerSlidingTabStrip) (this.europeTabsView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.carseries_europro_caricon_fragment,
                        null)).findViewById(com.renvenix.x431.diag.R.id.carseries_tabs_caricon);
                if (AppUtils.useLiverTabColor(mContext)) {
                    europeTabStrip.setBackgroundColor(getResources().getColor(com.renvenix.location.R.color.liver));
                }
                europeTabStrip.setIndicatorColorResource(com.renvenix.location.R.color.red);
                europeTabStrip.setUnderlineHeight(2);
                europeTabStrip.setIndicatorHeight(3);
                europeTabStrip.setIsdividerPaddingShow(false);
                europeTabStrip.setTextSize(20);
                europeTabStrip.setShouldExpand(false);
                europeTabStrip.setTabPaddingLeftRight(30);
                fifthPager = europeViewPager = (MyViewPager) this.europeTabsView.findViewById(com.renvenix.x431.diag.R.id.carseries_viewPager);
                if (AppUtils.hideCarSeriesHeader(mContext)) {
                    this.europeTabsView.findViewById(com.renvenix.x431.diag.R.id.carseries_diagnose_head).setVisibility(View.GONE);
                }
                // When activation is needed outside add mode, either the icons or the activation
                // card is shown. The activation button reads the serial from preferences when
                // tapped, not from the field.
                if (CarIconManager.isIndexForced(mContext, 20) && !isAddMode) {
                    View carIconLayout = this.europeTabsView.findViewById(com.renvenix.x431.diag.R.id.layout_carIcon);
                    View cardLayout = this.europeTabsView.findViewById(com.renvenix.x431.diag.R.id.layout_card);
                    View activeView = this.europeTabsView.findViewById(com.renvenix.x431.diag.R.id.tv_acitve);
                    if (AppUtils.isEuropeActivated(mContext)) {
                        carIconLayout.setVisibility(View.VISIBLE);
                        cardLayout.setVisibility(View.GONE);
                    } else {
                        carIconLayout.setVisibility(View.GONE);
                        cardLayout.setVisibility(View.VISIBLE);
                    }
                    activeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            String serial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("serialNo");
                            RenteBexUtils.checkImmoSoftware(CarIconFragmentForAll.this.mContext, serial, 20);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }
            // Add mode builds the tabs from the added types (group 4), otherwise from group 0.
            // resetAdded runs only after the tab views have been built from that set.
            Set<Integer> addedTypes = CarIconManager.getInstance(mContext).getIndexSet(isAddMode ? 4 : 0);
            // The tab pages use the stored icon size as their column count and fall back to the
            // computed columns.
            int iconColumns = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", columns);
            europeTabViews = createGridPages(addedTypes, addedCarLists, iconColumns, needUpdate);
            europePagerAdapter = new CarIconFilterAdapter(europeTabViews, mContext);
            europeViewPager.setAdapter(europePagerAdapter);
            europeTabStrip.setViewPager(europeViewPager);
            europeTabStrip.setOnPageChangeListener(europePageListener);
            if (isAddMode) {
                CarTypeManager.getInstance(mContext).resetAdded();
            }
            // Pager and strip are set to the same saved page so that the indicator matches the
            // page shown.
            europeViewPager.setCurrentItem(getEuropePage());
            europeTabStrip.setCurrentTab(getEuropePage());
            europePagerAdapter.notifyDataSetChanged();
            pages.put(20, this.europeTabsView);
        }
        if (CarIconManager.hasIndex(types, 18) && !isCompactMode) {
            // A new helper is made on every call with the current serial. The dialogs below write
            // the chosen serial into it before opening software.
            obdSoftwareHelper = new CarIconSection(mContext, serialNo, this);
            final ArrayList<CarIcon> list = new ArrayList<>();
            // List order is Austria OBD, then OBFCM, then EOBD2, each only when enabled or found.
            // Tap positions map to indexes in this list.
            if (GDApplication.supportsAustriaObd()) {
                CarIcon icon = new CarIcon();
                icon.setRenteBexId("EOBDEVI");
                icon.setDisplayName(mContext.getString(com.renvenix.x431.diag.R.string.austria_obd));
                icon.setShortName(mContext.getString(com.renvenix.x431.diag.R.string.austria_obd));
                icon.setTitle(mContext.getString(com.renvenix.x431.diag.R.string.austria_obd));
                icon.setLabel(mContext.getString(com.renvenix.x431.diag.R.string.austria_obd));
                icon.finishSetup();
                list.add(icon);
            }
            if (GDApplication.supportsObfcm()) {
                CarIcon icon = new CarIcon();
                icon.setRenteBexId("OBFCM");
                icon.setDisplayName(mContext.getString(com.renvenix.x431.diag.R.string.str_obfcm_diagnostic));
                icon.setShortName(mContext.getString(com.renvenix.x431.diag.R.string.str_obfcm_diagnostic));
                icon.setTitle(mContext.getString(com.renvenix.x431.diag.R.string.str_obfcm_diagnostic));
                icon.setLabel(mContext.getString(com.renvenix.x431.diag.R.string.str_obfcm_diagnostic));
                icon.finishSetup();
                list.add(icon);
            }
            // EOBD2 is looked up by the car serial stored in preferences. When nothing is found
            // the icon is simply left out.
            final CarIcon eobd2Icon = SoftDatabase.getInstance(mContext)
                    .findIcon(PreferenceStore.getInstance(mContext).getString("carSerialNo"), "EOBD2");
            if (eobd2Icon != null) {
                list.add(eobd2Icon);
            }
            if (eobdAdapter == null) {
                this.eobdGridView = (GridView) (eobdPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(com.renvenix.location.R.id.gridview);
                (eobdAdapter = new PageGridView(mContext, this,
                        isCustomizedLayout ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_customized
                        : AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                        : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide)).setItemClickListener(new CarIconAdapter2.ItemClickListener() {
                    @Override
                    public final void onItemClick(int position) {
                        String carSerial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("carSerialNo");
                        String heavySerial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("heavydutySerialNo");
                        final String packageId = list.get(position).renteBexId;
                        // A serial chooser appears only when both the car serial and the
                        // heavy-duty serial are stored and differ. In every other case the current
                        // serialNo field is used without asking.
                        if (!StringUtils.isEmpty(carSerial) && !StringUtils.isEmpty(heavySerial) && !carSerial.equals(heavySerial)) {
                            new ItemPickerDialog(CarIconFragmentForAll.this.mContext, carSerial, heavySerial) {
                                @Override
                                public final void onSerialSelected(String chosenSerial) {
                                    // The chosen serial is rejected when it is unsupported and
                                    // does not start with 98649, or whenever it starts with 98524
                                    // or 98454. && binds tighter than ||, so those two prefixes
                                    // are rejected even for supported serials. The message depends
                                    // on whether the tapped package is EOBDEVI.
                                    if (AppUtils.isUnsupportedSerial(chosenSerial, dialogContext) && !chosenSerial.startsWith("98649")
                                            || chosenSerial.startsWith("98524") || chosenSerial.startsWith("98454")) {
                                        int messageId;
                                        if ("EOBDEVI".equalsIgnoreCase(packageId)) {
                                            messageId = com.renvenix.x431.diag.R.string.not_support_not_hd3;
                                        } else {
                                            messageId = com.renvenix.x431.diag.R.string.not_support_obfcm;
                                        }
                                        Toast.makeText(dialogContext, messageId, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The chosen serial is written to the stored "serialNo", the
                                    // field and the helper before the next screen starts, so that
                                    // screen and later taps all use the same serial.
                                    PreferenceStore.getInstance(CarIconFragmentForAll.this.getActivity()).putString("serialNo", chosenSerial);
                                    CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
                                    fragment.serialNo = chosenSerial;
                                    fragment.obdSoftwareHelper.serialNo = chosenSerial;
                                    // The refresh flag goes under a different key in add mode, so
                                    // the add flow and the normal flow are refreshed separately.
                                    PreferenceStore.getInstance(dialogContext)
                                            .putBoolean(CarIconFragmentForAll.this.isAddMode ? "refresh_diagnostics_add"
                                            : "refresh_diagnostics", true);
                                    Intent intent;
                                    if ("EOBDEVI".equalsIgnoreCase(packageId)) {
                                        intent = new Intent(context, AustriaEobdSoftwareDescriptionActivity.class);
                                    } else {
                                        intent = new Intent(context, EuObfcmSoftwareDescriptionActivity.class);
                                    }
                                    context.startActivity(intent);
                                }
                            }.show();
                        } else {
                            // Without the chooser only the two prefixes are checked; the
                            // unsupported-serial test is not applied here. serialNo must not be
                            // null at this point, or startsWith throws.
                            if (CarIconFragmentForAll.this.serialNo.startsWith("98524")
                                    || CarIconFragmentForAll.this.serialNo.startsWith("98454")) {
                                int messageId;
                                if ("EOBDEVI".equalsIgnoreCase(packageId)) {
                                    messageId = com.renvenix.x431.diag.R.string.not_support_not_hd3;
                                } else {
                                    messageId = com.renvenix.x431.diag.R.string.not_support_obfcm;
                                }
                                Toast.makeText(CarIconFragmentForAll.this.mContext, messageId, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
                            fragment.serialNo = PreferenceStore.getInstance(fragment.mContext).getString("serialNo");
                            PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext)
                                    .putBoolean(CarIconFragmentForAll.this.isAddMode ? "refresh_diagnostics_add" : "refresh_diagnostics",
                                    true);
                            Intent intent;
                            if ("EOBDEVI".equalsIgnoreCase(packageId)) {
                                intent = new Intent(CarIconFragmentForAll.this.mContext,
                                        AustriaEobdSoftwareDescriptionActivity.class);
                            } else {
                                intent = new Intent(CarIconFragmentForAll.this.mContext,
                                        EuObfcmSoftwareDescriptionActivity.class);
                            }
                            CarIconFragmentForAll.this.mContext.startActivity(intent);
                        }
                    }
                });
                this.eobdGridView.setAdapter(eobdAdapter);
                this.eobdGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String carSerial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("carSerialNo");
                        String heavySerial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("heavydutySerialNo");
                        final String packageId = list.get(position).renteBexId;
                        // Checks run in a fixed order. With no serial at all only the no-connector
                        // broadcast is sent. EOBD2 then opens directly without choosing a serial.
                        // Only the remaining packages go through the chooser or the direct path.
                        if (StringUtils.isEmpty(carSerial) && StringUtils.isEmpty(heavySerial)) {
                            Intent intent = new Intent("broadcast_no_connector");
                            CarIconFragmentForAll.this.mContext.sendBroadcast(intent);
                        } else if ("EOBD2".equals(packageId)) {
                            CarIconFragmentForAll.this.onCarSelected(eobd2Icon);
                        } else if (!StringUtils.isEmpty(carSerial) && !StringUtils.isEmpty(heavySerial) && !carSerial.equals(heavySerial)) {
                            new ItemPickerDialog(CarIconFragmentForAll.this.mContext, carSerial, heavySerial) {
                                @Override
                                public final void onSerialSelected(String chosenSerial) {
                                    if (AppUtils.isUnsupportedSerial(chosenSerial, dialogContext) && !chosenSerial.startsWith("98649")
                                            || chosenSerial.startsWith("98524") || chosenSerial.startsWith("98454")) {
                                        int messageId;
                                        if ("EOBDEVI".equalsIgnoreCase(packageId)) {
                                            messageId = com.renvenix.x431.diag.R.string.not_support_not_hd3;
                                        } else {
                                            messageId = com.renvenix.x431.diag.R.string.not_support_obfcm;
                                        }
                                        Toast.makeText(dialogContext, messageId, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    PreferenceStore.getInstance(CarIconFragmentForAll.this.getActivity()).putString("serialNo", chosenSerial);
                                    CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
                                    fragment.serialNo = chosenSerial;
                                    CarIconSection helper = fragment.obdSoftwareHelper;
                                    helper.serialNo = chosenSerial;
                                    // Unlike the icon listener, a tap on the item opens the
                                    // software through the helper with the chosen serial. No
                                    // refresh flag is written on this path.
                                    helper.openSoftware(chosenSerial, packageId);
                                }
                            }.show();
                        } else {
                            if (CarIconFragmentForAll.this.serialNo.startsWith("98524")
                                    || CarIconFragmentForAll.this.serialNo.startsWith("98454")) {
                                int messageId;
                                if ("EOBDEVI".equalsIgnoreCase(packageId)) {
                                    messageId = com.renvenix.x431.diag.R.string.not_support_not_hd3;
                                } else {
                                    messageId = com.renvenix.x431.diag.R.string.not_support_obfcm;
                                }
                                Toast.makeText(CarIconFragmentForAll.this.mContext, messageId, Toast.LENGTH_SHORT).show();
                                // The tracking call is made before returning, so the click is
                                // recorded on the rejected path too.
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                return;
                            }
                            CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
                            fragment.serialNo = PreferenceStore.getInstance(fragment.mContext).getString("serialNo");
                            fragment.obdSoftwareHelper.openSoftware(fragment.serialNo, packageId);
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                // Both branches set the same column count, so rotation and split changes reach a
                // reused grid. The list is replaced on every call.
                this.eobdGridView.setNumColumns(columns);
                eobdAdapter.computeItemLayout(columns, null);
            } else {
                this.eobdGridView.setNumColumns(columns);
                eobdAdapter.computeItemLayout(columns, null);
            }
            eobdAdapter.refreshItems(list, GDApplication.showNewTag);
            pages.put(18, eobdPageView);
        }
        // The extra view needs a serial that supports either extra-view variant, and a top-level,
        // non-preview page.
        if (CarIconManager.hasIndex(types, 32) && (DiagSerials.supportsExtraView(mContext, serialNo)
                || DiagSerials.supportsExtraViewAlt(mContext, serialNo)) && !isSubPage && !isPreviewPage) {
            if (extraView == null) {
                // Multi-window state is handed over before the view is created, and the view then
                // gets the same resize call as the VIN page.
                ScreenConfigManager.getInstance().onWindowChange(mContext, isMultiWindow, this.windowPercent);
                extraView = ScreenConfigManager.getInstance().createWindowView(getActivity());
                if (isMultiWindow) {
                    int windowPercent = this.windowPercent;
                    onMultiWindowChange(windowPercent, windowPercent);
                }
            }
            pages.put(32, extraView);
        }
        if (CarIconManager.hasIndex(types, 44) && !isSubPage && !isPreviewPage) {
            // The flag is set whenever type 44 is on a top-level page, whether the view is new or
            // reused.
            remoteDiagShown = true;
            // The classic remote view is created once. The second variant re-registers its
            // listener, activity and handler on every call but creates its view only once.
            if (!GDApplication.isIconSizeConfigurable() && !AppUtils.useAltRemoteDiag()) {
                if (remoteDiagView == null) {
                    RemoteDiagView.getInstance(mContext).setListener(this);
                    RemoteDiagView.getInstance(mContext).attach(getActivity());
                    remoteDiagView = RemoteDiagView.getInstance(mContext).getView();
                    RemoteDiagView.getInstance(mContext).refresh();
                }
            } else {
                RemoteDiagViewV2.obtain(mContext).register(this);
                RemoteDiagViewV2.obtain(mContext).bindActivity(getActivity());
                RemoteDiagViewV2.obtain(mContext).setHandler(remoteHandler);
                if (remoteDiagView == null) {
                    remoteDiagView = RemoteDiagViewV2.obtain(mContext).createView();
                    RemoteDiagViewV2.obtain(mContext).load();
                }
                RemoteDiagViewV2.current();
            }
            pages.put(44, remoteDiagView);
        }
        // The search text saved under getSearchKey() is put back into the search box before the
        // icon pages are filled.
        String savedSearch = PreferenceStore.getInstance(mContext).getString(getSearchKey());
        if (!TextUtils.isEmpty(savedSearch) && android.os.TextHelper.isTextEmpty(searchEditText)) {
            searchEditText.setText(savedSearch);
        }
        if (CarIconManager.hasIndex(types, 2)) {
            if (!includeEvList && (AppUtils.isLiteEdition() || DeviceType.isPassengerLayout(mContext))) {
                // passenger cars are shown on the region page instead
            } else if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                // forceRecreate throws away the reused recycler page and adapter. Without it only
                // spans and data are refreshed.
                if (this.passengerSectionAdapter == null || forceRecreate) {
                    RecyclerView recyclerView = (RecyclerView) (carPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page,
                            null)).findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    ListLayoutConfig gridHelper = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spans, vGap, hGap);
                    gridHelper.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
                        @Override
                        public final int getSpanSize(int position) {
                            // The header at position 0 takes 1 span with a single-span header, all
                            // 6 with a wide header, and 2 otherwise. Every icon takes 1 span.
                            if (position == 0) {
                                if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                    return 1;
                                }
                                if (AppUtils.useWideHeader()) {
                                    return 6;
                                }
                                return 2;
                            }
                            return 1;
                        }
                    });
                    // The item count is one header plus the icons, so a null list gives 1, the
                    // header alone.
                    int itemCount = lists.get(2) == null ? 1 : lists.get(2).size() + 1;
                    (this.passengerSectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount)).assignItems(lists.get(2));
                    this.passengerSectionAdapter.setListener(new CarIconAdapter3.CarIconListener() {
                        @Override
                        public final void onItemClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                            CarIconFragmentForAll.this.onSectionItemClick(sectionAdapter, position, 43);
                        }

                        @Override
                        public final void onItemLongClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                            CarIconFragmentForAll.this.onSectionItemLongClick(sectionAdapter, position);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.addAdapter(this.passengerSectionAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                pages.put(2, carPageView);
                // The span count is applied again on every call, also to a reused adapter, so
                // orientation and split changes reach it.
                this.passengerSectionAdapter.computeItemLayout(spans);
                // The demo page is refreshed only when getCarListsByType() holds a type 2 list.
                if (isDemoMode && getCarListsByType() != null && getCarListsByType().get(2) != null) {
                    refreshDemoPage(false);
                }
                ClearEditText search = searchEditText;
                // When a search box exists and h_2.t reports false, the stored keyword is cleared
                // and the list goes through i_2.m. Otherwise the full list goes to updateData. The
                // same rule is used for every section page below.
                if (search != null && !android.os.TextHelper.isTextEmpty(search)) {
                    searchKeyword = "";
                    android.os.JsonHelper.submitText(searchEditText, this.passengerSectionAdapter, lists.get(2));
                } else {
                    this.passengerSectionAdapter.updateItems(lists.get(2), GDApplication.showNewTag);
                }
                // Both the recycler and the grid variant register under key 2, so lookups by car
                // type find either one.
                adapterMap.put(2, this.passengerSectionAdapter);
            } else {
                if (this.passengerAdapter == null) {
                    passengerGridView = (GridView) (carPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    if (AppUtils.highlightSelection(mContext)) {
                        passengerGridView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public final boolean onTouch(View view, MotionEvent event) {
                                // On release or cancel the highlighted icon gets its normal
                                // background back. Returning false leaves click and long-click
                                // handling to the grid.
                                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                    View selected = CarIconFragmentForAll.this.passengerAdapter.touchedView;
                                    if (selected != null) {
                                        selected.setBackgroundResource(com.renvenix.x431.diag.R.drawable.select_car_icon_bg);
                                    }
                                }
                                return false;
                            }
                        });
                    }
                    this.passengerAdapter = new CarIconAdapter2(mContext, this, isAddMode,
                            !isCustomizedLayout && !GDApplication.useCustomizedIcons()
                            ? AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_customized, passengerGridView);
                    passengerGridView.setAdapter(this.passengerAdapter);
                    passengerGridView.setOnItemClickListener(itemClickListener);
                    passengerGridView.setOnItemLongClickListener(itemClickListener);
                    attachGridListeners(passengerGridView);
                }
                // With a configurable icon size the grid uses the span count as its column count.
                if (GDApplication.isIconSizeConfigurable()) {
                    passengerGridView.setNumColumns(spans);
                    this.passengerAdapter.computeItemLayout(spans, null);
                } else {
                    passengerGridView.setNumColumns(columns);
                    this.passengerAdapter.computeItemLayout(columns, null);
                }
                // Without needUpdate the adapter keeps its current data; only the column count
                // changes.
                if (needUpdate) {
                    // The EV list (type 19) replaces the passenger list only for the EV edition or
                    // the gray theme, and only with includeEvList set. && binds tighter than ||.
                    if (!GDApplication.isEvEdition() && !GDApplication.isGrayTheme() || !includeEvList) {
                        // The sorted branch never filters and the filtered branch never sorts.
                        if (!AppUtils.needsSortedIcons(mContext)) {
                            List<CarIcon> icons = lists.get(2);
                            List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext)
                                    || SerialUtils.isFilteredSerial(serialNo) || AppUtils.isFilterDevice(mContext)
                                    ? filterIcons(2, icons) : icons;
                            this.passengerAdapter.refreshItems(shownIcons, GDApplication.showNewTag);
                        } else {
                            List<CarIcon> icons = lists.get(2);
                            AreaUpdater.sortAlphabetically(icons);
                            this.passengerAdapter.refreshItems(icons, GDApplication.showNewTag);
                        }
                    } else {
                        this.passengerAdapter.refreshItems(lists.get(19), GDApplication.showNewTag);
                    }
                }
                adapterMap.put(2, this.passengerAdapter);
                pages.put(2, carPageView);
            }
        }
        if (CarIconManager.hasIndex(types, 4) && !GDApplication.hideAftermarket() && !hideExtraTabs) {
            // Unlike most types, aftermarket picks the recycler page by single-span header, not by
            // useRecyclerGrid. Its page and adapter are built anew on every call.
            if (AppUtils.isSingleSpanHeader(mContext) && !isSubPage && !isPreviewPage) {
                pages.put(4, aftermarketPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) aftermarketPageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                ListLayoutConfig gridHelper = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spans, vGap, hGap);
                gridHelper.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = lists.get(4) == null ? 1 : lists.get(4).size() + 1;
                CarIconAdapter3 sectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                sectionAdapter.assignItems(lists.get(4));
                sectionAdapter.setListener(new CarIconAdapter3.CarIconListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(clickedAdapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(clickedAdapter, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(sectionAdapter);
                recyclerView.setAdapter(delegateAdapter);
                sectionAdapter.computeItemLayout(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.TextHelper.isTextEmpty(search)) {
                    searchKeyword = "";
                    android.os.JsonHelper.submitText(searchEditText, sectionAdapter, lists.get(4));
                } else {
                    sectionAdapter.updateItems(lists.get(4), GDApplication.showNewTag);
                }
                adapterMap.put(4, sectionAdapter);
            } else {
                if (aftermarketAdapter == null) {
                    aftermarketGridView = (GridView) (aftermarketPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    aftermarketAdapter = new PageGridView(mContext, this,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                    aftermarketGridView.setAdapter(aftermarketAdapter);
                    aftermarketGridView.setOnItemClickListener(itemClickListener);
                    aftermarketGridView.setOnItemLongClickListener(itemClickListener);
                    attachGridListeners(aftermarketGridView);
                }
                aftermarketGridView.setNumColumns(columns);
                aftermarketAdapter.computeItemLayout(columns, null);
                if (needUpdate) {
                    SparseArray<View> tabViews = this.tabViews;
                    // The aftermarket data is refreshed only while the main pager shows it. keyAt
                    // turns the pager position into a car type, so this relies on mainTabViews
                    // being in the same order as the pager pages; with no tabs yet (target SDK 29+
                    // throws for keyAt past the end) there is nothing to refresh.
                    if (tabViews != null && carViewPager.getCurrentItem() < tabViews.size() && tabViews.keyAt(carViewPager.getCurrentItem()) == 4) {
                        aftermarketAdapter.refreshItems(lists.get(4), GDApplication.showNewTag);
                    }
                }
                adapterMap.put(4, aftermarketAdapter);
                pages.put(4, aftermarketPageView);
            }
        }
        if (CarIconManager.hasIndex(types, 29) && !isCompactMode) {
            // Type 29 is rebuilt on every call, ignores needUpdate, gets its data through setList
            // and gets no extra grid listeners.
            pages.put(29,
                    type29PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null));
            (type29GridView = (GridView) type29PageView.findViewById(com.renvenix.location.R.id.gridview)).setNumColumns(columns);
            type29Adapter = new PageGridView(mContext, this,
                    AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                    : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
            type29GridView.setAdapter(type29Adapter);
            type29GridView.setOnItemClickListener(itemClickListener);
            type29GridView.setOnItemLongClickListener(itemClickListener);
            type29Adapter.setData(lists.get(29));
            adapterMap.put(29, type29Adapter);
        }
        if (CarIconManager.hasIndex(types, 3)) {
            // In the passenger layout, type 3 becomes one grid with region buttons above it.
            if (DeviceType.isPassengerLayout(mContext)) {
                if (passengerRegionAdapter == null) {
                    passengerRegionGridView = (GridView) (passengerPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_passenger_car_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    passengerRegionAdapter = new CarIconAdapter2(mContext, this, isAddMode,
                            com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, passengerRegionGridView);
                    passengerRegionGridView.setAdapter(passengerRegionAdapter);
                    passengerRegionGridView.setOnItemClickListener(itemClickListener);
                    passengerRegionGridView.setOnItemLongClickListener(itemClickListener);
                    attachGridListeners(passengerRegionGridView);
                }
                LinearLayout selector = (LinearLayout) passengerPageView.findViewById(com.renvenix.x431.diag.R.id.passenger_car_selector);
                passengerRegionGridView.setNumColumns(columns);
                passengerRegionAdapter.computeItemLayout(columns, selector, 0.15F);
                TextView euroPart = (TextView) passengerPageView.findViewById(com.renvenix.x431.diag.R.id.euro_part);
                // Each region button is tagged with the car list key it selects: Europe 6, USA 5,
                // Asia 7, China 8, all 2.
                euroPart.setTag(Integer.valueOf(6));
                TextView usaPart = (TextView) passengerPageView.findViewById(com.renvenix.x431.diag.R.id.usa_part);
                usaPart.setTag(Integer.valueOf(5));
                TextView asiaPart = (TextView) passengerPageView.findViewById(com.renvenix.x431.diag.R.id.asia_part);
                asiaPart.setTag(Integer.valueOf(7));
                TextView chinaPart = (TextView) passengerPageView.findViewById(com.renvenix.x431.diag.R.id.china_part);
                chinaPart.setTag(Integer.valueOf(8));
                TextView allPart = (TextView) passengerPageView.findViewById(com.renvenix.x431.diag.R.id.all_part);
                allPart.setTag(Integer.valueOf(2));
                // The buttons are collected so that a tap can pass all of them, together with the
                // chosen key, to selectPassengerRegion.
                final List<View> regionButtons = new ArrayList<>();
                regionButtons.add(chinaPart);
                regionButtons.add(usaPart);
                regionButtons.add(euroPart);
                regionButtons.add(allPart);
                regionButtons.add(asiaPart);
                allPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CarIconFragmentForAll.selectPassengerRegion(CarIconFragmentForAll.this, regionButtons, 2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                euroPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CarIconFragmentForAll.selectPassengerRegion(CarIconFragmentForAll.this, regionButtons, 6);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                usaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CarIconFragmentForAll.selectPassengerRegion(CarIconFragmentForAll.this, regionButtons, 5);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                asiaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CarIconFragmentForAll.selectPassengerRegion(CarIconFragmentForAll.this, regionButtons, 7);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                chinaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CarIconFragmentForAll.selectPassengerRegion(CarIconFragmentForAll.this, regionButtons, 8);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                if (needUpdate) {
                    // The first fill is the full type 2 list, which matches the "all" button.
                    passengerRegionAdapter.refreshItems(lists.get(2), GDApplication.showNewTag);
                }
                adapterMap.put(3, passengerRegionAdapter);
                pages.put(3, passengerPageView);
            } else {
                if (passengerTabsView == null) {
                    (passengerTabStrip = (PagerSlidingTabStrip) (passengerTabsView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.carseries_europro_caricon_fragment,
                            null)).findViewById(com.renvenix.x431.diag.R.id.carseries_tabs_caricon))
                            .setIndicatorColorResource(com.renvenix.location.R.color.red);
                    passengerTabStrip.setUnderlineHeight(2);
                    passengerTabStrip.setIndicatorHeight(3);
                    passengerTabStrip.setIsdividerPaddingShow(false);
                    passengerTabStrip.setTextSize(20);
                    passengerTabStrip.setShouldExpand(false);
                    passengerTabStrip.setTabPaddingLeftRight(30);
                    passengerViewPager = (MyViewPager) passengerTabsView.findViewById(com.renvenix.x431.diag.R.id.carseries_viewPager);
                }
                // The tab pages are built from getCarListsByType(), not from lists, so a null carLists
                // argument does not empty them.
                passengerTabViews = createTabViews2(types, getCarListsByType(), columns, needUpdate);
                passengerPagerAdapter = new CarIconFilterAdapter(passengerTabViews, getActivity());
                passengerViewPager.setAdapter(passengerPagerAdapter);
                passengerTabStrip.setViewPager(passengerViewPager);
                passengerTabStrip.setOnPageChangeListener(passengerPageListener);
                passengerViewPager.setCurrentItem(getPassengerPage());
                passengerTabStrip.setCurrentTab(getPassengerPage());
                passengerPagerAdapter.notifyDataSetChanged();
                pages.put(3, passengerTabsView);
            }
        }
        if (CarIconManager.hasIndex(types, 14) && !GDApplication.heavyDutyHidden) {
            // Heavy duty has three layouts: the demo recycler with category buttons, the plain
            // recycler, and tabs or a single grid.
            if (isDemoMode && !isSubPage && !isPreviewPage) {
                if (this.heavyDutySectionAdapter == null || forceRecreate) {
                    View tabsView = (ScrollView) (heavyDutyPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.heavyduty_icon_grid_page,
                            null)).findViewById(com.renvenix.x431.diag.R.id.scroll_cars);
                    tabsView.setVisibility(View.VISIBLE);
                    // The button list is replaced only when the page is rebuilt. Each tag holds
                    // the category name used to filter.
                    heavyDutyButtons = new ArrayList<>();
                    (allHeavyDutyButton = allButton2 = heavydutyAllButton = allCategoryButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_all))
                            .setOnClickListener(clickListener);
                    allHeavyDutyButton.setTag("All");
                    heavyDutyButtons.add(allHeavyDutyButton);
                    (rvButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_rv))
                            .setOnClickListener(clickListener);
                    rvButton.setTag("RV");
                    heavyDutyButtons.add(rvButton);
                    (truckButton = truckButton2 = heavydutyTruckButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_truck))
                            .setOnClickListener(clickListener);
                    truckButton.setTag("Truck");
                    heavyDutyButtons.add(truckButton);
                    (busButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_bus))
                            .setOnClickListener(clickListener);
                    busButton.setTag("Bus");
                    heavyDutyButtons.add(busButton);
                    (constructionButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_construction))
                            .setOnClickListener(clickListener);
                    constructionButton.setTag("Construction");
                    heavyDutyButtons.add(constructionButton);
                    (agricButton = agriculturalButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_agric))
                            .setOnClickListener(clickListener);
                    agriculturalButton.setTag("Agricultural");
                    heavyDutyButtons.add(agriculturalButton);
                    (trailerButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_trailer))
                            .setOnClickListener(clickListener);
                    trailerButton.setTag("Trailer");
                    heavyDutyButtons.add(trailerButton);
                    (engineButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_engine))
                            .setOnClickListener(clickListener);
                    engineButton.setTag("Engine");
                    heavyDutyButtons.add(engineButton);
                    (absButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_abs))
                            .setOnClickListener(clickListener);
                    absButton.setTag("ABS");
                    heavyDutyButtons.add(absButton);
                    (transmissionButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_trans))
                            .setOnClickListener(clickListener);
                    transmissionButton.setTag("Transmission");
                    heavyDutyButtons.add(transmissionButton);
                    (vesselButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_Vessel))
                            .setOnClickListener(clickListener);
                    vesselButton.setTag("Vessel");
                    heavyDutyButtons.add(vesselButton);
                    initHeavyDutyButtons();
                    allHeavyDutyButton.setActivated(true);
                    // With the DL list the button scroller is recolored and sized to its content.
                    // With narrow tabs, tabsView is pointed at the inner tab column, which is set
                    // to 120 dp.
                    if (AppUtils.useDlHeavyDutyList()) {
                        tabsView.setBackgroundColor(getResources().getColor(com.renvenix.x431.diag.R.color.crineous));
                        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        tabsView.setLayoutParams(params);
                    } else if (AppUtils.hasNarrowTabs()) {
                        tabsView = (LinearLayout) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.tab_cars);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabsView.getLayoutParams();
                        layoutParams.width = DensityUtils.dp2px(120.0F);
                        tabsView.setLayoutParams(layoutParams);
                    }
                    RecyclerView recyclerView = (RecyclerView) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                    recyclerView.setVisibility(View.VISIBLE);
                    int itemCount = lists.get(14) == null ? 1 : lists.get(14).size() + 1;
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    ListLayoutConfig gridHelper = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spans, vGap, hGap);
                    gridHelper.setSpanSizeLookup(new CarIconFragmentForAll$FirstItemSpanLookupTwo());
                    (this.heavyDutySectionAdapter = heavydutyAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount)).assignItems(lists.get(14));
                    this.heavyDutySectionAdapter.setListener(new CarIconAdapter3.CarIconListener() {
                        @Override
                        public final void onItemClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                            CarIconFragmentForAll.this.onSectionItemClick(sectionAdapter, position, 40);
                        }

                        @Override
                        public final void onItemLongClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                            CarIconFragmentForAll.this.onSectionItemLongClick(sectionAdapter, position);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.addAdapter(this.heavyDutySectionAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                pages.put(14, heavyDutyPageView);
                // In DL list mode the buttons are marked and refreshed on every call, also for a
                // reused page.
                if (AppUtils.useDlHeavyDutyList()) {
                    filterCategoryButtons(heavyDutyButtons);
                    hideUnselectedButtons(heavyDutyButtons);
                }
                this.heavyDutySectionAdapter.computeItemLayout(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.TextHelper.isTextEmpty(search)) {
                    searchKeyword = "";
                    android.os.JsonHelper.submitText(searchEditText, this.heavyDutySectionAdapter, lists.get(14));
                } else {
                    // An empty package id marks a placeholder icon. In demo mode a null list, an
                    // empty list or a list whose first icon is a placeholder is replaced in lists
                    // by getHdList(), and the adapter switches to placeholder mode.
                    if (isDemoMode && (lists.get(14) == null || lists.get(14) != null && lists.get(14).size() == 0
                            || lists.get(14) != null && lists.get(14).size() != 0
                            && "".equals(lists.get(14).get(0).getRenteBexId()))) {
                        this.heavyDutySectionAdapter.setDemoMode(true);
                        lists.put(14, getHdList());
                    } else {
                        boolean placeholderMode;
                        // A single HD_DEMO icon is expanded in place: every name from the
                        // heavy-duty name array except "DEMO" is appended after it as a
                        // placeholder icon. The list in lists now holds more than one icon, so on
                        // the next call this check fails and the scan below finds the empty ids,
                        // which keeps placeholder mode on.
                        if (isDemoMode && lists.get(14) != null && lists.get(14).size() == 1
                                && "HD_DEMO".equals(lists.get(14).get(0).getRenteBexId())) {
                            String[] names = getResources()
                                    .getStringArray(com.renvenix.x431.diag.R.array.throttle_hd_list);
                            if (AppUtils.useDlHeavyDutyList()) {
                                names = getResources().getStringArray(com.renvenix.x431.diag.R.array.dl_hd_list);
                            }
                            for (int index = 0; index < names.length; index++) {
                                if (!names[index].equals("DEMO")) {
                                    CarIcon icon = new CarIcon();
                                    icon.setRenteBexId("");
                                    icon.setDisplayName(names[index]);
                                    icon.setLabel(names[index]);
                                    icon.finishSetup();
                                    lists.get(14).add(icon);
                                }
                            }
                            placeholderMode = true;
                        } else {
                            // Placeholder mode follows the data: it is on if any icon has an empty
                            // package id, and off for a list of real icons.
                            boolean hasPlaceholder = false;
                            if (lists.get(14) != null) {
                                for (int index = 0; index < lists.get(14).size(); index++) {
                                    if ("".equals(lists.get(14).get(index).getRenteBexId())) {
                                        hasPlaceholder = true;
                                        break;
                                    }
                                }
                            }
                            placeholderMode = hasPlaceholder;
                        }
                        this.heavyDutySectionAdapter.setDemoMode(placeholderMode);
                    }
                    // On first build the "All" button is activated, so the full list is shown.
                    // After a category has been picked, the reused adapter is filled through the
                    // current category filter instead.
                    if (allHeavyDutyButton.isActivated()) {
                        this.heavyDutySectionAdapter.updateItems(lists.get(14), GDApplication.showNewTag);
                    } else {
                        filterHeavyDutyByTab();
                    }
                }
                adapterMap.put(14, this.heavyDutySectionAdapter);
            } else if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                // The item count is only used when the page is rebuilt below.
                int itemCount = lists.get(14) == null ? 1 : lists.get(14).size() + 1;
                if (this.heavyDutySectionAdapter == null || forceRecreate) {
                    RecyclerView recyclerView = (RecyclerView) (heavyDutyPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page,
                            null)).findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    ListLayoutConfig gridHelper = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spans, vGap, hGap);
                    gridHelper.setSpanSizeLookup(new CarIconFragmentForAll$FirstItemSpanLookupThree());
                    (this.heavyDutySectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount)).assignItems(lists.get(14));
                    this.heavyDutySectionAdapter.setListener(new CarIconAdapter3.CarIconListener() {
                        @Override
                        public final void onItemClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                            CarIconFragmentForAll.this.onSectionItemClick(sectionAdapter, position, 40);
                        }

                        @Override
                        public final void onItemLongClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                            CarIconFragmentForAll.this.onSectionItemLongClick(sectionAdapter, position);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.addAdapter(this.heavyDutySectionAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                pages.put(14, heavyDutyPageView);
                this.heavyDutySectionAdapter.computeItemLayout(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.TextHelper.isTextEmpty(search)) {
                    searchKeyword = "";
                    android.os.JsonHelper.submitText(searchEditText, this.heavyDutySectionAdapter, lists.get(14));
                } else {
                    if (isDemoMode && (lists.get(14) == null
                            || lists.get(14) != null && lists.get(14).size() == 0 || lists.get(14)
                            != null && lists.get(14).size() != 0
                            && "".equals(lists.get(14).get(0).getRenteBexId()))) {
                        this.heavyDutySectionAdapter.setDemoMode(true);
                        lists.put(14, getHdList());
                    } else {
                        // Outside the demo path placeholder mode is on only after an HD_DEMO
                        // expansion; a list of real icons is not scanned.
                        boolean placeholderMode;
                        if (isDemoMode && lists.get(14) != null && lists.get(14).size() == 1
                                && "HD_DEMO".equals(lists.get(14).get(0).getRenteBexId())) {
                            String[] names = getResources()
                                    .getStringArray(com.renvenix.x431.diag.R.array.throttle_hd_list);
                            if (AppUtils.useDlHeavyDutyList()) {
                                names = getResources()
                                        .getStringArray(com.renvenix.x431.diag.R.array.dl_hd_list);
                            }
                            for (int index = 0; index < names.length; index++) {
                                if (!names[index].equals("DEMO")) {
                                    CarIcon icon = new CarIcon();
                                    icon.setRenteBexId("");
                                    icon.setDisplayName(names[index]);
                                    icon.setLabel(names[index]);
                                    icon.finishSetup();
                                    lists.get(14).add(icon);
                                }
                            }
                            placeholderMode = true;
                        } else {
                            placeholderMode = false;
                        }
                        this.heavyDutySectionAdapter.setDemoMode(placeholderMode);
                    }
                    this.heavyDutySectionAdapter.updateItems(lists.get(14), GDApplication.showNewTag);
                }
                adapterMap.put(14, this.heavyDutySectionAdapter);
            } else {
                // Tabs are used unless the device serial allows a single tab only or add mode is
                // on. The tab page is rebuilt on every call.
                if (hasHeavyDutyTabs && !AppUtils.isSingleTabSerial(deviceSerialNo) && !isAddMode) {
                    (heavyDutyTabStrip = (HeavydutyPagerSlidingTabStrip) (heavyDutyPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.heavyduty_diag_caricon_fragment,
                            null)).findViewById(com.renvenix.x431.diag.R.id.heavyduty_tabs_caricon))
                            .setIndicatorColorResource(com.renvenix.location.R.color.red);
                    heavyDutyTabStrip.setUnderlineHeight(2);
                    heavyDutyTabStrip.setIndicatorHeight(3);
                    heavyDutyTabStrip.setIsdividerPaddingShow(false);
                    heavyDutyTabStrip.setTextSize(20);
                    if (GDApplication.isGrayTheme()) {
                        heavyDutyTabStrip.setBackgroundColor(ContextCompat.getColor(mContext,
                                com.renvenix.x431.diag.R.color.gray_backgroud));
                    }
                    heavyDutyViewPager = (MyViewPager) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.heavyduty_viewPager);
                    heavydutyTabViews = createTabViews(types, getCarListsByType(), columns, needUpdate);
                    heavyDutyPagerAdapter = new CarIconFilterAdapter(heavydutyTabViews, getActivity());
                    heavyDutyViewPager.setAdapter(heavyDutyPagerAdapter);
                    heavyDutyTabStrip.setViewPager(heavyDutyViewPager);
                    heavyDutyTabStrip.setOnPageChangeListener(heavyDutyPageListener);
                    heavyDutyViewPager.setCurrentItem(getHeavyDutyPage());
                    heavyDutyTabStrip.setCurrentTab(getHeavyDutyPage());
                    heavyDutyPagerAdapter.notifyDataSetChanged();
                    pages.put(14, heavyDutyPageView);
                    if (CarIconManager.isIndexForced(mContext, 14) && !isAddMode) {
                        View carIconLayout = heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.layout_caricon);
                        View cardLayout = heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.layout_card);
                        View activeView = heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.tv_acitve);
                        if (AppUtils.isHeavyDutyActivated(mContext)) {
                            carIconLayout.setVisibility(View.VISIBLE);
                            cardLayout.setVisibility(View.GONE);
                        } else {
                            carIconLayout.setVisibility(View.GONE);
                            cardLayout.setVisibility(View.VISIBLE);
                            CoreUtils.debug("CarIconFragment", "layoutCard.setVisibility(View.VISIBLE);");
                        }
                        activeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                String serial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("serialNo");
                                RenteBexUtils.checkImmoSoftware(CarIconFragmentForAll.this.mContext, serial, 14);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                } else {
                    if (this.heavyDutyAdapter == null) {
                        heavyDutyGridView = (GridView) (heavyDutyPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                                null)).findViewById(com.renvenix.location.R.id.gridview);
                        this.heavyDutyAdapter = new PageGridView(mContext, this, isAddMode,
                                AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                        heavyDutyGridView.setAdapter(this.heavyDutyAdapter);
                        heavyDutyGridView.setOnItemClickListener(itemClickListener);
                        heavyDutyGridView.setOnItemLongClickListener(itemClickListener);
                        attachGridListeners(heavyDutyGridView);
                    }
                    this.heavyDutyAdapter.computeItemLayout(columns, null);
                    heavyDutyGridView.setNumColumns(columns);
                    pages.put(14, heavyDutyPageView);
                    if (needUpdate) {
                        List<CarIcon> icons = lists.get(14);
                        // Heavy-duty icons are filtered by edition, device config and serial, but
                        // not by isFilterDevice, unlike the passenger grid.
                        List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext)
                                || SerialUtils.isFilteredSerial(serialNo) ? filterIcons(14, icons) : icons;
                        this.heavyDutyAdapter.refreshItems(shownIcons, GDApplication.showNewTag);
                    }
                    adapterMap.put(14, this.heavyDutyAdapter);
                }
            }
        }
        // The reset page is left out in add mode, when extra tabs are hidden, and when heavy duty
        // is hidden.
        if (CarIconManager.hasIndex(types, 15) && !isAddMode && !hideExtraTabs && !GDApplication.heavyDutyHidden) {
            // The config is read under a key built from the activity, and falls back to the stored
            // "reset_configration" value. A non-empty demo JSON takes precedence over both.
            String resetConfig = PreferenceStore.getInstance(mContext)
                    .getStringWithDefault(PrefKeys.RESET_CONFIG_PREFIX + AppUtils.getResetConfigKey(getActivity()),
                    PreferenceStore.getInstance(mContext).getString("reset_configration"));
            String demoJson = NetworkUtils.getDemoJson(mContext, "Demo_Json_special_function");
            HomeListResult result = (HomeListResult) android.os.JsonHelper.fromJson(!StringUtils.isEmpty(demoJson) ? demoJson : resetConfig,
                    HomeListResult.class);
            // The items are cleared first so that repeated calls do not append twice.
            resetItems.clear();
            // An unparsable or missing config leaves the list empty, and the adapter then shows
            // its empty view.
            if (result != null) {
                for (int index = 0; index < result.getHotPictures().size(); index++) {
                    resetItems.add(new HomeItem(result.getHotPictures().get(index).getFunctionName(),
                            result.getHotPictures().get(index).getPicUrl(),
                            result.getHotPictures().get(index).getPicTitle(),
                            result.getHotPictures().get(index).getLinkUrl(),
                            result.getHotPictures().get(index).getPicName(),
                            result.getHotPictures().get(index).getVirtualDiagSofts(),
                            result.getHotPictures().get(index).getFunctionRemark()));
                }
            }
            resetRecyclerView = (RecyclerView) (resetView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.hd_reset_view, null))
                    .findViewById(com.renvenix.x431.diag.R.id.rv_reset);
            // A tapped item swaps this list for its virtual software list, held in the same page.
            carListView = resetRecyclerView;
            footerView = resetView;
            (resetAdapter = new HDResetAdapter(com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, resetItems, mContext))
                    .setEmptyView(getActivity().getLayoutInflater()
                    .inflate(com.renvenix.x431.diag.R.layout.no_data, null, false));
            // The columns come from the icon-size preference, defaulting to 5 when isPadV() holds
            // and to 6 otherwise. The same value feeds the adapter, the layout manager and the
            // click listener, so they always agree.
            int resetColumns = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", GDApplication.isPadV() ? 5 : 6);
            resetAdapter.applyIconLayout(resetColumns);
            resetRecyclerView.setLayoutManager(new GridLayoutManager(mContext, resetColumns));
            resetRecyclerView.setAdapter(resetAdapter);
            resetAdapter.setOnItemClickListener(new CarIconFragmentForAll$DiagnoseItemClickListener(this, resetColumns));
            pages.put(15, resetView);
        }
        boolean hasMotoIcons = containsMotoIcons(lists);
        // In the new UI the motorcycle page exists only when the lists contain motorcycle icons.
        // Other UIs show it whenever type 16 is requested.
        if (!(DeviceModelUtils.isNewUiDevice() && !hasMotoIcons) && CarIconManager.hasIndex(types, 16) && !hideExtraTabs) {
            if (this.motoAdapter == null) {
                // When activation is needed the page is inflated from a layout that also holds the
                // activation card.
                motoGridView = (GridView) (motoPageView = layoutInflater.inflate(CarIconManager.isIndexForced(mContext, 16)
                        ? com.renvenix.x431.diag.R.layout.layout_caricon_viewpage_euro
                        : com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null))
                        .findViewById(com.renvenix.location.R.id.gridview);
                this.motoAdapter = new CarIconAdapter2(mContext, this, isAddMode,
                        AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                        : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, motoGridView);
                motoGridView.setAdapter(this.motoAdapter);
                motoGridView.setOnItemClickListener(itemClickListener);
                motoGridView.setOnItemLongClickListener(itemClickListener);
                attachGridListeners(motoGridView);
            }
            if (CarIconManager.isIndexForced(mContext, 16) && !isAddMode) {
                View cardLayout = motoPageView.findViewById(com.renvenix.x431.diag.R.id.layout_card);
                View activeView = motoPageView.findViewById(com.renvenix.x431.diag.R.id.tv_acitve);
                if (AppUtils.isMotoActivated(mContext)) {
                    motoGridView.setVisibility(View.VISIBLE);
                    cardLayout.setVisibility(View.GONE);
                } else {
                    motoGridView.setVisibility(View.GONE);
                    cardLayout.setVisibility(View.VISIBLE);
                }
                activeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        String serial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("serialNo");
                        RenteBexUtils.checkImmoSoftware(CarIconFragmentForAll.this.mContext, serial, 16);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            if (GDApplication.isIconSizeConfigurable()) {
                this.motoAdapter.computeItemLayout(spans, null);
                motoGridView.setNumColumns(spans);
            } else {
                this.motoAdapter.computeItemLayout(columns, null);
                motoGridView.setNumColumns(columns);
            }
            if (DeviceModelUtils.isNewUiDevice()) {
                motoGridView.setHorizontalSpacing(DensityUtils.dp2px(16.0F));
                motoGridView.setVerticalSpacing(DensityUtils.dp2px(16.0F));
            }
            pages.put(16, motoPageView);
            if (needUpdate) {
                if (!isSubPage && !isPreviewPage) {
                    // The new UI never fills demo motorcycle icons. In demo mode a null or empty
                    // list, or one starting with an "MT_" icon, is replaced by icons built from
                    // the motorcycle name array.
                    if (!DeviceModelUtils.isNewUiDevice() && isDemoMode && (lists.get(16) == null
                            || lists.get(16) != null && lists.get(16).size() == 0 || lists.get(16) != null
                            && lists.get(16).size() != 0
                            && "MT_".equals(lists.get(16).get(0).getRenteBexId()))) {
                        String[] names = getResources()
                                .getStringArray(com.renvenix.x431.diag.R.array.throttle_moto_list);
                        ArrayList<CarIcon> demoIcons = new ArrayList<>();
                        for (int index = 0; index < names.length; index++) {
                            CarIcon icon = new CarIcon();
                            icon.setRenteBexId("MT_");
                            icon.setDisplayName(names[index]);
                            icon.setLabel(names[index]);
                            icon.finishSetup();
                            demoIcons.add(icon);
                        }
                        this.motoAdapter.setReadOnly(true);
                        lists.put(16, demoIcons);
                    } else {
                        boolean demoMode;
                        // A single MT_DEMO icon is expanded in place with the names from the
                        // array, as for heavy duty. Demo mode is otherwise on whenever any icon
                        // has package id "MT_".
                        if (isDemoMode && lists.get(16) != null && lists.get(16).size() == 1
                                && "MT_DEMO".equals(lists.get(16).get(0).getRenteBexId())) {
                            String[] names = getResources()
                                    .getStringArray(com.renvenix.x431.diag.R.array.throttle_moto_list);
                            for (int index = 0; index < names.length; index++) {
                                if (!names[index].equals("MT_DEMO")) {
                                    CarIcon icon = new CarIcon();
                                    icon.setRenteBexId("MT_");
                                    icon.setDisplayName(names[index]);
                                    icon.setLabel(names[index]);
                                    icon.finishSetup();
                                    lists.get(16).add(icon);
                                }
                            }
                            demoMode = true;
                        } else {
                            boolean hasDemoIcon = false;
                            if (lists.get(16) != null) {
                                for (int index = 0; index < lists.get(16).size(); index++) {
                                    if ("MT_".equals(lists.get(16).get(index).getRenteBexId())) {
                                        hasDemoIcon = true;
                                        break;
                                    }
                                }
                            }
                            demoMode = hasDemoIcon;
                        }
                        this.motoAdapter.setReadOnly(demoMode);
                    }
                }
                // Filtering runs after the demo handling, so demo icons are filtered as well.
                List<CarIcon> icons = lists.get(16);
                List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext) ? filterIcons(16, icons) : icons;
                this.motoAdapter.refreshItems(shownIcons, GDApplication.showNewTag);
            }
            adapterMap.put(16, this.motoAdapter);
        }
        if (CarIconManager.hasIndex(types, 19)) {
            // The stored is_EV_server flag chooses between the local EV pages and the server EV
            // page.
            if (!PreferenceStore.getInstance(mContext).getBoolean("is_EV_server", false)) {
                setupCarIconPages(lists, needUpdate, forceRecreate, columns, spans, layoutInflater, pages);
            } else {
                initPublicMenuPage(layoutInflater, pages);
            }
        }
        // Types 5 to 8 are hidden in lite mode and in the passenger layout, but add mode shows
        // them anyway. && binds tighter than ||, so the add-mode clause stands alone.
        if (CarIconManager.hasIndex(types, 5) && !AppUtils.isLiteEdition() && !DeviceType.isPassengerLayout(mContext)
                || CarIconManager.hasIndex(types, 5) && isAddMode) {
            if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                // The recycler, its grid helper and the section adapter are built only once, with
                // fixed gaps of 10.
                if (type5RecyclerView == null) {
                    (type5GridHelper = new ListLayoutConfig(spans)).setAutoExpand(false);
                    type5GridHelper.setVGap(10);
                    type5GridHelper.setHGap(10);
                    type5GridHelper.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
                        @Override
                        public final int getSpanSize(int position) {
                            if (position == 0) {
                                if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                    return 1;
                                }
                                return 2;
                            }
                            return 1;
                        }
                    });
                    type5RecyclerView = (RecyclerView) (type5PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page,
                            null)).findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    type5RecyclerView.setLayoutManager(manager);
                    int itemCount = lists.get(5) == null ? 1 : lists.get(5).size() + 1;
                    if (this.type5SectionAdapter == null) {
                        this.type5SectionAdapter = new CarIconAdapter3(mContext, type5GridHelper, itemCount);
                        this.type5SectionAdapter.setListener(new CarIconAdapter3.CarIconListener() {
                            @Override
                            public final void onItemClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                                CarIconFragmentForAll.this.onSectionItemClick(sectionAdapter, position, 43);
                            }

                            @Override
                            public final void onItemLongClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                                CarIconFragmentForAll.this.onSectionItemLongClick(sectionAdapter, position);
                            }
                        });
                        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                        delegateAdapter.addAdapter(this.type5SectionAdapter);
                        type5RecyclerView.setAdapter(delegateAdapter);
                    }
                }
                // The span count and icons are applied again on every call, so a reused page
                // follows orientation changes.
                type5GridHelper.setSpanCount(spans);
                this.type5SectionAdapter.assignItems(lists.get(5));
                this.type5SectionAdapter.computeItemLayout(spans);
                pages.put(5, type5PageView);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.TextHelper.isTextEmpty(search)) {
                    searchKeyword = "";
                    android.os.JsonHelper.submitText(searchEditText, this.type5SectionAdapter, lists.get(5));
                } else {
                    this.type5SectionAdapter.updateItems(lists.get(5), GDApplication.showNewTag);
                }
                adapterMap.put(5, this.type5SectionAdapter);
            } else {
                if (this.type5Adapter == null) {
                    type5GridView = (GridView) (type5PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    this.type5Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, type5GridView);
                    type5GridView.setAdapter(this.type5Adapter);
                    type5GridView.setOnItemClickListener(itemClickListener);
                    type5GridView.setOnItemLongClickListener(itemClickListener);
                    attachGridListeners(type5GridView);
                }
                this.type5Adapter.computeItemLayout(columns, null);
                type5GridView.setNumColumns(columns);
                pages.put(5, type5PageView);
                if (needUpdate) {
                    List<CarIcon> icons = lists.get(5);
                    List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext)
                            || SerialUtils.isFilteredSerial(serialNo) ? filterIcons(5, icons) : icons;
                    this.type5Adapter.refreshItems(shownIcons, GDApplication.showNewTag);
                }
                adapterMap.put(5, this.type5Adapter);
            }
        }
        if (CarIconManager.hasIndex(types, 6) && !AppUtils.isLiteEdition() && !DeviceType.isPassengerLayout(mContext)
                || CarIconManager.hasIndex(types, 6) && isAddMode) {
            if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                pages.put(6, type6PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) type6PageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                ListLayoutConfig gridHelper = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spans, vGap, hGap);
                gridHelper.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = lists.get(6) == null ? 1 : lists.get(6).size() + 1;
                CarIconAdapter3 sectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                sectionAdapter.assignItems(lists.get(6));
                sectionAdapter.setListener(new CarIconAdapter3.CarIconListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(clickedAdapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(clickedAdapter, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(sectionAdapter);
                recyclerView.setAdapter(delegateAdapter);
                sectionAdapter.computeItemLayout(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.TextHelper.isTextEmpty(search)) {
                    searchKeyword = "";
                    android.os.JsonHelper.submitText(searchEditText, sectionAdapter, lists.get(6));
                } else {
                    sectionAdapter.updateItems(lists.get(6), GDApplication.showNewTag);
                }
                adapterMap.put(6, sectionAdapter);
            } else {
                if (this.type6Adapter == null) {
                    type6GridView = (GridView) (type6PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    this.type6Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, type6GridView);
                    type6GridView.setAdapter(this.type6Adapter);
                    type6GridView.setOnItemClickListener(itemClickListener);
                    type6GridView.setOnItemLongClickListener(itemClickListener);
                    attachGridListeners(type6GridView);
                }
                this.type6Adapter.computeItemLayout(columns, null);
                type6GridView.setNumColumns(columns);
                pages.put(6, type6PageView);
                if (needUpdate) {
                    List<CarIcon> icons = lists.get(6);
                    List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext)
                            || SerialUtils.isFilteredSerial(serialNo) ? filterIcons(6, icons) : icons;
                    this.type6Adapter.refreshItems(shownIcons, GDApplication.showNewTag);
                }
                adapterMap.put(6, this.type6Adapter);
            }
        }
        if (CarIconManager.hasIndex(types, 7) && !AppUtils.isLiteEdition() && !DeviceType.isPassengerLayout(mContext)
                || CarIconManager.hasIndex(types, 7) && isAddMode) {
            if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                pages.put(7, type7PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) type7PageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                ListLayoutConfig gridHelper = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spans, vGap, hGap);
                gridHelper.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = lists.get(7) == null ? 1 : lists.get(7).size() + 1;
                CarIconAdapter3 sectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                sectionAdapter.assignItems(lists.get(7));
                sectionAdapter.setListener(new CarIconAdapter3.CarIconListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(clickedAdapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(clickedAdapter, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(sectionAdapter);
                recyclerView.setAdapter(delegateAdapter);
                sectionAdapter.computeItemLayout(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.TextHelper.isTextEmpty(search)) {
                    searchKeyword = "";
                    android.os.JsonHelper.submitText(searchEditText, sectionAdapter, lists.get(7));
                } else {
                    sectionAdapter.updateItems(lists.get(7), GDApplication.showNewTag);
                }
                adapterMap.put(7, sectionAdapter);
            } else {
                if (type7Adapter == null) {
                    type7GridView = (GridView) (type7PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    type7Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, type7GridView);
                    type7GridView.setAdapter(type7Adapter);
                    type7GridView.setOnItemClickListener(itemClickListener);
                    type7GridView.setOnItemLongClickListener(itemClickListener);
                    attachGridListeners(type7GridView);
                }
                type7Adapter.computeItemLayout(columns, null);
                type7GridView.setNumColumns(columns);
                pages.put(7, type7PageView);
                if (needUpdate) {
                    List<CarIcon> icons = lists.get(7);
                    List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext)
                            || SerialUtils.isFilteredSerial(serialNo) ? filterIcons(7, icons) : icons;
                    type7Adapter.refreshItems(shownIcons, GDApplication.showNewTag);
                }
                adapterMap.put(7, type7Adapter);
            }
        }
        if (CarIconManager.hasIndex(types, 8) && !AppUtils.isLiteEdition() && !DeviceType.isPassengerLayout(mContext)
                || CarIconManager.hasIndex(types, 8) && isAddMode) {
            if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                pages.put(8, type8PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) type8PageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                ListLayoutConfig gridHelper = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spans, vGap, hGap);
                gridHelper.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = lists.get(8) == null ? 1 : lists.get(8).size() + 1;
                CarIconAdapter3 sectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                sectionAdapter.assignItems(lists.get(8));
                sectionAdapter.setListener(new CarIconAdapter3.CarIconListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(clickedAdapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(clickedAdapter, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(sectionAdapter);
                recyclerView.setAdapter(delegateAdapter);
                sectionAdapter.computeItemLayout(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.TextHelper.isTextEmpty(search)) {
                    searchKeyword = "";
                    android.os.JsonHelper.submitText(searchEditText, sectionAdapter, lists.get(8));
                } else {
                    sectionAdapter.updateItems(lists.get(8), GDApplication.showNewTag);
                }
                adapterMap.put(8, sectionAdapter);
            } else {
                if (type8Adapter == null) {
                    type8GridView = (GridView) (type8PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    type8Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, type8GridView);
                    type8GridView.setAdapter(type8Adapter);
                    type8GridView.setOnItemClickListener(itemClickListener);
                    type8GridView.setOnItemLongClickListener(itemClickListener);
                    attachGridListeners(type8GridView);
                }
                type8Adapter.computeItemLayout(columns, null);
                type8GridView.setNumColumns(columns);
                pages.put(8, type8PageView);
                if (needUpdate) {
                    List<CarIcon> icons = lists.get(8);
                    List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext)
                            || SerialUtils.isFilteredSerial(serialNo) ? filterIcons(8, icons) : icons;
                    type8Adapter.refreshItems(shownIcons, GDApplication.showNewTag);
                }
                adapterMap.put(8, type8Adapter);
            }
        }
        if (CarIconManager.hasIndex(types, 22)) {
            // Type 22 uses the recycler only with a single-span header.
            if (AppUtils.isSingleSpanHeader(mContext) && !isSubPage && !isPreviewPage) {
                pages.put(22, type22PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) type22PageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                ListLayoutConfig gridHelper = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spans, vGap, hGap);
                gridHelper.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = lists.get(22) == null ? 1 : lists.get(22).size() + 1;
                CarIconAdapter3 sectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                sectionAdapter.assignItems(lists.get(22));
                sectionAdapter.setListener(new CarIconAdapter3.CarIconListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(clickedAdapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(clickedAdapter, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(sectionAdapter);
                recyclerView.setAdapter(delegateAdapter);
                sectionAdapter.computeItemLayout(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.TextHelper.isTextEmpty(search)) {
                    searchKeyword = "";
                    android.os.JsonHelper.submitText(searchEditText, sectionAdapter, lists.get(22));
                } else {
                    sectionAdapter.updateItems(lists.get(22), GDApplication.showNewTag);
                }
                adapterMap.put(22, sectionAdapter);
            } else {
                if (type22Adapter == null) {
                    type22GridView = (GridView) (type22PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    type22Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, type22GridView);
                    type22GridView.setAdapter(type22Adapter);
                    type22GridView.setOnItemClickListener(itemClickListener);
                    type22GridView.setOnItemLongClickListener(itemClickListener);
                    attachGridListeners(type22GridView);
                }
                type22Adapter.computeItemLayout(columns, null);
                type22GridView.setNumColumns(columns);
                pages.put(22, type22PageView);
                if (needUpdate) {
                    type22Adapter.refreshItems(lists.get(22), GDApplication.showNewTag);
                }
                adapterMap.put(22, type22Adapter);
            }
        }
        if (CarIconManager.hasIndex(types, 23)) {
            if (type23Adapter == null) {
                type23GridView = (GridView) (type23PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(com.renvenix.location.R.id.gridview);
                type23Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                        AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                        : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, type23GridView);
                type23GridView.setAdapter(type23Adapter);
                type23GridView.setOnItemClickListener(itemClickListener);
                type23GridView.setOnItemLongClickListener(itemClickListener);
                attachGridListeners(type23GridView);
            }
            type23Adapter.computeItemLayout(columns, null);
            type23GridView.setNumColumns(columns);
            pages.put(23, type23PageView);
            if (needUpdate) {
                type23Adapter.refreshItems(lists.get(23), GDApplication.showNewTag);
            }
            adapterMap.put(23, type23Adapter);
        }
        if (AppUtils.supportsResetTab(mContext) && !isAddMode && !hideExtraTabs) {
            // The reset grid is shown on regular devices, and on reset-kit editions or reset-only
            // devices only in compact mode.
            if (!GDApplication.isResetKitEdition() && !AppUtils.isResetOnlyDevice(mContext)
                    || GDApplication.isResetKitEdition() && isCompactMode || AppUtils.isResetOnlyDevice(mContext) && isCompactMode) {
                if (resetGridAdapter == null) {
                    resetGridView = (GridView) (resetPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    int itemLayout = !AppUtils.useAltIconLayout() && !AppUtils.isSingleSpanHeader(getActivity())
                            ? AppUtils.useEuroResetLayout(mContext) ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_euro_reset
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco;
                    (resetGridAdapter = new PageGridView(mContext, this, isAddMode, itemLayout)).enableResetMode();
                }
                // The adapter and listeners are attached again on every call, also when the
                // adapter is reused.
                pages.put(13, resetPageView);
                resetGridView.setAdapter(resetGridAdapter);
                resetGridView.setOnItemClickListener(itemClickListener);
                resetGridView.setOnItemLongClickListener(itemClickListener);
                attachGridListeners(resetGridView);
                if (GDApplication.isIconSizeConfigurable()) {
                    resetGridAdapter.computeItemLayout(spans, null);
                    resetGridView.setNumColumns(spans);
                } else {
                    // Five columns are forced for the five-column reset or the euro reset layout;
                    // otherwise the computed columns are used.
                    resetGridView.setNumColumns(!GDApplication.isFiveColumnReset() && !AppUtils.useEuroResetLayout(mContext) ? columns : 5);
                    resetGridAdapter.computeItemLayout(!GDApplication.isFiveColumnReset() && !AppUtils.useEuroResetLayout(mContext) ? columns : 5, null);
                }
                if (needUpdate) {
                    List<CarIcon> icons = lists.get(13);
                    // The first MULODO icon is removed from the list held in lists, not from a
                    // copy. It therefore stays gone for later calls that read the same list. Only
                    // one icon is removed per call because the loop stops after it.
                    if (GDApplication.hideMultiOdometer() && icons != null) {
                        for (int index = 0; index < icons.size(); index++) {
                            if ("MULODO".equalsIgnoreCase(icons.get(index).getRenteBexId())) {
                                icons.remove(index);
                                break;
                            }
                        }
                    }
                    resetGridAdapter.refreshItems(icons, GDApplication.showNewTag);
                }
                adapterMap.put(13, resetGridAdapter);
            }
            // The red layout replaces whatever the block above put under key 13 in both pages and
            // adapterMap, because put on an existing key overwrites. It builds a new adapter on
            // every call instead of reusing the cached one.
            if (AppUtils.isRedDiagnoseLayout(mContext)) {
                pages.put(13, resetPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.red_diagnose_fragment, null));
                parkingBrakeLayout = (LinearLayout) resetPageView.findViewById(com.renvenix.x431.diag.R.id.layout_parking_brake);
                serviceResetLayout = (LinearLayout) resetPageView.findViewById(com.renvenix.x431.diag.R.id.layout_service_reset);
                batteryCodingLayout = (LinearLayout) resetPageView.findViewById(com.renvenix.x431.diag.R.id.layout_battery_coding);
                batteryCodingText = (TextView) resetPageView.findViewById(com.renvenix.x431.diag.R.id.tv_battery_coding);
                serviceResetText = (TextView) resetPageView.findViewById(com.renvenix.x431.diag.R.id.tv_service_reset);
                parkingBrakeText = (TextView) resetPageView.findViewById(com.renvenix.x431.diag.R.id.tv_parking_brake);
                topContainer = resetPageView.findViewById(com.renvenix.x431.diag.R.id.top_container);
                (resetGridView = (GridView) resetPageView.findViewById(com.renvenix.x431.diag.R.id.gridview_red)).setNumColumns(columns);
                (resetGridAdapter = new PageGridView(mContext, this, isAddMode, com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide)).enableResetMode();
                resetGridView.setAdapter(resetGridAdapter);
                resetGridView.setOnItemClickListener(itemClickListener);
                resetGridView.setOnItemLongClickListener(itemClickListener);
                attachGridListeners(resetGridView);
                resetGridAdapter.computeItemLayout(columns, null);
                fillRedLayout(lists.get(13));
                adapterMap.put(13, resetGridAdapter);
            }
        }
        if (CarIconManager.hasIndex(types, 36) && !isCompactMode) {
            if (toolsAdapter == null) {
                toolsGridView = (GridView) (toolsPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(com.renvenix.location.R.id.gridview);
                toolsAdapter = new HomePagePresenter.GridAdapter(mContext);
                toolsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Taps are dispatched by the title resource of the tapped item, so the
                        // order of the items does not matter here.
                        switch (CarIconFragmentForAll.this.toolsAdapter.items.get(position).titleRes) {
                            case com.renvenix.x431.diag.R.string.can_analyzer:
                                HomePagePresenter.instance.openCanAnalyzer();
                                break;
                            case com.renvenix.x431.diag.R.string.m_station:
                                {
                                    CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
                                    new ObdStationTask(fragment.mContext, fragment.serialNo, fragment).start();
                                    break;
                                }
                            case com.renvenix.x431.diag.R.string.mine_firmware_fix:
                                HomePagePresenter.instance.openFirmwareFix();
                                break;
                            case com.renvenix.x431.diag.R.string.mine_vehicle_voltage:
                                HomePagePresenter.instance.openVehicleVoltage();
                                break;
                            case com.renvenix.x431.diag.R.string.obd_pin_check:
                                HomePagePresenter.instance.openPinCheck();
                                break;
                            case com.renvenix.x431.diag.R.string.setting_onekey_clear_txt:
                                NetworkUtils.oneKeyClear(CarIconFragmentForAll.this.getActivity(), false);
                                break;
                            default:
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
            // The tools grid always has 6 columns; split and orientation are ignored.
            toolsGridView.setNumColumns(6);
            boolean showExtraTools = !AppUtils.hideExtraTools();
            // Voltage and pin check always come first; the other tools are added only when their
            // checks pass.
            ArrayList<HomeItem> toolItems = new ArrayList<>();
            toolItems.add(new HomeItem(com.renvenix.x431.diag.R.string.mine_vehicle_voltage,
                    com.zenmeno.core.R.drawable.vehicle_voltage));
            toolItems.add(new HomeItem(com.renvenix.x431.diag.R.string.obd_pin_check, com.zenmeno.core.R.drawable.pin_detection));
            if (GDApplication.supportsMStation()) {
                AlertDialogHelper.addItem(com.renvenix.x431.diag.R.string.m_station, com.zenmeno.core.R.drawable.m_stastion, toolItems);
            }
            AlertDialogHelper.addItem(com.renvenix.x431.diag.R.string.mine_firmware_fix, com.zenmeno.core.R.drawable.firmware_recovery,
                    toolItems);
            if (AppUtils.supportsCanAnalyzer(mContext)) {
                AlertDialogHelper.addItem(com.renvenix.x431.diag.R.string.can_analyzer, com.renvenix.x431.diag.R.drawable.can_analyzer,
                        toolItems);
            }
            if (showExtraTools) {
                toolItems.add(new HomeItem(com.renvenix.x431.diag.R.string.str_obfcm_diagnostic,
                        com.zenmeno.core.R.drawable.vehicle_voltage));
                toolItems.add(new HomeItem(com.renvenix.x431.diag.R.string.setting_onekey_clear_txt,
                        com.zenmeno.core.R.drawable.software_clear));
            }
            toolsAdapter.setItems(toolItems);
            toolsGridView.setAdapter(toolsAdapter);
            pages.put(36, toolsPageView);
        }
        if (CarIconManager.hasIndex(types, 38) && !isCompactMode) {
            pages.put(38, new View(getActivity()));
        }
        if (CarIconManager.hasIndex(types, 12)) {
            if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                pages.put(12, type12PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) type12PageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                ListLayoutConfig gridHelper = android.os.ViewHelper.configureLayoutHelper(recyclerView, manager, spans, vGap, hGap);
                gridHelper.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = lists.get(12) == null ? 1 : lists.get(12).size() + 1;
                CarIconAdapter3 sectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                sectionAdapter.assignItems(lists.get(12));
                sectionAdapter.setListener(new CarIconAdapter3.CarIconListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(clickedAdapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(clickedAdapter, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(sectionAdapter);
                recyclerView.setAdapter(delegateAdapter);
                sectionAdapter.computeItemLayout(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.TextHelper.isTextEmpty(search)) {
                    searchKeyword = "";
                    android.os.JsonHelper.submitText(searchEditText, sectionAdapter, lists.get(12));
                } else {
                    sectionAdapter.updateItems(lists.get(12), GDApplication.showNewTag);
                }
                adapterMap.put(12, sectionAdapter);
            } else {
                if (type12Adapter == null) {
                    type12GridView = (GridView) (type12PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    type12Adapter = new PageGridView(mContext, this, isAddMode,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                    type12GridView.setAdapter(type12Adapter);
                    type12GridView.setOnItemClickListener(itemClickListener);
                    type12GridView.setOnItemLongClickListener(itemClickListener);
                    attachGridListeners(type12GridView);
                }
                type12Adapter.computeItemLayout(columns, null);
                type12GridView.setNumColumns(columns);
                pages.put(12, type12PageView);
                if (needUpdate) {
                    type12Adapter.refreshItems(lists.get(12), GDApplication.showNewTag);
                }
                adapterMap.put(12, type12Adapter);
            }
        }
        // The sub-type tabs are rebuilt on every call and left out on sub pages.
        if (CarIconManager.hasIndex(types, 30) && !isSubPage) {
            (subTypeTabStrip = (HeavydutyPagerSlidingTabStrip) (subTypeTabsView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.heavyduty_diag_caricon_fragment,
                    null)).findViewById(com.renvenix.x431.diag.R.id.heavyduty_tabs_caricon))
                    .setIndicatorColorResource(com.renvenix.location.R.color.red);
            subTypeTabStrip.setUnderlineHeight(2);
            subTypeTabStrip.setIndicatorHeight(3);
            subTypeTabStrip.setIsdividerPaddingShow(false);
            subTypeTabStrip.setTextSize(20);
            groupViewPager = subTypeViewPager = (MyViewPager) subTypeTabsView.findViewById(com.renvenix.x431.diag.R.id.heavyduty_viewPager);
            subTypeTabViews = createGroupPages(types, getCarListsByType(), columns, needUpdate);
            subTypePagerAdapter = new CarIconFilterAdapter(subTypeTabViews, getActivity());
            subTypeViewPager.setAdapter(subTypePagerAdapter);
            subTypeTabStrip.setViewPager(subTypeViewPager);
            subTypeTabStrip.setOnPageChangeListener(subTypePageListener);
            subTypeViewPager.setCurrentItem(getSubTypePage());
            subTypeTabStrip.setCurrentTab(getSubTypePage());
            subTypePagerAdapter.notifyDataSetChanged();
            pages.put(30, subTypeTabsView);
            if (CarIconManager.isIndexForced(mContext, 30) && !isAddMode) {
                View cardLayout = subTypeTabsView.findViewById(com.renvenix.x431.diag.R.id.layout_card);
                View carIconLayout = subTypeTabsView.findViewById(com.renvenix.x431.diag.R.id.layout_caricon);
                View activeView = subTypeTabsView.findViewById(com.renvenix.x431.diag.R.id.tv_acitve);
                if (AppUtils.isSubTypeActivated(mContext)) {
                    carIconLayout.setVisibility(View.VISIBLE);
                    cardLayout.setVisibility(View.GONE);
                } else {
                    carIconLayout.setVisibility(View.GONE);
                    cardLayout.setVisibility(View.VISIBLE);
                }
                activeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        String serial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("serialNo");
                        RenteBexUtils.checkImmoSoftware(CarIconFragmentForAll.this.mContext, serial, 30);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
        // In the new UI every page is padded, including blank ones. Page 44 gets only a bottom
        // inset. setPadding replaces earlier values, so repeated calls do not add up.
        if (DeviceModelUtils.isNewUiDevice()) {
            for (int index = 0; index < pages.size(); index++) {
                int key = pages.keyAt(index);
                View page = pages.valueAt(index);
                if (key == 44) {
                    page.setPadding(0, 0, 0, DensityUtils.dp2px(5.0F));
                } else {
                    page.setPadding(DensityUtils.dp2px(36.0F), DensityUtils.dp2px(18.0F), DensityUtils.dp2px(36.0F), DensityUtils.dp2px(5.0F));
                }
            }
        }
        return pages;
    }
    public TextWatcher itemListener;
    public PageGridView gridAdapter;
    public boolean socUpgradeMode;
    public boolean isPlayback;
    public boolean isUpgradeEntry;
    public PageGridView listAdapter;
    public PageGridView tabAdapter;
    public ErpRegisterTask registerTask;
    public PageGridView truckAdapter;
    public View tabContentView;
    public PageGridView brandAdapter;
    public String renteBexId;
    public String carType;
    public DialogShower vinHandler;
    public GridView carGrid;
    public RelativeLayout mTitleLayout;
    public PageGridView moreAdapter;
    public View loadingView;
    public boolean testSoftMode = false;
    public boolean enableTabSlip = true;

	public final void showItemMenu(CarIcon icon, int index, boolean isTitleView) {

		// The pin/delete popup appears only on tab 0, for non-title items, on non-Dl devices, and
		// when the top menu is enabled. Every other case goes to the delete confirmation.
		if (NetworkUtils.isTopMenuEnabled() && !isTitleView && getCurrentTabIndex() == 0 && !AppUtils.isDlDevice()) {
			// Index 0 in this mode gets no menu at all.
			if (index == 0) {
				return;
			}
			selectedIcon = icon;
			// A topFlag of 1 means the item is pinned, so the first entry offers unpin. Any other
			// value offers pin.
			int nameRes = icon.getTopFlag().intValue() == 1 ? R.string.unpin : R.string.topping;
			FragmentActivity activity = getActivity();
			int[] menuItems = new int[] { nameRes, R.string.btn_del };
			PopMenu.OnItemClickListener listener = menuListener;
			boolean menuShowing = PopMenu.showing;
			View menuView = activity.getLayoutInflater().inflate(R.layout.th_diag_diaglog_pop_menu, null);
			if (DeviceModelUtils.isDarkStyle()) {
				menuView.setBackgroundResource(R.drawable.textview_shape_bg_corners_et9150);
			}
			Dialog menuDialog = new Dialog(activity, R.style.DialogStyle);
			menuDialog.setContentView(menuView);
			ViewGroup menuGroup = (LinearLayout) menuView.findViewById(R.id.title_right_pop_menu_main);
			// 17 is Gravity.CENTER. Row gravity 16 below is Gravity.CENTER_VERTICAL.
			menuDialog.getWindow().setGravity(17);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
			ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
			params.setMargins(0,
					DensityUtils.scaleSize(NetworkUtils.getDimension(activity, R.dimen.home_page_padding_value)), 0, 0);
			PopMenuClickListener clickListener = new PopMenuClickListener(listener, menuDialog);
			// 每个菜单项一行
			for (int i = 0; i < menuItems.length; i++) {
				LinearLayout itemLayout = new LinearLayout(activity);
				// The tag is the row index that the click listener receives: 0 is pin or unpin, 1
				// is delete.
				itemLayout.setTag(Integer.valueOf(i));
				itemLayout.setLayoutParams(params);
				itemLayout.setGravity(16);
				itemLayout.setOnClickListener(clickListener);
				itemLayout.setPadding(0,
						DensityUtils.dip2px(NetworkUtils.getDimension(activity, R.dimen.home_page_margin_top)), 0, 0);
				TextView itemText = new TextView(activity);
				itemText.setMinWidth(350);
				itemText.setTextColor(AppUtils.getAttrColor(activity, R.attr.setting_input_text_color));
				if (DeviceModelUtils.isDarkStyle()) {
					itemText.setMinHeight(DensityUtils.dip2px(56.0F));
					itemText.setTextColor(activity.getColor(com.calleza.cybersdk.R.color.white));
				}
				itemText.setBackgroundDrawable(AppUtils.getItemBackground(activity));
				itemText.setTextSize(2,
						activity.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_16));
				itemText.setGravity(17);
				itemText.setIncludeFontPadding(false);
				itemText.setText(menuItems[i]);
				itemLayout.addView(itemText);
				menuGroup.addView(itemLayout);
			}
			menuDialog.show();
		} else {
			// Delete is never offered while tab 29's view exists, or for ids "", "MT_" and "EV".
			// The entries built by getHdList have an empty id, so they fall under this rule.
			if (tabViews.get(29, null) != null || "".equals(icon.renteBexId)
					|| "MT_".equals(icon.renteBexId) || "EV".equals(icon.renteBexId)) {
				return;
			}
			// A merged child cannot be deleted on its own. The message names its parent instead,
			// and the parent is looked up by serial number and merge info.
			if (AppUtils.isMergeChild(icon.renteBexId, icon.mergeInfo)) {
				String parentCarId = AppUtils.getMergeParentId(icon.serialNo, icon.mergeInfo, icon.areaId);
				CarIcon carIcon = carDataManager.queryCar(icon.serialNo, parentCarId);
				String carName = LocaleUtils.getLanguage2().equalsIgnoreCase(
						"zh") ? carIcon.getNameZh(mContext) : carIcon.getName();
				String parentName = String.format(
						getString(R.string.delete_merge_child_tip),
						carName);
				MessageDialog dialog = new MessageDialog(mContext);
				String title = mContext.getResources().getString(R.string.dialog_title_default);
				dialog.showMessage(title, parentName);
				return;
			}

			// A non-empty result means this package is a merge parent. Confirming the delete
			// covers the parent and every child listed.
			final List<String> deleteCars = AppUtils.getMergeChildren(icon.mergeInfo, icon.renteBexId);
			
			if (!deleteCars.isEmpty()) {
				StringBuffer deleteList = new StringBuffer();
				
				for (int i = 0; i < deleteCars.size(); i++) {
					CarIcon car = carDataManager.queryCar(
							icon.serialNo, deleteCars.get(i));
					if (car != null) {
						String carName = LocaleUtils.getLanguage2()
								.equalsIgnoreCase("zh") ? car
								.getNameZh(mContext) : car.getName();
						
						// && binds tighter than ||. So an id found in newEnergyMap always gets the
						// new-energy suffix. An "EV_" id gets it only when the name does not
						// already contain it.
						if (CarTypeChecker.newEnergyMap.get(deleteCars.get(i)) != null || deleteCars.get(i).startsWith("EV_")
								&& !carName.contains(mContext.getString(R.string.diagnose_new_energy_text))) {//诊断新能源车型 renteBexID 以EV_开头 ，手动拼接上 诊断新能源
							carName = carName + mContext.getString(R.string.diagnose_new_energy_text);
						}
						
						if (i == (deleteCars.size() - 1))// 最后一个删除子软件的名字以句号结尾
						{
							deleteList.append(carName);
							if (DeviceModelUtils.useChinesePunctuation()) {
								deleteList.append("。");
							} else {
								deleteList.append(".");
							}
						} else {
							deleteList.append(carName);
							if (DeviceModelUtils.useChinesePunctuation()) {
								deleteList.append("、");
							} else {
								deleteList.append(",");
							}
						}
					} else {
						// When the last child has no database row, the separator left by the
						// previous name is replaced with a period. For example, with children A, B
						// and a missing C, "A、B、" becomes "A、B。". A missing child that is not last
						// adds nothing. A single missing child leaves the list empty.
						if ((i == deleteCars.size() - 1) && i != 0)// 最后一个删除子软件的名字不需要加","
						{
							if (deleteList.length() > 0) {
								deleteList.replace(deleteList.length() - 1,
										deleteList.length(), "");
								if (!DeviceModelUtils.useChinesePunctuation()) {
									deleteList.append(".");
								} else {
									deleteList.append("。");
								}
							}
						}
					}

				}
				String carName = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? icon.getNameZh(mContext) : icon.getName();
						
				String parentTitle = String.format(getString(R.string.delete_merge_parent_tip1), carName) + " "
						+ deleteList + String
						.format(getString(R.string.delete_merge_parent_tip2), carName,
								carName);
				
				
				ConfirmDialog dialog = new CarIconFragmentForAll$DeleteTask(itemClickListener, deleteCars, icon);
				String title = mContext.getResources().getString(R.string.dialog_title_default);
				dialog.showConfirm(mContext, title, parentTitle);
				if (GDApplication.isAdas1 && DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
			         dialog.applyLearnMode();
			    }
                
			} else {
				
				String carName = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? icon.getNameZh(mContext) : icon.getName();
				String parentTitle = String.format(getString(R.string.dialog_content_delthissoftfile),carName);
				ConfirmDialog dialog = new CarIconFragmentForAll$SingleDeleteTask(itemClickListener, icon);
				String title = mContext.getResources().getString(R.string.dialog_title_default);
				dialog.showConfirm(mContext, title, parentTitle);
				if (GDApplication.isAdas1 && DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
			         dialog.applyLearnMode();
			    }
			}
		}
	}
    @Override
	public final void handleActivityResult(int requestCode, int resultCode, final Intent data) {
		// Registration results are handled first, and the switch below still runs afterwards.
		// Codes 10001 (camera photo) and 10002 (picked file) reach only the default case there.
		if (ConnectivityUtils.isRegisterEnabled(mContext) && erpRegisterTask != null && erpRegisterTask.registerDialog != null) {
			try
			{
				if (requestCode == 10001) {
					Uri fileUri = Uri.fromFile(erpRegisterTask.registerDialog.photoFile);
					if(resultCode != Activity.RESULT_OK || fileUri == null) return;
					erpRegisterTask.registerDialog.imagePaths.add(erpRegisterTask.registerDialog.photoFile.getAbsolutePath());
					erpRegisterTask.registerDialog.filterSettings.deleteMode = false;
					erpRegisterTask.registerDialog.filterSettings.setImageData(erpRegisterTask.registerDialog.imagePaths);
				}else if (requestCode == 10002) {
					Uri uri = data != null ? data.getData() : null;
					if(resultCode != Activity.RESULT_OK || uri == null) return;
					String uriPath = ProgressDialog2.getPathFromUri(erpRegisterTask.registerDialog.context, uri);
					Log.d("FileUpload", "onResultForUpload uri=" + uriPath);
					// Only .pdf, .png and .jpg are accepted, in all-lower or all-upper case. A
					// mixed case such as ".Jpg" is rejected.
					if (TextUtils.isEmpty(uriPath) || !(uriPath.endsWith(".pdf") || uriPath.endsWith(".PDF") || uriPath.endsWith(".png") || uriPath.endsWith(".jpg") || uriPath.endsWith(".PNG") || uriPath.endsWith(".JPG"))) {
						ToastUtils.show(erpRegisterTask.registerDialog.context,erpRegisterTask.registerDialog.context.getResources().getString(R.string.chery_vds_register_new_addfile_unsuported));
					}else{
						erpRegisterTask.registerDialog.imagePaths.add(uriPath);
						erpRegisterTask.registerDialog.filterSettings.deleteMode = false;
						erpRegisterTask.registerDialog.filterSettings.setImageData(erpRegisterTask.registerDialog.imagePaths);
					}
				}
			}catch(Exception e)
			{
				// Any failure here is only logged, and request handling continues into the switch.
				e.printStackTrace();
			}
		}

		switch(requestCode){

			// QR certificate scan. When fillData reports failure, nothing is shown. The method
			// returns once the certificate screen is started.
			case 16:
				if (resultCode != Activity.RESULT_OK) return;
				Bundle extras = data.getExtras();
				if (extras != null) {
					ArrayList<String> strRet = extras.getStringArrayList("strRet");
					CoreUtils.logInfo("qrscan", "二维码扫描结果是：\n" + strRet);

					VehicleCertData vehicleCertData = new VehicleCertData();
					boolean status = vehicleCertData.fillData(strRet);
					CoreUtils.logInfo("qrscan", "客户完整信息为：" + vehicleCertData.toString(mContext));
					if (!status) return;
					Intent intent2 = new Intent(getActivity(), JPCertificateDataShowActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", vehicleCertData);
					intent2.putExtras(bundle);
					getActivity().startActivity(intent2);
					return;
				}
				break;
				// VIN码
			case 17:
				if (resultCode == Activity.RESULT_OK){
					Parcelable[] obj = data.getParcelableArrayExtra("scanResult");
					CoreUtils.logInfo("vinscan", "obj.length:" + obj.length);
					if (obj.length > 0) {
						// Only a single scanned code is handled. Several codes at once are only
						// logged.
						if (obj.length == 1) {
							String vinCode = ((HmsScan)obj[0]).getOriginalValue().trim();
							CoreUtils.logInfo("vinscan", "vin:" + vinCode);
							if (obj[0]!=null && !TextUtils.isEmpty(vinCode)){
								String message = "";
								if (!TextUtils.isEmpty(vinCode)){
									// The VIN is checked before the dialog opens. The query uses
									// the text the user submits, which may have been edited from
									// the scanned value.
									if (StringUtils.isValidVin(vinCode)){
										new InputDialog(mContext,
														mContext.getString(R.string.title_recognize_vin), vinCode,
														R.layout.layout_dialog_inputvin) {
											
											@Override
											public final void onSubmit(String result) {
												DiagnoseConstants.VIN_CODE = result;
												if (vinHandler == null ) {
													vinHandler = new DialogShower();
												}
												vinHandler.queryVin(getActivity(), DiagnoseConstants.VIN_CODE);
											}
											
											@Override
											public final void onConfirm(String result) {
												
											}
										}
										.showDefault();
									} else {
										message += getString(R.string.vin_wrong_result)+"\n"+ vinCode;
										ToastUtils.showLong(getActivity(), message);
									}
								} else {
									message = "扫描结果是空，无数据！";
									ToastUtils.showLong(getActivity(), message);
								}
							}
						} else {
							CoreUtils.logInfo("vinscan", "多二维码");
						}

					}
				}
				break;
			case 18:
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras1 = data.getExtras();
					// Diagnosis info is cleared on any OK result, even when no extras arrive.
					DiagnoseFlowManager.getInstance().clearDiagInfo();
					if (extras1 != null) {
						String result = extras1.getString("result");
						DiagnoseConstants.VIN_CODE = result;
						AppUtils.saveToHistory(mContext, DiagnoseConstants.VIN_CODE, "vin_list");
						if (vinHandler == null) {
							vinHandler = new DialogShower();
						}
						// The input mode is reset to 0 before the query runs.
						VinInputState.vinInputMode = 0;
						vinHandler.queryVin(getActivity(), DiagnoseConstants.VIN_CODE);
					}
				}
				break;
			// Whenever plate recognition is enabled, the "EOBDEVI" package is selected on both OK
			// and non-OK results. On OK the car is selected before the plate is validated. An
			// invalid plate then shows a tip, but the selection stays.
			case 4866:
				if (resultCode == Activity.RESULT_OK) {
					if (!AppUtils.isPlateRecognitionEnabled(mContext)) {
						return;
					}
					CarIcon carIcon = DatabaseManager.getInstance(mContext).daoSession.carIconDao.queryRenteBex(serialNo, "EOBDEVI");
					onCarSelected(carIcon);
					Bundle extras1 = data.getExtras();
					if (extras1 != null) {
						String resultString = extras1.getString("result");
						if (!StringUtils.isPlateNumber(resultString)) {
							String tip = mContext.getString(R.string.input_plate_number_tip);
							ToastUtils.show(mContext, tip);
							return;
						}
						// The plate and its picture path are stored before the upload starts, and
						// the upload reads them back.
						DiagnoseConstants.LICENSEPLATE = resultString;
						DiagnoseConstants.LICENSEPLATE_PIC_PATH = extras1.getString("resultPath");
						// 上传车牌图片
						PlatePictureUploadTask task = new PlatePictureUploadTask(getActivity());
						task.startUpload(DiagnoseConstants.LICENSEPLATE_PIC_PATH, DiagnoseConstants.LICENSEPLATE);
					}
				} else {
					if (!AppUtils.isPlateRecognitionEnabled(mContext)) {
						return;
					}
					CarIcon carIcon = DatabaseManager.getInstance(mContext).daoSession.carIconDao.queryRenteBex(serialNo, "EOBDEVI");
					onCarSelected(carIcon);
				}
				break;
				default:
				break;
		}

	}
    
    /**
	 * 处理车型图标点击
	 */
	public final void handleItemClick(Object parent, int index) {
		// Entering from any flow other than the main one resets the flow to the car-icon flag and
		// clears earlier diagnosis info.
		if (getActivity() instanceof DiagnoseActivity) {
			if (!DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.mainFragmentName)) {
				DiagnoseFlowManager.getInstance().currentFragment =  DiagnoseFlowManager.carIconFlag;
				DiagnoseFlowManager.getInstance().clearDiagInfo();
			}
		}
		DiagnoseConstants.DIAG_INPUT_TYPE = "0";

		// Only on CN locale, and not in playback or upgrade entry. The selection is recorded in
		// the background before the trial check, so it is recorded even when the trial check then
		// rejects the click.
		if (LocaleUtils.getCountryCode().equalsIgnoreCase("CN") && !isPlayback && !isUpgradeEntry) {
			CarIcon selectedCar = (CarIcon) (parent instanceof CarIconAdapter3
					? ((CarIconAdapter3) parent).getItem(index) : ((AdapterView<?>) parent).getItemAtPosition(index));
			if (selectedCar != null) {
				BackgroundTaskRunner.getInstance().execute(new SoftSelectEvent(getActivity().getApplicationContext(), selectedCar));
			}
		}
		// A trial ends 28 days after tryFlagStartTime: 28 * 24 * 60 * 60 * 1000 = 2,419,200,000
		// ms. That exceeds the int range, so the trailing l makes the product a long. Once the
		// trial has ended, the click is ignored without any message. A start time of 0 is treated
		// as never started.
		if (PreferenceStore.getInstance(mContext).getBoolean("tryFlag", false) && !AppConfig.isFactoryMode && PreferenceStore.getInstance(mContext).getLong("tryFlagStartTime", 0l) != 0
				&& (PreferenceStore.getInstance(mContext).getLong("tryFlagStartTime", 0l) + 28 * 24 * 60 * 60 * 1000l < System.currentTimeMillis())) {
			return;
		}
		DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
		if (!AppConfig.isFactoryMode) {
			CarIcon appListItemModel = null;
			// The item must be read from the same source that was clicked: the CarIconAdapter3 of
			// a section grid, or the AdapterView of a plain grid.
			if (parent instanceof CarIconAdapter3) {
				appListItemModel = (CarIcon) ((CarIconAdapter3) parent).getItem(index);
	        } else {
	        	appListItemModel = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(index);
	        }
			final String carId = appListItemModel.renteBexId;
			if (PridatorHelper.isPridatorPurchased(mContext) && appListItemModel.available) {
				// Under PRIDATOR, "IMM_" packages, and RESETPROG without permission or free access,
				// need authorization before the car can be selected.
				if (carId.startsWith("IMM_")
						|| ("RESETPROG".equals(carId)
						&& !AppUtils.hasResetProgPermission(mContext) && !AppUtils.isResetProgFree()))
				{
					// Online authorization requires both a network and a successful login. The
					// result goes to ShowHolder together with the clicked item.
					if (AppUtils.needOnlineAuth()) {
						if (NetworkUtils.isNetworkAvailable(mContext) && LoginHelper.requireLogin(mContext, 1)) {
							progressDialog.dismiss();
							progressDialog.show();
							// This local serialNo, read from preferences, shadows the field of the
							// same name.
							String serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
							BindService bsService = new BindService(mContext);
							bsService.queryFreeTime(serialNo)
									.subscribeOn(io.reactivex.schedulers.Schedulers.io())
									.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
									.subscribe(new ShowHolder(this, appListItemModel));
						} else {
							ToastUtils.showRes(mContext, R.string.common_network_unavailable);
						}
						return;
					}
					onCarSelected(appListItemModel);
			        return;
				}
			}
			onCarSelected(appListItemModel);
		} else {
			CarIcon iconRecord = null;
			// As above, the item is read from the source that was clicked.
			if (parent instanceof CarIconAdapter3) {
				iconRecord = (CarIcon) ((CarIconAdapter3) parent).getItem(index);
	        } else {
	        	iconRecord = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(index);
	        }
			if (iconRecord.available) {
				// In factory mode only "demo" and "eobd2" open, matched without regard to case.
				// Other available packages get a restriction toast.
				if (iconRecord.renteBexId.equalsIgnoreCase("demo") ||iconRecord.renteBexId.equalsIgnoreCase("eobd2") ) {
					// Returns when the fragment is no longer attached to a manager.
					if (getFragmentManager() == null) return;

					Bundle args = new Bundle();
					args.putString("versionlist", iconRecord.versionList);
					args.putSerializable("carname", iconRecord);
					args.putString("carname_zh", iconRecord.getNameZh(mContext));
					args.putString("softpackageid", iconRecord.renteBexId);
					args.putString("areaId", iconRecord.areaId);

					Fragment tempFragment = new ArgumentFragment();
					tempFragment.setArguments(args);
					FragmentManager fm = getFragmentManager();
					androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
					ft.replace(R.id.layout_fragment_contanier, tempFragment, null);
					ft.commit();

					// After the fragment is replaced, the left menu is shown and the search box is
					// hidden.
					setLetfMenuVisibility(View.VISIBLE);
					searchEditText.setVisibility(View.GONE);

				} else {
					ToastUtils.show(getActivity(), getResources().getString(R.string.factory_restrict));
				}
				
				
			} else {
				AppUtils.showSoftTip(getActivity(), iconRecord.getName(), null);
			}
			
		}
	}

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard(View view) {
		// A null view returns at once, even though the tablet branch hides the keyboard through
		// the focused view instead.
		if (view == null) return;


		if (GDApplication.isTabletDevice() || GDApplication.forceHideInput) {
		    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && getActivity().getCurrentFocus() != null) {
		    // Flag 2 is HIDE_NOT_ALWAYS. This branch does nothing when no view has focus.
		    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
		}
		} else {

	    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    if (imm.isActive()) {
		// Flag 0 hides the keyboard without conditions.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
		}
    }

	/**
	 * 本地软件数据
	 * 
	 * @return
	 */
	public final List<CarIcon> getHdList() {
		String[] hdName = getResources().getStringArray(
				R.array.throttle_hd_list);
		if(AppUtils.isDlDevice())
		{
			// Dl devices use their own name list in place of the default one.
			hdName = getResources().getStringArray(
					R.array.dl_hd_list);
		}
		
		List<CarIcon> carListHD = new ArrayList<CarIcon>();
		for (int i = 0; i < hdName.length; i++) {
			CarIcon carHD = new CarIcon();
			// An empty id marks these entries as local-only, and showItemMenu will not delete
			// them.
			carHD.renteBexId = "";
			carHD.name = hdName[i];
			carHD.nameZh = hdName[i];
			carHD.available = Boolean.TRUE;
			carListHD.add(carHD);
		}
		return carListHD;
	}
    public CarIconAdapter2 usaAdapter;
    public IconButton allCategoryButton;
    public View noDataView;
    public DiagHelper diagHelper;
    public CarIconAdapter2 europeAdapter;
    public CarIconAdapter2 asiaAdapter;
    public SimpleTextWatcher searchTextWatcher;
    public CarIconAdapter2 chinaAdapter;
    public CarIconAdapter2 japanAdapter;
    public CommonDialog commonDialog;
    public LinearLayout gridContainer;
    public LinearLayout brakeResetLayout;
    public LinearLayout oilResetLayout;
    public String language;
    public TextView oilResetText;
    public TextView brakeResetText;
    public ArrayList filteredList;
    public MyViewPager heavydutyViewPager;
    public View resetPanel;
    public CarIconAdapter2 koreaAdapter;
    public boolean hasShown;
    public boolean supportHdDemo;
    public CarIconAdapter2 serviceAdapter;
    public GridView usaGridView;
    public GridView europeGridView;
    public GridView asiaGridView;
    public TextView titleView;
    public GridView chinaGridView;
    public GridView immoGridView;
    public CarIconAdapter3 heavydutyAdapter;
    public boolean isSearchPending = false;
    public boolean isRemoteDiag = false;
    public int learnMode = 0;
    public boolean dataLoaded = false;
    public boolean needRefresh = false;
    public SparseArray<View> heavydutyTabViews = null;

    /**
     * Builds the tab pages, styles the tab strip for the current orientation, picks the title and
     * wires up the search box. The page list is built only in normal mode, that is when not in
     * commonly mode, not locked and not in remote diagnosis. In the other modes no pager adapter
     * is created.
     */
    public final void setupViews() {

        // Hidden packages are removed first, so the page lists built below never include them.
        removeHiddenSofts();

        if (!commonlyMode && !isLocked && !isRemoteDiag) {
            // With no stored serial number, the shared icon lists are cleared. Icons from an
            // earlier device are then not shown.
            if (StringUtils.isEmpty(PreferenceStore.getInstance(mContext).getString("serialNo"))) {
                if (MainActivity.localCarIconLists != null) {
                    MainActivity.localCarIconLists.clear();
                }

                if (MainActivity.carIconLists != null) {
                    MainActivity.carIconLists.clear();
                }
            }

            // Adopts the shared list by reference only when no list of its own is set yet. Because
            // of the clearing above, it may adopt an empty list.
            if (carListsByType == null && MainActivity.carIconLists != null) {
                carListsByType = MainActivity.carIconLists;
            }
            // The third argument is true unless the compact layout is used.
            tabViews = createTabPages(getIndexSet(), getCarListsByType(), !AppUtils.isCompactLayout(mContext), false);

            // The search key is refreshed for the selected page before the adapter is attached, so
            // the first page shown already reflects it.
            if (!android.os.TextHelper.isTextEmpty(searchEditText)) {
                cancelAllSearches();
                refreshSearchKey(getCurrentTabIndex(), false);
            }

            pagerAdapter = new CarIconFilterAdapter(tabViews,
                    getActivity());
            carViewPager.setAdapter(pagerAdapter);

        }
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            tabStrip.setTabPaddingLeftRight(12);
            if (GDApplication.isThrottle) {
                tabStrip.setTabPaddingTop(10);
                tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            } else if (AppUtils.isSmallTabStyle(mContext)) {
                tabStrip.setTabPaddingTop(5);
                tabStrip.setTextSize(16);
            } else {
                tabStrip.setTextSize(NetworkUtils.getDimensionSize(mContext, R.dimen.pager_sliding_tab_textsize_port));
            }

            if (AppUtils.isLargeTitleDevice(mContext)) {
                titleView.setTextSize(22);
            }

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int tabCount = tabStrip.getChildCount();
            // In landscape, a throttle build with exactly 6 tabs gets padding 5 so they fit. Every
            // other case uses 25.
            tabStrip.setTabPaddingLeftRight(GDApplication.isThrottle && tabCount == 6 ? 5 : 25);
            if (GDApplication.isThrottle) {
                tabStrip.setTabPaddingTop(10);
                tabStrip.setTextSize(20);
            } else if (!GDApplication.keepTabTextSize) {
                tabStrip.setTextSize(NetworkUtils.getDimensionSize(mContext, R.dimen.pager_sliding_tab_textsize_land));
            }

            if (AppUtils.isLargeTitleDevice(mContext)) {
                titleView.setTextSize(26);
            }
        }
        // Same guard as above. pagerAdapter exists only in normal mode, so binding outside it
        // would use a null adapter.
        if (!commonlyMode && !isLocked && !isRemoteDiag) {
            tabStrip.setViewPager(carViewPager);
            pagerAdapter.notifyDataSetChanged();
        }

        if (AppUtils.isClassicTabStyle()) {
            tabStrip.setIndicatorHeight(8);
            tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
            tabStrip.setIsdividerPaddingShow(true);
            tabStrip.setBackgroundResource(com.renvenix.location.R.color.transparent);
        } else if (AppUtils.isLargeTitleDevice(mContext)) {
            tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
            tabStrip.setIndicatorHeight(8);
        }

        // The page listener is attached in every mode, including those without a pager adapter.
        tabStrip.setOnPageChangeListener(pageChangeListener);
        setLetfMenuVisibility(View.VISIBLE);
        // Throttle builds skip the whole chain below and pass 0 to resetTitleLeftMenu.
        int titleId = 0;
        if (!GDApplication.isThrottle) {
            // The first matching condition wins. Remote or locked mode comes before any argument
            // key, and argument keys are checked in a fixed order. With no arguments, the generic
            // title is used.
            if (isRemoteDiag || isLocked) {
                titleId = R.string.please_select_remotediag_soft;
            } else if (getArguments() == null ? false : getArguments()
                    .getString("TRADITION_DIAG") != null) {
                if (commonlyMode) {
                    titleId = R.string.add_status;
                } else if (!GDApplication.isEuroDiag) {
                    titleId = AppUtils.isDiagnosticTitleStyle(mContext) ? R.string.home_item_name_diagnostic
                            : com.zenmeno.core.R.string.personal_infomation_local_diagnose;
                } else {
                    titleId = R.string.diagnose_local_eurodiag_title;
                }
            } else if (getArguments() == null ? false : getArguments()
                    .getString("learn") != null) {
                titleId = R.string.real_vehicle_simulation_diagnosis_learning;

            } else if (getArguments() == null ? false : getArguments()
                    .getString("playback") != null) {
                titleId = R.string.diagnostic_operation_playback_learning;
                // The playback title is the default. learnMode 0 and 3 replace it, and any other
                // value keeps it.
                if (learnMode == 0) {
                    titleId = R.string.stduy_diag_emulate_tip;
                }
                if (learnMode == 3) {
                    titleId = R.string.diagnostic_operation_dowith_learning;
                }
            } else if (getArguments() == null ? false : getArguments()
                    .getString("guard_theft") != null) {
                CoreUtils.logDebug("devlog", "CarIconFragmentForAll here.");
                titleId = GDApplication.isEuroDiag ? R.string.diagnose_immo_local : R.string.guard_theft;
            } else if (getArguments() == null ? false : getArguments()
                    .getString("newEnergy") != null) {
                CoreUtils.logDebug("devlog", "CarIconFragmentForAll here.");
                titleId = GDApplication.isEuroDiag ? R.string.ev_local_title : R.string.new_energy_diagnose_title;
            } else if (getArguments() == null ? false : getArguments()
                    .getString("hdDiag") != null) {
                CoreUtils.logDebug("devlog", "CarIconFragmentForAll here.");
                titleId = R.string.diagnose_local_eurodiag_title;
            } else {
                titleId = R.string.text_tradition_diagnose;
            }
        }

        resetTitleLeftMenu(titleId);
        if (searchEditText != null) {
            searchTextWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The LengthFilter below caps input at 20 characters. This check therefore
                    // fires once the text reaches the cap, and it skips scheduling a search.
                    final boolean isMore = searchEditText.getText().toString().length() >= 20;
                    if (isMore) {
                        Toast.makeText(mContext, R.string.diagcard_publish_tips_limit,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 延迟执行搜索，避免每次输入都触发
                        if (!isSearchPending) {
                            // While a search is pending, further keystrokes queue nothing more.
                            // Several quick edits lead to one search about 1000 ms after the first
                            // of them.
                            isSearchPending = true;
                            handler.postDelayed(searchRunnable, 1000);
                        }
                        resetBottomRightEnable(0x2, false);
                    }
                }
            };
            // The filter limit matches the 20-character check in the watcher. Both values have to
            // change together.
            searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            searchEditText.addTextChangedListener(searchTextWatcher);
            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The keyboard opens on focus only during the first load and only while no
                        // loading dialog is showing.
                        if (isFirstLoad && !NetworkUtils.shouldSkipSoftKeyboard() && !LoadingDialog.isLoadingShowing()) {
                            showKeyboard(searchEditText, true);
                        }
                    }
                }
            });
            searchEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The earlier post is removed before posting again. A burst of taps then runs
                    // searchClickRunnable once, 100 ms after the last tap.
                    handler.removeCallbacks(searchClickRunnable);
                    handler.postDelayed(searchClickRunnable, 100);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    public final void updateSearchResults() {
        // Shows the category-filtered heavy-duty list, routed through the search path when the
        // search box takes part.
        List<CarIcon> list = getClassifiedHeavydutyList();

        if (searchEditText != null && !android.os.TextHelper.isTextEmpty(searchEditText)) {
            android.os.JsonHelper.submitText(searchEditText, heavydutyAdapter, list);
        } else {
            heavydutyAdapter.updateItems(list, GDApplication.showSoftIcon);
        }
    }

    /**
     * A null or empty list hides the whole reset panel and leaves serviceAdapter unchanged.
     */
    public final void showResults(List<CarIcon> list) {
        if (list == null || list.size() == 0) {
            resetPanel.setVisibility(View.GONE);
            return;
        } else {
            resetPanel.setVisibility(View.VISIBLE);
            // The same list object is reused across calls. It is cleared rather than replaced.
            if (this.filteredList == null) {
                this.filteredList = new ArrayList();
            } else {
                this.filteredList.clear();
            }
            // The ids RESETBRAKE, RESETOIL and RESETBMS, matched ignoring case, go to their own
            // layouts and not to the grid. This method only makes those layouts visible, so one
            // shown earlier stays visible on a later call.
            for (CarIcon car : list) {
                if (car.renteBexId.equalsIgnoreCase("RESETBRAKE")) {
                    brakeResetLayout.setVisibility(View.VISIBLE);
                    brakeResetText.setText(car.getDisplayName().toUpperCase(Locale.getDefault()));
                } else if (car.renteBexId.equalsIgnoreCase("RESETOIL")) {
                    oilResetLayout.setVisibility(View.VISIBLE);
                    // The oil entry always shows this fixed label, not the package's display name.
                    oilResetText.setText("SERVICE RESET");
                } else if (car.renteBexId.equalsIgnoreCase("RESETBMS")) {
                    batteryCodingLayout.setVisibility(View.VISIBLE);
                    batteryCodingText.setText(car.getDisplayName().toUpperCase(Locale.getDefault()));
                } else {
                    this.filteredList.add(car);
                }
            }
            serviceAdapter.refreshItems(this.filteredList, GDApplication.showSoftIcon);
        }
    }

    /**
     * 根据可用的重型车软件包，显示或隐藏分类按钮
     */
    public final void filterCategoryButtons(List<IconButton> buttons) {
        // Null or empty input does nothing. If no heavy-duty packages are found, every button
        // keeps its current visibility.
        if (buttons != null && !buttons.isEmpty()) {
            heavydutySerialNo = PreferenceStore.getInstance(mContext)
                    .getString("heavydutySerialNo");
            List<CarIcon> list = carDataManager.queryCarIcons("HEAVYDUTY", heavydutySerialNo, false);
            // allowArray holds the commercial categories. allowArray2 holds categories shown only
            // when a package is not also commercial.
            final String[] allowArray = {"Truck", "Bus", "Trailer", "Engine", "ABS", "Transmission", "RV"};
            final String[] allowArray2 = {"Construction", "Agricultural", "Vessel"};
            List<String> allowedCategory = Arrays.asList(allowArray);
            List<String> allowedCategory2 = Arrays.asList(allowArray2);
            if (!list.isEmpty()) {
                for (IconButton btnItem : buttons) {
                    if (btnItem != null) {
                        Object tagObj = btnItem.getTag();
                        String classify = "";
                        if (tagObj != null && tagObj instanceof String) {
                            classify = (String) tagObj;
                        }
                        // Buttons with no String tag, or tagged "All", are never hidden by this
                        // method.
                        if (TextUtils.isEmpty(classify) || "All".equals(classify)) {
                            continue;
                        }
                        boolean needShow = false;
                        for (CarIcon carIcon : list) {
                            String renteBexId = carIcon.renteBexId;//这里是软件包标识，renteBexId，主要针对工程机械农业用车来重点处理！其他的只需要走老流程即可！
                            // For Construction, Agricultural and Vessel, a package counts only if
                            // its category string contains the button's category and none of the
                            // commercial ones. Example: "Agricultural" shows the Agricultural
                            // button, while "Truck,Agricultural" does not.
                            if (allowedCategory2.contains(classify)) {
                                // 软件包的分类包含该分类，且不属于商用车分类时才显示
                                boolean showDefaultHidden = false;
                                if (!StringUtils.isEmpty(renteBexId) && !StringUtils.isEmpty(classify)) {
                                    if (!RenteBexClassifier.packageClasses.isEmpty()) {
                                        String categories = (String) RenteBexClassifier.packageClasses.get(renteBexId);
                                        if (!TextUtils.isEmpty(categories)) {
                                            // These are substring checks on the category string,
                                            // not matches against whole entries.
                                            if (categories.contains(classify) && allowedCategory != null) {
                                                boolean inAllowedCategory = false;
                                                for (String category : allowedCategory) {
                                                    if (categories.contains(category)) {
                                                        inAllowedCategory = true;
                                                        break;
                                                    }
                                                }
                                                if (inAllowedCategory) {
                                                    CoreUtils.logDebug("HeavyDutyClassify",
                                                            "isShowDefaultHideCategory renteBexId:", renteBexId,
                                                            " classify:", classify, " categories:", categories);
                                                } else {
                                                    showDefaultHidden = true;
                                                }
                                            }
                                        } else {
                                            CoreUtils.logWarn("HeavyDutyClassify",
                                                    "isShowDefaultHideCategory categories is null! renteBexId:",
                                                    renteBexId, " classify:", classify);
                                        }
                                    } else {
                                        CoreUtils.logDebug("HeavyDutyClassify",
                                                "isShowDefaultHideCategory classifyMaps is empty!");
                                    }
                                } else {
                                    CoreUtils.logDebug("HeavyDutyClassify",
                                            "isShowDefaultHideCategory renteBexId or classify is null!");
                                }
                                needShow = showDefaultHidden;
                            } else {
                                // All other categories are decided entirely by
                                // RenteBexClassifier.
                                needShow = RenteBexClassifier.isClassInPackage(renteBexId, classify);
                            }
                            // One matching package is enough, so the scan stops at the first one.
                            if (needShow) {
                                break;
                            }

                        }
                        if (needShow) {
                            btnItem.setVisibility(View.VISIBLE);
                        } else {
                            btnItem.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 重型车品牌软件包
     */
    public final void loadHeavyDutyList() {
        // The serial number is re-read on every call. The stored value can change between loads.
        heavydutySerialNo = PreferenceStore.getInstance(mContext)
                .getString("heavydutySerialNo");
        List<CarIcon> list = carDataManager.queryCarIcons("HEAVYDUTY", heavydutySerialNo, false);
        // With demo support and no packages found, the fixed list from getHdList is used instead.
        if (supportHdDemo && list.isEmpty()) {// 重型车品牌查询不到时
            heavydutyAdapter.demoMode = true;
            list = getHdList();
        } else if (!supportHdDemo) {
            heavydutyAdapter.demoMode = false;
        } else if (supportHdDemo && list.size() == 1 && "HD_DEMO".equals(list.get(0).renteBexId)) {
            String[] items = getResources().getStringArray(R.array.throttle_hd_list);
            // DL heavy-duty devices take their names from dl_hd_list in place of throttle_hd_list.
            if (AppUtils.isDlHdDevice()) {
                items = getResources().getStringArray(R.array.dl_hd_list);
            }
            for (int i = 0; i < items.length; i++) {
                if (!items[i].equals("DEMO")) {
                    CarIcon carInfo = new CarIcon();
                    // The appended entries have an empty package id and use the array text as both
                    // name and icon name.
                    carInfo.renteBexId = "";
                    carInfo.carName = items[i];
                    carInfo.iconName = items[i];
                    carInfo.isHeavyDuty = Boolean.TRUE;
                    list.add(carInfo);
                }
            }
            heavydutyAdapter.demoMode = true;
        } else {
            heavydutyAdapter.demoMode = false;
        }
        if (searchEditText != null && !android.os.TextHelper.isTextEmpty(searchEditText)) {
            List<CarIcon> classifiedList = list;
            // When a category other than All is active, the search runs over that category's list,
            // not the full one.
            if (!allCategoryButton.isActivated()) {// 需要按品牌分类搜索
                classifiedList = getClassifiedHeavydutyList();
            }
            android.os.JsonHelper.submitText(searchEditText, heavydutyAdapter, classifiedList);
        } else {
            if (allCategoryButton.isActivated()) {
                heavydutyAdapter.updateItems(list, GDApplication.showSoftIcon);
            } else {
                updateSearchResults();
            }
        }
    }

    /**
     * 添加自动检测
     */
    public final List<CarIcon> addAutoDetectItem(int busType, List<CarIcon> results) {
        if (results == null) {
            results = new ArrayList<CarIcon>();
        }
        if (!isRemoteDiag && !isLocked && !commonlyMode) {
            CarIcon autoDetect = new CarIcon();
            autoDetect.renteBexId = SoftDatabase.AUTO_DETECT_PACKAGE_ID;
            autoDetect.carName = GDApplication.instance.getResources().getString(R.string.auto_detect);
            String classType = "";
            // Types 2, any unlisted value, and unmatched cases get an empty class type. Types 20
            // and 39 to 42 share IMMO. Types 14 and 50 share HEAVYDUTY.
            switch (busType) {
                case 2:
                    classType = "";
                    break;
                case 20:
                case 39:
                case 40:
                case 41:
                case 42:
                    classType = "IMMO";
                    break;
                case 5:
                    classType = "USA";
                    break;
                case 6:
                    classType = "EUROPE";
                    break;
                case 7:
                    classType = "ASIA";
                    break;
                case 8:
                    classType = "CHINA";
                    break;
                case 22:
                    classType = "JAPAN";
                    break;
                case 23:
                    classType = "KOREA";
                    break;
                case 14:
                case 50:
                    classType = "HEAVYDUTY";
                    break;
                case 26:
                    classType = "NEWENERGY";
                    break;
                case 30:
                    classType = "BMS";
                    break;
                default:
                    break;
            }
            autoDetect.classifiedType = classType;
            // Inserting at index 0 keeps auto-detect ahead of every other icon.
            results.add(0, autoDetect);
        }

        return results;
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        String product_type = DeviceModelUtils.getProductType();

        switch (id) {
            case 50007:
                MycarApiClient mycarApiClient5 = new MycarApiClient(getActivity());
                String vin5 = AppUtils.getSerialNo(getActivity());
                String productType5 = DeviceModelUtils.getProductType();
                // The device type is always sent as 1. The vehicle id sent is the device serial
                // number.
                Integer deviceType5 = 1;
                PreferenceStore.getInstance(mContext).getString("user_id");

                // This sends the language field as it stands. Only request 50005 assigns that
                // field here.
                return mycarApiClient5.querySoftwareFunctions(vin5, productType5, deviceType5, language);
            case 50005:
                String languageCode;
                // Chinese outside TW and HK maps to CN. Chinese in TW or HK, and every other
                // language, map to EN.
                if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                    if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW")) {
                        LocaleUtils.getLangId("TW");
                        languageCode = "EN";
                    } else if (LocaleUtils.getCountryCode().equalsIgnoreCase("HK")) {
                        LocaleUtils.getLangId("HK");
                        languageCode = "EN";
                    } else {
                        languageCode = "CN";
                    }
                } else {
                    LocaleUtils.getLangId(LocaleUtils.getLanguage2()).equalsIgnoreCase("IN");
                    languageCode = "EN";
                }
                // This sets the language field that request 50007 later sends.
                language = LocaleUtils.getLangId(languageCode);
                MycarApiClient mycarApi = new MycarApiClient(mContext);
                String vin = AppUtils.getSerialNo(getActivity());
                return mycarApi.querySpecialFunction(vin, product_type, language);
            default:
                return super.doInBackground(id);
        }

    }
    public View newEnergyView;
    public PageGridView heavyAdapter;
    public HomePagePresenter upgradeActions;
    public UpdateReceiver updateReceiver = new UpdateReceiver(this);
    public PageGridView favoriteAdapter;
    public PageGridView maintenanceAdapter;
    public String pageName;
    public SparseArray<CarIconAdapterBase> sectionAdapters;
    public View tipView;
    public boolean useNamingRule;
    public CarIconLoader carIconLoader;
    public GridView heavyGrid;
    public PageGridView newEnergyAdapter;
    public boolean isNewEnergyMode;
    public GridView truckGrid;
    public PageGridView trailerAdapter;
    public boolean pageVisible;
    public GridView trailerGrid;
    public GridView motoGrid;
    public GridView recentGrid;
    public GridView favoriteGrid;
    public GridView specialGrid;
    public PageGridView demoAdapter;
    public GridView maintenanceGrid;
    public GridView demoGrid;
    public GridView historyGrid;
    public GridView newEnergyGrid;
    public PageGridView areaAdapter;
    public SparseArray<View> euroPageViews;
    public CarIconAdapter3 extraIconAdapter;
    public boolean firstShow = true;
    public int currentPosition = -1;
    public boolean isRequesting = false;
    public boolean isLaunchMode = false;
    public boolean isFromHome = false;
    public int dataType = 0;
    public boolean hasRefreshed = false;
    public SparseArray<View> energyPageViews = null;


    /**
     * Re-applies the search text to the section behind tab index i. When isSetData is false and
     * the first check below holds, nothing is reloaded.
     */
    public final void refreshSearchKey(int i, boolean isSetData) {
        CoreUtils.logDebug("yhx", android.os.LogTextHelper.concatInt("refreshSearchKeyByPosition enter.position=", i));
        if (null == searchEditText || null == getCarListsByType())
            return;
        // These tab keys never take a search refresh here.
        if (tabViews.keyAt(i) == 44
                || tabViews.keyAt(i) == 1
                || tabViews.keyAt(i) == 38
                || tabViews.keyAt(i) == 17
                || tabViews.keyAt(i) == 32
                || tabViews.keyAt(i) == 18) {
            return;
        }
        // When the first tab key is 0 or 1, adapterMap sits one index behind tabViews, so tab
        // 3 maps to adapter 2. Otherwise the indexes match.
        int position = i - 1;
        if (tabViews.keyAt(0) != 1
                && tabViews.keyAt(0) != 0) {
            position = i;
        }
        CoreUtils.logDebug("yhx", android.os.LogTextHelper.concatInt("refreshSearchKeyByPosition enter.i=", position));

        // Tab 0 under a leading key of 0 gives -1 and has no adapter.
        if (position < 0) {
            return;
        }

        if (android.os.TextHelper.isTextEmpty(searchEditText)) {
            if (!isSetData) {
                return;
            }
            if (tabViews.keyAt(i) == 20) {
                refreshSectionsLayout();
            } else {
                // Reloads the full list without a filter. Note this uses the index position, while
                // the branches below look adapters up by key.
                adapterMap.valueAt(position).setData(getCarListsByType().get(adapterMap.keyAt(position)));
            }
            return;
        }

        if (secondPager != null && isLoaded
                && tabViews.keyAt(i) == 14
                && !AppUtils.isCarInfoAvailable(heavydutySerialNo)) {
            int key;
            if (tabViews.keyAt(0) == 1) {
                // This works out to indexOfKey(14) - 1. With 6 tabs and key 14 at index 4: 6 - 2 -
                // (6 - 5) = 3.
                key = tabViews.size() - 2 - (tabViews.size() - (tabViews.indexOfKey(14) + 1));
            } else {
                key = tabViews.size() - 1;
            }
            // The list index is the inner pager's page offset by the first heavy-duty slot.
            int cur = secondPager.getCurrentItem() + key;
            filterCurrentList(cur);
            return;
        }
        if (thirdPager != null && tabViews.keyAt(i) == 30) {

            if (energyPageViews == null || energyPageViews.size() == 0) {
                return;
            }
            // The energy pager's current page, not tab i, picks the section key for both the
            // adapter and the source list.
            adapterMap.get(energyPageViews.keyAt(getCurrentTabPosition())).filter(
                    getCarListsByType().get(energyPageViews.keyAt(getCurrentTabPosition())),
                    searchEditText.getText().toString());
            return;
        }

        if (carPagerAdapterEuro != null && tabViews.keyAt(i) == 3) {
            if (euroPageViews == null || euroPageViews.size() == 0) {
                return;
            }
            // Same as the energy case, but the euro pager's page key comes from getPassengerPage().
            adapterMap.get(euroPageViews.keyAt(getPassengerPage())).filter(
                    getCarListsByType().get(euroPageViews.keyAt(getPassengerPage())),
                    searchEditText.getText().toString());
            return;
        }

        // Only reached when there is no euro pager adapter, because key 3 returns above in that
        // case. It filters the defaultTab list, not the list for this tab's key.
        if (areaAdapter != null && tabViews.keyAt(i) == 3) {
            if (areaAdapter.items == null || areaAdapter.items.size() == 0) {
                return;
            }
            adapterMap.get(tabViews.keyAt(i)).filter(getCarListsByType().get(defaultTab),
                    searchEditText.getText().toString());
            return;
        }

        // For new-energy builds, tab key 2 shows the key-19 list instead of its own.
        if ((GDApplication.isNewEnergy || GDApplication.isEnergyCar) && isNesEnergy && tabViews.keyAt(i) == 2) {
            CoreUtils.logDebug("yhx", android.os.StringBuilderHelper.newBuilder("isNesEnergy here list=").append(getCarListsByType().get(19)).toString());
            adapterMap.get(tabViews.keyAt(i)).filter(getCarListsByType().get(19), searchEditText.getText().toString());
            return;
        }

        if (isNewEnergyMode && newEnergyView != null
                && tabViews.keyAt(i) == 19) {
            if (evButton != null && evButton.isActivated()) {
                List<CarIcon> carIcons = carDataManager.queryBySerial(
                        serialNo, !AppUtils.isNetworkAvailable(mContext));
                // With no installed EV software, placeholder icons are built from the string
                // array, and demoMode marks them so.
                if (isNewEnergyMode && carIcons.isEmpty()) {
                    String[] throttle = getResources().getStringArray(
                            R.array.throttle_ev_list);
                    List<CarIcon> carIconsTemp = new ArrayList<CarIcon>();
                    for (int j = 0; j < throttle.length; j++) {
                        CarIcon carIcon = new CarIcon();
                        carIcon.renteBexId = "EV";
                        carIcon.name = throttle[j];
                        carIcon.displayName = throttle[j];
                        carIcon.selectable = Boolean.TRUE;
                        carIconsTemp.add(carIcon);
                    }
                    carIconAdapter.demoMode = true;
                    carIcons = carIconsTemp;
                } else {
                    carIconAdapter.demoMode = false;
                }
                if (searchEditText != null && !android.os.TextHelper.isTextEmpty(searchEditText)) {
                    android.os.JsonHelper.submitText(searchEditText, carIconAdapter, carIcons);
                } else {
                    carIconAdapter.updateItems(carIcons, GDApplication.searchMode);
                }
            } else if (isLaunchMode || isLocked) {
                List<CarIcon> carIcons = carDataManager.queryBySerial(
                        serialNo, !AppUtils.isNetworkAvailable(mContext));

                if (carIcons.size() > 0) {
                    newEnergyAdapter.readOnly = false;
                    if (searchEditText != null && !android.os.TextHelper.isTextEmpty(searchEditText)) {
                        newEnergyAdapter.filter(carIcons, searchEditText.getText().toString());
                    } else {
                        newEnergyAdapter.refreshItems(carIcons, GDApplication.searchMode);
                    }
                }
            }
            // Runs after the EV block, so both lists can be refreshed in one call. Empty results
            // fall back to placeholder BMS icons.
            if (bmsButton != null && bmsButton.isActivated()) {
                List<CarIcon> carIcons = carDataManager.queryByType(
                        "BMS", serialNo, !AppUtils.isNetworkAvailable(mContext));
                if (carIcons.isEmpty()) {
                    String[] throttle = getResources().getStringArray(
                            R.array.throttle_bms_list);
                    List<CarIcon> carIconsTemp = new ArrayList<CarIcon>();
                    for (int j = 0; j < throttle.length; j++) {
                        CarIcon carIcon = new CarIcon();
                        carIcon.renteBexId = "BMS";
                        carIcon.areaId = "BMS";
                        carIcon.name = throttle[j];
                        carIcon.displayName = throttle[j];
                        carIcon.selectable = Boolean.TRUE;
                        carIconsTemp.add(carIcon);
                    }
                    bmsAdapter.readOnly = true;
                    carIcons = carIconsTemp;
                } else {
                    bmsAdapter.readOnly = false;
                }
                if (searchEditText != null && !android.os.TextHelper.isTextEmpty(searchEditText)) {
                    bmsAdapter.filter(carIcons, searchEditText.getText().toString());
                    return;
                }
                bmsAdapter.refreshItems(carIcons, GDApplication.searchMode);
            }
            return;
        }
        // Key 20 rebuilds its layout instead of filtering.
        if (tabViews.keyAt(i) == 20) {
            refreshSectionsLayout();
            return;
        }

        if (tabViews.keyAt(i) == 15) {
            return;
        }

        // In plain new-energy mode, the heavy-duty tab reloads its whole list instead of
        // filtering.
        if (itemListener != null && tabViews.keyAt(i) == 14 && isNewEnergyMode && !isLaunchMode && !isLocked) {
            loadHeavyDutyList();
            return;
        }

        // Default case: filter the section list that has the tab's own key. A page without an icon
        // adapter of its own (the tools page, the passenger area's tab strip) has nothing to filter.
        String searchTex = searchEditText.getText().toString();
        CarIconAdapterBase tabAdapter = adapterMap.get(tabViews.keyAt(i));
        if (tabAdapter != null) {
            tabAdapter.filter(getCarListsByType().get(tabViews.keyAt(i)), searchTex);
        }
    }

    /**
     * In playback mode a tap opens replay for the tapped icon. Otherwise it goes through the
     * normal item dispatch.
     */
    public final void handleItemClick(final AdapterView<?> parent, int position, final CarIcon carIcon) {
        if (playbackMode) {
            final Bundle bundle = new Bundle();
            bundle.putString("serialNum", carIcon.serialNum);
            bundle.putString("renteBexId", carIcon.renteBexId);
            bundle.putString("software_language", carIcon.softwareLanguage);
            bundle.putInt("dataType", dataType);
            // The tip shows until the user ticks "not show again". Checkbox id 1 stores the
            // inverse of its state, so a ticked box saves false.
            boolean isFirstStart = PreferenceStore.getInstance(getActivity()).getBoolean("is_show_tip_study_diag_replay", true);
            if (isFirstStart) {
                BaseDialog dialog = new CarTipDialog(getActivity(), R.string.common_title_tips, R.string.stduy_diag_replay_tip, false, false, R.string.not_show_again) {

                    @Override
                    public final void onCheckChanged(int id, boolean checked) {
                        if (id == 1) {
                            PreferenceStore.getInstance(CarIconFragmentForAll.this.getActivity()).putBoolean("is_show_tip_study_diag_replay", !checked);
                        }
                    }
                };
                dialog.setDialogType(0);
                dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        switchFragmentForMode(bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
            } else {
                switchFragmentForMode(bundle);
            }
        } else {
            handleItemClick(parent, position);
        }

    }

    public final void onCarSelected(final CarIcon carIcon) {
        // The combined car software icon first picks which serial becomes the active "serialNo".
        if (SoftDatabase.carSoftwareId.equalsIgnoreCase(carIcon.renteBexId)) {
            String carAndHeavySerialNo = PreferenceStore.getInstance(
                    mContext).getString(
                    "carAndHeavydutySerialNo");

            String carSerialNo = PreferenceStore.getInstance(mContext).getString(
                    "carSerialNo");

            String heavydutySerialNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
            // Page 0 prefers the car serial and other pages prefer the heavy-duty serial. Either
            // falls back to the combined serial when empty.
            if (getCurrentTabIndex() == 0) {
                PreferenceStore.getInstance(
                        mContext).putString(
                        "serialNo",
                        !TextUtils.isEmpty(carSerialNo) ?
                                carSerialNo : carAndHeavySerialNo);
            } else {
                PreferenceStore.getInstance(
                        mContext).putString(
                        "serialNo",
                        !TextUtils.isEmpty(heavydutySerialNo) ?
                                heavydutySerialNo : carAndHeavySerialNo);

            }
            // In local mode the serial is stored but no module is opened.
            if (AppUtils.isLocalMode(mContext)) {
                return;
            }
            String storeID = config.AppConfig.getInstance().storeInfo == null ? null : config.AppConfig.getInstance().storeInfo.getStore_id();
            boolean isDieselHandheld = "X431_DieselHandheldPro2_APP".equals(AppUtils.getAppPackage());
            // The diesel handheld app, when it has a store id, the main screen is not ready and
            // diagnosis is not remote, asks for a scan type first. Otherwise it opens the module
            // directly.
            if (isDieselHandheld && !TextUtils.isEmpty(storeID) && !MainActivity.isMainReady
                    && !DiagnoseFlowManager.getInstance().isRemoteMode()) {
                showScanTypeDialog(43);
            } else {
                if (isDieselHandheld) {
                    // Diagnose status is reset before the module opens directly on the diesel
                    // handheld app.
                    DiagnoseFlowManager.getInstance().diagStatus = 0;
                }
                startDiagnoseByType(43);
            }
        } else if (carIcon.selectable) {
            final Bundle bundle = new Bundle();
            android.os.TokenNameMapper.putStringPair(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
            if (useNamingRule) {
                Context context = mContext;
                String carname_zh;
                // These region/package pairs keep the icon's original name instead of the
                // localized one.
                if ((AppUtils.isChangchengRegion(context) && ("CHANGCHENGZY".equals(carIcon.renteBexId) || "CHANGCHENGNRJZY".equals(carIcon.renteBexId))) || (AppUtils.isJacRegion(context) && "JACCARZY".equals(carIcon.renteBexId))) {
                    carname_zh = carIcon.originalName;
                } else {
                    carname_zh = carIcon.getLocalizedName(context);
                }
                bundle.putString("carname_zh", carname_zh);
                if (AppUtils.isSpecialBrand(mContext, carIcon.renteBexId)) {
                    AppConfig.iconStyle = carIcon.iconName.equalsIgnoreCase("icon_sihao") ? "SIHAO" : "REFINE";
                }
            } else {
                bundle.putString("carname_zh", carIcon.getLocalizedName(mContext));
            }
            bundle.putString("softpackageid", carIcon.renteBexId);
            bundle.putString("serialNum", carIcon.serialNum);
            bundle.putString("areaId", carIcon.areaId);
            final String renteBexId = carIcon.renteBexId;
            // The EOBD-only check runs second, so for EOBDEVI its "3" overrides "4" when both
            // apply.
            if (("EOBDEVI".equalsIgnoreCase(renteBexId) && GDApplication.isEuroPadvEnabled()) || ("OBFCM".equalsIgnoreCase(renteBexId) && GDApplication.isObfcmEnabled())) {
                DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                bundle.putString("model", "4");
            }
            if ("EOBDEVI".equalsIgnoreCase(renteBexId) && AppUtils.isEobdOnly(mContext)) {
                DiagnoseConstants.DIAG_INPUT_TYPE = "3";
                bundle.putString("model", "3");
                // EOBD-only runs also clear the stored third-party data.
                ThirdPartyDataUtil.thirdPartyData = "";
            }
            if (AppUtils.isAutoSearchEnabled(mContext)) {
                // With auto-search on, only packages other than these generic ones need the
                // software dialog, and only in launch or locked mode.
                if (!"AUTOSEARCH".equalsIgnoreCase(renteBexId) && !"DEMO".equalsIgnoreCase(renteBexId) && !"EOBD".equalsIgnoreCase(renteBexId) && !"EOBD2".equalsIgnoreCase(renteBexId)) {
                    if (isLaunchMode || isLocked) {
                        CarSoftwareDialog carSoftwareDialog = new CarSoftwareDialog(mContext);
                        carSoftwareDialog.listener = new CarDownloadListener() {
                            @Override
                            public final void onResult(int result, String softId) {
                                // Diagnosis starts only for result 0. Any other result leaves the
                                // screen as is.
                                if (result == 0) {
                                    if (isLaunchMode) {
                                        launchDiagnoseWithBundle(bundle);
                                    } else {
                                        finishWithCar(carIcon, bundle);
                                    }
                                }
                            }
                        };
                        String serialNum = carIcon.serialNum;
                        carSoftwareDialog.show(CarPriceManager.getInstance().getCarPrice(serialNum, renteBexId), carIcon.serialNum, renteBexId);
                        // The chain serial and price session data are recorded as soon as the
                        // dialog is shown, before the user decides.
                        ChainSerialStore.instance.putValue("chain_serial_no", serialNum);
                        CarPriceManager.getInstance().softName = renteBexId;
                        CarPriceManager.getInstance().diagStartTime = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                        // Returns so the direct launch below does not also run.
                        return;
                    }
                }
            }

            if (isLaunchMode) {
                launchDiagnoseWithBundle(bundle);
            } else if (isLocked) {
                finishWithCar(carIcon, bundle);
            } else if (GDApplication.useFuncfg) {
                // The input type depends on whether a Funcfg.so function file exists. This uses
                // the field carSerialNo, not a serial from preferences.
                AppConfig.lastCheckTime = System.currentTimeMillis();
                String inputType;
                if (new StorageUtils(mContext).hasFunctionFile(this.carSerialNo, carIcon.renteBexId, "Funcfg.so", "VER")) {
                    inputType = "175";
                } else {
                    inputType = "47";
                }
                DiagnoseConstants.DIAG_INPUT_TYPE = inputType;
                AppUtils.openCarSoftware(getActivity(), carIcon, inputType);
            } else {
                if (getActivity() instanceof CarIconActivity) {
                    if ("HD_DFLZSYOLZY".equalsIgnoreCase(renteBexId)) {
                        // 写VIN码界面
                        AppUtils.startActivitySafely(getActivity(), DiagnoseActivity.class, new Intent().putExtra("write_vin", bundle));
                    } else {
                        // The chosen version is stored before any branch below, including the
                        // learning-diagnosis path.
                        DiagnoseFlowManager.getInstance().setSelectVersion(bundle);
                        if (DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
                            // Learning diagnosis stops here when the login check fails.
                            if (!LoginHelper.requireLogin(mContext, 4)) {
                                return;
                            }
                            boolean isFirstStart = PreferenceStore.getInstance(getActivity()).getBoolean("is_show_tip_study_diag", true);
                            if (isFirstStart) {
                                BaseDialog dialog = new CarTipDialog(getActivity(), R.string.common_title_tips, R.string.stduy_diag_tip, false, false, R.string.not_show_again) {
                                    @Override
                                    public final void onCheckChanged(int id, boolean checked) {
                                        if (id == 1) {
                                            // Same inverse storage as the replay tip: a ticked box
                                            // saves false.
                                            PreferenceStore.getInstance(CarIconFragmentForAll.this.getActivity()).putBoolean("is_show_tip_study_diag", !checked);
                                        }
                                    }
                                };
                                dialog.setDialogType(0);
                                dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        setLetfMenuVisibility(View.VISIBLE);
                                        searchEditText.setVisibility(View.GONE);
                                        // The refresh flag key depends on commonlyMode, so the
                                        // matching list reloads when the user comes back.
                                        PreferenceStore.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                                        AppUtils.startActivitySafely(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                dialog.show();
                            } else {
                                setLetfMenuVisibility(View.VISIBLE);
                                searchEditText.setVisibility(View.GONE);
                                PreferenceStore.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                                android.os.ViewHelper.startActivityWithExtra("select_version", bundle, getActivity(), DiagnoseActivity.class);
                            }
                            return;
                        }
                        //诊断
                        if (isGuardTheft) { // 防盗测试
                            DiagnoseFlowManager.getInstance().currentDiag = "GUARD_THEFT";
                        } else {
                            DiagnoseFlowManager.getInstance().currentDiag = DiagnoseFlowManager.carIconFlag;
                        }
                        // Anti-theft tests do not set the refresh flag.
                        if (!isGuardTheft) {
                            PreferenceStore.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                        }
                        AppUtils.startActivitySafely(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                    }
                } else {
                    ArgumentFragment diagnoseFragment = android.os.ResourceHelper.createFragment(bundle);
                    // The diagnose fragment is only placed when a FragmentManager is available;
                    // otherwise the tap opens nothing.
                    if (getFragmentManager() != null) {
                        android.os.StringBuilderHelper.replaceFragment(getFragmentManager(),
                                R.id.layout_fragment_contanier, diagnoseFragment, null);
                    }
                }
                setLetfMenuVisibility(View.VISIBLE);
                // The search box stays visible in new-energy mode and is hidden otherwise.
                if (!isNewEnergyMode) {
                    searchEditText.setVisibility(View.GONE);
                }
            }
        } else {
            // Icons that are not selectable show the policy for their icon path instead of
            // starting diagnosis.
            AppUtils.showPolicy(getActivity(), carIcon.getIconPath(), null);
        }
    }
	public View contentView2;
	public CarCategoryAdapter allCarsAdapter;
	public HomeCategory homeCategory;
	public MyViewPager commercialViewPager;
	public MyViewPager energyViewPager;
	public GridView commercialGridView;
	public GridView energyGridView;
	public int position = -1;
	public boolean isRemoteDiagnose = false;
	public ArrayList carItems = new ArrayList<>();

	public interface SearchCallback {
		void onSearchResult(List<CarIcon> result);
	}

	/**
	 * In the first branch the stored authentication result is cleared and authState is set to 5
	 * before the prompt appears, so a skipped or cancelled login leaves the state unauthenticated.
	 * The second branch registers with a dealer code chosen by car type.
	 */
	public final void startErpRegistration() {
		if (android.os.StringConcatHelper.isPreferenceEmpty(this.mContext, "ERP_SERVICE_STATION_CODE_LOGIN")) {
			PreferenceStore.from(mContext).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
			AppState.loginState = 5;
			ErpRegisterTask registerTask = erpRegisterTask;
			Context context = this.mContext;
			String tipsTitle = getString(R.string.common_title_tips);
			String tipsMessage = getString(R.string.chery_vds_authenticate_not_input_erp);
			// When the tips preference is off, no dialog is shown and the login callback is told
			// the login was skipped. Nothing happens if that callback is null.
			if (!PreferenceStore.from(context).getBoolean("CHERY_IS_SHOW_ERP_NOT_LOGIN_TIPS", true)) {
				ErpLoginCallback callback = registerTask.loginCallback;
				if (callback != null) {
					callback.onLoginSkipped();
				}
			} else {
				// 提示输入服务站代码
				View view = LayoutInflater.from(registerTask.context).inflate(R.layout.layout_show_me_tips, null);
				InputDialog dialog = new ErpLoginDialog(registerTask, context, tipsTitle, view, context);
				// Full width, wrapped height. The view is added only when the dialog content is a
				// LinearLayout.
				view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
				View contentLayout = dialog.contentLayout;
				if (contentLayout != null && contentLayout instanceof LinearLayout) {
					((LinearLayout) contentLayout).addView(view);
				}
				dialog.setMessage(tipsMessage);
				dialog.inputField.setHint(R.string.chery_erp_input_hint);
				dialog.inputField.setInputType(144);
				dialog.showWithSkip(false);
			}
		} else {
			// Stays empty when carType is not 1, 2 or 3, and registration still starts with that
			// empty code.
			String dealerCode = "";
			switch (AppState.carType) {// 1-轿车，2-商用车，3-新能源车
				case 1:
					dealerCode = android.os.StringConcatHelper.isPreferenceEmpty(mContext, "PASSENGER_CAR_ERP")
							? PreferenceStore.from(mContext).getString("ERP_SERVICE_STATION_CODE_LOGIN")
							: PreferenceStore.from(mContext).getString("PASSENGER_CAR_ERP");
					break;
				case 2:
					dealerCode = android.os.StringConcatHelper.isPreferenceEmpty(mContext, "COMMERCIAL_CAR_ERP")
							? PreferenceStore.from(mContext).getString("ERP_SERVICE_STATION_CODE_LOGIN")
							: PreferenceStore.from(mContext).getString("COMMERCIAL_CAR_ERP");
					break;
				case 3:
					dealerCode = android.os.StringConcatHelper.isPreferenceEmpty(mContext, "NEW_ENERGY_CAR_ERP")
							? PreferenceStore.from(mContext).getString("ERP_SERVICE_STATION_CODE_LOGIN")
							: PreferenceStore.from(mContext).getString("NEW_ENERGY_CAR_ERP");
					break;
			}
			erpRegisterTask.serialNo = PreferenceStore.from(mContext).getString("serialNo");
			erpRegisterTask.dealerCode = dealerCode;
			// The request code 100 must match the one passed to cancelRegistration below, or
			// cancelling the loading dialog will not stop this registration.
			erpRegisterTask.startRegistration(100);
			LoadingDialog.showLoadingWithListener(mContext, mContext.getString(R.string.chery_vds_registerting),
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							erpRegisterTask.cancelRegistration(100);
						}
					});
		}
	}

	/**
	 * Disabled cars only show their error message. Enabled cars are opened remotely, through
	 * DiagnoseActivity, or through the remote session when locked.
	 */
	public final void openCarVersion(CarIcon car, String virtualId, String virSoftName) {
		if (car.enabled) {
			Bundle bundle = new Bundle();
			android.os.TokenNameMapper.putStringPair(bundle, "versionlist", car.versionList, car, "carname");
			String carname_zh = car.carNameZh;
			// The stored Chinese name is kept only for these two soft ids under a Chinese locale.
			// Every other case uses the localized display name.
			if (AppUtils.isChineseLocale(mContext) && ("CHANGCHENGZY".equals(car.softId) || "CHANGCHENGNRJZY".equals(car.softId))) {
				carname_zh = carname_zh;
			} else {
				carname_zh = car.getDisplayName(mContext);
			}
			bundle.putString("carname_zh", carname_zh);
			bundle.putString("softpackageid", car.softId);
			bundle.putString("serialNum", car.serialNum);
			bundle.putString("areaId", car.areaId);
			bundle.putString("virtualId", virtualId);
			bundle.putString("virSoftName", virSoftName);

			// The static input type and the bundle "model" must stay equal. Both are overwritten
			// together below for the EOBDEVI case.
			DiagnoseConstants.DIAG_INPUT_TYPE = "14";
			bundle.putString("model", "14");

			if (currentCar != null) {
				DiagnoseConstants.DATA_TYPE_HD_FUNID = currentCar.funId;
			}
			if ("EOBDEVI".equalsIgnoreCase(car.softId) && GDApplication.isAustriaEobdAvailable()) {
				DiagnoseConstants.DIAG_INPUT_TYPE = "4";
				bundle.putString("model", "4");
			}

			// The remote path hands the bundle to the session and then falls through to finish the
			// activity.
			if (isRemoteDiagnose) {
				AppSession.getSession().pendingBundle = bundle;
				AppSession.getSession().start();
				AppSession.getSession().setActive(true);
			} else {
				// The unlocked path opens the version list and returns without finishing the
				// activity.
				if (!isLocked) {
					DiagnoseFlowManager.getInstance().currentDiagType = DiagnoseFlowManager.resetFlagFragmentName;
					android.os.ViewHelper.startActivityWithExtra("select_version", bundle, getActivity(), DiagnoseActivity.class);
					return;
				}
				SoftDatabase database = SoftDatabase.getDatabase(mContext);
				String serialNo = PreferenceStore.from(getActivity()).getString("heavydutySerialNo");
				RenteBexInfo mRenteBex = database.findRenteBex(serialNo, car.softId);
				// The library path is updated only when a package matches the heavy-duty serial
				// number. Otherwise the previous value stays.
				if (mRenteBex != null)
					CommandSender.libPath = StorageUtils.toAppPath(mRenteBex.getLib_path());
				RemoteSession.getInstance().sendBundle(bundle);
				// Locked mode keeps the activity open while a session is active or finishOnSelect
				// is set.
				if (AppSession.hasActiveSession || finishOnSelect)
					return;
			}
			getActivity().finish();
		} else {
			AppUtils.showMessage(getActivity(), car.getErrorMessage(), null);
		}
	}

	/**
	 * Unlike the remote branch of openCarVersion, this does not call setActive and always finishes
	 * the activity.
	 */
	public final void launchDiagnoseWithBundle(Bundle extras) {
		AppSession.getSession().pendingBundle = extras;
		AppSession.getSession().start();
		getActivity().finish();
	}

	/**
	 * tabStrip and carViewPager must already be bound. The background and strip text size change
	 * only on tablet layouts, while tab padding and title size are applied on every layout.
	 */
	public final void refreshTabLayout(boolean setPagerAdapter, boolean isSearch) {
		int orientation = getResources().getConfiguration().orientation;
		ViewGroup mTabsContainer = tabStrip.getTabsContainer();
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			if (AppUtils.isTabletLayout(mContext)) {
				if (DeviceModelUtils.isPadModel()) {
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.home_page_bg)));
					tabStrip.setTextSize(20);
				} else if (GDApplication.isCustomTablet) {
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.backgroud)));
					tabStrip.setTextSize(20);
				} else if (AppUtils.isLargeScreen(getActivity())) {
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.backgroud)));
					tabStrip.setTextSize(22);
				} else if(GDApplication.usaProjectFlag){
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.backgroud)));
					tabStrip.setTextSize(22);
				} else {
					carViewPager.setBackground(getResources().getDrawable(R.drawable.home_page_main_bg_port));
					int titleSize = NetworkUtils.getDimensionPx(mContext, R.dimen.pager_sliding_tab_textsize_port);
					tabStrip.setTextSize(titleSize);
				}
			}
			tabStrip.setTabPaddingLeftRight(12);

			for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
				View tabView = mTabsContainer.getChildAt(i);
				TextView tab_title = (TextView) tabView.findViewById(R.id.tab_textview);
				if(GDApplication.isCustomTablet){
					tab_title.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
					tab_title.setPadding(12, 10, 12, 10);
					tabStrip.setSameWidth(true);
				}else {
					tab_title.setTextSize(NetworkUtils.getDimensionPx(mContext, R.dimen.pager_sliding_tab_textsize_port));
					tab_title.setPadding(12, 5, 12, 5);
				}
			}

			//设置frag title textSize
			if(titleView != null){
				titleView.setTextSize(22);
			}

		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			if (AppUtils.isTabletLayout(mContext)) {
				if (DeviceModelUtils.isPadModel()) {
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.home_page_bg)));
					tabStrip.setTextSize(20);
				} else if (GDApplication.isCustomTablet) {
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.backgroud)));
					tabStrip.setTextSize(20);
				} else if (AppUtils.isLargeScreen(getActivity())) {
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.backgroud)));
					tabStrip.setTextSize(26);
				} else if(GDApplication.usaProjectFlag){// 白色背景
					carViewPager.setBackgroundColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
					tabStrip.setTextSize(26);
				}else {
					carViewPager.setBackground(getResources().getDrawable(R.drawable.home_page_main_bg_land));
					int titleSize = NetworkUtils.getDimensionPx(mContext, R.dimen.pager_sliding_tab_textsize_land);
					tabStrip.setTextSize(titleSize);
				}
			}

			int dimensionPx = NetworkUtils.getDimensionPx(mContext, R.dimen.help_layout_margintop);
			// With six children on a custom tablet, the horizontal tab padding drops to 5 so the
			// tabs fit.
			if(GDApplication.isCustomTablet && tabStrip.getChildCount() == 6){
				dimensionPx = 5;
			}
			tabStrip.setTabPaddingLeftRight(dimensionPx);
			for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
				View tabView = mTabsContainer.getChildAt(i);
				TextView tab_title = (TextView) tabView.findViewById(R.id.tab_textview);

				if(GDApplication.isCustomTablet){
					tab_title.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
					// 按分屏比例与选项卡数量调整指示器宽度
					switch (windowPercent){
						case 33:
							if(tabStrip.getTabsContainer().getChildCount() == 5){
								tabStrip.setIndicatorWidth(125);
							}else if(tabStrip.getTabsContainer().getChildCount() == 6){
								tabStrip.setIndicatorWidth(105);
							}else{
								tabStrip.setIndicatorWidth(159);
							}
							break;
						case 50:
							if(tabStrip.getTabsContainer().getChildCount() == 5){
								tabStrip.setIndicatorWidth(185);
							}else if(tabStrip.getTabsContainer().getChildCount() == 6){
								tabStrip.setIndicatorWidth(155);
							}else{
								tab_title.setPadding(25, 10, 25, 10);
								tabStrip.setSameWidth(true);
							}
							break;
						case 67:
							if(tabStrip.getTabsContainer().getChildCount() == 6){
								tabStrip.setIndicatorWidth(205);
							}else{
								tab_title.setPadding(25, 10, 25, 10);
								tabStrip.setSameWidth(true);
							}
							break;
						case 100:
							tab_title.setPadding(25, 10, 25, 10);
							tabStrip.setSameWidth(true);
							break;
					}
				}else{
					if(!GDApplication.keepTabTextStyle){
						tab_title.setTextSize(NetworkUtils.getDimensionPx(mContext, R.dimen.pager_sliding_tab_textsize_land));
						tab_title.setPadding(25, 5, 25, 5);
					}

				}
			}

			//设置frag title textSize
			if(titleView != null){
				titleView.setTextSize(26);
			}

		}

		// Rebuilding happens only when tabViews already exists. While tabViews is null,
		// setPagerAdapter has no effect.
		if (setPagerAdapter) {// 重新生成tabViews、给ViewPager设置PagerAdapter、绑定OnPageChangeListener事件
			Set<Integer> indexSet = getIndexSet();
			if (tabViews != null) {
				tabViews.clear();
				tabViews = null;

				boolean compactLayout = AppUtils.isCompactLayout(mContext);
				tabViews = createTabPages(indexSet, getCarListsByType(), compactLayout, isSearch);
				pagerAdapter = new CarIconFilterAdapter(tabViews, getActivity());
				carViewPager.setAdapter(pagerAdapter);
				// The strip is bound to the pager only at full-window width, but the page listener
				// is attached in every case.
				if (getWindowPercent() == 100)
					tabStrip.setViewPager(carViewPager);
				tabStrip.setOnPageChangeListener(mainPageListener);
				int selectedPageIdx = getCurrentTabIndex();
				carViewPager.setCurrentItem(selectedPageIdx);
				pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Cars excluded by AreaUpdater are ignored only while filterSpecialCars is set. For example, 5
	 * cars with 1 excluded and 4 selected give validCount 4, so "unselect" is shown.
	 */
	public final void updateSelectionState(List<CarIcon> listCur) {
		selectedCars.clear();
		int validCount = 0;
		for (CarIcon car : listCur) {
			if (filterSpecialCars && AreaUpdater.isExcluded(car.softId)) {
				continue;
			}
			validCount++;
			if (car.selected) {
				car.selected = true;
				// Cars are keyed by softId, so duplicate ids count once in selectedCars but once
				// each in validCount.
				selectedCars.put(car.softId, car);
			}
		}

		if (validCount > 0) {
			resetBottomRightEnable(0, true);
		} else {
			resetBottomRightEnable(0, false);
		}

		if (selectedCars.size() > 0) {
			// The second item, or the only one, carries the checked marker that
			// refreshBottomRightButton reads later. This line is reached only when the list is
			// non-empty, because selectedCars is filled from it.
			CarIcon carIcon = listCur.size() > 1 ? listCur.get(1) : listCur.get(0);
			carIcon.checked = true;
			if (validCount == selectedCars.size()) {
				resetBottomRightViewText(0, R.string.common_unselect);
				setBottomRightCheck(0, true);
			} else {
				resetBottomRightViewText(0, R.string.common_select);
				setBottomRightCheck(0, false);
			}

			// Button 2 is enabled only while at least one car is selected.
			resetBottomRightEnable(2, true);
		} else {
			resetBottomRightViewText(0, R.string.common_select);
			setBottomRightCheck(0, false);
			resetBottomRightEnable(2, false);
		}
	}

	public final void refreshBottomRightButton() {
		List<CarIcon> currentList = getCurrentCarList();
		if (selectedCars.size() == 0) {
			resetBottomRightEnable(2, false);
		} else {
			resetBottomRightEnable(2, true);
		}
		if (currentList != null && currentList.size() != 0) {
			CarIcon carIcon = currentList.size() > 1 ? currentList.get(1) : currentList.get(0);
			// The all-selected test runs only when the marker item is checked. It scans every item
			// in the list, including ones updateSelectionState skipped as excluded.
			if (carIcon.checked) {
				boolean allSelected = true;
				for (int i = 0; i < currentList.size(); i++) {
					if (!currentList.get(i).selected) {
						allSelected = false;
					}
				}
				if (allSelected) {
					resetBottomRightViewText(0, getString(R.string.common_unselect));
					resetBottomRightEnable(0, true);
					setBottomRightCheck(0, true);
					return;
				}
			}
			resetBottomRightViewText(0, getString(R.string.common_select));
			resetBottomRightEnable(0, true);
		} else {
			resetBottomRightViewText(0, getString(R.string.common_select));
			resetBottomRightEnable(0, false);
		}
		setBottomRightCheck(0, false);
	}

	// 无搜索内容时直接在UI线程回传列表，否则在子线程中过滤
	public final void searchCars(String querySting, CarCategoryAdapter carCategoryAdapter) {
		// The list is filtered by querySting, while the branch below is chosen by the edit text's
		// current content.
		List<CarIcon> currentList = filterBySearch(querySting);
		String searchString = searchEditText.getText().toString();
		SearchCallback searchCallback = new SearchCallback() {
			@Override
			public void onSearchResult(List<CarIcon> result) {
				carCategoryAdapter.setData(result);
			}
		};

		if (TextUtils.isEmpty(searchString)) {
			getActivity().runOnUiThread(new SearchResultTask(searchCallback, currentList));
		} else {
			ArrayList<CarIcon> filterList = new ArrayList<>();
			// Filtering runs off the UI thread and fills filterList, which is created fresh for
			// each search.
			new Thread(new SearchFilterTask(this, currentList, searchString, filterList, searchCallback)).start();
		}
	}
    public static boolean isGlobalRefresh;
    public PageGridView otherCarAdapter;
    public PageGridView manufacturerAdapter;
    public PageGridView heavyTruckAdapter;
    public PageGridView agriculturalAdapter;
    public PageGridView constructionAdapter;
    public PageGridView vesselsAdapter;
    public GridView allCarGridView;
    public MyViewPager carsViewPager;
    public MyViewPager euroViewPager;
    public MyViewPager regionViewPager;
    public boolean isThrottle;
    public GridView euroGridView;
    public SparseArray<List<CarIcon>> carListMap;
    public PageGridView secondaryGridAdapter;
    public GridView trailerGridView;
    public GridView agriculturalGridView;
    public GridView constructionGridView;
    public GridView vesselsGridView;
    public SoftListLoader softListLoader = null;
    public boolean isPaused = false;
    public FragmentHost fragmentHost = null;

    /**
     * Builds or refreshes the page stored under key 19 and registers its adapter in adapterMap;
     * the layout depends on throttle mode, grid mode, activation state and the remote-diagnose and
     * locked flags.
     */
    public final void setupCarIconPages(SparseArray<List<CarIcon>> carLists, boolean refresh, boolean reinflate, int columnCount, int spanCount, LayoutInflater layoutInflater, SparseArray<View> pageViewArray) {
        // Gaps are 20 on large screens and 10 otherwise, the same value for both directions.
        int vGap;
        int hGap = 20;
        if (DeviceModelUtils.isLargeScreen()) {
            vGap = 20;
        } else {
            vGap = 10;
        }
        if (!DeviceModelUtils.isLargeScreen()) {
            hGap = 10;
        }
        // Branches are tried in order and the first match wins: throttle mode takes precedence
        // over the grid-enabled layout, and remote diagnose or a locked state skips both
        // RecyclerView layouts.
        if (isThrottle && !isRemoteDiagnose && !isLocked && !GDApplication.isSimpleMode) {
            // carIconAdapter is only built inside this block, so a call without reinflate reuses
            // the page and adapter from an earlier call.
            if (this.carPageView == null || reinflate) {
                this.carPageView = layoutInflater.inflate(R.layout.ev_icon_grid_page, null);
                this.evButton = (IconButton) this.carPageView.findViewById(R.id.btn_ev);
                this.evButton.setOnClickListener(clickListener);
                this.bmsButton = (IconButton) this.carPageView.findViewById(R.id.btn_bms);
                this.bmsButton.setOnClickListener(clickListener);
                // Both tabs are cleared first, then the EV tab is set as the active one on a fresh
                // inflate.
                this.evButton.setActivated(false);
                this.bmsButton.setActivated(false);
                this.evButton.setActivated(true);
                this.recyclerView = this.carPageView.findViewById(R.id.rcv_car_page);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.bmsGridView = this.carPageView.findViewById(R.id.grid_car_page);
                this.bmsGridView.setVisibility(View.GONE);
                if (DeviceModelUtils.isLargeScreen()) {
                    LinearLayout tabLayout = this.carPageView.findViewById(R.id.tab_cars);
                    RelativeLayout.LayoutParams paramsMarginTopBottom = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
                    paramsMarginTopBottom.width = DensityUtils.dpToPx(120.0f);
                    int margin = DensityUtils.dpToPx(10.0f);
                    paramsMarginTopBottom.setMargins(0, margin, 0, margin);
                    tabLayout.setLayoutParams(paramsMarginTopBottom);
                }
                // One slot more than the EV list, e.g. 12 icons give a count of 13; when the EV
                // list is hidden or absent the count is 1.
                int size = (!AppUtils.isShowEvList(mContext) || carLists.get(19) == null) ? 1 : carLists.get(19).size() + 1;
                VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
                this.recyclerView.setLayoutManager(virtualLayoutManager);
                ListLayoutConfig listLayoutConfig = new ListLayoutConfig(spanCount);
                listLayoutConfig.setAutoExpand(false);
                listLayoutConfig.setVGap(vGap);
                listLayoutConfig.setHGap(hGap);
                listLayoutConfig.setSpanSizeLookup(new CarIconFragmentForAll$FirstItemSpanLookup());
                this.carIconAdapter = new CarIconAdapter3(mContext, listLayoutConfig, size);
                this.carIconAdapter.items = carLists.get(19);
                this.carIconAdapter.listener = new CarIconAdapter3.CarIconListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 adapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(adapter, position, 42);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 adapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(adapter, position);
                    }
                };
                DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
                delegateAdapter.addAdapter(this.carIconAdapter);
                this.recyclerView.setAdapter(delegateAdapter);
                this.bmsAdapter = new PageGridView(mContext);
                this.bmsAdapter.computeItemLayout(spanCount, null);
                this.bmsGridView.setAdapter(this.bmsAdapter);
                this.bmsGridView.setOnItemClickListener(this.itemClickListener);
                this.bmsGridView.setOnItemLongClickListener(this.itemClickListener);
                attachGridListeners(this.bmsGridView);
                this.bmsGridView.setNumColumns(spanCount);
            }
            // The page is registered under key 19 on every call, including calls that reuse the
            // existing view.
            pageViewArray.put(19, this.carPageView);
            this.carIconAdapter.computeItemLayout(spanCount);
            // When refresh is false only the span count is updated and the adapter keeps its
            // current data.
            if (refresh) {
                // With a search box present and h_2.t false, the search text field is reset and
                // the list goes to i_2.m instead of setData.
                if (this.searchEditText != null && !android.os.TextHelper.isTextEmpty(this.searchEditText)) {
                    this.searchText = "";
                    android.os.JsonHelper.submitText(this.searchEditText, this.carIconAdapter, carLists.get(19));
                } else {
                    // The placeholder entries carry the same carType this check looks for, so on
                    // the next refresh the stored placeholder list matches again and is rebuilt
                    // instead of being shown as editable data.
                    if (isThrottle && (carLists.get(19) == null || ((carLists.get(19) != null && carLists.get(19).size() == 0) || (carLists.get(19) != null && carLists.get(19).size() != 0 && "EV".equals(carLists.get(19).get(0).carType))))) {
                        String[] stringArray = getResources().getStringArray(R.array.throttle_ev_list);
                        ArrayList<CarIcon> arrayList = new ArrayList<>();
                        for (int index = 0; index < stringArray.length; index++) {
                            CarIcon carIcon = new CarIcon();
                            carIcon.carType = "EV";
                            carIcon.name = stringArray[index];
                            carIcon.displayName = stringArray[index];
                            carIcon.enabled = Boolean.valueOf(true);
                            arrayList.add(carIcon);
                        }
                        // Placeholder entries are marked read-only; real data clears the flag
                        // below.
                        this.carIconAdapter.demoMode = true;
                        carLists.put(19, arrayList);
                    } else {
                        this.carIconAdapter.demoMode = false;
                    }
                    this.carIconAdapter.updateItems(carLists.get(19), GDApplication.showNewIcon);
                }
            }
            this.adapterMap.put(19, this.carIconAdapter);
            SoftDatabase softDatabase = this.carDataManager;
            ReentrantLock reentrantLock = SoftDatabase.LOCK;
            // The BMS list is queried on every call, not only when refresh is true; the last
            // argument is the negation of AppUtils.isLocalOnly.
            List<CarIcon> bmsList = softDatabase.querySoftList("BMS", this.serialNo, !AppUtils.isLocalOnly(mContext));
            // The cast requires querySoftList to hand back an ArrayList; any other List type
            // throws ClassCastException here.
            if (isThrottle && ((ArrayList) bmsList).isEmpty()) {
                String[] stringArray2 = getResources().getStringArray(R.array.throttle_bms_list);
                bmsList = new ArrayList<>();
                for (int index = 0; index < stringArray2.length; index++) {
                    CarIcon carIcon2 = new CarIcon();
                    carIcon2.carType = "BMS";
                    ReentrantLock reentrantLock2 = SoftDatabase.LOCK;
                    carIcon2.category = "BMS";
                    carIcon2.name = stringArray2[index];
                    carIcon2.displayName = stringArray2[index];
                    carIcon2.enabled = Boolean.valueOf(true);
                    bmsList.add(carIcon2);
                }
                this.bmsAdapter.readOnly = true;
            } else {
                this.bmsAdapter.readOnly = false;
            }
            // With no usable search text the full BMS list is set and isLoaded is marked; the
            // filter path below leaves isLoaded as it was.
            if (this.searchEditText == null || android.os.TextHelper.isTextEmpty(this.searchEditText)) {
                this.bmsAdapter.setData(bmsList);
                this.bmsAdapter.isLoaded = true;
                return;
            }
            this.bmsAdapter.filter(bmsList, this.searchEditText.getText().toString());
        } else if (AppUtils.isCarIconGridEnabled(mContext) && !isRemoteDiagnose && !isLocked) {
            if (this.carPageView == null || reinflate) {
                this.carPageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null);
                this.recyclerView = this.carPageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager virtualLayoutManager2 = new VirtualLayoutManager(mContext);
                this.recyclerView.setLayoutManager(virtualLayoutManager2);
                ListLayoutConfig listLayoutConfig2 = new ListLayoutConfig(spanCount);
                listLayoutConfig2.setAutoExpand(false);
                listLayoutConfig2.setVGap(vGap);
                listLayoutConfig2.setHGap(hGap);
                listLayoutConfig2.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        // the first item spans the whole row unless a single-span header is configured
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                // The count is the list size plus one, e.g. 8 icons give 9; position 0 is the
                // extra item that the span lookup above widens to 2 columns unless a single-span
                // header is configured.
                this.carIconAdapter = new CarIconAdapter3(mContext, listLayoutConfig2, carLists.get(19) == null ? 1 : carLists.get(19).size() + 1);
                if (AppUtils.isSingleSpanHeader(mContext)) {
                    Objects.requireNonNull(this.carIconAdapter);
                }
                this.carIconAdapter.items = carLists.get(19);
                this.carIconAdapter.listener = new CarIconAdapter3.CarIconListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 adapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(adapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 adapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(adapter, position);
                    }
                };
                DelegateAdapter delegateAdapter2 = new DelegateAdapter(virtualLayoutManager2, true);
                delegateAdapter2.addAdapter(this.carIconAdapter);
                this.recyclerView.setAdapter(delegateAdapter2);
            }
            pageViewArray.put(19, this.carPageView);
            this.carIconAdapter.computeItemLayout(spanCount);
            if (refresh) {
                if (this.searchEditText != null && !android.os.TextHelper.isTextEmpty(this.searchEditText)) {
                    this.searchText = "";
                    android.os.JsonHelper.submitText(this.searchEditText, this.carIconAdapter, carLists.get(19));
                } else {
                    // Same placeholder rule as the throttle branch: the generated entries get the
                    // carType tested here, so later refreshes keep regenerating them until a real
                    // list with another first carType arrives.
                    if (isThrottle && (carLists.get(19) == null || ((carLists.get(19) != null && carLists.get(19).size() == 0) || (carLists.get(19) != null && carLists.get(19).size() != 0 && "".equals(carLists.get(19).get(0).carType))))) {
                        String[] stringArray3 = getResources().getStringArray(R.array.throttle_ev_list);
                        ArrayList<CarIcon> arrayList2 = new ArrayList<>();
                        for (int index = 0; index < stringArray3.length; index++) {
                            CarIcon carIcon3 = new CarIcon();
                            carIcon3.carType = "";
                            carIcon3.name = stringArray3[index];
                            carIcon3.displayName = stringArray3[index];
                            carIcon3.enabled = Boolean.valueOf(true);
                            arrayList2.add(carIcon3);
                        }
                        this.carIconAdapter.demoMode = true;
                        carLists.put(19, arrayList2);
                    } else {
                        this.carIconAdapter.demoMode = false;
                    }
                    this.carIconAdapter.updateItems(carLists.get(19), GDApplication.showNewIcon);
                }
            }
            this.adapterMap.put(19, this.carIconAdapter);
        } else if (CarIconManager.isIndexForced(mContext, 19) && !commonlyMode) {
            // gridAdapter is created once and shared with the last branch, so whichever of the two
            // branches runs first decides which layout carPageView holds; later calls reuse it
            // without reinflating.
            if (this.gridAdapter == null) {
                int itemLayout;
                if (AppUtils.isMatcoBuild()) {
                    itemLayout = R.layout.diagnose_caricon_item_matco;
                } else {
                    itemLayout = R.layout.diagnose_caricon_item_glide;
                }
                this.carPageView = layoutInflater.inflate(R.layout.layout_caricon_viewpage_euro, null);
                this.euroGridView = this.carPageView.findViewById(com.renvenix.location.R.id.gridview);
                this.gridAdapter = new PageGridView(mContext, this, commonlyMode, itemLayout);
                this.euroGridView.setAdapter(this.gridAdapter);
                this.euroGridView.setOnItemClickListener(this.itemClickListener);
                this.euroGridView.setOnItemLongClickListener(this.itemClickListener);
                attachGridListeners(this.euroGridView);
            }
            this.gridAdapter.computeItemLayout(columnCount, null);
            this.euroGridView.setNumColumns(columnCount);
            View cardLayout = this.carPageView.findViewById(R.id.layout_card);
            View activateView = this.carPageView.findViewById(R.id.tv_acitve);
            // A null or empty list hides the grid and shows the activation card instead.
            if (carLists.get(19) == null || carLists.get(19).isEmpty()) {
                this.euroGridView.setVisibility(View.GONE);
                cardLayout.setVisibility(View.VISIBLE);
            } else {
                this.euroGridView.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
            }
            // The listener is replaced on every call; it reads serialNo from preferences at click
            // time rather than using the field.
            activateView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    String serialNo = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("serialNo");
                    RenteBexUtils.checkImmoSoftware(CarIconFragmentForAll.this.mContext, serialNo, 19);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            pageViewArray.put(19, this.carPageView);
            if (refresh) {
                this.gridAdapter.refreshItems(carLists.get(19), GDApplication.showNewIcon);
            }
            this.adapterMap.put(19, this.gridAdapter);
        } else {
            if (this.gridAdapter == null) {
                int itemLayout;
                if (AppUtils.isMatcoBuild()) {
                    itemLayout = R.layout.diagnose_caricon_item_matco;
                } else {
                    itemLayout = R.layout.diagnose_caricon_item_glide;
                }
                this.carPageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                this.euroGridView = this.carPageView.findViewById(com.renvenix.location.R.id.gridview);
                this.gridAdapter = new PageGridView(mContext, this, commonlyMode, itemLayout);
                this.euroGridView.setAdapter(this.gridAdapter);
                this.euroGridView.setOnItemClickListener(this.itemClickListener);
                this.euroGridView.setOnItemLongClickListener(this.itemClickListener);
                attachGridListeners(this.euroGridView);
            }
            // Tablet layout uses spanCount for the column count, other layouts use columnCount.
            if (GDApplication.isTabletLayout) {
                this.gridAdapter.computeItemLayout(spanCount, null);
                this.euroGridView.setNumColumns(spanCount);
            } else {
                this.gridAdapter.computeItemLayout(columnCount, null);
                this.euroGridView.setNumColumns(columnCount);
            }
            pageViewArray.put(19, this.carPageView);
            if (refresh) {
                this.gridAdapter.refreshItems(carLists.get(19), GDApplication.showNewIcon);
            }
            this.adapterMap.put(19, this.gridAdapter);
        }
    }

    /**
     * Reapplies the search text to the list of the current tab; the index argument is not read.
     */
    public final void filterCurrentList(int index) {
        if (GDApplication.isHeavyDuty) {
            // Without a search box nothing is filtered in heavy-duty mode.
            if (this.searchEditText != null) {
                String string;
                PageGridView pageGridView;
                // Tab positions -1 and 0 both map to the manufacturer list; positions above 6 do
                // nothing.
                switch (getCurrentTabPosition()) {
                    case -1:
                    case 0: {
                        string = getString(R.string.hd_new_name_manufacturer);
                        pageGridView = this.manufacturerAdapter;
                        break;
                    }
                    case 1: {
                        string = getString(R.string.hd_new_name_truck);
                        pageGridView = this.heavyTruckAdapter;
                        break;
                    }
                    case 2: {
                        string = getString(R.string.hd_new_name_trailer);
                        pageGridView = this.trailerAdapter;
                        break;
                    }
                    case 3: {
                        string = getString(R.string.hd_new_name_bus);
                        pageGridView = this.busAdapter;
                        break;
                    }
                    case 4: {
                        string = getString(R.string.hd_new_name_agricultural_vehicles);
                        pageGridView = this.agriculturalAdapter;
                        break;
                    }
                    case 5: {
                        string = getString(R.string.hd_new_name_construction_vehicles);
                        pageGridView = this.constructionAdapter;
                        break;
                    }
                    case 6: {
                        string = getString(R.string.hd_new_name_vessels);
                        pageGridView = this.vesselsAdapter;
                        break;
                    }
                    default:
                        return;
                }
                searchCars(string, pageGridView);
            }
        } else if (getCurrentTabPosition() == 0) {
            List carList;
            // The first activated button in the order all, truck, passenger car, mechanics picks
            // the list; with none activated nothing happens.
            if (this.allButton.isActivated()) {
                SoftDatabase softDatabase = this.carDataManager;
                ReentrantLock reentrantLock = SoftDatabase.LOCK;
                carList = softDatabase.queryCarList("CARS", this.heavydutySerialNo, !AppUtils.isLocalOnly(getActivity()));
                // An empty search leaves the adapter as it is; the database query has still been
                // made.
                if (this.searchEditText != null && !android.os.TextHelper.isTextEmpty(this.searchEditText)) {
                    this.heavyDutyAdapter.filter(carList, this.searchEditText.getText().toString());
                } else {
                    return;
                }
            } else if (this.truckButton.isActivated()) {
                SoftDatabase softDatabase = this.carDataManager;
                ReentrantLock reentrantLock = SoftDatabase.LOCK;
                carList = softDatabase.queryClassifiedList("CLA_TRUCK", this.heavydutySerialNo, !AppUtils.isLocalOnly(getActivity()));
                if (this.searchEditText != null && !android.os.TextHelper.isTextEmpty(this.searchEditText)) {
                    this.heavyDutyAdapter.filter(carList, this.searchEditText.getText().toString());
                } else {
                    return;
                }
            } else if (this.passengerCarButton.isActivated()) {
                SoftDatabase softDatabase = this.carDataManager;
                ReentrantLock reentrantLock = SoftDatabase.LOCK;
                carList = softDatabase.queryClassifiedList("CLA_PASSENGERCAR", this.heavydutySerialNo, !AppUtils.isLocalOnly(getActivity()));
                if (this.searchEditText != null && !android.os.TextHelper.isTextEmpty(this.searchEditText)) {
                    this.heavyDutyAdapter.filter(carList, this.searchEditText.getText().toString());
                } else {
                    return;
                }
            } else if (this.mechanicsButton.isActivated()) {
                SoftDatabase softDatabase = this.carDataManager;
                ReentrantLock reentrantLock = SoftDatabase.LOCK;
                carList = softDatabase.queryClassifiedList("CLA_MECHANICS", this.heavydutySerialNo, !AppUtils.isLocalOnly(getActivity()));
                if (this.searchEditText != null && !android.os.TextHelper.isTextEmpty(this.searchEditText)) {
                    this.heavyDutyAdapter.filter(carList, this.searchEditText.getText().toString());
                } else {
                    return;
                }
            } else {
                return;
            }
            return;
        } else {
            // The tab position is mapped through cachedSectionViews.keyAt to a key for both
            // adapterMap and the list map, so cachedSectionViews must be non-null with more
            // entries than the position, and searchEditText must be non-null.
            this.adapterMap.get(this.cachedSectionViews.keyAt(getCurrentTabPosition()))
                    .filter((List) getCarListsByType().get(this.cachedSectionViews.keyAt(getCurrentTabPosition())), this.searchEditText.getText().toString());
        }
    }
    public MessageDialog carDataHelper;
    public CarIconAdapter3 adapter3;
    public CarIconManager carIconManager;
    public PageGridView adapterH3, adapterTab14, adapterL3, adapterTab16, adapterTab22, adapterTab23, batteryBoxAdapter, commercialAdapter;
    public PageGridView adapterO, adapterT, adapterS, adapterH, adapterJ, adapterK, adapterL, adapterI, adapterS3, adapterV3;
    public HeavydutyPagerSlidingTabStrip tabStrip2;
    public CarIconFilterAdapter adapterQ1;
    public boolean flagK1;

    private static final String MATCO_ICON_SIZE = "matco_icon_size";
    private static final int SIZEITEMMIDDLE = 6;
    public ArrayList cachedItems;
    public boolean flagM1;
    public boolean flagI4;
    public PageGridView selectorR3;
    public boolean flagU = false;
    public RecyclerView recyclerViewV,recyclerViewW;


    /**
     * Builds the public menu page from the stored menu JSON. The preference key gets a
     * per-activity suffix, and the value stored under "HDPRO_NewEnergyMenu" is the fallback.
     * Whatever the outcome, the page is registered under key 19 in both maps. searchEditText must
     * already be set, because each page reads and watches it.
     */
    public final void initPublicMenuPage(LayoutInflater inflater, SparseArray<View> tabViewsMap) {
        String carMenu = PreferenceStore.getInstance(mContext).getString(android.os.StringBuilderHelper.newBuilder("PUBLICMENU").append(AppUtils.getMenuKeySuffix(getActivity())).toString(), PreferenceStore.getInstance(mContext).getValue("HDPRO_NewEnergyMenu"));
        String demo = NetworkUtils.getDemoJson(mContext, "Demo_Json_publicmenu");
        // A non-empty demo JSON replaces the stored menu.
        if (!StringUtils.isEmpty(demo)) {
            carMenu = demo;
        }
        carPageView = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment, null);

        // An empty menu string means no menu data. The user gets the no-network toast, and the
        // empty page is still registered under key 19.
        if (!carMenu.equals("")) {

            QueryCarMenuResult menuResult = (QueryCarMenuResult) android.os.JsonHelper.fromJson(carMenu, QueryCarMenuResult.class);

            List<String> tabList = new ArrayList();

            // Tab titles are added in the same order as the pages built below, so tab i always
            // shows the page stored under key i.
            for (int i = 0; i < menuResult.getCommerCarMenus().size(); i++) {
                tabList.add(menuResult.getCommerCarMenus().get(i).getCarMenuName());
                if (i == 0 && menuResult.getCommerCarMenus().get(i).getCarSecondMenus() != null){
                    menuResult.getCommerCarMenus().get(i).getCarSecondMenus().size();
                }
            }
            tabStrip2 = (HeavydutyPagerSlidingTabStrip) carPageView.findViewById(R.id.heavyduty_tabs_caricon);
            rootLayout = (RelativeLayout) carPageView.findViewById(R.id.heavyduty_diagnose_head);
            tabStrip2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
            tabStrip2.setBackgroundColor(ContextCompat.getColor(mContext, com.calleza.cybersdk.R.color.white));
            tabStrip2.setIndicatorColorResource(R.color.backage_hdpro_select);
            tabStrip2.setUnderlineHeight(2);
            tabStrip2.setIndicatorHeight(3);
            tabStrip2.setIsdividerPaddingShow(false);
            tabStrip2.setTextSize(20);
            secondPager = (MyViewPager) carPageView.findViewById(R.id.heavyduty_viewPager);
            LayoutInflater inflaterTemp = getActivity().getLayoutInflater();
            SparseArray<View> tabViewsMapTemp = new SparseArray<View>();
            if (adapterMap == null) {
                adapterMap = new SparseArray<CarIconAdapterBase>();
            }


            // Each first-level menu gets one page, with a second-level list (recyclerViewV) above
            // an icon grid (recyclerViewW). The contentView and recyclerView fields are
            // overwritten on every pass, so after the loop they refer to the last page.
            for (int i = 0; i < menuResult.getCommerCarMenus().size(); i++) {
                contentView = inflaterTemp.inflate(R.layout.item_diagnose_car_viewpage_yier, null);
                recyclerViewV = (RecyclerView) contentView.findViewById(R.id.rv_car_second_menus);
                recyclerViewW = (RecyclerView) contentView.findViewById(R.id.rv_car_single);
                List<CommerCarSecondMenu> sencondList = menuResult.getCommerCarMenus().get(i).getCarSecondMenus(); //二级引用
                TraditionalDiagnosisHDPROAdapter traditionalDiagnosisHDPROAdapter = new TraditionalDiagnosisHDPROAdapter(sencondList, getActivity());
                recyclerViewV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                recyclerViewV.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
                recyclerViewV.setAdapter(traditionalDiagnosisHDPROAdapter);

                // allSofts holds the unfiltered softs of the current selection. selectedTab is the
                // list the grid actually shows, and the filter callbacks refill it.
                final ArrayList<MenuVirtualVelreVo> allSofts = new ArrayList<>();
                final ArrayList<MenuVirtualVelreVo> selectedTab = new ArrayList<>();


                final CarHDPRO2Adapter cap = new CarHDPRO2Adapter(R.layout.diagnose_caricon_item_glide, selectedTab, mContext, true, this); // 三级引用
                // The stored icon size also serves as the grid span count, so a size of 6 gives
                // six columns.
                int size = PreferenceStore.getInstance(mContext).getInt(MATCO_ICON_SIZE, SIZEITEMMIDDLE);
                cap.applyIconLayout(size);
                recyclerViewW.setLayoutManager(new GridLayoutManager(mContext, size));
                recyclerViewW.setAdapter(cap);
                // When second-level menus exist, the first one is checked and its softs are shown,
                // and the list stays visible. Otherwise the first-level softs go straight into the
                // grid and the list is hidden.
                if (menuResult.getCommerCarMenus().get(i).getCarSecondMenus()!=null && menuResult.getCommerCarMenus().get(i).getCarSecondMenus().size()!=0) {
                    allSofts.addAll(menuResult.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts());
                    menuResult.getCommerCarMenus().get(i).getCarSecondMenus().get(0).setChecked(true);
                    // Filtering with the current search text means a page built during an active
                    // search starts out already filtered.
                    filterSofts(menuResult.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts(),
                            searchEditText.getText().toString(), new SecondMenuSoftCallback(selectedTab, cap));
                    recyclerViewV.setVisibility(View.VISIBLE);
                }else {
                    if(menuResult.getCommerCarMenus().get(i).getVirtualDiagSofts()!=null && menuResult.getCommerCarMenus().get(i).getVirtualDiagSofts().size()!=0){
                        allSofts.addAll(menuResult.getCommerCarMenus().get(i).getVirtualDiagSofts());
                        filterSofts(menuResult.getCommerCarMenus().get(i).getVirtualDiagSofts(), searchEditText.getText().toString(),
                                new SecondMenuSoftCallback(selectedTab, cap));
                    }else {
                        // A null or empty soft list is handed to the grid unchanged.
                        cap.setNewData(menuResult.getCommerCarMenus().get(i).getVirtualDiagSofts());
                    }
                    recyclerViewV.setVisibility(View.GONE);
                }
                // The second-level click handler gets allSofts, selectedTab and the grid adapter,
                // so picking another entry can swap the grid contents.
                traditionalDiagnosisHDPROAdapter.setOnItemClickListener(new BaseReportAdapter(this, menuResult, i, traditionalDiagnosisHDPROAdapter, allSofts, cap, selectedTab));
                cap.setOnItemClickListener(new CarIconItemClickListener(this, selectedTab));
                SensorFragment automaticModWatcher = new SensorFragment(this, allSofts, selectedTab, cap);
                // Every page adds its own watcher to the shared search field, so one edit
                // refilters all pages. Each call of this method adds another set of watchers.
                searchEditText.addTextChangedListener(automaticModWatcher);
                tabViewsMapTemp.put(i, contentView);
            }
            // This is the same SparseArray the pager adapter holds, not a separate copy.
            cachedSectionViews = tabViewsMapTemp;

            getActivity();
            carPagerAdapterEuro = new CarIconGroupAdapter(tabViewsMapTemp, tabList);
            // The tab header is hidden when there are zero tabs or only one.
            if (ActivityUtils.isEmptyList(tabList) || tabList.size() == 1) {
                rootLayout.setVisibility(View.GONE);
            }
            secondPager.setAdapter(carPagerAdapterEuro);
            tabStrip2.setViewPager(secondPager);

            tabStrip2.setOnPageChangeListener(pageChangeListener);
            // Starting on the first page and selecting tab 0 keeps the strip highlight in line
            // with the pager.
            secondPager.setCurrentItem(0);
            tabStrip2.updateSelectedTab(0);
            carPagerAdapterEuro.notifyDataSetChanged();
        } else {
            ToastUtils.show(getActivity(), getString(R.string.hdpro_menu_nonet));
        }
        tabViewsMap.put(19, carPageView);
        adapterMap.put(19, adapterH3);
    }



    /**
     * Filters the car icon pages by searchKey. A repeated non-empty key returns at once. An empty
     * key always runs and restores every page.
     */
    public final void filterCurrentAreaCars(String searchKey, boolean isReset) {
        if (!(TextUtils.isEmpty(searchKey) || TextUtils.isEmpty(searchText))) {
            if (searchKey.equals(searchText)) {
                return;
            }
        }
        // searchText is updated before the null checks below, so it changes even when no icon map
        // exists.
        this.searchText = searchKey;
        CoreUtils.logDebug("dbg", android.os.StringConcatHelper.concat("filterCurrentAreaCars enter.searchKey=", searchKey));

        final SparseArray<List<CarIcon>> carmap = getCarListsByType();
        // With no icon map, the search field is cleared and nothing is filtered.
        if (carmap == null) {
            searchEditText.setText("");
            return;
        }
        if (adapterMap == null) {
            return;
        }
        if (TextUtils.isEmpty(searchKey)) {
            // 查询为空时，需要复原所有的
            for (int i = 0; i < adapterMap.size(); i++) {
                final int key = adapterMap.keyAt(i);
                // When "is_EV_server" is true, key 19 is left untouched during a restore.
                if (key == 19 && PreferenceStore.getInstance(mContext).getBoolean("is_EV_server", false)) {
                    continue;
                }
                // In heavy-duty modes with new energy on, tab 2 shows the list of key 19. The
                // continue also skips the key 19 and key 24 follow-up below.
                if (isNesEnergy && key == 2
                        && (GDApplication.isHeavyDutyMode || GDApplication.isHeavyDutyProMode)) {
                    CoreUtils.logDebug("dbg", "here serchkey is null.");
                    adapterMap.valueAt(i).filter(carmap.get(19), searchKey);
                    continue;
                } else if (key == 3 && adapterV3 != null) {
                    adapterMap.valueAt(i).filter(carmap.get(defaultTab), searchKey);
                } else if (key == 39 || key == 40 || key == 41 || key == 42 || key == 43) {
                    refreshNewEnergyTabs();
                } else if (key == 50 || key == 51 || key == 52 || key == 53 || key == 54 || key == 55 || key == 56 || key == 57) {
                    searchCars(getString(R.string.hd_new_name_manufacturer), adapterO);
                    searchCars(getString(R.string.hd_new_name_truck), heavyTruckAdapter);
                    searchCars(getString(R.string.hd_new_name_trailer), adapterT);
                    searchCars(getString(R.string.hd_new_name_bus), busAdapter);
                    searchCars(getString(R.string.hd_new_name_agricultural_vehicles), agriculturalAdapter);
                    searchCars(getString(R.string.hd_new_name_construction_vehicles), constructionAdapter);
                    searchCars(getString(R.string.hd_new_name_vessels), adapterS);
                } else if (adapter3 != null && key == 14 && flagK1 && !flagU && !isLocked) {
                    loadHeavyDutyList();
                } else {
                    adapterMap.valueAt(i).filter(carmap.get(key), searchKey);
                }
                // After a restore, key 24 refreshes its special tab. With flagK1 set, key 19
                // re-runs the click handler of whichever EV or BMS button is activated.
                if (key == 24) {
                    refreshSpecialTab();
                } else if (flagK1 && key == 19) {
                    CoreUtils.logDebug("dbg", "refreshBMSList enter.");
                    if (evButton != null && evButton.isActivated()) {
                        evButton.callOnClick();
                    }
                    if (bmsButton != null && bmsButton.isActivated()) {
                        bmsButton.callOnClick();
                    }
                }
            }

            // The bottom-right select button is recalculated only in special-car selection or
            // commonly-used mode.
            if (filterSpecialCars || commonlyMode) {

                // The page under key 20 gets its list from getCurrentTabList instead of the icon
                // map.
                final List<CarIcon> tabItems = tabViews.keyAt(getCurrentTabIndex()) == 20 ? getCurrentTabList() : carmap.get(tabViews.keyAt(getCurrentTabIndex()));
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (4 == tabViews.keyAt(getCurrentTabIndex()) && filterSpecialCars) {
                            int carSize = 0;
                            if (tabItems != null && !tabItems.isEmpty()) {
                                // count the car icons, leaving out demo and shortcut entries
                                for (int i = 0; i < tabItems.size(); i++) {
                                    // Demo (compared case-insensitively), ECUAID and the
                                    // commonly-used add/remove entries are not counted. The count
                                    // indexes the key 4 list by tabItems positions, so both lists
                                    // must have the same length and order.
                                    if (!"DEMO".equals(getCarListsByType().get(4).get(i).renteBexId.toUpperCase()) &&
                                            !"ECUAID".equals(getCarListsByType().get(4).get(i).renteBexId) && !"Commonly_used_add".equals(getCarListsByType().get(4).get(i).renteBexId)
                                            && !"Commonly_used_remove".equals(getCarListsByType().get(4).get(i).renteBexId)) {
                                        carSize++;
                                    }
                                }
                            }

                            if (selectedCars.size() != 0) {
                                // The checked state is read from item 1 when there is more than
                                // one item, otherwise from item 0.
                                if (tabItems.get((tabItems.size() > 1 ? 1 : 0)).checked) {
                                    // Every counted car is selected when carSize equals the
                                    // selection size. For example, 5 counted and 5 selected
                                    // switches the button to "unselect", checked; 5 counted and 3
                                    // selected switches it to "select", unchecked.
                                    if (carSize == selectedCars.size()) {
                                        ((BaseActivity) mContext).setBottomButtonText(0, R.string.common_unselect);
                                        ((BaseActivity) mContext).setBottomButtonPressed(0, true);
                                    } else {
                                        ((BaseActivity) mContext).setBottomButtonText(0, R.string.common_select);
                                        ((BaseActivity) mContext).setBottomButtonPressed(0, false);
                                    }
                                } else {
                                    ((BaseActivity) mContext).setBottomButtonText(0, R.string.common_select);
                                    ((BaseActivity) mContext).setBottomButtonPressed(0, false);
                                }
                                resetBottomRightEnable(0, true);
                            } else {
                                // With nothing selected and no cars, the button is disabled. With
                                // nothing selected but cars present, its enabled state is left as
                                // it was.
                                if (carSize == 0) {
                                    resetBottomRightEnable(0, false);
                                }
                            }

                        } else if (commonlyMode) {

                            if (tabItems != null && !tabItems.isEmpty()) {
                                if (tabItems.get((tabItems.size() > 1 ? 1 : 0)).checked) {
                                    ((BaseActivity) mContext).setBottomButtonText(0, R.string.common_unselect);
                                    ((BaseActivity) mContext).setBottomButtonPressed(0, true);
                                } else {
                                    ((BaseActivity) mContext).setBottomButtonText(0, R.string.common_select);
                                    ((BaseActivity) mContext).setBottomButtonPressed(0, false);
                                }
                                resetBottomRightEnable(0, true);
                            } else {
                                resetBottomRightEnable(0, false);
                            }

                            refreshBottomRightButton();
                        } else {
                            if (tabItems != null && tabItems.size() > 0) {
                                resetBottomRightEnable(0, true);
                            } else {
                                resetBottomRightEnable(0, false);
                            }
                        }
                    }
                });
            }

            // A restore never reaches refreshSearchKey.
            return;
        }

        // A non-empty key filters only the page currently shown in carViewPager.
        int currentPos = carViewPager.getCurrentItem();

        refreshSearchKey(currentPos, isReset);
        // The bottom-right button is not refreshed in simple UI mode.
        if (!AppUtils.isSimpleUiMode(mContext)) {
            refreshBottomRightButton();
        }
    }

    // marks every running search of the car icon pages as cancelled
    public final void cancelAllSearches() {
        // This only sets flags. It neither waits for the searches nor clears their results. Every
        // PageGridView field of this class is listed here, so a new one must be added too, or its
        // search will never be cancelled.
        if (adapterEngine != null) {
            adapterEngine.cancelled = true;
        }
        if (adapterTab4 != null) {
            adapterTab4.cancelled = true;
        }
        if (adapterChassis != null) {
            adapterChassis.cancelled = true;
        }
        if (adapterBody != null) {
            adapterBody.cancelled = true;
        }
        if (adapterElectrical != null) {
            adapterElectrical.cancelled = true;
        }
        if (adapterPage9 != null) {
            adapterPage9.cancelled = true;
        }
        if (adapterH3 != null) {
            adapterH3.cancelled = true;
        }
        if (adapterTab14 != null) {
            adapterTab14.cancelled = true;
        }
        if (adapterL3 != null) {
            adapterL3.cancelled = true;
        }
        if (adapterTab16 != null) {
            adapterTab16.cancelled = true;
        }
        if (adapterTab22 != null) {
            adapterTab22.cancelled = true;
        }
        if (adapterTab23 != null) {
            adapterTab23.cancelled = true;
        }
        if (batteryBoxAdapter != null) {
            batteryBoxAdapter.cancelled = true;
        }
        if (commercialAdapter != null) {
            commercialAdapter.cancelled = true;
        }

        if (adapterS3 != null) {
            adapterS3.cancelled = true;
        }

        if (adapterH != null) {
            adapterH.cancelled = true;
        }
        if (adapterK != null) {
            adapterK.cancelled = true;
        }
        if (adapterI != null) {
            adapterI.cancelled = true;
        }
        if (adapterL != null) {
            adapterL.cancelled = true;
        }
        if (adapterJ != null) {
            adapterJ.cancelled = true;
        }

        if (carAdapter != null) {
            carAdapter.cancelled = true;
        }
        if (adapterO != null) {
            adapterO.cancelled = true;
        }
        if (heavyTruckAdapter != null) {
            heavyTruckAdapter.cancelled = true;
        }
        if (agriculturalAdapter != null) {
            agriculturalAdapter.cancelled = true;
        }
        if (constructionAdapter != null) {
            constructionAdapter.cancelled = true;
        }
        if (adapterS != null) {
            adapterS.cancelled = true;
        }

        if (adapterT != null) {
            adapterT.cancelled = true;
        }
        if (busAdapter != null) {
            busAdapter.cancelled = true;
        }

        if (selectorR3 != null) {
            selectorR3.cancelled = true;
        }

        if (adapterV3 != null) {
            adapterV3.cancelled = true;
        }
        if (bmsAdapter != null) {
            bmsAdapter.cancelled = true;
        }


        if (adapter39 != null) {
            adapter39.cancelled = true;
        }
        if (adapter42 != null) {
            adapter42.cancelled = true;
        }
        if (adapter40 != null) {
            adapter40.cancelled = true;
        }
        if (adapter41 != null) {
            adapter41.cancelled = true;
        }
        if (adapter43 != null) {
            adapter43.cancelled = true;
        }
    }

    public static boolean sharedFlag;
    public boolean jumpToTopDiagnose;
    public boolean isShared;
    public boolean isSearching;
    public View passengerCarView;
    public View commercialVehicleView;
    public View batteryBoxView;
    public LinearLayout topBarLayout;
    public boolean hideHomeButton;
    public GridView favoriteGridView;
    public boolean isCompactLayout;
    public CarIconFragmentForAll$VerifyCallback verifyCallback;
    public GridView recentGridView;
    public PageGridView passengerCarAdapter;
    public GridView passengerCarGridView;
    public boolean isTruckPage = false;
    public boolean hideSearchButton = false;
    public boolean hideVehicleTabs = false;
    public boolean skipAreaRecord = false;
    public FragmentHost cardLayoutHelper = null;
    public boolean handleConfigChange = false;
    public boolean isFilterMode = false;
    public ArrayList selectedItems = new ArrayList<>();

    /**
     * @param isRefreshData
     *            是否刷新数据标志位，true：处理刷新和创建viewpage，false：只是创建
     */
    public final SparseArray<View> createTabViews2(Set<Integer> classificationMap, SparseArray<List<CarIcon>> autoCollectLevelTITLE, int columnCount, boolean isRefreshData) {
        // Builds one page per classification key 33, 34 and 35 found in classificationMap, unless
        // hideVehicleTabs is set. For example, {33, 35} returns an array of two views keyed 33 and
        // 35. Each key pairs a view with its adapter under the same key in adapterMap.
        CoreUtils.logDebug("yhx", StringFormatter.format("getHeavydutyTabLists enter.isRefreshData=", isRefreshData));
        LayoutInflater av = getActivity().getLayoutInflater();
        SparseArray<View> views = new SparseArray<View>();
        // adapterMap lives across calls and is created on first use. Entries are only added or
        // overwritten here, never removed. A key built by an earlier call stays mapped even if
        // this call's classificationMap no longer holds it.
        if (adapterMap == null) {
            adapterMap = new SparseArray<CarIconAdapterBase>();
        }
        // A null map is swapped for an empty one so the get calls below do not throw. In that case
        // refreshItems receives null for every tab.
        if (autoCollectLevelTITLE == null) {
            autoCollectLevelTITLE =
                    new SparseArray<List<CarIcon>>();
        }
        if (CarIconManager.hasIndex(classificationMap, 33) && hideVehicleTabs == false) {
            // Each view, grid and adapter is inflated only once and reused on later calls. A
            // repeat call only changes the column count and, if asked, the data, so the same
            // GridView instances stay attached.
            if (passengerCarAdapter == null) {
                passengerCarView = av.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                passengerCarGridView = (GridView) passengerCarView.findViewById(com.renvenix.location.R.id.gridview);
                passengerCarAdapter = new PageGridView(mContext, this, commonlyMode, AppUtils.isMatco() ?
                        com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                passengerCarGridView.setAdapter(passengerCarAdapter);
                passengerCarGridView.setOnItemClickListener(itemClickListener);
                passengerCarGridView.setOnItemLongClickListener(itemClickListener);
                attachGridListeners(passengerCarGridView);
            }
            // The column count is applied on every call, even when isRefreshData is false. This
            // lets a layout change re-grid the page without reloading its items.
            passengerCarAdapter.computeItemLayout(columnCount, null);
            passengerCarGridView.setNumColumns(columnCount);
            views.put(33, passengerCarView);
            if (isRefreshData) {
                CoreUtils.logDebug("yhx", "PASSENGER_CAR.list=" + autoCollectLevelTITLE.get(33));
                passengerCarAdapter.refreshItems(autoCollectLevelTITLE.get(33), GDApplication.currentSerial);
            }
            adapterMap.put(33, passengerCarAdapter);
        }
        if (CarIconManager.hasIndex(classificationMap, 34) && hideVehicleTabs == false) {
            PreferenceStore prefs = PreferenceStore.getInstance(mContext);
            prefs.getString("carSerialNo");
            prefs.getString("heavydutySerialNo");
            if (commercialAdapter == null) {
                commercialVehicleView = av.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                commercialGridView = (GridView) commercialVehicleView.findViewById(com.renvenix.location.R.id.gridview);
                commercialAdapter = new PageGridView(mContext, this, commonlyMode, AppUtils.isMatco() ?
                        com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                commercialGridView.setAdapter(commercialAdapter);
                commercialGridView.setOnItemClickListener(itemClickListener);
                commercialGridView.setOnItemLongClickListener(itemClickListener);
                attachGridListeners(commercialGridView);
            }
            commercialAdapter.computeItemLayout(columnCount, null);
            commercialGridView.setNumColumns(columnCount);
            views.put(34, commercialVehicleView);
            if (isRefreshData) {
                CoreUtils.logDebug("yhx", "COMMERCIAL_VEHICLE.list=" + autoCollectLevelTITLE.get(34));
                commercialAdapter.refreshItems(autoCollectLevelTITLE.get(34), GDApplication.currentSerial);
            }
            adapterMap.put(34, commercialAdapter);
        }

        if (CarIconManager.hasIndex(classificationMap, 35) && hideVehicleTabs == false) {
            if (batteryBoxAdapter == null) {
                batteryBoxView = av.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                batteryGridView = (GridView) batteryBoxView.findViewById(com.renvenix.location.R.id.gridview);
                batteryBoxAdapter = new PageGridView(mContext, this, commonlyMode, AppUtils.isMatco() ?
                        com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                batteryGridView.setAdapter(batteryBoxAdapter);
                batteryGridView.setOnItemClickListener(itemClickListener);
                batteryGridView.setOnItemLongClickListener(itemClickListener);
                attachGridListeners(batteryGridView);
            }
            batteryBoxAdapter.computeItemLayout(columnCount, null);
            batteryGridView.setNumColumns(columnCount);
            views.put(35, batteryBoxView);
            if (isRefreshData) {
                CoreUtils.logDebug("yhx", "BATTERYBOX.list=" + autoCollectLevelTITLE.get(35));
                batteryBoxAdapter.refreshItems(autoCollectLevelTITLE.get(35), GDApplication.currentSerial);
            }
            adapterMap.put(35, batteryBoxAdapter);
        }
        return views;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isFirstLoad = true;
        // Message 1 is the deferred relayout queued by onConfigurationChanged. Order matters:
        // setupViews rebuilds the layout, the current query is filtered again into it, then the
        // tabs are refreshed, and focus leaves the search field last. A Handler built with no
        // Looper binds to the calling thread's looper, here the main thread.
        this.refreshHandler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                switch(msg.what) {
                    case 1:
                        setupViews();
                        if(searchEditText != null && !android.os.TextHelper.isTextEmpty(searchEditText)) {
                            filterCurrentAreaCars(searchEditText.getText().toString(), false);
                        }
                        refreshTabLayout(true, true);
                        if(null != searchEditText){
                            searchEditText.clearFocus();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        isCompactLayout = NetworkUtils.isCompactLayout(mContext);
        Bundle bundle = getBundle();
        // If the activity does not implement FragmentHost, the cast throws and is caught here.
        // cardLayoutHelper then stays null and no handler is registered.
        try {
            cardLayoutHelper = (FragmentHost)getActivity();
            if(cardLayoutHelper != null){
                cardLayoutHelper.setActivityResultHandler(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(getActivity() instanceof CarIconActivity){
            ((CarIconActivity)getActivity()).carIconFragment = this;
        }
        // Both dialogs get mcFlag true when the fragment is shared or in playback mode.
        boolean mcFlag = isShared || playbackMode;
        progressDialog = new LoadingDialog2(getActivity(), false, getResources()
                .getString(com.renvenix.x431.diag.R.string.caricon_loading),mcFlag);
        loadingDialog = new LoadingDialog2(getActivity(), false, getResources().getString(com.renvenix.location.R.string.string_loading),mcFlag);

        // diagnoseController is created only on this path and may stay null. package_area_id is
        // copied only when the bundle holds it.
        if (GDApplication.isAdas1 && !isShared && !playbackMode && !skipAreaRecord) {
            diagnoseController = new AreaRecord(getActivity(),this, progressDialog);
            if (bundle==null|| bundle.getString("package_area_id")==null){
            }else{
                diagnoseController.packageAreaId=bundle.getString("package_area_id");
            }
        }
        // This fragment receives ApiResponse events only for the listed ids.
        EventBus.of(ApiResponse.class).register(this,
                new int[] { 146, 629142, 629143, 10066323, 10066324 });

        if (PreferenceStore.getInstance(mContext).getBoolean(
                "is_EV_server", false)) {
            request(50007);
        }

        if (!hideHomeButton)
            addRightTopButtonHome();
        initBottomView(new String[]{}, com.renvenix.x431.diag.R.string.common_select, com.renvenix.x431.diag.R.string.common_cancel, com.renvenix.x431.diag.R.string.button_ok);

        setBottomMenuVisibility(false);
        // The bottom menu is hidden by default and shown only in commonlyMode, with the button at
        // index 2 disabled.
        if (commonlyMode) {
            setBottomMenuVisibility(true);
            resetBottomRightEnable(2, false);
        }
        // On first run the stored language is empty, so it is saved without clearing anything.
        // Cached icons are cleared only when a stored language differs from the current one, and
        // the new language is stored afterwards.
        String currentLanguage = PreferenceStore.getInstance(mContext).getString("currentLanguage");
        String currentLanguageNow = AppUtils.getCurrentLanguage();
        if (!TextUtils.isEmpty(currentLanguage)) {
            if (!currentLanguage.equals(currentLanguageNow)) {
                clearCachedIcons();
                PreferenceStore.getInstance(mContext).putString("currentLanguage", currentLanguageNow);
            }
        } else {
            PreferenceStore.getInstance(mContext).putString("currentLanguage", currentLanguageNow);
        }

        // The online icon update runs only when all four conditions hold; otherwise
        // carIconController stays null. checkUpdate is called before startUpdate.
        if (AppUtils.isSupportedVersion(mContext) && !AppUtils.isRestricted(mContext) && !GDApplication.isThrottle && !GDApplication.skipIconUpdate) {
            carIconController = new OnlineUpdater(this, mContext);
            carIconController.checkUpdate();

            carIconController.startUpdate();
        }

        serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
        carSerialNo = PreferenceStore.getInstance(mContext).getString("carSerialNo");
        heavydutySerialNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
        CoreUtils.logDebug("yhx", "carSerialNo=" + carSerialNo + ",heavydutySerialNo=" + heavydutySerialNo + ",currentSerial=" + serialNo);
        carDataManager = SoftDatabase.getInstance(mContext);
        isLoaded = PreferenceStore.getInstance(mContext).getBoolean("is_show_heavyduty_classification", false);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bottomLayout = (RelativeLayout)inflater.inflate(com.renvenix.x431.diag.R.layout.search_view, null);
        // bottomLayout is always inflated, but the search field is wired only on this path. Off
        // it, searchEditText keeps its null start value.
        if (!AppUtils.isNotPad(mContext) && !GDApplication.hideSearchView && !GDApplication.disableSearch) {
            searchEditText = bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search);
            searchText = PreferenceStore.getInstance(mContext).getString(getSearchKey());
            searchEditText.setHint(com.renvenix.x431.diag.R.string.please_input_key_main);
            // In compact layout the search field hides behind a button. Tapping it shows the field
            // and the exit button and hides the top bar (the title's tab bar, where the title has
            // one); exit reverses all three and empties the text.
            if (isCompactLayout) {
                ((ImageView) bottomLayout.findViewById(com.renvenix.x431.diag.R.id.search_image)).setBackgroundResource(DeviceModelUtils
                        .isSpecialModel() ? com.renvenix.x431.diag.R.drawable.th_car_search_et9150 : com.renvenix.x431.diag.R.drawable.th_car_search);
                // With hideSearchButton or isLocked set, only the button is hidden and the edit
                // field stays visible without the toggle.
                if (hideSearchButton || isLocked) {
                    bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.GONE);
                } else {
                    bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search).setVisibility(View.GONE);
                    bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search).setVisibility(View.VISIBLE);
                            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.GONE);
                            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit_search_btn).setVisibility(View.VISIBLE);
                            if (topBarLayout != null) {
                                topBarLayout.setVisibility(View.GONE);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    Button exit = (Button) bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit);
                    if(AppUtils.isMatcoTheme()) {
                        exit.setBackgroundResource(AppUtils.getAttrResource(mContext, com.renvenix.x431.diag.R.attr.matco_common_cancel_button_normal));
                        exit.setTextColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.black));
                    }
                    exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search).setVisibility(View.GONE);
                            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.VISIBLE);
                            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit_search_btn).setVisibility(View.GONE);
                            if (topBarLayout != null) {
                                topBarLayout.setVisibility(View.VISIBLE);
                            }
                            searchEditText.setText("");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    ((ImageView) bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit_image)).setOnClickListener(new MultiActionClickListener(this,
                            1));
                }
            } else {
                bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.GONE);
            }
            request(50005);
            Drawable drawable = mContext.getResources().getDrawable(com.renvenix.x431.diag.R.drawable.diagnose_search);
            // Mini and Artimini devices take priority over the special model for the search icon,
            // and only they also get a different field background.
            if (AppUtils.isMiniDevice(mContext) || AppUtils.isArtiminiDevice(mContext) ) {
                drawable = mContext.getResources().getDrawable(com.renvenix.x431.diag.R.drawable.diagnose_search_artimini);
                searchEditText.setBackground(mContext.getResources().getDrawable(com.renvenix.x431.diag.R.drawable.bottom_button_pressed_bg_artimini));
            } else if (DeviceModelUtils.isSpecialModel()) {
                drawable = mContext.getResources().getDrawable(com.renvenix.x431.diag.R.drawable.et_search);
            }
            // setCompoundDrawables draws nothing useful unless bounds are set first; the
            // drawable's minimum size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            searchEditText.setCompoundDrawables(drawable, null, null, null);
            // The saved query may be null; only a non-null value is restored into the field.
            if (searchText != null) {
                searchEditText.setText(searchText);
            }
            // Clearing wipes both the in-memory query and the stored one, so the next creation
            // starts with an empty field.
            searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {
                @Override
                public void onClear() {
                    searchText = "";
                    PreferenceStore.getInstance(mContext).putString(getSearchKey(), "");
                }
            });
        }
        // The style blocks below run in order, so a later one overrides an earlier background. The
        // dark theme, applied last, wins for the search field.
        if(GDApplication.isPadxUpgradeUi){
            setBGNoTransparent(false);
            searchEditText.setTextSize(NetworkUtils.getTextSizePx(getActivity(),com.renvenix.x431.diag.R.dimen.common_text_size));
            searchEditText.setBackgroundResource(com.renvenix.x431.diag.R.drawable.padx_upgrade_search_bg);
            ((ImageView) bottomLayout.findViewById(com.renvenix.x431.diag.R.id.search_image)).setBackgroundResource(com.renvenix.x431.diag.R.drawable.padx_upgrade_car_search);
            tabStrip.setTextSize(NetworkUtils.getTextSizePx(getActivity(),com.renvenix.x431.diag.R.dimen.common_text_size));
        }
        if(GDApplication.useLeftIconSearchStyle){
            searchEditText.setBackgroundResource(com.renvenix.x431.diag.R.drawable.edittext_bg);
            Drawable drawable = mContext.getResources().getDrawable(com.renvenix.x431.diag.R.drawable.search_icon_left);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            searchEditText.setCompoundDrawables(drawable, null, null, null);
            searchEditText.setTextColor(getResources().getColor(com.renvenix.x431.diag.R.color.textcolr_002c77));
        }
        if(DeviceModelUtils.isSpecialModel()){
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) searchEditText.getLayoutParams();
            layoutParams.height = DensityUtils.dp(46.0F);
            searchEditText.setLayoutParams(layoutParams);
            searchEditText.setBackgroundResource(AppUtils.getAttrResource(mContext, com.renvenix.x431.diag.R.attr.search_view_bg));
            ((ImageView)bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit_image)).setVisibility(View.VISIBLE);
            ((Button)bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit)).setVisibility(View.GONE);
        }
        if (GDApplication.isDarkTheme) {
            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search).setBackgroundResource(com.renvenix.x431.diag.R.drawable.edit_text_border_black);
            ((ClearEditText) bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search)).setTextColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.white));
            ((ClearEditText) bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search)).setHintTextColor(mContext.getResources().getColor(com.renvenix.location.R.color.edit_color_hint));
        }
        try {
            registerSoftReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GDApplication.isThrottle) {
            setTopRightMenuVisibility(false);
        }
        /**
         * 注册广播，侦听Home键
         */
        closeDialogsReceiver = new CloseDialogsReceiver();// 创建BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        mContext.registerReceiver(closeDialogsReceiver, intentFilter);// 注册

        // erpRegisterTask is created only while connected; otherwise it stays null.
        if (ConnectivityUtils.isConnected(mContext)) {
            erpRegisterTask = new ErpRegisterTask(mContext);
            erpRegisterTask.callback = new CertificateCallback(this);
        }
        // Any non-null guard_theft value turns on guard-theft mode. When the static
        // SoftDatabase.guardTheftFlag flips in either direction, MainActivity.cachedFragment is
        // dropped. When locked or with the search button hidden, and no guard_theft value, both
        // flags are left as they are.
        if (bundle!=null&&bundle.getString("guard_theft")!=null){
            CoreUtils.logDebug("yhx", "isContainGuard=" + bundle.containsKey("guard_theft"));
            isGuardTheft = true;
            if (!SoftDatabase.guardTheftFlag) {
                MainActivity.cachedFragment = null;
            }
            SoftDatabase.guardTheftFlag = true;
        } else if (!isLocked&&!hideSearchButton){
            isGuardTheft = false;
            if (SoftDatabase.guardTheftFlag) {
                MainActivity.cachedFragment = null;
            }
            SoftDatabase.guardTheftFlag = false;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is relaid out while the fragment is not visible.
        if(isVisible()){
            // Relayout is deferred 500 ms through message 1 only on API 24 and up with a large
            // screen, when the activity has a parent or is not a CarIconActivity while
            // MainActivity is visible. If isRefreshing() is true, nothing is queued. The deferred
            // path never calls ConfigurationManager or ScreenLayoutManager; only the immediate
            // branch does.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (getActivity().getParent() != null || !(getActivity() instanceof CarIconActivity) && MainActivity.isMainVisible)) && AppUtils.isLargeScreen()) {
                if(!isRefreshing){
                    refreshHandler.sendEmptyMessageDelayed(1, 500L);
                }
            } else {
                setupViews();
                // The global configuration update needs handleConfigChange, no throttle, and a
                // device that AppUtils does not report as a non-phone.
                if (handleConfigChange && !GDApplication.isThrottle && !AppUtils.isNotPhone()) {
                    ConfigurationManager.getInstance(mContext).onConfigurationChanged(newConfig);
                }
                // In multi-window mode the screen layout manager is not updated.
                if (!isMultiWindow) {
                    ScreenConfigManager.getInstance().onConfigurationChanged(mContext, newConfig);
                }
                // The query is filtered again after setupViews so the rebuilt grids show the
                // current search rather than the full list.
                if (searchEditText != null && !android.os.TextHelper.isTextEmpty(searchEditText)) {
                    filterCurrentAreaCars(searchEditText.getText().toString(), false);
                }
                refreshTabLayout(true, true);

                if(null != searchEditText){
                    searchEditText.clearFocus();
                }
            }
        }
    }
    public LinearLayout titleTabLayout;
    
    public boolean offlineEntry;
    
    public boolean normalSelectVehicles = false;
    public boolean remoteSelectModel = false;


    public GridView thirdGridView;
    public PageGridView thirdAdapter;
    
    public DiagWidgetAdapter noticeDialog;
	public boolean simpleMode = false;
	
	/** 是否是远程车型信息界面 */
	public boolean remoteSelectVehicles = false;
	public boolean hdDiagMode = false;
    
  	public boolean sessionOpened = false;
  	public CarIconAdapter3 searchIconAdapter;
  	public int playbackType = 0;
	public boolean hasBatteryCoding;
	public TextView batteryCodingLabel;
	public boolean showTitleOnly;
	
	public AppRouter obveViaRouter;
    public  GridView gridTypeOne;
    public  GridView gridTypeTwo;
    public  PageGridView   typeAdapter;
	public CarIconAdapter3 recentIconAdapter;
	public RecyclerView mainRecyclerView;
	public RecyclerView subRecyclerView;
	public ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * Argument flags and static modes are set before inflating because the view setup below reads
	 * them. For example, the reports entry is hidden in remote, locked and commonly-used modes.
	 */
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle settings) {  		
		String seroNo=PreferenceStore.getInstance(mContext).getString("serialNo");
		if (seroNo==null) {
			showTitleOnly=(AppUtils.isTitleOnlyDevice(mContext));
		}else {
			// With a stored serial, the title-only layout applies to title-only devices that are
			// not serial-restricted, or to serial-restricted devices whose serial lacks the given
			// prefix. Without a stored serial only the device check counts.
			showTitleOnly=(AppUtils.isTitleOnlyDevice(mContext) && !AppUtils.isSerialRestricted(mContext))||(AppUtils.isSerialRestricted(mContext) && !PreferenceStore.getInstance(mContext).getString("serialNo").startsWith("98519"));
		}
		

		if (bundle!=null && bundle.getString("CommonlyUsed")!= null) {
			commonlyMode = true;
		}
		// The key picked here must match the one the MStation click sets to true, since both
		// depend on commonlyMode. Every view creation clears the flag again.
		PreferenceStore.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", false);
		if (getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString("isRemoteSelectVehicles"))) {			
			remoteSelectVehicles = true;
		}
		if (getArguments()!=null&&getArguments().getString("learn") != null) {
			learnMode = 1;
			// carService is only created for learn, playback or buy-renewal; in every other mode
			// it stays null.
			carService= new ApiClient(getActivity());
		}
		if (getArguments()!=null&&getArguments().getString("playback") != null) {
			playbackMode = true;
			// The playback type comes from the int argument "type" and stays 0 outside playback.
			playbackType = getArguments().getInt("type");
			carService= new ApiClient(getActivity());
		}
		if (Boolean.parseBoolean(GDApplication.showBuyRenewal)) {
			carService= new ApiClient(getActivity());
		}
		if (getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString("isObveViaSelectVehicles"))) {
			isLocked = true;			
			if(!StringUtils.isEmpty(getArguments().getString("isHW_IM_Technical"))){
				finishOnSelect = true;
			}
			// 配置远程诊断
			if(AppSession.remoteDiagEnabled || finishOnSelect){
				// The router is only set up for a remote-diagnosis session or a technical-support
				// entry; otherwise obveViaRouter stays null.
				obveViaRouter = AppRouter.getInstance(getActivity());
				obveViaRouter.init();
				obveViaRouter.attach(getActivity());
			}
			// This is only read for a web remote entry. A plain remote entry keeps
			// normalSelectVehicles false, so the dialog uses the remote-diagnosis title and
			// message.
			if(getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString("isNormalSelectVehicles"))){
				normalSelectVehicles = true;
			}
		}
		if(getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString("guard_theft"))){
			CoreUtils.logDebug("yhx", "web enter immo.");
			isGuardTheft = true;
			// guardTheftMode is static and outlives this fragment, so the shared soft cache is
			// dropped only when the mode actually flips. Entering again in the same mode keeps the
			// cached list.
			if(!SoftDatabase.guardTheftMode){
				MainActivity.softCache = null;
			}
			SoftDatabase.guardTheftMode = true;
		} else {
			isGuardTheft = false;
			if(SoftDatabase.guardTheftMode){
				MainActivity.softCache = null;
			}
			SoftDatabase.guardTheftMode = false;
		}
		if (getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString("newEnergy"))) {
			CoreUtils.logDebug("yhx", "newEnergy.");
			isNesEnergy = true;
			// Same rule for new-energy mode: the cache is cleared only when the mode changes,
			// never on a repeated entry in the same mode.
			if(!SoftDatabase.newEnergyMode){
				MainActivity.softCache = null;	
			}
			SoftDatabase.newEnergyMode = true;
		} else {
			isNesEnergy = false;
			if(SoftDatabase.newEnergyMode){
				MainActivity.softCache = null;	
			}
			SoftDatabase.newEnergyMode = false;
		}
		if (getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString("hdDiag"))) {
			CoreUtils.logDebug("yhx", "hdDiag.");
			hdDiagMode = true;
		} else {
			hdDiagMode = false;
		}
		// Any remote entry, from the app or from the web, counts as remote selection. The stored
		// flag is reset to false in onDestroy.
		remoteSelectModel = remoteSelectVehicles||isLocked;
		PreferenceStore.getInstance(mContext).putBoolean("isRemoteSelectModel", remoteSelectModel);
		
		if (remoteSelectModel) {
			if(messageDialog==null){
				/** 设置远程对话框 */
				messageDialog = new MessageDialog(getActivity());
				if (pendingRefresh) {
					pendingRefresh = false;
				}
				messageDialog.setTitleAndMessage((normalSelectVehicles ? R.string.common_title_tips : com.zenmeno.core.R.string.dialog_remotediag_handler_title),
									(normalSelectVehicles ? R.string.select_car_brand : R.string.please_select_remotediag_soft));
			}
		}
		
		View view = inflater.inflate(GDApplication.isPadX ? R.layout.diag_caricon_fragment_padx : R.layout.diag_caricon_fragment, container, false);
    	if (GDApplication.isMStation()) {
    		bottomMenuLayout = (LinearLayout) view.findViewById(R.id.soft_info_mstation);
    		bottomMenuLayout.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			@SensorsDataInstrumented
    			public void onClick(View v) {
    				PreferenceStore.getInstance(mContext).putBoolean(commonlyMode ? 
        					"refresh_diagnostics_add" : 
        						"refresh_diagnostics", true);
    				getActivity().startActivity(new Intent(getActivity(), MStationSoftwareDescriptionActivity.class));
    				
    				SensorsDataAutoTrackHelper.trackViewOnClick(v);
    			}
    		});
    	}
		carViewPager = (MyViewPager) view.findViewById(R.id.viewPager);

		if(GDApplication.isThrottle){
			if (remoteSelectModel) {
				tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_caricon);					
			}
			else{
				RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.tabs_caricon_area);
 				relativeLayout.setVisibility(View.GONE);

				topBarLayout = titleTabLayout = (LinearLayout)inflater.inflate(R.layout.diag_car_icon_title_tab,null);
				resetTitleMiddleMenu(titleTabLayout);	
				tabStrip = (PagerSlidingTabStrip) titleTabLayout
						.findViewById(R.id.tabs_caricon_title);
				if(AppUtils.isCompactTitleDevice(mContext)&&DeviceChecks.needsTitlePadding()){
				tabStrip.setPadding(0, 10, 0, 10);
				}
				if (AppUtils.isWideTitleLayout()) {
					ViewGroup.MarginLayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// 15dp is converted to pixels for the current density and used as both the
					// left and right margin.
					int scaledPx= DensityUtils.dp2px(15.0F);
					params.setMargins(scaledPx, 0, scaledPx, 0);
					tabStrip.setLayoutParams(params);
				}
			}
			tabStrip.setCarIconTitleTheme(true);
			
			 
			tabStrip.setTextSize(20);
			tabStrip.setShouldExpand(false);
			if (AppUtils.isWideTitleLayout()) {
				int paddingTop = tabStrip.getPaddingTop();
				int paddingBottom = tabStrip.getPaddingBottom();
				int paddingLeft=0;
				// Padding is in pixels. The right inset of 230 becomes 0 when the tabs take the
				// full width.
				int paddingRight = AppUtils.isFullWidthTabs() ? 0 : 230;

				tabStrip.setPadding(paddingLeft, paddingTop, paddingRight,
						paddingBottom);
			}

		}else{
			tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_caricon);
		    if (DeviceModelUtils.shouldCenterTabs(mContext)) {
				RelativeLayout.LayoutParams params = android.os.StringBuilderHelper.createRelativeLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT);
				tabStrip.setLayoutParams(params);
			}
			RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.tabs_caricon_area);
			if (AppUtils.useGrayTabsBackground(getActivity())) {
				relativeLayout.setBackgroundResource(R.color.gray_backgroud);
			} else {
				// Later checks override earlier ones, so the subtitle background wins over the tab
				// drawable. On PadX the area keeps its layout background, but the strip's own
				// background is still cleared.
				int colorRes = R.color.car_icon_top_layout_bg;
				if (GDApplication.useTabTitleDrawable) {
					colorRes = R.drawable.tab_title_background;
				}
				if (GDApplication.useSubtitleBackground) {
					colorRes = com.zenmeno.core.R.color.diagnose_subtitle_background;
				}
				if (!GDApplication.isPadX) {
					relativeLayout.setBackgroundResource(colorRes);
				}
				tabStrip.setBackgroundResource(0);
			}
			TextView title = (TextView) view.findViewById(R.id.tabs_title);
			
			if(AppUtils.isHanteng(mContext)){
				// The title text comes from the last matching check. The default-title setting
				// further down overrides all of these.
				title.setText(R.string.diagnose_hanteng_title);
			}
			if(GDApplication.showAppNameTitle){
				title.setText(com.example.tpns.R.string.app_name);
			}
			
			if(AppUtils.isEcVersion(mContext)||AppUtils.isBykVersion(mContext) || AppUtils.isOemVersion(mContext)||AppUtils.isPrivateLabelVersion(mContext)||AppUtils.isCustomTitleVersion(mContext)||GDApplication.isCustomBrand){
				title.setText(com.example.tpns.R.string.app_name);
			}
			if (AppUtils.isCheryHolding(mContext)) {
				title.setText(getActivity().getResources().getString(R.string.diag_caricon_tabs_title_cheryholding));
			}

			if(AppUtils.hideCarTabs(mContext)||AppUtils.isHanteng(mContext)||showTitleOnly||GDApplication.isCustomBrand){
				tabStrip.setVisibility(View.GONE);
				title.setVisibility(View.VISIBLE);
			}else{				
				tabStrip.setVisibility(View.VISIBLE);
				title.setVisibility(View.GONE);
			}
			// Forcing the tabs visible does not hide the title, so both can show at once.
			if (AppUtils.forceShowTabs(mContext)) {
				tabStrip.setVisibility(View.VISIBLE);
			}
			if (AppUtils.useDefaultTabsTitle(mContext)) {
				title.setText(R.string.diag_caricon_tabs_title);
			}
			if(GDApplication.hideTabsForHdDiag){
				if(hdDiagMode){
					relativeLayout.setVisibility(View.GONE);
				}
			}
			if(AppUtils.showCarSearch(mContext)){
				searchEditText = (ClearEditText) view.findViewById(R.id.edit_search_cars);
				searchEditText.setVisibility(View.VISIBLE);
				titleView = (TextView) view.findViewById(R.id.reports);
				if (!remoteSelectVehicles && !isLocked && !filterSpecialCars && !commonlyMode) {
					titleView.setVisibility(View.VISIBLE);
				}else{
					titleView.setVisibility(View.GONE);
				}
				titleView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					 @SensorsDataInstrumented
					public void onClick(View v) {
						AppUtils.startActivity(getActivity(),ReportsActivityForRed.class,null);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				
				// The saved text may be absent, so the box is only filled when a value exists.
				// Clearing the box stores an empty string under the same key.
				searchText = PreferenceStore.getInstance(mContext).getString(getSearchKey());
				if (searchText != null) {
					searchEditText.setText(searchText);
				}
				searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {
					@Override
					public final void onClear() {
						searchText="";
						PreferenceStore.getInstance(mContext).putString(getSearchKey(),
								searchText);
					}
				});
			}
			
			// HTT builds use their own search box. If the car-search branch above also ran,
			// searchEditText now refers to this box instead.
			if(GDApplication.isHttVersion ||GDApplication.isHttLiteVersion){
				searchEditText = (ClearEditText) view.findViewById(R.id.edit_search_cars_htt);
				searchEditText.setVisibility(View.VISIBLE);
				
				searchText = PreferenceStore.getInstance(mContext).getString(getSearchKey());
				if (searchText != null) {
					searchEditText.setText(searchText);
				}
				searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {
					@Override
					public final void onClear() {
						searchText="";
						PreferenceStore.getInstance(mContext).putString(getSearchKey(),
								searchText);
					}
				});
			}
		}
		
		tabStrip.setIsdividerPaddingShow(false);
		// An indicator height of 8 shows the underline. Height 0 hides it where neither classic
		// blue tabs nor car search are used.
		if (AppUtils.useClassicBlueTabs()) {
				tabStrip.setIndicatorHeight(8);
				tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
				tabStrip.setIsdividerPaddingShow(true);
	      	tabStrip.setDividerColor(mContext.getResources().getColor(com.renvenix.location.R.color.classic_blue));
	      	tabStrip.setBackgroundResource(com.renvenix.location.R.color.transparent); 
		} else if (AppUtils.showCarSearch(mContext)) {
				tabStrip.setIndicatorHeight(8);
				tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
		}else{
				tabStrip.setIndicatorHeight(0);
		}
		if (!GDApplication.isPadX&&!AppUtils.hasCamera(mContext)) {
			// The listener is created once and reused, so removing it before adding leaves exactly
			// one registration on the pager.
			if (pageChangeListener == null) {
				pageChangeListener = mainPageListener;
			}
			carViewPager.removeOnPageChangeListener(pageChangeListener); // 卸载，避免重复
			carViewPager.addOnPageChangeListener(pageChangeListener);
		}
		LocationManager locationHelper = LocationManager.getInstance();
		FragmentActivity activity = getActivity();
		int osVersion = Build.VERSION.SDK_INT;
		boolean newLocation = osVersion >= 28 && !FeatureFlags.isLocationEnabled(getActivity());
		String gpsTitle = getString(com.renvenix.location.R.string.gps_title);
		String mgs = getString(R.string.turn_on_gps);
		CarIconCallback carIconCallback = new CarIconCallback(this);
		// Android 9 及以上版本先弹出开启GPS的提示框
		if (newLocation) {
			Bundle gpsArgs = BundleUtils.bundleOf("title", gpsTitle, "message", mgs);
			// The GPS prompt cannot be dismissed with back. The location check below runs right
			// away and does not wait for the prompt.
			gpsArgs.putBoolean("cancleOnBcak", false);
			GpsDialog promptDialog = new GpsDialog(activity);
			promptDialog.arguments = gpsArgs;
			promptDialog.show();
		}
		locationHelper.checkLocation(activity, carIconCallback);
		registerConfigListener();
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		EventBus.of(ApiResponse.class).unregister(this);
		if(GDApplication.isThrottle){
			setTopMiddleMenuVisibility(false);
		}			
		// Context.unregisterReceiver throws if the receiver was never registered. The catch lets
		// onDestroy continue to the cleanup after it.
		try{
			mContext.unregisterReceiver(updateReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
		if (activeDialog != null) {
			activeDialog = null;
		}
		
		// The session is stopped through the factory chosen by the same condition used in onPause,
		// so the two checks must stay in step.
		if (sessionOpened) {
			if(GDApplication.isThrottle || AppUtils.useOnlineSession()){
				DiagSessionFactoryOnline.getInstance(mContext).stop();
			}else{
				ConfigurationManager.getInstance(mContext).stop();
			}
		}
		if (AppUtils.supportsCarPrice(mContext)) {
			CarPriceManager.getInstance().carIconFragment = null;
		}
		// The field is nulled after unregistering so a second pass does not unregister it again.
		if (closeDialogsReceiver != null) {
			mContext.unregisterReceiver(closeDialogsReceiver);
			closeDialogsReceiver = null;
		}
		// The ADAS controller is only stopped in live diagnosis, not in learn or playback mode.
		if(GDApplication.isAdas1 && learnMode == 0 && !playbackMode){
			if (diagnoseController != null) {
				diagnoseController.stop();
			}
		}
		// Guard-theft mode is reset here and in onDestroyView, so with this setting the next entry
		// starts outside it.
		if(GDApplication.resetGuardTheftOnExit){
			SoftDatabase.guardTheftMode = false;
		}
		PreferenceStore.getInstance(mContext).putBoolean("isRemoteSelectModel", false);
		}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event){
		
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The dialog reference and the search text are cleared on every back press, before any
			// remote handling.
			if (activeDialog != null) {
				activeDialog = null;
			}

			if (!android.os.TextHelper.isTextEmpty(searchEditText)) {
				searchEditText.setText("");
			}

			CoreUtils.logDebug("yhx", "CariconFragmentForAll.onKeyDown enter.");
			// While a remote diagnosis runs, back only broadcasts a stop request and is consumed.
			// The remote-selection exit below is skipped.
			if (MainActivity.isRemoteDiagnosing) {
				Intent intent = new Intent();
				intent.setAction("StopRemotoDiagnose");
				mContext.sendBroadcast(intent);
				return true;
			}
			
			if (remoteSelectVehicles) {
				AppSession.getInstance().exitSelect();
			}			
			if (isLocked) {
				RemoteSession.getInstance().setListener(null);
			}
			// Without bottom search, back goes straight to the default handling.
			if(!AppUtils.supportsBottomSearch(mContext)){
				return super.onKeyDown(keyCode, event);
			}
			// When the bottom search box is open, back closes it and restores the title tabs
			// instead of leaving the page.
			if (bottomLayout != null && bottomLayout.findViewById(R.id.edit_search)!=null
					&& bottomLayout.findViewById(R.id.edit_search).getVisibility() == View.VISIBLE) {				
				bottomLayout.findViewById(R.id.edit_search).setVisibility(View.GONE);
				bottomLayout.findViewById(R.id.edit_search_btn).setVisibility(View.VISIBLE);
				bottomLayout.findViewById(R.id.exit_search_btn).setVisibility(View.GONE);
				titleTabLayout.setVisibility(View.VISIBLE);
				searchEditText.setText("");
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
		@Override
	public final void onPause() {
		super.onPause();
		if (diagnoseController != null) {
			diagnoseController.paused = true;
		}
		saveSearchText();
		PageTracker.onPageEnd(getActivity(), "CarIconFragmentForAll");
		
		if (sessionOpened) {
			if(GDApplication.isThrottle || AppUtils.useOnlineSession()){
				DiagSessionFactoryOnline.getInstance(mContext);
			}else{
				ConfigurationManager.getInstance(mContext);
			}
		}
	
		// On PadvEn builds, an open login dialog is closed when the page pauses.
		if(GDApplication.isPadvEn){
			 if (loginDialog != null && loginDialog.isShowing()) {
				loginDialog.dismiss();
			 }
		}		
		
		registerConfigListener();
		hideKeyboard(searchEditText);
	}
	
	@Override
	public final void onDestroyView() {
		CoreUtils.logDebug("yhx", "onDestroyView enter.");
		super.onDestroyView();
		saveSearchText();
		setLetfMenuVisibility(View.VISIBLE);
		if (searchEditText != null) {
			searchEditText.setVisibility(View.GONE);
			// The watcher is removed so the search box no longer calls into this fragment after
			// its view is gone.
			if (itemListener != null) {
				searchEditText.removeTextChangedListener(itemListener);
				itemListener = null;
			}
			searchEditText.setOnFocusChangeListener(null);
		}
		progressDialog.dismiss();
		if (cardLayoutHelper != null) {
			cardLayoutHelper.setActivityResultHandler(null);
		}
		if(GDApplication.resetGuardTheftOnExit){
			SoftDatabase.guardTheftMode = false;
		}
	}
    public CarIconLoader iconLoader;
    public RecyclerView carListView;
    public RecyclerView brandListView;
    public CarIconAdapter2 homeAdapter;
    public boolean pageReady;
    public CarIconAdapter2 modelAdapter;
    public View carListContainer;
    public boolean listRefreshed;
    public SparseArray<CarIconAdapter2> carAdapterMap;
    public boolean hideSearchBox;
    public CarIconAdapter2 toolAdapter;
    public boolean initialized;
    public boolean softListMode;
    public GridView softGridView;
    public GridView heavydutyGridView;
    public CarIconRefresher iconRefresher = null;
    public boolean upgradeMode = false;
    public boolean isGoloPage = false;
    public boolean needResetDiagnose = false;

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, including the one skipped just below.
        isFirstLoad = false;
        // A resume with isDiagnosing false is skipped once. The flag is set back to true, so the
        // next resume runs the full refresh below.
        if (!isDiagnosing) {
            isDiagnosing = true;
            return;
        }
        // editMode comes from a different preference key depending on commonlyMode. When it is
        // set, the lists are not reloaded; the adapters are only re-notified and the key is
        // cleared again.
        editMode = PreferenceStore.getInstance(mContext)
                .getBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", false);
        // The listener is registered before any of the requests below, so their callbacks reach
        // this fragment.
        CarIconManager.getInstance(getActivity()).iconListener = iconListener;
        if (!editMode) {
            showCarList();
            if (iconAdapter == null && getActivity() instanceof BaseActivity) {
                iconAdapter = new HomePagePresenter((BaseActivity) getActivity());
            }
            if (iconAdapter != null) {
                iconAdapter.isTrialExpired();
            }

            // Only the editMode branch sets this back to true.
            listRefreshed = false;
            // The ADAS reload needs both wifi and a network, and it takes precedence over playback
            // and search mode.
            if (GDApplication.isAdas1 && !searchMode && !playbackMode && diagnoseController != null
                    && NetworkUtils.isWifiAvailable(mContext)
                    && NetworkUtils.isNetworkAvailable(mContext)) {
                diagnoseController.clearCache();
                // Dismissing before showing leaves one visible dialog whether or not it was
                // already showing.
                progressDialog.dismiss();
                progressDialog.show();
                diagnoseController.reloadArea();
            } else if (playbackMode) {
                // Index 1 shows the heavy duty list directly. Every other index queries the
                // server, and CarListObserver receives the result.
                if (selectedIndex == 1) {
                    loadHeavyDutyList();
                } else {
                    progressDialog.dismiss();
                    progressDialog.show();
                    carService.queryCarList(selectedIndex)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CarListObserver(this));
                }
            } else if (searchMode) {
                updateSearchResults();
            } else {
                // need_refresh defaults to true, so the first resume takes the else branch: a full
                // icon or soft update, after which the flag is cleared. ADAS always takes this
                // branch.
                if (!PreferenceStore.getInstance(mContext).getBoolean("need_refresh", true) || GDApplication.isAdas1) {
                    // Show the progress dialog while the lists to be refreshed are still empty
                    if (!upgradeMode && !isLocked && getCarListsByType() != null) {
                        // The diagnostic tab is checked only when the engine list is not empty, so
                        // one empty list is enough to show the dialog.
                        CarIconAdapter2 engineAdapter = this.adapterEngine;
                        boolean engineListEmpty = false;
                        if (engineAdapter != null) {
                            List<CarIcon> items = engineAdapter.items;
                            if (items == null || items.size() == 0) {
                                progressDialog.dismiss();
                                progressDialog.show();
                                engineListEmpty = true;
                            }
                        }
                        if (!engineListEmpty && AppUtils.isDiagnosticTabEnabled(mContext)) {
                            if (diagnosticAdapter != null) {
                                List<CarIcon> items = diagnosticAdapter.items;
                                if (items == null || items.size() == 0) {
                                    progressDialog.dismiss();
                                    progressDialog.show();
                                }
                            }
                        }
                    } else {
                        // When upgrading, locked, or without car lists, the progress dialog is
                        // always shown.
                        progressDialog.dismiss();
                        progressDialog.show();
                    }

                    if (AppUtils.isOnline(getActivity())) {
                        if (!searchMode && !playbackMode) {
                            refreshCarData();
                        } else {
                            loadIconData();
                        }
                    } else {
                        // Offline, this falls back to requestIconRefresh instead of a server
                        // request.
                        CarIconManager.getInstance(getActivity()).requestIconRefresh();
                    }
                } else {
                    progressDialog.dismiss();
                    progressDialog.show();
                    if (AppUtils.isOnline(getActivity())) {
                        CarIconManager.getInstance(mContext).updateCarIcon();
                    } else {
                        CarIconManager.getInstance(mContext).updateSoft();
                    }
                    // Cleared once the update has started, whether it ran online or offline.
                    PreferenceStore.getInstance(mContext).putBoolean("need_refresh", false);
                }
            }
        } else {
            if (softListMode && PreferenceStore.getInstance(getActivity()).getInt() == 2
                    && this.diagnosticAdapter != null) {
                applyMelteTia(false);
                diagnosticAdapter.notifyDataSetChanged();
            }
            if (adapterTab4 != null) {
                adapterTab4.notifyDataSetChanged();
            }
            try {
                // Tab key 4 is re-filtered with the current search text. Any exception here is
                // only printed, so the preference below is still cleared.
                int key = this.tabViews.keyAt(getCurrentTabIndex());
                if (key == 4) {
                    if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                        carAdapterMap.get(tabViews.keyAt(getCurrentTabIndex()))
                                .filter(getCarListsByType().get(4),
                                        searchEditText.getText().toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            listRefreshed = true;
            // Clearing the key makes the next resume run the normal reload path.
            PreferenceStore.getInstance(mContext)
                    .putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", false);
        }

        // Both diagnose fragments are removed and the configuration is reloaded. This is skipped
        // while locked or upgrading.
        if (needResetDiagnose && !isLocked && !upgradeMode) {
            DiagnoseFlowManager.getInstance().removeFragment(getActivity(), CarDiagnoseFragmentNew.class.getName());
            DiagnoseFlowManager.getInstance().removeFragment(getActivity(), CarVelreVoFragment.class.getName());
            // Throttle builds and tablets load through DiagSessionFactoryOnline; the others load
            // through ConfigurationManager.
            if (!GDApplication.isThrottle && !AppUtils.isTabletDevice()) {
                ConfigurationManager.getInstance(mContext).load();
            } else {
                DiagSessionFactoryOnline.getInstance(mContext).load();
            }
        }
        if (!isLocked && !upgradeMode)
            DiagnoseFlowManager.getInstance().currentFragment = DiagnoseFlowManager.carIconFlag;
        refreshTabLayout(false, false);
        if (this.carViewPager != null) {
            if (!searchMode && !playbackMode) {
                pageReady = true;
            }

            // Page priority: tab_index from the bundle, then from the arguments. A negative or
            // out-of-range index is ignored. Next comes the ADAS area page, then the store page,
            // then the saved selection.
            int pageIndex = -1;
            if (this.bundle != null && this.bundle.containsKey("tab_index")) {
                pageIndex = this.bundle.getInt("tab_index", -1);
            } else if (getArguments() != null && getArguments().containsKey("tab_index")) {
                pageIndex = getArguments().getInt("tab_index", -1);
            }

            if (pageIndex >= 0 && pageIndex < this.carViewPager.getAdapter().getCount()) {
                carViewPager.setCurrentItem(pageIndex);
            } else if (GDApplication.isAdas1 && !searchMode && !playbackMode) {
                // Jump to the page of the area given in the bundle
                if (this.bundle != null && this.bundle.getString("package_area_id") != null) {
                    String areaId = this.bundle.getString("package_area_id");
                    // Area ids map to pages 2 to 5. An unknown area id leaves the current page
                    // unchanged.
                    if (areaId.equals("USA")) {
                        this.carViewPager.setCurrentItem(2);
                    } else if (areaId.equals("EUROPE")) {
                        this.carViewPager.setCurrentItem(3);
                    } else if (areaId.equals("ASIA")) {
                        this.carViewPager.setCurrentItem(4);
                    } else if (areaId.equals("CHINA")) {
                        this.carViewPager.setCurrentItem(5);
                    }
                } else {
                    this.carViewPager.setCurrentItem(getCurrentTabIndex());
                }
            } else if (Boolean.parseBoolean(GDApplication.supportStore)
                    && this.bundle != null
                    && this.bundle.getString("open_store") != null) {
                // The store is the last page. loadCarIcons is skipped while loadingDialog is
                // already showing.
                this.carViewPager.setCurrentItem(this.carViewPager.getAdapter().getCount() - 1);
                if (!this.loadingDialog.isShowing()) {
                    loadCarIcons();
                }
            } else {
                this.carViewPager.setCurrentItem(getCurrentTabIndex());
            }
        }

        if (isGoloPage && !GDApplication.isOemEdition && !AppUtils.isHideTitleMenu(mContext)
                && !GDApplication.isTrialFlag) {
            ((GoloFunctionActivity) getActivity())
                    .addTitleLeftView(this.bottomLayout);
        }

        if (AppUtils.isSearchEnabled(mContext)) {
            if (!AppUtils.isHideTitleMenu(mContext) && !GDApplication.isOemEdition && !GDApplication.isTrialFlag) {
                resetTitleRightMenu(this.bottomLayout);
            } else {
                resetRightTitleMenuVisible(false);
            }
            if (this.searchEditText != null && !this.softListMode || isGoloPage) {
                this.searchEditText.setVisibility(View.VISIBLE);
            }
            // On these tab keys the search box and the search button are hidden, even if they were
            // made visible just above.
            if (this.searchEditText != null && this.tabViews != null
                    && (tabViews.keyAt(getCurrentTabIndex()) == 1
                    || tabViews.keyAt(getCurrentTabIndex()) == 44
                    || tabViews.keyAt(getCurrentTabIndex()) == 38
                    || tabViews.keyAt(getCurrentTabIndex()) == 17
                    || tabViews.keyAt(getCurrentTabIndex()) == 32
                    || tabViews.keyAt(getCurrentTabIndex()) == 18
                    || tabViews.keyAt(getCurrentTabIndex()) == 31)) {
                this.searchEditText.setVisibility(View.GONE);
                this.bottomLayout
                        .findViewById(com.renvenix.x431.diag.R.id.edit_search_btn)
                        .setVisibility(View.GONE);
            }
        }
        // hideSearchBox and the EuroPro build override the visibility set above.
        if (this.hideSearchBox || GDApplication.isEuroProFlag) {
            if (this.searchEditText != null) {
                this.searchEditText.setVisibility(View.GONE);
            }
        }

        if (tabViews.keyAt(getCurrentTabIndex()) == 15) {
            searchEditText.setVisibility(View.GONE);
        }

        String s1 = PreferenceStore.getInstance(mContext).getString("carSerialNo");
        String s2 = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
        // When a stored serial differs from the cached one, onSerialChanged runs before the cache
        // is updated. For example, cached "A" and stored "B" triggers it once; the next resume
        // sees "B" on both sides and skips it.
        if ((!TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(s1)) || !s1.equals(carSerialNo)
                || (!TextUtils.isEmpty(heavydutySerialNo) && TextUtils.isEmpty(s2)) || !s2.equals(
                heavydutySerialNo)) {
            onSerialChanged();
            carSerialNo = s1;
            heavydutySerialNo = s2;
        }
        serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
        if (AppUtils.isAutoRefresh(mContext) && !AppUtils.isRestrictedDevice(mContext)
                && !GDApplication.isThrottle && !GDApplication.isLiteMode) {
            iconRefresher.refresh();
        }
        if (AppUtils.isRemoteDiagEnabled(mContext)) {
            // The listener is set before start, so events raised by start reach this fragment.
            RemoteDiagManager.getInstance().listener = this;
            RemoteDiagManager.getInstance().start(serialNo);
        }

        // Passing the same percent as both old and new values reapplies the current window layout.
        onMultiWindowChange(this.windowPercent, this.windowPercent);

        if (AppUtils.isBackKeyHandled(mContext) && getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            // The back key is consumed only while the car list is hidden. Otherwise false is
            // returned and the activity handles back as usual.
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View view, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    // Back key returns from the brand list to the car list
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Restores the car list and hides the brand list.
                        if (carListView != null && brandListView != null
                                && carListView.getVisibility() == View.GONE) {
                            carListView.setVisibility(View.VISIBLE);
                            brandListView.setVisibility(View.GONE);
                            handled = true;
                        }
                    }
                    return handled;
                }
            });
        }
    }

    /**
     * Only 50005 (home list) and 50007 (menu) are handled; other request codes are ignored. A null
     * result is dropped without touching the cache.
     */
    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode != 50005) {
            if (requestCode == 50007) {
                QueryCarMenuResult menuResult = (QueryCarMenuResult) result;
                if (menuResult == null) {
                    return;
                }
                // Code 0 caches the whole result as JSON under "PUBLICMENU" plus the serial from
                // the response. Any other code is only logged.
                if (menuResult.getCode() == 0) {
                    String json = new Gson().toJson(result);
                    CoreUtils.logDebug("cycode",
                            android.os.StringConcatHelper.concat("\u83b7\u53d6\u670d\u52a1\u5668\u3010\u4e00\u4e8c\u7ea7\u3011 \u6210\u529f \u975e\u7a7a\n",
                                    json));
                    PreferenceStore.getInstance(mContext)
                            .putString(android.os.StringBuilderHelper.newBuilder("PUBLICMENU").append(menuResult.getSerialNo()).toString(), json);
                } else {
                    CoreUtils.logDebug("cycode",
                            android.os.StringBuilderHelper.newBuilder("\u83b7\u53d6\u670d\u52a1\u5668\u3010\u4e00\u4e8c\u7ea7\u3011 null")
                                    .append(AppUtils.getSerialNo(getActivity())).toString());
                }
            }
        } else {
            HomeListResult homeResult = (HomeListResult) result;
            if (homeResult == null) {
                return;
            }
            if (homeResult.getCode() == 0) {
                String json = new Gson().toJson(result);
                CoreUtils.logDebug("cycode",
                        android.os.StringConcatHelper.concat("\u83b7\u53d6\u670d\u52a1\u5668\u3010\u7279\u6b8a\u529f\u80fd\u3011 \u6210\u529f \u975e\u7a7a\uff1a",
                                json));
                // The cache key uses the serial of the first hot picture. An empty list caches
                // nothing.
                if (!homeResult.getHotPictures().isEmpty()) {
                    String serialNumber = homeResult.getHotPictures().get(0).getSerialNo();
                    PreferenceStore.getInstance(mContext).putString(HomeConstants.HOME_LIST_KEY + serialNumber, json);
                }
            } else {
                PreferenceStore store;
                String key;
                String value;
                // For 405, an empty hot list with code 0 is cached, so readers see a successful
                // empty result. For 409, an empty list is cached with code 409 kept. Any other
                // code is only logged. In these cases the key uses the device serial, not one from
                // the response.
                if (homeResult.getCode() == 405) {
                    store = PreferenceStore.getInstance(mContext);
                    key = HomeConstants.HOME_LIST_KEY + AppUtils.getSerialNo(getActivity());
                    value = "{\"hotPictures\":[],\"code\":0,\"code_ver\":2,\"message\":\"success\"}";
                } else {
                    if (homeResult.getCode() != 409) {
                        CoreUtils.logDebug("cycode",
                                android.os.StringBuilderHelper.newBuilder("\u83b7\u53d6\u670d\u52a1\u5668\u3010\u7279\u6b8a\u529f\u80fd\u3011 null")
                                        .append(AppUtils.getSerialNo(getActivity())).toString());
                        return;
                    }
                    store = PreferenceStore.getInstance(mContext);
                    key = HomeConstants.HOME_LIST_KEY + AppUtils.getSerialNo(getActivity());
                    value = "{\"hotPictures\":[],\"code\":409,\"code_ver\":2,\"message\":\"\u914d\u7f6e\u51fa\u9519\uff0c\u8bf7\u8054\u7cfb\u4ea7\u54c1\u7ecf\u7406\u786e\u8ba4\u3002\"}";
                }
                store.putString(key, value);
            }
        }
    }

    /**
     * The two calls pass the same views with their visibility arguments in opposite order, so
     * exactly one of the two layouts is shown.
     */
    public final void showActiveCard(boolean isActive, View view) {
        if (isActive) {
            android.os.ComposeLayoutHelpers.setVisibilityPair(view, com.renvenix.location.R.id.gridview, 8, com.renvenix.x431.diag.R.id.layout_card,
                    0);
            view.findViewById(com.renvenix.x431.diag.R.id.tv_acitve).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The serial is read at click time, so a serial change after the card was
                    // shown is picked up.
                    String serialNumber = PreferenceStore.getInstance(mContext).getString("serialNo");
                    RenteBexUtils.checkImmoSoftware(mContext, serialNumber, 14);
                    // Tracking runs after the software check has been started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            android.os.ComposeLayoutHelpers.setVisibilityPair(view, com.renvenix.location.R.id.gridview, 0, com.renvenix.x431.diag.R.id.layout_card,
                    8);
        }
    }


    /**
     * The icon lists by page type: the page's own, else the shared lists the icon manager last
     * delivered (adopted by reference); null until they have been loaded.
     */
    public final SparseArray<List<CarIcon>> getCarListsByType() {
        if (carListsByType == null) {
            carListsByType = MainActivity.carIconLists;
        }
        return carListsByType;
    }

    /** Selected page of each inner pager by its page key (Europe 20, passenger 3, heavy duty 14, sub types 30). */
    public final SparseIntArray innerPages = new SparseIntArray();
    public ViewPager.OnPageChangeListener europePageListener = new InnerPageListener(20);
    public ViewPager.OnPageChangeListener passengerPageListener = new InnerPageListener(3);
    public ViewPager.OnPageChangeListener heavyDutyPageListener = new InnerPageListener(14);
    public ViewPager.OnPageChangeListener subTypePageListener = new InnerPageListener(30);

    /** Keeps the selected page of an inner pager so a rebuilt page opens on it again. */
    public final class InnerPageListener extends ViewPager.SimpleOnPageChangeListener {
        public final int key;

        public InnerPageListener(int key) {
            this.key = key;
        }

        @Override
        public void onPageSelected(int position) {
            hideKeyboard(searchEditText);
            innerPages.put(key, position);
        }
    }

    /** Index of the selected serial page key within listKeyMap; 0 when the key is absent. */
    public final int getSerialPagePosition() {
        int position = listKeyMap == null ? -1 : listKeyMap.indexOfKey(CarIconManager.getInstance(getActivity()).selectedSerialKey);
        return Math.max(position, 0);
    }

    public final int getEuropePage() {
        return innerPages.get(20);
    }

    public final int getPassengerPage() {
        return innerPages.get(3);
    }

    public final int getHeavyDutyPage() {
        return innerPages.get(14);
    }

    public final int getSubTypePage() {
        return innerPages.get(30);
    }

    /**
     * A tap on a section grid cell: the list key is kept for getCurrentTabList and the icon goes
     * through the normal dispatch. Cell 0 is the leading header cell, so cell n is item n - 1.
     */
    public final void onSectionItemClick(CarIconAdapter3 adapter, int position, int listKey) {
        if (position <= 0) {
            return;
        }
        CarIconManager.getInstance(mContext).index39 = listKey;
        handleItemClick(adapter, position - 1);
    }

    /** A long press on a section grid cell opens the item menu of its icon. */
    public final void onSectionItemLongClick(CarIconAdapter3 adapter, int position) {
        CarIcon icon = position > 0 ? (CarIcon) adapter.getItem(position - 1) : null;
        if (icon != null) {
            showItemMenu(icon, position, false);
        }
    }

    /** Marks the region button whose tag is the key and shows that car list in the region grid. */
    public static void selectPassengerRegion(CarIconFragmentForAll fragment, List<View> buttons, int key) {
        for (View button : buttons) {
            button.setSelected(Integer.valueOf(key).equals(button.getTag()));
        }
        SparseArray<List<CarIcon>> lists = fragment.getCarListsByType();
        if (fragment.passengerRegionAdapter != null && lists != null) {
            fragment.passengerRegionAdapter.refreshItems(lists.get(key), GDApplication.showNewTag);
        }
    }

    /** A page grid's scroll listener, added once the item listeners are set. */
    public final void attachGridListeners(GridView gridView) {
        gridView.setOnScrollListener(new CarIconFragmentForAll$GridScrollListener(gridView));
    }

    @Override
    public final void onEventReceived(Object sender, int eventId, Object... args) {
        switch (eventId) {
            // The licence check finished: the lists are asked again, online from the server,
            // offline from the local icon manager.
            case 146:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (AppUtils.isOnline(getActivity())) {
                    refreshCarData();
                } else {
                    CarIconManager.getInstance(getActivity()).requestIconRefresh();
                }
                break;
            // The EOBDEVI (629142) and OBFCM (10066323) pages ask for their software on the
            // current serial; their buy buttons (629143, 10066324) refresh the lists.
            case 629142:
            case 10066323:
                if (obdSoftwareHelper != null) {
                    obdSoftwareHelper.openSoftware(serialNo, eventId == 629142 ? "EOBDEVI" : "OBFCM");
                }
                break;
            case 629143:
            case 10066324:
                refreshCarData();
                break;
            default:
                break;
        }
    }

    /**
     * Which request runs: ADAS builds request hidden icons, commonlyMode requests energy icons,
     * and everything else requests the icon check. The results come back through the listener set
     * in onResume.
     */
    public final void refreshCarData() {
        if (GDApplication.isAdas1) {
            CarIconManager.getInstance(getActivity()).requestHiddenIcons();
        } else {
            if (commonlyMode) {
                CarIconManager.getInstance(getActivity()).requestEnergyIcons();
            } else {
                CarIconManager.getInstance(getActivity()).requestIconCheck();
            }
        }
    }

    /**
     * Returns heavy duty icons whose class belongs to the package of the activated category
     * button. The result is never null; an empty source gives an empty list.
     */
    public final List<CarIcon> getClassifiedHeavydutyList() {
        List<CarIcon> list = new ArrayList<>();
        // Re-reads the stored serial and updates the cached field as a side effect.
        heavydutySerialNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
        List<CarIcon> sourceList = carDataManager.queryList("HEAVYDUTY", heavydutySerialNo, false);
        CoreUtils.logDebug("jdoe", android.os.ComposeLayoutHelpers.concatList("refreshClassifyData.list=", sourceList));
        if (!sourceList.isEmpty()) {
            // The first activated button in this fixed order wins, and Truck is used when none is
            // activated. For example, with both Bus and Engine activated, Bus is chosen.
            String pkg = truckButton.isActivated() ? "Truck"
                    : (busButton.isActivated() ? "Bus"
                    : (constructionButton.isActivated() ? "Construction"
                    : (agricButton.isActivated() ? "Agricultural"
                    : (trailerButton.isActivated() ? "Trailer"
                    : (engineButton.isActivated() ? "Engine"
                    : (absButton.isActivated() ? "ABS"
                    : (transmissionButton.isActivated() ? "Transmission"
                    : (rvButton.isActivated() ? "RV"
                    : (vesselButton.isActivated() ? "Vessel"
                    : "Truck")))))))));

            for (CarIcon entity : sourceList) {
                if (RenteBexClassifier.isClassInPackage(entity.className, pkg)) {
                    list.add(entity);
                }
            }
        }
        return list;
    }
    public View heavydutyTabView;
    public TabListAdapter tabListAdapter;
    public View commonPageView;
    public View searchPageView;
    public CarIconAdapter2 vesselAdapter;
    public CarIconAdapter2 tab2Adapter;
    public CarIconAdapter2 commonCarAdapter;
    public CarIconAdapter2 tab14Adapter;
    public CarIconAdapter2 tab5Adapter;
    public CarIconAdapter2 tab19Adapter;
    public CarIconAdapter2 tab6Adapter;
    public boolean dualScreen;
    public CarIconAdapter2 tab7Adapter;
    public String selectedClassify;
    public CarIconAdapter2 tab8Adapter;
    public CarIconAdapter2 tab22Adapter;
    public CarIconAdapter2 tab23Adapter;
    public CarIconAdapter2 tab16Adapter;
    public View diagnoseTabView;
    public CarIconHelper carIconHelper = null;
    public boolean addCommonMode = false;
    public boolean deleteCommonMode = false;
    public boolean forwardBottomClick = false;
    public CarModelInfo carModelInfo = null;
    public SparseArray<View> bmsTabViews = null;
    public ArrayList removedCars = new ArrayList<>();

    /**
     * 底部按钮：0 全选/取消全选，1 取消/返回，2 添加或删除常用车型
     */
    @Override
    public final void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        // Delegation to a tab helper does not return early. The add/delete handling below still
        // runs for the same click. The heavy-duty helper is used when either heavy-duty check is
        // true.
        if (forwardBottomClick) {
            if (!GDApplication.isHeavyduty && !AppUtils.isHeavydutyDevice()) {
                CarTabHelper.getInstance(mContext).onRightBottomClick(index, view);
            } else {
                HeavyDutyTabHelper.getInstance(mContext).onRightBottomClick(index, view);
            }
        }
        if (addCommonMode || deleteCommonMode) {
            if (index == 0) {
                List<CarIcon> list = getCarListsByType().get(tabViews.keyAt(getCurrentTabIndex()));
                // The walked list and the flag list differ. tabList is always the per-type list
                // and carries isAllSelected. list is the one whose entries get selected, taken
                // from the current tab's adapter in add mode and from commonCarAdapter in delete
                // mode.
                List<CarIcon> tabList = getCarListsByType().get(tabViews.keyAt(getCurrentTabIndex()));
                if (tabViews.keyAt(getCurrentTabIndex()) == 20) {
                    list = getCurrentTabList();
                    tabList = getCurrentTabList();
                }
                if (addCommonMode) {
                    switch (tabViews.keyAt(getCurrentTabIndex())) {
                        case 2:
                            list = tab2Adapter.items;
                            break;
                        case 4:
                            list = commonCarAdapter.items;
                            break;
                        case 5:
                            list = tab5Adapter.items;
                            break;
                        case 6:
                            list = tab6Adapter.items;
                            break;
                        case 7:
                            list = tab7Adapter.items;
                            break;
                        case 8:
                            list = tab8Adapter.items;
                            break;
                        case 14:
                            list = tab14Adapter.items;
                            break;
                        case 19:
                            list = tab19Adapter.items;
                            break;
                        case 20:
                            list = getCurrentTabList();
                            break;
                        case 22:
                            list = tab22Adapter.items;
                            break;
                        case 23:
                            list = tab23Adapter.items;
                            break;
                        default:
                            break;
                    }
                } else {
                    // Delete mode always works on the common-car adapter, whatever tab key is
                    // current.
                    list = commonCarAdapter.items;
                }
                String bottomRightViewText = getBottomRightViewText(0);
                boolean selectAll;
                // The toggle direction comes from the button's current text. If it reads
                // "unselect", everything is cleared. Any other text selects all.
                if (getString(com.renvenix.x431.diag.R.string.common_unselect).equals(bottomRightViewText)) {
                    resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_select));
                    setBottomRightCheck(0, false);
                    if (tabList != null && !tabList.isEmpty()) {
                        // The tab-wide "all selected" flag is kept on the second entry when the
                        // list has two or more entries, and on the first entry otherwise. Every
                        // reader and writer of isAllSelected must use the same slot.
                        if (tabList.size() > 1) {
                            tabList.get(1).isAllSelected = false;
                        } else {
                            tabList.get(0).isAllSelected = false;
                        }
                    }
                    selectAll = false;
                } else {
                    resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_unselect));
                    setBottomRightCheck(0, true);
                    if (tabList != null && !tabList.isEmpty()) {
                        (tabList.size() > 1 ? tabList.get(1) : tabList.get(0)).isAllSelected = true;
                    }
                    selectAll = true;
                }
                if (list != null && !list.isEmpty()) {
                    for (CarIcon car : list) {
                        // 删除模式下固定的车型不参与选择
                        if (deleteCommonMode && CarListUtils.isFixedPackage(car.renteBexId)) {
                            continue;
                        }
                        if (selectAll) {
                            if (!car.isSelected) {
                                car.isSelected = true;
                                // selectedCars is keyed by renteBexId, so cars sharing a
                                // package ID share one entry. Only cars whose flag actually
                                // changes are added or removed.
                                selectedCars.put(car.renteBexId, car);
                            }
                        } else if (car.isSelected) {
                            selectedCars.remove(car.renteBexId);
                            car.isSelected = false;
                        }
                    }
                }
                // Action button 2 is enabled only while at least one car is selected.
                if (selectedCars.size() == 0) {
                    resetBottomRightEnable(2, false);
                } else {
                    resetBottomRightEnable(2, true);
                }
                refreshSelectState();
            } else if (index == 1) {
                if (deleteCommonMode) {
                    selectedCars.clear();
                    List<CarIcon> list = getCarListsByType().get(tabViews.keyAt(getCurrentTabIndex()));
                    if (tabViews.keyAt(getCurrentTabIndex()) == 20) {
                        list = getCurrentTabList();
                    }
                    // Clears every car on the current tab's per-type list, or on the tab 20 list,
                    // not just the ones in selectedCars.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isSelected = false;
                    }
                    if (list.size() > 0) {
                        (list.size() > 1 ? list.get(1) : list.get(0)).isAllSelected = false;
                    }
                    commonCarAdapter.setSelectMode(false);
                    deleteCommonMode = false;
                    setBottomMenuVisibility(false);
                    resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_select));
                    setBottomRightCheck(0, false);
                } else {
                    selectedCars.clear();
                    // Cancelling outside delete mode drops the selection and closes the activity.
                    getActivity().finish();
                }
            } else if (index == 2) {
                progressDialog.setMessage(getResources().getString(com.renvenix.x431.diag.R.string.custom_diaglog_message));
                progressDialog.show();
                if (deleteCommonMode) {
                    // 后台移除常用车型，完成后在主线程刷新列表
                    io.reactivex.ObservableOnSubscribe<String> removeTask = new io.reactivex.ObservableOnSubscribe<String>() {
                        @Override
                        public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                            removedCars.clear();
                            for (String key : (Set<String>) selectedCars.keySet()) {
                                CarIcon car = (CarIcon) selectedCars.get(key);
                                if (car.isSelected) {
                                    car.isCommon = false;
                                    car.isSelected = false;
                                    // DEMO and EOBD2 are matched regardless of case. They are
                                    // updated by package ID instead of through their own row.
                                    if (!"DEMO".equals(car.renteBexId.toUpperCase())
                                            && !"EOBD2".equals(car.renteBexId.toUpperCase())) {
                                        carDataManager.updateCarIcon(car);
                                    } else {
                                        carDataManager.updateCommonByRenteBexId(car.renteBexId, 2, false);
                                    }
                                }
                                // This record and the removedCars entry are written for every key,
                                // selected or not. Removal passes 0 and addition passes 1 as the
                                // last argument.
                                carDataManager.saveCommonRecord(car, car.serialNo, 0);
                                removedCars.add(car);
                            }
                            // The emitted value carries no data. The callback below works only
                            // from removedCars.
                            emitter.onNext("");
                        }
                    };
                    io.reactivex.Observable.create(removeTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
                        @Override
                        public final void onNext(String value) {
                            for (int i = 0; i < removedCars.size(); i++) {
                                CarIcon car = (CarIcon) removedCars.get(i);
                                SparseArray<List<CarIcon>> carLists = MainActivity.carListsByType;
                                if (carLists != null && carLists.get(4) != null) {
                                    List<CarIcon> commonCars = MainActivity.carListsByType.get(4);
                                    // Walks backwards and stops at the first match. Only one entry
                                    // per removed package ID is taken out, and removing at
                                    // position cannot shift an index still to be visited.
                                    for (int position = commonCars.size() - 1; position >= 0; position--) {
                                        if (car.renteBexId.equals(commonCars.get(position).renteBexId)) {
                                            commonCars.remove(position);
                                            break;
                                        }
                                    }
                                }
                                if (!android.os.TextHelper.isTextEmpty(searchEditText)) {
                                    List<CarIcon> shownCars = commonCarAdapter.items;
                                    if (shownCars != null) {
                                        // Same single-match backward removal, applied to the list
                                        // the common-car adapter is showing.
                                        for (int position = shownCars.size() - 1; position >= 0; position--) {
                                            if (car.renteBexId.equals(commonCarAdapter.items.get(position).renteBexId)) {
                                                commonCarAdapter.items.remove(position);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Selection, button state and delete mode are reset only after the
                            // lists are updated. The progress dialog stays up until then.
                            selectedCars.clear();
                            commonCarAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                            removedCars.clear();
                            resetBottomRightEnable(2, false);
                            setBottomRightCheck(0, false);
                            resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_select));
                            commonCarAdapter.setSelectMode(false);
                            deleteCommonMode = false;
                            setBottomMenuVisibility(false);
                        }

                        @Override
                        public final void onComplete() {}

                        @Override
                        public final void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {}
                    });
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            for (String key : (Set<String>) selectedCars.keySet()) {
                                CarIcon car = (CarIcon) selectedCars.get(key);
                                if (car.isSelected) {
                                    car.isCommon = true;
                                    car.isSelected = false;
                                    if (!"DEMO".equals(car.renteBexId.toUpperCase())
                                            && !"EOBD2".equals(car.renteBexId.toUpperCase())) {
                                        carDataManager.updateCarIcon(car);
                                    } else {
                                        carDataManager.updateCommonByRenteBexId(car.renteBexId, 2, true);
                                    }
                                    carDataManager.saveCommonRecord(car, car.serialNo, 1);
                                    SparseArray<List<CarIcon>> carLists = MainActivity.carListsByType;
                                    if (carLists != null && carLists.get(4) != null) {
                                        List<CarIcon> commonCars = MainActivity.carListsByType.get(4);
                                        // DEMO 与 ECUAID 插在固定位置，其余追加到末尾
                                        if ("DEMO".equalsIgnoreCase(car.renteBexId)) {
                                            commonCars.add(2, car);
                                        } else if (!"ECUAID".equalsIgnoreCase(car.renteBexId)
                                                || commonCars.size() <= 2) {
                                            commonCars.add(car);
                                        } else if ("DEMO".equalsIgnoreCase(commonCars.get(2).renteBexId)) {
                                            if (commonCars.size() > 3) {
                                                commonCars.add(3, car);
                                            } else {
                                                // With exactly three entries and DEMO at index 2,
                                                // appending puts ECUAID at index 3, the same slot as
                                                // the branch above.
                                                commonCars.add(car);
                                            }
                                        } else {
                                            commonCars.add(2, car);
                                        }
                                    }
                                }
                            }
                            List list = MainActivity.carListsByType.get(4);
                            boolean sortEnabled = CarListUtils.sortEnabled;
                            // Switches Collections.sort to the legacy merge sort for the whole
                            // process. Unlike TimSort, it does not throw IllegalArgumentException
                            // when a comparator breaks its contract. RegionNameComparator
                            // therefore cannot abort this sort on inconsistent names.
                            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                            if (list != null) {
                                String country = AppUtils.getCountry();
                                Collections.sort(list, new RegionNameComparator(country));
                            }
                            selectedCars.clear();
                            // The add path does not refresh this screen. It saves, reorders the
                            // shared common list and closes the activity from the worker thread.
                            getActivity().finish();
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * 按分类筛选重卡车型
     */
    public final List<CarIcon> filterBySearch(String text) {
        List<CarIcon> filterList = new ArrayList<CarIcon>();

        // The heavy-duty serial number is re-read from preferences on every call rather than
        // reused.
        heavydutySerialNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
        ReentrantLock lock = SoftDatabase.lock;
        List<CarIcon> list = carDataManager.queryCarIcons("HEAVYDUTY", heavydutySerialNo, false);
        CoreUtils.debug("ClassifyLog", android.os.ComposeLayoutHelpers.concatList("refreshClassifyData.list=", list));
        // The "All" label returns the queried list itself, unfiltered. Any other label builds a
        // new list, which is empty when nothing matches.
        if (text.equals(getString(com.renvenix.x431.diag.R.string.hd_new_name_All))) {
            return list;
        }
        if (!list.isEmpty()) {
            for (CarIcon carIcon : list) {
                // Matching uses the upper-cased label against each package ID.
                if (RenteBexClassifier.isClassInPackage(carIcon.renteBexId, text.toUpperCase())) {
                    filterList.add(carIcon);
                }
            }
        }
        return filterList;
    }

    /**
     * Resolution order: refuse while diagnosing, then car-logo name match, then downloaded package
     * by name, then exact tab title, then fuzzy tab title, then heavy-duty sub-page title, then
     * the base handler. The first match wins.
     */
    @Override
    public final DiagSpeechCmdResult speechCMD(String text) {
        boolean speechActive = SpeechTextUtils.enabled;
        if (!TextUtils.isEmpty(text)) {
            // 去掉语音指令前缀
            for (String prefix : Arrays.asList(GDApplication.instance.getResources()
                    .getStringArray(com.zenmeno.core.R.array.speech_pre_cmd))) {
                if (text.startsWith(prefix)) {
                    text = text.substring(prefix.length()).trim();
                    CoreUtils.info("SpeechLog", android.os.StringConcatHelper.concat("\u8fc7\u6ee4\u6389\u524d\u7f00\u540e:", text));
                    break;
                }
            }
            text = text.trim();
        }
        CoreUtils.info("SpeechLog", android.os.StringConcatHelper.concat(" speechCMD carIconForAll text:", text));
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        if (MainActivity.isDiagnosing) {
            SpeechManager.getInstance().showTip(mContext, com.renvenix.x431.diag.R.string.exit_current_diagnose_frist);
            CoreUtils.info("SpeechLog", android.os.StringConcatHelper.concat(" carIconForAll speechCMD2:", text));
            return result;
        }
        // 按名称查询已下载软件的包ID
        SoftDatabase database = carDataManager;
        String boxSerialNo = PreferenceStore.getInstance(database.context).getString("serialNo");
        CoreUtils.info("PackageLog", android.os.StringConcatHelper.concat("getRenteBexIdByName:", text));
        String packageId;
        // The name lookup needs both non-empty text and a stored box serial number. Otherwise
        // packageId stays empty.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(boxSerialNo)) {
            QueryBuilder<CarIcon> builder = database.carIconDao.queryBuilder();
            String country = AppUtils.getCountry();
            builder.where(CarIconDao.Properties.IsDownload.eq(Boolean.TRUE), CarIconDao.Properties.SerialNo.eq(boxSerialNo));
            // For CN the Chinese name must match exactly. Elsewhere the text is upper-cased, so
            // the stored name must be upper case to match. Only the first row is used.
            if (country.equals("CN")) {
                builder.where(CarIconDao.Properties.Name_zh.eq(text));
            } else {
                builder.where(CarIconDao.Properties.Name.eq(text.toUpperCase()));
            }
            List<CarIcon> icons = builder.list();
            if (icons != null && !icons.isEmpty() && icons.get(0) != null) {
                packageId = icons.get(0).renteBexId;
            } else {
                packageId = "";
            }
        } else {
            packageId = "";
        }
        CoreUtils.info("SpeechLog", android.os.StringConcatHelper.concat(" carIconForAll packageID:", packageId));
        List list = DatabaseManager.getInstance(mContext).daoSession.carLogoDao.queryByName(text, "PC".toLowerCase());
        // Any car-logo hit takes priority. packageId from the name lookup is used only when this
        // query returns nothing.
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                CoreUtils.info("SpeechLog",
                        " \u67e5\u8be2\u5230\u8f66\u8f86\u4fe1\u606f getCarLogoDao:" + (CarLogoBean) iterator.next());
            }
            if (list.size() >= 2) {
                // 多个结果时让用户选择
                ArrayList choices = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Choice labels are "Name(ID)". onChoose reads the ID back between the first
                    // "(" and the first ")", so names containing parentheses would yield the wrong
                    // ID.
                    choices.add(((CarLogoBean) list.get(i)).getCarName() + "(" + ((CarLogoBean) list.get(i)).renteBexId + ")");
                }
                SpeechManager.getInstance().showVehicleChoice(getActivity(), choices, new StatusListener() {
                    @Override
                    public final void onMessage(String choice) {
                        CoreUtils.print(android.os.StringConcatHelper.concat("AI\u8f66\u578b\u5e7f\u64ad\uff0c\u591a\u7ed3\u679c\u9009\u62e9\uff1a",
                                choice));
                        try {
                            int start = choice.indexOf("(");
                            int end = choice.indexOf(")");
                            // A label without a well-formed pair of parentheses is ignored and
                            // starts nothing.
                            if (start != -1 && end != -1 && start < end) {
                                String choicePackageId = choice.substring(start + 1, end);
                                CoreUtils.print(choicePackageId);
                                AppUtils.startDiagnose(getActivity(), choicePackageId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onComplete() {}
                });
                result.setResult(0);
                return result;
            }
            if (list.size() == 1) {
                result.setResult(0);
                AppUtils.startDiagnose(getActivity(), ((CarLogoBean) list.get(0)).renteBexId);
                return result;
            }
        } else if (!TextUtils.isEmpty(packageId)) {
            AppUtils.startDiagnose(getActivity(), packageId);
            result.setResult(0);
            return result;
        }
        // The exact pass over all tabs runs before the fuzzy pass. An exact hit on a later tab
        // beats a fuzzy hit on an earlier one.
        if (tabViews != null) {
            for (int i = 0; i < tabViews.size(); i++) {
                String tabName = mContext.getString(TabTitles.getTitleRes(tabViews.keyAt(i)));
                if (AiuiUtil.isEqualNormalized(text, tabName)) {
                    CoreUtils.info("SpeechLog",
                            android.os.GeneralHelper.concatFive(" \u8f66\u6807\u754c\u9762\u7cbe\u786e\u5339\u914dcmd:", text, " tabName:",
                            tabName, " index:").append(i).toString());
                    carViewPager.setCurrentItem(i);
                    result.setResult(0);
                    return result;
                }
            }
            for (int i = 0; i < tabViews.size(); i++) {
                String tabName = mContext.getString(TabTitles.getTitleRes(tabViews.keyAt(i)));
                if (AiuiUtil.isSimilar(text, tabName)) {
                    CoreUtils.info("SpeechLog",
                            android.os.GeneralHelper.concatFive(" \u8f66\u6807\u754c\u9762\u6a21\u7cca\u5339\u914dcmd:", text, " tabName:",
                            tabName, " index:").append(i).toString());
                    carViewPager.setCurrentItem(i);
                    result.setResult(0);
                    return result;
                }
            }
        }
        // Sub-page titles are matched only while the current tab key is 44 on a heavy-duty setup.
        if (heavydutyTabView != null && tabViews.keyAt(getCurrentTabIndex()) == 44
                && (GDApplication.isHeavyduty || AppUtils.isHeavydutyDevice())) {
            HeavyDutyTabHelper helper = HeavyDutyTabHelper.instance;
            DiagSpeechCmdResult pageResult = new DiagSpeechCmdResult();
            TabPageData pageData = helper.pageData;
            if (pageData != null && helper.viewPager != null) {
                String[] titles = pageData.titles;
                if (titles != null && titles.length > 0) {
                    // The loop does not stop on a match, so when several titles match, the last
                    // one is selected.
                    for (int i = 0; i < titles.length; i++) {
                        if (AiuiUtil.isEqualNormalized(titles[i], text)) {
                            helper.viewPager.setCurrentItem(i);
                            pageResult.setResult(0);
                        }
                    }
                }
            }
            if (pageResult.getResult() == 0) {
                return pageResult;
            }
        }
        return super.speechCMD(text);
    }

    /**
     * 当前标签页显示的车型列表
     */
    public final List<CarIcon> getCurrentCarList() {
        // Fallback for tab keys without their own adapter: the per-type list.
        List<CarIcon> list = getCarListsByType().get(tabViews.keyAt(getCurrentTabIndex()));
        CarIconAdapterBase adapter;
        switch (tabViews.keyAt(getCurrentTabIndex())) {
            case 2:
                adapter = tab2Adapter;
                break;
            case 4:
                adapter = commonCarAdapter;
                break;
            case 5:
                adapter = tab5Adapter;
                break;
            case 6:
                adapter = tab6Adapter;
                break;
            case 7:
                adapter = tab7Adapter;
                break;
            case 8:
                adapter = tab8Adapter;
                break;
            case 14:
                CarIconAdapterBase tab14 = tab14Adapter;
                // Tab 14 keeps the per-type list when its adapter does not exist yet.
                if (tab14 != null) {
                    list = tab14.getCarList();
                }
                return list;
            case 16:
                adapter = tab16Adapter;
                break;
            case 19:
                adapter = tab19Adapter;
                break;
            case 20:
                // Tab 20 has its own list source, as in the select-all and cancel handling.
                return getCurrentTabList();
            case 22:
                adapter = tab22Adapter;
                break;
            case 23:
                adapter = tab23Adapter;
                break;
            default:
                return list;
        }
        // Tabs with an adapter return the adapter's list, which may differ from the per-type list.
        list = adapter.getCarList();
        return list;
    }

    /**
     * Index of the current BMS key within bmsTabViews. SparseArray.indexOfKey returns a negative
     * number when the key is absent. The result is 0 when there are no BMS tabs.
     */
    public final int getCurrentTabPosition() {
        int position = 0;
        int key = CarIconManager.getInstance(getActivity()).selectedBmsKey;
        if (bmsTabViews != null) {
            position = bmsTabViews.indexOfKey(key);
        }
        CoreUtils.debug("ClassifyLog", android.os.LogTextHelper.concatInt("getCurrentBmsPostion.position=", position));
        return position;

    }
    public View rootContentView;
    public View group2Page;
    public GroupManager groupManager;
    public RelativeLayout firstCardLayout;
    public PageGridView heavydutyAllAdapter;
    public View group5Page;
    public RelativeLayout secondCardLayout;
    public PageGridView heavydutyTruckAdapter;
    public IconButton heavydutyAllButton;
    public View group6Page;
    public PageGridView heavydutyBusAdapter;
    public View group7Page;
    public IconButton heavydutyTruckButton;
    public PageGridView heavydutyConstructionAdapter;
    public View group8Page;
    public PageGridView heavydutyAgricultureAdapter;
    public View screenConfigView;
    public boolean isViewCreated;
    public ErpRegisterTask regionTask;
    public PageGridView group2Adapter;
    public MyViewPager groupViewPager;
    public GridView group2Grid;
    public GridView heavydutyAllGrid;
    public PageGridView group5Adapter;
    public PageGridView group6Adapter;
    public GridView group5Grid;
    public PageGridView group7Adapter;
    public boolean isAreaFilterEnabled;
    public GridView heavydutyTruckGrid;
    public PageGridView group8Adapter;
    public GridView group6Grid;
    public GridView group7Grid;
    public GridView group8Grid;
    public GridView heavydutyBusGrid;
    public GridView heavydutyConstructionGrid;
    public GridView heavydutyAgricultureGrid;
    public GridView heavydutyEngineGrid;
    public PageGridView heavydutyEngineAdapter;
    public GridView heavydutyAbsGrid;
    public GridView heavydutyTransmissionGrid;
    public GridView heavydutyVesselGrid;
    public boolean isSorted = false;
    public boolean applyConfigOnChange = false;
    /**
     * 0 selects DiagnoseCarFragment in switchFragmentForMode.
     */
    public int displayMode = 0;

    /**
     * Receives the filtered soft list.
     */
    public interface MelteTiaCallback {
        void onFiltered(List<MenuVirtualVelreVo> filtered);
    }

    /**
     * An empty text returns the same input list synchronously on the caller's thread. Otherwise
     * matching runs on a new thread and the callback fires on that thread, so a callback that
     * touches views has to post to the main thread. Matches keep the input order.
     */
    public final void filterSofts(final List<MenuVirtualVelreVo> showSofts, final String text, final MelteTiaCallback callback) {
        if (TextUtils.isEmpty(text)) {
            callback.onFiltered(showSofts);
            return;
        }

        final List<MenuVirtualVelreVo> filterSofts = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public final void run() {
                for (MenuVirtualVelreVo soft : showSofts) {
                    if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                        String softName = soft.getVirSoftName();
                        if (TextUtils.isEmpty(softName)) {
                            continue;
                        }
                        // Strips ASCII and full-width punctuation before the pinyin conversion, so
                        // a name like "A（B）" is converted as "AB" and brackets or commas never
                        // block a match.
                        String pattern = "[\n`~!@#$%^&*()+=|{}\':;\',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
                        Pattern p = Pattern.compile(pattern);
                        Matcher m = p.matcher(softName);
                        softName = m.replaceAll("").trim();
                        String softPinyin = Base64Utils.getFullSpelling(softName);
                        String softPinyinInitial = Base64Utils.getInitials(softName);
                        if (TextUtils.isEmpty(softPinyin) && TextUtils.isEmpty(softPinyinInitial)) {
                            continue;
                        }
                        // Pinyin and pinyin initials are compared case-insensitively, but the
                        // stripped name is compared as typed, so "bm" can match through the
                        // initials alone.
                        if (softPinyin.toLowerCase().contains(text.toLowerCase())
                                || softPinyinInitial.toLowerCase().contains(text.toLowerCase())
                                || softName.contains(text)) {
                            filterSofts.add(soft);
                        } else if (DeviceModelUtils.isSpecialDevice() && soft.getVirSoftName().toLowerCase().contains(text.toLowerCase())) {
                            filterSofts.add(soft);
                        }
                    } else {
                        String virRenteBexId = soft.getVirRenteBexId();
                        // The package id must be non-null on this path. For RESET packages with a
                        // name, the text is matched against the string resolved from the package
                        // id, not against the raw name.
                        if (virRenteBexId.contains("RESET")
                                && !TextUtils.isEmpty(soft.getVirSoftName())) {
                            if (ResourceUtils.getStringByName(mContext,
                                    soft.getVirRenteBexId(), soft.getVirSoftName()).toLowerCase().contains(text.toLowerCase())) {
                                filterSofts.add(soft);
                            }
                        } else if (StringUtils.isInvalidName(soft.getVirSoftName())) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(mContext, R.string.load_data_failed);
                                }
                            });
                            break;
                        } else if (soft.getVirSoftName().toLowerCase().contains(text.toLowerCase())) {
                            filterSofts.add(soft);
                        }
                    }
                }
                callback.onFiltered(filterSofts);
            }
        }).start();

    }

    public final void removeHiddenSofts() {
        // Drop the icons flagged as hidden from the soft group
        if (getCarListsByType() == null || getCarListsByType().get(2) == null) {
            return;
        }
        List<CarIcon> softIcons = getCarListsByType().get(2);
        // Walks backwards so each removal does not shift the indices still to be visited. The list
        // in group 2 is changed in place, and every flag must be non-null for the unboxing.
        for (int i = softIcons.size() - 1; i >= 0; i--) {
            CarIcon softIcon = softIcons.get(i);
            if (softIcon.getFlag().intValue() == 1) {
                softIcons.remove(i);
            }
        }
    }

    /**
     * Each call registers updateReceiver again on mContext, so it has to be unregistered
     * from that same context.
     */
    public final void registerSoftReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("softs_updated");
        filter.addAction("login");
        filter.addAction("LoginActivityKeyBack");
        filter.addAction("login_change_serialno");
        filter.addAction("softs_added");
        mContext.registerReceiver(updateReceiver, filter);
    }

    /**
     * When chooseArea is false, this is a plain item click. Otherwise the region prompt appears
     * only when no region is stored (0 is also the default when the key is absent). The picked
     * icon's regionCode is saved before registration starts.
     */
    public final void onItemChosen(final AdapterView<?> adapterView, final int itemPos, final CarIcon item, boolean chooseArea) {
        if (!chooseArea) {
            handleItemClick(adapterView, itemPos, item);
        } else {

            PreferenceStore preferences = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext);
            int chosenArea = preferences.getInt("CHERY_REGION_LOGIN", 0);
            // No region is stored locally
            if (chosenArea == 0) {
                // Registration starts only from the listener, after the region has been saved.
                erpRegisterTask.showRegionPicker(mContext, getString(R.string.common_title_tips),
                        getString(R.string.chery_select_region_tips), new ErpRegisterTask.RegionListener() {
                            @Override
                            public final void onRegionSelected() {
                                AppState.saveRegion(item.regionCode, mContext);
                                startErpRegistration();
                            }
                        });
            } else {
                startErpRegistration();
            }
        }
    }

    /**
     * Persists the query only when it is non-empty and the area filter is off. Otherwise the
     * stored key is cleared so a stale query is not restored. With no edit text, the last value in
     * searchText is used.
     */
    public final void saveSearchText() {
        if (searchEditText != null) {
            searchText = searchEditText.getText().toString();
        }
        if (!TextUtils.isEmpty(searchText) && !isAreaFilterEnabled) {
            PreferenceStore.getInstance(mContext)
                    .putString(getSearchKey(), searchText);
        } else {
            PreferenceStore.getInstance(mContext)
                    .putString(getSearchKey(), "");
        }
    }

    /**
     * displayMode 0 opens DiagnoseCarFragment and 3 opens DiagnoseCarGridFragment. Every other
     * value falls back to DiagBaseFragment.
     */
    public final void switchFragmentForMode(Bundle bundle) {
        String fragmentClass = DiagBaseFragment.class.getName();
        if (displayMode == 0) {
            fragmentClass = DiagnoseCarFragment.class.getName();
        } else if (3 == displayMode) {
            fragmentClass = DiagnoseCarGridFragment.class.getName();
        }
        replaceFragment(fragmentClass, bundle);
    }

    /**
     * Hides every visible button except the one tagged "All". A non-String tag counts as not
     * "All", and buttons already GONE are left alone. A null or empty list is a no-op.
     */
    public final void hideUnselectedButtons(List<IconButton> iconButtons) {
        if (iconButtons == null || iconButtons.isEmpty()) {
            return;
        }

        for (IconButton button : iconButtons) {
            if (button != null && button.getVisibility() != View.GONE) {
                Object value = button.getTag();
                if ("All".equals((value != null && value instanceof String) ? (String) value : "")) {
                    continue;
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * portion is a percentage of the screen. Width mode is applied for anything below 100. Only
     * 100, 67, 50 and 33 get fixed card sizes, for example 50 gives 220dp × 170dp. Any other value
     * keeps MATCH_PARENT × WRAP_CONTENT.
     */
    @Override
    public final void onMultiWindowChange(int portion, int screenWidth) {
        if (!AppUtils.isMultiWindowSupported()) return;
        if (screenConfigView != null) {
            ScreenConfigManager configManager = ScreenConfigManager.getInstance();
            configManager.onWindowChange(mContext, portion < 100, portion);
        }

        if (firstCardLayout == null || secondCardLayout == null || inputVinLayout == null) return;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        switch (portion) {
            case 100:
                params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(380), DensityUtils.dpToPx(230));
                break;
            case 67:
                params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(320), DensityUtils.dpToPx(200));
                break;
            case 50:
                params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(220), DensityUtils.dpToPx(170));
                break;
            case 33:
                params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(180), DensityUtils.dpToPx(160));
                break;
        }
        // setMargins takes raw pixels, so this 20 is not scaled by density, unlike the card sizes.
        // The one params object is shared by all three layouts.
        params.setMargins(20,20,20,20);
        firstCardLayout.setLayoutParams(params);
        secondCardLayout.setLayoutParams(params);
        inputVinLayout.setLayoutParams(params);
    }

    @Override
    public final void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        // Runs after super so the query is written to preferences on every state save.
        saveSearchText();
    }

    @Override
    public void onViewCreated(View rootView, Bundle bundle) {
        rootView.setOnTouchListener(new app.diagnose.ui2.ConsumeTouchListener());
        super.onViewCreated(rootView, bundle);
    }

    /**
     * Builds one grid page per icon group contained in the set and keeps the page adapters.
     */
    public final SparseArray<View> createGroupPages(Set<Integer> groups, SparseArray<List<CarIcon>> groupedIcons, int numColumns, boolean loadData) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        SparseArray<View> pages = new SparseArray<>();
        if (adapterMap == null) {
            adapterMap = new SparseArray<>();
        }
        SparseArray<List<CarIcon>> icons;
        // A null map becomes an empty one, so a group with no entry passes null to setData rather
        // than failing here.
        if (groupedIcons == null) {
            icons = new SparseArray<>();
        } else {
            icons = groupedIcons;
        }
        if (CarIconManager.hasIndex(groups, 2)) {
            if (group2Adapter == null) {
                group2Page = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                group2Grid = (GridView) group2Page.findViewById(com.renvenix.location.R.id.gridview);
                group2Adapter = new PageGridView(mContext, this,
                        AppUtils.isMatcoVariant() ? R.layout.diagnose_caricon_item_matco
                        : R.layout.diagnose_caricon_item_glide);
                group2Grid.setAdapter(group2Adapter);
                group2Grid.setOnItemClickListener(itemClickListener);
                group2Grid.setOnItemLongClickListener(itemClickListener);
            }
            group2Grid.setNumColumns(numColumns);
            group2Adapter.computeItemLayout(numColumns, null);
            pages.put(2, group2Page);
            if (loadData && groupViewPager.getCurrentItem() == 0) {
                group2Adapter.refreshItems(icons.get(2), GDApplication.iconDisplayMode);
            }
            adapterMap.put(2, group2Adapter);
        }
        if (CarIconManager.hasIndex(groups, 5)) {
            if (group5Adapter == null) {
                group5Page = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                group5Grid = (GridView) group5Page.findViewById(com.renvenix.location.R.id.gridview);
                group5Adapter = new PageGridView(mContext, this,
                        AppUtils.isMatcoVariant() ? R.layout.diagnose_caricon_item_matco
                        : R.layout.diagnose_caricon_item_glide);
                group5Grid.setAdapter(group5Adapter);
                group5Grid.setOnItemClickListener(itemClickListener);
                group5Grid.setOnItemLongClickListener(itemClickListener);
            }
            group5Grid.setNumColumns(numColumns);
            group5Adapter.computeItemLayout(numColumns, null);
            pages.put(5, group5Page);
            if (loadData && groupViewPager.getCurrentItem() == 1) {
                group5Adapter.refreshItems(icons.get(5), GDApplication.iconDisplayMode);
            }
            adapterMap.put(5, group5Adapter);
        }
        if (CarIconManager.hasIndex(groups, 6)) {
            if (group6Adapter == null) {
                group6Page = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                group6Grid = (GridView) group6Page.findViewById(com.renvenix.location.R.id.gridview);
                group6Adapter = new PageGridView(mContext, this,
                        AppUtils.isMatcoVariant() ? R.layout.diagnose_caricon_item_matco
                        : R.layout.diagnose_caricon_item_glide);
                group6Grid.setAdapter(group6Adapter);
                group6Grid.setOnItemClickListener(itemClickListener);
                group6Grid.setOnItemLongClickListener(itemClickListener);
            }
            group6Grid.setNumColumns(numColumns);
            group6Adapter.computeItemLayout(numColumns, null);
            pages.put(6, group6Page);
            if (loadData && groupViewPager.getCurrentItem() == 2) {
                group6Adapter.refreshItems(icons.get(6), GDApplication.iconDisplayMode);
            }
            adapterMap.put(6, group6Adapter);
        }
        if (CarIconManager.hasIndex(groups, 7)) {
            if (group7Adapter == null) {
                group7Page = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                group7Grid = (GridView) group7Page.findViewById(com.renvenix.location.R.id.gridview);
                group7Adapter = new PageGridView(mContext, this,
                        AppUtils.isMatcoVariant() ? R.layout.diagnose_caricon_item_matco
                        : R.layout.diagnose_caricon_item_glide);
                group7Grid.setAdapter(group7Adapter);
                group7Grid.setOnItemClickListener(itemClickListener);
                group7Grid.setOnItemLongClickListener(itemClickListener);
            }
            group7Adapter.computeItemLayout(numColumns, null);
            group7Grid.setNumColumns(numColumns);
            pages.put(7, group7Page);
            if (loadData && groupViewPager.getCurrentItem() == 3) {
                group7Adapter.refreshItems(icons.get(7), GDApplication.iconDisplayMode);
            }
            adapterMap.put(7, group7Adapter);
        }
        if (CarIconManager.hasIndex(groups, 8)) {
            if (group8Adapter == null) {
                group8Page = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                group8Grid = (GridView) group8Page.findViewById(com.renvenix.location.R.id.gridview);
                group8Adapter = new PageGridView(mContext, this,
                        AppUtils.isMatcoVariant() ? R.layout.diagnose_caricon_item_matco
                        : R.layout.diagnose_caricon_item_glide);
                group8Grid.setAdapter(group8Adapter);
                group8Grid.setOnItemClickListener(itemClickListener);
                group8Grid.setOnItemLongClickListener(itemClickListener);
            }
            group8Adapter.computeItemLayout(numColumns, null);
            group8Grid.setNumColumns(numColumns);
            pages.put(8, group8Page);
            if (loadData && groupViewPager.getCurrentItem() == 4) {
                group8Adapter.refreshItems(icons.get(8), GDApplication.iconDisplayMode);
            }
            adapterMap.put(8, group8Adapter);
        }
        return pages;
    }

    /**
     * All side buttons must be non-null, since none is checked.
     */
    public final void deactivateSideButtons() {
        heavydutyAllButton.setActivated(false);
        rvButton.setActivated(false);
        heavydutyTruckButton.setActivated(false);
        busButton.setActivated(false);
        constructionButton.setActivated(false);
        agricButton.setActivated(false);
        trailerButton.setActivated(false);
        engineButton.setActivated(false);
        absButton.setActivated(false);
        transmissionButton.setActivated(false);
        vesselButton.setActivated(false);
    }

    /**
     * All four top buttons must be non-null, since none is checked.
     */
    public final void deactivateTopButtons() {
        allButton.setActivated(false);
        truckButton.setActivated(false);
        passengerCarButton.setActivated(false);
        mechanicsButton.setActivated(false);
    }

    @Override
    public final void rightTitleClickEventPlus(String righticon, View v) {
        super.rightTitleClickEventPlus(righticon, v);

    }

    /**
     * Installs the listener on the parent MainActivity and replaces whatever listener was there
     * before. The handler does its work only while this fragment is not visible.
     */
    public final void registerConfigListener() {
        if (getActivity() != null && getActivity().getParent() != null && getActivity().getParent() instanceof MainActivity) {
            ((MainActivity) getActivity().getParent()).configChangeListener = new ConfigChangeLayout.OnConfigChangeListener() {
                @Override
                public final void onConfigChanged(Configuration newConfig) {
                    if (GDApplication.isNoDeviceMode) {
                        return;
                    }
                    if (!isVisible()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity().getParent() != null
                                && getActivity().getParent().isInMultiWindowMode()) {
                            // In supported multi-window mode, the rest of the refresh is skipped.
                            // If the UI is not ready, message 1 is sent after 500 ms instead.
                            if (AppUtils.isMultiWindowSupported()) {
                                if (!isUiReady()) {
                                    refreshHandler.sendEmptyMessageDelayed(1, 500L);
                                }
                                return;
                            }
                        }
                        setupViews();
                        if (applyConfigOnChange && !GDApplication.isThrottle && !AppUtils.isRoxieMode()) {
                            ConfigurationManager.getInstance(mContext).applyConfiguration(newConfig);
                        }
                        ScreenConfigManager.getInstance().onConfigurationChanged(mContext, newConfig);
                        if (searchEditText != null && !android.os.TextHelper.isTextEmpty(searchEditText)) {
                            filterCurrentAreaCars(searchEditText.getText().toString(), false);
                        }
                        refreshTabLayout(true, true);

                        if (searchEditText != null) {
                            searchEditText.clearFocus();
                        }
                    }
                }
            };
        }
    }

    @Override
    public final void speechPrintInfo() {
        super.speechPrintInfo();
    }

    /**
     * Offers three scan types whose values "0", "1" and "2" become diagStatus before diagnosis of
     * the given type starts. Any other value is ignored.
     */
    public final void showScanTypeDialog(final int type) {
        ArrayList listData = new ArrayList<>();
        // Icons are looked up by drawable name, and getIdentifier yields 0 if a name is absent.
        listData.add(new ItemInfo(mContext.getResources().getIdentifier("dl_ai_diag_scan_normal", "drawable", mContext.getPackageName()), R.string.dl_ai_diag_normal_scan, "", "0"));
        listData.add(new ItemInfo(mContext.getResources().getIdentifier("dl_ai_diag_scan_pre", "drawable", mContext.getPackageName()), R.string.dl_ai_diag_pre_scan, "", "1"));
        listData.add(new ItemInfo(mContext.getResources().getIdentifier("dl_ai_diag_scan_post", "drawable", mContext.getPackageName()), R.string.dl_ai_diag_post_scan, "", "2"));

        new ItemPickerDialog(mContext, listData, listData.size()) {
            @Override
            public final void onItemPicked(String scanType) {
                CoreUtils.logDebugDefault("\u9009\u62e9type:" + scanType);
                switch (scanType) {
                    case "0":
                    case "1":
                    case "2":
                        DiagnoseFlowManager.getInstance().diagStatus = Integer.parseInt(scanType);
                        startDiagnoseByType(type);
                        break;
                    default:
                        break;
                }
            }
        }.show();
    }

    /**
     * The delay flag only moves the cursor to the end of the text. Needs an attached activity for
     * the system service.
     */
    public final void showKeyboard(EditText editText, boolean delay) {
        editText.requestFocus();
        if (delay) {
            editText.setSelection(editText.getText().toString().length());
        }
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Does nothing unless the area filter is enabled and diagnosticAdapter exists. Icon mode 0 in
     * all-mode pushes the area-filtered list into the adapter and leaves group 2 as it is. In
     * other modes it replaces group 2 with the filtered list. Mode 1 clears unavailable icons in
     * group 2. Mode 2 clears them only outside all-mode and then marks the rest available. Any
     * other mode changes nothing.
     */
    public final void applyMelteTia(boolean isAllMode) {
        if (isAreaFilterEnabled && diagnosticAdapter != null) {
            int diagnoseArea = PreferenceStore.getInstance(getActivity())
                    .getIconMode();
            switch (diagnoseArea) {
                case 0: {
                    if (isAllMode) {
                        diagnosticAdapter
                                .setData(AreaUpdater
                                        .filterByArea(getCarListsByType()
                                                .get(2)));
                    } else {
                        getCarListsByType()
                                .put(2, AreaUpdater
                                        .filterByArea(getCarListsByType().get(2)));
                    }
                }
                break;
                case 1:
                    AreaUpdater.clearUnavailable(getCarListsByType().get(2));
                    break;
                case 2:
                    if (!isAllMode) {
                        AreaUpdater.clearUnavailable(getCarListsByType().get(2));
                    }
                    AreaUpdater.markAvailable(getCarListsByType().get(2));
                    break;
            }
        }
    }

    public MyViewPager viewPager;
    public MyViewPager secondViewPager;
    public HeavydutyPagerSlidingTabStrip secondTabStrip;

    public DialogHelper carDataStore;
    public CarDataSource dataSource;
    public boolean simulationMode;
    public boolean releaseAppSession = false;

    public boolean launchedExternally = false;

    /**
     * 返回当前分类对应的标签页位置，找不到时退回到键2，仍找不到则返回0
     */
    public final int getCurrentTabIndex() {
        int key = CarIconManager.getInstance(getActivity()).getLimit(getCarIconMode());
        if (tabViews == null) {
            // The tab map is built once and then cached, so icon groups that change later are not
            // reflected here. The heavy-duty check is negated before it is passed in.
            tabViews = createTabPages(getIndexSet(),
                    CarIconManager.getInstance(getActivity()).getIconDataLists(!AppUtils.isHeavyDuty(getActivity())),
                    false, false);
        }
        // indexOfKey returns a position within tabViews, not the key itself, so the returned value
        // can be used directly as a tab index.
        int index = tabViews.indexOfKey(key);
        if (index < 0) {
            // If the category key has no tab, key 2 is tried next. If that is also missing,
            // position 0 is returned, so the result is never negative.
            index = tabViews.indexOfKey(2);
        }
        return index >= 0 ? index : 0;
    }

    public interface CarIconActionCallback {
    }

    /**
     * Check order sets precedence: simulation wins over playback, then commonly, then new energy,
     * so only one key is ever returned.
     */
    public final String getSearchKey() {
        if (simulationMode) {
            return "search_key_simulation";
        }
        if (playbackMode) {
            return "search_key_playback";
        }
        if (commonlyMode) {
            return "search_key_commonly";
        }
        if (isNesEnergy) {
            return "search_key_new_energy";
        }
        return "search_key";
    }


    public SparseArray<View> subTypeTabViews;
    public boolean iconDeleted;
    public boolean specialEntryMode;
    public boolean specialTabMode;
    public boolean recordDisabled;

    /** Rebuilds the icon lists from the local database only and refreshes the pages. */
    public final void loadIconData() {
        carListsByType = CarIconManager.getInstance(getActivity()).buildLocalIconLists(getIndexSet(), carSerialNo, heavydutySerialNo);
        refreshTabLayout(true, false);
    }

    /** The icon-limit type of the manager: 1 simulation, 3 playback, 4 commonly used, 0 otherwise. */
    public final int getCarIconMode() {
        return simulationMode ? 1 : (playbackMode ? 3 : (commonlyMode ? 4 : 0));
    }

    public final void startDiagnoseByType(int type) {
        DiagnoseFlowManager.getInstance().openDiagModule(getActivity(), DiagnoseFlowManager.mainFragmentName, type);
    }

    public final boolean containsMotoIcons(SparseArray<List<CarIcon>> lists) {
        return lists != null && lists.get(16) != null && !lists.get(16).isEmpty();
    }

    /** Clears every heavy-duty category button; the caller then activates "All". */
    public final void initHeavyDutyButtons() {
        for (Object button : heavyDutyButtons) {
            ((IconButton) button).setActivated(false);
        }
    }

    /** Fills the heavy-duty section with the list of the activated category button. */
    public final void filterHeavyDutyByTab() {
        heavyDutySectionAdapter.updateItems(getClassifiedHeavydutyList(), GDApplication.showNewTag);
    }

    /** Runs the search once typing has paused, with the text typed by then. */
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            isSearchPending = false;
            if (searchEditText != null) {
                filterCurrentAreaCars(searchEditText.getText().toString(), false);
            }
        }
    };

    /** A tap on the search box opens the keyboard for it. */
    public final Runnable searchClickRunnable = new Runnable() {
        @Override
        public void run() {
            if (searchEditText != null) {
                showKeyboard(searchEditText, false);
            }
        }
    };

    /** Goes on with the car once the free-use check let it through. */
    public final void enterDiagnose(CarIcon car) {
        onCarSelected(car);
    }

    /** Confirm on the "free period over, please buy" tip: the mall opens to buy it; the car is not opened. */
    public final void openDiagnose(CarIcon car) {
        openMall(this);
    }

    /** Redraws the current tab's icons from its list, for example after a selection change. */
    public final void refreshCarList() {
        CarIconAdapterBase adapter = adapterMap == null ? null : adapterMap.get(tabViews.keyAt(getCurrentTabIndex()));
        if (adapter != null) {
            adapter.setData(getCurrentCarList());
        }
    }

    public final boolean isUiReady() {
        return isAdded() && getView() != null;
    }

    /** The icon lists were built for another language: they are dropped and loaded again. */
    public final void clearCachedIcons() {
        MainActivity.iconCache = null;
        CarIconManager.getInstance(mContext).iconLists = null;
        carListsByType = null;
    }

    /** The icons a filtered edition shows: those not flagged as hidden. */
    public final List<CarIcon> filterIcons(int type, List<CarIcon> icons) {
        if (icons == null) {
            return null;
        }
        List<CarIcon> shown = new ArrayList<>();
        for (CarIcon icon : icons) {
            if (icon.getFlag() == null || icon.getFlag().intValue() != 1) {
                shown.add(icon);
            }
        }
        return shown;
    }

    /** Shows every car-type button of the key 24 page. */
    /** Handler the second remote diagnosis page loads through. */
    public final Handler remoteHandler = new Handler(android.os.Looper.getMainLooper());

    /** Pin/delete pop-up of the first tab: row 0 pins or unpins selectedIcon, row 1 asks to delete it. */
    public PopMenu.OnItemClickListener menuListener = index -> {
        CarIcon icon = selectedIcon;
        if (icon == null) {
            return;
        }
        if (index == 0) {
            icon.pinned = icon.getTopFlag() == null || icon.getTopFlag().intValue() != 1;
            carDataManager.saveSelection(icon);
            loadIconData();
        } else {
            showItemMenu(icon, index, true);
        }
    };

    /** Key 0 at position 0: clears the series search and shows the full series list again. */
    public static void resetSeriesSearch(CarIconFragmentForAll fragment) {
        fragment.searchText = "";
        if (fragment.searchEditText != null) {
            fragment.searchEditText.setText("");
        }
        if (fragment.seriesAdapter != null && fragment.getCarListsByType() != null) {
            fragment.seriesAdapter.setData(fragment.getCarListsByType().get(0));
        }
    }

    /** Starts the certificate QR scan; the code list comes back under request code 16. */
    public static void scanQrCode(CarIconFragmentForAll fragment) {
        Intent intent = new Intent(fragment.getActivity(), CustomScanCodeActivity.class);
        intent.putExtra("target_code_num", 1);
        fragment.getActivity().startActivityForResult(intent, 16);
    }

    /** Refills the engine grid from the type 2 list after the pages were rebuilt. */
    public final void refreshEngineGrid() {
        if (adapterEngine != null && getCarListsByType() != null) {
            adapterEngine.refreshItems(getCarListsByType().get(2), GDApplication.displayMode);
        }
    }

    /** Shows the DEMO icons of the type 2 list on the demo page, narrowed by the search text when filter is set. */
    public final void refreshDemoPage(boolean filter) {
        if (demoAdapter == null || getCarListsByType() == null || getCarListsByType().get(2) == null) {
            return;
        }
        List<CarIcon> demos = new ArrayList<>();
        for (CarIcon icon : getCarListsByType().get(2)) {
            if (icon.renteBexId != null && icon.renteBexId.toUpperCase().startsWith("DEMO")) {
                demos.add(icon);
            }
        }
        if (filter && searchEditText != null && !android.os.TextHelper.isTextEmpty(searchEditText)) {
            demoAdapter.filter(demos, searchEditText.getText().toString());
        } else {
            demoAdapter.setData(demos);
        }
    }

    /** Fills the red (reset) grid of key 13 with its list. */
    public final void fillRedLayout(List<CarIcon> icons) {
        if (resetGridAdapter != null) {
            resetGridAdapter.refreshItems(icons, GDApplication.showNewTag);
        }
    }

    /** Puts the full lists back on the sub-pages of tab 20. */
    public final void refreshSectionsLayout() {
        if (europeTabViews == null || adapterMap == null || getCarListsByType() == null) {
            return;
        }
        for (int i = 0; i < europeTabViews.size(); i++) {
            CarIconAdapterBase adapter = adapterMap.get(europeTabViews.keyAt(i));
            if (adapter != null) {
                adapter.setData(getCarListsByType().get(europeTabViews.keyAt(i)));
            }
        }
    }

    /** Puts the full lists back on the new energy tabs: 39 shows list 2, 40 to 43 show lists 5 to 8. */
    public final void refreshNewEnergyTabs() {
        if (adapterMap == null || getCarListsByType() == null) {
            return;
        }
        for (int key = 39; key <= 43; key++) {
            CarIconAdapterBase adapter = adapterMap.get(key);
            if (adapter != null) {
                adapter.setData(getCarListsByType().get(key == 39 ? 2 : key - 35));
            }
        }
    }

    /** Re-applies the active type button of tab 24 to its list. */
    public final void refreshSpecialTab() {
        for (IconButton button : new IconButton[] {allButton, truckButton, passengerCarButton, mechanicsButton}) {
            if (button != null && button.isActivated()) {
                button.callOnClick();
                return;
            }
        }
    }

    /** Shows the car list and hides the brand list that replaces it. */
    public final void showCarList() {
        if (carListView != null) {
            carListView.setVisibility(View.VISIBLE);
        }
        if (brandListView != null) {
            brandListView.setVisibility(View.GONE);
        }
    }

    /** A stored serial number changed: the icon lists are rebuilt for the new serial. */
    public final void onSerialChanged() {
        CarIconManager.getInstance(mContext).changeSerial();
    }

    /** Opens the diagnose module menu in the given mode. */
    public final void openDiagnoseMenu(int mode) {
        if (getActivity() != null) {
            DiagnoseFlowManager.getInstance().openDiagModule(getActivity(), DiagnoseFlowManager.carIconFlag, mode, new Intent());
        }
    }

    /** A virtual software whose package is not installed: the user is told to download it first. */
    public static void startVirtualSoftDiag(CarIconFragmentForAll fragment, Activity activity, String softName) {
        if (activity != null) {
            AppUtils.showSoftNotDownloadedDialog(activity, activity.getString(R.string.vinscan_download_tip, softName), null);
        }
    }

    /** Redraws the current tab after its icons' selected flags changed. */
    public final void refreshSelectState() {
        if (adapterMap == null || tabViews == null || tabViews.size() == 0) {
            return;
        }
        CarIconAdapterBase adapter = adapterMap.get(tabViews.keyAt(getCurrentTabIndex()));
        if (adapter != null) {
            adapter.setData(adapter.getCarList());
        }
    }

    public final void showAllCarTypes() {
        allButton.setVisibility(View.VISIBLE);
        truckButton.setVisibility(View.VISIBLE);
        passengerCarButton.setVisibility(View.VISIBLE);
        mechanicsButton.setVisibility(View.VISIBLE);
    }

    public final class CloseDialogsReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            if (intent == null) {
                return;
            }

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {

                String reason = intent.getStringExtra("reason");

                // 最近任务键
                if ("recentapps".equals(reason)) {
                    // pendingRefresh lets only the first recent-apps press cancel the dialog.
                    // Clearing the reference makes later broadcasts skip this block.
                    if (!pendingRefresh && null != carDataHelper && carDataHelper.isShowing()) {
                        carDataHelper.cancel();
                        carDataHelper = null;
                        pendingRefresh = true;
                    }
                } else if ("homekey".equals(reason)) {
                    // 按下Home键

                    if (isAdded()) {
                        // Commonly mode writes its own refresh flag, so the two lists are
                        // refreshed independently.
                        PreferenceStore.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                    }
                    if(launchedExternally) {
                        if (GDApplication.isEuroPro()) {
                            if (releaseAppSession) {
                                AppSession.getInstance().release();
                            }

                            if (isLocked) {
                                RemoteSession.getInstance().disconnect(null);
                            }

                            // Only a GoloFunctionActivity host is finished on Home. The transition
                            // is set right after finish so the exit animation applies.
                            if (getActivity() instanceof GoloFunctionActivity) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(com.renvenix.x431.diag.R.anim.activity_left_to_right_in,
                                        com.renvenix.x431.diag.R.anim.activity_left_to_right_out);
                            }
                        }
                    } else {

                        if (GDApplication.isEuroPro()) {
                            progressDialog.dismiss();
                        }
                    }
                }

            }

        }
    }}
