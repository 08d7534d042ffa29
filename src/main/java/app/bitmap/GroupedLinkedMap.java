/*
 * Maps each key to a group of values and keeps the groups in a circular doubly linked list around
 * a sentinel head. get moves a group to the front and pops its newest value; put appends a new
 * group at the back; removeLast walks from the back, dropping empty groups, until it finds a
 * value. A probe key equal to a stored one is offered back, and a stored key is offered back when
 * its group is dropped.
 */
package app.bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupedLinkedMap<K extends Poolable, V> {
    /**
     * Sentinel whose prev and next point to itself, so an empty list needs no null checks.
     */
    public final LinkedEntry<K, V> head = new LinkedEntry();
    public final HashMap<K, LinkedEntry<K, V>> keyToEntry = new HashMap();

    public GroupedLinkedMap() {
    }

    public void put(K key, V value) {
        LinkedEntry<K, V> entry = (LinkedEntry)this.keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            // Link the new entry at the tail, just before the head.
            removeEntry(entry);
            entry.prev = this.head.prev;
            entry.next = this.head;
            this.head.prev = entry;
            entry.prev.next = entry;
            this.keyToEntry.put(key, entry);
        } else {
            // An equal key is already stored, so this probe key is surplus and goes back to its
            // pool.
            key.offer();
        }

        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    public V get(K key) {
        LinkedEntry<K, V> entry = (LinkedEntry)this.keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            // A missing key still gets an empty group, which a later put with an equal key fills.
            this.keyToEntry.put(key, entry);
        } else {
            key.offer();
        }

        // Move the entry to the front, just after the head.
        removeEntry(entry);
        entry.prev = this.head;
        entry.next = this.head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        return entry.pop();
    }

    public V removeLast() {
        // removeEntry leaves the entry's own prev link intact, so the walk can still step toward
        // the head after unlinking it.
        for(LinkedEntry<K, V> entry = this.head.prev; !entry.equals(this.head); entry = entry.prev) {
            Object result = entry.pop();
            if (result != null) {
                return (V) result;
            }

            removeEntry(entry);
            this.keyToEntry.remove(entry.key);
            entry.key.offer();
        }

        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;

        for(LinkedEntry entry = this.head.next; !entry.equals(this.head); entry = entry.next) {
            hadAtLeastOneItem = true;
            sb.append('{').append(entry.key).append(':').append(entry.values != null ? entry.values.size() : 0).append("}, ");
        }

        if (hadAtLeastOneItem) {
            // Strips the trailing ", " so two groups print as {k1:2}, {k2:0}.
            sb.delete(sb.length() - 2, sb.length());
        }

        return sb.append(" )").toString();
    }

    public static <K, V> void removeEntry(LinkedEntry<K, V> entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
    }

    public static final class LinkedEntry<K, V> {
        public final K key;
        public LinkedEntry<K, V> prev = this;
        public LinkedEntry<K, V> next = this;
        public ArrayList<V> values;

        public LinkedEntry() {
            this((K)null);
        }

        public LinkedEntry(K key) {
            this.key = key;
        }

        public V pop() {
            int valueSize = this.values != null ? this.values.size() : 0;
            // Takes from the end of the list, so a group's most recently added value comes out
            // first.
            return valueSize > 0 ? this.values.remove(valueSize - 1) : null;
        }
    }
}
