// Stand-in for ksoap2's SoapSerializationEnvelope under its obfuscated name.
package jg0;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class j_2 extends SoapSerializationEnvelope {
    public j_2(int version) {
        super(version);
    }
}
