/*
 * Wraps a class and a target object so that methods can be found and invoked by name through
 * reflection, and each call returns a new Reflector around the result. callMethod first tries an
 * exact signature match and then falls back to findCompatibleMethod, which uses isCompatible to
 * allow boxing and subtypes. invokeMethod opens non-public members and wraps every failure in
 * ReflectiveException. Equality, hash and text follow the wrapped target only.
 */
package app.reflect;

import android.os.TextHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public final class Reflector {

    /**
     * Stands in as the parameter type of a null argument. Exact lookups never match it, but
     * isCompatible accepts it for any parameter.
     */
    public static final class NullMarker {}

    public final Class<?> type;

    public final Object target;

    /**
     * The Class object is also used as the target. Method.invoke ignores the target for static
     * methods, so static calls work on this wrapper.
     */
    public Reflector(Class<?> type) {
        this.type = type;
        this.target = type;
    }

    /**
     * Maps a primitive to its wrapper, for example int to Integer, so that isCompatible can
     * compare boxed and primitive parameters. Null gives null, and other types are returned
     * unchanged.
     */
    public static Class<?> boxedType(Class<?> type) {
        if (type == null) {
            return null;
        }
        if (type.isPrimitive()) {
            if (boolean.class == type) {
                return Boolean.class;
            }
            if (int.class == type) {
                return Integer.class;
            }
            if (long.class == type) {
                return Long.class;
            }
            if (short.class == type) {
                return Short.class;
            }
            if (byte.class == type) {
                return Byte.class;
            }
            if (double.class == type) {
                return Double.class;
            }
            if (float.class == type) {
                return Float.class;
            }
            if (char.class == type) {
                return Character.class;
            }
            if (void.class == type) {
                return Void.class;
            }
        }
        return type;
    }

    public static Reflector forName(String name) {
        Class<?> type = null;
        try {
            type = Class.forName(name);
        } catch (Throwable e) {
            throw new ReflectiveException(e);
        }
        return new Reflector(type);
    }

    /**
     * Access checks are suppressed unless both the method and its declaring class are public. A
     * void method returns a wrapper around the original target, so calls can be chained.
     */
    public static Reflector invokeMethod(Method method, Object target, Object... args) {
        try {
            if (method != null) {
                int modifiers = method.getModifiers();
                int modifiers2 = method.getDeclaringClass().getModifiers();
                if (!(Modifier.isPublic(modifiers) && Modifier.isPublic(modifiers2)) && !method.isAccessible()) {
                    method.setAccessible(true);
                }
            }
            Class<?> returnType = method.getReturnType();
            if (returnType == void.class) {
                method.invoke(target, args);
                Class<?> type = (target != null) ?
                                target.getClass() : Object.class;
                return new Reflector(type, target);
            }
            Object target2 = method.invoke(target, args);

            // A null result is wrapped with Object.class as its type.
            Class<?> type2 = (target2 != null) ?
                             target2.getClass() : Object.class;
            return new Reflector(type2, target2);
        } catch (Throwable e) {
            throw new ReflectiveException(e);
        }
    }

    public Reflector(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final Reflector callMethod(String name, Object... args) {
        Method method = null;
        Class<?> type = this.type;
        Class<?>[] paramTypes = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // Runtime classes are used, so an int argument arrives as Integer.class. An exact
            // lookup then misses an int parameter, and the call falls through to
            // findCompatibleMethod.
            paramTypes[i] = (arg != null) ? arg.getClass() : NullMarker.class;
        }
        try {
            try {
                method = type.getMethod(name, paramTypes);
            } catch (NoSuchMethodException e) {
                // getMethod only finds public methods, so declared methods are searched on each
                // superclass until a match is found or the hierarchy ends.
                while (true) {
                    try {
                        method = type.getDeclaredMethod(name, paramTypes);
                        break;
                    } catch (NoSuchMethodException ns) {
                        // walk up in the hierarchy.
                        type = type.getSuperclass();
                        // there is no type to look in any more.
                        if (type == null) {
                            throw new NoSuchMethodException();
                        }
                    }
                }
            }
            return invokeMethod(method, target, args);
        } catch (final NoSuchMethodException e) {
            try {
                method = findCompatibleMethod(name, paramTypes);
                return invokeMethod(method, target, args);
            } catch (NoSuchMethodException nsm) {
                throw new ReflectiveException(nsm);
            }
        }
    }

    /**
     * Public methods, including inherited ones, are checked first, then the declared methods of
     * each class up the hierarchy. The first compatible method in reflection order wins.
     */
    public final Method findCompatibleMethod(String name, Class<?>[] paramTypes) throws NoSuchMethodException {
        Class<?> type = this.type;
        for (Method m : type.getMethods()) {
            if (isCompatible(m, name, paramTypes)) {
                return m;
            }
        }
        do {
            for (Method m : type.getDeclaredMethods()) {
                if (isCompatible(m, name, paramTypes)) {
                    return m;
                }
            }
            type = type.getSuperclass();
            if (type == null) {
                break;
            }
        } while (true);

        throw new NoSuchMethodException(TextHelper.concatThreeBuilder("No similar method ", name, " with params ")
                .append(Arrays.toString(paramTypes)).append(" could be found on type ").append(this.type)
                .append(".").toString());
    }

    public final boolean isCompatible(Method m, String name, Class<?>[] paramTypes) {
        if (m.getName().equals(name)) {
            Class<?>[] types = m.getParameterTypes();
            if (types.length == paramTypes.length) {
                boolean match = true;
                for (int i = 0; i < paramTypes.length; i++) {
                    Class<?> paramType = paramTypes[i];
                    // A declared int parameter with an Integer argument matches, because both are
                    // boxed to Integer before the isAssignableFrom check.
                    if (paramType != NullMarker.class && !boxedType(types[i]).isAssignableFrom(boxedType(paramType))) {
                        match = false;
                        break;
                    }
                }
                return match;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only targets are compared; two wrappers with different types but equal targets are
        // equal, consistent with hashCode.
        if (obj instanceof Reflector) {
            Object other = ((Reflector) obj).target;
            return (target == null) ? other == null : target.equals(other);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (target == null) ? 0 : target.hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(target);
    }
}
