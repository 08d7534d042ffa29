/*
 * Handles a pick from the tab popup. In the select-item and scan-end display states it records a
 * click statistic named after the chosen item and sends command "82" with a four-byte payload. In
 * any other state only the analytics tracking runs.
 */
package app.diagnose;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431pro.utils.DiagStatistics;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SelectItemClickListener implements AdapterView.OnItemClickListener {
   public final PopupOpenClickListener parent;

    public SelectItemClickListener(PopupOpenClickListener popupOpenClickListener) {
        this.parent = popupOpenClickListener;
    }

   @Override
   @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {

          int i2 = this.parent.fragment.uiShowType;
          if (i2 == SysListTopViewUtils.UIShowType_SelectItem || i2 == SysListTopViewUtils.UIShowType_ScannEnd) {
              DiagStatistics instance = DiagStatistics.getInstance();
              instance.recordClick(android.os.StringBuilderHelper.newBuilder("SSB_").append((String) this.parent.items.get(i)).toString());
              PopupOpenClickListener popupOpenClickListener2 = this.parent;
              // Bytes 0 and 1 stay zero and byte 2 is 1. Byte 3 is the position plus 128 plus
              // baseCode, cast to byte: with baseCode 0, position 2 gives 130, stored as -126.
              byte[] bArr = new byte[4];
              bArr[2] = 1;
              bArr[3] = (byte) (i + 128 + popupOpenClickListener2.baseCode);
              popupOpenClickListener2.fragment.commandSender.sendCommand("82", bArr);
          }
          SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);

    }
}
