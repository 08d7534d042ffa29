package fb0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaPropertyDescriptor;

public final class d_2 extends JavaPropertyDescriptor {

    public final SimpleFunctionDescriptor D;
    public final SimpleFunctionDescriptor E;
    public final PropertyDescriptor F;

    public d_2(
            ClassDescriptor ownerDescriptor,
            SimpleFunctionDescriptor property,
            SimpleFunctionDescriptor setter,
            PropertyDescriptor nameSource
    ) {
        // The boolean is true only when a setter is given. The name comes from nameSource and the
        // rest from property.
        super(
                ownerDescriptor,
                Annotations.Companion.getEMPTY(),
                property.getModality(),
                property.getVisibility(),
                setter != null,
                nameSource.getName(),
                property.getSource(),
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
        this.D = property;
        // E may be null, but property and nameSource are dereferenced above.
        this.E = setter;
        this.F = nameSource;
    }
}
