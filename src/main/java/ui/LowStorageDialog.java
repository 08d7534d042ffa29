/*
 * Dialog used for the low-storage warning; createContentView returns null, so it supplies no
 * custom content view.
 */
package ui;

import android.content.Context;
import android.view.View;

import app.dialog.BaseDialog;

public final class LowStorageDialog extends BaseDialog {
   public LowStorageDialog(Context context) {
      super(context);
   }

   @Override
   public final View createContentView() {
      return null;
   }
}
