/*
 * Owns a serial port and a reader thread that starts in the constructor. The loop reads chunks of
 * up to 1024 bytes and hands them to onDataReceived. That method appends them to a 5 KB reassembly
 * buffer and scans for frames: header 55 AA F8 F0, a two-byte length, then a body and an XOR check
 * byte. It decodes serial/password and version replies into a Bundle and posts it to the main
 * thread while callback is set. requestSerialNum sends a command built by buildCommand and arms a
 * 10-second timeout that reports failure and closes the port.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.util2.CoreUtils;
import app.net.ResultCallback2;
import com.renvenix.physics.serialport.SerialPort;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SerialPortThread extends Thread {
    public Handler handler;

    /**
     * Number of unparsed bytes held at the start of buffer.
     */
    public int dataLength = 0;
    public byte[] buffer;
    public SerialPort serialPort = null;
    public FileInputStream inputStream = null;
    public FileOutputStream outputStream = null;
    /**
     * Set by closeSerialPort and checked by the pending timeout so it does nothing after a close.
     */
    public boolean closed;
    public long timeout = 10 * 1000;
    /**
     * Increments for every command built, but only its low byte goes into a frame, so the value
     * sent wraps after 255.
     */
    public int sequence = 0;
    public ResultCallback2 callback;

    public SerialPortThread(Context context) {
        super();
        // 5 * 1024 = 5120 bytes, the same limit onDataReceived uses for overflow.
        buffer = new byte[5 * 1024];
        ByteUtils2.fillBytes(buffer, (byte) 0, buffer.length);
        serialPort = new SerialPort(context);
        serialPort.openSerialPort();
        inputStream = (FileInputStream) serialPort.getInputStream();
        outputStream = (FileOutputStream) serialPort.getOutputStream();
        this.setPriority(Thread.MAX_PRIORITY);
        handler = new Handler(Looper.getMainLooper());
        // The thread starts before any caller can set callback, so early replies are parsed but
        // not delivered.
        start();
    }

    @Override
    public final void run() {
        int i = 0;
        while (!this.isInterrupted()) {
            try {
                // Missing streams are reopened on each pass until both exist.
                if (inputStream == null || outputStream == null) {
                    serialPort.openSerialPort();
                    inputStream = (FileInputStream) serialPort.getInputStream();
                    outputStream = (FileOutputStream) serialPort.getOutputStream();
                } else {
                    byte[] file_buffer = new byte[1024];
                    // Blocks until bytes arrive; exactly i bytes are copied into a new array
                    // before parsing.
                    i = inputStream.read(file_buffer);
                    if (i > 0) {
                        byte[] tmp = new byte[i];
                        ByteUtils2.copyPadded(tmp, 0, file_buffer, i);
                        onDataReceived(tmp);
                    }
                }
            } catch (Exception e) {
                // Any read or reopen error closes the port and ends the thread without retrying.
                closeSerialPort();
                return;
            }
            CoreUtils.logErrorTag("msp", "uartThread run");
        }
        CoreUtils.logDebug("lzk", "run enter.isInterrupted()=" + this.isInterrupted());
        closeSerialPort();
    }

    /**
     * 关闭串口
     */
    public final void closeSerialPort() {
        // closed is set first so a pending timeout sees it even if closing the streams fails.
        closed = true;
        try {
            CoreUtils.logInfo("mira", "<serialport close.........................>");
            serialPort.close();
            outputStream.close();
            inputStream.close();
            // Thread.interrupted() is static: it clears the calling thread's interrupt flag and
            // does not interrupt this thread.
            this.interrupted();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 解析从串口读取的数据
    public final void onDataReceived(final byte[] buf) {

        CoreUtils.logInfo("<receiveData>:" + ByteUtils2.bytesToHex(buf));
        final int buffLen = buf.length;
        // If the chunk does not fit, earlier unparsed bytes are dropped and the buffer restarts
        // with this chunk; for example, with dataLength 5000 and a 200-byte chunk, it restarts
        // with 200 bytes.
        if ((dataLength + buffLen) > 5 * 1024) {
            dataLength = buffLen;
            System.arraycopy(buf, 0, buffer, 0, buffLen);
        } else {
            System.arraycopy(buf, 0, buffer, dataLength, buffLen);
            dataLength += buffLen;
        }

        int offset = 0, avail, pkgLen = 0;
        while (offset < dataLength) {
            // 10 bytes is the shortest frame: 4 header bytes, 2 length bytes, a length of 3 and 1
            // check byte.
            if ((avail = dataLength - offset) < 10) {
                break;
            }
            // Incoming frames use F8 F0 in the header, while buildCommand sends F0 F8; on a
            // mismatch the scan slides by one byte.
            if (((buffer[offset] & 0xFF) != 0x55)
                    || ((buffer[offset + 1] & 0xFF) != 0xaa)
                    || ((buffer[offset + 2] & 0xFF) != 0xf8)
                    || ((buffer[offset + 3] & 0xFF) != 0xf0)) {
                ++offset;
                continue;
            }
            // The length L counts bytes between the length field and the check byte, so a frame
            // has L + 7 bytes. An incomplete frame is skipped for now, but because nothing is
            // removed until a frame is consumed, it is rescanned from offset 0 on the next chunk.
            // Lengths above 4099 are treated as noise.
            if ((((buffer[offset + 4] & 0xFF) * 256) + (buffer[offset + 5] & 0xFF)) > (avail - 7)
                    || (((buffer[offset + 4] & 0xFF) * 256) + (buffer[offset + 5] & 0xFF)) > (4096 + 3)) {
                ++offset;
                continue;
            }
            // A valid frame XORs to zero when seeded with 0xFF, so the last byte equals 0xFF XOR
            // all the bytes before it.
            int i, total = 0xFF;// XOR checksum
            pkgLen = (((buffer[offset + 4] & 0xFF) * 256) + (buffer[offset + 5] & 0xFF)) + 7;
            byte[] msgBuf = new byte[pkgLen];
            for (i = 0; i < msgBuf.length; i++) {
                msgBuf[i] = buffer[offset + i];
                total ^= msgBuf[i];
            }
            if ((byte) total != 0) {
                ++offset;
                continue;
            }

            Bundle bundle = new Bundle();
            // Byte 7 is 0x61 for replies (commands carry 0x21), and byte 8 is the command id.
            if ((msgBuf[7] & 0xFF) == 0x61) {
                switch (msgBuf[8] & 0xFF) {
                    case 0x03: //读序列号和密码
                        synchronized (SerialPortThread.class) {
                            // The payload runs from index 9 up to, but not including, the check
                            // byte, so it is pkgLen - 10 bytes long.
                            byte[] tmp = new byte[msgBuf.length - 10];
                            System.arraycopy(msgBuf, 9, tmp, 0, tmp.length);

                            byte[] passBuf = new byte[32];
                            ByteUtils2.fillBytes(passBuf, (byte) 0x30, 32);
                            // The returned index is where the serial-number field starts in the
                            // payload.
                            i = ByteUtils2.parseTwoByteValue(tmp, 0, tmp.length, passBuf, 32);
                            String password = new String(passBuf).trim();

                            byte[] serialBuf = new byte[12];
                            ByteUtils2.parseTwoByteValue(tmp, i, tmp.length, serialBuf, 12);
                            final String serialNum = new String(serialBuf).trim();

                            bundle.putString("action", "readSerial");
                            bundle.putString("serialNum", serialNum);
                            bundle.putString("password", password);
                        }
                        break;

                    case 0x05: //读取版本
                        synchronized (SerialPortThread.class) {
                            byte[] tmp = new byte[msgBuf.length - 10];
                            System.arraycopy(msgBuf, 9, tmp, 0, tmp.length);

                            byte[] bootBuf = new byte[9];
                            ByteUtils2.fillBytes(bootBuf, (byte) 0x30, 9);
                            i = ByteUtils2.parseTwoByteValue(tmp, 0, tmp.length, bootBuf, 9);
                            final String bootVersion = new String(bootBuf).trim();

                            byte[] downloadVersionBuf = new byte[6];
                            ByteUtils2.parseTwoByteValue(tmp, i, tmp.length, downloadVersionBuf, 6);
                            final String downloadVersion = new String(downloadVersionBuf).trim();

                            bundle.putString("action", "readVersion");
                            bundle.putString("bootVersion", bootVersion);
                            bundle.putString("downloadVersion", downloadVersion);

                            // For version replies the callback is also called directly on this
                            // reader thread, in addition to the post below.
                            if (callback != null) {
                                callback.onSuccess(bundle);
                            }
                        }
                        break;
                }
            }
            // Any valid frame is posted, including an empty Bundle for command ids not handled
            // above.
            if (callback != null) {
                handler.post(new BundleDeliverTask(this, bundle));
            }
            // Bytes before the frame are discarded and bytes after it move to the front; for
            // example, with dataLength 30 and a 10-byte frame at offset 2, 18 bytes move and
            // dataLength becomes 18.
            i = offset + pkgLen;
            for (; i < dataLength; i++) {
                buffer[i - (offset + pkgLen)] = buffer[i];
            }
            dataLength -= (offset + pkgLen);
            offset = 0;
            continue;
        }
    }

    /**
     * Stores the callback in the shared field and sends command 0x03; if the output stream is
     * still null, nothing is written, but the timeout is still armed.
     */
    public final void requestSerialNum(final ResultCallback2 callback) {
        this.callback = callback;
        byte[] cmd = buildCommand(0x03);
        CoreUtils.logInfo("<readSerialNum>:" + ByteUtils2.bytesToHex(cmd));
        try {
            if (outputStream != null) {
                outputStream.write(cmd);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        //请求读取失败
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (closed) {
                    return;
                }
                callback.onFailed(-1);
                SerialPortThread.this.callback = null;

                closeSerialPort();
            }
        }, timeout);
    }

    //构建指令帧
    public final byte[] buildCommand(int commandId) {
        // The frame is 55 AA F0 F8, length 3, sequence, 0x21, the command id and a check byte.
        // Seeding with 0xF0 and XORing bytes 3 to 8 gives the same value as 0xFF XOR bytes 0 to 8,
        // because 0xFF ^ 0x55 ^ 0xAA is 0. For sequence 0 and command 0x03 the check byte is 0x29.
        byte[] cmd = new byte[10];
        cmd[0] = 0x55;
        cmd[1] = (byte) 0xAA;
        cmd[2] = (byte) 0xF0;
        cmd[3] = (byte) 0xF8;
        cmd[4] = (byte) ((3 >> 8) & 0XFF);
        cmd[5] = (byte) (3 & 0XFF);
        cmd[6] = (byte) (sequence & 0xFF);
        cmd[7] = 0x21;
        cmd[8] = (byte) commandId;
        byte checksum = (byte) 0xF0;
        for (int i = 3; i < cmd.length - 1; i++) {
            checksum ^= cmd[i];
        }
        cmd[9] = checksum;

        sequence = sequence + 1;

        return cmd;
    }

}
