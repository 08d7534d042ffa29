// Stand-in for Orchid's (the Java Tor client's) unchecked TorException, which no registry here serves: the wrapper of the
// crypto failures that remote.RemoteMessenger's hybrid encryption rethrows.
package com.subgraph.orchid;

public class TorException extends RuntimeException {

    public TorException(Throwable cause) {
        super(cause);
    }
}
