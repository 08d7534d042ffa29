package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.PublicMenuAdapter;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ChannelSettings2;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.RenteBexInfo;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThirdPartyDataUtil;
import com.renvenix.x431pro.widget.CarViewPager;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import aidiag.AiDiagManager;
import app.diagnose2.MycarApiClient;
import app.bean.CarIcon;
import caricon.CarIconFilterAdapter;
import caricon.CarIconGroupAdapter;
import caricon.CarIconManager;
import caricon.LogEntry;
import app.cert.CarIconSection;
import common.ActivityUtils;
import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.device2.AppConfig;
import diag.db.DatabaseManager;
import com.renvenix.x431pro.utils.DeviceUtils;
import app.diag.DiagnoseFlowManager;
import app.diagnose.ui2.AiDiagCallback;
import app.diagnose.ui2.ArgumentFragment;
import app.diagnose.ui2.ScreenConfigManager;
import diagui.SearchClearListener;
import app.dialog.BaseDialog;
import app.dialog.CarTipDialog;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog2;
import net.renvotor.ApiResponse;
import common.EventBus;
import common.EventListener;
import files.FileUtils2;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import iconadapter.CarIconAdapterBase;
import callback.CarIconListener;
import app.http.RequestException;
import app.text.Base64Utils;
import prefs.PreferenceStore;
import remote.AppSession;
import app.connect.RemoteSession;
import app.socket3.CommandSender;
import app.rentebex.SoftDatabase;
import app.meltetia.SoftIdFilter;
import app.speech.SpeechManager;
import app.speech.StatusListener;
import diag.menu.DiagSpeechCmdResult;
import executor.BackgroundTaskRunner;
import toast.ToastUtils;
import tracking.PageTracker;
import watcher.SimpleTextWatcher;
import app.obvevia.AppRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

public class CarIconFragmentForPublicMenu extends BaseFragment implements CarIconListener, EventListener {
    public static final int ZERO_VALUE = 0;
    public AppRouter remoteHelper;
    /**
     * Read from the "typeMode" argument. The value "adas", in any case, makes
     * openVirtualSoftVersion set input type "10" when there is no picTitle, and it stops onResume
     * from installing the left title menu.
     */
    public String typeMode;
    public CarIconFilterAdapter pagerAdapter;
    public ClearEditText searchEdit;
    public HeavydutyPagerSlidingTabStrip heavyTabStrip;
    /**
     * Language id chosen by initLanguage. It names the public-menu JSON directory that
     * createTabViews reads first, and it is sent with request 50600.
     */
    public String lanId;
    /**
     * Fallback language id from initLanguage: the CN id for Chinese outside the TW and HK country
     * codes, the EN id otherwise. createTabViews reads this directory only when the lanId source
     * gave empty JSON.
     */
    public String defaultLanId;
    public LinearLayout contentLayout;
    public CarViewPager viewPager;
    public CarViewPager heavyViewPager;
    public CarIconSection carIconSection;
    /**
     * Serial number the menu is shown for. It is chosen in onCreateFragmentView and replaced by
     * SerialNoItemClickListener, and it is part of both the cache key and the 50600 query.
     */
    public String currentSerialNo;
    /**
     * Last serial picked in the serial popup, read from the "CarViewSerialNo" preference. It
     * becomes currentSerialNo only when it equals carSerialNo or heavydutySerialNo.
     */
    public String carViewSerialNo;
    public View emptyView;
    public String heavydutySerialNo;
    public String carSerialNo;
    public LoadingDialog2 loadingDialog;
    /**
     * Menu parsed from serverJson in createTabViews. It stays null while no JSON has been found,
     * so onResume, the back-key listener and PagerChangeListener check it before reading tabs from
     * it.
     */
    public QueryCarMenuInfoByFunctionId menuInfo;
    public RelativeLayout searchLayout;
    public RelativeLayout rootHdcarView;
    public CarIconGroupAdapter groupAdapter;
    public LinearLayout leftTitleView;
    public LinearLayout noDataView;
    public RecyclerView menuRecyclerView;
    public SimpleTextWatcher textWatcher;
    public RecyclerView subMenuRecyclerView;
    public ChannelSettings2 serialChannel;
    public RecyclerView softRecyclerView;
    public View dividerView;
    public SparseArray<CarIconAdapterBase> iconAdapters;
    public View multiWindowView;
    public View contentView;
    public View updateDividerView;
    public View tabArea;
    public View loadingView;
    public String purchaseInfo;
    /**
     * Per-tab views keyed by page position. On pages whose menu rule is 2, the menu list and the
     * soft list take turns being visible, and both the back key and isSearchHidden read that
     * visibility.
     */
    public SparseArray<View> menuListViews = new SparseArray<>();
    public SparseArray<View> softListViews = new SparseArray<>();
    /**
     * Search text that createTabViews restores from the preference named by
     * getSearchKey(functionCode) and that saveSearchKey writes back.
     */
    public String searchKey = "";
    /**
     * Set to true by the watcher that refreshTabs adds to the search box, once any text change has
     * happened.
     */
    public boolean isTextChanged = false;
    /**
     * Taken from the "functionCode" argument. It names the menu JSON file and is part of the cache
     * key, the search-key preference name and the 50600 query; an empty code maps the search
     * preference to "search_key".
     */
    public String functionCode = "";
    /**
     * 为false时跳过一次onResume的处理
     */
    public boolean handleResume = true;
    /**
     * Position of the selected page, set by PagerChangeListener.onPageSelected and reset to 0 when
     * the serial changes. It indexes menuInfo's menu list, menuListViews, softListViews, tabNames
     * and carMenuAdapters.
     */
    public int currentTabIndex = 0;
    /**
     * The selection modes are set from argument keys in onCreateFragmentView. At most one of
     * isRemoteSelect, isObveViaSelect and isNormalSelect is set, in that order of precedence, and
     * they decide where the open methods send the Bundle.
     */
    public boolean isRemoteSelect = false;
    public boolean isObveViaSelect = false;
    public boolean isRemoteMode = false;
    public boolean isNormalSelect = false;//普通选择
    /**
     * Set when the "isHW_IM_Technical" argument is non-empty. It keeps handleWebSelection from
     * finishing the activity.
     */
    public boolean isHwImTechnical = false;
    // 是否正在加载车型数据
    public boolean isLoading = false;
    /**
     * Menu rule per page position, which PagerChangeListener.onPageSelected passes to
     * isSearchHidden. A position beyond its size is caught there and only logged.
     */
    public ArrayList<Integer> styleList = new ArrayList<>();
    public int pageOffset = 0;
    public int targetModel = -1;
    public int defaultIndex = -1;
    public Handler handler = new Handler();
    public String carTab = "";
    public String adasType = "";
    public ArrayList<Object> pendingItems = new ArrayList<>();
    public boolean hasLoaded = false;
    /**
     * Tab strip from the layout. It is hidden in onCreateFragmentView but is still styled and
     * bound to viewPager by refreshTabs.
     */
    public PagerSlidingTabStrip tabStrip = null;
    /**
     * Pages for viewPager as built by createTabViews: the content view under key 14, or nothing
     * when the fragment was not attached. getCurrentTabIndex builds it when it is null.
     */
    public SparseArray<View> tabViews = null;
    public SparseArray<View> tabViewsBackup = null;
    /**
     * Shared click listener that only acts on views whose tag is "onPurchaseClick".
     */
    public PurchaseClickListener purchaseClickListener = new PurchaseClickListener(this);
    public SearchState searchState = new SearchState();
    public final PagerChangeListener pageChangeListener = new PagerChangeListener(this);
    /**
     * Menu JSON chosen by the last createTabViews call; the empty string means that no source had
     * data.
     */
    public String serverJson = "";
    /**
     * Holds a freshly downloaded menu only for the length of onSuccess's refreshTabs call, so
     * createTabViews can use it when the cache and language files are still empty. It is reset to
     * "" afterwards, so later rebuilds fall back to it only when onSuccess sets it again.
     */
    private String pendingServerJson = "";
    /**
     * Page titles that speechGotoModel compares with the recognized text, indexed like
     * currentTabIndex.
     */
    public ArrayList<String> tabNames = new ArrayList<>();
    public ArrayList<String> tabNameBuffer = new ArrayList<>();
    /**
     * Regex character class of ASCII and full-width punctuation, newline and space. searchSoftList
     * deletes every match from a soft name before building its spellings. Example: "A.B (C)"
     * becomes "ABC".
     */
    public String punctuationPattern = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）_——+|{}【】‘；：”“’。， 、？]";
    /**
     * Soft-list adapters keyed by page position. onPageSelected refreshes the selected one, and
     * speechGotoModel matches soft names against the one for the current page.
     */
    public SparseArray<PublicCarMenuAdapter> carMenuAdapters = new SparseArray<>();
    //记录窗口变化时间
    public long lastWindowChangeTime = 0L;
    /**
     * Second-level menu adapters keyed by page title. speechGotoModel casts the one for the
     * current title to PublicMenuAdapter.
     */
    public HashMap tabMenuAdapters = new HashMap();

    /**
     * 过滤公共菜单，去掉没有软件的二级菜单和一级菜单
     */
    public static void filterMenuList(QueryCarMenuInfoByFunctionId queryCarMenuInfo) {
        if ((queryCarMenuInfo != null) && (queryCarMenuInfo.getData() != null)) {
            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean> menuList = queryCarMenuInfo.getData().getAppFunctionMenuList();
            if (menuList != null && !menuList.isEmpty()) {
                Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean> iterator = menuList.iterator();
                while (iterator.hasNext()) {
                    QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean menuBean = iterator.next();
                    int menuRule = menuBean.getMenuRule();
                    // 风格60、61不过滤
                    if (menuRule == 60 || menuRule == 61) continue;

                    //去掉没有软件的二级菜单
                    List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> secondMenuListDTO = menuBean.getSecondMenuListDTO();
                    if (secondMenuListDTO != null && !secondMenuListDTO.isEmpty()) {
                        Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> iterator1 = secondMenuListDTO.iterator();
                        while (iterator1.hasNext()) {
                            QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean secondMenuBean = iterator1.next();
                            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> velreVoList = secondMenuBean.getVelreVoList();
                            // A null soft list counts the same as an empty one.
                            if (velreVoList == null || velreVoList.isEmpty()) {
                                iterator1.remove();
                            }
                        }
                        // An emptied list is replaced by null, which the removal test below treats
                        // like a missing second level.
                        if (secondMenuListDTO.isEmpty()) {
                            menuBean.setSecondMenuListDTO(null);
                        }
                    }

                    //一级菜单是否没有软件
                    boolean topSoft = menuBean.getVelreVoList() == null || menuBean.getVelreVoList().isEmpty();
                    //二级菜单是否有软件
                    boolean subSoft = false;
                    // The loop above has already dropped every second menu without software, so
                    // subSoft ends up true exactly when any second menu remains in the local list.
                    if (secondMenuListDTO != null) {
                        for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean secondMenuListDTOBean : secondMenuListDTO) {
                            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> softList = secondMenuListDTOBean.getVelreVoList();
                            if (softList != null && !softList.isEmpty()) {
                                subSoft = true;
                                break;
                            }
                        }
                    }

                    //需要删掉:无二级菜单，无二级软件,一级无软件
                    if (topSoft && (menuBean.getSecondMenuListDTO() == null || menuBean.getSecondMenuListDTO().isEmpty() || !subSoft)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public final void onEventReceived(Object o, int id, Object... params) {
        CoreUtils.logDebugDefault("onMessageReceive，eventID：" + id);
        switch (id) {
            case 146:
                CoreUtils.logDebugDefault("onMessageReceive 加载车型完毕，UPDATE_CARICON_END");
                break;
            case 39317:
                CoreUtils.logDebugDefault("onMessageReceive 加载车型完毕 - 关闭对话，CLOSE_DIALOG");
            case 629141:
                CoreUtils.logDebugDefault("onMessageReceive 加载车型完毕 - ，GET_LATEST_CARICON_NOHIDE_END");
                break;
            case 629142: {
                if (carIconSection != null) {
                    carIconSection.showSection(currentSerialNo, "EOBDEVI");
                }
                break;
            }
            case 629143: {
                if (carIconSection != null) {
                    carIconSection.hideSection(currentSerialNo, "EOBDEVI");
                }
                break;
            }
            case 10066323: {
                if (carIconSection != null) {
                    carIconSection.showSection(currentSerialNo, "OBFCM");
                }
                break;
            }
            case 10066324: {
                if (carIconSection != null) {
                    carIconSection.hideSection(currentSerialNo, "OBFCM");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 处理车型选择点击事件
     *
     * @param item CarIcon对象
     */
    public final void openSoftVersion(CarIcon item) {
        if (item.isDownloaded) {
            Bundle bundle = new Bundle();
            android.os.TokenNameMapper.putStringPair(bundle, "versionlist", item.versionList, item, "carname");
            bundle.putString("carname_zh", item.getDisplayName(mContext));
            bundle.putString("softpackageid", item.renteBexId);
            bundle.putString("serialNum", item.serialNo);
            bundle.putString("areaId", item.areaId);
            String softId = item.renteBexId;
            // The checks run in order and the later one wins. EOBDEVI with auto VIN on a car
            // machine first gets "4" and ends with "3".
            if (("EOBDEVI".equalsIgnoreCase(softId) && GDApplication.isEobdeviAutoVin())
                    || ("OBFCM".equalsIgnoreCase(softId) && GDApplication.isObfcmAutoVin())) {
                DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                bundle.putString("model", "4");
            }

            if ("EOBDEVI".equalsIgnoreCase(softId) && AppUtils.isCarMachine(mContext)) {
                DiagnoseConstants.DIAG_INPUT_TYPE = "3";
                bundle.putString("model", "3");
                ThirdPartyDataUtil.thirdPartyData = "";
            }

            // 标准版远程选车时，只有这几种软件继续处理
            if (!AppUtils.isStandardVersion(mContext) || "AUTOSEARCH".equalsIgnoreCase(softId) || "DEMO".equalsIgnoreCase(softId)
                    || "EOBD".equalsIgnoreCase(softId) || "EOBD2".equalsIgnoreCase(softId)
                    || !isRemoteSelect && !isObveViaSelect) {
                if (isRemoteSelect) {//远程小车
                    finishWithBundle(bundle);
                } else if (isObveViaSelect) {//Web远程处理
                    handleWebSelection(item, bundle);
                } else if (GDApplication.isVendorCustom && !"DEMO".equalsIgnoreCase(softId)) {
                    AppConfig.diagStartTime = System.currentTimeMillis();
                    String diagnosisInputType;
                    if (new StorageUtils(mContext).hasFileVersion(carSerialNo, item.renteBexId, "Funcfg.so", "VER")) {
                        diagnosisInputType = "175";
                    } else {
                        diagnosisInputType = "47";
                    }
                    DiagnoseConstants.DIAG_INPUT_TYPE = diagnosisInputType;
                    AppUtils.startDiagnose(getActivity(), item, diagnosisInputType);
                } else {
                    // Inside CarIconActivity a new DiagnoseActivity is started. Under any other
                    // host, the version screen replaces layout_fragment_contanier in the current
                    // activity.
                    if (getActivity() instanceof CarIconActivity) {
                        // This package id is launched under the "write_vin" extra instead of
                        // "select_version", and it is not saved to DiagnoseFlowManager.
                        if ("HD_DFLZSYOLZY".equalsIgnoreCase(softId)) {
                            android.os.ViewHelper.startActivityWithExtra("write_vin", bundle, getActivity(), DiagnoseActivity.class);
                        } else {
                            // The Bundle is saved before the mode check, so DiagnoseFlowManager
                            // holds it on both the learning path and the direct launch.
                            DiagnoseFlowManager.getInstance().saveBundle(bundle);
                            if (DiagnoseFlowManager.getInstance().isMode("LEARN_DIAG")) {
                                // When requireLogin returns false, the method returns here without
                                // launching and without restoring the left menu.
                                if (!LoginHelper.requireLogin(mContext, 4)) {
                                    return;
                                }

                                // The tip is shown by default. A button result of 1 stores the
                                // opposite of the "not show again" box: ticking it stores false,
                                // so later calls take the else branch and launch at once.
                                if (PreferenceStore.getInstance(getActivity()).getBoolean("is_show_tip_study_diag", true)) {
                                    BaseDialog rDialog = new CarTipDialog(getActivity(), R.string.common_title_tips,
                                            R.string.stduy_diag_tip, false, false, R.string.not_show_again) {
                                        @Override
                                        public final void onButtonClick(int result, boolean isNotShowAgain) {
                                            if (result == 1) {
                                                PreferenceStore.getInstance(CarIconFragmentForPublicMenu.this.getActivity())
                                                        .putBoolean("is_show_tip_study_diag", !isNotShowAgain);
                                            }
                                        }
                                    };
                                    rDialog.setButtonMode(0);
                                    // Diagnosis starts only from this confirm listener. The
                                    // listener also restores the left menu and hides the search
                                    // box before launching.
                                    rDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            CarIconFragmentForPublicMenu.this.setLetfMenuVisibility(View.VISIBLE);
                                            CarIconFragmentForPublicMenu.this.searchEdit.setVisibility(View.GONE);
                                            AppUtils.startActivityWithIntent(CarIconFragmentForPublicMenu.this.getActivity(),
                                                    DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                    rDialog.show();
                                } else {
                                    setLetfMenuVisibility(View.VISIBLE);
                                    searchEdit.setVisibility(View.GONE);
                                    android.os.ViewHelper.startActivityWithExtra("select_version", bundle, getActivity(), DiagnoseActivity.class);
                                }
                                // Returning here skips the shared setLetfMenuVisibility call
                                // below. The direct branch makes that call itself, and the dialog
                                // branch makes it from its confirm listener.
                                return;
                            }
                            android.os.ViewHelper.startActivityWithExtra("select_version", bundle, getActivity(), DiagnoseActivity.class);
                        }
                    } else {
                        ArgumentFragment versionFragment = android.os.ResourceHelper.createFragment(bundle);
                        // When no FragmentManager is available, this is skipped and the screen
                        // stays as it is.
                        if (getFragmentManager() != null) {
                            android.os.StringBuilderHelper.replaceFragment(getFragmentManager(), R.id.layout_fragment_contanier, versionFragment, null);
                        }
                    }
                    setLetfMenuVisibility(View.VISIBLE);
                }
            }
        } else {
            AppUtils.showSoftNotDownloadTip(getActivity(), item.getShowName(), null);
        }
    }

    /**
     * 处理虚拟车系点击事件
     *
     * @param item      CarIcon对象
     * @param virtualId 虚拟车系ID
     * @param model     虚拟车系软件信息
     */
    public final void openVirtualSoftVersion(CarIcon item, String virtualId, QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean model) {
        if (item.isDownloaded) {
            Bundle bundle = new Bundle();
            android.os.TokenNameMapper.putStringPair(bundle, "versionlist", item.versionList, item, "carname");
            String carNameStr = "";
            // For the two listed package ids, under the custom build checked here, the raw carName
            // is shown instead of the text from getDisplayName.
            if (AppUtils.isGreatWallCustom(mContext) && ("CHANGCHENGZY".equals(item.renteBexId) || "CHANGCHENGNRJZY".equals(item.renteBexId))) {
                carNameStr = item.carName;
            } else {
                carNameStr = item.getDisplayName(mContext);
            }
            bundle.putString("carname_zh", carNameStr);
            bundle.putString("softpackageid", item.renteBexId);
            bundle.putString("serialNum", item.serialNo);
            bundle.putString("areaId", item.areaId);
            bundle.putString("virtualId", virtualId);
            bundle.putString("virSoftName", model.getSoftName());
            bundle.putString("functionCode", functionCode);

            // Example: picTitle "12" sets input type "14", "model" "14" and DATA_TYPE_HD_FUNID 12.
            // picTitle "ab" still sets "14", but the parse fails and is logged, and
            // DATA_TYPE_HD_FUNID keeps its previous value.
            if (!StringUtils.isEmpty(model.getPicTitle())) {
                //功能ID 软件功能ID进入
                DiagnoseConstants.DIAG_INPUT_TYPE = "14";
                bundle.putString("model", "14");
                try {
                    DiagnoseConstants.DATA_TYPE_HD_FUNID = Integer.valueOf(model.getPicTitle());
                } catch (Exception e) {
                    CoreUtils.logDebugDefault("getPicTitle异常：" + model.getPicTitle());
                    e.printStackTrace();
                }
            } else {
                // The adas case sets only the global input type; "model" is not put in the Bundle.
                if (!TextUtils.isEmpty(typeMode) && typeMode.equalsIgnoreCase("adas")) {
                    DiagnoseConstants.DIAG_INPUT_TYPE = "10";
                }
            }

            String softId = item.renteBexId;
            // These overrides run after the picTitle and adas settings. When their conditions hold
            // for EOBDEVI or OBFCM, they replace a "14" or "10" set above.
            if (("EOBDEVI".equalsIgnoreCase(softId) && GDApplication.isEobdeviAutoVin())
                    || ("OBFCM".equalsIgnoreCase(softId) && GDApplication.isObfcmAutoVin())) {
                DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                bundle.putString("model", "4");
            }

            if ("EOBDEVI".equalsIgnoreCase(softId) && AppUtils.isCarMachine(mContext)) {
                DiagnoseConstants.DIAG_INPUT_TYPE = "3";
                bundle.putString("model", "3");
                ThirdPartyDataUtil.thirdPartyData = "";
            }

            if (isRemoteSelect) {//远程小车
                finishWithBundle(bundle);
            } else if (isObveViaSelect) {//远程推送
                handleWebSelection(item, bundle);
            } else if (isNormalSelect) {//普通选择车型
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
                getActivity().finish();
            } else {
                if (getActivity() instanceof CarIconActivity) {
                    if ("HD_DFLZSYOLZY".equalsIgnoreCase(softId)) {
                        android.os.ViewHelper.startActivityWithExtra("write_vin", bundle, getActivity(), DiagnoseActivity.class);
                    } else {
                        DiagnoseFlowManager.getInstance().saveBundle(bundle);
                        DiagnoseFlowManager.getInstance().adasType = DiagnoseFlowManager.defaultValue;
                        if (DiagnoseFlowManager.getInstance().isMode("LEARN_DIAG")) {
                            if (!LoginHelper.requireLogin(mContext, 4)) {
                                return;
                            }

                            if (PreferenceStore.getInstance(getActivity()).getBoolean("is_show_tip_study_diag", true)) {
                                BaseDialog rDialog = new CarTipDialog(getActivity(), R.string.common_title_tips,
                                        R.string.stduy_diag_tip, false, false, R.string.not_show_again) {
                                    @Override
                                    public final void onButtonClick(int result, boolean isNotShowAgain) {
                                        if (result == 1) {
                                            PreferenceStore.getInstance(CarIconFragmentForPublicMenu.this.getActivity())
                                                    .putBoolean("is_show_tip_study_diag", !isNotShowAgain);
                                        }
                                    }
                                };
                                rDialog.setButtonMode(0);
                                rDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        CarIconFragmentForPublicMenu.this.setLetfMenuVisibility(View.VISIBLE);
                                        CarIconFragmentForPublicMenu.this.searchEdit.setVisibility(View.GONE);
                                        AppUtils.startActivityWithIntent(CarIconFragmentForPublicMenu.this.getActivity(),
                                                DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                rDialog.show();
                            } else {
                                setLetfMenuVisibility(View.VISIBLE);
                                searchEdit.setVisibility(View.GONE);
                                android.os.ViewHelper.startActivityWithExtra("select_version", bundle, getActivity(), DiagnoseActivity.class);
                            }
                            return;
                        }
                        android.os.ViewHelper.startActivityWithExtra("select_version", bundle, getActivity(), DiagnoseActivity.class);
                    }
                } else {
                    ArgumentFragment versionFragment = android.os.ResourceHelper.createFragment(bundle);
                    if (getFragmentManager() != null) {
                        android.os.StringBuilderHelper.replaceFragment(getFragmentManager(), R.id.layout_fragment_contanier, versionFragment, null);
                    }
                }
                // Unlike openSoftVersion, this shared tail also hides the search box.
                setLetfMenuVisibility(View.VISIBLE);
                searchEdit.setVisibility(View.GONE);
            }
        } else {
            // Under GoloFunctionActivity the not-downloaded message is a toast; other hosts get
            // the AppUtils tip.
            if (getActivity() instanceof GoloFunctionActivity) {
                ToastUtils.showText(mContext, mContext.getString(R.string.soft_not_download_tip, item.getShowName()));
            } else {
                AppUtils.showSoftNotDownloadTip(getActivity(), item.getShowName(), null);
            }
        }
    }

    /**
     * 获取当前车型图标tab页
     */
    public final int getCurrentTabIndex() {
        CarIconManager manager = CarIconManager.getInstance(getActivity());
        int defIndex = 0;
        int canalId = manager.diagIndex;
        // Building tabViews here carries all of createTabViews' side effects: a loading dialog, a
        // new JSON read, and a new content view and search box.
        if (ActivityUtils.isNull(tabViews)) {
            new HashSet<>();
            tabViews = createTabViews(CarIconManager.getInstance(getActivity()).getIndexSet(0), getIconColumnCount());
        }
        int tabPos = tabViews.indexOfKey(canalId);

        if (tabPos < 0) {
            tabPos = tabViews.indexOfKey(2);
        }

        return tabPos >= 0 ? tabPos : defIndex;
    }

    /**
     * Split-screen sizes take precedence: 67, 50 and 33 percent give 4, 3 and 2 columns. Otherwise
     * the stored "matco_icon_size" is used. Its default is 4 on phones; on tablets it is 5 below a
     * display width of 1920 pixels and 6 at or above it. Example: a tablet 2560 pixels wide with
     * nothing stored gives 6 at full screen and 3 at half.
     */
    public final int getIconColumnCount() {
        int n;
        if (!DeviceUtils.isTablet(mContext)) {
            n = 4;
        } else {
            n = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() < 1920 ? 5 : 6;
        }
        int iconColCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", n);
        if (getWindowPercent() == 67) {
            return 4;
        }
        if (getWindowPercent() == 50) {
            return 3;
        } else if (getWindowPercent() == 33) {
            return 2;
        } else {
            return iconColCount;
        }
    }

    /**
     * create tab view by sn info
     */
    public final SparseArray<View> createTabViews(Set<Integer> carTypes, int colCount) {
        // Returns a map with the content view under key 14. For an attached fragment the loading
        // dialog is shown first; each load path, or onSuccess or onFailure, must dismiss it.
        SparseArray<View> canalViews = new SparseArray<View>();
        // A detached fragment gets an empty map; no dialog is shown and no JSON is read.
        if (!isAdded() || getContext() == null) {
            CoreUtils.logWarnDefault("车标界面异常---isAdded():" + isAdded() + "，getContext：" + getContext());
            return canalViews;
        }
        LoadingDialog.showLoadingInternal(mContext, getResources().getString(R.string.caricon_loading), true);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The reads use currentSerialNo as it is at this moment, so a serial switch must happen
        // before this method is called.
        String serialNum = currentSerialNo;
        CoreUtils.logDebugDefault("getTabLists 设置车型数据：serialNo：" + serialNum);
        // First source: readCache with the key DeviceModelUtils.getLanId() + "PUBLICMENU" + serial
        // + functionCode, the same layout onSuccess writes, together with the JSON that
        // AreaUpdater loads from the lanId directory. Example: lan "L", serial "S" and code "F"
        // give the key "LPUBLICMENUSF".
        serverJson = FileUtils2.readCache(StorageUtils.getDbPath(StorageUtils.getCacheDir()),
                DeviceModelUtils.getLanId() + "PUBLICMENU" + serialNum + functionCode,
                AreaUpdater.loadJson(AppConfig.publicMenuDir + lanId + "/", functionCode + ".json", serialNum, getActivity()));

        String demoJson;
        // 检查文件是否存在
        if (FileUtils2.exists(StorageUtils.getRootPath() + "PublicMenuDemo.json")) {
            demoJson = AreaUpdater.readFile(StorageUtils.getRootPath(), "PublicMenuDemo.json");
        } else {
            demoJson = "";
        }

        if (!StringUtils.isEmpty(demoJson)) {
            serverJson = demoJson;
        }

        // Second source: the defaultLanId directory, read under the same cache key.
        if (serverJson.equals("")) {
            CoreUtils.logErrorDefault("serverJson_ null 默认英文");
            serverJson = FileUtils2.readCache(StorageUtils.getDbPath(StorageUtils.getCacheDir()),
                    DeviceModelUtils.getLanId() + "PUBLICMENU" + serialNum + functionCode,
                    AreaUpdater.loadJson(AppConfig.publicMenuDir + defaultLanId + "/", functionCode + ".json", serialNum, getActivity()));
        }
        // Last source: the menu that onSuccess is passing through pendingServerJson.
        if (serverJson.equals("") && !pendingServerJson.equals("")) {
            serverJson = pendingServerJson;
        }

        // Every call inflates a new content view and a new search layout. Afterwards, searchEdit
        // and the no-data views refer to the newest copies.
        contentView = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment_new, null);
        rootHdcarView = (RelativeLayout) contentView.findViewById(R.id.root_hdcar_view);
        noDataView = (LinearLayout) contentView.findViewById(R.id.root_nodata_view);
        searchLayout = ((RelativeLayout) ((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.search_view, null));
        searchEdit = searchLayout.findViewById(R.id.edit_search);
        searchLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
        resetTitleRightMenu(searchLayout);
        searchEdit.setVisibility(View.VISIBLE);

        Drawable drawable = mContext.getResources().getDrawable(
                R.drawable.diagnose_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        searchEdit.setCompoundDrawables(drawable, null, null, null);

        // 读取保存的搜索关键字
        searchKey = PreferenceStore.getInstance(mContext).getString(getSearchKey(functionCode));

        searchEdit.setHint(R.string.please_input_key_main);

        if (searchKey != null) {
            searchEdit.setText(searchKey);
        }
        //清除事件
        searchEdit.setOnClearLister(new SearchClearListener(this));

        // With no JSON at all, the loading flag is set and the menu waits for onSuccess of request
        // 50600, which rebuilds the tabs.
        if (serverJson.equals("")) {
            isLoading = true;
            LoadingDialog.showLoadingRes(mContext, R.string.caricon_loading);
        } else {
            // Gson throws JsonSyntaxException on malformed JSON, and it is not caught here.
            menuInfo = new Gson().fromJson(serverJson, QueryCarMenuInfoByFunctionId.class);

            CarMenuLoadCallback callback = new CarMenuLoadCallback(this, colCount, carTypes);
            // While CarIconManager is updating, CarMenuSyncTask runs on a new thread with the
            // callback instead of loading at once.
            if (CarIconManager.getInstance(mContext).isUpdating()) {
                new Thread(new CarMenuSyncTask(this, callback)).start();
            } else {
                boolean flag = PreferenceStore.getInstance(mContext).getBoolean("need_refresh", true);
                CoreUtils.logDebugDefault("无需更新，直接查询数据---" + flag);
                // A true or missing flag first runs updateSoft. The flag is then cleared before
                // the nested refreshTabs call, so that the nested createTabViews takes the
                // onLoadComplete branch instead of calling refreshTabs again.
                if (flag) {
                    CarIconManager.getInstance(mContext).updateSoft();
                    PreferenceStore.getInstance(mContext).putBoolean("need_refresh", false);
                    this.refreshTabs();
                } else {
                    CoreUtils.logDebugDefault("无需更新，直接查询数据");
                    callback.onLoadComplete();
                }
            }
        }

        canalViews.put(14, contentView);
        return canalViews;
    }

    /**
     * Chinese picks the TW, HK or CN id by country code; any other language uses its own id.
     * Example: zh with country TW gives lanId from "TW" and defaultLanId from "EN". zh with
     * country CN gives the "CN" id for both.
     */
    public final void initLanguage() {
        if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
            if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW")) {
                lanId = LocaleUtils.getLangId("TW");
            } else if (LocaleUtils.getCountryCode().equalsIgnoreCase("HK")) {
                lanId = LocaleUtils.getLangId("HK");
            } else {
                lanId = LocaleUtils.getLangId("CN");
            }

        } else {
            Log.e("getDefaultLanguage_lanId" + "---------------", LocaleUtils.getLanguage2() + "-");
            lanId = LocaleUtils.getLangId(LocaleUtils.getLanguage2());
        }

        defaultLanId = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") && !LocaleUtils.getCountryCode().equalsIgnoreCase("TW") && !LocaleUtils.getCountryCode().equalsIgnoreCase("HK") ?
                LocaleUtils.getLangId("CN") : LocaleUtils.getLangId("EN");

        CoreUtils.logDebugDefault("functionCode:" + functionCode + "，lanId：" + lanId + "，defaultLanId：" + defaultLanId);
    }

    /**
     * 刷新tabs
     */
    public final void refreshTabs() {
        // With no saved serial number, the shared car icon cache in MainActivity is cleared first.
        if (StringUtils.isEmpty(PreferenceStore.getInstance(mContext).getString("serialNo"))) {
            if (MainActivity.carIconCache != null) {
                MainActivity.carIconCache.clear();
            }
        }
        new HashSet<>();
        tabViews = createTabViews(CarIconManager.getInstance(getActivity()).getIndexSet(0), getIconColumnCount());

        pagerAdapter = new CarIconFilterAdapter(tabViews, getActivity());
        viewPager.setAdapter(pagerAdapter);

        // Example: landscape with large font and 6 strip children uses 5 as left and right
        // padding; every other landscape case uses 25.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                tabStrip.setTabPaddingLeftRight(12);
                // Portrait uses side padding 12. Compact screens get text size 16 and top padding
                // 5, and large font gets sp_14 with top padding 10.
                if (!GDApplication.isLargeFont) {
                    if (AppUtils.isCompactScreen(mContext)) {
                        tabStrip.setTabPaddingTop(5);
                        tabStrip.setTextSize(16);
                    } else {
                        tabStrip.setTextSize(NetworkUtils.getTextSize(mContext, R.dimen.pager_sliding_tab_textsize_port));
                    }
                } else {
                    tabStrip.setTabPaddingTop(10);
                    tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                }

                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                tabStrip.setTabPaddingLeftRight(GDApplication.isLargeFont ? (tabStrip
                        .getChildCount() == 6 ? 5 : 25) : 25);
                if (!GDApplication.isLargeFont) {
                    if (!GDApplication.isFixedTabText) {
                        tabStrip.setTextSize(NetworkUtils.getTextSize(mContext, R.dimen.pager_sliding_tab_textsize_land));
                    }
                } else {
                    tabStrip.setTabPaddingTop(10);
                    tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                }
                break;
            default:
                break;
        }

        setLetfMenuVisibility(View.VISIBLE);

        tabStrip.setViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();

        // searchEdit here is normally the one createTabViews just made, so each call wires up a
        // new watcher. textWatcher keeps the latest one so that onDestroyView can remove it.
        if (searchEdit != null) {
            textWatcher = new SimpleTextWatcher() {
                @Override
                public final void afterTextChanged(Editable s) {
                    if (!isTextChanged) {
                        isTextChanged = true;
                    }
                }
            };
            searchEdit.addTextChangedListener(textWatcher);
            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public final void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus hides the keyboard for that window.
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
                    // A tap restores focusability, which onPause turns off, and shows the
                    // keyboard. If showSoftInput reports failure, the keyboard is toggled instead.
                    boolean b = searchEdit.hasFocus();
                    if (!b) {
                        searchEdit.setFocusable(true);
                        searchEdit.setFocusableInTouchMode(true);
                        searchEdit.requestFocus();
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (!imm.showSoftInput(searchEdit, 0)) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Remote selection hands the Bundle over through AppSession, calls notifySelected and closes
     * the activity; diagnosis is not started here.
     */
    public final void finishWithBundle(Bundle bundle) {
        AppSession.getInstance().bundle = bundle;
        AppSession.getInstance().notifySelected();
        getActivity().finish();
    }

    /**
     * Before sending the Bundle to the RemoteSession, this points CommandSender.libPath at the
     * package's lib directory when its record is found. The record is looked up under carSerialNo
     * and, only if that misses and the area is HEAVYDUTY in any case, under heavydutySerialNo. The
     * activity closes unless a remote connection is active or isHwImTechnical is set.
     */
    public final void handleWebSelection(CarIcon item, Bundle bundle) {
        RenteBexInfo softVersionBean = SoftDatabase.getInstance(mContext).queryRenteBex(carSerialNo, item.renteBexId);
        if (softVersionBean == null && item.areaId.equalsIgnoreCase("HEAVYDUTY")) {
            softVersionBean = SoftDatabase.getInstance(mContext).queryRenteBex(heavydutySerialNo, item.renteBexId);
        }

        if (softVersionBean != null) {
            CommandSender.libPath = StorageUtils.getLibDir(softVersionBean.getLib_path());
        }
        RemoteSession.getInstance().sendSelection(bundle);
        if (!AppSession.isRemoteConnected && !isHwImTechnical) {
            getActivity().finish();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLanguage();
        Objects.requireNonNull(DatabaseManager.getInstance(mContext).session);
        // Paired with the ids handled in onEventReceived.
        EventBus.get(ApiResponse.class).register(this, new int[]{146, 629142, 629143, 10066323, 10066324, 629141, 146, 39317});
        this.refreshTabs();

        if (isRemoteMode || isNormalSelect) {
            GoloFunctionActivity activity = (GoloFunctionActivity) getActivity();
            activity.addTitleLeftView(searchLayout);
        }
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            this.request(50600);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle savedInstanceState) {
        View view = paramLayoutInflater.inflate(R.layout.publicmenu_fragment, paramViewGroup, false);
        this.viewPager = view.findViewById(R.id.viewPager);
        this.tabStrip = view
                .findViewById(R.id.tabs_caricon);
        RelativeLayout rl_car_icon_root_view = view.findViewById(R.id.tabs_caricon_area);
        // The tab area and the strip start hidden.
        rl_car_icon_root_view.setVisibility(View.GONE);
        this.tabStrip.setVisibility(View.GONE);
        bundle = getArguments();
        if (ActivityUtils.isNull(bundle)) {
            bundle = getBundle();
        }

        carSerialNo = PreferenceStore.getInstance(mContext).getString(
                "carSerialNo");//小车序列号
        heavydutySerialNo = PreferenceStore.getInstance(mContext).getString(
                "heavydutySerialNo");//重卡序列号
        carViewSerialNo = PreferenceStore.getInstance(mContext).getString("CarViewSerialNo");

        setTitle(getBundle().getString("activity_title"));
        typeMode = getBundle().getString("typeMode");
        carTab = getBundle().getString("carTab");
        adasType = getBundle().getString("adasType");
        targetModel = getBundle().getInt("target_model", -1);
        getBundle().getInt("expire_status", -1);

        leftTitleView = (LinearLayout) paramLayoutInflater.inflate(R.layout.car_left_view, null);
        TextView tvName = leftTitleView.findViewById(R.id.tv_name);
        tvName.setText(getBundle().getString("activity_title"));
        Resources res = getResources();

        // Title size: pads use dialog_txttitle_size, or title_left_textsize with large font.
        // Phones use the smaller variant on small screens.
        if (GDApplication.isPadDevice) {
            if (!GDApplication.isLargeFont) {
                tvName.setTextSize((int) res.getDimension(R.dimen.dialog_txttitle_size));
            } else {
                tvName.setTextSize((int) res.getDimension(R.dimen.title_left_textsize));
            }
        } else {
            if (DeviceModelUtils.isSmallScreen()) {
                tvName.setTextSize((int) res.getDimension(R.dimen.title_left_textsize_min));
            } else {
                tvName.setTextSize((int) res.getDimension(R.dimen.title_left_textsize));
            }
        }

        TextView tv_current_serial_number = leftTitleView.findViewById(R.id.tv_current_serial_number);
        UpgradeActivity.fromCarIcon = true;
        // The saved serial is kept only when it equals the car or heavy-duty serial; otherwise the
        // app default is used. Example: with car "A" and heavy "B", a saved "B" gives "B", while a
        // saved "C" or an empty one gives the default.
        if (ActivityUtils.isEmpty(carViewSerialNo) || !carSerialNo.equals(carViewSerialNo) && !heavydutySerialNo.equals(carViewSerialNo)) {
            currentSerialNo = AppUtils.getDefaultSerialNo(mContext);
        } else {
            currentSerialNo = carViewSerialNo;
        }

        CoreUtils.logDebug("menulog", "carSerialNo=" + carSerialNo + ",heavydutySerialNo=" + heavydutySerialNo + ",currentSerial=" + currentSerialNo);
        tv_current_serial_number.setText(currentSerialNo);
        // Stored under "savedUpgradeSerialNo" and "serialNo"; refreshTabs checks "serialNo" before
        // clearing the icon cache.
        PreferenceStore.getInstance(mContext).putString("savedUpgradeSerialNo", currentSerialNo);
        PreferenceStore.getInstance(mContext).putString("serialNo", currentSerialNo);
        // The arrow and the serial chooser appear only when both serials exist and differ.
        if (!StringUtils.isEmpty(carSerialNo)
                && !StringUtils.isEmpty(heavydutySerialNo)
                && !carSerialNo.equals(heavydutySerialNo)) {
            Drawable drawable = mContext.getResources().getDrawable(
                    R.drawable.arrow_down_white);
            tv_current_serial_number.setCompoundDrawablePadding(10);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_current_serial_number.setCompoundDrawables(null, null, drawable, null);
            tv_current_serial_number.setOnClickListener(new SerialNoClickListener(this, tv_current_serial_number));
        }

        // Without this argument, functionCode stays "", which getSearchKey maps to "search_key".
        if (bundle != null
                && bundle.getString("functionCode") != null) {
            functionCode = bundle.getString("functionCode");
            bundle.containsKey("is_tradition_online");
        }

        initLanguage();

        // When the shared "SEARCH_KEY_PublicMenu" is empty, this function's saved text is cleared
        // too, so createTabViews restores an empty box. Example: after saving "x" under code F and
        // then an empty box under code G, the shared key is empty and F's "x" is dropped here.
        if (PreferenceStore.getInstance(mContext).getString("SEARCH_KEY_PublicMenu", "").equals("")) {
            PreferenceStore.getInstance(mContext).putString(getSearchKey(functionCode), "");
        }

        CoreUtils.logDebugDefault("functionCode:" + functionCode + "，lanId：" + lanId + "，defaultLanId：" + defaultLanId);
        // 不显示分割线
        this.tabStrip.setIsdividerPaddingShow(false);

        // The three selection keys are checked in order, so only the first one present sets its
        // flag. The technical flag is independent and also attaches an AppRouter.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("isRemoteSelectVehicles")) {//远程诊断
                isRemoteSelect = true;
            } else if (arguments.containsKey("isObveViaSelectVehicles")) {//web诊断
                isObveViaSelect = true;
                // The router for web selection is attached only while a remote connection exists.
                if (AppSession.isRemoteConnected) {
                    remoteHelper = AppRouter.getInstance(getActivity());
                    remoteHelper.init();
                    remoteHelper.attach(getActivity());
                }
            } else if (arguments.containsKey("isNormalSelectVehicles")) {//普通选择车型
                isNormalSelect = true;
            }
            if (!StringUtils.isEmpty(getArguments().getString("isHW_IM_Technical"))) {
                isHwImTechnical = true;
                remoteHelper = AppRouter.getInstance(getActivity());
                remoteHelper.init();
                remoteHelper.attach(getActivity());
            }

            // Recomputed only when arguments exist; without them every mode flag keeps its default
            // of false.
            isRemoteMode = isRemoteSelect || isObveViaSelect;
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (AppUtils.isStandardVersion(mContext)) {
            AiDiagManager.getInstance().listener = null;
        }
        ChannelSettings2 channel = this.serialChannel;
        if (channel != null) {
            Handler channelHandler = channel.handler;
            if (channelHandler != null) {
                channelHandler.removeCallbacksAndMessages(null);
            }
        }
        PreferenceStore.getInstance(mContext).putBoolean("isRemoteSelectModel", false);
    }

    @Override
    public final void onFailure(int requestCode, int responseCode, Object result) {
        super.onFailure(requestCode, responseCode, result);
        CoreUtils.logErrorDefault("请求失败 requestCode" + requestCode + ",state:" + responseCode + ",result:" + result);
        if (isLoading) {
            CoreUtils.logDebugDefault("dismiss 关闭");
            LoadingDialog.dismissLoading(mContext);
        }
    }

    @Override
    public final void onMultiWindowChange(int currentWindowPercent, int lastWindowPercent) {
        long start = System.currentTimeMillis();
        // 1S内的重复回调不重复刷新界面
        if ((start - lastWindowChangeTime) > 1000) {
            lastWindowChangeTime = System.currentTimeMillis();
            CoreUtils.logDebugDefault("分屏执行：windowPercent:" + currentWindowPercent + ",lastWindowPercent:" + lastWindowPercent);
            this.refreshTabs();
        } else {
            CoreUtils.logDebugDefault("分屏执行 1S 忽略本地回调");
        }

        if (multiWindowView != null) {
            ScreenConfigManager.getInstance().onWindowChange(mContext, currentWindowPercent < 100, currentWindowPercent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CoreUtils.logDebugDefault("当前序列号：" + currentSerialNo);
        if (!handleResume) {
            handleResume = true;
            return;
        }

        // The title and search setup runs only when isShowTitleMenu allows it. Kiosk mode, SDK
        // mode or a hidden left menu hide the right title menu instead.
        if (AppUtils.isShowTitleMenu(mContext)) {
            if (!AppUtils.isHideTitleLeftMenu(mContext) && !GDApplication.isKioskMode && !GDApplication.isSdkMode) {
                if (TextUtils.isEmpty(typeMode) || !typeMode.equalsIgnoreCase("adas")) {//adas不需要显示小车的左侧菜单
                    resetTitleLeftMenu(leftTitleView);
                }
            } else {
                resetRightTitleMenuVisible(false);
            }

            if (searchEdit != null) {
                searchEdit.setVisibility(View.VISIBLE);
                searchEdit.clearFocus();
            }
            // Pages whose tabViews key is one of the listed values hide the search box. keyAt
            // turns the position from getCurrentTabIndex back into that key.
            if (searchEdit != null) {
                if (tabViews != null && (tabViews.keyAt(getCurrentTabIndex()) == 1
                        || tabViews.keyAt(getCurrentTabIndex()) == 44
                        || tabViews.keyAt(getCurrentTabIndex()) == 38
                        || tabViews.keyAt(getCurrentTabIndex()) == 17
                        || tabViews.keyAt(getCurrentTabIndex()) == 32
                        || tabViews.keyAt(getCurrentTabIndex()) == 18
                        || tabViews.keyAt(getCurrentTabIndex()) == 31)) {
                    searchEdit.setVisibility(View.GONE);
                }
            }
            // Menu rule 2 hides the box unless the soft list is showing, and rules 60 and 61
            // always hide it. A null menuInfo or an index past the menu list is caught and logged,
            // which leaves the visibility set above.
            try {
                if (isSearchHidden(menuInfo.getData()
                        .getAppFunctionMenuList().get(currentTabIndex).getMenuRule(), currentTabIndex)) {
                    if (searchEdit != null) {
                        searchEdit.setVisibility(View.GONE);
                        searchEdit.clearFocus();
                    }
                }
            } catch (Exception e) {
                if (menuInfo != null) {
                    CoreUtils.logDebugDefault("-----onResume-isVisibilitySearch 错误：" + menuInfo);
                }
                e.printStackTrace();
            }

        }

        // Back on a rule 2 page whose menu list is hidden returns to the menu list, hides the soft
        // list and the search box, and consumes the key. Any other back press falls through to
        // normal handling.
        if (!ActivityUtils.isNull(getView())) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (menuInfo != null && !ActivityUtils.isEmptyList(menuInfo.getData().getAppFunctionMenuList())) {
                            if (menuListViews != null && softListViews != null) {
                                try {
                                    if (menuInfo.getData().getAppFunctionMenuList().get(currentTabIndex).getMenuRule() == 2) {
                                        if (!ActivityUtils.isNull(menuListViews.get(currentTabIndex).getVisibility()) && menuListViews.get(currentTabIndex).getVisibility() == View.GONE) {
                                            CoreUtils.logDebugDefault("二级菜单 onKey - VISIBLE");
                                            menuListViews.get(currentTabIndex).setVisibility(View.VISIBLE);
                                            softListViews.get(currentTabIndex).setVisibility(View.GONE);
                                            if (searchEdit != null) {
                                                searchEdit.setVisibility(View.GONE);
                                                searchEdit.clearFocus();
                                            }
                                            return true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    return false;
                }
            });
        }

        // Only local use resets diagType, and adasType is cleared only when no "adasType" argument
        // was given.
        if (!isObveViaSelect && !isRemoteSelect) {
            DiagnoseFlowManager.getInstance().diagType = DiagnoseFlowManager.defaultValue;
            if (TextUtils.isEmpty(adasType)) {
                DiagnoseFlowManager.getInstance().adasType = "";
            }
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        QueryCarMenuInfoByFunctionId queryCarMenuInfo = (QueryCarMenuInfoByFunctionId) result;
        if (isLoading) {
            CoreUtils.logDebugDefault("dismiss 关闭");
            LoadingDialog.dismissLoading(mContext);
        }
        if (queryCarMenuInfo == null) {
            return;
        }
        if (requestCode == 50600) {
            if (queryCarMenuInfo.getCode() == 0 && !ActivityUtils.isNull(queryCarMenuInfo.getData())) {
                if (!ActivityUtils.isEmptyList(queryCarMenuInfo.getData().getAppFunctionMenuList())) {
                    // 请求到的公共菜单数据异步存入本地车型数据库
                    BackgroundTaskRunner runner = BackgroundTaskRunner.getInstance();
                    getActivity();
                    StorageUtils.getCacheDir();
                    // The key follows createTabViews' cache key layout, but its parts come from
                    // the response rather than from this fragment.
                    String cacheKey = queryCarMenuInfo.getData().getLanId() + "PUBLICMENU" + queryCarMenuInfo.getData().getSerialNo()
                            + queryCarMenuInfo.getData().getFunctionCode();
                    String json = new Gson().toJson(result);
                    runner.execute(new LogEntry(cacheKey, json));
                    // The background write may not have finished yet, so the JSON is offered
                    // through pendingServerJson for this one rebuild and cleared right after.
                    if (isLoading) {
                        pendingServerJson = json;
                        this.refreshTabs();
                        pendingServerJson = "";
                    }
                }
            } else if (queryCarMenuInfo.getCode() == 409) {
                CoreUtils.logDebug("menulog", functionCode + "获取服务器【公共菜单】 409 sn：" + currentSerialNo + "服务器空数据，提示空，产品经理自己配置");
                // These views are set by createTabViews; until they exist, neither the swap nor
                // this extra dismiss happens.
                if (!ActivityUtils.isNull(rootHdcarView) && !ActivityUtils.isNull(noDataView)) {
                    rootHdcarView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    CoreUtils.logDebugDefault("dismiss 关闭");
                    LoadingDialog.dismissLoading(mContext);
                }
            } else {
                CoreUtils.logDebug("menulog", functionCode + "获取服务器【公共菜单】 null sn：" + currentSerialNo);
            }
        }
    }

    /**
     * 处理语音识别后跳转指定车型软件版本指令
     *
     * @param result 语音识别结果
     * @return 处理结果提示
     */
    @Override
    public final String speechGotoModel(String result) {
        String version2 = result;
        CoreUtils.logInfo("speechlog", "车标界面--speechGotoModel:" + result);
        String softwareType = SpeechManager.getInstance().getSoftType();
        if (null != tabNames && tabNames.size() > 0) {
            String tabName = tabNames.get(currentTabIndex);
            // 匹配tab名称
            for (int x = 0; x < tabNames.size(); x++) {
                String qsArr = tabNames.get(x);
                // The current page's own title is skipped, so saying it falls through to the menu
                // and software matches.
                if (qsArr.equalsIgnoreCase(result) && !qsArr.equalsIgnoreCase(tabName)) {
                    CoreUtils.logInfo("speechlog", "车标界面--tabName 识别成功:" + qsArr);
                    heavyViewPager.setCurrentItem(x);
                    heavyTabStrip.selectTab(x);
                    return "";
                }
            }
            // 匹配左边二级菜单
            PublicMenuAdapter menuAdapter = (PublicMenuAdapter) tabMenuAdapters.get(tabName);
            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> menuArr = menuAdapter.getData();
            if (null != menuArr && menuArr.size() > 0) {
                for (int x = 0; x < menuArr.size(); x++) {
                    QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean item = menuArr.get(x);
                    if (item.getMenuName().equalsIgnoreCase(result)) {
                        CoreUtils.logInfo("speechlog", "车标界面---左边二级菜单 识别成功:" + item.getMenuName());
                        menuAdapter.getOnItemClickListener().onItemClick(null, null, x);
                        return "";
                    }
                    // Names joined with "、" also match on each part. Example: "A、B" with the text
                    // "b" splits into "A" and "B", and the match on "B" clicks position x.
                    if (item.getMenuName().contains("、")) {
                        String itemName = item.getMenuName();
                        List<String> menuNameList = new ArrayList<>();
                        if (itemName != null && !itemName.isEmpty()) {
                            if (itemName.contains("、")) {
                                menuNameList = Arrays.asList(itemName.split("、", -1));
                            } else {
                                menuNameList.add(itemName);
                            }
                        }
                        for (int i = 0; i < menuNameList.size(); i++) {
                            String tmpItemName = menuNameList.get(i);
                            if (tmpItemName.equalsIgnoreCase(result)) {
                                CoreUtils.logInfo("speechlog", "车标界面---左边二级菜单 识别成功（特殊字符）:" + item.getMenuName());
                                menuAdapter.getOnItemClickListener().onItemClick(null, null, x);
                                return "";
                            }
                        }
                    }
                }
            }

            // 匹配车型软件
            PublicCarMenuAdapter publicCarMenuAdapter = carMenuAdapters.get(currentTabIndex);
            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> adapterData = publicCarMenuAdapter.getData();

            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> matchArr = new ArrayList<>();
            if (null != adapterData && adapterData.size() > 0) {
                for (int x = 0; x < adapterData.size(); x++) {
                    QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean item = adapterData.get(x);
                    String matchName;
                    // For soft type HD, the second candidate is built by appendString from
                    // R.string.heavy_duty and the text; otherwise it is the raw text.
                    if ("HD".equalsIgnoreCase(softwareType)) {
                        matchName = com.baidu.location.b.OutlinedHelpers.appendString(mContext, R.string.heavy_duty, new StringBuilder(result));
                    } else {
                        matchName = version2;
                    }

                    // Names containing "(" match on the trimmed text before it, compared with
                    // case. Example: "X (2.0)" and " X " both give "X", so they match. A name with
                    // only one bracket, or with ")" before "(", yields null and cannot match this
                    // way.
                    if (item.getSoftName().indexOf("(") != -1) {
                        String resultStr = result.trim();
                        String spareStr = item.getSoftName();
                        // 取括号前的名称
                        if (spareStr != null && !spareStr.isEmpty()) {
                            int leftIndex = spareStr.indexOf('(');
                            int rightIndex = spareStr.indexOf(')');
                            if (leftIndex != -1 || rightIndex != -1) {
                                boolean leftExists = leftIndex != -1;
                                boolean rightExists = rightIndex != -1;
                                if (leftExists != rightExists || leftIndex > rightIndex) {
                                    spareStr = null;
                                } else {
                                    spareStr = spareStr.substring(0, leftIndex).trim();
                                }
                            }
                        }

                        if (resultStr.equals(spareStr)) {
                            // The list position is stored on the item so that the click below can
                            // address the adapter row.
                            item.setSpeechIndex(x);
                            CoreUtils.logInfo("speechlog", "车标界面---车型识别成功:" + item.getSoftName());
                            matchArr.add(item);
                        }
                    }

                    if (item.getSoftName().equalsIgnoreCase(result) || item.getSoftName().equalsIgnoreCase(matchName)) {
                        item.setSpeechIndex(x);
                        CoreUtils.logInfo("speechlog", "车标界面---车型识别成功:" + item.getSoftName());
                        matchArr.add(item);
                    }

                }
                // Only when nothing matched exactly does a containment test run in both
                // directions, ignoring case. Example: the text "abc" matches both "abc 4" and
                // "ab".
                if (matchArr.size() == 0) {
                    for (int x = 0; x < adapterData.size(); x++) {
                        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean item = adapterData.get(x);
                        if (result.toLowerCase().contains(item.getSoftName().toLowerCase()) || item.getSoftName().toLowerCase().contains(result.toLowerCase())) {
                            item.setSpeechIndex(x);
                            CoreUtils.logInfo("speechlog", "车标界面--包含-车型识别成功:" + item.getSoftName());
                            matchArr.add(item);
                        }
                    }
                }
            }
            // One match opens directly; several open a choice dialog that lists each entry as
            // "name(renteBexId)".
            if (matchArr.size() == 1) {
                QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean item = matchArr.get(0);
                publicCarMenuAdapter.getOnItemClickListener().onItemClick(null, null, item.getSpeechIndex());
                return "";
            } else if (matchArr.size() >= 1) {
                List<String> matchCarTypesResult = new ArrayList<>();
                for (int y = 0; y < matchArr.size(); y++) {
                    matchCarTypesResult.add(matchArr.get(y).getSoftName() + "(" + matchArr.get(y).getRenteBexId() + ")");
                }
                SpeechManager.getInstance().showVehicleChoice(getActivity(), matchCarTypesResult, new StatusListener() {
                    @Override
                    public final void onMessage(String id) {
                        CoreUtils.logDebugDefault("AI车型广播，多结果选择：" + id);
                        try {
                            // Takes the id from the last bracket pair of the chosen entry.
                            // Example: "Name(ID)" gives start 5 and end 7, so "ID", and diagnosis
                            // is started for that id.
                            int start_position = id.lastIndexOf("(") + 1;
                            int dest_position = id.lastIndexOf(")");
                            if (start_position != -1 && dest_position != -1 && start_position < dest_position) {
                                String newRenteBexId = id.substring(start_position, dest_position);
                                CoreUtils.logDebugDefault(newRenteBexId);
                                AppUtils.startDiagBySoftId(CarIconFragmentForPublicMenu.this.getActivity(), newRenteBexId, "0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onComplete() {
                    }
                });
                return "";
            }
        }

        return " ";
    }

    /**
     * When online and requireLogin returns false, only handleResume is cleared, so the next
     * onResume is skipped. Otherwise, including when offline, the AI check runs if the feature is
     * enabled and permission is granted, and AiDiagCallback receives the result for the given
     * position.
     */
    public static void checkAiDiagnose(CarIconFragmentForPublicMenu fragment, int position) {
        if (NetworkUtils.isNetworkAvailable(fragment.mContext) && !LoginHelper.requireLogin(fragment.mContext, 1)) {
            fragment.handleResume = false;
        } else if (AppUtils.isAiDiagEnabled(fragment.getActivity()) && AppUtils.hasAiDiagPermission(fragment.getActivity(), 0)) {
            SoftIdFilter.checkAiDiag(fragment.mContext, position, new AiDiagCallback(fragment, position));
        }
    }

    @Override
    public final void onPrintFinish() {
    }

    /**
     * Example: an empty code gives "search_key"; "F" gives "F".
     */
    public final String getSearchKey(String functionCode) {
        return ActivityUtils.isEmpty(functionCode) ? "search_key" : functionCode;
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == 50600) {
            return new MycarApiClient(mContext).queryPublicMenu(currentSerialNo, lanId, defaultLanId, functionCode);
        }
        return super.doInBackground(requestCode);
    }

    /**
     * Exact, case-sensitive match on the three ids.
     */
    public final boolean isSpecialSoft(String softId) {
        return softId.equals("EOBDEVI") || softId.equals("OBFCM") || softId.equals("EOBD2");
    }

    /**
     * 判断是否需要隐藏搜索框
     *
     * @param menuRule 菜单规则
     * @param position 导航栏位置
     * @return true:不显示，false:显示
     */
    public final boolean isSearchHidden(int menuRule, int position) {
        if (menuRule == 2) {
            return ActivityUtils.isNull(softListViews) || softListViews.get(position).getVisibility() != View.VISIBLE;
        }
        return menuRule == 60 || menuRule == 61;
    }

    /**
     * 按关键字过滤车型软件，中文环境下同时匹配拼音和首字母
     */
    public final void searchSoftList(final List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> softList,
                                     final String keyword, final SoftListCallback callback) {
        if (TextUtils.isEmpty(keyword)) {
            callback.onSoftListResult(softList);
        } else {
            final List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> matchList = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // In Chinese, a name is kept when its full spelling or initials contain the
                    // keyword ignoring case, when the cleaned name contains it with case, or when
                    // fuzzy matching is on and the raw name contains it ignoring case. Empty
                    // names, and names with neither spelling, are skipped.
                    for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean bean : softList) {
                        if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                            String softName = bean.getSoftName();
                            if (TextUtils.isEmpty(softName)) {
                                continue;
                            }
                            String cleanName = Pattern.compile(CarIconFragmentForPublicMenu.this.punctuationPattern).matcher(softName)
                                    .replaceAll("").trim();
                            String pinyin = Base64Utils.getFullSpelling(cleanName);
                            String initials = Base64Utils.getInitials(cleanName);
                            if (TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(initials) || !pinyin.toLowerCase()
                                    .contains(keyword.toLowerCase()) && !initials.toLowerCase().contains(keyword.toLowerCase())
                                    && !cleanName.contains(keyword)
                                    && (!DeviceModelUtils.isFuzzyMatch() || !bean.getSoftName().toLowerCase().contains(keyword.toLowerCase()))) {
                                continue;
                            }
                        } else {
                            // Outside Chinese, an empty soft name ends the search with a toast;
                            // the matches found so far are called back.
                            if (StringUtils.isEmpty(bean.getSoftName())) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showRes(CarIconFragmentForPublicMenu.this.mContext, R.string.load_data_failed);
                                    }
                                });
                                break;
                            }
                            // Other languages use a plain substring test that ignores case.
                            // Example: the keyword "ab" keeps "xAbc" and drops "xyz".
                            if (!bean.getSoftName().toLowerCase().contains(keyword.toLowerCase())) {
                                continue;
                            }
                        }
                        matchList.add(bean);
                    }
                    callback.onSoftListResult(matchList);
                }
            }).start();
        }
    }

    /**
     * Writes the current text both under this function's key and under the shared
     * "SEARCH_KEY_PublicMenu". An empty box writes "" to both, which onCreateFragmentView later
     * reads to clear saved text. Called from onPause, onDestroyView and onSaveInstanceState;
     * without a search box, the last searchKey is written.
     */
    public final void saveSearchKey() {
        if (searchEdit != null) {
            searchKey = searchEdit.getText().toString();
        }
        if (!TextUtils.isEmpty(searchKey)) {
            PreferenceStore.getInstance(mContext).putString(getSearchKey(functionCode), searchKey);
            PreferenceStore.getInstance(mContext).putString("SEARCH_KEY_PublicMenu", searchKey);
        } else {
            PreferenceStore.getInstance(mContext).putString(getSearchKey(functionCode), "");
            PreferenceStore.getInstance(mContext).putString("SEARCH_KEY_PublicMenu", "");
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof CarIconActivity) {
            Objects.requireNonNull((CarIconActivity) context);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isVisible();
    }

    @Override
    public final void onDestroyView() {
        CoreUtils.logDebug("viewlog", "onDestroyView enter.");
        super.onDestroyView();
        // Registered again by onActivityCreated when the view is created anew.
        EventBus.get(ApiResponse.class).unregister(this);
        // 保存当前搜索关键字
        saveSearchKey();
        // The left menu is restored and the search box hidden. The watcher and the focus listener
        // are detached from the box this fragment wired last.
        setLetfMenuVisibility(View.VISIBLE);
        if (searchEdit != null) {
            searchEdit.setVisibility(View.GONE);
            if (textWatcher != null) {
                searchEdit.removeTextChangedListener(textWatcher);
                textWatcher = null;
            }
            searchEdit.setOnFocusChangeListener(null);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isObveViaSelect) {
            RemoteSession.getInstance().sendSelection(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // 保存当前搜索关键字
        saveSearchKey();
        PageTracker.onPageEnd(getActivity(), "CarIconFragmentForAll");
        if (searchEdit != null) {
            searchEdit.clearFocus();
            searchEdit.setFocusable(false);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSearchKey();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(new TouchConsumeListener());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void rightBottomClickEvent(int position, View view) {
        super.rightBottomClickEvent(position, view);
    }

    @Override
    public final DiagSpeechCmdResult speechGotoTraditionDiagnose(String result) {
        return null;
    }

    @Override
    public final void speechPrintInfo() {
        super.speechPrintInfo();
    }

    /**
     * 车型菜单数据加载回调
     */
    public interface CarMenuLoadListener {
        void onLoadComplete();

        void onLoadSuccess(QueryCarMenuInfoByFunctionId queryCarMenuInfo);
    }

    public interface MarkerCallback {
    }

    /**
     * 车型界面搜索匹配车型的回调接口
     */
    public interface SoftListCallback {
        /**
         * searchSoftList calls this on a worker thread for a non-empty keyword and on the caller's
         * thread otherwise.
         */
        void onSoftListResult(List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> list);
    }
}
