package logging;

/**
 * Loads classes named in configuration, through the thread's context class loader when it has one.
 */
public final class ClassLoaderUtil {
    private ClassLoaderUtil() {
    }

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ClassLoaderUtil.class.getClassLoader();
        }
        return Class.forName(className, false, loader);
    }
}
