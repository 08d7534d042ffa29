package app.ui;

/**
 * A node of a styled layout tree as NodeMapper reads it: a styled box (StyledNode) or a group of
 * nodes (GroupNode).
 */
public abstract class NodeBase {
}
