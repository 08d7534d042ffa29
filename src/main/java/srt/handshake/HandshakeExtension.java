/*
 * Holds the values of an SRT handshake extension: version, a flags bitmask, two delays and a path.
 * equals and hashCode cover all of them plus an encryption slot that is always null. The
 * three-argument constructor takes a mask saying which values to replace with defaults. The
 * no-argument constructor passes 63, so it gets version "1.5.3", flags REXMITFLG|CRYPT (0x24), a
 * receiver delay of 120 and an empty path. rearrange reverses the bytes within each 4-byte group
 * of a list.
 */
package srt.handshake;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import com.pedro.srt.srt.packets.SrtPacket;

public final class HandshakeExtension extends SrtPacket {

    public final String version;

    /**
     * Bitmask of {@link SrtExtensionFlag} values.
     */
    public final int flags;

    public final int receiverDelay;

    public final int senderDelay;

    public final String path;

    /**
     * Reverses the byte order within each 4-byte chunk of the list.
     */
    public final byte[] rearrange(List<Byte> list) {
        // A final group shorter than 4 is reversed too: [1,2,3,4,5,6] becomes [4,3,2,1,6,5].
        Iterable chunks = CollectionsKt.chunked(list, 4);
        ArrayList result = new ArrayList();
        // The collection size, or 10 when it is unknown, only sets the initial capacity.
        ArrayList reversedChunks = new ArrayList(CollectionsKt.collectionSizeOrDefault(chunks, 10));
        Iterator it = chunks.iterator();
        while (it.hasNext()) {
            reversedChunks.add(CollectionsKt.reversed((List) it.next()));
        }
        Iterator it2 = reversedChunks.iterator();
        while (it2.hasNext()) {
            result.addAll((List) it2.next());
        }
        return CollectionsKt.toByteArray(result);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("HandshakeExtension(version=");
        sb2.append(this.version);
        sb2.append(", flags=");
        sb2.append(this.flags);
        sb2.append(", receiverDelay=");
        sb2.append(this.receiverDelay);
        sb2.append(", senderDelay=");
        sb2.append(this.senderDelay);
        sb2.append(", path=");
        sb2.append(this.path);
        sb2.append(", encryptInfo=");
        // encryptInfo always prints as null.
        sb2.append((Object) null);
        sb2.append(')');
        return sb2.toString();
    }

    public HandshakeExtension() {
        // 63 sets bits 1, 2, 4, 8, 0x10 and 0x20; only 1, 2, 4 and 0x10 are read. So flags 0 and a
        // null path are both replaced by defaults.
        this(0, null, 63);
    }

    /**
     * Bits set in {@code defaults} replace the matching values with their defaults:
     * 1 the version, 2 the flags, 4 the receiver delay, 0x10 the path.
     */
    public HandshakeExtension(int flags, String path, int defaults) {
        super();
        // No argument supplies the version or the receiver delay. Without bit 1 the version is
        // null, and without bit 4 the receiver delay is 0; senderDelay is 0 in every case.
        String version = (defaults & 1) != 0 ? "1.5.3" : null;
        if ((defaults & 2) != 0) {
            flags = SrtExtensionFlag.REXMITFLG.getValue() | SrtExtensionFlag.CRYPT.getValue();
        }
        if ((defaults & 0x10) != 0) {
            path = "";
        }
        this.version = version;
        this.flags = flags;
        this.receiverDelay = (defaults & 4) != 0 ? 120 : 0;
        this.senderDelay = 0;
        this.path = path;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HandshakeExtension)) {
            return false;
        }
        HandshakeExtension other = (HandshakeExtension) o;
        if (!Intrinsics.areEqual(version, other.version)) {
            return false;
        }
        if (flags != other.flags) {
            return false;
        }
        if (receiverDelay != other.receiverDelay) {
            return false;
        }
        if (senderDelay != other.senderDelay) {
            return false;
        }
        if (!Intrinsics.areEqual(path, other.path)) {
            return false;
        }
        // encryptInfo is always null
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields and order as equals; a null version or path hashes as 0, and the
        // trailing term adds 0 for the null encryption slot.
        int result = ((((version == null ? 0 : version.hashCode()) * 31 + flags) * 31 + receiverDelay) * 31 + senderDelay) * 31;
        return ((path == null ? 0 : path.hashCode()) + result) * 31 + 0;
    }
}
