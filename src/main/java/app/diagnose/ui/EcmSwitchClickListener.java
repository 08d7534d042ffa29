/*
 * Counts taps toward unlocking a hidden ECM switch section. Once the owner's tap counter reports
 * unlocked, the section is shown and its radio group shows the stored server setting.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import prefs.PreferenceStore;

public final class EcmSwitchClickListener implements View.OnClickListener {

	public final CertCallback owner;
	public final View root;
	public final RadioGroup switchGroup;

	public EcmSwitchClickListener(CertCallback certCallback, View view, RadioGroup radioGroup) {
		owner = certCallback;
		root = view;
		switchGroup = radioGroup;
	}

	@Override
	public void onClick(View view) {
		CertCallback certCallback = owner;
		View view2 = root;
		RadioGroup radioGroup = switchGroup;
		NetworkUtils.TapCounter counter = certCallback.tapCounter;
		// Reveal the ECM switch once the tap counter unlocks it
		if (!counter.unlocked) {
			counter.tap();
			// The counter is read again after tap(), so the section appears on the very tap that
			// unlocks it, and later taps skip this block.
			if (owner.tapCounter.unlocked) {
				view2.findViewById(R.id.ll_obd_ecm_switch).setVisibility(0);
				// A stored SERVER_ECM_SWITCH of 1, which is also the default when unset, selects
				// close; any other value selects open.
				radioGroup.check(PreferenceStore.getInstance(certCallback.mContext).getInt("SERVER_ECM_SWITCH", 1) == 1 ? R.id.obd_obd_ecm_close : R.id.obd_obd_ecm_open);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
