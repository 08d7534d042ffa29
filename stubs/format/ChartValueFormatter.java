// Stand-in for MPAndroidChart's value formatter interface (renamed package), as referenced by chart.data.ChartDataSet.
package format;

public interface ChartValueFormatter {
}
