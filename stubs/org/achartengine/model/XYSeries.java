// Stand-in for AChartEngine's XYSeries, a library no registry here serves: a series' points with their y range,
// with the app's additions: the latest value as text and the series' colour in the Matco edition.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<>();
    private double minY = Double.MAX_VALUE;
    private double maxY = -Double.MAX_VALUE;
    private int colorForMatco = 0xFF000000;

    public XYSeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public synchronized void add(double x, double y) {
        points.add(new double[]{x, y});
        minY = Math.min(minY, y);
        maxY = Math.max(maxY, y);
    }

    public synchronized void clear() {
        points.clear();
        minY = Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }

    /** The last value added, or "" before any. */
    public synchronized String getCurrentValue() {
        if (points.isEmpty()) {
            return "";
        }
        double y = points.get(points.size() - 1)[1];
        return y == Math.rint(y) ? String.valueOf((long) y) : String.valueOf(y);
    }

    public void setColorForMatco(int color) {
        colorForMatco = color;
    }

    public int getColorForMatco() {
        return colorForMatco;
    }
}
