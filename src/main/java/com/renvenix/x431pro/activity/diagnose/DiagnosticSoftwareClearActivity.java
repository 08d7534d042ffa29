/*
 * Shows a special car-icon fragment for hiding or clearing diagnostic software, with a title
 * chosen from the isMatco and isThrottle flags. When the device supports icon filtering, onResume
 * sets CarIconManager.iconFilterDone to true and onPause sets it back to false. The key handler
 * sends one key-down case either through the parent MainActivity or through goBack, depending on
 * the Matco flag.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.utils.DeviceUtils;

import java.util.Objects;

import caricon.CarIconManager;
import app.diagnose.ui2.CarIconFragmentSpecial;

public class DiagnosticSoftwareClearActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Three outcomes: Matco with throttle gives software customization, Matco without throttle
        // gives hide-or-remove, and any other build gives the one-key-clear text.
        int titleID;
        super.onCreate(savedInstanceState);
        if (GDApplication.isMatco) {
            if (GDApplication.isThrottle) {
                titleID = R.string.matco_software_customization;
            } else {
                titleID = R.string.matco_hide_or_remove_software;
            }
        } else {
            titleID = R.string.setting_onekey_clear_txt;
        }
        setContentViewWithTitle(titleID, R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            // The launching intent's extras go to the fragment unchanged and may be null.
            addFragment(CarIconFragmentSpecial.class.getName(), getIntent().getExtras());
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down action of this one key code is intercepted; other keys and actions go
        // straight to the base class.
        if (keyCode == 4 && event.getAction() == 0) {
            if (GDApplication.isMatco) {
                // When hosted inside MainActivity's local activity manager, this screen destroys
                // its own entry by name, asks the parent to show the Matco settings screen, and
                // consumes the key.
                if (getParent() != null) {
                    ((MainActivity) getParent()).getLocalActivityManager().destroyActivity("DiagnosticSoftwareClearActivity", true);
                    ((MainActivity) getParent()).switchActivity(SettingActivityForMacto.class, null);
                    return true;
                }
                // Without a parent, goBack runs and execution still falls through to the base
                // handler.
                goBack();
            } else {
                // On non-Matco builds goBack runs and false is returned, which leaves the event
                // unconsumed and bypasses the base handler.
                goBack();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (DeviceUtils.isSupportIconFilter(this.context)) {
            // requireNonNull throws if getInstance returns null, before the static flag is
            // written.
            Objects.requireNonNull(CarIconManager.getInstance(this.context));
            CarIconManager.iconFilterDone = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (DeviceUtils.isSupportIconFilter(this.context)) {
            Objects.requireNonNull(CarIconManager.getInstance(this.context));
            CarIconManager.iconFilterDone = true;
        }
    }
}
