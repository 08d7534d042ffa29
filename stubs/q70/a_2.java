// Stand-in for Dagger's (shrunk) DoubleCheck: a provider that asks its delegate once and keeps the result.
package q70;

public final class a_2<T> implements n90.a_2<T> {
    public static final Object c = new Object();

    private volatile n90.a_2<T> provider;
    private volatile Object instance = c;

    public a_2(n90.a_2<T> provider) {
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
