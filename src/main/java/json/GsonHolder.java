package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Stand-in for the app's shared Gson holder: one Gson, built on first use.
 */
public final class GsonHolder {

    private static final GsonHolder INSTANCE = new GsonHolder();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private GsonHolder() {
    }

    public static GsonHolder getInstance() { return INSTANCE; }

    public static Gson getGson() { return INSTANCE.gson; }

    public <T> T fromJson(String json, Class<T> type) { return gson.fromJson(json, type); }
}
