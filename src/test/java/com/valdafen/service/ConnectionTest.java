/*
 * Exercises how an app reaches the service container. This covers JRMServiceManager's connect and
 * reconnect paths from an Activity or a plain Context and the static cached agent they share. It
 * also covers the exception listener that reports component bind errors and the dialogs shown by
 * the Activity's built-in listener. JRMServiceManager2's session states and GetDevice's bb number
 * lookup are tested as well. setUp clears the static JRMServiceManager.agent so that an agent
 * cached by one test does not carry into the next. Calling kill or restart on the container stub
 * plays the TV side going away.
 */
package com.valdafen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.valdafen.stubs.ServiceContainerStub;
import com.valdafen.stubs.TvProfileStub;
import com.valdafen.util.GetDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

/** Connecting to the container, its events, and the device's bb number. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        JRMServiceManager.agent = null;
    }

    /**
     * String.valueOf turns the dialog's CharSequence message into a String for assertEquals.
     */
    private static String latestAlertMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void connectFromActivityFailsWithoutContainerThenConnectsAndCaches() throws Exception {
        // The container is neither published nor available, so the Activity connect reports
        // failure code 1 with no agent.
        ShadowServiceManager.setServiceAvailability("jrm_sc_1", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JRMHost.Connection none = new JRMHost.Connection();
        JRMServiceManager.connectToJRM(activity, none);
        assertNull(none.await().agent);
        assertEquals(1, none.failedCode);

        // Once the container is published, connecting both binds it and starts it as a service by
        // ACTION.
        JRMHost.publish();
        JRMHost.Connection first = new JRMHost.Connection();
        JRMServiceManager.connectToJRM(activity, first);
        assertNotNull(first.await().agent);
        assertEquals(JRMHost.ACTION, shadowOf(app).getNextStartedService().getAction());

        // The second connect gets the very same agent, cached statically by JRMServiceManager.
        JRMHost.Connection second = new JRMHost.Connection();
        JRMServiceManager.connectToJRM(activity, second);
        assertSame(first.agent, second.agent);
    }

    @Test
    public void contextConnectionReportsBindErrorsToTheAppsListener() throws Exception {
        ServiceContainerStub container = JRMHost.publish();
        // The component is removed before connecting. The lookup then returns null, and the
        // listener passed to connect gets code 11 with package, version and binder class name.
        container.uninstall("com.valdafen.filefly");
        RecordingExceptionListener errors = new RecordingExceptionListener();
        JRMServiceAgent agent = JRMHost.connect(app, errors);
        assertNull(agent.getFileFlyManager());
        assertEquals("[11 com.valdafen.filefly 1.0.0 com.valdafen.filefly.service.FileFlyBinder]",
                errors.events.toString());
    }

    @Test
    public void reconnectReturnsTheCachedAgent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no cached agent, both reconnect overloads return null.
        assertNull(JRMServiceManager.reconnectToJRM(activity));
        assertNull(JRMServiceManager.reconnectToJRM(activity, new RecordingExceptionListener()));

        ServiceContainerStub container = JRMHost.publish();
        JRMServiceAgent agent = JRMHost.connect(app, null);
        // reconnect hands back the cached agent. When a listener is passed, that listener receives
        // later bind errors, as the single event after the uninstall shows.
        assertSame(agent, JRMServiceManager.reconnectToJRM(activity));
        RecordingExceptionListener errors = new RecordingExceptionListener();
        assertSame(agent, JRMServiceManager.reconnectToJRM(activity, errors));
        container.uninstall("com.valdafen.startupad");
        assertNull(agent.getStartupADManager());
        assertEquals(1, errors.events.size());
    }

    @Test
    public void activityListenerUpgradesComponentsShowsErrorsAndRestarts() throws Exception {
        ServiceContainerStub container = JRMHost.publish();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JRMHost.Connection connection = new JRMHost.Connection();
        JRMServiceManager.connectToJRM(activity, connection);
        JRMServiceAgent agent = connection.await().agent;

        // the demo component is older than asked: the built-in listener upgrades it
        assertNull(agent.getTestService());
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertTrue(progress instanceof ProgressDialog);
        assertEquals("依赖的后台组件版本较低，更新中...", String.valueOf(shadowOf((AlertDialog) progress).getMessage()));
        assertEquals("后台组件更新成功!", latestAlertMessage());
        assertNotNull(agent.getTestService());

        // the container reports a component that it cannot upgrade, and a certificate error
        JRMServiceManager.jrmexceptionListener.onServiceBindException(11, "com.absent.cmp", "1.0.0", "svc");
        assertEquals("后台组件更新失败，将影响功能的使用!", latestAlertMessage());
        JRMServiceManager.jrmexceptionListener.onServiceBindException(-3, "com.valdafen.im", "1.0.0", "svc");
        assertEquals("授权失败，证书过期", ShadowToast.getTextOfLatestToast());

        // the container is about to restart: the user is asked, then the app restarts
        container.restart();
        assertEquals("升级了后台组件,请重启应用?", latestAlertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // the container dies: the next lookup restarts and binds it, and a new agent takes over
        container.kill();
        JRMHost.publish();
        assertNull(agent.getFileFlyManager());
        shadowOf(Looper.getMainLooper()).idle();
        JRMServiceAgent fresh = JRMServiceManager.reconnectToJRM(activity);
        assertNotSame(agent, fresh);
        assertNotNull(fresh.getFileFlyManager());
    }

    @Test
    public void serviceManager2ConnectsDisconnectsAndSurvivesTheContainersDeath() throws Exception {
        ServiceContainerStub container = JRMHost.publish();
        RecordingExceptionListener errors = new RecordingExceptionListener();
        JRMHost.Connection connection = new JRMHost.Connection();
        // Manager2 connects asynchronously: the state stays CONNECTING until the main looper
        // idles.
        JRMServiceManager2.connectToJRM(app, connection, errors);
        assertEquals(JRMServiceManager2.SessionState.CONNECTING, JRMServiceManager2.getSessionState());
        shadowOf(Looper.getMainLooper()).idle();
        JRMServiceAgent agent = connection.await().agent;
        assertEquals(JRMServiceManager2.SessionState.CONNECTED, JRMServiceManager2.getSessionState());
        assertTrue(JRMServiceManager2.isConnected());

        container.uninstall("com.valdafen.filefly");
        assertNull(agent.getFileFlyManager());
        assertEquals(1, errors.events.size());

        // While connected, a further connect reports the existing agent at once, so no await is
        // needed.
        JRMHost.Connection again = new JRMHost.Connection();
        JRMServiceManager2.connectToJRM(app, again, errors);
        assertSame(agent, again.agent);

        // After an explicit disconnect, a new connect binds again.
        JRMServiceManager2.disconnectToJRM();
        assertEquals(JRMServiceManager2.SessionState.DISCONNECTED, JRMServiceManager2.getSessionState());

        JRMHost.Connection reconnected = new JRMHost.Connection();
        JRMServiceManager2.connectToJRM(app, reconnected, errors);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(reconnected.await().agent);

        JRMServiceAgent before = reconnected.agent;
        // Manager2 reconnects on its own after the container dies. The loop polls for up to 10 s,
        // draining the main looper, until the state is CONNECTED and the same Connection has been
        // given a different agent.
        container.kill();
        ServiceContainerStub fresh = JRMHost.publish();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (JRMServiceManager2.getSessionState() != JRMServiceManager2.SessionState.CONNECTED
                        || reconnected.agent == before)) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(JRMServiceManager2.SessionState.CONNECTED, JRMServiceManager2.getSessionState());
        assertNotNull(reconnected.agent.getFileFlyManager());

        // A restart of the new container kills the app's process under Manager2 as well.
        fresh.restart();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void serviceManager2ReportsABindThatIsNotMade() throws Exception {
        // The session state is static, so it is reset first so that the test starts from
        // DISCONNECTED.
        JRMServiceManager2.disconnectToJRM();
        JRMHost.publish();
        // an app targeting Android 5.0 may not bind by action alone: bindService throws
        app.getApplicationInfo().targetSdkVersion = 21;
        JRMHost.Connection rejected = new JRMHost.Connection();
        JRMServiceManager2.connectToJRM(app, rejected, null);
        assertEquals(1, rejected.await().failedCode);
        assertEquals(JRMServiceManager2.SessionState.DISCONNECTED, JRMServiceManager2.getSessionState());

        // no container answers the action: bindService returns false
        app.getApplicationInfo().targetSdkVersion = 19;
        shadowOf(app).declareActionUnbindable(JRMHost.ACTION);
        JRMHost.Connection refused = new JRMHost.Connection();
        JRMServiceManager2.connectToJRM(app, refused, null);
        assertEquals(1, refused.await().failedCode);
        assertEquals(JRMServiceManager2.SessionState.DISCONNECTED, JRMServiceManager2.getSessionState());
    }

    @Test
    public void developRestartsTheContainerService() {
        Intent intent = new Intent(JRMHost.ACTION);
        app.startService(intent);
        // Started and stopped services are queued in order. The first getNextStartedService
        // discards the start made above, so the next one is the restart.
        new JRMDevelop().restartServiceContainer(app);
        assertEquals(JRMHost.ACTION, shadowOf(app).getNextStoppedService().getAction());
        shadowOf(app).getNextStartedService();
        assertEquals(JRMHost.ACTION, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void getDeviceAnswersTheTvsBbNumber() throws Exception {
        ServiceContainerStub container = JRMHost.publish();
        // GetDevice is created without an agent; its answer must match the bb number of the
        // published container's TV profile.
        TvProfileStub profile = container.getStandIn("jrmsys_ITvProfile");
        assertEquals(profile.getBBNumer(), new GetDevice().getBbNumer());
        assertEquals("80012345", new GetDevice().getBbNumer());
    }
}
