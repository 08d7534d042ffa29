/*
 * Receives ShareDeviceManager's answer for ShareDeviceProcessFragment as a pair of a message key
 * and a remaining-time response, then acts on the key. The msg_not_share_device and
 * msg_device_enable keys show a message on the same screen. msg_device_Unable opens the price
 * screen, and msg_device_able opens the order list and shows the float window with the remaining
 * time. Any other key does nothing.
 */
package app.device.share;

import android.os.Bundle;
import android.util.Pair;

import com.renvenix.x431.diag.R;

import app.billing.RemainingTimeResponse;
import app.net.ResultCallback;
import app.iot.ShareDeviceManager;

public final class ShareResultListener implements ResultCallback {
    public final ShareDeviceProcessFragment fragment;

    public ShareResultListener(ShareDeviceProcessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object object) {
        // The object has to be a Pair; it is cast before the isAdded check runs.
        Pair<String, RemainingTimeResponse> pair = (Pair<String, RemainingTimeResponse>) object;
        if (!fragment.isAdded()) {
            return;
        }
        String msg = pair.first;
        switch (msg) {
            case "msg_not_share_device":
                fragment.showMessage(fragment.getResources().getString(R.string.not_share_device));
                break;
            case "msg_device_Unable":
                Bundle b = new Bundle();
                b.putString("sn", fragment.serialNo);
                // Both navigations pass the fragment's serial number under "sn", the key that the
                // price and order screens read from their bundle.
                fragment.replaceFragment(SharePriceFragment.class.getName(), b, false);
                break;
            case "msg_device_able":
                b = new Bundle();
                b.putString("sn", fragment.serialNo);
                fragment.replaceFragment(ShareOrderListFragment.class.getName(), b, false);
                // Only this case reads pair.second, passing it to the float window.
                RemainingTimeResponse response = pair.second;
                ShareDeviceManager.showFloatWindow(response);
                break;
            case "msg_device_enable":
                fragment.showMessage(fragment.getResources().getString(R.string.software_error));
                break;
            default:
                break;
        }
    }
}
