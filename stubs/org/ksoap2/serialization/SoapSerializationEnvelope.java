// Stand-in for ksoap2's SoapSerializationEnvelope: writes the SOAP request XML and parses the response
// into SoapObject/primitive values.
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;

public class SoapSerializationEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    private static final String XSI_2001 = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD_2001 = "http://www.w3.org/2001/XMLSchema";

    /** Parsed response body element (a SoapObject, or a SoapFault). */
    public Object bodyIn;
    /** Request body object. */
    public Object bodyOut;
    /** Parsed response header elements. */
    public Element[] headerIn;
    /** Request header elements. */
    public Element[] headerOut;
    /** .NET style: body children are written in the method's namespace, without xsi types. */
    public boolean dotNet;

    public final int version;
    private final String env;
    private final String enc;
    private final String xsi;
    private final String xsd;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
        env = version == VER12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
        enc = version == VER12 ? "http://www.w3.org/2003/05/soap-encoding" : "http://schemas.xmlsoap.org/soap/encoding/";
        xsi = version == VER10 ? "http://www.w3.org/1999/XMLSchema-instance" : XSI_2001;
        xsd = version == VER10 ? "http://www.w3.org/1999/XMLSchema" : XSD_2001;
    }

    /**
     * The response: null if the body element has no properties, the single property's value, or a
     * list of all values. Throws the fault when the server answered with one.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return bodyIn;
        }
        List<PropertyInfo> props = ((SoapObject) bodyIn).properties;
        if (props.isEmpty()) {
            return null;
        }
        if (props.size() == 1) {
            return props.get(0).value;
        }
        List<Object> values = new ArrayList<>();
        for (PropertyInfo p : props) {
            values.add(p.value);
        }
        return values;
    }

    public void write(OutputStream out) throws IOException {
        XmlSerializer s;
        try {
            s = XmlPullParserFactory.newInstance().newSerializer();
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
        s.setOutput(out, "UTF-8");
        s.startDocument("UTF-8", null);
        s.setPrefix("i", xsi);
        s.setPrefix("d", xsd);
        s.setPrefix("c", enc);
        s.setPrefix("v", env);
        s.startTag(env, "Envelope");
        s.startTag(env, "Header");
        if (headerOut != null) {
            for (Element element : headerOut) {
                writeElement(s, element);
            }
        }
        s.endTag(env, "Header");
        s.startTag(env, "Body");
        if (bodyOut instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyOut;
            String ns = body.namespace == null ? "" : body.namespace;
            if (dotNet) {
                s.setPrefix("", ns);
            }
            s.startTag(ns, body.name);
            if (!dotNet) {
                s.attribute(null, "id", "o0");
                s.attribute(enc, "root", "1");
            }
            writeProperties(s, body, dotNet ? ns : "");
            s.endTag(ns, body.name);
        }
        s.endTag(env, "Body");
        s.endTag(env, "Envelope");
        s.endDocument();
        s.flush();
    }

    private void writeElement(XmlSerializer s, Element element) throws IOException {
        String ns = element.namespace == null ? "" : element.namespace;
        s.startTag(ns, element.name);
        for (Object child : element.children) {
            if (child instanceof Element) {
                writeElement(s, (Element) child);
            } else if (child != null) {
                s.text(child.toString());
            }
        }
        s.endTag(ns, element.name);
    }

    private void writeProperties(XmlSerializer s, SoapObject object, String ns) throws IOException {
        for (PropertyInfo p : object.properties) {
            s.startTag(ns, p.name);
            Object value = p.value;
            if (value == null) {
                s.attribute(xsi, "nil", "true");
            } else if (value instanceof SoapObject) {
                writeProperties(s, (SoapObject) value, ns);
            } else {
                String type = dotNet ? null : xsdType(p.type instanceof Class ? (Class<?>) p.type : value.getClass());
                if (type != null) {
                    s.attribute(xsi, "type", "d:" + type);
                }
                s.text(value.toString());
            }
            s.endTag(ns, p.name);
        }
    }

    private static String xsdType(Class<?> type) {
        if (type == String.class) {
            return "string";
        } else if (type == Integer.class) {
            return "int";
        } else if (type == Long.class) {
            return "long";
        } else if (type == Boolean.class) {
            return "boolean";
        } else if (type == Float.class) {
            return "float";
        } else if (type == Double.class) {
            return "double";
        }
        return null;
    }

    /** Reads a SOAP response: header elements into headerIn, the body's first element (or fault) into bodyIn. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser p = factory.newPullParser();
        p.setInput(in, null);
        p.nextTag();
        p.require(XmlPullParser.START_TAG, null, "Envelope");
        headerIn = null;
        bodyIn = null;
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if ("Header".equals(p.getName())) {
                List<Element> headers = new ArrayList<>();
                while (p.nextTag() == XmlPullParser.START_TAG) {
                    headers.add(readElement(p));
                }
                headerIn = headers.toArray(new Element[0]);
            } else if ("Body".equals(p.getName())) {
                if (p.nextTag() == XmlPullParser.START_TAG) {
                    bodyIn = "Fault".equals(p.getName()) ? readFault(p) : readObject(p);
                }
            } else {
                skipToEnd(p);
            }
        }
    }

    private static Element readElement(XmlPullParser p) throws IOException, XmlPullParserException {
        Element element = new Element(p.getNamespace(), p.getName());
        while (true) {
            int event = p.next();
            if (event == XmlPullParser.START_TAG) {
                element.children.add(readElement(p));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                if (!p.isWhitespace()) {
                    element.children.add(p.getText());
                }
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                return element;
            }
        }
    }

    /** Parses the current element as a SoapObject whose child elements become its properties. */
    private Object readObject(XmlPullParser p) throws IOException, XmlPullParserException {
        String namespace = p.getNamespace();
        String name = p.getName();
        Object value = readValue(p);
        if (value instanceof SoapObject) {
            return value;
        }
        SoapObject object = new SoapObject(namespace, name);
        if (value != null && !value.toString().trim().isEmpty()) {
            object.addProperty(name, value);
        }
        return object;
    }

    private Object readValue(XmlPullParser p) throws IOException, XmlPullParserException {
        String namespace = p.getNamespace();
        String name = p.getName();
        String nil = p.getAttributeValue(xsi, "nil");
        if (nil == null) {
            nil = p.getAttributeValue(XSI_2001, "nil");
        }
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = p.next();
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                PropertyInfo property = new PropertyInfo();
                property.setName(p.getName());
                property.setValue(readValue(p));
                object.addProperty(property);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT
                    || event == XmlPullParser.ENTITY_REF) {
                text.append(p.getText());
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        if (object != null) {
            return object;
        }
        if ("true".equals(nil) || "1".equals(nil)) {
            return null;
        }
        return new SoapPrimitive(namespace, name, text.toString());
    }

    private static SoapFault readFault(XmlPullParser p) throws IOException, XmlPullParserException {
        String code = null;
        String reason = null;
        Element fault = readElement(p);
        for (Object child : fault.children) {
            if (!(child instanceof Element)) {
                continue;
            }
            Element e = (Element) child;
            if ("faultcode".equals(e.name) || "Code".equals(e.name)) {
                code = textOf(e);
            } else if ("faultstring".equals(e.name) || "Reason".equals(e.name)) {
                reason = textOf(e);
            }
        }
        return new SoapFault(code, reason);
    }

    private static String textOf(Element element) {
        StringBuilder sb = new StringBuilder();
        for (Object child : element.children) {
            sb.append(child instanceof Element ? textOf((Element) child) : String.valueOf(child));
        }
        return sb.toString().trim();
    }

    private static void skipToEnd(XmlPullParser p) throws IOException, XmlPullParserException {
        int depth = 1;
        if (p.getEventType() == XmlPullParser.END_TAG) {
            return;
        }
        while (depth > 0) {
            int event = p.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                return;
            }
        }
    }
}
