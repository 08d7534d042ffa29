/*
 * Hosts VehicleVoltageFragment under the vehicle-voltage title. A static flag marks whether an
 * instance is alive. Back presses are offered first to the fragment when it implements
 * KeyListenerHost.KeyListener. In the OEM edition, destroying the activity asks MainActivity to
 * refresh.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.device2.KeyListenerHost;

import app.diagnose.ui.VehicleVoltageFragment;

import tracking.PageTracker;

public class VehicleVoltageActivity extends BaseActivity {

    /**
     * Set true in onCreate and false in onDestroy; being static, it lets other code check whether
     * this screen currently exists.
     */
    public static boolean running = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(R.string.mine_vehicle_voltage, R.layout.layout_common_fragment);

        if (savedInstanceState == null) {
            replaceFragment(VehicleVoltageFragment.class.getName(), null, false);
        }

        if(GDApplication.isOemEdition) {
            applyOemStyle();
        }

        running = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        running = false;
        if(GDApplication.isOemEdition) {
            // Flags MainActivity for a refresh when this OEM screen closes.
            MainActivity.needRefresh = true;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // An action of 0 is KeyEvent.ACTION_DOWN, so the fragment sees each back press once, not
        // on release.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            // The fragment in layout_fragment_contanier can consume back by returning true; if it
            // does not, the activity's default back handling runs.
            if (fragment != null && fragment instanceof KeyListenerHost.KeyListener
                    && ((KeyListenerHost.KeyListener) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this, "VehicleVoltageActivity");
        setForeground(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setForeground(true);
    }
}
