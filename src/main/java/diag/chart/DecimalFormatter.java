package diag.chart;

public final class DecimalFormatter extends zs.c_2 {
    @Override
    public String a(float values) {
        
        String orgStr = String.valueOf(DataStreamChart.roundTwoDecimals((values)));
        String valuesStr = orgStr + "0000";
        return valuesStr.substring(0, 4);
    }
}
