/*
 * Shows the selectable colour themes in a grid and marks the one stored under theme_type as
 * checked. onActivityCreated builds the theme list (eight entries when supportsAllThemes is true,
 * otherwise two), attaches ThemeAdapter and passes the stored id to applyTheme, which flags the
 * matching item and redraws the grid. Grid clicks go to ThemeItemClickListener.
 * onMultiWindowChange adjusts the column count, and onResume reports page state 42 or 25 to
 * PageTracker depending on isThrottle.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.renvenix.x431pro.utils.StringUtils;
import app.diagnose.ui.PageTracker;
import prefs.PreferenceStore;
import app.theme.ThemeItem;

public class ThemeSettingFragment2 extends BaseFragment implements View.OnClickListener  {

	/**
	 * Theme id read from preferences. With no stored value it is 26, which matches none of the ids
	 * listed below, so no item is checked.
	 */
	public int themeType = 0;
	public ArrayList themes;
	public ThemeAdapter adapter;
	public GridView gridView;

	@Override
	public void onResume() {
		super.onResume();
		if (GDApplication.isThrottle) {
			PageTracker.getInstance().setState(42);
		} else {
			PageTracker.getInstance().setState(25);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_setting_themes_throttle, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!StringUtils.isTitleHidden(mContext)) {
			setTitle(R.string.settings_theme);
		}
		themes = new ArrayList();
		// Each ThemeItem pairs an icon with a theme id. The id is the value applyTheme compares
		// against.
		if (AppUtils.supportsAllThemes(mContext)) {
			themes.add(new ThemeItem(R.drawable.icon_theme_red_black, 15));
			themes.add(new ThemeItem(R.drawable.icon_theme_blue_black, 1002));
			themes.add(new ThemeItem(R.drawable.icon_theme_green_black, 1001));
			themes.add(new ThemeItem(R.drawable.icon_theme_orange_black, 1003));
			themes.add(new ThemeItem(R.drawable.icon_theme_red_white, 18));
			themes.add(new ThemeItem(R.drawable.icon_theme_blue_white, 16));
			themes.add(new ThemeItem(R.drawable.icon_theme_green_white, 17));
			themes.add(new ThemeItem(R.drawable.icon_theme_orange_white, 1000));
		} else {
			themes.add(new ThemeItem(R.drawable.icon_theme_red_white, 18));
			themes.add(new ThemeItem(R.drawable.icon_theme_red_black, 15));
		}
		gridView = (GridView) mContentView.findViewById(R.id.gridView);
		adapter = new ThemeAdapter(mContext);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ThemeItemClickListener(this));
		themeType = PreferenceStore.getInstance(mContext).getInt("theme_type", 26);
		applyTheme(themeType);
	}

	/**
	 * Returns early if the adapter or theme list is not set up yet. Otherwise it checks only the
	 * items whose id equals themeId: for 1002, the blue-black item is checked and all others are
	 * cleared. It then rebinds the list and redraws.
	 */
	public final void applyTheme(int themeId) {
		if (adapter == null || themes == null || themes.isEmpty()) {
			return;
		}
		for (Iterator iterator = themes.iterator(); iterator.hasNext();) {
			ThemeItem theme = (ThemeItem) iterator.next();
			theme.setChecked(theme.getThemeId() == themeId);
		}
		adapter.items = themes;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onMultiWindowChange(int rightWidth, int leftWidth) {
		super.onMultiWindowChange(rightWidth, leftWidth);
		if (null != gridView && null != adapter) {
			if (rightWidth == 100) {
				gridView.setNumColumns(4);
			} else if (rightWidth == 67) {
				gridView.setNumColumns(3);
			} else if (rightWidth == 50) {
				gridView.setNumColumns(2);
			} else if (rightWidth == 33) {
				gridView.setNumColumns(1);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Holds no items until applyTheme assigns them, so getCount returns 0 before then.
	 */
	public static final class ThemeAdapter extends BaseAdapter {
		public List<ThemeItem> items;

		public Context context;

		public ThemeAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return null != items ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// reponsible for rendering out the individual item within the grid.
		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so each call inflates a fresh layout. The checkmark view
			// reflects isChecked through its activated state, and a zero image id leaves the icon
			// unset.
			ThemeItem item = items.get(position);
			View layout = LayoutInflater.from(context).inflate(R.layout.color_theme_item, null);
			ImageView iv = (ImageView) layout.findViewById(R.id.iv_theme_img);
			ImageView cb = (ImageView) layout.findViewById(R.id.cb_theme_img);
			int imgResId = item.getImgResId();
			if (0 != imgResId) {
				iv.setImageResource(imgResId);
			}
			cb.setActivated(item.isChecked());
			return layout;
		}
	}

	@Override
	public void onClick(View v) {
	}
}
