package app.diagnose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

import app.diag.DiagnoseFlowManager;
import toast.ToastUtils;

/**
 * The diagnosis start page: its start button (DiagClickListener) checks that a connector is set and
 * starts the diagnosis, or the demo software in demo mode (the "demo" argument); its plate button
 * (LicensePlateClickListener) asks for the vehicle's plate, which the diagnosis and its report carry.
 * Also the fault-lamp checks that the diagnose reports and uploads share.
 */
public class DiagnoseFragment extends BaseFragment {
    public boolean demoMode;
    public InputDialog plateDialog;
    public TextView plateView;

    /** A check passes only with the fault lamp (MIL) off, status 0. */
    public static boolean isCheckPassed(int milStatus) {
        return milStatus == 0;
    }

    public static boolean isLampOn(int milStatus) {
        return milStatus != 0;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagnose_start, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        demoMode = getArguments() != null && getArguments().getBoolean("demo");
        plateView = mContentView.findViewById(R.id.tv_license_plate);
        plateView.setText(DiagnoseFlowManager.getInstance().licensePlate);
        mContentView.findViewById(R.id.btn_start_diagnose).setOnClickListener(new DiagClickListener(this));
        mContentView.findViewById(R.id.btn_license_plate).setOnClickListener(new LicensePlateClickListener(this));
    }

    /** A diagnosis needs the connector's serial number; without one the page says so when asked to. */
    public boolean checkReady(boolean showTip) {
        if (TextUtils.isEmpty(AppUtils.getSerialNo(mContext))) {
            if (showTip) {
                ToastUtils.showShort(mContext, R.string.setting_serialNo_is_null);
            }
            return false;
        }
        return true;
    }

    public void startFlow(int mode) {
        DiagnoseFlowManager.getInstance().startDiagnose(getActivity(), mode, 0, 0);
    }

    public void onPlateSaved(String plate) {
        DiagnoseFlowManager.getInstance().licensePlate = plate;
        plateView.setText(plate);
    }
}
