package listener;

import iot.protocol.IotHead;
import iot.protocol.IotMessageBean;
import iot.protocol.IotResponseBean;
import iot.protocol.ParamListBean;
import iot.protocol.RegisterReply;
import iot.protocol.SetParamsReply;

/**
 * Told each reply the IoT platform sends to this device.
 */
public interface IotListener {

    void onRegisterReply(RegisterReply registerReply);

    void onTransparentDownReply(IotMessageBean iotMessageBean);

    void onGeneralReply(IotResponseBean iotResponseBean);

    void onControlTerminalReply(IotHead iotHead);

    void onSetParamsReply(SetParamsReply setParamsReply);

    void onParamQueryReply(ParamListBean paramListBean);

    void onCancelRegisterReply(IotResponseBean iotResponseBean);
}
