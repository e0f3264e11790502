/*
 * Static helpers that wrap strings into org.json arrays for request parameters. Each helper
 * returns null for a null or zero input. Each other input gives a JSONArray, which for the sort
 * and version helpers holds a single object.
 */
package com.valdafen.appstore.agent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AppStoreTools {

    private static final String TAG = AppStoreTools.class.getName();
    
    /**
	 * 数组转换成JsonArray
	 * 
	 * @param projection
	 *            数组
	 * @return JSONArray
	 * 
	 */
	public static JSONArray array2Json(String[] projection) {
        // A null input returns null rather than an empty array.
        if (projection == null) {
            return null;
        }
		try {
			JSONArray mJsonArray = new JSONArray();
			for (int i = 0; i < projection.length; i++) {
				// Elements are put at their own index, so the JSON array keeps the input order.
				mJsonArray.put(i, projection[i].toString());
			}
			return mJsonArray;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 排序参数转换成JsonArray,JsonObject
	 * 
	 * @param name
	 * @param sort
	 * @return JSONArray
	 * 
	 */
	public static JSONArray sortString2Json(String name, int sort) {
        // A sort value of 0 counts as absent and yields null, the same as a null name.
        if (name == null || sort == 0) {
            return null;
        }
        JSONArray mSortJsonArrays = new JSONArray();
        JSONObject mSortJsonObject = new JSONObject();
        try {
            mSortJsonObject.put("name", name);
            // The sort code is sent as a string. For example, name "time" with sort 2 becomes
            // [{"name":"time","type":"2"}].
            mSortJsonObject.put("type", String.valueOf(sort));
            mSortJsonArrays.put(mSortJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSortJsonArrays;
    }
    
	/**
	 * 检查版本参数转换成JsonArray,JsonObject
	 * 
	 * @param pkgName
	 * @param ver
	 * @return JSONArray
	 * 
	 */
	public static JSONArray verString2Json(String pkgName, int ver) {
        // A version of 0 counts as absent, so no array is built.
        if (pkgName == null || ver == 0) {
            return null;
        }
        JSONArray mJsonArrays = new JSONArray();
        JSONObject mJsonObject = new JSONObject();
        try {
        	mJsonObject.put("pkgName", pkgName);
        	// The version number is stored as text. For example, "com.x" with 5 becomes
        	// [{"pkgName":"com.x","ver":"5"}].
        	mJsonObject.put("ver", String.valueOf(ver));
        	mJsonArrays.put(mJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonArrays;
    }
    
}
