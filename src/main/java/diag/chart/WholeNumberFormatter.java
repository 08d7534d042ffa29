package diag.chart;

import zs.c_2;

/**
 * 整数格式化
 */

public final class WholeNumberFormatter extends c_2 {

    @Override
    public final String b(float value) {
        return String.format("%.0f", value); // 将数值格式化为整数
    }
}
