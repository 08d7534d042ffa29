package app.upgrade;

import android.view.View;

import app.model.software.SoftItem;

/**
 * Told the taps on an upgrade list: a version, a row's check box, a row's more button and its text.
 */
public interface BottomBarListener {

    void onVersionClick(View view, String softId, int position);

    void onCheckChanged();

    void onSoftItemClick(SoftItem softItem, View view);

    void onShowDetail(Object item, String value);
}
