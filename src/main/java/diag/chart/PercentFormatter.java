package diag.chart;

import zs.c_2;

/**
 * 百分比格式化
 */

public final class PercentFormatter extends c_2 {

    @Override
    public final String a(float f) {
        return Math.round(f) + "%";
    }
}
