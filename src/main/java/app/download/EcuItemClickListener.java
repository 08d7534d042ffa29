package app.download;

import android.view.View;
import android.widget.AdapterView;

import ecu.DownloadItem;

/** A click on an ECU of the ECU refresh page chooses it or leaves it out; the page's bottom buttons follow. */
public final class EcuItemClickListener implements AdapterView.OnItemClickListener {
    public final EcuRefreshFragment fragment;

    public EcuItemClickListener(EcuRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadItem item = fragment.ecuAdapter.dataList.get(position);
        item.setCheck(!item.isCheck());
        fragment.ecuAdapter.notifyDataSetChanged();
        fragment.bottomListener.onCheckChanged();
    }
}
