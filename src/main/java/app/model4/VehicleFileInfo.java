/*
 * Holds a file ID together with the VIN, token, version and car type it belongs to, plus a
 * message, all as strings with getters and setters. Nothing is validated or derived; the VIN's
 * length and format, for example, are not checked.
 */
package app.model4;

import app.net.BaseModel;

public final class VehicleFileInfo extends BaseModel
{
    private String fileID;
    private String vin;
    private String token;
    private String version;

    /**
     * This msg belongs to this class alone, since it extends BaseModel directly rather than
     * BaseResponse.
     */
    private String msg;
    private String carType;


    public String getCarType()
    {
        return carType;
    }

    public String getFileID()
    {
        return fileID;
    }

    public String getMsg()
    {
        return msg;
    }

    public String getToken()
    {
        return token;
    }

    public String getVersion()
    {
        return version;
    }

    public String getVin()
    {
        return vin;
    }

    public void setCarType(String carType)
    {
        this.carType = carType;
    }

    public void setFileID(String fileID)
    {
        this.fileID = fileID;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public void setVin(String vin)
    {
        this.vin = vin;
    }
}
