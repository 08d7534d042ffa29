// Stand-in for AChartEngine's XYMultipleSeriesRenderer, a library no registry here serves: axes, labels, formats,
// per scale (scale 0 when none is named), with the app's additions: the y labels between the axis ends
// (yInnerLabels), x labels as seconds, and the y value each text value is drawn at (yLabelMap).
package org.achartengine.renderer;

import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private final double[] xMin;
    private final double[] xMax;
    private final double[] yMin;
    private final double[] yMax;
    private final int[] yInnerLabels;
    private int xLabels = 5;
    private int yLabels = 5;
    private float xLabelsAngle;
    private float yLabelsAngle;
    private int xLabelsColor;
    private int yLabelsColor;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private float yLabelsPadding;
    private boolean showTickMarks = true;
    private int gridColor;
    private float pointSize = 3;
    private float axisTitleTextSize = 12;
    private NumberFormat xLabelFormat;
    private NumberFormat yLabelFormat;
    private boolean xLabelsShowSec;
    private final Map<String, Integer> yLabelMap = new HashMap<>();

    public XYMultipleSeriesRenderer() {
        this(1);
    }

    public XYMultipleSeriesRenderer(int scales) {
        xMin = new double[scales];
        xMax = new double[scales];
        yMin = new double[scales];
        yMax = new double[scales];
        yInnerLabels = new int[scales];
    }

    public void setXAxisMin(double min) {
        setXAxisMin(min, 0);
    }

    public void setXAxisMin(double min, int scale) {
        xMin[scale] = min;
    }

    public double getXAxisMin(int scale) {
        return xMin[scale];
    }

    public void setXAxisMax(double max) {
        setXAxisMax(max, 0);
    }

    public void setXAxisMax(double max, int scale) {
        xMax[scale] = max;
    }

    public double getXAxisMax(int scale) {
        return xMax[scale];
    }

    public void setYAxisMin(double min) {
        setYAxisMin(min, 0);
    }

    public void setYAxisMin(double min, int scale) {
        yMin[scale] = min;
    }

    public double getYAxisMin(int scale) {
        return yMin[scale];
    }

    public void setYAxisMax(double max) {
        setYAxisMax(max, 0);
    }

    public void setYAxisMax(double max, int scale) {
        yMax[scale] = max;
    }

    public double getYAxisMax(int scale) {
        return yMax[scale];
    }

    /** How many y labels stand between the axis ends. */
    public void setYInnerLabels(int count) {
        setYInnerLabels(count, 0);
    }

    public void setYInnerLabels(int count, int scale) {
        yInnerLabels[scale] = count;
    }

    public int getYInnerLabels(int scale) {
        return yInnerLabels[scale];
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public int getXLabels() {
        return xLabels;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void setXLabelsAngle(float angle) {
        xLabelsAngle = angle;
    }

    public float getXLabelsAngle() {
        return xLabelsAngle;
    }

    public void setYLabelsAngle(float angle) {
        yLabelsAngle = angle;
    }

    public float getYLabelsAngle() {
        return yLabelsAngle;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setYLabelsColor(int color) {
        yLabelsColor = color;
    }

    public int getYLabelsColor() {
        return yLabelsColor;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public Paint.Align getYLabelsAlign() {
        return yLabelsAlign;
    }

    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    public float getYLabelsPadding() {
        return yLabelsPadding;
    }

    public void setShowTickMarks(boolean show) {
        showTickMarks = show;
    }

    public boolean isShowTickMarks() {
        return showTickMarks;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public float getPointSize() {
        return pointSize;
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public void setXLabelFormat(NumberFormat format) {
        xLabelFormat = format;
    }

    public NumberFormat getXLabelFormat() {
        return xLabelFormat;
    }

    public void setYLabelFormat(NumberFormat format) {
        yLabelFormat = format;
    }

    public NumberFormat getYLabelFormat() {
        return yLabelFormat;
    }

    /** The x labels read as time in seconds. */
    public void setXLabelsShowSec(boolean showSec) {
        xLabelsShowSec = showSec;
    }

    public boolean isXLabelsShowSec() {
        return xLabelsShowSec;
    }

    /** Text values and the y each is drawn at. */
    public Map<String, Integer> getYLabelMap() {
        return yLabelMap;
    }
}
