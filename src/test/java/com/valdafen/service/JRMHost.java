package com.valdafen.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.valdafen.core.container.IServiceContainer;
import com.valdafen.stubs.ServiceContainerStub;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The TV's side under Robolectric: puts the stand-in container where Android would publish it
 * (as "jrm_sc_1" in ServiceManager, and bindable by its action), and connects as an app does.
 */
public class JRMHost {
    public static final String ACTION = "com.valdafen.core.container.ServiceContainerService";

    /** A new container, published; called again after kill(), as the TV restarts its container. */
    public static ServiceContainerStub publish() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceContainerStub container = new ServiceContainerStub(app);
        ShadowServiceManager.addBinderService("jrm_sc_1", IServiceContainer.class, container);
        ShadowServiceManager.setServiceAvailability("jrm_sc_1", true);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION),
                new ComponentName("com.valdafen.core", ACTION), container);
        return container;
    }

    /** Records what JRMServiceManager reports to an app's connect listener. */
    public static class Connection implements IJRMConnectListener {
        private final CountDownLatch mDone = new CountDownLatch(1);
        public volatile JRMServiceAgent agent;
        public volatile int failedCode;

        @Override
        public void onConnectedSuccess(JRMServiceAgent agent) {
            this.agent = agent;
            mDone.countDown();
        }

        @Override
        public void onConnectedFailed(int errorCode) {
            failedCode = errorCode;
            mDone.countDown();
        }

        public Connection await() throws InterruptedException {
            mDone.await(15, TimeUnit.SECONDS);
            return this;
        }
    }

    /** A new connection from a plain Context, as an app makes it (the cached agent dropped first). */
    public static JRMServiceAgent connect(Context context, JRMExceptionListener exceptionListener)
            throws InterruptedException {
        JRMServiceManager.agent = null;
        Connection connection = new Connection();
        JRMServiceManager.connectToJRM(context, connection, exceptionListener);
        return connection.await().agent;
    }
}
