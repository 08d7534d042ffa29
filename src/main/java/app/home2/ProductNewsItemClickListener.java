/*
 * Handles a tap on a product news cell. It looks up the entry at the tapped position in the
 * fragment's newsList and opens its URL in PdfViewActivity with the entry's name as the title, or
 * shows a not-supported toast when the URL is empty. Because it keeps the fragment rather than a
 * copy of the list, it always reads the fragment's current list.
 */
package app.home2;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pdf.PdfViewActivity;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.newsmodel.ProductNews;
import toast.ToastUtils;

public final class ProductNewsItemClickListener implements AdapterView.OnItemClickListener {
    public final ProductNewsFragment fragment;

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The position is used directly as a list index, so the list must match what the adapter
        // shows. An index past the end throws IndexOutOfBoundsException here, outside the try
        // block, and the click is not tracked.
        ProductNews newsItem = (ProductNews) fragment.newsList.get(index);
        FragmentActivity activity = fragment.getActivity();
        String url = newsItem.getUrl();
        String title = newsItem.getName();

        // Exceptions from starting the viewer or showing the toast are printed and swallowed, so
        // the click is still tracked below.
        try {
            if (!StringUtils.isEmpty(url)) {
                PdfViewActivity.start(activity, url, title);
            } else {
                ToastUtils.showToast(activity, R.string.feature_nonsupport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
    }

    public ProductNewsItemClickListener(ProductNewsFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
