package app.transport;

import java.io.IOException;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import app.util2.CoreUtils;

/**
 * Posts a SOAP envelope to a service URL and reads the reply into it; debug logs each call.
 */
public class SoapTransport extends kg0.a_2 {

    public final String url;
    public boolean debug;

    public SoapTransport(String url, int timeout) {
        super(url, timeout);
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        if (debug) {
            CoreUtils.logDebug("SoapTransport", "call " + url + " action=" + soapAction);
        }
        a(soapAction, envelope);
    }
}
