package app.auth.certificate;

import android.content.Context;

import java.util.UUID;
import java.util.regex.Matcher;

import javax.xml.datatype.XMLGregorianCalendar;

/** Builds the WS-Trust 1.3 username/password token request for the ADFS endpoint. */
public final class LoginRequestBuilder {
    private static final String TEMPLATE = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\""
            + " xmlns:a=\"http://www.w3.org/2005/08/addressing\""
            + " xmlns:u=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\"><s:Header>"
            + "<a:Action s:mustUnderstand=\"1\">http://docs.oasis-open.org/ws-sx/ws-trust/200512/RST/Issue</a:Action>"
            + "<a:MessageID>urn:uuid:{ID}</a:MessageID>"
            + "<a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo>"
            + "<a:To s:mustUnderstand=\"1\">{TO}</a:To>"
            + "<o:Security s:mustUnderstand=\"1\" xmlns:o=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">"
            + "<u:Timestamp u:Id=\"_0\"><u:Created>{CREATED}</u:Created><u:Expires>{EXPIRES}</u:Expires></u:Timestamp>"
            + "<o:UsernameToken u:Id=\"uuid-{ID}-1\"><o:Username>{USER}</o:Username>"
            + "<o:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">{PASSWORD}</o:Password>"
            + "</o:UsernameToken></o:Security></s:Header><s:Body>"
            + "<trust:RequestSecurityToken xmlns:trust=\"http://docs.oasis-open.org/ws-sx/ws-trust/200512\">"
            + "<wsp:AppliesTo xmlns:wsp=\"http://schemas.xmlsoap.org/ws/2004/09/policy\"><a:EndpointReference>"
            + "<a:Address>{APPLIES_TO}</a:Address></a:EndpointReference></wsp:AppliesTo>"
            + "<trust:KeyType>http://docs.oasis-open.org/ws-sx/ws-trust/200512/SymmetricKey</trust:KeyType>"
            + "<trust:RequestType>http://docs.oasis-open.org/ws-sx/ws-trust/200512/Issue</trust:RequestType>"
            + "</trust:RequestSecurityToken></s:Body></s:Envelope>";

    /** user and password come XML-escaped and quoted for use as regex replacements. */
    public static String build(Context context, String user, String password, XMLGregorianCalendar created,
            XMLGregorianCalendar expires) {
        return TEMPLATE.replaceAll("\\{ID\\}", UUID.randomUUID().toString())
                .replaceAll("\\{TO\\}", Matcher.quoteReplacement(SoapClient.escapeXml(AuthService.adfsUrl)))
                .replaceAll("\\{APPLIES_TO\\}", Matcher.quoteReplacement(SoapClient.escapeXml(AuthService.csb43Url)))
                .replaceAll("\\{CREATED\\}", created.toXMLFormat())
                .replaceAll("\\{EXPIRES\\}", expires.toXMLFormat())
                .replaceAll("\\{USER\\}", user)
                .replaceAll("\\{PASSWORD\\}", password);
    }
}
