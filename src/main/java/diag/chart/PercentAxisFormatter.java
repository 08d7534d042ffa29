package diag.chart;

public final class PercentAxisFormatter extends zs.c_2 {

    @Override
    public String a(float value) {
        return (int) Math.round(value) + "%";
    }
}
