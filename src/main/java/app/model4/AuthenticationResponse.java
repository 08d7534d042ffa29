/*
 * Pairs an AuthenticationInfo payload, held in data, with the status fields inherited from
 * BaseResponse.
 */
package app.model4;

public final class AuthenticationResponse extends BaseResponse
{

    private AuthenticationInfo data;

    public AuthenticationInfo getData()
    {
        return data;
    }

    public void setData(AuthenticationInfo data)
    {
        this.data = data;
    }
}
