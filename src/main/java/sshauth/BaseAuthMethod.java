/*
 * Base for SSH client authentication methods; it holds the method name and the AuthSession given
 * through setConnection. setConnection must come before request, getAuthInfo or
 * createUserAuthRequest, because each of them casts that connection to AuthSessionImpl. request
 * builds a USERAUTH_REQUEST carrying the username, the next service name and the method name, and
 * writes it through the session manager's TransportImpl. Any packet a subclass leaves unhandled
 * ends authentication with an AuthException naming the method and message.
 */
package sshauth;

import java.util.Objects;

import account.AccountInfo;
import logging.AppLogger;
import logging.AppLoggerFactory;
import sshcommon.LoggerProvider;
import sshcommon.SshMessage;
import sshcommon.SshPacket;
import sshtransport.Transport;
import sshtransport.TransportException;
import sshtransport.TransportImpl;
import userauth.AuthException;
import userauth.AuthSession;
import userauth.AuthSessionImpl;

public abstract class BaseAuthMethod implements AuthMethod {

    public AuthSession connection;
    public final String methodName;

    public BaseAuthMethod(String methodName) {
        this.methodName = methodName;
    }

    @Override
    public final void setConnection(AuthSession connection) {
        this.connection = connection;
    }

    /**
     * Uses getClass, so the logger is named for the concrete subclass even though the initializer
     * runs in this base class.
     */
    public AppLogger logger = AppLoggerFactory.getLogger(getClass());

    @Override
    public final void resetLogger(LoggerProvider config) {
        Class<?> type = getClass();
        // The cast throws ClassCastException unless config is a LoggerProvider.Default, and
        // requireNonNull rejects null. Beyond that check, config is not used: the logger is
        // rebuilt from the runtime class.
        Objects.requireNonNull((LoggerProvider.Default) config);
        this.logger = AppLoggerFactory.getLogger(type);
    }

    public SshPacket createUserAuthRequest()
            throws AuthException {
        // The three strings go in SSH user-auth request order: user, service, method. An override
        // can append method-specific fields after them.
        SshPacket newCmd = new SshPacket(SshMessage.USERAUTH_REQUEST);
        newCmd.putString(((AuthSessionImpl) connection).username);
        newCmd.putString(((AuthSessionImpl) connection).nextService.getName());
        newCmd.putString(methodName);
        return newCmd;
    }

    @Override
    public void handleUnknownPacket(SshMessage cmd, SshPacket buf)
            throws AuthException, TransportException {
        throw new AuthException(android.os.StringBuilderHelper.newBuilder("Unknown packet received during ").append(methodName)
                .append(" auth: ").append(cmd).toString());
    }

    public final AccountInfo getAuthInfo() {
        AuthSession session = connection;
        String username = ((AuthSessionImpl) session).username;
        // The host comes from the transport's remote info, so the transport behind the session
        // must be a TransportImpl.
        String host = ((TransportImpl) ((AuthSessionImpl) session).manager.transport).remoteInfo.host;
        return new AccountInfo(username, host);
    }

    @Override
    public final void request() throws AuthException, TransportException {
        Transport trans = ((AuthSessionImpl) connection).manager.transport;
        SshPacket req = createUserAuthRequest();
        ((TransportImpl) trans).write(req);
    }

    @Override
    public final String getName() {
        return methodName;
    }
}
