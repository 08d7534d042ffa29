/*
 * Background poller that reads a BluetoothConnection's command slot every 300 ms, looking for a
 * reply to a given request. It exchanges the request and reply through AppState and forwards the
 * resulting payload to a Handler. The slot is cleared before polling starts and after each
 * forwarded payload, so later polls see only new commands. The loop runs until another thread sets
 * stopRequested or an exception escapes.
 */
package app.sytevex;

import android.os.Handler;
import android.text.TextUtils;

import app.util2.CoreUtils;
import bluetooth.BluetoothConnection;
import hex.HexUtils;
import core.AppState;

public final class TpmsCommandThread extends Thread {
    public BluetoothConnection commandStore;
    /**
     * Volatile so that a stop request from another thread is seen by the polling loop;
     * interrupting the thread only logs and does not end it.
     */
    public volatile boolean stopRequested;
    public Handler handler;
    public byte[] sendData;

    @Override
    public final void run() {
        // Without a connection the thread ends at once, without the end-of-thread log.
        if (this.commandStore == null) {
            return;
        }
        this.stopRequested = false;
        this.commandStore.setCommand_wait(true);
        this.commandStore.setCommand("", true);
        try {
            while (!this.stopRequested) {
                try {
                    sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String command = this.commandStore.getCommand();
                CoreUtils.logInfo("ykw", "ReadByteSytevexData backOrder:" + command);
                if (!TextUtils.isEmpty(command)) {
                    byte[] request = HexUtils.hexToBytes(command);
                    // Bytes 6 to 8 are needed; shorter or non-matching commands are not cleared
                    // and are read again on the next poll.
                    if (request.length < 9) {
                        continue;
                    }
                    CoreUtils.logInfo("ykw", String.format("writeDPUCommand sendOrder[6]=%x request[6]=%x ", this.sendData[6], request[6]));
                    // Accepted only when byte 6 echoes sendData's byte 6 and bytes 7 and 8 are
                    // 0x67 and 0x01. sendData must hold at least 7 bytes, or the exception handler
                    // ends the thread.
                    if (this.sendData[6] == request[6] && request[7] == 0x67 && request[8] == 1) {
                        byte[] receiverBuffer = AppState.getInstance().exchange(this.sendData, request).data;
                        CoreUtils.logInfo("ykw", "receiverBuffer:" + HexUtils.bytesToHex(receiverBuffer));
                        // Replies starting with 0x61 0x2c carry the TPMS payload after these two bytes
                        if (receiverBuffer != null && receiverBuffer.length > 2 && receiverBuffer[0] == 0x61 && receiverBuffer[1] == 0x2c) {
                            // length equals the reply length, so the copy runs from index 2 to the
                            // end: the reply 61 2c 01 02 03 04 yields the payload 01 02 03 04.
                            int length = receiverBuffer.length + 2 - 2;
                            byte[] payload = new byte[receiverBuffer.length - 2];
                            int dst = 0;
                            for (int src = 2; src < length; src++) {
                                payload[dst] = receiverBuffer[src];
                                dst++;
                            }
                            CoreUtils.logInfo("ykw", "给TPMS传的处理后的蓝牙数据 sendVelreVoData:" + HexUtils.bytesToHex(payload));
                            // Message what 0 carries the payload array as obj.
                            this.handler.obtainMessage(0, payload).sendToTarget();
                            this.commandStore.setCommand_wait(true);
                            this.commandStore.setCommand("", true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure stops the loop and clears the slot, so the connection is not left
            // holding the last command.
            e.printStackTrace();
            this.stopRequested = true;
            this.commandStore.setCommand_wait(true);
            this.commandStore.setCommand("", true);
        }
        CoreUtils.logErrorTag("ykw", "线程结束 ReadByteSytevexData end。。。。");
    }

    public TpmsCommandThread(Handler handler, BluetoothConnection commandStore, byte[] sendData) {
        this.commandStore = commandStore;
        this.handler = handler;
        this.sendData = sendData;
    }
}
