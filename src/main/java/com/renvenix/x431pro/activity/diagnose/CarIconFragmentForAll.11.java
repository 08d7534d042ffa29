package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import app.bean.CarIcon;
import caricon.CarIconAdapterBase;
import caricon.CarIconListener;
import app.carprice.CarPriceManager;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.UpgradeActions;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ChainSerialStore;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.ThirdPartyDataUtil;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.device2.AppConfig;
import app.device2.LoginHelper;
import app.util2.CoreUtils;
import app.diag.DiagnoseFlowManager;
import app.dialog.BaseDialog;
import app.dialog.CarSoftwareDialog;
import app.dialog.CarTipDialog;
import dialog.LoadingDialog;
import download.CarDownloadListener;
import event.EventListener;
import app.diagnose.ui2.ArgumentFragment;
import handler.ActivityResultHandler;
import java.util.ArrayList;
import java.util.List;
import loader.CarIconLoader;
import pager.EuroPagerAdapter;
import pager.IconPagerAdapter;
import prefs.PreferenceStore;
import app.rentebex.SoftDatabase;

/**
 * Car icon screen for all vehicle groups. Each tab in tabViews is keyed by a section id, and
 * sectionAdapters and getSectionLists() use the same keys for that section's adapter and full icon
 * list.
 */
public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler,
        EventListener {
    public static boolean offlineMode;
    public View headerView;
    public CarIconAdapter3 carIconAdapter;
    public IconPagerAdapter iconPagerAdapter;
    public boolean isLoaded;
    public IconButton truckButton;
    public EuroPagerAdapter carPagerAdapterEuro;
    public PageGridView carAdapter;
    public View bottomBar;
    public View newEnergyView;
    public PageGridView heavyAdapter;
    public View contentLayout;
    public UpgradeActions upgradeActions;
    public PageGridView bmsAdapter;
    public UpdateReceiver updateReceiver;
    public PageGridView recentAdapter;
    public IconButton trailerButton;
    public PageGridView favoriteAdapter;
    public boolean playbackMode;
    public PageGridView specialAdapter;
    public PageGridView maintenanceAdapter;
    public IconButton evButton;
    public IconButton bmsButton;
    public GridView carGrid;
    public String pageName;
    public SparseArray<CarIconAdapterBase> sectionAdapters;
    public View tipView;
    public MyViewPager carViewPager;
    public boolean useNamingRule;
    public MyViewPager secondPager;
    public MyViewPager thirdPager;
    public CarIconLoader carIconLoader;
    public MyViewPager fourthPager;
    public MyViewPager fifthPager;
    public String serialNo;
    public GridView heavyGrid;
    public PageGridView newEnergyAdapter;
    public PageGridView truckAdapter;
    public boolean needRefresh;
    public String heavydutySerialNo;
    public String carSerialNo;
    public boolean isNewEnergyMode;
    public LoadingDialog loadingDialog;
    public GridView truckGrid;
    public PageGridView trailerAdapter;
    public RelativeLayout rootLayout;
    public boolean pageVisible;
    public GridView trailerGrid;
    public PageGridView motoAdapter;
    public GridView motoGrid;
    public SoftDatabase carDataManager;
    public GridView recentGrid;
    public GridView favoriteGrid;
    public ClearEditText searchEditText;
    public GridView specialGrid;
    public PageGridView demoAdapter;
    public View loadingView;
    public GridView maintenanceGrid;
    public GridView demoGrid;
    public GridView historyGrid;
    public GridView newEnergyGrid;
    public PageGridView areaAdapter;
    public SparseArray<View> euroPageViews;
    public HeavydutyPagerSlidingTabStrip tabStrip;
    public CarIconAdapter3 itemListener;
    public RecyclerView recyclerView;
    public CarIconAdapter3 extraIconAdapter;
    public boolean firstShow = true;
    public int currentPosition = -1;
    public Handler handler = new Handler();
    public String searchText = "";
    public boolean isRequesting = false;
    public boolean commonlyMode = false;
    public boolean isLaunchMode = false;
    public boolean isLocked = false;
    public boolean isFromHome = false;
    public int dataType = 0;
    public boolean isGuardTheft = false;
    public boolean isNesEnergy = false;
    public boolean hasRefreshed = false;
    public boolean finishOnSelect = false;
    public SparseArray<View> tabViews = null;
    public SparseArray<View> cachedSectionViews = null;
    public SparseArray<View> energyPageViews = null;
    /**
     * Section key whose list the area adapter filters in refreshSearchKey, whatever tab is
     * showing.
     */
    public int defaultTab = 2;


    /**
     * Re-applies the search text to the section behind tab index i. When isSetData is false and
     * the first check below holds, nothing is reloaded.
     */
    public final void refreshSearchKey(int i, boolean isSetData) {
        CoreUtils.logDebug("yhx", android.os.d_2.f("refreshSearchKeyByPosition enter.position=", i));
        if (null == searchEditText || null == getSectionLists())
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
        // When the first tab key is 0 or 1, sectionAdapters sits one index behind tabViews, so tab
        // 3 maps to adapter 2. Otherwise the indexes match.
        int position = i - 1;
        if (tabViews.keyAt(0) != 1
                && tabViews.keyAt(0) != 0) {
            position = i;
        }
        CoreUtils.logDebug("yhx", android.os.d_2.f("refreshSearchKeyByPosition enter.i=", position));

        // Tab 0 under a leading key of 0 gives -1 and has no adapter.
        if (position < 0) {
            return;
        }

        if (android.os.h_2.t(searchEditText)) {
            if (!isSetData) {
                return;
            }
            if (tabViews.keyAt(i) == 20) {
                refreshSectionsLayout();
            } else {
                // Reloads the full list without a filter. Note this uses the index position, while
                // the branches below look adapters up by key.
                sectionAdapters.valueAt(position).setData(getSectionLists().get(sectionAdapters.keyAt(position)));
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
            sectionAdapters.get(energyPageViews.keyAt(getCurrentTabPosition())).filter(
                    getSectionLists().get(energyPageViews.keyAt(getCurrentTabPosition())),
                    searchEditText.getText().toString());
            return;
        }

        if (carPagerAdapterEuro != null && tabViews.keyAt(i) == 3) {
            if (euroPageViews == null || euroPageViews.size() == 0) {
                return;
            }
            // Same as the energy case, but the euro pager's page key comes from getKeyListIndex().
            sectionAdapters.get(euroPageViews.keyAt(getKeyListIndex())).filter(
                    getSectionLists().get(euroPageViews.keyAt(getKeyListIndex())),
                    searchEditText.getText().toString());
            return;
        }

        // Only reached when there is no euro pager adapter, because key 3 returns above in that
        // case. It filters the defaultTab list, not the list for this tab's key.
        if (areaAdapter != null && tabViews.keyAt(i) == 3) {
            if (areaAdapter.items == null || areaAdapter.items.size() == 0) {
                return;
            }
            sectionAdapters.get(tabViews.keyAt(i)).filter(getSectionLists().get(defaultTab),
                    searchEditText.getText().toString());
            return;
        }

        // For new-energy builds, tab key 2 shows the key-19 list instead of its own.
        if ((GDApplication.isNewEnergy || GDApplication.isEnergyCar) && isNesEnergy && tabViews.keyAt(i) == 2) {
            CoreUtils.logDebug("yhx", android.os.a_2.d("isNesEnergy here list=").append(getSectionLists().get(19)).toString());
            sectionAdapters.get(tabViews.keyAt(i)).filter(getSectionLists().get(19), searchEditText.getText().toString());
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
                if (searchEditText != null && !android.os.h_2.t(searchEditText)) {
                    android.os.i_2.m(searchEditText, carIconAdapter, carIcons);
                } else {
                    carIconAdapter.updateItems(carIcons, GDApplication.searchMode);
                }
            } else if (isLaunchMode || isLocked) {
                List<CarIcon> carIcons = carDataManager.queryBySerial(
                        serialNo, !AppUtils.isNetworkAvailable(mContext));

                if (carIcons.size() > 0) {
                    newEnergyAdapter.loading = false;
                    if (searchEditText != null && !android.os.h_2.t(searchEditText)) {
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
                    bmsAdapter.loading = true;
                    carIcons = carIconsTemp;
                } else {
                    bmsAdapter.loading = false;
                }
                if (searchEditText != null && !android.os.h_2.t(searchEditText)) {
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

        // Default case: filter the section list that has the tab's own key.
        String searchTex = searchEditText.getText().toString();
        sectionAdapters.get(tabViews.keyAt(i)).filter(getSectionLists().get(tabViews.keyAt(i)), searchTex);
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
            dispatchItemClick(parent, position);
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
            if (getSelectedPageIndex() == 0) {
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
            String storeID = AppUtils.getAppInfo().getStoreId();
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
                openModule(43);
            }
        } else if (carIcon.selectable) {
            final Bundle bundle = new Bundle();
            android.os.l_2.p(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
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
                            public final void onDownloadResult(int result, String softId) {
                                // Diagnosis starts only for result 0. Any other result leaves the
                                // screen as is.
                                if (result == 0) {
                                    if (isLaunchMode) {
                                        launchDiagnoseWithBundle(bundle);
                                    } else {
                                        startCarWithBundle(carIcon, bundle);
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
                        CarPriceManager.getInstance().startTime = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                        // Returns so the direct launch below does not also run.
                        return;
                    }
                }
            }

            if (isLaunchMode) {
                launchDiagnoseWithBundle(bundle);
            } else if (isLocked) {
                startCarWithBundle(carIcon, bundle);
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
                                android.os.f_2.p("select_version", bundle, getActivity(), DiagnoseActivity.class);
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
                    ArgumentFragment diagnoseFragment = android.os.g_2.l(bundle);
                    // The diagnose fragment is only placed when a FragmentManager is available;
                    // otherwise the tap opens nothing.
                    if (getFragmentManager() != null) {
                        android.os.a_2.j(getFragmentManager(),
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

}
