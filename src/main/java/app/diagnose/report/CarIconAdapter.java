/*
 * Supplies one cell per car icon for a list or grid. The constructor reads theme colors, device
 * and locale flags once, and scans the items for repeated display names. getView then styles each
 * newly inflated cell once, and on every call binds the item's name, download marker, background
 * and new-energy label. The constructor's flags decide whether a second name line is shown and
 * whether the launch labels are hidden. Cells are recycled through a CarIconHolder stored as the
 * view tag, so styling applied only at inflation stays on a cell each time it is reused.
 */
package app.diagnose.report;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.calleza.cybersdk.R;

import app.bean.CarIcon;
import app.device2.DeviceModelUtils;
import app.diagnose.ui2.CarTypeChecker;
import app.locale.LocaleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车型图标列表的适配器
 */
public final class CarIconAdapter extends BaseAdapter {
    /**
     * Used both for resource lookups and for CarIcon.getName, which resolves each icon's display
     * name.
     */
    public final Context context;
    public final boolean isMatco;
    public final LayoutInflater inflater;
	public List<CarIcon> items;
    public CarIconHolder holder;
    public final int blackColor;
    public final int whiteColor;
	public final int textColor;
    /**
     * Holds a theme resource id rather than a color value, because it is passed to
     * setBackgroundResource. When the new theme is active it is replaced by the throttle
     * background attribute.
     */
    public int iconBgColor;
    /**
     * Assigned only when useNewTheme is true, and read only inside the useNewTheme branch of
     * getView, so its default of 0 is never applied.
     */
    public int selectedTextColor;
	public final boolean isCompact;
	public boolean useNewTheme = false;
    /**
     * Forces the two-line name layout in getView for every item, and also hides the labels when
     * the device is regional.
     */
    public boolean isHkOrTw = false;
	public boolean hideLabels = false;
	/**
	 * Set by the constructor when two icons that are not new-energy vehicles resolve to the same
	 * display name. It switches every cell to the two-line layout so that the icons can be told
	 * apart.
	 */
	public boolean hasDuplicateNames = false;
	public boolean isPad = false;
	/**
	 * Keyed by packageId. A matching value replaces the name from CarIcon.getName in getView.
	 */
	public Map<String, String> nameOverrides;

	public CarIconAdapter(Context context, Map<String, String> nameOverrides, List<CarIcon> items) {
		this.nameOverrides = nameOverrides;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;

		isMatco = AppUtils.isMatco();
    	Resources resources = context.getResources();
    	blackColor = resources.getColor(R.color.black);
    	whiteColor = resources.getColor(R.color.white);
    	textColor = AppUtils.getThemeColor(context, com.renvenix.x431.diag.R.attr.theme_TextColor);
    	iconBgColor = AppUtils.getThemeResId(context, com.renvenix.x431.diag.R.attr.car_icon_bg_common);
    	// True when either throttle flag is set, so isThrottleNew alone is enough to turn on the
    	// new-theme styling in getView.
    	useNewTheme = GDApplication.isThrottle || GDApplication.isThrottleNew;
    	if (useNewTheme) {
    		iconBgColor = AppUtils.getThemeResId(context, com.renvenix.x431.diag.R.attr.throttle_caricon_bg_new_one);
			// In dark mode the name lines are white; otherwise they take the theme's setting text
			// color.
			selectedTextColor = DeviceModelUtils.isDarkMode() ? whiteColor : AppUtils.getThemeColor(context, com.renvenix.x431.diag.R.attr.setting_normal_text_color);
		}

		isCompact = AppUtils.isCompactLayout(context);
		isHkOrTw = LocaleUtils.getCountryCode().contains("HK") || LocaleUtils.getCountryCode().contains("TW");
		// Any one of these conditions hides the launch and diagnostic-for labels.
		hideLabels = GDApplication.isNeedHideByLaunch || GDApplication.shouldHideLaunchLabel() || AppUtils.isHideLabelDevice(context) || (AppUtils.isRegionalDevice(context) && isHkOrTw ) || AppUtils.isOemDevice(context);
		// Diesel laptops show labels even when a condition above asked to hide them, which lets
		// getView put their own label text in place.
		if(AppUtils.isDieselLaptops()){//柴油平板不隐藏标签
			hideLabels = false;
		}

		// New-energy icons are left out of the duplicate check. The scan only runs with more than
		// one item. Example: A "Ford", B (new energy) "Ford", C "Audi" gives cusmints A and C, and
		// no duplicate is found.
		List<CarIcon> cusmints = new ArrayList<>();
		if (this.items != null && this.items.size() > 1) {
			for (CarIcon icon : this.items) {
				if(CarTypeChecker.isNewEnergyVehicle(icon.packageId)) {
					continue;
				}
				cusmints.add(icon);
			}
		}
		// Keeps every name seen so far and stops at the first repeat. Example: names Ford, Audi,
		// Ford set the flag at i = 2.
		if (cusmints.size() > 1) {
			List<String> temp = new ArrayList<>();
			temp.add(cusmints.get(0).getName(context));
			for (int i = 1; i < cusmints.size(); i++) {
				if (temp.contains(cusmints.get(i).getName(context))) {
					hasDuplicateNames = true;
					break;
				} else {
					temp.add(cusmints.get(i).getName(context));
				}
			}
			temp.clear();
		}

		isPad = AppUtils.isPad(context);
    }

    @Override
    public final int getCount() {
    	// A null list shows as empty. getItem still expects a list whenever the count is above
    	// zero.
    	return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
    	return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
    	return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	// Everything up to setTag runs only for a freshly inflated cell. A recycled cell keeps
    	// these colors and visibilities.
    	if (convertView == null) {
    		holder = new CarIconHolder();
    		convertView = inflater.inflate(com.renvenix.x431.diag.R.layout.select_car_icon_item, null);
    		holder.iconBgLayout = convertView.findViewById(com.renvenix.x431.diag.R.id.view_car_icon_bg);
    		holder.packageIdText = convertView.findViewById(com.renvenix.x431.diag.R.id.tv_package_id);
    		holder.secondNameText = convertView.findViewById(com.renvenix.x431.diag.R.id.tv_second_name);
    		holder.diagnosticForText = convertView.findViewById(com.renvenix.x431.diag.R.id.tv_diagnostic_for);
    		holder.byLaunchText = convertView.findViewById(com.renvenix.x431.diag.R.id.tv_by_launch);
    		holder.downloadImage = convertView.findViewById(com.renvenix.x431.diag.R.id.image_download);
    		holder.heavyTruckLabelText = convertView.findViewById(com.renvenix.x431.diag.R.id.heavy_truck_label);
			holder.newEnergyLabel = convertView.findViewById(com.renvenix.x431.diag.R.id.new_energy_label);
    		holder.dieselCarLabelText = convertView.findViewById(com.renvenix.x431.diag.R.id.diesel_car_label);
    		holder.immoCarLabelText = convertView.findViewById(com.renvenix.x431.diag.R.id.immo_car_label);
    		holder.bmsCarLabelText = convertView.findViewById(com.renvenix.x431.diag.R.id.bms_car_label);

			if(isCompact) {
				holder.byLaunchText.setTextColor(context.getResources().getColor(com.renvenix.x431.diag.R.color.car_icon_title_text));
			}

			// The first match wins among throttle-new, Matco and dark style. The useNewTheme block
			// below then runs and may overwrite the background and the text colors set here.
			if (GDApplication.isThrottleNew) {
				holder.iconBgLayout.setBackgroundResource(AppUtils.getThemeResId(context, com.renvenix.x431.diag.R.attr.throttle_caricon_bg_new_one));
				holder.byLaunchText.setTextColor(context.getResources().getColor(R.color.white));
			} else if (isMatco) {
				holder.iconBgLayout.setBackgroundResource(com.renvenix.x431.diag.R.drawable.select_car_icon_bg_matco);
			} else if (GDApplication.isDarkStyle) {
				holder.packageIdText.setTextColor(context.getResources().getColor(R.color.white));
    		}

    		if (useNewTheme) {
    			holder.iconBgLayout.setBackgroundResource(iconBgColor);
				holder.packageIdText.setTextColor(selectedTextColor);
				holder.secondNameText.setTextColor(selectedTextColor);
    			// When theme text colors are enabled, both labels take the theme color. Otherwise
    			// the launch label turns white, but only on layouts that are neither compact nor
    			// pad.
    			if (AppUtils.isThemeTextColorEnabled()) {
					holder.byLaunchText.setTextColor(textColor);
					holder.diagnosticForText.setTextColor(textColor);
				} else if (!isCompact && !isPad) {
    				holder.byLaunchText.setTextColor(context.getResources().getColor(R.color.white));
				}
    		}

    		// Hidden labels win. Diesel laptops never reach this branch, because the constructor
    		// cleared hideLabels for them, so they get the diesel label text instead.
    		if (hideLabels) {
    			holder.byLaunchText.setVisibility(View.GONE);
				holder.diagnosticForText.setVisibility(View.GONE);
			} else if(AppUtils.isDieselLaptops()){//柴油平板显示专用标签文字
				holder.byLaunchText.setText(com.renvenix.x431.diag.R.string.dl_by_diesel_laptops);
			}

    		convertView.setTag(holder);
    	} else {
    		holder = (CarIconHolder) convertView.getTag();
    	}

    	CarIcon item = (CarIcon)getItem(position);

    	// The override applies only when packageId is non-empty and present in nameOverrides.
    	String packageName = item.packageId;
    	String name = item.getName(context);
    	if (!TextUtils.isEmpty(packageName) && nameOverrides != null && nameOverrides.containsKey(packageName)) {
    		name = nameOverrides.get(packageName);
		}
    	String packageName2 = item.getOriginalName();
    	// Single-line mode shows only the resolved name. In two-line mode the top line shows the
    	// original name if it differs from the resolved name, and the packageId otherwise.
    	// Example: original "Mercedes" and shown "Benz" give top "Mercedes" and second "Benz".
    	if (!isHkOrTw && !hasDuplicateNames) {
			holder.packageIdText.setText(name);
			holder.secondNameText.setVisibility(View.GONE);
		} else {
    		holder.secondNameText.setVisibility(View.VISIBLE);
    		holder.packageIdText.setText(!packageName2.equals(name)? item.getOriginalName() : item.packageId);
			holder.secondNameText.setText(name);
		}
    	// The "ECUAID" entry always shows the generic other-name string on one line, replacing
    	// whatever was set above.
    	if ("ECUAID".equals(item.packageId)) {
			holder.packageIdText.setText(com.renvenix.x431.diag.R.string.other_name);
			holder.secondNameText.setVisibility(View.GONE);
		}

    	// Both branches set the visibility, because a recycled cell may still carry the previous
    	// item's state.
    	if (item.isDownloaded) {
    		holder.downloadImage.setVisibility(View.GONE);
    	}else {
    		holder.downloadImage.setVisibility(View.VISIBLE);
    	}

		// The Matco 2023 background is looked up by name at run time. A result of 0 means no such
		// drawable exists, and the existing background is kept.
		if (isMatco && GDApplication.isMatco2023) {
			int drawableId = context.getResources().getIdentifier("matco2023_caricon_bg_selector", "drawable", context.getPackageName());
			if (drawableId != 0) {
				holder.iconBgLayout.setBackgroundResource(drawableId);
			}
		} else if (isMatco) {
			// Even positions that are downloaded get the theme background with white text. Every
			// other cell gets the Matco drawable with black text. Example: position 2 downloaded
			// gets white text; position 3 gets black text.
			if (position % 2 == 0 && item.isDownloaded) {
				holder.iconBgLayout.setBackgroundResource(iconBgColor);
				holder.packageIdText.setTextColor(whiteColor);
			} else {
				holder.iconBgLayout.setBackgroundResource(com.renvenix.x431.diag.R.drawable.select_car_icon_bg_matco);
				holder.packageIdText.setTextColor(blackColor);
			}
		}
        // Set on every bind so that a recycled cell never keeps another item's label.
        holder.newEnergyLabel.setVisibility(CarTypeChecker.isNewEnergyVehicle(item.packageId) ? View.VISIBLE : View.GONE);
        return convertView;
    }

	/**
	 * Caches the views found once per inflated cell, so later binds skip the findViewById lookups.
	 */
	public final class CarIconHolder {
        public RelativeLayout iconBgLayout;
        public TextView packageIdText;
        public TextView secondNameText;
        public TextView diagnosticForText;
        public TextView byLaunchText;
        public ImageView downloadImage;
        public TextView heavyTruckLabelText;
        public TextView newEnergyLabel;
		public TextView dieselCarLabelText;
		public TextView immoCarLabelText;
		//电池诊断标记
		public TextView bmsCarLabelText;
    }
}
