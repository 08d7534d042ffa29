package model;

import java.io.Serializable;
import java.util.List;

/** The symptom comparison of a report: values read now against the reference values. */
public class SymptomCompareData implements Serializable {
    public List<SymptomCompareItem> items;
    /** Repair types of the two reports compared: the current one and the reference one. */
    public int compareRepairType;
    public int baseRepairType;
}
