package app.auth.certificate;

import android.util.Base64;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The SAML assertion and proof key taken from the token service's answer. */
public final class SamlAssertion {
    private static final Pattern ASSERTION = Pattern.compile("<(\\w+:)?Assertion\\b.*?</(\\w+:)?Assertion>", Pattern.DOTALL);
    private static final Pattern SECRET = Pattern.compile("<(?:\\w+:)?BinarySecret\\b[^>]*>([^<]*)<");

    /** The assertion element as sent in the security header of bridge requests. */
    public final String securityToken;
    public final byte[] proofKey;

    public SamlAssertion(String xml) throws Exception {
        Matcher assertion = ASSERTION.matcher(xml);
        if (!assertion.find()) {
            throw new Exception("SAML assertion not found in token response");
        }
        Matcher secret = SECRET.matcher(xml);
        if (!secret.find()) {
            throw new Exception("Proof key not found in token response");
        }
        securityToken = assertion.group();
        proofKey = Base64.decode(secret.group(1).trim(), Base64.DEFAULT);
    }
}
