/*
 * Shows each data stream item as a small live line chart in a grid or list. setData stores a new
 * batch of sample lists, one per item with the newest sample last. It accepts at most one batch
 * per second and notifies the view only while updates are enabled and the diagnose session is not
 * blocked. getView reuses a row's ChartHolder while it still matches the series, position and
 * height, and redraws the chart only when the shared X position has moved. Touches on a chart come
 * back through onItemClick, which either toggles a selection of at most four items or forwards the
 * position to the ChartActionListener.
 */
package app.diagnose.report;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.ChartUtils;
import com.renvenix.x431pro.utils.DeviceUtils;

import app.diagnose.DiagnoseSession;
import app.elnorel.ChartColors;
import chart.ChartActionListener;
import chart.ChartTouchListener;
import toast.ToastUtils;
import org.achartengine.chart.LineChart;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataStreamAdapter extends BaseAdapter implements ChartTouchListener.OnItemClickListener {
    /**
     * Raw list whose elements are the per-item sample lists passed to setData; getItem casts them
     * back to List<BasicDataStreamBean>.
     */
    public ArrayList items;
    public LayoutInflater inflater;
    /**
     * Width -1 (match parent) with the requested item height; getView also compares this height
     * with a recycled row's height to decide whether to rebuild it.
     */
    public android.view.ViewGroup.LayoutParams chartLayoutParams;
    /**
     * X index of the newest sample, set by setData and compared with each holder's lastX to decide
     * whether that chart must be refilled.
     */
    public long currentX;

    public int itemWidth;
    public Context context;
    /**
     * Read only when a row is inflated, so changing it affects newly built rows only.
     */
    public boolean touchEnabled = false;
    /**
     * While true, every getView inflates a new row, and fillChartWithLabels empties the Y label
     * map before plotting.
     */
    public boolean clearLabels = false;

    /**
     * Static, so one value is shared by all adapters; when it equals
     * DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW, only samples flagged by
     * isbGrapValidDataFor94Type are plotted.
     */
    public static String dataStreamType = new String();

    /**
     * Gates notifyDataSetChanged in setData; setPaused(true) clears it, and setPaused(false) or
     * any chart click sets it again.
     */
    public boolean updatesEnabled;

    /**
     * Positions chosen in select mode; onItemClick keeps it at four entries or fewer.
     */
    public ArrayList<Integer> selectedIndexes;

    /**
     * When true, setData skips its one-second throttle; setPaused does not change it.
     */
    public boolean paused = false;

    public ChartActionListener listener;
    /**
     * Time in milliseconds of the last accepted setData call; 0 means none yet, so the first call
     * always passes.
     */
    public long lastUpdateTime;

    /**
     * Conversion type seen at the last accepted setData call; a change lets the next call through
     * even inside the one-second window.
     */
    public int conversionType;

    /**
     * While paused, setData still stores new data but the view is not notified.
     */
    @Override
    public final void setPaused(boolean p) {
        this.updatesEnabled = !p;
    }

    /**
     * Shows the select box on each chart and makes clicks toggle selection instead of calling the
     * listener.
     */
    public boolean selectMode;

    /**
     * Optional mapping from raw stream titles to display titles; titles not in it are shown
     * unchanged.
     */
    public SerializableMap titleMap;

    public DataStreamAdapter(Context context, int itemWidth, int itemHeight) {
        items = new ArrayList();

        updatesEnabled = true;
        currentX = 0;
        this.selectedIndexes = new ArrayList<>();
        this.selectMode = false;
        this.context = context;

        this.itemWidth = itemWidth;
        this.inflater = LayoutInflater.from(context);
        this.chartLayoutParams = new ViewGroup.LayoutParams(-1, itemHeight);
    }

    @Override public final int getCount() {
        return items.size();
    }

    @Override public final long getItemId(int item) {
        return item;
    }

    /**
     * Returns null for an index at or past the end, which getView handles like an empty item by
     * showing the placeholder text.
     */
    @Override
    public final List<BasicDataStreamBean> getItem(int pos){
        if(items.size() > pos && items.size() != 0)
            return (List<BasicDataStreamBean>) items.get(pos);
        else
            return null;
    }

    /**
     * 图形数据源
     *
     * @param items    图形数据
     * @param topIndex 显示图形起始位置
     */
    public final void setData(List<ArrayList<BasicDataStreamBean>> items, long topIndex) {
        // Example with the same conversion type: a call is accepted at 0 ms, then calls arrive at
        // 400 ms and 1100 ms. The 400 ms call returns here without storing anything, and the 1100
        // ms call is accepted.
        if (!this.paused) {
            int nowCon = DeviceUtils.getConversionType(context);
            if (lastUpdateTime != 0 && conversionType == nowCon && System.currentTimeMillis() - lastUpdateTime < 1000) {
                return;
            }
            if (conversionType != nowCon) {
                conversionType = nowCon;
            }
            lastUpdateTime = System.currentTimeMillis();
        }

        this.currentX = topIndex;
        this.items.clear();
        // Publishes the conversion type on the bean class's static field before the new samples
        // are stored.
        BasicDataStreamBean.currconversionType = DeviceUtils.getConversionType(context);
        this.items.addAll(items);
        // The data is replaced even when no notification follows, so a later notifyDataSetChanged
        // shows the newest batch.
        if (updatesEnabled && !DiagnoseSession.updateBlocked) {
            this.notifyDataSetChanged();
        }
    }

    @Override public final View getView(final int position, View view, ViewGroup parent) {
        try {

            List<BasicDataStreamBean> data = getItem(position);
            if(data != null && !data.isEmpty()) {
                // The newest sample's title identifies the series a recycled row was built for.
                final String seriesName = data.get(data.size()-1).getTitle();

                ChartHolder holder;
                // A new row is inflated in any of these cases: the recycled row's holder belongs
                // to another title or position; there is no row; the row is not a RelativeLayout
                // (for example the placeholder TextView); labels must be cleared; or the row's
                // height differs from the configured item height.
                if (view != null && view.getTag() != null && !(((ChartHolder) view.getTag()).title
                        .equals(seriesName) && ((ChartHolder)view.getTag()).position == position) || view == null
                        || !(view instanceof RelativeLayout) || clearLabels
                        || view.getHeight() != chartLayoutParams.height) {

                    view = inflater.inflate(R.layout.item_grid_graph, parent, false);
                    // init this view's holder object
                    holder = new ChartHolder();
                    holder.chartContainer = (LinearLayout) view.findViewById(R.id.chart);
                    holder.nameView = (TextView) view.findViewById(R.id.tv_name);
                    holder.currentValueView = (TextView) view.findViewById(R.id.tv_currentValue);
                    holder.selectBox = (TextView) view.findViewById(R.id.cb_list_select);

                    holder.chartConfig = new XYMultipleSeriesRenderer();
                    holder.chartData = new XYSeries(data.get(0).getTitle());
                    // Line colors come from the newest sample when values are shown in the title,
                    // and from the item position otherwise.
                    ChartUtils.applyChartStyle(holder.chartConfig, GDApplication.valueInTitle?(ChartColors.getBeanColors(data.get(data.size()-1))):(ChartColors.getIndexColors(position)), context);

                    LineChart chartConfig = new LineChart(holder.chartConfig, holder.chartData);
                    holder.chartView = new DataStreamGraphicalView(context, chartConfig);
                    holder.chartContainer.addView(holder.chartView, chartLayoutParams);
                    holder.position = position;
                    view.setTag(holder);

                    if (touchEnabled) {
                        ChartTouchListener touchListener = new ChartTouchListener();
                        touchListener.renderer = holder.chartConfig;
                        touchListener.clickListener = this;
                        view.setOnTouchListener(touchListener);
                    }
                } else {
                    holder = (ChartHolder) view.getTag();
                }

                // Checked for a selected position, normal while fewer than four are selected, and
                // disabled once four others are selected, matching the limit in onItemClick.
                if(selectMode){
                    holder.selectBox.setVisibility(View.VISIBLE);

                    if(selectedIndexes.contains(position)){
                        holder.selectBox.setBackgroundResource(R.drawable.checkbox_red_cheched);
                    }else if(selectedIndexes.size() < 4){
                        holder.selectBox.setBackgroundResource(R.drawable.checkbox_red_normal);
                    }else{
                        holder.selectBox.setBackgroundResource(R.drawable.checkbox_red_disable);
                    }

                }else{
                    if(holder.selectBox != null){
                        holder.selectBox.setVisibility(View.GONE);
                    }
                }

                // A unit of exactly three spaces marks a stream that is plotted numerically even
                // though its trimmed unit is empty.
                String unit = data.get(data.size()-1).getUnit();
                boolean hasLabel = false;
                if(unit.equals("   ")){
                    hasLabel = true;
                }
                // The trimmed unit is wrapped in parentheses, so "rpm" becomes "(rpm)"; an empty
                // unit stays empty.
                String bouunit = unit.trim();//保存unit原数据，用户是否刷新图像判断
                if(bouunit != null && !bouunit.isEmpty())
                    bouunit = "(" + bouunit + ")";

                String originTitle = titleMap != null && titleMap.getMap() != null && titleMap.getMap().containsKey(data.get(data.size()-1).getTitle())?titleMap.getMap().get(data.get(data.size()-1).getTitle()):data.get(data.size()-1).getTitle();
                String seriesTitle = originTitle.trim();
                holder.title = seriesName;

                // Either the name line carries title, value and unit together and the value view
                // is hidden, or the title and the value with unit are each fitted to the item
                // width separately.
                if (GDApplication.valueInTitle) {
                    // in this case we will use the text view to hold series y value + units
                    seriesTitle = ellipsizeText(seriesTitle, " " + data.get(data.size()-1).getValue() + bouunit, itemWidth,
                            holder.nameView.getPaint());
                    holder.currentValueView.setVisibility(View.GONE);
                } else {
                    seriesTitle = ellipsizeText(seriesTitle, "", itemWidth, holder.nameView.getPaint());

                    String newValue = ellipsizeText(data.get(data.size()-1).getValue(), bouunit, itemWidth, holder.currentValueView.getPaint());
                    holder.currentValueView.setText(newValue);
                }

                holder.nameView.setText(seriesTitle);

                // A new holder starts at lastX -1, so it is filled on first bind. Streams without
                // a unit take the label path; all others take the numeric path.
                if (holder.lastX != currentX) {
                    if (bouunit.isEmpty() && !hasLabel) {
                        fillChartWithLabels(holder, data);
                    } else {
                        fillChartFromDataStream(holder, data);
                    }
                }
                holder.lastX = currentX;
            } else {
                TextView noData = new TextView(context);
                noData.setText(context.getText(R.string.custom_diaglog_message));
                noData.setWidth(itemWidth);
                noData.setHeight(chartLayoutParams.height);
                noData.setGravity(Gravity.CENTER);
                return noData;
            }
        } catch (Exception e) {
            TextView noData = new TextView(context);
            noData.setText(context.getText(R.string.custom_diaglog_message));
            noData.setWidth(itemWidth);
            noData.setHeight(chartLayoutParams.height);
            noData.setGravity(Gravity.CENTER);
            return noData;
        }
        return view;
    }

    /**
     * Plots at most getXGridRange() of the newest samples, passing each raw value with the
     * renderer's Y label map to ChartUtils.addPoint, then updates the X range and redraws. X
     * values follow currentX: with a range of 100, currentX 250 and 300 samples, offsetX is 150,
     * curr is 200, and points land on x 150 to 249.
     */
    public final void fillChartWithLabels(ChartHolder holder, List<BasicDataStreamBean> dsList) {
        int count = holder.chartConfig.getXGridRange();
        int startAt = currentX > count ? 1 : 0;

        holder.chartData.clear();
        Map<String, Integer> seriesLabels = holder.chartConfig.getYLabelMap();

        if (clearLabels) seriesLabels.clear();

        int offsetX = (int) (startAt == 1 ? currentX - count : 0);

        int curr = 0;
        count = dsList.size();
        if (count > holder.chartConfig.getXGridRange()) {
            curr = count - holder.chartConfig.getXGridRange();
        }

        // Skipped samples leave gaps in x rather than shifting later points, because x is computed
        // from i.
        for (int i = curr; i < dsList.size(); i++) {
            if (dataStreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                if (dsList.get(i).isbGrapValidDataFor94Type()) {
                    ChartUtils.addPoint(holder.chartData, seriesLabels, offsetX + i - curr, dsList.get(i).getValue());
                }
            } else {
                ChartUtils.addPoint(holder.chartData, seriesLabels, offsetX + i - curr, dsList.get(i).getValue());
            }
        }
        ChartUtils.updateXAxisRange(holder.chartConfig, holder.chartData, currentX);
        holder.chartView.invalidate();
    }

    /**
     * Numeric counterpart of fillChartWithLabels: it uses the same window and x offset, but plots
     * getDbValue() and draws NaN values as 0.
     */
    public final void fillChartFromDataStream(ChartHolder holder, List<BasicDataStreamBean> dsList) {
        int count = holder.chartConfig.getXGridRange();
        int startAt = currentX > count ? 1 : 0;

        holder.chartData.clear();

        int offsetX = startAt == 1 ? (int) (currentX - count) : 0;

        int curr = 0;
        count = dsList.size();
        if (count > holder.chartConfig.getXGridRange()) {
            curr = count - holder.chartConfig.getXGridRange();
        }

        for (int i = curr; i < dsList.size(); i++) {
            if (dataStreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                if (dsList.get(i).isbGrapValidDataFor94Type()) {
                    Double dbValue = dsList.get(i).getDbValue();
                    if (dbValue.isNaN()) {
                        holder.chartData.add(offsetX + i - curr, (double)0f);
                    } else {
                        holder.chartData.add(offsetX + i - curr, dbValue);
                    }
                }
            } else {
                Double dbValue = dsList.get(i).getDbValue();
                if (dbValue.isNaN()) {
                    holder.chartData.add(offsetX + i - curr, (double)0f);
                } else {
                    holder.chartData.add(offsetX + i - curr, dbValue);
                }
            }
        }

        // update the chart rendering with the new data added
        ChartUtils.refreshChart(holder.chartConfig, holder.chartData, currentX);
        holder.chartView.invalidate();
    }

    /**
     * Drops trailing characters from title one at a time, appending "...", until title plus unit
     * fits the width; the unit itself is never shortened. If every character is removed, or the
     * title is empty, the result is "..." followed by the unit.
     */
    public final String ellipsizeText(String title, String unit, float width, Paint paint) {
        int length = title.length();
        // shorten the title until it fits together with the suffix
        int removed = 0;
        String newTitle = title;
        while (paint.measureText(newTitle + unit) > width && removed < length) {
            removed++;
            // init our new title
            newTitle = title.substring(0, length-removed) + "...";
        }
        return (removed == length ? "..." : newTitle) + unit;
    }

    /**
     * Any click turns updates back on. The position comes from the ChartHolder tag, so v must be a
     * row built by getView.
     */
    @Override public final void onItemClick(View v) {
        updatesEnabled = true;
        int position = ((ChartHolder)v.getTag()).position;
        if(selectMode){
            if(selectedIndexes.contains(position))
                selectedIndexes.remove(((Integer)position));
            else{
                // A fifth selection is refused with a toast and no redraw.
                if(selectedIndexes.size() == 4){
                    ToastUtils.showToast(context, R.string.graph_over_limit);
                    return;
                }
                selectedIndexes.add(((Integer)position));
            }
            DataStreamAdapter.this.notifyDataSetChanged();
        }else{
            // Outside select mode, the click is forwarded only when a listener is set and not
            // locked.
            if (this.listener != null && !this.listener.locked) {
                listener.onChartItemClick(position);
            }
        }
    }

    /**
     * Per-row state kept in the view tag: position and title decide whether the row can be reused,
     * and lastX decides whether the chart is refilled.
     */
    public final class ChartHolder {
        public long lastX = -1;
        public int position = -1;
        public String title;
        public LinearLayout chartContainer;
        public TextView selectBox;
        public TextView nameView;
        public TextView currentValueView;
        public XYMultipleSeriesRenderer chartConfig;
        public XYSeries chartData;
        public DataStreamGraphicalView chartView;
    }
}
