/*
 * MINA event handler for SocketClient sessions. It forwards each received message, as text, to the
 * callback on the given Handler's thread, and when a session closes it closes it again and
 * attaches CloseListener. The other events only log when DebugLog is enabled and keep the
 * adapter's default handling.
 */
package app.socket2;

import android.os.Handler;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

import connection.SocketDataCallback;
import logging.DebugLog;
import logging.Logger2;

public final class SocketHandler extends IoHandlerAdapter {
    /**
     * Non-final so SocketClient.setListener can swap callbacks while a session is open.
     */
    public SocketDataCallback listener;
    public final Handler handler;

    public SocketHandler(SocketDataCallback paramMessageListener, Handler paramHandler) {
        this.listener = paramMessageListener;
        this.handler = paramHandler;
    }

    @Override
    public final void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        super.exceptionCaught(session, cause);
        if (DebugLog.enabled) {
            Logger2.debug("TRR", "MessageListenter=exceptionCaught");
        }
    }

    @Override
    public final void messageReceived(IoSession paramIoSession, final Object paramObject) throws Exception {
        if (DebugLog.enabled) {
            Logger2.info("TRR", "***服务器返回的一包数据***:" + paramObject.toString());
        }
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onReceive(paramObject.toString());
                }
            });
        }
        super.messageReceived(paramIoSession, paramObject);
    }

    @Override
    public final void messageSent(IoSession session, Object message) throws Exception {
        super.messageSent(session, message);
    }

    @Override
    public final void sessionClosed(IoSession paramIoSession) throws Exception {
        super.sessionClosed(paramIoSession);
        if (DebugLog.enabled) {
            Logger2.debug("TRR", "服务器与客户端断开连接 sessionClosed");
        }
        // close(true) closes at once without flushing pending writes; the listener then marks the
        // close future closed.
        paramIoSession.close(true).addListener(new CloseListener());
    }

    @Override
    public final void sessionCreated(IoSession session) throws Exception {
        if (DebugLog.enabled) {
            Logger2.verbose("TRR", "服务器与客户端创建连接...");
        }
        super.sessionCreated(session);
    }

    @Override
    public final void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        super.sessionIdle(session, status);
        if (DebugLog.enabled) {
            Logger2.debug("TRR", "MessageListenter=sessionIdle 进入空闲状态...");
        }
    }

    @Override
    public final void sessionOpened(IoSession session) throws Exception {
        if (DebugLog.enabled) {
            Logger2.debug("TRR", "sessionOpened 服务器与客户端连接打开...");
        }
        super.sessionOpened(session);
    }
}
