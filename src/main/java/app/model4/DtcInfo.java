/*
 * Holds one diagnostic trouble code in four string forms: the code, its description, a hex form
 * and a link. Values are stored as given; nothing here converts between dtc and dtcHex or checks
 * that they agree.
 */
package app.model4;

import app.net.BaseModel;

/**
 * DTC 信息
 */
public final class DtcInfo extends BaseModel
{
    private String dtc;
    private String dtcDescription;
    private String dtcHex;
    private String dtcLink;

    public String getDtc()
    {
        return dtc;
    }

    public String getDtcDescription()
    {
        return dtcDescription;
    }

    public String getDtcHex()
    {
        return dtcHex;
    }

    public String getDtcLink()
    {
        return dtcLink;
    }

    public void setDtc(String dtc)
    {
        this.dtc = dtc;
    }

    public void setDtcDescription(String dtcDescription)
    {
        this.dtcDescription = dtcDescription;
    }

    public void setDtcHex(String dtcHex)
    {
        this.dtcHex = dtcHex;
    }

    public void setDtcLink(String dtcLink)
    {
        this.dtcLink = dtcLink;
    }
}
