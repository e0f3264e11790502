package com.valdafen.core.container;

import com.valdafen.core.container.IServiceContainerListener;

interface IServiceContainer {
    IBinder getService(String cmpPkgName, String sName, String token, String callerPkgName);
    String checkCmp(String cmpPkgName, String version, String callerPkgName);
    void registerListener(IServiceContainerListener listener);
}
