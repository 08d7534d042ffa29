/*
 * Keeps SubscriptionFragment in step with the "login_change_serialno" broadcast. It copies the
 * stored "serialNo" preference into the fragment, then calls loadSerialList, refreshSerialSpinner
 * and showAdasStatus in that order. The copy must come first because loadSerialList keeps a
 * serialNo that is not empty. When the stored value is empty, loadSerialList falls back to the
 * first valid serial.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceStore;

public final class SubscriptionSerialReceiver extends BroadcastReceiver {
	public final SubscriptionFragment subscriptionFragment;

	public SubscriptionSerialReceiver(SubscriptionFragment subscriptionFragment) {
		this.subscriptionFragment = subscriptionFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		// A broadcast that arrives while the fragment is not added is ignored before any field is
		// touched.
		if(!subscriptionFragment.isAdded()){
			return;
		}
		String action=intent.getAction();
		if(action.equalsIgnoreCase("login_change_serialno")){
			String serialNo= PreferenceStore.getInstance(subscriptionFragment.mContext)
					.getString("serialNo");
			if(subscriptionFragment.serialNo==null||!subscriptionFragment.serialNo.equals(serialNo)){
				subscriptionFragment.serialNo=serialNo;
			}
			subscriptionFragment.loadSerialList();
			subscriptionFragment.refreshSerialSpinner();
			subscriptionFragment.showAdasStatus();
		}
	}
}
