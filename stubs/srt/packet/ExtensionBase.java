// Stand-in for RootEncoder's SrtPacket (com.pedro.srt.srt.packet.SrtPacket), the base of SRT packets.
// srt.handshake.HandshakeExtension extends it; no first-commit file writes or reads a packet through it, so it has no members.
package srt.packet;

public abstract class ExtensionBase {
}
