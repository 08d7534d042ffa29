// Stand-in for ksoap2's SoapObject under its obfuscated name; parsed responses are built from it.
package jg0;

import org.ksoap2.serialization.SoapObject;

public class h_2 extends SoapObject {
    public h_2(String namespace, String name) {
        super(namespace, name);
    }
}
