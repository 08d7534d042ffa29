/*
 * Cloud robot socket controller (type 2): its ControllerHandler adapter maps handler messages to
 * connect and onRetryLimit, connecting runs on a background thread and reports success or failure
 * through sendStatus, and the retry limit starts a DualWifiController when the shared reconnect
 * flag is set. Commands post handler messages only while Base64Utils.state is 0, except 28945,
 * which only sends a status string.
 */
package app.socket3;

import android.os.Handler;

import app.cloud.RobotClient;
import app.cloud.SessionSender;
import logging.Logger2;
import utils.Base64Utils;

public final class RobotSocketController extends BaseSocketController {
    public static RobotSocketController instance;

    public RobotSocketController() {
        this.tag = "Cloud";
        this.type = 2;
        this.adapter = new ControllerHandler(this);
    }
    @Override 
    public final void onIdle() {
    }
    @Override 
    public final void onRetryLimit() {
        Logger2.info(this.tag, "\u91CD\u53D1\u8D85\u8FC7\u89C4\u5B9A\u6B21\u6570");
        this.retry(false, 0);
    }
    @Override 
    public final void connect() {
        // A connect failure is logged and also reported through sendStatus with the exception
        // text; no retry is started from this catch.
        new Thread(){
            @Override
            public final void run(){
                super.run();
                try {
                    Logger2.info(RobotSocketController.this.tag, String.format("connect RobotSocketControler ip=%s port=%d", RobotSocketController.this.ip, RobotSocketController.this.port));
                    RobotSocketController.this.connectSocket(RobotSocketController.this.ip, RobotSocketController.this.port, 3);
                }
                catch (Exception e) {
                    Logger2.info(RobotSocketController.this.tag, "connect ReportSocketControler error---:" + e);
                    RobotSocketController.this.sendStatus("\u4E91\u4E2D\u8F6C\u8FDE\u63A5\u5931\u8D25:" + e);
                    e.printStackTrace();
                }
            }
        }.start();
    }
    @Override 
    public final void onConnected() {
        Logger2.info(this.tag, "\u673A\u5668\u4EBA\u521B\u5EFA\u4E91\u8FDE\u63A5\u6210\u529F");
        this.sendStatus("\u673A\u5668\u4EBA\u521B\u5EFA\u4E91\u8FDE\u63A5\u6210\u529F");
    }
    public final void retry(boolean isCmd, int cmd) {
        if (!BaseSocketController.reconnect) {
            return;
        }
        new DualWifiController(this).start();
    }
    @Override 
    public final SessionSender getClient() {
        // Lazily builds one shared RobotClient under its class lock; the first controller to
        // arrive is the one the client is built with.
        if (RobotClient.instance == null) {
            synchronized (RobotClient.class) {
                if (RobotClient.instance == null) {
                    RobotClient.instance = new RobotClient(this);
                }
            }
        }
        return RobotClient.instance;
    }
    @Override 
    public final void handleCommand(int command) {
        // 28945 is answered with a status string regardless of Base64Utils.state and posts no
        // handler message.
        if (command == 28945) {
            this.sendStatus("---MESSAGE_HAS_CONNECT_SOCKET------");
            return;
        }
        boolean stateReady = false;
        switch (command) {
            // 4353 schedules message 29185 three seconds later instead of posting at once, and
            // only when state is 0.
            case 4353: {
                Handler handler = this.handler;
                if (Base64Utils.state == 0) {
                    stateReady = true;
                }
                if (stateReady) {
                    handler.sendEmptyMessageDelayed(29185, 3000);
                }
                break;
            }
            case 4354: {
                Handler handler2 = this.handler;
                if (Base64Utils.state != 0) break;
                handler2.sendEmptyMessage(28933);
                break;
            }
            // 4355 logs and sends a status only when state is 0, then posts 28934; no break is
            // needed because it is the last case.
            case 4355: {
                stateReady = Base64Utils.state == 0;
                if (!stateReady) break;
                Logger2.debug(this.tag, "---MESSAGE_CONNECT_STATUS------");
                this.sendStatus("---MESSAGE_CONNECT_STATUS------");
                this.handler.sendEmptyMessage(28934);
            }
        }
    }
}
