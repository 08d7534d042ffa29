/*
 * Minimal Apache HttpClient Header whose name is always Cookie and whose value is the string given
 * at construction.
 */
package chery.report;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.ParseException;

public final class CookieHeader implements Header {
    public final String value;

    public CookieHeader(final String value) {
        this.value = value;
    }

    @Override
    public final String getName() {
        return "Cookie";
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final HeaderElement[] getElements() throws ParseException {
        // Returns an empty array instead of parsing the value, so code that inspects header
        // elements sees none.
        return new HeaderElement[0];
    }
}
