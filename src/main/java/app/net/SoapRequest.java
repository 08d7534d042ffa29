package app.net;

import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * One SOAP operation call: the operation element of the services' namespace and its parameters,
 * in order (values keeps them as text for the request's sign).
 */
public class SoapRequest extends SoapObject {

    public static final String NAMESPACE = "urn:diagsoft";

    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public SoapRequest(String operation) {
        super(NAMESPACE, operation);
    }

    @Override
    public SoapRequest addProperty(String name, Object value) {
        values.put(name, value == null ? null : String.valueOf(value));
        super.addProperty(name, value);
        return this;
    }
}
