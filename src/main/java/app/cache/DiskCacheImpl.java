/*
 * Adapts a DiskLruCache to the DiskCache interface. Each key is passed through i_2.Companion.d,
 * and the SHA-256 hash of that result in hex is used as the entry name. Snapshots and editors wrap
 * the LRU cache's entry and editor objects, with index 0 as the metadata file and index 1 as the
 * data file. Snapshot.edit and Editor.commit switch between reading and writing for the same key.
 * Each does its close or complete step and its reopen step inside one block synchronized on the
 * owning DiskLruCache.
 */
package app.cache;

import df0.b0_2;
import df0.i_2;
import df0.m_2;

import java.io.IOException;

import app.util2.a0_2;

public final class DiskCacheImpl implements DiskCache {

    public final DiskLruCache cache;
    public final m_2 fileSystem;

    /**
     * The same m_2 instance is handed to the LRU cache and returned by getFileSystem, so callers
     * reach the files through the object the cache itself uses.
     */
    public DiskCacheImpl(long maxSize, b0_2 directory, m_2 fileSystem, a0_2 taskRunner) {
        this.fileSystem = fileSystem;
        this.cache = new DiskLruCache(fileSystem, directory, taskRunner, maxSize);
    }


    @Override
    public DiskCache.Snapshot get(String key) throws IOException {
        // A null entry from the LRU cache becomes a null snapshot rather than an exception.
        DiskLruCache.CacheEntry entry = cache.get(i_2.Companion.d(key).sha256().hex());
        if (entry == null) return null;

        return new SnapshotImpl(entry);
    }

    @Override
    public DiskCache.Editor edit(String key) throws IOException {
        DiskLruCache.CacheEditor editor = cache.edit(i_2.Companion.d(key).sha256().hex());
        if (editor == null) return null;

        return new EditorImpl(editor);
    }

    @Override
    public m_2 getFileSystem() {
        return fileSystem;
    }

    public static final class SnapshotImpl implements DiskCache.Snapshot {

        public final DiskLruCache.CacheEntry snapshot;

        public SnapshotImpl(DiskLruCache.CacheEntry snapshot) {
            this.snapshot = snapshot;
        }

        @Override
        public void close() throws IOException {
            snapshot.close();
        }

        @Override
        public b0_2 getData() {
            // Index 1 is the data file and index 0 the metadata file here and in EditorImpl; the
            // two classes must keep the same mapping or reads would return the other file.
            return snapshot.file(1);
        }

        @Override
        public b0_2 getMetadata() {
            return snapshot.file(0);
        }

        @Override
        public DiskCache.Editor edit() throws IOException {
            // The entry's stored key is already the hashed name, so it goes straight to owner.edit
            // without being hashed again.
            DiskLruCache.CacheEntry current = snapshot;
            DiskLruCache owner = current.cache;
            DiskLruCache.CacheEditor editor;
            // Closing the snapshot and opening the editor both run while holding the owner's
            // monitor.
            synchronized (owner) {
                current.close();
                editor = owner.edit(current.entry.key);
            }
            if (editor == null) return null;

            return new EditorImpl(editor);
        }
    }

    public static final class EditorImpl implements DiskCache.Editor {

        public final DiskLruCache.CacheEditor entry;

        public EditorImpl(DiskLruCache.CacheEditor entry) {
            this.entry = entry;
        }

        @Override
        public b0_2 getData() throws IOException {
            return entry.file(1);
        }

        @Override
        public b0_2 getMetadata() throws IOException {
            return entry.file(0);
        }

        @Override
        public DiskCache.Snapshot commit() throws IOException {
            DiskLruCache.CacheEditor editor = entry;
            DiskLruCache owner = editor.cache;
            DiskLruCache.CacheEntry snapshot;
            synchronized (owner) {
                // complete(true) commits the written files, and the entry is read back under the
                // same lock; a null read gives a null snapshot.
                editor.complete(true);
                snapshot = owner.get(editor.entry.key);
            }
            if (snapshot == null) return null;

            return new SnapshotImpl(snapshot);
        }

        @Override
        public void abort() throws IOException {
            // complete(false) ends the edit without committing its files.
            entry.complete(false);
        }
    }
}
