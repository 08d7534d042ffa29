package app.model.software;

import java.io.Serializable;

/**
 * One software download job: what to fetch and where it goes.
 */
public class DownloadSoftDto implements Serializable {

    public String baseRenteBexId;
    public String catalog;
    public String cdnAllUrl;
    public String divisionPackageId;
    public String divisionRenteBexId;
    public String fileName;
    public String fileSize;
    public boolean finished;
    public long id;
    public String isFee;
    public String lanId;
    public String maxOldVersion;
    public String maxVersion;
    public String md5;
    public String orderSn;
    public int progress;
    public String pubRenteBexName;
    public String pubSoftType;
    public String refType;
    public String renteBexId;
    public String renteBexList;
    public String savePath;
    public String serialNo;
    public String softId;
    public String softName;
    public String softPath;
    public String softType;
    public String softVersionDetailId;
    public int state;
    public String sysFuncId;
    public int type;
    public String url;
    public String versionDetailId;
    public String versionNo;
}

