/*
 * Kotlin function reference, bound to a receiver of type l_2, that lets its equalTypes method be
 * passed as a two-argument function of KotlinType values returning Boolean.
 */
package kc0;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import org.jetbrains.kotlin.types.KotlinType;

public final class t_2 extends FunctionReference implements Function2<KotlinType, KotlinType, Boolean> {

    public t_2(Object receiver) {
        // Arity 2; FunctionReference stores the receiver, and invoke casts it back.
        super(2, receiver);
    }

    @Override
    public final String getName() {
        return "equalTypes";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(l_2.class);
    }

    @Override
    public final String getSignature() {
        // JVM descriptor: two KotlinType parameters and a boolean result (Z).
        return "equalTypes(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z";
    }

    @Override
    public final Boolean invoke(KotlinType p1, KotlinType p2) {
        // Null arguments throw here, before the receiver is called.
        Intrinsics.checkNotNullParameter(p1, "p0");
        Intrinsics.checkNotNullParameter(p2, "p1");
        return ((l_2) this.receiver).equalTypes(p1, p2);
    }
}
