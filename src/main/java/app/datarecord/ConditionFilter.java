package app.datarecord;

/**
 * Used by queryConditions: conditionIndex is appended to "CONDITION" to name the column, and
 * conditionValue is matched as a substring.
 */
public final class ConditionFilter {

    //条件数据 备注 索引， 可选值为 1、2、3、4、5===8
    public int conditionIndex;
    //条件数据 备注 筛选值
    public String conditionValue;



}
