package app.dialog;

/**
 * Stands in for the app's missing clear-cache prompt: a ConfirmDialog whose confirm click may
 * also arrive as onConfirmClick.
 */
public class ClearCacheDialogCallback extends ConfirmDialog {

    public void onConfirmClick() {
        confirm();
    }
}
