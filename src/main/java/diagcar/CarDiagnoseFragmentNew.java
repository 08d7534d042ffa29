package diagcar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.utils.AppUtils;

import java.io.File;

import app.bean.CarIcon;

import diag.db.DatabaseManager;
import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import app.diagnose.BaseFragment;

/**
 * Starts the diagnosis of the chosen package version: the session's running info names the package
 * and version, and the vehicle software of the version folder (the package's folder and the chosen
 * version) is started; its first request replaces this page. A version with no software that runs
 * is said so here.
 */
public class CarDiagnoseFragmentNew extends BaseFragment {
    public CarIcon car;
    public String version;
    public TextView stateView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Callers hand the package itself, or only its name with the package id beside it.
            Object named = bundle.getSerializable("carname");
            car = named instanceof CarIcon ? (CarIcon) named : DatabaseManager.getInstance(activity).daoSession.carIconDao
                    .findCarIcon(AppUtils.getSerialNo(activity), bundle.getString("softpackageid"));
            version = bundle.getString("versionlist");
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stateView = new TextView(mContext);
        stateView.setGravity(Gravity.CENTER);
        stateView.setText(R.string.refresh_txt);
        return stateView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!startDiagnose()) {
            stateView.setText(R.string.software_not_download);
        }
    }

    /** The version folder's software started; false without a package, a version or software in it. */
    public boolean startDiagnose() {
        if (car == null || car.softPath == null || version == null || version.isEmpty()) {
            return false;
        }
        File versionDir = new File(car.softPath, version);
        DiagnoseRunningInfo info = DiagnoseFlowManager.getInstance().getDiagRunningInfo();
        info.setSerialNum(AppUtils.getSerialNo(mContext));
        info.setSoftPackageid(car.renteBexId);
        info.setSoftVersion(version);
        info.setCarSoftName(car.name);
        // The engine runs the session from here on: back keys and answers go to it.
        info.setDiagnoseStatue(1);
        // The session's vehicle, which its reports carry (DiagnoseFlowManager.getCurrentReport).
        CarInfo report = new CarInfo();
        report.setPackageId(car.renteBexId);
        report.setCar_series(car.name);
        report.setSerialNo(AppUtils.getSerialNo(mContext));
        DiagnoseFlowManager.getInstance().elnoRel = report;
        DiagnoseConstants.DIAGNOSE_LIB_PATH = car.softPath;
        DiagnoseConstants.DIAGNOSE_CURRENT_PATH = versionDir.getAbsolutePath();
        return DiagnoseService.launchDiagnose(versionDir.getAbsolutePath());
    }
}
