package diag.chart;

/**
 * 图表数值显示文本格式化：取前4个字符，不足补0
 */
public final class SohValueFormatter extends zs.c_2 {
    @Override
    public final String a(float value) {
        String roundTwoDecimals = String.valueOf(DataStreamChart.roundTwoDecimals(value));
        // The result is padded, then cut to four characters: "3.5" becomes "3.50", and "12.34"
        // becomes "12.3".
        return (roundTwoDecimals + "0000").substring(0, 4);
    }
}
