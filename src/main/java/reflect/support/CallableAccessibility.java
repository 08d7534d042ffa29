package reflect.support;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;

import la0.g_2;
import la0.h_2;

import oa0.o0_2;

import pa0.e_2;

/**
 * 可调用成员访问性支持。
 * 
 * 本扩展为可调用成员提供访问性检查支持。
 */

public final class CallableAccessibility {

	/**
	 * 获取可调用成员可访问性。
	 */

	public static final boolean isCallableAccessible(la0.c_2<?> receiver) {
		// Fails fast on a null receiver before any type test runs.
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		// The cast below treats h_2 as a la0.k_2, so this branch must stay ahead of the next one
		// or the setter would never be checked.
		if (receiver instanceof h_2) {
			la0.k_2<?> property = (la0.k_2<?>)receiver;

			AccessibleObject proxy = CallableMembers.getBackingField(property);
			// Each check returns false at the first backing member that is found and not
			// accessible. A null member does not count against the receiver.
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			proxy = CallableMembers.getJavaMethod(property.getGetter());
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			proxy = CallableMembers.getJavaMethod(((h_2)receiver).getSetter());
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			return true;
		} else if (receiver instanceof la0.k_2) {
			la0.k_2<?> property = (la0.k_2<?>)receiver;

			AccessibleObject proxy = CallableMembers.getBackingField(property);
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			proxy = CallableMembers.getJavaMethod(property.getGetter());
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			return true;
		} else if (receiver instanceof la0.k_2.b_2) {
			// Checks the field reached through e() first, then the Java method of the receiver
			// itself.
			AccessibleObject proxy = CallableMembers.getBackingField(((la0.k_2.b_2)receiver).e());
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			proxy = CallableMembers.getJavaMethod((g_2)receiver);
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			return true;
		} else if (receiver instanceof h_2.a_2) {
			AccessibleObject proxy = CallableMembers.getBackingField(((h_2.a_2)receiver).e());
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			proxy = CallableMembers.getJavaMethod((g_2)receiver);
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			return true;
		} else if (receiver instanceof g_2) {
			g_2<?> function = (g_2<?>)receiver;

			AccessibleObject proxy = CallableMembers.getJavaMethod(function);
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			// Besides its own method, a function also checks the member of the default caller from
			// m(). It checks the member of k() only when that member is a constructor.
			oa0.h_2 callee = o0_2.a(receiver);
			e_2 defaultCaller = callee != null ? callee.m() : null;
			Member member = defaultCaller != null ? defaultCaller.getMember() : null;

			proxy = member instanceof AccessibleObject ? (AccessibleObject)member : null;
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			oa0.h_2 callable = o0_2.a(function);
			e_2 caller = callable != null ? callable.k() : null;
			member = caller != null ? caller.getMember() : null;

			proxy = member instanceof Constructor ? (Constructor) member : null;
			if (proxy != null && !proxy.isAccessible()) {
				return false;
			}

			return true;
		} else {
			// Any other callable kind is rejected rather than reported as accessible.
			throw new UnsupportedOperationException("Unknown callable: " + receiver + " (" + receiver.getClass() + ")");
		}
	}
}
