/*
 * Declares key, value and contentType string accessors, an inputStream accessor and a
 * hasInputStream check.
 */
package fetch.document;

import java.io.InputStream;

public interface FormField {
    String key();

    InputStream inputStream();

    String contentType();

    boolean hasInputStream();

    String value();
}
