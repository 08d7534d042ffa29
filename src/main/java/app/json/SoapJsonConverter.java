package app.json;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

    /** The reply as JSON for type; listKeys, and the list fields of type and of the beans it holds, are always arrays. */
    public String toJsonWithList(Object soap, Class<?> type, String... listKeys) {
        if (soap == null) {
            return null;
        }
        try {
            Set<String> lists = new HashSet<>(Arrays.asList(listKeys));
            listFields(type, lists, new HashSet<Class<?>>());
            Object json = convert(soap, new java.util.ArrayList<>(lists));
            return json instanceof JSONObject || json instanceof JSONArray ? json.toString() : JSONObject.quote(String.valueOf(json));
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

    /** Adds the names of type's list fields, and of the fields of the beans it holds, to names. */
    private static void listFields(Class<?> type, Set<String> names, Set<Class<?>> seen) {
        for (Class<?> c = type; c != null && !c.isPrimitive() && !c.isArray() && !c.getName().matches("(java|javax|android|kotlin)\\..*")
                && seen.add(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Type generic = field.getGenericType();
                if (List.class.isAssignableFrom(field.getType())) {
                    names.add(field.getName());
                    if (generic instanceof ParameterizedType
                            && ((ParameterizedType) generic).getActualTypeArguments()[0] instanceof Class) {
                        listFields((Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0], names, seen);
                    }
                } else {
                    listFields(field.getType(), names, seen);
                }
            }
        }
    }
}
