package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A group in a styled layout tree: its label and hint, paddings, checked state, weight, the spacing
 * between its children, and the child nodes.
 */
public final class GroupNode extends NodeBase {
    public String label;
    public String hint;
    public float paddingStart;
    public float paddingEnd;
    public float paddingTop;
    public float paddingBottom;
    public boolean checked;
    public float weight;
    public float spacing;
    public final List<NodeBase> children = new ArrayList<>();
}
