// Stand-in for RootEncoder's SrtPacket, the base of SRT packets.
// srt.handshake.HandshakeExtension extends it; no first-commit file writes or reads a packet through it, so it has no members.
package com.pedro.srt.srt.packets;

public abstract class SrtPacket {
}
