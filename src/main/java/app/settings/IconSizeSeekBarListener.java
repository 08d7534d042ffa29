package app.settings;

import android.widget.SeekBar;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import prefs.PreferenceStore;

/**
 * Moves the icon-size bar to the nearest of its three stops (0 small, 50 default, 100 large),
 * shows the matching icon and bold label, and stores the size as the grid column count under
 * "matco_icon_size" (7, 6 or 5).
 */
public final class IconSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final IconSizeFragment fragment;

    public IconSizeSeekBarListener(IconSizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int stop = progress < 25 ? 0 : progress < 75 ? 50 : 100;
        int attr = stop == 0 ? R.attr.setting_icon_small : stop == 50 ? R.attr.setting_icon_mid : R.attr.setting_icon_large;
        fragment.iconView.setImageResource(AppUtils.getThemeAttr(fragment.mContext, attr));
        fragment.setTextBold(fragment.smallText, stop == 0);
        fragment.setTextBold(fragment.defaultText, stop == 50);
        fragment.setTextBold(fragment.largeText, stop == 100);
        PreferenceStore.getInstance(fragment.mContext).putInt("matco_icon_size", stop == 0 ? 7 : stop == 50 ? 6 : 5);
        if (progress != stop) {
            seekBar.setProgress(stop);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
