/*
 * Holds one attachment entry: an ECU string, an address string and a size, each with a plain
 * getter and setter and no checks.
 */
package chery.report;

import app.net.BaseModel;

public final class AttachmentInfo extends BaseModel {
    private String ecu;

    private String Address;

    /**
     * Being a primitive long, the size reads 0 when never set, while the two String fields stay
     * null.
     */
    private long attachmentSize;

    public String getAddress() {
        return Address;
    }

    public long getAttachmentSize() {
        return attachmentSize;
    }

    public String getEcu() {
        return ecu;
    }

    public void setAddress(final String address) {
        Address = address;
    }

    public void setAttachmentSize(final long attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public void setEcu(final String ecu) {
        this.ecu = ecu;
    }

}
