/*
 * Future listener that marks a close future closed when it completes, and ignores other future
 * types. SocketHandler attaches it when a session closes.
 */
package app.socket2;

import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;

public final class CloseListener implements IoFutureListener<IoFuture> {
    @Override
    public final void operationComplete(IoFuture future) {
        if (future instanceof CloseFuture) {
            CloseFuture closeFuture = (CloseFuture) future;
            closeFuture.setClosed();
        }
    }
}
