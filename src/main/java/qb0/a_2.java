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
public abstract class a_2 {
    public final int[] a;
    public final int b;
    public final int c;
    public final int d;
    public final List<Integer> e;

    public a_2(int... numbers) {
        // Null numbers fail here before any field is set.
        Intrinsics.checkNotNullParameter(numbers, "numbers");
        this.a = numbers;

        // Missing positions become -1, e.g. numbers {1, 4} give b=1, c=4, d=-1.
        Integer integer1 = ArraysKt.getOrNull(this.a, 0);
        this.b = integer1 != null ? integer1 : -1;
        Integer integer = ArraysKt.getOrNull(this.a, 1);
        this.c = integer != null ? integer : -1;
        Integer integer2 = ArraysKt.getOrNull(this.a, 2);
        this.d = integer2 != null ? integer2 : -1;

        List intArrayList;
        // Numbers after the third go to e, e.g. {1,2,3,4,5} gives [4,5]; lengths over 1024 are
        // rejected.
        if (this.a.length > 3) {
            if (this.a.length > 1024) {
                throw new IllegalArgumentException(
                        "BinaryVersion with length more than 1024 are not supported. Provided length "
                                + this.a.length + '.');
            }
            List<Integer> asList = ArraysKt.asList(this.a);
            intArrayList = CollectionsKt.toList(asList.subList(3, this.a.length));
        } else {
            intArrayList = EmptyList.INSTANCE;
        }

        this.e = intArrayList;
    }

    @Override
    public String toString() {
        int[] versionNumbers = this.a;
        ArrayList<Integer> list = new ArrayList<>();
        int length = versionNumbers.length;
        // Output stops at the first -1, e.g. {1,-1,3} prints "1"; an empty or leading -1 version
        // prints "unknown".
        for (int i = 0; i < length; ++i) {
            int value = versionNumbers[i];
            boolean defined = value != -1;
            if (defined == false) {
                break;
            }

            list.add(Integer.valueOf(value));
        }

        return list.isEmpty() ? "unknown" : CollectionsKt.joinToString(list, ".", "", "", -1, "...", null);
    }

    /**
     * @return true if this version is at least the given three numbers
     */
    public boolean a(int major, int minor, int patch) {
        // Compares major, then minor, then patch, e.g. 1.4.0 is at least (1,3,9); a missing part
        // (-1) is below any non-negative number.
        if (this.b > major) {
            return true;
        } else if (this.b < major) {
            return false;
        }
        if (this.c > minor) {
            return true;
        } else if (this.c < minor) {
            return false;
        }
        return this.d >= patch;
    }

    @Override
    public boolean equals(Object other) {
        // Versions are equal only with the same concrete class, the same first three numbers and
        // equal extra numbers.
        if (other == null || !Intrinsics.areEqual(this.getClass(), other.getClass())) {
            return false;
        }
        a_2 version = (a_2)other;
        return b == version.b && c == version.c &&
                d == version.d && Intrinsics.areEqual(e, version.e);
    }

    @Override
    public int hashCode() {
        int first = this.b;
        // Each step is prev*32 + next, e.g. 1.2.3 gives 34, then 1091, then e.hashCode() + 34912.
        int second = first * 31 + c + first;
        int third = second * 31 + d + second;
        return e.hashCode() + third * 31 + third;
    }
}
