package ui.battery;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/**
 * Draws the battery page's cells as a bar chart: one bar a cell at its number, the highest red, the lowest blue and
 * a cell out of its range orange. Voltages are drawn as they come; temperatures and the insulation resistance in the
 * unit setting's unit.
 */
public final class BatteryChartAdapter {
    public final BarChart chart;
    public final boolean isVoltage;
    public BarData barData;

    public BatteryChartAdapter(Context context, BarChart chart, ArrayList<FunctionBatteryInfoBean> items, boolean imperial, boolean isVoltage) {
        this.chart = chart;
        this.isVoltage = isVoltage;
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setDrawBorders(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setPinchZoom(false);
        chart.getAxisRight().mEnabled = false;
        chart.getLegend().mEnabled = false;
        Description description = new Description();
        description.text = "";
        chart.setDescription(description);
        refresh(context, items, imperial);
    }

    public BatteryChartAdapter(Context context, BarChart chart, ArrayList<FunctionBatteryInfoBean> items, boolean imperial) {
        this(context, chart, items, imperial, false);
    }

    /** Draws the cells' values now; a cell with no number value has no bar. */
    public final void refresh(Context context, ArrayList<FunctionBatteryInfoBean> items, boolean imperial) {
        barData = new BarData();
        for (int i = 0; i < items.size(); i++) {
            FunctionBatteryInfoBean bean = items.get(i);
            float value;
            try {
                value = Float.parseFloat(isVoltage ? bean.getValue() : bean.getValue(imperial));
            } catch (NumberFormatException e) {
                continue;
            }
            ArrayList<BarEntry> entries = new ArrayList<>();
            entries.add(new BarEntry(bean.getCustom_index() == 0 ? i + 1 : bean.getCustom_index(), value));
            BarDataSet set = new BarDataSet(entries);
            int color = R.color.blue_708dd8;
            if (bean.isMAXBean()) {
                color = R.color.red_500;
            } else if (bean.isMinBean()) {
                color = R.color.red_blue_bg;
            } else if (bean.getRang_sta() != 0) {
                color = R.color.orange_503;
            }
            set.setColor(context.getResources().getColor(color));
            set.mDrawValues = false;
            barData.calcMinMax(set);
            barData.mDataSets.add(set);
        }
        barData.mBarWidth = 0.6f;
        chart.setData(barData);
        chart.invalidate();
    }
}
