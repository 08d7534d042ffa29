/*
 * Defines the integer codes that tag messages passed between the diagnosis client, a service,
 * native so code and remote or web ends. The class holds no state and no methods, so sender and
 * receiver only need to agree on these numbers. CLIENT_ codes occupy 0x0 to 0x1F. SERVICE_ codes
 * run from 0x32 to 0x3B, except SERVICE_DIAGNOSE_ERROR_STATE at 0x6A. Remote, web and so-related
 * codes mostly sit between 0x63 and 0x6E, with outliers at 0x2747, 0x9100 and 0x9115.
 */
package com.renvenix.diagnosemodule.utils;

/**
 * Every member is a public static final int with a constant initializer, so each can serve as a
 * case label in a switch over a message code. Java inlines these values into the classes that use
 * them, so changing one means recompiling every user. CLIENT_FEEDBACK_INT_DATA is 27, which is
 * 0x1B, the slot between 0x1A and 0x1C, and EXIT_DIAGNOSE_WITH_HOME_BUTTON uses the same number.
 * The error-state type values 1 and 2 at the end coincide with other codes such as
 * CLIENT_LaunchDiag, so they are distinct only from each other.
 */
public class MessagerInfo {

    /** 消息服务初始化 */
    public static final int CLIENT_InitMessager = 0x0;
    /** 启动本地诊断界面 */
    public static final int CLIENT_LaunchDiag = 0x1;
    /** 发送普通命令 */
    public static final int CLIENT_FeedbackCmd_Normal = 0x3;
    /** 发送翻页命令 */
    public static final int CLIENT_FeedbackCmd_PageDataStream = 0x4;
    /** 触发EXITKEY */
    public static final int CLIENT_KeyBack = 0x5;
    /** 启动指定品牌的本地诊断 */
    public static final int CLIENT_LaunchDiagWithDevice = 0x6;
    /** 启动WiFi连接 */
    public static final int CLIENT_LaunchWifi = 0x7;
    /** 启动远程诊断主界面 */
    public static final int CLIENT_LaunchRemoteDiag = 0x8;

    /** 启动自动连接蓝牙 0x0B*/
    public static final int CLIENT_LaunchAutoConnBluetooth = 0x0B;

    /**
     * Code 0xC directly follows CLIENT_LaunchAutoConnBluetooth at 0x0B. No CLIENT_ constant in
     * this class uses 0x2, 0x9 or 0xA.
     */
    public static final int CLIENT_SendCustomDialog = 0xC;

    /** 虚拟通道保存数据流文件 0x0D*/
    public static final int CLIENT_DiagnoseDatastreamRecord = 0x0D;

    /** 保存诊断日志到本地  0x10 */
    public static final int CLIENT_DIAGNOSE_LOG_DATA = 0x10;

    /** 返回远程诊断base数据  0x11 */
    public static final int CLIENT_RemoteDiagCmd_Menu = 0x11;

    /** 返回远程诊断二级数据  0x12 */
    public static final int CLIENT_RemoteDiagCmd_Special = 0x12;

    /** 反馈远程诊断设置数据  0x14 */
    public static final int CLIENT_RemoteDiag_Config = 0x14;

    /** 反馈远程诊断翻页  0x16 */
    public static final int CLIENT_RemoteDiag_ScrollPage = 0x16;

    //收到字节流的反馈
    public static final int CLIENT_FeedbackCmd_BYTEDATA = 0x18;

    /** 设备信息发生改变广播0x19 */
    public static final int CLIENT_DEVICE_INFORMATION_CHANGED = 0x19;

    /** 通过OBD读取VIN 0x1A */
	public static final int CLIENT_READ_VIN_BY_OBD = 0x1A;

    /** 反馈int数据 **/
    public static final int CLIENT_FEEDBACK_INT_DATA = 27;

    /** diagnose 退出使用home键 **/
    public static final int EXIT_DIAGNOSE_WITH_HOME_BUTTON = 27;

    /** 给so反馈消息0x1C */
	public static final int CLIENT_FeedbackData_to_so = 0x1C;

    /** 给DiagSoft 反馈消息0x1D */
    public static final int CLIENT_FeedbackData_to_VelreVo= 0x1D;

    /** 给TpmsgunSoft 反馈消息0x1E */
    public static final int CLIENT_FeedbackData_to_SytevexSoft= 0x1E;

    /** 给 CATLBMS 反馈消息0x1F */
    public static final int CLIENT_FeedbackCmd_CATL_BMS = 0x1F;





    /** 诊断数据流轨迹 0x32 */
    public static final int SERVICE_DiagnoseData = 0x32;
    /** 远程诊断状态 0x33 */
    public static final int SERVICE_RemoteDiagStatus = 0x33;
    /** 远程诊断退出 0x34 */
    public static final int SERVICE_RemoteDiagExit = 0x34;
    /** 保存远程诊断退出数据 0x35 */
    public static final int SERVICE_DIAGNOSE_LOG_DATA = 0x35;
    /** 远程诊断base数据 0x36 */
    public static final int SERVICE_RemoteDiagData_Click = 0x36;

    /** 远程诊断设置 0x37 */
    public static final int SERVICE_RemoteDiag_Config = 0x37;

    /** 远程诊断翻页 0x38 */
    public static final int SERVICE_RemoteDiag_ScrollPage = 0x38;

    /** 设备信息发生改变广播0x39 */
    public static final int SERVICE_DEVICE_INFORMATION_CHANGED = 0x39;

    /** 设备信息断开OBD,不弹"请退出车辆"的提示框 0x3A */
    public static final int SERVICE_DEVICE_INFORMATION_NOT_QUIT_CAR = 0x3A;

    /** 设置远程诊断的读秒 0x3B */
    public static final int SERVICE_RemoteDiag_SetValues = 0x3B;

    /** 设置真通道 */
    public static final int REMOTE_CMD_MESSAGE = 0x9100;
    /** 连接OBD服务的socket */
    public static final int OBD_PIN_CMD_MESSAGE = 0x9115;
    /** 远程反馈消息的json包 0x63 */
    public static final int REMOTE_FEEDBACK_JSON = 0x63;
    /** 给web端远程反馈消息的json包 0x2747 */
    public static final int REMOTE_FEEDBACK_TECH_JSON = 0x2747;
    /** 设置web端远程发送的车型信息 0x65 */
    public static final int REMOTE_VEHICLES_INFO = 0x65;
    /** 给web端远程发送的车型信息 0x66 */
    public static final int SERVER_REMOTE_VEHICLES_INFO = 0x66;
    /** web端远程发送的监听*/
    public static final int WEB_REMOTE_LISTENER = 0x67;
    /** 业务同步远程端 */
    public static final int REMOTE_OTHER_MESSAGE = 0x68;

    /** 通知so 触发诊断功能*/
    public static final int SERVER_DIAGNOSE_COMMAND_LOCALSOCKET_SATAE = 0x69;
    /** web 端远程发送的command 命令*/
    public static final int SERVER_WEB_REMOTE_TECH_CMD = 0x6b;

    /** 从so拿im数据 */
    public static final int READ_IM_FROM_SO_MESSAGE = 0x6E;




    /***
     * 更新电压显示
     */
    public static final int UPDATE_VOLTAGE_SHOW = 0x6C;

    /***
     * 设置操作自动操作dtc
     */
    public static final int SETTING_AUTO_CLEAR_DCT = 0x6D;

    // 诊断错误状态 0x6A
    public static final int SERVICE_DIAGNOSE_ERROR_STATE = 0x6A;

    /** 校验2117状态 */
    public static final int SERVICE_DIAGNOSE_ERROR_STATE_TYPE_2117_VERIFY = 1;

    /** 诊断请求断开连接 */
    public static final int SERVICE_DIAGNOSE_ERROR_STATE_TYPE_DISCONNECT_STATUS = 2;
}
