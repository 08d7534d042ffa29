// Stand-in for ksoap2's SoapFault (obfuscated name): a fault returned in the SOAP body.
package ig0;

import java.io.IOException;

public class d_2 extends IOException {
    public final String faultcode;
    public final String faultstring;

    public d_2(String faultcode, String faultstring) {
        super(faultstring != null ? faultstring : faultcode);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
