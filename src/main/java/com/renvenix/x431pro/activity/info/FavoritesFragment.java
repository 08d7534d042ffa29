package com.renvenix.x431pro.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;

import java.util.ArrayList;
import java.util.List;

import app.bean.CarIcon;
import diag.db.FavoritesDaoManager;

/** Favourites page of the settings menus: the vehicle software marked as favourite for the connector in use. */
public class FavoritesFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.favorites);
        List<String> names = new ArrayList<>();
        List<CarIcon> favorites = FavoritesDaoManager.getInstance(mContext).session.favoritesCarIconDao.queryBuilder()
                .where(FavoritesCarIconDao.Properties.SerialNo.eq(AppUtils.getSerialNo(mContext))).list();
        for (CarIcon icon : favorites) {
            names.add(icon.getDisplayName());
        }
        ListView list = new ListView(mContext);
        list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        return list;
    }
}
