/*
 * A serializable holder for a title, a list of strings and an int count, set and read through
 * plain accessors. The numbers field is stored on its own and is not derived from the size of the
 * sublist.
 */
package report;

import java.io.Serializable;
import java.util.ArrayList;

public final class TitledSublistInfo implements Serializable {
    /**
     * A fixed id, so serialized forms stay compatible while the field layout does not change.
     */
    private static final long serialVersionUID = 3884373240591277260L;
    private int numbers;
    private ArrayList<String> sublist;
    private String title;

    public int getNumbers() {
        return this.numbers;
    }

    public ArrayList<String> getSublist() {
        return this.sublist;
    }

    public String getTitle() {
        return this.title;
    }

    public void setNumbers(int i) {
        this.numbers = i;
    }

    public void setSublist(ArrayList<String> arrayList) {
        this.sublist = arrayList;
    }

    public void setTitle(String str) {
        this.title = str;
    }
}
