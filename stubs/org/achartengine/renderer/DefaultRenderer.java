// Stand-in for AChartEngine's DefaultRenderer, a library no registry here serves: a chart's settings, with the app's
// addition: the visible x window (xGridRange). It is the app's render.DataStreamRenderer, which its
// DataStreamGraphicalView reads.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

import render.DataStreamRenderer;

public class DefaultRenderer extends DataStreamRenderer {
    private int backgroundColor;
    private boolean applyBackgroundColor;
    private int axesColor;
    private int labelsColor;
    private float labelsTextSize = 10;
    private float chartTitleTextSize = 15;
    private boolean showLegend = true;
    private boolean showGrid;
    private boolean antialiasing = true;
    private int[] margins = new int[]{20, 30, 10, 20};
    private int xGridRange;
    private final List<XYSeriesRenderer> renderers = new ArrayList<>();

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowGrid(boolean show) {
        showGrid = show;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    public boolean isAntialiasing() {
        return antialiasing;
    }

    public void setInScroll(boolean inScroll) {
        this.inScroll = inScroll;
    }

    /** Top, left, bottom, right. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    /** How many x units the chart shows at once. */
    public void setXGridRange(int range) {
        xGridRange = range;
    }

    public int getXGridRange() {
        return xGridRange;
    }
}
