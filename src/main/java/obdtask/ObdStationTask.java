package obdtask;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.utils.AppUtils;

import app.rentebex.SoftDatabase;
import toast.ToastUtils;

/** Stands in for the OBD station launcher: starts the EOBD station package of the serial, or says it is not installed. */
public final class ObdStationTask {
    public static final String PACKAGE_ID = "EOBDEVI";
    public final Context context;
    public final String serialNo;
    public final CarIconFragmentForAll fragment;

    public ObdStationTask(Context context, String serialNo, CarIconFragmentForAll fragment) {
        this.context = context;
        this.serialNo = serialNo;
        this.fragment = fragment;
    }

    public void start() {
        if (fragment.getActivity() == null) {
            return;
        }
        if (!SoftDatabase.getInstance(context).hasRenteBex(serialNo, PACKAGE_ID)) {
            ToastUtils.show(context, R.string.no_caricon_tips);
            return;
        }
        AppUtils.startDiagnose(fragment.getActivity(), serialNo, PACKAGE_ID);
    }
}
