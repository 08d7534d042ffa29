// Stand-in for SmartTable's (obfuscated) Column: a named column and its cell values, top to bottom.
package q7;

import java.util.ArrayList;
import java.util.List;

public class b_2<T> {
    public final String name;
    public List<T> e = new ArrayList<>();

    public b_2(String name) {
        this.name = name;
    }
}
