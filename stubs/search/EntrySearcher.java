// Stand-in for MPAndroidChart's entry lookup rounding (renamed package), as referenced by chart.data.ChartDataSet.
package search;

public final class EntrySearcher {
    public enum SearchRounding {
        UP, DOWN, CLOSEST
    }
}
