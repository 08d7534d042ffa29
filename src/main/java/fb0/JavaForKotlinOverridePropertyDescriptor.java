package fb0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaPropertyDescriptor;

public final class JavaForKotlinOverridePropertyDescriptor extends JavaPropertyDescriptor {

    public final SimpleFunctionDescriptor getterMethod;
    public final SimpleFunctionDescriptor setterMethod;
    public final PropertyDescriptor overriddenProperty;

    public JavaForKotlinOverridePropertyDescriptor(
            ClassDescriptor ownerDescriptor,
            SimpleFunctionDescriptor getterMethod,
            SimpleFunctionDescriptor setterMethod,
            PropertyDescriptor overriddenProperty
    ) {
        // The boolean is true only when a setter is given. The name comes from overriddenProperty and the
        // rest from getterMethod.
        super(
                ownerDescriptor,
                Annotations.Companion.getEMPTY(),
                getterMethod.getModality(),
                getterMethod.getVisibility(),
                setterMethod != null,
                overriddenProperty.getName(),
                getterMethod.getSource(),
                null,
                CallableMemberDescriptor.Kind.DECLARATION,
                false,
                null
        );
        // This call can only follow super, since Java requires the super call first.
        Intrinsics.checkNotNullParameter(
                ownerDescriptor,
                "ownerDescriptor"
        );
        this.getterMethod = getterMethod;
        // setterMethod may be null, but getterMethod and overriddenProperty are dereferenced above.
        this.setterMethod = setterMethod;
        this.overriddenProperty = overriddenProperty;
    }
}
