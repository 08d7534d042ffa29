/*
 * Carries a list of DtcInfo entries in data alongside the inherited BaseResponse fields.
 */
package app.model4;

import java.util.List;

/**
 * ECU DTC返回体
 *
 */

public final class EcuDtcListResponse extends BaseResponse
{

    private List<DtcInfo> data;
    /**
     * One ECU type for the whole list; DtcInfo entries carry no ECU type of their own.
     */
    private String ecuType;


    public List<DtcInfo> getData()
    {
        return data;
    }

    public String getEcuType()
    {
        return ecuType;
    }

    public void setData(List<DtcInfo> data)
    {
        this.data = data;
    }

    public void setEcuType(String ecuType)
    {
        this.ecuType = ecuType;
    }
}
