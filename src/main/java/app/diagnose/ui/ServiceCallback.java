package app.diagnose.ui;

import app.device2.LoginHelper;

import com.renvenix.x431pro.utils.DialogUtils;

public final class ServiceCallback implements DialogUtils.DialogCallback {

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
