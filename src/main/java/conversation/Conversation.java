package conversation;

/** A chat conversation; its type tells a one-to-one chat from a group. */
public class Conversation {
    public enum Type {
        single, group
    }
}
