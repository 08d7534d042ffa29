package app.diagnose;

import com.renvenix.x431.diag.R;

import net.renvotor.ResultCallback;

/**
 * The licence download BaseAiDiagnoseFragment starts for its package (ADAS edition, message 8450):
 * 5 (the licence saved) goes on to the VIN check, any other answer shows the download tip.
 */
public final class LogUtils implements ResultCallback<String> {
    public final BaseAiDiagnoseFragment fragment;

    public LogUtils(BaseAiDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int code, int id, int arg2, String message, String path) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        if (!fragment.isAdded()) {
            return;
        }
        if (code == 5) {
            fragment.scheduleVinCheck();
        } else {
            BaseAiDiagnoseFragment.showErrorDialog(fragment, fragment.getString(R.string.soft_download_tip, fragment.softName));
        }
    }
}
