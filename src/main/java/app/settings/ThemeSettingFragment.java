/*
 * Shows a theme picker whose selectable views each carry an integer theme code as their tag, and
 * whose preview images map onto those views. onActivityCreated binds the tagged views into
 * themeViews, chooses which layout sections are visible from device flags, then activates the
 * views matching the stored "theme_type" value (26 when unset). onClick turns a tapped view or
 * image into a theme code through selectThemeById. If that code differs from the stored one, a
 * confirm dialog either restarts the app with the new code or restores the stored code through
 * applyTheme.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.ConfirmDialog;
import prefs.PreferenceStore;
import app.device2.ThemeUtils;
import app.diagnose.ui.PageTracker;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;

public class ThemeSettingFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Holds 0 until onActivityCreated replaces it with the stored code; onClick and the confirm
	 * callback both read it.
	 */
	public int selectedTheme = DEFAULT_THEME;
	public static final int DEFAULT_THEME = 0;
	/**
	 * Every entry has an Integer tag set by bindThemeView, which the casts in selectThemeById and
	 * applyTheme depend on.
	 */
	public final ArrayList<View> themeViews = new ArrayList<View>();
	public ImageView showThemeView;

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_setting_themes_matco, container, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mContext != null) {
			setTitle(R.string.settings_theme);
		}

		// Cleared first so a second onActivityCreated on the same instance does not leave
		// duplicate entries.
		themeViews.clear();
		themeViews.add(bindThemeView(R.id.rb_theme_blue, 4));
		themeViews.add(bindThemeView(R.id.rb_theme_red_black, 18));
		themeViews.add(bindThemeView(R.id.rb_theme_red, 12));
		themeViews.add(bindThemeView(R.id.rb_theme_orange, 19));
		themeViews.add(bindThemeView(R.id.rb_theme_green, 13));
		themeViews.add(bindThemeView(R.id.rb_theme_black_yellow, 24));
		themeViews.add(bindThemeView(R.id.rb_theme_black_bright_blue, 22));
		themeViews.add(bindThemeView(R.id.rb_theme_black_blue, 23));
		themeViews.add(bindThemeView(R.id.rb_theme_black_purple, 20));
		themeViews.add(bindThemeView(R.id.rb_theme_white_red, 25));
		themeViews.add(bindThemeView(R.id.rb_theme_white_orange, 27));
		themeViews.add(bindThemeView(R.id.rb_theme_white_green, 21));
		themeViews.add(bindThemeView(R.id.rb_theme_white_blue, 26));

		// Codes 21, 25 and 26 are each bound to three views, one per layout section, so activating
		// by code lights the matching view in every section at once.
		themeViews.add(bindThemeView(R.id.rb_theme_white_green_mm5, 21));
		themeViews.add(bindThemeView(R.id.rb_theme_white_red_mm5, 25));
		themeViews.add(bindThemeView(R.id.rb_theme_white_blue_mm5, 26));

		themeViews.add(bindThemeView(R.id.rb_theme_white_green_maxlite2, 21));
		themeViews.add(bindThemeView(R.id.rb_theme_white_red_maxlite2, 25));
		themeViews.add(bindThemeView(R.id.rb_theme_white_blue_maxlite2, 26));

		// Preview images get a listener but no tag and are not added to themeViews; onClick maps
		// each image id to a tagged view id.
		mContentView.findViewById(R.id.iv_theme_black).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_red_black).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_red).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_orange).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_green).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_black_yellow).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_black_bright_blue).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_black_blue).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_black_purple).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_white_red).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_white_orange).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_white_green).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_white_blue).setOnClickListener(this);

		mContentView.findViewById(R.id.iv_theme_white_red_mm5).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_white_blue_mm5).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_white_green_mm5).setOnClickListener(this);

		mContentView.findViewById(R.id.iv_theme_white_red_maxlite2).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_white_blue_maxlite2).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_theme_white_green_maxlite2).setOnClickListener(this);

		View normal = mContentView.findViewById(R.id.view_theme_normal);

		View mm4 = mContentView.findViewById(R.id.mm4_black_theme);

		View mm4_2 = mContentView.findViewById(R.id.mm4_white_theme);
		View mm5 = mContentView.findViewById(R.id.mm5_white_theme);
		View maxlite2 = mContentView.findViewById(R.id.maxlite2_white_theme);
		LinearLayout ll = (LinearLayout) mContentView.findViewById(R.id.preview_area);

		// The visibility blocks run in order and later ones override earlier ones, so the maxlite2
		// check at the end decides the final layout whenever it matches.
		if (GDApplication.isMaxflex) {
			mContentView.findViewById(R.id.ll_color_theme_blue).setVisibility(View.GONE);
			mContentView.findViewById(R.id.ll_color_theme_red).setVisibility(View.GONE);
		}

		showThemeView = (ImageView) mContentView.findViewById(R.id.iv_show_theme);
		// With mm5 also enabled, the mm5 section replaces the normal one. Without it, the preview
		// image is hidden and both mm4 sections are shown. The preview area is hidden in both
		// cases.
		if (GDApplication.isMm4Enabled) {
			if (GDApplication.isMm5Enabled) {
				normal.setVisibility(View.GONE);
				mm5.setVisibility(View.VISIBLE);
			} else {
				showThemeView.setVisibility(View.GONE);

				mm4.setVisibility(View.VISIBLE);
				mm4_2.setVisibility(View.VISIBLE);
			}
			ll.setVisibility(View.GONE);
		}

		// The non-short-circuit & evaluates both flags, but the result is the same as with &&.
		if (GDApplication.isMaxlite2Enabled & GDApplication.isMm5Enabled) {
			normal.setVisibility(View.GONE);
			ll.setVisibility(View.GONE);
			mm5.setVisibility(View.VISIBLE);
		}

		if (NetworkUtils.isMaxlite2()) {
			normal.setVisibility(View.GONE);
			mm4.setVisibility(View.GONE);
			mm4_2.setVisibility(View.GONE);
			mm5.setVisibility(View.GONE);
			ll.setVisibility(View.GONE);
			maxlite2.setVisibility(View.VISIBLE);
		}

		// This key and its default of 26 are read again in onClick and onCancel, so all three
		// reads must stay in step.
		selectedTheme = PreferenceStore.getInstance(getActivity()).getInt("theme_type", 26);

		applyTheme(selectedTheme);
	}

	/**
	 * Assumes the id exists in mContentView; a missing id would make view null and the next line
	 * throw.
	 */
	public final View bindThemeView(int id, int theme) {
		View view = mContentView.findViewById(id);
		view.setOnClickListener(this);
		view.setTag(theme);
		return view;
	}

	/**
	 * Takes the tag of the first view with the given id. If no view matches, selectedTheme keeps
	 * its value and only the activation is refreshed. The second loop activates every view whose
	 * code matches, so passing rb_theme_white_green_mm5 (tag 21) also activates
	 * rb_theme_white_green and rb_theme_white_green_maxlite2.
	 */
	public final void selectThemeById(int id) {
		for (View themeView : themeViews) {
			if (themeView.getId() == id) {
				selectedTheme = (Integer) themeView.getTag();
				break;
			}
		}

		for (View themeView : themeViews) {
			int theme = (Integer) themeView.getTag();
			themeView.setActivated(selectedTheme == theme);
		}
	}

	/**
	 * Same activation pass as selectThemeById, but driven directly by a code such as the stored
	 * preference, with no id lookup.
	 */
	public final void applyTheme(int theme) {
		selectedTheme = theme;

		for (View themeView : themeViews) {
			int t = (Integer) themeView.getTag();
			themeView.setActivated(theme == t);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Each branch maps either the tagged view or its preview image to one tagged view id. Only
		// the first five branches also swap the preview image, looking up the drawable through a
		// theme attribute, so the other branches leave the last preview shown.
		int id = v.getId();
		if (id == R.id.rb_theme_blue || id == R.id.iv_theme_black) {
			selectThemeById(R.id.rb_theme_blue);
			showThemeView.setImageResource(AppUtils.getAttrResId(getActivity(), R.attr.show_theme_blue));
		} else if (id == R.id.rb_theme_red_black || id == R.id.iv_theme_red_black) {
			selectThemeById(R.id.rb_theme_red_black);
			showThemeView.setImageResource(AppUtils.getAttrResId(getActivity(), R.attr.show_theme_red_black));
		} else if (id == R.id.rb_theme_red || id == R.id.iv_theme_red) {
			selectThemeById(R.id.rb_theme_red);
			showThemeView.setImageResource(AppUtils.getAttrResId(getActivity(), R.attr.show_theme_red));
		} else if (id == R.id.rb_theme_orange || id == R.id.iv_theme_orange) {
			selectThemeById(R.id.rb_theme_orange);
			showThemeView.setImageResource(AppUtils.getAttrResId(getActivity(), R.attr.show_theme_orange));
		} else if (id == R.id.rb_theme_green || id == R.id.iv_theme_green) {
			selectThemeById(R.id.rb_theme_green);
			showThemeView.setImageResource(AppUtils.getAttrResId(getActivity(), R.attr.show_theme_green));
		} else if (id == R.id.rb_theme_black_yellow || id == R.id.iv_theme_black_yellow) {
			selectThemeById(R.id.rb_theme_black_yellow);
		} else if (id == R.id.rb_theme_black_bright_blue || id == R.id.iv_theme_black_bright_blue) {
			selectThemeById(R.id.rb_theme_black_bright_blue);
		} else if (id == R.id.rb_theme_black_blue || id == R.id.iv_theme_black_blue) {
			selectThemeById(R.id.rb_theme_black_blue);
		} else if (id == R.id.rb_theme_black_purple || id == R.id.iv_theme_black_purple) {
			selectThemeById(R.id.rb_theme_black_purple);
		} else if (id == R.id.rb_theme_white_red || id == R.id.iv_theme_white_red
				|| id == R.id.rb_theme_white_red_mm5 || id == R.id.iv_theme_white_red_mm5
				|| id == R.id.rb_theme_white_red_maxlite2 || id == R.id.iv_theme_white_red_maxlite2) {
			// All three white-red variants route to rb_theme_white_red, and the white-green and
			// white-blue groups route to their mm5 views. This works only because each group's
			// views share a tag (25, 21, 26).
			selectThemeById(R.id.rb_theme_white_red);
		} else if (id == R.id.rb_theme_white_orange || id == R.id.iv_theme_white_orange) {
			selectThemeById(R.id.rb_theme_white_orange);
		} else if (id == R.id.rb_theme_white_green || id == R.id.iv_theme_white_green
				|| id == R.id.rb_theme_white_green_mm5 || id == R.id.iv_theme_white_green_mm5
				|| id == R.id.rb_theme_white_green_maxlite2 || id == R.id.iv_theme_white_green_maxlite2) {
			selectThemeById(R.id.rb_theme_white_green_mm5);
		} else if (id == R.id.rb_theme_white_blue || id == R.id.iv_theme_white_blue
				|| id == R.id.rb_theme_white_blue_mm5 || id == R.id.iv_theme_white_blue_mm5
				|| id == R.id.rb_theme_white_blue_maxlite2 || id == R.id.iv_theme_white_blue_maxlite2) {
			selectThemeById(R.id.rb_theme_white_blue_mm5);
		}

		// A tap that resolves to the stored code shows no dialog, so re-tapping the current theme
		// does nothing beyond the activation refresh.
		int currentTheme = PreferenceStore.getInstance(getActivity()).getInt("theme_type", 26);

		// A changed theme only takes effect after the app restarts; otherwise the saved one is shown again.
		if (selectedTheme != currentTheme) {
			new ConfirmDialog() {

				@Override
				public final void onConfirm() {
					// Passes selectedTheme, which still holds the code picked by the tap that
					// opened the dialog.
					ThemeUtils.changeThemeAndRestart(ThemeSettingFragment.this.getActivity(), ThemeSettingFragment.this.selectedTheme);
				}

				@Override
				public final void onCancel() {
					// Re-reads the preference rather than keeping a copy, so cancelling restores
					// the stored code even if it changed while the dialog was open.
					int theme = PreferenceStore.getInstance(ThemeSettingFragment.this.getActivity()).getInt("theme_type", 26);

					applyTheme(theme);
				}

			}.show(getActivity(), R.string.dialog_title_default, R.string.settings_restart_app, false);
		}

		// Runs on every click, including clicks that open no dialog.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.getInstance().setState(25);
	}

}
