package cartab;

import com.renvenix.x431.diag.R;

/** Stands in for the car page's tab titles: the title string of a tab key. */
public final class TabTitles {
    public static int getTitleRes(int key) {
        switch (key) {
            case 5:
                return R.string.diagnose_america_title;
            case 6:
                return R.string.diagnose_europe_title;
            case 13:
                return R.string.diagnose_reset_title;
            case 14:
                return R.string.heavy_duty;
            case 17:
                return R.string.obd_check;
            case 19:
                return R.string.new_energy_diagnose;
            case 44:
                return R.string.remote_title;
            default:
                return R.string.tab_menu_diagnose;
        }
    }
}
