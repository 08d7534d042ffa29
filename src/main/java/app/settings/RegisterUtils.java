package app.settings;

import motor.MotorManager;
import toast.ToastUtils;

/**
 * X431 Fix (motor) activation query of the activation-record page: a successful answer is shown
 * as the record row, any other answer as its message.
 */
public final class RegisterUtils implements MotorManager.ActivationCallback {
    public final SoftwarePackageActiveRecordFragment fragment;

    public RegisterUtils(SoftwarePackageActiveRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String resultCode, String value, String body, String message) {
        if (!fragment.isAdded()) {
            return;
        }
        if ("0".equals(resultCode)) {
            fragment.recordContainer.removeAllViews();
            fragment.recordContainer.addView(fragment.createRecordRow(fragment.serialNumber, value, ""));
        } else {
            ToastUtils.show(fragment.mContext, message);
        }
    }
}
