/*
 * Maps the theme type stored under theme_type, 26 when unset, to color resources, activity and
 * dialog styles, and a dark-theme flag, and applies the styles to a Context. changeThemeAndRestart
 * stores a new type and restarts the app so every screen picks it up; saveThemeType stores the
 * type without a restart.
 */
package app.device2;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.renvenix.location.R;
import com.renvenix.x431pro.activity.GDApplication;

import prefs.ActivityStack;
import prefs.PreferenceStore;

public class ThemeUtils {
    
    public static int getThemeType(Context mContext) {
        return PreferenceStore.getInstance(mContext).getInt("theme_type", 26);
    }
    
    public static int getThemeColor(Context mContext) {
        return getThemeColor(PreferenceStore.getInstance(mContext).getInt("theme_type", 26));
    }

    /** The color of theme type themeType, as getThemeColor maps the stored type. */
    public static int getThemeColor(int themeType) {
        // Types 2, 3 and 4 have their own colors; any other type, including the default 26, falls
        // through to red.
        switch (themeType) {
            case 2:
                return com.renvenix.x431.diag.R.color.blue_violet;
            case 3:
                return com.renvenix.x431.diag.R.color.glossy_green;
            case 4:
                return R.color.classic_blue;
            default:
                return R.color.red;
        }
    }
    
    public static int getThemeStyle(int themeType) {
        // 21 is green and 25 is red; 26 and every unknown type fall through to blue.
        switch (themeType) {
            case 21:
                return com.renvenix.x431.diag.R.style.LaunchTheme_WhiteGreen;
            case 25:
                return com.renvenix.x431.diag.R.style.LaunchTheme_WhiteRed;
            case 26:
            default:
                return com.renvenix.x431.diag.R.style.LaunchTheme_WhiteBlue;
        }
    }
    
    
    /**
     * Mirrors getThemeStyle with the dialog variants of the same three styles. setTheme must run
     * before the context inflates views, or those views keep the old theme.
     */
    public static void applyDialogTheme(Context mContext) {
        int themeType = PreferenceStore.getInstance(mContext).getInt("theme_type", 26);

        int themeStyle;

        switch (themeType) {
            case 21:
                themeStyle = com.renvenix.x431.diag.R.style.LaunchTheme_Dialog_WhiteGreen;
                break;
            case 25:
                themeStyle = com.renvenix.x431.diag.R.style.LaunchTheme_Dialog_WhiteRed;
                break;
            case 26:
            default:
                themeStyle = com.renvenix.x431.diag.R.style.LaunchTheme_Dialog_WhiteBlue;
                break;
        }
        mContext.setTheme(themeStyle);
    }
    
    
    public static void applyTheme(Context mContext) {
        int themeType = PreferenceStore.getInstance(mContext).getInt("theme_type", 26);
        int themeStyle = getThemeStyle(themeType);
        mContext.setTheme(themeStyle);
    }
    
    
    /**
     * Writes the type under both theme_type and web_theme_color, finishes every activity, waits
     * 1.5 s on the calling thread, then starts the intent from ReportFragment.createIntent and
     * ends the process. If building or starting the intent throws, the exception is printed and
     * the process keeps running with the new type already saved.
     */
    public static void changeThemeAndRestart(Context mContext, int themeType) {
        PreferenceStore.getInstance(mContext).putInt("theme_type", themeType);
        PreferenceStore.getInstance(mContext).putInt("web_theme_color", themeType);
        ActivityStack.getInstance().finishAll();
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        boolean isReport = ReportFragment.reportFlag;
        try {
            Intent intent = ReportFragment.createIntent(mContext);
            mContext.startActivity(intent);
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    public static void saveThemeType(Context mContext, int themeType) {
        PreferenceStore.getInstance(mContext).putInt("theme_type", themeType);
        // Any type other than 21, 25, 26 or 27 counts as dark: 2 gives true, and 25 gives false.
        boolean isDarkTheme = themeType != 26 && 
                             themeType != 21 && 
                             themeType != 26 && 
                             themeType != 27 && 
                             themeType != 25;
        GDApplication.darkTheme = isDarkTheme;
    }

    /** Themed-background builds and devices draw pages on the theme's page background. */
    public static boolean isCustomBackground() {
        return GDApplication.isThemeBackgroundStyle || DeviceModelUtils.isThemeBackgroundDevice();
    }

    public static android.graphics.drawable.Drawable getCustomBackground(Context context) {
        // Resolves the page-background attribute of the context's current theme to a drawable
        // resource id and loads it, so the result follows whichever theme applyTheme set.
        return context.getDrawable(com.renvenix.x431pro.utils.AppUtils.getThemeResourceId(context, com.renvenix.x431.diag.R.attr.some_page_of_background_theme));
    }
}
