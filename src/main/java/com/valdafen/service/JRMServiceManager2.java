/*
 * Manages one process-wide binding from an app to the service container, with all state held in
 * static fields. connectToJRM stores the caller's package, connector and exception listener. If
 * the state is already CONNECTED it hands over the existing agent at once; if DEAD or DISCONNECTED
 * it starts a bind through connectToService; if CONNECTING it waits for the pending callback.
 * onConnectedToService builds a JRMServiceAgent, registers the exception listener with the
 * container and links a death recipient. Binder death, or a container-dead callback, goes to
 * reconnect, which unbinds, marks DEAD, sleeps one second on a background handler thread and binds
 * again. sSessionState is the shared flag that every step reads or writes.
 */
package com.valdafen.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.valdafen.core.container.IServiceContainer;
import com.valdafen.core.container.IServiceContainerListener;

public class JRMServiceManager2 {

    /**
     * CONNECTING lasts from a successful bind request until onServiceConnected arrives; DEAD is
     * set only by the reconnect task, just before it rebinds.
     */
    public static enum SessionState {
        DISCONNECTED,
        CONNECTED,
        CONNECTING, // 等待容器
        DEAD
    }

    private static final String LOG_TAG = "JRM";
    private static final boolean DEBUG = true;

    /**
     * Written by connectToService, the ServiceConnection callbacks, disconnectToJRM and the
     * reconnect task; connectToJRM, isConnected and getSessionState read it.
     */
    private static SessionState sSessionState = SessionState.DISCONNECTED;

    private static Context sApplicationContext;
    private static IJRMConnectListener sJRMconnector;

    private static ServiceConnection sConnection;

    private static IServiceContainer sService;
    /**
     * One death recipient serves every binding, so the unlink in onDisconnectedFromService removes
     * the same object that onConnectedToService linked.
     */
    private static ServiceContainerRecord sRecord = new ServiceContainerRecord();
    private static String sPackageName;
    private static JRMServiceAgent sAgent;
    private static JRMExceptionListenerImpl sJRMexceptionListener;

    /**
     * Once linked to the container binder, it turns the death of the container process into a
     * reconnect.
     */
    static class ServiceContainerRecord implements IBinder.DeathRecipient {

        @Override
        public void binderDied() {
            reconnect();
        }

    }

    private static final String ACQUISITION_SERVICECONTAINER = "com.valdafen.servicecontainer.BIND_ACQUISITION_SERVICE";

    /**
     * Not started here; sHandler stays null until reconnect first needs the thread and starts it.
     */
    private static HandlerThread sHandlerThread = new HandlerThread("jrmservicemanager");
    private static Handler sHandler;

    /**
     * Binder stub that is handed to the container through registerListener and to the agent, so
     * the container can report bind exceptions, upgrades and its own death back into this process.
     */
    private static class JRMExceptionListenerImpl extends IServiceContainerListener.Stub implements JRMExceptionListener {

        private Context mContext;
        private JRMExceptionListener mExceptionListener;

        public JRMExceptionListenerImpl(Context context) {
            mContext = context;
        }

        public JRMExceptionListenerImpl(JRMExceptionListener exceptionListener) {
            mExceptionListener = exceptionListener;
        }

        /**
         * 查看组件获取时是否有绑定异常 int exceptionCode, String cmppkgName, String
         * cmpVersion, String sName（正在获取的服务名）
         */
        @Override
        public void onServiceBindException(int exceptionCode, String cmppkgName, String cmpVersion, String sName) {
            // Only the listener constructor sets mExceptionListener, so an instance built from a
            // context just logs the code.
            if (mExceptionListener != null) {
                mExceptionListener.onServiceBindException(exceptionCode, cmppkgName, cmpVersion, sName);
            }
            if (DEBUG) {
                Log.v(LOG_TAG, "JRMExceptionListenerImpl:onServiceBindException:" + exceptionCode);
            }
        }

        @Override
        public void onServiceContainerPreRestart() throws RemoteException {
            Log.i(LOG_TAG, "升级了后台组件，需重启应用");
            // Ends the hosting process at once, so the app must be started again before it can use
            // the upgraded container.
            Process.killProcess(Process.myPid());
        }

        @Override
        public void onContainerDead() {
            // mContext is null only for an instance built around a caller's listener, so only
            // those instances start a reconnect here.
            if (mContext == null) {
                Log.i(LOG_TAG, "container dead!");
                reconnect();
            }

        }

    }

    /**
     * 连接到服务的接口
     *
     * @param context
     * @param connector
     * @param exceptionListener
     * @throws RemoteException
     */
    public static void connectToJRM(Context context, IJRMConnectListener connector,
            JRMExceptionListener exceptionListener) throws RemoteException {
        // The package name reaches the agent in both branches below, so it is recorded first.
        sPackageName = context.getPackageName();
        sJRMconnector = connector;
        // The application context is kept rather than the caller's, because the binding lives in
        // static fields for the life of the process.
        sApplicationContext = context.getApplicationContext();

        // A new listener object is made on every call, even when already connected; the CONNECTED
        // branch installs it into the existing agent.
        if (exceptionListener == null) {
            sJRMexceptionListener = new JRMExceptionListenerImpl(sApplicationContext);
        } else {
            sJRMexceptionListener = new JRMExceptionListenerImpl(exceptionListener);
        }

        if (sHandler != null) {
            sHandler = new Handler(sHandlerThread.getLooper());
        }

        // The agent is reused with the new package name and listener, and the connector is told
        // synchronously, before this method returns.
        if (sSessionState == SessionState.CONNECTED) { // 已连接
            sAgent.setPkgName(sPackageName);
            sAgent.setConnection(sJRMexceptionListener);
            connector.onConnectedSuccess(sAgent);
        } else {
            // While CONNECTING, the pending onConnectedToService reports to sJRMconnector, which
            // now holds this call's connector.
            if (sSessionState == SessionState.DEAD || sSessionState == SessionState.DISCONNECTED) {
                connectToService();
            } else {
                // do nothing. just wait to be called back.
            }
        }
    }

    /**
     * The state is set here because unbindService does not trigger onServiceDisconnected. Without
     * an application context, nothing changes.
     */
    public synchronized static void disconnectToJRM() {
        if (sApplicationContext != null) {
            sSessionState = SessionState.DISCONNECTED;
            try {
                sApplicationContext.unbindService(sConnection);
            } catch (Exception e) {

            }
        }
    }

    /**
     * True when the binder answers a ping, and otherwise still true whenever the recorded state is
     * CONNECTED.
     */
    public static boolean isConnected() {
        if (sService != null && sService.asBinder().pingBinder()) {
            return true;
        } else {
            if (sSessionState == SessionState.CONNECTED) {
                return true;
            }

        }
        return false;
    }

    public static SessionState getSessionState() {
        return sSessionState;
    }

    private synchronized static void connectToService() throws RemoteException {
        Log.d(LOG_TAG, "connectToService()");
        // Set before bindService, so a connectToJRM arriving in the meantime waits for the
        // callback instead of binding a second time.
        sSessionState = SessionState.CONNECTING;

        // Each call builds a fresh connection object; its callbacks route into
        // onConnectedToService and onDisconnectedFromService.
        ServiceConnection connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                onConnectedToService(IServiceContainer.Stub.asInterface(service));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                onDisconnectedFromService();
            }

        };
        try {
            Intent intent = new Intent("com.valdafen.core.container.ServiceContainerService");
            // sConnection changes only when bindService returns true, so disconnectToJRM always
            // unbinds the last accepted connection.
            if (sApplicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                sConnection = connection;
                return;
            }
        } catch (IllegalStateException e) {
            Log.d(LOG_TAG, "IllegalStateException while calling bindService().", e);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // No bind was made, so no callback will come: the connector is told of the failure now.
        sSessionState = SessionState.DISCONNECTED;
        sJRMconnector.onConnectedFailed(1);
    }

    /**
     * Called from onServiceConnected, both for the first bind and for any later rebind, and
     * replaces the stored service and agent each time.
     */
    private static void onConnectedToService(IServiceContainer service) {
        sService = service;
        sAgent = new JRMServiceAgent(service, sJRMexceptionListener, sPackageName);
        sSessionState = SessionState.CONNECTED;
        try {
            // Both calls throw if the binder is already dead. That is only logged, the connector
            // is still told of success, and no death callback follows.
            sService.registerListener(sJRMexceptionListener);
            sService.asBinder().linkToDeath(sRecord, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The connector told here is whichever one the most recent connectToJRM stored.
        sJRMconnector.onConnectedSuccess(sAgent);

    }

    /**
     * Unlinks sRecord from the old binder but leaves sService and sAgent in place, so isConnected
     * can still ping the stale binder.
     */
    private static void onDisconnectedFromService() {
        Log.d(LOG_TAG, "onDisconnectedFromService()");
        if (sService != null) {
            sService.asBinder().unlinkToDeath(sRecord, 0);
        }
        sSessionState = SessionState.DISCONNECTED;
    }

    /**
     * Reached from binderDied and onContainerDead. The work is posted so that the one-second sleep
     * runs on the handler thread, not on the binder thread that reported the death.
     */
    private static void reconnect() {
        if (sHandler == null) {
            // the looper only exists once the thread has been started
            if (sHandlerThread.getState() == Thread.State.NEW) {
                sHandlerThread.start();
            }
            sHandler = new Handler(sHandlerThread.getLooper());
        }
        sHandler.post(new Runnable() {
            public void run() {
                // Order matters: unbind first, since that sets DISCONNECTED, then mark DEAD, wait
                // one second for the container to return, and bind again unless a connectToJRM
                // has bound meanwhile. A failed rebind is reported to the connector and not
                // retried from here.
                disconnectToJRM();
                sSessionState = SessionState.DEAD;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    if (sSessionState == SessionState.DEAD || sSessionState == SessionState.DISCONNECTED) {
                        connectToService();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
