/*
 * Handles the "login_change_serialno" broadcast for a SoftRenewalFragment. It copies the stored
 * "serialNo" preference into the fragment's serialNo field, then calls loadSerialNumbers,
 * refreshMenuItems and updateAdasStatus in that order.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceStore;

public final class SerialNoChangeReceiver extends BroadcastReceiver {
  public final SoftRenewalFragment serialFragment;

  public SerialNoChangeReceiver(SoftRenewalFragment serialFragment) {
    this.serialFragment = serialFragment;
  }
  @Override
  public final void onReceive(Context context, Intent intent) {
    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
    // A broadcast that arrives while the fragment is not added is dropped before any fragment
    // field is read or written.
    if(!this.serialFragment.isAdded()){
      return;
    }
    String action=intent.getAction();
    if(action.equalsIgnoreCase("login_change_serialno")){
      String serialNo= PreferenceStore.getInstance(this.serialFragment.mContext)
        .getString("serialNo");
      if(this.serialFragment.serialNo==null||!this.serialFragment.serialNo.equals(serialNo)){
        this.serialFragment.serialNo=serialNo;
      }
      this.serialFragment.loadSerialNumbers();
      this.serialFragment.refreshMenuItems();
      this.serialFragment.updateAdasStatus();
    }
  }
}
