package app.screencast;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import kotlin.jvm.internal.Intrinsics;

/**
 * Announces this device once per second by sending "ss#<tag>ss#" to the broadcast address of every
 * active non-loopback interface.
 */
public final class BroadcastTask implements Runnable {

    public volatile DatagramSocket socket;//udp广播发送的socket
    public final String tag;
    public volatile boolean running = true;

    /**
     * If the socket cannot be created it stays null, and run() returns at once.
     */
    public BroadcastTask(String tag) {
        this.tag = tag;
        if (socket == null || socket.isClosed()) {
            try {
                socket = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        // stop() clears running and nulls the socket, so either one ends the loop.
        while (running && socket != null) {
            try {
                // 遍历所有的网络接口
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                // Interfaces are listed again on every pass, so networks that come up later are
                // picked up.
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    // 跳过回环接口和禁用的接口
                    if (networkInterface.isLoopback() || !networkInterface.isUp()) {
                        continue;
                    }
                    // 遍历当前接口的所有地址
                    for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                        // 获取广播地址
                        InetAddress broadcastAddress = interfaceAddress.getBroadcast();
                        // getBroadcast() is null for addresses with no broadcast, such as IPv6, so
                        // those are skipped.
                        if (broadcastAddress != null) {
                            try {
                                String sendDate = String.format("ss#%sss#", tag);
                                byte[] sendBytes = sendDate.getBytes();
                                // The two literals differ, so the port is always 10088.
                                DatagramPacket datagramPacket = new DatagramPacket(sendBytes, sendBytes.length, broadcastAddress, Intrinsics.areEqual("normal", "adas_pro_plus_v2") ? 26292 : 10088);
                                DatagramSocket sendSocket = socket;
                                if (sendSocket == null) {
                                    return;
                                }
                                sendSocket.send(datagramPacket);
                                Log.e("BroadcastTask", "广播地址:" + broadcastAddress.getHostAddress() + "；发送广播:" + sendDate);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            // Waits one second between passes, even when nothing was sent.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public void stop() {
        running = false;
        if (socket != null) {
            socket.close();
        }
        socket = null;
    }
}
