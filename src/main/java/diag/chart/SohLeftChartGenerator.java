/*
 * Builds the left-hand SOH chart panel: three switchable charts and buttons that pick which one is
 * visible. The charts are voltage and current lines on two Y axes, a temperature line, and a bar
 * chart driven through DataStreamChart. setWindowPercent then createView must run first, because
 * createView binds every view and chart that the later methods touch. Refresh methods pull
 * labelled series from the GraphDSUtl singleton through getGraphDataList and rebuild the cached
 * entry lists. They redraw a chart only when its type is selected or on its first update.
 * selectedChartType, the first-update flags and the widening axis limits are shared by these
 * paths.
 */
package diag.chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.GraphDSUtl;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefDataStreamBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefGrapDS;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import common.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import galdavio.SortComparator;

import app.util2.CoreUtils;

/**
 * 左侧曲线图
 */
public final class SohLeftChartGenerator implements GraphPage {
    // 当前选中的类型
    public String selectedChartType = "voltage_current";
    /**
     * Kept from createView; updateTextSize casts it to Activity, so the view must be created with
     * an Activity context.
     */
    public Context context;
    public View rootView;
    public TextView voltageCurrentButton;
    public TextView temperatureButton;
    public TextView voltageDiffButton;

    // 图表数据缓存
    public final ArrayList<Entry> temperatureEntries = new ArrayList<>();
    /**
     * Current points, with x as the position clamped to 0–100 and y as the current; cleared and
     * refilled by updateVoltageCurrentData.
     */
    public final ArrayList<Entry> currentEntries = new ArrayList<>();
    /**
     * Voltage points, filled the same way; voltageDataSet is created over this list in createView.
     */
    public final ArrayList<Entry> voltageEntries = new ArrayList<>();

    public LineChart voltageCurrentChart;
    public LineChart temperatureChart;
    public BarChart voltageDiffChart;

    /**
     * Data sets created once in createView; later updates put new entries into them with
     * setEntries instead of creating new sets.
     */
    public LineDataSet currentDataSet;
    public LineDataSet voltageDataSet;
    public LineDataSet temperatureDataSet;
    /**
     * First-update flags: each chart is drawn on its first data update even while another chart is
     * selected, and after that only while its own type is selected.
     */
    public boolean voltageAxisUnset = true;
    public boolean temperatureAxisUnset = true;
    public boolean batteryDiffAxisUnset = true;
    /**
     * Set by updateTextSize to 11, 21 or 26 and passed to configureXAxis as the X-axis label
     * count.
     */
    public int chartTextSize;

    public LinearLayout chartLabelLayout;
    public TextView labelValue1;
    public TextView labelValue2;
    /**
     * Applied as the text size of every Y and X axis configured here.
     */
    public float axisLineWidth = 10f;
    /**
     * Bar count last drawn by updateBarChart; a new data list of the same size is not redrawn.
     */
    public long lastDataCount = 0L;
    /**
     * Window width percent from setWindowPercent or onMultiWindowChange; 33 or less hides the
     * chart buttons and forces the small label count.
     */
    public int sohValue;
    public DataStreamChart chartUtils;
    /**
     * -99999 marks an axis limit as not yet set; once set, updateVoltageCurrentData only ever
     * widens these limits.
     */
    public float leftAxisMax = -99999;
    public float leftAxisMin = -99999;
    public float rightAxisMax = -99999;
    public float rightAxisMin = -99999;

    @Override
    public final View createView(Context context) {
        // Stored before updateTextSize, which reads the screen width through this context.
        this.context = context;
        updateTextSize();
        rootView = LayoutInflater.from(context).inflate(R.layout.view_chart_soh, null, false);
        LinearLayout chartButtonsLayout = rootView.findViewById(R.id.chart_buttons_layout);
        FrameLayout chartContainer = rootView.findViewById(R.id.chart_container);

        // 按钮
        voltageCurrentButton = rootView.findViewById(R.id.btn_voltage_current);
        temperatureButton = rootView.findViewById(R.id.btn_temperature);
        voltageDiffButton = rootView.findViewById(R.id.btn_voltage_diff);

        // chart
        voltageCurrentChart = rootView.findViewById(R.id.chart_voltage_current);
        temperatureChart = rootView.findViewById(R.id.chart_temperature);
        voltageDiffChart = rootView.findViewById(R.id.chart_voltage_diff);

        // chart label
        LinearLayout firstLabelLayout = rootView.findViewById(R.id.layout_chart_label_1);

        chartLabelLayout = rootView.findViewById(R.id.layout_chart_label_2);
        labelValue1 = rootView.findViewById(R.id.tv_chart_label_value_1);
        labelValue2 = rootView.findViewById(R.id.tv_chart_label_value_2);

        // 只有默认窗口模式才可切换曲线
        if (sohValue <= 33) {
            voltageCurrentButton.setVisibility(View.GONE);
            temperatureButton.setVisibility(View.GONE);
            voltageDiffButton.setVisibility(View.GONE);
        } else {
            voltageCurrentButton.setVisibility(View.VISIBLE);
            temperatureButton.setVisibility(View.VISIBLE);
            voltageDiffButton.setVisibility(View.VISIBLE);
        }

        // ===== 1. 设置 LineChart 电压电流 =====
        voltageCurrentChart.getDescription().mEnabled = false;
        voltageCurrentChart.setTouchEnabled(true);
        voltageCurrentChart.setDragEnabled(true);
        voltageCurrentChart.setScaleEnabled(true);
        voltageCurrentChart.setPinchZoom(true);
        voltageCurrentChart.setDrawGridBackground(false);

        // Y轴（左）-电压
        configureLeftAxis(voltageCurrentChart, context.getColor((R.color.euro2024_red)));

        // Y轴（右）
        int currentYAXisColor = context.getColor((R.color.euro2024_blue));
        YAxis rightAxis = voltageCurrentChart.getAxisRight();
        // Sixteen labels are forced so they spread evenly over whatever range
        // updateVoltageCurrentData sets.
        rightAxis.setLabelCount(16, true);
        rightAxis.setTextSize(axisLineWidth);
        rightAxis.mTextColor = currentYAXisColor;
        rightAxis.g();
        rightAxis.mPosition = YAxis.OUTSIDE_CHART;
        rightAxis.mDrawGridLines = false;
        rightAxis.mDrawAxisLine = true;
        // Current labels show with no decimal places.
        rightAxis.mAxisValueFormatter = new WholeNumberFormatter();

        // X轴
        configureXAxis(voltageCurrentChart);

        // 图例
        voltageCurrentChart.getLegend().mEnabled = false;

        // 启用右侧轴
        voltageCurrentChart.getAxisRight().mEnabled = true;

        // 设置数据
        voltageDataSet = new LineDataSet(voltageEntries);
        // Voltage plots against the red left axis and current against the blue right axis,
        // matching the axis colours.
        voltageDataSet.mAxisDependency = YAxis.AxisDependency.LEFT;
        voltageDataSet.setColor(context.getColor(R.color.euro2024_red));
        voltageDataSet.m0();
        voltageDataSet.mDrawValues = false;
        voltageDataSet.mDrawCircles = false;
        voltageDataSet.mLineWidth = 1;

        currentDataSet = new LineDataSet(currentEntries);
        currentDataSet.mAxisDependency = YAxis.AxisDependency.RIGHT;
        currentDataSet.setColor(context.getColor(R.color.euro2024_blue));
        currentDataSet.m0();
        currentDataSet.mDrawCircles = false;
        currentDataSet.mLineWidth = 1;
        currentDataSet.mDrawValues = false;

        // Both data sets go into one LineData so the two lines share the X axis.
        voltageCurrentChart.setData(new LineData(voltageDataSet, currentDataSet));

        // ===== 2. 设置 LineChart 温度 =====
        temperatureChart.getDescription().mEnabled = false;
        temperatureChart.setTouchEnabled(true);
        temperatureChart.setDragEnabled(true);
        temperatureChart.setScaleEnabled(true);
        temperatureChart.setPinchZoom(true);
        temperatureChart.setDrawGridBackground(false);

        // Y轴
        configureLeftAxis(temperatureChart,
                AppUtils.getThemeColor(context, R.attr.soh_chart_text_default_color));

        // X轴
        configureXAxis(temperatureChart);

        // 图例
        temperatureChart.getLegend().mEnabled = false;

        // 禁用右侧轴
        temperatureChart.getAxisRight().mEnabled = false;

        // 温度数据集
        temperatureDataSet = new LineDataSet(temperatureEntries);
        temperatureDataSet.mAxisDependency = YAxis.AxisDependency.RIGHT;
        temperatureDataSet.setColor(context.getColor(R.color.euro2024_blue));
        temperatureDataSet.m0();
        temperatureDataSet.mDrawCircles = false;
        temperatureDataSet.mLineWidth = 1;
        temperatureDataSet.mDrawValues = false;
        temperatureChart.setData(new LineData(temperatureDataSet));

        // ===== 3. 设置 BarChart =====
        AxisBase leftAxis = voltageDiffChart.getAxisLeft();
        // The bar chart's left axis gets the same grid styling as the left axes of the line
        // charts.
        leftAxis.mDrawGridLines = true;
        leftAxis.setGridLineWidth(0.8f);
        leftAxis.mGridColor = AppUtils.getThemeColor(context, R.attr.soh_chart_grid_line_color);
        leftAxis.setAxisLineWidth(0f);
        // 初始化图表工具类
        chartUtils = new DataStreamChart(context, voltageDiffChart, getGraphDataList("DETAV"), sohValue);

        // Runs only after every view is bound, because selectChartType touches all buttons, charts
        // and labels; the voltage and current chart is shown first.
        selectChartType("voltage_current");

        // 设置按钮点击事件
        voltageCurrentButton.setOnClickListener(view -> selectChartType("voltage_current"));
        temperatureButton.setOnClickListener(view -> selectChartType("temperature"));
        voltageDiffButton.setOnClickListener(view -> selectChartType("battery_diff"));
        return rootView;
    }

    /**
     * Shared left Y-axis styling: 16 evenly spaced labels in the given colour, theme-coloured grid
     * lines, and an axis line width of 0.
     */
    public final void configureLeftAxis(LineChart chart, int yAxisColor) {
        // Y轴（左）
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(16, true);
        leftAxis.setTextSize(axisLineWidth);
        leftAxis.mTextColor = yAxisColor;
        leftAxis.g();
        leftAxis.mPosition = YAxis.OUTSIDE_CHART;
        leftAxis.mDrawGridLines = true;
        leftAxis.setGridLineWidth(0.8f);
        leftAxis.mGridColor = AppUtils.getThemeColor(context, R.attr.soh_chart_grid_line_color);
        leftAxis.setAxisLineWidth(0f);
    }

    /**
     * The X range runs from -0.2 to 100.2 so points clamped to 0 and 100 sit just inside the
     * edges. Labels step by whole units and show as percentages. The label count follows
     * chartTextSize, so this is run again when the window size changes.
     */
    public final void configureXAxis(LineChart chart) {
        // X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.mAvoidFirstLastClipping = false;
        xAxis.setTextSize(axisLineWidth);
        xAxis.mTextColor = AppUtils.getThemeColor(context,
                R.attr.soh_chart_text_default_color);
        xAxis.mPosition = XAxis.BOTH_SIDED;
        xAxis.setAxisMinimum(-0.2f);
        xAxis.setAxisMaximum(100.2f);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(chartTextSize, false);
        xAxis.mDrawAxisLine = false;
        xAxis.mDrawGridLines = true;
        xAxis.setGridLineWidth(1f);
        xAxis.mGridColor = Color.BLACK;
        xAxis.setAxisLineWidth(1000f);
        xAxis.mAxisValueFormatter = new PercentFormatter();
    }

    /**
     * 刷新柱状图数据
     */
    public final void updateBarChart(boolean refresh) {
        // Skips only when all three hold: another chart is selected, the bar chart has had its
        // first update, and no forced refresh was asked. For example, with temperature selected
        // after the first draw, updateBarChart(false) returns and updateBarChart(true) goes on.
        if (!selectedChartType.equals("battery_diff")
                && !batteryDiffAxisUnset && !refresh) {
            return;
        }
        // chartUtils is created in createView, so an update before that only logs.
        if (chartUtils == null) {
            CoreUtils.logErrorTag("SohLeftChartViewGenerator", "notifyUpdateChartData mBarChartViewUtils is null ");
            return;
        }
        // Cleared after the null check, so a call that found chartUtils missing does not use up
        // the first draw.
        batteryDiffAxisUnset = false;
        // 准备数据
        ArrayList<BasicDefGrapDS> values = getGraphDataList("DETAV");


        // 检查数据是否需要更新
        if (values.size() > 0 && values.size() != lastDataCount) {
            CoreUtils.logDebug("SohLeftChartViewGenerator", android.os.TextHelper.appendListSize(values,
                    android.os.StringBuilderHelper.newBuilder("notifyUpdateChartData chart datas: ")));
            // 清除现有数据
            chartUtils.barData.mDataSets.clear();
            // 添加新数据到图表
            chartUtils.addBarEntries(context, values);
            // The old data sets were cleared just above so addBarEntries rebuilds from scratch;
            // the same barData object is then set back on the chart.
            chartUtils.chart.setData(chartUtils.barData);
            // 刷新图表
            chartUtils.chart.invalidate();
            // Stored only after a redraw, so the next call compares against what is shown.
            lastDataCount = values.size();
        }
    }

    /**
     * Uses the series labelled "AVGBT"; an empty series leaves the chart as it is, and any
     * exception is printed and not passed to the caller.
     */
    public final void refreshTemperature() {
        try {
            ArrayList<BasicDefGrapDS> dataList = getGraphDataList("AVGBT");
            if (dataList.isEmpty()) {
                return;
            }
            refreshTemperatureData(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Voltage comes from "BVAL" and current from "BCUR"; both must be non-empty for
     * updateVoltageCurrentData to change anything.
     */
    public final void refreshVoltageCurrent() {
        try {
            ArrayList<BasicDefGrapDS> voltageDataList = getGraphDataList("BVAL");
            ArrayList<BasicDefGrapDS> electricDataList = getGraphDataList("BCUR");
            updateVoltageCurrentData(voltageDataList, electricDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only tells the chart its data changed, and an unknown type does nothing. Unlike the refresh
     * methods, it does not rebuild entries or invalidate.
     */
    public final void refreshChartByType(String chartType) {
        if ("voltage_current".equals(chartType)) {
            voltageCurrentChart.notifyDataSetChanged();
        } else if ("temperature".equals(chartType)) {
            temperatureChart.notifyDataSetChanged();
        } else if ("battery_diff".equals(chartType)) {
            voltageDiffChart.notifyDataSetChanged();
        }
    }

    // 刷新温度数据
    public final void refreshTemperatureData(List<BasicDefGrapDS> dataList) {
        // Same guard as in refreshTemperature, for callers that pass a list directly.
        if (dataList.isEmpty()) {
            CoreUtils.logErrorTag("SohLeftChartViewGenerator", "refreshTemperatureDataEntries temperature is null");
            return;
        }

        // 清空现有数据
        temperatureEntries.clear();

        // 添加新数据
        for (BasicDefGrapDS data : dataList) {
            try {
                // y is the parsed value and x the parsed standardvalueStatus; a row that fails
                // either parse is skipped and the loop goes on.
                float value = Float.parseFloat(data.getValue());
                float time = Float.parseFloat(data.getStandardvalueStatus());
                // x is clamped into 0–100 to stay on the percent X axis, e.g. "-3" plots at 0 and
                // "104.5" at 100.
                if (time < 0) {
                    time = 0;
                }
                if (time > 100) {
                    time = 100;
                }
                Entry entry = new Entry(time, value);
                temperatureEntries.add(entry);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 更新图表
        if ("temperature".equals(selectedChartType) || temperatureAxisUnset) {
            temperatureAxisUnset = false;
            // 数据集更新
            Collections.sort(temperatureEntries, EntryComparator.INSTANCE);
            temperatureDataSet.setEntries(temperatureEntries);
            temperatureChart.setData(new LineData(temperatureDataSet));
            temperatureChart.invalidate();
        }
    }

    // 添加电压和电流数据
    public final void updateVoltageCurrentData(List<BasicDefGrapDS> vData,
                                          List<BasicDefGrapDS> eData) {
        // Both series must be non-empty; otherwise nothing is cleared and the chart keeps its
        // previous lines.
        if (vData.isEmpty()) {
            CoreUtils.logErrorTag("SohLeftChartViewGenerator", "addVoltageElectricDataPoint voltageList is null");
            return;
        }
        if (eData.isEmpty()) {
            CoreUtils.logErrorTag("SohLeftChartViewGenerator", "addVoltageElectricDataPoint electricList is null");
            return;
        }
        // 清空现有数据
        voltageEntries.clear();
        // The extremes start at 0, so the minimum never goes above 0 and the maximum never below
        // it. For example, voltages of 350 to 398.7 give a minimum of 0 and a maximum of 398.7.
        float maxVoltage = 0;
        float minVoltage = 0;
        // 添加新数据
        for (BasicDefGrapDS data : vData) {
            try {
                float voltage = Float.parseFloat(data.getValue());
                // Same clamping into 0–100 as for the temperature rows.
                float time = Float.parseFloat(data.getStandardvalueStatus());
                if (time < 0) {
                    time = 0;
                }
                if (time > 100) {
                    time = 100;
                }

                Entry voltageEntry = new Entry(time, voltage);
                voltageEntries.add(voltageEntry);
                // 更新最大值
                maxVoltage = Math.max(maxVoltage, voltage);
                // 更新最小值
                minVoltage = Math.min(minVoltage, voltage);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 清空现有数据
        currentEntries.clear();
        // Current extremes also start at 0, so a series that is always positive still reports a
        // minimum of 0.
        float maxCurrent = 0;
        float minCurrent = 0;
        // 添加新数据
        for (BasicDefGrapDS data : eData) {
            try {
                float currentC = Float.parseFloat(data.getValue());
                float time = Float.parseFloat(data.getStandardvalueStatus());
                if (time < 0) {
                    time = 0;
                }
                if (time > 100) {
                    time = 100;
                }
                Entry currentEntry = new Entry(time, currentC);
                currentEntries.add(currentEntry);
                // 更新最大值
                maxCurrent = Math.max(maxCurrent, currentC);
                // 更新最小值
                minCurrent = Math.min(minCurrent, currentC);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 更新图表
        if ("voltage_current".equals(selectedChartType) || voltageAxisUnset) {
            voltageAxisUnset = false;
            // Limits only widen, and a new maximum must exceed the stored limit, which already
            // includes the margin. For example, a maximum of 398.7 gives (int)398 + 50 = 448; a
            // later maximum of 420 keeps 448, while 460 sets 510.
            if (leftAxisMax == -99999 || maxVoltage > leftAxisMax) {
                leftAxisMax = (int) maxVoltage + 50f;
                voltageCurrentChart.getAxisLeft().setAxisMaximum(leftAxisMax);
            }
            // The minimum gets a margin of 70 after truncation toward zero, so a minimum of 0
            // gives -70.
            if (leftAxisMin == -99999 || minVoltage < leftAxisMin) {
                leftAxisMin = (int) minVoltage - 50f - 20f;
                voltageCurrentChart.getAxisLeft().setAxisMinimum(leftAxisMin);
            }
            // Current margins are 20 each way, e.g. a maximum of 35.2 gives 55, and a minimum of
            // -12.8 truncates to -12, giving -32.
            if (rightAxisMax == -99999 || maxCurrent > rightAxisMax) {
                rightAxisMax = (int) maxCurrent + 20f;
                voltageCurrentChart.getAxisRight().setAxisMaximum(rightAxisMax);
            }
            if (rightAxisMin == -99999 || minCurrent < rightAxisMin) {
                rightAxisMin = (int) minCurrent - 20f;
                voltageCurrentChart.getAxisRight().setAxisMinimum(rightAxisMin);
            }
            // 数据集更新
            Collections.sort(currentEntries, EntryComparator.INSTANCE);
            Collections.sort(voltageEntries, SortComparator.ENTRY_VALUE);
            voltageDataSet.setEntries(voltageEntries);
            currentDataSet.setEntries(currentEntries);
            // A new LineData is built over the same two data sets, and invalidate then redraws.
            voltageCurrentChart.setData(new LineData(voltageDataSet, currentDataSet));
            voltageCurrentChart.invalidate();
        }
    }

    /**
     * Hides all three charts and clears the first label before showing the chosen one. An unknown
     * type leaves every chart hidden and the buttons' selected states unchanged.
     */
    public final void selectChartType(String chartType) {
        selectedChartType = chartType;
        // 隐藏所有图表
        voltageCurrentChart.setVisibility(View.GONE);
        temperatureChart.setVisibility(View.GONE);
        voltageDiffChart.setVisibility(View.GONE);
        labelValue1.setText("");

        // 根据选择的类型显示相应图表
        switch (selectedChartType) {
            case "voltage_current":
                voltageCurrentButton.setSelected(true);
                temperatureButton.setSelected(false);
                voltageDiffButton.setSelected(false);
                voltageCurrentChart.setVisibility(View.VISIBLE);
                voltageCurrentButton.setTextColor(context.getColor(R.color.white));
                temperatureButton.setTextColor(AppUtils.getThemeColor(context, R.attr.setting_normal_text_color));
                voltageDiffButton.setTextColor(AppUtils.getThemeColor(context, R.attr.setting_normal_text_color));
                // Only the voltage and current chart uses the second label row, which holds the
                // voltage title.
                chartLabelLayout.setVisibility(View.VISIBLE);
                labelValue1.setText(context.getString(R.string.electric_title));
                labelValue2.setText(context.getString(R.string.voltage_title));
                break;
            case "temperature":
                voltageCurrentButton.setSelected(false);
                temperatureButton.setSelected(true);
                voltageDiffButton.setSelected(false);
                temperatureChart.setVisibility(View.VISIBLE);
                voltageCurrentButton.setTextColor(AppUtils.getThemeColor(context, R.attr.setting_normal_text_color));
                temperatureButton.setTextColor(context.getColor(R.color.white));
                voltageDiffButton.setTextColor(AppUtils.getThemeColor(context, R.attr.setting_normal_text_color));
                chartLabelLayout.setVisibility(View.GONE);
                labelValue1.setText(context.getString(R.string.soh_battery_temperature) + "(℃)");
                break;
            case "battery_diff":
                voltageCurrentButton.setSelected(false);
                temperatureButton.setSelected(false);
                voltageDiffButton.setSelected(true);
                voltageDiffChart.setVisibility(View.VISIBLE);
                voltageCurrentButton.setTextColor(AppUtils.getThemeColor(context, R.attr.setting_normal_text_color));
                temperatureButton.setTextColor(AppUtils.getThemeColor(context, R.attr.setting_normal_text_color));
                voltageDiffButton.setTextColor(context.getColor(R.color.white));
                chartLabelLayout.setVisibility(View.GONE);
                labelValue1.setText(context.getString(R.string.soh_battery_diff) + "(ΔV)");
                break;
        }
    }

    /**
     * Applies a new width percent to a view that already exists, using the same 33 threshold as
     * createView for the buttons. It recomputes the label count and reconfigures the X axes of
     * both line charts and, through chartUtils, the bar chart. It then reapplies the current
     * selection. chartUtils must exist, so createView has to run first.
     */
    @Override
    public final void onMultiWindowChange(int widthPercentage) {
        sohValue = widthPercentage;
        if (widthPercentage <= 33) {
            voltageCurrentButton.setVisibility(View.GONE);
            temperatureButton.setVisibility(View.GONE);
            voltageDiffButton.setVisibility(View.GONE);
        } else {
            voltageCurrentButton.setVisibility(View.VISIBLE);
            temperatureButton.setVisibility(View.VISIBLE);
            voltageDiffButton.setVisibility(View.VISIBLE);
        }
        updateTextSize();
        // 更新图表的X轴标签显示状态
        configureXAxis(temperatureChart);
        configureXAxis(voltageCurrentChart);

        // 更新数据流图表工具类的标签显示状态
        chartUtils.screenLevel = widthPercentage;
        chartUtils.computeLabelCount();
        chartUtils.configureXAxis(chartUtils.chart);
        selectChartType(selectedChartType);
    }

    @Override
    public final View getView() {
        return rootView;
    }

    /**
     * Only stores the value; it takes effect at the next createView, while a live view needs
     * onMultiWindowChange.
     */
    @Override // 设置窗口百分比
    public final void setWindowPercent(int level) {
        sohValue = level;
    }

    /**
     * Returns the first non-empty list in arrDeteDs whose first item's ds_lbl equals key exactly,
     * with case counted; that list itself is returned, not a copy. With no match or no data, a new
     * empty list comes back, so callers never get null.
     */
    public final ArrayList<BasicDefGrapDS> getGraphDataList(String key) {
        GraphDSUtl graphDSUtl = GraphDSUtl.getInstance();
        ArrayList<ArrayList<BasicDefGrapDS>> arrayLists = graphDSUtl.getArrDeteDs();
        if (arrayLists == null || arrayLists.isEmpty()) {
            return new ArrayList<>();
        }
        for (ArrayList<BasicDefGrapDS> list : arrayLists) {
            if (list == null || list.isEmpty()) {
                continue;
            }
            BasicDefDataStreamBean firstGraph = list.get(0);
            if (key.equals(firstGraph.getDs_lbl())) {
                return list;
            }
        }
        return new ArrayList<>();
    }

    /**
     * For example, width 1280 at 50% gives 21, width 1920 at 50% gives 26, and a width of 640 or
     * less, or any percent of 33 or less, gives 11.
     */
    public final void updateTextSize() {
        int width = DensityUtils.getScreenWidth((Activity) context);
        if (width > 640 && sohValue > 33) {
            if (width < 1920) {
                chartTextSize = 21;
            } else {
                chartTextSize = 26;
            }
        } else {
            chartTextSize = 11;
        }
    }

    @Override
    public final void onDestroyView() {
        // Clears the cached entries and all three charts; the axis limits, first-update flags and
        // lastDataCount keep their values.
        temperatureEntries.clear();
        currentEntries.clear();
        voltageEntries.clear();
        temperatureChart.clear();
        voltageDiffChart.clear();
        voltageCurrentChart.clear();
        temperatureChart.invalidate();
        voltageDiffChart.invalidate();
        voltageCurrentChart.invalidate();
    }
}
