package fb0;

import java.util.List;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Extends ua0.b_2 with one method that returns this same interface.
 */
public interface a_2 extends CallableMemberDescriptor {
    a_2 f0(KotlinType dispatchReceiverParameter,
           List<KotlinType> valueParameters, KotlinType extensionReceiverParameter,
           Pair<CallableDescriptor.UserDataKey<?>, ?> audit);
}
