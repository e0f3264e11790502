/*
 * Base for callbacks on install and uninstall outcomes, received through the generated binder stub
 * so that another process can call them. Subclasses must implement all four methods, which may be
 * invoked on a binder thread.
 */
package com.valdafen.appstore.service;

import android.os.RemoteException;

public abstract class InstallStatusListener extends IInstallStatusListener.Stub{
    
    /**
     * The Stub constructor attaches this object as the local binder implementation.
     */
    public InstallStatusListener(){
        super();
    }
    
    @Override
    public abstract void installSucceed(String info) throws RemoteException;
    
    @Override
    public abstract void installFailed(String info, String error) throws RemoteException;
    
    @Override
    public abstract void uninstallSucceed(String info) throws RemoteException;
    
    @Override
    public abstract void uninstallFailed(String info, String error) throws RemoteException;
}
