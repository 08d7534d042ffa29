package model;

/**
 * One remote diagnosis order ("diagnose_service.get_list_by_tech"): its id, the user who placed it, the kind of
 * diagnosis and whether this technician has read it. dbId is its row in the IM store.
 */
public class RemoteOrderInfo {
    public Long dbId;
    private String id;
    private String user_id;
    private String diagType;
    private Boolean isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDiagType() {
        return diagType;
    }

    public void setDiagType(String diagType) {
        this.diagType = diagType;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }
}
