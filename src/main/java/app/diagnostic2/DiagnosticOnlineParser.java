/*
 * Contract for breaking a url, tagged with a feature code, into a map of named parts.
 */
package app.diagnostic2;

import java.util.Map;

public interface DiagnosticOnlineParser {

    Map<String, Object> parseUrl(String url, String featureCode);
}
