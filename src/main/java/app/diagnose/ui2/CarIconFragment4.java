/*
 * Shows a one-page grid of virtual diagnostic software for the menu code passed in the "hdjson"
 * argument, and routes a tapped item to diagnosis, selection or a remote session. setupViews
 * builds a pager holding one GridView. onResume and setUserVisibleHint call loadCarMenu, which
 * turns cached menu JSON into softwareList and posts message 0x3E9 so the handler fills the grid
 * and dismisses the loading dialog. adjustColumnCount picks a column count from orientation and
 * device model; in multi-window it posts message 1 after 500 ms instead, and the handler scales
 * the count to the window size. The mode flags set in onCreateFragmentView decide what onItemClick
 * does with an installed item.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.mine.model.CommerCarMenu;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.RenteBexInfo;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dialog.AlertDialogHelper;
import app.bean.CarIcon;
import app.carprice.CarPriceManager;
import app.cert.AreaRecord;
import app.device2.AppConfig;
import app.device2.DeviceModelUtils;
import app.device2.LoginFlags;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.diag.DiagnoseFlowManager;
import app.connect.RemoteSession;
import app.diagnose.report.PageGridView;
import app.diagnose.report.ViewPagerAdapter;
import app.locale.LocaleUtils;
import app.socket3.CommandSender;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;
import common.DensityUtils;
import remote.AppSession;
import toast.ToastUtils;
import tracking.PageTracker;
import session.SessionManager;
import prefs.PreferenceStore;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarIconFragment4 extends BaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    public MyViewPager viewPager;
    public ArrayList<View> pageViews;

    /**
     * Set from the SELECT_MODEL argument (1 and 2 respectively); onItemClick uses them to choose
     * between returning a selection, starting a remote session and a normal diagnosis launch.
     */
    public boolean isSelectMode = false;
    public boolean isSelectVersionMode = false;

    /**
     * Created only when GDApplication.isAdas1 is set, so each use checks both that flag and null.
     */
    public AreaRecord overlay;

    public ViewPagerAdapter pagerAdapter;

    /**
     * viewpager里面的grid布局
     **/
    public GridView gridView;
    public PageGridView gridAdapter;

    /**
     * Taken from the "hdjson" argument in setupViews; loadCarMenu uses the first menu whose code
     * equals this value.
     */
    public String carMenuCode = "";
    /**
     * Rebuilt by loadCarMenu only when a matching menu has a non-empty software list; otherwise
     * the previous list, possibly null, is handed to the grid again.
     */
    public ArrayList<CarIcon> softwareList;

    /**
     * The no-argument Handler binds to the looper of the thread creating the fragment. Messages: 1
     * applies a delayed multi-window column count, 0x3E8 reloads the menu, 0x3E9 pushes
     * softwareList into the grid.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // arg1 is the full-window count from adjustColumnCount, reduced by window
                    // share; other percentages keep arg1. Example: portrait device, arg1 = 6, a
                    // 50% window gives 4 columns and a 33% window gives 3.
                    int column = msg.arg1;
                    switch (getWindowPercent()) {
                        case 33:
                            column = DeviceModelUtils.isLandscapeDevice() ? 2 : column - 3;
                            break;
                        case 50:
                            if (DeviceModelUtils.isLandscapeDevice()) {
                                column = GDApplication.isCompactLayout ? 2 : 3;
                            } else {
                                column = column - 2;
                            }
                            break;
                        case 67:
                            if (DeviceModelUtils.isLandscapeDevice()) {
                                column = GDApplication.isCompactLayout ? 3 : 4;
                            } else {
                                column = column - 1;
                            }
                            break;
                    }
                    gridView.setNumColumns(column);
                    gridAdapter.notifyDataSetChanged();
                    pagerAdapter.notifyDataSetChanged();
                    // Re-setting the adapter makes the pager rebuild its page so the new column
                    // count is drawn.
                    viewPager.setAdapter(pagerAdapter);
                    break;
                }
                case 0x3E8:
                    loadCarMenu();
                    break;
                // Posted by loadCarMenu once the list is built; also closes the loading dialog.
                case 0x3E9:
                    gridAdapter.setData(softwareList, GDApplication.gridDisplayMode);
                    viewPager.setAdapter(pagerAdapter);
                    LoadingDialog.dismissLoading(mContext);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Exceptions from view setup are printed and not rethrown, so the fragment stays on
        // screen.
        try {
            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The session manager is attached in every build except isMatco.
        if (!GDApplication.isMatco) {
            SessionManager.getInstance().attach(getActivity());
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();//从activity传过来的Bundle
        // Any SELECT_MODEL value other than 1 or 2 leaves both flags false, i.e. normal diagnosis
        // launch.
        if (bundle != null && bundle.containsKey("SELECT_MODEL")) {
            int model = bundle.getInt("SELECT_MODEL");
            switch (model) {
                case 1:
                    isSelectMode = true;
                    break;
                case 2:
                    isSelectVersionMode = true;
                    break;
                default:
                    break;
            }
        }
        if (GDApplication.isAdas1) {
            overlay = new AreaRecord(getActivity(), this, null);
        }

        // Both layouts must contain R.id.viewPager, which is looked up just after.
        View mMainView = inflater.inflate(GDApplication.isMatco ? R.layout.diagnose_fragment_matco : R.layout.diagnose_fragment, container, false);

        viewPager = (MyViewPager) mMainView.findViewById(R.id.viewPager);
        // With a bottom bar, the container gets fresh layout params with a 70 dp bottom margin so
        // it clears the bar; margins from the XML are replaced.
        if (GDApplication.hasBottomBar) {
            LinearLayout container_ = (LinearLayout) mMainView.findViewById(com.renvenix.location.R.id.container);
            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, DensityUtils.dp2px(70.0F));
            container_.setLayoutParams(params);
            container_.setPadding(DensityUtils.dp2px(10f), DensityUtils.dp2px(5f), DensityUtils.dp2px(10f), DensityUtils.dp2px(5f));
        }
        return mMainView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Consumes every touch on the root view so it does not pass to views behind the fragment.
        view.setOnTouchListener(new NoopTouchListener());
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化控件
     */
    public final void setupViews() {
        // Menu codes "4" and "6" set their own left title; any other code keeps the current title.
        if (getBundle() != null && getBundle().getString("hdjson") != null) {
            CoreUtils.logDebug("dbg", "CarIconFragmentForHDJson here.");
            String id = getBundle().getString("hdjson");
            CoreUtils.logDebug("dbg", "CarIconFragmentForHDJson here.id=" + id);
            carMenuCode = id;
            if (id.equals("4")) {
                resetTitleLeftMenu(R.string.title_online_flash);
            } else if (carMenuCode.equals("6")) {
                resetTitleLeftMenu(R.string.tilte_calibration_func);
            }
        } else {
            setTitle(AppUtils.isServiceResetTitle(mContext) ? R.string.home_item_name_servicereset : com.zenmeno.core.R.string.diagnose_reset_title);
        }

        // The pager holds exactly one page, so gridView is always pageViews.get(0).
        LayoutInflater inflater = getActivity().getLayoutInflater();
        pageViews = new ArrayList<View>();
        GridView view = (GridView) inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
        // Compact layouts use tighter padding and spacing.
        if (GDApplication.isCompactLayout) {
            int padding = DensityUtils.dp2px(10.0F);
            int horizontal = DensityUtils.dp2px(5.0F);
            int vertical = DensityUtils.dp2px(4.0F);
            view.setPadding(padding, padding, padding, padding);
            view.setVerticalSpacing(vertical);
            view.setHorizontalSpacing(horizontal);
        }
        pageViews.add(view);

        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        gridAdapter = new PageGridView(mContext);
        gridView = (GridView) pageViews.get(0);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);

        // The returned instance is discarded; the call only obtains the shared database before
        // onItemClick needs it.
        SoftDatabase.getInstance(mContext);
    }

    /**
     * Sets grid columns. Portrait on a non-landscape device uses R.dimen.caricon_count, forced to
     * 3 on small screens or three-column models. Landscape, or any landscape device, uses a Matco
     * preference or a model/language rule. Other orientations return unchanged.
     */
    public final void adjustColumnCount() {
        int orientation = getResources().getConfiguration().orientation;
        int columnCount = 6;

        // A landscape device always takes the second branch, even when the reported orientation is
        // portrait.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && !DeviceModelUtils.isLandscapeDevice()) { //竖屏
            columnCount = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
            if (DeviceModelUtils.isSmallScreen()) {
                columnCount = 3;
            }
            gridView.setNumColumns(columnCount);
            if (AppUtils.isThreeColumnModel(mContext) || GDApplication.forceThreeColumns) {
                columnCount = 3;

                gridView.setNumColumns(columnCount);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE || (DeviceModelUtils.isLandscapeDevice())) { //横屏
            if (GDApplication.isMatco) {
                columnCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6);
                columnCount = GDApplication.isCompactLayout ? 3 : columnCount;
                // getParent() is non-null only when the activity is embedded in a parent activity,
                // so the delayed path applies only to embedded multi-window screens.
                if (Build.VERSION.SDK_INT >= 24 && getActivity().getParent() != null && AppUtils.isMultiWindowEnabled()) {
                    // A second call within 500 ms returns without resizing, leaving the already
                    // queued message to apply the count.
                    if (isRapidClick())
                        return;
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = columnCount;
                    handler.sendMessageDelayed(message, 500);
                } else {
                    gridView.setNumColumns(columnCount);
                }
                // The Matco branch returns before the refresh below; the grid picks up the count
                // from setNumColumns or the handler.
                return;
            } else {
                // Trace: not throttle, not a five/six/wide/large model, language "zh" gives 5;
                // language "en", not a Chinese edition and useFiveColumns false gives 6.
                columnCount = GDApplication.isThrottle ? PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) : (AppUtils.isFiveColumnModel(mContext) ? 5 : (AppUtils.isSixColumnModel(mContext) || AppUtils.isWideGridModel(mContext) || AppUtils.isLargeGridModel(mContext) ? 6 : (LocaleUtils.getLanguage2().equalsIgnoreCase("zh") || AppUtils.isChineseEdition(mContext) || GDApplication.useFiveColumns ? 5 : 6)));
                if (Build.VERSION.SDK_INT >= 24 && getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode() && DeviceModelUtils.isLandscapeDevice()) {
                    if (isRapidClick())
                        return;
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = columnCount;
                    handler.sendMessageDelayed(message, 500);
                    // Unlike the Matco branch, this path uses the activity's own multi-window
                    // state and requires a landscape device.
                    return;
                } else {
                    gridView.setNumColumns(columnCount);
                }
            }
        } else {
            return;
        }
        // Reached only when setNumColumns was called directly above; the adapters are refreshed
        // and the pager rebuilt.
        gridAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation or window resize recomputes the column count.
        adjustColumnCount();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Closes any loading dialog still open and clears the shared price data holder when the
        // view goes.
        LoadingDialog.dismissLoading(mContext);
        CarPriceManager.getInstance().dataHolder = null;
        if (GDApplication.isAdas1) {
            if (null != overlay)
                overlay.stop();
        }
    }

    /**
     * Returning true consumes long presses so they do nothing and do not also fire onItemClick.
     */
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        return true;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Checks run in order: German digital-service item, demo build, missing network, expired
        // login, then the installed check. Each return path calls trackListView so the click is
        // recorded for analytics.
        if (AppUtils.supportsDigitalService(mContext) && LocaleUtils.getLanguage2().equalsIgnoreCase("DE") && "DIGITALER_SERVICE".equals(((CarIcon) parent.getItemAtPosition(position)).renteBexId)) {

            DeviceModelUtils.openBrowser((Activity) mContext, Uri.parse("https://www.oeservice.eu/register/?client=YOUR_CLIENT_ID"));
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        //FOR DEMO target
        if (AppConfig.isDemo) {

            CarIcon car = (CarIcon) parent.getItemAtPosition(position);

            if (car.isDownload) {
                if (car.renteBexId.equalsIgnoreCase("demo") || car.renteBexId.equalsIgnoreCase("eobd2")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("versionlist", (Serializable) car.versionList);
                    bundle.putSerializable("carname", car);
                    bundle.putString("carname_zh", car.getLocalizedName(mContext));
                    bundle.putString("softpackageid", car.renteBexId);
                    bundle.putString("areaId", car.areaId);

                    AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                } else {
                    ToastUtils.showText(getActivity(), getResources().getString(R.string.factory_restrict));
                }
            } else {
                FragmentActivity activity = getActivity();
                AlertDialogHelper.showTips(mContext, R.string.software_not_download, new StringBuilder().append(car.getSoftName()), activity);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        // Models needing a network stop here when offline.
        if ((AppUtils.needsNetwork(mContext)) && !NetworkUtils.isNetworkConnected(mContext)) {

            ToastUtils.showRes(mContext, R.string.network_connection_not_established);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        if (getActivity() != null) {
            if ((getActivity() instanceof BaseActivity) && ((BaseActivity) getActivity()).getLoginFlags() != null) {
                // When the login flags are enabled an expiry dialog is shown and the click goes no
                // further.
                if (((LoginFlags) ((BaseActivity) getActivity()).getLoginFlags()).enabled) {

                    BaseDialog tipDialog = new MessageDialog(mContext, mContext.getString(R.string.common_title_tips), mContext.getString(R.string.expired_tips), false);
                    tipDialog.setDialogStyle(2);
                    tipDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, null);
                    tipDialog.show();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
            }
        }

        CarIcon car = (CarIcon) parent.getItemAtPosition(position);
        if (car.isDownload) {
            // Written before the mode branches, so it is set even when the activity finishes in
            // select mode.
            DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(car.virtualId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("versionlist", (Serializable) car.versionList);
            bundle.putSerializable("carname", car);
            bundle.putString("carname_zh", car.getLocalizedName(mContext));
            bundle.putString("softpackageid", car.renteBexId);
            bundle.putString("serialNum", car.serialNum);
            bundle.putString("areaId", car.areaId);
            bundle.putString("virtualId", car.virtualId);
            bundle.putString("virSoftName", car.virSoftName);

            // Select mode stores the bundle in AppSession, commits, marks it selected and
            // finishes; normal mode opens DiagnoseActivity with the bundle under "select_version";
            // select-version mode starts a remote session and finishes.
            if (isSelectMode) {
                AppSession.getInstance().selectBundle = bundle;
                AppSession.getInstance().commit();
                AppSession.getInstance().setSelected(true);
                getActivity().finish();
            } else if (!isSelectVersionMode) {
                android.os.ViewHelper.startActivityWithExtra("select_version", bundle, getActivity(), DiagnoseActivity.class);
            } else {
                // If no record is found, CommandSender.libPath keeps whatever value it had before.
                RenteBexInfo renteBex = SoftDatabase.getInstance(mContext).findRenteBex(null, car.renteBexId);
                if (renteBex != null) {
                    String path = renteBex.getLib_path();
                    CommandSender.libPath = StorageUtils.resolveLibPath(path);
                }
                RemoteSession.getInstance().startWithBundle(bundle);
                getActivity().finish();
            }

        } else {
            // Items not installed show a download prompt with the software name.
            AppUtils.showDownloadPrompt(getActivity(), car.getSoftName(), null);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The overlay is flagged paused rather than stopped; onResume resumes and reloads it.
        if (GDApplication.isAdas1) {
            if (null != overlay)
                overlay.paused = true;
        }
        // In multi-task mode on a top-level activity, page tracking is skipped and multitasking
        // stays enabled.
        if (AppUtils.isMultiTaskMode() && getActivity().getParent() == null)
            return;

        PageTracker.trackPage(getActivity(), "CarIconFragmentForReset");
        setEnableMultitasking(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The current fragment name is registered only in normal diagnosis mode.
        if (!isSelectVersionMode && !isSelectMode)
            DiagnoseFlowManager.getInstance().currentFragment = DiagnoseFlowManager.onlineProgFragmentName;

        if (GDApplication.isAdas1) {
            if (null != overlay) {
                overlay.resume();
                overlay.reloadArea();
            }
        }

        setEnableMultitasking(true);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // The menu is reloaded on every resume; the grid is filled later, when the handler handles
        // 0x3E9.
        loadCarMenu();
        adjustColumnCount();
    }

    /**
     * Static, so the 500 ms window is shared by all instances.
     */
    public static long lastClickTime;

    /**
     * Example: lastClickTime = 1000; a call at 1300 (gap 300) returns true and keeps 1000; a call
     * at 1600 (gap 600) returns false and stores 1600. A gap of zero or less counts as not rapid.
     */
    public static synchronized boolean isRapidClick() {

        long currentTime = System.currentTimeMillis();

        long timeD = currentTime - lastClickTime;

        if (timeD > 0 && timeD < 500) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads the menu, as onResume does.
        if (isVisibleToUser) {
            loadCarMenu();
        }
    }

    /**
     * Reads the cached menu JSON saved under QUERY_CAR_MENU_COMMER plus the device code, falling
     * back to the "HDPRO_TraditionalDiagnosis" preference. Nothing is posted when parsing yields
     * null or there are no menus.
     */
    public final void loadCarMenu() {
        String jsonBalanceInfo = PreferenceStore.getInstance(mContext).getString("HDPRO_TraditionalDiagnosis");
        String countryCode = AppUtils.getDeviceCode(getActivity());

        QueryCarMenuResult jsonBean = (QueryCarMenuResult) android.os.JsonHelper.fromJson(PreferenceStore.getInstance(mContext).getStringOrDefault(AppConfig.QUERY_CAR_MENU_COMMER + countryCode, jsonBalanceInfo), QueryCarMenuResult.class);

        CoreUtils.logDebug("dbg", "CarIconFragmentForJson.jsonBean=" + jsonBean);
        if (null != jsonBean) {
            List<CommerCarMenu> carMenus = jsonBean.getCommerCarMenus();
            List<MenuVirtualVelreVo> list = null;
            // When menus exist but none matches carMenuCode, softwareList is left as it was and
            // 0x3E9 is still posted.
            if (carMenus != null && !carMenus.isEmpty()) {
                for (CommerCarMenu carMenu : carMenus) {
                    if (carMenu == null) {
                        continue;
                    }
                    // Null entries are skipped; the first match wins, so duplicate codes after it
                    // are ignored.
                    if (carMenuCode.equals(carMenu.getCarMenuCode())) {
                        list = carMenu.getVirtualDiagSofts();
                        break;
                    }
                }
                if (null != list && !list.isEmpty()) {
                    softwareList = new ArrayList<CarIcon>();
                    for (MenuVirtualVelreVo softItem : list) {
                        CarIcon icon = new CarIcon();
                        // The virtual software name fills the display, full and short names alike.
                        icon.displayName = softItem.getVirSoftName();
                        icon.name = softItem.getVirSoftName();
                        icon.shortName = softItem.getVirSoftName();
                        icon.renteBexId = softItem.getVirRenteBexId();
                        // Installation is checked under the software root for the device code,
                        // then HEAVYDUTY, then the software id.
                        String libPath = StorageUtils.getSoftwareRoot(mContext, countryCode) + File.separator + "HEAVYDUTY" + File.separator + softItem.getVirRenteBexId();
                        icon.isDownload = AppUtils.isSoftwareInstalled(mainActivity, countryCode, softItem.getVirRenteBexId(), libPath, false);
                        icon.carType = softItem.getCarType();
                        icon.virtualId = softItem.getVirtualId();
                        icon.virSoftName = softItem.getVirSoftName();
                        softwareList.add(icon);
                    }
                }
                CoreUtils.logDebug("dbg", "CarIconFragmentForHDJson.resetList=" + softwareList);
                handler.sendEmptyMessage(0x3E9);
                return;
            }
        }
    }
}
