/*
 * Shows product news entries in a grid. onActivityCreated loads the list, attaches an adapter,
 * sets one column in portrait or two in landscape, and installs ProductNewsItemClickListener,
 * which reads newsList by position. onConfigurationChanged recomputes only the column count, so
 * rotation changes the layout without reloading the data.
 */
package app.home2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;

import app.adapters.ProductNewsAdapter;
import com.renvenix.x431pro.utils.DeviceUtils;
import app.newsdata.ProductNewsLoader;

public class ProductNewsFragment extends BaseFragment {
    /**
     * Shared by the adapter and the click listener. The listener casts each entry to ProductNews,
     * so the loader must return items of that type.
     */
    public ArrayList newsList;
    public GridView productGrid;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setTitle(R.string.product_consultation);
        this.newsList = (ArrayList) ProductNewsLoader.loadNews(this.mContext);
        // If the layout lacks gridview_product_news, productGrid is null and the next line throws
        // NullPointerException.
        this.productGrid = (GridView)this.mContentView.findViewById(R.id.gridview_product_news);
        productGrid.setAdapter(new ProductNewsAdapter(mContext, newsList));
        // For example, isLandscape true gives 2 columns and false gives 1.
        productGrid.setNumColumns(DeviceUtils.isLandscape(this.mContext)?2:1);
        productGrid.setOnItemClickListener(new ProductNewsItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // productGrid is set only in onActivityCreated, so this relies on that method having run
        // first.
        this.productGrid.setNumColumns(DeviceUtils.isLandscape(this.mContext)?2:1);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_product_news, container, false);
        return view;
    }
}
