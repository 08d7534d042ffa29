/*
 * Shows the stored icon size, key matco_icon_size with default 6, as a seek bar position, a
 * preview icon and a bold label. The layout depends on isMaxlite, and Maxlite also gets a focus
 * listener on the seek bar. Seek bar changes are handled by IconSizeSeekBarListener, which is
 * given this fragment. onResume reports page state 42 or 24, depending on isThrottle.
 */
package app.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import app.diagnose.ui.PageTracker;
import prefs.PreferenceStore;
import com.renvenix.x431pro.utils.StringUtils;

public class IconSizeFragment extends BaseFragment {
    public TextView smallText, defaultText, largeText;  // 小、居中、大
    public SeekBar seekBar;  // seekbar
    public ImageView iconView;  // 跟随seekbar变化的图标

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GDApplication.isMaxlite ? R.layout.fragment_icon_size_maxlite : R.layout.fragment_icon_size, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On tablets the title is not set here.
        if (!StringUtils.isTablet(mContext)) {
            setTitle(R.string.icon_size);
        }
        int size = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6);

        smallText = (TextView) mContentView.findViewById(R.id.tv_small);
        defaultText = (TextView) mContentView.findViewById(R.id.tv_default);
        largeText = (TextView) mContentView.findViewById(R.id.tv_large);
        // The seek bar and preview icon are looked up in the activity's view tree, while the three
        // labels come from this fragment's content view.
        seekBar = (SeekBar) getActivity().findViewById(R.id.sb_icon_size);
        iconView = (ImageView) getActivity().findViewById(R.id.iv_icon_size);
        // stored size: 7 small, 6 default, 5 large
        switch (size) {
            // Each stored size maps to progress 0, 50 or 100. For example, a stored 6 gives
            // progress 50, the mid icon and a bold default label. A value outside 5 to 7 leaves
            // the seek bar at its layout state and no label bold.
            case 7:
                seekBar.setProgress(0);
                iconView.setImageResource(AppUtils.getThemeAttr(mContext, R.attr.setting_icon_small));
                setTextBold(smallText, true);
                setTextBold(defaultText, false);
                setTextBold(largeText, false);
                break;
            case 6:
                seekBar.setProgress(50);
                iconView.setImageResource(AppUtils.getThemeAttr(mContext, R.attr.setting_icon_mid));
                setTextBold(smallText, false);
                setTextBold(defaultText, true);
                setTextBold(largeText, false);
                break;
            case 5:
                seekBar.setProgress(100);
                iconView.setImageResource(AppUtils.getThemeAttr(mContext, R.attr.setting_icon_large));
                setTextBold(smallText, false);
                setTextBold(defaultText, false);
                setTextBold(largeText, true);
                break;
        }
        if (GDApplication.isMaxlite) {
            seekBar.setOnFocusChangeListener(new IconSizeFocusListener(this));
        }
        seekBar.setOnSeekBarChangeListener(new IconSizeSeekBarListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().setState(GDApplication.isThrottle ? 42 : 24);
    }

    /**
     * A null label is skipped, so a layout without one of the three text views does not crash. A
     * label is bold only when isBold is true and otherwise gets the default typeface.
     */
    public final void setTextBold(TextView textView, boolean isBold) {
        if (textView == null) {
            return;
        }
        if (isBold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
        }
    }
}
