package chery.report;

import java.util.Comparator;

import org.apache.commons.compress.harmony.pack200.ClassBands;

public final class SortComparator implements Comparator {

    /**
     * Mode 0 sorts descending by sortKey. Any other mode, including ASCENDING, goes to the default
     * branch.
     */
    public final int mode;
    public static final SortComparator DESCENDING = new SortComparator(0);
    public static final SortComparator ASCENDING = new SortComparator(1);

    @Override
    public final int compare(Object a, Object b) {
        switch (mode) {
            case 0:
                // Both items must be AppInitializer.TaskItem with a non-null sortKey on the first,
                // or a ClassCastException or NullPointerException is thrown.
                AppInitializer.TaskItem taskA = (AppInitializer.TaskItem) a;
                AppInitializer.TaskItem taskB = (AppInitializer.TaskItem) b;
                String priorityA = taskA.sortKey;
                String priorityB = taskB.sortKey;
                // Negating compareTo reverses the order: keys "b" and "a" put "b" first.
                return -priorityA.compareTo(priorityB);

            default:
                return ClassBands.b(a, b);
        }
    }

    public SortComparator(int mode) {
        this.mode = mode;
    }
}
