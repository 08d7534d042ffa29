package app.socket3;

import android.os.Handler;
import android.os.Looper;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.net.InetSocketAddress;

import app.cloud.BindingFragment;
import app.cloud.CloudPacketHandler;
import app.cloud.SessionSender;
import app.common.PeriodicTask;
import logging.Logger2;

/**
 * A TCP session with the vendor cloud's relay (ip, port), over MINA. Its own handler (adapter)
 * takes 8194 (connect) and 8195 (the retry limit was reached); what the session learns goes to
 * the owner's handler: statuses (MSG_STATUS, a text), platform messages (1 a forwarded command,
 * 2 a task's end, both JSON) and the login result (36935). The robot's session (type 2) reads
 * the relay's packets through a CloudPacketHandler.
 */
public abstract class BaseSocketController {
    public static final int MSG_STATUS = 28944;
    /** Shared: a lost session is opened again only while this is set. */
    public static volatile boolean reconnect;

    /** A task the platform sent is started through this. */
    public interface CommandHandler {
        void execute();
    }

    public String tag;
    /** 0 the report session, 2 the robot's. */
    public int type;
    public String ip;
    public int port;
    public Handler adapter;
    public Handler handler = new Handler(Looper.getMainLooper());
    public BaseSocketController task = this;
    public CommandHandler commandHandler = () -> handleCommand(4353);
    public PeriodicTask heartbeatTask;
    public volatile IoSession session;
    public NioSocketConnector connector;
    public final BindingFragment sessionListener = new BindingFragment();
    public CloudPacketHandler packetHandler;

    public abstract void onIdle();

    public abstract void onRetryLimit();

    public abstract void connect();

    public abstract void onConnected();

    public abstract SessionSender getClient();

    public abstract void handleCommand(int command);

    /** Opens the session, waiting up to timeoutSeconds; throws when it cannot be opened. */
    public final void connectSocket(String ip, int port, int timeoutSeconds) {
        if (connector != null) {
            connector.dispose();
        }
        connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(timeoutSeconds * 1000L);
        connector.setHandler(new IoHandlerAdapter() {
            @Override
            public void messageReceived(IoSession ioSession, Object message) {
                IoBuffer buffer = (IoBuffer) message;
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                onReceive(ioSession, bytes);
            }

            @Override
            public void sessionClosed(IoSession ioSession) {
                session = null;
                if (heartbeatTask != null) {
                    heartbeatTask.cancel();
                }
                sendStatus(tag + " session closed");
                if (reconnect) {
                    adapter.sendEmptyMessageDelayed(8194, 3000);
                }
            }
        });
        ConnectFuture future = connector.connect(new InetSocketAddress(ip, port));
        future.awaitUninterruptibly();
        session = future.getSession();
        onConnected();
    }

    /** Packets from the relay: the robot's session parses them (the handler unlocks when done). */
    public void onReceive(IoSession ioSession, byte[] bytes) {
        if (type != 2) {
            return;
        }
        if (packetHandler == null || packetHandler.session != ioSession) {
            packetHandler = new CloudPacketHandler(this, ioSession, sessionListener);
        }
        packetHandler.lock.lock();
        packetHandler.receive(bytes);
    }

    public final void sendMessage(int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    public final void sendStatus(String status) {
        Logger2.info(tag, status);
        sendMessage(MSG_STATUS, status);
    }

    /** A result reported up from the relay's answer. */
    public final void uplink(String status) {
        sendStatus(status);
    }
}
