/*
 * Pairs a single DtcInfo payload, held in data, with the status fields inherited from
 * BaseResponse.
 */
package app.model4;

/**
 * ECU DTC返回体
 *
 */

public final class DtcDataResponse extends BaseResponse
{

    private DtcInfo data;

    public DtcInfo getData()
    {
        return data;
    }

    public void setData(DtcInfo data)
    {
        this.data = data;
    }
}
