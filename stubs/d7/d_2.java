// Stand-in for the Auth0 Android SDK's (shrunk) ParameterBuilder.
package d7;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    public final Map<String, Object> values = new HashMap<>();

    public static d_2 b() {
        return new d_2();
    }

    public d_2 c(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Map<String, Object> a() {
        return new HashMap<>(values);
    }
}
