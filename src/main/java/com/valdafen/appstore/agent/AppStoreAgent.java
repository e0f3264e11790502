/*
 * Mediates between callers and an IAppStoreService binder for store catalogue, order and install
 * requests, and turns the service's JSON replies into domain objects. Most queries come in pairs.
 * One form calls a dedicated binder method. The other takes bbNumber and specialNumber, builds a
 * JSON request with an "ifid" and the "tvos" SDK level, and sends it through getTVOSJson, falling
 * back to the first form when either identifier is null or empty. Replies share an envelope of
 * "err" and "bd"; json2Components, json2CompType and getAppListByCharge parse it, and the last
 * also writes the shared searchTpn count. Failures are logged and mostly surface as null or empty
 * lists rather than exceptions.
 */
package com.valdafen.appstore.agent;

import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.valdafen.appstore.domain.AD;
import com.valdafen.appstore.domain.Component;
import com.valdafen.appstore.domain.ComponentCharge;
import com.valdafen.appstore.domain.ComponentSort;
import com.valdafen.appstore.domain.OrderEntity;
import com.valdafen.appstore.domain.PaymentResultEntity;
import com.valdafen.appstore.domain.UnionPayEntity;
import com.valdafen.appstore.service.IAppStoreService;
import com.valdafen.appstore.service.IInstallStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStoreAgent {

	public static final String TAG = AppStoreAgent.class.getName();

	/**
	 * Remote service behind every call; set once by the constructor and checked for null by most
	 * methods, most of which then return null without calling it.
	 */
	private IAppStoreService binder = null;

	/**
	 * Passed unchanged as the timeout argument of every binder request this class makes; its unit
	 * is not fixed by this class.
	 */
	private static final int TIMEOUT = 90;

	/**
	 * Status codes in the range 1 to 3; getAppStatus falls back to 0 when its call fails, a value
	 * none of these codes uses.
	 */
	public static final int NEED_INSTALL = 1;
	
	// 应用需要更新
	public static final int NEED_UPDATE  = 2;
	
	// 下架的应用同时在本应用商店之外，可以卸载
	public static final int NEED_UN_INSTALL = 3;

	/**
	 * Android SDK level as a decimal string, read once when the class loads and sent as "tvos" in
	 * each request built with JSONObject; for example SDK_INT 19 becomes "19".
	 */
	private static String tvos = String.valueOf(Build.VERSION.SDK_INT);

	/**
	 * The binder may be null; the methods that check it then return without calling the service.
	 */
	public AppStoreAgent(IAppStoreService binder) {
		this.binder = binder;
	}

	/**
	 * 获取广告影片信息
	 * 
	 * @param adLen
	 * @return
	 */
	public List<AD> getAdInfo(String adLen) {
		// Created before the call so that a JSONException during parsing still returns the ads
		// added up to that point instead of null.
		List<AD> ads = new ArrayList<AD>();
		try {
			// A null binder, a null reply or a RemoteException yields null, while a non-zero "err"
			// yields an empty list, so callers can tell a failed call from a reply with no ads.
			if (binder == null)
				return null;
			Log.d(TAG, "binder.getAdInfo.start.");
			String reqStr = binder.getAdInfo(adLen, TIMEOUT);
			Log.d(TAG, "binder.getAdInfo.end.");
			if (reqStr == null)
				return null;
			// {\"err\":\"0\",\"bd\":{\"ads\":[{\"id\":\"1234\"，\"nm\":\"\"，\"url\":\"\"，\"ac\":\"\"，\"ds\":\"\"},{},{}]}}
			JSONObject jsonObj = new JSONObject(reqStr);
			// getInt means a missing or non-numeric "err" throws JSONException, and the method
			// returns the still-empty list.
			int errno = jsonObj.getInt("err");
			if (errno == 0) {
				JSONObject bdObj = jsonObj.getJSONObject("bd");
				int len = bdObj.getJSONArray("ads").length();
				for (int n = 0; n < len; n++) {
					JSONObject adObject = (JSONObject) bdObj
							.getJSONArray("ads").get(n);
					AD ad = new AD();
					ad.setAdId(adObject.getInt("id"));
					ad.setAdName(adObject.getString("nm"));
					ad.setLogoURL(adObject.getString("url"));
					ad.setAdLocation(adObject.getString("ac"));
					ad.setAdDescribe(adObject.getString("ds"));
					// tjUrl is required like the keys above and only pkg is optional, so an ad
					// without tjUrl ends parsing at that ad.
					ad.setTjUrl(adObject.getString("tjUrl"));
					if (adObject.has("pkg")) {
						ad.setPkgName(adObject.getString("pkg"));
					}
					ads.add(ad);
				}
			}

		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_AD_ERROR:", ee);
			return null;
		} catch (JSONException ee) {
			Log.e(TAG, "AGENT_AD_ERROR:", ee);
		}
		return ads;
	}

	/**
	 * 获取推荐的应用
	 * 
	 * @return
	 */
	public List<Component> getRecommendApps() {
		// Returns null when the binder is missing or the call fails; a null reply also gives null
		// through json2Components.
		try {
			if (binder == null)
				return null;
			Log.d(TAG, "binder.getRecommendApps.start.");
			String json = binder.getRecommendApps(TIMEOUT);
			Log.d(TAG, "binder.getRecommendApps.enf.");
			return json2Components(json);
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_RECOMMAND_ERROR:", ee);
			return null;
		}
	}
	
	/**
	 * 获取推荐的应用
	 * 
	 * @return
	 */
	public List<Component> getRecommendApps(String bbNumber, String specialNumber) {
		// The identifier-free form is used when either identifier is null or empty; for example
		// bbNumber "" with any specialNumber goes to the legacy getRecommendApps.
		if(bbNumber == null || bbNumber.length() <= 0 || specialNumber == null || specialNumber.length() <= 0) {
			return getRecommendApps();
		}
		try {
			if (binder == null)
				return null;
			JSONObject askJson = new JSONObject();
			// An error while building the request returns an empty list, distinct from the null
			// returned for a missing binder or a failed call.
			try {
				// Names the request; each identifier overload uses its own ifid over the same
				// getTVOSJson call.
				askJson.put("ifid", "RcmdApk");
				askJson.put("tvos", tvos);
			} catch (JSONException e) {
				return new ArrayList<Component>();
			}
			Log.d(TAG, "binder.getTVOSJson.start.");
			String json = binder.getTVOSJson(askJson.toString(), TIMEOUT, bbNumber, specialNumber);
			Log.d(TAG, "binder.getTVOSJson.end.");
			return json2Components(json);
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_RECOMMAND_ERROR:", ee);
			return null;
		}
		
	}

	/**
	 * 获取应用类型,大类
	 * 
	 * @return
	 */
	public List<ComponentSort> getAppTypes() {
		// Returns null for a missing binder, a failed call or a null reply; otherwise
		// json2CompType gives a list, empty when "err" is non-zero.
		if (binder == null)
			return null;
		try {
			Log.d(TAG, "binder.getAppTypes.start.");
			String apkType = binder.getAppTypes(TIMEOUT);
			Log.d(TAG, "binder.getAppTypes.end.");
			return json2CompType(apkType);
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_GET_APP_TYPES_ERROR:", ee);
		}
		return null;
	}
	
	/**
	 * 获取应用类型,大类
	 * 
	 * @return
	 */
	public List<ComponentSort> getAppTypes(String bbNumber, String specialNumber) {
		if(bbNumber == null || bbNumber.length() <= 0 || specialNumber == null || specialNumber.length() <= 0) {
			return getAppTypes();
		}
		if (binder == null)
			return null;
		try {
			// Carries only ifid and tvos, and the reply goes through the same json2CompType parser
			// as the legacy getAppTypes.
			JSONObject askJson = new JSONObject();
			askJson.put("ifid", "ListTypeApk");
			askJson.put("tvos", tvos);
			Log.d(TAG, "binder.getTVOSJson.start.");
			String apkType = binder.getTVOSJson(askJson.toString(), TIMEOUT, bbNumber, specialNumber);
			Log.d(TAG, "binder.getTVOSJson.end.");
			return json2CompType(apkType);
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_GET_APP_TYPES_ERROR:", ee);
		} catch (JSONException ee) {
			return new ArrayList<ComponentSort>();
		}
		return null;
	}

	/**
	 * 根据请求参数获取应用列表
	 * 
	 * @param cols
	 *            需要获取的信息字段
	 * @param pgs
	 *            每页显示的条数
	 * @param pgi
	 *            第几页
	 * @param sort
	 *            排序字段
	 * @param srtp
	 *            排序方式
	 * @return
	 */
	public List<ComponentCharge> getApps(String[] cols, int pgs, int pgi,
			String sort, int srtp) {
		if (binder == null)
			return null;
		String apks;
		try {
			Log.d(TAG, "binder.getApps.start.");
			// The binder receives pgs (page size) before pgi (page index), matching this method's
			// parameter order.
			apks = binder.getApps(cols, pgs, pgi, sort, srtp, TIMEOUT);
			Log.d(TAG, "binder.getApps.end.");
			// getAppListByCharge also leaves out entries with one fixed package name and rewrites
			// searchTpn, so the total seen by getSearchTpn follows this call.
			return getAppListByCharge(apks);
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_GET_APPS_ERROR:", ee);
		}
		return null;
	}
	
	
	/**
	 * 根据请求参数获取应用列表
	 * 
	 * @param cols
	 *            需要获取的信息字段
	 * @param pgs
	 *            每页显示的条数
	 * @param pgi
	 *            第几页
	 * @param sort
	 *            排序字段
	 * @param srtp
	 *            排序方式
	 * @return
	 */
	public List<ComponentCharge> getApps(String bbNumber, String specialNumber, String[] cols, int pgs, int pgi,
			String sort, int srtp) {
		if(bbNumber == null || bbNumber.length() <= 0 || specialNumber == null || specialNumber.length() <= 0) {
			return getApps(cols, pgs, pgi, sort, srtp);
		}
		if (binder == null)
			return null;
		try {
			JSONObject askJson = new JSONObject();
			askJson.put("ifid", "ListAllApk");
			askJson.put("tvos", tvos);
			// Field names differ from the parameters: pgs is sent as "pgn" and pgi as "pgi", and
			// sort with srtp is combined into one "sort" value by AppStoreTools.sortString2Json.
			askJson.put("cols", AppStoreTools.array2Json(cols));
			askJson.put("pgi", pgi);
			askJson.put("pgn", pgs);
			askJson.put("sort", AppStoreTools.sortString2Json(sort, srtp));
			Log.d(TAG, "binder.getTVOSJson.start.");
			String apks = binder.getTVOSJson(askJson.toString(), TIMEOUT, bbNumber, specialNumber);
			Log.d(TAG, "binder.getTVOSJson.end.");
			return getAppListByCharge(apks);
		} catch (JSONException ee) {
			Log.e(TAG, "AGENT_GET_APPS_ERROR:", ee);
			return new ArrayList<ComponentCharge>();
		} catch (RemoteException ee) {
			return null;
		}
	}

	/**
	 * 获取某个类型下的应用列表
	 * 
	 * @param typeID
	 * @param cols
	 *            需要获取的信息字段
	 * @param pgs
	 *            每页显示的条数
	 * @param pgi
	 *            第几页
	 * @param sort
	 *            排序字段
	 * @param srtp
	 *            排序方式
	 * @return
	 */
	public List<ComponentCharge> getAppsByType(String typeID, String[] cols,
			int pgs, int pgi, String sort, int srtp) {
		String apks;
		try {
			if (binder == null)
				return null;
			Log.d(TAG, "binder.getAppsByType.start." + TIMEOUT);
			// typeID goes first; the remaining arguments keep the same order as in getApps.
			apks = binder.getAppsByType(typeID, cols, pgs, pgi, sort, srtp,
					TIMEOUT);
			Log.d(TAG, "binder.getAppsByType.end.");
			return getAppListByCharge(apks);
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_GET_APP_BY_TYPE_ERROR:", ee);
			return null;
		}
	}


	/**
	 * 获取某个类型下的应用列表
	 * 
	 * @param typeID
	 * @param cols
	 *            需要获取的信息字段
	 * @param pgs
	 *            每页显示的条数
	 * @param pgi
	 *            第几页
	 * @param sort
	 *            排序字段
	 * @param srtp
	 *            排序方式
	 * @return
	 */
	public List<ComponentCharge> getAppsByType(String bbNumber, String specialNumber, String typeID, String[] cols,
			int pgs, int pgi, String sort, int srtp) {
		if(bbNumber == null || bbNumber.length() <= 0 || specialNumber == null || specialNumber.length() <= 0) {
			return getAppsByType(typeID, cols, pgs, pgi, sort, srtp);
		}
		try {
			if (binder == null)
				return null;
			JSONObject askJson = new JSONObject();
			askJson.put("ifid", "ListApkByType");
			askJson.put("tvos", tvos);
			askJson.put("cols", AppStoreTools.array2Json(cols));
			// Same request as ListAllApk plus the category id under "type".
			askJson.put("type", typeID);
			askJson.put("pgi", pgi);
			askJson.put("pgn", pgs);
			askJson.put("sort", AppStoreTools.sortString2Json(sort, srtp));
			Log.d(TAG, "binder.getTVOSJson.start."+TIMEOUT);
			String apks = binder.getTVOSJson(askJson.toString(), TIMEOUT, bbNumber, specialNumber);
			Log.d(TAG, "binder.getTVOSJson.end.");
			return getAppListByCharge(apks);
		} catch (JSONException ee) {
			Log.e(TAG, "AGENT_GET_APP_BY_TYPE_ERROR:", ee);
			return new ArrayList<ComponentCharge>();
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_GET_APP_BY_TYPE_ERROR:", ee);
			return null;
		}
	}

	/**
	 * 批量获取一系列应用组件
	 * 
	 * @param packageNames
	 * @return
	 */
	public List<Component> getAppsByPackageNames(String[] packageNames,
			int srtp) {
		String json;
		try {
			if (binder == null)
				return null;
			Log.d(TAG, "binder.getAppsByPackageNames.start.");
			// The sort field is fixed to "dnc"; only srtp comes from the caller.
			json = binder
					.getAppsByPackageNames(packageNames, "dnc", srtp, TIMEOUT);
			Log.d(TAG, "binder.getAppsByPackageNames.end.");
			// Parsed with json2Components, which keeps every package, unlike the charge-aware
			// parser used by the list queries.
			return json2Components(json);
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_GET_APPS_BY_PKG_ERROR:", ee);
			return null;
		}
	}
	
	
	/**
	 * 批量获取一系列应用组件
	 * 
	 * @param packageNames
	 * @return
	 */
	public List<Component> getAppsByPackageNames(String bbNumber, String specialNumber, String[] packageNames,
			int srtp) {
		if(bbNumber == null || bbNumber.length() <= 0 || specialNumber == null || specialNumber.length() <= 0) {
			return getAppsByPackageNames(packageNames, srtp);
		}
		try {
			if (binder == null)
				return null;
			JSONObject askJson = new JSONObject();
			askJson.put("ifid", "DetailApk");
			askJson.put("tvos", tvos);
			// The names are sent as a JSON array under "pkgName", with the same fixed "dnc" sort
			// as the legacy form.
			askJson.put("pkgName", AppStoreTools.array2Json(packageNames));
			askJson.put("sort", AppStoreTools.sortString2Json("dnc", srtp));
			Log.d(TAG, "binder.getTVOSJson.start.");
			String apks = binder.getTVOSJson(askJson.toString(), TIMEOUT, bbNumber, specialNumber);
			Log.d(TAG, "binder.getTVOSJson.end");
			return json2Components(apks);
		} catch (JSONException ee) {
			Log.e(TAG, "AGENT_GET_APPS_BY_PKG_ERROR:", ee);
			return new ArrayList<Component>();
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_GET_APPS_BY_PKG_ERROR:", ee);
			return null;
		}
	}

	/**
	 * 根据包名获取某个应用组件信息
	 * 
	 * @param packageName
	 *            应用组件包名
	 * @return 若未获取到返回Null，若错误也返回Null
	 */
	public Component getAppByPackage(String packageName) {
		String json;
		try {
			if (binder == null)
				return null;
			Log.d(TAG, "binder.getAppsByPackageNames.start.");
			// Wraps the single name in a one-element array with srtp 1 and keeps only the first
			// parsed component; an empty list or a null reply both give null.
			json = binder.getAppsByPackageNames(new String[] { packageName },
					"dnc", 1, TIMEOUT);
			Log.d(TAG, "binder.getAppsByPackageNames.end.");
			List<Component> temp = json2Components(json);
			if (temp != null && temp.size() > 0)
				return temp.get(0);
			else {
				return null;
			}
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_GET_APP_BY_PKG_ERROR:", ee);
			return null;
		}
	}
	
	/**
	 * 根据包名获取某个应用组件信息
	 * 
	 * @param packageName
	 *            应用组件包名
	 * @return 若未获取到返回Null，若错误也返回Null
	 */
	public ComponentCharge getAppChargeByPackage(String packageName) {
		String json;
		try {
			if (binder == null)
				return null;
			Log.d(TAG, "binder.getAppChargeByPackage.start.");
			// Same request as getAppByPackage, but parsed by getAppListByCharge, so a reply
			// holding only the package that parser skips gives null and the call rewrites
			// searchTpn.
			json = binder.getAppsByPackageNames(new String[] { packageName },
					"dnc", 1, TIMEOUT);
			Log.d(TAG, "binder.getAppChargeByPackage.end.");
			List<ComponentCharge> temp = getAppListByCharge(json);
			if (temp != null && temp.size() > 0)
				return temp.get(0);
			else {
				return null;
			}
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_GET_APP_BY_PKG_ERROR:", ee);
			return null;
		}
	}

	/**
	 * 根据包名获取某个应用组件信息
	 * 
	 * @param packageName
	 *            应用组件包名
	 * @return 若未获取到返回Null，若错误也返回Null
	 */
	public Component getAppByPackage(String bbNumber, String specialNumber, String packageName) {
		if(bbNumber == null || bbNumber.length() <= 0 || specialNumber == null || specialNumber.length() <= 0) {
			return getAppByPackage(packageName);
		}
		// Unlike the sibling overloads, every exception is caught here, including a
		// NumberFormatException from a non-numeric "ver", and turned into null.
		try {
			if (binder == null)
				return null;
			JSONObject askJson = new JSONObject();
			askJson.put("ifid", "DetailApk");
			askJson.put("tvos", tvos);
			askJson.put("pkgName",
					AppStoreTools.array2Json(new String[] { packageName }));
			askJson.put("sort", AppStoreTools.sortString2Json("dnc", 1));
			Log.d(TAG, "binder.getAppsByPackageNames.start.");
			String apks = binder.getTVOSJson(askJson.toString(), TIMEOUT, bbNumber, specialNumber);
			Log.d(TAG, "binder.getTVOSJson.end.");
			List<Component> temp = json2Components(apks);
			if (temp != null && temp.size() > 0)
				return temp.get(0);
			else {
				return null;
			}
		} catch (Exception ee) {
			Log.e(TAG, "AGENT_GET_APPS_BY_PKG_ERROR:", ee);
			return null;
		}
	}

	/**
	 * 根据包名获取某个应用组件信息，结果包括价格
	 * 
	 * @param packageName
	 *            应用组件包名
	 * @return 若未获取到返回Null，若错误也返回Null
	 */
	public ComponentCharge getAppChargeByPackage(String bbNumber, String specialNumber, String packageName) {
		if(bbNumber == null || bbNumber.length() <= 0 || specialNumber == null || specialNumber.length() <= 0) {
			return getAppChargeByPackage(packageName);
		}
		try {
			if (binder == null)
				return null;
			Log.d(TAG, "binder.getAppChargeByPackage.start.");
			JSONObject askJson = new JSONObject();
			askJson.put("ifid", "DetailApk");
			askJson.put("tvos", tvos);
			askJson.put("pkgName",
					AppStoreTools.array2Json(new String[] { packageName }));
			askJson.put("sort", AppStoreTools.sortString2Json("dnc", 1));
			String apks = binder.getTVOSJson(askJson.toString(), TIMEOUT, bbNumber, specialNumber);
			Log.d(TAG, "binder.getAppChargeByPackage.end.");
			// getAppListByCharge turns a non-zero "err" into an empty list, which this method maps
			// to null just like a missing package.
			List<ComponentCharge> temp = getAppListByCharge(apks);
			if (temp != null && temp.size() > 0)
				return temp.get(0);
			else {
				return null;
			}
		} catch (Exception ee) {
			Log.e(TAG, "AGENT_GET_APPS_BY_PKG_ERROR:", ee);
			return null;
		}
	}

	/**
	 * 根据包名获取某个应用组件信息，结果包括价格
	 * 
	 * @param packageName
	 *            应用组件包名
	 * @return 若未获取到返回Null，若错误也返回Null
	 */
	public ComponentCharge getAppByPackageAndCharge(String packageName) {
		// Sends the same request and uses the same parser as getAppChargeByPackage(String), so
		// both give equal results for the same reply.
		String json;
		try {
			if (binder == null)
				return null;
			Log.d(TAG, "binder.getAppsByPackageNames.start.");
			json = binder.getAppsByPackageNames(new String[] { packageName },
					"dnc", 1, TIMEOUT);
			Log.d(TAG, "binder.getAppsByPackageNames.end.");
			List<ComponentCharge> temp = getAppListByCharge(json);
			if (temp != null && temp.size() > 0)
				return temp.get(0);
			else {
				return null;
			}
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_GET_APP_BY_PKG_ERROR:", ee);
			return null;
		}
	}

	/**
	 * 根据包名获取某个应用组件信息，结果包括价格
	 * 
	 * @param packageName
	 *            应用组件包名
	 * @return 若未获取到返回Null，若错误也返回Null
	 */
	public ComponentCharge getAppByPackageAndCharge(String bbNumber, String specialNumber, String packageName) {
		if(bbNumber == null || bbNumber.length() <= 0 || specialNumber == null || specialNumber.length() <= 0) {
			return getAppByPackageAndCharge(packageName);
		}
		try {
			if (binder == null)
				return null;
			JSONObject askJson = new JSONObject();
			askJson.put("ifid", "DetailApk");
			askJson.put("tvos", tvos);
			askJson.put("pkgName",
					AppStoreTools.array2Json(new String[] { packageName }));
			askJson.put("sort", AppStoreTools.sortString2Json("dnc", 1));
			Log.d(TAG, "binder.getAppByPackageAndCharge.start.");
			String apks = binder.getTVOSJson(askJson.toString(), TIMEOUT, bbNumber, specialNumber);
			Log.d(TAG, "binder.getAppByPackageAndCharge.end.");
			List<ComponentCharge> temp = getAppListByCharge(apks);
			if (temp != null && temp.size() > 0)
				return temp.get(0);
			else {
				return null;
			}
		} catch (Exception ee) {
			Log.e(TAG, "AGENT_GET_APP_BY_PKG_ERROR:", ee);
			return null;
		}
	}

	/**
	 * This overload has no fallback for empty identifiers and no binder check; a null binder
	 * throws inside the try, and the method returns null.
	 */
	public ComponentCharge getApkVerDetail(String bbNumber, String specialNumber, String packageName, int version) {
		try {
			JSONObject askJson = new JSONObject();
			askJson.put("ifid", "ApkVerDetail");
			askJson.put("tvos", tvos);
			// Package and version are combined into one "apkList" value by
			// AppStoreTools.verString2Json; the reply is parsed with the same apkList layout as
			// the other queries.
			askJson.put("apkList",
					AppStoreTools.verString2Json(packageName, version));
			Log.d(TAG, "binder.getApkVerDetail.start.");
			String apks = binder.getTVOSJson(askJson.toString(), TIMEOUT, bbNumber, specialNumber);
			Log.d(TAG, "binder.getApkVerDetail.end.");
			List<ComponentCharge> temp = getAppListByCharge(apks);
			if (temp != null && temp.size() > 0)
				return temp.get(0);
			else {
				return null;
			}
		} catch (Exception ee) {
			Log.e(TAG, "AGENT_GET_APK_VER_DETAIL_ERROR:", ee);
			return null;
		}

	}

	/**
	 * 获取银联支付的信息
	 * 
	 * @param tp
	 * @return
	 */
	public UnionPayEntity getUnionPayInfo(int tp, String bbNumber, String specialNumber) {
		Log.d(TAG, "binder.getUnionPayInfo.start.");
		UnionPayEntity unionPay = null;
		StringBuffer sb = new StringBuffer();
		String reqStr = "";
		// Built as a fixed literal with ifid GetOrder and type "1".
		sb.append("{").append("\"ifid\":\"GetOrder\",").append("\"type\":\"1\"")
				.append("}");
		try {
			// Every failure is caught as Throwable: one before the entity is created returns null,
			// while one after it returns an entity filled only up to the failing key.
			reqStr = invokeTVOSIf(sb.toString(), TIMEOUT, bbNumber, specialNumber);
			JSONObject jsonObj = new JSONObject(reqStr);
			unionPay = new UnionPayEntity();
			JSONObject bdObj = jsonObj.getJSONObject("bd");
			unionPay.setAcqBIN(bdObj.getString("acq"));
			unionPay.setFwdBIN(bdObj.getString("fwd"));
			unionPay.setMerID(bdObj.getString("merID"));
			unionPay.setMerName(bdObj.getString("merName"));
			unionPay.setPubKeyIndex(bdObj.getString("key"));
			unionPay.setTermID(bdObj.getString("termID"));
			unionPay.setTp(bdObj.getString("tp"));
			unionPay.setPackageName(bdObj.getString("pkgName"));
			unionPay.setPackageClass(bdObj.getString("pkgClass"));
			// noticeUrl and des are optional; all other keys read above are required.
			if(bdObj.has("noticeUrl")) {
				unionPay.setNoticeURL(bdObj.getString("noticeUrl"));
			}
			if(bdObj.has("des")) {
				unionPay.setDes(bdObj.getString("des"));
			}
			Log.d(TAG, "binder.getUnionPayInfo.end.");
		} catch (Throwable e) {
			Log.e(TAG, "binder.getUnionPayInfo.error.", e);
		}
		return unionPay;
	}

	/**
	 * 创建订单
	 * 
	 * @param apkID
	 *            应用包名
	 * @return
	 */
	public OrderEntity createOrder(String apkID, String bbNumber, String specialNumber) {
		Log.d(TAG, "binder.createOrder.start.");
		OrderEntity order = null;
		StringBuffer sb = new StringBuffer();
		// 值经过转义，避免破坏请求的JSON结构
		sb.append("{").append("\"ifid\":\"CreateOrder\",")
				.append("\"type\":\"1\",")
				.append("\"pkgName\":" + JSONObject.quote(String.valueOf(apkID))).append("}");
		String reqStr = "";
		try {
			// A failed call is logged and leaves reqStr empty, which returns null below;
			// invokeTVOSIf itself returns null for a missing binder or a RemoteException.
			reqStr = invokeTVOSIf(sb.toString(), TIMEOUT, bbNumber, specialNumber);
		} catch (Exception e) {
			Log.e(TAG, "binder.createOrder.error.", e);
		}
		Log.d(TAG, "binder.createOrder.end.");
		if (reqStr == null || "".equals(reqStr))
			return order;
		try {
			JSONObject jsonObj = new JSONObject(reqStr);
			String errno = jsonObj.getString("err");
			// bd is read before err is checked, so a reply without bd returns null through the
			// catch even when err is not "1".
			JSONObject bdJSON = jsonObj.getJSONObject("bd");
			// Only err "1" counts as failure; any other value, such as "0" or "2", builds the
			// order from bd.
			if ("1".equals(errno)) {
				return null;
			} else {
				order = new OrderEntity();
				order.setCurrency(bdJSON.getString("currency"));
				order.setOrderInfo(bdJSON.getString("info"));
				order.setOrderNum(bdJSON.getString("orderid"));
				order.setPurchAmounts(bdJSON.getString("price"));
				order.setTraceNum(bdJSON.getString("traceid"));
				// time is optional; the other five bd fields are required, and a missing one
				// returns null.
				if(bdJSON.has("time"))
					order.setTime(bdJSON.getString("time"));
			}
		} catch (Exception e) {
			Log.e(TAG, "binder.createOrder.error.", e);
			return null;
		}
		return order;
	}

	/**
	 * 上报订单执行结果
	 * 
	 * @param type
	 *            请求的支付平台
	 * @param result
	 *            返回结果消息
	 * @return
	 */
	public String updateOrder(String type, PaymentResultEntity result, String bbNumber, String specialNumber) {
		String resultStr = "";
		// result must be non-null; its pay result maps to the success status only when it equals
		// PAY_RETURN_RESULT, and to the failure status otherwise.
		if (AppStoreConstants.PAY_RETURN_RESULT.equals(result.getPayResult())) {
			resultStr = AppStoreConstants.ORDER_STATUS_SUCCESS;
		} else {
			resultStr = AppStoreConstants.ORDER_STATUS_FAIL;
		}
		StringBuffer sb = new StringBuffer();
		// orderid and type pass through JSONObject.quote, while result comes from the two
		// constants and ds from describeContents, both placed between plain quotes.
		sb.append("{")
				.append("\"ifid\":\"OrderResult\",")
				.append("\"orderid\":" + JSONObject.quote(String.valueOf(result.getOrderNumber())) + ",")
				.append("\"result\":\"" + resultStr + "\",")
				.append("\"type\":" + JSONObject.quote(String.valueOf(type)) + ",")
				.append("\"ds\":\"" + result.describeContents() + "\"")
				.append("}");
		// Returns the reply's "err" string for the caller to interpret, or null when the call
		// fails, the reply is empty, or it is not JSON with an "err" key.
		String reqStr = invokeTVOSIf(sb.toString(), TIMEOUT, bbNumber, specialNumber);
		if (reqStr == null || "".equals(reqStr))
			return null;
		String errno;
		try {
			JSONObject jsonObj = new JSONObject(reqStr);
			errno = jsonObj.getString("err");
		} catch (JSONException e) {
			Log.e(TAG, "binder.updateOrder.error:" + e.getMessage());
			return null;
		}
		return errno;
	}

	/**
	 * 根据订单号查询订单状态
	 * 
	 * status 与 ds 在返回码为 "0" 时写入订单
	 */
	public OrderEntity getOrderStatus(OrderEntity orderEntity, String bbNumber, String specialNumber) {
		StringBuffer sb = new StringBuffer();
		// orderEntity must be non-null; its order number and type are quoted into the OrderDetail
		// request.
		sb.append("{")
				.append("\"ifid\":\"OrderDetail\",")
				.append("\"orderid\":" + JSONObject.quote(String.valueOf(orderEntity.getOrderNum())) + ",")
				.append("\"type\":" + JSONObject.quote(String.valueOf(orderEntity.getType())))
				.append("}");
		String reqStr = invokeTVOSIf(sb.toString(), TIMEOUT, bbNumber, specialNumber);
		// The same entity is returned in every case, unchanged when the call fails or the reply is
		// empty.
		if (reqStr == null || "".equals(reqStr))
			return orderEntity;
		String errno;
		try {
			JSONObject jsonObj = new JSONObject(reqStr);
			errno = jsonObj.getString("err");

			if ("0".equals(errno)) {
				// Unlike other replies, status and ds are read from the top level, not from "bd";
				// a missing status leaves the entity unchanged, while a missing ds leaves status
				// already written.
				orderEntity.setStatus(jsonObj.getString("status"));
				orderEntity.setDs(jsonObj.getString("ds"));
			}
		} catch (JSONException e) {
			Log.e(TAG, "binder.getOrderStatus.error:" + e.getMessage());
		}
		return orderEntity;
	}

	public List<Component> getMyApps(int sort) {
		String apks = "";
		try {
			if (binder == null)
				return null;
			Log.d(TAG, "binder.getMyApps.start.");
			// Always requests the first page of nine entries sorted by "dnc"; only the sort
			// argument comes from the caller.
			apks = binder.getMyApps(9, 1, "dnc", sort, TIMEOUT);
			Log.d(TAG, "binder.getMyApps.end.");
			return json2Components(apks);

		} catch (RemoteException ee) {
			ee.printStackTrace();
			Log.e(TAG, "AGENT_GET_MY_APP:", ee);
			return null;
		}
	}

	public List<ComponentCharge> getMyApps(int pageSize, int pageNumber) {
		String apks = "";
		try {
			if (binder == null)
				return null;
			Log.d(TAG, "binder.getMyApps.start.");
			// Passes 0 as the sort argument and parses with getAppListByCharge, so the result
			// carries charge fields and updates searchTpn.
			apks = binder.getMyApps(pageSize, pageNumber, "dnc", 0, TIMEOUT);
			Log.d(TAG, "binder.getMyApps.end.");
			return getAppListByCharge(apks);

		} catch (RemoteException ee) {
			ee.printStackTrace();
			Log.e(TAG, "AGENT_GET_MY_APP:", ee);
			return null;
		}
	}

	/**
	 * 安装或者更新
	 * 
	 * @param comp
	 *            应用组件
	 */
	public void installORupdateAPK(Component comp, IInstallStatusListener mIis) {
		try {
			Log.d(TAG, "binder.installORupdateAPK.start.");
			// The version name is concatenated with an empty string, so a null name is sent as
			// "null"; comp and the binder must be non-null.
			binder.installORupdateAPK(comp.getCompName(), comp.getVersionName()
					+ "", mIis);
			Log.d(TAG, "binder.installORupdateAPK.end.");
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_INSTALL_OR_UPDATE_ERROR:", ee);
		}
	}

	/**
	 * 卸载
	 * 
	 * @param comp
	 */
	public void unInstall(Component comp, IInstallStatusListener mIis) {
		try {
			Log.d(TAG, "binder.unInstall.start.");
			// Only RemoteException is caught; comp and the binder must be non-null.
			binder.unInstall(comp.getCompName(), mIis);
			Log.d(TAG, "binder.unInstall.end.");
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_UNINSTALL_ERROR:", ee);
		}
	}

	public int getAppStatus(Component comp) {
		try {
			Log.d(TAG, "binder.getAppStatus.start.");
			// Any exception, including one from a null binder or comp, is logged and returns 0.
			int result = binder.getAppStatus(comp.getCompPackage(),
					comp.getVersionCode());
			Log.d(TAG, "binder.getAppStatus.end.");
			return result;
		} catch (Exception ee) {
			Log.e(TAG, "AGENT_GET_APP_STATUS_ERROR:", ee);
		}
		return 0;
	}

	public boolean isCompLegal(Component comp) {
		try {
			Log.d(TAG, "binder.isCompLegal.start.");
			// Returns false when the remote call fails; only RemoteException is caught.
			boolean flag = binder.isCompLegal(comp.getCompName());
			Log.d(TAG, "binder.isCompLegal.end.");
			return flag;
		} catch (RemoteException ee) {
			Log.e(TAG, "AGENT_COMP_LEGAL_ERROR:", ee);
		}
		return false;
	}

	private List<ComponentSort> json2CompType(String apks) {
		// A null reply gives null; a non-zero "err" or a parse error gives the list built so far,
		// which is empty unless parsing failed partway.
		if (apks == null)
			return null;
		List<ComponentSort> types = new ArrayList<ComponentSort>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(apks);
			int errno = jsonObj.getInt("err");
			if (errno == 0) {
				JSONObject bdObj = jsonObj.getJSONObject("bd");
				int len = bdObj.getJSONArray("tlist").length();
				for (int n = 0; n < len; n++) {
					ComponentSort cs = new ComponentSort();
					JSONObject typeObject = (JSONObject) bdObj
							.getJSONArray("tlist").get(n);
					// Values are read with get and toString, so numbers and strings are both
					// accepted; for example an Id of 7 becomes "7".
					cs.setTypeId(typeObject.get("Id").toString());
					cs.setTypeName(typeObject.get("Name").toString());
					cs.setOther(typeObject.get("Logo").toString()); // logo
					// The optional "La" array becomes a list of maps, each holding its "code"
					// under CODE and its "al" under CODE_VALUE; {"code":"en","al":"Games"} yields
					// CODE "en" and CODE_VALUE "Games".
					if (typeObject.has("La")) {
						List<HashMap<String, String>> laList = new ArrayList<HashMap<String,String>>();
						JSONArray laArray = typeObject.getJSONArray("La");
						for (int i=0 ; i < laArray.length(); i++) {
							JSONObject laObject = (JSONObject) typeObject.getJSONArray("La").get(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("CODE", laObject.get("code").toString());
							map.put("CODE_VALUE", laObject.get("al").toString());
							laList.add(map);
						}
						cs.setLaList(laList);
					}
					types.add(cs);
				}
				return types;
			}
		} catch (JSONException ee) {
			Log.e(TAG, "AGENT_GET_TYPES_ERROR:", ee);
		}
		return types;
	}

	private List<Component> json2Components(String apks) {
		if (apks == null)
			return null;
		// Declared outside the try, so a JSONException midway returns the components parsed before
		// it rather than an empty list.
		List<Component> comps = new ArrayList<Component>();
		JSONObject jsonObj;

		try {
			jsonObj = new JSONObject(apks);
			int errno = jsonObj.getInt("err");
			if (errno == 0) {
				JSONObject bdObj = jsonObj.getJSONObject("bd");
				int len = bdObj.getJSONArray("apkList").length();
				for (int n = 0; n < len; n++) {
					// Entries are created as ComponentCharge even though the list is typed as
					// Component.
					ComponentCharge c = new ComponentCharge();
					JSONObject apkObject = (JSONObject) bdObj
							.getJSONArray("apkList").get(n);
					c.setComId(apkObject.getString("id"));// 应用id
					c.setCompName(apkObject.getString("na")); // app_name
					c.setVersionName(apkObject.getString("vershow")); // version_name
					// ver arrives as a string and is parsed with Integer.parseInt; a non-numeric
					// value throws NumberFormatException, which the JSONException handler does not
					// catch.
					c.setVersionCode(Integer.parseInt(apkObject
							.getString("ver"))); // version_code
					if(apkObject.has("Pbh")) {
						c.setPublishTime(apkObject.getString("Pbh"));//发布时间
					}
					c.setCompDescribe(apkObject.getString("des"));//应用信息
					if(apkObject.has("verdes")) {
						c.setCompVerDes(apkObject.getString("verdes"));
					}
					// Price is stored as its decimal string and also sets the charge flag below: 0
					// gives "0" and a free app, 300 gives "300" and a charged app.
					c.setCompPrice(String.valueOf(apkObject
							.getInt("Price")));
					c.setCompDeveloper(apkObject.getString("pro"));// 发布者
					c.setCompLogoURL(apkObject.getString("ico"));// 应用图片
					JSONArray imgArray = apkObject
							.getJSONArray("Imgs");
					int imgSize = imgArray.length();// 应用截图
					String[] imgs = new String[imgSize];
					for (int k = 0; k < imgArray.length(); k++) {
						// Each screenshot entry is cast to String, so a non-string entry throws
						// ClassCastException out of this method.
						imgs[k] = (String) imgArray.get(k);
					}
					c.setCompPrintScreenURL(imgs);
					c.setCompCharge(apkObject.getInt("Price") > 0);// 是否收费
					c.setCompDescribe(apkObject.getString("des"));// 应用描述
					c.setCompDownloadURL(apkObject.getString("url"));// 下载地址
					c.setMd5(apkObject.getString("md5"));// 获取MD5
					JSONArray jsonField = apkObject.getJSONArray("typ");
					int detailed_type_len = jsonField.length();
					// Each type adds its NM, or its DEVEL_NAME when NM is absent, plus "|", and
					// the last separator is cut: [{"NM":"Game"},{"DEVEL_NAME":"Dev"}] gives
					// "Game|Dev|", then "Game|Dev". If no entry has either key, or the text is
					// only "|", compType is not set; an empty "typ" array gives "unknow".
					if (detailed_type_len > 0) {
						JSONObject son;
						StringBuffer tempType = new StringBuffer();
						for (int i = 0; i < detailed_type_len; i++) {
							son = jsonField.getJSONObject(i);
							if (son.has("NM")) {
								tempType.append(son.getString("NM") + "|");
							} else if (son.has("DEVEL_NAME")) {
								tempType.append(son.getString("DEVEL_NAME")
										+ "|");
							}
						}
						if (tempType.toString().length() > 1)
							c.setCompType(tempType.toString().substring(0,
									tempType.toString().length() - 1));// 应用类型
					} else {
						c.setCompType("unknow");// 应用类型
					}
					c.setCompStar(apkObject.getInt("gre"));// 星级
					c.setCompSize(apkObject.getInt("size"));// 应用大小
					c.setCompActClass(apkObject.getString("lagh"));
					c.setCompPackage(apkObject.getString("pkg"));
					// oper entries without "code" are skipped; a missing "oper" key leaves an
					// empty list, never null.
					List<String> operList = new ArrayList<String>();
					if (apkObject.has("oper")) {
						JSONArray oper = apkObject.getJSONArray("oper");
						for (int i = 0; i < oper.length(); i++) {
							JSONObject obj = oper.getJSONObject(i);
							if (obj.has("code")) {
								operList.add(obj.getString("code"));
							}
						}
					} 
					Log.d(TAG, apkObject.toString());
					c.setOper(operList);
					comps.add(c);
				}
				return comps;
			}
		} catch (JSONException ee) {
			Log.e(TAG, "ERROR_JSON_COMPONENTS:", ee);
		}
		return comps;
	}

	/**
	 * A missing binder and a malformed reply each return a fixed failure message in place of the
	 * agreement text, while a RemoteException returns null.
	 */
	public String getInstallDeal() {
		try {
			if (binder == null)
				return "获取安装协议失败.";
			Log.d(TAG, "binder.getInstallDeal.start.");
			String reqStr = binder.getInstallDeal(TIMEOUT);
			Log.d(TAG, "binder.getInstallDeal.end.");
			// A null reply returns null; a reply without bd or bd.value goes to the parse-error
			// message.
			if (reqStr == null)
				return null;
			JSONObject json = new JSONObject(reqStr);
			JSONObject bdObj = json.getJSONObject("bd");
			return bdObj.getString("value");
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			return "解析出错.";
		}
		return null;
	}

	/**
	 * 获取搜索的应用列表
	 * 
	 * @param key
	 * @param pageSize
	 * @param pageNumber
	 * @param sort
	 * @param sortType
	 * @param searchLen
	 * @return
	 */
	public List<ComponentCharge> getAppListBySearch(String key, int pageSize,
			int pageNumber, String sort, int sortType, int searchLen) {
		if (binder == null)
			return null;
		String apks;
		try {
			Log.d(TAG, "binder.getApkListBySearch.start.");
			// searchLen is passed through unchanged after the sort arguments.
			apks = binder.getApkListBySearch(key, pageSize, pageNumber, sort,
					sortType, searchLen, TIMEOUT);
			Log.d(TAG, "binder.getApkListBySearch.end.");
			return getAppListByCharge(apks);
		} catch (RemoteException ee) {
			Log.e(TAG, "ERROR_JSON_COMPONENTS:", ee);
			return null;
		}
	}
	
	/**
	 * 获取搜索的应用列表
	 * 
	 * @param key
	 * @param pageSize
	 * @param pageNumber
	 * @param sort
	 * @param sortType
	 * @param searchLen
	 * @return
	 */
	public List<ComponentCharge> getAppListBySearch(String bbNumber, String specialNumber, String key, int pageSize,
			int pageNumber, String sort, int sortType, int searchLen) {
		if(bbNumber == null || bbNumber.length() <= 0 || specialNumber == null || specialNumber.length() <= 0) {
			return getAppListBySearch(key, pageSize, pageNumber, sort, sortType, searchLen);
		}
		if (binder == null)
			return null;
		try {
			JSONObject askJson = new JSONObject();
			askJson.put("ifid", "ListApkBySearch");
			askJson.put("tvos", tvos);
			askJson.put("pgi", pageNumber);
			askJson.put("pgn", pageSize);
			askJson.put("sort", AppStoreTools.sortString2Json(sort, sortType));
			// The keyword goes under "keyword" and searchLen under "type", the key the category
			// query uses for its type id; paging uses the same pgi and pgn keys as the list
			// queries.
			askJson.put("keyword", key);
			askJson.put("type", searchLen);
			Log.d(TAG, "binder.getTVOSJson.start.");
			String apks = binder.getTVOSJson(askJson.toString(), TIMEOUT, bbNumber, specialNumber);
			Log.d(TAG, "binder.getTVOSJson.end.");
			return getAppListByCharge(apks);
		} catch (JSONException ee) {
			Log.e(TAG, "ERROR_JSON_COMPONENTS:", ee);
			return new ArrayList<ComponentCharge>();
		} catch (RemoteException ee) {
			Log.e(TAG, "ERROR_JSON_COMPONENTS:", ee);
			return null;
		}
	}

	/**
	 * 返回包含应用价格等信息的应用列表
	 * 
	 * @param apks
	 * @return
	 */
	private List<ComponentCharge> getAppListByCharge(String apks) {
		// A null reply gives null; a non-zero "err" or any JSONException gives a new empty list,
		// dropping components parsed before the error.
		if (apks == null)
			return null;
		try {
			List<ComponentCharge> comps = new ArrayList<ComponentCharge>();
			JSONObject jsonObj = new JSONObject(apks);
			int errno = jsonObj.getInt("err");
			if (errno == 0) {
				JSONObject bdObj = jsonObj.getJSONObject("bd");
				// searchTpn takes the service's total before the loop and loses one per skipped
				// entry; with tpn 20 and two matching entries it ends at 18. It is written only
				// when "err" is 0.
				searchTpn = bdObj.getInt("tpn");
				int len = bdObj.getJSONArray("apkList").length();
				for (int n = 0; n < len; n++) {
					ComponentCharge c = new ComponentCharge();
					JSONObject apkObject = (JSONObject) bdObj
							.getJSONArray("apkList").get(n);
					// Entries whose package equals this fixed name are left out of the result; the
					// rest are mapped exactly as in json2Components.
					if(!apkObject.getString("pkg").equals("com.valdafen.babao.babaofan")) {
						c.setComId(apkObject.getString("id"));// 应用id
						c.setCompName(apkObject.getString("na")); // app_name
						c.setVersionName(apkObject.getString("vershow")); // version_name
						c.setVersionCode(Integer.parseInt(apkObject
								.getString("ver"))); // version_code
						if(apkObject.has("Pbh")) {
							c.setPublishTime(apkObject.getString("Pbh"));//发布时间
						}
						c.setCompDescribe(apkObject.getString("des"));//应用信息
						if(apkObject.has("verdes")) {
							c.setCompVerDes(apkObject.getString("verdes"));
						}
						c.setCompPrice(String.valueOf(apkObject
								.getInt("Price")));
						c.setCompDeveloper(apkObject.getString("pro"));// 发布者
						c.setCompLogoURL(apkObject.getString("ico"));// 应用图片
						JSONArray imgArray = apkObject
								.getJSONArray("Imgs");
						int imgSize = imgArray.length();// 应用截图
						String[] imgs = new String[imgSize];
						for (int k = 0; k < imgArray.length(); k++) {
							imgs[k] = (String) imgArray.get(k);
						}
						c.setCompPrintScreenURL(imgs);
						c.setCompCharge(apkObject.getInt("Price") > 0);// 是否收费
						c.setCompDescribe(apkObject.getString("des"));// 应用描述
						c.setCompDownloadURL(apkObject.getString("url"));// 下载地址
						c.setMd5(apkObject.getString("md5"));// 获取MD5
						JSONArray jsonField = apkObject.getJSONArray("typ");
						int detailed_type_len = jsonField.length();
						if (detailed_type_len > 0) {
							JSONObject son;
							StringBuffer tempType = new StringBuffer();
							for (int i = 0; i < detailed_type_len; i++) {
								son = jsonField.getJSONObject(i);
								if (son.has("NM")) {
									tempType.append(son.getString("NM") + "|");
								} else if (son.has("DEVEL_NAME")) {
									tempType.append(son.getString("DEVEL_NAME")
											+ "|");
								}
							}
							if (tempType.toString().length() > 1)
								c.setCompType(tempType.toString().substring(0,
										tempType.toString().length() - 1));// 应用类型
						} else {
							c.setCompType("unknow");// 应用类型
						}
						c.setCompStar(apkObject.getInt("gre"));// 星级
						c.setCompSize(apkObject.getInt("size"));// 应用大小
						c.setCompActClass(apkObject.getString("lagh"));
						c.setCompPackage(apkObject.getString("pkg"));
						List<String> operList = new ArrayList<String>();
						if (apkObject.has("oper")) {
							JSONArray oper = apkObject.getJSONArray("oper");
							for (int i = 0; i < oper.length(); i++) {
								JSONObject obj = oper.getJSONObject(i);
								if (obj.has("code")) {
									operList.add(obj.getString("code"));
								}
							}
						} 
						Log.d(TAG, apkObject.toString());
						c.setOper(operList);
						comps.add(c);
					} else {
						searchTpn --;
					}
				}
				return comps;
			}
		} catch (JSONException ee) {
			Log.e(TAG, ee.getClass() + ":" + ee.getMessage());
			return new ArrayList<ComponentCharge>();
		}
		return new ArrayList<ComponentCharge>();
	}
	
	/**
	 * Shared by every method that parses through getAppListByCharge, so it reflects the most
	 * recent such reply with err 0; being public, it can also be written by callers directly.
	 */
	public int searchTpn = 0;
	/**
	 * 获取上一次查询返回的应用个数
	 * @return 上一次查询返回的应用个数
	 */
	public int getSearchTpn() {
		return searchTpn;
	}

	/**
	 * 获取Babaofan接口的结果
	 * 
	 * @param type
	 *            请求的JSON字符串
	 * @return
	 */
	public List<Component> getBabaofanJson(String type) {
		// The type string is passed to the binder as-is, and the reply goes through
		// json2Components, so no package is filtered and searchTpn is untouched.
		if (binder == null)
			return null;
		try {
			Log.d(TAG, "binder.getBabaofanJson.start.");
			List<Component> comps = json2Components(binder.getBabaofanJson(type, TIMEOUT));
			Log.d(TAG, "binder.getBabaofanJson.end.");
			return comps;
		} catch (RemoteException ee) {
			Log.e(TAG, "ERROR_JSON_COMPONENTS:", ee);
			return null;
		}
	}
	/**
	 * 直接传TVOSJSON
	 * 
	 * @param type
	 * @return
	 */
	public String invokeTVOSIf(String type, int timeout, String bbNumber, String specialNumber) {
		// Sends a caller-built JSON request unchanged and returns the raw reply; null means a
		// missing binder or a failed call, which createOrder, updateOrder and getOrderStatus treat
		// like an empty reply.
		if (binder == null)
			return null;
		try {
			Log.d(TAG, "binder.getTVOSJson.start.");
			String reJson = binder.getTVOSJson(type, timeout, bbNumber, specialNumber);
			Log.d(TAG, "binder.getTVOSJson.end.");
			return reJson;
		} catch (RemoteException ee) {
			Log.e(TAG, "ERROR_JSON_COMPONENTS:", ee);
			return null;
		}
	}
}
