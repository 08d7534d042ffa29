/*
 * Parses a login response into its SAML assertion; the constructor throws if parsing fails.
 */
package app.auth.certificate;

public final class SamlResponse {
    public SamlAssertion assertion = null;

    public SamlResponse(String xml) throws Exception {
        xml.getBytes();
        assertion = new SamlAssertion(xml);
    }
}
