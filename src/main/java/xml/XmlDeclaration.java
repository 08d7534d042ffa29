/*
 * An XML declaration node that prints itself as <?name attrs?>, or as <!name attrs!> when bogus is
 * set. outerHtmlHead writes the opening marker, the text from getWholeDeclaration, then each
 * attribute as a space-separated key with an escaped, quoted value, and finally the closing
 * marker. Nothing is written after the node, and toString returns the same markup.
 */
package xml;

import com.paypal.android.sdk.payments.e2_2;

import java.io.IOException;
import java.util.Arrays;

public final class XmlDeclaration extends XmlNode {
    public final boolean bogus;

    @Override
    public final void outerHtmlHead(Appendable accum, int depth, Document.OutputSettings out) throws IOException {
        accum.append("<").append(this.bogus ? "!" : "?").append(getWholeDeclaration());
        AttributeList attributes = attributes();
        for (int i = 0; i < attributes.size; i++) {
            String key = attributes.keys[i];
            String val = attributes.vals[i];
            e2_2.m(key);
                String key2 = key.trim();
                e2_2.k(key);
                // Keys are trimmed before use, and an attribute keyed #declaration, the node's own
                // name, is skipped entirely.
                if (!key2.equals("#declaration")) {
                    accum.append(' ').append(key2);
                    // the value is left out only for a boolean attribute whose value is empty or its own name
                    if ((val != null && !"".equals(val) && !val.equalsIgnoreCase(key2)) || out.mode != 1 || Arrays.binarySearch(BooleanAttributes.booleanAttributes, key2) < 0) {
                        accum.append("=\"");
                        // When an attribute is still written, a null value on it is printed as an
                        // empty quoted string.
                        if (val == null) {
                            val = "";
                        }
                        Entities.escape(accum, val, out, true, false);
                        accum.append('\"');
                    }
                }
        }
        accum.append(!this.bogus ? "?" : "!").append(">");
    }

    @Override
    public final void outerHtmlTail(Appendable accum, int depth, Document.OutputSettings out) {
    }

    @Override
    public final String toString() {
        return outerHtml();
    }

    public XmlDeclaration(String str, boolean z) {
        e2_2.m(str);
        this.name = str;
        this.bogus = z;
    }

    @Override
    public final String nodeName() {
        return "#declaration";
    }
}
