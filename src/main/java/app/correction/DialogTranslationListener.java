/*
 * Holds a CorrectionTranslationDialog so a modify dialog can reach its translation list and
 * adapter.
 */
package app.correction;

public final class DialogTranslationListener implements CorrectionTranslationDialog.TranslationListener {
    public final CorrectionTranslationDialog dialog;

    public DialogTranslationListener(CorrectionTranslationDialog correctionTranslationDialog) {
        this.dialog = correctionTranslationDialog;
    }
}
