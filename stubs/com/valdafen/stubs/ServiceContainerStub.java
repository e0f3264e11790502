/*
 * Stand-in for the TV's service container, the host program that Android publishes as "jrm_sc_1".
 * It holds the TV's components (package, installed version, services by name), checks a
 * component's package and version for a caller (checkCmp), hands out a component's service only
 * against the token it issued, serves the system services, upgrades components, and can be
 * restarted or killed by the host as the TV would.
 */
package com.valdafen.stubs;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import com.test.demo1.test;
import com.valdafen.core.container.IServiceContainer;
import com.valdafen.core.container.IServiceContainerListener;
import com.valdafen.core.container.cmps.dev.Idev;
import com.valdafen.core.container.cmps.management.ICmpManagerService;
import com.valdafen.core.container.cmps.management.ICmpUpgradeListener;
import com.valdafen.core.container.cmps.upgrade.IUpgradeService;
import com.valdafen.core.service.IJRMService;
import com.valdafen.startupad.service.IStartupADService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ServiceContainerStub extends IServiceContainer.Stub {

    private static final String SYSTEM_PREFIX = "jrmsys_";

    /** One component of the TV: its installed version (null: not installed) and its services. */
    private static class Cmp {
        String version;
        final Map<String, IBinder> services = new HashMap<String, IBinder>();
    }

    private final Context mContext;
    private final Map<String, Cmp> mCmps = new HashMap<String, Cmp>();
    private final Map<String, IBinder> mSystem = new HashMap<String, IBinder>();
    /** token -> the package and caller it was issued for */
    private final Map<String, String> mTokens = new HashMap<String, String>();
    private final List<IServiceContainerListener> mListeners = new ArrayList<IServiceContainerListener>();
    private final List<DeathRecipient> mRecipients = new ArrayList<DeathRecipient>();
    private final Set<IJRMService> mStarted = new HashSet<IJRMService>();
    private volatile boolean mDead;

    public ServiceContainerStub(Context context) {
        mContext = context;
        TvProfileStub tvProfile = new TvProfileStub();
        MessageServiceStub messages = new MessageServiceStub();
        FriendManagerStub friends = new FriendManagerStub();
        mSystem.put("jrmsys_devService", new Idev.Stub() {});
        mSystem.put("jrmsys_IUpgradeService", new IUpgradeService.Stub() {});
        mSystem.put("jrmsys_mgt_upgrade", new CmpManager());
        mSystem.put("jrmsys_ITvProfile", tvProfile);
        mSystem.put("jrmsys_ILogRecordService", new LogServiceStub());
        install("com.valdafen.im",
                "com.valdafen.friend.binder.JRMFriendManagerService", friends,
                "com.valdafen.im.binder.JRMIMManagerService", new IMManagerStub(friends, messages),
                "com.valdafen.friend.binder.JRMDistrictManagerService", new DistrictManagerStub(),
                "com.valdafen.im.binder.JRMIMMessageService", messages);
        install("com.valdafen.appstore.framework",
                "com.valdafen.appstore.service.AppStoreService", new AppStoreStub());
        install("com.valdafen.vvoip.framework",
                "com.valdafen.vvoip.service.VVoipService", new VVoipStub(tvProfile));
        install("com.valdafen.filefly", "com.valdafen.filefly.service.FileFlyBinder", new FileFlyStub());
        install("com.valdafen.startupad",
                "com.valdafen.startupad.service.StartupADService", new IStartupADService.Stub() {});
        install("com.valdafen.samba.framework",
                "com.valdafen.samba.service.SambaService", new MouseServiceStub());
        install("com.test.demo1", "com.test.demo1.test", new test.Stub() {});
    }

    private void install(String pkg, Object... namesAndServices) {
        Cmp cmp = new Cmp();
        cmp.version = "1.0.0";
        for (int i = 0; i < namesAndServices.length; i += 2) {
            cmp.services.put((String) namesAndServices[i], (IBinder) namesAndServices[i + 1]);
        }
        mCmps.put(pkg, cmp);
    }

    /** The stand-in serving a system or component service, for the host's side of a test. */
    @SuppressWarnings("unchecked")
    public <T extends IBinder> T getStandIn(String sName) {
        if (mSystem.containsKey(sName)) {
            return (T) mSystem.get(sName);
        }
        for (Cmp cmp : mCmps.values()) {
            if (cmp.services.containsKey(sName)) {
                return (T) cmp.services.get(sName);
            }
        }
        return null;
    }

    /** The host removes a component from the TV. */
    public synchronized void uninstall(String pkg) {
        Cmp cmp = mCmps.get(pkg);
        if (cmp != null) {
            stop(cmp);
            cmp.version = null;
        }
    }

    /** The container is about to restart: each registered listener is told. */
    public void restart() throws RemoteException {
        for (IServiceContainerListener listener : new ArrayList<IServiceContainerListener>(mListeners)) {
            listener.onServiceContainerPreRestart();
        }
    }

    /** The container's process dies: its services stop, and every linked recipient is told. */
    public void kill() {
        synchronized (this) {
            mDead = true;
            for (IJRMService service : mStarted) {
                service.onStop();
            }
            mStarted.clear();
        }
        for (DeathRecipient recipient : new ArrayList<DeathRecipient>(mRecipients)) {
            recipient.binderDied();
        }
    }

    private void checkAlive() throws RemoteException {
        if (mDead) {
            throw new DeadObjectException("service container is dead");
        }
    }

    private void stop(Cmp cmp) {
        for (IBinder service : cmp.services.values()) {
            if (mStarted.remove(service)) {
                ((IJRMService) service).onStop();
            }
        }
    }

    /** Dotted version numbers compared part by part as numbers. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public synchronized String checkCmp(String cmpPkgName, String version, String callerPkgName)
            throws RemoteException {
        checkAlive();
        Cmp cmp = mCmps.get(cmpPkgName);
        if (cmp == null || cmp.version == null) {
            return "11";
        }
        if (compareVersions(cmp.version, version) < 0) {
            return "12";
        }
        String token = UUID.randomUUID().toString();
        mTokens.put(token, cmpPkgName + "|" + callerPkgName);
        return token;
    }

    @Override
    public synchronized IBinder getService(String cmpPkgName, String sName, String token,
            String callerPkgName) throws RemoteException {
        checkAlive();
        if (sName != null && sName.startsWith(SYSTEM_PREFIX)) {
            return mSystem.get(sName);
        }
        Cmp cmp = mCmps.get(cmpPkgName);
        if (cmp == null || cmp.version == null
                || !(cmpPkgName + "|" + callerPkgName).equals(mTokens.get(token))) {
            return null;
        }
        IBinder service = cmp.services.get(sName);
        if (service instanceof IJRMService && mStarted.add((IJRMService) service)) {
            ((IJRMService) service).onStart(mContext);
        }
        return service;
    }

    @Override
    public void registerListener(IServiceContainerListener listener) throws RemoteException {
        checkAlive();
        mListeners.add(listener);
    }

    /**
     * Android's own Binder.linkToDeath does nothing for a local object, which cannot die apart
     * from its caller; here the recipient is kept, so that kill() can call its binderDied.
     */
    @Override
    public void linkToDeath(DeathRecipient recipient, int flags) {
        mRecipients.add(recipient);
    }

    /**
     * Binder's local unlinkToDeath does nothing and always returns true; this one returns false
     * for a recipient that was never linked or was already removed.
     */
    @Override
    public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
        return mRecipients.remove(recipient);
    }

    /**
     * Binder's local pingBinder always returns true; here it turns false once kill() has run.
     */
    @Override
    public boolean pingBinder() {
        return !mDead;
    }

    /**
     * Android's local Binder.isBinderAlive always returns true, since the caller's own process is
     * alive; this one gives false after kill(), in step with the DeadObjectException from
     * checkAlive.
     */
    @Override
    public boolean isBinderAlive() {
        return !mDead;
    }

    /** The system service "jrmsys_mgt_upgrade": installs the asked version of a component. */
    private class CmpManager extends ICmpManagerService.Stub {
        @Override
        public boolean upgradecmp(String cmpPkgName, String version, ICmpUpgradeListener listener)
                throws RemoteException {
            synchronized (ServiceContainerStub.this) {
                Cmp cmp = mCmps.get(cmpPkgName);
                if (cmp == null) {
                    listener.onUpgradeFailed(11, "component not found: " + cmpPkgName);
                    return false;
                }
                stop(cmp);
                cmp.version = version;
            }
            listener.onUpgradeSuccess();
            return true;
        }
    }
}
