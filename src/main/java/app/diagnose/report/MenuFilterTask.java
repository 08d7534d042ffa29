package app.diagnose.report;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;

import java.util.ArrayList;
import java.util.Locale;

/** Filters the model menus by a search key off the main thread; the adapter's handler shows the result (message 1). */
public final class MenuFilterTask implements Runnable {
    public final MenuAdapter3 adapter;
    public final ArrayList<BasicMenuBean> menus;
    public final String key;
    public final ArrayList<BasicMenuBean> result;

    public MenuFilterTask(MenuAdapter3 adapter, ArrayList<BasicMenuBean> menus, String key, ArrayList<BasicMenuBean> result) {
        this.adapter = adapter;
        this.menus = menus;
        this.key = key;
        this.result = result;
    }

    @Override
    public void run() {
        String lowerKey = key.toLowerCase(Locale.getDefault());
        for (BasicMenuBean menu : menus) {
            if (menu.getTitle() != null && menu.getTitle().toLowerCase(Locale.getDefault()).contains(lowerKey)) {
                result.add(menu);
            }
        }
        adapter.handler.obtainMessage(1, result).sendToTarget();
    }
}
