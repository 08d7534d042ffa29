package holders;

import com.google.gson.JsonParser;

/**
 * The app's shared JSON tree parser: one JsonParser, built on first use.
 */
public final class JsonParserHolder {

    private static volatile JsonParser instance;

    private JsonParserHolder() {
    }

    public static JsonParser getInstance() {
        if (instance == null) {
            synchronized (JsonParserHolder.class) {
                if (instance == null) {
                    instance = new JsonParser();
                }
            }
        }
        return instance;
    }
}
