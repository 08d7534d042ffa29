/*
 * Builds button and label views from a single resource id, choosing an image, a text view or an
 * inflated layout by which R class id range the id falls in. The constructor fixes shared state
 * once: the base text size, the button background resource, the string, drawable and layout id
 * ranges, and the largeFont flag. createButton, createSimpleView and getViewType test the drawable
 * range first and the string range second; the first two then try the layout range. Every text
 * branch goes through createTextView, which caps sizes and sets color, padding and marquee
 * scrolling.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.location.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.MarqueeScrollView;
import common.DensityUtils;
import com.renvenix.x431pro.utils.StringUtils;
import app.device2.DeviceModelUtils;
import app.elnorel.MogoDiagSession;
import skin.SkinManager;

public final class SessionController {
    /**
     * Resource id of the createButton wrapper background, chosen in the constructor from a theme
     * attribute or one of two fixed drawables.
     */
    public int buttonBackground;
    public Context context;
    /**
     * drawableRange, layoutRange and stringRange each hold inclusive [low, high] id bounds from
     * getResourceRange; a null range makes the range tests throw, so the methods below fall into
     * their catch blocks and return null or 0.
     */
    public int[] drawableRange;
    public LayoutInflater inflater;
    public int[] layoutRange;
    public Resources resources;
    /**
     * Default size in sp for text views without an explicit size, and the upper bound when text
     * size is limited.
     */
    public int textSize;
    public int[] stringRange;
    /**
     * Set only when the font scale exceeds 1.2 on a custom-theme edition; createTextView then
     * shrinks sizes of 40 or more by 5.
     */
    public boolean largeFont = false;
    /**
     * When true, createTextButton sets the minimum width only for a count of 3 or less.
     */
    public boolean compactMode = false;
    /**
     * Records the handheld-device check from the constructor; when true, textSize was already
     * forced to sp_16.
     */
    public boolean smallTextDevice = false;

    /**
     * GDApplication flags are read only here, so changing them later does not update textSize,
     * buttonBackground or largeFont.
     */
    public SessionController(Context context, LayoutInflater layoutInflater) {
        boolean useSmallText;
        this.context = context;
        this.resources = context.getResources();
        this.inflater = layoutInflater;
        // The base size is sp_20 unless either small-font flag is set, which picks sp_16.
        this.textSize = NetworkUtils.getDimension(context, !GDApplication.smallFontEdition && !GDApplication.smallFontModel ? R.dimen.sp_20 : R.dimen.sp_16);
        // Handheld editions on any of the three device kinds get sp_16 below, whatever the flags
        // above chose.
        if (GDApplication.isHandheldEdition && (MogoDiagSession.isKob2Device() || MogoDiagSession.isToolMiniDevice() || MogoDiagSession.isMogoDevice())) {
            useSmallText = true;
        } else {
            useSmallText = false;
        }
        this.smallTextDevice = useSmallText;
        if (useSmallText) {
            this.textSize = NetworkUtils.getDimension(context, R.dimen.sp_16);
        }
        int commomButtonBackground = com.renvenix.x431.diag.R.attr.common_button_blue_backgroud;
        // The custom theme wins over the ECU-login style, and that wins over the orange style;
        // only the final else resolves the default attribute.
        if (GDApplication.isCustomThemeEdition) {
            commomButtonBackground = com.renvenix.x431.diag.R.attr.commonButtonBackground;
            this.buttonBackground = AppUtils.getThemeResourceId(context, commomButtonBackground);
        } else if (GDApplication.useEcuLoginButtonStyle) {
            this.buttonBackground = com.renvenix.x431.diag.R.drawable.select_ecu_login_btn;
        } else if (GDApplication.useOrangeButtonStyle) {
            this.buttonBackground = com.renvenix.x431.diag.R.drawable.orange_button_bg_selector;
        } else {
            this.buttonBackground = AppUtils.getThemeResourceId(context, commomButtonBackground);
        }
        // Each range is found by reflection on a generated R class, and a failed lookup leaves the
        // field null.
        this.stringRange = getResourceRange("com.renvenix.x431.diag.R$string");
        this.drawableRange = getResourceRange("com.renvenix.x431.diag.R$drawable");
        this.layoutRange = getResourceRange("com.renvenix.x431.diag.R$layout");
        // A scale of 1.3 sets largeFont on custom-theme editions, while exactly 1.2 leaves it
        // false.
        if (1.2d < this.resources.getConfiguration().fontScale && GDApplication.isCustomThemeEdition) {
            this.largeFont = true;
        }
    }

    /**
     * Wraps the text of string resource i in a RelativeLayout, centred (rule 13 is
     * CENTER_IN_PARENT), wrap-content wide and match-parent tall; any exception, such as a
     * non-string id, returns null.
     */
    public final View createTextButton(int i, int count) {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
            layoutParams.addRule(13);
            RelativeLayout relativeLayout = new RelativeLayout(this.context);
            // Example: in compact mode, a count of 4 skips the minimum width and a count of 3
            // keeps it at 80 or 192 px.
            if (AppUtils.needsButtonMinWidth() && (!this.compactMode || count <= 3)) {
                relativeLayout.setMinimumWidth(GDApplication.isCompactDevice ? 80 : 192);
            }
            relativeLayout.setBackgroundDrawable(AppUtils.getButtonBackground(this.context));
            if (GDApplication.isFocusAdapt) {
                relativeLayout.setFocusable(true);
            }
            // 10 px side margins apply only when neither the compact device flag nor the compact
            // layout holds; otherwise both are 0.
            layoutParams.setMargins(!GDApplication.isCompactDevice && !AppUtils.isCompactLayout(this.context) ? 10 : 0, 0, GDApplication.isCompactDevice || AppUtils.isCompactLayout(this.context) ? 0 : 10, 0);
            TextView textView = null;
            // Color choice: throttle builds use the themed input text color, white on dark-theme
            // models; the bold white style uses white, 30 dp margins replacing those above and
            // bold style 1; the shade theme uses its themed color; all others use black.
            if (GDApplication.isThrottle) {
                int textColor = AppUtils.getThemeResourceId(this.context, com.renvenix.x431.diag.R.attr.setting_input_text_color);
                if (DeviceModelUtils.isDarkThemeModel()) {
                    textColor = com.calleza.cybersdk.R.color.white;
                }
                textView = createTextView(this.context.getString(i), textColor);
            } else if (AppUtils.isBoldWhiteButtonStyle()) {
                textView = createTextView(this.context.getString(i), com.calleza.cybersdk.R.color.white);
                layoutParams.leftMargin = DensityUtils.dp2px(30.0f);
                layoutParams.rightMargin = DensityUtils.dp2px(30.0f);
                textView.setTypeface(null, 1);
            } else if (AppUtils.isShadeThemeEnabled()) {
                textView = createTextView(this.context.getString(i), AppUtils.getThemeResourceId(this.context, com.renvenix.x431.diag.R.attr.matco_theme_shade_font_color));
            } else {
                textView = createTextView(this.context.getString(i), com.calleza.cybersdk.R.color.black);
            }
            relativeLayout.addView(textView, layoutParams);
            return relativeLayout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Drawable ids return a bare ImageView, so the background set on the wrapper is dropped;
     * string ids give a TextView and layout ids an inflated view, each inside the backgrounded
     * wrapper; an id in no range, or any exception, returns null.
     */
    public final View createButton(int i) {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(13);
            RelativeLayout relativeLayout = new RelativeLayout(this.context);
            // The background is transparent for transparent, colored-text or
            // transparent-background styles and for dialog-title or flat styles; otherwise it is
            // the skinned buttonBackground drawable, falling back to the plain resource.
            if (!AppUtils.isTransparentButtonStyle(this.context) && !AppUtils.isColoredTextButtonStyle(this.context) && !DeviceModelUtils.isTransparentBackgroundModel(this.context)) {
                View currentView = NetworkUtils.currentView;
                if (!GDApplication.useDialogTitleStyle && !AppUtils.isFlatButtonStyle()) {
                    Drawable drawable = SkinManager.Holder.INSTANCE.getDrawable(null, null, this.buttonBackground);
                    if (drawable != null) {
                        relativeLayout.setBackground(drawable);
                    } else {
                        relativeLayout.setBackgroundResource(this.buttonBackground);
                    }
                } else {
                    relativeLayout.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
                }
            } else {
                relativeLayout.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
            }
            // The drawable range is checked first, so only ids outside it reach the string and
            // layout checks.
            if (i < this.drawableRange[0] || i > this.drawableRange[1]) {
                int[] range = this.stringRange;
                if (i < range[0] || i > range[1]) {
                    int[] layouts = this.layoutRange;
                    if (i >= layouts[0] && i <= layouts[1]) {
                        relativeLayout.addView(this.inflater.inflate(i, null), layoutParams);
                        return relativeLayout;
                    }
                } else {
                    // The size is diag_title_textsize unless the small-font edition or upgrade
                    // title size is set; the color is dark blue or white.
                    TextView textView = createTextView(this.context.getString(i), GDApplication.useDarkBlueText ? com.renvenix.x431.diag.R.color.textcolr_002c77 : com.calleza.cybersdk.R.color.white, !GDApplication.smallFontEdition && !GDApplication.useUpgradeTitleSize ? NetworkUtils.getDimension(this.context, R.dimen.diag_title_textsize) : NetworkUtils.getDimension(this.context, com.renvenix.x431.diag.R.dimen.upgrade_center_title_textsize));
                    if (GDApplication.useDialogTitleStyle) {
                        // Dialog-title style replaces that size with a raw-pixel size (unit 0) and
                        // bolds the text.
                        textView.setTextSize(0, this.context.getResources().getDimension(com.renvenix.x431.diag.R.dimen.dialog_txttitle_size));
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    // Only the login_right label on dark-theme models gets a fixed 36 dp height.
                    if (DeviceModelUtils.isDarkThemeModel() && i == com.renvenix.x431.diag.R.string.login_right) {
                        layoutParams.height = DensityUtils.dp2px(36.0f);
                    }
                    relativeLayout.addView(textView, layoutParams);
                    return relativeLayout;
                }
            } else {
                ImageView imageView = new ImageView(this.context);
                // Custom-theme editions that are not throttle builds align the image to the end.
                if (GDApplication.isCustomThemeEdition && !GDApplication.isThrottle) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_END);
                }
                // A skinned drawable becomes the view background; without a skin, the plain
                // resource is set as the image.
                Drawable drawable = SkinManager.Holder.INSTANCE.getDrawable(null, null, i);
                if (drawable != null) {
                    imageView.setBackground(drawable);
                } else {
                    imageView.setImageResource(i);
                }
                return imageView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like createButton but with no wrapper or background: drawable ids give an ImageView, string
     * ids a TextView with sizes passed through, and layout ids the inflated view; other ids and
     * exceptions return null.
     */
    public final View createSimpleView(int i, int... sizes) {
        try {
            if (i < this.drawableRange[0] || i > this.drawableRange[1]) {
                int[] range = this.stringRange;
                if (i < range[0] || i > range[1]) {
                    int[] layouts = this.layoutRange;
                    if (i < layouts[0] || i > layouts[1]) {
                        return null;
                    }
                    return this.inflater.inflate(i, null);
                }
                return createTextView(this.context.getString(i), GDApplication.useDarkBlueText ? com.renvenix.x431.diag.R.color.textcolr_002c77 : com.calleza.cybersdk.R.color.white, sizes);
            }
            ImageView imageView = new ImageView(this.context);
            imageView.setImageResource(i);
            return imageView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * i is a color resource id; sizes, if present, supplies one sp size in sizes[0], and any later
     * entries are ignored.
     */
    public final TextView createTextView(String str, int i, int... sizes) {
        Typeface typeface;
        // A null string becomes empty, so the equals checks below cannot throw.
        if (str == null) {
            str = "";
        }
        MarqueeScrollView marqueeScrollView = new MarqueeScrollView(this.context);
        if (sizes.length > 0) {
            int size = sizes[0];
            // Example: with largeFont, size 44 becomes 39, while 38 stays 38.
            if (this.largeFont && size >= 40) {
                size -= 5;
            }
            // Under any of these limits the size is capped at textSize, e.g. 24 becomes 20 when
            // textSize is 20.
            if (AppUtils.isLimitedTextSize(this.context) || GDApplication.isHandheldEdition || GDApplication.limitTextSize) {
                int maxSize = this.textSize;
                if (size > maxSize) {
                    size = maxSize;
                }
            }
            marqueeScrollView.setTextSize(2, size);
            // The bold check compares the original sizes[0], before the changes above, with
            // title_left_textsize cut to an int.
            if (sizes[0] == ((int) this.context.getResources().getDimension(com.renvenix.x431.diag.R.dimen.title_left_textsize))) {
                marqueeScrollView.setTypeface(Typeface.defaultFromStyle(1));
            }
        } else {
            marqueeScrollView.setTextSize(2, this.textSize);
        }
        // The colored-text style recolors only black text: clear-code turns red and confirm or
        // report turns green, both bold; other labels get the bold default typeface.
        if (AppUtils.isColoredTextButtonStyle(this.context) && i == com.calleza.cybersdk.R.color.black) {
            if (str.equals(this.context.getString(com.renvenix.x431.diag.R.string.btn_clear_code))) {
                i = R.color.red;
                typeface = AppUtils.getBoldTypeface(this.context);
            } else if (str.equals(this.context.getString(com.renvenix.x431.diag.R.string.btn_confirm)) || str.equals(this.context.getString(com.renvenix.x431.diag.R.string.btn_report))) {
                i = R.color.green_normal;
                typeface = AppUtils.getBoldTypeface(this.context);
            } else {
                typeface = AppUtils.getTypeface(this.context, Typeface.DEFAULT_BOLD);
            }
            marqueeScrollView.setTypeface(typeface);
        }
        // The Roxie label shows a themed image background and a tag instead of text.
        if (str.equals(this.context.getString(com.renvenix.x431.diag.R.string.launch_ai_ask_roxie))) {
            marqueeScrollView.setBackgroundResource(AppUtils.getThemeResourceId(this.context, com.renvenix.x431.diag.R.attr.bottom_bt_img_roxie));
            marqueeScrollView.setTag("Launch_Ai_Roxie");
        } else {
            marqueeScrollView.setText(str);
        }
        marqueeScrollView.setSingleLine(true);
        View currentView = NetworkUtils.currentView;
        int margin = GDApplication.useDialogTitleStyle ? com.renvenix.x431.diag.R.dimen.home_page_bottom_margin_left_right : com.renvenix.x431.diag.R.dimen.home_page_item_margin;
        marqueeScrollView.setPadding(NetworkUtils.getDimension(this.context, margin), 0, NetworkUtils.getDimension(this.context, margin), 0);
        marqueeScrollView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Compact layout removes padding and swaps marquee for an end ellipsis; the no-padding
        // style below only removes padding.
        if (AppUtils.isCompactLayout(this.context)) {
            marqueeScrollView.setPadding(0, 0, 0, 0);
            marqueeScrollView.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (AppUtils.isNoPaddingStyle(this.context)) {
            marqueeScrollView.setPadding(0, 0, 0, 0);
        }
        // Marquee ellipsizing scrolls only while the view is selected or focused, hence this call.
        marqueeScrollView.setSelected(true);
        // Forced-white builds and dark-theme models ignore the color argument i.
        marqueeScrollView.setTextColor(GDApplication.forceWhiteText || DeviceModelUtils.isDarkThemeModel() ? this.context.getResources().getColor(com.calleza.cybersdk.R.color.white) : ContextCompat.getColor(this.context, i));
        // Gravity 16 is CENTER_VERTICAL and 17 is CENTER.
        marqueeScrollView.setGravity((GDApplication.verticalCenterText && DeviceModelUtils.isVerticalCenterModel()) ? 16 : 17);
        if (GDApplication.useDarkBlueText) {
            marqueeScrollView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return marqueeScrollView;
    }

    /**
     * Returns 1 only for ids in the string range; drawable ids, layout ids, unknown ids and failed
     * lookups all return 0.
     */
    public final int getViewType(int i) {
        try {
            if (i >= this.drawableRange[0] && i <= this.drawableRange[1]) {
                return 0;
            }
            int[] range = this.stringRange;
            if (i < range[0] || i > range[1]) {
                return 0;
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Id range [prefix0000, prefixffff] of the given R class, taken from the first four hex digits of one of its ids.
    public final int[] getResourceRange(String className) {
        // A null or empty name returns null, just as a failed lookup does.
        if (StringUtils.isEmpty(className)) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            // Reads the class's second public field (index 1), which must be an Integer; e.g. an
            // id of 0x7f130005 gives prefix 7f13 and the range 0x7f130000 to 0x7f13ffff.
            String prefix = Integer.toHexString(((Integer) cls.getFields()[1].get(cls)).intValue()).substring(0, 4);
            return new int[]{Integer.parseInt(prefix + "0000", 16), Integer.parseInt(prefix + "ffff", 16)};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
