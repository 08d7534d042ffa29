// Stand-in for the vendor cloud's request handling: one request to the replacement server (query, form,
// multipart and JSON bodies, SOAP calls) and its reply (JSON, text, files, SOAP envelopes).
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public final class Exchange {

    /** A file part of a multipart upload. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final byte[] content;

        Upload(String field, String fileName, byte[] content) {
            this.field = field;
            this.fileName = fileName;
            this.content = content;
        }
    }

    /** A SOAP call: the body's first element (the method) and the text of its child elements and of the header's. */
    public static final class SoapCall {
        public final String method;
        public final String namespace;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        SoapCall(String method, String namespace) {
            this.method = method;
            this.namespace = namespace;
        }
    }

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final HttpExchange http;
    private final CloudData data;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private byte[] body;

    Exchange(HttpExchange http, CloudData data) {
        this.http = http;
        this.data = data;
    }

    void run(CloudServer.Handler handler) throws IOException {
        try {
            body = http.getRequestBody().readAllBytes();
            parseForm(http.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(bodyText());
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
            handler.handle(this);
        } catch (Exception e) {
            reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            http.close();
        }
    }

    // ---- the request ----

    public CloudData data() {
        return data;
    }

    public String method() {
        return http.getRequestMethod();
    }

    /** The path after the server's address, e.g. "/order_server/api/list". */
    public String path() {
        return http.getRequestURI().getPath();
    }

    public String header(String name) {
        String v = http.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** A query, form or multipart field, "" when not sent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public Map<String, String> params() {
        return params;
    }

    /** The uploaded file of field, or null. */
    public Upload upload(String field) {
        return uploads.get(field);
    }

    public List<Upload> uploads() {
        return List.copyOf(uploads.values());
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object (empty when it is none). */
    public JsonObject json() {
        try {
            JsonElement e = JsonParser.parseString(bodyText());
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The body as a SOAP call. */
    public SoapCall soap() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element envelope = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        Map<String, String> headers = new LinkedHashMap<>();
        Element method = null;
        for (Element part : children(envelope)) {
            List<Element> items = children(part);
            if ("Header".equals(part.getLocalName())) {
                for (Element h : items) {
                    collect(h, headers);
                }
            } else if ("Body".equals(part.getLocalName()) && !items.isEmpty()) {
                method = items.get(0);
            }
        }
        if (method == null) {
            throw new IOException("not a SOAP call");
        }
        SoapCall call = new SoapCall(method.getLocalName(), method.getNamespaceURI() == null ? "" : method.getNamespaceURI());
        call.headers.putAll(headers);
        for (Element p : children(method)) {
            call.params.put(p.getLocalName(), p.getTextContent());
        }
        return call;
    }

    /** Leaf elements' text by name, nested elements flattened. */
    private static void collect(Element e, Map<String, String> into) {
        List<Element> kids = children(e);
        if (kids.isEmpty()) {
            into.put(e.getLocalName(), e.getTextContent());
        }
        for (Element k : kids) {
            collect(k, into);
        }
    }

    private static List<Element> children(Element e) {
        java.util.ArrayList<Element> list = new java.util.ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2; // after CRLF
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart >= body.length) {
                break;
            }
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int headersEnd = indexOf(body, crlf2, headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2); // less the CRLF before the delimiter
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                uploads.put(name, new Upload(name, fileName, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- the reply ----

    public void reply(int status, String type, byte[] content) throws IOException {
        http.getResponseHeaders().set("Content-Type", type);
        http.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(content);
        }
    }

    /** Replies with value (a JsonElement, a Map, a List or a bean) as JSON. */
    public void json(Object value) throws IOException {
        reply(200, "application/json;charset=utf-8", CloudData.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public void text(String text) throws IOException {
        reply(200, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public void notFound() throws IOException {
        reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Replies with the file's bytes, honouring a "Range: bytes=N-" request. */
    public void file(File file) throws IOException {
        if (!file.isFile()) {
            notFound();
            return;
        }
        String range = header("Range");
        long from = range.startsWith("bytes=") ? Long.parseLong(range.substring(6, range.indexOf('-'))) : 0;
        http.getResponseHeaders().set("Content-Type", "application/octet-stream");
        http.sendResponseHeaders(from > 0 ? 206 : 200, file.length() - from == 0 ? -1 : file.length() - from);
        try (InputStream in = Files.newInputStream(file.toPath()); OutputStream out = http.getResponseBody()) {
            in.skip(from);
            in.transferTo(out);
        }
    }

    /**
     * Replies with a SOAP envelope whose body holds element name (in namespace) with result's entries as child
     * elements: a Map value becomes nested elements, a List value repeats its element, anything else is text.
     */
    public void soapReply(String namespace, String name, Map<String, ?> result) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(SOAP_ENV).append("\"><soap:Body>")
                .append("<ns:").append(name).append(" xmlns:ns=\"").append(escape(namespace)).append("\">");
        appendElements(xml, result);
        xml.append("</ns:").append(name).append("></soap:Body></soap:Envelope>");
        reply(200, "text/xml;charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void appendElements(StringBuilder xml, Map<String, ?> values) {
        for (Map.Entry<String, ?> e : values.entrySet()) {
            List<?> items = e.getValue() instanceof List ? (List<?>) e.getValue() : Arrays.asList(e.getValue());
            for (Object item : items) {
                xml.append('<').append(e.getKey()).append('>');
                if (item instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, ?> nested = (Map<String, ?>) item;
                    appendElements(xml, nested);
                } else if (item != null) {
                    xml.append(escape(item.toString()));
                }
                xml.append("</").append(e.getKey()).append('>');
            }
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
