package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.adapter.MutiLeftAdapter;
import com.renvenix.x431pro.activity.setting.adapter.MutiLeftBaseAdapter;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import app.model3.MutiItemViewBean;

/**
 * Left menu of a two-panel screen. A tap opens the item's page on the right; the row of the page
 * shown there is drawn selected.
 */
public class BaseMenuFragment extends BaseFragment {
    public RecyclerView menuList;
    public MutiLeftBaseAdapter adapter;
    public NetworkUtils.Flag menuFlag = new NetworkUtils.Flag();

    public List<MutiItemViewBean> getMenuItems() {
        return new ArrayList<>();
    }

    public MutiLeftBaseAdapter createAdapter() {
        return createLeftAdapter();
    }

    public MutiLeftBaseAdapter createLeftAdapter() {
        return new MutiLeftAdapter(getMenuItems());
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        menuList = new RecyclerView(mContext);
        menuList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = createAdapter();
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            MutiItemViewBean item = (MutiItemViewBean) quickAdapter.getItem(position);
            // Quick repeated taps open a page once, unless the item allows them.
            if (item != null && (item.supportFastClick || !BaseActivity.isRapidClick())) {
                onMenuItemSelected(item);
            }
        });
        menuList.setAdapter(adapter);
        PageTracker.getInstance().addListener(adapter, getClass().getName());
        return menuList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PageTracker.getInstance().removeListener(getClass().getName());
    }

    /**
     * Marks the row selected; subclasses then open the item's page.
     */
    public void onMenuItemSelected(MutiItemViewBean item) {
        PageTracker.getInstance().setState(item.itemId);
    }

    /**
     * Rebuilds the rows from getMenuItems, keeping the selection.
     */
    public void refreshMenu() {
        if (adapter != null) {
            adapter.setNewData(getMenuItems());
        }
    }
}
