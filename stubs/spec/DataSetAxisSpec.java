// Stand-in for MPAndroidChart's data-set axis type (renamed package), as referenced by chart.data.ChartDataSet.
package spec;

public interface DataSetAxisSpec {
}
