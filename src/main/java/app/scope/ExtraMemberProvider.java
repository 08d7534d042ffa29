/*
 * Supplies additional constructors, function names, functions and supertypes for a class
 * descriptor. NoExtraMembers is the empty implementation: every query returns an empty list, so
 * plugging it in adds nothing to any class.
 */
package app.scope;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface ExtraMemberProvider {
    Collection<ClassConstructorDescriptor> getConstructors(ClassDescriptor classDescriptor);

    Collection<Name> getFunctionNames(ClassDescriptor classDescriptor);

    Collection<SimpleFunctionDescriptor> getFunctions(Name name, ClassDescriptor classDescriptor);

    Collection<KotlinType> getSupertypes(ClassDescriptor classDescriptor);

    /**
     * Stateless singleton; use INSTANCE instead of creating new instances.
     */
    public static final class NoExtraMembers implements ExtraMemberProvider {
        public static final ExtraMemberProvider.NoExtraMembers INSTANCE = new ExtraMemberProvider.NoExtraMembers();

        @Override
        public final Collection<ClassConstructorDescriptor> getConstructors(ClassDescriptor classDescriptor) {
            // Unlike the other methods, this one does not null-check its argument, so a null
            // descriptor also gets the empty list.
            return CollectionsKt.emptyList();
        }

        @Override
        public final Collection<Name> getFunctionNames(ClassDescriptor classDescriptor) {
            // A null descriptor throws in checkNotNullParameter before the empty list is returned.
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return CollectionsKt.emptyList();
        }

        @Override
        public final Collection<SimpleFunctionDescriptor> getFunctions(Name name, ClassDescriptor classDescriptor) {
            // Both arguments are checked with name first, so a null name is reported even when the
            // descriptor is also null.
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return CollectionsKt.emptyList();
        }

        @Override
        public final Collection<KotlinType> getSupertypes(ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return CollectionsKt.emptyList();
        }
    }
}
