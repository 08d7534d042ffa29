/*
 * Pairs a TerminalVersionInfo payload, held in data, with the fields inherited from BaseResponse.
 */
package app.model4;

public final class TerminalVersionResponse extends BaseResponse
{

    private TerminalVersionInfo data;

    public TerminalVersionInfo getData()
    {
        return data;
    }

    public void setData(TerminalVersionInfo data)
    {
        this.data = data;
    }
}
