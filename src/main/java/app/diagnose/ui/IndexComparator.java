/*
 * Orders index items by their index strings and treats a null index as "0"; the order is lexical,
 * so "10" sorts before "9".
 */
package app.diagnose.ui;

import catalog.IndexItem;

import java.util.Comparator;

public final class IndexComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        IndexItem lhs = (IndexItem) obj1;
        IndexItem rhs = (IndexItem) obj2;
        return (lhs.getIndex() != null ? lhs.getIndex() : "0").compareTo(rhs.getIndex() != null ? rhs.getIndex() : "0");
    }
}
