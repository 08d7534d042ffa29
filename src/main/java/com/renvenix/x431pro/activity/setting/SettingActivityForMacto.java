/*
 * Hosts the settings screen across a head panel and a detail panel. On a fresh start it adds a
 * menu or settings fragment to the head panel, picked by device, mode and throttle flags, and
 * loads a detail fragment named by the intent (SettingFragment by default) through
 * replaceFragment. The back key is handled in layers: an installed key listener, an active
 * download, the fragment back stack, re-showing a hidden header, and finally returning to
 * diagnosis when the activity was opened with type 1. Results for request 10001 go out on the
 * event bus, and the foreground flag tracks pause and resume.
 */
package com.renvenix.x431pro.activity.setting;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.StringConcatHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import common.EventBus;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import app.util2.CoreUtils;
import app.device2.DeviceModelUtils;
import app.diagnose.ui.PageTracker;
import net.renvotor.ApiResponse;
import app.settings.MineSettingFragment;
import app.settings.SettingFragment;
import app.settings.SettingFragment3;
import app.settings.SettingMenuFragment;

public class SettingActivityForMacto extends MutiActivity {

    /**
     * Read from the "type" extra only when a "fragmentName" extra is present; the value 1 makes
     * one back press open DiagnoseActivity and reset this to 0.
     */
    public int fragmentType = 0;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragments it already holds, and adding them again would put duplicates in the head
        // panel.
        if (savedInstanceState == null) {
            String speechCmd = "";
            int selectItemId = -1;
            Intent intent = getIntent();
            if (intent != null) {
                selectItemId = intent.getIntExtra("selectItemId", -1);
                speechCmd = intent.getStringExtra("speechCmd");
            }
            Class<?> cls;
            // Phones that are neither in special mode nor a special device get MineSettingFragment
            // when throttled and SettingFragment3 otherwise; every other case, including every
            // tablet, gets SettingMenuFragment.
            if (!AppUtils.isTablet(context)) {
                View defaultView = NetworkUtils.defaultView;
                if (!GDApplication.isSpecialMode && !DeviceModelUtils.isSpecialDevice()) {
                    cls = GDApplication.isThrottle ? MineSettingFragment.class : SettingFragment3.class;
                } else {
                    cls = SettingMenuFragment.class;
                }
            } else {
                cls = SettingMenuFragment.class;
            }
            String fragmentName = cls.getName();
            Fragment instantiate;
            // The speech path needs a tablet with speech support, a selectItemId other than -1 and
            // a non-empty command, e.g. selectItemId 3 with a command, and passes both as
            // arguments; otherwise the fragment is built from its class name with no arguments,
            // while the tag stays the chosen class name in both cases.
            if (AppUtils.isTablet(context) && AppUtils.isSpeechSupported(context) && selectItemId != -1 && !TextUtils.isEmpty(speechCmd)) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("selectItemId", selectItemId);
                bundle1.putString("speechCmd", speechCmd);
                instantiate = new SettingMenuFragment();
                instantiate.setArguments(bundle1);
            } else {
                instantiate = Fragment.instantiate(context, fragmentName);
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.layout_fragment_head, instantiate, fragmentName);
            transaction.commit();
            // The detail fragment is SettingFragment unless a non-empty "fragmentName" extra
            // overrides it.
            fragmentName = SettingFragment.class.getName();
            if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
                fragmentName = getIntent().getStringExtra("fragmentName");
                fragmentType = getIntent().getIntExtra("type", 0);
            }
            CoreUtils.logErrorTag("jdoe", StringConcatHelper.concat("fragmentName : ", fragmentName));
            replaceFragment(fragmentName, null, false);
        }
        // On non-phone layouts a true "showRight" extra passes (false, true) to
        // setPanelVisibility; otherwise (true, false) is passed.
        if (!AppUtils.isPhoneLayout(context)) {
            if (getIntent() != null && getIntent().getBooleanExtra("showRight", false)) {
                setPanelVisibility(false, true);
            } else {
                setPanelVisibility(true, false);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // An installed key listener gets the first claim on every key; if it consumes the key,
        // nothing below runs.
        if (keyListener != null) {
            boolean pressed = keyListener.onKeyDown(keyCode, event);
            if (pressed) {
                return true;
            }
        }
        // While a download runs, back is consumed and only a toast is shown.
        if (BaseActivity.downloading && keyCode == KeyEvent.KEYCODE_BACK) {
            NToast.shortToast(context, R.string.downloadbin_exit_hit);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Popping a fragment back stack entry takes priority over every panel or activity
            // change.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }
            // Applies to non-phone layouts or windows at 50 percent or less; a GONE header view is
            // shown again with the settings title, the head fragment gets a new default
            // Configuration, and on non-phone layouts the page tracker state goes back to 0.
            if (!AppUtils.isPhoneLayout(context) || getWindowPercent() <= 50) {
                if (headerView != null && headerView.getVisibility() == View.GONE) {
                    setPanelVisibility(true, false);
                    setTitle(R.string.tab_menu_setting);
                    Fragment article = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_head);
                    if (article != null) {
                        article.onConfigurationChanged(new Configuration());
                    }
                    if (!AppUtils.isPhoneLayout(context)) {
                        PageTracker.getInstance().setState(0);
                    }
                    return true;
                }
            }
            // Reset before opening, so a later back press here falls through to default handling.
            if (fragmentType == 1) {
                fragmentType = 0;
                openActivity(DiagnoseActivity.class, null);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final String getDefaultTitle() {
        return getString(R.string.tab_menu_setting);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned URI is posted with code 2452; a result with no data or no URI is dropped,
        // and other request codes go to the superclass.
        if (requestCode == 10001) {
            if (data != null && data.getData() != null) {
                EventBus.get(ApiResponse.class).post(2452, data.getData());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared on pause and set again in onResume.
        setForeground(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setForeground(true);
    }

}
