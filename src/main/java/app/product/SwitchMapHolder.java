/*
 * Holds a lookup from ParsedResultType ordinal to case number: ADDRESSBOOK maps to 1, and every
 * other type stays 0.
 */
package app.product;

import com.google.zxing.client.result.ParsedResultType;

/**
 * Maps result types to switch case numbers.
 */
public final class SwitchMapHolder {
    public static final int[] resultTypeSwitchMap = new int[ParsedResultType.values().length];

    static {
        try {
            resultTypeSwitchMap[ParsedResultType.ADDRESSBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
