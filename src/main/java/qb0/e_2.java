package qb0;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class e_2 {
    public static final <M extends kotlin.reflect.jvm.internal.impl.protobuf.h_2.d_2<M>, T> T a(kotlin.reflect.jvm.internal.impl.protobuf.h_2.d_2<M> ret,
            kotlin.reflect.jvm.internal.impl.protobuf.h_2.f_2<M, T> extension) {
        Intrinsics.checkNotNullParameter(ret, "<this>");
        Intrinsics.checkNotNullParameter(extension, "extension");
        // Returns null when the extension is absent, not its default value.
        return ret.hasExtension(extension) ? ret.getExtension(extension) : null;
    }

    public static final <M extends kotlin.reflect.jvm.internal.impl.protobuf.h_2.d_2<M>, T> T b(kotlin.reflect.jvm.internal.impl.protobuf.h_2.d_2<M> ret,
            kotlin.reflect.jvm.internal.impl.protobuf.h_2.f_2<M, List<T>> extension, int index) {
        Intrinsics.checkNotNullParameter(ret, "<this>");
        // Returns null when the index is at or past the extension's element count.
        return index < ret.getExtensionCount(extension) ? ret.getExtension(extension, index) : null;
    }
}
