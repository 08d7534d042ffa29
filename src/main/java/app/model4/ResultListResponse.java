/*
 * Carries a list of DataNamePair entries in result rather than data, alongside the inherited
 * BaseResponse fields.
 */
package app.model4;

import java.util.List;

public final class ResultListResponse extends BaseResponse
{

    private List<DataNamePair> result;

    /**
     * Hides BaseResponse's message; the overridden accessors use only this copy, so the parent's
     * own message stays null.
     */
    private String message;

    @Override
    public String getMessage()
    {
        return message;
    }

    public List<DataNamePair> getResult()
    {
        return result;
    }

    @Override
    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setResult(List<DataNamePair> result)
    {
        this.result = result;
    }
}
