/*
 * Binds vehicle menu entries into a grid of car icons and sizes each cell for the screen and the
 * chosen column count. The owner calls applyIconLayout with a column count, which computes one
 * shared RelativeLayout.LayoutParams into itemLayoutParams. convert then puts that size on every
 * cell's root view, fills in the name and type, and picks the background, icon height and text
 * size. It also dims entries whose software is not available. setAutoSearch changes the
 * auto-search flag and rebinds, so convert restyles the AUTOSEARCH entry; much of the output
 * depends on static GDApplication, BaseActivity and MainActivity flags read at bind time.
 */
package com.renvenix.x431pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.location.b.OutlinedHelpers;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.location.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ResourceUtils;

import common.DensityUtils;

import prefs.PreferenceStore;

import java.util.List;

import app.device2.DeviceModelUtils;

import app.diagnose.ui2.CarPriceDataHolder;
import app.diagnose.ui2.CarIconFragmentBase;
import app.diagnose.ui2.CarIconFragmentSpecial;

import app.util2.CoreUtils;

import app.rentebex.SoftDatabase;

public class CarHDPRO2Adapter extends BaseQuickAdapter<MenuVirtualVelreVo, BaseViewHolder> {
    /**
     * When true, convert gives the entry whose id equals AUTOSEARCH (ignoring case) the auto-enter
     * background and hides its caption views.
     */
    public boolean autoSearchMode;
    public Context context;
    public Fragment fragment;
    public List<MenuVirtualVelreVo> menuItems;
    /**
     * Read once in the constructor; on large screens the short-icon height cut is smaller (60
     * instead of 120 for five columns, 30 instead of 60 for six).
     */
    public boolean largeScreen;
    /**
     * Stored icon-size preference, 0 when unset; convert uses 0 to switch Euro Pro cells to
     * wrap-content, while applyIconLayout works from its own parameter rather than this field.
     */
    public int columnSize;
    /**
     * Cell size computed by applyIconLayout for its column count; convert gives it to each cell.
     */
    public RelativeLayout.LayoutParams itemLayoutParams;

    public CarHDPRO2Adapter(int layoutResId, List<MenuVirtualVelreVo> data, Context context, boolean autoSearchMode, Fragment fragment) {
        super(layoutResId);
        this.context = context;
        columnSize = PreferenceStore.getInstance(context).getInt("matco_icon_size", 0);
        this.fragment = fragment;
        this.menuItems = data;
        this.autoSearchMode = autoSearchMode;
        this.largeScreen = DeviceModelUtils.isLargeScreen();
    }

    /**
     * notifyDataSetChanged makes every visible cell rebind, so the new flag takes effect without
     * passing a new list.
     */
    public void setAutoSearch(boolean autoSearchMode) {
        this.autoSearchMode = autoSearchMode;
        notifyDataSetChanged();
    }

    /**
     * True only in tablet layout, and then only for a price holder or base icon fragment, or for
     * the special icon fragment when the new icon style is on; with no fragment every instanceof
     * test fails and the result is false.
     */
    public final boolean isSplitLayout() {
        if (GDApplication.isTabletLayout) {
            if (fragment instanceof CarPriceDataHolder) {
                return true;
            } else if (fragment instanceof CarIconFragmentBase) {
                return true;
            } else if (fragment instanceof CarIconFragmentSpecial) {
                if (GDApplication.isNewIconStyle) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 兼容布局
     */
    public final void applyIconLayout(int columnSize) {
        // Truncated to int; it is compared with 3 in the two-column case and with 4 in the
        // three-column case to choose the reset-icon height cut.
        int diagIconCountDef = (int) context.getResources().getDimension(com.renvenix.x431.diag.R.dimen.caricon_count);
        int spaceSize = (int) context.getResources().getDimension(R.dimen.dp_5);
        // Gap between icons in pixels: a fixed 10dp on tablet layouts, otherwise the
        // caricon_spacing dimension converted with dip2px; Maxlite overrides it below.
        int iconSpace = GDApplication.isTabletLayout ? DensityUtils.dp2px(10) : DensityUtils.dip2px(NetworkUtils.getDimension(context, com.renvenix.x431.diag.R.dimen.caricon_spacing));
        int padding = 0;
        // Side padding in pixels, subtracted twice (left and right) in most column formulas; it
        // stays 0 unless the model is padded with side padding on, or the device is Maxlite.
        if (DeviceModelUtils.isPaddedModel() && GDApplication.hasSidePadding) {
            padding = 40;
        }
        if (GDApplication.isMaxlite) {
            padding = 40;
            iconSpace = (int) context.getResources().getDimension(R.dimen.dp_5);
        }
        int screenWidth = 0;
        // In a split window (windowPercent other than 100) on Android N or later, the activity's
        // own window width is used instead of the full screen width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (BaseActivity.windowPercent != 100)) {
            if (context instanceof BaseActivity) {
                screenWidth = ((BaseActivity) context).getMultiWindowWidth();
            }
        }
        // Falls back to the full screen width when no window width was found; a non-BaseActivity
        // context must still be an Activity or the cast throws ClassCastException, and a nonzero
        // multi-window width goes to the else branch and is kept.
        if (screenWidth == 0 && context instanceof BaseActivity) {
            screenWidth = DensityUtils.getScreenWidth((BaseActivity) context);
        } else {
            if (!(context instanceof BaseActivity)) {
                screenWidth = DensityUtils.getScreenWidth((Activity) context);
            }
        }
        // Last resort if the width is still 0: tablet layout without the new icon style assumes
        // 1920 pixels, and every other case asks for the screen size.
        if (screenWidth == 0) {
            if (GDApplication.isNewIconStyle) {
                screenWidth = DensityUtils.getScreenSize((Activity) context)[0];
            } else if (GDApplication.isTabletLayout) {
                screenWidth = 1920;
            } else {
                screenWidth = DensityUtils.getScreenSize((Activity) context)[0];
            }
        }
        if (GDApplication.isPadXPro) {
            // Pad X Pro removes its left and right main padding and adds back one icon gap; for
            // example, width 1920, padding 60 and gap 20 give 1920 - 120 + 20 = 1820.
            screenWidth = screenWidth - context.getResources().getInteger(com.renvenix.x431.diag.R.integer.padxpro_main_padding_left_right) * 2 + iconSpace;
        }
        // Split flag used for the sizing inside the cases: the fragment test from isSplitLayout,
        // forced to true for the new icon style.
        boolean isSplitLayout = false;
        if (fragment != null) {
            isSplitLayout = isSplitLayout();
        }
        if (GDApplication.isNewIconStyle) {
            isSplitLayout = true;
        }
        switch (columnSize) {
            case 2:
                // The guard calls isSplitLayout() again, so whether this branch runs depends only
                // on the tablet and fragment check; inside it, the local flag selects 5dp spacing
                // and a height of half the width.
                if (isSplitLayout()) {
                    int iconSpacing5 = DensityUtils.dp2px(5);
                    int defaultSpace2 = OutlinedHelpers.cellSize(isSplitLayout ? iconSpacing5 : iconSpace, 2, screenWidth - (isSplitLayout ? iconSpacing5 : padding) * 2, 2);
                    itemLayoutParams = new RelativeLayout.LayoutParams(defaultSpace2, isSplitLayout ? defaultSpace2 / 2 : defaultSpace2);
                    return;
                }
                // The width minus padding and one gap is divided among 2 columns, or 1 in
                // single-column mode for the price holder fragment; for example (1080 - 0 - 20) /
                // 2 = 530, which becomes 500 tall when icons are short.
                iconSpace = (screenWidth - padding - iconSpace) / ((GDApplication.isSingleColumnMode && (fragment instanceof CarPriceDataHolder)) ? 1 : 2);
                itemLayoutParams = new RelativeLayout.LayoutParams(iconSpace,
                        (AppUtils.isShortIconHeight() || (GDApplication.isResetIconShown() && isSplitLayout && diagIconCountDef == 3 && !(DeviceModelUtils.isSquareIconModel())))
                                ? iconSpace - 30 : iconSpace);
                break;
            case 3:
                if (GDApplication.isNewIconStyle) {
                    // The new icon style ignores padding and gap: the width less two 30dp margins
                    // and two 80-pixel gaps is split three ways, and the height is a third of the
                    // width plus 20, or plus 50 for the special fragment; if dip2px(30) gave 90, a
                    // 1920 width yields 526 wide by 195 tall.
                    iconSpace = (screenWidth - DensityUtils.dip2px(30) * 2 - 80 - 80) / 3;
                    itemLayoutParams = new RelativeLayout.LayoutParams(iconSpace, isSplitLayout ? iconSpace / 3 + (!(fragment instanceof CarIconFragmentSpecial) ? 20 : 50) : iconSpace);
                    return;
                }
                if (isSplitLayout()) {
                    int iconSpacing5 = DensityUtils.dp2px(5);
                    int defaultSpace2 = OutlinedHelpers.cellSize(isSplitLayout ? iconSpacing5 : iconSpace, 2, screenWidth - (isSplitLayout ? iconSpacing5 : padding) * 2, 3);
                    itemLayoutParams = new RelativeLayout.LayoutParams(defaultSpace2, isSplitLayout ? defaultSpace2 / (GDApplication.isNewIconStyle ? 3 : 2) : defaultSpace2);
                    return;
                }
                // Two side paddings and two gaps come off before dividing by 3 columns (2 in
                // single-column price mode); for example (1920 - 80 - 40) / 3 = 600.
                iconSpace = (screenWidth - padding * 2 - iconSpace * 2) / ((GDApplication.isSingleColumnMode && (fragment instanceof CarPriceDataHolder)) ? 2 : 3);
                // In a one-third window, short icons grow 30 pixels taller instead of shrinking;
                // in every other case, short icons and the reset-icon case both lose 30.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (BaseActivity.windowPercent == 33)) {
                    itemLayoutParams = new RelativeLayout.LayoutParams(iconSpace, AppUtils.isShortIconHeight() ? iconSpace + 30 : (GDApplication.isResetIconShown() && isSplitLayout && diagIconCountDef == 4 && !(DeviceModelUtils.isSquareIconModel())) ? iconSpace - 30 : iconSpace);
                } else {
                    itemLayoutParams = new RelativeLayout.LayoutParams(iconSpace, AppUtils.isShortIconHeight() ? iconSpace - 30 : (GDApplication.isResetIconShown() && isSplitLayout && diagIconCountDef == 4 && !(DeviceModelUtils.isSquareIconModel())) ? iconSpace - 30 : iconSpace);
                }
                break;
            case 4:
                int availableWidth = screenWidth - padding * 2;
                // The width comes from OutlinedHelpers.cellSize given the gap, 3, the width inside
                // the paddings and 4; a no-spacing layout instead divides the inner width evenly,
                // for example (1920 - 80) / 4 = 460.
                int defaultSpace3 = OutlinedHelpers.cellSize(iconSpace, 3, screenWidth - padding * 2, 4);
                if(AppUtils.isNoSpacingLayout(context)){
                    defaultSpace3 = availableWidth / 4;
                }
                // In a half-width window cells stay square even when icons are short.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (BaseActivity.windowPercent == 50)) {
                    itemLayoutParams = new RelativeLayout.LayoutParams(defaultSpace3, defaultSpace3);
                } else {
                    itemLayoutParams = new RelativeLayout.LayoutParams(defaultSpace3, AppUtils.isShortIconHeight() ? defaultSpace3 - 30 : defaultSpace3);
                }
                break;
            case 5:
                // In a two-thirds window the cell comes from OutlinedHelpers.cellSize with 4 and 5
                // and stays square.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (BaseActivity.windowPercent == 67)) {
                    int defaultSpace4 = OutlinedHelpers.cellSize(iconSpace, 4, screenWidth - padding * 2, 5);
                    itemLayoutParams = new RelativeLayout.LayoutParams(defaultSpace4, defaultSpace4);
                } else {
                    // Otherwise both paddings and four gaps come off, the rest is split five ways
                    // and 1 is added; for example (1920 - 80 - 80) / 5 + 1 = 353, cut by 120 for
                    // short icons (60 on Pad X Pro or large screens).
                    defaultSpace3 = (screenWidth - padding * 2 - iconSpace * 4) / 5 + 1;
                    itemLayoutParams = new RelativeLayout.LayoutParams(defaultSpace3, AppUtils.isShortIconHeight() ? defaultSpace3 - (GDApplication.isPadXPro || largeScreen ? 60 : 120) : defaultSpace3);
                }
                break;
            case 6:
                // Six columns subtract five gaps: the fixed 5dp dimension in narrow-spacing
                // layouts, nothing in no-spacing layouts, otherwise iconSpace; for example (1920 -
                // 80 - 100) / 6 = 290, which becomes 230 when short on a screen that is not large.
                if (AppUtils.isNarrowSpacingLayout(context)) {
                    defaultSpace3 = (screenWidth - padding * 2 - spaceSize * 5) / 6;
                } else {
                    defaultSpace3 = (screenWidth - padding * 2 - (AppUtils.isNoSpacingLayout(context)?0:iconSpace*5)  ) / 6;
                }
                itemLayoutParams = new RelativeLayout.LayoutParams(defaultSpace3, AppUtils.isShortIconHeight() ? defaultSpace3 - (largeScreen ? 30 : 60) : defaultSpace3);
                break;
            case 7:
                // Seven and eight columns both go through OutlinedHelpers.cellSize with one less
                // than the column count as the second argument, and lose 30 pixels of height when
                // icons are short.
                int defaultSpace5 = OutlinedHelpers.cellSize(iconSpace, 6, screenWidth - padding * 2, 7);
                itemLayoutParams = new RelativeLayout.LayoutParams(defaultSpace5, AppUtils.isShortIconHeight() ? defaultSpace5 - 30 : defaultSpace5);
                break;
            case 8:
                int defaultSpace6 = OutlinedHelpers.cellSize(iconSpace, 7, screenWidth - padding * 2, 8);
                itemLayoutParams = new RelativeLayout.LayoutParams(defaultSpace6, AppUtils.isShortIconHeight() ? defaultSpace6 - 30 : defaultSpace6);
                break;
            // Any other count, including 0 and 1, leaves itemLayoutParams as it was, so cells keep
            // the last computed size, or none if no size was ever computed.
            default:
        }
    }

    /**
     * Binds one entry. The shared size is applied first so that the Euro Pro branch can replace it
     * with wrap-content when no icon size preference is stored; the availability alpha and the
     * auto-search styling come last so they override what the layout branch set.
     */
    @Override
    public final void convert(BaseViewHolder helper, final MenuVirtualVelreVo item) {
        if (itemLayoutParams != null) {
            helper.getView(com.renvenix.x431.diag.R.id.root_view).setLayoutParams(itemLayoutParams);
        }
        // The Euro Pro layout uses the English name view plus a visible type caption; other
        // layouts fill car_name and by_cartype and apply the shared car-name typeface.
        if (AppUtils.isEuroProLayout(context)) {
            RelativeLayout root_view = helper.getView(com.renvenix.x431.diag.R.id.root_view);
            if (columnSize == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                root_view.setLayoutParams(layoutParams);
            }
            RelativeLayout mRelativeLayout = helper.getView(com.renvenix.x431.diag.R.id.caricon);
            helper.setText(com.renvenix.x431.diag.R.id.europro_car_name_en, item.getVirSoftName());
            helper.setVisible(com.renvenix.x431.diag.R.id.by_type, true);
            helper.setText(com.renvenix.x431.diag.R.id.by_type, item.getCarType());
            if (GDApplication.isNewIconStyle) {
                ResourceUtils.setViewMargins(mRelativeLayout, 10, 10, 10);
                if (!DeviceModelUtils.isCompactModel()) {
                    if (GDApplication.isIconSizeAdjustable) {
                        // On adjustable models the icon height follows the main screen ratio: 130
                        // at one third, 180 at half or two thirds, 280 otherwise; compact models
                        // use 180, or 120 for small icons.
                        if (MainActivity.screenRatio == 33) {
                            ResourceUtils.setViewSize(mRelativeLayout, 0, 130);
                        } else if (MainActivity.screenRatio == 50 || MainActivity.screenRatio == 67) {
                            ResourceUtils.setViewSize(mRelativeLayout, 0, 180);
                        } else {
                            ResourceUtils.setViewSize(mRelativeLayout, 0, 280);
                        }
                    } else {
                        ResourceUtils.setViewSize(mRelativeLayout, 0, 280);
                    }
                } else {
                    ResourceUtils.setViewSize(mRelativeLayout, 0, 180);
                    if (GDApplication.isSmallIcon) {
                        ResourceUtils.setViewSize(mRelativeLayout, 0, 120);
                    }
                }
                helper.setBackgroundRes(com.renvenix.x431.diag.R.id.caricon, ResourceUtils.getDrawableId(context, "matco2023_caricon_bg_selector"));
            } else {
                if (AppUtils.isTallIcon()) {
                    ResourceUtils.setViewSize(mRelativeLayout, 0, 320);
                }
                ResourceUtils.setViewMargins(mRelativeLayout, 0, 0, 5);
                helper.setBackgroundRes(com.renvenix.x431.diag.R.id.caricon, AppUtils.getAttrResourceId(context, com.renvenix.x431.diag.R.attr.throttle_caricon_bg_new_one));
            }
            setCarNameTextSize(helper.getView(com.renvenix.x431.diag.R.id.europro_car_name_en), item.getVirSoftName());
            // White text in the dark theme, otherwise the theme's normal setting text color.
            helper.setTextColor(com.renvenix.x431.diag.R.id.europro_car_name_en, DeviceModelUtils.isDarkTheme() ? context.getColor(com.calleza.cybersdk.R.color.white) : AppUtils.getAttrColor(context, com.renvenix.x431.diag.R.attr.setting_normal_text_color));
            // The new icon style hides all three caption lines, including the type caption made
            // visible above.
            if (GDApplication.isNewIconStyle) {
                helper.setVisible(com.renvenix.x431.diag.R.id.diagnostic_for, false);
                helper.setVisible(com.renvenix.x431.diag.R.id.by_launch, false);
                helper.setVisible(com.renvenix.x431.diag.R.id.by_type, false);
            }
            if (AppUtils.isDistributorEdition()) {
                helper.setText(com.renvenix.x431.diag.R.id.by_launch, com.renvenix.x431.diag.R.string.dl_by_diesel_laptops);
            }
        } else {
            helper.setText(com.renvenix.x431.diag.R.id.car_name, item.getVirSoftName());
            helper.setText(com.renvenix.x431.diag.R.id.by_cartype, item.getCarType());
            helper.setTypeface(com.renvenix.x431.diag.R.id.car_name, GDApplication.carNameTypeface);
            setCarNameTextSize(helper.getView(com.renvenix.x431.diag.R.id.car_name), item.getVirSoftName());
        }
        // Dim the icon when the software package is not available
        helper.setAlpha(com.renvenix.x431.diag.R.id.caricon,
                SoftDatabase.getInstance(context).isSoftAvailable
                        (AppUtils.getSerialNumber(context), item.getVirRenteBexId()) ? 1f : 0.5f);
        // The id must not be null because equalsIgnoreCase is called on it; this background
        // replaces the one chosen above, so this block must stay after the layout branch.
        if (autoSearchMode && item.getVirRenteBexId().equalsIgnoreCase("AUTOSEARCH")) {
            helper.setBackgroundRes(com.renvenix.x431.diag.R.id.caricon, AppUtils.getAttrResourceId(context, com.renvenix.x431.diag.R.attr.t_auto_enter));
            helper.setVisible(com.renvenix.x431.diag.R.id.diagnostic_for, false);
            helper.setVisible(com.renvenix.x431.diag.R.id.by_launch, false);
            helper.setVisible(com.renvenix.x431.diag.R.id.by_type, false);

        }
    }

    /**
     * Without a fixed or large text setting, the size in sp steps down with name length: over 24
     * characters 12, over 16 14, over 14 16, over 11 17, over 9 19, otherwise 22, so a
     * 13-character name gets 17. In the other branch, large-text models that are not compact get
     * 24sp, but the standard car-icon dimension wins whenever the screen ratio is 33, 50 or 67.
     */
    public final void setCarNameTextSize(TextView textView, String text) {
        CoreUtils.logDebugDefault("column_size :" + this.columnSize);
        if (!GDApplication.isFixedTextSize && !GDApplication.isPadv && !GDApplication.isLargeTextDevice() && !GDApplication.isThrottle) {
            float textSize = text.length() > 24 ? 12f : text.length() > 16 ? 14f : text.length() > 14 ? 16f : text.length() > 11 ? 17f : text.length() > 9 ? 19f : 22f;
            textView.setTextSize(textSize);
        } else {
            int carNameTextSizeDef = (GDApplication.isLargeTextDevice() && !DeviceModelUtils.isCompactModel()) ? R.dimen.sp_24 : com.renvenix.x431.diag.R.dimen.text_size_en_caricon;
            carNameTextSizeDef = (MainActivity.screenRatio == 33 || MainActivity.screenRatio == 50 || MainActivity.screenRatio == 67) ? com.renvenix.x431.diag.R.dimen.text_size_en_caricon : carNameTextSizeDef;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimension(context, carNameTextSizeDef));
        }
    }
}
