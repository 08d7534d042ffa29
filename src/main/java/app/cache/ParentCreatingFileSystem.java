package app.cache;

import df0.b0_2;
import df0.i0_2;
import df0.m_2;
import df0.n_2;

import java.io.IOException;
import java.util.Iterator;

import q90.k_2;

/**
 * A forwarding file system that creates missing parent directories before opening a sink.
 */
public final class ParentCreatingFileSystem extends n_2 {

    public ParentCreatingFileSystem(m_2 delegate) {
        super(delegate);
    }

    @Override
    public final i0_2 k(b0_2 file) throws IOException {
        b0_2 parent = file.c();
        if (parent != null) {
            // Walks upward until f accepts an ancestor or none is left. Adding each ancestor at
            // the front makes the loop below go outermost first, so every parent is created before
            // its child.
            k_2<b0_2> directories = new k_2<>();
            while (parent != null && !f(parent)) {
                directories.addFirst(parent);
                parent = parent.c();
            }
            Iterator<b0_2> it = directories.iterator();
            while (it.hasNext()) {
                b.c(it.next()); // create parent directory
            }
        }
        return b.k(file);
    }
}
