/*
 * Configures and updates AChartEngine renderers for live data charts. applyChartStyle prepares a
 * renderer once, using resource-driven sizes and colours and adding one series renderer. The
 * update and refresh methods then slide the X window to end at the latest X value and recompute Y
 * bounds from the series' min and max. The static zoomFactor and scrollOffset fields are shared by
 * callers: both refresh methods divide the niceStep result by zoomFactor and shift the window
 * centre by scrollOffset, so clampScroll belongs after any zoomFactor change. addPoint turns text
 * values into integer levels that can be plotted.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.elnorel.ChartColors;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.NumberFormat;
import java.util.Map;

public abstract class ChartUtils {
    /**
     * Lower and upper limits for scrollOffset, written only by clampScroll as ±3·(zoomFactor−1);
     * for zoomFactor 3 the range is −6..6.
     */
    public static int maxScrollOffset;
    public static int minScrollOffset;
    /**
     * Divisor applied to the Y step in the refresh methods; 1 shows the full six-step window.
     */
    public static int zoomFactor = 1;
    /**
     * Number of zoomed steps (step / zoomFactor) by which the Y window centre is moved; positive
     * moves it up.
     */
    public static int scrollOffset = 0;

    /**
     * Each call appends a new XYSeriesRenderer, so styling the same renderer twice gives it two
     * series renderers. X starts at 0..ChartColors.getXRange(), and the grid range is set to the
     * same width, which the update methods read back as the visible window size.
     */
    public static void applyChartStyle(XYMultipleSeriesRenderer chartRenderer, int color, Context context) {
        chartRenderer.setInScroll(true);
        chartRenderer.setAntialiasing(true);
        // Colour 0 is fully transparent, so the chart shows the view's own background.
        chartRenderer.setBackgroundColor(0);
        chartRenderer.setApplyBackgroundColor(true);
        chartRenderer.setAxisTitleTextSize(context.getResources().getInteger(R.integer.grap_AxisTitleTextSize));
        chartRenderer.setChartTitleTextSize(context.getResources().getInteger(R.integer.grap_ChartTitleTextSize));
        chartRenderer.setLabelsTextSize(context.getResources().getInteger(R.integer.grap_LabelsTextSize));
        chartRenderer.setMargins(new int[]{context.getResources().getInteger(R.integer.grap_Margins_top), context.getResources().getInteger(R.integer.grap_Margins_left), context.getResources().getInteger(R.integer.grap_Margins_bottom), context.getResources().getInteger(R.integer.grap_Margins_right)});
        chartRenderer.setShowGrid(true);
        chartRenderer.setGridColor(Color.argb(context.getResources().getInteger(R.integer.graph_grid_alpha), context.getResources().getInteger(R.integer.graph_grid_red), context.getResources().getInteger(R.integer.graph_grid_green), context.getResources().getInteger(R.integer.graph_grid_blue)));
        chartRenderer.setAxesColor(Color.argb(context.getResources().getInteger(R.integer.graph_axes_alpha), context.getResources().getInteger(R.integer.graph_axes_red), context.getResources().getInteger(R.integer.graph_axes_green), context.getResources().getInteger(R.integer.graph_axes_blue)));
        // Dark theme uses -1 (opaque white) for every label. Otherwise the label text is opaque
        // black, and the axis label colours come from ARGB resource integers.
        if (GDApplication.isDarkTheme) {
            chartRenderer.setLabelsColor(-1);
            chartRenderer.setXLabelsColor(-1);
            chartRenderer.setYLabelsColor(-1);
        } else {
            chartRenderer.setLabelsColor(-16777216);
            chartRenderer.setXLabelsColor(Color.argb(context.getResources().getInteger(R.integer.graph_XLables_alpha), context.getResources().getInteger(R.integer.graph_XLables_red), context.getResources().getInteger(R.integer.graph_XLables_green), context.getResources().getInteger(R.integer.graph_XLables_blue)));
            chartRenderer.setYLabelsColor(Color.argb(context.getResources().getInteger(R.integer.graph_YLables_alpha), context.getResources().getInteger(R.integer.graph_YLables_red), context.getResources().getInteger(R.integer.graph_YLables_green), context.getResources().getInteger(R.integer.graph_YLables_blue)));
        }
        chartRenderer.setYLabelsPadding(3.0f);
        chartRenderer.setShowTickMarks(false);
        chartRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        // These are only starting values; updateXAxisRange later replaces the inner label count,
        // and refreshChart sets it back to 5.
        chartRenderer.setYLabels(6);
        chartRenderer.setYInnerLabels(5);
        chartRenderer.setYLabelsAngle(0.0f);
        // Y labels print without grouping separators, and X labels are rounded to whole numbers.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        chartRenderer.setYLabelFormat(numberFormat);
        NumberFormat numberFormat2 = NumberFormat.getInstance();
        numberFormat2.setMaximumFractionDigits(0);
        chartRenderer.setXLabelFormat(numberFormat2);
        if (ChartColors.showSeconds) {
            chartRenderer.setXLabels(12);
            chartRenderer.setXLabelsShowSec(true);
        } else {
            chartRenderer.setXLabels(9);
        }
        chartRenderer.setXLabelsAngle(MainActivity.useSteepXLabelAngle ? 60.0f : 30.0f);
        chartRenderer.setXAxisMin(0.0d);
        chartRenderer.setXAxisMax(ChartColors.getXRange());
        chartRenderer.setXGridRange(ChartColors.getXRange());
        chartRenderer.setPointSize(3.0f);
        chartRenderer.setShowLegend(false);
        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setColor(color);
        seriesRenderer.setLineWidth(3.0f);
        seriesRenderer.setDisplayChartValues(false);
        seriesRenderer.setFillPoints(false);
        chartRenderer.addSeriesRenderer(seriesRenderer);
    }

    /**
     * The X window keeps the last xGridRange units ending at j10 once j10 passes the range, and
     * stays at 0..range before that. Y runs from 0 up to maxY rounded up to a multiple of 6, with
     * one inner label per 6 units. Example: maxY 25 gives 4 rem 1, so 5 labels and Y 0..30. The
     * count is capped at 10, so the axis top never exceeds 60.
     */
    public static void updateXAxisRange(XYMultipleSeriesRenderer chartRenderer, XYSeries dataSeries, long j10) {
        int xGridRange = chartRenderer.getXGridRange();
        if (j10 > xGridRange) {
            chartRenderer.setXAxisMin(j10 - xGridRange);
            chartRenderer.setXAxisMax(j10);
        } else {
            chartRenderer.setXAxisMin(0.0d);
            chartRenderer.setXAxisMax(xGridRange);
        }
        // The cast drops the fraction, so a maxY of 5.9 becomes 5 and then 1 step, giving Y 0..6.
        int maxY = (int) dataSeries.getMaxY();
        int i10 = maxY % 6;
        int i11 = maxY / 6;
        if (i10 > 0) {
            i11++;
        }
        if (i11 > 10) {
            i11 = 10;
        }
        chartRenderer.setYInnerLabels(i11);
        chartRenderer.setYAxisMin(0.0d);
        chartRenderer.setYAxisMax(i11 * 6);
    }

    /**
     * Same computation as updateXAxisRange, applied only to scale index i10 of a multi-scale
     * renderer.
     */
    public static void updateSeriesXRange(XYMultipleSeriesRenderer seriesChartRenderer, XYSeries dataSeries, long j10, int i10) {
        int xGridRange = seriesChartRenderer.getXGridRange();
        if (j10 > xGridRange) {
            seriesChartRenderer.setXAxisMin(j10 - xGridRange, i10);
            seriesChartRenderer.setXAxisMax(j10, i10);
        } else {
            seriesChartRenderer.setXAxisMin(0.0d, i10);
            seriesChartRenderer.setXAxisMax(xGridRange, i10);
        }
        int maxY = (int) dataSeries.getMaxY();
        int i11 = maxY % 6;
        int i12 = maxY / 6;
        if (i11 > 0) {
            i12++;
        }
        if (i12 > 10) {
            i12 = 10;
        }
        seriesChartRenderer.setYInnerLabels(i12, i10);
        seriesChartRenderer.setYAxisMin(0.0d, i10);
        seriesChartRenderer.setYAxisMax(i12 * 6, i10);
    }

    /**
     * Halves the X grid range only while it is above 90. Example: 360 goes to 180, then 90, and
     * then stays at 90. The new label count is 9 or 12 (with seconds) if the old range was below
     * ChartColors.getXRange(), and 18 or 24 otherwise. The view is invalidated even when nothing
     * changed.
     */
    public static void zoomOut(View view, DefaultRenderer baseRenderer) {
        boolean z10 = ChartColors.showSeconds;
        int xGridRange = baseRenderer.getXGridRange();
        if (xGridRange > 90) {
            baseRenderer.setXGridRange(xGridRange / 2);
            if (baseRenderer instanceof XYMultipleSeriesRenderer) {
                if (xGridRange < ChartColors.getXRange()) {
                    boolean z11 = ChartColors.showSeconds;
                    ((XYMultipleSeriesRenderer) baseRenderer).setXLabels(z11 ? 12 : 9);
                } else {
                    boolean z12 = ChartColors.showSeconds;
                    ((XYMultipleSeriesRenderer) baseRenderer).setXLabels(z12 ? 24 : 18);
                }
            }
        }
        view.invalidate();
    }

    /**
     * Each new string gets the next integer level, map.size()+1, starting at 1, and repeats reuse
     * their stored level. Example: "OFF" then "ON" then "OFF" plots 1, 2, 1. The caller must keep
     * the same map across calls for levels to stay consistent.
     */
    public static void addPoint(XYSeries dataSeries, Map<String, Integer> map, double d10, String str) {
        double size;
        if (!map.containsKey(str)) {
            size = map.size() + 1;
            map.put(str, Integer.valueOf((int) size));
        } else {
            size = map.get(str).intValue();
        }
        dataSeries.add(d10, size);
    }

    // Picks a rounded Y-axis step for the range between the given minimum and maximum.
    public static double niceStep(double d10, double d11) {
        double pow;
        double d12;
        double pow2;
        // When both values are non-negative and the maximum is positive, only the maximum picks
        // the band. Examples: max 100 is above 60 and below 180, giving 30; max 1000 gives 250;
        // max 5 gives 0.8; max 6 exactly falls through to 1.0.
        if (d11 > 0.0d && d10 >= 0.0d) {
            if (d11 > Math.pow(10.0d, 8.0d) * 6.0d) {
                if (d11 < Math.pow(10.0d, 8.0d) * 15.0d) {
                    pow = Math.pow(10.0d, 7.0d);
                } else {
                    if (d11 < Math.pow(10.0d, 8.0d) * 30.0d) {
                        pow2 = Math.pow(10.0d, 8.0d);
                        return pow2 * 5.0d;
                    }
                    return 1.0E9d;
                }
            } else if (d11 > Math.pow(10.0d, 7.0d) * 6.0d) {
                if (d11 < Math.pow(10.0d, 7.0d) * 15.0d) {
                    pow = Math.pow(10.0d, 6.0d);
                } else {
                    if (d11 < Math.pow(10.0d, 7.0d) * 30.0d) {
                        pow2 = Math.pow(10.0d, 7.0d);
                        return pow2 * 5.0d;
                    }
                    return 1.0E8d;
                }
            } else if (d11 > Math.pow(10.0d, 6.0d) * 6.0d) {
                if (d11 < Math.pow(10.0d, 6.0d) * 15.0d) {
                    pow = Math.pow(10.0d, 5.0d);
                } else {
                    if (d11 < Math.pow(10.0d, 6.0d) * 30.0d) {
                        pow2 = Math.pow(10.0d, 6.0d);
                        return pow2 * 5.0d;
                    }
                    return 1.0E7d;
                }
            } else if (d11 > Math.pow(10.0d, 5.0d) * 6.0d) {
                if (d11 < Math.pow(10.0d, 5.0d) * 15.0d) {
                    pow = Math.pow(10.0d, 4.0d);
                } else {
                    if (d11 < Math.pow(10.0d, 5.0d) * 30.0d) {
                        pow2 = Math.pow(10.0d, 5.0d);
                        return pow2 * 5.0d;
                    }
                    return 1000000.0d;
                }
            } else if (d11 > 60000.0d) {
                if (d11 < 150000.0d) {
                    return 25000.0d;
                }
                if (d11 < 300000.0d) {
                    return 50000.0d;
                }
                return 100000.0d;
            } else if (d11 > 6000.0d) {
                if (d11 < 15000.0d) {
                    return 2500.0d;
                }
                if (d11 < 30000.0d) {
                    return 5000.0d;
                }
                return 10000.0d;
            } else if (d11 > 600.0d) {
                if (d11 < 1500.0d) {
                    return 250.0d;
                }
                if (d11 < 3000.0d) {
                    return 500.0d;
                }
                // Here d11 is in (3000, 6000], so 3000..5000 gives 1000 and above 5000 gives 1250.
                // Example: 5500 gives 1250.
                if (d11 < 5000.0d || d11 >= 7500.0d) {
                    return 1000.0d;
                }
                return 1250.0d;
            } else if (d11 > 60.0d) {
                if (d11 < 180.0d) {
                    return 30.0d;
                }
                if (d11 < 300.0d) {
                    return 50.0d;
                }
                return 100.0d;
            } else if (d11 > 6.0d) {
                if (d11 < 30.0d) {
                    return 5.0d;
                }
                if (d11 < 60.0d) {
                    return 10.0d;
                }
                return 20.0d;
            } else {
                if (d11 < 6.0d) {
                    if (d11 <= 1.0d) {
                        return 0.2d;
                    }
                    if (d11 <= 2.0d) {
                        return 0.4d;
                    }
                    if (d11 <= 4.0d) {
                        return 0.8d;
                    }
                }
                return 1.0d;
            }
            // Reached only from the three highest bands, where the step is 25 of the next lower
            // power of ten. Example: max 1e9 is between 6e8 and 1.5e9, so pow is 1e7 and the step
            // is 2.5e8.
            d12 = pow * 25.0d;
            return d12;
        }
        // A negative or zero maximum, or a negative minimum, picks the band from the span
        // |max|+|min|. Example: min −20 and max 50 give a span of 70, so the step is 30. min 0 and
        // max 0 give a span of 0, so the step is 0.2.
        double abs = Math.abs(d11);
        double abs2 = abs + Math.abs(d10);
        if (abs2 > Math.pow(10.0d, 8.0d) * 6.0d) {
            if (abs2 < Math.pow(10.0d, 8.0d) * 15.0d) {
                pow = Math.pow(10.0d, 7.0d);
            } else {
                if (abs2 < Math.pow(10.0d, 8.0d) * 30.0d) {
                    pow2 = Math.pow(10.0d, 8.0d);
                    return pow2 * 5.0d;
                }
                return 1.0E9d;
            }
        } else if (abs2 > Math.pow(10.0d, 7.0d) * 6.0d) {
            if (abs2 < Math.pow(10.0d, 7.0d) * 15.0d) {
                pow = Math.pow(10.0d, 6.0d);
            } else {
                if (abs2 < Math.pow(10.0d, 7.0d) * 30.0d) {
                    pow2 = Math.pow(10.0d, 7.0d);
                    return pow2 * 5.0d;
                }
                return 1.0E8d;
            }
        } else if (abs2 > 6000000.0d) {
            if (abs2 < 1.5E7d) {
                return 2500000.0d;
            }
            if (abs2 < 3.0E7d) {
                return 5000000.0d;
            }
            return 1.0E7d;
        } else if (abs2 > 600000.0d) {
            if (abs2 < 1500000.0d) {
                return 250000.0d;
            }
            if (abs2 < 3000000.0d) {
                return 500000.0d;
            }
            return 1000000.0d;
        } else if (abs2 > 60000.0d) {
            if (abs2 < 150000.0d) {
                return 25000.0d;
            }
            if (abs2 < 300000.0d) {
                return 50000.0d;
            }
            return 100000.0d;
        } else if (abs2 > 6000.0d) {
            if (abs2 < 15000.0d) {
                return 2500.0d;
            }
            if (abs2 < 30000.0d) {
                return 5000.0d;
            }
            return 10000.0d;
        } else if (abs2 > 600.0d) {
            if (abs2 < 1500.0d) {
                return 250.0d;
            }
            if (abs2 < 3000.0d) {
                return 500.0d;
            }
            // In the 3000..6000 span band, the 1250 step depends on the maximum itself, not the
            // span. min −100, max 5200 (span 5300) gives 1250; min −3000, max 2500 (span 5500)
            // gives 1000.
            if (d11 <= 5000.0d || abs2 >= 7500.0d) {
                return 1000.0d;
            }
            return 1250.0d;
        } else if (abs2 > 60.0d) {
            if (abs2 < 180.0d) {
                return 30.0d;
            }
            if (abs2 < 300.0d) {
                return 50.0d;
            }
            return 100.0d;
        } else if (abs2 > 6.0d) {
            if (abs2 < 30.0d) {
                return 5.0d;
            }
            if (abs2 < 60.0d) {
                return 10.0d;
            }
            return 20.0d;
        } else {
            if (abs2 < 6.0d) {
                if (abs2 <= 1.0d) {
                    return 0.2d;
                }
                if (abs2 <= 2.0d) {
                    return 0.4d;
                }
                if (abs2 <= 4.0d) {
                    return 0.8d;
                }
            }
            return 1.0d;
        }
        // Same 25·pow rule as the non-negative branch, used for the two highest span bands.
        d12 = pow * 25.0d;
        return d12;
    }

    /**
     * The lock is on the series, so reading min and max is kept apart from other code that
     * synchronizes on the same series object. For all non-negative data the Y window is centred at
     * 3·step + scrollOffset·step/zoomFactor, with half-height 3·step/zoomFactor. Example: step 30,
     * zoom 1, scroll 0 gives 0..180. Zoom 2 with scroll 1 gives a centre of 105 and half-height
     * 45, so 60..150.
     */
    public static void refreshChart(XYMultipleSeriesRenderer chartRenderer, XYSeries dataSeries, long j10) {
        synchronized (dataSeries) {
            int xGridRange = chartRenderer.getXGridRange();
            double minY = dataSeries.getMinY();
            double maxY = dataSeries.getMaxY();
            if (j10 > xGridRange) {
                chartRenderer.setXAxisMin(j10 - xGridRange);
                chartRenderer.setXAxisMax(j10);
            } else {
                chartRenderer.setXAxisMin(0.0d);
                chartRenderer.setXAxisMax(xGridRange);
            }
            double niceStep = niceStep(minY, maxY);
            double d10 = niceStep / zoomFactor;
            double d11 = niceStep * 3.0d;
            double d12 = d10 * scrollOffset;
            double d13 = d10 * 3.0d;
            double d14 = d11 + d12;
            // The negated comparisons are also true for NaN, so NaN bounds take this branch.
            if (!(maxY >= 0.0d) || !(minY >= 0.0d)) {
                double d15 = 0.0d;
                double d16 = 0.0d;
                // Find the first whole step that covers the negative minimum.
                for (int i10 = 0; i10 <= 6; i10++) {
                    double abs = Math.abs(minY);
                    double d17 = i10 * niceStep;
                    if (abs <= d17) {
                        double d18 = -d17;
                        d16 = d18 + (niceStep * 6.0d);
                        if (d16 < maxY) {
                            d16 += d11;
                            d15 = d18 - d11;
                        } else {
                            d15 = d18;
                        }
                        break;
                    }
                }
                // Example: minY −20, maxY 50, step 30. The loop stops at i=1, so the bottom is −30
                // and the top is 150, which is not below 50. Each step is then 30, and Y is
                // −30..150 at zoom 1. If the top were below maxY, both ends would grow by 3 steps,
                // doubling the step. If no i up to 6 covers |minY|, both bounds stay 0 and the
                // axis becomes 0..0.
                double d19 = (d16 - d15) / 6.0d;
                double d20 = (d19 / zoomFactor) * 3.0d;
                double d21 = d15 + (3.0d * d19);
                double d22 = (d19 / zoomFactor) * scrollOffset;
                double d23 = d21 + d22;
                chartRenderer.setYAxisMin(d23 - d20);
                chartRenderer.setYAxisMax(d23 + d20);
            } else {
                chartRenderer.setYAxisMin(d14 - d13);
                chartRenderer.setYAxisMax(d14 + d13);
            }
            // Always five inner labels here, replacing the data-driven count from
            // updateXAxisRange.
            chartRenderer.setYInnerLabels(5);
        }
    }

    /**
     * Same arithmetic as refreshChart, applied to scale index i10. The lock here is on the
     * renderer rather than the series, and the inner label count is not changed.
     */
    public static void refreshSeriesChart(XYMultipleSeriesRenderer seriesChartRenderer, XYSeries dataSeries, double d10, int i10) {
        synchronized (seriesChartRenderer) {
            int xGridRange = seriesChartRenderer.getXGridRange();
            double minY = dataSeries.getMinY();
            double maxY = dataSeries.getMaxY();
            if (d10 > xGridRange) {
                seriesChartRenderer.setXAxisMin(d10 - xGridRange, i10);
                seriesChartRenderer.setXAxisMax(d10, i10);
            } else {
                seriesChartRenderer.setXAxisMin(0.0d, i10);
                seriesChartRenderer.setXAxisMax(xGridRange, i10);
            }
            double niceStep = niceStep(minY, maxY);
            double d11 = niceStep / zoomFactor;
            double d12 = niceStep * 3.0d;
            double d13 = scrollOffset * d11;
            double d14 = d11 * 3.0d;
            double d15 = d12 + d13;
            if (!(maxY >= 0.0d) || !(minY >= 0.0d)) {
                double d16 = 0.0d;
                double d17 = 0.0d;
                // Find the first whole step that covers the negative minimum.
                for (int i11 = 0; i11 <= 6; i11++) {
                    double abs = Math.abs(minY);
                    double d18 = i11 * niceStep;
                    if (abs <= d18) {
                        double d19 = -d18;
                        d17 = d19 + (niceStep * 6.0d);
                        if (d17 < maxY) {
                            d17 += d12;
                            d16 = d19 - d12;
                        } else {
                            d16 = d19;
                        }
                        break;
                    }
                }
                double d20 = (d17 - d16) / 6.0d;
                double d21 = (d20 / zoomFactor) * 3.0d;
                double d22 = d16 + (3.0d * d20);
                int i12 = scrollOffset;
                double d23 = d22 + ((d20 / zoomFactor) * i12);
                seriesChartRenderer.setYAxisMin(d23 - d21, i10);
                seriesChartRenderer.setYAxisMax(d23 + d21, i10);
            } else {
                seriesChartRenderer.setYAxisMin(d15 - d14, i10);
                seriesChartRenderer.setYAxisMax(d15 + d14, i10);
            }
        }
    }

    /**
     * Restores the unzoomed, centred window for the next refresh; the scroll limits are not
     * recomputed until clampScroll runs.
     */
    public static void resetZoom() {
        zoomFactor = 1;
        scrollOffset = 0;
    }

    /**
     * The limits keep the zoomed window inside the unzoomed six-step range. Example: zoom 2 and
     * step 30 give a limit of 3; the centre is then 90+45=135 with half-height 45, so 90..180,
     * exactly the unzoomed top. At zoom 1 both limits are 0.
     */
    public static void clampScroll() {
        int i10 = zoomFactor;
        int i11 = (-(i10 - 1)) * 3;
        minScrollOffset = i11;
        int i12 = (i10 - 1) * 3;
        maxScrollOffset = i12;
        int i13 = scrollOffset;
        if (i13 < i11) {
            scrollOffset = i11;
        }
        if (scrollOffset > i12) {
            scrollOffset = i12;
        }
    }
}
