/*
 * Indexes the class protos of a package proto once, at construction, by a key computed from each
 * proto's fully qualified name, and then answers lookups by class id from that map. A hit yields a
 * new g_2 that bundles the shared name resolver and metadata version with the matched proto and an
 * object built by the factory for that id. A miss yields null.
 */
package app.metadata;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.metadata.g_2;
import app.metadata.h_2;
import ob0.c_2;
import ob0.m_2;
import q90.h0_2;
import q90.r_2;
import tb0.b_2;
import ua0.u0_2;

public final class ClassDataResolver implements h_2 {
    public final LinkedHashMap classProtoMap;
    public final qb0.BinaryVersion metadataVersion;
    public final qb0.NameResolver nameResolver;
    public final Function1<b_2, u0_2> classSourceFactory;


    public ClassDataResolver(m_2 proto, qb0.NameResolver nameResolver, qb0.BinaryVersion metadataVersion, Function1<? super b_2, ? extends u0_2> classSourceFactory) {
        Intrinsics.checkNotNullParameter(metadataVersion, "metadataVersion");
        this.nameResolver = nameResolver;
        this.metadataVersion = metadataVersion;
        this.classSourceFactory = (Function1<b_2, u0_2>) classSourceFactory;
        Iterable<c_2> classList = proto.getClass_List();
        Intrinsics.checkNotNullExpressionValue(classList, "proto.class_List");
        // The initial map capacity is computed from the class list and then raised to at least 16.
        int size = h0_2.H0(r_2.m0(classList));
        if (size < 16) {
            size = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap<>(size);
        for (Object obj : classList) {
            // Each key is derived from the proto's fqName through the name resolver. If two protos
            // give equal keys, the later one replaces the earlier value.
            linkedHashMap.put(ad0.m_2.G(this.nameResolver, ((c_2) obj).getFqName()), obj);
        }
        this.classProtoMap = linkedHashMap;
    }


    @Override
    public final g_2 a(b_2 classId) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        // An unknown class id gives null rather than an exception.
        c_2 classProto = (c_2) this.classProtoMap.get(classId);
        if (classProto == null) {
            return null;
        }
        // Every hit builds a fresh g_2 and calls the factory again, so repeated lookups of one id
        // do not share a source object.
        return new g_2(this.nameResolver, classProto, this.metadataVersion, this.classSourceFactory.invoke(classId));
    }
}
