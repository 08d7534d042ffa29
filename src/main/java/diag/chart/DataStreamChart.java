/*
 * Builds a bar chart of data stream items, plotting each item's value against a whole-number
 * percent position from 1 to 100. The constructor fixes the order: it zooms for long lists,
 * computes labelCount from screen width, configures both axes, turns each parsable item into its
 * own single-bar data set, then attaches the data and a selection listener. Only the bar whose x
 * equals selectedIndex draws its value label, formatted by DecimalFormatter.
 */
package diag.chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefGrapDS;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;

import common.DensityUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public final class DataStreamChart {
	public final Context context;
	public BarChart chart;
	public ArrayList<BasicDefGrapDS> streamData;
	public int screenLevel;
	public int labelCount;
	public BarData barData;
	/**
	 * The value -1 matches no bar, so a freshly built chart draws no value labels.
	 */
	public int selectedIndex = -1;

	public DataStreamChart(Context cxt, BarChart chart,
			ArrayList<BasicDefGrapDS> list,
			int screenLevel) {
		this.context = cxt;
		this.screenLevel = screenLevel;
		this.chart = chart;
		this.streamData = list;
		// Lists over 100 items are zoomed horizontally by size/200; for example, 300 items give a
		// 1.5x scale.
		if (streamData.size() > 100) {
			chart.zoom(streamData.size() / 200f, 0f, 0f,
					0f);
		}
		// This call must come before configureXAxis, which reads labelCount.
		computeLabelCount();
		barData = new BarData();
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);
		chart.setHighlightFullBarEnabled(false);
		chart.setDrawBorders(false);
		chart.setTouchEnabled(true);
		chart.setDragEnabled(true);
		chart.setPinchZoom(false);
		chart.setDragYEnabled(true);
		chart.f();
		chart.e();
		configureXAxis(chart);
		YAxis axisLeft = chart.getAxisLeft();
		axisLeft.setLabelCount(8, false);
		axisLeft.setAxisMinimum(0f);
		axisLeft.setTextSize(10f);
		int cl = AppUtils.getAttrColor(context, R.attr.soh_chart_text_default_color);
		axisLeft.mTextColor = cl;
		axisLeft.g();
		axisLeft.mPosition = YAxis.OUTSIDE_CHART;
		axisLeft.setGranularity(0.01f);
		axisLeft.mDrawGridLines = true;
		axisLeft.setGridLineWidth(0.8f);
		cl = AppUtils.getAttrColor(context, R.attr.soh_chart_grid_line_color);
		axisLeft.mGridColor = cl; 
		axisLeft.setAxisLineWidth(0f);
		axisLeft.mAxisValueFormatter = new SohValueFormatter();
		YAxis axisRight = chart.getAxisRight();
		axisRight.mEnabled = false;
		chart.getLegend().mEnabled = false;
		Description description = new Description();
		description.text = "";
		chart.setDescription(description);
		addBarEntries(context, streamData);
		barData.mBarWidth = 0.5f;
		chart.setData(barData);
		chart.invalidate();
		chart.setOnChartValueSelectedListener(new SohEntryListener(this));
	}

	public void configureXAxis(BarChart chart) {
		XAxis xAxis = chart.getXAxis();
		xAxis.mAvoidFirstLastClipping = false;
		xAxis.setTextSize(10f);
		int cl = AppUtils.getAttrColor(context, R.attr.soh_chart_text_default_color);
		xAxis.mTextColor = cl;
		xAxis.mPosition = XAxis.BOTH_SIDED;
		// Spans positions 1 to 100 with a 0.2 margin on each side.
		xAxis.setAxisMinimum(0.8f);
		xAxis.setAxisMaximum(100.2f);
		xAxis.setGranularity(1f);
		xAxis.setLabelCount(labelCount, false);
		xAxis.mDrawAxisLine = false;
		xAxis.mDrawGridLines = true;
		xAxis.setGridLineWidth(1f);
		cl = Color.BLACK;
		xAxis.mGridColor = cl; 
		xAxis.setAxisLineWidth(1000f);
		xAxis.mAxisValueFormatter = new PercentAxisFormatter();
	}

	/**
	 * Items whose value or x position fails to parse are skipped instead of stopping the whole
	 * chart. The x position comes from getStandardvalueStatus and is truncated to an int, so
	 * "37.9" plots at 37.
	 */
	public void addBarEntries(Context context, ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			BasicDefGrapDS bean = (BasicDefGrapDS) list.get(i);
			float value;
			float x;
			try {
				value = Float.parseFloat(bean.getValue());
				x = Float.parseFloat(bean.getStandardvalueStatus());
			} catch (NumberFormatException exception) {
				continue;
			}
			int color = context.getResources().getColor(R.color.blue_708dd8);
			ArrayList<BarEntry> vals = new ArrayList<BarEntry>();
			int xInt = (int) x;
			vals.add(new BarEntry(xInt, value));
			// Each bar gets its own data set so that value labels can be switched on for the
			// selected bar alone.
			DataSet set = new BarDataSet(
					vals);
			set.setColor(color);
			set.mFormSize = 1f;
			set.mFormLineWidth = 1f;
			if (xInt == selectedIndex) {
				set.mDrawValues = true;
				set.setValueFormatter(new DecimalFormatter());
			} else {
				set.mDrawValues = false;
			}
			// calcMinMax widens the data bounds by this set before the set is added.
			barData.calcMinMax(set);
			barData.mDataSets.add(set);
		}
	}

	/**
	 * Rounding goes through Float.toString so it works on the shortest decimal text, not the
	 * binary value: 2.345f becomes "2.345" and rounds half up to 2.35.
	 */
	public static float roundTwoDecimals(float d) {
		return new BigDecimal(Float.toString(d)).setScale(2, RoundingMode.HALF_UP).floatValue();
	}

	/**
	 * Uses 21 labels on screens wider than 640 and narrower than 1920 when screenLevel exceeds 33,
	 * 26 at 1920 or wider at the same level, and 11 otherwise. The context must be an Activity, or
	 * the cast throws.
	 */
	public void computeLabelCount() {
		int widthDp = DensityUtils.getScreenWidth((Activity) context);
		if (widthDp > 640) {
			if (screenLevel > 33) {
				if (widthDp < 1920) {
					labelCount = 21;
				} else {
					labelCount = 26;
				}
			} else {
				labelCount = 11;
			}
		} else {
			labelCount = 11;
		}
	}

}
