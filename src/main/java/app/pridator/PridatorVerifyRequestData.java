/*
 * Gson model for a verify request body: six string fields sent under capitalized JSON keys. There
 * is only the default constructor, so callers fill it through setters, and any field left unset
 * stays null, which Gson by default leaves out of the JSON.
 */
package app.pridator;

import app.net.BaseModel;

import com.google.gson.annotations.SerializedName;

public final class PridatorVerifyRequestData extends BaseModel {
    /**
     * VspID
     **/
    @SerializedName("VSPID")
    private String VSPID;
    /**
     * Passcode
     **/
    @SerializedName("Passcode")
    private String Passcode;
    /**
     * VIN
     **/
    @SerializedName("VIN")
    private String VIN;
    /**
     * ToolModel
     **/
    @SerializedName("ToolModel")
    private String ToolModel;
    /**
     * ToolSerialNumber
     **/
    @SerializedName("ToolSerialNumber")
    private String ToolSerialNumber;
    /**
     * IPAddress
     **/
    @SerializedName("IPAddress")
    private String IPAddress;

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getPasscode() {
        return Passcode;
    }

    /**
     * The field is capitalized, so the lowercase parameter does not shadow it and no this prefix
     * is needed; setToolModel and setToolSerialNumber work the same way.
     */
    public void setPasscode(String passcode) {
        Passcode = passcode;
    }

    public String getToolModel() {
        return ToolModel;
    }

    public void setToolModel(String toolModel) {
        ToolModel = toolModel;
    }

    public String getToolSerialNumber() {
        return ToolSerialNumber;
    }

    public void setToolSerialNumber(String toolSerialNumber) {
        ToolSerialNumber = toolSerialNumber;
    }

    public String getVIN() {
        return VIN;
    }

    /**
     * Here the parameter shares the field's name, so the this prefix is required or the assignment
     * would do nothing.
     */
    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getVSPID() {
        return VSPID;
    }

    public void setVSPID(String VSPID) {
        this.VSPID = VSPID;
    }

    @Override
    public String toString() {
        // The output includes the passcode and VIN as plain text.
        return "PridatorVerifyRequestData{" +
                "VSPID='" + VSPID + '\'' +
                ", Passcode='" + Passcode + '\'' +
                ", VIN='" + VIN + '\'' +
                ", ToolModel='" + ToolModel + '\'' +
                ", ToolSerialNumber='" + ToolSerialNumber + '\'' +
                ", IPAddress='" + IPAddress + '\'' +
                '}';
    }
}
