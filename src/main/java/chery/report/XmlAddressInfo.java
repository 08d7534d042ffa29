/*
 * Adds one string to BaseInfo. The field is public, so callers can bypass the setter.
 */
package chery.report;

public final class XmlAddressInfo extends BaseInfo {

    public String xmlAddress;

    public String getXmlAddress() {
        return xmlAddress;
    }

    public void setXmlAddress(String xmlAddress) {
        this.xmlAddress = xmlAddress;
    }
}
