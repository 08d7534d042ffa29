package app.diagnose;

import app.diagnose.report.MultiOdoReportAdapter;

import java.util.Collections;

/** Sorts a multi-system mileage report's systems by their reading of one odo type, highest first, and shows them again. */
public final class OdoSortContext implements Runnable {
    public final MultiOdoReportAdapter outer;

    public OdoSortContext(MultiOdoReportAdapter outer, int odoType) {
        this.outer = outer;
        outer.odoType = odoType;
    }

    @Override
    public final void run() {
        Collections.sort(outer.odoList, new OdoComparator(this));
        outer.notifyDataSetChanged();
    }
}
