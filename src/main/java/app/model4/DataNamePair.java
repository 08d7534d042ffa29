/*
 * Holds one name and its value as two strings, with getters and setters and no checks; either
 * field stays null until set.
 */
package app.model4;

import app.net.BaseModel;

/**
 * 名称键值对
 */
public final class DataNamePair extends BaseModel
{

    private String dataNameValue;
    private String dataName;

    public String getDataName()
    {
        return dataName;
    }

    public String getDataNameValue()
    {
        return dataNameValue;
    }

    public void setDataName(String dataName)
    {
        this.dataName = dataName;
    }

    public void setDataNameValue(String dataNameValue)
    {
        this.dataNameValue = dataNameValue;
    }
}
