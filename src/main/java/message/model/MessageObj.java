package message.model;

import java.io.Serializable;

/** A picture of a chat as the picture viewer pages through them: the file it was downloaded to. */
public class MessageObj implements Serializable {
    public String localPath;
}
