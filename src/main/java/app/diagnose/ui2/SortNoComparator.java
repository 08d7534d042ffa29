/*
 * Comparator over IDiagnoseEdgeLogic items; any other element type throws ClassCastException.
 */
package app.diagnose.ui2;

import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;

import java.util.Comparator;

/**
 * 按 sortNo 降序排列
 */
public final class SortNoComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		IDiagnoseEdgeLogic r1 = (IDiagnoseEdgeLogic) o1;
		IDiagnoseEdgeLogic r2 = (IDiagnoseEdgeLogic) o2;

		// For sortNo 5 and 2, r2 < r1 returns -1, so 5 sorts first.
		if (r2.getSortNo() < r1.getSortNo()) {
			return -1;
		} else if (r2.getSortNo() > r1.getSortNo()) {
			return 1;
		} else {
			return 0;
		}
	}
}
