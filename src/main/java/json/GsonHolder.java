package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Stand-in for the app's shared Gson holder: one Gson, built on first use.
 */
public final class GsonHolder {

    private static final GsonHolder INSTANCE = new GsonHolder();

    /** Fields that name their JSON key with Jackson's @JsonProperty (the order beans) are read under that key. */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().setFieldNamingStrategy(f -> f.isAnnotationPresent(JsonProperty.class)
            ? f.getAnnotation(JsonProperty.class).value() : f.getName()).create();

    private GsonHolder() {
    }

    public static GsonHolder getInstance() { return INSTANCE; }

    public static Gson getGson() { return INSTANCE.gson; }

    public <T> T fromJson(String json, Class<T> type) { return gson.fromJson(json, type); }
}
