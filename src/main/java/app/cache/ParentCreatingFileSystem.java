package app.cache;

import okio.Path;
import okio.Sink;
import okio.FileSystem;
import okio.ForwardingFileSystem;

import java.io.IOException;
import java.util.Iterator;

import kotlin.collections.ArrayDeque;

/**
 * A forwarding file system that creates missing parent directories before opening a sink.
 */
public final class ParentCreatingFileSystem extends ForwardingFileSystem {

    public ParentCreatingFileSystem(FileSystem delegate) {
        super(delegate);
    }

    @Override
    public final Sink sink(Path file, boolean mustCreate) throws IOException {
        Path parent = file.parent();
        if (parent != null) {
            // Walks upward until exists accepts an ancestor or none is left. Adding each ancestor at
            // the front makes the loop below go outermost first, so every parent is created before
            // its child.
            ArrayDeque<Path> directories = new ArrayDeque<>();
            while (parent != null && !exists(parent)) {
                directories.addFirst(parent);
                parent = parent.parent();
            }
            Iterator<Path> it = directories.iterator();
            while (it.hasNext()) {
                delegate().createDirectory(it.next()); // create parent directory
            }
        }
        return delegate().sink(file, mustCreate);
    }
}
