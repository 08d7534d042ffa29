/*
 * Report-channel socket controller: it connects on a background thread, starts a LoginDialog when
 * the retry limit is hit and the shared reconnect flag is set, and turns incoming commands into
 * handler message ids, posted only while Base64Utils.state is 0. Its client is one lazily created
 * ReportClient instance.
 */
package app.socket3;

import app.cloud.ReportClient;
import app.cloud.SessionSender;
import logging.Logger2;
import utils.Base64Utils;

public final class ReportSocketController extends BaseSocketController {
    public ReportSocketController() {
        this.tag = "XMM";
        this.type = 0;
        this.adapter = new BaseReportAdapter(this);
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
        // Connecting runs on a new thread so the caller is not blocked; an exception is only
        // logged, and no retry is scheduled here.
        new Thread(){
            @Override
            public final void run(){
                super.run();
                try {
                    Logger2.info(ReportSocketController.this.tag, String.format("connect ReportSocketControler ip=%s port=%d", ReportSocketController.this.ip, ReportSocketController.this.port));
                    ReportSocketController.this.connectSocket(ReportSocketController.this.ip, ReportSocketController.this.port, 3);
                }
                catch (Exception e) {
                    Logger2.info(ReportSocketController.this.tag, "connect ReportSocketControler error---:" + e);
                    e.printStackTrace();
                }
            }
        }.start();
    }
    @Override 
    public final void onConnected() {
        Logger2.info(this.tag, "\u521B\u5EFA\u8FDE\u63A5\u6210\u529F");
    }
    public final void retry(boolean isCmd, int cmd) {
        // reconnect is static, so this one flag gates retries for every controller.
        if (!BaseSocketController.reconnect) {
            return;
        }
        new LoginDialog(this).start();
    }
    @Override 
    public final SessionSender getClient() {
        // The first caller to find no instance builds one bound to itself; later callers, even
        // other controllers, reuse that same client.
        if (ReportClient.instance == null) {
            synchronized (ReportClient.class) {
                if (ReportClient.instance == null) {
                    ReportClient.instance = new ReportClient(this);
                }
            }
        }
        return ReportClient.instance;
    }
    @Override 
    public final void handleCommand(int command) {
        int messageId;
        // For example, 4354 becomes 28933 and 28945 passes through unchanged; any other unlisted
        // command returns without posting anything.
        if (command == 28945) {
            messageId = 28945;
        } else {
            switch (command) {
                case 4353: {
                    messageId = 28929;
                    break;
                }
                case 4354: {
                    messageId = 28933;
                    break;
                }
                case 4355: {
                    messageId = 28934;
                    break;
                }
                default: {
                    return;
                }
            }
        }
        if (Base64Utils.state != 0) {
            return;
        }
        this.handler.sendEmptyMessage(messageId);
    }
}
