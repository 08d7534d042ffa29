package app.diagnose;

import android.os.Handler;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;

import java.util.ArrayList;

/**
 * What a fault code list hands its rows' buttons to: the row's action by view and position. The
 * translation of the codes reports its failure here (translateFailed, then message 131313 on the
 * handler).
 */
public abstract class DtcActionListener {
    /** Whether the rows show the fault code actions at all. */
    public static boolean dtcEnabled;
    /** Whether the codes may be looked up (parts, guide). */
    public boolean active;
    public boolean translateFailed;
    public Handler handler;
    /** The codes the list shows, in its order. */
    public ArrayList<BasicFaultCodeBean> dtcBeans = new ArrayList<>();
    /** The vehicle software's code of the fault-code list ("710" lists have freeze frames). */
    public String dtcCode = "";

    public abstract void onItemAction(View view, int position);

    /** A row's freeze button works when its code carries freeze data or the software offers it. */
    public boolean isFreezeEnabled(int position) {
        return position < dtcBeans.size() && (dtcBeans.get(position).hasFreeze()
                || hasButton(position, SysListTopViewUtils.SS_TCODE_FRZ));
    }

    /** A row's repair guide works when the software offers it for the code or for the whole system. */
    public boolean isRepairGuideEnabled(int position) {
        return hasButton(position, SysListTopViewUtils.SS_TCODE_RPG)
                || (SysListTopViewUtils.getInstance().getBtnTypeInSystemDTC() & SysListTopViewUtils.SS_TCODE_RPG)
                        == SysListTopViewUtils.SS_TCODE_RPG;
    }

    private boolean hasButton(int position, int button) {
        return position < dtcBeans.size() && (dtcBeans.get(position).getDtcBtnType() & button) == button;
    }
}
