package reflect.support;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

import la0.g_2;
import la0.k_2;

import oa0.b0_2;
import oa0.h_2;
import oa0.o0_2;

import pa0.e_2;

/**
 * 调用成员支持。
 */

public final class CallableMembers {

	/**
	 * 获取属性对应的 Java 字段。
	 */

	public static final Field getBackingField(k_2<?> receiver) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "<this>");
		// Returns null when no implementation is resolved for the property, so callers must handle
		// null.
		b0_2 impl = o0_2.c(receiver);
		return impl != null ? impl.u() : null;
	}

	/**
	 * 获取函数 Java 方法。
	 */

	public static final Method getJavaMethod(g_2<?> receiver) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "<this>");
		h_2 callableImpl = o0_2.a(receiver);
		e_2 caller = callableImpl != null ? callableImpl.k() : null;
		Member member = caller != null ? caller.getMember() : null;
		// A member that is not a Method, such as a constructor, gives null instead of a cast
		// failure.
		return member instanceof Method ? (Method) member : null;
	}
}
