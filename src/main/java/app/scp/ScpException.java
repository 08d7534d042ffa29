/*
 * Signals an SCP failure as an SshException, optionally with an underlying cause.
 */
package app.scp;

import common.SshException;

public class ScpException extends SshException {

    public ScpException(final String message) {
        super(message);
    }

    public ScpException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
