/*
 * Shows a selection screen of diagnostic software grouped into tabs, with a search box that
 * filters the entries on every sub-page. Mode flags are read from the fragment arguments in
 * onCreateFragmentView, which runs before onActivityCreated. onActivityCreated then starts
 * background request 50006, whose menu JSON onSuccess caches in preferences. buildTabViews later
 * reads that cached JSON and builds one pager page per commercial menu, each page holding a
 * second-menu list and a grid of virtual softs. Several pieces of state are shared with other
 * screens: the static MainActivity.carIconMap and SoftDatabase.isGuardTheftMode, and preference
 * keys for serials, refresh flags and the saved search keyword. Broadcast receivers and the
 * configuration-change paths feed back into refreshTabs and refreshTabLayout.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.MStationSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.TraditionalDiagnosisHDPROAdapter;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ResourceUtils;
import com.renvenix.x431pro.utils.RenteBexInfo;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.bean.CarIcon;
import app.carprice.CarPriceManager;
import app.cert.AreaRecord;
import app.connect.RemoteSession;
import app.device2.AppConfig;
import app.device2.DeviceModelUtils;
import app.diag.DiagnoseFlowManager;
import app.diagnose2.MycarApiClient;
import app.velrevo.ApiClient;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog2;
import app.dialog.MessageDialog;
import app.keyboard.DeviceInfoFragment;
import app.locale.LocaleUtils;
import app.model.software.PdtCategoryResult;
import app.socket3.CommandSender;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;
import app.obvevia.AppRouter;
import caricon.CarIconFilterAdapter;
import caricon.CarIconGroupAdapter;
import caricon.CarIconManager;
import iconadapter.CarIconAdapterBase;
import callback.CarIconListener;
import app.text.Base64Utils;
import diag.menu.DiagSpeechCmdResult;
import io.reactivex.disposables.Disposable;
import common.EventBus;
import common.EventListener;
import app.request.FeatureFlags;
import locationdialog.GpsDialog;
import location.LocationManager;
import security.ClientLock;
import io.reactivex.android.schedulers.AndroidSchedulers;
import net.renvotor.ApiResponse;
import app.http.RequestException;
import io.reactivex.Observer;
import prefs.PreferenceStore;
import remote.AppSession;
import io.reactivex.schedulers.Schedulers;
import app.speech.SpeechManager;
import toast.ToastUtils;
import tracking.PageTracker;
import user.UserInfo;
import watcher.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself on the ApiResponse event bus in onActivityCreated and unregisters in onDestroy.
 * Its callbacks for car-icon selection, speech and printing are the overrides defined below.
 */
public class CarIconFragment extends BaseFragment implements CarIconListener, EventListener {
    public static final int defaultIndex = 0;
    /**
     * True when the arguments carry "learn". It selects index set 1, search key
     * "search_key_simulation" and non-cancelable loading dialogs, and onResume loads learn softs
     * through diagRepository.
     */
    public boolean isSimulation;
    /**
     * True when the arguments carry "playback", with playbackType taken from the "type" argument.
     * onResume uses it to choose between two playback queries.
     */
    public boolean isPlayback;
    /**
     * Created only in package-area mode outside simulation, playback and remote modes. onPause
     * marks it paused, onResume clears and reloads it when the network is up, and onDestroy stops
     * it.
     */
    public AreaRecord packageAreaManager;
    /**
     * Created in onCreateFragmentView for learn, playback or online-store mode, or lazily by
     * requestPdtCategory. The onResume playback and simulation branches dereference it without a
     * null check, so they rely on that earlier creation.
     */
    public ApiClient diagRepository;
    /**
     * Set when the description activity is opened or the home key is pressed. The next onResume
     * then skips its data refresh once and clears the flag.
     */
    public boolean returnedFromDescription;
    /**
     * Message what == 1 rebuilds the tabs and restyles them. The multi-window paths send it 500 ms
     * late so that rapid layout changes settle first.
     */
    public Handler handler;
    /**
     * Computed at view creation from the stored serial and screen-mode checks. When true, the home
     * button is not added and the search box is hidden in onResume.
     */
    public boolean isNoSerial;
    public CarIconFilterAdapter tabAdapter;
    /**
     * Assigned from one of three layouts depending on edition and inline-search settings.
     * buildTabViews calls getText on it, so one of those paths must have run before a non-empty
     * menu is built.
     */
    public ClearEditText searchEditText;
    public TextView reportsButton;
    public HeavydutyPagerSlidingTabStrip heavydutyTabs;
    public CarIconGroupAdapter heavydutyPagerAdapter;
    public TitleSkipPageListener pageChangeListener;
    public HomePagePresenter homePresenter;
    public SimpleTextWatcher searchTextWatcher;
    /**
     * Only ever created empty here. refreshTabs looks pages up in it by tab key.
     */
    public SparseArray<CarIconAdapterBase> heavydutyFragments;
    /**
     * 重汽
     */
    public View heavydutyView;
    public SystemDialogReceiver closeDialogReceiver;
    /**
     * Language id passed to the car-menu query. onActivityCreated derives it from locale: "CN" for
     * Chinese outside TW and HK, otherwise "EN".
     */
    public String language;
    public MyViewPager carViewPager;
    public MyViewPager heavydutyViewPager;
    /**
     * Active serial, re-read from preferences on resume and on serial-change broadcasts.
     */
    public String serialNo;
    /**
     * Cached copies of the stored car and heavy-duty serials. The receiver and onResume compare
     * them with preferences to detect a serial switch.
     */
    public String heavydutySerialNo;
    public String carSerialNo;
    public MessageDialog loginDialog;
    public SoftDatabase softManager;
    public RelativeLayout searchView;
    /**
     * Created once in remote mode. The recent-apps broadcast may cancel it and set
     * dialogDismissedByRecentApps.
     */
    public MessageDialog remoteSelectDialog;
    public boolean showHeavydutyClassification;
    public RecyclerView carSecondMenuList;
    public RecyclerView carSingleList;
    public View carViewPage;
    public LoadingDialog2 loadingDialog;
    public LoadingDialog2 serverLoadingDialog;
    /**
     * Non-null only when the guide conditions in onActivityCreated hold. onResume tests the same
     * conditions before calling refreshGuide.
     */
    public ActivityFinishHandler tourHelper = null;
    public int pendingIndex = -1;
    /**
     * A Handler with no arguments binds to the looper of the thread that constructs the fragment.
     * It runs searchDelayRunnable.
     */
    public Handler searchHandler = new Handler();
    public String searchKeyword = "";
    /**
     * Debounce flag. While true, further text changes do not post another delayed search.
     */
    public boolean searchPending = false;
    public boolean isCommonlyUsed = false;
    public boolean isRemoteSelect = false;
    public boolean isObveViaSelect = false;
    public boolean isNormalSelect = false;
    public boolean isRemoteMode = false;
    public int playbackType = 0;
    public boolean isGuardTheft = false;
    /** Set when a soft tap has started its diagnosis. */
    public boolean hasStartedDiag;
    public PagerSlidingTabStrip carTabs = null;
    public SparseArray<View> tabViews = null;
    /**
     * Timestamp of the last accepted call to isRapidClick.
     */
    public long lastClickTime = 0L;
    /**
     * Watchers bound to the current heavy-duty pages' lists. buildTabViews detaches them all
     * before creating new pages.
     */
    private final List<SearchTextWatcher> pageTextWatchers = new ArrayList<>();
    /**
     * The listener this fragment installed on the parent MainActivity. onDestroyView clears the
     * parent's field only while it still holds this exact instance.
     */
    private ConfigChangeLayout.OnConfigChangeListener ownConfigChangeListener;

    public ViewPager.OnPageChangeListener heavydutyPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected( int position ) {
            if ( searchEditText != null ) {
                searchEditText.clearFocus();
                searchEditText.setFocusable( false );
            }
            CoreUtils.logDebug( "CarIcon", "heavydutyViewPagerListener.onPageSelected enter.position=" + position );
            if ( searchEditText != null && !android.os.TextHelper.isTextEmpty( searchEditText ) ) {
                if ( tabViews != null && tabViews.size() != 0 ) {
                    if ( tabViews.keyAt( 0 ) != 1 ) {
                        tabViews.size();
                    } else {
                        tabViews.size();
                        tabViews.size();
                        tabViews.indexOfKey( 14 );
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged( int state ) {
        }

        @Override
        public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
        }
    };

    public Runnable searchDelayRunnable = new Runnable() {
        @Override
        public void run() {
            String keyword = searchEditText.getText().toString();
            searchPending = false;
        }
    };

    /**
     * 接收登录、软件更新与串号切换广播
     */
    public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent ) {
            // Reports the broadcast to the analytics helper before handling the action.
            PushAutoTrackHelper.onBroadcastReceiver( this, context, intent );
            String action = intent.getAction();
            CoreUtils.logDebug( "CarIcon", "action=" + action );
            // A serial differing from the cached one triggers a reset and a reload. For example,
            // cached carSerialNo "A" and stored "" fail TextUtils.equals, so the branch runs.
            // need_refresh is then set to false so the next onResume does not repeat the reload.
            if ( action.equals( "softs_updated" ) ) {
                String currentsn = PreferenceStore.getInstance( mContext ).getString( "carSerialNo" );
                String currentHeavydutysn = PreferenceStore.getInstance( mContext ).getString( "heavydutySerialNo" );
                if ( (!TextUtils.isEmpty( carSerialNo ) && TextUtils.isEmpty( currentsn )) || !TextUtils.equals( currentsn, carSerialNo )
                        || (!TextUtils.isEmpty( heavydutySerialNo ) && TextUtils.isEmpty( currentHeavydutysn )) || !TextUtils.equals( currentHeavydutysn, heavydutySerialNo ) ) {
                    resetUpdateState();
                    carSerialNo = currentsn;
                    heavydutySerialNo = currentHeavydutysn;
                    if ( AppUtils.isCarIconUpdateMode( getActivity() ) ) {
                        CarIconManager.getInstance( getActivity() ).updateCarIcon();
                    } else {
                        CarIconManager.getInstance( getActivity() ).updateSoft();
                    }
                    PreferenceStore.getInstance( mContext ).putBoolean( "need_refresh", false );
                }
            } else if ( action.equals( "login" ) ) {
                // A completed login makes any pending login prompt redundant, so it is cancelled
                // and released.
                if ( loginDialog != null && loginDialog.isShowing() ) {
                    loginDialog.cancel();
                    loginDialog.dismiss();
                    loginDialog = null;
                }
                // Only for a free-user serial on a visible screen. Online, the category is
                // requested unless the server loading dialog already shows, which would mean a
                // request is in flight.
                if ( AppUtils.isFreeUserSerial( serialNo, mContext ) && isVisible() ) {
                    if ( NetworkUtils.isNetworkConnected( mContext ) ) {
                        if ( !serverLoadingDialog.isShowing() ) {
                            requestPdtCategory();
                        }
                    } else {
                        String category = PreferenceStore.getInstance( mContext ).getString( "pdt_category" + serialNo );
                        if ( "1".equals( category ) || "2".equals( category ) ) {
                        }
                    }
                }
            } else if ( action.equals( "LoginActivityKeyBack" ) ) {
                // Returning from the login screen with the back key re-shows the login prompt if
                // it is still held.
                if ( loginDialog != null ) {
                    if ( !loginDialog.isShowing() ) {
                        loginDialog.show();
                    }
                }
            } else if ( action.equals( "login_change_serialno" ) ) {
                // Only acts while the content view is on screen. It re-reads all three serials and
                // then stores as "serialNo" the heavy-duty serial when the current pager page has
                // key 14, or the car serial otherwise.
                if ( mContentView != null && mContentView.isShown() ) {
                    serialNo = PreferenceStore.getInstance( mContext ).getString( "serialNo" );
                    carSerialNo = PreferenceStore.getInstance( mContext ).getString( "carSerialNo" );
                    heavydutySerialNo = PreferenceStore.getInstance( mContext ).getString( "heavydutySerialNo" );
                    if ( carViewPager != null ) {
                        int index = carViewPager.getCurrentItem();
                        // Treats the pager position as an index into tabViews, so both must list
                        // pages in the same order.
                        if ( tabViews != null && tabViews.keyAt( index ) == 14 ) {
                            PreferenceStore.getInstance( mContext ).putBoolean( "is_select_heavyduty_area", true );
                            PreferenceStore.getInstance( mContext ).putString( "serialNo", heavydutySerialNo );
                        } else {
                            PreferenceStore.getInstance( mContext ).putBoolean( "is_select_heavyduty_area", false );
                            PreferenceStore.getInstance( mContext ).putString( "serialNo", carSerialNo );
                        }
                    }

                    if ( getHeavydutyTabList() != null ) {
                        // Replaces list 4 of the shared car-icon map with an empty list, so that
                        // list is refilled after the serial switch.
                        getHeavydutyTabList().put( 4, new ArrayList<CarIcon>() );
                    }
                }
            } else if ( action.equals( "softs_added" ) ) {

            }
        }
    };
    public boolean dialogDismissedByRecentApps;

    public CarIconFragment() {
        new HashMap<>();
        dialogDismissedByRecentApps = false;
    }

    /**
     * Static entry point that swaps in DeviceInfoFragment when car selection is enabled, supported
     * and required for mode 0. It records the fragment name in DiagnoseFlowManager before the
     * swap, and does nothing when any check fails.
     */
    public static void showCarSelectFragment( CarIconFragment mFragment ) {
        if ( !AppUtils.isCarSelectDisabled( mFragment.mContext ) && AppUtils.isCarSelectSupported( mFragment.getActivity() ) ) {
            if ( AppUtils.needCarSelect( mFragment.getActivity(), 0 ) ) {
                //判断是否要进入选车选配
                DiagnoseFlowManager.getInstance().currentFragmentName = DeviceInfoFragment.class.getName();
                mFragment.deleteAndAddFragment( DeviceInfoFragment.class.getName(), null, true );
            }
        }
    }

    /**
     * 刷新标签样式
     *
     * @param settag 是否重新设定标记View
     */
    public final void refreshTabLayout( boolean settag, boolean needEdit ) {

        // Styles the tab strip for the current orientation. When settag is true and tabViews
        // already exists, it also rebuilds the tab pages and their adapter.
        PagerSlidingTabStrip tabStrip = carTabs;
        ViewGroup root = (ViewGroup) tabStrip.getTabsContainer();
        int conf = getResources().getConfiguration().orientation;
        // Portrait styling. The background and strip text size change only when home backgrounds
        // are enabled, but every tab's text size and padding is reset either way.
        if ( conf == Configuration.ORIENTATION_PORTRAIT ) {
            if ( AppUtils.isHomeBackgroundEnabled( mContext ) ) {
                if ( GDApplication.isTitleTabMode ) {
                    carViewPager.setBackground( getResources().getDrawable( AppUtils.getAttrResourceId( mContext, com.renvenix.x431.diag.R.attr.backgroud ) ) );
                    carTabs.setTextSize( getResources().getDimensionPixelSize( com.chad.library.R.dimen.sp_14 ) );
                } else {
                    if ( AppUtils.isThemeBackground( getActivity() ) || GDApplication.isWhiteTheme ) {
                        carViewPager.setBackground( getResources().getDrawable( AppUtils.getAttrResourceId( mContext, com.renvenix.x431.diag.R.attr.backgroud ) ) );
                        carTabs.setTextSize( 22 );
                    } else {
                        carViewPager.setBackground( getResources().getDrawable( com.renvenix.x431.diag.R.drawable.home_page_main_bg_port ) );
                        carTabs.setTextSize( NetworkUtils.getDimensionSize( mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_port ) );
                    }
                }
            }
            carTabs.setTabPaddingLeftRight( 12 );
            for (int i = 0; i < root.getChildCount(); i++) {
                View v = root.getChildAt( i );
                TextView tv = (TextView) v.findViewById( com.renvenix.x431.diag.R.id.tab_textview );
                if ( GDApplication.isTitleTabMode ) {
                    tv.setTextSize( getResources().getDimensionPixelSize( com.chad.library.R.dimen.sp_14 ) );
                    tv.setPadding( 12, 10, 12, 10 );
                    // Title-tab mode gives every tab equal width regardless of its label.
                    carTabs.setSameWidth( true );
                } else {
                    tv.setTextSize( NetworkUtils.getDimensionSize( mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_port ) );
                    tv.setPadding( 12, 5, 12, 5 );
                }
            }
            if ( reportsButton != null ) {
                reportsButton.setTextSize( 22 );
            }
        } else if ( conf == Configuration.ORIENTATION_LANDSCAPE ) {
            if ( AppUtils.isHomeBackgroundEnabled( mContext ) ) {
                if ( !GDApplication.isTitleTabMode ) {
                    if ( AppUtils.isThemeBackground( getActivity() ) ) {
                        carViewPager.setBackground( getResources().getDrawable( AppUtils.getAttrResourceId( mContext, com.renvenix.x431.diag.R.attr.backgroud ) ) );
                        carTabs.setTextSize( 26 );
                    } else if ( !GDApplication.isWhiteTheme ) {
                        carViewPager.setBackground( getResources().getDrawable( com.renvenix.x431.diag.R.drawable.home_page_main_bg_land ) );
                        carTabs.setTextSize( NetworkUtils.getDimensionSize( mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_land ) );
                    } else {
                        carViewPager.setBackgroundColor( getResources().getColor( com.calleza.cybersdk.R.color.white ) );
                        carTabs.setTextSize( 26 );
                    }
                } else {
                    carViewPager.setBackground( getResources().getDrawable( AppUtils.getAttrResourceId( mContext, com.renvenix.x431.diag.R.attr.backgroud ) ) );
                    carTabs.setTextSize( getResources().getDimensionPixelSize( com.chad.library.R.dimen.sp_14 ) );
                }
            }
            // Uses the strip's direct child count, not its tab count. In title-tab mode with
            // exactly 6 children the padding is 5, otherwise it is 25.
            int extrapadding = GDApplication.isTitleTabMode && tabStrip.getChildCount() == 6 ? 5 : 25;
            carTabs.setTabPaddingLeftRight( extrapadding );
            for (int i = 0; i < root.getChildCount(); i++) {
                View v = root.getChildAt( i );
                TextView tv = (TextView) v.findViewById( com.renvenix.x431.diag.R.id.tab_textview );
                if ( GDApplication.isTitleTabMode ) {
                    tv.setTextSize( getResources().getDimensionPixelSize( com.chad.library.R.dimen.sp_14 ) );
                    // windowPercent sets tab width in title-tab mode. At 33%: 125 for 5 tabs, 105
                    // for 6, 159 otherwise. At 50%: 185 or 155, otherwise equal widths. At 67%:
                    // 205 for 6 tabs, otherwise equal widths. At 100%: always equal widths. Any
                    // other percent leaves the width unchanged.
                    switch (windowPercent) {
                        case 33:
                            carTabs.setTabWidth( carTabs.getTabsContainer().getChildCount() == 5 ? 125 : (carTabs.getTabsContainer().getChildCount() == 6 ? 105 : 159) );
                            break;
                        case 50:
                            if ( carTabs.getTabsContainer().getChildCount() == 5 ) {
                                carTabs.setTabWidth( 185 );
                            } else if ( carTabs.getTabsContainer().getChildCount() == 6 ) {
                                carTabs.setTabWidth( 155 );
                            } else {
                                tv.setPadding( 25, 10, 25, 10 );
                                carTabs.setSameWidth( true );
                            }
                            break;
                        case 67:
                            if ( carTabs.getTabsContainer().getChildCount() == 6 ) {
                                carTabs.setTabWidth( 205 );
                            } else {
                                tv.setPadding( 25, 10, 25, 10 );
                                carTabs.setSameWidth( true );
                            }
                            break;
                        case 100:
                            tv.setPadding( 25, 10, 25, 10 );
                            carTabs.setSameWidth( true );
                            break;
                    }
                } else if ( !GDApplication.isPadXLayout ) {
                    tv.setTextSize( NetworkUtils.getDimensionSize( mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_land ) );
                    tv.setPadding( 25, 5, 25, 5 );
                }
            }
            if ( reportsButton != null ) {
                reportsButton.setTextSize( 26 );
            }
        }

        // The rebuild runs only when tabViews already exists. A null tabViews is instead built
        // lazily by getCurrentTabIndex.
        if ( settag ) {
            // 通过重新设定标记View
            Set<Integer> keys = getTabKeys();
            if ( tabViews != null ) {
                tabViews.clear();
                tabViews = null;

                // The old array is cleared first so that no stale page views stay referenced.
                tabViews = buildTabViews( keys, getHeavydutyTabList(), AppUtils.isRefreshTabData( mContext ), needEdit );

                tabAdapter = new CarIconFilterAdapter( tabViews, getActivity() );
                carViewPager.setAdapter( tabAdapter );

                // Tabs are bound to the pager only in full-window mode. In split layouts the strip
                // keeps its previous binding.
                if ( getWindowPercent() == 100 ) { // 全屏模式的时候，车型列表Tab才显示
                    carTabs.setViewPager( carViewPager );
                }

                int index = getCurrentTabIndex();

                // The current item is set before notifyDataSetChanged so the adapter refresh keeps
                // the chosen page.
                carViewPager.setCurrentItem( index );

                tabAdapter.notifyDataSetChanged();
            }
        }
    }

    public final int getCurrentTabIndex() {

        // Tab key for the mode: simulation 1, playback 3, commonly-used 4, otherwise 0.
        // CarIconManager.getLimit maps that to the key to open.
        int tabKey = CarIconManager
                .getInstance( getActivity() )
                .getLimit( isSimulation ? 1 : (isPlayback ? 3 : (isCommonlyUsed ? 4 : 0)) );

        // Building here has side effects: it inflates new pages and rebinds the search watchers.
        if ( tabViews == null ) {
            tabViews = buildTabViews( getTabKeys(), CarIconManager.getInstance( getActivity() )
                            .getIconDataLists( !AppUtils.isCarIconUpdateMode( getActivity() ) ),
                    false, false );
        }
        // buildTabViews returns one entry, key 14, at index 0. A tabKey of 14 therefore gives 0,
        // and any other key misses both lookups and falls back to 0.
        int index = tabViews.indexOfKey( tabKey );
        if ( index < 0 ) {
            index = tabViews.indexOfKey( 2 ); // Other tags
        }

        if ( index < 0 ) {
            index = 0;
        }

        // Heavy-duty mode overrides the fallbacks above. Device mode "1" selects key 14, and any
        // other mode selects key 2, with position 0 used when that key is absent.
        if ( GDApplication.isHeavydutyMode ) {
            index = UrlFormatter.getHomeMode( getActivity() ).equals( "1" ) ? tabViews.indexOfKey( 14 ) : tabViews.indexOfKey( 2 );
            if ( index < 0 ) {
                index = 0;
            }
        }

        return index;
    }

    /**
     * Chooses which index set CarIconManager supplies. Guard-theft mode ignores the simulation and
     * playback flags and uses only 4 or 0.
     */
    public final Set<Integer> getTabKeys() {
        CoreUtils.logDebug( "CarIcon", "getIndexArray.isGuardTheft=" + isGuardTheft );
        Set<Integer> intSet = new HashSet<Integer>();
        if ( isGuardTheft ) {
            intSet = CarIconManager.getInstance( getActivity() ).getIndexSet( isCommonlyUsed ? 4 : 0 );
        } else {
            intSet = CarIconManager
                    .getInstance( getActivity() )
                    .getIndexSet( (isSimulation || isPlayback) ? 1 : (isCommonlyUsed ? 4 : 0) );
        }
        return intSet;
    }

    /**
     * 获取车型分类状态
     */
    public final void requestPdtCategory() {
        // Needs serverLoadingDialog, which onActivityCreated creates. An empty car serial returns
        // before the dialog is shown.
        if ( StringUtils.isEmpty( carSerialNo ) ) {
            return;
        }
        // The dialog is shown before the user check, so the no-user path below must dismiss it
        // itself.
        serverLoadingDialog.show();
        UserInfo userInfo = PreferenceStore.getInstance( mContext ).getObject( UserInfo.class );
        if ( userInfo == null ) {
            LoadingDialog.dismissLoading( mContext );
            serverLoadingDialog.dismiss();
            return;
        }
        if ( diagRepository == null ) {
            diagRepository = new ApiClient( getActivity() );
        }
        // The query runs on the io scheduler and its result is delivered on the main thread, so
        // the dialog calls in the observer happen on the UI thread.
        diagRepository.getPdtCategory( carSerialNo, userInfo.getUser_id() )
                .subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe( new Observer<PdtCategoryResult>() {

            @Override
            public void onSubscribe( Disposable d ) {

            }

            @Override
            public void onNext( PdtCategoryResult categoryResult ) {
                // Success and failure both dismiss the loading dialog.
                serverLoadingDialog.dismiss();
                if ( categoryResult != null && categoryResult.getCode() == 0 ) {
                    if ( categoryResult.getPdt_category() != 1 ) {
                        categoryResult.getPdt_category();
                    }
                } else {
                    if ( categoryResult != null ) {
                        categoryResult.getMessage();
                    }
                }
            }

            @Override
            public void onError( Throwable e ) {
                // A null context means the fragment has detached, and the dialog is left alone.
                if ( mContext != null ) {
                    serverLoadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {

            }
        } );
    }

    /**
     * Builds the page for key 14 from the cached commercial menu JSON. The returned array always
     * has that single entry. The page is a fresh inflated view, filled with a sub-tab strip and
     * one sub-page per menu when the JSON is present.
     */
    public final SparseArray<View> buildTabViews( Set<Integer> tabKeys, SparseArray<List<CarIcon>> tabLists, boolean isRefreshData, boolean needEdit ) {

        LayoutInflater inflater = getActivity().getLayoutInflater();

        SparseArray<View> customTabViews = new SparseArray<View>();
        // Key = TRADITION_DIAG_KEY + device serial, which matches what onSuccess writes. The older
        // "HDPRO_TraditionalDiagnosis" preference is the default when that key is absent.
        String json = PreferenceStore.getInstance( mContext ).getString( AppConfig.TRADITION_DIAG_KEY + AppUtils.getDeviceSerialNo( getActivity() ),
                PreferenceStore.getInstance( mContext ).getString( "HDPRO_TraditionalDiagnosis" ) );

        String demoJson = NetworkUtils.getDemoString( mContext, "Demo_Json_traditional_diagnosis" );
        // A non-empty demo string overrides the cached menu.
        if ( !StringUtils.isEmpty( demoJson ) ) {
            json = demoJson;
        }
        // Inflated before the JSON check, so key 14 gets a view even when there is no menu data
        // and only the toast below is shown.
        heavydutyView = inflater.inflate( com.renvenix.x431.diag.R.layout.heavyduty_diag_caricon_fragment, null );

        if ( TextUtils.isEmpty( json ) ) {
            ToastUtils.showText( getActivity(), getString( com.renvenix.x431.diag.R.string.hdpro_menu_nonet ) );
        } else {
            QueryCarMenuResult result = (QueryCarMenuResult) android.os.JsonHelper.fromJson( json, QueryCarMenuResult.class );

            List<String> carMenuNames = new ArrayList<>();

            // The first pass collects tab titles in menu order for CarIconGroupAdapter.
            for (int i = 0; i < result.getCommerCarMenus().size(); i++) {
                carMenuNames.add( result.getCommerCarMenus().get( i ).getCarMenuName() );
                // Pruning applies only to the first menu, and only when it has no second menus but
                // does have virtual softs and the app id is not "1002".
                if ( i == 0 ) {
                    if ( result.getCommerCarMenus().get( i ).getCarSecondMenus() == null ||
                            result.getCommerCarMenus().get( i ).getCarSecondMenus().size() == 0 ) {
                        if ( result.getCommerCarMenus().get( i ).getVirtualDiagSofts() != null &&
                                result.getCommerCarMenus().get( i ).getVirtualDiagSofts().size() != 0 ) {
                            if ( !DeviceModelUtils.getAppId().equals( "1002" ) ) {
                                for (int j = 0; j < result.getCommerCarMenus().get( i ).getVirtualDiagSofts().size(); j++) {
                                    if ( result.getCommerCarMenus().get( i ).getVirtualDiagSofts().get( j ).getVirRenteBexId().equals( "HD_ECU" ) ) {
                                        CoreUtils.logDebug( "HdproMenu", "找到HD_ECU " + j );
                                        CoreUtils.logDebug( "HdproMenu", "编程状态1 " + ClientLock.isUnlocked( mContext, "OnlineFlash" ) );
                                        CoreUtils.logDebug( "HdproMenu", "编程状态2 " + ClientLock.isUnlocked( mContext, "Flash" ) );
                                        // 未开通编程功能时移除 HD_ECU
                                        if ( !ClientLock.isUnlocked( mContext, "OnlineFlash" ) || !ClientLock.isUnlocked( mContext, "Flash" ) ) {
                                            result.getCommerCarMenus().get( i ).getVirtualDiagSofts().remove( j );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            heavydutyTabs = (HeavydutyPagerSlidingTabStrip) heavydutyView.findViewById( com.renvenix.x431.diag.R.id.heavyduty_tabs_caricon );

            // Fixed 80-pixel strip height with a white background, independent of orientation.
            heavydutyTabs.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, 80 ) );
            heavydutyTabs.setBackgroundColor( ContextCompat.getColor( mContext, com.calleza.cybersdk.R.color.white ) );
            heavydutyTabs.setIndicatorColorResource( com.renvenix.x431.diag.R.color.backage_hdpro_select );
            heavydutyTabs.setUnderlineHeight( 2 );
            heavydutyTabs.setIndicatorHeight( 3 );
            heavydutyTabs.setIsdividerPaddingShow( false );
            heavydutyTabs.setTextSize( 20 );


            heavydutyViewPager = (MyViewPager) heavydutyView.findViewById( com.renvenix.x431.diag.R.id.heavyduty_viewPager );
            SparseArray<List<CarIcon>> lists = getHeavydutyTabList();
            CoreUtils.logDebug( "CarIcon", "getHeavydutyTabLists enter.isRefreshData=" + isRefreshData );

            LayoutInflater pageInflater = getActivity().getLayoutInflater();
            SparseArray<View> tmpFragments = new SparseArray<View>();
            // Created once and never filled here.
            if ( heavydutyFragments == null ) {
                heavydutyFragments = new SparseArray<CarIconAdapterBase>();
            }
            if ( lists == null ) {
                lists = new SparseArray<List<CarIcon>>();
            }
            // Old watchers still reference the previous pages' lists. Detaching them stops edits
            // from filtering views that are no longer shown.
            for (SearchTextWatcher oldWatcher : pageTextWatchers) {
                searchEditText.removeTextChangedListener( oldWatcher );
            }
            pageTextWatchers.clear();

            for (int i = 0; i < result.getCommerCarMenus().size(); i++) {
                // These fields are overwritten on each pass, so after the loop they refer to the
                // last menu's page.
                carViewPage = pageInflater.inflate( com.renvenix.x431.diag.R.layout.item_diagnose_car_viewpage_hdpro, null );
                carSecondMenuList = (RecyclerView) carViewPage.findViewById( com.renvenix.x431.diag.R.id.rv_car_second_menus );
                carSingleList = (RecyclerView) carViewPage.findViewById( com.renvenix.x431.diag.R.id.rv_car_single );

                // The vertical list shows the menu's second-level entries, and the click listener
                // below swaps grid contents when an entry is picked.
                TraditionalDiagnosisHDPROAdapter adapter1 = new TraditionalDiagnosisHDPROAdapter( result.getCommerCarMenus().get( i ).getCarSecondMenus(), getActivity() );
                carSecondMenuList.setLayoutManager( new LinearLayoutManager( mContext, LinearLayoutManager.VERTICAL, false ) );
                carSecondMenuList.addItemDecoration( new androidx.recyclerview.widget.DividerItemDecoration( mContext, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL ) );
                carSecondMenuList.setAdapter( adapter1 );

                List<MenuVirtualVelreVo> dataListAll = new ArrayList<>();
                ArrayList<MenuVirtualVelreVo> dataListV = new ArrayList<>();

                // The grid shows dataListV, the filtered list. dataListAll keeps the unfiltered
                // entries so a later search can start from them.
                CarHDPRO2Adapter adapter2 = new CarHDPRO2Adapter( com.renvenix.x431.diag.R.layout.item_txt, dataListV, mContext, false, this );
                // Icon size comes from preference "matco_icon_size", defaulting to 6.
                adapter2.applyIconLayout( PreferenceStore.getInstance( mContext ).getInt( "matco_icon_size", 6 ) );
                // Grid with 5 columns.
                carSingleList.setLayoutManager( new GridLayoutManager( mContext, 5 ) );
                carSingleList.setAdapter( adapter2 );

                if ( result.getCommerCarMenus().get( i ).getCarSecondMenus() != null &&
                        result.getCommerCarMenus().get( i ).getCarSecondMenus().size() != 0 ) {

                    // 二级菜单
                    dataListAll.addAll( result.getCommerCarMenus().get( i ).getCarSecondMenus().get( 0 ).getVirtualDiagSofts() );
                    // The first second menu is pre-selected, and its softs seed the grid, filtered
                    // by the keyword already in the search box.
                    result.getCommerCarMenus().get( i ).getCarSecondMenus().get( 0 ).setChecked( true );
                    String searchKeyword = searchEditText.getText().toString();
                    filterSofts( result.getCommerCarMenus().get( i ).getCarSecondMenus().get( 0 ).getVirtualDiagSofts(), searchKeyword,
                            new SecondMenuFilterCallback( dataListV, adapter2 ) );
                    carSecondMenuList.setVisibility( View.VISIBLE );
                } else {
                    //一级菜单
                    if ( result.getCommerCarMenus().get( i ).getVirtualDiagSofts() != null &&
                            result.getCommerCarMenus().get( i ).getVirtualDiagSofts().size() != 0 ) {

                        dataListAll.addAll( result.getCommerCarMenus().get( i ).getVirtualDiagSofts() );
                        String searchKeyword = searchEditText.getText().toString();

                        // With no second menus the menu's own softs are filtered directly, and the
                        // second-menu list is hidden.
                        filterSofts( result.getCommerCarMenus().get( i ).getVirtualDiagSofts(), searchKeyword,
                                new SecondMenuFilterCallback( dataListV, adapter2 ) );
                    } else {
                        // An empty or null soft list is handed straight to the grid, without
                        // filtering.
                        adapter2.setNewData( result.getCommerCarMenus().get( i ).getVirtualDiagSofts() );
                    }
                    carSecondMenuList.setVisibility( View.GONE );
                }

                // Both listeners share dataListAll and dataListV with the watcher, so a menu click
                // and a later search act on the same lists.
                adapter1.setOnItemClickListener( new MenuItemClickListener( this, result, i, adapter1, dataListAll, adapter2, dataListV ) );
                adapter2.setOnItemClickListener( new VirtualSoftItemClickListener( this, dataListV ) );

                // One watcher per page on the single search box, so typing filters every sub-page
                // at once.
                SearchTextWatcher textWatcher = new SearchTextWatcher( this, dataListAll, dataListV, adapter2 );
                // Each build replaces the watchers bound to the previous pages' lists.
                // onDestroyView removes only searchTextWatcher.
                searchEditText.addTextChangedListener( textWatcher );
                pageTextWatchers.add( textWatcher );
                // Pages are keyed by menu position 0..n-1, matching carMenuNames, so tab titles
                // line up with pages.
                tmpFragments.put( i, carViewPage );
            }
            getActivity();
            heavydutyPagerAdapter = new CarIconGroupAdapter( tmpFragments, carMenuNames );
            heavydutyViewPager.setAdapter( heavydutyPagerAdapter );
            heavydutyTabs.setViewPager( heavydutyViewPager );
            heavydutyTabs.setOnPageChangeListener( heavydutyPageListener );
            // Each rebuild returns to the first sub-tab.
            heavydutyViewPager.setCurrentItem( 0 );
            heavydutyTabs.selectTab( 0 );
            heavydutyPagerAdapter.notifyDataSetChanged();
        }

        customTabViews.put( 14, heavydutyView );

        return customTabViews;
    }

    /**
     * 重新生成标签页并刷新标题、搜索框
     */
    public final void refreshTabs() {
        // Removes entries with sourceFlag 1 from list 2. The loop runs backwards so each removal
        // does not skip the next element.
        if ( getHeavydutyTabList() != null && getHeavydutyTabList().get( 2 ) != null ) {
            for (int i = getHeavydutyTabList().get( 2 ).size() - 1; i >= 0; i--) {
                if ( getHeavydutyTabList().get( 2 ).get( i ).getSourceFlag().intValue() == 1 ) {
                    getHeavydutyTabList().get( 2 ).remove( i );
                }
            }
        }
        // Only the normal mode rebuilds pages. Commonly-used, remote and OBD select keep their
        // current adapter.
        if ( !isCommonlyUsed && !isObveViaSelect && !isRemoteSelect ) {
            if ( StringUtils.isEmpty( PreferenceStore.getInstance( mContext ).getString( "serialNo" ) ) ) {
                SparseArray<List<CarIcon>> carIcons = MainActivity.carIconMap;
                if ( carIcons != null ) {
                    // With no stored serial, the shared static map is emptied so it cannot show
                    // icons from a previous serial.
                    carIcons.clear();
                }
            }
            tabViews = buildTabViews( getTabKeys(), getHeavydutyTabList(), true, false );
            if ( !android.os.TextHelper.isTextEmpty( searchEditText ) ) {
                int index = getCurrentTabIndex();
                // Filtering applies only when the current key is none of 44, 1, 38, 17, 32, 18 or
                // 31. When the first key is 0 or 1, index minus one must also be non-negative.
                // With the key-14-only array, index 0 and first key 14 pass that test.
                if ( searchEditText != null && getHeavydutyTabList() != null && tabViews.keyAt( index ) != 44 && tabViews.keyAt( index ) != 1
                        && tabViews.keyAt( index ) != 38 && tabViews.keyAt( index ) != 17 && tabViews.keyAt( index ) != 32
                        && tabViews.keyAt( index ) != 18 && tabViews.keyAt( index ) != 31
                        && (tabViews.keyAt( 0 ) != 1 && tabViews.keyAt( 0 ) != 0 ? index : index - 1) >= 0
                        && !android.os.TextHelper.isTextEmpty( searchEditText ) ) {
                    if ( heavydutyViewPager != null && showHeavydutyClassification && tabViews.keyAt( index ) == 14
                            && !AppUtils.isInvalidSerial( heavydutySerialNo ) ) {
                        if ( tabViews.keyAt( 0 ) != 1 ) {
                            tabViews.size();
                        } else {
                            tabViews.size();
                            tabViews.size();
                            tabViews.indexOfKey( 14 );
                        }
                        heavydutyViewPager.getCurrentItem();
                    } else {
                        // Non-key-14 pages are filtered through their CarIconAdapterBase, looked
                        // up in heavydutyFragments by tab key.
                        CarIconAdapterBase page = heavydutyFragments != null ? heavydutyFragments.get( tabViews.keyAt( index ) ) : null;
                        if ( page != null ) {
                            page.filter( getHeavydutyTabList().get( tabViews.keyAt( index ) ),
                                    searchEditText.getText().toString() );
                        }
                    }
                }
            }
            // A new adapter is created for every rebuild rather than mutating the old one.
            tabAdapter = new CarIconFilterAdapter( tabViews, getActivity() );
            carViewPager.setAdapter( tabAdapter );
        }
        int orientation = getResources().getConfiguration().orientation;
        if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
            // Same portrait and landscape padding rules as refreshTabLayout. Landscape uses 5 only
            // in title-tab mode when the strip has exactly 6 children.
            carTabs.setTabPaddingLeftRight( 12 );
            if ( GDApplication.isTitleTabMode ) {
                carTabs.setTabPaddingTop( 10 );
                carTabs.setTextSize( getResources().getDimensionPixelSize( com.chad.library.R.dimen.sp_14 ) );
            } else if ( AppUtils.isCompactTabs( mContext ) ) {
                carTabs.setTabPaddingTop( 5 );
                carTabs.setTextSize( 16 );
            } else {
                carTabs.setTextSize( NetworkUtils.getDimensionSize( mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_port ) );
            }
            if ( AppUtils.isRedEdition( mContext ) ) {
                reportsButton.setTextSize( 22 );
            }
        } else if ( orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            carTabs.setTabPaddingLeftRight( !GDApplication.isTitleTabMode || carTabs.getChildCount() != 6 ? 25 : 5 );
            if ( GDApplication.isTitleTabMode ) {
                carTabs.setTabPaddingTop( 10 );
                carTabs.setTextSize( getResources().getDimensionPixelSize( com.chad.library.R.dimen.sp_14 ) );
            } else if ( !GDApplication.isPadXLayout ) {
                carTabs.setTextSize( NetworkUtils.getDimensionSize( mContext, com.renvenix.x431.diag.R.dimen.pager_sliding_tab_textsize_land ) );
            }
            if ( AppUtils.isRedEdition( mContext ) ) {
                reportsButton.setTextSize( 26 );
            }
        }
        if ( !isCommonlyUsed && !isObveViaSelect && !isRemoteSelect ) {
            // Binding the strip and notifying the adapter happens only in the mode that just
            // created tabAdapter above.
            carTabs.setViewPager( carViewPager );
            tabAdapter.notifyDataSetChanged();
        }
        if ( AppUtils.isRedEdition( mContext ) ) {
            carTabs.setIndicatorColorResource( com.renvenix.location.R.color.classic_blue );
            carTabs.setIndicatorHeight( 8 );
        }
        setLetfMenuVisibility( 0 );
        // Title choice: title-tab mode uses 0. Remote or OBD select uses the remote prompt.
        // Otherwise the argument keys are checked in this order: TRADITION_DIAG, learn, playback,
        // guard_theft.
        Integer titleRes;
        if ( !GDApplication.isTitleTabMode ) {
            if ( !isRemoteSelect && !isObveViaSelect ) {
                Bundle arguments = getArguments();
                int localTitle = com.zenmeno.core.R.string.personal_infomation_local_diagnose;
                if ( arguments != null && getArguments().getString( "TRADITION_DIAG" ) != null ) {
                    if ( isCommonlyUsed ) {
                        titleRes = com.renvenix.x431.diag.R.string.add_status;
                    } else {
                        if ( AppUtils.usesDiagnosticTitle( mContext ) ) {
                            localTitle = com.renvenix.x431.diag.R.string.home_item_name_diagnostic;
                        }
                        titleRes = localTitle;
                    }
                } else if ( getArguments() != null && getArguments().getString( "learn" ) != null ) {
                    titleRes = com.renvenix.x431.diag.R.string.real_vehicle_simulation_diagnosis_learning;
                } else if ( getArguments() != null && getArguments().getString( "playback" ) != null ) {
                    int playbackTitle = com.renvenix.x431.diag.R.string.diagnostic_operation_playback_learning;
                    // Playback type 0 gives the emulate tip, 3 gives the do-with text, and any
                    // other type keeps the playback-learning title.
                    if ( playbackType == 0 ) {
                        playbackTitle = com.renvenix.x431.diag.R.string.stduy_diag_emulate_tip;
                    } else if ( playbackType == 3 ) {
                        playbackTitle = com.renvenix.x431.diag.R.string.diagnostic_operation_dowith_learning;
                    }
                    titleRes = playbackTitle;
                } else if ( getArguments() != null && getArguments().getString( "guard_theft" ) != null ) {
                    CoreUtils.logDebug( "CarIcon", "CarIconFragmentForAll here." );
                    titleRes = com.renvenix.x431.diag.R.string.guard_theft;
                } else {
                    titleRes = localTitle;
                }
            } else {
                titleRes = com.renvenix.x431.diag.R.string.please_select_remotediag_soft;
            }
        } else {
            titleRes = 0;
        }
        resetTitleLeftMenu( titleRes );
        if ( searchEditText != null ) {
            // Debounces search. The first change posts searchDelayRunnable for 1000 ms, changes
            // during that second post nothing more, and the runnable then clears the flag.
            searchTextWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged( Editable editable ) {
                    if ( !searchPending ) {
                        searchPending = true;
                        searchHandler.postDelayed( searchDelayRunnable, 1000L );
                    }
                }
            };
            searchEditText.setOnFocusChangeListener( new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange( View view, boolean hasFocus ) {
                    // Losing focus hides the soft keyboard for this window.
                    if ( !hasFocus ) {
                        ((InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE ))
                                .hideSoftInputFromWindow( view.getWindowToken(), 0 );
                    }
                }
            } );
            searchEditText.setOnClickListener( new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick( View view ) {
                    // onPause and sub-tab switches make the box unfocusable, so a tap must restore
                    // focusability before requesting focus and showing the keyboard.
                    if ( !searchEditText.hasFocus() ) {
                        searchEditText.setFocusable( true );
                        searchEditText.setFocusableInTouchMode( true );
                        searchEditText.requestFocus();
                    }
                    ((InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE )).showSoftInput( searchEditText, 0 );
                    SensorsDataAutoTrackHelper.trackViewOnClick( view );
                }
            } );
        }
    }

    public final void launchDiagnosis( Bundle args ) {
        // The arguments must be in the session before startDiagnose reads them. The host activity
        // is then finished.
        AppSession.getInstance().diagArgs = args;
        AppSession.getInstance().startDiagnose();
        getActivity().finish();
    }

    public final void onCarModelSelected( CarIcon item, Bundle args ) {
        // In normal-select mode the chosen arguments go back to the caller as RESULT_OK, and the
        // rest of the method is skipped.
        if ( isNormalSelect ) {
            CoreUtils.logInfo( "CarSelect", "---选择车型后返回----" );
            Intent it = new Intent();
            it.putExtras( args );
            getActivity().setResult( Activity.RESULT_OK, it );
            getActivity().finish();
            return;
        }
        // Looks the soft up under the car serial first. Only a HEAVYDUTY-area icon retries under
        // the heavy-duty serial.
        RenteBexInfo sdi = SoftDatabase.getInstance( mContext ).queryRenteBex( carSerialNo, item.renteBexId );

        if ( sdi == null ) {
            if ( item.areaId.equalsIgnoreCase( "HEAVYDUTY" ) ) {
                sdi = SoftDatabase.getInstance( mContext ).queryRenteBex( heavydutySerialNo, item.renteBexId );
            }
        }
        if ( sdi != null ) {
            // The library path is updated only when a record was found, so a miss keeps the
            // previous path.
            CommandSender.libPath = StorageUtils.resolvePath( sdi.getLib_path() );
        }
        RemoteSession.getInstance().onSoftSelected( args );
        // Outside an active remote session the activity closes after the selection is forwarded.
        if ( !AppSession.isRemoteActive ) {
            getActivity().finish();
        }
    }

    @Override
    public final void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // Created here, so a config change before onActivityCreated would find handler still null.
        handler = new Handler() {
            @Override
            public void handleMessage( Message msg ) {
                if ( msg.what == 1 ) {
                    refreshTabs();

                    if ( searchEditText != null && !android.os.TextHelper.isTextEmpty( searchEditText ) ) {
                        String keyword = searchEditText.getText().toString();
                    }
                    refreshTabLayout( true, true );
                    if ( searchEditText != null ) {
                        searchEditText.clearFocus();
                    }
                }
            }
        };

        // 50006 is the request id that doInBackground and onSuccess handle, fetching and caching
        // the car menu JSON.
        request( 50006 );

        Bundle bundle = getBundle();
        // The mode flags are already set because onCreateFragmentView runs first. Simulation and
        // playback dialogs cannot be cancelled.
        boolean isCannotCancel = (isSimulation || isPlayback) ? true : false;
        loadingDialog = new LoadingDialog2( getActivity(), false, getResources().getString( com.renvenix.x431.diag.R.string.caricon_loading ), isCannotCancel );
        serverLoadingDialog = new LoadingDialog2( getActivity(), false, getResources().getString( com.renvenix.location.R.string.string_loading ), isCannotCancel );

        if ( GDApplication.isPackageAreaMode && !isSimulation && !isPlayback && !isRemoteMode ) {
            packageAreaManager = new AreaRecord( getActivity(), this, loadingDialog );
            if ( bundle != null && bundle.getString( "package_area_id" ) != null ) {
                packageAreaManager.packageAreaId = bundle.getString( "package_area_id" );
            }
        }

        // Subscribes to ApiResponse events with ids 146, 629142 and 629143.
        EventBus.of( ApiResponse.class ).register( this, new int[]{146, 629142, 629143} );

        if ( !isNoSerial ) {
            addRightTopButtonHome();
        }

        initBottomView( new String[0], com.renvenix.x431.diag.R.string.common_select, com.renvenix.x431.diag.R.string.common_cancel, com.renvenix.x431.diag.R.string.button_ok );

        String languageCode;
        // Chinese outside TW and HK maps to "CN". TW, HK and all other languages map to "EN".
        if ( LocaleUtils.getLanguage2().equalsIgnoreCase( "zh" ) ) {
            if ( LocaleUtils.getCountryCode().equalsIgnoreCase( "TW" ) ) {
                LocaleUtils.getLangId( "TW" );
                languageCode = "EN";
            } else if ( LocaleUtils.getCountryCode().equalsIgnoreCase( "HK" ) ) {
                LocaleUtils.getLangId( "HK" );
                languageCode = "EN";
            } else {
                languageCode = "CN";
            }
        } else {
            LocaleUtils.getLangId( LocaleUtils.getLanguage2() );
            languageCode = "EN";
        }
        language = LocaleUtils.getLangId( languageCode );

        setBottomMenuVisibility( false );
        // Commonly-used mode shows the bottom bar with button 2 disabled.
        if ( isCommonlyUsed ) {
            setBottomMenuVisibility( true );//显示整个底部操作区
            resetBottomRightEnable( 2, false );
        }
        String currentLanguage = PreferenceStore.getInstance( mContext ).getString( "currentLanguage" );
        String currentAppLanguage = AppUtils.getCurrentLanguage();
        // A change of app language since the last run resets the update state. The first run only
        // records the language.
        if ( !TextUtils.isEmpty( currentLanguage ) ) {
            if ( !currentLanguage.equals( currentAppLanguage ) ) {
                resetUpdateState();
                PreferenceStore.getInstance( mContext ).putString( "currentLanguage", currentAppLanguage );
            }
        } else {
            PreferenceStore.getInstance( mContext ).putString( "currentLanguage", currentAppLanguage );
        }
        if ( AppUtils.isGuideSupported( mContext ) &&
                !AppUtils.isGrayTheme( mContext ) && !(GDApplication.isTitleTabMode) && !GDApplication.isGuideDisabled ) {
            tourHelper = new ActivityFinishHandler( this, mContext );
            tourHelper.refreshGuide();
            tourHelper.showGuide();
        }
        // Cached here so the receiver and onResume can detect later serial changes.
        serialNo = PreferenceStore.getInstance( mContext ).getString( "serialNo" );
        carSerialNo = PreferenceStore.getInstance( mContext ).getString( "carSerialNo" );
        heavydutySerialNo = PreferenceStore.getInstance( mContext ).getString( "heavydutySerialNo" );

        CoreUtils.logDebug( "CarIcon", "carSerialNo=" + carSerialNo +
                ",heavydutySerialNo=" + heavydutySerialNo +
                ",currentSerial=" + serialNo );

        softManager = SoftDatabase.getInstance( mContext );
        showHeavydutyClassification = PreferenceStore.getInstance( mContext ).getBoolean( "is_show_heavyduty_classification", false );

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        searchView = (RelativeLayout) inflater.inflate( com.renvenix.x431.diag.R.layout.search_view, null );

        // The search box comes from search_view only when neither the red edition nor inline
        // search is active. Those variants take theirs from the fragment layout in
        // onCreateFragmentView.
        if ( !AppUtils.isRedEdition( mContext ) && !GDApplication.showsInlineSearch && !GDApplication.showsInlineSearchLite ) {
            searchEditText = (ClearEditText) searchView.findViewById( com.renvenix.x431.diag.R.id.edit_search );
            searchKeyword = PreferenceStore.getInstance( mContext ).getString( getSearchKey() );
            searchEditText.setHint( com.renvenix.x431.diag.R.string.please_input_key_main );
            searchView.findViewById( com.renvenix.x431.diag.R.id.edit_search_btn ).setVisibility( View.GONE );

            Drawable drawable = mContext.getResources()
                    .getDrawable( com.renvenix.x431.diag.R.drawable.diagnose_search );
            if ( AppUtils.isArtiMini( mContext ) || AppUtils.isArtiMiniSeries( mContext ) ) {
                drawable = mContext.getResources().getDrawable( com.renvenix.x431.diag.R.drawable.diagnose_search_artimini );
                searchEditText.setBackground( mContext.getResources().getDrawable( com.renvenix.x431.diag.R.drawable.bottom_button_pressed_bg_artimini ) );
            }

            // setCompoundDrawables draws nothing unless the drawable's bounds are set, so they are
            // taken from its minimum size.
            drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() );
            searchEditText.setCompoundDrawables( drawable, null, null, null );
            if ( searchKeyword != null ) {
                searchEditText.setText( searchKeyword );
            }
            // Clearing the box also clears the saved keyword for the current mode key.
            searchEditText.setOnClearLister( new ClearEditText.OnClearListener() {
                @Override
                public void onClear() {
                    searchKeyword = "";
                    PreferenceStore.getInstance( mContext ).putString( getSearchKey(), "" );
                }
            } );
        }

        // The PadX layout restyles the search box and tab strip and so relies on both already
        // being assigned.
        if ( GDApplication.isPadXLayout ) {
            setBGNoTransparent( false );
            searchEditText.setTextSize( NetworkUtils.getDimensionSize( getActivity(),
                    com.renvenix.x431.diag.R.dimen.common_text_size ) );
            searchEditText.setBackgroundResource( com.renvenix.x431.diag.R.drawable.padx_upgrade_search_bg );
            ImageView ic = (ImageView) searchView.findViewById( com.renvenix.x431.diag.R.id.search_image );
            ic.setBackgroundResource( com.renvenix.x431.diag.R.drawable.padx_upgrade_car_search );
            carTabs.setTextSize( NetworkUtils.getDimensionSize( getActivity(),
                    com.renvenix.x431.diag.R.dimen.common_text_size ) );

        }


        // A registration failure is caught here. onDestroy's unregister is wrapped in its own try
        // for the same reason.
        try {
            registerReceivers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ( GDApplication.isTitleTabMode ) {
            setTopRightMenuVisibility( false );
        }
        // 注册广播监听home按键
        closeDialogReceiver = new SystemDialogReceiver();
        // Listens for the system close-dialogs broadcast, which carries the home and recent-apps
        // reasons. onDestroy unregisters it.
        IntentFilter filter = new IntentFilter( Intent.ACTION_CLOSE_SYSTEM_DIALOGS );
        mContext.registerReceiver( closeDialogReceiver, filter );

        // Entering or leaving guard-theft mode drops the shared icon map so it is rebuilt for the
        // new mode. Remote and OBD select leave the global mode untouched.
        if ( bundle != null && bundle.getString( "guard_theft" ) != null ) {
            boolean containGuard = bundle.containsKey( "guard_theft" );
            CoreUtils.logDebug( "CarIcon", "isContainGuard=" + containGuard );
            isGuardTheft = true;
            if ( !SoftDatabase.isGuardTheftMode ) {
                MainActivity.carIconMap = null;
            }
            SoftDatabase.isGuardTheftMode = true;

        } else {
            if ( !isObveViaSelect && !isRemoteSelect ) {
                isGuardTheft = false;
                if ( SoftDatabase.isGuardTheftMode ) {
                    MainActivity.carIconMap = null;
                }
                SoftDatabase.isGuardTheftMode = false;
            }
        }
    }

    /**
     * 屏幕切换成横屏时或者竖屏时刷新界面
     */
    @Override
    public final void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        // Hidden fragments ignore configuration changes.
        if ( !this.isVisible() ) {
            return;
        }

        // Multi-window means the parent activity is in multi-window mode, or, outside
        // CarIconActivity, MainActivity is in split mode. This needs API 24 or later.
        boolean isMutileWindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (getActivity().getParent() != null && getActivity().getParent()
                .isInMultiWindowMode()
                || !(getActivity() instanceof CarIconActivity) && MainActivity.isSplitMode);

        if ( isMutileWindow && AppUtils.isMultiWindowRefreshEnabled() ) {
            // Accepted changes are deferred 500 ms through handler message 1. A change within 300
            // ms of the last accepted one is dropped.
            if ( !isRapidClick() ) {
                handler.sendEmptyMessageDelayed( 1, 500 );
                return;
            } else {
                return;
            }
        }
        refreshTabs();
        if ( !isMultiWindow ) {
            ScreenConfigManager.getInstance().applyConfiguration( mContext, newConfig );
        }
        if ( searchEditText != null && !android.os.TextHelper.isTextEmpty( searchEditText ) ) {
            String keyword = searchEditText.getText().toString();
        }

        // Runs after refreshTabs so the styling applies to the strip and pager just rebuilt.
        refreshTabLayout( true, true );
        if ( searchEditText != null ) {
            searchEditText.clearFocus();
        }
    }

    /**
     * Reacts to the system dialog-close broadcast registered in onActivityCreated. The "reason"
     * extra selects recent-apps or home-key handling.
     */
    public final class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive( Context context, Intent intent ) {
            PushAutoTrackHelper.onBroadcastReceiver( this, context, intent );
            if ( intent == null ) {
                return;
            }
            String action = intent.getAction();
            if ( Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals( action ) ) {
                String reason = intent.getStringExtra( "reason" );
                if ( "recentapps".equals( reason ) ) {
                    // The remote select dialog is cancelled at most once until
                    // onCreateFragmentView resets dialogDismissedByRecentApps.
                    if ( !dialogDismissedByRecentApps ) {
                        if ( remoteSelectDialog != null && remoteSelectDialog.isShowing() ) {
                            remoteSelectDialog.cancel();
                            remoteSelectDialog = null;
                            dialogDismissedByRecentApps = true;
                        }
                    }
                } else if ( "homekey".equals( reason ) ) {
                    if ( isAdded() ) {
                        // Marks the next onResume to skip its data refresh.
                        returnedFromDescription = true;
                    }
                    if ( isRemoteMode ) {
                        // On small screens in remote mode the home key leaves remote selection. A
                        // GoloFunctionActivity host is finished with a left-to-right slide.
                        if ( GDApplication.isSmallScreen() ) {
                            if ( isRemoteSelect ) {
                                AppSession.getInstance().exitRemote();
                            }
                            if ( isObveViaSelect ) {
                                RemoteSession.getInstance().onSoftSelected( null );
                            }
                            if ( getActivity() instanceof GoloFunctionActivity ) {
                                getActivity().finish();
                                getActivity().overridePendingTransition( com.renvenix.x431.diag.R.anim.activity_left_to_right_in, com.renvenix.x431.diag.R.anim.activity_left_to_right_out );
                            }
                        }
                    } else {
                        GDApplication.isSmallScreen();
                    }
                }
            }
        }
    }

    // for tts
    @Override
    public final void speechPrintInfo() {
        super.speechPrintInfo();
    }

    @Override
    public final DiagSpeechCmdResult speechGotoTraditionDiagnose( String content ) {
        DiagSpeechCmdResult rt = new DiagSpeechCmdResult();
        // While a diagnosis runs the speech command is refused with result 1. Otherwise result 2
        // carries the not-found message, with the spoken content filled in twice.
        if ( MainActivity.isDiagnosing ) {
            SpeechManager.getInstance().speak( getString( com.renvenix.x431.diag.R.string.exit_current_diagnose_frist ) );
            rt.setResult( 1 );
            return rt;
        }
        String info = getString( com.renvenix.x431.diag.R.string.speech_not_find_diag_soft,
                content, content );
        rt.setContent( info );
        rt.setResult( 2 );
        return rt;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if ( packageAreaManager != null ) {
            packageAreaManager.paused = true;
        }
        // Saved on pause so the keyword for this mode survives leaving the screen.
        saveSearchKeyword();
        PageTracker.onPageEnd( getActivity(), "CarIconFragmentForAll" );
        if ( searchEditText != null ) {
            // 丢失输入焦点
            searchEditText.clearFocus();
            // 禁止获取焦点
            searchEditText.setFocusable( false );
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.of( ApiResponse.class ).unregister( this );
        if ( GDApplication.isTitleTabMode ) {
            setTopMiddleMenuVisibility( false );
        }
        try {
            // unregisterReceiver throws when the receiver is not registered, which happens if
            // registerReceivers failed, so the call is guarded.
            mContext.unregisterReceiver( loginReceiver );
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ( loginDialog != null ) {
            loginDialog = null;
        }
        if ( AppUtils.isCarPriceEnabled( mContext ) ) {
            CarPriceManager.getInstance().carIconFragment = null;
        }

        if ( closeDialogReceiver != null ) {
            // Nulled after unregistering so that a second onDestroy pass cannot unregister it
            // again.
            mContext.unregisterReceiver( closeDialogReceiver );
            closeDialogReceiver = null;
        }

        if ( GDApplication.isPackageAreaMode && !isSimulation && !isPlayback ) {
            if ( packageAreaManager != null ) {
                packageAreaManager.stop();
            }
        }
        // Some builds always leave guard-theft mode when this screen closes.
        if ( GDApplication.resetGuardTheftOnExit ) {
            SoftDatabase.isGuardTheftMode = false;
        }
        // Clears the remote-select flag that onCreateFragmentView stored.
        PreferenceStore.getInstance( mContext ).putBoolean( "isRemoteSelectModel", false );//关闭远程诊断弹窗
    }

    @Override
    public final void onDestroyView() {
        CoreUtils.logDebug( "CarIcon", "onDestroyView enter." );
        super.onDestroyView();
        // Saves the keyword before the box is hidden and its listeners removed.
        saveSearchKeyword();
        setLetfMenuVisibility( 0 );
        if ( searchEditText != null ) {
            searchEditText.setVisibility( View.GONE );
            if ( searchTextWatcher != null ) {
                searchEditText.removeTextChangedListener( searchTextWatcher );
                searchTextWatcher = null;
            }
            searchEditText.setOnFocusChangeListener( null );
        }
        // Clears the parent's config listener only while it is still this fragment's own, so a
        // newer fragment's listener is not removed.
        if ( getActivity() != null && getActivity().getParent() instanceof MainActivity
                && ((MainActivity) getActivity().getParent()).configChangeListener == ownConfigChangeListener ) {
            ((MainActivity) getActivity().getParent()).configChangeListener = null;
        }
        ownConfigChangeListener = null;
        if ( GDApplication.resetGuardTheftOnExit ) {
            SoftDatabase.isGuardTheftMode = false;
        }
    }

    @Override
    public final boolean onKeyDown( int keyCode, KeyEvent event ) {
        // The first back press clears any search text. During remote diagnosis it broadcasts a
        // stop and consumes the key. Otherwise it leaves remote or OBD selection and defers to the
        // base class.
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
            if ( loginDialog != null ) {
                loginDialog = null;
            }
            if ( !android.os.TextHelper.isTextEmpty( searchEditText ) ) {
                searchEditText.setText( "" );
            }
            if ( MainActivity.isRemoteDiagnosing ) {
                Intent intent = new Intent();
                intent.setAction( "StopRemotoDiagnose" );
                mContext.sendBroadcast( intent );
                return true;
            }
            if ( isRemoteSelect ) {
                AppSession.getInstance().exitRemote();
            }
            if ( isObveViaSelect ) {
                RemoteSession.getInstance().onSoftSelected( null );
            }
        }
        return super.onKeyDown( keyCode, event );
    }

    /**
     * Reads the mode flags from the arguments, inflates the layout for the edition, sets up the
     * tab strip and search box, starts location lookup and installs the parent config listener.
     * All of these must be in place before onActivityCreated and onResume use them.
     */
    @Override
    public final View onCreateFragmentView( LayoutInflater inflater, ViewGroup container,
                                            Bundle savedInstanceState ) {
        // With no stored serial, the single-screen check decides. Otherwise it is true for
        // single-screen mode when serials are not restricted, or for restricted serials not
        // starting with the fixed prefix. Example: a restricted device whose serial lacks the
        // prefix gets true.
        isNoSerial = PreferenceStore.getInstance( mContext ).getString( "serialNo" ) == null ? AppUtils.isSingleScreenMode( mContext ) : ((AppUtils.isSingleScreenMode( mContext ) && !AppUtils.isSerialRestricted( mContext )) || (AppUtils.isSerialRestricted( mContext ) && !PreferenceStore.getInstance( mContext ).getString( "serialNo" ).startsWith( "98519" )));
        Bundle bundle = this.bundle;
        if ( bundle != null && bundle.getString( "CommonlyUsed" ) != null ) {
            isCommonlyUsed = true;
        }
        if ( getArguments() != null && !StringUtils.isEmpty( getArguments().getString( "isRemoteSelectVehicles" ) ) ) {
            isRemoteSelect = true;
        }
        if ( getArguments() != null && getArguments().getString( "learn" ) != null ) {
            // Learn, playback and online-store modes each need diagRepository for their onResume
            // queries.
            isSimulation = true;
            diagRepository = new ApiClient( getActivity() );
        }

        if ( getArguments() != null && getArguments().getString( "playback" ) != null ) {
            isPlayback = true;
            playbackType = getArguments().getInt( "type" );
            diagRepository = new ApiClient( getActivity() );
        }
        if ( Boolean.parseBoolean( GDApplication.onlineStoreFlag ) ) {
            diagRepository = new ApiClient( getActivity() );
        }
        if ( getArguments() != null && !StringUtils.isEmpty( getArguments().getString( "isObveViaSelectVehicles" ) ) ) {
            isObveViaSelect = true;
            if ( AppSession.isRemoteActive ) {
                AppRouter.getInstance( getActivity() ).attach( getActivity() );
            }
            // Normal select counts only inside OBD select, and makes onCarModelSelected return a
            // result instead of diagnosing.
            if ( getArguments() != null && !StringUtils.isEmpty( getArguments().getString( "isNormalSelectVehicles" ) ) ) {
                isNormalSelect = true;
            }
        }

        if ( getArguments() != null && !StringUtils.isEmpty( getArguments().getString( "guard_theft" ) ) ) {
            CoreUtils.logDebug( "CarIcon", "web enter immo." );
            isGuardTheft = true;
            // Same guard-theft switching as onActivityCreated: a change of mode drops the shared
            // icon map.
            if ( !SoftDatabase.isGuardTheftMode ) {
                MainActivity.carIconMap = null;
            }
            SoftDatabase.isGuardTheftMode = true;
        } else {
            isGuardTheft = false;
            if ( SoftDatabase.isGuardTheftMode ) {
                MainActivity.carIconMap = null;
            }
            SoftDatabase.isGuardTheftMode = false;
        }

        isRemoteMode = isRemoteSelect || isObveViaSelect;
        // Stored so other screens can read whether remote selection is active. onDestroy resets it
        // to false.
        PreferenceStore.getInstance( mContext ).putBoolean( "isRemoteSelectModel", isRemoteMode );
        if ( isRemoteMode && remoteSelectDialog == null ) {
            remoteSelectDialog = new MessageDialog( getActivity() );
            if ( dialogDismissedByRecentApps ) {
                dialogDismissedByRecentApps = false;
            }
            // Normal select shows a generic tip with a brand prompt, while remote select shows the
            // remote handler title and soft prompt.
            remoteSelectDialog.setTitleAndMessage( (isNormalSelect) ? com.renvenix.x431.diag.R.string.common_title_tips : com.zenmeno.core.R.string.dialog_remotediag_handler_title,
                    (isNormalSelect) ? com.renvenix.x431.diag.R.string.select_car_brand : com.renvenix.x431.diag.R.string.please_select_remotediag_soft );
        }

        View view = inflater.inflate( GDApplication.isPadXLayout ? com.renvenix.x431.diag.R.layout.diag_caricon_fragment_padx : com.renvenix.x431.diag.R.layout.diag_caricon_fragment, container, false );
        if ( GDApplication.hasMStationInfo() ) {

            ((LinearLayout) view.findViewById( com.renvenix.x431.diag.R.id.soft_info_mstation )).setOnClickListener( new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick( View v ) {
                    returnedFromDescription = true;
                    getActivity().startActivity( new Intent( getActivity(), MStationSoftwareDescriptionActivity.class ) );
                    SensorsDataAutoTrackHelper.trackViewOnClick( v );
                }
            } );


        }
        carViewPager = (MyViewPager) view.findViewById( com.renvenix.x431.diag.R.id.viewPager );

        if ( GDApplication.isTitleTabMode ) {
            View tabsView;
            // Outside remote mode, title-tab mode moves the tabs into the title bar and hides the
            // in-layout tab area.
            if ( !isRemoteMode ) {
                ((RelativeLayout) view.findViewById( com.renvenix.x431.diag.R.id.tabs_caricon_area )).setVisibility( View.GONE );
                LinearLayout titleView = (LinearLayout) inflater.inflate( com.renvenix.x431.diag.R.layout.diag_car_icon_title_tab, null );
                resetTitleMiddleMenu( titleView );
                tabsView = titleView.findViewById( com.renvenix.x431.diag.R.id.tabs_caricon_title );
            } else {
                tabsView = view.findViewById( com.renvenix.x431.diag.R.id.tabs_caricon );
            }
            carTabs = (PagerSlidingTabStrip) tabsView;
            carTabs.setCarIconTitleTheme( true );
            carTabs.setTextSize( getResources().getDimensionPixelSize( com.chad.library.R.dimen.sp_14 ) );
            carTabs.setShouldExpand( false );
        } else {
            carTabs = (PagerSlidingTabStrip) view.findViewById( com.renvenix.x431.diag.R.id.tabs_caricon );
            RelativeLayout tabCariconArea = (RelativeLayout) view.findViewById( com.renvenix.x431.diag.R.id.tabs_caricon_area );
            if ( AppUtils.isGrayTheme( getActivity() ) ) {
                tabCariconArea.setBackgroundResource( com.renvenix.x431.diag.R.color.gray_backgroud );
            } else if ( GDApplication.isHeavydutyMode ) {
                // Heavy-duty home mode "1" hides the tab area and locks paging to the current
                // page.
                if ( UrlFormatter.getHomeMode( getActivity() ).equals( "1" ) ) {
                    tabCariconArea.setVisibility( View.GONE );
                    carViewPager.setScrollable( false );
                }
            } else {
                int resid = GDApplication.isWhiteTheme ? com.renvenix.x431.diag.R.drawable.tab_title_background : com.renvenix.x431.diag.R.color.car_icon_top_layout_bg;
                if ( !GDApplication.isPadXLayout ) {
                    tabCariconArea.setBackgroundResource( resid );
                }
                carTabs.setBackgroundResource( 0 );
            }
            TextView tabTitle = (TextView) view.findViewById( com.renvenix.x431.diag.R.id.tabs_title );
            if ( AppUtils.usesCustomDiagnoseTitle( mContext ) ) {
                tabTitle.setText( com.renvenix.x431.diag.R.string.diagnose_hanteng_title );
            }
            if ( GDApplication.showsAppNameTitle || AppUtils.isOemEdition( mContext ) || AppUtils.isOemLiteEdition( mContext )
                    || AppUtils.isOemProEdition( mContext ) || AppUtils.isOemMaxEdition( mContext )
                    || AppUtils.isOemPlusEdition( mContext ) || GDApplication.isSimpleTitleMode ) {
                tabTitle.setText( com.example.tpns.R.string.app_name );
            }
            if ( AppUtils.usesGroupTabsTitle( mContext ) ) {
                tabTitle.setText( getActivity().getResources().getString( com.renvenix.x431.diag.R.string.diag_caricon_tabs_title_cheryholding ) );
            }
            // A text title replaces the tab strip in the listed cases. forceTabsVisible can
            // re-show the strip after that.
            boolean isShowTabTitle = AppUtils.showsTabsTitle( mContext ) || AppUtils.usesCustomDiagnoseTitle( mContext ) || isNoSerial || GDApplication.isSimpleTitleMode;
            if ( isShowTabTitle ) {
                carTabs.setVisibility( View.GONE );
                tabTitle.setVisibility( View.VISIBLE );
            } else {
                carTabs.setVisibility( View.VISIBLE );
                tabTitle.setVisibility( View.GONE );
            }

            if ( AppUtils.forceTabsVisible( mContext ) ) {
                carTabs.setVisibility( View.VISIBLE );
            }
            if ( AppUtils.usesDefaultTabsTitle( mContext ) ) {
                tabTitle.setText( com.renvenix.x431.diag.R.string.diag_caricon_tabs_title );
            }
            if ( AppUtils.isRedEdition( mContext ) ) {
                // Red edition uses an in-layout search box and a reports button. The button is
                // hidden during remote and OBD selection.
                searchEditText = (ClearEditText) view.findViewById( com.renvenix.x431.diag.R.id.edit_search_cars );
                searchEditText.setVisibility( View.VISIBLE );
                reportsButton = (TextView) view.findViewById( com.renvenix.x431.diag.R.id.reports );
                if ( isRemoteSelect || isObveViaSelect ) {
                    reportsButton.setVisibility( View.GONE );
                } else {
                    reportsButton.setVisibility( View.VISIBLE );
                }
                reportsButton.setOnClickListener( new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick( View view ) {
                        AppUtils.openActivity( getActivity(), ReportsActivityForRed.class, null );
                        SensorsDataAutoTrackHelper.trackViewOnClick( view );
                    }
                } );
                searchKeyword = PreferenceStore.getInstance( mContext ).getString( getSearchKey() );

                if ( searchKeyword != null ) {
                    searchEditText.setText( searchKeyword );
                }
                searchEditText.setOnClearLister( new ClearEditText.OnClearListener() {
                    @Override
                    public void onClear() {
                        searchKeyword = "";
                        PreferenceStore.getInstance( mContext ).putString( getSearchKey(), "" );
                    }
                } );
            }
            if ( GDApplication.showsInlineSearch || GDApplication.showsInlineSearchLite ) {
                searchEditText = (ClearEditText) view.findViewById( com.renvenix.x431.diag.R.id.edit_search_cars_htt );
                searchEditText.setVisibility( View.VISIBLE );
                searchKeyword = PreferenceStore.getInstance( mContext ).getString( getSearchKey() );

                if ( searchKeyword != null ) {
                    searchEditText.setText( searchKeyword );
                }
                searchEditText.setOnClearLister( new ClearEditText.OnClearListener() {
                    @Override
                    public void onClear() {
                        searchKeyword = "";
                        PreferenceStore.getInstance( mContext ).putString( getSearchKey(), "" );
                    }
                } );
            }
        }

        carTabs.setIsdividerPaddingShow( false );

        if ( AppUtils.isRedEdition( mContext ) ) {
            carTabs.setIndicatorHeight( 8 );
            carTabs.setIndicatorColorResource( com.renvenix.location.R.color.classic_blue );
        } else {
            carTabs.setIndicatorHeight( 0 );
        }

        if ( !GDApplication.isPadXLayout && !app.util.AppUtils.hasCamera() ) {
            if ( pageChangeListener == null ) {
                pageChangeListener = new TitleSkipPageListener( this );
            }
            // pageChangeListener is reused across view recreation. Removing before adding keeps it
            // from being attached twice.
            carViewPager.removeOnPageChangeListener( pageChangeListener );
            carViewPager.addOnPageChangeListener( pageChangeListener );
        }
        LocationManager mLocationManager = LocationManager.getInstance();
        FragmentActivity activity = getActivity();
        // Android 9 及以上且未开启 GPS 时提示打开
        boolean showGpsTip = Build.VERSION.SDK_INT >= 28 && !FeatureFlags.isLocationEnabled( getActivity() );
        String gpsTitle = getString( com.renvenix.location.R.string.gps_title );
        String gpsMessage = getString( com.renvenix.x431.diag.R.string.turn_on_gps );
        GpsLocationCallback locationCallback = new GpsLocationCallback( this );
        if ( showGpsTip ) {
            Bundle gpsArgs = new Bundle();
            gpsArgs.putString( "title", gpsTitle );
            gpsArgs.putString( "message", gpsMessage );
            gpsArgs.putBoolean( "cancleOnBcak", false );
            GpsDialog gpsDialog = new GpsDialog( activity );
            gpsDialog.arguments = gpsArgs;
            gpsDialog.show();
        }
        mLocationManager.requestLocation( activity, locationCallback );

        if ( getActivity() != null &&
                getActivity().getParent() != null && getActivity().getParent() instanceof MainActivity ) {
            ((MainActivity) getActivity().getParent()).configChangeListener = ownConfigChangeListener = new ConfigChangeLayout.OnConfigChangeListener() {
                @Override
                public void onConfigChanged( Configuration newConfig ) {
                    if ( isVisible() ) {
                        return;
                    }
                    // Mirrors onConfigurationChanged's multi-window path: a 500 ms deferred
                    // refresh unless the call is a rapid repeat.
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            && getActivity().getParent() != null
                            && getActivity().getParent().isInMultiWindowMode()
                            && AppUtils.isMultiWindowRefreshEnabled() ) {
                        if ( !isRapidClick() ) {
                            handler.sendEmptyMessageDelayed( 1, 500 );
                        }
                        return;
                    }
                    refreshTabs();
                    ScreenConfigManager.getInstance().applyConfiguration( mContext, newConfig );
                    if ( searchEditText != null && !android.os.TextHelper.isTextEmpty( searchEditText ) ) {
                        String keyword = searchEditText.getText().toString();
                    }
                    refreshTabLayout( true, true );
                    if ( searchEditText != null ) {
                        searchEditText.clearFocus();
                    }
                }
            };
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from the description page or a home key press, the data reload is
        // skipped once and the flag is reset.
        if ( !returnedFromDescription ) {
            refreshTabs();
            if ( homePresenter == null && getActivity() instanceof BaseActivity ) {
                homePresenter = new HomePagePresenter( (BaseActivity) getActivity() );
            }
            if ( homePresenter != null ) {
                homePresenter.isTrialExpired();
            }
            // Reload priority: package area with a live network, then playback, then simulation,
            // then a need_refresh icon or soft update.
            if ( GDApplication.isPackageAreaMode && !isSimulation && !isPlayback
                    && packageAreaManager != null && NetworkUtils.hasActiveNetwork( mContext )
                    && NetworkUtils.isNetworkConnected( mContext ) ) {
                packageAreaManager.clearCache();
                packageAreaManager.reloadArea();
            } else if ( isPlayback ) {
                // Playback type 1 uses its own soft query. Any other type is passed to the typed
                // query.
                if ( playbackType == 1 ) {
                    diagRepository.getPlaybackSofts()
                            .subscribeOn( Schedulers.io() )
                            .observeOn( AndroidSchedulers.mainThread() )
                            .subscribe( new ConnectServiceObserver( this ) );
                } else {
                    diagRepository.getPlaybackSoftsByType( playbackType )
                            .subscribeOn( Schedulers.io() )
                            .observeOn( AndroidSchedulers.mainThread() )
                            .subscribe( new ConnectObserver( this ) );
                }
            } else if ( isSimulation ) {
                diagRepository.getLearnSofts()
                        .subscribeOn( Schedulers.io() )
                        .observeOn( AndroidSchedulers.mainThread() )
                        .subscribe( new ConnectServiceObserver( this ) );
            } else if ( PreferenceStore.getInstance( mContext ).getBoolean( "need_refresh", true ) && !GDApplication.isPackageAreaMode ) {
                if ( AppUtils.isCarIconUpdateMode( getActivity() ) ) {
                    CarIconManager.getInstance( mContext ).updateCarIcon();
                } else {
                    CarIconManager.getInstance( mContext ).updateSoft();
                }
                PreferenceStore.getInstance( mContext ).putBoolean( "need_refresh", false );
            } else if ( !isRemoteSelect && !isObveViaSelect && getHeavydutyTabList() != null ) {
                AppUtils.isHomeBackgroundEnabled( mContext );
            }
        } else {
            returnedFromDescription = false;
        }

        if ( !isObveViaSelect && !isRemoteSelect ) {
            // Records this screen in DiagnoseFlowManager outside remote and OBD selection.
            DiagnoseFlowManager.getInstance().currentFragmentName = DiagnoseFlowManager.publicMenuFragmentName;
        }

        // Styling only. With settag false the pages are not rebuilt here.
        refreshTabLayout( false, false );
        if ( carViewPager != null ) {
            // Despite its name, this flag holds isSimulation.
            boolean isPackageArea = isSimulation;
            if ( GDApplication.isPackageAreaMode && !isPackageArea && !isPlayback ) {
                Bundle bundle = this.bundle;
                if ( bundle != null && bundle.getString( "package_area_id" ) != null ) {
                    String area_id = bundle.getString( "package_area_id" );
                    // Area ids map to fixed pager positions: USA 2, EUROPE 3, ASIA 4, CHINA 5. Any
                    // other id leaves the current page.
                    if ( area_id.equals( "USA" ) ) {
                        carViewPager.setCurrentItem( 2 );
                    } else if ( area_id.equals( "EUROPE" ) ) {
                        carViewPager.setCurrentItem( 3 );
                    } else if ( area_id.equals( "ASIA" ) ) {
                        carViewPager.setCurrentItem( 4 );
                    } else if ( area_id.equals( "CHINA" ) ) {
                        carViewPager.setCurrentItem( 5 );
                    }
                } else {
                    carViewPager.setCurrentItem( getCurrentTabIndex() );
                }
            } else {
                // 是在线车型
                if ( Boolean.parseBoolean( GDApplication.onlineStoreFlag ) && bundle != null
                        && bundle.getString( "open_store" ) != null ) {
                    // Online-store entry opens the last page and requests the product category
                    // unless a request already shows its loader.
                    carViewPager.setCurrentItem( carViewPager.getAdapter().getCount() - 1 );
                    if ( !serverLoadingDialog.isShowing() ) {
                        requestPdtCategory();
                    }
                } else {
                    carViewPager.setCurrentItem( getCurrentTabIndex() );
                }
            }
        }

        // In remote mode without an in-layout search, the search view goes into the host's title.
        // This casts the activity to GoloFunctionActivity.
        if ( isRemoteMode && !GDApplication.showsInlineSearch && !AppUtils.isRedEdition( mContext ) && !GDApplication.showsInlineSearchLite ) {
            ((GoloFunctionActivity) getActivity()).addTitleLeftView( searchView );
        }

        if ( AppUtils.showsSearchInTitle( mContext ) ) {
            if ( AppUtils.isRedEdition( mContext ) || GDApplication.showsInlineSearch || GDApplication.showsInlineSearchLite ) {
                resetRightTitleMenuVisible( false );
            } else {
                resetTitleRightMenu( searchView );
            }
            if ( searchEditText != null ) {
                searchEditText.setVisibility( View.VISIBLE );
            }

            // The search box is hidden when the current tab's key is one of 1, 44, 38, 17, 32, 18
            // or 31, the same set refreshTabs excludes from filtering.
            if ( searchEditText != null && tabViews != null
                    && (tabViews.keyAt( getCurrentTabIndex() ) == 1
                    || tabViews.keyAt( getCurrentTabIndex() ) == 44
                    || tabViews.keyAt( getCurrentTabIndex() ) == 38
                    || tabViews.keyAt( getCurrentTabIndex() ) == 17
                    || tabViews.keyAt( getCurrentTabIndex() ) == 32
                    || tabViews.keyAt( getCurrentTabIndex() ) == 18
                    || tabViews.keyAt( getCurrentTabIndex() ) == 31) ) {
                searchEditText.setVisibility( View.GONE );
            }
        }

        if ( isNoSerial || GDApplication.isSimpleTitleMode ) {
            if ( searchEditText != null ) {
                searchEditText.setVisibility( View.GONE );
            }
        }

        String tempSerial = PreferenceStore.getInstance( mContext ).getString( "carSerialNo" );
        String tempHeavydutySerialNo = PreferenceStore.getInstance( mContext ).getString( "heavydutySerialNo" );

        // Same serial-change test as the softs_updated receiver. A difference resets update state
        // and adopts the stored serials.
        if ( (!TextUtils.isEmpty( carSerialNo ) && TextUtils.isEmpty( tempSerial )) || !TextUtils.equals( tempSerial, carSerialNo )
                || (!TextUtils.isEmpty( heavydutySerialNo ) && TextUtils.isEmpty( tempHeavydutySerialNo )) || !TextUtils.equals( tempHeavydutySerialNo, heavydutySerialNo ) ) {
            // 串号发生变化，触发需要重新更新的状态
            resetUpdateState();
            carSerialNo = tempSerial;
            heavydutySerialNo = tempHeavydutySerialNo;
        }

        serialNo = PreferenceStore.getInstance( mContext ).getString( "serialNo" );
        if ( AppUtils.isGuideSupported( mContext ) &&
                !AppUtils.isGrayTheme( mContext ) && !(GDApplication.isTitleTabMode) && !GDApplication.isGuideDisabled ) {
            tourHelper.refreshGuide();
        }

        if ( AppUtils.isCarPriceEnabled( mContext ) ) {
            // 请求价格存缓存
            CarPriceManager.getInstance().loadCarPrice( serialNo );
        }
        // Passes the current window percent as both old and new value.
        onMultiWindowChange( windowPercent, windowPercent );
    }

    @Override
    public final void onSuccess( int requestCode, Object responseObject ) {
        QueryCarMenuResult result = (QueryCarMenuResult) responseObject;
        if ( result == null ) {
            return;
        }
        switch (requestCode) {
            case 50006:
                if ( result.getCode() == 0 ) {
                    String json = new Gson().toJson( responseObject );
                    CoreUtils.logDebug( "HdproMenu", "获取服务器【" + "传统诊断" + "】 成功 非空" + '\n' + json );
                    // Stored under TRADITION_DIAG_KEY plus the serial the server returned.
                    // buildTabViews reads it back using the device serial.
                    PreferenceStore.getInstance( mContext ).putString( AppConfig.TRADITION_DIAG_KEY + result.getSerialNo(), json );
                } else {
                    CoreUtils.logDebug( "HdproMenu", "获取服务器【" + "传统诊断" + "】 null" + AppUtils.getDeviceSerialNo( getActivity() ) );
                }
                break;
            default:
                super.onSuccess( requestCode, responseObject );
                break;
        }
    }

    @Override
    public final void onEventReceived( Object result, int requestCode, Object... args ) {

    }

    @Override
    public final void onPrintFinish() {
    }

    public final String getSearchKey() {
        // Precedence: simulation, then playback, then commonly-used, then the default key. Each
        // mode keeps its own saved keyword.
        return isSimulation ? "search_key_simulation" :
                (isPlayback ? "search_key_playback" : (isCommonlyUsed ? "search_key_commonly" : "search_key"));
    }

    /**
     * Returns null in commonly-used and remote modes. Otherwise it returns the shared static map,
     * which may itself be null after a guard-theft switch.
     */
    public final SparseArray<List<CarIcon>> getHeavydutyTabList() {
        if ( isCommonlyUsed ) {//常用车型
            return null;
        } else if ( isRemoteSelect || isObveViaSelect ) {//远程诊断
            return null;
        }
        return MainActivity.carIconMap;
    }

    @Override
    public final Object doInBackground( int requestId ) throws RequestException {
        if ( requestId == 50006 ) {
            // Queries the car menu with the device serial, app id, OS type 1 and the language id.
            // onSuccess caches the result.
            MycarApiClient mycarApiClient = new MycarApiClient( getActivity() );
            String sn = AppUtils.getDeviceSerialNo( getActivity() );
            String deviceId = DeviceModelUtils.getAppId();
            Integer osType = 1;
            String userId = PreferenceStore.getInstance( mContext ).getString( "user_id" );

            Object object = mycarApiClient.queryCarMenu( sn, deviceId, osType, language );
            return object;
        } else {
            Object object = super.doInBackground( requestId );
            return object;
        }
    }

    /**
     * 重置软件升级相关的状态
     */
    public final void resetUpdateState() {
        // Sets both update counts and both update times to zero, stamps the first-usage time as
        // now and marks update data as not fetched. It then broadcasts "unupgradeSoftNumChanged"
        // so listeners recount.
        CoreUtils.logDebug( "CarIcon", "initRequestUpdateDataParameter enter." );
        PreferenceStore.getInstance( mContext ).putLong( "outlineFirstUsageTime", System.currentTimeMillis() );
        PreferenceStore.getInstance( mContext ).putBoolean( "isRequestUpdateDataOK", false );

        PreferenceStore.getInstance( mContext ).putLong( "update_time", 0L );
        PreferenceStore.getInstance( mContext ).putLong( "remind_update_time", 0L );
        PreferenceStore.getInstance( mContext ).putInt( "unupdateSoftwareNum", 0 );
        PreferenceStore.getInstance( mContext ).putInt( "unupdateSoftwareNumForHeavyduty", 0 );

        Intent intent = new Intent( "unupgradeSoftNumChanged" );
        mContext.sendBroadcast( intent );
    }

    /**
     * 300ms 内的重复触发视为快速点击
     */
    public final synchronized boolean isRapidClick() {
        // A call within 300 ms after the last accepted one is rapid and does not move the
        // timestamp. For example, last accepted at 1000: a call at 1200 gives diff 200 and true,
        // and a call at 1400 gives diff 400, false, and stores 1400. A diff of zero or less counts
        // as not rapid.
        long cutTime = System.currentTimeMillis();
        long diff = cutTime - lastClickTime;
        if ( (0 < diff) && (diff < 300) ) {
            return true;
        }
        lastClickTime = cutTime;
        return false;
    }

    public final void filterSofts( List<MenuVirtualVelreVo> virtualDiagSofts, String keyWord, MelteTiaCallback filterCallback ) {
        // An empty keyword calls back synchronously on the caller's thread with the original list.
        // Otherwise the callback runs on a new worker thread, so callers must move UI work to the
        // main thread themselves.
        if ( TextUtils.isEmpty( keyWord ) ) {
            filterCallback.onFilterResult( virtualDiagSofts );
        } else {
            List<MenuVirtualVelreVo> result = new ArrayList<>();
            new Thread( new Runnable() {
                @Override
                public void run() {
                    for (MenuVirtualVelreVo soft : virtualDiagSofts) {
                        if ( LocaleUtils.getLanguage2().equalsIgnoreCase( "zh" ) ) {
                            String virSoftName = soft.getVirSoftName();
                            if ( TextUtils.isEmpty( virSoftName ) ) {
                                continue;
                            }
                            // Punctuation, ASCII and full-width, is stripped from the name before
                            // it is spelled out and matched.
                            String regex = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
                            Pattern pattern = Pattern.compile( regex );
                            Matcher matcher = pattern.matcher( virSoftName );
                            virSoftName = matcher.replaceAll( "" ).trim();
                            String pinyin = Base64Utils.getFullSpelling( virSoftName );
                            String pinyinFirst = Base64Utils.getInitials( virSoftName );
                            // Names whose full spelling and initials are both empty never match.
                            if ( TextUtils.isEmpty( pinyin ) && TextUtils.isEmpty( pinyinFirst ) ) {

                            } else {
                                // A match is a case-insensitive hit on the full spelling or
                                // initials, an exact substring of the cleaned name, or, with fuzzy
                                // search on, a case-insensitive hit on the raw name. For example,
                                // keyword "ab" matches initials "AB".
                                if ( pinyin.toLowerCase().contains( keyWord.toLowerCase() ) || pinyinFirst.toLowerCase().contains( keyWord.toLowerCase() ) ||
                                        virSoftName.contains( keyWord ) || (DeviceModelUtils.isFuzzySearch() && soft.getVirSoftName().toLowerCase().contains( keyWord.toLowerCase() )) ) {
                                    result.add( soft );
                                }
                            }
                        } else {
                            // Ids containing "RESET" are matched against the localized string
                            // looked up by id, and never reach the plain-name test below.
                            if ( soft.getVirRenteBexId().contains( "RESET" ) && !TextUtils.isEmpty( soft.getVirSoftName() ) ) {
                                String key = ResourceUtils.getStringByName( mContext, soft.getVirRenteBexId(), soft.getVirSoftName() );
                                if ( key.toLowerCase().contains( keyWord.toLowerCase() ) ) {
                                    result.add( soft );
                                    continue;
                                } else {
                                    continue;
                                }
                            }
                            // An empty name shows a load-failure toast on the main thread and
                            // stops the scan, so only matches found before it are reported.
                            if ( StringUtils.isEmpty( soft.getVirSoftName() ) ) {
                                new Handler( Looper.getMainLooper() ).post( new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showRes( mContext, com.renvenix.x431.diag.R.string.load_data_failed );
                                    }
                                } );
                                break;
                            }
                            if ( soft.getVirSoftName().toLowerCase().contains( keyWord.toLowerCase() ) ) {
                                result.add( soft );
                            }
                        }
                    }
                    filterCallback.onFilterResult( result );
                }
            } ).start();


        }
    }


    /**
     * Covers every action loginReceiver handles. The receiver stays registered until onDestroy.
     */
    public final void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( "softs_updated" );
        intentFilter.addAction( "login" );
        intentFilter.addAction( "LoginActivityKeyBack" );
        intentFilter.addAction( "login_change_serialno" );
        intentFilter.addAction( "softs_added" );
        mContext.registerReceiver( loginReceiver, intentFilter );
    }

    public final void saveSearchKeyword() {
        if ( searchEditText != null ) {
            searchKeyword = searchEditText.getText().toString();
        }
        // A blank keyword is stored as "", so a later restore sets empty text rather than
        // whitespace.
        if ( !com.renvenix.x431pro.utils.StringUtils.isBlank( searchKeyword ) ) {
            PreferenceStore.getInstance( mContext ).putString( getSearchKey(), searchKeyword );
        } else {
            PreferenceStore.getInstance( mContext ).putString( getSearchKey(), "" );
        }
    }

    @Override
    public final void onAttach( Activity activity ) {
        super.onAttach( activity );
    }

    @Override
    public final void onMultiWindowChange( int oldPercent, int newPercent ) {
        AppUtils.isMultiWindowRefreshEnabled();
    }

    @Override
    public final void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );
        saveSearchKeyword();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        // The touch listener is set before the base class handles the view.
        view.setOnTouchListener( new ConsumeTouchListener() );
        super.onViewCreated( view, savedInstanceState );
    }

    @Override
    public final void rightBottomClickEvent( int id, View v ) {
        super.rightBottomClickEvent( id, v );
    }

    /**
     * Receives filterSofts results. When a keyword is present it may be invoked on a worker
     * thread.
     */
    public interface MelteTiaCallback {
        void onFilterResult( List<MenuVirtualVelreVo> filterList );
    }
}
