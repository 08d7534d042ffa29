/*
 * Handles taps in ThemeSettingFragment2's theme list. The tapped item's theme id becomes the
 * fragment's themeType and is previewed at once through applyTheme. If it differs from the stored
 * "theme_type" (default 26), a confirm dialog appears. Confirming restarts with the new theme;
 * cancelling reloads the stored value into themeType and applies it again.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.ConfirmDialog;

import prefs.PreferenceStore;
import app.device2.ThemeUtils;
import app.theme.ThemeItem;

public final class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    public final ThemeSettingFragment2 owner;

    public ThemeItemClickListener(ThemeSettingFragment2 owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> adapterView,
                                  View view, int position, long id) {
        ThemeItem theme = owner.adapter.items.get(position);
        owner.themeType = theme.getThemeId();
        owner.applyTheme(owner.themeType);
        // Picking the theme that is already stored skips the dialog, so only the preview updates,
        // and it already matches.
        if (owner.themeType !=
                PreferenceStore.getInstance(owner.getActivity()).
                        getInt("theme_type", 26)) {
            //主题变更需要重启APP 提示
            new ConfirmDialog() {
                @Override
                public final void onConfirm() {
                    ThemeUtils.changeThemeAndRestart(owner.getActivity(), owner.themeType);
                }

                @Override
                public final void onCancel() {
                    owner.themeType = PreferenceStore.getInstance(owner.getActivity()).
                            getInt("theme_type", 26);
                    owner.applyTheme(owner.themeType);
                }
            }.show(owner.getActivity(), R.string.dialog_title_default, R.string.settings_restart_app, false);
        }
        // Tracking runs on both paths, whether or not the dialog appeared.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
