package model;

/** One friend of the IM friend list ("friend.list"): the friend's user id and names, and the remark this user gave them. */
public class DiagRecord {
    public Long id;
    public String user_id;
    public String user_name;
    public String nick_name;
    public String rename;

    public String getRename() {
        return rename;
    }
}
