package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import app.bean.CarIcon;
import caricon.CarIconAdapterBase;
import caricon.CarIconListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ClickUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import common.ResultCallback;
import common.StringUtils;
import app.util2.CoreUtils;
import dialog.MessageDialog;
import event.EventListener;
import app.net.HomeItem;
import java.util.ArrayList;
import java.util.List;
import result.ActivityResultHandler;
import app.meltetia.SoftIdFilter;
import app.rentebex.SoftDatabase;
import app.diagnose.ui2.OnlineUpdater;

/**
 * Fragment that lists diagnosable car icons by category.
 */
public class CarIconFragmentForAll
    extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {

    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static boolean debugFlag;

    public CarIconAdapter3 carIconAdapter;

    public MessageDialog messageDialog;

    public boolean isLoaded;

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

    public HomePagePresenter iconAdapter;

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

    public String serialNo;

    public GridView bmsGridView;

    public PageGridView motorcycleAdapter;

    public String heavydutySerialNo;

    public String carSerialNo;

    /**
     * When set, an empty EV or BMS list is replaced by the built-in demo list.
     */
    public boolean throttleMode;

    /**
     * Lists are keyed by an int type value rather than by the carType strings.
     */
    public SparseArray<List<CarIcon>> carListsByType;

    public PageGridView marineAdapter;

    public RelativeLayout rootLayout;

    public PageGridView agricultureAdapter;

    public GridView heavyDutyGridView;

    public SoftDatabase carDataManager;

    public GridView partGridView;

    public ClearEditText searchEditText;

    public RecyclerView recyclerView;

    /**
     * True until the first load has run.
     */
    public boolean isFirstLoad = true;

    public OnlineUpdater carIconController = null;

    /**
     * Starts at -1 so that no scan mode matches until an index is chosen.
     */
    public int selectedIndex = -1;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so the
     * fragment must be built on a thread that has one.
     */
    public Handler handler = new Handler();

    public boolean commonlyMode = false;

    public boolean filterSpecialCars = false;

    public HomeItem currentCar = null;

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
                    if (null == searchEditText || android.os.h_2.t(searchEditText)) {
                        carAdapter.updateItems(list, GDApplication.iconMode);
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
                    if (null == searchEditText || android.os.h_2.t(searchEditText)) {
                        carAdapter.updateItems(list, GDApplication.iconMode);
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
                    if (null == searchEditText || android.os.h_2.t(searchEditText)) {
                        carAdapter.updateItems(list, GDApplication.iconMode);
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
                    if (null == searchEditText || android.os.h_2.t(searchEditText)) {
                        carAdapter.updateItems(list, GDApplication.iconMode);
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
                    inputDiagnose(CarIconFragmentForAll.this);
                    break;
                case R.id.img_vinscan_obd:
                    // 拍照
                    if (ClickUtils.isFastClick()) {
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
                    if (null == searchEditText || android.os.h_2.t(searchEditText)) {
                        carIconAdapter.updateItems(evCars, GDApplication.iconMode);
                    } else {
                        android.os.i_2.m(searchEditText,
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
                        bmsAdapter.demoMode = true;
                    } else {
                        bmsAdapter.demoMode = false;
                    }
                    if (null == searchEditText || android.os.h_2.t(searchEditText)) {
                        bmsAdapter.setItems(bmslist);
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
}
