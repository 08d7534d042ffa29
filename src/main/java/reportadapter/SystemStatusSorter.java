package reportadapter;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.util.ArrayList;
import java.util.List;

/** Splits the scanned systems of a report into those with fault codes (1) and those without (2). */
public final class SystemStatusSorter {
    public static final int DEFAULT_STATE = 0;

    private SystemStatusSorter() {
    }

    /** The systems of that kind; null when there is no system list. */
    public static ArrayList<BasicSystemStatusBean> filterSystems(List<BasicSystemStatusBean> systems, int kind) {
        if (systems == null) {
            return null;
        }
        ArrayList<BasicSystemStatusBean> result = new ArrayList<>();
        for (BasicSystemStatusBean system : systems) {
            boolean faulty = system.getSystemFaultCodeBean() != null && !system.getSystemFaultCodeBean().isEmpty();
            if (faulty == (kind == 1)) {
                result.add(system);
            }
        }
        return result;
    }
}
