/*
 * Singleton socket client that learns a server's address from discovery messages posted to its
 * handler, then connects through the inherited SocketClient logic on a background thread. The
 * handler copies the announced ip, port and server_type into the inherited host, port and
 * serverType fields, which connect() later reads, and it reports status to the callback.
 * disconnect() tears the session down under the same lock that the cleanup in connectSocket takes,
 * so the two teardowns never interleave.
 */
package app.socket2;

import android.os.Handler;
import android.os.Message;

import java.net.MulticastSocket;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public final class BroadcastClient extends SocketClient {
    public MulticastSocket socket;
    public static BroadcastClient instance;
    public final Handler messageHandler;

    public BroadcastClient() {
        this.socket = null;
        // Created with no looper argument, so it handles messages on the thread that builds the
        // client.
        this.messageHandler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                switch (msg.what) {
                    case 36897: {
                        try {
                            JSONObject data = new JSONObject(msg.obj.toString());
                            // Only type 10001 is taken as a server address; other JSON is ignored,
                            // and malformed JSON is only logged.
                            if (data.has("type") && data.getInt("type") == 10001) {
                                Logger2.verbose("TRR", "收到服务器端的地址信息了:" + data);

                                host = data.getString("ip");
                                port = data.getInt("port");
                                if (data.has("server_type")) {
                                    // When the message has no server_type, serverType keeps its
                                    // previous value.
                                    serverType = data.getInt("server_type");
                                }

                                // Status 3 hands the raw announcement text to the callback.
                                notifyCallback(3, msg.obj.toString());
                            }
                        } catch (JSONException e) {
                            Logger2.verbose("TRR", "---服务器接json err-----:" + e);

                            e.printStackTrace();
                        }

                        return;
                    }
                    case 36898: {
                        Logger2.verbose("TRR", "---广播接收服务异常 已关闭-----:");

                        // Setting the field to null makes a repeated error message a no-op.
                        if (socket != null) {
                            socket.close();
                            socket = null;
                        }

                        return;
                    }
                    default: {
                        break;
                    }
                    case 12809: {
                        Logger2.verbose("TRR", "---广播超时----");

                        // Status 2 tells the callback that discovery timed out, with no data.
                        notifyCallback(2, null);
                    }
                }
            }
        };
    }

    public final void disconnect() {
        // When no connection is in progress there is nothing to tear down, so only the flag is
        // set.
        if (!this.connecting) {
            userClosed = true;
        } else {
            (new Thread() {
                @Override
                public final void run() {
                    super.run();
                    lock.lock();
                    if (heartbeatTask != null) {
                        try {
                            heartbeatTask.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    connecting = false;
                    // Set before the session closes so the finally block in connectSocket sees a
                    // user close and skips the lost-connection status 1.
                    userClosed = true;
                    if (session != null) {
                        // Config message 12 is written before closing; with no callback it is an
                        // empty string.
                        String closeMessage = getConfig(12);
                        if (appendCrlf) {
                            closeMessage = closeMessage + "\r\n";
                        }

                        session.write(closeMessage);
                        session.close(true);
                        if (session.getService() != null) {
                            session.getService().dispose();
                        }

                        session = null;
                    }

                    if (connector != null) {
                        connector.dispose();
                        connector = null;
                    }

                    Logger2.verbose("TRR", "------> end<------");

                    lock.unlock();
                }
            }).start();
        }
    }

    /**
     * Not synchronized; the first caller creates the instance.
     */
    public static BroadcastClient getInstance() {
        if (instance == null) {
            instance = new BroadcastClient();
        }
        return instance;
    }

    /** Connects to the server the discovery broadcast last named (host and port), as serverType. */
    public final void connect(int serverType) {
        connectTo(this.host, this.port, serverType);
    }

    public final void connectTo(String host, int port, int serverType) {
        // The fields are set before the thread starts because ConnectThread reads them from the
        // client, not from arguments.
        this.host = host;
        this.port = port;
        this.serverType = serverType;
        (new ConnectThread(this)).start();
    }
}
