/*
 * Carries a list of PartsInfo entries in data alongside the status fields inherited from
 * BaseResponse.
 */
package app.model4;

import java.util.List;

public final class PartsListResponse extends BaseResponse
{

    private List<PartsInfo> data;

    public List<PartsInfo> getData()
    {
        return data;
    }

    public void setData(List<PartsInfo> data)
    {
        this.data = data;
    }
}
