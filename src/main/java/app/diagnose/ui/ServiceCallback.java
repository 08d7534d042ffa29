/*
 * Dialog callback for the card fragment: confirm sends the user to the login screen, and cancel
 * does nothing.
 */
package app.diagnose.ui;

import app.device2.LoginHelper;

import com.renvenix.x431pro.utils.DialogManager;

public final class ServiceCallback implements DialogManager.DialogCallback {

	public final RenaultCardFragment fragment;

	public ServiceCallback(RenaultCardFragment sixservCardFragment) {
		fragment = sixservCardFragment;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		LoginHelper.redirectToLogin(fragment.mContext);
	}
}
