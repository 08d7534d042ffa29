package diag.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.screenshot.PageTracker;

/**
 * Posted once a chart of the SOH report is laid out: keeps a picture of the chart's container for
 * the report, then draws the next chart.
 */
public final class ChartBindRunnable implements Runnable {
    public final GraphDsSohFragment fragment;
    public final LinearLayout chartContainer;
    public final SohLeftChartGenerator leftChartGenerator;
    public final FrameLayout.LayoutParams chartLayoutParams;
    public final GraphDsSohFragment.ChartLabelItem[] chartLabels;
    public final int currentIndex;

    public ChartBindRunnable(GraphDsSohFragment fragment, LinearLayout chartContainer, SohLeftChartGenerator leftChartGenerator,
                             FrameLayout.LayoutParams chartLayoutParams, GraphDsSohFragment.ChartLabelItem[] chartLabels, int currentIndex) {
        this.fragment = fragment;
        this.chartContainer = chartContainer;
        this.leftChartGenerator = leftChartGenerator;
        this.chartLayoutParams = chartLayoutParams;
        this.chartLabels = chartLabels;
        this.currentIndex = currentIndex;
    }

    @Override
    public void run() {
        if (chartContainer.getWidth() > 0 && chartContainer.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(chartContainer.getWidth(), chartContainer.getHeight(), Bitmap.Config.ARGB_8888);
            chartContainer.draw(new Canvas(bitmap));
            String path = PageTracker.saveBitmap(bitmap);
            if (!path.isEmpty()) {
                fragment.resultPictures.add(path);
            }
        }
        fragment.bindChartItem(leftChartGenerator, chartContainer, chartLayoutParams, chartLabels, currentIndex + 1);
    }
}
