package calibration;

/** One ADAS calibration item: its name and its position in the diagnose library's item list. */
public class SystemSubItem {
    private String name;
    private int pos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
