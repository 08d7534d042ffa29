/*
 * Stores and reads typed preference values through a content provider, addressing each value by a
 * content URI of the form authority/<name>_<TypeSimpleName>/<key>. Each getter takes the shared
 * read lock, queries the URI and reads column 0 of the first row. It falls back to a default when
 * there is no cursor, no row, a null cell or any Throwable, and its finally block closes the
 * cursor and then releases the lock. put takes the exclusive write lock, chooses the type segment
 * from the value's runtime class, and sends the value either as ContentValues or, for sets, as
 * selection arguments. Because the lock is a static field, it orders calls only between threads of
 * this process.
 */
package prefs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.dos.url.ApplicationInitUtil;

import logging.Logger2;
import logging.LoggerFactory;

import diagnostic.online.content.SharedPreferencesContentProvider;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import util.StringUtil2;

/**
 * Reads and writes shared preferences through the SharedPreferencesContentProvider.
 */
public final class SharedPreferencesProviderUtil {

    /**
     * Every method writes failures here and returns its default instead of rethrowing; getBoolean
     * also writes debug traces here.
     */
    public static final Logger2 log = LoggerFactory.getLogger(SharedPreferencesProviderUtil.class.getSimpleName());

    /**
     * Reads take the read lock, writes take the write lock.
     */
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * @return the authority of the SharedPreferencesContentProvider of this application
     */
    public static String authority() {
        // Produces "<applicationId>_diagnostic.online.content.SharedPreferencesContentProvider";
        // the provider must be registered under exactly this authority, or queries find no
        // provider.
        return ApplicationInitUtil.getApplicationId() + '_' + SharedPreferencesContentProvider.class.getName(); 
    }

    /**
     * Reads a boolean; false when it is missing or on error.
     */
    public static boolean getBoolean(final String sharedPreferencesName, final String key) {
        // result starts as false and changes only when a row with a non-null cell is found and
        // parsed.
        Cursor cursor = null; boolean result = false;
    	try {
            ((ReadWriteLock) lock).readLock().lock();
            final ContentResolver contentResolver = ApplicationInitUtil.getGlobalApplicationContext().getContentResolver();
            final Uri uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority() + '/' + sharedPreferencesName + '_' + 
            		Boolean.class.getSimpleName() + '/' + key);
            cursor = contentResolver.query(uri, null, null, null, null);
            // On a fresh cursor, moveToNext moves to the first row. A null cursor, returned when
            // the query cannot be served, counts as having no row.
            final boolean moveToNextResult = cursor == null ? false : cursor.moveToNext();
            // Set to true when there is no row, so the cell is read below only when a row exists
            // and its cell is non-null.
            final boolean cursorIsNull = moveToNextResult ? cursor.isNull(0) : true;
            // The check keeps the message from being built at all when debug logging is off.
            if (log.isDebugEnabled()) {
            	log.debug("getBoolean: uri=" + uri + " cursor=" + cursor + " moveToNextResult=" + moveToNextResult +
            			" cursorIsNull=" + cursorIsNull + " defaultValue=" + result);
            }
            if (moveToNextResult && !cursorIsNull) {
            	final String valueStr = cursor.getString(0);
            	if (log.isDebugEnabled()) {
                	log.debug("getBoolean: uri=" + uri + " valueStr=" + valueStr + " defaultValue=" + result);
                }
            	// The provider returns the value as text; StringUtil2.toBoolean converts it, with
            	// false passed as the fallback.
            	result = StringUtil2.toBoolean(valueStr, result);
            }
        }
    	catch(Throwable ex) {
    		// Any failure, including a missing provider or a bad cell, is logged and leaves result
    		// at whatever it held, false unless parsing had already finished.
    		log.error("SharedPreferencesContentProviderUtil.getBoolean: sharedPreferencesName=" + sharedPreferencesName + 
    				" key=" + key + " defaultValue=" + result, ex);
    	}
    	finally {
    		// The close has its own try, so a failing close is logged and cannot skip the
    		// read-lock release that follows.
    		if (cursor != null) {
    			try {
        			cursor.close();
        		}
        		catch(Throwable ex2) {
        			log.error("SharedPreferencesContentProviderUtil.getBoolean: cursor.close sharedPreferencesName=" + sharedPreferencesName + 
        		    		" key=" + key + " defaultValue=" + false, ex2);
        		}
    		}
        	((ReadWriteLock) lock).readLock().unlock();
        }
    	return result;
    }

    /**
     * Reads a float; 0 when it is missing or on error.
     */
    public static float getFloat(final String sharedPreferencesName, final String key) {
        Cursor cursor = null; float result = 0;
    	try {
            ((ReadWriteLock) lock).readLock().lock();
            final ContentResolver contentResolver = ApplicationInitUtil.getGlobalApplicationContext().getContentResolver();
            final Uri uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority() + '/' + sharedPreferencesName + '_' + 
            		Float.class.getSimpleName() + '/' + key);
            cursor = contentResolver.query(uri, null, null, null, null);
            // All three missing cases (null cursor, no row, null cell) collapse to 0. If getFloat
            // throws, the assignment never happens and result stays 0.
            result = (cursor != null && cursor.moveToNext()) ? (cursor.isNull(0) ? 0 : cursor.getFloat(0)) : 0; 
        }
    	catch(Throwable ex) {
    		log.error("SharedPreferencesContentProviderUtil.getFloat: sharedPreferencesName=" + sharedPreferencesName + 
    				" key=" + key + " defaultValue=" + result, ex);
    	}
    	finally {
    		if (cursor != null) {
    			try {
        			cursor.close();
        		}
        		catch(Throwable ex2) {
        			log.error("SharedPreferencesContentProviderUtil.getFloat: cursor.close sharedPreferencesName=" + sharedPreferencesName + 
        		    		" key=" + key + " defaultValue=" + 0.0F, ex2);
        		}
    		}
        	((ReadWriteLock) lock).readLock().unlock();
        }
    	return result;
    }
    
    /**
     * Reads an int; 0 when it is missing or on error.
     */
    public static int getInt(final String sharedPreferencesName, final String key) {
        // The same read pattern as getFloat, with the segment "Integer" (the class's simple name,
        // not "Int") and 0 as the default.
        Cursor cursor = null; int result = 0;
    	try {
            ((ReadWriteLock) lock).readLock().lock();
            final ContentResolver contentResolver = ApplicationInitUtil.getGlobalApplicationContext().getContentResolver();
            final Uri uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority() + '/' + sharedPreferencesName + '_' + 
            		Integer.class.getSimpleName() + '/' + key);
            cursor = contentResolver.query(uri, null, null, null, null);
            // A query for prefs_Integer/k that returns a row holding 7 yields 7; a null cell or an
            // empty cursor yields 0.
            result = (cursor != null && cursor.moveToNext()) ? (cursor.isNull(0) ? 0 : cursor.getInt(0)) : 0; 
        }
    	catch(Throwable ex) {
    		log.error("SharedPreferencesContentProviderUtil.getInt: sharedPreferencesName=" + sharedPreferencesName + 
    				" key=" + key + " defaultValue=" + result, ex);
    	}
    	finally {
    		if (cursor != null) {
    			try {
        			cursor.close();
        		}
        		catch(Throwable ex2) {
        			log.error("SharedPreferencesContentProviderUtil.getInt: cursor.close sharedPreferencesName=" + sharedPreferencesName + 
        		    		" key=" + key + " defaultValue=" + 0, ex2);
        		}
    		}
        	((ReadWriteLock) lock).readLock().unlock();
        }
    	return result;
    }

    /**
     * Reads a long; 0 when it is missing or on error.
     */
    public static long getLong(final String sharedPreferencesName, final String key) {
        // Matches getInt, but the segment is "Long" and column 0 is read with getLong.
        Cursor cursor = null; long result = 0;
    	try {
            ((ReadWriteLock) lock).readLock().lock();
            final ContentResolver contentResolver = ApplicationInitUtil.getGlobalApplicationContext().getContentResolver();
            final Uri uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority() + '/' + sharedPreferencesName + '_' + 
            		Long.class.getSimpleName() + '/' + key);
            cursor = contentResolver.query(uri, null, null, null, null);
            // A null cell and a stored 0 both come back as 0, so callers cannot tell them apart.
            result = (cursor != null && cursor.moveToNext()) ? (cursor.isNull(0) ? 0 : cursor.getLong(0)) : 0; 
        }
    	catch(Throwable ex) {
    		log.error("SharedPreferencesContentProviderUtil.getLong: sharedPreferencesName=" + sharedPreferencesName + 
    				" key=" + key + " defaultValue=" + result, ex);
    	}
    	finally {
    		if (cursor != null) {
    			try {
        			cursor.close();
        		}
        		catch(Throwable ex2) {
        			log.error("SharedPreferencesContentProviderUtil.getLong: cursor.close sharedPreferencesName=" + sharedPreferencesName + 
        		    		" key=" + key + " defaultValue=" + 0L, ex2);
        		}
    		}
        	((ReadWriteLock) lock).readLock().unlock();
        }
    	return result;
    }
    
    /**
     * Reads a string set stored as "[a,b,...]"; null when it is missing, malformed or on error.
     */
    public static Set<String> getSet(final String sharedPreferencesName, final String key) {
        // null means "no usable set"; an empty set is returned only when the stored text is
        // exactly "[]".
        Cursor cursor = null; Set<String> result =  null;
    	try {
    		((ReadWriteLock) lock).readLock().lock();
            final ContentResolver contentResolver = ApplicationInitUtil.getGlobalApplicationContext().getContentResolver();
            final Uri uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority() + '/' + sharedPreferencesName + '_' + 
            		Set.class.getSimpleName() + '/' + key);
            cursor = contentResolver.query(uri, null, null, null, null);
            // valueStr is null for a missing row or a null cell, and parsing is then skipped, so
            // result stays null.
            String valueStr = (cursor != null && cursor.moveToNext()) ? (cursor.isNull(0) ? null : cursor.getString(0)) : null; 
            if (valueStr != null) {
            	 // Only text wrapped in square brackets is parsed; any other text leaves result
            	 // null.
            	 if (valueStr.startsWith("[") && valueStr.endsWith("]")) {
                    // "[]" has length 2 and becomes an empty array. "[a,b]" is trimmed to "a,b"
                    // and split into "a" and "b". Because String.split drops trailing empty
                    // pieces, "[a,]" yields only "a".
                    final String[] strArr = valueStr.length() == 2 ? new String[0] : valueStr.substring(1, valueStr.length() - 1).split(","); 
                    result = new HashSet<String>();
                    for (String str: strArr) {
                    	// Each piece goes through StringUtil2.unescape before it is added. Equal
                    	// pieces collapse into one entry, since result is a HashSet.
                    	result.add(StringUtil2.unescape(str)); 
                    }
            	 }
                 if (result == null) {
                 	result = null;
                 }
             }
        }
    	catch(Throwable ex) {
    		// If unescape throws partway through, this drops the partly filled set so the caller
    		// never sees half a result.
    		result = null;
    		log.error("SharedPreferencesContentProviderUtil.getSet: sharedPreferencesName=" + sharedPreferencesName + 
    				" key=" + key + " defaultValue=" + result, ex);
    	}
    	finally {
    		if (cursor != null) {
    			try {
        			cursor.close();
        		}
        		catch(Throwable ex2) {
        			log.error("SharedPreferencesContentProviderUtil.getSet: cursor.close sharedPreferencesName=" + sharedPreferencesName + 
        		    		" key=" + key + " defaultValue=null", ex2);
        		}
    		}
        	((ReadWriteLock) lock).readLock().unlock();
        }
    	return result;
    }

    /**
     * Reads a string; the default value when it is missing or on error.
     */
    public static String getString(final String sharedPreferencesName, final String key, final String defaultValue) {
        // result starts at defaultValue, so the caller's default comes back unless a non-null cell
        // is read.
        Cursor cursor = null; String result =  defaultValue;
    	try {
            ((ReadWriteLock) lock).readLock().lock();
            final ContentResolver contentResolver = ApplicationInitUtil.getGlobalApplicationContext().getContentResolver();
            final Uri uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority() + '/' + sharedPreferencesName + '_' + 
            		String.class.getSimpleName() + '/' + key);
            cursor = contentResolver.query(uri, null, null, null, null);
            // A stored SQL null returns defaultValue rather than null, so a null default is needed
            // to detect a missing value.
            result = (cursor != null && cursor.moveToNext()) ? (cursor.isNull(0) ? defaultValue : cursor.getString(0)) : defaultValue; 
        }
    	catch(Throwable ex) {
    		// If the query or getString throws, result keeps defaultValue, because the assignment
    		// above never completed.
    		log.error("SharedPreferencesContentProviderUtil.getString: sharedPreferencesName=" + sharedPreferencesName + 
    				" key=" + key + " defaultValue=" + defaultValue, ex);
    	}
    	finally {
    		if (cursor != null) {
    			try {
        			cursor.close();
        		}
        		catch(Throwable ex2) {
        			log.error("SharedPreferencesContentProviderUtil.getString: cursor.close sharedPreferencesName=" + sharedPreferencesName + 
        		    		" key=" + key + " defaultValue=" + defaultValue, ex2);
        		}
    		}
        	((ReadWriteLock) lock).readLock().unlock();
        }
    	return result;
    }

    /**
     * Writes a value; set elements are passed to the provider as selection arguments.
     *
     * @return the provider's update result, or -1 on error
     */
    public static <T> int put(final String sharedPreferencesName, final String key, final T value) {
    	// -1 is returned whenever anything below throws, including an unsupported value type.
    	int result = -1;
        try {
            ((ReadWriteLock) lock).writeLock().lock();
            // The type name chosen here is used twice: as the URI segment and to pick how the
            // value is packed.
            final String valueType;
            if (value instanceof Boolean) {
                valueType = Boolean.class.getSimpleName();
            }
            else if (value instanceof Float) {
                valueType = Float.class.getSimpleName();
            }
            else if (value instanceof Integer) {
                valueType = Integer.class.getSimpleName();
            }
            else if (value instanceof Long) {
                valueType = Long.class.getSimpleName();
            }
            else if (value instanceof String) {
                valueType = String.class.getSimpleName();
            }
            else if (value instanceof Set<?>) {
                valueType = java.util.Set.class.getSimpleName();
            }
            else {
                // A null value also ends here, because instanceof is false for null.
                valueType = null; // unsupported type
            }
            final ContentValues contentValues = new ContentValues();
            final String[] selectionArgs;
            // null is handled before the type cases: the key is written with a null String.
            // valueType is null, so the URI segment becomes "<name>_null" through string
            // concatenation.
            if (value == null) {
            	contentValues.put(key, (String)null);
            	selectionArgs = null;
            }
            else if (java.lang.Boolean.class.getSimpleName().equals(valueType)) {
        		contentValues.put(key, (Boolean)value);
        		selectionArgs = null;
        	}
            else if (java.lang.Float.class.getSimpleName().equals(valueType)) {
                contentValues.put(key, (Float)value);
                selectionArgs = null;
            }
            else if (java.lang.Integer.class.getSimpleName().equals(valueType)) {
                contentValues.put(key, (Integer)value);
                selectionArgs = null;
            }
            else if (java.lang.Long.class.getSimpleName().equals(valueType)) {
        		contentValues.put(key, (Long)value);
        		selectionArgs = null;
        	}
            else if (java.lang.String.class.getSimpleName().equals(valueType)) {
                contentValues.put(key, (String)value);
                selectionArgs = null;
            }
            else if (java.util.Set.class.getSimpleName().equals(valueType)) {
            	// Set elements are not put into contentValues; they travel only as selectionArgs,
            	// and contentValues stays empty.
            	final Set<?> set = (Set<?>)value;
            	final int count = set.size();
            	if (count > 0) {
            		selectionArgs = new String[count];
            		int i = -1;
            		final Iterator<?> it = set.iterator();
            		while(it.hasNext()) {
            			// Each element is cast to String. A non-String element throws
            			// ClassCastException, which is caught below, so put returns -1.
            			selectionArgs[++i] = (String)it.next();
            		}
            	}
            	else {
            		// An empty set sends null selection arguments, so the provider receives no
            		// elements at all.
            		selectionArgs = null;
            	}	
            }
            else {
            	// Unsupported types reach this throw. It is caught in this same method, logged,
            	// and put returns -1.
            	throw new IllegalArgumentException("SharedPreferencesContentProviderUtil.update: Unsupported valueType=" + valueType);
            }
            final ContentResolver contentResolver = ApplicationInitUtil.getGlobalApplicationContext().getContentResolver();
            // The URI has the same shape the getters use. For example, put("prefs", "k", 5) writes
            // to prefs_Integer/k, which getInt("prefs", "k") reads back.
            result = contentResolver.update(Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority() + '/' + 
            		sharedPreferencesName + '_' + valueType + '/' + key), contentValues, null, selectionArgs);
        }
        catch(Throwable ex) {
    		// The exception is logged and swallowed; result stays -1, and the write lock is still
    		// released in finally.
    		log.error("SharedPreferencesContentProviderUtil.put: sharedPreferencesName=" + sharedPreferencesName + " key=" + key, ex);
    	}
        finally {
        	((ReadWriteLock) lock).writeLock().unlock();
        }
        // Otherwise, this is the value returned by ContentResolver.update, as reported by the
        // provider.
        return result;
    }
    
    
}
