// Stand-in for the Auth0 Android SDK's (shrunk) BaseRequest; sign-in services are not rebuilt, so a started request fails.
package k7;

import java.util.Map;

public class b_2<T> {
    public final d7.d_2 g = d7.d_2.b();

    public b_2<T> c(Map<String, Object> parameters) {
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            g.c(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public void f(g7.a_2 callback) {
        callback.a(new c7.b_2("The sign-in service is not available."));
    }
}
