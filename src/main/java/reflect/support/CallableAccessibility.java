/*
 * Decides whether every JVM member behind a Kotlin callable has its accessible flag set. It
 * returns false at the first member found that is not accessible, and true otherwise. It branches
 * on the kind of callable and collects members through CallableMembers. Properties use the backing
 * field and getter, plus the setter when mutable. Accessors use their property's field and their
 * own method. Functions use their method, the default caller's member and a constructor from their
 * caller. Members that resolve to null are skipped, so a callable with no JVM members counts as
 * accessible, and any other kind throws UnsupportedOperationException.
 */
package reflect.support;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;

import kotlin.reflect.KFunction;
import kotlin.reflect.KMutableProperty;

import kotlin.reflect.jvm.internal.UtilKt;

import kotlin.reflect.jvm.internal.calls.Caller;

/**
 * 可调用成员访问性支持。
 * 
 * 本扩展为可调用成员提供访问性检查支持。
 */

public final class CallableAccessibility {

	/**
	 * 获取可调用成员可访问性。
	 */

	public static final boolean isCallableAccessible(kotlin.reflect.KCallable<?> receiver) {
		// Rejects a null receiver with an exception before any branch runs.
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		// The cast below treats KMutableProperty as a KProperty, so this branch must stay ahead of the next one
		// or the setter would never be checked.
		if (receiver instanceof KMutableProperty) {
			kotlin.reflect.KProperty<?> property = (kotlin.reflect.KProperty<?>)receiver;

			// A null field is skipped rather than counted as inaccessible.
			AccessibleObject proxy = CallableMembers.getBackingField(property);
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			proxy = CallableMembers.getJavaMethod(property.getGetter());
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			// Only mutable properties reach a setter check, through this cast to KMutableProperty.
			proxy = CallableMembers.getJavaMethod(((KMutableProperty)receiver).getSetter());
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			return true;
		} else if (receiver instanceof kotlin.reflect.KProperty) {
			// A read-only property checks only its field and getter, in the same order as above.
			kotlin.reflect.KProperty<?> property = (kotlin.reflect.KProperty<?>)receiver;

			AccessibleObject proxy = CallableMembers.getBackingField(property);
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			proxy = CallableMembers.getJavaMethod(property.getGetter());
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			return true;
		} else if (receiver instanceof kotlin.reflect.KProperty.Getter) {
			// Checks the field reached through getProperty() first, then the Java method of the receiver
			// itself.
			AccessibleObject proxy = CallableMembers.getBackingField(((kotlin.reflect.KProperty.Getter)receiver).getProperty());
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			proxy = CallableMembers.getJavaMethod((KFunction)receiver);
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			return true;
		} else if (receiver instanceof KMutableProperty.Setter) {
			// Mirrors the getter branch, reaching the field through the setter's property.
			AccessibleObject proxy = CallableMembers.getBackingField(((KMutableProperty.Setter)receiver).getProperty());
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			// The setter is cast to KFunction to look up its own Java method.
			proxy = CallableMembers.getJavaMethod((KFunction)receiver);
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			return true;
		} else if (receiver instanceof KFunction) {
			KFunction<?> function = (KFunction<?>)receiver;

			AccessibleObject proxy = CallableMembers.getJavaMethod(function);
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			// Besides its own method, a function also checks the member of the default caller from
			// getDefaultCaller(). It checks the member of getCaller() only when that member is a constructor.
			kotlin.reflect.jvm.internal.KCallableImpl<?> callee = UtilKt.asKCallableImpl(receiver);
			Caller<?> defaultCaller = callee != null ? callee.getDefaultCaller() : null;
			Member member = defaultCaller != null ? defaultCaller.getMember() : null;

			// Only members that are AccessibleObject, meaning fields, methods or constructors, are
			// tested; any other Member type becomes null and is skipped.
			proxy = member instanceof AccessibleObject ? (AccessibleObject)member : null;
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			kotlin.reflect.jvm.internal.KCallableImpl<?> callable = UtilKt.asKCallableImpl(function);
			Caller<?> caller = callable != null ? callable.getCaller() : null;
			member = caller != null ? caller.getMember() : null;

			// A Method from getCaller() is not tested again here, because getJavaMethod above
			// already resolved that same member.
			proxy = member instanceof Constructor ? (Constructor) member : null;
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			return true;
		} else {
			// The message includes the receiver and its runtime class to show which kind of
			// callable fell through.
			throw new UnsupportedOperationException("Unknown callable: " + receiver + " (" + receiver.getClass() + ")");
		}
	}
}
