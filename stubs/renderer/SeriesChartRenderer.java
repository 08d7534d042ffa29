// Stand-in for AChartEngine's XYMultipleSeriesRenderer with several scales (a library no registry here serves).
// (org.achartengine.renderer under the renamed package renderer), each series on its own scale.
package renderer;

public class SeriesChartRenderer extends ChartRenderer {

    public SeriesChartRenderer(int scales) {
        super(scales);
    }
}
