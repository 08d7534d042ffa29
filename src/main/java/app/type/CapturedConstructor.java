/*
 * Marks the type constructors of captured types and exposes their projection;
 * CapturedTypeUtils.isCapturedType tests for this interface.
 */
package app.type;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker;

public interface CapturedConstructor extends kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor {
    TypeProjection getProjection();
}
