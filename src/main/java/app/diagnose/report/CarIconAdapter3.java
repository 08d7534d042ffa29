/*
 * Binds a grid of vehicle icons for a RecyclerView that is one part of a delegate adapter, where a
 * leading auto-detect cell can come before the list entries. setData, filter and updateItems
 * replace the list and set the count to its size plus one, so position 0 is reserved and position
 * n shows items.get(n - 1). computeItemLayout stores one set of cell layout params from the window
 * width and column count, and onBindViewHolder applies them to each cell along with typeface,
 * vehicle-type labels, badges and theme backgrounds. Click and long-press handlers are attached
 * only once setListener has been called.
 */
package app.diagnose.report;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.LongPressTouchListener;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.bean.CarIcon;
import app.device2.DeviceModelUtils;
import iconadapter.CarIconAdapterBase;
import app.diagnose.ui2.CarTypeChecker;
import app.locale.LocaleUtils;
import prefs.PreferenceStore;
import app.text.Base64Utils;
import common.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * onCreateLayoutHelper returns the helper passed to the constructor, and that helper arranges the
 * cells this adapter supplies.
 */
public final class CarIconAdapter3 extends DelegateAdapter.Adapter implements CarIconAdapterBase {

    /**
     * Null until setListener is called; while it is null, onBindViewHolder attaches no click or
     * touch handlers.
     */
    public CarIconListener listener;
    public List<CarIcon> items;

    @Override
    public List<CarIcon> getCarList() {
        return items;
    }

    /**
     * Count reported to the RecyclerView; after setData or updateItems it is one more than the
     * list size, for the leading auto-detect cell.
     */
    public int itemCount;
    /**
     * One object shared by every bound cell; it stays null until computeItemLayout runs with a
     * supported column count, and until then binds leave the container params alone.
     */
    public RelativeLayout.LayoutParams itemLayoutParams;
    public Typeface typeface;
    public LayoutHelper layoutHelper = null;
    /**
     * True whenever the language code is anything other than "zh"; it picks English text sizes and
     * hides the new-energy and diesel labels.
     */
    public boolean isEnglish = false;
    public boolean isTablet;
    public Context context;

    // Sizes the icon cells for the given column count (4 to 7).
    public final void computeItemLayout(int unionPort) {
        // Gap between cells: a fixed 10 dp when the application flag is set, otherwise the dimen
        // resource converted to pixels.
        int spacing = GDApplication.fixedIconSpacing
                ? DensityUtils.dp2pxFixed(10.0f)
                : DensityUtils.dp2px(NetworkUtils.getDimension(context, R.dimen.caricon_spacing));

        // On API 24+ inside a BaseActivity whose window percentage is not 100, the title width
        // stands for the available width; in every other case 0 is used so the next step falls
        // back to the screen width.
        int windowWidth = (Build.VERSION.SDK_INT < 24 || !(this.context instanceof BaseActivity)
                || ((BaseActivity) context).getWindowPercent() == 100) ? 0 : ((BaseActivity) context).getTitleWidth();

        if (windowWidth == 0) {
            // Casts context to Activity here, so this path needs an Activity context.
            windowWidth = DensityUtils.getScreenSize((Activity) this.context)[0];
        }

        // Default height of 140 dp, kept only on fixed-height models when short icons are off.
        int height1 = DensityUtils.dp2px(140.0F);
        int iconWidth;
        RelativeLayout.LayoutParams itemLayoutParams;

        switch (unionPort) {
            case 7:
                // Seven columns: the helper gets the spacing, six inner gaps, the width minus both
                // outer margins and the column count, and its result becomes the cell width.
                iconWidth = com.baidu.location.b.OutlinedHelpers.cellSize(spacing, 6, windowWidth - (spacing * 2), 7);
                // Short icons take 30 px off the width; otherwise fixed-height models keep 140 dp
                // and all others get square cells.
                height1 = AppUtils.useShortIcon() ? iconWidth - 30 : (DeviceModelUtils.isFixedHeightModel() ? height1 : iconWidth);
                itemLayoutParams = new RelativeLayout.LayoutParams(iconWidth, height1);
                break;
            case 6:
                iconWidth = com.baidu.location.b.OutlinedHelpers.cellSize(spacing, 5, windowWidth - (spacing * 2), 6);
                // The short-icon reduction is 30 px on tablets and 60 px elsewhere.
                height1 = AppUtils.useShortIcon() ? iconWidth - (isTablet ? 30 : 60) : (DeviceModelUtils.isFixedHeightModel() ? height1 : iconWidth);
                itemLayoutParams = new RelativeLayout.LayoutParams(iconWidth, height1);
                break;
            case 5:
                // Five columns in a 67 percent window get square cells from the helper and skip
                // the short-icon and fixed-height rules.
                if (Build.VERSION.SDK_INT >= 24 && BaseActivity.windowPercent == 67) {
                    iconWidth = com.baidu.location.b.OutlinedHelpers.cellSize(spacing, 4, windowWidth - (spacing * 2), 5);
                    itemLayoutParams = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
                } else {
                    // Width minus two outer margins and four inner gaps, split five ways, plus one
                    // pixel; 1280 px with 20 px spacing gives (1280 - 40 - 80) / 5 + 1 = 233.
                    iconWidth = (windowWidth - (spacing * 2) - (spacing * 4)) / 5 + 1;
                    // Short icons lose 120 px unless the small-offset flag is on or the device is
                    // a tablet, in which case they lose 60 px.
                    height1 = AppUtils.useShortIcon() ? iconWidth - (!GDApplication.smallIconOffset && !isTablet ? 120 : 60) : (DeviceModelUtils.isFixedHeightModel() ? height1 : iconWidth);
                    itemLayoutParams = new RelativeLayout.LayoutParams(iconWidth, height1);
                }
                break;
            case 4:
                iconWidth = com.baidu.location.b.OutlinedHelpers.cellSize(spacing, 3, windowWidth - (spacing * 2), 4);
                height1 = AppUtils.useShortIcon() ? iconWidth - 60 : (DeviceModelUtils.isFixedHeightModel() ? height1 : iconWidth);
                itemLayoutParams = new RelativeLayout.LayoutParams(iconWidth, height1);
                break;
            default:
                // Any other column count returns early and leaves the previous itemLayoutParams in
                // place.
                return;
        }

        this.itemLayoutParams = itemLayoutParams;
    }

    public CarIconAdapter3(Context context, LayoutHelper layout, int itemCount) {
        this.context = context;
        this.layoutHelper = layout;
        this.itemCount = itemCount;
        // isEnglish is fixed here at construction, while filter reads the language again on each
        // call.
        isEnglish = !LocaleUtils.getLanguage2().equalsIgnoreCase("zh");
        this.isTablet = DeviceModelUtils.isTablet();
    }

    @Override
    public final void setData(List<CarIcon> items) {
        this.items = items;
        // The extra one is position 0, so a null list still yields a single cell; 12 icons give
        // 13.
        itemCount = items != null ? items.size() + 1 : 1;
        this.notifyDataSetChanged();
    }

    @Override
    public final void filter(List<CarIcon> carIcons, String query) {
        // Null or empty input goes straight to setData, which leaves a count of one.
        if (carIcons == null || carIcons.isEmpty()) {
            setData(carIcons);
            return;
        }
        if (TextUtils.isEmpty(query)) {
            setData(carIcons);
        } else {
            ArrayList<CarIcon> arrayList = new ArrayList<>();
            Iterator<CarIcon> it = carIcons.iterator();
            while (it.hasNext()) {
                CarIcon next = it.next();
                // Outside Chinese, or when Latin car names are switched on, matching is a
                // case-insensitive substring test on getName.
                if (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh") || AppUtils.showLatinCarNames(context)) {
                    if (next.getName().toLowerCase().contains(query.toLowerCase())) {
                        arrayList.add(next);
                    }
                } else {
                    // In Chinese the localized name matches if the query is in its full-spelling
                    // or initials string from Base64Utils, ignoring case, or in the name itself as
                    // typed; entries without a localized name never match.
                    String s = next.getLocalizedName(context);
                    if (!TextUtils.isEmpty(s)) {
                        String fullSpelling = Base64Utils.getFullSpelling(s);
                        String initials = Base64Utils.getInitials(s);
                        if (!TextUtils.isEmpty(fullSpelling) || !TextUtils.isEmpty(initials)) {
                            if (fullSpelling.toLowerCase().contains(query.toLowerCase())
                                    || initials.toLowerCase().contains(query.toLowerCase())
                                    || s.contains(query)) {
                                arrayList.add(next);
                            }
                        }
                    }
                }
            }
            // The filtered copy replaces items, so the next filter has to be given the full list
            // again, not getCarList.
            setData(arrayList);
        }
    }

    /**
     * Same counting rule as setData, and the typeface is also replaced for every later bind.
     */
    public final void updateItems(List<CarIcon> carIcons, Typeface typeface1) {
        typeface = typeface1;
        items = carIcons;
        itemCount = carIcons != null ? carIcons.size() + 1 : 1;
        this.notifyDataSetChanged();
    }

    /**
     * Only the list is swapped. itemCount and the views are not updated until the next setData,
     * updateItems or notify call.
     */
    public final void assignItems(List<CarIcon> items) {
        this.items = items;
    }

    public final Object getItem(int index) {
        List<CarIcon> list = this.items;
        // Indexes the list directly, without the one-cell offset used when binding; a negative
        // index or a null list gives null.
        return list != null && index >= 0 ? list.get(index) : null;
    }

    /**
     * When true, "MT_" entries get no MT label and the throttle-edition branch uses the demo
     * colors.
     */
    public boolean demoMode = false;

    public final void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }
    /**
     * Written only while binding a list entry with the auto-detect cell enabled; the top-badge and
     * throttle-edition steps read whatever the last such bind left here.
     */
    public CarIcon currentItem;
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarIconHolder itemHolder = (CarIconHolder) holder;
        if (listener != null) {
            // New listener objects are made on every bind and replace those on a recycled view.
            itemHolder.itemView.setOnClickListener(new AppInitializer(this, itemHolder));
            // Touches pass through LongPressTouchListener with a fresh Handler, which hands held
            // presses to CarIconTouchListener.
            itemHolder.itemView.setOnTouchListener(new LongPressTouchListener(new Handler(), new CarIconTouchListener(this, itemHolder), itemHolder.itemView));
        }
        if (this.typeface != null) {
            itemHolder.autoDetectLabel.setTypeface(this.typeface);
            itemHolder.carName.setTypeface(this.typeface);
        }
        // Picked before the branches; only list entries use it, for the car name size.
        int textSizeRes = isEnglish ? R.dimen.text_size_en_caricon : R.dimen.text_size_cn_caricon;
        // All of the label and name setup below runs only when the auto-detect cell is enabled;
        // otherwise these views keep the state the layout or an earlier bind gave them.
        if (AppUtils.hasAutoDetectItem(context)) {
            if (position == 0) {
                itemHolder.autoDetectLabel.setTextSize(NetworkUtils.getDimension(context, R.dimen.diag_title_textsize));

                // Position 0 shows only the auto-detect block and hides the name and every
                // vehicle-type label.
                itemHolder.autoDetectLayout.setVisibility(View.VISIBLE);
                itemHolder.carName.setVisibility(View.GONE);
                itemHolder.diagnosticFor.setVisibility(View.GONE);
                itemHolder.brandLabel.setVisibility(View.GONE);
                itemHolder.newEnergyLabel.setVisibility(View.GONE);
                itemHolder.heavyTruckLabel.setVisibility(View.GONE);
                itemHolder.dieselLabel.setVisibility(View.GONE);
                itemHolder.mtLabel.setVisibility(View.GONE);
            } else if (this.items != null && position > 0) {
                // Offset by one because position 0 is the auto-detect cell, so position 3 shows
                // items.get(2).
                this.currentItem = this.items.get(position - 1);
                // The four type labels can be absent from the layout; if any is missing, none of
                // the four is changed.
                if (itemHolder.heavyTruckLabel != null && itemHolder.newEnergyLabel != null && itemHolder.dieselLabel != null
                        && itemHolder.mtLabel != null) {
                    // The heavy-truck label shows only for a heavy-truck vehicle type outside the
                    // throttle build, and, when the software-clear-only flag is set, only inside
                    // DiagnosticSoftwareClearActivity.
                    if (this.currentItem == null || StringUtils.isEmpty(this.currentItem.vehicleType)
                            || !CarTypeChecker.isHeavyTruck(this.currentItem.vehicleType) || GDApplication.isThrottle
                            || (GDApplication.softwareClearOnly && !(context instanceof DiagnosticSoftwareClearActivity))) {
                        itemHolder.heavyTruckLabel.setVisibility(View.GONE);
                    } else {
                        itemHolder.heavyTruckLabel.setVisibility(View.VISIBLE);
                    }

                    // New-energy and diesel labels are decided from renteBexId and can show only
                    // in Chinese.
                    if (CarTypeChecker.isNewEnergy(this.currentItem.renteBexId) && !isEnglish) {
                        itemHolder.newEnergyLabel.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.newEnergyLabel.setVisibility(View.GONE);
                    }
                    if (isEnglish || !CarTypeChecker.isDiesel(this.currentItem.renteBexId)) {
                        itemHolder.dieselLabel.setVisibility(View.GONE);
                    } else {
                        itemHolder.dieselLabel.setVisibility(View.VISIBLE);
                    }

                    // The MT label needs an "MT_" prefix with demo mode off, and stays hidden
                    // while the home page presenter reports itself visible.
                    if (!StringUtils.isEmpty(this.currentItem.renteBexId)
                            && this.currentItem.renteBexId.startsWith("MT_") && !this.demoMode) {
                        HomePagePresenter homePagePresenter = HomePagePresenter.instance;
                        if (homePagePresenter != null && homePagePresenter.isVisible) {
                            itemHolder.mtLabel.setVisibility(View.GONE);
                        } else {
                            itemHolder.mtLabel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        itemHolder.mtLabel.setVisibility(View.GONE);
                    }
                }

                itemHolder.autoDetectLayout.setVisibility(View.GONE);
                itemHolder.carName.setVisibility(View.VISIBLE);
                itemHolder.diagnosticFor.setVisibility(View.VISIBLE);
                itemHolder.brandLabel.setVisibility(View.VISIBLE);
                // Upper-cased in the default locale; the text is replaced just below when the name
                // holds a bracket.
                itemHolder.carName.setText(this.currentItem.getName().toUpperCase(Locale.getDefault()));

                String upperCase = this.currentItem.getName().toUpperCase(Locale.getDefault());
                // Put the part in brackets on its own line.
                if (upperCase.contains("(")) {
                    // The name is split at the first bracket, so "A(B)" gives "A" and "(B)", and
                    // the joined result with CR LF between them becomes the text.
                    String substring = upperCase.substring(0, upperCase.indexOf("("));
                    String substring2 = upperCase.substring(upperCase.indexOf("("), upperCase.length());

                    upperCase = android.os.ViewHelper.concatThree(substring, "\r\n", substring2);
                    itemHolder.carName.setText(upperCase);
                }

                // Size in sp comes from the language-dependent dimen chosen before the branches.
                itemHolder.carName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimension(context, textSizeRes));
            }

            if (AppUtils.hasAutoDetectItem(context)) {
                itemHolder.hdPreview.setVisibility(View.GONE);
            }
        }

        // Any of these three conditions hides both brand lines, on position 0 as well.
        if (AppUtils.shouldHideBrandLabel(context) || GDApplication.hideBrandLabel || DeviceModelUtils.isFixedHeightModel()) {
            itemHolder.diagnosticFor.setVisibility(View.GONE);
            itemHolder.brandLabel.setVisibility(View.GONE);
        }

        // Partner edition overrides the hiding above and shows both brand lines with its own text.
        if (AppUtils.isPartnerEdition()) {
            itemHolder.brandLabel.setText(R.string.dl_by_diesel_laptops);
            itemHolder.diagnosticFor.setVisibility(View.VISIBLE);
            itemHolder.brandLabel.setVisibility(View.VISIBLE);
        }

        // Cell params are applied only on API 18+ and only after computeItemLayout has set them.
        if (Build.VERSION.SDK_INT >= 18) {
            if (itemLayoutParams != null) {
                itemHolder.container.setLayoutParams(itemLayoutParams);
            }
        }

        // top icon
        if (currentItem != null && currentItem.getTopFlag() != null && currentItem.getTopFlag() == 1 && position != 0) {
            // The badge shows for a top flag of 1 outside position 0; the flag is read from
            // currentItem, not looked up by position.
            itemHolder.topBadge.setVisibility(View.VISIBLE);
            // Theme type 15 in the throttle build swaps in a white badge; the preference falls
            // back to 26 when unset.
            if (GDApplication.isThrottle && PreferenceStore.getInstance(this.context).getInt("theme_type", 26) == 15) {
                itemHolder.topBadge.setBackgroundResource(R.drawable.matco_top_white);
            }
        } else {
            itemHolder.topBadge.setVisibility(View.GONE);
        }

        // Throttle-edition styling, skipped when the alternate skin flag is set; it restyles the
        // labels and picks container and auto-detect backgrounds.
        if (AppUtils.isThrottleEdition() && !GDApplication.useAltThrottleSkin) {
            TextView textView = itemHolder.mtLabel;
            android.os.TokenNameMapper.setTextColorRes(this.context, R.color.white, textView);
            itemHolder.mtLabel.setPadding(0, 0, 0, DensityUtils.dp2px(3.0F));
            // The auto-detect image is found inside autoDetectLayout on each bind.
            ImageView autoScanIcon = itemHolder.autoDetectLayout.findViewById(R.id.iv_auto_detect);
            if (NetworkUtils.isAutoEnterTheme()) {
                itemHolder.container.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.t_auto_enter));
                if (!AppUtils.isPartnerEdition()) {
                    autoScanIcon.setBackgroundResource(R.drawable.t_auto_icon);
                } else {
                    autoScanIcon.setBackgroundResource(R.drawable.t_auto_icon_black);
                }
            } else {
                autoScanIcon.setBackgroundResource(R.drawable.throttle_caricon_scan_new);
            }
            itemHolder.brandLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            // -2 is WRAP_CONTENT and the -1 below is MATCH_PARENT, which with ALIGN_PARENT_BOTTOM
            // pins the brand line to the bottom edge.
            RelativeLayout.LayoutParams byLaunchLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            byLaunchLayoutParams.setMargins(DensityUtils.dp2px(10.0f), 0, 0, 0);
            itemHolder.diagnosticFor.setLayoutParams(byLaunchLayoutParams);

            RelativeLayout.LayoutParams byLaunchLayoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
            byLaunchLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            itemHolder.brandLabel.setPadding(0, 0, DensityUtils.dp2px(5.0f), DensityUtils.dp2px(5.0f));
            itemHolder.brandLabel.setLayoutParams(byLaunchLayoutParams2);

            if (currentItem != null && currentItem.getName() != null) {
                // Removes every "HD_" from the upper-cased name; this text replaces the two-line
                // form set earlier.
                String hd_ = currentItem.getName().toUpperCase(Locale.getDefault()).replace("HD_", "");
                itemHolder.carName.setText(hd_);
            }
            // These backgrounds override the auto-enter one set above: position 0 with auto-detect
            // gets the zero background, all other cells the one background.
            if (AppUtils.hasAutoDetectItem(context) && position == 0) {
                RelativeLayout relativeLayout = itemHolder.container;
                if (NetworkUtils.isAutoEnterTheme()) {
                    relativeLayout.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.t_auto_enter));
                } else {
                    relativeLayout.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.throttle_caricon_bg_new_zero));
                }
            } else {
                itemHolder.container.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.throttle_caricon_bg_new_one));
            }
            // Theme 15 on a visible auto-detect cell at position 0 overrides the choices above for
            // both the container and its image.
            if (itemHolder.autoDetectLayout.getVisibility() == View.VISIBLE &&
                    PreferenceStore.getInstance(this.context).getInt("theme_type", 26) == 15 && position == 0) {
                if (NetworkUtils.isAutoEnterTheme()) {
                    autoScanIcon.setBackgroundResource(R.drawable.t_auto_icon);
                    itemHolder.container.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.t_auto_enter));
                } else {
                    itemHolder.container.setBackgroundResource(R.drawable.throttle_caricon_bg_transparent);
                    autoScanIcon.setBackgroundResource(R.drawable.car_icon_auto_detect_throttle);
                }
            }
            // In demo mode, list cells get a name color from device model, theme and renteBexId,
            // while position 0 colors only the auto-detect label.
            if (demoMode) {
                if (position != 0) {
                    if (DeviceModelUtils.isFixedHeightModel()) {
                        itemHolder.carName.setTextColor(this.context.getResources().getColor(R.color.white));
                    } else {
                        if (NetworkUtils.isAutoEnterTheme()) {
                            TextView carNameView = itemHolder.carName;
                            carNameView.setTextColor(this.context.getResources().getColor(R.color.no_car_color));
                        } else {
                            // The demo background for a list cell depends on renteBexId being set
                            // and the regional flag; otherwise the heavy-duty background is used.
                            if (!StringUtils.isEmpty(currentItem.renteBexId) && GDApplication.isPadiiiUsa) {
                                itemHolder.container.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.throttle_caricon_bg_new_one));
                            } else {
                                itemHolder.container.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.icon_heavy_duty_bg));
                            }
                            itemHolder.carName.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
                        }
                    }
                    // The "HD_DEMO" entry gets white on fixed-height models and the normal theme
                    // color elsewhere, overriding the auto-enter color set above.
                    if ("HD_DEMO".equals(currentItem.renteBexId)) {
                        if (DeviceModelUtils.isFixedHeightModel()) {
                            TextView carNameView = itemHolder.carName;
                            carNameView.setTextColor(this.context.getResources().getColor(R.color.white));
                        } else {
                            itemHolder.carName.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
                        }
                    }
                } else {
                    if (NetworkUtils.isAutoEnterTheme() && position == 0) {
                        if (!AppUtils.isPartnerEdition()) {
                            TextView labelView = itemHolder.autoDetectLabel;
                            labelView.setTextColor(this.context.getResources().getColor(R.color.white));
                        } else {
                            itemHolder.autoDetectLabel.setTextColor(this.context.getResources().getColor(R.color.black));
                        }
                    } else {
                        itemHolder.autoDetectLabel.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
                    }
                }
            } else {
                // Outside demo mode, only position 0 in the auto-enter theme gets white or black
                // label text; every other case uses the theme's normal colors.
                if (!NetworkUtils.isAutoEnterTheme() || position != 0) {
                    itemHolder.autoDetectLabel.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
                    TextView carNameView = itemHolder.carName;
                    carNameView.setTextColor(AppUtils.getAttrColor(this.context, DeviceModelUtils.isFixedHeightModel() ? R.attr.setting_normal_text_color_check : R.attr.setting_normal_text_color));
                } else if (!AppUtils.isPartnerEdition()) {
                    itemHolder.autoDetectLabel.setTextColor(this.context.getResources().getColor(R.color.white));
                } else {
                    itemHolder.autoDetectLabel.setTextColor(this.context.getResources().getColor(R.color.black));
                }
            }

            if (AppUtils.hasAutoDetectItem(context)) {
                itemHolder.hdPreview.setVisibility(View.GONE);
            }
        }

        // The alternate skin runs after all earlier steps: it replaces container backgrounds,
        // hides both brand lines and sets white label text and its own scan image.
        if (GDApplication.useAltThrottleSkin) {
            if (AppUtils.hasAutoDetectItem(context) && position == 0) {
                itemHolder.container.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.throttle_caricon_bg_new_zero));
            } else {
                itemHolder.container.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.throttle_caricon_bg_new_one));
            }

            itemHolder.diagnosticFor.setVisibility(View.GONE);
            itemHolder.brandLabel.setVisibility(View.GONE);
            TextView textView = itemHolder.autoDetectLabel;
            android.os.TokenNameMapper.setTextColorRes(this.context, R.color.white, textView);
            ImageView autoDetect = itemHolder.autoDetectLayout.findViewById(R.id.iv_auto_detect);
            autoDetect.setBackgroundResource(R.drawable.astech_caricon_scan_new);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since the RecyclerView adds the view itself.
        return new CarIconHolder(LayoutInflater.from(context).inflate(R.layout.diagnose_car_icon_item, parent, false));
    }

    @Override
    public final int getItemCount() {
        // Before the first setData or updateItems, this is the count passed to the constructor.
        return itemCount;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
    /**
     * Cells bound before this call have no handlers until they are bound again.
     */
    public final void setListener(CarIconListener carIconListener) {
        listener = carIconListener;
    }



    /**
     * Looks up each child view once, when the holder is created, so binds reuse the references;
     * ids missing from the layout leave their field null.
     */
    public static final class CarIconHolder extends RecyclerView.ViewHolder {
        public LinearLayout autoDetectLayout;
        public TextView autoDetectLabel;
        public TextView carName;
        public TextView dieselLabel;
        public TextView newEnergyLabel;
        public TextView heavyTruckLabel;
        public TextView brandLabel;
        public TextView mtLabel;
        public TextView diagnosticFor;
        public RelativeLayout container;
        public ImageView topBadge;
        public ImageView hdPreview;

        public CarIconHolder(View view) {
            super(view);
            autoDetectLayout = view.findViewById(R.id.ll_car_icon_auto_detect);
            carName = view.findViewById(R.id.torque_car_name_en);
            container = view.findViewById(R.id.caricon);
            topBadge = view.findViewById(R.id.isTop);
            diagnosticFor = view.findViewById(R.id.diagnostic_for);
            brandLabel = view.findViewById(R.id.by_launch);
            autoDetectLabel = view.findViewById(R.id.auto_detect);
            heavyTruckLabel = view.findViewById(R.id.heavy_truck_label);
            newEnergyLabel = view.findViewById(R.id.new_energy_label);
            dieselLabel = view.findViewById(R.id.diesel_car_label);
            mtLabel = view.findViewById(R.id.mt_label);
            hdPreview = view.findViewById(R.id.hd_preview);

        }
    }

    /**
     * Each event carries the adapter itself, so one listener can serve several adapters.
     */
    public interface CarIconListener {
        void onItemLongClick(CarIconAdapter3 adapter, View targetView, int index);

        void onItemClick(CarIconAdapter3 adapter, View targetView, int index);
    }
}
