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
import caricon.CarIconListener;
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
import dialog.LoadingDialog;
import app.dialog.LoginDialog;
import dialog.MessageDialog;
import event.EventListener;
import fragment.ActivityResultHandler;
import fragment.FragmentHost;
import grid.IconGridAdapter;
import grid.IconHeaderAdapter;
import grid.IconListAdapter;
import home.HomeItemLoader;
import iconadapter.CarIconAdapterBase;
import caricon.CarIconFilterAdapter;
import caricon.CarIconGroupAdapter;
import iconadapter.CarIconPagerAdapter;
import java.util.ArrayList;
import java.util.List;
import app.net.ProgressHelper;
import caricon.DialogHelper;
import app.meltetia.DialogShower;
import report.ReportHelper;
import soft.SoftFilterHelper;
import soft.SoftPackageInfo;
import tab.TabSelectListener;
import app.diagnose.ui2.OnlineUpdater;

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
    public IconGridAdapter extraGridAdapter5;
    public MessageDialog messageDialog;
    public View categoryView2;
    public CarIconFilterAdapter filterAdapter;
    public View gridPageView2;
    public RecyclerView listRecyclerView1;
    public CloseDialogsReceiver closeDialogsReceiver;
    public boolean isHeavyDutyMode;
    public View categoryView3;
    public CarIconAdapterBase iconAdapter;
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
    public CarIconPagerAdapter carPagerAdapter;
    public View gridPageView6;
    public RelativeLayout tabLayout1;
    public IconButton categoryButton4;
    public View categoryView7;
    public CarIconPagerAdapter heavyPagerAdapter;
    public View gridPageView7;
    public RelativeLayout tabLayout2;
    public IconGridAdapter carGridAdapter1;
    public View categoryView8;
    public View gridPageView8;
    public RelativeLayout tabLayout3;
    public IconGridAdapter carGridAdapter2;
    public View categoryView9;
    public SoftFilterHelper melteTia;
    public View gridPageView9;
    public IconButton heavyCategoryButton1;
    public IconGridAdapter carGridAdapter3;
    public View categoryView10;
    public boolean allowExit;
    public View gridPageView10;
    public IconButton heavyCategoryButton2;
    public IconGridAdapter carGridAdapter4;
    public View categoryView11;
    public DialogShower dialogShower;
    public View gridPageView11;
    public IconButton heavyCategoryButton3;
    public IconGridAdapter carGridAdapter5;
    public View categoryView12;
    public HomePagePresenter homePagePresenter;
    public View gridPageView12;
    public IconButton heavyCategoryButton4;
    public IconGridAdapter carGridAdapter6;
    public View categoryView13;
    public View gridPageView13;
    public IconButton heavyCategoryButton5;
    public IconGridAdapter carGridAdapter7;
    public AreaRecord areaRecord;
    public PageListener pageListener;
    public View gridPageView14;
    public IconButton heavyCategoryButton6;
    public IconGridAdapter carGridAdapter8;
    public LoadingDialog loadingDialog;
    public View gridPageView15;
    public IconButton heavyCategoryButton7;
    public IconGridAdapter carGridAdapter9;
    public LoadingDialog progressDialog;
    public boolean isSearchMode;
    public View gridPageView16;
    public IconButton heavyCategoryButton8;
    public IconGridAdapter carGridAdapter10;
    public boolean isTabChanged;
    public boolean isOnlineMode;
    public View gridPageView17;
    public IconButton heavyCategoryButton9;
    public IconGridAdapter carGridAdapter11;
    public boolean isRefreshing;
    public LoginDialog loginDialog;
    public View gridPageView18;
    public IconButton heavyCategoryButton10;
    public IconGridAdapter carGridAdapter12;
    public View gridPageView19;
    public IconButton heavyCategoryButton11;
    public IconGridAdapter carGridAdapter13;
    public CarCacheManager carCacheManager;
    public View gridPageView20;
    public IconButton heavyCategoryButton12;
    public IconGridAdapter carGridAdapter14;
    public OnlineUpdater onlineUpdater;
    public View gridPageView21;
    public IconButton heavyCategoryButton13;
    public GridView carGrid1;
    public LinearLayout bottomLayout;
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
    public IconGridAdapter heavyGridAdapter1;
    public TextView titleText3;
    public MyViewPager viewPager2;
    public CarIcon currentCar;
    public IconGridAdapter heavyGridAdapter2;
    public ArrayList softList;
    public MyViewPager viewPager3;
    public CarCacheHelper carCacheHelper;
    public IconGridAdapter heavyGridAdapter3;
    public View emptyView;
    public MyViewPager viewPager4;
    public GridView heavyGrid1;
    public IconGridAdapter heavyGridAdapter4;
    public MyViewPager viewPager5;
    public GridView heavyGrid2;
    public IconGridAdapter heavyGridAdapter5;
    public String serialNo;
    public GridView carGrid6;
    public HDResetAdapter hdResetAdapter;
    public GridView heavyGrid3;
    public IconGridAdapter heavyGridAdapter6;
    public GridView heavyGrid4;
    public IconGridAdapter heavyGridAdapter7;
    public boolean isTruckTabSelected;
    public String vehicleName;
    public GridView heavyGrid5;
    public IconGridAdapter heavyGridAdapter8;
    public String softVersion;
    public boolean isResetMode;
    public GridView heavyGrid6;
    public IconGridAdapter heavyGridAdapter9;
    public HomeItemLoader homeItemLoader;
    public MessageDialog confirmDialog;
    public SparseArray<List<CarIcon>> carListsByType;
    public GridView heavyGrid7;
    public IconGridAdapter heavyGridAdapter10;
    public RelativeLayout rootLayout;
    public boolean isInitialized;
    public GridView heavyGrid8;
    public IconGridAdapter heavyGridAdapter11;
    public GridView extraGrid1;
    public ArrayList recentCars;
    public GridView heavyGrid9;
    public IconGridAdapter heavyGridAdapter12;
    public GridView extraGrid2;
    public IconPagerAdapter iconPagerAdapter;
    public GridView heavyGrid10;
    public IconGridAdapter heavyGridAdapter13;
    public GridView extraGrid3;
    public GridView heavyGrid11;
    public IconGridAdapter heavyGridAdapter14;
    public GridView extraGrid4;
    public CarIconPagerAdapter tabPagerAdapter;
    public GridView heavyGrid12;
    public IconGridAdapter heavyGridAdapter15;
    public GridView extraGrid5;
    public ReportHelper reportHelper;
    public GridView carGrid7;
    public GridView heavyGrid13;
    public IconGridAdapter heavyGridAdapter16;
    public View bottomView1;
    public GridView carGrid8;
    public ClearEditText searchEditText;
    public GridView heavyGrid14;
    public IconGridAdapter heavyGridAdapter17;
    public View bottomView2;
    public GridView carGrid9;
    public TextView searchHintText;
    public GridView heavyGrid15;
    public IconGridAdapter heavyGridAdapter18;
    public View bottomView3;
    public GridView carGrid10;
    public GridView heavyGrid16;
    public IconGridAdapter heavyGridAdapter19;
    public View bottomView4;
    public GridView carGrid11;
    public GridView heavyGrid17;
    public IconGridAdapter heavyGridAdapter20;
    public View bottomView5;
    public GridView carGrid12;
    public SparseArray<View> tabViews;
    public GridView heavyGrid18;
    public IconHeaderAdapter headerAdapter;
    public IconGridAdapter extraGridAdapter1;
    public GridView carGrid13;
    public SparseArray<View> heavyTabViews;
    public GridView heavyGrid19;
    public IconListAdapter listAdapter1;
    public IconGridAdapter extraGridAdapter2;
    public GridView carGrid14;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    public GridView heavyGrid20;
    public IconListAdapter listAdapter2;
    public IconGridAdapter extraGridAdapter3;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public HeavydutyPagerSlidingTabStrip heavydutySubTabStrip;
    public GridView heavyGrid21;
    public IconListAdapter listAdapter3;
    public IconGridAdapter extraGridAdapter4;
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
    public TabSelectListener tabListener = new TabSelectListener() {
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
}
