package com.belvorix.adas

import frame.Frame
import frame.FrameParser
import config.ConfigStore
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer
import network.ClientOptions
import transport.Transport

/**
 * Socket link to the rig's server address: while started it opens a new socket whenever the last one
 * is lost, splits the stream into frames with FrameParser and hands them to the receiver.
 */
class ServerClientFactory(
    repository: ADASRepository,
    rigHost: String,
    private val options: ClientOptions
) : Transport<Frame> {
    /** The setting "adas_rig_server" ("host" or "host:port") points the link elsewhere, e.g. at this machine. */
    private val server = ConfigStore.getInstance(repository.context).getValue("adas_rig_server")
    private val host = server.substringBeforeLast(':').ifEmpty { rigHost }
    private val port = server.substringAfterLast(':', "").toIntOrNull() ?: options.port

    @Volatile private var receiver: Transport.Receiver<Frame>? = null
    @Volatile private var socket: Socket? = null
    @Volatile private var running = false
    private var thread: Thread? = null

    override fun setReceiver(receiver: Transport.Receiver<Frame>) {
        this.receiver = receiver
    }

    @Synchronized
    override fun start() {
        if (running) return
        running = true
        thread = Thread({ connectLoop() }, "WA939@$host").apply {
            isDaemon = true
            start()
        }
    }

    @Synchronized
    override fun stop() {
        running = false
        runCatching { socket?.close() }
        thread?.interrupt()
    }

    override fun write(item: Frame) {
        val out = socket?.getOutputStream() ?: throw IOException("not connected to $host")
        synchronized(out) {
            out.write(item.bytes)
            out.flush()
        }
    }

    private fun connectLoop() {
        while (running) {
            try {
                Socket().use { s ->
                    s.connect(InetSocketAddress(host, port), options.connectTimeoutMs)
                    socket = s
                    receiver?.onStateChanged(1)
                    readFrames(s.getInputStream())
                }
            } catch (e: IOException) {
                ADASRepository.log.debug("WA939 link $host: $e")
            }
            if (socket != null) {
                socket = null
                receiver?.onStateChanged(0)
            }
            try {
                if (running) Thread.sleep(options.reconnectDelayMs)
            } catch (e: InterruptedException) {
                return
            }
        }
    }

    private fun readFrames(input: InputStream) {
        val buffer = ByteBuffer.allocate(8192)
        val chunk = ByteArray(1024)
        val parser = FrameParser()
        while (running) {
            val n = input.read(chunk)
            if (n <= 0) return
            buffer.put(chunk, 0, n)
            buffer.flip()
            while (true) {
                val frame = parser.findFrame(buffer, true) ?: break
                receiver?.onReceived(frame)
            }
            buffer.compact()
        }
    }
}
