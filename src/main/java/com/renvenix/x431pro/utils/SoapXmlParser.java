package com.renvenix.x431pro.utils;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads values out of a SOAP message by element path, e.g. "/Envelope/Body/Answer/success"
 * (local names, namespace prefixes ignored).
 */
public final class SoapXmlParser {

    private SoapXmlParser() {
    }

    /** For each key of paths, the text at its path in xml; keys whose path is missing are left out. */
    public static Map<String, Object> extractValues(String xml, Map<String, String> paths) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        HashMap<String, Object> values = new HashMap<>();
        for (Map.Entry<String, String> entry : paths.entrySet()) {
            Node node = doc;
            for (String name : entry.getValue().split("/")) {
                if (name.isEmpty() || node == null) {
                    continue;
                }
                node = child(node, name);
            }
            if (node != null && node != doc) {
                values.put(entry.getKey(), node.getTextContent());
            }
        }
        return values;
    }

    public static boolean parseBoolean(String text) {
        return text != null && ("true".equalsIgnoreCase(text.trim()) || "1".equals(text.trim()));
    }

    /** The text, or "" when there is none. */
    public static String safeText(String text) {
        return text == null ? "" : text.trim();
    }

    /** Epoch seconds (or milliseconds) as local "yyyy-MM-dd HH:mm:ss"; other text is returned as is. */
    public static String formatTimestamp(String text) {
        if (text == null || !text.trim().matches("\\d+")) {
            return safeText(text);
        }
        long value = Long.parseLong(text.trim());
        if (value < 100000000000L) {
            value *= 1000L;
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(value));
    }

    private static Node child(Node parent, String localName) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node c = children.item(i);
            String name = c.getLocalName() != null ? c.getLocalName() : c.getNodeName();
            if (c.getNodeType() == Node.ELEMENT_NODE && localName.equals(name)) {
                return c;
            }
        }
        return null;
    }
}
