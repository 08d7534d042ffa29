/*
 * Maps Kotlin reflection objects to Java members by unwrapping them with UtilKt into the
 * reflection implementation classes. Each lookup returns null when unwrapping fails or no matching
 * member exists, and CallableAccessibility treats that null as nothing to check.
 */
package reflect.support;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

import kotlin.reflect.KFunction;
import kotlin.reflect.KProperty;

import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.KCallableImpl;
import kotlin.reflect.jvm.internal.UtilKt;

import kotlin.reflect.jvm.internal.calls.Caller;

/**
 * 调用成员支持。
 */

public final class CallableMembers {

	/**
	 * 获取属性对应的 Java 字段。
	 */

	public static final Field getBackingField(KProperty<?> receiver) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "<this>");
		KPropertyImpl<?> impl = UtilKt.asKPropertyImpl(receiver);
		// Null when the receiver does not unwrap to a KPropertyImpl; otherwise whatever
		// getJavaField returns.
		return impl != null ? impl.getJavaField() : null;
	}

	/**
	 * 获取函数 Java 方法。
	 */

	public static final Method getJavaMethod(KFunction<?> receiver) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "<this>");
		KCallableImpl<?> callableImpl = UtilKt.asKCallableImpl(receiver);
		// Each step short-circuits to null, so a missing implementation or caller both give a null
		// result.
		Caller<?> caller = callableImpl != null ? callableImpl.getCaller() : null;
		Member member = caller != null ? caller.getMember() : null;
		// A member that is a constructor or field gives null here, not a cast error.
		return member instanceof Method ? (Method) member : null;
	}
}
