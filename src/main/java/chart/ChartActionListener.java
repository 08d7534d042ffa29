package chart;

/**
 * Where a click on a chart of a data stream item goes: the page that shows the charts says what
 * the item's click does; while locked, clicks go nowhere.
 */
public abstract class ChartActionListener {
    public boolean locked;

    public abstract void onChartItemClick(int position);
}
