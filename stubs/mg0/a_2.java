// Stand-in for kXML's kdom Element (obfuscated name), used for SOAP header elements.
package mg0;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final String namespace;
    public final String name;
    /** Child elements (a_2) and non-blank text (String), in document order. */
    public final List<Object> children = new ArrayList<>();

    public a_2(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Child at the given index. */
    public Object c(int index) {
        return children.get(index);
    }
}
