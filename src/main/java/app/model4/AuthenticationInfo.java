/*
 * Holds the strings of an authentication payload: an ID, a key, a list, an ECU key ciphertext, and
 * a private key exponent and module. Every field is a plain String with a matching getter and
 * setter. Nothing here parses, checks or converts the values, so any format rules belong to the
 * code that fills or reads them.
 */
package app.model4;

import app.net.BaseModel;

public final class AuthenticationInfo extends BaseModel
{
    //返回的授权ID
    private String authenticationId;
    private String authenticationKey;
    /**
     * A single String, not a collection; any list structure inside it must be split apart by the
     * reader.
     */
    private String authenticationList;
    //ecu密钥加密密文
    private String ecuSecurityKeyCiphertext;
    /**
     * Exponent and module are kept as two separate strings; anything that rebuilds a key needs
     * both, and neither is validated here.
     */
    private String privateKeyexponent;
    private String privateKeymodule;

    public String getAuthenticationId()
    {
        return authenticationId;
    }

    public String getAuthenticationKey()
    {
        return authenticationKey;
    }

    public String getAuthenticationList()
    {
        return authenticationList;
    }

    public String getEcuSecurityKeyCiphertext()
    {
        return ecuSecurityKeyCiphertext;
    }

    public String getPrivateKeyexponent()
    {
        return privateKeyexponent;
    }

    public String getPrivateKeymodule()
    {
        return privateKeymodule;
    }

    public void setAuthenticationId(String authenticationId)
    {
        this.authenticationId = authenticationId;
    }

    public void setAuthenticationKey(String authenticationKey)
    {
        this.authenticationKey = authenticationKey;
    }

    public void setAuthenticationList(String authenticationList)
    {
        this.authenticationList = authenticationList;
    }

    public void setEcuSecurityKeyCiphertext(String ecuSecurityKeyCiphertext)
    {
        this.ecuSecurityKeyCiphertext = ecuSecurityKeyCiphertext;
    }

    public void setPrivateKeyexponent(String privateKeyexponent)
    {
        this.privateKeyexponent = privateKeyexponent;
    }

    public void setPrivateKeymodule(String privateKeymodule)
    {
        this.privateKeymodule = privateKeymodule;
    }
}
