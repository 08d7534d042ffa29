/*
 * Binds home items into grid cells, using one of two looks. In Euro Pro layouts, convert styles a
 * car-icon cell with its name, background, icon height and text color. In other layouts it loads
 * the item's image from its URL with a placeholder and a per-item fallback drawable, then sizes
 * the name text. applyIconLayout resolves the screen width, runs the per-column-count cell
 * arithmetic, and is the only place that sets largeScreen. textColor starts from the theme
 * attribute, and convert may switch it to white.
 */
package com.renvenix.x431pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.b.OutlinedHelpers;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ResourceUtils;

import app.net.HomeItem;

import common.DensityUtils;

import prefs.PreferenceStore;

import java.util.List;

import app.device2.DeviceModelUtils;

import imageloader.ImageRequestBuilder;
import imageloader.ImageLoader2;

import app.util2.CoreUtils;

public class HDResetAdapter extends BaseQuickAdapter<HomeItem, BaseViewHolder> {
    public Context context;
    /**
     * Icon-size preference, 0 when unset; in Euro Pro layouts a value of 0 makes each cell wrap
     * its content.
     */
    public int columnSize;
    /**
     * False until applyIconLayout runs and reads the device setting.
     */
    public boolean largeScreen;
    /**
     * Theme text color read in the constructor; once convert sees the dark theme it becomes white
     * for all later bindings too.
     */
    public int textColor;

    /**
     * Passes the list to the base adapter, which binds each entry through convert.
     */
    public HDResetAdapter(int layoutResId, List<HomeItem> data, Context context) {
        super(layoutResId, data);

        this.context = context;
        columnSize = PreferenceStore.getInstance(context).getInt("matco_icon_size", 0);
        textColor = AppUtils.getAttrColor(context, R.attr.setting_normal_text_color);
    }

    /**
     * 兼容布局
     */
    public final void applyIconLayout(int columnSize) {
        largeScreen = DeviceModelUtils.isLargeScreen();
        // 10dp on tablet layouts, otherwise caricon_spacing converted with dip2px.
        int iconSpace = GDApplication.isTabletLayout ? DensityUtils.dp2px(10) : DensityUtils.dip2px(NetworkUtils.getDimension(context, R.dimen.caricon_spacing));
        int screenWidth = 0;
        // The window width is used only on Android N or later when the activity has a parent in
        // multi-window mode; otherwise, or when that width is 0, getScreenSize supplies the full
        // width, which requires the context to be an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (context instanceof BaseActivity && ((BaseActivity) context).getParent() != null && ((BaseActivity) context).getParent().isInMultiWindowMode())) {
            screenWidth = ((BaseActivity) context).getMultiWindowWidth();
        }
        if (screenWidth == 0) {
            screenWidth = DensityUtils.getScreenSize((Activity) context)[0];
        }

        switch (columnSize) {
            case 3:
                // Three columns: the width less two 30dp margins and two 80-pixel gaps is divided
                // by 3, with a height of a third plus 20; if dip2px(30) gave 90, a 1920 width
                // gives 526 by 195.
                iconSpace = (screenWidth - DensityUtils.dip2px(30) * 2 - 80 - 80) / 3;
                RelativeLayout.LayoutParams mLayoutParams4 = new RelativeLayout.LayoutParams(iconSpace, iconSpace / 3 + 20);
                break;
            case 4:
                // Four, six and seven columns pass iconSpace, one less than the column count, the
                // width less two iconSpace, and the column count to OutlinedHelpers.cellSize.
                int defaultSpace3 = OutlinedHelpers.cellSize(iconSpace, 3, screenWidth - iconSpace * 2, 4);
                RelativeLayout.LayoutParams mLayoutParams6 = new RelativeLayout.LayoutParams(defaultSpace3, AppUtils.isShortIconHeight() ? defaultSpace3 - 60 : defaultSpace3);
                break;
            case 5:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (BaseActivity.windowPercent == 67)) {
                    int defaultSpace4 = OutlinedHelpers.cellSize(iconSpace, 4, screenWidth - iconSpace * 2, 5);
                    RelativeLayout.LayoutParams mLayoutParams8 = new RelativeLayout.LayoutParams(defaultSpace4, defaultSpace4);
                } else {
                    // Outside a two-thirds window, five columns subtract iconSpace six times (2
                    // plus 4) and add 1; iconSpace 20 on 1920 gives (1920 - 40 - 80) / 5 + 1 =
                    // 361, less 120 for short icons, or 60 on Pad X Pro or large screens.
                    defaultSpace3 = (screenWidth - iconSpace * 2 - iconSpace * 4) / 5 + 1;
                    RelativeLayout.LayoutParams mLayoutParams9 = new RelativeLayout.LayoutParams(defaultSpace3, AppUtils.isShortIconHeight() ? defaultSpace3 - (GDApplication.isPadXPro || largeScreen ? 60 : 120) : defaultSpace3);
                }
                break;
            case 6:
                int defaultSpace5 = OutlinedHelpers.cellSize(iconSpace, 5, screenWidth - iconSpace * 2, 6);
                // Short icons lose 30 pixels of height on large screens and 60 elsewhere.
                RelativeLayout.LayoutParams mLayoutParams10 = new RelativeLayout.LayoutParams(defaultSpace5, AppUtils.isShortIconHeight() ? defaultSpace5 - (largeScreen ? 30 : 60) : defaultSpace5);
                break;
            case 7:
                int defaultSpace6 = OutlinedHelpers.cellSize(iconSpace, 6, screenWidth - iconSpace * 2, 7);
                RelativeLayout.LayoutParams mLayoutParams11 = new RelativeLayout.LayoutParams(defaultSpace6, AppUtils.isShortIconHeight() ? defaultSpace6 - 30 : defaultSpace6);
                break;
            default:
        }
    }

    /**
     * Euro Pro cells get a wrap-content size when no icon size is stored, then their name,
     * margins, background and icon height. The caption lines are hidden for the new icon style, on
     * large-text devices and in the dark theme.
     */
    @Override
    public final void convert(BaseViewHolder helper, final HomeItem item) {
        if (AppUtils.isEuroProLayout(context)) {
            RelativeLayout root_view = helper.getView(R.id.root_view);
            if (columnSize == 0) {
                RelativeLayout.LayoutParams layoutParams  = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                root_view.setLayoutParams(layoutParams);
            }
            RelativeLayout mRelativeLayout = helper.getView(R.id.caricon);
            helper.setText(R.id.europro_car_name_en, item.name);
            if (GDApplication.isNewIconStyle) {
                ResourceUtils.setViewMargins(mRelativeLayout, 10, 10, 10);
                helper.setBackgroundRes(R.id.caricon, ResourceUtils.getDrawableId(context, "matco2023_caricon_bg_selector"));
                if (!DeviceModelUtils.isCompactModel()) {
                    if (GDApplication.isIconSizeAdjustable) {
                        if (MainActivity.screenRatio == 33) {
                            // Same height steps as the car icon grid: 130, 180 or 280 by screen
                            // ratio, and 180 or 120 on compact models.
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
            } else {
                if (AppUtils.isTallIcon()) {
                    ResourceUtils.setViewSize(mRelativeLayout, 0, 320);
                }
                ResourceUtils.setViewMargins(mRelativeLayout, 0, 0, 5);
                helper.setBackgroundRes(R.id.caricon, AppUtils.getAttrResourceId(context, R.attr.throttle_caricon_bg_new_one));
            }
            // Overwrites the field rather than a local variable, so the white stays for every
            // later cell.
            if (DeviceModelUtils.isDarkTheme()) {
                textColor = context.getColor(com.calleza.cybersdk.R.color.white);
            }
            setCarNameTextSize(helper.getView(R.id.europro_car_name_en), item.name);
            helper.setTextColor(R.id.europro_car_name_en, textColor);

            if (GDApplication.isNewIconStyle || GDApplication.isLargeTextDevice()|| DeviceModelUtils.isDarkTheme()) {
                helper.setVisible(R.id.diagnostic_for, false);
                helper.setVisible(R.id.by_launch, false);
            }
            if (AppUtils.isDistributorEdition()) {
                helper.setText(R.id.by_launch, R.string.dl_by_diesel_laptops);
            }
        } else {
            helper.setText(R.id.tv_name, item.name);
            ImageView iv_img = helper.getView(R.id.iv_img);
            // Builds an image request for the item's URL; the error image and placeholder are
            // attached before prepare and into start the load.
            ImageRequestBuilder builder = ImageLoader2.with(context).load(item.imageUrl);
            Context context = this.context;
            String cycode = item.code;
            CoreUtils.logDebug("cycode：" + cycode);
            int flagId = 0;
            try {
                // Looks up a drawable named after the item code; getIdentifier returns 0 when none
                // exists, and then, or if the lookup throws, the generic home_currency drawable
                // becomes the error image.
                flagId = context.getResources().getIdentifier(cycode, "drawable", context.getPackageName());
                if (flagId == 0) {
                    flagId = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
                }
            } catch (Exception e) {
                flagId = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
            }
            builder.errorResId = flagId;
            // The placeholder is chosen by whether the language id equals "1002".
            int loadResourceId = DeviceModelUtils.getLanguageId().equals("1002") ? R.drawable.hdpro_loading : R.drawable.hdpro_loading_en;
            builder.placeholderResId = loadResourceId;
            builder.prepare();
            builder.into(iv_img);
            setCarNameTextSize(helper.getView(R.id.tv_name), item.name);
        }
    }

    /**
     * Uses the same length steps as the car icon adapter (a 25-character name gives 12sp, 9 or
     * fewer give 22sp), but large-text products and handheld devices also take the resource
     * branch, where the diesel handheld product type overrides everything with txt_large_size.
     */
    public final void setCarNameTextSize(TextView textView, String text) {
        CoreUtils.logDebugDefault("column_size :" + this.columnSize);
        if (!GDApplication.isFixedTextSize && !GDApplication.isPadv && !GDApplication.isLargeTextDevice() && !GDApplication.isThrottle && !AppUtils.isLargeTextProduct() && !GDApplication.isHandheldDevice) {
            float textSize = text.length() > 24 ? 12f : text.length() > 16 ? 14f : text.length() > 14 ? 16f : text.length() > 11 ? 17f : text.length() > 9 ? 19f : 22f;
            textView.setTextSize(textSize);
        } else {
            int carNameTextSizeDef = (GDApplication.isLargeTextDevice() && !DeviceModelUtils.isCompactModel()) ? com.renvenix.location.R.dimen.sp_24 : R.dimen.text_size_en_caricon;
            carNameTextSizeDef = (MainActivity.screenRatio == 33 || MainActivity.screenRatio == 50 || MainActivity.screenRatio == 67) ? R.dimen.text_size_en_caricon : carNameTextSizeDef;
            if ("X431_DieselHandheldPro2_APP".equals(AppUtils.getProductType())) {
                carNameTextSizeDef = R.dimen.txt_large_size;
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimension(context, carNameTextSizeDef));
        }
    }
}
