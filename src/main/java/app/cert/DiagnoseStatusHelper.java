package app.cert;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the I/M readiness texts. Items 1 (DTC count), 2 (MIL, "16" on / "17" off),
 * 18 (voltage) and 19 (protocol) are the summary rows; every other item is a monitor. Item names
 * come from the im_rediness_Title_&lt;item&gt; strings, else the engine's own text.
 */
public final class DiagnoseStatusHelper {
    private static final List<String> SUMMARY_ITEMS = Arrays.asList("1", "2", "18", "19");

    private DiagnoseStatusHelper() {
    }

    private static boolean isSummary(BasicAITHDIMData item) {
        return SUMMARY_ITEMS.contains(item.getCurrNo());
    }

    private static ArrayList<BasicAITHDIMData> select(List<?> items, boolean summary) {
        ArrayList<BasicAITHDIMData> result = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            BasicAITHDIMData item = (BasicAITHDIMData) items.get(i);
            if (isSummary(item) == summary) {
                result.add(item);
            }
        }
        return result;
    }

    public static ArrayList<BasicAITHDIMData> buildTitleDataList(List<?> items) {
        return select(items, true);
    }

    public static ArrayList<BasicAITHDIMData> getDetailItems(List<?> items) {
        return select(items, true);
    }

    public static ArrayList<BasicAITHDIMData> filterReadiness(List<?> items) {
        return select(items, true);
    }

    public static ArrayList<BasicAITHDIMData> buildNodeDataList(List<?> items) {
        return select(items, false);
    }

    public static ArrayList<BasicAITHDIMData> getSummaryItems(List<?> items) {
        return select(items, false);
    }

    public static ArrayList<BasicAITHDIMData> filterMonitorList(List<?> items) {
        return select(items, false);
    }

    /** Display copies: the engine's text moves to value, its value to useValue, and the title is the item's name. */
    public static List<BasicAITHDIMData> transformNodeDataList(Context context, List<?> items) {
        ArrayList<BasicAITHDIMData> result = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            BasicAITHDIMData item = (BasicAITHDIMData) items.get(i);
            BasicAITHDIMData copy = new BasicAITHDIMData();
            copy.setCurrNo(item.getCurrNo());
            copy.setUseValue(item.getValue());
            copy.setValue(item.getTitle());
            copy.setTitle(getTitle(context, copy));
            result.add(copy);
        }
        return result;
    }

    public static List<BasicAITHDIMData> buildMonitorList(Context context, List<?> items) {
        return transformNodeDataList(context, items);
    }

    public static String getTitle(Context context, BasicAITHDIMData item) {
        int id = context.getResources().getIdentifier("im_rediness_Title_" + item.getCurrNo(), "string", context.getPackageName());
        return id != 0 ? context.getString(id) : item.getValue();
    }

    public static String getItemTitle(Context context, BasicAITHDIMData item) {
        return getTitle(context, item);
    }

    public static String getMonitorName(Context context, BasicAITHDIMData item) {
        return item.getTitle();
    }

    /** The state text: the MIL codes as on/off, any other state as the engine gave it. */
    public static String getStatusText(Context context, BasicAITHDIMData item) {
        String state = item.getUseValue();
        if ("16".equals(state)) {
            return context.getString(R.string.im_mil_value_on);
        }
        if ("17".equals(state)) {
            return context.getString(R.string.im_mil_value_off);
        }
        return state;
    }

    public static String getStatus(Context context, BasicAITHDIMData item) {
        return getStatusText(context, item);
    }

    public static String getMonitorStatus(Context context, BasicAITHDIMData item) {
        return getStatusText(context, item);
    }

    public static String getValue(Context context, BasicAITHDIMData item) {
        return item.getValue();
    }

    public static String getMonitorValue(Context context, BasicAITHDIMData item) {
        return item.getValue();
    }

    public static int getStatusIconRes(BasicAITHDIMData item) {
        return "16".equals(item.getUseValue()) ? R.drawable.im_mil_on : R.drawable.im_mil_off;
    }
}
