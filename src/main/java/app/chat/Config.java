package app.chat;

/** Stands in for the chat settings: the kinds of chat room. */
public final class Config {

    private Config() {
    }

    public enum RoomType {
        single
    }
}
