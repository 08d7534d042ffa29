package app.auth.certificate;

import android.content.Context;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/** Login state and session of one cyber security bridge client, plus the shared SOAP helpers. */
public final class SoapClient {
    /** ECU answers beginning with these bytes are sent along when a response is tracked. */
    public static final byte[] trackedResponsePrefix = {0x71, 0x01};
    public static final byte[] trackedResponseKey = {0x04};
    /** Validity of a request's security timestamp. */
    private static final long VALIDITY_MS = 5 * 60 * 1000L;

    public final Context context;
    public AuthState authState = new AuthState();
    public DiagnosticSession session;
    /** The request in progress, tied back to this client; cleared when the request is finished. */
    public Connection connection;
    /** Callback of the request in progress; cleared with it. */
    public Object listener;

    /** One request of a client. */
    public static final class Connection {
        public SoapClient owner;

        public Connection(SoapClient owner) {
            this.owner = owner;
        }
    }

    public SoapClient(Context context) {
        this.context = context;
    }

    public XMLGregorianCalendar creationTime() throws Exception {
        return utc(System.currentTimeMillis());
    }

    public XMLGregorianCalendar expiryTime() throws Exception {
        return utc(System.currentTimeMillis() + VALIDITY_MS);
    }

    private static XMLGregorianCalendar utc(long millis) throws Exception {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(millis);
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
    }

    public static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
