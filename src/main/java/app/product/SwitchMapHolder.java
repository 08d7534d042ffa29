package app.product;

import parsedresult.ResultType;

/**
 * Maps result types to switch case numbers.
 */
public final class SwitchMapHolder {
    public static final int[] resultTypeSwitchMap = new int[ResultType.values().length];

    static {
        try {
            resultTypeSwitchMap[ResultType.ADDRESSBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
