/*
 * Describes one part entry: part code, ECU code, data type, diagnosticProCode, supplier code,
 * flash group, remark and package size, all stored as strings with plain getters and setters. The
 * one non-string field is a boolean checked state. Nothing here validates or converts any value,
 * so callers needing numbers, such as the package size, must parse them themselves.
 */
package app.model4;

import app.net.BaseModel;

/**
 * 零件信息
 */
public final class PartsInfo extends BaseModel
{
    /** 零件代码 */
    private String partsoftNO;

    /** ecu代码 */
    private String ecuCode;

    /** 数据类型 */
    private String datatype;

    private String diagnosticProCode;

    /** 供应商代码 */
    private String supplierNO;

    /** 刷写组 */
    private String groupNo;

    /** 备注 */
    private String remark;

    /** 包大小 */
    private String bag_size;



    /**
     * Defaults to false until setChecked is called; its accessors are named isChecked and
     * setChecked.
     */
    private boolean isChecked;

    /**
     * Returns the package size as the raw string; no unit is fixed here, and an unparsable value
     * is not rejected.
     */
    public String getBag_size()
    {
        return bag_size;
    }

    public String getDatatype()
    {
        return datatype;
    }

    public String getDiagnosticProCode()
    {
        return diagnosticProCode;
    }

    public String getEcuCode()
    {
        return ecuCode;
    }

    public String getGroupNo()
    {
        return groupNo;
    }

    public String getPartsoftNO()
    {
        return partsoftNO;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getSupplierNO()
    {
        return supplierNO;
    }

    public boolean isChecked()
    {
        return isChecked;
    }

    public void setBag_size(String bag_size)
    {
        this.bag_size = bag_size;
    }

    public void setChecked(boolean checked)
    {
        isChecked = checked;
    }

    public void setDatatype(String datatype)
    {
        this.datatype = datatype;
    }

    public void setDiagnosticProCode(String diagnosticProCode)
    {
        this.diagnosticProCode = diagnosticProCode;
    }

    public void setEcuCode(String ecuCode)
    {
        this.ecuCode = ecuCode;
    }

    public void setGroupNo(String groupNo)
    {
        this.groupNo = groupNo;
    }

    public void setPartsoftNO(String partsoftNO)
    {
        this.partsoftNO = partsoftNO;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setSupplierNO(String supplierNO)
    {
        this.supplierNO = supplierNO;
    }
}
