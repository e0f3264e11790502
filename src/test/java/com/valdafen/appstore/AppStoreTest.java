/*
 * Exercises the app store agent against the published service container: setUp publishes the
 * container, connects an agent and keeps the app store server object so tests can read or change
 * server state. Lookups, paging, search, install status, orders and raw requests go through the
 * agent. A last test builds an agent over an AppStoreStub whose replies the test sets, to pin down
 * how error codes, null replies and malformed entries are handled.
 */
package com.valdafen.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdafen.appstore.agent.AppStoreAgent;
import com.valdafen.appstore.agent.AppStoreConstants;
import com.valdafen.appstore.domain.AD;
import com.valdafen.appstore.domain.Component;
import com.valdafen.appstore.domain.ComponentCharge;
import com.valdafen.appstore.domain.ComponentSort;
import com.valdafen.appstore.domain.OrderEntity;
import com.valdafen.appstore.domain.PaymentResultEntity;
import com.valdafen.appstore.domain.UnionPayEntity;
import com.valdafen.appstore.service.InstallStatusListener;
import com.valdafen.service.AbstractJRMServiceAgent;
import com.valdafen.service.JRMHost;
import com.valdafen.stubs.AppStoreStub;
import com.valdafen.stubs.ServiceContainerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app store through the agent, and the reply rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {
    /**
     * BB and SP are passed as the two leading identity arguments of the agent's longer overloads.
     */
    private static final String BB = "80012345";
    private static final String SP = "8001";
    /**
     * COLS lists the column keys sent with each list request.
     */
    private static final String[] COLS = {"id", "na"};
    /**
     * DNC is the sort field in every paged call below, and DESC or ASC picks the order.
     */
    private static final int DESC = AbstractJRMServiceAgent.SORT_DESC;
    private static final int ASC = AbstractJRMServiceAgent.SORT_ASC;
    private static final String DNC = AbstractJRMServiceAgent.SORT_NAME;

    private AppStoreAgent store;
    private AppStoreStub server;
    /**
     * Listener callbacks are collected in arrival order so one assertion can check the whole
     * sequence.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // The container is published first, an agent is then connected to it, and the app store
        // server object is looked up by its service name for the checks that read server state.
        ServiceContainerStub container = JRMHost.publish();
        store = JRMHost.connect(RuntimeEnvironment.getApplication(), null).getAppStoreService();
        server = container.getStandIn("com.valdafen.appstore.service.AppStoreService");
    }

    private static String pkgs(List<? extends Component> comps) {
        // Keeps only the last segment of each package, so a.b.snake becomes snake; a package
        // without a dot has lastIndexOf -1, so it is kept whole, and an empty list gives an empty
        // string.
        StringBuilder pkgs = new StringBuilder();
        for (Component c : comps) {
            pkgs.append(c.getCompPackage().substring(c.getCompPackage().lastIndexOf('.') + 1)).append(' ');
        }
        return pkgs.toString().trim();
    }

    private static Component named(String name, String pkg, int versionCode) {
        // Builds a component with only name, package and version code, enough for status, install
        // and legality checks.
        Component c = new Component();
        c.setCompName(name);
        c.setCompPackage(pkg);
        c.setVersionCode(versionCode);
        return c;
    }

    /**
     * Each callback is recorded as a short tag plus its info string, which the install test
     * matches against component names.
     */
    private final InstallStatusListener installs = new InstallStatusListener() {
        public void installSucceed(String info) {
            events.add("installed " + info);
        }

        public void installFailed(String info, String error) {
            events.add("install failed " + info);
        }

        public void uninstallSucceed(String info) {
            events.add("uninstalled " + info);
        }

        public void uninstallFailed(String info, String error) {
            events.add("uninstall failed " + info);
        }
    };

    @Test
    public void browseTypesListsAndRecommended() {
        List<ComponentSort> types = store.getAppTypes();
        // Three categories are expected; the first has a La list whose second entry holds CODE and
        // CODE_VALUE, while the second category has none.
        assertEquals(3, types.size());
        ComponentSort game = types.get(0);
        assertEquals("app_game 游戏 http://store.tv.local/t/game.png", game.getTypeId() + " "
                + game.getTypeName() + " " + game.getOther());
        assertEquals("mouse 鼠标", game.getLaList().get(1).get("CODE") + " " + game.getLaList().get(1).get("CODE_VALUE"));
        assertNull(types.get(1).getLaList());
        // The overload with the identity pair returns the same count as the plain call.
        assertEquals(3, store.getAppTypes(BB, SP).size());

        // the Babaofan entry (most downloaded) is dropped from the page and from the count
        assertEquals("racer", pkgs(store.getApps(COLS, 2, 1, DNC, DESC)));
        // getSearchTpn reports the total from the latest list call, here 5, which already leaves
        // out the dropped entry.
        assertEquals(5, store.getSearchTpn());
        // Page 2 continues the same descending order with the next two packages.
        assertEquals("weather snake", pkgs(store.getApps(COLS, 2, 2, DNC, DESC)));
        assertEquals("chess english", pkgs(store.getApps(BB, SP, COLS, 2, 1, DNC, ASC)));
        // An empty bb string still returns the same page as the full identity pair.
        assertEquals("chess english", pkgs(store.getApps("", SP, COLS, 2, 1, DNC, ASC)));
        // Page size 10 covers all five packages, so a single page returns the whole list.
        assertEquals("snake racer english weather chess",
                pkgs(store.getApps(BB, SP, COLS, 10, 1, DNC, 0)));

        // Filtering by the game type leaves three packages, and getSearchTpn then reports 3 for
        // that filtered call.
        assertEquals("chess snake racer", pkgs(store.getAppsByType(AppStoreConstants.COMP_TYPE_GAME, COLS, 10, 1, DNC, ASC)));
        assertEquals(3, store.getSearchTpn());
        assertEquals("racer snake", pkgs(store.getAppsByType(BB, SP, AppStoreConstants.COMP_TYPE_GAME, COLS, 2, 1, DNC, DESC)));

        // The recommended list keeps the entry that the paged lists drop, and all three overloads,
        // including one with a null sp, return the same four packages.
        assertEquals("snake racer weather babaofan", pkgs(store.getRecommendApps()));
        assertEquals("snake racer weather babaofan", pkgs(store.getRecommendApps(BB, null)));
        assertEquals("snake racer weather babaofan", pkgs(store.getRecommendApps(BB, SP)));
    }

    @Test
    public void detailsByPackageWithChargeAndVersion() {
        // With order 0 the result follows the request order here, while ASC puts english before
        // snake.
        assertEquals("snake english", pkgs(store.getAppsByPackageNames(new String[] {"com.valdafen.snake", "com.edutv.english"}, 0)));
        assertEquals("english snake", pkgs(store.getAppsByPackageNames(BB, SP, new String[] {"com.valdafen.snake", "com.edutv.english"}, ASC)));

        Component snake = store.getAppByPackage("com.valdafen.snake");
        // The details are joined into one string; the type holds two labels separated by '|', and
        // isCompCharge is false for this free app.
        assertEquals("贪吃蛇 1.2 12 游戏|益智 4 2048 false", snake.getCompName() + " " + snake.getVersionName()
                + " " + snake.getVersionCode() + " " + snake.getCompType() + " " + snake.getCompStar()
                + " " + snake.getCompSize() + " " + snake.isCompCharge());
        assertEquals("赛车大师", store.getAppByPackage(BB, SP, "com.valdafen.racer").getCompName());
        // An unknown package gives null rather than an empty component.
        assertNull(store.getAppByPackage("com.absent"));

        ComponentCharge racer = store.getAppChargeByPackage("com.valdafen.racer");
        // getOper prints as a list of operation codes, here rc and mouse.
        assertEquals("600 true [rc, mouse]", racer.getCompPrice() + " " + racer.isCompCharge() + " " + racer.getOper());
        assertEquals("1200", store.getAppChargeByPackage(BB, SP, "com.edutv.english").getCompPrice());
        // getAppByPackageAndCharge returns pricing too, and a free app reports the price "0".
        assertEquals("0", store.getAppByPackageAndCharge("com.valdafen.snake").getCompPrice());
        assertEquals("600", store.getAppByPackageAndCharge(BB, SP, "com.valdafen.racer").getCompPrice());

        // Asking from version 10 returns version 12, and asking from 12 returns null, so only a
        // strictly higher version counts.
        assertEquals(12, store.getApkVerDetail(BB, SP, "com.valdafen.snake", 10).getVersionCode());
        assertNull(store.getApkVerDetail(BB, SP, "com.valdafen.snake", 12));
    }

    @Test
    public void search() {
        assertEquals("snake", pkgs(store.getAppListBySearch("蛇", 10, 1, DNC, DESC, 10)));
        assertEquals("snake", pkgs(store.getAppListBySearch(BB, SP, "蛇", 10, 1, DNC, DESC, 10)));
        // A search with no hits returns an empty list and sets getSearchTpn to 0.
        assertEquals("", pkgs(store.getAppListBySearch(BB, SP, "飞机", 10, 1, DNC, DESC, 10)));
        assertEquals(0, store.getSearchTpn());
    }

    @Test
    public void installUpdateUninstallAndStatus() {
        Component racer = store.getAppByPackage("com.valdafen.racer");
        Component snake = store.getAppByPackage("com.valdafen.snake");
        Component weather = store.getAppByPackage("com.lifesoft.weather");
        // Four states are covered: racer needs install, snake needs update, weather returns 0, and
        // a package built locally with named() needs uninstall.
        assertEquals(AppStoreAgent.NEED_INSTALL, store.getAppStatus(racer));
        assertEquals(AppStoreAgent.NEED_UPDATE, store.getAppStatus(snake));
        assertEquals(0, store.getAppStatus(weather));
        assertEquals(AppStoreAgent.NEED_UN_INSTALL, store.getAppStatus(named("收音机", "com.oldvendor.radio", 3)));
        // Before any install, getMyApps lists only weather and snake.
        assertEquals("weather snake", pkgs(store.getMyApps(DESC)));

        // The callbacks arrive before these calls return, so the events list is complete without
        // waiting; the second uninstall of weather fails because it is already gone.
        store.installORupdateAPK(racer, installs);
        store.installORupdateAPK(snake, installs);
        store.installORupdateAPK(named("不存在", "com.absent", 1), installs);
        store.unInstall(weather, installs);
        store.unInstall(weather, installs);
        assertEquals(Arrays.asList("installed 赛车大师", "installed 贪吃蛇", "install failed 不存在",
                "uninstalled 天气", "uninstall failed 天气"), events);
        // After install, racer and snake report 0, and the uninstalled weather goes back to
        // NEED_INSTALL.
        assertEquals(0, store.getAppStatus(racer));
        assertEquals(0, store.getAppStatus(snake));
        assertEquals(AppStoreAgent.NEED_INSTALL, store.getAppStatus(weather));
        // The paged overload of getMyApps now lists snake and racer, with weather gone.
        assertEquals("snake racer", pkgs(store.getMyApps(10, 1)));

        // isCompLegal is true for a package from the store and false for one the store does not
        // know.
        assertTrue(store.isCompLegal(racer));
        assertFalse(store.isCompLegal(named("不存在", "com.absent", 1)));
    }

    @Test
    public void paymentStaysUnpaid() throws Exception {
        // The payment info is fetched with type 1 and the identity pair, and its four fields are
        // checked in one string.
        UnionPayEntity pay = store.getUnionPayInfo(1, BB, SP);
        assertEquals("898330148160001 Valdafen TV Store com.unionpay.tvpay 银联电视支付", pay.getMerID() + " "
                + pay.getMerName() + " " + pay.getPackageName() + " " + pay.getDes());

        // createOrder returns null both for a free app and for an unknown package; only the paid
        // racer gets an order, and its amount, name and currency are copied onto it.
        assertNull(store.createOrder("com.valdafen.snake", BB, SP));
        assertNull(store.createOrder("com.absent", BB, SP));
        OrderEntity order = store.createOrder("com.valdafen.racer", BB, SP);
        assertEquals("600 赛车大师 156", order.getPurchAmounts() + " " + order.getOrderInfo() + " " + order.getCurrency());
        order.setType("1");

        PaymentResultEntity result = new PaymentResultEntity();
        result.setOrderNumber(order.getOrderNum());
        // Sending PAY_RETURN_RESULT makes updateOrder succeed and the server records
        // ORDER_STATUS_SUCCESS; the different code "0" below is recorded as ORDER_STATUS_FAIL.
        result.setPayResult(AppStoreConstants.PAY_RETURN_RESULT);
        result.setDescribeContents("ok");
        assertEquals(AppStoreConstants.ORDER_UPDATE_RESULT_SUCCESS, store.updateOrder("1", result, BB, SP));
        assertEquals(AppStoreConstants.ORDER_STATUS_SUCCESS, server.getReportedResult(order.getOrderNum()));
        result.setPayResult("0");
        store.updateOrder("1", result, BB, SP);
        assertEquals(AppStoreConstants.ORDER_STATUS_FAIL, server.getReportedResult(order.getOrderNum()));

        // the app's own report does not make it paid
        assertEquals(AppStoreConstants.ORDER_STATUS_PAYING, store.getOrderStatus(order, BB, SP).getStatus());
        // markPaid changes the server's own state, and only then does getOrderStatus return
        // success.
        server.markPaid(order.getOrderNum());
        assertEquals(AppStoreConstants.ORDER_STATUS_SUCCESS, store.getOrderStatus(order, BB, SP).getStatus());

        // a failed reply leaves the order as it was
        OrderEntity unknown = new OrderEntity();
        // The status is preset to "4" so the test can see getOrderStatus hand it back unchanged
        // for an order number the server does not know.
        unknown.setOrderNum("OD-none");
        unknown.setStatus("4");
        assertEquals("4", store.getOrderStatus(unknown, BB, SP).getStatus());
        result.setOrderNumber("OD-none");
        // updateOrder on the unknown order number returns the fail code.
        assertEquals(AppStoreConstants.ORDER_UPDATE_RESULT_FAIL, store.updateOrder("1", result, BB, SP));
    }

    @Test
    public void adsAgreementBabaofanAndRawRequests() {
        // This area holds two ads and the second has no package name, while an unknown area yields
        // an empty list rather than null.
        List<AD> ads = store.getAdInfo(AppStoreConstants.AD_AREA);
        assertEquals(2, ads.size());
        assertEquals("1 赛车大师上线 com.valdafen.racer", ads.get(0).getAdId() + " " + ads.get(0).getAdName()
                + " " + ads.get(0).getPkgName());
        assertNull(ads.get(1).getPkgName());
        assertTrue(store.getAdInfo("ads_none").isEmpty());

        assertEquals("安装即表示您同意本应用商店的使用协议。", store.getInstallDeal());
        // A raw DetailApk request body returns the one requested package parsed as a component.
        assertEquals("babaofan", pkgs(store.getBabaofanJson("{\"ifid\":\"DetailApk\",\"pkgName\":[\"com.valdafen.babao.babaofan\"]}")));
        // invokeTVOSIf passes the request through and returns the reply text as is, and an unknown
        // ifid comes back as an object with err 1.
        assertTrue(store.invokeTVOSIf("{\"ifid\":\"ListTypeApk\"}", 90, BB, SP).contains("\"tlist\""));
        assertEquals("{\"err\":1}", store.invokeTVOSIf("{\"ifid\":\"Nothing\"}", 90, BB, SP));
    }

    @Test
    public void replyRulesForErrorsAndBadEntries() {
        // A one-slot array lets the anonymous stub return whatever reply the test sets before each
        // call.
        final String[] reply = new String[1];
        // This agent is built directly over a stub that overrides only getApps and
        // getRecommendApps, so no container is involved.
        AppStoreAgent agent = new AppStoreAgent(new AppStoreStub() {
            @Override
            public String getApps(String[] cols, int pgs, int pgi, String sort, int srtp, int timeout) {
                return reply[0];
            }

            @Override
            public String getRecommendApps(int timeout) {
                return reply[0];
            }
        });
        // A real DetailApk reply is fetched, and the text between its first '[' and last ']' is
        // cut out as one well-formed entry for reuse.
        String good = store.invokeTVOSIf("{\"ifid\":\"DetailApk\",\"pkgName\":[\"com.valdafen.snake\"]}", 90, BB, SP);
        String entry = good.substring(good.indexOf("[") + 1, good.lastIndexOf("]"));

        // A nonzero err gives an empty list for both calls, while a null reply makes getApps
        // return null.
        reply[0] = "{\"err\":3}";
        assertTrue(agent.getApps(COLS, 10, 1, DNC, DESC).isEmpty());
        assertTrue(agent.getRecommendApps().isEmpty());
        reply[0] = null;
        assertNull(agent.getApps(COLS, 10, 1, DNC, DESC));

        // an entry without "des": the priced list drops the whole page, the plain list keeps what it read
        reply[0] = "{\"err\":0,\"bd\":{\"tpn\":2,\"apkList\":[" + entry + ",{\"pkg\":\"com.bad\",\"id\":\"9\",\"na\":\"x\",\"vershow\":\"1\",\"ver\":\"1\"}]}}";
        // The bad entry empties the whole priced page, while getRecommendApps returns snake and
        // leaves the bad entry out.
        assertTrue(agent.getApps(COLS, 10, 1, DNC, DESC).isEmpty());
        assertEquals("snake", pkgs(agent.getRecommendApps()));
    }
}
