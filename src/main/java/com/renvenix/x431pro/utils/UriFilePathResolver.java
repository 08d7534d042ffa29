/*
 * Queries a content URI for its "_data" column using the given selection. It returns the first
 * row's value, or null when the query returns no cursor or no rows. The finally block closes the
 * cursor on every path, including exceptions. getColumnIndexOrThrow throws
 * IllegalArgumentException if the provider has no such column.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class UriFilePathResolver {
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = null;
        try {
            projection = new String[]{"_data"};
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String string2 = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                return string2;
            }
            String string3 = null;
            return string3;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
