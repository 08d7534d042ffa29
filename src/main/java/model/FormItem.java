package model;

/** One item of a DOS HTTP request form (or its body): type, name and a String/File/bytes value. */
public final class FormItem {
    private final String type;
    private final String name;
    private final Object value;

    public FormItem(String type, String name, Object value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "FormItem{type=" + type + ", name=" + name + ", value=" + value + "}";
    }
}
