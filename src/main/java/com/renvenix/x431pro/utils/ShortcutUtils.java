/*
 * Pins home-screen shortcuts, choosing the mechanism by Android version. Below 8.0, createShortcut
 * checks the launcher's favorites table through isShortCutExist and broadcasts INSTALL_SHORTCUT.
 * From 8.0 it looks up the pinned shortcut by shortcutId and requests a new pin, or calls
 * updatePinnedShotcut when the title changed. createWebShortcut pins a web link under an id
 * derived from the URL and reports whether the request went out.
 */
package com.renvenix.x431pro.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.renvenix.socket.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Collections;
import java.util.List;

public final class ShortcutUtils {
    private static final String TAG = "ShortcutUtils";

    /**
     * Read from GDApplication once when this class loads; the 8.0+ lookup, update and pin all use
     * this id.
     */
    public static final String shortcutId = GDApplication.shortcutKey;

    /**
     * Does nothing when activityName is empty; the title is the app_name string and the icon the
     * launcher bitmap.
     */
    public static void createShortcut(final Activity context, final String activityName) {
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher, null);

        if (!TextUtils.isEmpty(activityName)) {
            final String title = context.getResources().getString(com.example.tpns.R.string.app_name);
            // Launch intent with launcher category and NEW_TASK/CLEAR_TOP flags; from 8.0 its
            // action is switched to ACTION_VIEW before use.
            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.setClassName(context, activityName);
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android 8.0 以下添加到桌面
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Matching is by title only, so any favorite with the same title counts as
                // existing.
                if (!isShortCutExist(context, title)) {
                    Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                    // 设置快捷方式的名称
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
                    shortcut.putExtra("duplicate", false);
                    // 设置快捷方式的图标
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
                    // 用于指定所添加快捷方式的点击处理Intent
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    context.sendBroadcast(shortcut);
                } else {
                    Log.w(TAG, "shortcut already exist.");
                }

            } else {
                // A null ShortcutManager aborts with only a log entry.
                ShortcutManager mShortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
                if (mShortcutManager == null) {
                    Log.e(TAG, "Create shortcut failed.ShortcutManager is null.");
                    return;
                }

                // 判断快捷方式是否存在
                boolean exits = false;
                String oldLabel = "";
                List<ShortcutInfo> pinnedShortcuts = mShortcutManager.getPinnedShortcuts();
                // Existence is judged by id, not title; oldLabel keeps the matched label so a
                // renamed app can be detected.
                for (ShortcutInfo info : pinnedShortcuts) {
                    if (shortcutId.equals(info.getId())) {
                        exits = true;
                        oldLabel = (String) info.getShortLabel();
                    }
                }
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                // 如果存在快捷方式
                if (exits && !title.equals(oldLabel)) {
                    //如果原有的快捷方式名称发生了变化
                    Log.i("haizhi", "---更新快捷方式:" + oldLabel + " To:" + title);
                    // A pin with the same id but another label is updated in place rather than
                    // pinned again; the same id with the same label matches neither branch, so
                    // nothing happens.
                    updatePinnedShotcut(context, shortcutIntent, title, bitmap, shortcutId);
                } else if (!exits) {
                    //如果不存在则创建快捷方式
                    if (mShortcutManager.isRequestPinShortcutSupported()) {
                        // 创建快捷方式的intent广播
                        ShortcutInfo info = new ShortcutInfo.Builder(context, shortcutId)
                                // 快捷方式的短名称
                                .setShortLabel(title).setIcon(Icon.createWithBitmap(bitmap)).setIntent(shortcutIntent).build();
                        // The system broadcasts this result intent after the pin succeeds, wrapped
                        // here in a PendingIntent for requestPinShortcut; without pin support
                        // nothing is requested.
                        Intent pinnedShortcutCallbackIntent = mShortcutManager.createShortcutResultIntent(info);
                        Context appCon = context.getApplicationContext();
                        PushAutoTrackHelper.hookIntentGetBroadcast(appCon, 0, pinnedShortcutCallbackIntent, 0);
                        PendingIntent successCallback = PendingIntent.getBroadcast(appCon, /* request code */0, pinnedShortcutCallbackIntent, /* flags */0);
                        PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, appCon, 0, pinnedShortcutCallbackIntent, 0);
                        mShortcutManager.requestPinShortcut(info, successCallback.getIntentSender());
                    }
                }

            }
        }
    }


    /**
     * 更新原有的快捷方式。Android 8.0以上有效
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void updatePinnedShotcut(Context context, Intent intent, String title,
                                            Bitmap bitmap, String shortcutId) {
        // Replaces the pinned shortcut that has this id with a new label, icon and intent; it
        // returns silently below 8.0, without a ShortcutManager, or without pin support.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
            return;
        }

        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, shortcutId)
                .setShortLabel(title)
                .setIcon(Icon.createWithBitmap(bitmap))
                .setIntent(intent)
                .build();
        List<ShortcutInfo> infoList = Collections.singletonList(shortcut);
        shortcutManager.updateShortcuts(infoList);
    }


    /**
     * Queries the launcher favorites provider for a row whose title equals the trimmed title; an
     * empty title, a null cursor or any query exception yields false.
     */
    private static boolean isShortCutExist(Context context, String title) {
        boolean isInstallShortcut = false;
        final ContentResolver cr = context.getContentResolver();
        int sdkVersion = Build.VERSION.SDK_INT;
        String AUTHORITY;
        // The authority follows the SDK level: below 8 launcher, 8 to 19 launcher2, 20 and up
        // launcher3; API 19 queries com.android.launcher2.settings.
        if (sdkVersion < 8) {
            AUTHORITY = "com.android.launcher.settings";
        } else if (sdkVersion <= 19) {
            AUTHORITY = "com.android.launcher2.settings";
        } else {
            AUTHORITY = "com.android.launcher3.settings";
        }
        final String CONTENT_URI = "content://" + AUTHORITY + "/favorites?notify=true";
        if (!TextUtils.isEmpty(title)) {
            try {
                Cursor c = cr.query(Uri.parse(CONTENT_URI), new String[]{"title"}, "title=?",
                        new String[]{title.trim()}, null);
                if (c != null && c.getCount() > 0) {
                    isInstallShortcut = true;
                }
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "isShortCutExist:" + e.getMessage());
            }
        }
        return isInstallShortcut;

    }

    /**
     * True when a pin request was accepted or, below 7.1, when the broadcast was sent. False for
     * an id already pinned, a missing or unsupported ShortcutManager, or any exception.
     */
    @SuppressLint("WrongConstant")
    public static boolean createWebShortcut(Context context, String url, String title, @DrawableRes int iconRes) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // 检查 URL 是否以 http:// 或者 https:// 开头，如果不是，默认加上 https://
            url = "https://" + url;
        }

        //实际可访问的路径，如果是本地文件模拟路径，只会在浏览器端跳报错页
        Intent shortcutIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id depends only on the URL's hash, so URLs with equal hashes share one id and the
        // second counts as already pinned. A hash of Integer.MIN_VALUE stays negative under
        // Math.abs, giving "web_shortcut_-2147483648".
        String shortcutId = "web_shortcut_" + Math.abs(url.hashCode());

        // Android 7.1+ 检查是否已存在快捷方式
        boolean shortcutExists = false;
        // A failure while listing pinned shortcuts is only printed and treated as not pinned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                if (shortcutManager != null) {
                    List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
                    for (ShortcutInfo info : pinnedShortcuts) {
                        if (shortcutId.equals(info.getId())) {
                            shortcutExists = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An existing pin is reported as false, the same as a failure.
        if (shortcutExists) {
            return false;
        }

        // 检查系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                // From 8.0 the framework's requestPinShortcut result is returned; without a
                // manager or pin support the method falls through to false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android 8.0+
                    ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                    if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, shortcutId)
                                .setShortLabel(title)
                                .setLongLabel(title)
                                .setIcon(Icon.createWithResource(context, iconRes))
                                .setIntent(shortcutIntent)
                                .build();

                        return shortcutManager.requestPinShortcut(shortcut, null);
                    }
                } else {
                    // Android 7.1+
                    // 使用兼容的快捷方式 API
                    ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, shortcutId)
                            .setShortLabel(title)
                            .setLongLabel(title)
                            .setIcon(IconCompat.createWithResource(context, iconRes))
                            .setIntent(shortcutIntent)
                            .build();

                    // 请求Launcher创建快捷方式
                    return ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            // 低于 Android 7.1 的实现
            try {
                // Below 7.1, true only means the broadcast was sent, not that the launcher added
                // the shortcut.
                Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(context, iconRes));
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                // 不允许重复创建
                intent.putExtra("duplicate", false);
                context.sendBroadcast(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
