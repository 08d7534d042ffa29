// Stand-in for ksoap2's SoapPrimitive (obfuscated name): a leaf element's text value.
package jg0;

public class i_2 {
    public final String namespace;
    public final String name;
    public final String value;

    public i_2(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
