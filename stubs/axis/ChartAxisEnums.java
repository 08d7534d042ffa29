// Stand-in for MPAndroidChart's axis enums (renamed package), as referenced by chart.data.ChartDataSet.
package axis;

public final class ChartAxisEnums {
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
