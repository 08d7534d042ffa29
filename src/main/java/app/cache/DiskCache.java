package app.cache;

import okio.Path;
import okio.FileSystem;

import java.io.Closeable;
import java.io.IOException;

/**
 * A cache whose entries each hold a data file and a metadata file.
 */
public interface DiskCache {

    /**
     * Returns a snapshot of the entry named {@code key}, or null if it is not available.
     */
    Snapshot get(String key) throws IOException;

    /**
     * Returns an editor for the entry named {@code key}, or null if it cannot be edited.
     */
    Editor edit(String key) throws IOException;

    /** Returns the file system that holds the cache files. */
    FileSystem getFileSystem();

    /**
     * A snapshot of the values for an entry.
     */
    interface Snapshot extends Closeable {

        /** Returns the data file of this snapshot. */
        Path getData();

        /** Returns the metadata file of this snapshot. */
        Path getMetadata();

        /** Closes this snapshot and returns an editor for its entry, or null if it cannot be edited. */
        Editor edit() throws IOException;
    }

    /**
     * Edits the values for an entry.
     */
    interface Editor {

        /** Returns the data file to write. */
        Path getData() throws IOException;

        /** Returns the metadata file to write. */
        Path getMetadata() throws IOException;

        /** Commits this edit and returns a snapshot of the entry, or null if it is not available. */
        Snapshot commit() throws IOException;

        /** Aborts this edit. */
        void abort() throws IOException;
    }
}
