/*
 * Chooses a Formatter source once, when the eagerly created INSTANCE is built. It uses the first
 * FormatterProvider that ServiceLoader finds with the thread's context class loader, and otherwise
 * DefaultFormatterProvider.
 */
package app.filelog;

import java.util.Iterator;
import java.util.ServiceLoader;

public final class ProviderHolder {

    public static final ProviderHolder INSTANCE = new ProviderHolder();

    public FormatterProvider provider = null;

    public ProviderHolder() {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (!FormatterProvider.class.isInterface()) {
            throw new IllegalArgumentException("interfaceClass must be a Interface!");
        }
        ServiceLoader<FormatterProvider> serviceLoader = 
                ServiceLoader.load(FormatterProvider.class, classLoader);
        Iterator<FormatterProvider> iterator = serviceLoader.iterator();
        while (iterator.hasNext()) {
            ProviderHolder.this.provider = iterator.next();
            break;
        }
        if (provider == null) {
            provider = new DefaultFormatterProvider();
        }
    }

    public interface FormatterProvider {

        Formatter getFormatter();
    }

    public static final class DefaultFormatterProvider implements FormatterProvider {

        public static final class EmptyFormatter implements Formatter {

            @Override
            public String format(Object data) {
                // Ignores its input, so any object, null included, becomes an empty string.
                return "";
            }
            
        }

        @Override
        public Formatter getFormatter() {
            // Returns a new EmptyFormatter on every call.
            return new EmptyFormatter();
        }
        
    }

    public interface Formatter {
        String format(Object data);
    }

}
