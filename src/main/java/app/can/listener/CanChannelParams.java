package app.can.listener;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.FilterConfig;

/**
 * Settings and run state of one CAN analyzer channel, as the settings views fill them in and the
 * channel command builders read them.
 */
public class CanChannelParams {
    /** Channel number on the connector: 0 or 1. */
    public int channel;
    /** 1 open, 2 closed. */
    public int channelState;
    /** CAN protocol: 1 classic CAN, 2 CAN FD, 3 single-wire (fixed pins and baud rate). */
    public int protocol;
    /** Pin mode; 3 uses the standard pins 6/14, 5 the single-wire pin. */
    public int pinMode;
    public int canHPin;
    public int canLPin;
    /** Terminal resistor setting (1 or 2). */
    public int resistance;
    /** Arbitration baud rate constant, 0 for automatic detection. */
    public int baudRate;
    /** The baud rate as the hex value sent to the connector, empty for automatic detection. */
    public String maxIdHex = "";
    /** Data-phase bit rate constant (CAN FD). */
    public int dataBaudRate;
    public int acquisitionMode;
    /** Frame format (1 or 2), copied into each captured frame. */
    public int frameType;
    public int timeSegment1;
    public int timeSegment2;
    /** 1 when the parameter set is sent in its short form. */
    public int paramFlag;
    public FilterConfig filterConfig;
    /** True once the connector confirmed the channel open. */
    public boolean opened;
    /** Connector timestamp of the first frame received, 0 until one arrives. */
    public long firstFrameTime;
    /** Local time (microseconds) at which the first frame arrived. */
    public long updateTime;
}
