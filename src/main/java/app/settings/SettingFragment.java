/*
 * Each row reads its preference from PreferenceStore, and row clicks either toggle a switch or
 * open a sub-page. The measure unit lives in the static measureUnit. It is reloaded in onResume,
 * flipped through the radio buttons in onClick, and stored under Measuresion only by
 * onCheckedChanged. The orientation buttons store Orientation and request that screen orientation
 * at once. Because every view lookup happens in onResume, onClick depends on onResume having run.
 */
package app.settings;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ReportUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.http.RequestException;
import prefs.PreferenceStore;
import app.ui2.OrientationSettingFragment;
import app.ui2.ReportFormatHandler;

/**
 * Settings page for the measure unit, auto update, auto download, scan-version and orientation
 * options, and the diagnostic and report options. All lookups and listeners are set up in onResume.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public View diagUnitItem, scanVersionItem;
    public Switch autoUpdateSwitch, autoDownloadSwitch, scanVersionSwitch;
    public Switch autoConnectSwitch, diagnoseModeSwitch, shopInfoSwitch, aggregatedReportSwitch;
    public RadioGroup unitGroup;
    public RadioButton metricButton, imperialButton, horizontalButton, verticalButton;
    public LinearLayout orientationItem;
    /**
     * The unit is 0 for metric and 1 for imperial. Being static, it is shared by every instance
     * and survives until the next onResume reload.
     */
    public static int measureUnit = 0;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_setting, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        return super.doInBackground(requestCode);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.tab_menu_setting);
    }

    @Override
    public int getSelectItem() {
        return 12;
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object msg) {
        super.onFailure(requestCode, errorCode, msg);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        diagUnitItem = mContentView.findViewById(R.id.item_diagunit);
        diagUnitItem.setOnClickListener(this);
        ((RadioGroup) mContentView.findViewById(R.id.radiogroup_diagunit_setting)).setOnCheckedChangeListener(this);
        measureUnit = AppUtils.getMeasureUnit(mContext);
        metricButton = (RadioButton) mContentView.findViewById(R.id.radio_metric);
        imperialButton = (RadioButton) mContentView.findViewById(R.id.radio_imperial);
        // A stored unit other than 0 or 1 leaves both buttons unchecked.
        if (measureUnit == 0) {
            metricButton.setChecked(true);
        } else if (measureUnit == 1) {
            imperialButton.setChecked(true);
        }

        // The row is shown and wired only when the check passes; otherwise scanVersionItem and
        // scanVersionSwitch are never looked up.
        if (AppUtils.isScanSystemVersionSupported()) {
            scanVersionItem = getActivity().findViewById(R.id.item_scan_system_version);
            scanVersionItem.setVisibility(View.VISIBLE);
            scanVersionSwitch = (Switch) getActivity().findViewById(R.id.switch_scan_system_version);
            scanVersionItem.setOnClickListener(this);
            scanVersionSwitch.setOnCheckedChangeListener(new ScanVersionSwitchListener(this));
        }

        (mContentView.findViewById(R.id.item_auto_update)).setOnClickListener(this);
        (mContentView.findViewById(R.id.item_auto_download)).setOnClickListener(this);

        autoUpdateSwitch = (Switch) mContentView.findViewById(R.id.switch_auto_update);
        String switch_auto_update = PreferenceStore.getInstance(mContext).getString("switch_auto_update");
        // The switch is on for any stored value except exactly "0". For example, "1" shows it on
        // and "0" shows it off.
        autoUpdateSwitch.setChecked(!switch_auto_update.equals("0"));
        autoUpdateSwitch.setOnCheckedChangeListener(new AutoUpdateSwitchListener(this));

        autoDownloadSwitch = (Switch) mContentView.findViewById(R.id.switch_auto_download);
        int auto_download_select = PreferenceStore.getInstance(mContext).getInt("auto_download_select", 0);
        // The sense is inverted: a stored 0, which is also the default when nothing is stored,
        // shows the switch on.
        autoDownloadSwitch.setChecked(auto_download_select == 0);
        autoDownloadSwitch.setOnCheckedChangeListener(new AutoDownloadSwitchListener(this));

        // The diagnostic and report options, each shown as it is stored before its listener
        // stores the changes.
        PreferenceStore prefs = PreferenceStore.getInstance(mContext);
        autoConnectSwitch = (Switch) mContentView.findViewById(R.id.switch_auto_connect);
        // Only the exact string "1" turns auto connect on, and the diagnose-mode switch follows
        // the same rule.
        autoConnectSwitch.setChecked("1".equals(prefs.getString("switch_auto_connect")));
        autoConnectSwitch.setOnCheckedChangeListener(new AutoConnectSwitchListener(this));
        diagnoseModeSwitch = (Switch) mContentView.findViewById(R.id.switch_auto_connect_diagnose_mode);
        diagnoseModeSwitch.setChecked("1".equals(prefs.getString("switch_auto_connect_diagnose_mode")));
        diagnoseModeSwitch.setOnCheckedChangeListener(new DiagnoseModeSwitchListener(this));
        shopInfoSwitch = (Switch) mContentView.findViewById(R.id.switch_report_include_shopinfo);
        shopInfoSwitch.setChecked(ReportUtils.isShopInfoIncluded(mContext));
        shopInfoSwitch.setOnCheckedChangeListener(new ShopInfoSwitchListener(this));
        aggregatedReportSwitch = (Switch) mContentView.findViewById(R.id.switch_aggregated_report);
        // With "0" as the default, the aggregated report switch starts off until "1" is stored.
        aggregatedReportSwitch.setChecked("1".equals(prefs.getString("SWITCH_AGGREGATED_REPORT_MODE", "0")));
        aggregatedReportSwitch.setOnCheckedChangeListener(new AggregatedReportSwitchListener(this));


        orientationItem = (LinearLayout) mContentView.findViewById(R.id.item_orientationsetting);
        orientationItem.setOnClickListener(this);
        // When screen switching is off, the orientation row is hidden and its radio buttons are
        // never looked up.
        boolean is_screen_switch = PreferenceStore.getInstance(mContext).getBoolean("is_screen_switch", false);
        if (!is_screen_switch) {
            orientationItem.setVisibility(View.GONE);
        } else {
            unitGroup = (RadioGroup) mContentView.findViewById(R.id.radiogroup_orientation_setting);
            horizontalButton = (RadioButton) mContentView.findViewById(R.id.radio_horizontal);
            verticalButton = (RadioButton) mContentView.findViewById(R.id.radio_vertical);
            // Orientation changes are handled as clicks in onClick rather than by a checked-change
            // listener.
            unitGroup.setOnClickListener(this);
            horizontalButton.setOnClickListener(this);
            verticalButton.setOnClickListener(this);

            // The default of 2 matches neither case, so neither button is checked until the user
            // picks one.
            int orientation = PreferenceStore.getInstance(mContext).getInt("Orientation", 2);
            if (orientation == 0) {
                // 横屏
                horizontalButton.setChecked(true);
            } else if (orientation == 1) {
                // 竖屏
                verticalButton.setChecked(true);
            }
        }

        (mContentView.findViewById(R.id.item_print_set)).setOnClickListener(this);
        (mContentView.findViewById(R.id.item_shopinfo)).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_auto_update:
                // Toggling the switch fires the listener set in onResume, which handles storing
                // the new value.
                autoUpdateSwitch.toggle();
                break;
            case R.id.item_orientationsetting:
                replaceFragment(OrientationSettingFragment.class.getName(), 1);
                break;
            case R.id.item_print_set:
                replaceFragment(WifiPrintSettingFragment.class.getName(), 1);
                break;
            case R.id.radio_horizontal:
                // The value 0 written here, or 1 for vertical, is what onResume reads back to
                // check the matching button.
                PreferenceStore.getInstance(mContext).putInt("Orientation", 0);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.radio_vertical:
                PreferenceStore.getInstance(mContext).putInt("Orientation", 1);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.item_auto_download:
                autoDownloadSwitch.toggle();
                break;
            case R.id.item_scan_system_version:
                scanVersionSwitch.toggle();
                break;

            case R.id.item_shopinfo:
                replaceFragment(ReportFormatHandler.class.getName(), 1);
                break;

            case R.id.item_diagunit:
                // switch to the other unit
                if (measureUnit == 0) {
                    // Checking the other button fires onCheckedChanged, which updates measureUnit
                    // and stores it. For example, with measureUnit 0 a click checks imperial, and
                    // onCheckedChanged then sets 1 and saves it.
                    imperialButton.setChecked(true);
                } else if (measureUnit == 1) {
                    metricButton.setChecked(true);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Apart from the reload in onResume, this is the only place measureUnit changes, and it
        // stores each change right away. Other ids leave the unit as it is.
        switch (checkedId) {
            case R.id.radio_imperial:
                measureUnit = 1;
                PreferenceStore.getInstance(getActivity()).putInt("Measuresion", measureUnit);
                break;
            case R.id.radio_metric:
                measureUnit = 0;
                PreferenceStore.getInstance(getActivity()).putInt("Measuresion", measureUnit);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}
