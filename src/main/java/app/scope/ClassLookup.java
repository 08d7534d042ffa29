/*
 * Lookup contract over descriptors: it finds one class by ClassId, finds all classes under an
 * FqName, and answers yes or no for a Name under an FqName.
 */
package app.scope;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface ClassLookup {
    ClassDescriptor getClassDescriptor(ClassId classId);

    Collection<ClassDescriptor> getClassDescriptors(FqName fqName);

    boolean hasMember(FqName fqName, Name name);
}
