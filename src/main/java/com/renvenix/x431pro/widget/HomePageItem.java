/*
 * Builds one clickable home-page or tool-page tile: a constructor or one of the init methods
 * inflates a layout chosen from global app flags, the device model and the host activity, then
 * looks up the title, icon, tip and optional extra views. Icon, title, weight, margin and click
 * listener given before the view is built are parked in an ItemState. getItemView or
 * getItemViewPadded then applies them once and sets initialized. After that, the same setters
 * write straight to the views. One of the view-inflating paths must run before getItemView or any
 * setter that touches a view.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device2.DeviceModelUtils;
import app.locale.LocaleUtils;
import home.BaseHomeItem;
import events.EventCodes;
import common.DensityUtils;
import common.EventBus;
import com.renvenix.x431pro.utils.StringUtils;
import prefs.PreferenceStore;
import skin.SkinManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Item view shown on the home page and the tool pages.
 */
public final class HomePageItem extends BaseHomeItem {
    public Context context;
    public LinearLayout itemView;
    public TextView titleView, subtitleView, tipView, rightText;
    public ImageView iconView;
    public ImageView newIcon;
    public View.OnClickListener clickListener;
    /**
     * Holds icon, title, weight and margin until the view is first built. It is replaced by every
     * init method, so values set before a later init call are dropped.
     */
    public ItemState state;
    /**
     * Set by getItemView or getItemViewPadded. Each deferring setter checks it to choose between
     * writing to ItemState and updating the views directly.
     */
    public boolean initialized = false;
    /**
     * Read only by setTitleStyle: when true, the title gets a left padding of
     * home_page_item_padding_value, otherwise zero padding.
     */
    public boolean indented = false;
    /**
     * rightArea is found only in the EuroDiag layouts and trunLayout only in the red switch
     * layout; with any other layout they stay null.
     */
    public LinearLayout rightArea, trunLayout;
    public ImageView trunImage, trunImageGrey, vedioIcon;
    public TextView trunText;

    /**
     * The varargs flag is optional. Only its first element is read, and only when the context is a
     * ToolsActivity.
     */
    public HomePageItem(Context context, boolean... isNeedCustom) {
        this.context = context;
        state = new ItemState();
        // Skips inflation entirely when called from a ToolsActivity with the first flag true.
        // itemView then stays null, so an init method must supply the view before it is used.
        if (isNeedCustom.length == 0 || !(context instanceof ToolsActivity)
                || !isNeedCustom[0]) {
            if (GDApplication.isAdas1) {
                itemView = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.home_page_item_adas, null);
            }
            if (GDApplication.isEuroDiagV3) {
                itemView = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.home_page_item_eurodiagv3, null);
                rightArea = (LinearLayout) itemView
                        .findViewById(R.id.right_area);
                rightText = (TextView) itemView
                        .findViewById(R.id.tv_right_text);
            } else if (GDApplication.isEuroDiag) {
                itemView = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.home_page_item_eurodiag, null);
                rightArea = (LinearLayout) itemView
                        .findViewById(R.id.right_area);
                rightText = (TextView) itemView
                        .findViewById(R.id.tv_right_text);
            } else {
                // The red layout is used only while the isRepairInfo preference is false (its
                // default). It is the only layout whose switch views are looked up for
                // setSwitchState.
                if (AppUtils.isRedSwitchStyle(context)
                        && !PreferenceStore.getInstance(context).getBoolean("isRepairInfo", false)) {
                    itemView = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.home_page_item_red_new, null);
                    trunLayout = (LinearLayout) itemView
                            .findViewById(R.id.trun_layout);
                    trunImage = (ImageView) itemView
                            .findViewById(R.id.trun_img);
                    trunImageGrey = (ImageView) itemView
                            .findViewById(R.id.trun_img_grey);
                    trunText = (TextView) itemView
                            .findViewById(R.id.trun_text);
                } else if (AppUtils.isAudatexStyle(context)) {
                    itemView = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.home_page_item_audatex_new, null);
                } else if (DeviceModelUtils.isEtDevice()) {
                    itemView = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.home_page_item_new_ui_main_et,
                                    null);
                } else if (AppUtils.isAudatexStyle(context)) {
                    itemView = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.home_page_item_red, null);
                } else if (GDApplication.isMatco && !GDApplication.isBlackTextTheme) {
                    itemView = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.home_page_item_new_ui_main_matco, null);
                } else if (context instanceof NormalWebActivity) {
                    itemView = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.home_page_item_new_ui_main_nomarque, null);
                } else if (DeviceModelUtils.isNewUi2023(context)) {
                    itemView = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.home_page_item_new_ui_main2023, null);
                } else {
                    itemView = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.home_page_item_new_ui_main, null);
                }
            }
            // Inflated after the branches above, so on a torque device this layout replaces
            // whichever one was chosen there.
            if (DeviceModelUtils.isTorqueDevice()) {
                itemView = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.home_page_item_new_ui_main_torque, null);
            }
            // The 2023 layouts carry an edit control. The lookup assumes home_edit_change exists
            // in whichever layout was inflated above.
            if (DeviceModelUtils.isNewUi2023(context)) {
                RelativeLayout component = itemView.findViewById(R.id.home_edit_change);
                component.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Reads the title text at click time, not at construction. Tiles titled
                        // with any of the three excluded strings post nothing; every other tile
                        // posts code 4117 with its titleRes as a decimal string.
                        if (!titleView.getText().toString().equals(context.getString(R.string.all_str))) {
                            if (!titleView.getText().toString().equals(context.getString(com.zenmeno.core.R.string.ai_diag))) {
                                if (!titleView.getText().toString().equals(context.getString(com.zenmeno.core.R.string.personal_infomation_local_diagnose))) {
                                    EventBus.of(EventCodes.class).post(4117, String.valueOf(titleRes));
                                }
                            }
                        }
                        // Runs whether or not the event was posted, so every tap is reported to
                        // the tracking helper.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ImageView editImage = itemView.findViewById(R.id.home_edit_change_icon);
            }
            newIcon = (ImageView) itemView.findViewById(R.id.new_icon);
            titleView = (TextView) itemView.findViewById(androidx.room.R.id.text);

            // The black-text check comes second, so when both conditions hold the title ends up
            // black.
            if (AppUtils.isWhiteTextStyle(context) || AppUtils.isWhiteTitleStyle(context)) {
                titleView.setTextColor(Color.WHITE);
            }
            if (GDApplication.isBlackTextTheme) {
                titleView.setTextColor(Color.BLACK);
            }
            titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            tipView = (TextView) itemView.findViewById(R.id.tip_num);
            iconView = (ImageView) itemView.findViewById(androidx.room.R.id.icon);
            ImageView arrow = (ImageView) itemView.findViewById(R.id.image_icon);
            // A non-empty flag array reaching this point means the context is not a ToolsActivity
            // or the flag was false. Only the inner container's background is cleared, and only
            // when the layout has one.
            if (isNeedCustom.length > 0
                    && itemView.findViewById(com.renvenix.location.R.id.container) != null) {
                itemView.findViewById(com.renvenix.location.R.id.container).setBackgroundResource(0);
            } else {
                if (DeviceModelUtils.isSt10Device()) {
                    itemView.setBackgroundResource(R.drawable.home_page_item_bg_selector_st10);
                }
            }
            if (AppUtils.isAudatexStyle(context)) {
                itemView.setBackground(null);
            }
            if (AppUtils.isCenteredTitle()) {
                // The casts require the title and tip views to sit inside a RelativeLayout in the
                // chosen layout. Otherwise they throw ClassCastException.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView
                        .getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                titleView.setLayoutParams(lp);

                ViewGroup.MarginLayoutParams lp1 = (RelativeLayout.LayoutParams) tipView
                        .getLayoutParams();
                lp1.setMargins(0, 0, 0, 0);
                tipView.setLayoutParams(lp1);
            }
            if (DeviceModelUtils.isEtDevice()) {
                // The language code is upper-cased before comparing, so "en" and "EN" both keep
                // the mixed-case, multi-line title.
                if (!"EN".equals(LocaleUtils.getLanguage2().toUpperCase())) {
                    titleView.setSingleLine(true);
                    titleView.setAllCaps(true);
                }
                android.os.TokenNameMapper.setTextColorRes(context, com.calleza.cybersdk.R.color.white, titleView);
            }
        }
    }

    public HomePageItem() {
    }

    /**
     * Uses a single fixed layout with no style branching. Context is assigned before the ItemState
     * is created because ItemState reads resources through it.
     */
    public HomePageItem(Context context) {
        this.context = context;
        itemView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.home_page_item_other, null);
        newIcon = (ImageView) itemView.findViewById(R.id.new_icon);
        titleView = (TextView) itemView.findViewById(androidx.room.R.id.text);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        tipView = (TextView) itemView.findViewById(R.id.tip_num);
        iconView = (ImageView) itemView.findViewById(androidx.room.R.id.icon);
        state = new ItemState();
    }

    /**
     * Stores only the ids and context. No view is inflated and state stays null, so an init method
     * must run before getItemView or any deferring setter.
     */
    public HomePageItem(Context context, int titleRes, int iconRes) {
        super(titleRes, iconRes);
        this.context = context;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    /**
     * Returns the same view on every call. Icon, title, sizing and click binding happen only on
     * the first call.
     */
    public View getItemView() {
        if (!initialized) {
            setIcon(state.resId);
            setTitleText(state.text);
            // some home page layouts use fixed item widths instead of weights
            if (HomePagePresenter.instance != null
                    && (HomePagePresenter.instance.hasCompactLayout || (HomePagePresenter.instance.isVisible && HomePagePresenter.instance.hasExtraFeature) || HomePagePresenter.instance.hasWideLayout || DeviceModelUtils.isEtDevice()) &&
                    this.context instanceof HomePageActivityNew) {
                // Fixed widths are raw pixels, not dp. Example: with hasWideLayout and the
                // auto_detect title, the width goes 255 → 764 → 378 → 1135. The auto-detect tile
                // is about three ordinary tiles wide in both cases.
                int width = 255;
                if (this.context.getString(R.string.auto_detect).equals(state.text)) {
                    width = 764;
                }
                if (HomePagePresenter.instance.hasWideLayout) {
                    width = 378;
                    if (this.context.getString(R.string.auto_detect).equals(state.text)) {
                        width = 1135;
                    }
                }
                // ET devices take the weighted path but with a fixed margin of 5, ignoring any
                // margin set through setWeightMargin.
                if (DeviceModelUtils.isEtDevice()) {
                    applyLayoutWeight(state.weight, 5);
                } else {
                    android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                            width, ViewGroup.LayoutParams.MATCH_PARENT);

                    itemView.setLayoutParams(layoutParams);
                }


            } else {
                // Taken when no presenter instance exists, none of the layout flags hold, or the
                // host is not HomePageActivityNew.
                applyLayoutWeight(state.weight, state.margin);
            }
            // Binds whatever listener setOnClick stored, possibly null.
            bindClick(clickListener);
            initialized = true;
        }
        return itemView;
    }

    /**
     * Unlike getItemView, always uses weighted sizing. It reapplies the 5-pixel side padding on
     * every call, not only the first.
     */
    public View getItemViewPadded() {
        if (!initialized) {
            setIcon(state.resId);
            setTitleText(state.text);
            applyLayoutWeight(state.weight, state.margin);
            bindClick(clickListener);
            initialized = true;
        }
        itemView.setPadding(5, 0, 5, 0);
        return itemView;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    /**
     * The field is updated in both cases, so getIconRes reflects the latest value even before the
     * view is built.
     */
    public HomePageItem setIconRes(int iconRes) {
        this.iconRes = iconRes;
        if (initialized) {
            setIcon(iconRes);
        } else {
            state.resId = iconRes;
        }
        return this;
    }

    public HomePageItem setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        // Resolves the string immediately, so context must already be set. The title then follows
        // the same deferral rule as setTitleString.
        String title = context.getString(titleRes);
        setTitleString(title);
        return this;
    }

    /**
     * The gravity argument is overridden by CENTER on centered-title devices unless one of the
     * excluded styles or activities applies. A textSize of 0 leaves the current size unchanged.
     */
    public HomePageItem setTitleStyle(int gravity, Typeface typeface,
                                      int textSize) {
        if (indented) {
            int padding = (int) context.getResources().getDimension(R.dimen.home_page_item_padding_value);
            titleView.setPadding(padding, 0, 0, 0);
        } else {
            titleView.setPadding(0, 0, 0, 0);
        }
        titleView.setGravity(gravity);
        titleView.setTypeface(typeface);
        if (DeviceModelUtils.isCenteredTitleDevice()
                && !(context instanceof ADASActivity)
                && !AppUtils.isAudatexStyle(context)
                && !GDApplication.isKeepTitleLayout
                && !GDApplication.isEuroDiag
                && !GDApplication.isBlackTextTheme) {//修改icon文字的位置
            // Replaces the title's layout params with RelativeLayout params. The title must
            // therefore live directly in a RelativeLayout, and any rules set earlier, such as
            // CENTER_IN_PARENT from the constructor, are lost.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            titleView.setLayoutParams(layoutParams);
            titleView.setGravity(Gravity.CENTER);
        }
        // The int is taken in scaled pixels (sp), as TextView.setTextSize does by default.
        if (textSize != 0)
            titleView.setTextSize(textSize);
        // Reads state.text, which is updated only before initialization. After the view is built
        // it still holds the title given before that point. Example: a 30-character title with
        // container_below visible is set to 24sp.
        if (AppUtils.isPhoenixStyle(context)) {
            View viewBelow = itemView.findViewById(R.id.container_below);
            if (viewBelow != null && viewBelow.getVisibility() == View.VISIBLE) {
                if (state.text.length() >= 25) {
                    titleView.setTextSize(24);
                }
            }
        }
        // Checked after the Phoenix rule, so a long title in a full-width style ends at 22sp even
        // if the Phoenix rule set 24sp first.
        if (AppUtils.isFullWidthStyle(context)) {
            if (state.text != null && state.text.length() >= 25) {
                titleView.setTextSize(22);
            }
        }

        return this;
    }

    /**
     * Before initialization only state.text changes; getItemView later passes it to setTitleText.
     */
    public HomePageItem setTitleString(String title) {
        if (initialized) {
            setTitleText(title);
        } else {
            state.text = title;
        }
        return this;
    }

    /**
     * After initialization the values go through applyLayoutWeight, which also records them in
     * state.
     */
    public HomePageItem setWeightMargin(float weight, int margin) {
        if (initialized) {
            applyLayoutWeight(weight, margin);
        } else {
            state.weight = weight;
            state.margin = margin;
        }
        return this;
    }

    /**
     * After initialization the listener is bound immediately and not stored in clickListener.
     */
    public HomePageItem setOnClick(View.OnClickListener listener) {
        if (initialized) {
            bindClick(listener);
        } else {
            clickListener = listener;
        }
        return this;
    }

    /**
     * Only the EuroDiag layouts provide these views, so on other layouts the call does nothing. A
     * width of 0 with a weight lets rightArea share the row's width with the other weighted
     * children.
     */
    public HomePageItem setRightText(CharSequence text, float weight) {
        if (rightArea != null) {
            rightArea.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
            rightArea.setLayoutParams(layoutParams);
        }
        if (rightText != null) {
            rightText.setText(text);
        }
        return this;
    }

    /**
     * Replaces any previous view with the module layout. Only title, icon and tip views are looked
     * up, so subtitleView and newIcon keep earlier values or stay null.
     */
    public HomePageItem initModule(Context context, boolean... isNeedTextDegreeOne) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        itemView = (LinearLayout) inflater
                .inflate(R.layout.module_item, null);
        titleView = itemView.findViewById(androidx.room.R.id.text);

        View currentView = NetworkUtils.currentView;

        if (GDApplication.isBoldModuleTitle) {
            android.os.TokenNameMapper.setTextColorRes(context, com.calleza.cybersdk.R.color.black, titleView);
            titleView.setTypeface(null, Typeface.BOLD);
        }

        iconView = (ImageView) itemView.findViewById(androidx.room.R.id.icon);

        tipView = itemView.findViewById(R.id.tip_num);

        if (GDApplication.isSpacedModuleItem) {
            // Dimension values are converted with dpToPx before use. The resulting margins go on
            // the item's sides and the padding inside it.
            int margin = DensityUtils.dpToPx(NetworkUtils.getDimension(GDApplication.appContext, R.dimen.home_page_item_margin));
            int padding = DensityUtils.dpToPx(NetworkUtils.getDimension(GDApplication.appContext, R.dimen.home_page_item_padding));

            // Set Layout Params
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // Width 0 with weight 1 makes each module tile an equal share of its row.
            lps.setMargins(margin, 0, margin, 0);
            lps.gravity = Gravity.CENTER_HORIZONTAL;

            // Set vertical space between icon and the text under the icon.
            itemView.setOrientation(LinearLayout.VERTICAL);

            // Set space, note padding should be set after setOrientation()
            itemView.setPadding(padding, 0, padding, 0);
            itemView.setLayoutParams(lps);
        }

        // Large-icon mode fixes the icon at 210dp square with a 10-pixel top margin. Maxlite
        // settings below override it when both apply.
        if (NetworkUtils.isLargeIcon()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(210), DensityUtils.dpToPx(210));
            layoutParams.setMargins(0, 10, 0, 0);
            iconView.setLayoutParams(layoutParams);
        }

        if (GDApplication.isMaxlite) {

            LinearLayout.LayoutParams iconViewLp;
            // Large screens get a 110dp icon with a 25-pixel top margin, others a 100dp icon with
            // a 20-pixel top margin. The title margin below is 10 pixels on large screens and −10
            // on others, pulling the title up under the smaller icon.
            if (NetworkUtils.isLargeScreen()) {
                iconViewLp = new LinearLayout.LayoutParams(DensityUtils.dpToPx(110), DensityUtils.dpToPx(110));
                iconViewLp.setMargins(0, 25, 0, 0);
            } else {
                iconViewLp = new LinearLayout.LayoutParams(DensityUtils.dpToPx(100), DensityUtils.dpToPx(100));
                iconViewLp.setMargins(0, 20, 0, 0);
            }
            iconView.setLayoutParams(iconViewLp);

            LinearLayout.LayoutParams titleViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (NetworkUtils.isLargeScreen()) {
                titleViewLp.setMargins(0, 10, 0, 0);
            } else {
                titleViewLp.setMargins(0, -10, 0, 0);
            }

            titleView.setLayoutParams(titleViewLp);
        }
        if (GDApplication.isIconFocusable) {
            iconView.setFocusable(true);
        }
        // Any flag passed clears the background, whether it is true or false.
        if (isNeedTextDegreeOne.length > 0) {
            itemView.setBackgroundResource(0);
        }
        // Created last, so values set through deferring setters before this call are discarded.
        state = new ItemState();
        return this;
    }


    public HomePageItem initVedio(Context context, boolean... isNeedCustom) {
        this.context = context;
        // Same gating as the flag constructor: a ToolsActivity host with a true first flag leaves
        // every view untouched and the method returns without inflating.
        if (isNeedCustom.length == 0 || !(context instanceof ToolsActivity)
                || !isNeedCustom[0]) {
            itemView = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.home_page_item_vedio, null);
            titleView = (TextView) itemView.findViewById(androidx.room.R.id.text);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            tipView = (TextView) itemView.findViewById(R.id.tip_num);
            iconView = (ImageView) itemView.findViewById(androidx.room.R.id.icon);
            state = new ItemState();
            vedioIcon = (ImageView) itemView.findViewById(R.id.iv_vedio);
            if (isNeedCustom.length > 0) {
                itemView.setBackgroundResource(0);
            }
            // The video badge shows only when video is both enabled for this context and
            // supported; otherwise it is GONE and takes no space.
            vedioIcon
                    .setVisibility(AppUtils.isVideoEnabled(context) && AppUtils.isVideoSupported() ? View.VISIBLE
                            : View.GONE);
            if (AppUtils.isWhiteTextStyle(context)) {
                titleView.setTextColor(Color.WHITE);
            }
        }
        return this;
    }

    /**
     * Only the title, subtitle, tip and icon views are kept from this layout. Passing any flag
     * clears the item background.
     */
    public HomePageItem initArtipad(Context context,
                                    boolean... isNeedCustom) {
        this.context = context;
        itemView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.home_page_artipad_item, null);
        titleView = (TextView) itemView.findViewById(androidx.room.R.id.text);
        LinearLayout rootView = (LinearLayout) itemView
                .findViewById(R.id.root_item_view);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        tipView = (TextView) itemView.findViewById(R.id.tip_num);
        iconView = (ImageView) itemView.findViewById(androidx.room.R.id.icon);
        state = new ItemState();
        if (isNeedCustom.length > 0) {
            itemView.setBackgroundResource(0);
        }
        return this;
    }

    /**
     * Same lookup and background rule as initArtipad, with a different layout.
     */
    public HomePageItem initArtimini(Context context,
                                     boolean... isNeedCustom) {
        this.context = context;
        itemView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.home_page_item_artimini, null);
        titleView = (TextView) itemView.findViewById(androidx.room.R.id.text);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        tipView = (TextView) itemView.findViewById(R.id.tip_num);
        iconView = (ImageView) itemView.findViewById(androidx.room.R.id.icon);
        state = new ItemState();
        if (isNeedCustom.length > 0) {
            itemView.setBackgroundResource(0);
        }
        return this;
    }

    public HomePageItem initPhoenix(Context context, boolean... isNeedCustom) {
        this.context = context;
        itemView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.home_page_item_phoenixpro, null);
        // container_below is hidden here. The Phoenix long-title shrink in setTitleText and
        // setTitleStyle needs it VISIBLE, so titles on these items keep their size.
        itemView.findViewById(R.id.container_below).setVisibility(View.GONE);
        itemView.findViewById(R.id.text_top).setVisibility(View.GONE);
        titleView = (TextView) itemView.findViewById(R.id.text_bottom);
        titleView.setVisibility(View.VISIBLE);
        itemView.setPadding(5, 0, 5, 0);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        tipView = (TextView) itemView.findViewById(R.id.tip_num);
        iconView = (ImageView) itemView.findViewById(androidx.room.R.id.icon);
        state = new ItemState();
        if (isNeedCustom.length > 0) {
            itemView.setBackgroundResource(0);
        }
        return this;
    }

    public HomePageItem initTorque(Context context,
                                   boolean... isNeedCustom) {
        this.context = context;
        itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.torque_item, null);
        titleView = (TextView) itemView.findViewById(androidx.room.R.id.text);
        // The title fills the row, or is fixed at 400dp on EuroPro builds that are not torque
        // devices. In both cases it keeps a 20-pixel right margin.
        if (AppUtils.isWideTorqueTitle(context)) {
            LinearLayout.LayoutParams layoutParams;
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (GDApplication.isEuroPro && !DeviceModelUtils.isTorqueDevice()) {
                width = DensityUtils.dpToPx(400f);
            }

            layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 20, 0);
            titleView.setLayoutParams(layoutParams);
        }
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        tipView = (TextView) itemView.findViewById(R.id.tip_num);
        iconView = (ImageView) itemView.findViewById(androidx.room.R.id.icon);
        state = new ItemState();
        if (isNeedCustom.length > 0) {
            itemView.setBackgroundResource(0);
        }
        return this;
    }

    /** Tile of the landscape home rows (image-background and simple layouts). */
    public HomePageItem initLandscapeStyle(Context context) {
        return initStyle(context, R.layout.home_page_item_land);
    }

    /** Tile of the two-page home ViewPager. */
    public HomePageItem initPagerStyle(Context context) {
        return initStyle(context, R.layout.home_page_item_pager);
    }

    /**
     * Shared by the landscape and pager styles. It rebinds every common view, including newIcon,
     * and resets state, so earlier deferred settings are dropped.
     */
    private HomePageItem initStyle(Context context, int layoutRes) {
        this.context = context;
        itemView = (LinearLayout) LayoutInflater.from(context).inflate(layoutRes, null);
        newIcon = (ImageView) itemView.findViewById(R.id.new_icon);
        titleView = (TextView) itemView.findViewById(androidx.room.R.id.text);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        tipView = (TextView) itemView.findViewById(R.id.tip_num);
        iconView = (ImageView) itemView.findViewById(androidx.room.R.id.icon);
        state = new ItemState();
        return this;
    }

    /**
     * Also writes the values into state, so state always matches what was last applied.
     */
    public void applyLayoutWeight(float weight, int margin) {
        state.weight = weight;
        state.margin = margin;
        int padding = (int) context.getResources().getDimension(R.dimen.home_page_item_padding_value);
        // Width 0 plus a weight splits the parent's width among siblings. Example: weights 1, 1
        // and 2 give a quarter, a quarter and a half.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, weight);
        // Full-width styles switch to a MATCH_PARENT width, keeping the same weight.
        if (AppUtils.isFullWidthStyle(context)) {
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        }
        // The same margin is applied to all four sides. A margin of 5 therefore leaves 10 pixels
        // between neighbouring tiles.
        layoutParams.setMargins(margin, margin, margin, margin);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Defaults are resId 0, text null, weight 1.0 and margin 0. It is an inner class and its
     * constructor uses the outer context, so context must be assigned before any ItemState is
     * created.
     */
    public final class ItemState {
        public int resId;
        public String text;
        public float weight = 1.0f;
        public int margin;

        public ItemState() {
            context.getResources().getDimension(R.dimen.home_page_margin_top);
        }
    }

    /**
     * On Maxlite only the icon responds to taps; elsewhere the whole tile does.
     */
    public void bindClick(View.OnClickListener listener) {
        if (GDApplication.isMaxlite) {
            iconView.setOnClickListener(listener);
        } else {
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * A skin drawable is preferred. Only when the skin manager returns null is the plain resource
     * loaded.
     */
    public void setIcon(int resId) {
        // getItemView applies state.resId again when it builds the view.
        state.resId = resId;
        Drawable icon = SkinManager.Holder.INSTANCE.getDrawable(null, null, resId);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            iconView.setImageResource(resId);
        }
        // The gray tint applies in icon-tint styles, or in gray-tint builds for every icon except
        // the two gray tool icons. Icons in the list below are left unfiltered.
        if (AppUtils.isIconTintStyle(context)
                || (GDApplication.isGrayIconTint && resId != R.drawable.tools_file_explorer_gray && resId != R.drawable.tools_google_translate_gray)) {
            if (resId == R.drawable.tools_battery_check_normal
                    || resId == R.drawable.tools_multimeter_old
                    || resId == R.drawable.tools_multimeter_new
                    || resId == R.drawable.tools_bst360
                    || resId == R.drawable.tools_sensor_old
                    || resId == R.drawable.tools_sensor_new
                    || resId == R.drawable.tools_oscilloscope_old
                    || resId == R.drawable.tools_oscilloscope_new
                    || resId == R.drawable.home_page_maintenance_information_euro
                    || resId == R.drawable.home_page_personal_euro
                    || resId == com.zenmeno.core.R.drawable.home_page_report_euro
                    || resId == R.drawable.icon_tpms_img_euro
                    || resId == R.drawable.icon_prog3_euro
                    || resId == R.drawable.tools_endoscopy_normal
                    || resId == com.zenmeno.core.R.drawable.newui_smartlink_remote_black
                    || resId == com.zenmeno.core.R.drawable.newui_smartlink_remote
                    || resId == R.drawable.icon_twitter_black
                    || resId == R.drawable.home_page_personal_euro
                    || resId == R.drawable.icon_launch_europe_shop
                    || resId == com.zenmeno.core.R.drawable.tools_oscilloscope_o2_2) {
                // these icons keep their own colours
            } else {
                iconView.setColorFilter(Color.parseColor("#3a3b3d"));
            }
        } else if (AppUtils.isWhiteTextStyle(context)) {
            iconView.setColorFilter(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * An empty or null title hides the text with INVISIBLE, keeping its space so tiles stay
     * aligned.
     */
    public void setTitleText(String title) {
        if (!StringUtils.isEmpty(title)) {
            if (GDApplication.isMaxlite) {
                // Maxlite sizing by length: 15 to 20 characters gives 14sp and more than 20 gives
                // 12sp. Example: an 18-character title becomes 14sp, and a 14-character one keeps
                // its size.
                if (title.length() >= 15 && title.length() <= 20) {
                    titleView.setTextSize(14);
                } else if (title.length() > 20) {
                    titleView.setTextSize(12);
                }
            } else if (AppUtils.isPhoenixStyle(context)) {
                View viewBelow = itemView.findViewById(R.id.container_below);
                if (viewBelow != null && viewBelow.getVisibility() == View.VISIBLE) {
                    if (title.length() >= 25) {
                        titleView.setTextSize(24);
                    }
                }
            }
            titleView.setVisibility(View.VISIBLE);
            // EuroDiag V3 shows every title in upper case. The stored text elsewhere keeps its
            // original case.
            if (GDApplication.isEuroDiagV3 && !TextUtils.isEmpty(title)) {
                titleView.setText(title.toUpperCase());
            } else {
                titleView.setText(title);
            }
            titleView.getContext();
            String[] productNames = AppUtils.productNames;
            // A black title takes precedence over the Magneti colour when both flags are set.
            if (GDApplication.isBlackTitle) {
                titleView.setTextColor(titleView.getResources().getColor(com.calleza.cybersdk.R.color.black));
            } else if (GDApplication.isMagnetiProject) {
                titleView.setTextColor(titleView.getResources().getColor(R.color.textcolr_002c77));
            }
            // Phoenix style reserves two lines and centers the text, so one- and two-line titles
            // take the same height.
            if (AppUtils.isPhoenixStyle(context)) {
                titleView.setMinLines(2);
                titleView.setGravity(Gravity.CENTER);
            }
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Zero or negative counts hide the badge with GONE; positive counts show the number.
     */
    public void setTipNum(int tipNum) {
        if (tipNum > 0) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(String.valueOf(tipNum));
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the switch views found only with the red layout in the flag constructor. With any
     * other layout they are null.
     */
    public void setSwitchState(boolean state) {
        trunLayout.setVisibility(View.VISIBLE);
        if (state) {
            trunText.setText("ON");
            android.os.TokenNameMapper.setTextColorRes(context, R.color.red_blue_bg, trunText);
            trunImage.setVisibility(View.VISIBLE);
            trunImageGrey.setVisibility(View.GONE);
        } else {
            trunText.setText("OFF");
            android.os.TokenNameMapper.setTextColorRes(context, R.color.basedialog_main_text_color, trunText);
            trunImage.setVisibility(View.GONE);
            trunImageGrey.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the same gray that setIcon uses for tinted icons.
     */
    public HomePageItem resetIconTint() {
        setIconTint(Color.parseColor("#3a3b3d"));
        return this;
    }

    /**
     * The title keeps its existing layout params type; only the width becomes MATCH_PARENT.
     */
    public HomePageItem matchWidth() {
        if (titleView != null) {
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleView.setLayoutParams(params);
        }
        return this;
    }

    public HomePageItem setIconPaddingChain(int paddingBottom) {
        setIconPadding(paddingBottom);
        return this;
    }

    /**
     * Replaces the icon's layout params with RelativeLayout params centered in the parent, so the
     * icon must sit directly in a RelativeLayout. The argument is used only in Phoenix style and
     * is applied as top padding.
     */
    public void setIconPadding(int paddingBottom) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(layoutParams);
        if (AppUtils.isPhoenixStyle(context)) {
            iconView.setPadding(0, paddingBottom, 0, 0);
        } else if (AppUtils.isApp("X431_DieselHandheldPro2_APP")) {
            iconView.setPadding(15, 15, 15, 15);
        }
    }

    /**
     * Does nothing when the icon view was never looked up, such as before any inflating path ran.
     */
    public void setIconTint(int color) {
        if (iconView != null) {
            iconView.setColorFilter(color);
        }
    }

}
