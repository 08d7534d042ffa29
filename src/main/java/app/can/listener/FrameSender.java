/*
 * Drives CAN traffic for the analyzer screen. Frame lists are sent on a single-thread executor,
 * while channel creation, filter setup, channel close and the other single commands each run on a
 * new thread. Results reach the UI only through the supplied Handler, as message codes: 2 for each
 * frame sent, and 3, 8, 9 and 10 from the command threads. The send loop reads the running and
 * paused flags between frames and between repeats, so stop() can end a batch midway. stop() also
 * shuts the executor down, and sendFrames() replaces it before the next submit.
 */
package app.can.listener;

import android.os.Handler;
import android.os.Message;
import android.os.StringBuilderHelper;
import android.os.GeneralHelper;
import android.os.ResourceHelper;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanCommandHelper;
import com.renvenix.x431pro.utils.LaunchLogger;

import transport.BroadcastSender;
import diagnose.DiagnoseManager;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FrameSender {
    /**
     * Receives every status message. stop() clears its queue, and the send task posts frame
     * messages to it.
     */
    public Handler handler;
    /**
     * When true, frames are still sent but no message 2 is posted for them; sendFrames() resets it
     * to false.
     */
    public boolean paused;
    /**
     * Checked before each frame and each repeat. stop() sets it to false; sendFrames() does not
     * set it.
     */
    public boolean running;

    /**
     * One batch of frames run on the executor. Because the executor has one thread, batches
     * submitted back to back run one after another, never interleaved.
     */
    public final class FrameSendTask implements Runnable {
        public List<CanMessage> frames;

        @Override
        public final void run() {
            int i = 0;
            // Frames whose channel is disabled are skipped, and later frames on enabled channels
            // are still sent. The loop stops as soon as running is false.
            while (i < this.frames.size() && FrameSender.this.running) {
                // A frame whose channel parameters are not opened is skipped without building a
                // command.
                if (!this.frames.get(i).params.opened) {
                    i++;
                    continue;
                }
                byte[] sendDataByte;
                CanMessage frame = this.frames.get(i);
                // The command is built once per frame and reused for all its repeats, so every
                // repeat carries the same sequence number.
                CanCommandHelper.sequenceHex = ByteHexHelper.intToHexBytes(String.valueOf(CanCommandHelper.sequence));
                CanCommandHelper.commandHex = "4009";
                String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(frame.channel));
                int frameType = frame.frameType;
                // Only whether the group is 2 affects the data format below; groups 1 and 3 lead
                // to the same choice.
                int frameGroup = (frameType == 3 || frameType == 4 || frameType == 7 || frameType == 8 || frameType == 9 || frameType == 10 || frameType == 11 || frameType == 12) ? 2 : (frameType == 1 || frameType == 5) ? 1 : 3;
                int idType = CanCommandHelper.getChannelType(frame.frameType);
                // Types 4 and 8 select the flagged formats. For example, frame type 8 is group 2,
                // and if getChannelType returns 1 the format is 00180000; frame type 1 with a
                // channel type other than 1 gives 00040000.
                boolean extraFlag = frame.frameType == 4 || frame.frameType == 8;
                String dataFormat;
                if (frameGroup == 2) {
                    if (idType == 1) {
                        if (extraFlag) {
                            dataFormat = "00180000";
                        } else {
                            dataFormat = "00080000";
                        }
                    } else if (extraFlag) {
                        dataFormat = "001C0000";
                    } else {
                        dataFormat = "000C0000";
                    }
                } else if (idType == 1) {
                    dataFormat = "00000000";
                } else {
                    dataFormat = "00040000";
                }
                // The length field is dataLength plus 4, and the eight-hex-digit id that precedes
                // the data is four bytes. A frame with 8 data bytes passes 12.
                String dataLengthHex = ByteHexHelper.intToTwoHexBytes(String.valueOf(frame.dataLength + 4));
                String canId = frame.canId;
                String dataHex = frame.data;
                // Left-pad the CAN id to eight hex digits
                if (!TextUtils.isEmpty(canId) && canId.length() < 8) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("00000000".substring(0, 8 - canId.length()));
                    stringBuilder.append(canId);
                    canId = stringBuilder.toString();
                }
                // Payload order: 08, channel, 03, format, length, padded id, then the data as
                // stored on the frame.
                CanCommandHelper.payloadHex = ResourceHelper.appendTwoAndBuild(GeneralHelper.concatFive("08", channelHex, "03", dataFormat, dataLengthHex), canId, dataHex);
                CanCommandHelper.lengthHex = ByteHexHelper.packLength(CanCommandHelper.sequenceHex + CanCommandHelper.commandHex + CanCommandHelper.payloadHex);
                CanCommandHelper.verifyHex = ByteHexHelper.packVerify("F0", "F8", CanCommandHelper.lengthHex, CanCommandHelper.sequenceHex, CanCommandHelper.commandHex, CanCommandHelper.payloadHex);
                String command = StringBuilderHelper.newBuilder("55AAF0F8").append(CanCommandHelper.lengthHex).append(CanCommandHelper.sequenceHex).append(CanCommandHelper.commandHex).append(CanCommandHelper.payloadHex).append(CanCommandHelper.verifyHex).toString();
                LaunchLogger.logInfo("HZS", "getSendDataCommand=" + command);
                sendDataByte = ByteHexHelper.hexStringToBytes(command);
                // The sequence number wraps after 255
                CanCommandHelper.sequence++;
                if (CanCommandHelper.sequence > 255) {
                    CanCommandHelper.sequence = 0;
                }
                int sendIndex = 0;
                // Each repeat sends the same bytes. A times of 0 or less sends nothing but has
                // still advanced the sequence counter.
                while (sendIndex < this.frames.get(i).times && FrameSender.this.running) {
                    if (!FrameSender.this.paused) {
                        Message message = FrameSender.this.handler.obtainMessage();
                        message.what = 2;
                        // The timestamp is the current time in milliseconds multiplied by 1000,
                        // written on the frame object itself just before it is posted.
                        this.frames.get(i).timestamp = System.currentTimeMillis() * 1000;
                        message.obj = this.frames.get(i);
                        FrameSender.this.handler.sendMessage(message);
                    }
                    DiagnoseManager manager = DiagnoseManager.getInstance();
                    Objects.requireNonNull(manager);
                    manager.sendData(sendDataByte, sendDataByte.length);
                    LaunchLogger.logInfo("HZS", "sendFramesData=" + this.frames.get(i).data);
                    // An interval of 0 or less means no sleep, so the repeats go out back to back.
                    if (this.frames.get(i).interval > 0) {
                        try {
                            Thread.sleep(this.frames.get(i).interval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    sendIndex++;
                }
                i++;
            }
        }

        public FrameSendTask(List<CanMessage> list) {
            this.frames = list;
        }
    }

    /**
     * Order matters: the frame callback and queued messages are dropped, and running is cleared,
     * before the executor is interrupted. A send task woken by the interrupt therefore sees
     * running as false and exits.
     */
    public final void stop() {
        DiagnoseManager.getInstance().frameCallback = null;
        this.handler.removeCallbacksAndMessages(null);
        this.running = false;
        try {
            if (this.executor != null) {
                this.executor.shutdownNow();
            }
        } catch (Exception unused) {
        }
    }

    public FrameSender(Handler handler) {
        this.handler = handler;
        // A fresh executor is created here, and again in sendFrames() after stop() has shut it
        // down.
        this.executor = Executors.newSingleThreadExecutor();
    }

    public final void createChannel(CanChannelParams canChannelParams) {
        new ChannelCreateThread(canChannelParams).start();
    }

    /**
     * Closes the channel: disconnect (02) is sent before destroy (0A). Message 10 follows only if
     * both succeed, and message 3 is sent if either throws.
     */
    public final void configureChannel(final CanChannelParams canChannelParams) {
        new Thread() {
            @Override
            public final void run() {
                super.run();
                try {
                    BroadcastSender.sendCommand(CanCommandHelper.buildDisconnectCommand(canChannelParams), DiagnoseManager.getInstance().connector, 100);
                    BroadcastSender.sendCommand(CanCommandHelper.buildDestroyCommand(canChannelParams), DiagnoseManager.getInstance().connector, 100);
                    FrameSender.this.handler.sendEmptyMessage(10);
                } catch (Exception unused) {
                    FrameSender.this.handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    public final void sendSetCommand(final CanChannelParams canChannelParams) {
        new Thread() {
            @Override
            public final void run() {
                super.run();
                try {
                    BroadcastSender.sendCommand(CanCommandHelper.buildGetBaudRateCommand(canChannelParams), DiagnoseManager.getInstance().connector, 1000);
                } catch (Exception unused) {
                    // Message 8 is posted only if sending throws; nothing is posted on success.
                    FrameSender.this.handler.sendEmptyMessage(8);
                }
            }
        }.start();
    }

    public ExecutorService executor;

    public final void sendFrames(List<CanMessage> list) {
        this.paused = false;
        // After stop() the old executor accepts no tasks, so a new one is made. Otherwise the task
        // queues behind any batch still running.
        if (this.executor.isShutdown()) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        this.executor.submit(new FrameSendTask(list));
    }

    public final void startHeartbeat() {
        new CommandThread(this).start();
    }

    /**
     * The filter thread sends two commands in turn and posts no handler message for either.
     */
    public final void setFilter(CanChannelParams canChannelParams) {
        new SetFilterThread(canChannelParams).start();
    }
}
