/*
 * Pairs a name string with an UpdateConfig value through plain getters and setters that store
 * their argument without checks.
 */
package app.model;

import app.net.BaseModel;

public final class NamedValue extends BaseModel {
    private String name;
    private UpdateConfig value;

    public String getName() {
        return name;
    }

    public UpdateConfig getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(UpdateConfig value) {
        this.value = value;
    }
}
