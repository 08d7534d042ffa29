package app.title;

/** A title button as its view carries it (tag view_tag_menu): its index among the title's buttons. */
public class TitleButtonBean {
    public int buttonIndex;

    public TitleButtonBean(int buttonIndex) {
        this.buttonIndex = buttonIndex;
    }

    @Override
    public String toString() {
        return "TitleButtonBean{buttonIndex=" + buttonIndex + "}";
    }
}
