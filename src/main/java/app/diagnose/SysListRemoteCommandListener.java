/*
 * Remote command listener that reacts only to the system-list top button event. Value "0" marks a
 * pause while scanning, and each of the values "1" through "6" records one click statistic.
 */
package app.diagnose;

import app.util2.CoreUtils;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431pro.utils.DiagStatistics;
import remote.AppSettings;

public final class SysListRemoteCommandListener implements AppSettings.RemoteCommandListener {
    @Override
    public final void onRemoteCommand(String str, Object obj) {

        if ("remote_sys_top_view_btn_even".equalsIgnoreCase(str)) {
            // The payload is cast to String, so this event must carry a string value.
            String str2 = (String) obj;
            CoreUtils.logInfo("lihua", android.os.StringConcatHelper.concat("remoteCMDFunction:", str2));
            // A pause returns early and records no statistic; values other than 0 to 6 are logged
            // and otherwise ignored.
            if (str2.equals("0")) {
                SysListTopViewUtils.getInstance().setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_PAUSE);
                return;
            }
            if (str2.equals("1")) {

                DiagStatistics.getInstance().recordClick("SRB_CLEAR");
            } else if (str2.equals("2") || str2.equals("3") || str2.equals("4")) {
                // Values 2, 3 and 4 are all recorded under the same AI scan statistic.
                DiagStatistics.getInstance().recordClick("SSB_AI_SCAN");
            } else if (str2.equals("5")) {
                DiagStatistics.getInstance().recordClick("SSB_GATE_SCAN");
            } else if (str2.equals("6")) {
                DiagStatistics.getInstance().recordClick("SSB_SELECT_SCAN");
            }
        }
    }
}
