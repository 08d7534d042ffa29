package fb0;

/**
 * Declares no members of its own beyond ClassDescriptor.
 */
public interface JavaClassDescriptor extends kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor {

}
