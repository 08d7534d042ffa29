/*
 * Type constructor for a captured type, built from one type projection that it keeps. Its
 * built-ins come from the projection's own type, and its supertypes are derived from the
 * projection kind. It has no parameters and no declaration and is never denotable, and refine
 * builds a new constructor from the refined projection.
 */
package app.type;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;

public final class CapturedTypeConstructor implements CapturedConstructor {
    public NewCapturedTypeConstructor newTypeConstructor;
    public final TypeProjection projection;

    @Override
    public final KotlinBuiltIns getBuiltIns() {
        KotlinBuiltIns builtIns = this.projection.getType().getConstructor().getBuiltIns();
        Intrinsics.checkNotNullExpressionValue(builtIns, "projection.type.constructor.builtIns");
        return builtIns;
    }

    @Override
    public final Collection<KotlinType> getSupertypes() {
        KotlinType kotlinType;
        // An out projection such as out Number makes Number the only supertype; in and invariant
        // projections, such as in Number, fall back to nullable Any.
        if (this.projection.getProjectionKind() == Variance.OUT_VARIANCE) {
            kotlinType = this.projection.getType();
        } else {
            kotlinType = getBuiltIns().getNullableAnyType();
        }
        Intrinsics.checkNotNullExpressionValue(kotlinType, "if (projection.projectio\u2026 builtIns.nullableAnyType");
        // Always a list with exactly one element.
        return CollectionsKt.listOf(kotlinType);
    }

    @Override
    public final String toString() {
        return new StringBuilder("CapturedTypeConstructor(").append(this.projection).append(')').toString();
    }

    public CapturedTypeConstructor(TypeProjection projection) {
        // A null projection fails here, before any field is set.
        Intrinsics.checkNotNullParameter(projection, "projection");
        this.projection = projection;
        // the projection kind is read but not checked
        projection.getProjectionKind();
    }

    @Override
    public final List<TypeParameterDescriptor> getParameters() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final TypeProjection getProjection() {
        return this.projection;
    }

    @Override
    public final ClassifierDescriptor getDeclarationDescriptor() {
        // Callers get null, so this constructor must not be treated as a class or as a type
        // parameter.
        return null;
    }

    @Override
    public final boolean isDenotable() {
        return false;
    }

    @Override
    public final CapturedTypeConstructor refine(KotlinTypeRefiner kotlinTypeRefiner) {
        // Returns a new constructor instead of changing this one; the projection does the refining
        // itself.
        return new CapturedTypeConstructor(this.projection.refine(kotlinTypeRefiner));
    }
}
