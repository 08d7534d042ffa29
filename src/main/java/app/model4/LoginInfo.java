/*
 * Holds the version, language and token of a login, with getters, setters and a debug toString.
 */
package app.model4;

import app.net.BaseModel;

public final class LoginInfo extends BaseModel
{
    private String version;
    private String language;
    private String token;


    /**
     * Prints each field in single quotes under its own label; a null token, for example, prints as
     * token='null'.
     */
    @Override
    public String toString()
    {
        return "GwmLogin{" +
                "version='" + version + '\'' +
                ", language='" + language + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    public String getLanguage()
    {
        return language;
    }

    public String getToken()
    {
        return token;
    }

    public String getVersion()
    {
        return version;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
