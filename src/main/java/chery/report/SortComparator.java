package chery.report;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    /**
     * Mode 0 sorts upgrade records descending by task priority, any other mode (ASCENDING)
     * ascending by it.
     */
    public final int mode;
    public static final SortComparator DESCENDING = new SortComparator(0);
    public static final SortComparator ASCENDING = new SortComparator(1);

    @Override
    public final int compare(Object a, Object b) {
        switch (mode) {
            case 0:
                // Both items must be UpgradeRecord with a non-null task priority on the first,
                // or a ClassCastException or NullPointerException is thrown.
                UpgradeRecord taskA = (UpgradeRecord) a;
                UpgradeRecord taskB = (UpgradeRecord) b;
                String priorityA = taskA.getTaskPriority();
                String priorityB = taskB.getTaskPriority();
                // Negating compareTo reverses the order: keys "b" and "a" put "b" first.
                return -priorityA.compareTo(priorityB);

            default:
                return ((UpgradeRecord) a).getTaskPriority().compareTo(((UpgradeRecord) b).getTaskPriority());
        }
    }

    public SortComparator(int mode) {
        this.mode = mode;
    }
}
