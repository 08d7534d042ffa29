/*
 * Starts an external MAX diagnostic app with an explicit intent that carries a serial number and,
 * when present, a VIN and a trouble code. The package, activity class, action and not-found
 * message all come from the build flags on GDApplication. startDiagnostic first looks at the
 * current diagnose report and hands heavy-duty areas to startDiagnosticHd when useMaxHd is set.
 * Both launch paths build the component from getAppPackage and getActivityClassName, which must
 * stay in step because they test the flags in the same order. The remaining methods read the same
 * report and the heavy-only preference to decide whether heavy-duty mode applies and which title
 * to show.
 */
package launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.AppUtils;

import prefs.PreferenceStore;

import app.device2.AreaUpdater;

import toast.ToastUtils;

import app.diagnose.ui2.CarTypeChecker;

import app.util2.CoreUtils;

import app.diag.DiagnoseFlowManager;

/**
 * Launches the external MAX diagnostic application.
 */
public final class MaxFixLauncher {

    /**
     * Package names of the external apps. getAppPackage picks one of them by the same flag order
     * that getActivityClassName uses for the class name, so a new variant has to be added to both
     * methods.
     */
    private static final String PKG_MAX3 = "com.matcotools.mobile.diagnostic.mdmax3";
    private static final String PKG_MAX3_HD = "com.matcotools.mobile.diagnostic.mdmax3hd";
    private static final String PKG_MAX4 = "com.matcotools.mobile.diagnostic.mdmax4";
    private static final String PKG_MAX5 = "com.matcotools.mobile.diagnostic.mdmax5";
    private static final String PKG_MAXLITE = "com.matcotools.mobile.diagnostic.mdmaxlite";
    private static final String PKG_MAXLITE2 = "com.matcotools.mobile.diagnostic.mdmaxlite2";
    private static final String PKG_MAXFLEX = "com.matcotools.mobile.diagnostic.mdmaxflex";
    private static final String PKG_MAXPLUS = "com.matcotools.mobile.diagnostic.mdmaxplus";
    private static final String PKG_MAXPRO = "com.matcotools.diagnostic.maxpro";
    private static final String PKG_MAXPRO_HD = "com.matcotools.mobile.diagnostic.mdmaxprohd";

    /**
     * Set for MAX 5, MAX 4 and MAX PRO HD builds.
     */
    public static boolean useMaxHd = GDApplication.isMax5 || GDApplication.isMax4 || GDApplication.isMaxProHd;

    /**
     * Returns false on any non-MAX build. On a MAX build, HD-capable builds always return true
     * whatever the area. Otherwise the current report's area decides, and any area other than
     * "HEAVYDUTY" (compared without case) counts as not heavy duty. With no report, the stored
     * heavy-only preference decides, and it counts as not heavy duty when the preference is unset.
     */
    public static boolean isNotHeavyDuty() {
        if (GDApplication.isMaxProduct()) {
            if (useMaxHd) {
                return true;
            }
            // The report's area is checked before the preference, so an open heavy-duty session
            // overrides the stored setting.
            if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
                return !"HEAVYDUTY".equalsIgnoreCase(DiagnoseFlowManager.getInstance().getCurrentReport().getAreaID());
            }
            return !PreferenceStore.getInstance(GDApplication.appContext).getBoolean("matco_only_henvy", false);
        }
        return false;
    }

    /**
     * Returns without doing anything when there is no context or no serial number, because the
     * serial number is the one extra that every launch sends.
     */
    public static void startDiagnostic(Context context, String serialNo, String vin, String dtc) {
        if (context == null || TextUtils.isEmpty(serialNo)) {
            return;
        }

        // Only HD builds take this branch, and only when a report exists and its area is heavy
        // duty. In every other case the standard action is used, even on HD builds.
        if (useMaxHd && DiagnoseFlowManager.getInstance().getCurrentReport() != null
                && CarTypeChecker.isHeavyDutyArea(DiagnoseFlowManager.getInstance().getCurrentReport().getAreaID())) {
            startDiagnosticHd(context, serialNo, vin, dtc);
            return;
        }

        // StringBuilder.append writes a null VIN or trouble code as the text "null", so the log
        // line still has all three fields.
        StringBuilder dbg = new StringBuilder("enterDatabase:");
        dbg.append(serialNo).append(" vin:").append(vin).append(" dtc:").append(dtc);
        CoreUtils.logInfo("morgan", dbg.toString());
        try {
            Intent intent = new Intent();
            String pkg = getAppPackage(context);
            String activity = getActivityClassName(context);
            intent.setComponent(new ComponentName(pkg, activity));
            // The action is chosen by the same flags as the package. MAX FLEX switches between two
            // actions by NetworkUtils.isMaxPlus, and a build matching none of the earlier flags
            // falls through to the MAX 3 action.
            String action = "";
            if (GDApplication.isMaxPro) {
                action = "com.matcotools.diagnostic.maxpro.ACTION_STARTMAXFIX";
            } else if (GDApplication.isMaxFlex) {
                action = NetworkUtils.isMaxPlus() ? "com.matcotools.mobile.diagnostic.mdmaxplus.ACTION_STARTMAXFIX" : "com.matcotools.mobile.diagnostic.mdmaxflex.ACTION_STARTMAXFIX";
            } else if (GDApplication.isMaxLite) {
                action = "com.matcotools.mobile.diagnostic.mdmaxlite.ACTION_STARTMAXFIX";
            } else if (GDApplication.isMax5) {
                action = "com.matcotools.mobile.diagnostic.mdmax5.ACTION_STARTMAXFIX";
            } else if (GDApplication.isMax4) {
                action = "com.matcotools.mobile.diagnostic.mdmax4.ACTION_STARTMAXFIX";
            } else {
                action = "com.matcotools.mobile.diagnostic.mdmax3.ACTION_STARTMAXFIX";
            }
            intent.setAction(action);
            // FLAG_ACTIVITY_NEW_TASK lets the launch work when the context is not an Activity,
            // such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("serialNo", serialNo);
            // An empty or null VIN or trouble code is left out instead of being sent as an empty
            // extra, so the receiving app can test whether the extra is present.
            if (!TextUtils.isEmpty(vin)) {
                intent.putExtra("vin", vin);
            }
            if (!TextUtils.isEmpty(dtc)) {
                intent.putExtra("dtc", dtc);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If the target app is missing, the resulting ActivityNotFoundException becomes a
            // toast from getNotFoundTip instead of a crash. Other exceptions still propagate to
            // the caller.
            ToastUtils.show(context, getNotFoundTip(context), 0, false);
        }
    }

    /**
     * Launches the same component as startDiagnostic, but with the action from getHdActionName. It
     * does not recheck the area, so a direct caller decides that heavy duty applies. On a build
     * without an HD action the intent is sent with an empty action string.
     */
    public static void startDiagnosticHd(Context context, String serialNo, String vin, String dtc) {
        if (context == null || TextUtils.isEmpty(serialNo)) {
            return;
        }
        StringBuilder dbg = new StringBuilder("****enterDatabaseHD*****:");
        dbg.append(serialNo).append(" vin:").append(vin).append(" dtc:").append(dtc);
        CoreUtils.logErrorTag("morgan", dbg.toString());
        try {
            Intent intent = new Intent();
            String pkg = getAppPackage(context);
            String activity = getActivityClassName(context);
            intent.setComponent(new ComponentName(pkg, activity));
            intent.setAction(getHdActionName(context));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("serialNo", serialNo);
            if (!TextUtils.isEmpty(vin)) {
                intent.putExtra("vin", vin);
            }
            if (!TextUtils.isEmpty(dtc)) {
                intent.putExtra("dtc", dtc);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, getNotFoundTip(context), 0, false);
        }
    }

    /**
     * Tests the flags in a fixed order, so a build with several flags set gets the first match:
     * MAX PRO, FLEX (PLUS or FLEX by isMaxPlus), LITE (LITE2 or LITE by isMaxLite2), MAX 5, MAX 4,
     * PRO HD, and finally MAX 3 HD or MAX 3 by AreaUpdater.isHdDevice.
     */
    public static String getActivityClassName(Context context) {
        if (GDApplication.isMaxPro) {
            return "com.matcotools.diagnostic.maxpro.MainActivity";
        }
        if (GDApplication.isMaxFlex) {
            return NetworkUtils.isMaxPlus() ? "com.matcotools.mobile.diagnostic.mdmaxplus.MatcoDiagnosticMAXPLUS" : "com.matcotools.mobile.diagnostic.mdmaxflex.MatcoDiagnosticMAXFLEX";
        } else if (GDApplication.isMaxLite) {
            return NetworkUtils.isMaxLite2() ? "com.matcotools.mobile.diagnostic.mdmaxlite2.MatcoDiagnosticMAXLITE2" : "com.matcotools.mobile.diagnostic.mdmaxlite.MatcoDiagnosticMAXLITE";
        }
        if (GDApplication.isMax5) {
            return "com.matcotools.mobile.diagnostic.mdmax5.MatcoDiagnosticMAX5";
        }
        if (GDApplication.isMax4) {
            return "com.matcotools.mobile.diagnostic.mdmax4.MatcoDiagnosticMAX4";
        }
        if (GDApplication.isMaxProHd) {
            return "com.matcotools.mobile.diagnostic.mdmaxprohd.MatcoDiagnosticMAXPROHD";
        }
        if (AreaUpdater.isHdDevice(context)) {
            return "com.matcotools.mobile.diagnostic.mdmax3hd.MatcoDiagnosticMAX3HD";
        }
        return "com.matcotools.mobile.diagnostic.mdmax3.MatcoDiagnosticMAX3";
    }

    /**
     * Returns an empty action when the build has no heavy-duty variant.
     */
    public static String getHdActionName(Context context) {
        // Tests the flags in a different order from the other pickers: MAX 5, PRO HD, MAX 4, then
        // the MAX 3 actions only when the stored soft name is "Maximus3_App". MAX PRO, FLEX and
        // LITE builds reach the empty return.
        if (GDApplication.isMax5) {
            return "com.matcotools.mobile.diagnostic.mdmax5.ACTION_STARTMAXFIXHD";
        }
        if (GDApplication.isMaxProHd) {
            return "com.matcotools.mobile.diagnostic.mdmaxprohd.ACTION_STARTMAXFIXHD";
        }
        if (GDApplication.isMax4) {
            return "com.matcotools.mobile.diagnostic.mdmax4.ACTION_STARTMAXFIXHD";
        }
        if ("Maximus3_App".equals(PreferenceStore.getInstance(context).getString("apk_soft_name"))) {
            if (AreaUpdater.isHdDevice(context)) {
                return "com.matcotools.mobile.diagnostic.mdmax3hd.ACTION_STARTMAXFIXHD";
            }
            return "com.matcotools.mobile.diagnostic.mdmax3.ACTION_STARTMAXFIXHD";
        }
        return "";
    }

    /**
     * Builds the message shown when the launch fails. Some variants fill a shared template with
     * the product code, while others use a string of their own. The variant is chosen by the same
     * flag order as getAppPackage.
     */
    public static String getNotFoundTip(Context context) {
        if (GDApplication.isMaxPro) {
            return context.getString(R.string.not_found_app_tip, "MDMAXPRO");
        }
        if (GDApplication.isMaxFlex) {
            return NetworkUtils.isMaxPlus() ? context.getString(R.string.not_found_app_tip, "MDMAXPLUS") : context.getString(R.string.not_found_app_mdmaxflex);
        }
        if (GDApplication.isMaxLite) {
            return NetworkUtils.isMaxLite2() ? context.getString(R.string.not_found_app_tip, "MDMAXLITE2") : context.getString(R.string.not_found_app_mdmaxlite);
        }
        if (GDApplication.isMax5) {
            return context.getString(R.string.not_found_app_mdmax5);
        }
        if (GDApplication.isMax4) {
            return context.getString(R.string.not_found_app_mdmax4);
        }
        if (GDApplication.isMaxProHd) {
            return context.getString(R.string.not_found_app_mdmaxprohd);
        }
        if (AreaUpdater.isHdDevice(context)) {
            return context.getString(R.string.not_found_app_mdmax3HD);
        }
        return context.getString(R.string.not_found_app_mdmax3);
    }

    /**
     * Mirrors getActivityClassName branch for branch. The final else covers MAX 3 and returns the
     * HD package when AreaUpdater reports an HD device.
     */
    public static String getAppPackage(Context context) {
        if (GDApplication.isMaxPro) {
            return PKG_MAXPRO;
        }
        if (GDApplication.isMaxFlex) {
            return NetworkUtils.isMaxPlus() ? PKG_MAXPLUS : PKG_MAXFLEX;
        } else if (GDApplication.isMaxLite) {
            return NetworkUtils.isMaxLite2() ? PKG_MAXLITE2 : PKG_MAXLITE;
        } else if (GDApplication.isMax5) {
            return PKG_MAX5;
        } else if (GDApplication.isMax4) {
            return PKG_MAX4;
        } else if (GDApplication.isMaxProHd) {
            return PKG_MAXPRO_HD;
        } else {
            if (AreaUpdater.isHdDevice(context)) {
                return PKG_MAX3_HD;
            }
            return PKG_MAX3;
        }
    }

    /**
     * True only when the platform supports heavy-only mode and the user has enabled the stored
     * preference, which defaults to false. Unlike isNotHeavyDuty, it ignores the current report.
     */
    public static boolean isHenvyOnly() {
        return AppUtils.isHeavyOnlySupported() && PreferenceStore.getInstance(GDApplication.appContext).getBoolean("matco_only_henvy", false);
    }

    /**
     * Title resource for MAX FIX: the HD variant for heavy-duty areas or "HD_" packages.
     */
    public static int getMaxFixTitleRes() {
        // Both checks need an HD build and a current report. A package ID that starts with "HD_"
        // also gives the HD title when the area is not heavy duty; for example, a report with
        // package ID "HD_X" in a passenger area returns max_fix_hd.
        if (useMaxHd && DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
            if (CarTypeChecker.isHeavyDutyArea(DiagnoseFlowManager.getInstance().getCurrentReport().getAreaID())) {
                return R.string.max_fix_hd;
            }
            if (!TextUtils.isEmpty(DiagnoseFlowManager.getInstance().getCurrentReport().getPackageId())
                    && DiagnoseFlowManager.getInstance().getCurrentReport().getPackageId().startsWith("HD_")) {
                return R.string.max_fix_hd;
            }
        }
        return R.string.max_fix;
    }

    /**
     * Uses the same conditions as the HD branch of startDiagnostic and ignores the "HD_" package
     * check made in getMaxFixTitleRes. When the conditions fail, or the view is not a TextView,
     * the view keeps its current text.
     */
    public static void applyHdTitle(View titleView) {
        if (useMaxHd && DiagnoseFlowManager.getInstance().getCurrentReport() != null
                && CarTypeChecker.isHeavyDutyArea(DiagnoseFlowManager.getInstance().getCurrentReport().getAreaID())) {
            if (titleView instanceof TextView) {
                ((TextView) titleView).setText(R.string.max_fix_hd);
            }
        }
    }
}
