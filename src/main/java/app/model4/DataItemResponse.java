/*
 * Pairs a DataItem payload, held in data, with the fields inherited from GwmBaseResponse.
 */
package app.model4;

public final class DataItemResponse extends GwmBaseResponse
{

    private DataItem data;

    public DataItem getData()
    {
        return data;
    }

    public void setData(DataItem data)
    {
        this.data = data;
    }
}
