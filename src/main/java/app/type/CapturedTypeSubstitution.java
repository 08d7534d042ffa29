/*
 * Wraps another TypeSubstitution and turns each projection it returns into a captured one where
 * needed, using the type's own type parameter as context. The approximation flag passed in is
 * reported back through approximateContravariantCapturedTypes.
 */
package app.type;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.DelegatedTypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;

public final class CapturedTypeSubstitution extends DelegatedTypeSubstitution {
    public final boolean approximateCapturedTypes;

    public CapturedTypeSubstitution(TypeSubstitution typeSubstitution, boolean approximateCapturedTypes) {
        super(typeSubstitution);
        this.approximateCapturedTypes = approximateCapturedTypes;
    }

    @Override
    public boolean approximateContravariantCapturedTypes() {
        return this.approximateCapturedTypes;
    }

    @Override
    public TypeProjection get(KotlinType kotlinType) {
        TypeParameterDescriptor typeParameter;
        TypeProjection capturedProjection = null;
        TypeProjection projection = super.get(kotlinType);
        // A type that the wrapped substitution does not map yields null, which is returned as it
        // is.
        if (projection != null) {
            ClassifierDescriptor declarationDescriptor = kotlinType.getConstructor().getDeclarationDescriptor();
            // Only a type whose constructor is a type parameter supplies a parameter; other types
            // pass null, so createCapturedIfNeeded returns their projection unchanged.
            if (declarationDescriptor instanceof TypeParameterDescriptor) {
                typeParameter = (TypeParameterDescriptor) declarationDescriptor;
            } else {
                typeParameter = null;
            }
            capturedProjection = CapturedTypeUtils.createCapturedIfNeeded(projection, typeParameter);
        }
        return capturedProjection;
    }
}
