package dialogs;

/** The home page's choice dialog; the presenter keeps a field of this type and never opens one. */
public final class ChoiceDialog {
}
