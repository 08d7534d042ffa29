/*
 * Shows the chosen repair category name and stores its numeric code as a string tag, the same form
 * ShopInfoCallback writes.
 */
package app.ui2;

import app.dialog.RepairCategoryDialog;

public final class StoreTypeCallback implements RepairCategoryDialog.CategoryListener {
    public final ReportFormatHandler fragment;

    public StoreTypeCallback(ReportFormatHandler reportFormatHandler) {
        this.fragment = reportFormatHandler;
    }

    @Override
    public final void onCategorySelected(String str, int i) {
        this.fragment.storeTypeView.setText(str);
        this.fragment.storeTypeView.setTag(String.valueOf(i));
    }
}
