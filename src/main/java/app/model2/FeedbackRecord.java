package app.model2;

import java.io.Serializable;

/**
 * A feedback or log upload record: its server state and the state the user last read.
 */
public class FeedbackRecord implements Serializable {

    private int currentState;
    private int readed;

    public int getCurrentState() {
        return currentState;
    }

    public int getReaded() {
        return readed;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }
}
