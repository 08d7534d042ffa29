/*
 * Helpers that capture type projections against their type parameters. createCapturedIfNeeded
 * decides for each projection. captureSubstitution applies it element by element to an indexed
 * substitution, or lazily through CapturedTypeSubstitution to any other kind. isCapturedType
 * recognises the result by its constructor.
 */
package app.type;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedType;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.reflect.jvm.internal.impl.types.IndexedParametersSubstitution;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class CapturedTypeUtils {
    public static final TypeProjection createCapturedIfNeeded(TypeProjection typeProjection, TypeParameterDescriptor typeParameter) {
        TypeProjectionImpl typeProjectionImpl;
        KotlinType kotlinType;
        // With no parameter, or with an invariant argument such as List<String>, there is nothing
        // to capture, and the projection is returned as given.
        if (typeParameter == null || typeProjection.getProjectionKind() == Variance.INVARIANT) {
            return typeProjection;
        }
        // When the projection kind equals the parameter's declared variance, for example out
        // String for out T, it adds nothing, so a plain projection of the type is used.
        if (typeParameter.getVariance() == typeProjection.getProjectionKind()) {
            if (typeProjection.isStarProjection()) {
                StorageManager storageManager = LockBasedStorageManager.NO_LOCKS;
                Intrinsics.checkNotNullExpressionValue(storageManager, "NO_LOCKS");
                // For a star projection the type is wrapped lazily and read on first use, and the
                // storage takes no lock.
                kotlinType = new LazyWrappedType(storageManager, () -> {
                    KotlinType type = typeProjection.getType();
                    Intrinsics.checkNotNullExpressionValue(type, "this@createCapturedIfNeeded.type");
                    return type;
                });
            } else {
                kotlinType = typeProjection.getType();
            }
            typeProjectionImpl = new TypeProjectionImpl(kotlinType);
        } else {
            // In every other case, for example in String on an invariant T, the projection is
            // wrapped in a non-nullable captured type with a CapturedTypeConstructor and empty
            // attributes.
            typeProjectionImpl = new TypeProjectionImpl(new CapturedType(typeProjection, new CapturedTypeConstructor(typeProjection), false, TypeAttributes.Companion.getEmpty()));
        }
        return typeProjectionImpl;
    }

    public static final TypeSubstitution captureSubstitution(TypeSubstitution typeSubstitution) {
        if (!(typeSubstitution instanceof IndexedParametersSubstitution)) {
            return new CapturedTypeSubstitution(typeSubstitution, true);
        }
        IndexedParametersSubstitution indexedSubstitution = (IndexedParametersSubstitution) typeSubstitution;
        TypeParameterDescriptor[] typeParameters = indexedSubstitution.getParameters();
        TypeProjection[] typeArguments = indexedSubstitution.getArguments();
        // zip pairs arguments with parameters by index and stops at the shorter array, so extra
        // entries on either side are dropped.
        List<Pair<TypeProjection, TypeParameterDescriptor>> pairs = ArraysKt.zip(typeArguments, typeParameters);
        ArrayList<TypeProjection> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pairs, 10));
        for (Pair<TypeProjection, TypeParameterDescriptor> pair : pairs) {
            arrayList.add(createCapturedIfNeeded(pair.getFirst(), pair.getSecond()));
        }
        TypeProjection[] array = arrayList.toArray(new TypeProjection[0]);
        // The substitution is rebuilt with the same parameters, the captured arguments and true as
        // the third argument, just as the non-indexed path also passes true.
        return new IndexedParametersSubstitution(typeParameters, array, true);
    }

    public static final boolean isCapturedType(KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        // Recognises any constructor that implements CapturedConstructor, not only
        // CapturedTypeConstructor.
        return kotlinType.getConstructor() instanceof CapturedConstructor;
    }
}
