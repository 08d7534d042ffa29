/*
 * Pairs a LoginInfo payload, held in data, with the fields inherited from GwmBaseResponse.
 */
package app.model4;

/**
 * login response
 *
 */

public final class LoginResponse extends GwmBaseResponse
{

    private LoginInfo data;

    public LoginInfo getData()
    {
        return data;
    }

    public void setData(LoginInfo data)
    {
        this.data = data;
    }

}
