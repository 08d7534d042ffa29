/*
 * Gson model for a VSP look-up request: five string fields sent under capitalized JSON keys, all
 * set at once by the constructor and changeable later through setters.
 */
package app.pridator;

import app.net.BaseModel;

import com.google.gson.annotations.SerializedName;

public final class VspLookUpRequest extends BaseModel {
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
     * UUID
     **/
    @SerializedName("UUID")
    private String UUID;
    /**
     * FirstName
     **/
    @SerializedName("FirstName")
    private String FirstName;
    /**
     * LastName
     **/
    @SerializedName("LastName")
    private String LastName;

    public VspLookUpRequest(String VSPID,
                          String passcode,
                          String UUID,
                          String firstName,
                          String lastName) {
        this.VSPID = VSPID;
        // Passcode, FirstName and LastName differ in case from their parameters, so they need no
        // this prefix; VSPID and UUID share their parameters' names, so they must use it.
        Passcode = passcode;
        this.UUID = UUID;
        FirstName = firstName;
        LastName = lastName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getPasscode() {
        return Passcode;
    }

    public void setPasscode(String passcode) {
        Passcode = passcode;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getVSPID() {
        return VSPID;
    }

    public void setVSPID(String VSPID) {
        this.VSPID = VSPID;
    }

    @Override
    public String toString() {
        // The output includes the passcode as plain text.
        return "VspLookUpRequest{" +
                "VSPID='" + VSPID + '\'' +
                ", Passcode='" + Passcode + '\'' +
                ", UUID='" + UUID + '\'' +
                ", FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                '}';
    }
}
