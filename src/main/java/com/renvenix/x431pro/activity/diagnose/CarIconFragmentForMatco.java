/*
 * Shows vehicle selection as a two-page vertical pager. The first page holds shortcut tiles and
 * the second a grid of the vehicle icons that are already downloaded. onActivityCreated attaches
 * dataListener to the CarIconManager singleton and asks it for icons. onResult stores the groups
 * in serialGroups, then on an io thread drops entries that are not downloaded, sorts the rest and
 * may unpack a demo package. Back on the main thread, setupColumns binds group 2 to the grid. A
 * tap goes through onVehicleSelected, which hands the chosen package to a remote session or starts
 * the diagnosis activity. The isRemoteSelect and isObveViaSelect flags, the serial-number
 * preferences and the expiry flag steer these paths.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.MaxPlus.widget.VerticalViewPager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.DTCLibrary.CrpRepairLibraryNewActivity;
import com.renvenix.x431pro.activity.DiagModuleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.maxflight.HistoryDataActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.RenteBexInfo;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.mibevik.expedition.ndk.MakeLicense;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.diagnose.report.CarIconAdapter2;
import app.diagnose.report.ViewPagerAdapter;
import app.diagnose.report.PageGridView;

import common.DensityUtils;
import common.EventBus;
import common.EventListener;

import app.http.CommonUtils;

import callback.CarIconListener;
import callback.ResultCallback;

import caricon.CarIconManager;
import caricon.SoftSelectEvent;

import app.socket3.CommandSender;

import app.device2.AppConfig;
import app.device2.AreaUpdater;
import app.device2.BrandConfigTask;
import app.device2.LoginHelper;

import app.diag.DiagnoseFlowManager;

import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.SpinnerPopup2;

import app.http.RequestException;

import net.renvotor.ApiResponse;

import files.FileUtils2;

import result.ActivityResultHandler;
import result.FragmentHost;

import app.locale.LocaleUtils;

import app.util2.CoreUtils;

import app.bean.CarIcon;

import network.NetworkErrorChecker;

import prefs.PreferenceStore;

import remote.AppSession;

import app.elnorel.DiagnoseReport;
import report.RemoteConfirmCallback;

import request.RequestManager;

import app.velrevo.ServiceClient;

import app.rentebex.SoftDatabase;

import executor.BackgroundTaskRunner;

import toast.ToastUtils;

import app.tools.ToolLauncher;

import app.diagnose.ui2.ArgumentFragment;
import ui.FragmentClickListener;
import ui.SerialNoObserver;

import app.connect.RemoteSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the grid's icon listener, the host activity's result handler, the click handler for
 * every tile and the receiver for three event-bus ids. It also owns a broadcast receiver that is
 * registered in onActivityCreated and unregistered in onDestroy.
 */
public class CarIconFragmentForMatco extends BaseFragment implements CarIconListener, ActivityResultHandler, View.OnClickListener, EventListener {
    /**
     * Used as the zero margin value when the layout params are built in setupColumns.
     */
    public static final int ZERO = 0;
    /**
     * Static, so it is shared by every instance; it is only read and written under the class lock
     * in isConfigChangedTooQuickly.
     */
    public static long lastConfigChangeTime;

    static {
        // The static initialiser runs once, when the class loads; if the native library cannot be
        // found, class initialisation fails with UnsatisfiedLinkError and the fragment cannot be
        // created.
        System.loadLibrary("LICENSE");
    }

    /**
     * When true, tapping the grid only opens the four free package ids, and the VIN scan tile
     * shows a tips dialog instead. The connectivity branch of the receiver and checkOffline set it
     * from the token check.
     */
    public boolean expired;
    public GridView gridView;
    public View rootView;
    public TextView vehicleMonitorText;
    public TextView demoDownloadText;
    public ImageView vinscanGif;
    public TextView demoText;
    public TextView maxdriveText;
    public TextView readinessText;
    public TextView autoConnectText;
    public TextView batteryText;

    public TextView imText;
    public ImageView leftInImg;
    public ImageView rightInImg;
    public ImageView maxdriveImg;
    public ImageView batteryImg;
    /**
     * Adapter of the vehicle grid; setupColumns passes it the column count and the list stored
     * under key 2.
     */
    public PageGridView iconAdapter;
    public TextView sortText;
    public VerticalViewPager viewPager;
    /**
     * Pages of the vertical pager. The tile page is added first only outside the remote selection
     * modes; the grid page is always added last.
     */
    public ArrayList<View> pages = null;
    public RelativeLayout middleArea;
    public LinearLayout functionArea;
    public LinearLayout sortSecondArea;
    public LinearLayout bottomArea;
    public LinearLayout bottomAreaPort;
    public ViewPagerAdapter pagerAdapter;
    /**
     * Vehicle lists keyed by group index. Only key 2 is read anywhere in this class, and the sort,
     * pin and filter steps all change that list in place.
     */
    public SparseArray<List<CarIcon>> serialGroups = null;
    /**
     * Serial number of the car area, read from preferences in onActivityCreated and overwritten
     * when the demo vehicle is registered.
     */
    public String carSerialNo;
    /**
     * Serial read once from the "serialNo" preference; getSerialNoOrDefault falls back to a fixed
     * string when it is empty.
     */
    public String currentSerialNo;
    public RelativeLayout connectManuallyArea;
    public ArrayList<String> sortOptions = new ArrayList<>();
    public SpinnerPopup2 sortPopup;
    /**
     * Raw-pixel thresholds used by the grid touch listener to decide when a downward swipe returns
     * to the first page.
     */
    public int maxHorizontalOffset = 200;
    public int minSwipeDistance = 200;
    /**
     * Last pointer position in raw screen coordinates, updated on ACTION_DOWN and ACTION_MOVE.
     */
    public float moveX, moveY;
    /**
     * Pointer position at ACTION_DOWN; the swipe offsets are measured from here.
     */
    public float downX, downY;

    /**
     * Set only by onResume; once it is true, later resumes re-request the icons instead of
     * skipping.
     */
    public boolean resumedOnce;

    public ItemClickHandler itemListener;

    /**
     * Host activity seen as a FragmentHost; kept so onDestroyView can detach this fragment as the
     * result handler.
     */
    public FragmentHost activityCallback = null;

    /**
     * Holds the long-pressed item so that the dialog's positive-button callback can change and
     * save the same object.
     */
    public CarIcon selectedItem;

    /**
     * Created in onActivityCreated; message 1 re-reads the arguments and lays out the grid again,
     * and onConfigurationChanged is what posts it.
     */
    public Handler refreshHandler;
    public MessageDialog loginDialog;
    public SoftDatabase vehicleDb;
    public CarIconManager iconManager;
    /**
     * Number of grid columns: 2 or 3 depending on the window split, and 3 by default.
     */
    public int columnCount;
    /**
     * 0 for normal selection, 1 for remote selection and 2 for the other remote mode; these values
     * come from the SELECT_MODEL argument in onCreateFragmentView.
     */
    public int selectModel = 0;

    /**
     * One instance, created in the constructor, serves as both the click and the long-click
     * listener of the grid.
     */
    public final class ItemClickHandler implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the item from the adapter by position; the long-click handler reads it through
            // the parent instead.
            CarIcon car = (CarIcon) iconAdapter.getItem(position);
            // While expired, only DEMO, EOBD2, HD_DEMO and HD_OBD pass; every other id shows the
            // expiry dialog and the tap ends there.
            if (expired) {
                String renteBexId = car.renteBexId;
                // Each comparison puts the literal first, so a null id is treated as not free and
                // is blocked rather than throwing.
                boolean isFreeSoft = "DEMO".equals(renteBexId) || "EOBD2".equals(renteBexId)
                        || "HD_DEMO".equals(renteBexId) || "HD_OBD".equals(renteBexId);

                if (!isFreeSoft) {
                    BaseDialog alertDialog = new MessageDialog(mContext, mContext.getString(R.string.common_title_tips), mContext.getString(R.string.expired_tips), false);
                    alertDialog.setType(2);
                    alertDialog.setPositiveButton(com.renvenix.location.R.string.confirm
                            , true, null);
                    alertDialog.show();
                    return;
                }
            }
            // Reached when the licence has not expired or the package is one of the free ones.
            onVehicleSelected(car);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The getPinned value decides which prompt is shown: 1 offers to unpin and any other
            // value offers to pin.
            selectedItem = (CarIcon) parent.getItemAtPosition(position);
            int text = R.string.pin_to_the_top;
            if (selectedItem.getPinned().intValue() == 1){
               text = R.string.upin_to_the_top;
            }
            BaseDialog alertDialog = new MessageDialog(mContext, getString(R.string.learn_guide_use_hint_title).toUpperCase(Locale.ROOT) ,getString(text), true);
            alertDialog.setPositiveButton(R.string.okay_ok
                    , true, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Pinning moves items to the top of group 2. Unpinning first sorts
                            // alphabetically, then applySortOrder applies the stored sort mode
                            // again so the list returns to the user's order.
                            if (selectedItem.getPinned().intValue() == 0){
                                selectedItem.isTop = 1;
                                AreaUpdater.pinToTop(serialGroups.get(2));
                            }else {
                                selectedItem.isTop = 0;
                                AreaUpdater.sortAlphabetically(serialGroups.get(2));
                                applySortOrder(CarIconFragmentForMatco.this);
                            }
                            // Saves the changed item to the database, then tells the adapter to
                            // redraw the rearranged list.
                            vehicleDb.saveSelection(selectedItem);
                            iconAdapter.notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            alertDialog.setNegativeButton(R.string.cancel
                    , true, null);
            alertDialog.show();
            // Returning true consumes the long press, so onItemClick does not also fire for the
            // same gesture.
            return true;
        }
    }

    /**
     * Updated in setUserVisibleHint; the auto-connect branch of the receiver only starts a
     * diagnosis while it is true.
     */
    public boolean visibleToUser = false;
    /**
     * Heavy-duty serial read from preferences; it replaces "serialNo" when a heavy-duty vehicle is
     * picked.
     */
    public String heavydutySerialNo;
    // whether the vehicle list is opened for a remote diagnosis
    public boolean isRemoteSelect = false;

    /**
     * Set from the isObveViaSelectVehicles argument or from SELECT_MODEL 2; a chosen vehicle then
     * goes to RemoteSession instead of the local diagnosis.
     */
    public boolean isObveViaSelect = false;

    public RelativeLayout topArea;
    public ImageView updateIcon;
    /**
     * Loading overlay shown in onActivityCreated and hidden on every return path of the result
     * handling. While it is visible it swallows touches.
     */
    public RelativeLayout circleProgressLayout;

    /**
     * Handles the three ids registered in onActivityCreated; any other id falls through the switch
     * and is ignored.
     */
    @Override
    public final void onEventReceived(Object sender, int modelId, Object... values) {
        switch (modelId) {
            case 146:
                // Asks the icon manager for a new check; the result arrives again through
                // dataListener.onResult.
                iconManager.requestIconCheck();
                break;
            case 39321:
                BaseAdapter adapter = iconAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 629144:
                // Copies a key and value into the activity's shared map; both values must be
                // Strings, or the casts throw ClassCastException.
                MainActivity.extraMap.put((String) values[0], (String) values[1]);
                break;
        }
    }

    /**
     * Does nothing unless groupIndexes contains 2. On API 24 and later, in a split window, the
     * window percent picks the column count: 50 and 67 give 2 and 3 columns, 33 gives 2, and any
     * other percent keeps the previous count. Otherwise 3 columns are used in either orientation.
     * Every path that passes the index check ends by binding group 2 to the adapter.
     */
    public final void setupColumns(Set<Integer> groupIndexes, SparseArray<List<CarIcon>> groups) {
        // A null map becomes empty, so groups.get(2) returns null and the adapter is given null
        // rather than the call throwing.
        if (groups == null) {
            groups = new SparseArray<>();
        }
        // Reads SELECT_MODEL again from the bundle field so the mode checks below see the current
        // value.
        if (bundle != null) {
            if (bundle.containsKey("SELECT_MODEL")) {
                selectModel = bundle.getInt("SELECT_MODEL");
            }
        }
        if (CarIconManager.hasIndex(groupIndexes, 2)) {
            // Casts mContext to BaseActivity. A window percent of 100 means full screen, which
            // takes the else branch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ((BaseActivity) mContext).getWindowPercent() != 100) {
                if (functionArea != null) {
                    functionArea.setPadding(0, 0, 0, 0);
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The title is moved to a 90dp left margin in split mode and centred again in full
                // screen below.
                lp.setMargins(DensityUtils.dp(90.0F), ZERO, ZERO, ZERO);
                ((BaseActivity) getActivity()).titleLayout.setLayoutParams(lp);
                if (getWindowPercent() == 50){
                    columnCount = 2;
                    gridView.setNumColumns(2);
                    // The tile fields are only bound in the diagnosis activity with selectModel 0,
                    // so this guard keeps the calls below from reaching null views in the other
                    // modes.
                    if (getActivity() instanceof DiagModuleActivity && selectModel == 0){
                        if (autoConnectText != null){
                            autoConnectText.setTextSize(20);
                        }
                        readinessText.setVisibility(View.GONE);
                        vehicleMonitorText.setVisibility(View.GONE);
                        demoText.setVisibility(View.GONE);
                        imText.setVisibility(View.GONE);
                        maxdriveText.setVisibility(View.GONE);
                        batteryText.setVisibility(View.GONE);
                        // middle area
                        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // setMargins takes pixels, so these top and bottom margins are raw pixels
                        // and are not scaled by density.
                        middleParams.setMargins(ZERO,80,ZERO,400);
                        if (middleArea != null){
                            middleArea.setLayoutParams(middleParams);
                        }

                        //vinscan image
                        RelativeLayout.LayoutParams vinscanImageParams = new RelativeLayout.LayoutParams(750,RelativeLayout.LayoutParams.MATCH_PARENT);
                        vinscanImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        vinscanGif.setLayoutParams(vinscanImageParams);
                        //bottom area
                        bottomArea.setVisibility(View.VISIBLE);
                        bottomAreaPort.setVisibility(View.GONE);
                        gridView.setNumColumns(columnCount);
                        if (connectManuallyArea != null){
                            connectManuallyArea.setVisibility(View.GONE);
                        }
                    }
                } else if (getWindowPercent() == 67){
                    columnCount = 3;
                    gridView.setNumColumns(3);
                    if (getActivity() instanceof DiagModuleActivity && selectModel == 0){
                        if (autoConnectText != null){
                            autoConnectText.setTextSize(22);
                        }
                        readinessText.setVisibility(View.GONE);
                        vehicleMonitorText.setVisibility(View.GONE);
                        demoText.setVisibility(View.GONE);
                        imText.setVisibility(View.GONE);
                        maxdriveText.setVisibility(View.GONE);
                        batteryText.setVisibility(View.GONE);
                        readinessText.setTextSize(16);
                        vehicleMonitorText.setTextSize(16);
                        demoText.setTextSize(16);
                        imText.setTextSize(16);
                        maxdriveText.setTextSize(16);
                        batteryText.setTextSize(16);
                        //bottom area
                        bottomArea.setVisibility(View.VISIBLE);
                        bottomAreaPort.setVisibility(View.GONE);
                        //switch picture
                        leftInImg.setBackgroundResource(R.drawable.matco_im_home_logo_window);
                        rightInImg.setBackgroundResource(R.drawable.matco_valtage_monitor_logo_window);
                        maxdriveImg.setBackgroundResource(R.drawable.matco_maxdrive_logo_window);
                        batteryImg.setBackgroundResource(R.drawable.matco_battery_logo_window);

                        if (connectManuallyArea != null){
                            connectManuallyArea.setVisibility(View.GONE);
                        }

                        // middle area
                        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // At two thirds of the screen the bottom margin is 250px, compared with
                        // 400px at a half and 450px at a third.
                        middleParams.setMargins(ZERO,80,ZERO,250);
                        if (middleArea != null){
                            middleArea.setLayoutParams(middleParams);
                        }

                        // vinscan layout
                        RelativeLayout.LayoutParams vinscanImageParams = new RelativeLayout.LayoutParams(700, RelativeLayout.LayoutParams.MATCH_PARENT);
                        vinscanImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        vinscanGif.setLayoutParams(vinscanImageParams);
                    }
                } else if (getWindowPercent() == 33) {
                    // A third of the screen is treated as portrait-like: the landscape bottom bar
                    // is hidden and the portrait bar is shown.
                    columnCount = 2;
                    gridView.setNumColumns(2);
                    // Outside the normal diagnosis mode only the column count changes; the tile
                    // page is not present there.
                    if (!(getActivity() instanceof DiagModuleActivity) || selectModel != 0) {
                        gridView.setNumColumns(columnCount);
                    } else {
                        if (autoConnectText != null){
                            autoConnectText.setTextSize(16);
                        }
                        readinessText.setVisibility(View.GONE);
                        vehicleMonitorText.setVisibility(View.GONE);
                        demoText.setVisibility(View.GONE);
                        imText.setVisibility(View.GONE);
                        maxdriveText.setVisibility(View.GONE);
                        batteryText.setVisibility(View.GONE);

                        if (connectManuallyArea != null){
                            connectManuallyArea.setVisibility(View.GONE);
                        }
                        // middle area
                        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        middleParams.setMargins(ZERO,80,ZERO,450);
                        if (middleArea != null){
                            middleArea.setLayoutParams(middleParams);
                        }

                        //bottom area is gone.
                        bottomArea.setVisibility(View.GONE);
                        bottomAreaPort.setVisibility(View.VISIBLE);

                        //vinscan  image layout
                        RelativeLayout.LayoutParams vinscanImageParams = new RelativeLayout.LayoutParams(350, RelativeLayout.LayoutParams.MATCH_PARENT);
                        vinscanImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        vinscanGif.setLayoutParams(vinscanImageParams);
                    }
                }
            } else {
                // getResources throws IllegalStateException on a fragment that is not attached, so
                // when it is detached columnCount keeps its previous value.
                if (isAdded()) {
                    Configuration mConfiguration = getResources().getConfiguration();
                    int ori = mConfiguration.orientation;
                    if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        columnCount = 3;
                        if (iconAdapter != null) {
                            // In portrait the adapter first runs its simple layout;
                            // computeItemLayout at the end of the method then runs with the same
                            // count.
                            iconAdapter.computeSimpleLayout(3);
                        }
                    } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        columnCount = 3;
                        if (iconAdapter != null) {
                            iconAdapter.computeItemLayout(3, null);
                        }
                    }
                }
                // Applies whichever count was chosen above, which is 3 when the fragment is
                // attached.
                gridView.setNumColumns(columnCount);
                if (connectManuallyArea != null){
                    connectManuallyArea.setVisibility(View.INVISIBLE);
                }

                //居中显示
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((BaseActivity) getActivity()).titleLayout.setLayoutParams(lp);
                if (getActivity() instanceof DiagModuleActivity && selectModel == 0){
                    if (autoConnectText != null){
                        autoConnectText.setTextSize(24);
                    }
                    if (functionArea != null){
                        // Horizontal padding of 30dp in full screen; the split branches set it to
                        // zero.
                        functionArea.setPadding(DensityUtils.dp(30.0F), 0, DensityUtils.dp(30.0F), 0);
                    }
                    // Full screen restores the six tile labels that the split layouts hide.
                    readinessText.setVisibility(View.VISIBLE);
                    vehicleMonitorText.setVisibility(View.VISIBLE);
                    demoText.setVisibility(View.VISIBLE);
                    imText.setVisibility(View.VISIBLE);
                    maxdriveText.setVisibility(View.VISIBLE);
                    batteryText.setVisibility(View.VISIBLE);

                    // middle area
                    RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    middleParams.setMargins(ZERO,30,ZERO,160);
                    if (middleArea != null){
                        middleArea.setLayoutParams(middleParams);
                    }
                    //vinscan  image layout
                    RelativeLayout.LayoutParams vinscanImageParams = new RelativeLayout.LayoutParams(500, RelativeLayout.LayoutParams.MATCH_PARENT);
                    vinscanImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    vinscanGif.setLayoutParams(vinscanImageParams);
                    //bottom area
                    bottomArea.setVisibility(View.VISIBLE);
                    bottomAreaPort.setVisibility(View.GONE);
                }

            }
            // Runs after every branch, so the final item layout always matches columnCount.
            iconAdapter.computeItemLayout(columnCount, null);
            // Binds only the list under key 2; a missing key passes null.
            iconAdapter.setData(groups.get(2));
        }
    }

    /**
     * called when vehicle is selected.
     *
     * @param car selected vehicle item.
     */
    public final void onVehicleSelected(CarIcon car) {
        // While a remote diagnosis is running or a session is connected, selection is refused with
        // a toast.
        if (MainActivity.isRemoteRunning || AppSession.getInstance().connected) {
            ToastUtils.showToastRes(getActivity(), R.string.remotediag_wait_for_other);
            return;
        }
        CarIcon currentCar = car;
        // Records the selection before any branching, so it is stored even when the trial check
        // below ends the method without opening anything.
        vehicleDb.recordSelection(car, currentCar.serialNo, true);
        // areaId must not be null, since equalsIgnoreCase is called on it. Heavy-duty vehicles
        // switch "serialNo" to the heavy-duty serial and all others switch it to the car serial.
        if (currentCar.areaId.equalsIgnoreCase("HEAVYDUTY")) {
            heavydutySerialNo = PreferenceStore.get(getActivity()).getString("heavydutySerialNo", "");
            PreferenceStore.get(mContext).putBoolean("is_select_heavyduty_area", true);
            PreferenceStore.get(getActivity()).putString("serialNo", heavydutySerialNo);
        } else {
            carSerialNo = PreferenceStore.get(getActivity()).getString("carSerialNo", "");
            PreferenceStore.get(mContext).putBoolean("is_select_heavyduty_area", false);
            PreferenceStore.get(getActivity()).putString("serialNo", carSerialNo);
        }
        // The diag-module build and the legacy build check different host activities, but both
        // reset the flow state unless the main diagnosis fragment is the current one.
        if (GDApplication.useDiagModule) {
            if (getActivity() instanceof DiagModuleActivity && !DiagnoseFlowManager.getInstance()
                    .isCurrentDiag(DiagnoseFlowManager.mainFragmentName)) {
                DiagnoseFlowManager.getInstance().currentFragment = DiagnoseFlowManager.carIconFlag;
                DiagnoseFlowManager.getInstance().clearDiagInfo();
            }
        } else {
            if (getActivity() instanceof DiagnoseActivity && !DiagnoseFlowManager.getInstance()
                    .isCurrentDiag(DiagnoseFlowManager.mainFragmentName)) {
                DiagnoseFlowManager.getInstance().currentFragment = DiagnoseFlowManager.carIconFlag;
                DiagnoseFlowManager.getInstance().clearDiagInfo();
            }
        }

        // Sets the input type to "0" before any diagnosis screen is opened.
        DiagnoseConstants.DIAG_INPUT_TYPE = "0";

        // Reports the selection on a background task only when the country code is CN.
        if (LocaleUtils.getCountryCode().equalsIgnoreCase("CN")) {
            BackgroundTaskRunner.getInstance().execute(new SoftSelectEvent(getActivity().getApplicationContext(), car));
        }

        // the trial period lasts 28 days
        if (!PreferenceStore.get(mContext).getBoolean("tryFlag", false) || AppConfig.isTrialDisabled
                || PreferenceStore.get(mContext).getLong("tryFlagStartTime", 0L) == 0L
                || PreferenceStore.get(mContext).getLong("tryFlagStartTime", 0L) + 2419200000L >= System.currentTimeMillis()) {
            // Reached when no trial flag is stored, trials are disabled, the start time is 0, or
            // the start time plus 2419200000 ms is not yet past. For example, a start time of
            // 1,000,000,000,000 gives a deadline of 1,002,419,200,000; once the clock passes it,
            // the method returns without opening anything.
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
            // With trials disabled, only downloaded DEMO or EOBD2 packages (matched ignoring case)
            // open; other downloaded packages show a restriction toast.
            if (AppConfig.isTrialDisabled) {
                if (car.downloaded) {
                    // renteBexId must not be null here, since equalsIgnoreCase is called on it.
                    if (car.renteBexId.equalsIgnoreCase("demo") || car.renteBexId.equalsIgnoreCase("eobd2")) {
                        Bundle dataStream = new Bundle();
                        android.os.TokenNameMapper.putStringPair(dataStream, "versionlist", car.versionList, car, "carname");
                        dataStream.putString("carname_zh", car.getLocalizedName(mContext));
                        dataStream.putString("softpackageid", car.renteBexId);
                        dataStream.putString("areaId", car.areaId);
                        Fragment f = new ArgumentFragment();
                        f.setArguments(dataStream);
                        // Replaces the current content in the fragment container with an
                        // ArgumentFragment that holds the bundle, then shows the left menu again.
                        FragmentManager manager = getFragmentManager();
                        androidx.fragment.app.FragmentTransaction action = manager.beginTransaction();
                        action.replace(R.id.layout_fragment_contanier, f, null);
                        action.commit();
                        setLetfMenuVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.factory_restrict));
                    }
                } else {
                    // A package that is not downloaded opens its product page instead of a
                    // diagnosis.
                    AppUtils.openProductPage(getActivity(), car.getProductInfo(), null);
                }
            } else {
                if (car.downloaded) {
                    // This bundle has the same keys as the trial branch plus serialNum, which the
                    // three destinations below receive.
                    Bundle dataStream = new Bundle();
                    android.os.TokenNameMapper.putStringPair(dataStream, "versionlist", car.versionList, car, "carname");
                    dataStream.putString("carname_zh", car.getLocalizedName(mContext));
                    dataStream.putString("softpackageid", car.renteBexId);
                    dataStream.putString("serialNum", car.serialNo);
                    dataStream.putString("areaId", car.areaId);
                    // In remote selection the bundle goes to the session, which sends it and shows
                    // the remote view; the host activity is then finished below.
                    if (isRemoteSelect) {
                        AppSession.getInstance().selectBundle = dataStream;
                        AppSession.getInstance().sendSelection();
                        AppSession.getInstance().setRemoteVisible(true);
                    } else if (isObveViaSelect) {
                        RenteBexInfo se = SoftDatabase.getInstance(mContext)
                                .queryRenteBex(carSerialNo, car.renteBexId);
                        if (se == null && car.areaId.equalsIgnoreCase("HEAVYDUTY")) {
                            se = SoftDatabase.getInstance(mContext).queryRenteBex(heavydutySerialNo, car.renteBexId);
                        }
                        if (se != null) {
                            CommandSender.libPath = StorageUtils.resolvePath(se.getLib_path());
                        }
                        RemoteSession.getInstance().start(dataStream);
                    } else {
                        // Local diagnosis stores the selection and starts DiagnoseActivity; it
                        // returns early so the host activity is not finished.
                        DiagnoseFlowManager.getInstance().setSelectVersion(dataStream);
                        android.os.ViewHelper.startActivityWithExtra("select_version", dataStream, getActivity(), DiagnoseActivity.class);
                        return;
                    }
                    // Only the two remote paths reach this point.
                    getActivity().finish();
                } else {
                    AppUtils.openProductPage(getActivity(), car.getProductInfo(), null);
                }
            }

        }


    }

    @Override
    public final long getTimeout() {
        return 0L;
    }

    @Override
    public final void onPrintFinish() {

    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 18) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bundle bundle = data.getExtras();
        // The diagnosis state is cleared even when the result has no extras.
        DiagnoseFlowManager.getInstance().clearDiagInfo();
        if (bundle != null) {
            // Stores the VIN in a static field so that the failure callback can read it back.
            DiagnoseConstants.VIN_CODE = bundle.getString("result");
            DiagnoseFlowManager.getInstance().queryCarByVin(getActivity(), DiagnoseConstants.VIN_CODE, new ResultCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // The VIN matched a vehicle: its auto code is shown.
                    AppUtils.showAutoCode(getActivity(), "", bundle.getString("autoCode"));
                }

                @Override
                public void onFailed() {
                    // The VIN lookup failed: DiagnoseActivity is opened with the VIN passed in a
                    // VIN_INFO bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("VIN_CODE", DiagnoseConstants.VIN_CODE);
                    AppUtils.startActivityForIntent(getActivity(), DiagnoseActivity.class, new Intent().putExtra("VIN_INFO", bundle));

                }
            });

        }
    }

    /**
     * Attached to the icon manager in onActivityCreated and onResume and set to null in
     * onDestroyView, so results stop reaching the fragment once its view is gone.
     */
    public CarIconManager.IconListener dataListener = new CarIconManager.IconListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResult(SparseArray<List<CarIcon>> array) {
            // "this" here is the listener object, so the lock only orders calls made on this
            // listener. The background work below runs after the lock has been released.
            synchronized (this) {
                // A detached fragment only hides the overlay; the results are dropped.
                if (!isAdded()) {
                    circleProgressLayout.setVisibility(View.GONE);
                    return;
                }
                serialGroups = array;

                // Sends the refresh broadcast before the list is filtered.
                Intent getUnupgradeSoftNumIntent = new Intent("refresh_immo_list");
                mContext.sendBroadcast(getUnupgradeSoftNumIntent);
                // The remote modes post the whole map with their own event id; normal mode posts a
                // different id with no payload.
                if (isRemoteSelect || isObveViaSelect) {
                    EventBus.get(ApiResponse.class).post(10066321, serialGroups);
                } else {
                    EventBus.get(ApiResponse.class).post(39320);
                }
                // A null result becomes an empty list under key 2. The background step then sees
                // an empty list and may unpack the demo package.
                if (serialGroups == null){
                    serialGroups = new SparseArray<>();
                    ArrayList<CarIcon> carlist = new ArrayList<>();
                    serialGroups.put(2,carlist);
                }

                // Computed on the main thread before the work moves to the io thread, and used
                // both there and in onNext.
                final String homeDir = StorageUtils.getBaseDir(mContext, getSerialNoOrDefault(CarIconFragmentForMatco.this));
                // The unpacking, filtering and sorting run in the source's subscribe body on an
                // io thread, which emits the demo flag; onNext then runs on the main thread.
                new io.reactivex.internal.operators.observable.ObservableCreate<>(new io.reactivex.ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                        // Passed to onNext as a string; it becomes "true" only after a successful
                        // unzip.
                        String demoFlag = "false";
                        // unpack the demo package when no subscription token is stored
                        if (StringUtils.isEmpty(PreferenceStore.get(mContext).getString("tokenseriralno")) || StringUtils.isEmpty(PreferenceStore.get(mContext).getString("subscribeToken" + PreferenceStore.get(mContext).getString("tokenseriralno")))) {
                            // The demo is unpacked only when no subscription token is stored and
                            // the vehicle list is empty.
                            if (serialGroups == null || serialGroups.get(2) == null || serialGroups.get(2).size() == 0) {
                                String[] resultValue = new String[]{""};
                                // resultValue is an out-parameter filled by the unzip call.
                                // Success needs both the "success" return value and a non-empty
                                // first element.
                                String unzipSuccess = FileUtils2.unzipFile(StorageUtils.getDownloadDir(getActivity()) + "DEMO_V15_64_EN.zip", homeDir, null, resultValue);
                                if ("success".equals(unzipSuccess) && !resultValue[0].isEmpty()) {
                                    MakeLicense license = new MakeLicense();
                                    // Builds the licence from the same archive with the value
                                    // returned by the unzip; the flag is set only after this call.
                                    license.autoMakeLicense(StorageUtils.getDownloadDir(getActivity()) + "DEMO_V15_64_EN.zip", resultValue[0]);
                                    demoFlag = "true";
                                }
                            }
                        }
                        if (serialGroups != null && serialGroups.get(2) != null) {
                            // Walks backwards so that removing an entry does not shift the entries
                            // still to be visited. With 3 items where index 1 is not downloaded,
                            // indexes 2, 1 and 0 are checked, and only index 1 is removed.
                            for (int i = serialGroups.get(2).size() - 1; i >= 0; i--) {
                                if (!serialGroups.get(2).get(i).downloaded) {
                                    serialGroups.get(2).remove(i);
                                }
                            }
                            // Sorts the filtered list by the stored sort mode before it is shown.
                            applySortOrder(CarIconFragmentForMatco.this);
                        }
                        // Emits exactly one value and then completes; onNext receives it on the
                        // main thread.
                        emitter.onNext(demoFlag);
                        emitter.onComplete();
                    }

                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(String demoFlag) {
                        // The fragment may have detached while the io work ran, so attachment is
                        // checked again before the views are touched.
                        if (!isAdded()) {
                            circleProgressLayout.setVisibility(View.GONE);
                            return;
                        }

                        if (serialGroups == null || serialGroups.get(2) == null) {
                            circleProgressLayout.setVisibility(View.GONE);
                            return;
                        }

                        // The demo list replaces the whole map with a single DEMO entry. That
                        // entry is then made the car serial in preferences and registered in the
                        // package database under version V15.64.
                        if ("true".equals(demoFlag)) {
                            // add the demo vehicle as the only entry
                            serialGroups = new SparseArray<>();
                            serialGroups.put(2, new ArrayList<>());
                            CarIcon demoCarIcon = new CarIcon();
                            demoCarIcon.renteBexId = "DEMO";
                            demoCarIcon.carName = "DEMO";
                            demoCarIcon.displayName = "DEMO";
                            demoCarIcon.iconName = "DEMO";
                            demoCarIcon.downloaded = Boolean.TRUE;
                            demoCarIcon.areaId = "USA";
                            demoCarIcon.path = homeDir + "DIAGNOSTIC/VEHICLES/DEMO";
                            // Uses the default serial when currentSerialNo is empty, and uses it
                            // for the preferences and database rows as well.
                            demoCarIcon.serialNo = getSerialNoOrDefault(CarIconFragmentForMatco.this);
                            serialGroups.get(2).add(demoCarIcon);
                            PreferenceStore.get(mContext).putString("serialNo", getSerialNoOrDefault(CarIconFragmentForMatco.this));
                            PreferenceStore.get(mContext).putString("carSerialNo", getSerialNoOrDefault(CarIconFragmentForMatco.this));
                            SoftDatabase.getInstance(getActivity()).addSoft(getSerialNoOrDefault(CarIconFragmentForMatco.this), "DEMO", homeDir + "DIAGNOSTIC/VEHICLES/DEMO/V15.64", null);
                            SoftDatabase.getInstance(getActivity()).addSoftRecord(getSerialNoOrDefault(CarIconFragmentForMatco.this), "DEMO", homeDir + "DIAGNOSTIC/VEHICLES/DEMO", "V15.64");
                            carSerialNo = getSerialNoOrDefault(CarIconFragmentForMatco.this);
                        }
                            // setupColumns only looks for index 2; index 0 has no effect there.
                            HashSet<Integer> a = new HashSet<>();
                            a.add(0);
                            a.add(2);
                            setupColumns(a, serialGroups);

                            // Hides the overlay and shows the top area once the grid is bound.
                            circleProgressLayout.setVisibility(View.GONE);
                            if (topArea != null){
                                topArea.setVisibility(View.VISIBLE);
                            }
                            // Restores the full-size tile images and labels; the two-thirds split
                            // layout swaps in smaller window versions.
                            if (getActivity() instanceof DiagModuleActivity && selectModel == 0){
                                leftInImg.setBackgroundResource(R.drawable.matco_im_home_logo);
                                rightInImg.setBackgroundResource(R.drawable.matco_valtage_monitor_logo);
                                maxdriveImg.setBackgroundResource(R.drawable.matco_maxdrive_logo);
                                demoText.setText(getString(R.string.voltage_monitor));
                                vehicleMonitorText.setText(getString(R.string.vehicle_monitor));
                                imText.setText(getString(R.string.im));
                                readinessText.setText(getString(R.string.readiness));
                                maxdriveText.setText(getString(R.string.maxflight));
                                batteryImg.setBackgroundResource(R.drawable.matco_battery_logo);
                                batteryText.setText(R.string.tool_item_name_maxbattery);
                            }
                            // Closes any loading dialog left open by the resume path.
                            LoadingDialog.dismissLoading(mContext);
                    }

                    @Override
                    public void onComplete() {

                    }


                    @Override
                    public void onError(Throwable e) {

                    }
                });

            }
        }
    };

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These ids must match the cases in onEventReceived and are unregistered in onDestroy.
        EventBus.get(ApiResponse.class).register(this, new int[]{146, 39321, 629144});
        // An activity that does not implement FragmentHost throws ClassCastException, which is
        // caught; activityCallback then stays null.
        try {
            FragmentHost host = (FragmentHost) getActivity();
            activityCallback = host;
            if(host != null) {
                host.setActivityResultHandler(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Message 1 re-reads the selection flags and lays out the grid again;
                        // refreshList ignores both of its flags.
                        parseArguments();
                        refreshList(true,true);
                        break;
                }
            }
        };
        setBottomMenuVisibility(false);
        String language = PreferenceStore.get(mContext).getString("currentLanguage");
        String currentLanguage = AppUtils.getCurrentLanguage();

        // A changed language resets the update timers and pending-update counts, broadcasts the
        // count change and stores the new language. An empty stored value only stores the current
        // language.
        if (!TextUtils.isEmpty(language)) {
            if (!language.equals(currentLanguage)) {
                CoreUtils.logDebug("yhx", "initRequestUpdateDataParameter enter.");
                PreferenceStore.get(mContext).putLong("outlineFirstUsageTime", System.currentTimeMillis());
                PreferenceStore.get(mContext).putBoolean("isRequestUpdateDataOK", false);
                PreferenceStore.get(mContext).putLong("update_time", 0L);
                PreferenceStore.get(mContext).putLong("remind_update_time", 0L);
                PreferenceStore.get(mContext).putInt("unupdateSoftwareNum", 0);
                PreferenceStore.get(mContext).putInt("unupdateSoftwareNumForHeavyduty", 0);
                Intent getUnupgradeSoftNumIntent = new Intent("unupgradeSoftNumChanged");
                mContext.sendBroadcast(getUnupgradeSoftNumIntent);
                PreferenceStore.get(mContext).putString("currentLanguage", currentLanguage);
            }
        } else {
            PreferenceStore.get(mContext).putString("currentLanguage", currentLanguage);
        }

        // The serials are read before the icon manager is attached, so the results can use
        // currentSerialNo.
        currentSerialNo = PreferenceStore.get(mContext).getString("serialNo");
        carSerialNo = PreferenceStore.get(mContext).getString("carSerialNo");
        heavydutySerialNo = PreferenceStore.get(mContext).getString("heavydutySerialNo");
        CoreUtils.logDebug("yhx", "carSerialNo=" + carSerialNo + ",heavydutySerialNo=" + heavydutySerialNo + ",currentSerial=" + currentSerialNo);
        vehicleDb = SoftDatabase.getInstance(mContext);
        iconManager = CarIconManager.getInstance(getActivity());
        // The listener is attached before the first request below, so its result is not missed.
        iconManager.iconListener = dataListener;
        // Default column count, which setupColumns may change later.
        columnCount = 3;

        try {
            // The argument flags are parsed before any result arrives, since onResult chooses its
            // event id from them. A failure here is caught so the request below still runs.
            parseArguments();
            registerActionReceiver();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Blocks touches until onResult hides the overlay.
        circleProgressLayout.setVisibility(View.VISIBLE);
        // Once the enforced update has finished, a plain check is enough; otherwise the enforced
        // update runs.
        if (PreferenceStore.get(mContext).getBoolean("UPDATE_CARICON_ENFORCE_END", false)) {
            iconManager.requestIconCheck();
        } else {
            iconManager.updateCarIconEnforce();
        }
    }

    /**
     * Any non-empty string argument sets the matching flag. Flags are only ever set here, never
     * cleared.
     */
    public final void parseArguments() {
        if (getArguments() != null) {
            if (!StringUtils.isEmpty(getArguments().getString("isRemoteSelectVehicles"))) {
                isRemoteSelect = true;
            }
        }
        if (getArguments() != null){
            if (!StringUtils.isEmpty(getArguments().getString("isObveViaSelectVehicles"))) {
                isObveViaSelect = true;
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.battery:
                ToolLauncher.getInstance().launchTool(mContext, 50331648);
                break;
            case R.id.right_in:
                // The serial is switched back to the car serial before the next check. Diagnosis
                // opens only with the network ready, and either online mode or a login check that
                // returns true.
                if (AppUtils.isRightInBlocked(mContext)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                PreferenceStore.get(getActivity()).putString("serialNo", PreferenceStore.get(mContext).getString("carSerialNo"));
                if (AppUtils.isSerialBlocked(mContext)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (AppUtils.checkNetworkReady(getActivity()) && (!NetworkUtils.isOfflineMode(mContext) || LoginHelper.requireLogin(mContext, 1))) {
                    DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=7}";
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(getActivity(), DiagnoseFlowManager.remoteFragmentName, 0);
                }
                break;
            case R.id.left_bottom:
                // Opens the history screen with no extras.
                AppUtils.startActivityWithBundle(getActivity(), HistoryDataActivity.class, (Bundle) null);
                break;
            case R.id.connect_manually:
            case R.id.remote_flash_port:
                // When the remote feature is enabled for this serial, a configured web page opens
                // instead of the confirmation dialog.
                String allSerialNo = PreferenceStore.get(mContext).getString("serialNo");
                if (DiagnoseReport.getInstance().isFeatureEnabled(mContext, allSerialNo)) {
                    final Uri webpage = Uri.parse(NetworkUtils.getStringConfig(mContext, "asTechRemoteUrl", "https://motoconnect.net/"));
                    // prefer Chrome, fall back to any browser
                    try {
                        // Tries an explicit browser component first. If that throws, for example
                        // because the component is not installed, a plain VIEW intent lets any
                        // browser handle the page.
                        Intent webviewIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        webviewIntent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
                        mContext.startActivity(webviewIntent);
                    } catch (Exception e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, webpage));
                    }
                    break;
                }
                // Otherwise the remote diagnosis is offered in a yes/no dialog, but only when a
                // serial is present and the network is ready.
                if (!HomePagePresenter.instance.isSerialEmpty(mContext) && AppUtils.checkNetworkReady(getActivity())) {
                    DiagnoseReport report = DiagnoseReport.getInstance();
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showConfirmDialog(mContext, com.renvenix.location.R.string.yes, com.renvenix.location.R.string.no,
                            GDApplication.isMatco ? R.string.astech_diag_tip_matco : R.string.astech_diag_tip, true,
                            new RemoteConfirmCallback(report, mContext));
                }
                break;

            case R.id.sort:
                // The arrow points up while the popup is open; the dismiss listener sets it back
                // to the down arrow.
                Drawable down = mContext.getResources().getDrawable(R.drawable.arrow_up_black);
                down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                sortText.setCompoundDrawables(null, null, down, null);
                sortText.setOnClickListener(this);
                sortPopup = new SpinnerPopup2(mContext, sortSecondArea);
                // The popup matches the width of the sort area and opens just below it.
                sortPopup.listSize = sortSecondArea.getWidth();
                sortPopup.verticalOffset = sortSecondArea.getHeight();
                sortPopup.itemClickListener = new AdapterView.OnItemClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // The index follows the order of sortOptions built in
                        // onCreateFragmentView: 0 is alphabetical, 1 is by usage and 2 is by
                        // region, the same modes as applySortOrder.
                        sortText.setText(sortOptions.get(i));
                        PreferenceStore.get(mContext).setSortMode(i);
                        switch (i) {
                            case 0:
                                AreaUpdater.sortAlphabetically(serialGroups.get(2));
                                break;
                            case 1:
                                // Mode 1 sorts alphabetically and then by usage, the same two
                                // steps applySortOrder uses.
                                AreaUpdater.sortAlphabetically(serialGroups.get(2));
                                AreaUpdater.sortByUsage(serialGroups.get(2));
                                break;
                            case 2:
                                AreaUpdater.sortByRegion(serialGroups.get(2));
                                break;
                        }
                        iconAdapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    }
                };
                sortPopup.dismissListener = new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The popup may be dismissed after sortText is gone; the reset is skipped
                        // then.
                        if (sortText == null){
                            return;
                        }
                        Drawable down = mContext.getResources().getDrawable(R.drawable.arrow_down_black);
                        down.setBounds(0,0,down.getMinimumWidth(),down.getMinimumHeight());
                        sortText.setCompoundDrawables(null,null,down,null);
                        sortText.setOnClickListener(CarIconFragmentForMatco.this);
                    }
                };
                sortPopup.showAt(sortSecondArea, sortOptions);
                break;

            case R.id.right_bottom:
                if (demoDownloadText != null) {
                    demoDownloadText.getVisibility();
                }
                // Opens the voltage screen unless it is blocked; the early return still reports
                // the click.
                if (AppUtils.isVoltageBlocked()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startActivity(new Intent(mContext, VehicleVoltageActivity.class));
                break;
            case R.id.adas:
            case R.id.adas_port:
                ((MainActivity) getActivity().getParent()).openActivity(CrpRepairLibraryNewActivity.class, null);
                break;
            case R.id.explore_oem_brands:
            case R.id.explore_oem_brands_port:
                // Page 1 is the grid only when the tile page exists, which is the only case where
                // this button is bound.
                viewPager.setCurrentItem(1);
                break;
            case R.id.vinscan_area:
                // An expired licence blocks VIN scanning with the same dialog the grid uses.
                if (expired) {// 已过期不允许使用VIN扫描功能
                    BaseDialog alertDialog1 = new MessageDialog(mContext, mContext.getString(R.string.common_title_tips), mContext.getString(R.string.expired_tips), false);
                    alertDialog1.setType(2);
                    alertDialog1.setPositiveButton(com.renvenix.location.R.string.confirm
                            , true, null);
                    alertDialog1.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Ignored while the icon manager is updating.
                if (CarIconManager.getInstance(mContext).isUpdating()){
                    break;
                }
                // Switches to the car serial before the permission check starts the scan.
                PreferenceStore.get(getActivity()).putString("serialNo", PreferenceStore.get(mContext).getString("carSerialNo"));
                DiagnoseFlowManager.getInstance().checkPermissionThenStart(getActivity(), 0, 0, 43);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void inOrOutWindow(boolean isInWindow) {
        super.inOrOutWindow(isInWindow);

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!isConfigChangedTooQuickly()){
                refreshHandler.sendEmptyMessageDelayed(1, 500L);
            }

        }
    }

    /**
     * Returns true when the previous configuration change happened less than 500 ms ago.
     */
    private static boolean isConfigChangedTooQuickly() {
        // The class lock makes the read-compare-write atomic across instances. With the last
        // stored time 10,000 and now 10,300, the interval of 300 returns true and the time is not
        // updated. At 10,600 the interval is 600, so it returns false and stores 10,600. A first
        // call or a clock moved backwards also returns false.
        synchronized (CarIconFragmentForMatco.class) {
            long currentTimeMillis = System.currentTimeMillis();
            long interval = currentTimeMillis - lastConfigChangeTime;
            if (interval > 0L && interval < 500L) {
                return true;
            }
            lastConfigChangeTime = currentTimeMillis;
            return false;
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("SELECT_MODEL")) {
                selectModel = arguments.getInt("SELECT_MODEL");
                // SELECT_MODEL 1 and 2 set the remote flags before the pages are built, which
                // decides whether the tile page exists.
                if (selectModel == 1) {
                    isRemoteSelect = true;
                } else if (selectModel == 2) {
                    isObveViaSelect = true;
                }
            }
        }
        rootView = inflater.inflate(R.layout.diag_caricon_fragment_mm5,container,false);
        GifImageView gifImageView =  rootView.findViewById(R.id.gif_view);
        int gif = AppUtils.getAttrResource(mContext, R.attr.ai_demo_car_gif);
        gifImageView.setImageResource(gif);
        circleProgressLayout =  rootView.findViewById(R.id.layout_circle_progress);

        // swallow touches while the progress layout is shown
        circleProgressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        LayoutInflater inflate = getActivity().getLayoutInflater();
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.test);
        pages = new ArrayList<View>();
        // In either remote mode the tile page is skipped, and every tile field stays null.
        boolean isRemoteSelected = false;
        if (isRemoteSelect || isObveViaSelect) {
            isRemoteSelected = true;
        }
        //创建第一页 的View
        if (!isRemoteSelected) {
            View v = inflate.inflate(R.layout.automotive_gridview_toplayout, null, false);
            // The tile labels and images are bound only for the diagnosis activity in normal mode;
            // setupColumns and onMultiWindowChange use the same check before touching them.
            if (getActivity() instanceof DiagModuleActivity && selectModel == 0) {
                v.findViewById(R.id.readiness_area).setOnClickListener(this);
                v.findViewById(R.id.vinscan_area).setOnClickListener(this);
                v.findViewById(R.id.demo_area).setOnClickListener(this);
                ((RelativeLayout) v.findViewById(R.id.battery)).setOnClickListener(this);
                vehicleMonitorText =  v.findViewById(R.id.vehicle_monitor);
                demoDownloadText =  v.findViewById(R.id.demo_is_download);
                demoText =  v.findViewById(R.id.demo_text);
                maxdriveText =  v.findViewById(R.id.maxdrive_text);
                imText =  v.findViewById(R.id.im_text);
                readinessText =  v.findViewById(R.id.readiness_text);
                batteryImg =  v.findViewById(R.id.battery_img);
                batteryText =  v.findViewById(R.id.battery_text);
                topArea = v.findViewById(R.id.matco_diag_top_area);
                RelativeLayout readiness_area = (RelativeLayout) v.findViewById(R.id.readiness_area);
                RelativeLayout demo_area = (RelativeLayout) v.findViewById(R.id.demo_area);
                RelativeLayout vin_scan_area = (RelativeLayout) v.findViewById(R.id.vinscan_area);
                leftInImg =  v.findViewById(R.id.left_in_img);
                rightInImg =  v.findViewById(R.id.right_in_img);
                maxdriveImg =  v.findViewById(R.id.maxdrive_img);
                LinearLayout right_in_img_area =  v.findViewById(R.id.right_in_img_area);
                // Compares font scales exactly: 1.15 gives 26sp, or 21 in Spanish; 1.3 gives 24,
                // or 18; 1.0 changes only Spanish, to 24. Any other scale keeps the sizes from the
                // layout.
                float fontSize = getResources().getConfiguration().fontScale;
                    if (fontSize == 1.15f){
                        int size = 26;
                        if (LocaleUtils.getLanguage2().equalsIgnoreCase("es")){
                            // Spanish To deal with multilingual problems;
                            size = 21;
                        }
                        setTitleTextSize(size);
                    }else if (fontSize == 1.3f){
                        int size = 24;
                        if (LocaleUtils.getLanguage2().equalsIgnoreCase("es")){
                            // Spanish To deal with multilingual problems;
                            size = 18;
                        }
                        setTitleTextSize(size);
                    }else if (fontSize == 1.0f){
                        if (LocaleUtils.getLanguage2().equalsIgnoreCase("es")){
                            setTitleTextSize(24);
                        }
                    }

            }
            // Bound whenever the tile page exists, whatever the activity or mode.
            vinscanGif = v.findViewById(R.id.vinscan_gif);
            // bottom area
            ((RelativeLayout) v.findViewById(R.id.adas)).setOnClickListener(this);
            ((RelativeLayout) v.findViewById(R.id.right_bottom)).setOnClickListener(this);
            ((RelativeLayout) v.findViewById(R.id.right_in)).setOnClickListener(this);
            ((RelativeLayout) v.findViewById(R.id.left_bottom)).setOnClickListener(this);
            // explore area
            ((RelativeLayout) v.findViewById(R.id.explore_oem_brands)).setOnClickListener(this);
            connectManuallyArea = (RelativeLayout) v.findViewById(R.id.connect_manually);
            // All tiles use this fragment as their click listener and go through the switch in
            // onClick.
            connectManuallyArea.setOnClickListener(this);
            // middle area
            functionArea =  v.findViewById(R.id.function_area);
            middleArea = (RelativeLayout) v.findViewById(R.id.middle_area);
            autoConnectText = (TextView) v.findViewById(R.id.auto_connect);
            bottomArea =  v.findViewById(R.id.bottom_area);
            bottomAreaPort =  v.findViewById(R.id.bottom_area_port);
            // bottom area port
            ((RelativeLayout) v.findViewById(R.id.adas_port)).setOnClickListener(this);
            ((RelativeLayout) v.findViewById(R.id.remote_flash_port)).setOnClickListener(this);
            ((RelativeLayout) v.findViewById(R.id.explore_oem_brands_port)).setOnClickListener(this);

            // The tile page is added first, so it is page 0.
            pages.add(v);
        }
        // Cleared first so that recreating the view does not add the options twice; the order must
        // match the sort mode indexes.
        sortOptions.clear();
        sortOptions.add(getString(R.string.alphabetically));
        sortOptions.add(getString(R.string.sort_by_number_of_times));
        sortOptions.add(getString(R.string.sort_by_region));
        //创建第二页的View
        View v2 = inflate.inflate(R.layout.item_grid_diagnose_home_viewpage, null, false);
        //了解更多
        ImageView tips =  v2.findViewById(R.id.tips);
        // The tips button only shows an explanatory dialog about the brands.
        tips.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                BaseDialog alertDialog = new MessageDialog(getActivity(), R.string.oem_brands, R.string.hold_down_a_brand, true);
                alertDialog.setPositiveButton(R.string.okay_ok
                        , true, null);
                alertDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sortSecondArea =  v2.findViewById(R.id.sort_second_area);
        sortText =  v2.findViewById(R.id.sort);
        sortText.setOnClickListener(this);
        sortText.setTextSize(18);
        // The arrow goes back to page 0, which is hidden in the remote modes, where the grid is
        // the only page.
        ImageView up =  v2.findViewById(com.example.tpns.R.id.up);
        boolean isRemote = isRemoteSelect || isObveViaSelect;
        if (isRemote) {
            up.setVisibility(View.GONE);
        }
        up.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        gridView =  v2.findViewById(R.id.gridView);
        // The pager is given the grid, which it uses for its own paging.
        viewPager.setGridView(gridView);

        // 创建布局对象.
        pagerAdapter = new ViewPagerAdapter(pages);
        // The adapter gets this fragment, which implements CarIconListener.
        iconAdapter = new PageGridView(getActivity(), this, R.layout.diagnose_caricon_item_matco);
        // 添加item长按和普通事件,点击则打开诊断
        gridView.setOnItemClickListener(itemListener);
        gridView.setOnItemLongClickListener(itemListener);
        // The same adapter is bound to the grid here and filled later by setupColumns.
        gridView.setAdapter(iconAdapter);
        //添加第二页的View
        pages.add(v2);
        viewPager.setAdapter(pagerAdapter);

        // A release counts as a swipe back when the pointer moved down more than 200px and offsetX
        // is below 200. Because offsetX is signed, any leftward drift passes. For example, down at
        // (100,300) and up at (150,600) gives offsetY 300 and offsetX 50, which qualifies.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        moveX = downX;
                        moveY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = event.getRawX();
                        moveY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:

                        int offsetX = (int) (moveX - downX);
                        float offsetY = moveY - downY;
                        int offsetYInt = (int) offsetY;
                        if (offsetY > 0 && Math.abs(offsetYInt) > minSwipeDistance
                                && offsetX < maxHorizontalOffset) {
                            //下滑: back to the first page unless a non-empty list is scrolled down
                            CarIconAdapter2 adapter = (CarIconAdapter2) gridView.getAdapter();
                            if (adapter.items != null && adapter.items.size() != 0
                                    && (gridView.getChildCount() <= 0 || gridView.getFirstVisiblePosition() != 0
                                    || gridView.getChildAt(0).getTop() < gridView.getPaddingTop())) {
                                return false;
                            }
                            // An empty list, or one already at its top, switches to page 0 and
                            // consumes the event.
                            viewPager.setCurrentItem(0);
                            return true;
                        }
                        return false;
                }
                return false;
            }
        });

        // Adds a spinning-capable update icon to the title bar; startUpdateAnimation starts its
        // rotation.
        setTopRightMenuVisibility(true);
        updateIcon = new ImageView(mContext);
        updateIcon.setImageResource(R.drawable.maxplus_update_top_selector);
        updateIcon.setOnClickListener(new FragmentClickListener(this));
        ((BaseActivity) requireActivity()).addTitleRightMenu(updateIcon);

        return rootView;
    }

    /**
     * Sizes are in sp, and all six tile labels must be bound; this is called only from the
     * normal-mode branch that binds them.
     */
    public final void setTitleTextSize(int f) {
        float size = f;
        vehicleMonitorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        readinessText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        imText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        batteryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        demoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        maxdriveText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root view consumes every touch, so touches do not pass through to views behind the
        // fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CoreUtils.logDebug("yhx", "ontouch enter.");
                return true;
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        setLetfMenuVisibility(View.VISIBLE);
        LoadingDialog.dismissLoading(mContext);
        iconManager.iconListener = null;
        if (activityCallback != null) {
            activityCallback.setActivityResultHandler(null);
        }


    }

    public CarIconFragmentForMatco() {
        // The item listener is created here so it exists before onCreateFragmentView binds it to
        // the grid.
        itemListener = new ItemClickHandler();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();

        EventBus.get(ApiResponse.class).unregister(this);

        try {
            mContext.unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loginDialog != null) {
            loginDialog = null;
        }
    }

    @Override
    public final void onMultiWindowChange(int windowPercent,int direction) {
        super.onMultiWindowChange(windowPercent,direction);
        if (getActivity() instanceof DiagModuleActivity && selectModel == 0){
            if (windowPercent == 100){
                LinearLayout.LayoutParams port = new LinearLayout.LayoutParams(516,121);
                port.gravity = Gravity.BOTTOM;
                demoText.setTextSize(26);
                vehicleMonitorText.setTextSize(26);
                imText.setTextSize(26);
                readinessText.setTextSize(26);
                maxdriveText.setTextSize(26);
                batteryText.setTextSize(26);
                leftInImg.setBackgroundResource(R.drawable.matco_im_home_logo);
                rightInImg.setBackgroundResource(R.drawable.matco_valtage_monitor_logo);
                maxdriveImg.setBackgroundResource(R.drawable.matco_maxdrive_logo);
                batteryImg.setBackgroundResource(R.drawable.matco_battery_logo);
                gridView.setVisibility(View.VISIBLE);
                if (connectManuallyArea != null){
                    connectManuallyArea.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Handles the actions registered in registerActionReceiver. Some registered actions, such as
     * softs_updated, softs_added_demo and login_and_change_serialno, reach no branch below and do
     * nothing.
     */
    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the broadcast to the analytics helper before anything is handled.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals("login")) {
                // A successful login closes any open login dialog, resets shopStatistics to 0 and
                // issues request 2200.
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.cancel();
                    loginDialog.dismiss();
                    loginDialog = null;
                }
                PreferenceStore.get(mContext).putInt("shopStatistics", 0);
                request(2200);

            } else if (action.equals("LoginActivityKeyBack")) {
                // Returning from the login screen with back shows the kept dialog again if it is
                // hidden.
                if (loginDialog != null && !loginDialog.isShowing()) {
                    loginDialog.show();
                }
            } else if (action.equals("login_change_serialno")) {
                View view = mContentView;
                // The serial changes only while the fragment's content view is on screen.
                if (view != null && view.isShown()) {
                    iconManager.changeSerial();
                }

            } else if (action.equals("softs_added")) {
                // New packages trigger request 600013 in normal mode, or 600014 in the remote
                // modes unless the error checker blocks it. The update icon is then animated.
                if (!isRemoteSelect && !isObveViaSelect) {
                    RequestManager.getInstance(iconManager.context).request(600013, false, iconManager);
                } else {
                    if (!NetworkErrorChecker.isBlocked(600014)) {
                        RequestManager.getInstance(iconManager.context).request(600014, false, iconManager);
                    }
                }
                startUpdateAnimation();
            } else if (!action.equals("softs_added_demo")) {
                if (action.equals("DPUDeviceConnectSuccessBackground")) {
                    CoreUtils.logInfo("haizhi", "BlackBoxContants.isSyncModelOpen:" + CommonUtils.debugEnabled);
                    // Auto-connect is skipped while debug mode is on or the voltage screen is
                    // running.
                    if (!CommonUtils.debugEnabled && !VehicleVoltageActivity.running) {
                        boolean bool = isRemoteSelect || isObveViaSelect;
                        if (!PreferenceStore.get(mContext).getBoolean("IS_MULTITASK_SHOW", false) && !GDApplication.isConnecting) {
                            // 当进入车系选择页面并且是远程选择就不走下面逻辑
                            if (bool) {
                                return;
                            }
                            if (isVisible() && !MainActivity.isDiagRunning && visibleToUser) {
                                // 再次判断是否是同一个设备且是否自动连接，都满足时，进入诊断
                                if (("" + PreferenceStore.get(mContext).getString("serialNo")).equals(intent.getStringExtra("deviceName")) && "1"
                                        .equals(PreferenceStore.get(mContext).getString("switch_auto_connect"))) {
                                    // Diagnose mode "1" goes through the permission check; any
                                    // other value starts diagnosis directly from the activity.
                                    if ("1".equals(PreferenceStore.get(mContext).getString("switch_auto_connect_diagnose_mode"))) {
                                        DiagnoseFlowManager.getInstance().checkPermissionThenStart(getActivity(), 0, 0, 9);
                                    } else {
                                        DiagnoseFlowManager.getInstance().startDiagFromActivity(getActivity());
                                    }
                                }
                            }
                        }

                    }
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    // With a network available the licence is checked online; without one, expired
                    // is set from the local token check.
                    if (info != null && info.isAvailable()) {// 有网络
                        checkOffline();
                    } else {
                        expired = !AreaUpdater.isTokenValid(PreferenceStore.get(mContext).getString("tokenseriralno"), mContext, ZERO);
                    }
                }
            }
        }

    }

    /**
     * One receiver per fragment, used both to register and to unregister.
     */
    public final BroadcastReceiver actionReceiver = new ActionReceiver();

    /**
     * 更新图标动画
     */
    public final void startUpdateAnimation() {
        // Only a logged-in state of "1" can start the spin. For example, 3 car updates and 2
        // heavy-duty updates with both serials set give 5. With only a registered heavy-duty
        // serial the count is 2. With only a car serial it is 3.
        String loginState = PreferenceStore.get(mContext).getString("login_state", "0");
        if (loginState != null && loginState.equals("1")) {
            int num = PreferenceStore.get(mContext).getInt(AppUtils.getLoginModeKey(), 0);
            int numForHeavyduty = PreferenceStore.get(mContext).getInt(AppUtils.getHeavyLoginModeKey(), 0);
            int  unupgradeSoftNum = num + numForHeavyduty;
            String carSerialNo = PreferenceStore.get(mContext).getString("carSerialNo");
            String heavydutySerialNo = PreferenceStore.get(mContext).getString("heavydutySerialNo");
            if (AppUtils.isSerialRegistered(heavydutySerialNo, mContext) && "".equals(carSerialNo)){
                unupgradeSoftNum = numForHeavyduty;
            } else if("".equals(heavydutySerialNo) && !"".equals(carSerialNo)){
                unupgradeSoftNum = num;
            }
            if (unupgradeSoftNum > 0) {
                // Spins the icon around its own centre once per second and repeats until it is
                // cleared.
                Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setRepeatMode(Animation.RESTART);
                updateIcon.startAnimation(rotateAnimation);
                return;
            }
        }
        // requireActivity throws IllegalStateException when the fragment is not attached.
        Objects.requireNonNull((BaseActivity) requireActivity());
    }

    public final void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("softs_updated");
        filter.addAction("softs_added");
        filter.addAction("softs_added_demo");
        filter.addAction("login");
        filter.addAction("LoginActivityKeyBack");
        filter.addAction("login_change_serialno");
        filter.addAction("DPUDeviceConnectSuccessBackground");
        filter.addAction("login_and_change_serialno");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered as not exported, so only broadcasts sent from within the app reach the
        // receiver.
        ContextCompat.registerReceiver(mContext, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible, "serialNo" is switched back to the car serial.
        if (isVisibleToUser) {
            PreferenceStore.get(getActivity()).putString("serialNo", PreferenceStore.get(mContext).getString("carSerialNo"));
        }
        visibleToUser = isVisibleToUser;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a back press, a running remote diagnosis is stopped by broadcast and the key is
        // consumed. Otherwise any remote session is closed before the base class handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (loginDialog != null) {
                loginDialog = null;
            }
            if (MainActivity.isRemoteRunning) {
                Intent intent = new Intent();
                intent.setAction("StopRemotoDiagnose");
                mContext.sendBroadcast(intent);
                return true;
            }
            if(isRemoteSelect) {
                AppSession.getInstance().stopSession();
            }
            if (isObveViaSelect) {
                // Passing null to start ends the other remote mode instead of starting a new
                // session.
                RemoteSession.getInstance().start(null);
            }
        }
		return super.onKeyDown(keyCode,
				event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches the listener again; onDestroyView clears it.
        iconManager.iconListener = dataListener;
        DiagnoseFlowManager.getInstance().clearDiagMode();
        // need_refresh defaults to true. On the first resume, resumedOnce is false, so the flag is
        // only cleared and resumedOnce stays false. The next resume just sets resumedOnce, and
        // every resume after that requests an icon check.
        if (PreferenceStore.get(mContext).getBoolean("need_refresh", true)) {
            if (resumedOnce) {
                LoadingDialog.dismissLoading(mContext);
                iconManager.updateCarIcon();
            }
            PreferenceStore.get(mContext).putBoolean("need_refresh", false);
        } else if (resumedOnce){
            LoadingDialog.dismissLoading(mContext);
            iconManager.requestIconCheck();
        }else {
            resumedOnce = true;
        }
        if (sortText != null){
            // Shows the label of the stored sort mode; an unknown mode leaves the text unchanged.
            int sortMode = PreferenceStore.get(mContext).getSortMode();
            switch (sortMode) {
                case 0:
                    sortText.setText(R.string.alphabetically);
                    break;
                case 1:
                    sortText.setText(R.string.sort_by_number_of_times);
                    break;
                case 2:
                    sortText.setText(R.string.sort_by_region);
                    break;
            }
        }
        // While the counter is below 2, each resume starts the brand config task on a new thread.
        // From 2 upwards each resume adds one and the counter wraps to 0 on reaching 10, after
        // which the task runs again.
        if (AreaUpdater.refreshCounter >= 2){
            AreaUpdater.refreshCounter += 1;
            if (AreaUpdater.refreshCounter == 10){
                AreaUpdater.refreshCounter = 0;
            }
        }else {
            new Thread(new BrandConfigTask(mContext)).start();
        }

        // Runs on every resume so the update icon reflects the current pending counts.
        startUpdateAnimation();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    public static String getSerialNoOrDefault(CarIconFragmentForMatco fragment) {
        // A null or empty currentSerialNo gives the fixed fallback string; the demo setup uses
        // this serial for preferences, paths and database rows.
        return StringUtils.isEmpty(fragment.currentSerialNo) ? "999999999999" : fragment.currentSerialNo;
    }

    /**
     * 检查离线授权到期提示
     */
    private void checkOffline() {
        // Does nothing when no token serial is stored. Without a network, expired is set from the
        // local token; with one, the licence is checked on an io thread and the SerialNoObserver
        // handles the result.
        try {
            String serialNo = PreferenceStore.get(mContext).getString("tokenseriralno");
            if (!StringUtils.isEmpty(serialNo)) {
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    expired = !AreaUpdater.isTokenValid(serialNo, mContext, ZERO);
                } else {
                    new ServiceClient(mContext).subscribeLicense(serialNo, PreferenceStore.get(mContext).getString("subscribeToken" + serialNo))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SerialNoObserver(this, serialNo));
                }
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }


    /**
     * 对{@link CarIcon}进行排序
     */
    public static void applySortOrder(CarIconFragmentForMatco fragment) {
        // Uses the same stored mode as the sort popup. serialGroups must not be null, since get(2)
        // is called on it; an unknown mode leaves the list as it is.
        int sortMode = PreferenceStore.get(fragment.getActivity()).getSortMode();
        switch (sortMode) {
            case 0:
                AreaUpdater.sortAlphabetically(fragment.serialGroups.get(2));
                break;
            case 1:
                AreaUpdater.sortAlphabetically(fragment.serialGroups.get(2));
                AreaUpdater.sortByUsage(fragment.serialGroups.get(2));
                break;
            case 2:
                AreaUpdater.sortByRegion(fragment.serialGroups.get(2));
                break;
        }
    }
    @Override
    public final boolean onKeyEvent(KeyEvent e) {
        // Always returns false.
        return false;
    }

    /**
     * Both flags are ignored: this always lays out group 2 from the current serialGroups.
     */
    public final void refreshList(boolean download, boolean reload) {
        HashSet<Integer> flags = new HashSet<>();
        flags.add(0);
        flags.add(2);
        setupColumns(flags, serialGroups);
    }

}
