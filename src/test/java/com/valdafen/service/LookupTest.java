/*
 * Checks that each system and component lookup on a connected agent returns a working object, and
 * how bind failures reach the app's exception listener. setUp publishes a new container and
 * connects with a RecordingExceptionListener, so tests end by asserting that the listener saw no
 * errors or exactly the expected codes. Stubs fetched from the container by service name show what
 * the agent's calls changed on the TV side. answering() builds a minimal container for feeding the
 * agent any checkCmp reply.
 */
package com.valdafen.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.valdafen.authorize.agent.AuthorizeAgent;
import com.valdafen.authorize.agent.LogRecordAgent;
import com.valdafen.core.container.IServiceContainer;
import com.valdafen.core.container.IServiceContainerListener;
import com.valdafen.filefly.agent.FileFlyAgent;
import com.valdafen.filefly.service.IMediaRenderDeviceListener;
import com.valdafen.mouse.service.MouseAgent;
import com.valdafen.stubs.FileFlyStub;
import com.valdafen.stubs.LogServiceStub;
import com.valdafen.stubs.MouseServiceStub;
import com.valdafen.stubs.ServiceContainerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** System and component services reached through the agent. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {
    private ServiceContainerStub container;
    private RecordingExceptionListener errors;
    private JRMServiceAgent agent;

    @Before
    public void setUp() throws Exception {
        container = JRMHost.publish();
        errors = new RecordingExceptionListener();
        agent = JRMHost.connect(RuntimeEnvironment.getApplication(), errors);
    }

    /** A container of a test's own that answers checkCmp as told, and has no services. */
    private static IServiceContainer answering(final String checkResult) {
        return new IServiceContainer.Stub() {
            @Override
            public IBinder getService(String cmpPkgName, String sName, String token, String callerPkgName) {
                // getService always returns null, so even an answer that passes checkCmp yields no
                // service.
                return null;
            }

            @Override
            public String checkCmp(String cmpPkgName, String version, String callerPkgName) {
                return checkResult;
            }

            @Override
            public void registerListener(IServiceContainerListener listener) {
            }
        };
    }

    @Test
    public void systemServices() throws Throwable {
        assertNotNull(agent.getDevService());
        assertNotNull(agent.getUpgradeService("com.example.app"));
        assertNotNull(agent.getCmpManagementService());

        AuthorizeAgent auth = agent.getAuthorizeManager();
        // The five profile fields are joined in a fixed order and compared in one assertion.
        assertEquals("80012345 client-0042 00:1A:2B:3C:4D:5E 8001 F-07", auth.getBBNumer() + " "
                + auth.getClientId() + " " + auth.getMac() + " " + auth.getSpecialNumber() + " "
                + auth.getFactoryId());

        LogRecordAgent log = agent.getLogRecordManager();
        // Each call is recorded on the log service in call order as its method name and arguments,
        // with MODULEID_IPTV appearing as 1801.
        log.login(LogRecordAgent.MODULEID_IPTV, "iptv");
        log.recordModuleAccessLog(LogRecordAgent.MODULEID_IPTV, "iptv", 2, 5, "guid-5");
        log.recordLog(LogRecordAgent.MODULEID_IPTV, "iptv", 2, 5, 9, "played");
        log.logout(LogRecordAgent.MODULEID_IPTV, "iptv", "bye");
        LogServiceStub logs = container.getStandIn("jrmsys_ILogRecordService");
        assertEquals(Arrays.asList("login 1801 iptv", "recordModuleAccessLog 1801 iptv 2 5 guid-5",
                "recordLog 1801 iptv 2 5 9 played", "logout 1801 iptv bye"), logs.getEntries());
        assertTrue(errors.events.isEmpty());
    }

    @Test
    public void componentServices() {
        assertNotNull(agent.getStartupADManager());
        assertNotNull(agent.getFileFlyManager());
        assertNotNull(agent.getMouseAgent());
        // The mouse agent is created once and then reused.
        assertSame(agent.getMouseAgent(), agent.getMouseAgent());
        assertNotNull(agent.getFriendService());
        assertNotNull(agent.getIMService());
        assertNotNull(agent.getDistrictService());
        assertNotNull(agent.getIMMsgManager());
        assertNotNull(agent.getAppStoreService());
        assertNotNull(agent.getVVoipService());
        assertTrue(errors.events.isEmpty());
    }

    @Test
    public void bindFailuresFromTheContainer() {
        // the demo component is installed at 1.0.0, older than the 1.2.0 asked
        assertNull(agent.getTestService());
        container.uninstall("com.valdafen.startupad");
        assertNull(agent.getStartupADManager());
        assertEquals(Arrays.asList("12 com.test.demo1 1.2.0 com.test.demo1.test",
                "11 com.valdafen.startupad 1.0.0 com.valdafen.startupad.service.StartupADService"),
                errors.events);

        // An agent built directly on a dead container reports "dead" to its listener and returns
        // null. The constructor takes the container, the listener and the caller's package.
        container.kill();
        RecordingExceptionListener app = new RecordingExceptionListener();
        assertNull(new JRMServiceAgent(container, app, "com.example.app").getFileFlyManager());
        assertEquals(Arrays.asList("dead"), app.events);
    }

    @Test
    public void bindFailuresOfCertificatesAndUnknownAnswers() {
        RecordingExceptionListener app = new RecordingExceptionListener();
        // Expected mapping: answers "0", "2" and "3" become -1, -2 and -3 with the caller's
        // package. A null answer, or a token with no service behind it, becomes 90 with the binder
        // class name.
        for (String answer : new String[] {"0", "2", "3", null, "token-without-service"}) {
            assertNull(new JRMServiceAgent(answering(answer), app, "com.example.app").getFileFlyManager());
        }
        String service = " com.valdafen.filefly 1.0.0 ";
        assertEquals(Arrays.asList("-1" + service + "com.example.app", "-2" + service + "com.example.app",
                "-3" + service + "com.example.app", "90" + service + "com.valdafen.filefly.service.FileFlyBinder",
                "90" + service + "com.valdafen.filefly.service.FileFlyBinder"), app.events);
    }

    @Test
    public void fileFlyStartsStopsAndPlaysPushedMedia() throws Throwable {
        FileFlyAgent fileFly = agent.getFileFlyManager();
        FileFlyStub dlna = container.getStandIn("com.valdafen.filefly.service.FileFlyBinder");
        // startDLNA runs both DMS and DMR, and stopDLNA stops both. With DMS only, a push is
        // refused because no renderer runs.
        fileFly.startDLNA();
        assertTrue(dlna.isDmsRunning() && dlna.isDmrRunning());
        fileFly.stopDLNA();
        assertFalse(dlna.isDmsRunning() || dlna.isDmrRunning());
        fileFly.startDMSOnly();
        assertTrue(dlna.isDmsRunning() && !dlna.isDmrRunning());
        assertFalse(dlna.pushMedia("http://phone/a.mp4", "a", 10L));

        fileFly.startDMROnly();
        // After a push, the agent reads back the pushed uri, title and size.
        assertTrue(dlna.pushMedia("http://phone/movie.mp4", "Movie", 7340032L));
        assertEquals("http://phone/movie.mp4 Movie 7340032",
                fileFly.getMediaUri() + " " + fileFly.getMediaTitle() + " " + fileFly.getMediaSize());

        // The listener, log flag, position and transport state are each forwarded to the FileFly
        // stub.
        IMediaRenderDeviceListener listener = new IMediaRenderDeviceListener.Stub() {};
        fileFly.setListener(listener);
        fileFly.printLogOrNot();
        fileFly.setPositionInfo(30, 5400);
        fileFly.setTransportInfo(FileFlyAgent.PLAYER_STATUS_PLAYING);
        assertSame(listener, dlna.getListener());
        assertTrue(dlna.isPrintLog());
        assertArrayEquals(new int[] {30, 5400}, dlna.getPositionInfo());
        assertEquals(FileFlyAgent.PLAYER_STATUS_PLAYING, dlna.getTransportState());

        // Killing the container stops the renderer.
        container.kill();
        assertFalse(dlna.isDmrRunning());
    }

    @Test
    public void mouseAppListAndControlFlag() {
        MouseAgent mouse = agent.getMouseAgent();
        mouse.addApk("com.b.app");
        mouse.addApk("com.a.app");
        // The list comes back as a then b, although b was added first.
        assertArrayEquals(new String[] {"com.a.app", "com.b.app"}, mouse.getApkList());
        assertTrue(mouse.hasApk("com.b.app"));
        mouse.removeApk("com.b.app");
        assertFalse(mouse.hasApk("com.b.app"));
        mouse.removeAllApk();
        assertEquals(0, mouse.getApkList().length);

        // The flag is read from the TV side on each call, so a change made on the stub shows
        // through.
        assertFalse(mouse.getMouseControlFlag());
        MouseServiceStub tv = container.getStandIn("com.valdafen.samba.service.SambaService");
        tv.setMouseControlFlag(true);
        assertTrue(mouse.getMouseControlFlag());
    }
}
