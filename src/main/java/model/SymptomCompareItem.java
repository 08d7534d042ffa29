package model;

import java.io.Serializable;

/** One compared value: its name, the value read now and the reference (base) value. */
public class SymptomCompareItem implements Serializable {
    private String title;
    private String compareValue;
    private String baseValue;

    public String getTitle() {
        return title;
    }

    public String getCompareValue() {
        return compareValue;
    }

    public String getBaseValue() {
        return baseValue;
    }
}
