/*
 * Socket event adapter for the IoT link. It logs connection events and every packet written, and
 * logs the current device in once the socket connects. Each received frame is decoded into a
 * protocol bean and handed to the IotProtocolHandler. A frame is accepted only when its head hex
 * starts with 7e and its body hex ends with 7e, and the command code in the parsed head decides
 * which bean parses the body. Beans are still built and parsed when no handler is set, but nothing
 * is delivered. An exception during decoding is printed and the frame is dropped.
 */
package app.iot;

import android.text.TextUtils;

import app.connection.OriginalData;
import app.connection.SocketActionAdapter;
import app.socketconfig.ConnectionInfo;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import iot.protocol.IotHead;
import iot.protocol.IotMessageBean;
import iot.protocol.IotResponseBean;
import iot.protocol.ParamListBean;
import iot.protocol.RegisterReply;
import iot.protocol.SetParamsReply;

import app.util2.CoreUtils;
import app.sort.IotProtocolHandler;

public final class MessageProcessor extends SocketActionAdapter {
    /**
     * May be null; then both the login on connect and every reply callback are skipped.
     */
    public IotProtocolHandler listener;

    @Override
    public final void onSocketConnectionSuccess() {
        CoreUtils.logErrorTag("MessageProcessUtils", "连接成功(SocketConnectionSuccess)");
        // With no handler, connecting sends neither login nor registration.
        if (listener != null) {
            IotSessionHelper.loginCurrentDevice();
        }
    }

    @Override
    public final void onSocketDisconnection(ConnectionInfo connectionInfo, Exception e) {
        CoreUtils.logErrorTag("MessageProcessUtils", "连接断开onSocketDisconnection" + connectionInfo.toString());
    }

    @Override
    public final void onSocketConnectionFailed(ConnectionInfo connectionInfo, Exception e) {
        CoreUtils.logErrorTag("MessageProcessUtils", "onSocketConnectionFailed:" + connectionInfo.toString());
        if (e != null) e.printStackTrace();

    }

    @Override
    public final void onPulseSend(app.socket.HeartbeatSender heartBeatRequest) {
        CoreUtils.logErrorTag("MessageProcessUtils", "发送心跳包onPulseSend:" + ByteHexHelper.bytesToHexString(heartBeatRequest.parse()));
    }

    @Override
    public final void onSocketReadResponse(OriginalData response) {
        try {
            // Head and body are turned into hex text, two characters per byte, and every check
            // below works on those strings.
            String heardHexText = ByteHexHelper.bytesToHexString(response.getHeadBytes());
            String bodyHexText = ByteHexHelper.bytesToHexString(response.getBodyBytes());
            CoreUtils.logErrorTag("MessageProcessUtils", "onSocketRsponse  head: " + heardHexText + "  body: " + bodyHexText);
            IotHead head = new IotHead();
            // The head must start with the 7e byte, and the body must hold at least two bytes and
            // end in 7e; any other frame is ignored silently.
            if (heardHexText.length() < 2 || !heardHexText.startsWith("7e")
                    || bodyHexText.length() < 4 || !bodyHexText.endsWith("7e")) {
                return;
            }
            // The leading 7e is stripped before the head is parsed.
            head.parseHead(heardHexText.substring(2));
            String command = head.command;
            // The last four hex characters (two bytes) are cut off: the closing 7e and the byte
            // before it. For example, a body of 0102AB7e yields 0102.
            String realBodyHexText = bodyHexText.substring(0, bodyHexText.length() - 4);
            if (TextUtils.isEmpty(command)) {
                return;
            } else if ("8001".equals(command)) {
                IotResponseBean iotResponse = new IotResponseBean();
                iotResponse.setIotHead(head);
                iotResponse.setBodyHexString(realBodyHexText);
                iotResponse.parseHexTextBody();
                if (listener != null) {
                    listener.onGeneralReply(iotResponse);
                }
            } else if ("8100".equals(command)) {
                RegisterReply registerReply = new RegisterReply();
                registerReply.setIotHead(head);
                registerReply.setHexBody(realBodyHexText);
                registerReply.resolve();
                if (listener != null) {
                    listener.onRegisterReply(registerReply);
                }
            } else if ("0003".equals(command)) {
                IotResponseBean iotResponse = new IotResponseBean();
                // An incoming 0003 is reported as a general-reply bean. Its head is rewritten to
                // command 0001, the received send counter becomes the server number, and the body
                // is not parsed.
                head.command = "0001";
                iotResponse.setIotHead(head);
                iotResponse.setServerNo(head.sendCount);
                if (listener != null) {
                    listener.onCancelRegisterReply(iotResponse);
                }
            } else if ("8103".equals(command)) {
                SetParamsReply setParamsReply = new SetParamsReply();
                setParamsReply.setIotHead(head);
                setParamsReply.setBodyHexString(realBodyHexText);
                setParamsReply.resolve();
                if (listener != null) {
                    listener.onSetParamsReply(setParamsReply);
                }
            } else if ("8106".equals(command)) {
                ParamListBean paramListReply = new ParamListBean();
                paramListReply.setIotHead(head);
                paramListReply.setHexBody(realBodyHexText);
                paramListReply.resolve();
                if (listener != null) {
                    listener.onParamQueryReply(paramListReply);
                }
            } else if ("8105".equals(command)) {
                if (listener != null) {
                    listener.onControlTerminalReply(head);
                }
            } else if ("8900".equals(command)) {
                IotMessageBean messageBean = new IotMessageBean();
                messageBean.setIotHead(head);
                messageBean.setHexBody(realBodyHexText);
                messageBean.resolve();
                if (listener != null) {
                    listener.onTransparentDownReply(messageBean);
                }
            }
        } catch (Exception e) {
            // Errors from any bean's parsing are swallowed here, so the callback always returns
            // normally.
            e.printStackTrace();
        }
    }

    @Override
    public final void onSocketWriteResponse(app.socket.OutgoingMessage request) {
        CoreUtils.logErrorTag("MessageProcessUtils", "发送给平台的数据onSocketWriteResponse: " + ByteHexHelper.bytesToHexString(request.parse()));
    }

    public MessageProcessor(IotProtocolHandler handlerListener) {
        listener = handlerListener;
    }
}
