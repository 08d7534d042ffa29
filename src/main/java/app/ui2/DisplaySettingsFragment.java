/*
 * Display settings screen with three rows: icon size, color theme and software display. Tapping a
 * row, or speaking its label, replaces this fragment with the matching settings fragment.
 * onActivityCreated binds the rows and their labels and hides rows based on device checks. onClick
 * chooses the target fragment. speechCMD finds a visible row whose label matches the spoken
 * command and clicks it, so voice and touch share one navigation path. The row and label fields
 * are only set in onActivityCreated, so onClick and speechCMD depend on it having run.
 */
package app.ui2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.DeviceModelUtils;
import app.diagnose.ui.PageTracker;
import carlist.CarIconManageFragment;
import app.settings.IconSizeFragment;
import app.settings.ThemeSettingFragment;
import app.settings.ThemeSettingFragment2;
import app.settings.ThemeSettingsFragment;
import app.speech.AiuiUtil;
import diag.menu.DiagSpeechCmdResult;
import com.renvenix.x431pro.utils.StringUtils;

public class DisplaySettingsFragment extends BaseFragment implements View.OnClickListener {

    public RelativeLayout iconSizeItem;
    public RelativeLayout colorThemeItem;
    public RelativeLayout softwareItem;

    public TextView softwareText;
    public TextView colorThemeText;
    public TextView iconSizeText;

    public View rootView;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so onActivityCreated can look up the rows after the view is created.
        rootView = inflater.inflate(R.layout.setting_display, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is only set when hidesTitle returns false; onConfigurationChanged repeats the
        // same check.
        if (!StringUtils.hidesTitle(mContext)) {
            setTitle(R.string.mine_display);
        }
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);

        iconSizeItem = rootView.findViewById(R.id.rl_display_icon_size);
        iconSizeItem.setOnClickListener(this);

        colorThemeItem = rootView.findViewById(R.id.rl_display_color_theme);
        colorThemeItem.setOnClickListener(this);

        softwareItem = rootView.findViewById(R.id.rl_display_software);
        softwareItem.setOnClickListener(this);

        // The software row is only made visible here; when the check fails it keeps the visibility
        // the layout gives it.
        if (NetworkUtils.isSoftwareDisplayEnabled(mContext)) {
            softwareItem.setVisibility(View.VISIBLE);
        }

        // This runs after the enable step above, so a restricted device hides the software row
        // even when software display is enabled.
        if (DeviceUtils.isDisplaySettingsRestricted()) {
            softwareItem.setVisibility(View.GONE);
            colorThemeItem.setVisibility(View.GONE);
        }
        if (DeviceModelUtils.isColorThemeDisabled()) {
            colorThemeItem.setVisibility(View.GONE);
        }

        // These labels are the text that speechCMD matches spoken commands against.
        softwareText = rootView.findViewById(R.id.tv_software_display);
        colorThemeText = rootView.findViewById(R.id.tv_color_theme);
        iconSizeText = rootView.findViewById(R.id.tv_icon_size);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title is set again after a configuration change, under the same hidesTitle rule as
        // at creation.
        if (!StringUtils.hidesTitle(mContext)) {
            setTitle(R.string.mine_display);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        Class<?> targetFragment = null;
        // Theme screen choice: isThrottle with no isPadiiiUsa gives ThemeSettingFragment2, any
        // isPadiiiUsa gives ThemeSettingsFragment, and all else gives ThemeSettingFragment. For
        // example, isThrottle true and isPadiiiUsa true lead to ThemeSettingsFragment.
        if (id == R.id.rl_display_color_theme) {
            if (GDApplication.isThrottle && !GDApplication.isPadiiiUsa) {
                targetFragment = ThemeSettingFragment2.class;
            } else if (GDApplication.isPadiiiUsa) {
                targetFragment = ThemeSettingsFragment.class;
            } else {
                targetFragment = ThemeSettingFragment.class;
            }
            replaceFragment(targetFragment.getName(), 0);
        } else if (id == R.id.rl_display_icon_size) {
            targetFragment = IconSizeFragment.class;
            replaceFragment(targetFragment.getName(), 0);
        } else if (id == R.id.rl_display_software) {
            targetFragment = CarIconManageFragment.class;
            replaceFragment(targetFragment.getName(), 0);
        }
        // Click tracking runs for every view id, including ids that match no row.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports this page's state to PageTracker.
        PageTracker.getInstance().setState(42);
    }

    @Override
    public final DiagSpeechCmdResult speechCMD(String command) {
        // This result, built with 0, is only returned when a row was clicked; unmatched commands
        // get the result from super.
        DiagSpeechCmdResult result = android.os.StringBuilderHelper.createSpeechCmdResult(0);
        View targetView = null;
        // Rows are checked in a fixed order: icon size, then color theme, then software. The first
        // visible row whose label matches wins, so a hidden row can never be triggered by voice.
        if (AiuiUtil.isVisible(iconSizeItem) && AiuiUtil.textMatches(command, iconSizeText)) {
            targetView = iconSizeItem;
        } else if (AiuiUtil.isVisible(colorThemeItem) && AiuiUtil.textMatches(command, colorThemeText)) {
            targetView = colorThemeItem;
        } else if (AiuiUtil.isVisible(softwareItem) && AiuiUtil.textMatches(command, softwareText)) {
            targetView = softwareItem;
        } else {
            return super.speechCMD(command);
        }
        // performClick goes through onClick, so a voice command navigates just like a tap.
        targetView.performClick();
        return result;
    }

}
