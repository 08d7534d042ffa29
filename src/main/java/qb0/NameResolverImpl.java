/*
 * Turns indexes into names using a protobuf string table and a qualified-name table. Each
 * qualified name holds a short-name index, a kind and a parent index; traverseIds follows the
 * parent chain, and both getQualifiedClassName and isLocalClassName build on its result.
 */
package qb0;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.StringTable;

/**
 * Resolves names through the string table and the qualified-name table.
 */
public final class NameResolverImpl implements NameResolver {
    public final StringTable strings;
    public final QualifiedNameTable qualifiedNames;

    public NameResolverImpl(StringTable strings, QualifiedNameTable qualifiedNames) {
        this.strings = strings;
        this.qualifiedNames = qualifiedNames;
    }

    @Override
    public boolean isLocalClassName(int index) {
        // Repeats the full walk just to read the local flag.
        return (Boolean)this.traverseIds(index).getThird();
    }

    @Override
    public String getQualifiedClassName(int index) {
        kotlin.Triple<List<String>, List<String>, Boolean> nameComponents = this.traverseIds(index);
        List<String> packages = nameComponents.component1();
        String name = CollectionsKt.joinToString(nameComponents.component2(), ".", "", "", -1, "...", null);
        // E.g. package kotlin, class Map, class Entry gives kotlin/Map.Entry; with no packages
        // only the dotted class part is returned.
        return !packages.isEmpty() ? CollectionsKt.joinToString(packages, "/", "", "", -1, "...", null) + "/" + name : name;
    }

    /**
     * Returns packages and class names outermost first, plus whether any step was LOCAL; the
     * parent chain must end at -1 or the loop never stops.
     */
    public kotlin.Triple<List<String>, List<String>, Boolean> traverseIds(int index) {
        LinkedList<String> packages = new LinkedList<>();
        LinkedList<String> names = new LinkedList<>();
        boolean local = false;
        QualifiedNameTable.QualifiedName proto;
        // walk from the name up through its parents
        for (int i = index; i != -1; i = proto.getParentQualifiedName()) {
            proto = this.qualifiedNames.getQualifiedName(i);
            String name = this.strings.getString(proto.getShortName());
            QualifiedNameTable.QualifiedName.Kind kind = proto.getKind();
            Intrinsics.checkNotNull(kind);
            switch (kind) {
                case CLASS:
                    // addFirst turns the inner-to-outer walk into outer-to-inner order.
                    names.addFirst(name);
                    break;
                case PACKAGE:
                    packages.addFirst(name);
                    break;
                case LOCAL:
                    names.addFirst(name);
                    local = true;
                    break;
                // Other kinds add nothing to either list.
                default:
                    break;
            }
        }
        return new kotlin.Triple<>(packages, names, local);
    }

    @Override
    public String getString(int index) {
        String string = this.strings.getString(index);
        // Fails with a null-check error instead of returning null.
        Intrinsics.checkNotNullExpressionValue(string, "strings.getString(index)");
        return string;
    }
}
