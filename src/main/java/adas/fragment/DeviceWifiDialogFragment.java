package adas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;

/**
 * The rig's Wi-Fi page (DeviceWifiFragment) as a dialog, which the device-state page's network button
 * shows on its parent's fragment manager (app.diagnose.ClickHandler); DeviceStateDialogOpener opens the
 * state menu as a child of it.
 */
public final class DeviceWifiDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_common_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, new DeviceWifiFragment()).commit();
        }
    }
}
