/*
 * Uploads a local file or directory tree over SSH by running scp in sink mode on the remote side
 * and speaking the SCP protocol on a session channel. upload resets the engine's exit status, runs
 * startScp, and cleans up the engine whether or not the transfer succeeds. startScp checks the
 * connection, opens a channel, sends the exec request for the built command, stores the channel on
 * the engine, then hands the root entry to sendEntry, which recurses through directories. All
 * protocol writes and acknowledgement checks go through the shared engine, so its channel must be
 * set before any entry is sent.
 */
package app.scp;

import android.os.StringBuilderHelper;
import channel.SessionChannel;
import client.SshClient;
import common.Buffer;
import common.IOHelper;
import common.Message;
import common.SessionException;
import common.SshPacket;
import common.StreamCopier;
import concurrent.Event;
import connection.ConnectionException;
import connection.ConnectionImpl;
import flow.LocalWindow;
import transfer.DownloadCallback;
import transport.Transport;
import transport.TransportImpl;
import xfer.LocalSourceFile;
import xfer.TransferListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ScpUploader extends DownloadCallback {

    public ScpUploader(final DeviceConnectionManager engine, final int bandwidthLimit) {
        super(engine, bandwidthLimit);
    }

    /**
     * Synchronized, so one upload at a time uses the shared engine state.
     */
    public synchronized int upload(final LocalSourceFile file, final String remotePath, final PathEscape pathEscape) throws IOException {
        ((DeviceConnectionManager) engine).exitStatus = -1;
        try {
            startScp(file, remotePath, pathEscape);
        } finally {
            ((DeviceConnectionManager) engine).cleanUp();
        }
        // Stays -1 unless the engine records an exit status during the transfer.
        return ((DeviceConnectionManager) engine).exitStatus;
    }

    public void sendTimes(final LocalSourceFile entry) throws IOException {
        // Sends the SCP time line "T<mtime> 0 <atime> 0", with zero microsecond fields; it must
        // precede the D or C line it applies to.
        entry.providesTimes();
        ((DeviceConnectionManager) engine).sendMessage(StringBuilderHelper.newBuilder("T").append(entry.getLastModifiedTime()).append(" 0 ").append(entry.getLastAccessTime()).append(" 0").toString());
    }

    public void sendEntry(final TransferListener parent, final LocalSourceFile entry) throws IOException {
        if (entry.isDirectory()) {
            // The directory's listener becomes the parent for its children, so progress is
            // reported per nested directory.
            final TransferListener d = parent.directory(entry.getName());
            sendTimes(entry);
            ((DeviceConnectionManager) engine).sendMessage("D" + "0" +
                    Integer.toOctalString(entry.getPermissions() & 0xFFF) + " " + 0 + " " +
                    entry.getName());
            // Masking with 0xFFF keeps the permission, setuid, setgid and sticky bits; permissions
            // 493 give "D0755 0 name". The directory size field is always 0.
            for (final LocalSourceFile child : entry.getChildren()) {
                sendEntry(d, child);
            }
            ((DeviceConnectionManager) engine).sendMessage("E");
        } else if (entry.isFile()) {
            // The file line reads "C0644 <length> <name>", then exactly length bytes of content
            // follow.
            final StreamCopier.Listener file = parent.file(entry.getName(), entry.getLength());
            sendTimes(entry);
            final InputStream in = entry.getInputStream();
            try {
                ((DeviceConnectionManager) engine).sendMessage("C" + "0" + Integer.toOctalString(entry.getPermissions() & 0xFFF) + " " + entry.getLength() + " " + entry.getName());
                ((DeviceConnectionManager) engine).transferToRemote(file, in, entry.getLength());
                final DeviceConnectionManager scpEngine = (DeviceConnectionManager) engine;
                scpEngine.log.debug("Signalling: {}", "Transfer done");
                // A single zero byte marks the end of the file data; check then waits for the
                // remote's acknowledgement before the next entry.
                scpEngine.channel.out.write(0);
                scpEngine.channel.out.flush();
                ((DeviceConnectionManager) engine).check("Remote agrees transfer done");
            } finally {
                // Closes the stream even when sending or the check fails.
                IOHelper.closeQuietly(in);
            }
        } else {
            // Entries that are neither files nor directories stop the whole upload.
            throw new IOException(entry + " is not a regular file or directory");
        }
    }

    public void startScp(final LocalSourceFile file, final String remotePath, final PathEscape pathEscape) throws IOException {
        try {
            // Insertion order fixes the order in which the options appear in the command.
            final Map<ScpOption, String> opts = new LinkedHashMap<>();
            opts.put(ScpOption.SINK, null);
            opts.put(ScpOption.RECURSIVE, null);
            final String limit = String.valueOf(bandwidthLimit);
            // A limit of zero or less leaves the limit option out.
            final boolean useLimit = (bandwidthLimit > 0);
            if (useLimit) {
                opts.put(ScpOption.LIMIT, limit);
            }
            file.providesTimes();
            opts.put(ScpOption.PRESERVE_TIMES, null);

            final DeviceConnectionManager scpEngine = (DeviceConnectionManager) engine;
            final SshClient sshClient = (SshClient) scpEngine.client;
            sshClient.checkConnected();
            // Connection and authentication are checked before a channel is opened.
            if (!sshClient.auth.authenticated) {
                throw new IllegalStateException("Not authenticated");
            }

            // Open a session channel and wait until the remote confirms it
            final SessionChannel sessionChannel = new SessionChannel(sshClient.connection, sshClient.remoteCharset);
            final Transport transport = sessionChannel.transport;
            // The open request carries the channel type, the local id, the window size read under
            // the window's lock, and the maximum packet size.
            final SshPacket openPacket = new SshPacket(Message.CHANNEL_OPEN);
            openPacket.putString(sessionChannel.type);
            openPacket.putUInt32(sessionChannel.id);
            final LocalWindow window = sessionChannel.localWindow;
            long windowSize;
            synchronized (window.lock) {
                windowSize = window.size;
            }
            openPacket.putUInt32(windowSize);
            openPacket.putUInt32(sessionChannel.localWindow.maxPacketSize);
            ((TransportImpl) transport).write(openPacket);
            final Event<ConnectionException> openEvent = sessionChannel.openEvent;
            // Waits for the remote to confirm the channel, bounded by the connection timeout.
            openEvent.await(((ConnectionImpl) sessionChannel.connection).timeoutMs);

            // A blank remote path means the current directory
            final StringBuilder cmd = new StringBuilder();
            final String pathToUse = (remotePath == null || remotePath.trim().isEmpty()) ? "." : pathEscape.escapedPath(remotePath);
            cmd.append("scp");
            // An option's value is appended right after it with no space, and null or blank values
            // add nothing.
            for (final ScpOption opt : opts.keySet()) {
                cmd.append(" ").append(opt.toString());
                final String val = opts.get(opt);
                if ((val != null) && !val.trim().isEmpty()) {
                    cmd.append(val);
                }
            }
            cmd.append(" ").append(pathToUse);
            final String command = cmd.toString();

            // A session channel allows only one exec; usedUp is set once the request has been
            // answered.
            if (sessionChannel.usedUp) {
                throw new SessionException("This session channel is all used up");
            }
            sessionChannel.log.debug("Will request to exec `{}`", command);
            final Buffer<Buffer.PlainBuffer> requestData = new Buffer.PlainBuffer();
            requestData.putBytes(command.getBytes(sessionChannel.charset));
            sessionChannel.log.debug("Sending channel request for `{}`", "exec");
            final Event<ConnectionException> requestEvent;
            synchronized (sessionChannel.chanReqResponseEvents) {
                final Transport requestTransport = sessionChannel.transport;
                final SshPacket requestPacket = sessionChannel.newBuffer(Message.CHANNEL_REQUEST);
                requestPacket.putString("exec");
                // A want-reply flag of 1 makes the remote answer, which the event below waits for.
                requestPacket.putByte((byte) 1);
                requestPacket.putBuffer(requestData);
                ((TransportImpl) requestTransport).write(requestPacket);
                requestEvent = new Event<>("chan#" + sessionChannel.id + " / chanreq for exec", ConnectionException.chainer, sessionChannel.loggerFactory);
                // The event is registered under the same lock as the write, so queued events stay
                // in the order the requests were sent.
                sessionChannel.chanReqResponseEvents.add(requestEvent);
            }
            requestEvent.await(((ConnectionImpl) sessionChannel.connection).timeoutMs);
            sessionChannel.usedUp = true;

            // check and sendEntry talk through the engine's channel, so it is assigned before
            // either runs.
            scpEngine.channel = sessionChannel;
            ((DeviceConnectionManager) engine).check("Start status OK");
            sendEntry(((DeviceConnectionManager) engine).listener, file);
        } catch (Throwable thrown) {
            // Every failure, checked or not, propagates unchanged to the caller.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave without being declared; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
