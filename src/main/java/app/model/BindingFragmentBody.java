package app.model;

import java.io.Serializable;

/**
 * The answer of a device binding: the token and the message server address.
 */
public class BindingFragmentBody implements Serializable {

    private String token;
    private WebConfig xmpp;

    public String getToken() {
        return token;
    }

    public WebConfig getXmpp() {
        return xmpp;
    }
}
