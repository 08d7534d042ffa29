// Stand-in for ksoap2's SoapFault: a fault returned in the SOAP body.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring != null ? faultstring : faultcode);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
