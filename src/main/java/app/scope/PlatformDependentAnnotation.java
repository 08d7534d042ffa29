/*
 * Holds the fully qualified annotation name that MemberFilter uses to hide functions.
 */
package app.scope;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class PlatformDependentAnnotation {
    public static final FqName platformDependentFqName = new FqName("kotlin.internal.PlatformDependent");
}
