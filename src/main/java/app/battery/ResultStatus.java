/*
 * Result model holding completion status as text, a message and an int tag. Its getters and
 * setters pass values through without checks.
 */
package app.battery;

import app.net.BaseModel;

public final class ResultStatus extends BaseModel {
    private String Complete;
    private String Message;
    private int Tag;

    public String getComplete() {
        return this.Complete;
    }

    public String getMessage() {
        return this.Message;
    }

    public int getTag() {
        return this.Tag;
    }

    public void setComplete(String str) {
        this.Complete = str;
    }

    public void setMessage(String str) {
        this.Message = str;
    }

    public void setTag(int i) {
        this.Tag = i;
    }
}
