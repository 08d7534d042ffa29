package historydata;

/** One saved data record: when it was taken (seconds) and whether it is ticked in the list. */
public class HistoryItem {
    private long time;
    private boolean check;

    public HistoryItem(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
