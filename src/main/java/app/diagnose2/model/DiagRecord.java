package app.diagnose2.model;

/** A user's profile as UserDetailCallback reads it from the user detail answer. */
public class DiagRecord {
    private String user_id;
    private String nick_name;
    private String user_name;
    private String face_thumb;
    private int sex;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setFace_thumb(String face_thumb) {
        this.face_thumb = face_thumb;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
