/*
 * Recursively converts a GroupNode tree into a ViewNode tree. Each StyledNode child becomes a
 * BoxNode that carries its children list and style values. Each nested GroupNode becomes a
 * ViewNode whose own children are converted by a recursive call. Any other child type is skipped.
 * Converted nodes are stored in the target at the same index as their source, so skipped indices
 * keep whatever the target already held.
 */
package app.ui;

public final class NodeMapper {

    /**
     * Fills and returns the same target it was given. Recursion depth follows how deeply the
     * groups are nested.
     */
    public static final ViewNode convertNodes(ViewNode target, GroupNode node) {
        int size = node.children.size();
        // The size is read once, so children must not be removed while converting.
        for (int i = 0; i < size; i++) {
            NodeBase child = node.children.get(i);
            NodeSink childNode;
            if (child instanceof StyledNode) {
                BoxNode boxNode = new BoxNode();
                StyledNode styledChild = (StyledNode) child;
                // The same list reference is shared with the styled node; its elements are not
                // converted.
                boxNode.children = styledChild.children;
                boxNode.childrenSet = true;
                boxNode.markDirty();
                int argbColor = styledChild.colorArgb;
                boxNode.colorHolder.setColor(argbColor);
                boxNode.markDirty();
                boxNode.markDirty();
                boxNode.backgroundBrush = styledChild.backgroundBrush;
                boxNode.markDirty();
                boxNode.paddingStart = styledChild.paddingStart;
                boxNode.markDirty();
                boxNode.borderBrush = styledChild.borderBrush;
                boxNode.markDirty();
                boxNode.borderWidth = styledChild.borderWidth;
                boxNode.markDirty();
                boxNode.cornerRadius = styledChild.cornerRadius;
                boxNode.cornerSet = true;
                boxNode.markDirty();

                boxNode.maxLines = styledChild.maxLines;
                boxNode.cornerSet = true;
                boxNode.markDirty();

                boxNode.minLines = styledChild.minLines;
                boxNode.cornerSet = true;
                boxNode.markDirty();

                boxNode.marginTop = styledChild.marginTop;
                boxNode.cornerSet = true;
                boxNode.markDirty();

                boxNode.marginEnd = styledChild.marginEnd;
                boxNode.marginSet = true;
                boxNode.markDirty();

                boxNode.marginBottom = styledChild.marginBottom;
                boxNode.marginSet = true;
                boxNode.markDirty();
                boxNode.marginStart = styledChild.marginStart;
                boxNode.marginSet = true;
                boxNode.markDirty();

                childNode = boxNode;
            } else if (child instanceof GroupNode) {
                GroupNode groupChild = (GroupNode) child;
                ViewNode groupNode = new ViewNode();
                groupNode.label = groupChild.label;
                groupNode.markDirty();
                groupNode.hint = groupChild.hint;
                groupNode.dirty = true;
                groupNode.markDirty();
                groupNode.paddingStart = groupChild.paddingStart;
                groupNode.dirty = true;
                groupNode.markDirty();
                groupNode.paddingEnd = groupChild.paddingEnd;
                groupNode.dirty = true;
                groupNode.markDirty();
                groupNode.paddingTop = groupChild.paddingTop;
                groupNode.dirty = true;
                groupNode.markDirty();
                groupNode.paddingBottom = groupChild.paddingBottom;
                groupNode.dirty = true;
                groupNode.markDirty();
                groupNode.checked = groupChild.checked;
                groupNode.dirty = true;
                groupNode.markDirty();
                groupNode.weight = groupChild.weight;
                groupNode.dirty = true;
                groupNode.markDirty();
                groupNode.spacing = groupChild.spacing;
                groupNode.spacingSet = true;
                groupNode.markDirty();
                // Converts the group's children into the new node before it is attached below.
                convertNodes(groupNode, groupChild);
                childNode = groupNode;
            } else {
                // Other node types leave position i in the target unchanged.
                continue;
            }
            // The same index as the source child is used. For example, child 2 fills slot 2 even
            // when child 1 was skipped.
            target.set(i, childNode);
        }
        return target;
    }
}
