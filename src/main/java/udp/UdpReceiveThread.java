/*
 * Runs a thread that blocks on socket.receive in a loop. Each datagram is decoded as UTF-8 and
 * posted to the handler with what 36897. The first exception ends the loop and posts an empty
 * 36898 message. Closing the socket from another thread makes receive throw, and that is the
 * loop's only exit.
 */
package udp;

import logging.Logger2;

import android.os.Handler;
import android.os.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

// 负责UDP接收的单独线程
public final class UdpReceiveThread extends Thread {

    public DatagramSocket socket;

    //处理线程数据的Handler
    public final Handler handler;

    public UdpReceiveThread(DatagramSocket socket, Handler handler) {
        this.socket = socket;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The buffer and packet are reused for every receive; datagrams longer than 1024 bytes are
        // truncated to the buffer size.
        byte[] buf = new byte[1024];
        DatagramPacket packet = new DatagramPacket(buf, 1024);
        try {
            while (true) {
                Logger2.debug(logTag, "----开始等待---");
                socket.receive(packet);
                // Only packet.getLength() bytes are decoded, so stale bytes from an earlier,
                // longer datagram in the reused buffer are left out.
                String content = new String(buf, 0, packet.getLength(), StandardCharsets.UTF_8);
                Message m = new Message();
                //通知UI接收到消息
                m.what = 36897;
                m.obj = content;
                handler.sendMessage(m);
                Logger2.debug(logTag, "---接收到:" + content);
            }
        } catch (Exception e) {
            //若接收UDP时出错  发送出错的消息
            Logger2.debug(logTag, "---ERR:" + e);
            handler.sendEmptyMessage(36898);
        }
    }

    public String logTag = "TRR";
}
