package app.battery.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.BatteryGroupDSValueInfo;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryGroupDSValueBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterySpecialInfo;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDataBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionGroupBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.CatlBmsReportUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.cycleviewpager.BaseViewPager;
import com.github.mikephil.charting.charts.BarChart;

import app.battery.BatteryData;
import app.battery.BatteryRecorder;
import app.common.CarInfo;
import app.diag.BatteryParam;
import app.diag.BatteryParamList;
import app.diag.DiagnoseFlowManager;
import app.diagnose.web.ContactDealerFragment;
import app.elnorel.BatteryAnalysisBuilder;
import app.dialog.LoadingDialog;
import app.socket3.CommandSender;
import app.upgrade.ui.BatteryPagerAdapter;
import app.util2.CoreUtils;
import app.obvevia.AppRouter;

import ui.battery.BatteryChartAdapter;
import ui.battery.BatteryGroupAdapter;
import ui.battery.BatteryInfoAdapter;
import ui.battery.BatteryPackAdapter;

import app.info.AppState;
import common.DensityUtils;
import prefs.PreferenceStore;
import remote.AppSettings;
import datetime.DateFormatter;
import toast.ToastUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the page-change listener of the tab strip built in updateTabContent, so page
 * selection feeds updateGroupState and the reference-voltage button visibility.
 */
public final class BatteryInfoView implements ViewPager.OnPageChangeListener {
    /**
     * Resolved once in the constructor; holds an empty string when AppUtils reports that tab
     * labels are not shown.
     */
    public final String voltageLabel;
    public final String temperatureLabel;
    /**
     * Result of the last dynamic analysis, replaced by stopRec (local stop) and by remote command
     * code 2 (remote stop, which also sends it back).
     */
    public JSONObject analysisResult;
    /**
     * Last frame snapshot handed to chartHelper; only replaced when handleBatteryData built a
     * record in BMS report or recording mode.
     */
    public BatteryData currentRecord;
    /**
     * Created in the constructor only in BMS report mode or when battery data recording is on;
     * every use in handleBatteryData is guarded by a null check.
     */
    public BatteryRecorder chartHelper;
    public final BatteryAnalysisBuilder analysisBuilder;

    public BatteryGroupAdapter batteryGroupAdapter;
    /**
     * Groups shown by the expandable list of view code 0; the adapter is given this list on first
     * build and re-pointed at it on later updates.
     */
    public ArrayList<FunctionGroupBatterybean> batteryGroups = new ArrayList<>();
    /**
     * Rows of the pack list shown for view code 1, handed to BatteryPackAdapter the same way.
     */
    public ArrayList<FunctionBatteryInfoBean> packItems = new ArrayList<>();
    /**
     * Lookup table for incoming frame values: handleBatteryData matches each received value to the
     * bean here with the same index, so a bean that is only in voltageItems or temperatureItems
     * never receives values.
     */
    public ArrayList<FunctionBatteryInfoBean> allBatteryItems = new ArrayList<>();
    public final ArrayList<FunctionBatteryInfoBean> voltageItems = new ArrayList<>();
    public final ArrayList<FunctionBatteryInfoBean> temperatureItems = new ArrayList<>();
    /**
     * Aggregate results (extremes, totals, spreads, index lists, title strings) rewritten on every
     * frame and read by title builders, summary rows and report code.
     */
    public final FunctionBatterySpecialInfo specialInfo = new FunctionBatterySpecialInfo();

    public boolean saveFlag = false;
    /**
     * While true, each frame marks the beans and specialInfo so that values are kept for the
     * analysis; set by startRecord and cleared by stopRec, the remote stop and
     * cancelRecordingDelayed.
     */
    public boolean recording = false;
    /**
     * Wall-clock start of the current recording, put into the remote analysis result as factory
     * info.
     */
    public long recordStartTime = System.currentTimeMillis();
    public int currentTab = 0;
    /**
     * Derived in updateGroupState: 0 when the voltage page applies, 1 when only temperature data
     * exists, otherwise the selected page index.
     */
    public int groupState = 0;

    /**
     * Battery chemistry code: -1 until known, then 0, 1 or 2 when the type text matches one of
     * three localized names, either from the title rows or the remote message.
     */
    public int batteryType = -1;
    public MergeReportInfo reportSaver;

    public ExpandableListView batteryListView;
    /**
     * Command code used when the summary rows were last rebuilt; starting at -1 makes the first
     * updateSummaryItems call rebuild regardless of the code passed.
     */
    public int lastSummaryMode = -1;
    public ListView packListView;
    public BatteryPackAdapter packInfoAdapter;
    /**
     * Indices echoed back through the 0x0421 feedback after each frame.
     */
    public JSONArray batteryIndexArray;

    public JSONArray remoteIndexArray;
    public JSONArray initialIndexArray;
    public BatteryInfoHelper helper;
    /**
     * True when the screen-switch preference is set or the default orientation preference is
     * portrait; used to shrink title text on phones.
     */
    public boolean portraitMode = false;
    /**
     * Value views of the title row, each tagged with its item's funType so showTitleItems can
     * update them in place instead of inflating new rows.
     */
    public final ArrayList<TextView> titleValueViews = new ArrayList<>();
    public GridView voltageGrid;
    public BatteryInfoAdapter voltageGridAdapter;
    public BatteryChartAdapter voltageChartAdapter;
    public GridView temperatureGrid;
    public BatteryInfoAdapter temperatureGridAdapter;
    public TextView insulationInfoText;
    /**
     * When set, the next frame is not processed: an empty 0x0422 feedback is sent instead and the
     * flag is cleared.
     */
    public boolean feedbackPending = false;
    public final ArrayList<FunctionBatteryInfoBean> insulationItems = new ArrayList<>();
    public BatteryInfoAdapter insulationAdapter;
    public GridView insulationGrid;
    public View insulationChartContainer;
    public BatteryChartAdapter insulationChartAdapter;
    public DialogManager confirmDialog;
    /**
     * Static, so the values the constructor writes for small or compact screens also apply to
     * every other instance in the process.
     */
    public static int gridColumnsSmall = 8;
    public static int gridColumnsLarge = 14;
    public static int titleTextSizeSmall = 14;
    public static int titleTextSizeLarge = 16;

    /**
     * Reference voltage range from the remote message; an empty maxStandardValue means no range,
     * so no item standards are set and no reference text is added to the titles.
     */
    public String maxStandardValue = "";
    public String minStandardValue = "";
    public FunctionDataBean currentFunctionData;
    public View recordingIndicator;
    public Chronometer recordTimer;
    public View voltageBarChartContainer;
    public View temperatureBarChartContainer;
    public BarChart voltageBarChart;
    public BarChart temperatureBarChart;
    public TextView voltageBarUnitText;
    public TextView temperatureBarUnitText;
    public ImageView voltageViewToggle;
    public ImageView barViewToggle;

    public BatteryChartAdapter temperatureChartAdapter;

    /**
     * Turned off in the constructor when the show_battery_bar_chart_view setting is "no"; then the
     * chart toggles are hidden and no chart adapters are created.
     */
    public boolean showBarChart = true;
    public final Context context;
    public final app.diagnose.AppSettings host;
    public ArrayList<FunctionInfoDataBean> summaryItems;
    public LinearLayout contentContainer;
    public LinearLayout titleItemContainer;
    public View firstGroupPanel;
    public View footerView;
    public TextView voltageInfoText;
    public TextView temperatureInfoText;
    public final LayoutInflater inflater;
    /**
     * Tab text width passed to the tab strip; 300 by default and 180 on compact screens.
     */
    public int tabTextWidth = 300;
    public CarInfo batteryInfo;
    public boolean remoteDataReady = false;


    /**
     * Reads settings, the current report and screen flags once, so a change to those settings
     * after construction does not affect this instance.
     */
    public BatteryInfoView(Context context, LayoutInflater inflater, app.diagnose.AppSettings host) {
        new Handler();
        this.context = context;
        this.inflater = inflater;
        this.host = host;
        // Any value other than "no", including the empty default when the setting is absent, keeps
        // the bar chart view enabled.
        if ("no".equalsIgnoreCase(NetworkUtils.getString(context, "show_battery_bar_chart_view", ""))) {
            showBarChart = false;
        }
        // Report object that receives rated voltage, rated capacity and battery type as title rows
        // are built.
        batteryInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
        // The remote command listener is only installed while a diagnosis is running, so remote
        // battery messages are ignored otherwise.
        if (DiagnoseFlowManager.getInstance().isDiagnosing()) {
            AppSettings.getInstance().listener = remoteCMDFunction;
        }
        if (PreferenceStore.getInstance(context).getBoolean("is_screen_switch", false) || PreferenceStore.getInstance(context).getString("default_screen_orientation", "landscape").equalsIgnoreCase("portrait")) {
            portraitMode = true;
        }
        analysisBuilder = new BatteryAnalysisBuilder();
        voltageLabel = AppUtils.isShowTabLabels() ? context.getString(R.string.voltage) : "";
        temperatureLabel = AppUtils.isShowTabLabels() ? context.getString(R.string.temperature) : "";
        // Small screens lower the static title sizes from 14/16 to 12/14; a compact screen below
        // lowers them further to 10/12 and also uses 8 grid columns on tablets.
        if (host.isSmallScreen()) {
            titleTextSizeSmall = 12;
            titleTextSizeLarge = 14;
        }
        // Same mode check as in handleBatteryData, which only builds per-frame records in this
        // mode.
        if (DiagnoseFlowManager.getInstance().isBmsReportMode || GDApplication.recordBatteryData) chartHelper = new BatteryRecorder(context);

        if (GDApplication.isCompactScreen) {
            tabTextWidth = 180;
            gridColumnsSmall = 8;
            gridColumnsLarge = 8;
            titleTextSizeSmall = 10;
            titleTextSizeLarge = 12;

        }
    }

    /**
     * Builds the header line of the voltage page (true) or the temperature page (false) from the
     * extremes handleBatteryData stored in specialInfo, and also stores the group name and the
     * full line back into specialInfo for report use.
     */
    public final String buildTitleInfo(boolean isVoltage) {

        // Temperature values and units are formatted with the host's imperial flag; voltage values
        // ignore it.
        boolean isEnglishGroup = host.imperialUnit;
        String info = "";
        if (isVoltage) {
            FunctionBatteryInfoBean highest = specialInfo.getHighest_voltage_bean();
            FunctionBatteryInfoBean lowest = specialInfo.getLowest_voltage_bean();

            String totalLabel = context.getResources().getString(R.string.total_voltage);
            String maxLabel = context.getResources().getString(R.string.max_v);
            String minLabel = context.getResources().getString(R.string.min_v);
            String diffLabel = context.getResources().getString(R.string.battery_diff_press);

            context.getResources().getString(R.string.voltage);
            String recommendedVoltage = context.getString(R.string.reference_v);
            // Before the first frame there is no highest or lowest bean, so the bare labels are
            // used and the unit after the difference is empty.
            if (highest != null) {
                maxLabel = new StringBuilder(maxLabel)
                        .append(highest.getValue())
                        .append(" ")
                        .append(highest.getUnit())
                        .toString();
            }

            if (lowest != null) {
                minLabel = new StringBuilder(minLabel)
                        .append(lowest.getValue())
                        .append(" ")
                        .append(lowest.getUnit())
                        .toString();
            }

            // Cell count label: the number of voltage items, not the count of valid items, so
            // abnormal cells are included.
            specialInfo.setVoltage_group_name(new StringBuilder()
                    .append(context.getString(R.string.battery_number))
                    .append("：")
                    .append(voltageItems.size())
                    .append(" ")
                    .toString());


            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append(specialInfo.getVoltage_group_name());
            infoBuilder.append("   ");
            infoBuilder.append(totalLabel);
            infoBuilder.append(":");
            // For example with count 96, total 350.2 and extremes 3.70 V and 3.60 V, the line
            // reads name, total, max label with "3.70 V", min label with "3.60 V", then the
            // difference from specialInfo and the unit of the highest bean.
            infoBuilder.append(specialInfo.getTotalVoltage(true));
            infoBuilder.append("   ");
            infoBuilder.append(maxLabel);
            infoBuilder.append("   ");
            infoBuilder.append(minLabel);
            infoBuilder.append("    ");
            infoBuilder.append(diffLabel);
            infoBuilder.append(specialInfo.getVoltage_spacing());
            infoBuilder.append(highest != null ? highest.getUnit() : "");
            // The reference range is appended only after a remote message has supplied standard
            // values.
            if (!TextUtils.isEmpty(minStandardValue)) {
                infoBuilder.append("    ");
                infoBuilder.append(recommendedVoltage);
                infoBuilder.append(":");
                infoBuilder.append(minStandardValue);
                infoBuilder.append(" ~ ");
                infoBuilder.append(maxStandardValue);
            }
            info = infoBuilder.toString();
            specialInfo.setVoltage_group_title_info(info);

        } else {
            // Temperature branch mirrors the voltage one but has no total and no reference range.
            FunctionBatteryInfoBean highest = specialInfo.getHighest_temperature_bean();
            FunctionBatteryInfoBean lowest = specialInfo.getLowest_temperature_bean();

            String maxLabel = context.getResources().getString(R.string.max_v);
            String minLabel = context.getResources().getString(R.string.min_v);
            String diffLabel = context.getResources().getString(R.string.battery_temperature_diff);

            String temperatureLabel = context.getResources().getString(R.string.temperature);
            if (highest != null) {
                maxLabel = new StringBuilder(maxLabel)
                        .append(highest.getValue(isEnglishGroup))
                        .append(" ")
                        .append(highest.getUnit(isEnglishGroup))
                        .toString();
            }

            if (lowest != null) {
                minLabel = new StringBuilder(minLabel)
                        .append(lowest.getValue(isEnglishGroup))
                        .append(" ")
                        .append(lowest.getUnit(isEnglishGroup))
                        .toString();
            }
            // Group name becomes the temperature label, the unit and the item count, e.g. label
            // plus "°C (24)" with 24 temperature items; the unit part is empty before the first
            // frame.
            specialInfo.setTemperature_group_name(new StringBuilder()
                    .append(temperatureLabel)
                    .append(highest != null ? highest.getUnit(isEnglishGroup) : "")
                    .append(" (")
                    .append(temperatureItems.size())
                    .append(")")
                    .toString());

            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append(specialInfo.getTemperature_group_name());
            infoBuilder.append("   ");
            infoBuilder.append(maxLabel);
            infoBuilder.append("   ");
            infoBuilder.append(minLabel);
            infoBuilder.append("    ");
            infoBuilder.append(diffLabel);
            infoBuilder.append(specialInfo.getTemperature_spacing(isEnglishGroup));
            infoBuilder.append(highest != null ? highest.getUnit(isEnglishGroup) : "");
            info = infoBuilder.toString();
            specialInfo.setTemperature_group_title_info(info);
        }
        // Returns an empty string only if neither branch sets info, which cannot happen; each
        // branch assigns it.
        return info;
    }

    /**
     * Processes one frame: copies values into beans, recomputes voltage, temperature and
     * insulation extremes, refreshes summaries and reports, redraws the pager view and sends the
     * 0x0421 feedback. cmdCount is passed on to updateTabContent as its switch mode.
     */
    public final void handleBatteryData(FunctionBasicBean data, int cmdCount) {
        // A pending feedback request swallows this whole frame, so values in it are not applied.
        if (feedbackPending) {
            FuncMultiProgressUtil.getInstance().feedBackBatteryDSIndexsJson("0x0422", new JSONArray());
            feedbackPending = false;
            return;
        }

        specialInfo.setNeedRecordValue(recording);
        // The data must be a FunctionBatteryGroupDSValueBean; any other FunctionBasicBean subtype
        // fails on this cast.
        ArrayList<BatteryGroupDSValueInfo> batteryGroupDSValueInfoArrayList = ((FunctionBatteryGroupDSValueBean) data).getBatteryGroupDSValueInfoArrayList();
        BatteryData record = null;
        // A fresh timestamped record is only built in BMS report or recording mode; chartHelper
        // fills it per bean and it is stored at the end.
        if (DiagnoseFlowManager.getInstance().isBmsReportMode || GDApplication.recordBatteryData) {
            record = new BatteryData();
            record.setTime(String.valueOf(System.currentTimeMillis()));
        }
        int voltageCount;
        int index;

        // For each received value, a linear search by index finds the bean; the inner break stops
        // at the first match, so a duplicated index in allBatteryItems updates only the first
        // bean.
        for (BatteryGroupDSValueInfo info : batteryGroupDSValueInfoArrayList) {

            for (FunctionBatteryInfoBean batteryInfoBean : allBatteryItems) {
                if (batteryInfoBean.getIndex() == info.getIndex()) {
                    batteryInfoBean.setNeedRecordValue(recording);
                    // The recording flag passed here lets the bean keep the value for analysis
                    // while recording.
                    batteryInfoBean.setValue(info.getValue(), recording);
                    if (chartHelper != null) {
                        chartHelper.fillBatteryInfo(record, batteryInfoBean);
                        chartHelper.updateDisplay(batteryInfoBean, host.imperialUnit);
                    }
                    // Beans that are neither voltage nor temperature feed the summary row whose
                    // funType equals the bean's data type; only the first such row is updated.
                    if (!batteryInfoBean.isVoltageBean() && !batteryInfoBean.isTemperatureBean()) {
                        for (FunctionInfoDataBean item : summaryItems) {
                            if (batteryInfoBean.getIntDataType() == item.getFunType()) {
                                item.setValue(batteryInfoBean.getValue());
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        double totalVoltage = 0.0;
        String str2;
        String str;
        FunctionBatteryInfoBean batteryInfoBean;

        // From here the extremes are recomputed over all voltage items, not only the ones updated
        // by this frame, so stale values of cells missing from the frame still count.
        ArrayList<String> maxVolIndexList = new ArrayList<>();
        ArrayList<String> minVolIndexList = new ArrayList<>();
        int maxVolIndex = 1;
        int minVolIndex = 1;
        String maxVol = "";
        String minVol = "";
        voltageCount = 0;
        // Standard values are applied only when a remote message supplied a maximum.
        boolean isStandarFlag = !TextUtils.isEmpty(maxStandardValue);
        for (FunctionBatteryInfoBean item : voltageItems) {
            str = item.getBiggerValue(maxVol);
            str2 = item.getLeastValue(minVol);
            // The index moves when the running value returned by getBiggerValue changes, or when
            // the old running value equals this item's value; so on a tie the later item wins.
            // Example: values 3.30, 3.35, 3.35 with custom indices 1, 2, 3 end with index 3.
            if (!maxVol.equals(str) || maxVol.equals(item.getValue())) maxVolIndex = item.getCustom_index();
            if (!minVol.equals(str2) || minVol.equals(item.getValue())) minVolIndex = item.getCustom_index();

            maxVol = str;
            minVol = str2;
            // The total sums every voltage item, including abnormal ones, while voltageCount below
            // only counts items that are not abnormal or unconfigured.
            totalVoltage += item.getDoubleValue();
            if (isStandarFlag) item.setStadarValue(maxStandardValue, minStandardValue);
            if (!item.isAbNormalOrNotConfigBean()) ++voltageCount;
        }
        // Indexes default to 1, so with no voltage items the call gets 1 and empty strings for
        // both extremes.
        specialInfo.setHighest_diff_info(maxVolIndex, maxVol, minVolIndex, minVol, true);
        specialInfo.setTotalVoltage(totalVoltage);
        specialInfo.setVolt_number_valid(voltageCount);
        // A second pass is needed because the final extremes are only known after the first loop;
        // each bean then gets them and reports whether it is a max or min bean.
        for (index = 0; index < voltageItems.size(); index++) {
            batteryInfoBean = voltageItems.get(index);
            batteryInfoBean.setMaxMinValue(maxVol, minVol);
            if (batteryInfoBean.isMAXBean()) {
                maxVolIndexList.add(batteryInfoBean.getCustom_index_str());
                // When several cells share an extreme, all of their indices are listed but the
                // stored highest or lowest bean is the last flagged one.
                specialInfo.setHighest_voltage_bean(batteryInfoBean);
            }
            if (batteryInfoBean.isMinBean()) {
                minVolIndexList.add(batteryInfoBean.getCustom_index_str());
                specialInfo.setLowest_voltage_bean(batteryInfoBean);
            }
        }
        specialInfo.setMaxVoltage(maxVol);
        specialInfo.setMinVoltage(minVol);
        specialInfo.setMaxVoltageIndexList(maxVolIndexList);
        specialInfo.setMinVoltageIndexList(minVolIndexList);

        ArrayList<String> maxTemperatureIndexList = new ArrayList<>();
        ArrayList<String> minTemperatureIndexList = new ArrayList<>();
        double totalTemperature = 0.0;

        String maxTemperature = "";
        String minTemperature = "";
        int temperatureCount = 0;
        int maxTemperatureIndex = 1;
        int minTemperatureIndex = 1;

        // Same two-pass scheme as for voltage, without reference standards.
        for (FunctionBatteryInfoBean item : temperatureItems) {
            str = item.getBiggerValue(maxTemperature);
            str2 = item.getLeastValue(minTemperature);

            if (!maxTemperature.equals(str) || maxTemperature.equals(item.getValue())) maxTemperatureIndex = item.getCustom_index();
            if (!minTemperature.equals(str2) || minTemperature.equals(item.getValue())) minTemperatureIndex = item.getCustom_index();
            maxTemperature = str;
            minTemperature = str2;
            totalTemperature += item.getDoubleValue();
            if (!item.isAbNormalOrNotConfigBean()) {
                ++temperatureCount;
            }
        }
        specialInfo.setHighest_diff_info(maxTemperatureIndex, maxTemperature, minTemperatureIndex, minTemperature, false);

        specialInfo.setTotalTemperature(totalTemperature);
        specialInfo.setTemp_number_valid(temperatureCount);

        for (index = 0; index < temperatureItems.size(); index++) {
            batteryInfoBean = temperatureItems.get(index);
            batteryInfoBean.setMaxMinValue(maxTemperature, minTemperature);
            if (batteryInfoBean.isMAXBean()) {
                maxTemperatureIndexList.add(batteryInfoBean.getCustom_index_str());
                specialInfo.setHighest_temperature_bean(batteryInfoBean);
            }

            if (batteryInfoBean.isMinBean()) {
                minTemperatureIndexList.add(batteryInfoBean.getCustom_index_str());
                specialInfo.setLowest_temperature_bean(batteryInfoBean);
            }
        }

        specialInfo.setMaxTemperature(maxTemperature);
        specialInfo.setMinTemperature(minTemperature);
        specialInfo.setMaxTemperatureIndexList(maxTemperatureIndexList);
        specialInfo.setMinTemperatureIndexList(minTemperatureIndexList);


        // Insulation items only get their max and min marked in BMS report or recording mode; no
        // total, count or index list is kept for them.
        if (DiagnoseFlowManager.getInstance().isBmsReportMode || GDApplication.recordBatteryData) {
            String minInsulationResistor = "";
            String maxInsulationResistor = "";

            for (int i = 0; i < insulationItems.size(); i++) {
                maxInsulationResistor = insulationItems.get(i).getBiggerValue(maxInsulationResistor);
                minInsulationResistor = insulationItems.get(i).getLeastValue(minInsulationResistor);
            }
            for (int i = 0; i < insulationItems.size(); i++) {
                insulationItems.get(i).setMaxMinValue(maxInsulationResistor, minInsulationResistor);
            }
        }

        // In BMS report mode the chart helper's value views keyed 2, 4100 and 4102 show total,
        // highest and lowest voltage, the same funType keys used by the summary rows for those
        // values.
        if (chartHelper != null) {
            FunctionBatterySpecialInfo bean = specialInfo;
            if (DiagnoseFlowManager.getInstance().isBmsReportMode) {
                if (chartHelper.valueViews.get(2) != null)
                    ((TextView) chartHelper.valueViews.get(2)).setText(bean.getTotalVoltage(true));

                if (chartHelper.valueViews.get(4100) != null) {
                    FunctionBatteryInfoBean maxBean = bean.getHighest_voltage_bean();
                    if (maxBean != null)
                        ((TextView) chartHelper.valueViews.get(4100)).setText(maxBean.getValue() + " " + maxBean.getUnit());
                }

                if (chartHelper.valueViews.get(4102) != null) {
                    FunctionBatteryInfoBean minBean = bean.getLowest_voltage_bean();
                    if (minBean != null)
                        ((TextView) chartHelper.valueViews.get(4102)).setText(minBean.getValue() + " " + minBean.getUnit());
                }
            }
        }
        // Pushes the new aggregates into the summary rows; the title row is refreshed on the UI
        // thread inside showTitleItems.
        refreshSummaryValues(specialInfo);
        FuncMultiProgressUtil.getInstance().setForReportGroupBatteryOnePinArrayList0421(voltageItems, specialInfo, true);
        FuncMultiProgressUtil.getInstance().setForReportGroupBatteryOnePinArrayList0421(temperatureItems, specialInfo, false);
        // Redraws the voltage/temperature pager; with code 6 the first group panel follows the
        // current tab and cmdCount has no effect there.
        updateTabContent(6, cmdCount);
        FuncMultiProgressUtil.getInstance().feedBackBatteryDSIndexsJson("0x0421", batteryIndexArray);

        // record is only non-null when the mode check above passed, so it is handed to chartHelper
        // and kept as currentRecord.
        if (record != null) {
            chartHelper.recordBattery(record);
            currentRecord = record;
        }
    }

    /**
     * Fills name and unit of each row from BatteryParamList by funType; rows without a matching
     * parameter keep the name and unit they already have.
     */
    public final void fillNameAndUnit(ArrayList<FunctionInfoDataBean> items) {
        for (FunctionInfoDataBean info : items) {
            BatteryParam param = BatteryParamList.getBatteryParam(context, info.getFunType());
            if (param != null) {
                info.setName(param.name);
                info.setUnit(param.unit);
            }
        }
    }


    /**
     * Keeps the summary rows in step with the aggregates. With the same cmdCode as last time only
     * values are refreshed; otherwise every derived row and null bean is removed and the derived
     * rows are appended again in a fixed order, so rows that are not derived stay in front.
     */
    public final void updateSummaryItems(final FunctionBatterySpecialInfo specialInfo, int cmdCode) {
        if (lastSummaryMode == cmdCode) {
            refreshSummaryValues(specialInfo);
        } else {

            Iterator<FunctionInfoDataBean> iterator = summaryItems.iterator();
            FunctionInfoDataBean data;
            while (iterator.hasNext()) {
                data = iterator.next();
                // This list must hold every funType appended below; a type missing here would be
                // duplicated on each rebuild.
                if (data.getFunType() == 2 ||
                        data.getFunType() == 4100 ||
                        data.getFunType() == 4101 ||
                        data.getFunType() == -10 ||
                        data.getFunType() == 4102 ||
                        data.getFunType() == 4103 ||
                        data.getFunType() == -12 ||
                        data.getFunType() == -13 ||
                        data.getFunType() == 4096 ||
                        data.getFunType() == 4097 ||
                        data.getFunType() == -14 ||
                        data.getFunType() == 4098 ||
                        data.getFunType() == 4099 ||
                        data.getFunType() == -15 ||
                        data.getFunType() == -16 ||
                        data.isNullBean() ) {
                    iterator.remove();
                }

            }

            // Rows added without a name (2, 4100, 4102, 4096, 4098) rely on fillNameAndUnit below
            // for their label and unit.
            data = new FunctionInfoDataBean();
            data.setFunType(2);
            data.setValue(specialInfo.getTotalVoltage(false));
            summaryItems.add(data);

            data = new FunctionInfoDataBean();
            data.setFunType(4100);
            data.setValue(specialInfo.getMaxVoltage());
            summaryItems.add(data);

            // Code 1025 adds the group-number rows (4101, 4103, 4097, 4099) and code 1057 the
            // per-cell index rows (-10, -12, -14, -15); any other code adds neither. Switching
            // from 1025 to 1057 removes 4101 and appends -10 in its place.
            if (cmdCode == 1025) {
                data = new FunctionInfoDataBean();
                data.setFunType(4101);
                data.setName(context.getString(R.string.maximus_voltage_num));
                data.setValue(specialInfo.getMaxVoltageGroupIndexListString());
                data.setUnit("");
                summaryItems.add(data);
            } else if (cmdCode == 1057) {
                data = new FunctionInfoDataBean();
                data.setFunType(-10);
                data.setName(context.getString(R.string.maximus_voltage_index));

                data.setValue(specialInfo.getMaxVoltageIndexListString());
                data.setUnit("");
                summaryItems.add(data);

            }

            data = new FunctionInfoDataBean();
            data.setFunType(4102);
            data.setValue(specialInfo.getMinVoltage());
            summaryItems.add(data);

            if (cmdCode == 1025) {
                data = new FunctionInfoDataBean();
                data.setFunType(4103);
                data.setName(context.getString(R.string.minimus_voltage_num));
                data.setValue(specialInfo.getMinVoltageGroupIndexListString());
                data.setUnit("");
                summaryItems.add(data);
            } else if (cmdCode == 1057) {
                data = new FunctionInfoDataBean();
                data.setFunType(-12);
                data.setName(context.getString(R.string.minimus_voltage_index));
                data.setValue(specialInfo.getMinVoltageIndexListString());
                data.setUnit("");
                summaryItems.add(data);
            }

            // Spread rows take their unit from specialInfo rather than from the parameter lookup.
            data = new FunctionInfoDataBean();
            data.setFunType(-13);
            data.setName(context.getString(R.string.vol_diff));
            data.setValue(specialInfo.getVoltage_spacing());
            data.setUnit(specialInfo.getVoltageUnit());
            summaryItems.add(data);

            data = new FunctionInfoDataBean();
            data.setFunType(4096);
            data.setValue(specialInfo.getMaxTemperature());
            summaryItems.add(data);

            if (cmdCode == 1025) {
                data = new FunctionInfoDataBean();
                data.setFunType(4097);
                data.setName(context.getString(R.string.maximus_temperature_num));
                data.setValue(specialInfo.getMaxTemperatureGroupIndexList());
                data.setUnit("");
                summaryItems.add(data);
            } else if (cmdCode == 1057) {
                data = new FunctionInfoDataBean();
                data.setFunType(-14);
                data.setName(context.getString(R.string.maximus_temperature_index));
                data.setValue(specialInfo.getMaxTemperatureIndexListString());
                data.setUnit("");

                summaryItems.add(data);
            }

            data = new FunctionInfoDataBean();
            data.setFunType(4098);
            data.setValue(specialInfo.getMinTemperature());

            summaryItems.add(data);

            if (cmdCode == 1025) {
                data = new FunctionInfoDataBean();
                data.setFunType(4099);
                data.setName(context.getString(R.string.minimum_temperature_num));
                data.setValue(specialInfo.getMinTemperatureGroupIndexList());
                data.setUnit("");
                summaryItems.add(data);
            } else if (cmdCode == 1057) {
                data = new FunctionInfoDataBean();
                data.setFunType(-15);
                data.setName(context.getString(R.string.minimus_temperature_index));
                data.setValue(specialInfo.getMinTemperatureIndexListString());
                data.setUnit("");
                summaryItems.add(data);
            }

            data = new FunctionInfoDataBean();
            data.setFunType(-16);
            data.setName(context.getString(R.string.temperature_diff));
            data.setValue(specialInfo.getTemperature_spacing());
            data.setUnit(specialInfo.getTemperatureUnit());
            summaryItems.add(data);

            // Runs after all rows are added, so a parameter found for a funType also replaces the
            // explicit names set above.
            fillNameAndUnit(summaryItems);
            // Remembered so that the next call with the same code only refreshes values.
            lastSummaryMode = cmdCode;
        }

        // Report data and the title row are refreshed on both paths; on the refresh path
        // refreshSummaryValues already did this once.
        FuncMultiProgressUtil.getInstance().setForReporMenuItemDataArrayList(summaryItems);
        showTitleItems(summaryItems);

    }

    /**
     * Stores a group header for temperature: group label with number, highest and lowest values
     * with units, and the spread with the group's unit. Both highest and lowest beans must be set
     * on the group, as they are dereferenced unconditionally.
     */
    public final void updateTemperatureGroupTitle(FunctionGroupBatterybean batterybean) {
        boolean isEnglishGroup = host.imperialUnit;
        String maxLabel = context.getResources().getString(R.string.max_v);
        String minLabel = context.getResources().getString(R.string.min_v);
        String diffLabel = context.getResources().getString(R.string.battery_temperature_diff);
        String title = context.getResources().getString(R.string.battery_group_name);

        FunctionBatteryInfoBean highest = batterybean.getHighest_temperature_bean();
        FunctionBatteryInfoBean lowest = batterybean.getLowest_temperature_bean();
        maxLabel = new StringBuilder(maxLabel)
                .append(highest.getValue(isEnglishGroup))
                .append(" ")
                .append(highest.getUnit(isEnglishGroup))
                .toString();
        minLabel = new StringBuilder(minLabel)
                .append(lowest.getValue(isEnglishGroup))
                .append(" ")
                .append(lowest.getUnit(isEnglishGroup))
                .toString();
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append(title);
        infoBuilder.append(batterybean.getGrp_num());
        infoBuilder.append("  ");
        infoBuilder.append(maxLabel);
        infoBuilder.append("  ");
        infoBuilder.append(minLabel);
        infoBuilder.append("   ");
        infoBuilder.append(diffLabel);
        infoBuilder.append(batterybean.getTemperature_spacing(isEnglishGroup));
        infoBuilder.append(batterybean.getUnit(isEnglishGroup));
        batterybean.setGroup_title_info(infoBuilder.toString());

    }


    /**
     * Voltage counterpart: adds the group's own total voltage and, once standards exist, the
     * reference range, e.g. "... Total voltage:48.2V   Reference:3.0 ~ 4.2" with standards 3.0 and
     * 4.2. Highest and lowest beans must be set.
     */
    public final void updateVoltageGroupTitle(FunctionGroupBatterybean batterybean) {
        String maxLabel = context.getResources().getString(R.string.max_v);
        String minLabel = context.getResources().getString(R.string.min_v);
        String diffLabel = context.getResources().getString(R.string.battery_diff_press);
        String title = context.getResources().getString(R.string.battery_group_name);
        String recommendedVoltage = context.getString(R.string.reference_v);

        String total_voltage_group = new StringBuilder()
                .append(context.getString(R.string.total_voltage))
                .append(":")
                .append(batterybean.getTotal_voltage_pre_group())
                .append(batterybean.getUnit())
                .toString();

        FunctionBatteryInfoBean highest = batterybean.getHighest_voltage_bean();
        FunctionBatteryInfoBean lowest = batterybean.getLowest_voltage_bean();
        maxLabel = new StringBuilder(maxLabel)
                .append(highest.getValue())
                .append(" ")
                .append(highest.getUnit())
                .toString();
        minLabel = new StringBuilder(minLabel)
                .append(lowest.getValue())
                .append(" ")
                .append(lowest.getUnit())
                .toString();
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append(title);
        infoBuilder.append(batterybean.getGrp_num());
        infoBuilder.append("   ");
        infoBuilder.append(maxLabel);
        infoBuilder.append("   ");
        infoBuilder.append(minLabel);
        infoBuilder.append("   ");
        infoBuilder.append(diffLabel);
        infoBuilder.append(batterybean.getVoltage_spacing());
        infoBuilder.append(batterybean.getUnit());
        infoBuilder.append("   ");
        infoBuilder.append(total_voltage_group);
        if (!TextUtils.isEmpty(minStandardValue)) {
            infoBuilder.append("   ");
            infoBuilder.append(recommendedVoltage);
            infoBuilder.append(":");
            infoBuilder.append(minStandardValue);
            infoBuilder.append(" ~ ");
            infoBuilder.append(maxStandardValue);
        }
        batterybean.setGroup_title_info(infoBuilder.toString());

    }


    /**
     * 开始录制电池参数
     */

    public final void startRecord() {
        // The flag makes subsequent frames keep values for analysis; the indicator and timer views
        // must already be bound.
        recording = true;
        recordingIndicator.setVisibility(View.VISIBLE);
        // The base is set just before the difference is taken, so the difference is near zero, the
        // computed number is 0 and the format becomes "00:%s" in front of the chronometer text.
        recordTimer.setBase(SystemClock.elapsedRealtime());
        int hour = (int) ((SystemClock.elapsedRealtime() - recordTimer.getBase()) / 1000 / 60);
        recordTimer.setFormat("0" + hour + ":%s");
        recordTimer.start();
        // Start time is taken after the timer starts and is used in the remote analysis result.
        recordStartTime = System.currentTimeMillis();
    }

    /**
     * Stops a recording if specialInfo reports a recording time of at least 3; shorter ones only
     * show a toast and keep recording. With isstop true the user must confirm first; cancelling
     * leaves the recording running.
     */
    public final void stopRecord(boolean isstop) {
        if (specialInfo.getRecord_time() < 3) {
            ToastUtils.show(context, R.string.record_time_too_short_tip);
            return;
        }
        if (isstop) {
            DialogManager dialogManager = new DialogManager();
            dialogManager.showConfirmDialogWithMessage(context, context.getString(R.string.stop_dynamic_analysis), new DialogManager.DialogCallback() {
                @Override
                public void onConfirm() {
                    stopRec();
                }

                @Override
                public void onCancel() {
                }
            });

        } else {
            stopRec();
        }
    }

    /**
     * Opens the report-save dialog, creating the saver on first use and reusing it afterwards;
     * requestData is stored in saveFlag and in the saver's enabled flag.
     */
    public final void saveBatteryReport(boolean requestData) {
        saveFlag = requestData;
        if (reportSaver == null) {
            reportSaver = new MergeReportInfo((Activity) context, host, 12);
        }
        reportSaver.batteryType = batteryType;
        reportSaver.enabled = requestData;
        // The same formatted timestamp goes into the BMS record and into the dialog.
        String time = DateFormatter.format("YYYY-MM-DD hh:mm:ss");
        if (DiagnoseFlowManager.getInstance().isBmsReportMode) {
            // In BMS report mode nothing is shown when the report helper refuses to start a
            // report, while saveFlag and the saver fields have already been updated.
            if (!CatlBmsReportUtils.getInstance(context).canStartReport())
                return;
            CatlBmsReportUtils.getInstance(context).batteryRecord.setDate(time);
            // The BMS type is only filled when still -1, so an earlier value is kept.
            if (CatlBmsReportUtils.getInstance(context).batteryRecord.getBmsType() == -1) {
                CatlBmsReportUtils.getInstance(context).batteryRecord.setBmsType(batteryType);
            }
            reportSaver.showDialog(9, time);
        } else {
            reportSaver.showDialog(0, time);
        }
    }


    /**
     * Collects, for the first count groups, each group's cell indices followed by its special
     * voltage and temperature indices. count must not exceed the list size and every element must
     * be a FunctionGroupBatterybean.
     */
    public final JSONArray buildGroupIndexArray(int count, ArrayList arrayList) {
        JSONArray indexArray = new JSONArray();
        FunctionGroupBatterybean batteryBean;

        for (int j = 0; j < count; j++) {
            batteryBean = (FunctionGroupBatterybean) arrayList.get(j);
            for (FunctionBatteryInfoBean bean : batteryBean.getFunctionBatteryInfoBeanArrayList())
                indexArray.put(bean.getIndex());

            for (FunctionBatteryInfoBean batteryInfoBean : batteryBean.getSpcailVoltageAndTemperatureList())
                indexArray.put(batteryInfoBean.getIndex());

        }

        return indexArray;
    }

    /**
     * Returns the indices of the first voltageCount beans in list order; count must not exceed the
     * list size.
     */
    public final JSONArray buildVoltageIndexArray(int voltageCount, ArrayList data) {
        JSONArray voltageIndexArray = new JSONArray();
        for (int j = 0; j < voltageCount; j++) {
            voltageIndexArray.put(((FunctionBatteryInfoBean) data.get(j)).getIndex());
        }
        return voltageIndexArray;
    }

    /**
     * Same as the voltage version for temperature beans.
     */
    public final JSONArray buildTemperatureIndexArray(int temperatureSize, ArrayList temperatureItems) {
        JSONArray temperatureIndexArray = new JSONArray();
        for (int i = 0; i < temperatureSize; i++) {
            temperatureIndexArray.put(((FunctionBatteryInfoBean) temperatureItems.get(i)).getIndex());
        }
        return temperatureIndexArray;
    }

    /**
     * Updates the title row on the UI thread. If there are as many value views as rows (and at
     * least one), values are updated in place by funType tag; any row without a tagged view forces
     * a rebuild, which is skipped entirely in BMS report mode.
     */
    public final void showTitleItems(final ArrayList<FunctionInfoDataBean> data) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The remote copy is sent on every call, before and regardless of any view update.
                sendTitleInfoToPad(data);
                boolean isEnglishGroup = host.imperialUnit;
                boolean needRebuild = true;

                // Equal counts alone are not enough; each row must also find a view with its tag,
                // otherwise needRebuild is set back to true.
                if (titleValueViews.size() == data.size() && data.size() != 0) {
                    needRebuild = false;
                    for (FunctionInfoDataBean item : data) {
                        boolean matched = false;
                        for (TextView view : titleValueViews) {
                            // Tags are the Integer funTypes set when the rows were inflated.
                            if ((int) view.getTag() == item.getFunType()) {
                                matched = true;
                                view.setText(item.getValue(isEnglishGroup) + " " + item.getUnit(isEnglishGroup));
                                View parent = (View) view.getParent().getParent();
                                // On the in-place path a blank value leaves the row as it was,
                                // while a non-blank value re-shows a row the rebuild hid for being
                                // blank.
                                if (StringUtils.isEmpty(item.getValue())) {
                                } else {
                                    if (parent.getVisibility() == View.GONE) {
                                        parent.setVisibility(View.VISIBLE);
                                    }
                                }
                                break;
                            }
                        }
                        if (!matched) {
                            needRebuild = true;
                        }
                    }
                }

                if (needRebuild) {
                    CoreUtils.logErrorTag("haizhi", "---重建0100info视图----:");

                    if (!DiagnoseFlowManager.getInstance().isBmsReportMode) {
                        // Rebuilding discards all rows and views, so the tag list is refilled from
                        // data in the same order.
                        titleItemContainer.removeAllViews();
                        titleValueViews.clear();
                        FunctionInfoDataBean item;
                        for (int i = 0; i < data.size(); i++) {
                            item = data.get(i);
                            View itemView = inflater.inflate(R.layout.battery_title_item, null);
                            ((TextView) itemView.findViewById(R.id.tv_title_item_name)).setText(item.getName());
                            TextView infoText = (TextView) itemView.findViewById(R.id.tv_title_item_info);
                            infoText.setText(item.getValue(isEnglishGroup) + " " + item.getUnit(isEnglishGroup));
                            titleItemContainer.addView(itemView);
                            infoText.setTag(item.getFunType());
                            titleValueViews.add(infoText);

                            ((TextView) itemView.findViewById(R.id.tv_title_item_name)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSmall);
                            infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSmall);
                            // Rows whose value is null, empty or only whitespace are hidden at
                            // build time.
                            if (StringUtils.isEmpty(item.getValue()) || StringUtils.isEmpty(item.getValue().trim())) {
                                itemView.setVisibility(View.GONE);
                            }

                            // While building, rows 19, 20 and 21 also copy their values into the
                            // report: rated voltage, rated capacity and battery type.
                            if (19 == item.getFunType()) {
                                batteryInfo.setRated_voltage(item.getValue());
                                CoreUtils.logErrorTag("haizhi", "---额定电压----:" + batteryInfo.getRated_voltage());
                            } else if (20 == item.getFunType()) {
                                batteryInfo.setRated_capacity(item.getValue());
                                CoreUtils.logErrorTag("haizhi", "---额定电容----:" + batteryInfo.getRated_capacity());

                            } else if (21 == item.getFunType()) {
                                batteryInfo.setBattery_type(item.getValue());
                                // The type text is compared case-insensitively with three
                                // localized names giving 0, 1 or 2; any other text leaves
                                // batteryType unchanged.
                                if (context.getString(R.string.v_lithium).equalsIgnoreCase(item.getValue())) {
                                    batteryType = 0;
                                } else if (context.getString(R.string.v_ternary).equalsIgnoreCase(item.getValue())) {
                                    batteryType = 1;
                                } else if (context.getString(R.string.v_nimh).equalsIgnoreCase(item.getValue())) {
                                    batteryType = 2;
                                }
                                CoreUtils.logErrorTag("haizhi", "---电池类型----:" + batteryInfo.getBattery_type());


                            }
                        }

                    }

                }

            }
        });
    }

    /**
     * When remote control is active, sends every row as title, value, unit and type in a message
     * {"ver":3,"type":"special_cmd","cmd":"battery_title_info","data":[...]}; JSON errors are only
     * printed.
     */
    private void sendTitleInfoToPad(ArrayList<FunctionInfoDataBean> data) {
        if (MainActivity.isRemoteControl) try {
            JSONObject rootObj = new JSONObject();
            JSONArray titleArray = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
                FunctionInfoDataBean itemData = data.get(i);
                JSONObject titleObj = new JSONObject();
                titleObj.put("title", itemData.getName());
                titleObj.put("value", itemData.getValue());
                titleObj.put("unit", itemData.getUnit());
                titleObj.put("type", itemData.getFunType());
                titleArray.put(titleObj);
            }

            rootObj.put("ver", 3);
            rootObj.put("type", "special_cmd");
            rootObj.put("cmd", "battery_title_info");
            rootObj.put("data", titleArray);
            CommandSender.getInstance().send(rootObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no voltage items the state is 1; with voltage but no temperature items it is 0; with
     * both it follows the page. Example: both present and page 1 selected gives 1. currentTab
     * always takes the page.
     */
    public final void updateGroupState(int position) {
        if (voltageItems.size() == 0) groupState = 1;
        else groupState = temperatureItems.size() == 0 ? 0 : position;

        currentTab = position;
    }

    /**
     * Copies the derived aggregates into the matching summary rows by funType; rows of any other
     * type, such as those filled from frame values, are skipped and keep their value.
     */
    public final void refreshSummaryValues(FunctionBatterySpecialInfo specialInfo) {
        for (FunctionInfoDataBean data : summaryItems) {
            String value;
            switch (data.getFunType()) {
                case 2:
                    value = specialInfo.getTotalVoltage(false);
                    break;
                case 4100:
                    value = specialInfo.getMaxVoltage();
                    break;
                case -10:
                    value = specialInfo.getMaxVoltageIndexListString();
                    break;
                case 4101:
                    value = specialInfo.getMaxVoltageGroupIndexListString();
                    break;
                case 4102:
                    value = specialInfo.getMinVoltage();
                    break;
                case -12:
                    value = specialInfo.getMinVoltageIndexListString();
                    break;
                case 4103:
                    value = specialInfo.getMinVoltageGroupIndexListString();
                    break;
                case -13:
                    value = specialInfo.getVoltage_spacing();
                    break;
                case 4096:
                    value = specialInfo.getMaxTemperature();
                    break;
                case 4097:
                    value = specialInfo.getMaxTemperatureGroupIndexList();
                    break;
                case -14:
                    value = specialInfo.getMaxTemperatureIndexListString();
                    break;
                case 4098:
                    value = specialInfo.getMinTemperature();
                    break;
                case 4099:
                    value = specialInfo.getMinTemperatureGroupIndexList();
                    break;
                case -15:
                    value = specialInfo.getMinTemperatureIndexListString();
                    break;
                case -16:
                    value = specialInfo.getTemperature_spacing();
                    break;
                default:
                    continue;
            }
            data.setValue(value);
        }
        FuncMultiProgressUtil.getInstance().setForReporMenuItemDataArrayList(summaryItems);
        showTitleItems(summaryItems);
    }


    /**
     * Handles remote battery messages by their "code": 0 stores standards and battery details, 1
     * starts recording, 2 stops it and returns the analysis, 3 offers to open a remote report.
     */
    public AppSettings.RemoteCommandListener remoteCMDFunction = new AppSettings.RemoteCommandListener() {
        @Override
        public void onRemoteCommand(String command, Object data) {
            if ("remote_battery_message".equalsIgnoreCase(command)) {
                try {
                    // The data is expected to be a JSON string; malformed JSON is caught and
                    // printed.
                    JSONObject dataObj = new JSONObject((String) data);
                    // A missing code gives -1, which matches no branch, so the message is ignored.
                    int duration = dataObj.optInt("code", -1);
                    CoreUtils.logInfo("haizhi", "remoteCMDFunction:" + dataObj);

                    if (duration == 0) {
                        String standarValue = dataObj.optString("standar_max_value");
                        maxStandardValue = dataObj.optString("standar_max_value");
                        minStandardValue = dataObj.optString("standar_min_value");
                        // optInt gives 0 when battery_type is missing, which maps to the first
                        // localized type name.
                        batteryType = dataObj.optInt("battery_type");
                        String str = "";
                        switch (batteryType) {
                            case 0:
                                str = context.getResources().getString(R.string.v_lithium);
                                break;
                            case 1:
                                str = context.getResources().getString(R.string.v_ternary);
                                break;
                            case 2:
                                str = context.getResources().getString(R.string.v_nimh);
                                break;
                            default:
                                str = context.getResources().getString(R.string.other_name);
                                break;
                        }

                        // Standards are stored both here and in specialInfo; they reach the beans
                        // on the next frame through setStadarValue.
                        specialInfo.setStandarMaxMinValue(maxStandardValue, minStandardValue);
                        CarInfo carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
                        // Without a current report the rated values and type text are not stored
                        // anywhere.
                        if (carInfo != null) {
                            carInfo.setRated_capacity(dataObj.optString("rated_capacity"));
                            carInfo.setRated_voltage(dataObj.optString("rated_voltage"));
                            carInfo.setBattery_type(str);
                        }
                    } else if (duration == 1) {
                        // The bottom-right button is relabelled to the stop text before recording
                        // starts, matching what stopRec later resets.
                        host.resetBottomRightViewText(1, context.getString(R.string.dynamic_analysis_stop));
                        startRecord();
                    } else if (duration == 2) {
                        // A remote stop only acts while recording; unlike stopRec it builds the
                        // analysis with the flag true, adds factory info and sends it back instead
                        // of opening the save dialog.
                        if (recording) {
                            recordTimer.stop();
                            recordingIndicator.setVisibility(View.GONE);
                            analysisResult = analysisBuilder.build(context, recordTimer.getText().toString(), specialInfo, summaryItems, true);
                            analysisResult.put("factory", AppState.getFactoryInfo(context, recordStartTime));
                            recording = false;
                            JSONObject resultObj = new JSONObject();
                            resultObj.put("ver", 3);
                            resultObj.put("type", "special_cmd");
                            resultObj.put("cmd", "battery_analysis_info");
                            resultObj.put("data", analysisResult);
                            CommandSender.getInstance().send(resultObj.toString());
                        }
                    } else if (duration == 3) {
                        // An absent report_url gives an empty string, which is still passed to the
                        // opened page.
                        final String reportUrl = dataObj.optString("report_url");
                        if (confirmDialog == null) confirmDialog = new DialogManager();
                        // The dialog helper is created once and reused for later report offers.
                        confirmDialog.showConfirmDialogWithMessage(context, context.getString(R.string.web_receive_remote_report), new DialogManager.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                Bundle bundle = new Bundle();
                                bundle.putString("fragmentName", ContactDealerFragment.class.getName());
                                bundle.putString("bundle_key_url", reportUrl);
                                bundle.putString("show_print", "show");
                                bundle.putString("title", AppRouter.INSTANCE.appContext.getString(R.string.remote_report));
                                Intent intent = new Intent(context, MineModelActivity.class);
                                intent.setFlags(805306368);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Rebuilds or refreshes the content area on the UI thread for cmdCode 0 (grouped list), 6
     * (voltage/temperature pager) or 1 (pack list); other codes only set panel and footer
     * visibility. switchMode 20 marks the grouped mode passed to the group adapter and shows the
     * first panel.
     */
    public final void updateTabContent(int cmdCode, final int switchMode) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For code 6 the first panel is visible only on tab 0; for other codes switchMode
                // 20 shows it.
                if (6 == cmdCode) {
                    firstGroupPanel.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
                } else if (switchMode == 20) {
                    firstGroupPanel.setVisibility(View.VISIBLE);
                } else {
                    firstGroupPanel.setVisibility(View.GONE);
                }

                // The footer shows for codes 0 and 6 outside BMS report mode and is always hidden
                // in that mode.
                if (!DiagnoseFlowManager.getInstance().isBmsReportMode) {
                    if (6 == cmdCode || cmdCode == 0) {
                        footerView.setVisibility(View.VISIBLE);
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                } else {
                    footerView.setVisibility(View.GONE);
                }

                BaseViewPager viewPager;
                PagerSlidingTabStrip tabs;
                TextView textView;

                switch (cmdCode) {
                    case 0:

                        // The host's current view type acts as the cache key: views are inflated
                        // only when it differs, otherwise existing adapters are pointed at the new
                        // data.
                        if (0 != host.currentViewType) {
                            host.setCurrentViewType(0);
                            contentContainer.removeAllViews();
                            View groupView = inflater.inflate(R.layout.battery_voltage_view, null);
                            contentContainer.addView(groupView);
                            batteryListView = (ExpandableListView) groupView.findViewById(R.id.expandableListView_battery);
                            batteryGroupAdapter = new BatteryGroupAdapter(context, batteryGroups, host, switchMode == 20, portraitMode);
                            batteryListView.setAdapter(batteryGroupAdapter);
                            // Every group is expanded right after the adapter is set.
                            int groupCount = batteryListView.getCount();
                            for (int i = 0; i < groupCount; i++) {
                                batteryListView.expandGroup(i);
                            }
                            batteryListView.setOnGroupClickListener(new GroupClickListener());
                        } else {
                            batteryGroupAdapter.groups = batteryGroups;
                            batteryGroupAdapter.notifyDataSetChanged();
                        }
                        break;
                    // Builds a pager with voltage and temperature pages, plus an insulation page
                    // in BMS report mode, each from the same page layout.
                    case 6:

                        if (6 != host.currentViewType) {
                            host.setCurrentViewType(6);
                            contentContainer.removeAllViews();
                            View viewContainer = inflater.inflate(R.layout.battery_voltage_temperature, null);
                            viewPager = (BaseViewPager) viewContainer.findViewById(R.id.viewPager);
                            tabs = (PagerSlidingTabStrip) viewContainer.findViewById(R.id.tabs);
                            tabs.setTabTextWidth(tabTextWidth);
                            tabs.setShouldExpand(false);
                            tabs.setThemeType(1);
                            tabs.setOnPageChangeListener(BatteryInfoView.this);
                            tabs.selectTab(0);
                            tabs.setIndicatorHeight(0);
                            tabs.setIsdividerPaddingShow(false);
                            // Converts the dimension from pixels to sp and rounds, e.g. 24 px at
                            // density 1.5 gives 24/1.5+0.5 = 16.5, cast to 16.
                            int size = (int) (context.getResources().getDimension(R.dimen.textsize_large_M) / DensityUtils.density + 0.5f);
                            tabs.setTextSize(size);

                            ArrayList<View> views = new ArrayList<View>();
                            View pageVoltage = inflater.inflate(R.layout.battery_item_page, null);
                            View pageTemperature = inflater.inflate(R.layout.battery_item_page, null);
                            views.add(pageVoltage);
                            views.add(pageTemperature);
                            BatteryPagerAdapter adapter;
                            if (DiagnoseFlowManager.getInstance().isBmsReportMode) {
                                tabs.tabLayoutParams.setMargins(5, 0, 0, 0);

                                View pageIR = inflater.inflate(R.layout.battery_item_page, null);
                                views.add(pageIR);
                                adapter = new BatteryPagerAdapter(views, context.getString(R.string.voltage), context.getString(R.string.temperature), context.getString(R.string.insulation_resistance));
                            } else {
                                adapter = new BatteryPagerAdapter(views, context.getString(R.string.voltage), context.getString(R.string.temperature));
                            }


                            viewPager.setAdapter(adapter);
                            tabs.setViewPager(viewPager);
                            tabs.selectTab(0);
                            contentContainer.addView(viewContainer);

                            View voltageView = views.get(0);
                            View temperatureView = views.get(1);
                            voltageInfoText = (TextView) voltageView.findViewById(R.id.tv_title_item_info);
                            temperatureInfoText = (TextView) temperatureView.findViewById(R.id.tv_title_item_info);
                            voltageGrid = (GridView) voltageView.findViewById(R.id.grid_view_vol_tem);
                            temperatureGrid = (GridView) temperatureView.findViewById(R.id.grid_view_vol_tem);
                            // The abnormal marker and text are hidden on the temperature page but
                            // kept on the voltage page.
                            temperatureView.findViewById(R.id.image_abnormal).setVisibility(View.GONE);
                            temperatureView.findViewById(R.id.tv_abnormal).setVisibility(View.GONE);

                            voltageViewToggle = (ImageView) viewContainer.findViewById(R.id.iv_icon_view);
                            // The list (icon) toggle starts active, matching the grids being the
                            // initial display.
                            voltageViewToggle.setActivated(true);

                            barViewToggle = (ImageView) viewContainer.findViewById(R.id.iv_bar_view);
                            voltageBarChartContainer = voltageView.findViewById(R.id.view_bar_chart_view);
                            voltageBarChart = (BarChart) voltageView.findViewById(R.id.bar_chart);
                            voltageBarUnitText = (TextView) voltageView.findViewById(R.id.tv_bar_unit);

                            temperatureBarChartContainer = temperatureView.findViewById(R.id.view_bar_chart_view);
                            temperatureBarChart = (BarChart) temperatureView.findViewById(R.id.bar_chart);
                            temperatureBarUnitText = (TextView) temperatureView.findViewById(R.id.tv_bar_unit);

                            // Units come from the first item of each list; with an empty list the
                            // unit text stays unset.
                            if (showBarChart) {
                                if (voltageItems.size() > 0)
                                    voltageBarUnitText.setText(voltageItems.get(0).getUnit());
                                if (temperatureItems.size() > 0)
                                    temperatureBarUnitText.setText(temperatureItems.get(0).getUnit(host.imperialUnit));

                                voltageChartAdapter = new BatteryChartAdapter(context, voltageBarChart, voltageItems, host.imperialUnit, true);
                                temperatureChartAdapter = new BatteryChartAdapter(context, temperatureBarChart, temperatureItems, host.imperialUnit, false);
                            } else {
                                voltageViewToggle.setVisibility(View.GONE);
                                barViewToggle.setVisibility(View.GONE);
                            }

                            voltageGridAdapter = new BatteryInfoAdapter(context, voltageItems, host);
                            temperatureGridAdapter = new BatteryInfoAdapter(context, temperatureItems, host);
                            voltageGrid.setAdapter(voltageGridAdapter);
                            temperatureGrid.setAdapter(temperatureGridAdapter);

                            // Insulation views are bound only in BMS report mode, so
                            // insulationAdapter and insulationChartAdapter stay null otherwise and
                            // are null-checked below.
                            if (DiagnoseFlowManager.getInstance().isBmsReportMode) {

                                footerView.setVisibility(View.GONE);

                                insulationAdapter = new BatteryInfoAdapter(context, insulationItems, host);
                                View insulationView = views.get(2);

                                insulationInfoText = (TextView) insulationView.findViewById(R.id.tv_title_item_info);


                                insulationGrid = (GridView) insulationView.findViewById(R.id.grid_view_vol_tem);
                                insulationView.findViewById(R.id.image_abnormal).setVisibility(View.GONE);
                                insulationView.findViewById(R.id.tv_abnormal).setVisibility(View.GONE);


                                insulationGrid.setAdapter(insulationAdapter);

                                insulationChartContainer = insulationView.findViewById(R.id.view_bar_chart_view);
                                BarChart barChart = (BarChart) insulationView.findViewById(R.id.bar_chart);

                                if (showBarChart) {

                                    insulationChartAdapter = new BatteryChartAdapter(context, barChart, insulationItems, host.imperialUnit);

                                    if (insulationItems.size() > 0)
                                        ((TextView) insulationView.findViewById(R.id.tv_bar_unit)).setText(insulationItems.get(0).getUnit());

                                }
                            }

                            // With only temperature data the pager opens on the temperature page.
                            if (voltageItems.size() == 0 && temperatureItems.size() > 0) {
                                viewPager.setCurrentItem(1);
                            }

                            voltageViewToggle.setOnClickListener(new VoltageViewClickListener(BatteryInfoView.this, viewPager));
                            barViewToggle.setOnClickListener(new BarViewClickListener(BatteryInfoView.this, viewPager));


                        } else if (showBarChart && barViewToggle.isActivated()) {
                            voltageChartAdapter.refresh(context, voltageItems, host.imperialUnit);
                            temperatureChartAdapter.refresh(context, temperatureItems, host.imperialUnit);
                            if (temperatureItems.size() > 0)
                                temperatureBarUnitText.setText(temperatureItems.get(0).getUnit(host.imperialUnit));


                            if (insulationChartAdapter != null) {
                                insulationChartAdapter.refresh(context, insulationItems, host.imperialUnit);
                            }
                        } else if (!LoadingDialog.isLoadingShowing()) {
                            voltageGridAdapter.setItems(voltageItems);
                            temperatureGridAdapter.setItems(temperatureItems);
                            if (insulationAdapter != null) {
                                insulationAdapter.setItems(insulationItems);
                            }
                        }

                        voltageInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeLarge);
                        temperatureInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeLarge);

                        // Tablets use gridColumnsLarge and other devices gridColumnsSmall; both
                        // can be changed by the constructor's screen checks.
                        if (StringUtils.isTablet(context)) {

                            voltageGrid.setNumColumns(gridColumnsLarge);
                            temperatureGrid.setNumColumns(gridColumnsLarge);
                        } else {
                            voltageGrid.setNumColumns(gridColumnsSmall);
                            temperatureGrid.setNumColumns(gridColumnsSmall);

                        }
                        // Headers are rebuilt on every update from the latest specialInfo.
                        voltageInfoText.setText(buildTitleInfo(true));
                        temperatureInfoText.setText(buildTitleInfo(false));

                        // The insulation header lists the first item flagged as max and the first
                        // flagged as min; with no items it is set to an empty string.
                        textView = insulationInfoText;
                        if (textView != null) {
                            StringBuilder sb = new StringBuilder();
                            if (insulationItems.size() > 0) {
                                boolean isEnglish = host.imperialUnit;
                                sb.append(context.getString(R.string.insulation_resistance));
                                String maxLabel = context.getResources().getString(R.string.max_v);
                                String minLabel = context.getResources().getString(R.string.min_v);
                                for (int i = 0; i < insulationItems.size(); i++) {
                                    if (insulationItems.get(i).isMAXBean()) {
                                        sb.append("  ").append(maxLabel).append(" ").append(insulationItems.get(i).getValue(isEnglish)).append(insulationItems.get(i).getUnit(isEnglish));
                                        break;
                                    }
                                }

                                for (int i = 0; i < insulationItems.size(); i++) {
                                    if (insulationItems.get(i).isMinBean()) {
                                        sb.append("  ").append(minLabel).append(" ").append(insulationItems.get(i).getValue(isEnglish)).append(insulationItems.get(i).getUnit(isEnglish));
                                        break;
                                    }
                                }

                            }
                            textView.setText(sb.toString());
                        }

                        // Portrait phones get a fixed 12 sp header; tablets and landscape use
                        // titleTextSizeLarge.
                        if (portraitMode) {
                            voltageInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, StringUtils.isTablet(context) ? titleTextSizeLarge : 12);
                            temperatureInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, StringUtils.isTablet(context) ? titleTextSizeLarge : 12);
                        } else {
                            voltageInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeLarge);
                            temperatureInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeLarge);
                        }
                        break;
                    // Pack list: inflated on first use, then updated by swapping the adapter's
                    // items.
                    case 1:
                        if (1 != host.currentViewType) {
                            host.setCurrentViewType(1);
                            contentContainer.removeAllViews();
                            View packContainer = inflater.inflate(R.layout.battery_pack_info_view, null);
                            contentContainer.addView(packContainer);
                            packListView = (ListView) packContainer.findViewById(R.id.list_view_battery_pack_info);
                            packInfoAdapter = new BatteryPackAdapter(context, packItems, host);
                            packListView.setAdapter(packInfoAdapter);
                        } else {
                            packInfoAdapter.items = packItems;
                            packInfoAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Local stop: freezes the timer, builds the analysis from the displayed time with the flag
     * false, restores the button text and opens the save dialog without requesting data.
     */
    public final void stopRec() {
        recordTimer.stop();
        recordingIndicator.setVisibility(View.GONE);
        analysisResult = analysisBuilder.build(context, recordTimer.getText().toString(), specialInfo, summaryItems, false);

        recording = false;
        host.resetBottomRightViewText(1, context.getString(R.string.dynamic_analysis));
        saveBatteryReport(false);
    }

    /**
     * The reference-voltage button is visible only while groupState is 0, that is on the voltage
     * page or when there is no temperature data.
     */
    @Override
    public final void onPageSelected(int position) {
        updateGroupState(position);
        host.resetBottomRightVisibilityByText(context.getString(R.string.reference_v), groupState == 0);

    }


    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Restarts an active recording: stops the timer and clears the record flags at once, then
     * calls startRecord after 800 ms on a new Handler, which resets the timer base and start time.
     * Does nothing when not recording.
     */
    public final void cancelRecordingDelayed() {
        if (recording) {
            recordTimer.stop();
            recordingIndicator.setVisibility(View.GONE);
            recording = false;
            specialInfo.setNeedRecordValue(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRecord();
                }
            }, 800);


        }
    }

    /**
     * Switches between grids (showList true) and bar charts (false) on each page; the insulation
     * page only switches when both its views exist, which is the case in BMS report mode.
     */
    public static void setChartModeVisibility(BatteryInfoView infoView, boolean showList) {
        int gone = View.GONE;

        infoView.voltageBarChartContainer.setVisibility(showList ? View.GONE : View.VISIBLE);
        infoView.temperatureBarChartContainer.setVisibility(showList ? View.GONE : View.VISIBLE);
        infoView.voltageGrid.setVisibility(showList ? View.VISIBLE : gone);

        infoView.temperatureGrid.setVisibility(showList ? View.VISIBLE : gone);

        if(infoView.insulationChartContainer != null && infoView.insulationGrid != null) {
            infoView.insulationChartContainer.setVisibility(showList ? View.GONE : View.VISIBLE);
            gone = View.GONE;
            infoView.insulationGrid.setVisibility(showList ? View.VISIBLE : gone);
        }
    }
}
