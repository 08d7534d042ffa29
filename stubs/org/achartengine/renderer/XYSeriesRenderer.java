// Stand-in for AChartEngine's XYSeriesRenderer, a library no registry here serves: how one series is drawn.
package org.achartengine.renderer;

public class XYSeriesRenderer {
    private int color = 0xFF0000FF;
    private float lineWidth = 1;
    private boolean displayChartValues;
    private boolean fillPoints;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }
}
