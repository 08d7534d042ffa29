package app.transport;

import java.io.IOException;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import app.util2.CoreUtils;

/**
 * Posts a SOAP envelope to a service URL and reads the reply into it; debug logs each call.
 */
public class SoapTransport extends HttpTransportSE {

    public final String url;
    public boolean debug;

    public SoapTransport(String url, int timeout) {
        super(url, timeout);
        this.url = url;
    }

    @Override
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        if (debug) {
            CoreUtils.logDebug("SoapTransport", "call " + url + " action=" + soapAction);
        }
        super.call(soapAction, envelope);
    }
}
