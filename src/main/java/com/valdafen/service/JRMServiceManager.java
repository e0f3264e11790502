/*
 * Keeps one process-wide link from the app to a background service container whose binder is
 * looked up by the name "jrm_sc_1". connectToJRM stores the caller's package name, connect
 * listener and context in static fields, starts the container service, then polls for the binder
 * on a worker thread. Once the binder is found it registers the exception listener, builds a
 * JRMServiceAgent and reports it. Later calls reuse the cached agent and only repoint its package
 * name and exception listener. The nested JRMExceptionListenerImpl receives container callbacks
 * and either forwards them to a caller-supplied listener or, for an Activity, shows dialogs,
 * requests component upgrades and restarts the process or container; because all state is static,
 * the most recent caller's values are the ones used.
 */
package com.valdafen.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.widget.Toast;

import com.valdafen.core.container.IServiceContainer;
import com.valdafen.core.container.IServiceContainerListener;
import com.valdafen.core.container.cmps.management.ICmpManagerService;
import com.valdafen.core.container.cmps.management.ICmpUpgradeListener;
import com.valdafen.util.log.JRMLog;

/**
 * 与JRM框架通信接口
 */
public class JRMServiceManager {

    /**
     * Log tag shared by every log call here, including those made from the nested listener class.
     */
    private final static String TAG = "JRM";

    private static final boolean DEVELOPING = false;

    /**
     * Package name of the most recent connectToJRM caller; handed to each new JRMServiceAgent and
     * reapplied to a cached one.
     */
    static String pkgName = null;

    /**
     * Replaced on every connect and reconnect call; the same instance is registered with the
     * container and passed to each new agent.
     */
    static JRMExceptionListenerImpl jrmexceptionListener;
    /**
     * The single cached agent; while it is non-null, connectToJRM skips starting the service and
     * reports success synchronously on the caller's thread.
     */
    static JRMServiceAgent agent = null;
    /**
     * Notified of the connect result; on the polling path this happens on the worker thread, not
     * the UI thread.
     */
    private static IJRMConnectListener jrmconnector = null;

    /**
     * Context of the most recent connect or reconnect call, used to start the container service.
     */
    private static Context mContext;

    /**
     * Connection callback that wraps the bound binder directly; unlike the polling path it does
     * not call registerListener before building the agent.
     */
    private static ServiceConnection debugserviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            IServiceContainer iserv = IServiceContainer.Stub.asInterface(service);
            agent = new JRMServiceAgent(iserv, jrmexceptionListener, pkgName);
            // Relies on jrmconnector having been set by connectToJRM; it is nulled again on
            // disconnect.
            jrmconnector.onConnectedSuccess(agent);
        }

        public void onServiceDisconnected(ComponentName name) {
            // Clearing the agent makes the next connectToJRM take the start-and-poll path again.
            agent = null;
            jrmconnector = null;
        }

    };

    /**
     * <p>
     * Title: connectToJRM
     * </p>
     * <p>
     * Description:连接JRM 框架的方法入口
     * </p>
     *
     * @param context
     */
    public static void connectToJRM(Activity context,
                                    IJRMConnectListener jrmConnectorListener) {
        // Every call overwrites the shared static state, so a second caller replaces the first
        // one's listeners.
        pkgName = context.getPackageName();
        jrmconnector = jrmConnectorListener;
        // Activity-backed listener: container exceptions are handled here with dialogs and toasts
        // rather than forwarded.
        jrmexceptionListener = new JRMExceptionListenerImpl(context);
        mContext = context;
        // With no cached agent, the container is started and polled for asynchronously; otherwise
        // the existing agent is reused at once.
        if (agent == null) {
            Intent intent = new Intent(
                    "com.valdafen.core.container.ServiceContainerService");
            // Starting the service first gives the container a chance to register its binder
            // before the polling thread looks it up.
            mContext.startService(intent);
            asyncConnectToServiceContainer();
        } else {
            // Repoints the shared agent at this caller's package name and exception listener
            // before handing it back.
            agent.setPkgName(pkgName);
            agent.setConnection(jrmexceptionListener);
            jrmConnectorListener.onConnectedSuccess(agent);
        }
    }

    /**
     * <p>
     * Title: connectToJRM
     * </p>
     * <p>
     * Description:初始化框架参数，连接Jrm
     * </p>
     *
     * @param context 框架运行环境
     */
    public static void connectToJRM(Context context,
                                    IJRMConnectListener jrmConnectorListener, JRMExceptionListener exceptionListener) {
        pkgName = context.getPackageName();
        jrmconnector = jrmConnectorListener;
        // Wraps the caller's listener, so container exceptions are forwarded to it instead of
        // being shown as dialogs.
        jrmexceptionListener = new JRMExceptionListenerImpl(exceptionListener);
        mContext = context;
        if (agent == null) {
            Intent intent = new Intent(
                    "com.valdafen.core.container.ServiceContainerService");
            mContext.startService(intent);
            asyncConnectToServiceContainer();
        } else {
            agent.setPkgName(pkgName);
            agent.setConnection(jrmexceptionListener);
            jrmConnectorListener.onConnectedSuccess(agent);
        }
    }

    /**
     * Runs the binder lookup off the caller's thread because it may sleep between retries.
     */
    private static void asyncConnectToServiceContainer() {
        new Thread(new Runnable() {
            // Attempt budget: with 10, the lookup runs at most 10 times with 9 sleeps of 500 ms,
            // so failure is reported after about 4.5 seconds.
            private int time = 10;

            @Override
            public void run() {
                connectToSC();
            }

            private void connectToSC() {
                IServiceContainer iserv = null;
                // Name-based lookup in the system service registry; it returns null until the
                // container has registered that name.
                IBinder stub = ServiceManager.getService("jrm_sc_1");
                if (stub != null) {
                    iserv = IServiceContainer.Stub.asInterface(stub);
                    try {
                        // A failed registration is only logged; the agent is still created and
                        // success is still reported.
                        iserv.registerListener(jrmexceptionListener);
                    } catch (RemoteException e) {
                        JRMLog.e(TAG, e.getMessage());
                    }
                    agent = new JRMServiceAgent(iserv, jrmexceptionListener,
                            pkgName);
                    // Success is delivered on this worker thread, so a listener that touches views
                    // must post back to the UI thread.
                    jrmconnector.onConnectedSuccess(agent);
                } else {
                    // Trace: the 10th failed lookup decrements time from 1 to 0, which takes the
                    // failure branch instead of sleeping again.
                    time--;
                    if (time > 0) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Retries by recursion; the depth stays bounded by the attempt budget.
                        connectToSC();
                    } else {// 连接失败
                        // Failure code 1 is the only code this path reports after the attempts run
                        // out.
                        jrmconnector
                                .onConnectedFailed(1);
                    }
                }
            }
        }).start();
    }

    /**
     * Takes no action; the cached agent and listeners stay in place.
     */
    public static void disConnect(Context context) {
    }

    /**
     * <p>
     * Title: reconnectToJRM
     * </p>
     * <p>
     * Description:重新连接到jrm方法，一般用于activity 不能获取到agent对象 情况下。
     * </p>
     *
     * @param context
     * @return JRMServiceAgent
     */
    public static JRMServiceAgent reconnectToJRM(Activity context) {
        // Only swaps the exception listener on the existing agent; it neither starts the service
        // nor notifies a connect listener.
        mContext = context;
        if (agent != null) {
            jrmexceptionListener = new JRMExceptionListenerImpl(context);
            agent.setPkgName(pkgName);
            agent.setConnection(jrmexceptionListener);
            return agent;
        } else {
            // Returns null when connectToJRM has not yet produced an agent, so callers must check
            // the result.
            Log.e(TAG, "jrm agent is null. pls connectToJrmFramework() first.");
            return null;
        }
    }

    /**
     * Same as the Activity-only overload, but container exceptions go to the supplied listener
     * instead of dialogs.
     */
    public static JRMServiceAgent reconnectToJRM(Activity context,
                                                 JRMExceptionListener exceptionListener) {
        mContext = context;
        if (agent != null) {
            jrmexceptionListener = new JRMExceptionListenerImpl(
                    exceptionListener);
            agent.setPkgName(pkgName);
            agent.setConnection(jrmexceptionListener);
            return agent;
        } else {
            Log.e(TAG, "jrm agent is null. pls connectToJrmFramework() first.");
            return null;
        }
    }

    /**
     * Replaces the shared listener without touching the agent; it only affects later agent
     * creation and registerListener calls.
     */
    public static void setJrmexceptionListener(
            JRMExceptionListenerImpl jrmexceptionListener) {
        JRMServiceManager.jrmexceptionListener = jrmexceptionListener;
    }

    /**
     * Binder callback object registered with the container; each constructor sets exactly one of
     * mContext and mExceptionListener, which selects how callbacks are handled.
     */
    static class JRMExceptionListenerImpl extends IServiceContainerListener.Stub
            implements JRMExceptionListener {
        Context mContext;
        private JRMExceptionListener mExceptionListener;
        /**
         * Progress dialog created on the UI thread and dismissed later by the upgrade callbacks;
         * it stays null until the posted runnable has run.
         */
        ProgressDialog dialog;

        public JRMExceptionListenerImpl(Activity context) {
            mContext = context;
        }

        public JRMExceptionListenerImpl(JRMExceptionListener exceptionListener) {
            mExceptionListener = exceptionListener;
        }

        @Override
        public void onServiceBindException(final int exceptionCode,
                                           final String cmppkgName, final String cmpVersion, String sName) {
            // A caller-supplied listener takes priority, and none of the dialog handling below
            // runs in that case.
            if (mExceptionListener != null) {
                mExceptionListener.onServiceBindException(exceptionCode, cmppkgName, cmpVersion, sName);
            } else if (mContext != null && mContext instanceof Activity) {
                final Activity activity = (Activity) mContext;
                try {
                    switch (exceptionCode) {
                        case CMP_NOTFOUND:
                        case CMP_VERSION_TOO_SMAILL:
                            // Only the dialog is posted to the UI thread; the upgrade request
                            // below is issued right away on the current binder thread.
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    String tipmsg = "依赖组件不存在，更新中...";
                                    // Both codes share this case and only the message differs:
                                    // version too low versus component missing.
                                    if (exceptionCode == CMP_VERSION_TOO_SMAILL) {
                                        tipmsg = "依赖的后台组件版本较低，更新中...";
                                    }
                                    dialog = new ProgressDialog(mContext);
                                    dialog.setMessage(tipmsg);
                                    dialog.setIndeterminate(true);
                                    dialog.setCancelable(true);
                                    dialog.show();

                                }
                            });
                            // Uses the outer class's static agent, so this assumes a connection
                            // has already produced one.
                            ICmpManagerService cmpManagement = agent
                                    .getCmpManagementService();
                            // The upgrade result arrives later through the callback stub; the
                            // returned flag is only logged.
                            boolean updateCmp = cmpManagement.upgradecmp(
                                    cmppkgName, cmpVersion, new ICmpUpgradeListener.Stub() {
                                        @Override
                                        public void onUpgradeSuccess()
                                                throws RemoteException {
                                            activity.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    // When the progress dialog has not been created, no
                                                    // result alert is shown.
                                                    if (!(dialog == null)) {
                                                        try {

                                                            dialog.dismiss();
                                                            // Non-cancelable alert whose OK button only closes
                                                            // it; the same pattern is used for failure below.
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                                                    mContext);
                                                            builder.setMessage("后台组件更新成功!")
                                                                    .setCancelable(false)
                                                                    .setPositiveButton("确定",
                                                                            new DialogInterface.OnClickListener() {
                                                                                public void onClick(
                                                                                        DialogInterface dialog,
                                                                                        int id) {
                                                                                }
                                                                            });
                                                            AlertDialog alert = builder
                                                                    .create();
                                                            alert.show();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onUpgradeFailed(final int errcode,
                                                                    final String msg) throws RemoteException {
                                            // The error code and message are logged here but not
                                            // shown to the user.
                                            JRMLog.e(TAG, "errcode:" + errcode
                                                    + "   msg:" + msg);
                                            activity.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    if (!(dialog == null)) {
                                                        try {
                                                            dialog.dismiss();
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                                                    mContext);
                                                            builder.setMessage(
                                                                    "后台组件更新失败，将影响功能的使用!")
                                                                    .setCancelable(false)
                                                                    .setPositiveButton("确定",
                                                                            new DialogInterface.OnClickListener() {
                                                                                public void onClick(
                                                                                        DialogInterface dialog,
                                                                                        int id) {
                                                                                }
                                                                            });
                                                            AlertDialog alert = builder
                                                                    .create();
                                                            alert.show();

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });

                                        }
                                    });
                            Log.i(TAG, "updateCmp:::" + updateCmp);
                            break;
                        default:
                            break;
                    }
                    // 授权失败，显示授权失败信息
                    if (exceptionCode == SECURITY_CERTIFICATE_NOTFOUND) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "授权失败，证书未找到", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (exceptionCode == SECURITY_CERTIFICATE_NOEFFECTION) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "授权失败，证书无效", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (exceptionCode == SECURITY_CERTIFICATE_EXPIRED) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "授权失败，证书过期", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            } else {
                // Neither a forwarding listener nor an Activity is available, so the exception is
                // only logged.
                Log.e(TAG, "EXCEPTION:" + cmppkgName + "...ERRORCODE:" + exceptionCode);
            }
            // Runs on every path, including the forwarding one.
            Log.v(TAG, "JRMExceptionListenerImpl:onServiceBindException:"
                    + exceptionCode);
        }

        @Override
        public void onServiceContainerPreRestart() throws RemoteException {
            // 调用方为 Activity 时，显示对话框提示重启应用
            if (mContext != null && mContext instanceof Activity) {

                // The dialog must be built on the UI thread, while this callback arrives on a
                // binder thread.
                Activity activity = (Activity) mContext;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                mContext);
                        builder.setMessage("升级了后台组件,请重启应用?")
                                .setCancelable(false)
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {
                                                // Order matters: the activity is finished and the
                                                // container service restart is requested before this
                                                // process kills itself.
                                                if (mContext instanceof Activity) {
                                                    ((Activity) mContext).finish();
                                                }
                                                mContext.startService(new Intent(
                                                        "com.valdafen.core.container.ServiceContainerService"));
                                                android.os.Process
                                                        .killProcess(android.os.Process.myPid());
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

            } else {
                // Without an Activity there is no prompt, and the process is killed immediately.
                Log.i(TAG, "升级了后台组件，需重启应用");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

        @Override
        public void onContainerDead() {
            // 重新启动后台服务框架
            Intent intent = new Intent(
                    "com.valdafen.core.container.ServiceContainerService");
            // With no stored context there is nothing to start or bind with, so the death is only
            // logged.
            if (mContext == null) {
                Log.i(TAG, "container dead!");
                return;
            }
            // Restarts the container, then binds so that a callback arrives once it is running
            // again.
            mContext.startService(intent);

            // BIND_AUTO_CREATE creates the service if needed while the binding exists.
            mContext.bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName arg0) {
                    System.out
                            .println(":::::::::::::::::::::::onServiceDisconnected");
                    // Clearing the agent makes the next connectToJRM start and poll again instead
                    // of reusing a stale one.
                    agent = null;
                }

                @Override
                public void onServiceConnected(ComponentName arg0, IBinder arg1) {
                    IServiceContainer iserv = null;
                    // The new container is reached by its registered name rather than through the
                    // binder passed to this callback.
                    IBinder stub = ServiceManager.getService("jrm_sc_1");
                    if (stub != null) {
                        iserv = IServiceContainer.Stub.asInterface(stub);
                        try {
                            iserv.registerListener(jrmexceptionListener);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // The rebuilt agent is stored without notifying the connect listener;
                        // callers pick it up through reconnectToJRM or connectToJRM.
                        agent = new JRMServiceAgent(iserv,
                                jrmexceptionListener, pkgName);
                        JRMLog.d(TAG, "connect success!");
                    }
                }
            }, Context.BIND_AUTO_CREATE);

        }
    }

}
