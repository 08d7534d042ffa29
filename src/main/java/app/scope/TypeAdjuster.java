/*
 * Hook for replacing the type computed for a class id; NoOpTypeAdjuster returns the computed type
 * unchanged.
 */
package app.scope;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public interface TypeAdjuster {
    SimpleType adjustType(ClassId classId, SimpleType computedType);

    public static final class NoOpTypeAdjuster implements TypeAdjuster {
        public static final TypeAdjuster.NoOpTypeAdjuster INSTANCE = new TypeAdjuster.NoOpTypeAdjuster();

        @Override
        public final SimpleType adjustType(ClassId classId, SimpleType computedType) {
            // classId is ignored and may be null; only computedType must be non-null.
            Intrinsics.checkNotNullParameter(computedType, "computedType");
            return computedType;
        }
    }
}
