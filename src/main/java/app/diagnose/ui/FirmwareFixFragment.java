package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

import diagnose.DiagnoseManager;
import upgrade.AndroidCanvas;
import upgrade.SystemUpgradeManager;

/** Firmware fix: reflashes the connector's system through SystemUpgradeManager and shows its progress. */
public class FirmwareFixFragment extends BaseFragment {
    public SystemUpgradeManager upgradeManager;
    public String serialNo;
    private ProgressBar progressBar;
    private TextView messageView;
    private Button fixButton;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.mine_firmware_fix);
        Bundle args = getBundle() != null ? getBundle() : getArguments();
        serialNo = args != null && args.getString("serialNo") != null ? args.getString("serialNo") : AppUtils.getSerialNo(mContext);
        upgradeManager = new SystemUpgradeManager(getActivity(), new ProgressCallback(this));
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView serial = new TextView(mContext);
        serial.setText(serialNo);
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        messageView = new TextView(mContext);
        fixButton = new Button(mContext);
        fixButton.setText(R.string.mine_firmware_fix);
        fixButton.setOnClickListener(v -> fixFirmware());
        layout.addView(serial);
        layout.addView(progressBar);
        layout.addView(messageView);
        layout.addView(fixButton);
        return layout;
    }

    public void fixFirmware() {
        fixButton.setEnabled(false);
        upgradeManager.configureUpdate(0, serialNo);
        if (!upgradeManager.startUpdate(serialNo, DiagnoseManager.getInstance().connection)) {
            messageView.setText(R.string.system_upgrade_fail);
            fixButton.setEnabled(true);
        }
    }

    public void updateFixState(boolean fixed) {
        fixButton.setEnabled(!fixed);
    }

    /** Progress, messages and the end of a fix, from SystemUpgradeManager's handler. */
    public static class ProgressCallback implements AndroidCanvas {
        public final FirmwareFixFragment fragment;

        public ProgressCallback(FirmwareFixFragment fragment) {
            this.fragment = fragment;
        }

        public void updateProgress(int progress) {
            fragment.progressBar.setProgress(progress);
        }

        public void showMessage(String message) {
            fragment.messageView.setText(message);
        }

        public void onFinished() {
            fragment.fixButton.setEnabled(true);
        }
    }
}
