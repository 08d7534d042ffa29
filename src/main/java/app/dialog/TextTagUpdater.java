/*
 * When a repair category is chosen, shows its name in the camera dialog's category text and stores
 * its index there as a string tag.
 */
package app.dialog;

public final class TextTagUpdater implements RepairCategoryDialog.CategoryListener {
    public final CameraPhotoDialog owner;

    public TextTagUpdater(CameraPhotoDialog cameraPhotoDialog) {
        owner = cameraPhotoDialog;
    }

    @Override
    public final void onCategorySelected(String str, int i) {
        owner.categoryText.setText(str);
        owner.categoryText.setTag(String.valueOf(i));
    }
}
