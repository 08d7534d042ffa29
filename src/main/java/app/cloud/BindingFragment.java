package app.cloud;

import org.apache.mina.core.session.IoSession;

import session.SessionListener;

/** The cloud controllers' session listener: it binds to the session that last answered (login, heartbeat, event). */
public final class BindingFragment implements SessionListener {
    public IoSession session;

    public void attach(IoSession session) {
        this.session = session;
    }
}
