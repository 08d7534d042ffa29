package qb0;

import ea0.k_2;

import java.util.List;

public final class e_2 {
    public static final <M extends kotlin.reflect.jvm.internal.impl.protobuf.h_2.d_2<M>, T> T a(kotlin.reflect.jvm.internal.impl.protobuf.h_2.d_2<M> ret,
            kotlin.reflect.jvm.internal.impl.protobuf.h_2.f_2<M, T> extension) {
        k_2.g(ret, "<this>");
        k_2.g(extension, "extension");
        // Returns null when the extension is absent, not its default value.
        return ret.hasExtension(extension) ? ret.getExtension(extension) : null;
    }

    public static final <M extends kotlin.reflect.jvm.internal.impl.protobuf.h_2.d_2<M>, T> T b(kotlin.reflect.jvm.internal.impl.protobuf.h_2.d_2<M> ret,
            kotlin.reflect.jvm.internal.impl.protobuf.h_2.f_2<M, List<T>> extension, int index) {
        k_2.g(ret, "<this>");
        // Returns null when the index is at or past the extension's element count.
        return index < ret.getExtensionCount(extension) ? ret.getExtension(extension, index) : null;
    }
}
