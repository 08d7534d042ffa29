/*
 * Reads protobuf message extensions, returning null instead of a value when the extension is
 * absent or the requested index is past the end of the repeated list.
 */
package qb0;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public final class ProtoBufUtil {
    public static final <M extends GeneratedMessageLite.ExtendableMessage<M>, T> T getExtensionOrNull(GeneratedMessageLite.ExtendableMessage<M> ret,
            GeneratedMessageLite.GeneratedExtension<M, T> extension) {
        Intrinsics.checkNotNullParameter(ret, "<this>");
        Intrinsics.checkNotNullParameter(extension, "extension");
        // hasExtension is checked first, so an absent extension gives null, not its default value.
        return ret.hasExtension(extension) ? ret.getExtension(extension) : null;
    }

    public static final <M extends GeneratedMessageLite.ExtendableMessage<M>, T> T getExtensionOrNull(GeneratedMessageLite.ExtendableMessage<M> ret,
            GeneratedMessageLite.GeneratedExtension<M, List<T>> extension, int index) {
        Intrinsics.checkNotNullParameter(ret, "<this>");
        // An index equal to the count or more gives null, e.g. count 2 and index 2.
        return index < ret.getExtensionCount(extension) ? ret.getExtension(extension, index) : null;
    }
}
