package sshauth;

import sshcommon.LoggerProvider;
import sshcommon.PacketHandler;
import sshtransport.TransportException;
import userauth.AuthException;
import userauth.AuthSession;

/**
 * Handler for one client auth method. In BaseAuthMethod, request reads the session, so
 * setConnection must be called first.
 */
public interface AuthMethod extends PacketHandler {

    /**
     * Returns the name of this client authentication method.
     *
     * @return A <code>String</code> with the method name.
     */
    String getName();

    void request() throws AuthException, TransportException;

    void resetLogger(LoggerProvider config);

    void setConnection(AuthSession connection);

    void authenticate();
}
