/*
 * Serializable record for one software item: language, software and package ids, name, version,
 * update time, free-use end time and the server's current time, all kept as strings with no
 * parsing.
 */
package chery.report;

import java.io.Serializable;

public final class SoftInfo implements Serializable {

    /**
     * Fixed identifier that keeps serialized instances loadable while fields change compatibly.
     */
    private static final long serialVersionUID = -5168556509543947207L;
    private String lanId; //软件语言
    private String softId;//软件id
    private String renteBexID;//软件包id
    private String softName;//软件名
    private String softUpdateTime;//软件更新时间
    private String versionNo;
    /**
     * Both this and serverCurrentTime are plain strings, so checking whether free use has ended
     * means parsing them in one shared format; string order matches time order only for
     * fixed-width formats.
     */
    private String freeUseEndTime;//免费使用截止时间
    private String serverCurrentTime;  //服务器当前时间


    public String getLanId () {
        return lanId;
    }

    public void setLanId ( String lanId ) {
        this.lanId = lanId;
    }

    public String getSoftId () {
        return softId;
    }

    public void setSoftId ( String softId ) {
        this.softId = softId;
    }

    public String getRenteBexID () {
        return renteBexID;
    }

    public void setRenteBexID ( String renteBexID ) {
        this.renteBexID = renteBexID;
    }

    public String getSoftName () {
        return softName;
    }

    public void setSoftName ( String softName ) {
        this.softName = softName;
    }

    public String getSoftUpdateTime () {
        return softUpdateTime;
    }

    public void setSoftUpdateTime ( String softUpdateTime ) {
        this.softUpdateTime = softUpdateTime;
    }

    public String getVersionNo () {
        return versionNo;
    }

    public void setVersionNo ( String versionNo ) {
        this.versionNo = versionNo;
    }

    public String getFreeUseEndTime () {
        return freeUseEndTime;
    }

    public void setFreeUseEndTime ( String freeUseEndTime ) {
        this.freeUseEndTime = freeUseEndTime;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }
}
