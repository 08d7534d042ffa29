/*
 * Decides whether a function of a class is visible. AcceptAll lets every function through, while
 * ExcludePlatformDependent hides any function that carries the annotation named in
 * PlatformDependentAnnotation.
 */
package app.scope;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;

public interface MemberFilter {
    boolean isVisible(ClassDescriptor classDescriptor, SimpleFunctionDescriptor function);

    public static final class AcceptAll implements MemberFilter {
        public static final MemberFilter.AcceptAll INSTANCE = new MemberFilter.AcceptAll();

        @Override
        public final boolean isVisible(ClassDescriptor classDescriptor, SimpleFunctionDescriptor function) {
            // Only the class is null-checked; the function is never examined, so it may even be
            // null.
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return true;
        }
    }

    public static final class ExcludePlatformDependent implements MemberFilter {
        public static final MemberFilter.ExcludePlatformDependent INSTANCE = new MemberFilter.ExcludePlatformDependent();

        @Override
        public final boolean isVisible(ClassDescriptor classDescriptor, SimpleFunctionDescriptor function) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            // A function is visible exactly when its annotations lack the PlatformDependent name;
            // a null function would throw here.
            return !((Annotated) function).getAnnotations().hasAnnotation(PlatformDependentAnnotation.platformDependentFqName);
        }
    }
}
