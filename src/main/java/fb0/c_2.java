package fb0;

/**
 * Declares no members of its own beyond ua0.e_2.
 */
public interface c_2 extends kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor {

}
