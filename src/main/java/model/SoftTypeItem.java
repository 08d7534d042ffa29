package model;

/** A subject a learning feedback can be about, by its description. */
public class SoftTypeItem {
    private final String typeNameDesc;

    public SoftTypeItem(String typeNameDesc) {
        this.typeNameDesc = typeNameDesc;
    }

    public String getTypeNameDesc() {
        return typeNameDesc;
    }

    @Override
    public String toString() {
        return typeNameDesc;
    }
}
