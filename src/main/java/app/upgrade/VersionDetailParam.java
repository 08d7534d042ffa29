package app.upgrade;

/** One installed package sent (as JSON) to ask the server for its newer version details. */
public final class VersionDetailParam {
    public final String serialNo;
    public final String versionNo;
    public final String lanId;
    public final String softId;

    public VersionDetailParam(String serialNo, String versionNo, String lanId, String softId) {
        this.serialNo = serialNo;
        this.versionNo = versionNo;
        this.lanId = lanId;
        this.softId = softId;
    }
}
