/*
 * Sorts DiagMenuItem objects by ascending menuLevel using Integer.compare; any other object type
 * throws ClassCastException.
 */
package diag.menu;

import java.util.Comparator;

/**
 * 根据menuLevel大小升序
 */
public final class MenuLevelComparator implements Comparator {
    @Override
    public int compare(Object item1, Object item2) {
        DiagMenuItem diagMenuItem1 = (DiagMenuItem) item1;
        DiagMenuItem diagMenuItem2 = (DiagMenuItem) item2;
        int menuLevel1 = diagMenuItem1.menuLevel;
        int menuLevel2 = diagMenuItem2.menuLevel;
        return Integer.compare(menuLevel1, menuLevel2);
    }
}
