package card;

/** Mine pages the home tiles open directly (Mine menu item 9, card status). */
public final class CardPages {
    public static final String STATUS = "app.diagnose.ui.SoftwareRenewalPromptFragment";

    private CardPages() {
    }
}
