/*
 * Stand-in for the TV's remote-control mouse service (component com.valdafen.samba.framework):
 * the set of packages that want mouse control, and the mouse-control flag that the TV sets.
 */
package com.valdafen.stubs;

import com.valdafen.mouse.service.IMouseService;

import java.util.Set;
import java.util.TreeSet;

public class MouseServiceStub extends IMouseService.Stub {
    private final Set<String> mApks = new TreeSet<String>();
    private volatile boolean mMouseControl;

    /** The TV switches mouse control on or off. */
    public void setMouseControlFlag(boolean on) {
        mMouseControl = on;
    }

    @Override
    public synchronized void addApk(String pkgName) {
        mApks.add(pkgName);
    }

    @Override
    public synchronized void removeApk(String pkgName) {
        mApks.remove(pkgName);
    }

    @Override
    public synchronized boolean hasApk(String pkgName) {
        return mApks.contains(pkgName);
    }

    @Override
    public synchronized void removeAllApk() {
        mApks.clear();
    }

    @Override
    public synchronized String[] getApkList() {
        return mApks.toArray(new String[0]);
    }

    @Override
    public boolean getMouseControlFlag() {
        return mMouseControl;
    }
}
