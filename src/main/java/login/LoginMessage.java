package login;

/** Stands in for the stored text of the chat login message. */
public class LoginMessage {

    public final String content;

    public LoginMessage(String content) {
        this.content = content;
    }
}
