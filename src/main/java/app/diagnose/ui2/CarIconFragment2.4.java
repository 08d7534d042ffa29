package app.diagnose.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.velrevo.ApiClient;
import app.cert.AreaRecord;
import app.bean.CarIcon;
import bus.EventBus;
import bus.EventListener;
import caricon.CarIconConfig;
import caricon.CarIconManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import config.ConfigurationManager;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog2;
import app.dialog.MessageDialog;
import net.renvotor.ApiResponse;
import helper.StringFormatter;
import host.ActivityResultHandler;
import host.FragmentHost;
import iconlist.CarIconAdapterBase;
import iconlist.CarIconListener;
import java.util.List;
import app.util2.CoreUtils;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import prefs.PreferenceStore;
import chery.report.ConnectivityUtils;
import chery.report.ErpRegisterTask;
import app.net.ProgressHelper;
import app.rentebex.SoftDatabase;

public class CarIconFragment2 extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    public static SparseArray<List<CarIcon>> areaCars;
    public View carIconPageView;
    public PageGridView firstPageGrid;
    public View engineOilPageView;
    public PageGridView secondPageGrid;
    public PageGridView thirdPageGrid;
    public ProgressHelper loadingDialog;
    public GridView carGrid;
    public GridView heavydutyGrid;
    public boolean forTabLayout;
    public View gridPanel;
    public LoadingDialog2 loadingDialog2;
    public LoadingDialog2 progressDialog;
    public boolean hasCarIcon;
    public SparseArray<CarIconAdapterBase> tabAdapters;
    public boolean playMode;
    public AreaRecord packageCallback;
    public GridView diagnosticGridView;
    public ApiClient carAdapter;
    public GridView airbagGridView;
    public GridView engineGrid;
    public ErpRegisterTask accountUtil;
    public MyViewPager viewPager;
    public MyViewPager heavyDutyViewPager;
    public String serialNo;
    public GridView brandGrid;
    public String heavydutySerialNo;
    public CarIconAdapter3 iconAdapter;
    public String carSerialNo;
    public GridView dataGridView;
    public MessageDialog messageDialog;
    public GridView airbagDataGridView;
    public GridView batteryCodingGridView;
    public GridView areaGridView;
    public RelativeLayout centerPanel;
    public GridView guardGridView;
    public LinearLayout bottomLayout;
    public GridView motorcycleGridView;
    public SoftDatabase carDataHelper;
    public GridView newEnergyGridView;
    public GridView favoriteGridView;
    public View guardTheftView;
    public View brakePageView;
    public TextView titleText;
    public View heavyDutyPageView;
    public Handler messageHandler;
    public View allCarsPanel;
    public RelativeLayout pageLayout;
    public boolean customeView;
    public boolean hasLoaded;
    public CarIconConfig carIconConfig;
    public View emptyView;
    public SystemDialogReceiver closeDialogReceiver;
    public View diagnosticPageView2;
    public ClearEditText searchEdit;
    public View dividerView;
    public CarIconCallbackHost carIconCallback = null;
    public int selectedPosition = -1;
    public Handler uiHandler = new Handler();
    public String searchText = "";
    public boolean addMode = false;
    public boolean hasFilter = false;
    public boolean hidePageView = false;
    public boolean embedded = false;
    public boolean isDialogShown = false;
    public FragmentHost activityListener = null;
    public boolean loadedCarIcon = false;
    public boolean isContainGuard = false;
    public PagerSlidingTabStrip tabStrip = null;
    public SparseArray<View> pageViews = null;
    public SparseArray<View> cachedCategoryViews = null;

    public final void filterCarsByKey(String key, final boolean changedByLanguage) {
        // An identical non-empty key returns early. An empty key always goes through, so clearing
        // the box re-runs the full reset even when nothing changed.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(searchText) && key.equals(searchText)) {
            return;
        }
        // searchText is updated before the checks below, so it holds the new key even when the
        // method returns early.
        searchText = key;
        CoreUtils.logDebug("yhx", "filterCurrentAreaCars enter." + "searchKey=" + key);
        // With no categorized data there is nothing to filter, so the visible search box is
        // emptied.
        if (getCategorizedSofts() == null) {
            searchEdit.setText("");
            return;
        }
        if (tabAdapters == null) {
            return;
        }
        // An empty key restores every tab adapter to its full category list. Tab type 24 also
        // needs refreshCarList.
        if (TextUtils.isEmpty(key)) {
            for (int x = 0; x < tabAdapters.size(); x++) {
                int type = tabAdapters.keyAt(x);
                CarIconAdapterBase adapter = tabAdapters.valueAt(x);
                adapter.updateData(getCategorizedSofts().get(type), key);
                if (type == 24) {
                    refreshCarList();
                }
            }
            // Only in filter or add mode: the bottom-right button (index 0) is enabled exactly
            // when the current tab's category list is non-empty. The tab key comes from the
            // position getCarType returns, and the button change is posted to the UI thread.
            if (hasFilter || addMode) {
                final List<CarIcon> mList = getCategorizedSofts().get(pageViews.keyAt(getCarType()));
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
            // A non-empty key filters only the page the pager is currently showing.
            filterKey(viewPager.getCurrentItem(), changedByLanguage);
        }
    }

    /**
     * The isAdas1 flag takes precedence over add mode when choosing which icon set to refresh.
     */
    public final void reloadCarIcons() {
        if (GDApplication.isAdas1) {
            CarIconManager.getInstance(getActivity()).refreshAreaIcons();
        } else if (addMode) {
            CarIconManager.getInstance(getActivity()).refreshAddModeIcons();
        } else {
            CarIconManager.getInstance(getActivity()).refreshIcons();
        }
    }

    /**
     * Returns the index of the heavy-duty category in the cached views. It is negative when that
     * type is not cached and 0 when no cache exists yet.
     */
    public final int getCurrentHeavydutyPosition() {
        int heavydutyType = CarIconManager.getInstance(getActivity()).heavydutyType;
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
     * position of key 2). When isHeavydutyFirst is set, the result is always indexOfKey(14), which
     * is negative if that tab is absent.
     */
    public final int getCarType() {
        int defaultType = CarIconManager.getInstance(getActivity()).getDefaultType(getDiagnoseType());
        // pageViews is built lazily on first use. Icons are requested for the non-heavy-duty set
        // unless heavy-duty mode is on.
        if (pageViews == null) {
            pageViews = createPageViews(getIndexSet(),
                    CarIconManager.getInstance(getActivity())
                            .getCategorizedIcons(!AppUtils.isHeavydutyMode(getActivity())),
                    false, false);
        }
        int position = pageViews.indexOfKey(defaultType);
        // fall back to the tab with key 2 when the default one is missing
        if (position < 0) {
            position = pageViews.indexOfKey(2);
        }
        int result = position >= 0 ? position : 0;
        return GDApplication.isHeavydutyFirst ? pageViews.indexOfKey(14) : result;
    }

    /**
     * Connects to the simulated service and loads icons through the returned helper. Dismissing
     * before showing means a dialog already open from an earlier call is shown again rather than
     * left as is.
     */
    public final void connectSimulateService() {
        loadingDialog2.dismiss();
        loadingDialog2.show();
        carAdapter.getSimulateService().Y0(m90.a_2.c)
                .d0(z80.a_2.a())
                .W0(new y80.g_2() {
                    @Override
                    public void onSubscribe(a90.b_2 disposable) {
                    }

                    @Override
                    public void onNext(Object result) {
                        ProgressHelper res1 = (ProgressHelper) result;
                        loadingDialog2.dismiss();
                        LoadingDialog.dismissLoading(mContext);
                        if (res1 != null) {
                            loadingDialog = res1;
                            // The helper is kept in loadingDialog and marked as simulated before
                            // the icon load uses it.
                            loadingDialog.setSimulate(true);
                            CarIconManager.getInstance(getActivity()).loadIconsAsync(carSerialNo, softsLoadCallback, loadingDialog);
                        } else {
                            Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The fragment may be detached when the callback arrives. In that case all
                        // UI work is skipped, including dismissing the dialog.
                        if (getActivity() != null) {
                            // On error, icons are still loaded in simulate mode, using whatever
                            // helper loadingDialog held before this call.
                            CarIconManager.getInstance(getActivity()).loadIconsAsync(carSerialNo, softsLoadCallback, loadingDialog);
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
     * Same flow as connectSimulateService, but the helper is marked non-simulated. On error, only
     * the failure toast is shown and no icons are loaded.
     */
    public final void connectRealService() {
        loadingDialog2.dismiss();
        loadingDialog2.show();
        carAdapter.getRealService().Y0(m90.a_2.c)
                .d0(z80.a_2.a())
                .W0(new y80.g_2() {
                    @Override
                    public void onSubscribe(a90.b_2 disposable) {
                    }

                    @Override
                    public void onNext(Object result) {
                        ProgressHelper res1 = (ProgressHelper) result;
                        LoadingDialog.dismissLoading(mContext);
                        if (res1 != null) {
                            loadingDialog = res1;
                            loadingDialog.setSimulate(false);
                            CarIconManager.getInstance(getActivity()).loadIconsAsync(carSerialNo, softsLoadCallback, loadingDialog);
                        } else {
                            Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is dismissed after either branch, once the load has been
                        // started or the failure reported.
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

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Message 1 refreshes the layout, reapplies the current search text and rebuilds the tabs.
        // onConfigurationChanged sends it with a 500 ms delay in multi-window mode.
        messageHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        refreshLayout();
                        if (searchEdit != null && !android.os.h_2.t(searchEdit)) {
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
            // A host activity that is not a FragmentHost throws here. The exception is caught, and
            // activityListener stays null.
            activityListener = (FragmentHost) getActivity();
            if (activityListener != null) {
                activityListener.registerListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both dialogs are created here, before AreaRecord receives loadingDialog2 and before the
        // connect methods can use it.
        loadingDialog2 = new LoadingDialog2(getActivity(), false,
                getResources().getString(R.string.caricon_loading), hasCarIcon || playMode);
        progressDialog = new LoadingDialog2(getActivity(), false,
                getResources().getString(com.renvenix.location.R.string.string_loading), hasCarIcon || playMode);
        // AreaRecord is only created for isAdas1 outside car-icon, play and dialog modes. The
        // package area id is copied only when the arguments carry it.
        if (GDApplication.isAdas1 && !hasCarIcon && !playMode && !isDialogShown) {
            packageCallback = new AreaRecord(getActivity(), this, loadingDialog2);
            if (null != args && null != args.getString("package_area_id")) {
                packageCallback.packageAreaId = args
                        .getString("package_area_id");
            }
        }
        EventBus.get(ApiResponse.class)
                .register(this, new int[]{146, 629142, 629143, 10066323, 10066324});

        if (!customeView) {
            addRightTopButtonHome();
        }
        initBottomView(new String[0],
                R.string.common_select,
                R.string.common_cancel, R.string.button_ok);
        // The bottom menu starts hidden. Add mode shows it with button index 2 disabled.
        setBottomMenuVisibility(false);
        if (addMode) {
            setBottomMenuVisibility(true);
            resetBottomRightEnable(2, false);
        }
        // A stored language that differs from the system language triggers resetUpdateData before
        // the new value is saved. On first run the language is saved without a reset.
        String currentLanguage = PreferenceStore.getInstance(mContext).getString("currentLanguage");
        final String systemLanguage = AppUtils.getCurrentLanguage();
        if (!TextUtils.isEmpty(currentLanguage)) {
            if (!currentLanguage.equals(systemLanguage)) {
                resetUpdateData();
                PreferenceStore.getInstance(mContext).putString("currentLanguage", systemLanguage);
            }
        } else {
            PreferenceStore.getInstance(mContext).putString("currentLanguage", systemLanguage);
        }
        // The network-state callback is registered only when net checking is enabled and the
        // device is neither offline, throttle, nor the offline edition.
        if (AppUtils.isNetCheckEnabled(mContext) && !AppUtils.isOfflineDevice(mContext) &&
                !GDApplication.isThrottle && !GDApplication.isOfflineEdition) {
            carIconCallback = new CarIconCallbackHost(this, mContext);
            carIconCallback.checkNetState();
            carIconCallback.registerReceiver();
        }

        serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
        carSerialNo = PreferenceStore.getInstance(mContext).getString("carSerialNo");
        heavydutySerialNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
        CoreUtils.logDebug("yhx", "carSerialNo=" + carSerialNo
                + ",heavydutySerialNo=" + heavydutySerialNo
                + ",currentSerial=" + serialNo);
        carDataHelper = SoftDatabase.getInstance(mContext);
        hasLoaded = PreferenceStore.getInstance(mContext)
                .getBoolean("is_show_heavyduty_classification", false);
        pageLayout = (RelativeLayout) ((LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.search_view, null);
        // searchEdit is assigned only inside this block. When search is hidden it stays null,
        // which is why later uses check it.
        if (!AppUtils.isSearchHidden(mContext) && !GDApplication.hideSearchBar && !GDApplication.hideSearchInput) {
            searchEdit = (ClearEditText) pageLayout.findViewById(R.id.edit_search);
            // Restores the last search text saved under getSearchKey().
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
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            searchEdit.setCompoundDrawables(d, null, null, null);
            if (searchText != null) {
                searchEdit.setText(searchText);
            }
            // Clearing resets both the in-memory key and the saved preference, then makes the
            // field non-focusable.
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
        IntentFilter systemDialogFilter = StringFormatter.newIntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.registerReceiver(closeDialogReceiver, systemDialogFilter);
        if (ConnectivityUtils.isSupported(mContext)) {
            accountUtil = new ErpRegisterTask(mContext);
            accountUtil.callback = new VdsAuthCallback(this);
        }
        // A guard_theft argument switches the global mode on. Otherwise the mode is switched off,
        // unless the fragment is embedded or hides its page view, in which case the mode is left
        // untouched.
        if (null != args && args.getString("guard_theft") != null) {
            CoreUtils.logDebug("yhx", "isContainGuard="
                    + args.containsKey("guard_theft"));
            isContainGuard = true;
            // MainActivity.guardCache is cleared only when the guard mode actually flips, so the
            // cache is never shared across modes.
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

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isVisible()) {
            // Multi-window path: on N or later, when the parent is in multi-window mode or a float
            // window is used outside CarIconActivity, and multi-window is supported. Here the
            // refresh is deferred 500 ms through message 1 and skipped on a double click.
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
                // Otherwise the refresh runs at once. The configuration is passed on to
                // ConfigurationManager only after icons have loaded on a touch, non-throttle
                // device, and to ScreenConfigManager only when not in multi-window.
                refreshLayout();
                if (loadedCarIcon && (!GDApplication.isThrottle && !AppUtils.isNonTouchScreen())) {
                    ConfigurationManager.getInstance(mContext).onConfigurationChanged(newConfig);
                }
                if (!isMultiWindow) {
                    ScreenConfigManager.getInstance().onConfigurationChanged(mContext, newConfig);
                }
                if (searchEdit != null && !android.os.h_2.t(searchEdit)) {
                    filterCarsByKey(searchEdit.getText().toString(), false);

                }
                refreshTabLayout(true, true);
                if (searchEdit != null) {
                    searchEdit.clearFocus();
                }

            }
        }
    }
}
