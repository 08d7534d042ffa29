package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import callbacks.AsyncCallback;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.MessageDispatcher;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ViewUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import diag.DiagSession;
import app.dialog.LoadingDialog2;
import app.dialog.MessageDialog;
import app.net.HomeItem;
import java.util.List;
import listeners.Callback;
import location.LocationInfo;
import app.device2.DeviceModelUtils;
import platform.FileUtils;
import prefs.PreferenceStore;
import ui.DensityUtils;

public final class UpgradeActions implements Callback, AsyncCallback {

    public Context context;
    public MessageDispatcher messageUtil;

    public LoadingDialog2 loadingDialog;
    public MessageDialog confirmDialog;
    public MessageDialog tipDialog;
    public MyViewPager viewPager;
    public GridView extraGrid;

    /**
     * These two flags are static, so every instance shares them.
     */
    public static boolean apkInfoMissing = false;
    public static boolean isAdFetched = false;
    public String currentKey;
    public LocationInfo location;

    public int typeTwo = 2;
    public int modeOne = 1;
    /**
     * Field initializers run in declaration order, so typeTwo must stay above this line for
     * displayMode to start at 2.
     */
    public int displayMode = typeTwo;
    public int maxCount = 4;

    public SparseArray<View> viewCache;
    public DiagnoseHelper helper;

    public boolean hasOptionalFeature;
    public boolean hasExtraFeature;
    public boolean isVisible;
    public boolean isLoading = false;

    public MessageHandler handler = new MessageHandler();

    /**
     * The no-argument Handler constructor runs during field initialization, so the handler is
     * bound to the Looper of the thread that constructs UpgradeActions. Only msg.what and the
     * outer context reach MessageDispatcher.
     */
    public final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            MessageDispatcher.dispatch(context, msg.what);
        }
    }

    /**
     * Adapter for the grid tiles. It is empty until setItems is called, because a null list counts
     * as zero items.
     */
    public static final class GridAdapter extends BaseAdapter {
        public Context context;
        public int columns = 5;
        public List<HomeItem> items;
        public RelativeLayout.LayoutParams itemParams;

        public GridAdapter(Context ctx) {
            context = ctx;
            itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            itemParams.setMargins(0, 0, 0, 0);
        }

        public final void setItems(List<HomeItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            // Throws if items is null. With a null list getCount returns 0, so the grid never asks
            // for a position.
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            HomeItem item = items.get(position);
            RelativeLayout root = (RelativeLayout) convertView;
            // A remote GIF item always gets a freshly inflated view instead of the recycled one.
            // Every other item reuses convertView when one is given.
            if (root == null || (item.isRemote && !StringUtils.isEmpty(item.iconUrl) && item.iconUrl.toLowerCase().endsWith(".gif"))) {
                root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_other, null);
            }
            RelativeLayout container = (RelativeLayout) root.findViewById(com.renvenix.location.R.id.container);
            RelativeLayout onlyIconArea = (RelativeLayout) root.findViewById(R.id.only_icon_area);
            RelativeLayout iconArea = (RelativeLayout) root.findViewById(R.id.icon_area);

            TextView title = (TextView) root.findViewById(androidx.room.R.id.text);
            TextView tipNum = (TextView) root.findViewById(R.id.tip_num);
            ImageView icon = (ImageView) root.findViewById(androidx.room.R.id.icon);
            ImageView newIcon = (ImageView) root.findViewById(R.id.new_icon);
            ImageView onlyIcon = (ImageView) root.findViewById(R.id.only_icon);
            TextView st10Tip = (TextView) root.findViewById(R.id.tip_num);
            ImageView otherBg = (ImageView) root.findViewById(R.id.other_bg);

            // Keeps the current extra spacing and sets the multiplier to 0.8, which tightens
            // multi-line titles.
            title.setLineSpacing(title.getLineSpacingExtra(), 0.8f);
            title.setGravity(Gravity.CENTER);
            if (AppUtils.isCompactLayout() || AppUtils.isWideLayout()) {
                title.setPadding(0, 10, 0, 10);
            } else {
                title.setPadding(0, 0, 0, 0);
            }
            if (AppUtils.isDarkTheme(context) || AppUtils.isDarkMode(context)) {
                title.setTextColor(Color.WHITE);
            }
            if (AppUtils.isCardLayout()) {
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
                titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                title.setLayoutParams(titleParams);
            }
            newIcon.setVisibility(item.isNew ? View.VISIBLE : View.GONE);
            container.setLayoutParams(createItemLayoutParams(context, columns));
            if (GDApplication.useCompactPadding && (DiagSession.isSpecialDevice() || DiagSession.isKob2Device())) {
                container.setPadding(10, 10, 10, 10);
            }

            // Remote items take their text from titleText, falling back to titleRes. The icon
            // comes from customIconRes, then iconUrl, then iconRes, in that order.
            if (item.isRemote) {
                title.setPadding(0, DensityUtils.dpToPx(10.0f), 0, 0);
                if (StringUtils.isEmpty(item.titleText)) {
                    title.setText(item.titleRes);
                } else {
                    title.setText(item.titleText);
                }
                if (item.customIconRes != 0) {
                    icon.setImageResource(item.customIconRes);
                } else if (!StringUtils.isEmpty(item.iconUrl)) {
                    ViewUtils.resetImage(icon);
                    if (item.iconUrl.toLowerCase().endsWith(".gif")) {
                        // Animated icons are loaded as GIF and cached from source
                        p8.b_2 request = p8.h_2.g(context).k(item.iconUrl);
                        p8.d_2 gifRequest = new p8.g_2<>(request, request.y);
                        gifRequest.v = v8.b_2.SOURCE;
                        gifRequest.e(icon);
                    } else {
                        p8.b_2 request = p8.h_2.g(context).k(item.iconUrl);
                        request.v = v8.b_2.RESULT;
                        request.l();
                        request.e(icon);
                    }
                } else if (item.iconRes != 0) {
                    icon.setImageResource(item.iconRes);
                }
                if (AppUtils.isCardLayout()) {
                    container.setBackgroundResource(AppUtils.resolveThemeAttr(context, R.attr.backgroud_homepage_item));
                } else {
                    otherBg.setBackgroundResource(AppUtils.resolveThemeAttr(context, R.attr.backgroud_homepage_item));
                }
            } else {
                if (AppUtils.isCardLayout()) {
                    container.setBackgroundResource(AppUtils.resolveThemeAttr(context, R.attr.backgroud_homepage_item));
                } else {
                    otherBg.setBackgroundResource(DeviceModelUtils.isSt10Device() ? R.drawable.home_page_item_bg_selector_st10 : AppUtils.resolveThemeAttr(context, R.attr.backgroud_homepage_item));
                }
                otherBg.setLayoutParams(itemParams);
                if (tipNum != null) {
                    if (item.showTip) {
                        ViewGroup.MarginLayoutParams tipParams = android.os.j_2.f(20, 20, 11, -1);
                        tipParams.setMargins(0, 10, 10, 0);
                        tipNum.setBackgroundResource(com.renvenix.location.R.drawable.rec);
                        tipNum.setLayoutParams(tipParams);
                        tipNum.setVisibility(View.VISIBLE);
                    } else {
                        tipNum.setVisibility(View.GONE);
                    }
                }
                st10Tip.setVisibility(View.GONE);
                // A zero titleRes means an icon-only tile: the image goes into onlyIcon and the
                // titled area is hidden.
                if (item.titleRes == 0) {
                    onlyIcon.setImageResource(item.iconRes);
                    onlyIconArea.setVisibility(View.VISIBLE);
                    iconArea.setVisibility(View.GONE);
                } else {
                    onlyIconArea.setVisibility(View.GONE);
                    iconArea.setVisibility(View.VISIBLE);
                }
                // The listed drawables always have their tint cleared. Other icons are tinted only
                // outside the card layout.
                if (item.iconRes != R.drawable.home_page_personal_euro && item.iconRes != R.drawable.tools_file_manager_euro && item.iconRes != R.drawable.opinion_feedback_euro && item.iconRes != R.drawable.error_management_euro && item.iconRes != R.drawable.qkl_points_euro) {
                    if (!AppUtils.isCardLayout()) {
                        if (GDApplication.isDemoBuild || GDApplication.isEuropro5 || AppUtils.isRestrictedRegion(context) || AppUtils.isSpecialBuild()) {
                            if (item.iconRes == com.zenmeno.core.R.drawable.home_page_report_euro) {
                                icon.clearColorFilter();
                            } else {
                                icon.setColorFilter(Color.parseColor("#3a3b3d"));
                            }
                        } else if (AppUtils.isDarkTheme(context)) {
                            icon.setColorFilter(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    icon.clearColorFilter();
                }
                if (GDApplication.hasLargeTitles) {
                    title.setTextSize(18.0f);
                }
                if (GDApplication.useRemoteIcons) {
                    // iconType 1 loads the icon from iconUrl. Its text comes from titleText, but
                    // only when titleRes is nonzero.
                    if (item.iconType == 1) {
                        w10.d_2.i().e(item.iconUrl, icon);
                        if (item.titleRes != 0) {
                            title.setText(item.titleText);
                        }
                    } else {
                        icon.setImageResource(item.iconRes);
                        if (item.titleRes != 0) {
                            if (GDApplication.uppercaseTitles) {
                                title.setText(context.getString(item.titleRes).toUpperCase());
                                title.setTypeface(Typeface.DEFAULT);
                            } else {
                                title.setText(context.getString(item.titleRes));
                            }
                        }
                    }
                } else {
                    icon.setImageResource(item.iconRes);
                    if (item.titleRes != 0) {
                        if (GDApplication.uppercaseTitles) {
                            title.setText(context.getString(item.titleRes).toUpperCase());
                            title.setTypeface(Typeface.DEFAULT);
                        } else {
                            title.setText(context.getString(item.titleRes));
                        }
                    }
                }
                // This check runs after the text is set, so it measures the final title. For
                // titles over 25 characters, 17sp replaces the 18sp set under hasLargeTitles.
                if (GDApplication.shrinkLongTitles && title.getText().toString().length() > 25) {
                    title.setTextSize(17.0f);
                }
            }
            return root;
        }
    }

    // Shows the offline reminder matching the elapsed time; returns true once the 30-day limit is passed.
    public final boolean showExpiryNotice(Long expiryTime, Long currentTime) {
        // Both Longs are unboxed, so a null argument throws NullPointerException. All windows
        // below are in milliseconds, where one day is 86400000.
        Long remainingTime = expiryTime - currentTime;
        // Window of more than 7 and up to 14 days: 604800000 is 7 days and 1209600000 is 14. The
        // "day5_notice" flag is set to "1" after showing, so this dialog appears only once while
        // the flag stays set.
        if (remainingTime <= 1209600000 && remainingTime > 604800000) {
            if ("0".equals(PreferenceStore.getInstance(context).getString("day5_notice", "0"))) {
                // Dismissing the previous dialog before the field is replaced keeps a single
                // reminder on screen. No dialog is left showing without a reference.
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new MessageDialog(context, R.string.no_network_7_day);
                confirmDialog.setCancelButton(R.string.common_cancel, true, null);
                confirmDialog.setConfirmButton(R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When online this opens system settings; when offline it goes straight to
                        // Wi-Fi settings.
                        if (GDApplication.isOnline()) {
                            openSystemSettings();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
                // The dialog is not cancelable, so the user must pick one of the two buttons.
                confirmDialog.setCancelable(false);
                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
                PreferenceStore.getInstance(context).putString("day5_notice", "1");
            }
            return false;
        }
        // Window of more than 14 and up to 21 days, where 1814400000 is 21 days. It is shown once,
        // under "day10_notice".
        if (remainingTime <= 1814400000 && remainingTime > 1209600000) {
            if ("0".equals(PreferenceStore.getInstance(context).getString("day10_notice", "0"))) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new MessageDialog(context, R.string.no_network_14_day);
                confirmDialog.setCancelButton(R.string.common_cancel, true, null);
                confirmDialog.setConfirmButton(R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GDApplication.isOnline()) {
                            openSystemSettings();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
                confirmDialog.setCancelable(false);
                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
                PreferenceStore.getInstance(context).putString("day10_notice", "1");
            }
            return false;
        }
        // Window of more than 21 and up to 30 days, where 2592000000L is 30 days. Unlike the
        // earlier windows, this one repeats, gated by the time it was last shown rather than by a
        // one-shot flag.
        if (remainingTime <= 2592000000L && remainingTime > 1814400000) {
            String closedAt = PreferenceStore.getInstance(context).getString("close_dialog_time_15day", "");
            // Daily reminder, shown at most once a day
            if (StringUtils.isEmpty(closedAt) || System.currentTimeMillis() - Long.parseLong(closedAt) > 86400000) {
                int days = 21;
                // Each band is one day wide; for example, 1900800000 is 22 days. So a difference
                // of 21.5 days gives 21, and 29.5 days gives 29. Both bounds are strict, so a
                // value exactly on a whole day, such as 22 days, matches no band and keeps the
                // initial 21.
                if (remainingTime <= 2592000000L && remainingTime > 1814400000 && remainingTime < 1900800000) {
                    days = 21;
                } else if (remainingTime <= 2592000000L && remainingTime > 1900800000 && remainingTime < 1987200000) {
                    days = 22;
                } else if (remainingTime <= 2592000000L && remainingTime > 1987200000 && remainingTime < 2073600000) {
                    days = 23;
                } else if (remainingTime <= 2592000000L && remainingTime > 2073600000 && remainingTime < 2160000000L) {
                    days = 24;
                } else if (remainingTime <= 2592000000L && remainingTime > 2160000000L && remainingTime < 2246400000L) {
                    days = 25;
                } else if (remainingTime <= 2592000000L && remainingTime > 2246400000L && remainingTime < 2332800000L) {
                    days = 26;
                } else if (remainingTime <= 2592000000L && remainingTime > 2332800000L && remainingTime < 2419200000L) {
                    days = 27;
                } else if (remainingTime <= 2592000000L && remainingTime > 2419200000L && remainingTime < 2505600000L) {
                    days = 28;
                } else if (remainingTime <= 2592000000L && remainingTime > 2505600000L && remainingTime < 2592000000L) {
                    days = 29;
                }
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new MessageDialog(context, String.format(context.getString(R.string.no_network_21_everyday), String.valueOf(days)));
                confirmDialog.setCancelButton(R.string.common_cancel, true, null);
                confirmDialog.setConfirmButton(R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GDApplication.isOnline()) {
                            openSystemSettings();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
                confirmDialog.setCancelable(false);
                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
                // The timestamp is stored after showing, so a call within the next 24 hours skips
                // the dialog.
                PreferenceStore.getInstance(context).putString("close_dialog_time_15day", String.valueOf(System.currentTimeMillis()));
            }
            return false;
        }
        // This is reached for 7 days or less, including zero and negative differences. No reminder
        // is shown for them.
        if (remainingTime <= 2592000000L) {
            return false;
        }
        // Beyond 30 days, the marker file is written and the dialog is shown on every call, with
        // no once-only flag.
        FileUtils.writeBytes("true".getBytes(), StorageUtils.getDataDir(), "close_dialog_time_30day");
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new MessageDialog(context, R.string.no_network_30_day);
        // Only this dialog's cancel button has an action. From a CarIconActivity it asks the
        // parent to reopen CarIconActivity and reset its view. The parent must be a MainActivity,
        // or the cast throws.
        confirmDialog.setCancelButton(R.string.common_cancel, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof CarIconActivity) {
                    ((MainActivity) ((CarIconActivity) context).getParent()).openActivity(CarIconActivity.class);
                    ((MainActivity) ((CarIconActivity) context).getParent()).resetView();
                }
            }
        });
        confirmDialog.setConfirmButton(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GDApplication.isOnline()) {
                    openSystemSettings();
                } else {
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            }
        });
        confirmDialog.setCancelable(false);
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
        return true;
    }
}
