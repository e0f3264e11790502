/*
 * Stand-in for the TV's app store framework component and the store's server behind it: the
 * catalogue, types, ads, install agreement and merchant settings come from appstore.json beside
 * it; lists are computed from each request (filter, sort, paging). The TV's package installer is
 * stood in by a map of installed packages and versions. Billing is a plain stand-in: orders stay
 * unpaid unless the host's own markPaid says otherwise.
 */
package com.valdafen.stubs;

import android.os.RemoteException;

import com.valdafen.appstore.service.IAppStoreService;
import com.valdafen.appstore.service.IInstallStatusListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppStoreStub extends IAppStoreService.Stub {
    /** order status: 1 paying, 2 paid */
    public static final String ORDER_PAYING = "1";
    public static final String ORDER_PAID = "2";

    private interface Filter {
        boolean accept(JSONObject app) throws JSONException;
    }

    private final JSONObject mData = StubData.json("appstore.json");
    private final List<JSONObject> mApps = new ArrayList<JSONObject>();
    private final Map<String, Integer> mInstalled = new HashMap<String, Integer>();
    private final Map<String, JSONObject> mOrders = new HashMap<String, JSONObject>();
    private int mNextOrder = 1;

    public AppStoreStub() {
        JSONArray apps = mData.optJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            mApps.add(apps.optJSONObject(i));
        }
        JSONObject installed = mData.optJSONObject("installed");
        for (Iterator<String> it = installed.keys(); it.hasNext(); ) {
            String pkg = it.next();
            mInstalled.put(pkg, installed.optInt(pkg));
        }
    }

    /** The installed version of a package, or null when it is not installed. */
    public synchronized Integer getInstalledVersion(String pkg) {
        return mInstalled.get(pkg);
    }

    /** The result the app reported for an order ("2" paid, "3" failed), or null. */
    public synchronized String getReportedResult(String orderId) {
        JSONObject order = mOrders.get(orderId);
        return order == null ? null : order.optString("reported", null);
    }

    /** The payment channel confirms an order: only this makes it paid. */
    public synchronized void markPaid(String orderId) throws JSONException {
        mOrders.get(orderId).put("status", ORDER_PAID).put("ds", "已支付");
    }

    // ---- the store's server ----

    private static String ok(String key, Object value) throws JSONException {
        return new JSONObject().put("err", 0).put("bd", new JSONObject().put(key, value)).toString();
    }

    private static String error() {
        return "{\"err\":1}";
    }

    private JSONObject app(String field, String value) {
        for (JSONObject app : mApps) {
            if (app.optString(field).equals(value)) {
                return app;
            }
        }
        return null;
    }

    /** The matching apps, sorted by a field (type 1 ascending, 2 descending, else as they are), and one page. */
    private synchronized String list(Filter filter, String sort, int sortType, int pgs, int pgi) {
        try {
            return page(filter, sort, sortType, pgs, pgi);
        } catch (JSONException e) {
            return error();
        }
    }

    private String page(Filter filter, String sort, int sortType, int pgs, int pgi) throws JSONException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject app : mApps) {
            if (filter.accept(app)) {
                found.add(app);
            }
        }
        if (sort != null && (sortType == 1 || sortType == 2)) {
            final String field = sort;
            final int sign = sortType == 1 ? 1 : -1;
            found.sort((a, b) -> {
                Object x = a.opt(field);
                Object y = b.opt(field);
                if (x instanceof Number && y instanceof Number) {
                    return sign * Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                }
                return sign * String.valueOf(x).compareTo(String.valueOf(y));
            });
        }
        JSONArray page = new JSONArray();
        int from = pgs > 0 ? (Math.max(pgi, 1) - 1) * pgs : 0;
        int to = pgs > 0 ? Math.min(found.size(), from + pgs) : found.size();
        for (int i = from; i < to; i++) {
            page.put(found.get(i));
        }
        return new JSONObject().put("err", 0)
                .put("bd", new JSONObject().put("tpn", found.size()).put("apkList", page)).toString();
    }

    private static Filter inType(final String typeId) {
        return app -> app.optString("tid").equals(typeId);
    }

    private static Filter byPackage(final List<String> pkgs) {
        return app -> pkgs.contains(app.optString("pkg"));
    }

    private static Filter nameContains(final String key) {
        return app -> key != null && app.optString("na").contains(key);
    }

    private static final Filter ALL = app -> true;
    private static final Filter RECOMMENDED = app -> app.optBoolean("rcmd");

    private static List<String> strings(JSONArray array) {
        List<String> values = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            values.add(array.optString(i));
        }
        return values;
    }

    /** The request's sort, [{"name":..,"type":..}], as {name, type}; none when absent. */
    private static String[] sortOf(JSONObject request) {
        JSONObject sort = request.optJSONArray("sort") == null ? null
                : request.optJSONArray("sort").optJSONObject(0);
        return sort == null ? new String[] {null, "0"} : new String[] {sort.optString("name"), sort.optString("type")};
    }

    private synchronized String answer(String json) throws JSONException {
        JSONObject request = new JSONObject(json);
        String[] sort = sortOf(request);
        int sortType = Integer.parseInt(sort[1]);
        int pgn = request.optInt("pgn");
        int pgi = request.optInt("pgi");
        switch (request.optString("ifid")) {
            case "RcmdApk":
                return list(RECOMMENDED, null, 0, 0, 0);
            case "ListTypeApk":
                return ok("tlist", mData.getJSONArray("types"));
            case "ListAllApk":
                return list(ALL, sort[0], sortType, pgn, pgi);
            case "ListApkByType":
                return list(inType(request.optString("type")), sort[0], sortType, pgn, pgi);
            case "DetailApk":
                return list(byPackage(strings(request.optJSONArray("pkgName"))), sort[0], sortType, 0, 0);
            case "ApkVerDetail":
                return newerVersions(request.optJSONArray("apkList"));
            case "ListApkBySearch":
                return list(nameContains(request.optString("keyword", null)), sort[0], sortType, pgn, pgi);
            case "GetOrder":
                return new JSONObject().put("err", "0").put("bd", mData.getJSONObject("unionPay")).toString();
            case "CreateOrder":
                return createOrder(request.optString("pkgName"));
            case "OrderResult":
                return reportOrder(request);
            case "OrderDetail":
                JSONObject order = mOrders.get(request.optString("orderid"));
                return order == null ? new JSONObject().put("err", "1").toString()
                        : new JSONObject().put("err", "0").put("status", order.getString("status"))
                                .put("ds", order.getString("ds")).toString();
            default:
                return error();
        }
    }

    private String newerVersions(JSONArray asked) throws JSONException {
        final Map<String, Integer> versions = new HashMap<String, Integer>();
        for (int i = 0; asked != null && i < asked.length(); i++) {
            versions.put(asked.getJSONObject(i).optString("pkgName"), asked.getJSONObject(i).optInt("ver"));
        }
        return list(app -> versions.containsKey(app.optString("pkg"))
                && app.optInt("ver") > versions.get(app.optString("pkg")), null, 0, 0, 0);
    }

    private String createOrder(String pkg) throws JSONException {
        JSONObject app = app("pkg", pkg);
        if (app == null || app.optInt("Price") <= 0) {
            return new JSONObject().put("err", "1").put("bd", new JSONObject()).toString();
        }
        int n = mNextOrder++;
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        JSONObject order = new JSONObject().put("currency", "156").put("info", app.optString("na"))
                .put("orderid", String.format(Locale.US, "OD%s%04d", time, n))
                .put("price", String.valueOf(app.optInt("Price")))
                .put("traceid", String.format(Locale.US, "TR%06d", n)).put("time", time);
        mOrders.put(order.getString("orderid"),
                new JSONObject().put("status", ORDER_PAYING).put("ds", "待支付"));
        return new JSONObject().put("err", "0").put("bd", order).toString();
    }

    private String reportOrder(JSONObject request) throws JSONException {
        JSONObject order = mOrders.get(request.optString("orderid"));
        if (order == null) {
            return new JSONObject().put("err", "1").toString();
        }
        order.put("reported", request.optString("result"));
        return new JSONObject().put("err", "0").toString();
    }

    @Override
    public String getTVOSJson(String json, int timeout, String bbNumber, String specialNumber) {
        try {
            return answer(json);
        } catch (JSONException | NumberFormatException e) {
            return error();
        }
    }

    @Override
    public String getBabaofanJson(String type, int timeout) {
        return getTVOSJson(type, timeout, null, null);
    }

    @Override
    public String getAdInfo(String adLen, int timeout) throws RemoteException {
        try {
            JSONArray ads = mData.getJSONObject("ads").optJSONArray(adLen);
            return ok("ads", ads == null ? new JSONArray() : ads);
        } catch (JSONException e) {
            return error();
        }
    }

    @Override
    public String getRecommendApps(int timeout) {
        return getTVOSJson("{\"ifid\":\"RcmdApk\"}", timeout, null, null);
    }

    @Override
    public String getAppTypes(int timeout) {
        return getTVOSJson("{\"ifid\":\"ListTypeApk\"}", timeout, null, null);
    }

    @Override
    public String getApps(String[] cols, int pgs, int pgi, String sort, int srtp, int timeout) {
        return list(ALL, sort, srtp, pgs, pgi);
    }

    @Override
    public String getAppsByType(String typeID, String[] cols, int pgs, int pgi, String sort,
            int srtp, int timeout) {
        return list(inType(typeID), sort, srtp, pgs, pgi);
    }

    @Override
    public String getAppsByPackageNames(String[] packageNames, String sort, int srtp, int timeout) {
        return list(byPackage(Arrays.asList(packageNames)), sort, srtp, 0, 0);
    }

    @Override
    public String getMyApps(int pgs, int pgi, String sort, int srtp, int timeout) {
        return list(app -> mInstalled.containsKey(app.optString("pkg")), sort, srtp, pgs, pgi);
    }

    @Override
    public String getApkListBySearch(String key, int pgs, int pgi, String sort, int sortType,
            int searchLen, int timeout) {
        return list(nameContains(key), sort, sortType, pgs, pgi);
    }

    @Override
    public String getInstallDeal(int timeout) {
        try {
            return ok("value", mData.getString("installDeal"));
        } catch (JSONException e) {
            return error();
        }
    }

    // ---- the TV's package installer ----

    @Override
    public void installORupdateAPK(String compName, String versionName,
            IInstallStatusListener listener) throws RemoteException {
        JSONObject app;
        synchronized (this) {
            app = app("na", compName);
            if (app != null) {
                mInstalled.put(app.optString("pkg"), app.optInt("ver"));
            }
        }
        if (app == null) {
            listener.installFailed(compName, "not in the store");
        } else {
            listener.installSucceed(compName);
        }
    }

    @Override
    public void unInstall(String compName, IInstallStatusListener listener) throws RemoteException {
        boolean removed;
        synchronized (this) {
            JSONObject app = app("na", compName);
            removed = app != null && mInstalled.remove(app.optString("pkg")) != null;
        }
        if (removed) {
            listener.uninstallSucceed(compName);
        } else {
            listener.uninstallFailed(compName, "not installed");
        }
    }

    @Override
    public synchronized int getAppStatus(String packageName, int versionCode) {
        Integer installed = mInstalled.get(packageName);
        if (installed == null) {
            return 1;
        }
        if (app("pkg", packageName) == null) {
            return 3;
        }
        return installed < versionCode ? 2 : 0;
    }

    @Override
    public synchronized boolean isCompLegal(String compName) {
        return app("na", compName) != null;
    }
}
