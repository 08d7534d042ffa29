package app.ui;

/**
 * A node NodeMapper has converted: each change to it marks it dirty, so it is laid out again.
 */
public abstract class NodeSink {
    public boolean dirty;

    public void markDirty() {
        dirty = true;
    }
}
