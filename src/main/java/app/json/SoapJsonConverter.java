package app.json;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Turns a parsed SOAP reply into JSON for binding: an element with children becomes an object,
 * a leaf its text, a repeated child (or one named as a list) an array.
 */
public final class SoapJsonConverter {

    private static final SoapJsonConverter INSTANCE = new SoapJsonConverter();

    public static SoapJsonConverter getInstance() {
        return INSTANCE;
    }

    public String toJson(Object soap) {
        return toJsonWithList(soap, Object.class, new String[0]);
    }

    /** The reply as JSON for type; listKeys name the children that are always arrays. */
    public String toJsonWithList(Object soap, Class<?> type, String... listKeys) {
        if (soap == null) {
            return null;
        }
        try {
            Object json = convert(soap, Arrays.asList(listKeys));
            return json instanceof JSONObject ? json.toString() : JSONObject.quote(String.valueOf(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private Object convert(Object value, List<String> listKeys) throws JSONException {
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(convert(item, listKeys));
            }
            return array;
        }
        if (!(value instanceof SoapObject)) {
            return value == null ? JSONObject.NULL : value.toString();
        }
        SoapObject soap = (SoapObject) value;
        JSONObject object = new JSONObject();
        for (int i = 0; i < soap.getPropertyCount(); i++) {
            PropertyInfo property = soap.getPropertyInfo(i);
            String name = property.getName();
            Object child = convert(property.getValue(), listKeys);
            if (listKeys.contains(name) || object.has(name)) {
                Object existing = object.opt(name);
                JSONArray array = existing instanceof JSONArray ? (JSONArray) existing : new JSONArray();
                if (existing != null && !(existing instanceof JSONArray)) {
                    array.put(existing);
                }
                object.put(name, array.put(child));
            } else {
                object.put(name, child);
            }
        }
        return object;
    }
}
