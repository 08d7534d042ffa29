package fb0;

import kotlin.jvm.internal.Intrinsics;

import ua0.n0_2;
import ua0.t0_2;

import va0.h_2;

public final class d_2 extends f_2 {

    public final t0_2 D;
    public final t0_2 E;
    public final n0_2 F;

    public d_2(
            ua0.e_2 ownerDescriptor,
            t0_2 property,
            t0_2 setter,
            n0_2 nameSource
    ) {
        // The boolean is true only when a setter is given. The name comes from nameSource and the
        // rest from property.
        super(
                ownerDescriptor,
                h_2.a_2.b,
                property.p(),
                property.getVisibility(),
                setter != null,
                nameSource.getName(),
                property.getSource(),
                null,
                ua0.b_2.a_2.DECLARATION,
                false,
                null
        );
        // This call can only follow super, since Java requires the super call first.
        Intrinsics.g(
                ownerDescriptor,
                "ownerDescriptor"
        );
        this.D = property;
        // E may be null, but property and nameSource are dereferenced above.
        this.E = setter;
        this.F = nameSource;
    }
}
