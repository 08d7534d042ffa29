package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A converted group (NodeMapper): the group's fields, and at each index the converted child of the
 * source child at that index.
 */
public final class ViewNode extends NodeSink {
    public String label;
    public String hint;
    public float paddingStart;
    public float paddingEnd;
    public float paddingTop;
    public float paddingBottom;
    public boolean checked;
    public float weight;
    public float spacing;
    public boolean spacingSet;
    public final List<NodeSink> children = new ArrayList<>();

    /** Puts child at index; indices not filled yet stay null. */
    public void set(int index, NodeSink child) {
        while (children.size() <= index) {
            children.add(null);
        }
        children.set(index, child);
        markDirty();
    }
}
