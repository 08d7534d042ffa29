/*
 * Pairs an AbmRebackData payload, held in data, with the status fields inherited from
 * BaseResponse.
 */
package app.model4;

public final class AbmRebackResponse extends BaseResponse
{

    private AbmRebackData data;

    public AbmRebackData getData()
    {
        return data;
    }

    public void setData(AbmRebackData data)
    {
        this.data = data;
    }
}
