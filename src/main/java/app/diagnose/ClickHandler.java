/*
 * One click listener class shared by several screens. The constructor stores a target object and
 * an integer kind. onClick casts the target by kind and runs that screen's action. Every branch
 * except kind 3 then reports the click to the Sensors Data auto-tracker; kind 3 hands the view to
 * PridatorLoginDialog's own onClick instead.
 */
package app.diagnose;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cache.AppCacheHolder;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import adas.fragment.DeviceStateFragment;
import adas.fragment.DeviceWifiDialogFragment;
import app.dialog.PridatorLoginDialog;
import app.ecu.update.DownloadEcuDialog;
import state.CacheEntry;
import app.tools.ToolSelectFragment;

import java.util.HashMap;

/**
 * 按钮点击监听，按 kind 分派到各页面的点击处理。
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * kind picks the target type: 0 MenuGridListFragment, 1 DownloadEcuDialog, 2 ToolSelectFragment, 3
     * PridatorLoginDialog, any other value DeviceStateFragment. A target of another type throws
     * ClassCastException on click.
     */
    public final int kind;
    /**
     * Typed as Object so this one class serves all five target types; its real type must match
     * kind, because each branch casts it without a check.
     */
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Each branch returns right after its action, so no two actions ever run for one click.
        switch (kind) {
            case 0: {
                // The fragment's activity is also cast to DiagnoseActivity, so a
                // MenuGridListFragment hosted by any other activity throws ClassCastException
                // here.
                MenuGridListFragment diagMenuFragment = (MenuGridListFragment) target;
                int isOnClickMulDiagJobMenu = MenuGridListFragment.DEFAULT_ZERO;

                ((DiagnoseActivity) diagMenuFragment.getActivity()).showDiagJobMenu(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                DownloadEcuDialog downloadEcuDialog = (DownloadEcuDialog) target;
                String str = DownloadEcuDialog.TAG;
                if (downloadEcuDialog.commandSender != null) {
                    // Command "82" with the four bytes 0, 0, 1, 0 is sent only when a sender is
                    // set; with a null commandSender the click is still tracked but nothing is
                    // sent.
                    downloadEcuDialog.commandSender.sendCommand("82", new byte[]{0, 0, 1, 0});
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 2: {
                ToolSelectFragment toolSelectFragment = (ToolSelectFragment) target;
                int m = ToolSelectFragment.UNSET;
                // TPMS diagnosis is opened through the shared HomePagePresenter, using the
                // fragment's activity as the starting context.
                HomePagePresenter.instance.openTpmsDiagnosis(toolSelectFragment.getActivity(), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // This branch returns without calling the tracker; the dialog's own onClick receives
            // the view.
            case 3: {
                ((PridatorLoginDialog) target).onClick(view);
                return;
            }
            default: {
                DeviceStateFragment deviceStateFragment = (DeviceStateFragment) target;
                int r = DeviceStateFragment.UNSET;
                // A new dialog instance is built on every click rather than reused.
                DialogFragment dialogFragment = new DeviceWifiDialogFragment();
                FragmentManager parentFragmentManager = deviceStateFragment.getParentFragmentManager();
                HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
                // It is shown on the parent fragment manager under the fixed tag
                // "DeviceWifiDialogFragment", so it can later be looked up by that tag.
                dialogFragment.show(parentFragmentManager, "DeviceWifiDialogFragment");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
