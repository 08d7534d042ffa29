package dialog;

/**
 * One button of the voice assistant's window: its label, an optional background drawable, and
 * whether saying the label counts as pressing it.
 */
public final class DialogButton {

    public final String text;
    public int bgResId;
    public boolean needDealSpeech;

    public DialogButton(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public void setNeedDealSpeech(boolean needDealSpeech) {
        this.needDealSpeech = needDealSpeech;
    }

    /** Icon drawn right of the label, 0 for none. */
    public int drawableRightId;

    public void setDrawableRightId(int drawableRightId) {
        this.drawableRightId = drawableRightId;
    }
}
