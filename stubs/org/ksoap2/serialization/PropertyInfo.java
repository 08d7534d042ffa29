// Stand-in for ksoap2's PropertyInfo: one named, optionally typed property value.
package org.ksoap2.serialization;

public class PropertyInfo {
    String name;
    Object type;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
