package chat.db;

/** One IM conversation row: the other user, the last message and its time. */
public class MessageInfo {
    public Long id;
    public String userId;
    public String userName;
    public String content;
    public int type;
    public long time;
}
