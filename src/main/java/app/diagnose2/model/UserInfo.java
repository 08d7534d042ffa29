package app.diagnose2.model;

/** A user as UserInfoCallback reads it from the user info answer. */
public class UserInfo {
    private String user_id;
    private String nick_name;
    private String user_name;
    private int ecode;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setEcode(int ecode) {
        this.ecode = ecode;
    }
}
