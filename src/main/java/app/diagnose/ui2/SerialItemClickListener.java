/*
 * Handles a tap in the serial list by choosing which connector serial to diagnose with. With
 * neither serial stored it broadcasts that no connector exists; with two different stored serials
 * it opens SerialCheckDialog to pick one; otherwise the stored serialNo is used directly after a
 * prefix check. Every path ends by reporting the tap to the analytics helper.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cert.CommonDiagnoseController;
import prefs.PreferenceStore;

public final class SerialItemClickListener implements AdapterView.OnItemClickListener {
  public final CarIconFragment2 fragment;
  public final CommonDiagnoseController controller;
  public SerialItemClickListener(CarIconFragment2 fragment, CommonDiagnoseController controller) {
    this.fragment = fragment;
    this.controller = controller;
  }
  @Override
  @SensorsDataInstrumented
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    String serialNo = PreferenceStore.getInstance(this.fragment.mContext).get("carSerialNo");
    String useSerialNo = PreferenceStore.getInstance(this.fragment.mContext).get("heavydutySerialNo");
    if (StringUtils.isEmpty(serialNo) && StringUtils.isEmpty(useSerialNo)) {
      Intent mBroadCastIntent1 = new Intent("broadcast_no_connector");
      this.fragment.mContext.sendBroadcast(mBroadCastIntent1);
    } else if (!StringUtils.isEmpty(serialNo) && !StringUtils.isEmpty(useSerialNo) && !serialNo.equals(useSerialNo)) {
      final Context context = this.fragment.mContext;
      SerialCheckDialog listDlg = new SerialCheckDialog(this, context, serialNo, useSerialNo);
      listDlg.showPicker();
    } else {
      // Here one serial is empty or both match; fragment.serialNo is tested before it is reloaded
      // from the serialNo preference, so the check uses the value held so far.
      if (fragment.serialNo.startsWith("98524") || fragment.serialNo.startsWith("98454")) {
        Toast.makeText(fragment.mContext, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
        // Tracked here as well because the early return skips the tracking call at the end.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        return;
      }
      fragment.serialNo = PreferenceStore.getInstance(fragment.mContext).get("serialNo");
      CarIconFragment2.checkAndOpenDevice(fragment, controller, fragment.serialNo);
    }
    SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
  }
}
