/*
 * Category picker callback for ShopInfoFragment: the chosen category's text goes into zipcodeText,
 * and its index is stored as that view's string tag, so index 3 becomes tag "3".
 */
package app.ui2;

import app.dialog.RepairCategoryDialog;

public final class TextTagCallback implements RepairCategoryDialog.CategoryListener {
    public final ShopInfoFragment fragment;

    public TextTagCallback(ShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCategorySelected(String category, int index) {
        fragment.zipcodeText.setText(category);
        fragment.zipcodeText.setTag(String.valueOf(index));
    }
}
