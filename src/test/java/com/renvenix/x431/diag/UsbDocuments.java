package com.renvenix.x431.diag;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;

/**
 * The USB drive's documents as the system's storage provider hands them to a chosen folder tree (document and
 * children queries; the test hands the content of a file to the resolver): a document's id is its path from root's parent folder, so root itself is root's name.
 */
public class UsbDocuments extends ContentProvider {
    static File root;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String documentId = DocumentsContract.getDocumentId(uri);
        MatrixCursor rows = new MatrixCursor(projection != null ? projection : new String[]{Document.COLUMN_DOCUMENT_ID,
                Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE});
        if (!uri.getPath().endsWith("/children")) {
            add(rows, documentId);
            return rows;
        }
        String[] names = file(documentId).list();
        for (String name : names == null ? new String[0] : names) {
            add(rows, documentId + "/" + name);
        }
        return rows;
    }

    private static File file(String documentId) {
        return new File(root.getParentFile(), documentId);
    }

    private static void add(MatrixCursor rows, String documentId) {
        File file = file(documentId);
        if (!file.exists()) {
            return;
        }
        MatrixCursor.RowBuilder row = rows.newRow();
        row.add(Document.COLUMN_DOCUMENT_ID, documentId);
        row.add(Document.COLUMN_DISPLAY_NAME, file.getName());
        row.add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream");
        row.add(Document.COLUMN_SIZE, file.length());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
