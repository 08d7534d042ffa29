package diagnostic.online.content;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import app.dos.url.ApplicationInitUtil;
import app.dos.url.SharedPreferencesUtil;

import logging.Logger2;
import logging.LoggerFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesContentProvider extends ContentProvider {
	
	public static Logger2 logger = LoggerFactory.getLogger("SharedPreferencesContentProvider");
	
	@Override
	public final boolean onCreate() {
		Log.i("SharedPreferencesContentProvider", "SharedPreferencesContentProvider.onCreate");
		Log.i("SharedPreferencesContentProvider", "SharedPreferencesContentProvider.onCreate: context=" + getContext());
		return true;
    }

	@Override
	public final String getType(Uri uri) {
		String applicationId = ApplicationInitUtil.getApplicationId();
		String uriPath = uri.getPath();
		// The path starts with "/", so split yields an empty first element and puts the
		// <name>_<valueType> segment at index 1; "/app_prefs_Long/count" gives ["",
		// "app_prefs_Long", "count"].
		String[] pathArr = uriPath.split("/");
		
		if (logger.isDebugEnabled()) {
			logger.debug("SharedPreferencesContentProvider.getType: uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr));
		}
		
		String sharedPreferencesNameAndValueType = pathArr[1];
		
		// 获取值类型
		int index = sharedPreferencesNameAndValueType.lastIndexOf("_");
		// lastIndexOf lets the name contain underscores: "app_prefs_Long" splits at index 9 into
		// "app_prefs" and "Long". Index -1 (no underscore) or 0 (empty name) is rejected.
		if (index <= 0) {
			throw new IllegalArgumentException("SharedPreferencesContentProvider.getType: uri format error: content://" + applicationId + "/<sharedPreferencesName>_<valueType>[/<id>] uri=" + uri);
		}
		
		String valueType = sharedPreferencesNameAndValueType.substring(index + 1);
		if ("".equals(valueType)) {
			throw new IllegalArgumentException("SharedPreferencesContentProvider.getType: uri format error: content://" + applicationId + "/<sharedPreferencesName>_<valueType>[/<id>] valueType=" + valueType);
		}
		
		// Only "all", in any case, maps to a directory MIME type. Every other suffix is reported
		// as a single item, even one that query does not recognise.
		String type = "all".equalsIgnoreCase(valueType) ? 
				(ContentResolver.CURSOR_DIR_BASE_TYPE + '/' + valueType) : 
					(ContentResolver.CURSOR_ITEM_BASE_TYPE + '/' + valueType);
		
		// vnd.android.cursor.dir/all
		// vnd.android.cursor.item/Set
		return type;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String applicationId = ApplicationInitUtil.getApplicationId();
		String uriPath = uri.getPath();
		String[] pathArr = uriPath.split("/");
		
		if (logger.isDebugEnabled()) {
			logger.debug("SharedPreferencesContentProvider.query: uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr));
		}
		
		String sharedPreferencesNameAndValueType = pathArr[1];
		
		// 获取数据类型名
		int index = sharedPreferencesNameAndValueType.lastIndexOf("_");
		if (index <= 0) {
			throw new IllegalArgumentException("SharedPreferencesContentProvider.query: uri format error: content://" + applicationId + "/<sharedPreferencesName>_<valueType>[/<id>] uri=" + uri);
		}
		
		// query and put repeat this parse, so all three methods reject the same malformed paths.
		String sharedPreferencesName = sharedPreferencesNameAndValueType.substring(0, index);
		if (sharedPreferencesName == null || "".equals(sharedPreferencesName)) {
			throw new IllegalArgumentException("SharedPreferencesContentProvider.query: uri format error: content://" + applicationId + "/<sharedPreferencesName>_<valueType>[/<id>] sharedPreferencesName=" + sharedPreferencesName);
		}
		
		String valueType = sharedPreferencesNameAndValueType.substring(index + 1);
		if ("".equals(valueType)) {
			throw new IllegalArgumentException("SharedPreferencesContentProvider.query: uri format error: content://" + applicationId + "/<sharedPreferencesName>_<valueType>[/<id>] valueType=" + valueType);
		}
		
		
		// 获取SharedPreferences
		SharedPreferences sharedPreferences = getContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		
		MatrixCursor matrixCursor = null;
		
		// Here "all" matches in any case, while the single-value types below must match exactly:
		// "Boolean" works, "boolean" does not.
		if ("all".equalsIgnoreCase(valueType)) {
			Map<String, ?> objMap = sharedPreferences.getAll();
			int size = objMap == null ? -1 : objMap.size();
			// An empty or null preferences map yields null instead of an empty cursor.
			if (size <= 0) {
				return null;
			}
			matrixCursor = new MatrixCursor(new String[] {"key", "value"});

			Iterator<? extends Map.Entry<String, ?>> iterator = objMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = iterator.next();
				
				Object value = entry.getValue();
				// String sets are turned into JSON array text, so each cursor cell holds a single
				// value.
				if (value instanceof Set) {
					value = SharedPreferencesUtil.toJsonArray((Set) value);
				}
				
				matrixCursor.addRow(new Object[] {entry.getKey(), value});
			}
		} else {
			Object[] valueArr = new Object[1];
			matrixCursor = new MatrixCursor(new String[] {"value"});
			// Single-value reads take the key from the third path segment.
			String id = pathArr[2];
			
			
			// A missing key gives a cursor with the "value" column and no rows. An existing key
			// with an unrecognised type gives one row holding null.
			boolean isSharedPreferencesContainsId = sharedPreferences.contains(id);
			
			if (isSharedPreferencesContainsId == false) {
			} else {
				if (("Boolean".equals(valueType))) {
					valueArr[0] = sharedPreferences.getBoolean(id, false);
				} else if (("Float".equals(valueType))) {
					valueArr[0] = sharedPreferences.getFloat(id, 0f);
				} else if (("Integer".equals(valueType))) {
					valueArr[0] = sharedPreferences.getInt(id, 0);
				} else if (("Long".equals(valueType))) {
					valueArr[0] = sharedPreferences.getLong(id, 0l);
				} else if (("String".equals(valueType))) {
					valueArr[0] = sharedPreferences.getString(id, null);
				} else if (("contains".equals(valueType))) {
					valueArr[0] = sharedPreferences.contains(id);
				} else if (("Set".equals(valueType))) {
					valueArr[0] = SharedPreferencesUtil.toJsonArray(sharedPreferences.getStringSet(id, null));
				}
				
				matrixCursor.addRow(valueArr);
			}
		}
		
		
		return matrixCursor;
		
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		// insert ignores the count from put and returns the caller's URI unchanged.
		put("insert", uri, values, null);
		return uri;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return put("update", uri, values, selectionArgs);
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		return put("delete", uri, null, selectionArgs);
	}

	
	/**
	 * Applies every change through one editor and commits once at the end. The returned count
	 * means something different in each branch.
	 */
	public final int put(String opFrom, Uri uri, ContentValues values, String[] selectionArgs) {
		String applicationId = ApplicationInitUtil.getApplicationId();
		String uriPath = uri.getPath();
		String[] pathArr = uriPath.split("/");
		
		if (logger.isDebugEnabled()) {
			logger.debug("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr));
		}
		
		int pathArrLength = pathArr == null ? -1 : pathArr.length;
		
		String sharedPreferencesNameAndValueType = pathArr[1];
		
		// 获取SharedPreferences名
		int index = sharedPreferencesNameAndValueType.lastIndexOf("_");
		if (index <= 0) {
			throw new IllegalArgumentException("SharedPreferencesContentProvider.uri format error: content://" + applicationId + "/<sharedPreferencesName>_<valueType>[/<id>] uri=" + uri);
		}
		
		String sharedPreferencesName = sharedPreferencesNameAndValueType.substring(0, index);
		if (sharedPreferencesName == null || "".equals(sharedPreferencesName)) {
			throw new IllegalArgumentException("SharedPreferencesContentProvider.uri format error: content://" + applicationId + "/<sharedPreferencesName>_<valueType>[/<id>] sharedPreferencesName=" + sharedPreferencesName);
		}
		
		// 获取SharedPreferences
		SharedPreferences sharedPreferences = getContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
		
		int result = 0;
		int valuesSize = values == null ? -1 : values.size();
		
		if (logger.isDebugEnabled()) {
			logger.debug("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + " sharedPreferencesName=" + sharedPreferencesName + " valuesSize=" + valuesSize);
		}
		
		// Without ContentValues the key must come from a third path segment, and only when the
		// path has exactly three segments: "/prefs_Set/tags" gives id "tags", while "/prefs_Set"
		// is rejected.
		if (valuesSize <= 0) {
			String id = null;
			if (pathArrLength == 3) {
				id = pathArr[2].trim();
			}
			
			if (id == null || "".equals(id)) {
				if (logger.isDebugEnabled()) {
					logger.debug("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + " id=" + id);
				}
				
				throw new IllegalArgumentException("uri format error: content://" + applicationId + "/<sharedPreferencesName>_<valueType>/<id> id=" + id);
			}
			
			boolean isSave = !("delete".equalsIgnoreCase(opFrom));
			Set<String> newValue = null;
			int selectionArgsLength = selectionArgs == null ? -1 : selectionArgs.length;
			
			// insert or update with selection arguments stores those arguments as a string set
			// under the id and reports -1.
			if (isSave && selectionArgsLength >= 1) {
				if (logger.isDebugEnabled()) {
					logger.debug("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + " selectionArgsLength=" + selectionArgsLength);
				}
				
				int selectionArgsSS = selectionArgs == null ? -1 : selectionArgs.length;
				if (selectionArgsSS > 0) {
					// The capacity allows for a 0.75 load factor: 3 arguments give 3*100/75+1 = 5.
					newValue = new HashSet<String>(selectionArgsSS * 100/75 + 1);
					int size = selectionArgsSS;
					for (int i = 0; i < size; i++) {
						newValue.add(selectionArgs[i]);
					}
				}
				
				SharedPreferencesUtil.putPreference(preferencesEditor, id, newValue);
				result = -1;
			} else if (isSave == false && "clear*".equals(id)) {
				Map<String, Object> sharedPreferencesMap = (Map<String, Object>) sharedPreferences.getAll();
				result = sharedPreferencesMap == null ? 0 : sharedPreferencesMap.size();
				preferencesEditor.clear();
				
				if (logger.isDebugEnabled()) {
					logger.debug("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + " 1 id=" + id + " result=" + result);
				}
			} else {
				// Every other case, including insert or update without selection arguments, passes
				// null for the id and reports 1.
				SharedPreferencesUtil.putPreference(preferencesEditor, id, null);
				
				if (logger.isDebugEnabled()) {
					logger.debug("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + " 2 id=" + id + " result=" + 1);
				}
				result = 1;
			}
		} else {
			
			// With ContentValues each key is written with its value and any id in the path is
			// ignored. The result is the number of keys.
			StringBuilder stringBuilder = new StringBuilder(200);
			
			if (logger.isDebugEnabled()) {
				stringBuilder.append("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr));
			}
			
			Set<String> keySet = values.keySet();
			int keysSize = keySet == null ? -1 : keySet.size();
			result = keysSize;

			stringBuilder.append(" keysSize=" + keysSize);
			
			Iterator<String> iteratorKey = keySet.iterator();
			
			Object newValue;
			int index_0 = -1;
			while (iteratorKey.hasNext()) {
				index_0++;
				String key = iteratorKey.next();
				
				newValue = values.get(key);
				
				if (logger.isDebugEnabled()) {
					stringBuilder.append(" id[" + index_0 + "]=" + key + " newValue[" + index_0 + "]=" +  newValue);
				}
				
				
				SharedPreferencesUtil.putPreference(preferencesEditor, key, newValue);
				
			}
			
			if (logger.isDebugEnabled()) {
				stringBuilder.append(" result=" + result);
				
				logger.debug(stringBuilder.toString());
			}
		}
		// commit writes synchronously, so the edits are stored before the count is returned.
		preferencesEditor.commit();
		
		return result;
	}
	
	
}
