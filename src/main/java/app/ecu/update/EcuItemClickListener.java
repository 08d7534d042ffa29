/*
 * Receives item clicks from the spinner popup that TouchPopupListener opens, and keeps the
 * ProgressDialog2 it was built with in a final field.
 */
package app.ecu.update;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击事件
 *
 */

public final class EcuItemClickListener implements AdapterView.OnItemClickListener
{


    public EcuItemClickListener(ProgressDialog2 ecuselectdialog)
    {
        owner = ecuselectdialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int i, long l)
    {
        throw new NullPointerException();
    }

    public final ProgressDialog2 owner;
}
