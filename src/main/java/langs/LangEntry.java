package langs;

/** One row of the language table: the server's language id, its code and an optional alternate code (the name is only a label in the table). */
public class LangEntry {
    public String id;
    public String code;
    public String altCode;

    public LangEntry(String id, String code) {
        this.id = id;
        this.code = code;
    }

    public LangEntry(String id, String name, String code, String altCode) {
        this.id = id;
        this.code = code;
        this.altCode = altCode;
    }
}
