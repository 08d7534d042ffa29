package app.bean;

import java.io.Serializable;

/**
 * A web site the user saved for a serial number (SITE_COLLECTION table).
 */
public class SiteCollection implements Serializable {

    public Long id;
    public String serialNo;
    public String siteUrl;
    public String siteName;
    public String pictureUrl;
    public boolean hasPicture;
    public boolean isDefault;
}
