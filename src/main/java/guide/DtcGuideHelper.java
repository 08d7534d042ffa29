package guide;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpActivity;

import java.util.ArrayList;

import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * The fault-code guide of editions that have one (feature_dtc_guide): the codes a list shows are
 * prepared, and a row's guide button opens the help of its code when it is one of them.
 */
public final class DtcGuideHelper {
    /** The codes of the list last prepared. */
    public static final ArrayList<String> codes = new ArrayList<>();

    private DtcGuideHelper() {}

    public static boolean isEnabled(Context context) {
        return PreferenceStore.getInstance(context).getBoolean("feature_dtc_guide", false);
    }

    public static void prepare(ArrayList<BasicFaultCodeBean> faultCodes) {
        codes.clear();
        for (BasicFaultCodeBean code : faultCodes) {
            codes.add(code.getTitle().trim());
        }
    }

    public static void open(BaseActivity activity, String code) {
        if (code != null && codes.contains(code.trim())) {
            DtcHelpActivity.launchForFaultCode(activity, code.trim());
        } else {
            ToastUtils.show(activity, R.string.invalid_faultcode);
        }
    }
}
