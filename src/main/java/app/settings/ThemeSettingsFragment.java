/*
 * Lets the user choose among four themes, each shown as a selector view and a thumbnail view that
 * share one click handler. onActivityCreated finds the views, loads the stored "theme_type" and
 * highlights it with applyTheme, and onClick highlights the tapped choice and updates the preview.
 * When the choice differs from the stored value, a confirm dialog either restarts the app through
 * ThemeUtils with the new theme or puts back the stored theme's highlight.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.ConfirmDialog;

import app.diagnose.ui.PageTracker;
import app.device2.ThemeUtils;
import prefs.PreferenceStore;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 皮肤设置
 */
public class ThemeSettingsFragment extends BaseFragment implements
        View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Currently highlighted theme id: 15, 16, 17 and 18 map to the red-black, blue, green and
     * normal selectors.
     */
    public int themeType = 0;
    public ImageView themePreview;

    public ImageView themeNormalRadioButton;
    public ImageView themeRedBlackRadioButton;
    public ImageView themeBlueRadioButton;
    public ImageView themeGreenRadioButton;


    /**
     * Views are found through getActivity().findViewById, so they must already be in the
     * activity's hierarchy. Each selector and its thumbnail get this fragment as their click
     * listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!StringUtils.isTitleHidden(mContext)) {
            setTitle(R.string.settings_theme);
        }
        themeNormalRadioButton = (ImageView) getActivity().findViewById(R.id.rb_theme_normal);
        themeNormalRadioButton.setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_normal)).setOnClickListener(this);

        themeRedBlackRadioButton = (ImageView) getActivity().findViewById(R.id.rb_theme_red_black);
        themeRedBlackRadioButton.setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_red_black)).setOnClickListener(this);

        themeBlueRadioButton = (ImageView) getActivity().findViewById(R.id.rb_theme_blue);
        themeBlueRadioButton.setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_blue)).setOnClickListener(this);

        themeGreenRadioButton = (ImageView) getActivity().findViewById(R.id.rb_theme_green);
        themeGreenRadioButton.setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_green)).setOnClickListener(this);

        themePreview = (ImageView) getActivity().findViewById(R.id.iv_show_theme);


        // With nothing stored, the default 26 matches no case in applyTheme, so all four selectors
        // stay inactive and the preview image is not set.
        themeType = PreferenceStore.getInstance(getActivity()).
                getInt("theme_type", 26);
        applyTheme(themeType);
    }

    /**
     * Clears every selector first so that at most one ends up active, then activates the one for
     * the id and loads its preview from a theme attribute. For example, 17 activates green and
     * uses show_theme_green. Any other id leaves all four inactive.
     */
    public final void applyTheme(int themeType) {
        themeNormalRadioButton.setActivated(false);
        themeRedBlackRadioButton.setActivated(false);
        themeBlueRadioButton.setActivated(false);
        themeGreenRadioButton.setActivated(false);
        switch (themeType) {
            case 16:
                themeBlueRadioButton.setActivated(true);
                themePreview.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_blue));
                break;
            case 17:
                themeGreenRadioButton.setActivated(true);
                themePreview.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_green));
                break;
            case 15:
                themeRedBlackRadioButton.setActivated(true);
                themePreview.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_red_black));
                break;
            case 18:
                themeNormalRadioButton.setActivated(true);
                // The normal theme (18) takes its preview from the show_theme_red attribute.
                themePreview.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_red));
                break;
            default:
                break;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_theme_red_black:
            case R.id.iv_theme_red_black:
                themeNormalRadioButton.setActivated(false);
                themeRedBlackRadioButton.setActivated(true);
                themeBlueRadioButton.setActivated(false);
                themeGreenRadioButton.setActivated(false);
                themeType = 15;
                themePreview.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_red_black));
                break;
            case R.id.rb_theme_blue:
            case R.id.iv_theme_blue:
                themeNormalRadioButton.setActivated(false);
                themeRedBlackRadioButton.setActivated(false);
                themeBlueRadioButton.setActivated(true);
                themeGreenRadioButton.setActivated(false);
                themeType = 16;
                themePreview.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_blue));
                break;
            case R.id.rb_theme_green:
            case R.id.iv_theme_green:
                themeNormalRadioButton.setActivated(false);
                themeRedBlackRadioButton.setActivated(false);
                themeBlueRadioButton.setActivated(false);
                themeGreenRadioButton.setActivated(true);
                themeType = 17;
                themePreview.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_green));
                break;
            case R.id.rb_theme_normal:
            case R.id.iv_theme_normal:
                themeNormalRadioButton.setActivated(true);
                themeRedBlackRadioButton.setActivated(false);
                themeBlueRadioButton.setActivated(false);
                themeGreenRadioButton.setActivated(false);
                themeType = 18;
                themePreview.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_red));
                break;
            default:
                break;
        }
        // For example, with 16 stored, tapping blue shows no dialog while tapping green does. With
        // nothing stored, any of the four choices differs from 26.
        if (themeType != PreferenceStore.getInstance(getActivity()).
                getInt("theme_type", 26)) {
            //主题变更需要重启APP 提示
            new ConfirmDialog() {
                @Override
                public final void onConfirm() {
                    ThemeUtils.changeThemeAndRestart(ThemeSettingsFragment.this.getActivity(), themeType);
                }

                // Cancel puts back the stored theme's highlight and preview. themeType keeps the
                // tapped value until the next click or reload.
                @Override
                public final void onCancel() {
                    applyTheme(PreferenceStore.getInstance(ThemeSettingsFragment.this.getActivity()).
                            getInt("theme_type", 26));
                }
            }.show(getActivity(), R.string.dialog_title_default, R.string.settings_restart_app, false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Inflates the theme settings layout without attaching it to the container.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_themes_padiiiusa, container, false);
    }

    /**
     * Each resume reports this page to PageTracker, choosing between states 42 and 25 by
     * GDApplication.I.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (GDApplication.I) {
            PageTracker.getInstance().setState(42);
        } else {
            PageTracker.getInstance().setState(25);
        }
    }

}
