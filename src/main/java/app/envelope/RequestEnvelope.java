package app.envelope;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The SOAP 1.1 envelope of a service call: the request going out, then the reply read into it.
 */
public class RequestEnvelope extends SoapSerializationEnvelope {

    public RequestEnvelope() {
        super(VER11);
    }
}
