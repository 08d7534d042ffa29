/*
 * Shows the current vehicle's VIN, brand, model, year and plate as a single page in a ViewPager,
 * with four buttons wired to click listeners. refreshVehicleInfo rebuilds the whole page from
 * DiagnoseFlowManager's current report on every resume and configuration change. When attached to
 * HealthDiagnoseActivity, the fragment is that activity's result handler and key listener from
 * onActivityCreated until onDestroyView. A plate returned under request code 4866 is stored in the
 * report and DiagnoseConstants, redrawn and uploaded. The back key opens a confirm-exit dialog.
 */
package app.melrolin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.common.CarInfo;
import app.device2.KeyListenerHost;
import app.diag.DiagnoseFlowManager;
import app.dialog.MessageDialog;
import app.diagnose.report.ViewPagerAdapter;
import result.ActivityResultHandler;
import result.FragmentHost;
import com.renvenix.x431pro.utils.StringUtils;
import app.util.AppUtils;
import app.util2.CoreUtils;
import report.upload.PlatePictureUploadTask;

public class HealthDiagnoseInfoFragment extends BaseFragment implements ActivityResultHandler, KeyListenerHost.KeyListener {
    /**
     * Replaced on each refreshVehicleInfo call, and the pager's only page.
     */
    public View contentView;
    public FragmentHost host = null;
    public KeyListenerHost callback = null;
    public LinearLayout btnScanPlate;
    /**
     * Vehicle values default to empty so setText and the EOBD comparison work when no current
     * report exists.
     */
    public String vin = "";
    public String plate = "";
    public String carSeries = "";
    public String model = "";
    public String year = "";


    public TextView tvVin, tvBrand, tvPlate, tvModel, tvYear;
    public ViewPager pager = null;
    /**
     * The exit dialog currently shown, if any; CancelClickListener and ExitConfirmClickListener
     * dismiss it through this field.
     */
    public MessageDialog dialog;

    public final void refreshVehicleInfo() {
        // Needs pager, which is set in onCreateFragmentView, so this must not run before the view
        // is created.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        setTitle(R.string.Historical_records_title_txt);
        this.contentView = inflater.inflate(R.layout.fragment_vehicles_info, null);
        View diagButtons = this.contentView.findViewById(R.id.view_diag_btns);
        // 8 is View.GONE and 0 is View.VISIBLE: the regular diagnosis buttons are hidden and the
        // health-diagnosis row is shown.
        diagButtons.setVisibility(8);
        LinearLayout linearLayout = (LinearLayout) this.contentView.findViewById(R.id.view_health_diag_btns);
        linearLayout.setVisibility(0);
        // The four children are wired by position, so the layout's child order decides which
        // action each button runs.
        linearLayout.getChildAt(0).setOnClickListener(new ElectronicCheckClickListener(this));
        linearLayout.getChildAt(1).setOnClickListener(new HistoryClickListener(this));
        linearLayout.getChildAt(2).setOnClickListener(new RepairClickListener(this));
        linearLayout.getChildAt(3).setOnClickListener(new DeviceChoiceDialog(this));
        this.tvVin = (TextView) this.contentView.findViewById(R.id.tv_vin_info);
        this.tvBrand = (TextView) this.contentView.findViewById(R.id.tv_brand_info);
        this.tvModel = (TextView) this.contentView.findViewById(R.id.tv_mode_info);
        this.tvYear = (TextView) this.contentView.findViewById(R.id.tv_year_info);
        this.tvPlate = (TextView) this.contentView.findViewById(R.id.tv_plate_info);
        ArrayList<View> mList = new ArrayList();
        mList.add(this.contentView);
        // A fresh adapter holding the newly inflated view replaces the previous page each time.
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(mList);
        pager.setAdapter(mAdapter);

        CarInfo carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
        // With no current report, the values from the last refresh, or the empty defaults, stay in
        // place.
        if (carInfo != null) {
            this.vin = carInfo.getVin();
            this.plate = carInfo.getPlate();
            this.model = carInfo.getModel();
            this.year = carInfo.getYear();

            String mEngine = carInfo.getEngine();
            String mDisplacement = carInfo.getDisplacement();
            String mCylinders = carInfo.getCylinders();
            String mCamshaft = carInfo.getCamshaft();
            this.carSeries = carInfo.getCar_series();
            String mPkgid = carInfo.getPackageId();
        }
        this.tvVin.setText(this.vin);
        if (this.tvPlate != null) {
            this.tvPlate.setText(this.plate);
        }
        // The EOBD series name is shown as an empty brand.
        if (this.carSeries.equals("EOBD")) this.carSeries = "";
        this.tvBrand.setText(this.carSeries);
        StringBuilder sb = new StringBuilder();
        TextView textView = this.tvModel;
        sb.append(getResources().getString(R.string.Historical_records_model_txt));
        sb.append(this.model);
        textView.setText(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        TextView textView2 = this.tvYear;
        sb2.append(getResources().getString(R.string.Historical_records_year_txt));
        sb2.append(this.year);
        textView2.setText(sb2.toString());
        // Overwrites the plain plate text set above with the spaced form or the scanning prompt.
        showPlate(this.plate);

        this.btnScanPlate = this.contentView.findViewById(R.id.btn_scan_plate);
        // The scan button is hidden on devices without a camera.
        this.btnScanPlate.setVisibility(AppUtils.hasCamera() ? View.VISIBLE : View.GONE);
        if (this.btnScanPlate != null) {
            this.btnScanPlate.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // checkPermission is given request code 4866, the code handleActivityResult
                    // waits for; when it returns false, a message is shown instead.
                    if (!StringUtils.checkPermission(HealthDiagnoseInfoFragment.this.getActivity(), 4866, 1)) {
                        com.renvenix.x431pro.utils.AppUtils.showMessage(HealthDiagnoseInfoFragment.this.getActivity(), HealthDiagnoseInfoFragment.this.getActivity().getString(R.string.license_plate_scanapk),null);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // No key event is consumed through this path.
        return false;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any other request code or result is ignored.
        if (requestCode == 4866 && resultCode == -1) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                this.plate = extras.getString("result");
                CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
                if (currentReport != null) {
                    // The plate is written to the current report, then to the global
                    // DiagnoseConstants along with the picture path, then to the screen, and
                    // finally the picture is uploaded.
                    currentReport.setPlate(this.plate);
                }
                DiagnoseConstants.LICENSEPLATE = this.plate;
                DiagnoseConstants.LICENSEPLATE_PIC_PATH = extras.getString("resultPath");
                CoreUtils.logErrorTag("HEALTHLOG", "拍照返回 车牌:" + this.plate + " 车牌路径:" + DiagnoseConstants.LICENSEPLATE_PIC_PATH);
                showPlate(this.plate);
                new PlatePictureUploadTask(getActivity()).startUpload(DiagnoseConstants.LICENSEPLATE_PIC_PATH, this.plate);
            }
        }
    }

    /**
     * For example, AB1234 is split into AB and 1234, and each remaining character gets a leading
     * space, giving AB, two spaces, then " 1 2 3 4". A plate of one or two characters is shown as
     * is; an empty or null one shows the scanning prompt.
     */
    public final void showPlate(String mplate) {
        // Nothing is drawn when the layout has no plate view.
        if (this.tvPlate == null) {
            return;
        }
         else if (TextUtils.isEmpty(mplate)) {
            this.tvPlate.setText(R.string.diagnose_car_scanning);
        }
        else if (mplate.length() > 2) {
            String mBaseInfo = mplate.substring(0, 2);
            String mUserInfo = mplate.substring(2);
            String sUser = "";
            for (int i = 0; i < mUserInfo.length(); i++) {
                sUser = sUser + " " + mUserInfo.charAt(i);
            }
            this.tvPlate.setText(mBaseInfo + "  " + sUser);
        } else {
            this.tvPlate.setText(mplate);
        }
    }

    @Override
    public final void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof HealthDiagnoseActivity) {
            // A failed cast to FragmentHost is only logged and leaves host null, while a failed
            // cast to KeyListenerHost is rethrown.
            try {
                this.host = (FragmentHost) context;
            } catch (Exception localException) {
                CoreUtils.logErrorTag("healthlog", "BaseDiagnoseFragment infaceFragmentParent Error:" + localException);
            }
            try {
                this.callback = (KeyListenerHost) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
            }
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the pager container is built here; its content comes from refreshVehicleInfo in
        // onResume.
        View rootView = inflater.inflate(R.layout.layout_viewpager, container, false);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBottomMenuVisibility(false);
        FragmentHost fragmentHost = this.host;
        if (fragmentHost != null) {
            // Registration happens only if onAttach found a HealthDiagnoseActivity; onDestroyView
            // clears both again.
            fragmentHost.setActivityResultHandler(this);
        }
        KeyListenerHost keyListenerHost = this.callback;
        if (keyListenerHost != null) {
            keyListenerHost.setKeyListener(this);
        }
    }

    @Override
    public final long getTimeout() {
        return 0L;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The page is re-inflated so the layout follows the new configuration.
        refreshVehicleInfo();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the handlers set in onActivityCreated so the activity stops calling into this
        // fragment after its view is gone.
        FragmentHost fragmentHost = this.host;
        if (fragmentHost != null) {
            fragmentHost.setActivityResultHandler(null);
        }
        KeyListenerHost keyListenerHost = this.callback;
        if (keyListenerHost != null) {
            keyListenerHost.setKeyListener(null);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The non-short-circuit & still evaluates event.getAction() for other keys; only a back
        // key press-down opens the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) & (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A back press that StringUtils.isFastClick flags is swallowed without opening a
            // dialog.
            if (StringUtils.isFastClick(500L, 9025)) {
                return true;
            }
            // Any existing dialog is dismissed first, so at most one exit dialog is open.
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
            this.dialog = new MessageDialog(this.mContext, this.mContext.getString(R.string.dialog_title_default),
                    this.mContext.getString(R.string.health_denso_check_exit),
                    true);
            // Yes leads to ExitConfirmClickListener and cancel to CancelClickListener; both close
            // the dialog through the dialog field.
            this.dialog.setPositiveButton(com.renvenix.location.R.string.yes, false, new ExitConfirmClickListener(this));
            this.dialog.setNegativeButton(R.string.cancel, false, new CancelClickListener(this));
            this.dialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the page so that changes made to the current report while away, such as a new
        // plate, are shown.
        refreshVehicleInfo();
    }

}
