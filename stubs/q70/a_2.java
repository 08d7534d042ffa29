// Stand-in for Dagger's (shrunk) DoubleCheck: a provider that asks its delegate once and keeps the result.
package q70;

import javax.inject.Provider;

public final class a_2<T> implements Provider<T> {
    public static final Object c = new Object();

    private volatile Provider<T> provider;
    private volatile Object instance = c;

    public a_2(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        if (result == c) {
            synchronized (this) {
                result = instance;
                if (result == c) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
