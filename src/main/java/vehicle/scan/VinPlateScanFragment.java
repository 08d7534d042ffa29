/*
 * Offers four scan buttons and turns each scan result into a vehicle lookup whose outcome opens
 * PickUpWebActivity. onClick calls StringUtils.requestPermission with a request code, or starts
 * CaptureActivity for the QR button. handleActivityResult switches on the same codes and is
 * registered with the FragmentHost activity in onActivityCreated and removed in onDestroyView. A
 * result clears the previous vehicle fields, stores the scanned VIN or plate and calls
 * queryByType, whose callbacks go to handleQueryResult or, on failure, fillVehicleInfo(null).
 * Several returned codes open a selection dialog, while a single code goes straight to
 * fillVehicleInfo, which fills only still-empty fields and launches the web page.
 */
package vehicle.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.diagnose.report.ViewPagerAdapter;
import app.bean.CarIcon;
import callback.ResultCallback;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpWebActivity;
import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import config.AppConfig;
import app.util2.CoreUtils;
import app.dialog.VinSelectDialog;
import app.diag.DiagnoseFlowManager;
import app.inspection.EcologyStoreInfo;
import files.FileUtils2;
import result.ActivityResultHandler;
import result.FragmentHost;
import prefs.PreferenceStore;
import report.upload.VinByPlateTask;
import app.net.ResultCallback2;
import app.rentebex.SoftDatabase;
import toast.ToastUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;

// Pick-up order screen: scans a VIN, licence plate, driving licence or QR code,
// looks the vehicle up and opens the pick-up web page with the result.
public class VinPlateScanFragment extends BaseFragment implements View.OnClickListener, ActivityResultHandler {

    /**
     * Returned by getTimeout as this fragment's item id.
     */
    public static final int ZERO = 0;

    /**
     * Page shown inside viewPager, built in onActivityCreated rather than in onCreateFragmentView.
     */
    public View contentView;
    public RelativeLayout scanPlateButton;
    public RelativeLayout scanQrButton;
    public RelativeLayout scanVinButton;
    public RelativeLayout scanDrivingPlateButton;
    /**
     * Read from the "store_info" fragment argument and only logged here; the web page's store id
     * comes from AppConfig instead.
     */
    public EcologyStoreInfo storeInfo;
    /**
     * The vehicle fields from here on start empty. clearRecords resets the lookup-related ones,
     * and fillVehicleInfo only fills those still empty, so a scanned value beats a lookup value.
     */
    public String vin = "";
    public String plateNumber = "";
    public String engineNo = "";
    public String registDate = "";
    public String checkValidTime = "";
    /**
     * Like engineNo, registDate and checkValidTime, this is not reset by clearRecords; only the
     * driving licence scan overwrites it.
     */
    public String drivingLicensePath = "";
    public String packageId = "";
    public String carBrand = "";
    public String carModel = "";
    public String carYear = "";
    public String displacement = "";
    public String gearBox = "";
    public String carVender = "";
    /**
     * The host activity that forwards activity results; it stays null if the activity is not a
     * FragmentHost.
     */
    public FragmentHost parentListener = null;
    public ViewPager viewPager = null;
    /**
     * Holds one code or a comma-separated list of codes from the lookup; a comma triggers the
     * selection dialog.
     */
    public String autoCode = "";
    /**
     * At most one selection dialog is kept; handleQueryResult dismisses the old one before
     * creating another.
     */
    public VinSelectDialog carSelectDialog = null;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the pager is inflated here; its page is added in onActivityCreated once the
        // activity exists.
        View v = inflater.inflate(R.layout.layout_viewpager, container, false);
        this.viewPager = (ViewPager) v.findViewById(R.id.pager);
        if (GDApplication.isUsaProject) {
            setBackGround(R.attr.some_page_of_background_theme);
        }
        return v;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // Returning false leaves every key event unconsumed by this fragment.
        return false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.ecology_pick_up_order);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        setBottomMenuVisibility(false);

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        contentView = layoutInflater.inflate(R.layout.fragment_scan_vin_plate, null);
        // getIdentifier returns 0 when no drawable has that name, so the padv layout is used only
        // when the flag is set and the drawable exists.
        int scan_padv = getActivity().getResources().getIdentifier("scan_vin_padv", "drawable", getActivity().getPackageName());
        if (GDApplication.isPadv && scan_padv != 0) {
            contentView = layoutInflater.inflate(R.layout.fragment_work_oder_scan_vin_plate_padv, null);
            ImageView image_scan_vin = (ImageView) contentView.findViewById(R.id.image_scan_vin);
            image_scan_vin.setImageResource(scan_padv);
            ImageView image_plate = (ImageView) contentView.findViewById(R.id.image_plate);
            int scan_plate_padv = getActivity().getResources().getIdentifier("scan_plate_padv", "drawable", getActivity().getPackageName());
            image_plate.setImageResource(scan_plate_padv);
        } else {
            contentView = layoutInflater.inflate(R.layout.fragment_scan_vin_plate, null);
        }
        scanPlateButton = (RelativeLayout) contentView.findViewById(R.id.btn_scan_plate);
        scanPlateButton.setOnClickListener(this);
        scanQrButton = (RelativeLayout) contentView.findViewById(R.id.btn_scan_qr_code);
        scanQrButton.setOnClickListener(this);
        scanVinButton = (RelativeLayout) contentView.findViewById(R.id.btn_scan_vin);
        scanVinButton.setOnClickListener(this);
        scanDrivingPlateButton = (RelativeLayout) contentView.findViewById(R.id.btn_scan_driving_plate);
        scanDrivingPlateButton.setOnClickListener(this);
        ArrayList<View> allViews = new ArrayList<View>();
        // The single content page is placed in a list that becomes the pager's adapter.
        ViewPagerAdapter adapter = android.os.TokenNameMapper.addViewToList(allViews, contentView, allViews);
        this.viewPager.setAdapter(adapter);

        try {
            // The cast throws when the activity is not a FragmentHost. The catch logs the error
            // and leaves parentListener null, so no result handler is registered and onDestroyView
            // skips unregistering.
            parentListener = (FragmentHost) getActivity();
            if (parentListener != null) parentListener.setActivityResultHandler(this);
        } catch (Exception e) {
            CoreUtils.logErrorTag("XEE", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("infaceFragmentParent Error:")));
        }
        // The USA build swaps three button backgrounds and pads their labels using dimension
        // resources.
        if (GDApplication.isUsaProject) {
            scanPlateButton.setBackgroundResource(AppUtils.getAttrResource(mContext, R.attr.home_page_item_bg));
            scanVinButton.setBackgroundResource(AppUtils.getAttrResource(mContext, R.attr.home_page_item_bg));
            scanDrivingPlateButton.setBackgroundResource(AppUtils.getAttrResource(mContext, R.attr.home_page_item_bg));
            int padding = (int) mContext.getResources().getDimension(com.renvenix.location.R.dimen.dp_15);
            int dimension = (int) mContext.getResources().getDimension(com.renvenix.location.R.dimen.dp_20);
            contentView.findViewById(R.id.tv_scan_plate).setPadding(padding, 0, padding, dimension);
            contentView.findViewById(R.id.tv_scan_vin).setPadding(padding, 0, padding, dimension);
            contentView.findViewById(R.id.tv_scan_driving_plate).setPadding(padding, 0, padding, dimension);
        }
        // The icon button style pads the button row, sets one shared background on all four
        // buttons and turns three labels white.
        if (GDApplication.isIconButtonStyle) {
            int padding = (int) mContext.getResources().getDimension(com.renvenix.location.R.dimen.dp_120);
            contentView.findViewById(R.id.view_buttons_line).setPadding(padding, 0, padding, 0);
            int iconBg = AppUtils.getAttrResource(mContext, R.attr.icon_btn_background);
            scanPlateButton.setBackgroundResource(iconBg);
            scanQrButton.setBackgroundResource(iconBg);
            scanVinButton.setBackgroundResource(iconBg);
            scanDrivingPlateButton.setBackgroundResource(iconBg);
            TextView tv_scan_plate = (TextView) contentView.findViewById(R.id.tv_scan_plate);
            android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.white, tv_scan_plate);
            TextView tv_scan_vin = (TextView) contentView.findViewById(R.id.tv_scan_vin);
            android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.white, tv_scan_vin);
            TextView tv_scan_driving_plate = (TextView) contentView.findViewById(R.id.tv_scan_driving_plate);
            android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.white, tv_scan_driving_plate);
        }
        // 门店信息
        if (getBundle() != null) {
            // The store info is passed in the fragment arguments under "store_info".
            storeInfo = (EcologyStoreInfo) getBundle().getSerializable("store_info");
            CoreUtils.logInfo("pickup", android.os.StringBuilderHelper.newBuilder("scan fragment 门店信息:").append(storeInfo.toString()).toString());
        }
    }

    @Override
    public final long getTimeout() {
        return ZERO;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no network, no scan starts. The toast is skipped when StringUtils.isRapidClick
        // returns true, and the click is still tracked before returning.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            if (!StringUtils.isRapidClick(2000L, 8481)) {
                ToastUtils.show(mContext, mContext.getString(R.string.network));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_scan_plate:
                // A false result from requestPermission shows a notice string instead of scanning.
                // The request codes 12321, 12305 and 12337 must match the cases in
                // handleActivityResult.
                boolean plateRequested = StringUtils.requestPermission(getActivity(), 12321, 1);
                if (!plateRequested) {
                    AppUtils.showNotice(getActivity(), getActivity().getString(R.string.license_plate_scanapk), null);
                }
                break;
            case R.id.btn_scan_qr_code:
                Intent qrIntent = new Intent(getActivity(), CaptureActivity.class);
                // This is started from the activity rather than the fragment, so the result
                // reaches the activity first.
                getActivity().startActivityForResult(qrIntent, 12353);
                break;
            case R.id.btn_scan_vin:
                boolean vinRequested = StringUtils.requestPermission(getActivity(), 12305, 0);
                if (!vinRequested) {
                    AppUtils.showNotice(getActivity(), getActivity().getString(R.string.vin_scanapk), null);
                }
                break;
            case R.id.btn_scan_driving_plate:
                boolean drivingRequested = StringUtils.requestPermission(getActivity(), 12337, 2);
                if (!drivingRequested) {
                    AppUtils.showNotice(getActivity(), getActivity().getString(R.string.ecology_scan_driving_plate_apk), null);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 12305: //扫描vin
                // Cancelled scans and results without extras are ignored, leaving the previous
                // vehicle data untouched.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                String result = bundle.getString("result");
                if (!StringUtils.isEmpty(result)) {
                    //删除旧的记录。
                    clearRecords();
                    vin = bundle.getString("result");
                    queryByType(1);
                    AppUtils.saveInputHistory(mContext, vin, "vin_list");
                }
                break;
            case 12321://扫描车牌
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                Bundle bundleNo = intent.getExtras();
                if (bundleNo == null) {
                    return;
                }
                String resultPath = bundleNo.getString("resultPath");
                // The plate image file is deleted before the plate text is checked, so it is
                // removed even when no plate was read.
                deleteFile(resultPath);
                String resultNo = bundleNo.getString("result");
                // An empty plate shows a tip and stops before any records are cleared.
                if (!StringUtils.isNotEmpty(resultNo)) {
                    ToastUtils.show(mContext, mContext.getString(R.string.input_plate_number_tip));
                    return;
                }
                if (StringUtils.isEmpty(resultNo)) {
                    return;
                }
                // As in the VIN case, clearing comes first so the new plate is not wiped.
                clearRecords();
                plateNumber = bundleNo.getString("result");
                queryByType(0);
                AppUtils.saveInputHistory(mContext, plateNumber, "plate_list");
                break;
            case 12337://行驶证扫描
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                Bundle bunlde = intent.getExtras();
                if (bunlde == null) {
                    return;
                }
                // A driving licence result supplies several fields at once, assigned after
                // clearing so none of them is lost.
                clearRecords();
                plateNumber = bunlde.getString("plateNo");
                vin = bunlde.getString("vin");
                engineNo = bunlde.getString("engineNo");
                registDate = bunlde.getString("registDate");
                checkValidTime = bunlde.getString("checkValidTime");
                drivingLicensePath = bunlde.getString("drivingLicensePath");

                CoreUtils.logInfo("pickup", android.os.StringBuilderHelper.newBuilder("m_Plate:").append(plateNumber).append(" m_VIN:").append(vin)
                        .append(" m_EngineNo:").append(engineNo).append(" m_RegistDate:").append(registDate)
                        .append(" m_CheckValidTime:").append(checkValidTime)
                        .append(" m_DrivingLicensePath:").append(drivingLicensePath).toString());
                //删除图片文件
                if (!StringUtils.isEmpty(drivingLicensePath)) {
                    deleteFile(drivingLicensePath);
                }
                // VIN is preferred over plate for the lookup. When both are empty, nothing is
                // queried and no page opens.
                if (!StringUtils.isEmpty(vin)) {
                    queryByType(1);
                    AppUtils.saveInputHistory(mContext, vin, "vin_list");
                } else {
                    if (StringUtils.isEmpty(plateNumber)) return;
                    queryByType(0);
                    AppUtils.saveInputHistory(mContext, plateNumber, "plate_list");
                }
                break;
            case 12353: // QR code scan
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // QR results are only logged; they start no lookup.
                android.os.LogTextHelper.debugLog("Result:", intent.getStringExtra("strRet"), "weixingtai");
                break;
            default:
                break;
        }
    }

    /**
     * Empties the lookup results and scanned identifiers so fillVehicleInfo's fill-if-empty rule
     * takes fresh values. engineNo, registDate, checkValidTime and drivingLicensePath are left
     * unchanged.
     */
    public final void clearRecords() {
        CoreUtils.logErrorTag("pickup", "清空上一次的记录");
        packageId = "";
        carBrand = "";
        carModel = "";
        carYear = "";
        plateNumber = "";
        displacement = "";
        gearBox = "";
        carVender = "";
        vin = "";
        autoCode = "";
    }


    /**
     * Fields already set win over the bundle. For example, a scanned plate is kept even if the
     * lookup returns another, while packageId takes the bundle's "autoCode". A null bundle marks a
     * failed lookup: the state is logged as an error, yet the page still opens with whatever the
     * fields hold.
     */
    public final void fillVehicleInfo(Bundle bundle) {
        if (bundle != null) {
            if (StringUtils.isEmpty(vin)) {
                vin = bundle.getString("vin");
            }
            if (StringUtils.isEmpty(packageId)) {
                packageId = bundle.getString("autoCode");
            }
            if (StringUtils.isEmpty(carBrand)) {
                carBrand = bundle.getString("carBrand");
            }
            if (StringUtils.isEmpty(carModel)) {
                carModel = bundle.getString("market_car_model");
            }
            if (StringUtils.isEmpty(carYear)) {
                carYear = bundle.getString("year");
            }
            if (StringUtils.isEmpty(plateNumber)) {
                plateNumber = bundle.getString("plate");
            }
            if (StringUtils.isEmpty(displacement)) {
                displacement = bundle.getString("displacement");
            }
            if (StringUtils.isEmpty(gearBox)) {
                gearBox = bundle.getString("gearBox");
            }
            if (StringUtils.isEmpty(carVender)) {
                carVender = bundle.getString("carVender");
            }

            CoreUtils.logInfo("pickup", android.os.StringBuilderHelper.newBuilder("查询成功 vin:").append(vin).append(" m_PackageID").append(packageId)
                    .append(" m_Brand:").append(carBrand).append(" m_Model:").append(carModel).append(" m_Year:")
                    .append(carYear).append(" m_Plate:").append(plateNumber).append(" m_Displacement:").append(displacement)
                    .append(" m_GearBox:").append(gearBox).append(" m_CarVender:").append(carVender).toString());
        } else {
            CoreUtils.logErrorTag("pickup", android.os.StringBuilderHelper.newBuilder("查询失败 vin:").append(vin).append(" m_PackageID").append(packageId)
                    .append(" m_Brand:").append(carBrand).append(" m_Model:").append(carModel).append(" m_Year:")
                    .append(carYear).append(" m_Plate:").append(plateNumber).append(" m_Displacement:").append(displacement)
                    .append(" m_GearBox:").append(gearBox).append(" m_CarVender:").append(carVender).toString());
        }
        startWokeOrderPage();
    }

    /**
     * 生态店车辆信息
     */
    private void startWokeOrderPage() {
        FragmentActivity activity = getActivity();
        //用户id
        String userId = PreferenceStore.of(getActivity()).getString("user_id");
        //门店id
        String storeId = AppConfig.getInstance().storeInfo.getStore_id();
        //车辆查询的结果
        String softId = packageId;
        String carBrand2 = carBrand;
        String carModel2 = carModel;
        String carYear2 = carYear;
        String plateNum = plateNumber;
        String vin2 = vin;

        // Without an attached activity nothing is launched. Only the ids, softId, brand, model,
        // year, plate and VIN are passed on, not displacement, gear box or vendor.
        if (activity != null) {
            Intent intent = SuperActivity.createIntent(activity);
            intent.putExtra("userId", userId);
            intent.putExtra("storeId", storeId);
            intent.putExtra("softId", softId);
            intent.putExtra("carBrand", carBrand2);
            intent.putExtra("carModel", carModel2);
            intent.putExtra("carYear", carYear2);
            intent.putExtra("plateNum", plateNum);
            intent.putExtra("vin", vin2);
            AppUtils.startActivity(activity, PickUpWebActivity.class, intent);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregistering keeps the host from delivering results to a fragment whose view is gone.
        if (parentListener != null) parentListener.setActivityResultHandler(null);
    }


    /**
     * 删除文件
     *
     * @param filePath 文件手机存储路径
     */
    public final void deleteFile(String filePath) {
        // Null or empty paths are skipped because TextUtils.isEmpty treats both as empty.
        if (!TextUtils.isEmpty(filePath)) {
            FileUtils2.delete(filePath);
            CoreUtils.logInfo("pickup", android.os.StringConcatHelper.concat("删除文件:", filePath));
        }
    }


    // type 0 queries by plate number, type 1 by VIN
    public final void queryByType(final int type) {
        // Type 0 looks up by plateNumber and type 1 by vin; any other value does nothing. Both
        // success paths go to handleQueryResult, and both failures go to fillVehicleInfo(null).
        if (type == 0) {
            VinByPlateTask task = new VinByPlateTask(mContext);
            task.queryVin(plateNumber, 0, new ResultCallback2() {

                @Override
                public void onSuccess(Bundle bundle) {
                    handleQueryResult(VinPlateScanFragment.this, bundle);
                }

                @Override
                public void onFailed(int msg) {
                    //失败
                    fillVehicleInfo(null);

                }
            });
            task.localOnly = false;
        } else if (1 == type) {
            DiagnoseFlowManager.getInstance().queryCarByVin(getActivity(), vin, new ResultCallback() {

                @Override
                public void onSuccess(Bundle bundle) {
                    handleQueryResult(VinPlateScanFragment.this, bundle);
                }

                @Override
                public void onFailed() {
                    fillVehicleInfo(null);
                }
            });
        }
    }

    /**
     * Static and given the fragment explicitly so both query callbacks can share it. A null bundle
     * keeps the current autoCode, which is normally empty after clearRecords, and leads to the
     * failure branch of fillVehicleInfo.
     */
    public static void handleQueryResult(VinPlateScanFragment fragment, Bundle bundle) {
        if (bundle != null) {
            fragment.autoCode = bundle.getString("autoCode");
        }
        if (!StringUtils.isEmpty(fragment.autoCode) && fragment.autoCode.contains(",")) {
            //车型多选择弹窗
            String[] autoCodeArr = fragment.autoCode.split(",");
            // The listener receives the same bundle so the user's pick can overwrite its
            // "autoCode" before filling.
            AutoCodeItemListener listener = new AutoCodeItemListener(fragment, bundle);
            if (autoCodeArr != null) {
                ArrayList<CarIcon> carIconList = new ArrayList<>();
                for (String AutoCode : autoCodeArr) {
                    if (!StringUtils.isEmpty(AutoCode)) {
                        AutoCode = AutoCode.toUpperCase();
                        CarIcon carIcon = SoftDatabase.getInstance(fragment.mContext).queryByAutoCode(AutoCode);
                        carIconList.add(carIcon);
                    }
                }
                if (fragment.carSelectDialog != null) {
                    fragment.carSelectDialog.dismiss();
                }
                fragment.carSelectDialog = new VinSelectDialog(fragment.mContext, carIconList, fragment.vin, listener);

                // setCancelable(false) stops the back key from closing the dialog, so the flow
                // continues through the listener's pick.
                fragment.carSelectDialog.setCancelable(false);
                fragment.carSelectDialog.show();
            }

        } else {
            fragment.fillVehicleInfo(bundle);
        }
    }
}
