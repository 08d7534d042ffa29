package com.renvenix.x431pro.activity.diagnose;

import activityresult.ActivityResultHandler;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import authstate.AppState;
import app.device2.LoginHelper;
import app.bean.CarIcon;
import callback.CarIconListener;
import caricon.CarCacheManager;
import caricon.CarIconManager;
import cheryreport.BrandUtils;
import chery.report.ErpRegisterTask;
import chery.report.FlashReport;
import chery.report.ReportInfo;
import chery.report.ReportUtils;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.RenteBexInfo;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import config.ConfigStore;
import diagconnect.NediagConnectHelper;
import app.velrevo.ApiClient;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog2;
import event.EventListener;
import http.RequestException;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import app.net.HomeItem;
import app.net.ProgressHelper;
import app.diagnose.report.PageGridView;
import prefs.PreferenceStore;
import remote.AppSession;
import app.connect.RemoteSession;
import app.rentebex.SoftDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    public static boolean offlineMode;
    public View bottomBar;
    public View carGridPageView;
    public View bottomMenuView;
    public CarCacheManager carCacheManager;
    public PagerSlidingTabStrip europroTabStrip;
    public IconButton iconButton;
    public PageGridView carAdapter;
    public ProgressHelper dataHelper;
    public PageGridView engineAdapter;
    public LoadingDialog2 progressDialog;
    public PageGridView bodyAdapter;
    public PageGridView chassisAdapter;
    public ApiClient carService;
    public GridView carGridView;
    public boolean isLocked;
    public ErpRegisterTask erpRegisterTask;
    public AdapterView<?> adapterView;
    public String title;
    public int selectedIndex;
    public RefreshHandler refreshHandler;
    public View errorView;
    public TextView titleText;
    public MyViewPager mainPager;
    public PageGridView electricalAdapter;
    public MyViewPager secondPager;
    public MyViewPager thirdPager;
    public MyViewPager fourthPager;
    public PageGridView busAdapter;
    public String serialNo;
    public boolean editMode;
    public String heavydutySerialNo;
    public String carSerialNo;
    public PageGridView searchAdapter;
    public SoftDatabase softDatabase;
    public GridView busGridView;
    public PageGridView extraAdapter;
    public View contentView;
    public boolean isFirstLoad = true;
    public int lastPosition = -1;
    public Handler handler = new Handler();
    public boolean isLoading = false;
    public boolean isScanMode = false;
    public boolean isSearchMode = false;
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
            ReportUtils.onlineReport = new FlashReport();
            ReportUtils.onlineReport.setReportFlashProcess(new HashMap<>());
            ReportUtils.onlineReport.setReportDeviceSerialNo(PreferenceStore.getInstance(context).getString("serialNo"));
            ReportUtils.onlineReport.setReportTitle(context.getResources()
                    .getString(com.renvenix.x431.diag.R.string.chery_flash_report_title));
            ReportUtils.onlineReport.setReportDeviceVersion(AppUtils.getDeviceVersion(context));
            ReportUtils.onlineReport.setReportVehicleSoftVersion(AppUtils.getVehicleSoftVersion(context, renteBexId));
            ReportUtils.onlineReport.setReportTestItem(context.getResources()
                    .getString(com.renvenix.x431.diag.R.string.chery_flash_test_function));
            // This LinkedHashMap replaces the HashMap set earlier, so flash steps keep their
            // insertion order. Only the online report gets a CDMS process map.
            ReportUtils.onlineReport.setReportFlashProcess(new LinkedHashMap<>());
            ReportUtils.onlineReport.setReportCdmsProcess(new LinkedHashMap<>());
            ReportUtils.onlineReport.setBrand(BrandUtils.getBrand(renteBexId));
            ReportUtils.offlineReport = new FlashReport();
            ReportUtils.offlineReport.setReportFlashProcess(new HashMap<>());
            ReportUtils.offlineReport.setReportDeviceSerialNo(PreferenceStore.getInstance(context).getString("serialNo"));
            ReportUtils.offlineReport.setReportTitle(context.getResources()
                    .getString(com.renvenix.x431.diag.R.string.chery_flash_offline_report_title));
            ReportUtils.offlineReport.setReportDeviceVersion(AppUtils.getDeviceVersion(context));
            ReportUtils.offlineReport.setReportVehicleSoftVersion(AppUtils.getVehicleSoftVersion(context, renteBexId));
            ReportUtils.offlineReport.setReportTestItem(context.getResources()
                    .getString(com.renvenix.x431.diag.R.string.chery_flash_offline_test_function));
            ReportUtils.offlineReport.setReportFlashProcess(new LinkedHashMap<>());
            ReportUtils.offlineReport.setBrand(BrandUtils.getBrand(renteBexId));
            // Remove the details file of the previous diagnose report
            ReportInfo elnoRel = ReportUtils.elnoRel;
            // With no previous report or an empty details path nothing is deleted, but the
            // reference is still cleared below.
            if (elnoRel != null && !TextUtils.isEmpty(elnoRel.getDiagDetailsPath())) {
                File file = new File(ReportUtils.elnoRel.getDiagDetailsPath());
                if (file.exists()) {
                    file.delete();
                }
            }
            ReportUtils.elnoRel = null;
        }

        if (LoginDialog.isLoggedIn(fragment.mContext) && NetworkUtils.isNetworkAvailable(fragment.mContext)) {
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
            NediagConnectHelper.libPath = StorageUtils.resolvePath(carInfo.getLib_path());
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
                .Y0(m90.a_2.c)
                .d0(z80.a_2.a())
                .W0(new y80.g_2() {
                    @Override
                    public final void onError(Throwable throwable) {
                        // Callbacks run after the request returns, so they only touch the UI while
                        // the fragment still has an activity.
                        if (getActivity() != null) {
                            // On failure, icons are still loaded with the current dataHelper, so
                            // the grid is filled even without the service data.
                            CarIconManager.getInstance(getActivity()).loadIconsAsync(carSerialNo, iconCallback, dataHelper);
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
                            CarIconManager.getInstance(getActivity()).loadIconsAsync(carSerialNo, iconCallback, dataHelper);
                        } else {
                            Toast.makeText(getActivity(), com.renvenix.x431.diag.R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public final void onComplete() {
                    }

                    @Override
                    public final void onSubscribe(a90.b_2 disposable) {
                    }
                });
    }

    public final void connectOffline() {
        progressDialog.dismiss();
        progressDialog.show();
        carService.fetchData()
                .Y0(m90.a_2.c)
                .d0(z80.a_2.a())
                .W0(new y80.g_2() {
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
                            CarIconManager.getInstance(getActivity()).loadIconsAsync(carSerialNo, iconCallback, dataHelper);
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
                    public final void onSubscribe(a90.b_2 disposable) {
                    }
                });
    }
}
