/*
 * Declares a descriptor whose enhance method takes receiver, value-parameter and
 * extension-receiver types plus one user-data key and value pair, and returns a descriptor of this
 * same interface type.
 */
package fb0;

import java.util.List;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Extends CallableMemberDescriptor with one method that returns this same interface.
 */
public interface JavaCallableMemberDescriptor extends CallableMemberDescriptor {
    JavaCallableMemberDescriptor enhance(KotlinType dispatchReceiverParameter,
           List<KotlinType> valueParameters, KotlinType extensionReceiverParameter,
           Pair<CallableDescriptor.UserDataKey<?>, ?> audit);
}
