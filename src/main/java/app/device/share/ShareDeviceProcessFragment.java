/*
 * Landing screen that decides where device sharing goes next. On each resume it checks the network
 * and the serial number; if either is missing, it shows a message and hides the spinner. Otherwise
 * it shows a loading text and asks ShareDeviceManager for the device's share state.
 * ShareResultListener handles the answer, either calling showMessage or replacing this screen with
 * the price or order screen.
 */
package app.device.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.example.tpns.R;

import app.iot.ShareDeviceManager;

public class ShareDeviceProcessFragment extends BaseFragment {

    public ProgressBarCircularIndeterminate loadingProgress;

    public TextView tvMsg;

    public String serialNo;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.renvenix.x431.diag.R.layout.fragment_share_device_process, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read once per activity creation. Because onResume reuses it on every resume, an empty
        // value keeps producing the serial_empty message.
        serialNo = AppUtils.getSerialNo(mContext);
        setTitle(R.string.app_name);
        tvMsg = mContentView.findViewById(com.renvenix.x431.diag.R.id.tv_msg);
        loadingProgress = mContentView.findViewById(com.chad.library.R.id.loading_progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because these checks run on every resume, returning to this screen queries the share
        // state again.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            showMessage(getResources().getString(com.renvenix.x431.diag.R.string.common_network_unavailable));
            return;
        }
        if (StringUtils.isEmpty(serialNo)) {
            showMessage(getResources().getString(com.renvenix.x431.diag.R.string.serial_empty));
            return;
        }
        String msg = getResources().getString(com.renvenix.x431.diag.R.string.common_loading_tips);
        tvMsg.setText(msg);
        loadingProgress.setVisibility(View.VISIBLE);
        ShareDeviceManager.queryShareDeviceState(serialNo, new ShareResultListener(this));
    }

    /**
     * Used for every end state that stays on this screen, so the spinner is hidden whenever a
     * final message appears.
     */
    public final void showMessage(String msg) {
        tvMsg.setText(msg);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
