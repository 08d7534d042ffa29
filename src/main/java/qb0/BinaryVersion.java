/*
 * Holds a version as an int array, split into major, minor and patch, with -1 for absent
 * positions, and a list of any later numbers. isAtLeast compares only the first three, while
 * equals and hashCode also include the later numbers; toString prints the numbers up to the first
 * -1.
 */
package qb0;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * Version made of numbers; the first three are compared, the rest are kept as extra numbers.
 */
public abstract class BinaryVersion {
    /**
     * The array as passed; toString reads it, the other members use the split fields.
     */
    public final int[] numbers;
    public final int major;
    public final int minor;
    public final int patch;
    public final List<Integer> rest;

    public BinaryVersion(int... numbers) {
        Intrinsics.checkNotNullParameter(numbers, "numbers");
        this.numbers = numbers;

        // Missing positions become -1, e.g. numbers {1, 4} give major=1, minor=4, patch=-1.
        Integer integer1 = ArraysKt.getOrNull(this.numbers, 0);
        this.major = integer1 != null ? integer1 : -1;
        Integer integer = ArraysKt.getOrNull(this.numbers, 1);
        this.minor = integer != null ? integer : -1;
        Integer integer2 = ArraysKt.getOrNull(this.numbers, 2);
        this.patch = integer2 != null ? integer2 : -1;

        List intArrayList;
        // Numbers after the third go to rest, e.g. {1,2,3,4,5} gives [4,5]; lengths over 1024 are
        // rejected.
        if (this.numbers.length > 3) {
            if (this.numbers.length > 1024) {
                throw new IllegalArgumentException(
                        "BinaryVersion with length more than 1024 are not supported. Provided length "
                                + this.numbers.length + '.');
            }
            List<Integer> asList = ArraysKt.asList(this.numbers);
            intArrayList = CollectionsKt.toList(asList.subList(3, this.numbers.length));
        } else {
            intArrayList = EmptyList.INSTANCE;
        }

        this.rest = intArrayList;
    }

    @Override
    public String toString() {
        int[] versionNumbers = this.numbers;
        ArrayList<Integer> list = new ArrayList<>();
        int length = versionNumbers.length;
        // Stops at the first -1, e.g. {1, -1, 3} prints "1" and {} or {-1} prints "unknown".
        for (int i = 0; i < length; ++i) {
            int value = versionNumbers[i];
            boolean defined = value != -1;
            if (defined == false) {
                break;
            }

            list.add(Integer.valueOf(value));
        }

        // Limit -1 joins every number without truncation.
        return list.isEmpty() ? "unknown" : CollectionsKt.joinToString(list, ".", "", "", -1, "...", null);
    }

    /**
     * @return true if this version is at least the given three numbers
     */
    public boolean isAtLeast(int major, int minor, int patch) {
        // Compares field by field; e.g. 1.4 with patch -1 against (1, 4, 0) reaches patch and
        // returns false, while 2.0.0 against (1, 9, 9) returns true at major.
        if (this.major > major) {
            return true;
        } else if (this.major < major) {
            return false;
        }
        if (this.minor > minor) {
            return true;
        } else if (this.minor < minor) {
            return false;
        }
        return this.patch >= patch;
    }

    @Override
    public boolean equals(Object other) {
        // Requires the exact same runtime class, so two subclasses with equal numbers are not
        // equal.
        if (other == null || !Intrinsics.areEqual(this.getClass(), other.getClass())) {
            return false;
        }
        BinaryVersion version = (BinaryVersion)other;
        // Comparing rest instead of the whole array still covers every number; e.g. {1,2} equals
        // {1,2,-1}, as both have patch -1 and an empty rest.
        return major == version.major && minor == version.minor &&
                patch == version.patch && Intrinsics.areEqual(rest, version.rest);
    }

    @Override
    public int hashCode() {
        int first = this.major;
        // Each step is prev*32 + next, e.g. 1.2.3 gives 34, then 1091, then rest.hashCode() + 34912.
        int second = first * 31 + minor + first;
        int third = second * 31 + patch + second;
        return rest.hashCode() + third * 31 + third;
    }
}
