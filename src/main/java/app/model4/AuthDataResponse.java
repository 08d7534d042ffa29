/*
 * Pairs a FileInfo payload, held in data, with the fields inherited from GwmBaseResponse.
 */
package app.model4;

public final class AuthDataResponse extends GwmBaseResponse
{

    private FileInfo data;

    public FileInfo getData()
    {
        return data;
    }

    public void setData(FileInfo data)
    {
        this.data = data;
    }
}
