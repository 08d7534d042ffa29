package android.support.v4.media;

import android.content.Context;

import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;
import com.renvenix.x431pro.utils.DeviceUtils;

import analytics.AnalyticsReporter;

import app.meltetia.RepairRecord;
import app.orderpay.Analytics;

// Stands in for the shrinker-merged helper that callers reached as MediaHelper and as media.a_2.
public final class MediaHelper {
    /**
     * Record ids are compared as int, the same cast RepairRecordFragment makes.
     */
    public static int recordId(RepairRecord record) {
        return (int) record.getId();
    }

    public static ToolBaseDataInfo createToolInfo(int imageResId, int titleResId, String packageName, String className) {
        ToolBaseDataInfo info = new ToolBaseDataInfo();
        info.setImageResid(imageResId);
        info.setTitleResid(titleResId);
        info.setPkgeName(packageName);
        info.setClsName(className);
        return info;
    }

    public static String concat(String first, String second, int value) {
        return first + second + value;
    }

    public static StringBuilder newBuilder(char first) {
        return new StringBuilder().append(first);
    }

    /**
     * The event goes to the analytics holder under the device serial, then the click is reported
     * with its English name, target URL and location.
     */
    public static void trackClick(Context context, Analytics analytics, String event, String function, String url, int location) {
        analytics.trackEvent(DeviceUtils.getSerialNumber(context), event);
        AnalyticsReporter.trackFuncClick(function, url, location);
    }

    public static void appendQuotedField(StringBuilder sb, String value, char quote, String next) {
        sb.append(value);
        sb.append(quote);
        sb.append(next);
    }
}
