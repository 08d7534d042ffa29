package app.auth.certificate;

import android.util.Base64;

import app.auth.result.ServiceResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * SOAP calls to the cyber security bridge for third parties (AuthService.csb43Url). Each request
 * carries the SAML assertion and a timestamp signed with the assertion's proof key. On failure
 * errorMessage is the raw response, which callers parse for errorCode/errorDescription.
 */
public final class BridgeClient {
    private static final String NS = "http://tempuri.org/";
    private static final String WSU = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
    private static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    private static final String DSIG = "http://www.w3.org/2000/09/xmldsig#";
    private static final String C14N = "http://www.w3.org/2001/10/xml-exc-c14n#";
    private static final Pattern ASSERTION_ID = Pattern.compile("\\b(?:AssertionID|ID)=\"([^\"]+)\"");

    public static CertificateResult requestCertificate(String securityToken, byte[] proofKey, String clientId,
            String userId, String vin, List<? extends CertificateRequestItem> items, XMLGregorianCalendar created,
            XMLGregorianCalendar expires) throws Exception {
        String body = element("clientId", clientId) + element("userId", userId) + element("vin", vin) + items(items);
        String response = call("GetAuthenticatedDiagnosticCertificateFor3rdParty", body, securityToken, proofKey,
                created, expires);
        CertificateResult result = new CertificateResult();
        read(result, response);
        String certificate = value(response, "certificate");
        result.certificate = certificate == null ? null : Base64.decode(certificate, Base64.DEFAULT);
        result.token = value(response, "token");
        return result;
    }

    public static SignatureResult requestSignature(String certificate, String token, byte[] challenge,
            String securityToken, byte[] proofKey, String clientId, String userId, String vin,
            List<? extends CertificateRequestItem> items, XMLGregorianCalendar created, XMLGregorianCalendar expires)
            throws Exception {
        String body = element("certificate", certificate) + element("token", token)
                + element("challenge", base64(challenge)) + element("clientId", clientId) + element("userId", userId)
                + element("vin", vin) + items(items);
        String response = call("GetAuthenticatedDiagnosticSignatureFor3rdParty", body, securityToken, proofKey,
                created, expires);
        SignatureResult result = new SignatureResult();
        read(result, response);
        String signature = value(response, "signature");
        result.signature = signature == null ? null : Base64.decode(signature, Base64.DEFAULT);
        return result;
    }

    public static ServiceResult trackResponse(String certificate, String token, boolean tracked, String securityToken,
            byte[] proofKey, String clientId, String userId, String vin, List<? extends CertificateRequestItem> items,
            XMLGregorianCalendar created, XMLGregorianCalendar expires) throws Exception {
        String body = element("certificate", certificate) + element("token", token)
                + element("tracked", String.valueOf(tracked)) + element("clientId", clientId)
                + element("userId", userId) + element("vin", vin) + items(items);
        String response = call("GetTrackResponseFor3rdParty", body, securityToken, proofKey, created, expires);
        ServiceResult result = new ServiceResult();
        read(result, response);
        return result;
    }

    private static void read(ServiceResult result, String response) {
        result.success = "true".equalsIgnoreCase(value(response, "success"));
        result.errorMessage = result.success ? null : response;
    }

    private static String call(String action, String body, String securityToken, byte[] proofKey,
            XMLGregorianCalendar created, XMLGregorianCalendar expires) throws Exception {
        String timestamp = "<u:Timestamp xmlns:u=\"" + WSU + "\" u:Id=\"_0\"><u:Created>" + created.toXMLFormat()
                + "</u:Created><u:Expires>" + expires.toXMLFormat() + "</u:Expires></u:Timestamp>";
        String digest = base64(MessageDigest.getInstance("SHA-1").digest(timestamp.getBytes(StandardCharsets.UTF_8)));
        String signedInfo = "<SignedInfo xmlns=\"" + DSIG + "\"><CanonicalizationMethod Algorithm=\"" + C14N
                + "\"></CanonicalizationMethod><SignatureMethod Algorithm=\"" + DSIG + "hmac-sha1\"></SignatureMethod>"
                + "<Reference URI=\"#_0\"><Transforms><Transform Algorithm=\"" + C14N + "\"></Transform></Transforms>"
                + "<DigestMethod Algorithm=\"" + DSIG + "sha1\"></DigestMethod><DigestValue>" + digest
                + "</DigestValue></Reference></SignedInfo>";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(proofKey, "HmacSHA1"));
        String signature = base64(mac.doFinal(signedInfo.getBytes(StandardCharsets.UTF_8)));
        Matcher id = ASSERTION_ID.matcher(securityToken);
        String assertionId = id.find() ? id.group(1) : "";
        String envelope = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Header>"
                + "<o:Security s:mustUnderstand=\"1\" xmlns:o=\"" + WSSE + "\">" + timestamp + securityToken
                + "<Signature xmlns=\"" + DSIG + "\">" + signedInfo + "<SignatureValue>" + signature
                + "</SignatureValue><KeyInfo><o:SecurityTokenReference><o:KeyIdentifier ValueType=\""
                + "http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.0#SAMLAssertionID\">" + assertionId
                + "</o:KeyIdentifier></o:SecurityTokenReference></KeyInfo></Signature></o:Security></s:Header>"
                + "<s:Body><" + action + " xmlns=\"" + NS + "\">" + body + "</" + action + "></s:Body></s:Envelope>";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/xml; charset=utf-8");
        headers.put("SOAPAction", "\"" + NS + action + "\"");
        HttpHelper.setRequestTime(created.toGregorianCalendar().getTime());
        HttpResponse response = HttpHelper.post(AuthService.csb43Url, 10000, envelope.getBytes(StandardCharsets.UTF_8),
                headers, SslHelper.createSocketFactory(null));
        return new String(response.body, StandardCharsets.UTF_8);
    }

    private static String items(List<? extends CertificateRequestItem> items) {
        StringBuilder sb = new StringBuilder("<items>");
        for (CertificateRequestItem item : items) {
            sb.append("<item>").append(element("key", base64(item.key))).append(element("value", base64(item.value)))
                    .append("</item>");
        }
        return sb.append("</items>").toString();
    }

    private static String element(String name, String text) {
        return text == null ? "<" + name + "/>" : "<" + name + ">" + SoapClient.escapeXml(text) + "</" + name + ">";
    }

    private static String base64(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Text of the first element with this local name, or null. */
    private static String value(String xml, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "\\b[^>/]*>([^<]*)</", Pattern.CASE_INSENSITIVE).matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }
}
