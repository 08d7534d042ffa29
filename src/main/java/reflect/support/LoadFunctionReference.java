/*
 * A single function object named loadFunction. Its invoke null-checks both arguments and returns
 * p1.e(p2). Its getName, getOwner and getSignature return fixed values that describe that target.
 */
package reflect.support;

import kotlin.jvm.functions.Function2;

import ea0.b0_2;
import ea0.i_2;
import kotlin.jvm.internal.Intrinsics;

import app.metadata.w_2;

import la0.f_2;

import ua0.t0_2;

/**
 * 函数引用。
 */

public final class LoadFunctionReference extends i_2 implements Function2<w_2, ob0.i_2, t0_2> {

	/**
	 * A shared instance; the constructor is public, so other instances can still be created.
	 */
	public static final LoadFunctionReference INSTANCE = new LoadFunctionReference();

	public LoadFunctionReference() {
		// Passes 2, the same count as invoke's parameters, to the superclass constructor.
		super(2);
	}

	@Override
	public final String getName() {
		return "loadFunction";
	}

	@Override
	public final f_2 getOwner() {
		// The owner is built from the w_2 class, which is also the type of invoke's first
		// parameter.
		return b0_2.a(w_2.class);
	}

	@Override
	public final String getSignature() {
		return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
	}

	@Override
	public final t0_2 invoke(w_2 p1, ob0.i_2 p2) {
		// The names in the failure messages are p0 and p1, one lower than the Java parameter
		// names.
		Intrinsics.checkNotNullParameter(p1, "p0");
		Intrinsics.checkNotNullParameter(p2, "p1");
		return p1.e(p2);
	}
}
