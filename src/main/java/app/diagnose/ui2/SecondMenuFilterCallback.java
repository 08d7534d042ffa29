package app.diagnose.ui2;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;

import java.util.ArrayList;
import java.util.List;

/** Shows the softs a menu's search found in its grid (the filter may answer off the main thread). */
public final class SecondMenuFilterCallback implements CarIconFragment.MelteTiaCallback {
    public final List<MenuVirtualVelreVo> shownSofts;
    public final CarHDPRO2Adapter adapter;

    public SecondMenuFilterCallback(List<MenuVirtualVelreVo> shownSofts, CarHDPRO2Adapter adapter) {
        this.shownSofts = shownSofts;
        this.adapter = adapter;
    }

    @Override
    public void onFilterResult(List<MenuVirtualVelreVo> filterList) {
        final List<MenuVirtualVelreVo> found = filterList == null ? new ArrayList<>() : new ArrayList<>(filterList);
        new Handler(Looper.getMainLooper()).post(() -> {
            shownSofts.clear();
            shownSofts.addAll(found);
            adapter.setNewData(shownSofts);
        });
    }
}
