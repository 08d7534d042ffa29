package model;

/** One step of the wallet backup instructions: its text, a detail line (may be empty) and its picture. */
public class PointItem {
    private final String content;
    private final String detail;
    private final int imageRes;

    public PointItem(String content, String detail, int imageRes) {
        this.content = content;
        this.detail = detail;
        this.imageRes = imageRes;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }

    public int getImageRes() {
        return imageRes;
    }
}
