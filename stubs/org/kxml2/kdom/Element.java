// Stand-in for kXML 2's kdom Element, used for SOAP header elements.
package org.kxml2.kdom;

import java.util.ArrayList;
import java.util.List;

public class Element {
    public final String namespace;
    public final String name;
    /** Child elements (Element) and non-blank text (String), in document order. */
    public final List<Object> children = new ArrayList<>();

    public Element(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Child at the given index. */
    public Object getChild(int index) {
        return children.get(index);
    }
}
